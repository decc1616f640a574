/*
 * Handler for the generals object. It walks the object's keys, descends only into "cleaning",
 * where every key matching the image pattern is written out at once to the Generals folder, and
 * skips "diagnostics" and all other keys whole.
 */
package com.app.android.homepad.pro.json.parser.data;

import android.util.JsonReader;

import java.io.IOException;

public class Generals extends ImageMaker {

    /**
     * Matches keys such as "image_1" or "image_12"; the + groups also accept repeats like
     * "imageimage__3", but not "image1" with no underscore.
     */
    private static String IMAGE_TAGS = "^(image)+(_)+\\d+$";

    public Generals(JsonReader jsonReader) throws IOException {
        super(jsonReader);
        System.out.println("################### Generals Start ###########################");

        // Expects the generals value to be a JSON object; an array or string here makes
        // beginObject throw.
        readGeneralObjects(jsonReader);
        System.out.println("################### Generals End ###########################");
    }

    private void readGeneralObjects(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("cleaning")) {

                getCleaningObject(jsonReader);

            } else if (name.equals("diagnostics")) {

                getDiagnostics(jsonReader);

            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }

    private void getCleaningObject(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.matches(IMAGE_TAGS)) {
                // Each matching key is saved as soon as it is read, so an object with image_1 and
                // image_2 produces two files in key order.
                extractImage("Generals", jsonReader.nextString(), "");
            } else if (name.equals("config_Id")) {
                // The value is read only to advance the reader; it is discarded.
                jsonReader.nextString();
            } else if (name.equals("flat_cleaning_level")) {
                jsonReader.nextString();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }


    private void getDiagnostics(JsonReader jsonReader) throws IOException {
        // Consumes the entire diagnostics value, whatever its shape, so the enclosing loop can
        // continue.
        jsonReader.skipValue();
    }
}
