package com.app.android.homepad.pro.pdf;

import com.pdfjet.Font;
import com.pdfjet.TextBox;

/**
 * A TextBox that keeps its frame (size and top-left corner) from construction; the PDF sections
 * draw it as the border around a block.
 */
public class CustomTextBox extends TextBox {

    private final float x;
    private final float y;

    public CustomTextBox(Font font, String text, float width, float height, float x, float y) {
        super(font);
        setText(text);
        setWidth(width);
        setHeight(height);
        this.x = x;
        this.y = y;
    }

    /** Moves the box to the corner given at construction. */
    public void setPosition() {
        setPosition(x, y);
    }

    /** TextBox draws its borders unless told otherwise. */
    public void setShowBorder(boolean show) {
        if (!show) {
            setNoBorders();
        }
    }
}
