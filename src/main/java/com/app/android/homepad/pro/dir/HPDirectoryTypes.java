package com.app.android.homepad.pro.dir;

/**
 * Kinds of report folders. Each one keeps its photos in images/&lt;name in lower case&gt;.
 */
public enum HPDirectoryTypes {
    INSPECTIONS, FIROOMS, KEYS, COUNTERS, GENERALS, COVERPAGE
}
