/*
 * Hosts the to-send inventory screen as a right-side container. On first creation it places an
 * InventoryToSendFragment built from its constructor values, and when re-created with instance
 * state it restores the shown child index. When the application already holds saved state for it,
 * it replaces the child again only if TabActivity.is_chat_option_selected is set, and then clears
 * that flag. Any exception during this setup is printed and swallowed.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.View;

import com.app.android.homepad.pro.HomePadApp;
import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.fragments.container.RightSuperContainer;
import com.app.android.homepad.pro.listener.ChangeInprogressCountListener;
import com.app.android.homepad.pro.listener.ProtabSwitchListener;

public class InventorytoSendContainer extends RightSuperContainer {

	public InventorytoSendContainer() {

	}

	public InventorytoSendContainer(String room_label,
			String room_visible_status,
			ChangeInprogressCountListener inprogress, ProtabSwitchListener listener) {

		inven_send = room_label;
		btn = room_visible_status;
		this.listener = listener;
		counteListener = inprogress;

	}

	String inven_send, btn;
	ProtabSwitchListener listener;
	ChangeInprogressCountListener counteListener;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		try {
			SAVED_STATE_KEY = InventorytoSendContainer.class.getSimpleName();
			super.onViewCreated(view, savedInstanceState);

			Object mFragmentData = ((HomePadApp) getActivity().getApplication())
					.getFragmentSavedState(SAVED_STATE_KEY);

			if (mFragmentData == null) {

				if (savedInstanceState == null) {
					getChildFragmentManager()
							.beginTransaction()
							.replace(R.id.right_fragment_container, InventoryToSendFragment.getInstance(
									inven_send, btn, this, listener, counteListener)).commit();

					mCurrentlyShowingFragment = 0;

				} else {
					mCurrentlyShowingFragment = savedInstanceState
							.getInt("currently_showing_fragment");
				}
			} else {
				// The static flag is cleared after one check, so the next view creation does not
				// replace the child again.
				if (TabActivity.is_chat_option_selected) {
					// A container recreated through the no-argument constructor has none of the
					// values, so it keeps the child restored with it.
					if (listener != null)
						callSend();

					TabActivity.is_chat_option_selected = false;
				}
			}
		}catch(Exception e){
			e.printStackTrace();

		}

	}

	/**
	 * Replaces whatever child is shown with a fresh InventoryToSendFragment, discarding that
	 * child's state, and marks index 0 as showing.
	 */
	public void callSend() {
		getChildFragmentManager()
				.beginTransaction()
				.replace(R.id.right_fragment_container, InventoryToSendFragment.getInstance(
						inven_send, btn, this, listener, counteListener)).commit();

		mCurrentlyShowingFragment = 0;

	}



}
