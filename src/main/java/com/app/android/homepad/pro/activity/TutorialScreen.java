package com.app.android.homepad.pro.activity;

import android.os.Bundle;

import com.app.android.homepad.pro.helper.ConstantLocalization;

/**
 * The first-run and "view the tutorial" screen: the video screen opened on the app's presentation
 * video (PromoVideo_YouTubeID of the localization).
 */
public class TutorialScreen extends VideoPlayActivityNew {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("url", "https://www.youtube.com/v/" + ConstantLocalization.getInstance(this).promoVideo_youTubeID);
		super.onCreate(savedInstanceState);
	}
}
