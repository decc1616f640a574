/*
 * Downloads a URL with a GET into a sibling ".part" file and renames it onto the target only after
 * the whole body is read, so the target never holds a half-read body. Every failure is printed and
 * swallowed, and the method returns normally either way.
 */
package com.app.android.homepad.pro.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a file (the company's default PDFs) over HTTP GET and writes it over the target.
 * Nothing is written unless the server answers 200.
 */
public class FileDownloader {

    public static void downloadFile(String url, File target) {
        HttpURLConnection connection = null;
        File partial = new File(target.getPath() + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns here, before the partial file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!partial.renameTo(target)) {
                throw new IOException("Could not replace " + target);
            }
        } catch (Exception e) {
            // Removes whatever partial file was written, including after a failed rename.
            partial.delete();
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
