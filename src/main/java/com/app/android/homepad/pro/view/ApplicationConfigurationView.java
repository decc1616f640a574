/*
 * Wraps a LinearLayout whose inflated children include an EditText with id editext and an
 * ImageView with id logo_image, and looks each child up by id on every call. Callers set, enable,
 * focus and watch the editor text, read or write any EditText by id, and test values for emptiness
 * through checkForNullEmpty. Every lookup assumes a child with that id exists and has the cast
 * type.
 */
package com.app.android.homepad.pro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.android.homepad.pro.R;

public class ApplicationConfigurationView extends LinearLayout {

	public ApplicationConfigurationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ApplicationConfigurationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ApplicationConfigurationView(Context context) {
		super(context);
	}

	public void setText(String text) {
		((EditText) findViewById(R.id.editext)).setText(text);
	}

	public void enableEditor() {
		((EditText) findViewById(R.id.editext)).setEnabled(true);

	}

	public void addEditorWatcher(TextWatcher listener) {
		((EditText) findViewById(R.id.editext)).addTextChangedListener(listener);
	}

	/**
	 * Returns true for null or zero-length text. An Integer is treated as a view id, and that
	 * EditText's text is read through getTextFromID. Otherwise the argument is cast to
	 * CharSequence, so "" gives true and "a" gives false.
	 */
	public boolean checkForNullEmpty(Object objType) {
		CharSequence value;
		
		if (objType instanceof Integer) {
			value = getTextFromID(((Integer) objType).intValue());
		} else {
			value = (CharSequence) objType;
		}
		
		if (value == null || value.length() <= 0) {
			return true;
		}

		return false;
	}

	public String getTextFromID(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	public void setTextForID(int id, String text) {
		((EditText) findViewById(id)).setText(text);
	}

	/**
	 * A null bitmap is ignored, so the current logo stays in place.
	 */
	public void setLogoImage(Bitmap image) {
		if (image != null)
			((ImageView) findViewById(R.id.logo_image))
					.setImageBitmap(image);
	}

	public void focusOn(int editor_view_id) {
		((EditText) findViewById(editor_view_id)).requestFocus();
		
	}
}
