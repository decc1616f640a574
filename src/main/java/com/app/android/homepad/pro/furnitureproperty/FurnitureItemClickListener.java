/*
 * Single callback receiving the position of a clicked furniture item.
 */
package com.app.android.homepad.pro.furnitureproperty;

public interface FurnitureItemClickListener {
    void onItemClick(int position);
}
