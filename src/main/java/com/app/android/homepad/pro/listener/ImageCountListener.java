/*
 * Asks the implementer to increment one of five separate counts: images, room defects, furniture
 * images, outgoing charges and comments.
 */
package com.app.android.homepad.pro.listener;

public interface ImageCountListener {

    void addImageCount();

    void addRoomDefectCount();

    void addFIImageCount();

    void addOutGoingCharCount();

    void addcountForComment();
}
