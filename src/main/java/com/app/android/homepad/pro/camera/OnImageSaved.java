package com.app.android.homepad.pro.camera;

/**
 * Told by the photo capture and editor screens what became of a photo and its comment.
 */
public interface OnImageSaved {
	void onImageSaved(boolean saved, String path);

	void onImageDeleted();

	void saveComment(String comment);
}
