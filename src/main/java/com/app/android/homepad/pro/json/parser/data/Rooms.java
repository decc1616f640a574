/*
 * Handler for the rooms array. For each room it saves images at three depths: general room images
 * to Room_MAIN, furniture images inside "room_furniture" to Furniture, and defect images in each
 * element's "element_defects" to Room_Defect. Every matching value is written as soon as it is
 * read, and keys that do not match are skipped whole so the shared reader stays aligned.
 */
package com.app.android.homepad.pro.json.parser.data;

import android.util.JsonReader;

import java.io.IOException;

public class Rooms extends ImageMaker {

    /**
     * Matches "room_general_image1"; the + group also accepts a repeated prefix, but a key with an
     * underscore before the digits does not match.
     */
    private static String IMAGE_TAGS = "^(room_general_image)+\\d+$";
    /**
     * Matches "furniture_image2", following the same pattern shape as the room image tags.
     */
    private static String FURNITURE_TAGS = "^(furniture_image)+\\d+$";
    /**
     * Same pattern as the defect tags in Keys, applied here only inside element_defects.
     */
    private static String ROOM_DEFECT_TAGS = "^(defect_image)+\\d+$";

    public Rooms(JsonReader jsonReader) throws IOException {
        super(jsonReader);
        System.out.println("################### Rooms Start ###########################");
        readMainArray(jsonReader);
        System.out.println("################### Rooms End ###########################");
    }

    private void readMainArray(JsonReader jsonReader) throws IOException {
        // The rooms value must be an array of room objects, or beginArray throws.
        jsonReader.beginArray();
        while (jsonReader.hasNext())
        readIndividualMainObject(jsonReader);
        jsonReader.endArray();
    }

    private void readIndividualMainObject(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.matches(IMAGE_TAGS)) {
                // Each match produces its own file, so a room with three general images writes
                // three files in key order.
                extractImage("Room_MAIN", jsonReader.nextString(), "");
            } else if (name.equals("room_elements")) {
                // room_elements must be an array; each element object is searched only for
                // element_defects.
                roomsElementArray(jsonReader);
            } else if (name.equals("room_furniture")) {
                // room_furniture must be an array of objects; within each one only keys matching
                // FURNITURE_TAGS are saved.
                FurnitureArray(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }

    private void FurnitureArray(JsonReader jsonReader) throws IOException {
        jsonReader.beginArray();
        while (jsonReader.hasNext())
            furnitureIndividualObject(jsonReader);
        jsonReader.endArray();
    }

    private void roomsElementArray(JsonReader jsonReader) throws IOException {
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            roomsIndividualObject(jsonReader);
        }
        jsonReader.endArray();
    }

    private void furnitureIndividualObject(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.matches(FURNITURE_TAGS)) {
                extractImage("Furniture", jsonReader.nextString(), "");
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }

    private void roomsIndividualObject(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // Every other element field is skipped, so element_defects is the only path to
            // Room_Defect images.
            if (name.equals("element_defects")) {
                roomsDefectsArray(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }jsonReader.endObject();
    }

    private void roomsDefectsArray(JsonReader jsonReader) throws IOException {
        jsonReader.beginArray();
        while (jsonReader.hasNext())
            roomsDefectIndividual(jsonReader);
        jsonReader.endArray();
    }

    private void roomsDefectIndividual(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.matches(ROOM_DEFECT_TAGS)) {
                // Like the other image keys in this class, the value is saved immediately rather
                // than held until the object ends.
                extractImage("Room_Defect", jsonReader.nextString(), "");
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }


}
