/*
 * Serializes any object to a JSON string with a new default Gson on each call, also keeping that
 * Gson and the last result in static fields.
 */
package com.app.android.homepad.pro.helper;

import com.google.gson.Gson;

public class GsonUtil {
    static Gson gson;
    static String json;


    public static String convertObjectToJSON(Object obj){
        if (gson!=null){
            gson = null;
        }
        Gson localGson = new Gson();
        gson = localGson;
        if (json!=null){
            json = null;
        }
        String result = localGson.toJson(obj);
        json = result;
        return result;
    }

}
