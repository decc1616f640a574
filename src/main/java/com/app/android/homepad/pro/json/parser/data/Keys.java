/*
 * Handler for the keys array. For each key object it saves "key_image" to the Key_Main folder and
 * walks "key_defects", saving every defect image found there to the key_Defect_ folder. All other
 * fields are skipped whole, and each object is closed only after its images are written.
 */
package com.app.android.homepad.pro.json.parser.data;

import android.util.JsonReader;

import java.io.IOException;

public class Keys extends ImageMaker {

    /**
     * Matches "defect_image1" or "defect_image23"; the + group also accepts
     * "defect_imagedefect_image2", but not "defect_image_1".
     */
    private static String IMAGE_TAGS = "^(defect_image)+\\d+$";


    public Keys(JsonReader jsonReader) throws IOException {
        super(jsonReader);
        readKeyMainArray(jsonReader);
    }

    private void readKeyMainArray(JsonReader jsonReader) throws IOException {
        // The keys value must be a JSON array of objects, or beginArray throws.
        jsonReader.beginArray();
        while (jsonReader.hasNext())
            readKeyObject(jsonReader);
        jsonReader.endArray();
    }

    private void readKeyObject(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("key_defects")) {

                readeKeyDefectObject(jsonReader);

            } else if (name.equals("key_image")) {

                // Saved at once; an empty string leaves no file because extractImage ignores it.
                extractImage("Key_Main", jsonReader.nextString(), "");

            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }

    private void readeKeyDefectObject(JsonReader jsonReader) throws IOException {
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            readerIndividualDefect(jsonReader);
        }
        jsonReader.endArray();
    }

    private void readerIndividualDefect(JsonReader jsonReader) throws IOException {
        // Starts empty so that a defect with no matching key reaches the final extractImage call
        // as "" and writes nothing.
        String base64Image = "";
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.matches(IMAGE_TAGS)) {
                 // If several keys match, each earlier image is written before the next is read.
                 if (!base64Image.isEmpty())
                     extractImage("key_Defect_", base64Image, "");
                 base64Image = jsonReader.nextString();
             } else {
                  jsonReader.skipValue();
            }
        }
        // Writes the last or only image held after the loop; earlier matches were already written
        // inside it.
        extractImage("key_Defect_", base64Image, "");
        jsonReader.endObject();
    }
}
