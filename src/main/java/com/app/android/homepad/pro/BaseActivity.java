package com.app.android.homepad.pro;

import android.app.Activity;

/**
 * Superclass of the activities before the tabs: a platform Activity with the theme's action bar.
 */
public class BaseActivity extends Activity {
}
