/*
 * Handler for the handover general details section; its constructor only runs the base constructor
 * and reads nothing.
 */
package com.app.android.homepad.pro.json.parser.data;

import android.util.JsonReader;

import java.io.IOException;

public class HandoverGeneralsDetails extends ImageMaker {

    public HandoverGeneralsDetails(JsonReader jsonReader) throws IOException {
        super(jsonReader);
    }
}
