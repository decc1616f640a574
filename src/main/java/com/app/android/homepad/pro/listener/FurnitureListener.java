/*
 * Single callback asking the implementer to add to the furniture image count.
 */
package com.app.android.homepad.pro.listener;

public interface FurnitureListener {

    void addFIImageCount();
}
