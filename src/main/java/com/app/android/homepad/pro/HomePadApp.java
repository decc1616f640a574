package com.app.android.homepad.pro;

import android.app.Application;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * Application class: keeps the saved state of the tab containers while their fragments are away.
 */
public class HomePadApp extends Application {

	private final HashMap<String, Fragment.SavedState> fragmentSavedStates = new HashMap<>();

	public Fragment.SavedState getFragmentSavedState(String key) {
		return fragmentSavedStates.get(key);
	}

	public void setFragmentSavedState(String key, Fragment.SavedState state) {
		fragmentSavedStates.put(key, state);
	}
}
