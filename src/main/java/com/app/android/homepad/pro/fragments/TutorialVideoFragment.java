/*
 * Hosts one tutorial page: it shows a description from the arguments and embeds a YouTube player
 * that cues the video whose id is in the "url" argument. After the view exists, onActivityCreated
 * adds a YouTubePlayerSupportFragment as a child and starts player initialization with this
 * fragment as the listener. The player library then calls back once, either with a failure result
 * shown as a toast or with a player that gets fullscreen flags and the cued video.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.helper.Constants;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class TutorialVideoFragment extends Fragment implements YouTubePlayer.OnInitializedListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View V = inflater.inflate(R.layout.view_pager_row, container, false);
		return V;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		View v = getView();

		TextView desc = (TextView) v.findViewById(R.id.tutorial_desciption);
		desc.setText(getArguments().getString("description"));


		// The player fragment is created fresh on every onActivityCreated and put into the
		// youtube_view_holder slot by replace, so any earlier child there is removed.
		frag = new YouTubePlayerSupportFragment();

		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.youtube_view_holder, frag);
		ft.commit();

		// The commit above is asynchronous, so initialization starts before the child is attached;
		// the outcome arrives later through onInitializationSuccess or onInitializationFailure.
		frag.initialize(Constants.YT_VID_KEY, this);

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Set in onActivityCreated and onInitializationSuccess; nothing here reads them back.
	 */
	YouTubePlayerSupportFragment frag;
	YouTubePlayer player;
	@Override
	public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		// The toast shows the failure result's toString() as is, and no retry is made.
		Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onInitializationSuccess(com.google.android.youtube.player.YouTubePlayer.Provider provider,
			final YouTubePlayer youTubePlayer, boolean restored) {
		this.player = youTubePlayer;
		youTubePlayer.addFullscreenControlFlag(8);
		
		// When the player was restored, the video is not cued again, so the restored player keeps
		// its current video and position.
		if (!restored) {
			this.player = youTubePlayer;
			youTubePlayer.cueVideo(getArguments().getString("url"));
		}
	}

}
