/*
 * Holder for one signature canvas: the page number, the rectangle annotationLocation, the canvas
 * index and flags for what has been done with it. getAnnotationRoomateLocation is the one computed
 * value and is derived from the rectangle.
 */
package com.app.android.homepad.pro.helper;

/**
 * State of one signature canvas in the PDF reader: where it lies (page, rectangle) and what was
 * done with it.
 */
public class SignatureOption {

    /**
     * Four coordinates; getAnnotationRoomateLocation treats indexes 1 and 3 as the vertical bounds
     * and copies 0 and 2 unchanged.
     */
    private float[] annotationLocation;
    private int signPageNo;
    private int canvasIndex;
    private boolean statusFlag;
    private boolean signed;
    private boolean signatureRefused;
    private boolean roomateSelected;

    public float[] getAnnotationLocation() {
        return annotationLocation;
    }

    public void setAnnotationLocation(float[] annotationLocation) {
        this.annotationLocation = annotationLocation;
    }

    /** Where the roommate mark (an image half the canvas's height) sits: the middle half of the canvas. */
    public float[] getAnnotationRoomateLocation() {
        // annotationLocation must be set with four entries first. Example: [100, 200, 300, 280]
        // gives a quarter of 20 and returns [100, 220, 300, 260], with the same width and the
        // middle 40 of 80 units of height.
        float quarter = (annotationLocation[3] - annotationLocation[1]) / 4;
        return new float[]{annotationLocation[0], annotationLocation[1] + quarter, annotationLocation[2], annotationLocation[3] - quarter};
    }

    public int getSignPageNo() {
        return signPageNo;
    }

    public void setSignPageNo(int signPageNo) {
        this.signPageNo = signPageNo;
    }

    public int getCanvasIndex() {
        return canvasIndex;
    }

    public void setCanvasIndex(int canvasIndex) {
        this.canvasIndex = canvasIndex;
    }

    public boolean isStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(boolean statusFlag) {
        this.statusFlag = statusFlag;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public boolean isSignatureRefused() {
        return signatureRefused;
    }

    public void setSignatureRefused(boolean signatureRefused) {
        this.signatureRefused = signatureRefused;
    }

    public boolean isRoomateSelected() {
        return roomateSelected;
    }

    public void setRoomateSelected(boolean roomateSelected) {
        this.roomateSelected = roomateSelected;
    }
}
