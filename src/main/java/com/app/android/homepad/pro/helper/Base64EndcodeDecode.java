package com.app.android.homepad.pro.helper;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Photos travel in the sync JSON as Base64 text.
 */
public class Base64EndcodeDecode {

    /** The file's bytes as Base64, or "" when the file cannot be read. */
    public static String convertImageToBase64(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The decoded bytes, or null when the text is not Base64. */
    public static byte[] convertStringtoImage(String base64) {
        try {
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
