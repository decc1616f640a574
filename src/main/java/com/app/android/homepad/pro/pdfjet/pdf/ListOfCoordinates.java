/*
 * Builds a pdfjet Box with the given size and position, coloured 0xFFFFFF.
 */
package com.app.android.homepad.pro.pdfjet.pdf;

import com.pdfjet.Box;

public class ListOfCoordinates {


    public static Box addBox1(float x, float y, float wd, float ht) {

        Box cell = new Box();
        cell.setSize(wd, ht);
        cell.setColor(0xFFFFFF);
        cell.setPosition(x, y);

        return cell;
    }


}
