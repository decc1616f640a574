/*
 * Encrypts strings with AES in GCM mode under a fixed key held in the companion object and passes
 * the result around as Base64 text. encryptToBase64 calls cipherizeMe, which draws a fresh random
 * 12-byte IV per call and returns IV length, IV and ciphertext in one array, then encodes it.
 * decryptFromBase64 reverses this by decoding, splitting the array in unCipheriseMe and
 * decrypting, so both sides depend on the same layout and key.
 */
package com.app.android.homepad.pro.usecases.encryption

import android.util.Base64
import android.util.Log
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class Aes128Encryption {

    companion object : EncryptionInterface {

        /**
         * The byte length of this array sets the AES key size; cipher.init rejects any length
         * other than 16, 24 or 32 with InvalidKeyException.
         */
        private val passphrase = "AES_KEY_16_BYTES".toByteArray()

        val ENCRYPT_MODE = Cipher.ENCRYPT_MODE

        val DECRYPT_MODE = Cipher.DECRYPT_MODE

        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun cipherizeMe(stringToCipher: String): ByteArray {

            val random = SecureRandom()
            val encryptionKey = Aes128Encryption.passphrase
            val key = SecretKeySpec(encryptionKey, "AES")
            val iv = ByteArray(12) // NEVER REUSE THIS IV WITH SAME KEY
            // A fresh random IV on each call means encrypting the same string twice gives
            // different output.
            random.nextBytes(iv)

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(ENCRYPT_MODE, key, IvParameterSpec(iv))
            // GCM returns the encrypted bytes followed by the authentication tag, so the
            // ciphertext is longer than the input.
            val ciphertext = cipher.doFinal(stringToCipher.toByteArray())

            // layout: IV length (int), IV, ciphertext
            val byteBuffer = ByteBuffer.allocate(4 + iv.size + ciphertext.size)
            byteBuffer.putInt(iv.size)
            byteBuffer.put(iv)
            byteBuffer.put(ciphertext)

            // For a 5-byte string with a 16-byte tag, the array holds 4 + 12 + 21 = 37 bytes.
            return byteBuffer.array()
        }

        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun unCipheriseMe(stringToUncipher: ByteArray): ByteArray {

            val byteBuffer = ByteBuffer.wrap(stringToUncipher)
            // Reads the 4-byte big-endian length written by putInt; input not made by cipherizeMe
            // can give a negative or oversized length and throw here.
            val iv = ByteArray(byteBuffer.int)
            byteBuffer.get(iv)
            val ciphertext = ByteArray(byteBuffer.remaining())
            byteBuffer.get(ciphertext)

            val key = SecretKeySpec(Aes128Encryption.passphrase, "AES")

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(DECRYPT_MODE, key, IvParameterSpec(iv))

            // doFinal checks the GCM tag, so altered data or a different key throws
            // AEADBadTagException, a BadPaddingException, instead of returning wrong bytes.
            return cipher.doFinal(ciphertext)
        }

        override fun byteToBase64(byteArray: ByteArray): String {

            // DEFAULT wraps lines every 76 characters and ends with a newline; base64ToByte
            // decodes that form back.
            return Base64.encodeToString(byteArray, Base64.DEFAULT)
        }

        override fun base64ToByte(string: String): ByteArray {

            return Base64.decode(string, Base64.DEFAULT)
        }

        @Throws(InterruptedException::class)
        override fun decryptFromBase64(string: String): String {

            // retries up to 10 times on OutOfMemoryError, 100 ms apart; other failures are thrown
            for (attempt in 1..10) {
                try {
                    return String(unCipheriseMe(base64ToByte(string)), Charset.defaultCharset())
                } catch (e: java.lang.OutOfMemoryError) {
                    Log.e("OOM CRASH 1", "CRASH when Compteur = $attempt, e = " + e.localizedMessage)
                } catch (e: Exception) {
                    Log.e("OOM CRASH 2", "CRASH when Compteur = $attempt, e = " + e.localizedMessage)
                    throw e
                }
                Thread.sleep(100)
            }

            // Reached only after ten OutOfMemoryErrors in a row, in which case the caller gets an
            // empty string instead of an exception.
            return ""
        }

        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        override fun encryptToBase64(string: String): String {

            return byteToBase64(cipherizeMe(string))
        }
    }
}
