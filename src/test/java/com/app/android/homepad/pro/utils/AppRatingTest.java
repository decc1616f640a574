/*
 * Drives the app's rating prompt under Robolectric on an extra-large landscape configuration.
 * Before each test the shared AppRating singleton is given a credit figure of 11, the app is
 * started in a temporary folder, and the shown AlertDialog whose title matches the rating title
 * string is kept in prompt. The first two tests click the prompt's buttons and check the started
 * store intent and the stored preferences. The third reaches the prompt through the test server's
 * usage record and a fresh launch instead. Teardown puts the singleton's figure back to 0 so the
 * next test does not inherit it, and stops the server.
 */
package com.app.android.homepad.pro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.StartedApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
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
import org.robolectric.util.ReflectionHelpers;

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
        // shownPrompt reads app, so it must run after start; the loop below then drains every
        // queued started intent, so a test's getNextStartedActivity sees only what that test
        // caused.
        prompt = shownPrompt();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    @After
    public void stop() {
        AppRating.INSTANCE.setCreditConsumed(0);
        // app stays null when StartedApp.start threw, so the guard keeps teardown from failing on
        // top of that.
        if (app != null) app.server.stop();
    }

    private AlertDialog shownPrompt() {
        AlertDialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // When several shown dialogs carry the rating title, the last match in the list wins.
            if (d instanceof AlertDialog && app.tabs.getString(R.string.apprating_title_en).contentEquals(shadowOf((AlertDialog) d).getTitle())) shown = (AlertDialog) d;
        }
        return shown;
    }

    private SharedPreferences prefs() {
        return app.tabs.getSharedPreferences("hp_preference_shared", 0);
    }

    @Test
    public void rateOpensTheStoreListing() {
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work the click posted before the intent and preference are
        // read.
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
        // If the remind date is 60 days after the click, it lies 60 days plus the few milliseconds
        // between now and the click past now, which integer division by a day's 86,400,000 ms
        // truncates to 60.
        long days = (prefs().getLong(AppRating.INSTANCE.getREMIND_DATE(), 0) - now) / 86400000L;
        assertEquals(60, days);
    }

    @Test
    public void companyThatUsedElevenCreditsIsAskedAtTheNextStart() throws Exception {
        // the server's record: 11 credits used (credits_consumed), none available (total_credits 0)
        ReflectionHelpers.<Map<String, List<JSONObject>>>getField(app.server, "usage").put("ch-demo-01", new ArrayList<>(List.of(new JSONObject().put("consumed_credit_value", 11))));
        // the app is closed: a new process starts with no credit figure
        AppRating.INSTANCE.setCreditConsumed(0);
        // Clears the dialogs shown during start, so shownPrompt can find only one the new launch
        // shows.
        ShadowDialog.reset();
        Activity splash = StartedApp.launch(true);
        // the company's details arrive on a background thread while the splash waits its 500 ms
        for (int i = 0; i < 250 && AppRating.INSTANCE.getCreditConsumed() == 0; i++) Thread.sleep(20);
        // The wait above gives up after 250 × 20 ms = 5 s, and follow runs even if the figure is
        // still 0.
        StartedApp.follow(splash);
        assertNotNull(shownPrompt());
    }
}
