/*
 * Supplies a pager page that shows a single centred 24sp text passed in at creation.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A pager page showing one text, given as the "content" argument.
 */
public class TestFragment extends Fragment {

	/**
	 * The text goes into the arguments bundle, which the framework restores when it recreates the
	 * fragment.
	 */
	public static TestFragment newInstance(String content) {
		TestFragment fragment = new TestFragment();
		Bundle args = new Bundle();
		args.putString("content", content);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		text.setTextSize(24);
		// Requires creation through newInstance; otherwise getArguments() is null.
		text.setText(getArguments().getString("content"));
		return text;
	}
}
