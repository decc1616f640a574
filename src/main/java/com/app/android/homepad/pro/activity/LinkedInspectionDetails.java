/*
 * Shows linked inspection details in a portrait popup layout. It reads the inspection type, id and
 * archive flag from the intent extras and passes them, together with the layout's
 * LinkedInspectionDetailsView, to a new LinkedInspectionDetailsController.
 */
package com.app.android.homepad.pro.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.LinkedInspectionDetailsController;
import com.app.android.homepad.pro.view.LinkedInspectionDetailsView;

public class LinkedInspectionDetails extends Activity {
	private int inspectionType;
	private String inspectionUUID;
	private boolean isFromArchive;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException e1) {
		}
		setContentView(R.layout.popup_linked_information);
		
		if (getIntent().getExtras() != null) {
			// Without extras, the fields stay 0, null and false and are passed on to the
			// controller as they are.
			inspectionType = getIntent().getExtras().getInt("inspectionType");
			inspectionUUID = getIntent().getExtras().getString("inspectionId");
			isFromArchive = getIntent().getExtras().getBoolean("isFromArchive");
		}
		LinkedInspectionDetailsView linkedInspectionDetailsView = (LinkedInspectionDetailsView) findViewById(R.id.linked_data);
		LinkedInspectionDetailsController controller = new LinkedInspectionDetailsController(linkedInspectionDetailsView, inspectionType, inspectionUUID, isFromArchive);
	}
}
