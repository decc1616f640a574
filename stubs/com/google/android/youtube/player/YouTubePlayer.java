// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayer.
package com.google.android.youtube.player;

public interface YouTubePlayer {
	/**
	 * Empty here; the real one declares initialize.
	 */
	interface Provider { }

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	void addFullscreenControlFlag(int flag);

	void cueVideo(String videoId);
}
