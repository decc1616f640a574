/*
 * Hosts the to-receive inventory screen as a right-side container. On first creation it places an
 * InventoryToReceiveFragment, built from the values given to its constructor, into the container's
 * frame. When the view is re-created with instance state, it only restores which child index is
 * showing. When the application already holds saved state under this class's key, it adds nothing.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.View;

import com.app.android.homepad.pro.HomePadApp;
import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.fragments.container.RightSuperContainer;
import com.app.android.homepad.pro.listener.ChangeInprogressCountListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;

public class InventoryToReceiveContainer extends RightSuperContainer {

	private proTabControllerListener mproTabControllerListener; 
	
	public InventoryToReceiveContainer(String room_label,
			String room_visible_status,
			ChangeInprogressCountListener inprogress,
			proTabControllerListener mproTabControllerListener){

		inven_send = room_label;
		btn = room_visible_status;
		listener = inprogress;
		this.mproTabControllerListener = mproTabControllerListener; 

	}
	public InventoryToReceiveContainer(){

	}


	String inven_send, btn;
	ChangeInprogressCountListener listener;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// The simple class name is the key, so this container reads only its own entry in the
		// application's saved fragment state.
		SAVED_STATE_KEY = InventoryToReceiveContainer.class.getSimpleName();
		super.onViewCreated(view, savedInstanceState);

		Object mFragmentData = ((HomePadApp) getActivity().getApplication())
				.getFragmentSavedState(SAVED_STATE_KEY);

		if (mFragmentData == null) {

			if (savedInstanceState == null) {
				getChildFragmentManager()
						.beginTransaction()

						.replace(R.id.right_fragment_container, InventoryToReceiveFragment.getInstance(
								inven_send, btn, this, listener, mproTabControllerListener)).commit();

				mCurrentlyShowingFragment = 0;

			} else {
				mCurrentlyShowingFragment = savedInstanceState
						.getInt("currently_showing_fragment");
			}
		}
	}

}
