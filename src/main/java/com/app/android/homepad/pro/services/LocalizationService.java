/*
 * Loads a localization JSON object for the device language from a stream, a file in the web cache
 * directory, or a bundled asset folder for a region. All three loaders go through one parser that
 * picks the object keyed by Global.getLanguage and falls back to "en". Each returns null when
 * nothing could be read.
 */
package com.app.android.homepad.pro.services;

import android.content.Context;

import com.app.android.homepad.pro.helper.Global;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class LocalizationService {
    /**
     * Takes ownership of the stream and closes it on both the success and the failure path.
     * Example: with language "de" and only "en" and "fr" keys, the "en" object is returned. With
     * no "en" key either, getJSONObject throws and null comes back.
     */
    public JSONObject getLocalizationFileFromAsset(InputStream is, Context context) {
        JSONObject jsonObject = null;
        try {
            String jsonStr = IOUtils.toString(is, "UTF-8");
            jsonObject = new JSONObject(jsonStr).optJSONObject(Global.getLanguage(context));
            if (jsonObject == null) {
                jsonObject = new JSONObject(jsonStr).getJSONObject("en");
            }

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            IOUtils.closeQuietly(is);
            return null;
        }

        return jsonObject;
    }

    public JSONObject getLocalizationObjectWeb(Context context, String region, String filename) {
        JSONObject jsonObject = null;
        try {

            File cache_dir = new File(Global.getDirectory_Web(context));
            File file = new File(cache_dir, filename);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                jsonObject = getLocalizationFileFromAsset(fis, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject getLocalizationObjectLocal(Context context, String region, String filename) {
        JSONObject jsonObject = null;
        if (Global.getLanguage(context).equals("nl")) {
            region = "Belgium";
        }

        try {
            // The parser catches its own errors and returns null, so the lower-case retry runs
            // only when open throws, for example when "Belgium/f.json" is missing but
            // "belgium/f.json" exists.
            InputStream is = context.getAssets().open(region + "/" + filename);
            jsonObject = getLocalizationFileFromAsset(is, context);
        } catch (Exception e) {
            try {
                // retry with the lower-case folder name
                InputStream is = context.getAssets().open(region.toLowerCase() + "/" + filename);
                jsonObject = getLocalizationFileFromAsset(is, context);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return jsonObject;
    }
}
