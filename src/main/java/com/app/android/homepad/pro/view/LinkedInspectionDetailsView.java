package com.app.android.homepad.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root view of popup_linked_information (a RelativeLayout, as the room controllers cast it); its
 * controller looks up the children by id.
 */
public class LinkedInspectionDetailsView extends RelativeLayout {

	public LinkedInspectionDetailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
