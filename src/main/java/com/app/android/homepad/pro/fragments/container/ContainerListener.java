/*
 * Contract between a container and its child fragments: children ask the container to push a new
 * fragment onto its stack or to pop back one level.
 */
package com.app.android.homepad.pro.fragments.container;

import androidx.fragment.app.Fragment;

public interface ContainerListener {
	public void switchFragment(Fragment fragment);

	void onFragmentBackPressed();
}
