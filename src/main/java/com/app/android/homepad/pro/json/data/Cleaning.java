/*
 * Holds a single image_1 string, which stays null until its setter is called.
 */
package com.app.android.homepad.pro.json.data;

public class Cleaning {

    private String image_1;

    public String getImage_1() {
        return image_1;
    }

    public void setImage_1(String image_1) {
        this.image_1 = image_1;
    }
}
