/*
 * Joins a first and last name with a slash, or returns whichever one is non-blank alone; for
 * example "Ann" and "Lee" give "Ann/Lee".
 */
package com.app.android.homepad.pro.helper;

public class NameUtil {

    public static String makeNameZipFormat(String firstName, String lastName) {
        StringBuilder formattedName = new StringBuilder();
        if (firstName == null || firstName.trim().isEmpty()) {
            // When both names are blank, lastName is returned exactly as passed, which may be null
            // or whitespace.
            return lastName;
        }
        if (lastName == null || lastName.trim().isEmpty()) {
            return firstName;
        }
        formattedName.append(firstName).append("/").append(lastName);
        return formattedName.toString();
    }
}
