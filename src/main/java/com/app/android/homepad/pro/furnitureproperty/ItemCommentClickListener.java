/*
 * Callbacks for adding and deleting charges and remarks on an item, plus a general data-change
 * notice.
 */
package com.app.android.homepad.pro.furnitureproperty;

public interface ItemCommentClickListener {

    void onChargeAddition();

    void onRemarkAddtion();

    void onchargeDeletion(int groupPosition, boolean value);

    void onRemarkDeletion(int groupPosition);

    void onDataChange();
}
