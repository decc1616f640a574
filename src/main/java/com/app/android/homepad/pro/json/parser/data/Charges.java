/*
 * Handler for the charges section; it reads nothing from the reader and only prints start and end
 * markers to standard output.
 */
package com.app.android.homepad.pro.json.parser.data;

import android.util.JsonReader;

import java.io.IOException;

public class Charges extends ImageMaker {

    public Charges(JsonReader jsonReader) throws IOException {
        super(jsonReader);
        System.out.println("################### Charges Start ###########################");

        System.out.println("################### Charges End ###########################");
    }
}
