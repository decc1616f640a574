/*
 * Right-pane container that opens CorporateDetailedFragment as its first child. The constructor
 * with arguments stores the title, the button text and the listener in static fields. When the
 * system recreates the container with the no-argument constructor, the last stored values are
 * used.
 */
package com.app.android.homepad.pro.fragments.container;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.HomePadApp;
import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.fragments.CorporateDetailedFragment;
import com.app.android.homepad.pro.listener.proTabControllerListener;

public class CorporateAccountDetailedConainer extends RightSuperContainer {
	static String credit="Save on your device";
	static String useracnt="Corporate Account";
	private static proTabControllerListener listener;

	public CorporateAccountDetailedConainer(String userTitle,String ctrdit_text,proTabControllerListener listener) {
		// These assignments write static fields, so a second instance changes the text for every
		// instance.
		this.credit=ctrdit_text;
		this.useracnt=userTitle;
		this.listener = listener;
	}
	public CorporateAccountDetailedConainer() {
		super();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The key must be set before onPause, which stores this container's state in the
		// application under this name.
		SAVED_STATE_KEY = CorporateAccountDetailedConainer.class.getSimpleName();

		super.onViewCreated(view, savedInstanceState);

		// A fresh child is added only when the application holds no stored state and there is no
		// saved bundle. With a bundle, only the stack counter is restored.
		if (((HomePadApp) getActivity().getApplication()).getFragmentSavedState(SAVED_STATE_KEY) == null) {
			// start with initial fragment
			if (savedInstanceState == null) {
				Fragment f = CorporateDetailedFragment.getInstance(this,useracnt,credit,useracnt);
				getChildFragmentManager().beginTransaction().replace(R.id.right_fragment_container, f).commit();
				mCurrentlyShowingFragment = 0;
			} else {
				mCurrentlyShowingFragment = savedInstanceState.getInt("currently_showing_fragment");
			}
		}
	}
}
