/*
 * Base class for right-pane containers. It keeps a stack of child fragments inside
 * rightpane_container and implements the push and pop contract of ContainerListener. Subclasses
 * set SAVED_STATE_KEY and add the first child. onPause stores this fragment's state in the
 * application under that key, and onDestroy clears it. Between onSaveInstanceState and the next
 * onStart or onResume, a push is not committed. Instead, the next onResume finishes the activity
 * and starts SplashScreenActivity.
 */
package com.app.android.homepad.pro.fragments.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.android.homepad.pro.HomePadApp;
import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public class RightSuperContainer extends Fragment implements ContainerListener {
	/**
	 * Counts pushed fragments: plus one for each push, minus one for each pop. It is saved under
	 * "currently_showing_fragment".
	 */
	protected int mCurrentlyShowingFragment;
	protected String SAVED_STATE_KEY;
	/**
	 * True after onSaveInstanceState until onStart or onResume. Committing a transaction after the
	 * state is saved throws IllegalStateException, so switchFragment checks this flag first.
	 */
	boolean isOnsaved = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View V = inflater.inflate(R.layout.rightpane_container, container, false);

		/****
		 * Adding Firebase analytics
		 */
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(container.getContext());
		/****
		 * End of Firebase analytics
		 */

		return V;
	}

	@Override
	public void switchFragment(Fragment fragment) {
		// The counter is raised before the flag check, so it also goes up when the push is
		// skipped.
		mCurrentlyShowingFragment++;
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_from_left, R.anim.enter_from_left, R.anim.exit_from_right);

		if (!isOnsaved) {
			// Uses add with a back stack entry and slide animations, so onFragmentBackPressed can
			// pop back to the fragment underneath.
			ft.add(R.id.right_fragment_container, fragment).addToBackStack(null).commit();
			hasToFinish = false;
		}else
		{
			// state already saved: restart the app on the next resume instead
			hasToFinish = true;
			isOnsaved = false;
		}
	}
	/**
	 * Set when a push arrives after the state was saved; onResume then restarts the app and clears
	 * it.
	 */
	boolean hasToFinish = false;

	/****
	 * Adding Firebase analytics
	 */
	private FirebaseAnalytics mFirebaseAnalytics = null;
	/****
	 * End of Firebase analytics
	 */

	@Override
	public void onFragmentBackPressed() {
		mCurrentlyShowingFragment--;
		try {
			// Any exception from the pop is sent to Firebase as an "Exception" event with this
			// class name and the message, then printed.
			getChildFragmentManager().popBackStackImmediate();
		} catch (Exception e) {

			if (mFirebaseAnalytics != null) {
				Bundle bundle = new Bundle();
				bundle.putString("Exception", getClass().getName());
				bundle.putString("Exception_Message", e.getLocalizedMessage());

				mFirebaseAnalytics.logEvent("Exception", bundle);
			}

			e.printStackTrace();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		isOnsaved=true;
		outState.putInt("currently_showing_fragment", mCurrentlyShowingFragment);
	}

	@Override
	public void onStart() {
		super.onStart();
		isOnsaved=false;
	}

	@Override
	public void onPause() {
		super.onPause();

		if (getFragmentManager() != null) {
			((HomePadApp) getActivity().getApplication()).setFragmentSavedState(SAVED_STATE_KEY, getFragmentManager().saveFragmentInstanceState(this));
		}

	}

	@Override
	public void onResume() {
		if(hasToFinish) {
			getActivity().finish();
			startActivity(new Intent(getActivity(), SplashScreenActivity.class));
			hasToFinish = false;
		}
		isOnsaved=false;
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((HomePadApp) getActivity().getApplication()).setFragmentSavedState(SAVED_STATE_KEY, null);
	}

}
