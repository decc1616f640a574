/*
 * Contract for saving a Base64 image into a named folder and then reading metadata from the
 * resulting file path.
 */
package com.app.android.homepad.pro.json.parser.data;

import java.io.IOException;

/**
 * Interface for handling raw data
 */

public interface DataExtactor {

    void extractMetaData(String filePath) throws IOException;

    void extractImage(String folderName, String base64Image, String title);

}
