/*
 * Parses a bundled JSON asset on a background thread. It streams the asset with JsonReader and
 * hands each section under the top-level key "0" to a handler class, whose constructor consumes
 * that section and writes any embedded Base64 images to disk. The handlers share one reader, so
 * each must leave it positioned just after its own value for the next nextName call to work.
 */
package com.app.android.homepad.pro.json.parser.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class BackgroundJsonParser extends AsyncTask<Void, Void, Void> {

    /**
     * Used only to reach the asset manager when the task runs.
     */
    Context ctx;

    public BackgroundJsonParser(Context ctx) {
        this.ctx = ctx;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Renames the worker thread so it can be identified in thread dumps and logs.
        Thread.currentThread().setName("Asynctask " + BackgroundJsonParser.class.getName());
        try {
            InputStream is = ctx.getAssets().open("264_handover_details.txt");
            // InputStreamReader without a charset argument decodes with the platform default
            // charset.
            JsonReader jsonReader = new JsonReader(new InputStreamReader(is));
            try {
                // Lenient mode lets the reader accept JSON that strict parsing would reject.
                jsonReader.setLenient(true);
                readObject(jsonReader);
            } finally {
                // Closing the reader in finally also closes the asset stream, even when a handler
                // throws partway through.
                jsonReader.close();
            }
        } catch (UnsupportedEncodingException e) {
            // Failures are only printed and the task still returns null, so nothing downstream
            // learns that parsing stopped early.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    /**
     * Reads just the first top-level name; if it is not "0", nothing else in the file is
     * processed.
     */
    private void readObject(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String name = jsonReader.nextName();
        // Only the entry keyed "0" holds the handover data
        if (name.equals("0")) {
            readMainObject(jsonReader);
        }

    }

    private void readMainObject(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {

            String name = jsonReader.nextName();
            if (name.equals("meters")) {
                new Meters(jsonReader);
            } else if (name.equals("generals")) {
                new Generals(jsonReader);
            } else if (name.equals("keys")) {
                new Keys(jsonReader);
            } else if (name.equals("rooms")) {
                new Rooms(jsonReader);
            } else if (name.equals("charges")) {
                // This handler's constructor reads nothing from the reader, so skipValue is what
                // consumes the value; without it the next nextName would land on the unread value
                // and throw.
                jsonReader.skipValue();
                new Charges(jsonReader);
            } else if (name.equals("handovergeneraldetails")) {
                jsonReader.skipValue();
                new HandoverGeneralsDetails(jsonReader);
            } else if (name.equals("tenants")) {
                jsonReader.skipValue();
                new Tenants(jsonReader);
            } else {
                // Unrecognised sections are skipped whole, so new keys in the file do not break
                // the loop.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }
}
