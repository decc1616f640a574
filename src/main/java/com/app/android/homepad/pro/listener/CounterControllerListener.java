/*
 * Single callback that moves on to the counter comment screen.
 */
package com.app.android.homepad.pro.listener;

public interface CounterControllerListener {
    void nextScreen_counterComment();
}
