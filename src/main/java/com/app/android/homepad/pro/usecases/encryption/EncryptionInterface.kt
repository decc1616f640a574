/*
 * Declares the text-level encryption contract, Base64 helpers plus a string-to-Base64-ciphertext
 * pair and its reverse, implemented by Aes128Encryption's companion object.
 */
package com.app.android.homepad.pro.usecases.encryption

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface EncryptionInterface {

    fun byteToBase64(byteArray: ByteArray): String

    fun base64ToByte(string: String): ByteArray

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptToBase64(string: String): String

    /**
     * Only InterruptedException is declared, since the implementation sleeps between retries;
     * crypto exceptions it rethrows are not listed for Java callers.
     */
    @Throws(InterruptedException::class)
    fun decryptFromBase64(string: String): String
}
