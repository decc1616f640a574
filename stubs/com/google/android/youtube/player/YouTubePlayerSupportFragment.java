// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment: a plain black area whose player keeps
// the cued video; it plays nothing and reports initialization to the listener.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
	private int flags;
	private String videoId;

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			public void addFullscreenControlFlag(int flag) { flags |= flag; }

			public void cueVideo(String id) { videoId = id; }
		}, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = new View(inflater.getContext());
		v.setBackgroundColor(Color.BLACK);
		return v;
	}
}
