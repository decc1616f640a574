package com.app.android.homepad.pro.helper;

import android.graphics.Bitmap;

public class BitmapHelper {

    /**
     * A copy of src at the given size, never src itself: callers recycle src afterwards.
     */
    public static Bitmap decodeFile(Bitmap src, int width, int height, boolean filter) {
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, filter);
        return scaled != src ? scaled : src.copy(src.getConfig(), false);
    }
}
