/*
 * Shared base for the section handlers. extractImage decodes a Base64 string to a numbered .jpg
 * file under a per-section folder in the Downloads directory, then opens the file with
 * ExifInterface. Every subclass draws file names from one static counter, so names never repeat
 * across sections during one process.
 */
package com.app.android.homepad.pro.json.parser.data;

import android.media.ExifInterface;
import android.os.Environment;
import android.util.JsonReader;

import net.iharder.Base64;

import java.io.File;
import java.io.IOException;

/**
 * Abstract class for any type of data processing
 */
abstract class ImageMaker implements DataExtactor {


    /**
     * Shared by all subclasses and never reset, so the numbering continues across parses for the
     * life of the process.
     */
    static int imageCounter = 0;

    public ImageMaker(JsonReader jsonReader) throws IOException {
    }

    @Override
    public void extractImage(String folderName, String base64Image, String title) {
        // Empty strings are skipped; subclasses rely on this by starting their image variable as
        // "" and calling extractImage even when no image key was found.
        if (base64Image.length() != 0) {
            try {
                /**
                 *  Decode the Base64 image into a file
                 */
                File file = getFilePath(folderName);
                // The file must be written before extractMetaData runs, because that step opens it
                // from disk.
                saveFile(file, base64Image);

                /**
                 * Start tracking the metadata...
                 */
                extractMetaData(file.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Creating the file path in sd card
     *
     * @return File Data
     */
    public static File getFilePath(String folderName) throws IOException {
        // Incremented before the name is built, so the first file is image1.jpg, the second
        // image2.jpg, and so on.
        imageCounter++;
        String filename = "image" + imageCounter;
        String suffix = ".jpg";
        String fullFileName = filename + suffix;
        // Example: folderName "Meters" gives <external storage>/Download/HP_FOLDER/Meters/ as the
        // directory.
        String workingDir = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator
                + "HP_FOLDER" + File.separator + folderName + File.separator;

        File file = new File(workingDir);
        if (!file.exists()) {
            file.mkdirs();
            file = new File(workingDir, fullFileName);
        } else {
            file = new File(workingDir, fullFileName);
        }
        return file;
    }


    private void saveFile(File file, String base64Image) {
        try {
            // Decoding errors are printed here rather than rethrown, so extractImage still goes on
            // to the metadata step.
            Base64.decodeToFile(base64Image, file.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extract metadata from the image .
     */
    @Override
    public void extractMetaData(String filename) throws IOException {
        // Only opens and parses the file's EXIF data; the result is discarded, and an IOException
        // propagates to extractImage, which prints it.
        new ExifInterface(filename);
    }
}
