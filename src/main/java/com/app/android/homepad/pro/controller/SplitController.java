/*
 * Binds the split view's back button so that a tap clears KeysDetails and then reports onSplitBack
 * to the given Split_Listeners; the view must contain R.id.split_back.
 */
package com.app.android.homepad.pro.controller;

import android.view.View;
import android.widget.Button;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.pdf.KeysDetails;
import com.app.android.homepad.pro.view.SplitView;

public class SplitController{
	 private Split_Listeners listener1;
	 private SplitView view;
	 public Button split_back;
	 
	 public SplitController(SplitView view, Split_Listeners listener) {
		
		 this.view=view;
		 this.listener1=listener;
		 split_back = (Button)view.findViewById(R.id.split_back);
		 split_back = (Button)view.findViewById(R.id.split_back);
		 split_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The reset comes first, so onSplitBack runs with KeysDetails already cleared.
					KeysDetails.destryObject();
					listener1.onSplitBack();
					
				}
			});
		 
	}


}
