/*
 * Empty class with no fields or methods.
 */
package com.app.android.homepad.pro.model;

public class CheckData {
}
