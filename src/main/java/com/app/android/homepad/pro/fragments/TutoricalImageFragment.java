/*
 * Shows one tutorial page made of an image and a description, both taken from the fragment
 * arguments. The "description" argument is set as text, and the "content" argument is the name of
 * a drawable. That name is looked up at run time in the app's package and shown in the banner
 * image.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;

public class TutoricalImageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View V = inflater.inflate(R.layout.view_pager_row_2, parent, false);
		return V;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		TextView desc = (TextView) this.getView().findViewById(R.id.tutorial_desciption);
		desc.setText(getArguments().getString("description"));

		// The drawable is found by name under the hard-coded package, so a "content" value with no
		// matching drawable makes getIdentifier return 0.
		int drawableRes = this.getResources().getIdentifier(getArguments().getString("content"), "drawable", "com.app.android.homepad.pro");
		ImageView img = (ImageView) this.getView().findViewById(R.id.tutorial_banner_image);
		img.setImageResource(drawableRes);

		super.onActivityCreated(savedInstanceState);
	}

}
