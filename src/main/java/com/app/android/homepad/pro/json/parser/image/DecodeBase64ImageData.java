/*
 * Declares a public class with an empty body, holding no fields or methods.
 */
package com.app.android.homepad.pro.json.parser.image;

public class DecodeBase64ImageData {
}
