/*
 * Reports category moves, with or without a drag position, and category title changes.
 */
package com.app.android.homepad.pro.listener;

public interface OnCategoryActions {
    void onCategoryPositionChanged();

    void onCategoryPositionChanged(int dragPosition);

    void onCategoryTitleChange(int position, String title);

}
