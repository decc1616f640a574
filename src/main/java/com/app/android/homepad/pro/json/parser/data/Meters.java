/*
 * Handler for the meters array. From each meter object it collects "meter_snap_shot" and
 * "meter_name", then saves the snapshot to the Meters folder once the whole object has been read.
 * All other fields are skipped.
 */
package com.app.android.homepad.pro.json.parser.data;

import android.util.JsonReader;

import java.io.IOException;

public class Meters extends ImageMaker {

    public Meters(JsonReader jsonReader) throws IOException {
        super(jsonReader);
        readMetersArray(jsonReader);
    }

    private void readMetersArray(JsonReader jsonReader) throws IOException {
        jsonReader.beginArray();
        while (jsonReader.hasNext())
            readeMeters(jsonReader);

        jsonReader.endArray();
    }

    private void readeMeters(JsonReader jsonReader) throws IOException {
        // Both default to empty, so a meter without a snapshot calls extractImage with "" and
        // produces no file.
        String base64Image = "";
        String title = "";
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("meter_id")) {
                // Read only to advance past it; the value is not kept.
                jsonReader.nextString();
            } else if (name.equals("meter_snap_shot")) {
                // If the key appears more than once in an object, the last value wins, because
                // only one image is saved per meter.
                base64Image = jsonReader.nextString();
            } else if (name.equals("meter_name")) {
                title = jsonReader.nextString();
            } else {
                jsonReader.skipValue();
            }
        }

        // Called after the loop, so key order within the object does not matter.
        extractImage("Meters", base64Image, title);
        jsonReader.endObject();
    }
}
