package com.app.android.homepad.pro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.StartedApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The rating prompt on the Reports screen once more than ten credits are used. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class AppRatingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StartedApp app;
    private AlertDialog prompt;

    @Before
    public void start() throws Exception {
        // test code sets the company's credit figure the server stand-in never grants
        AppRating.INSTANCE.setCreditConsumed(11);
        app = StartedApp.start(tmp.newFolder());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && app.tabs.getString(R.string.apprating_title_en).contentEquals(shadowOf((AlertDialog) d).getTitle())) prompt = (AlertDialog) d;
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    @After
    public void stop() {
        AppRating.INSTANCE.setCreditConsumed(0);
        if (app != null) app.server.stop();
    }

    private SharedPreferences prefs() {
        return app.tabs.getSharedPreferences("hp_preference_shared", 0);
    }

    @Test
    public void rateOpensTheStoreListing() {
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.app.android.homepad.pro", store.getDataString());
        assertTrue(prefs().getBoolean(AppRating.INSTANCE.getAPP_RATED(), false));
    }

    @Test
    public void notNowAsksAgainInTwoMonths() {
        long now = System.currentTimeMillis();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long days = (prefs().getLong(AppRating.INSTANCE.getREMIND_DATE(), 0) - now) / 86400000L;
        assertEquals(60, days);
    }
}
