/*
 * Holds the title, comments, URL and count text of one photo for the report as plain fields with
 * getters and setters.
 */
package com.app.android.homepad.pro.pdf;

public class PhotoDetails {

    private String photoTitle;
    private String photoComments;
    private String photoURL;
    private String photoCount;

    public String getPhotoTitle() {
        return photoTitle;
    }

    public void setPhotoTitle(String photoTitle) {
        this.photoTitle = photoTitle;
    }

    /**
     * A null comment is replaced by an empty string and stored, so callers never receive null from
     * this getter.
     */
    public String getPhotoComments() {
        if(photoComments==null)
        {
            photoComments="";
        }
        return photoComments;
    }

    public void setPhotoComments(String photoComments) {
        this.photoComments = photoComments;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }
}
