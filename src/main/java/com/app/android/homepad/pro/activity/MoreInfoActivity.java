/*
 * Portrait screen that hands its MoreInfoView to a MoreInfoController and lets that controller see
 * back presses first.
 */
package com.app.android.homepad.pro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.app.android.homepad.pro.BaseActivity;
import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.MoreInfoController;
import com.app.android.homepad.pro.listener.MoreInfoControllerListener;
import com.app.android.homepad.pro.view.MoreInfoView;

import javax.inject.Inject;

public class MoreInfoActivity extends BaseActivity implements MoreInfoControllerListener {

    private MoreInfoController moreInfoController;

    @Inject
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		try {
			// An IllegalStateException from fixing the orientation is ignored and the screen keeps
			// its current orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException e) {

		}
        setContentView(R.layout.more_info);

        moreInfoController = new MoreInfoController((MoreInfoView) findViewById(R.id.more_info), this);
    }

    @Override
    public void onBackPressed() {
        // When goBack returns true the press stops here; only otherwise does the default back
        // handling run.
        if (moreInfoController.goBack()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Required by MoreInfoControllerListener; it does nothing, so a close request from the
     * controller leaves the screen open.
     */
    @Override
    public void close() {
    }
}
