/*
 * Robolectric tests that drive the app from its launcher through the splash screen's checks to the
 * region screen and the login form, each against a local server started fresh before every test
 * and stopped after it. The StartedApp helpers do the work: launch answers the permission request,
 * follow runs the main looper until the next activity opens, and chooseRegion taps a region, a
 * language and the confirmation. Every test runs on an xlarge-land screen, except one that
 * switches to normal-port to reach the phone refusal. Outcomes are checked through the
 * "hp_preference_shared" preferences and the title of the newest dialog.
 */
package com.app.android.homepad.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.Region_LanguageActivity;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.HomepadServer;

/** The splash's gates (phone, permissions, region, session), the region and language choice, and a refused login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class StartGatesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HomepadServer server;

    @Before
    public void startServer() throws Exception {
        // A new folder for each test keeps data one test stores away from the next.
        server = StartedApp.startServer(tmp.newFolder("store"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String latestDialogTitle() {
        // This throws ClassCastException if the newest dialog is not an AlertDialog;
        // String.valueOf turns a null title into "null", so the checks fail instead of throwing.
        return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void belgiumInDutchIsStoredAndLeadsToLogin() throws Exception {
        // With no region stored yet, the splash opens the region screen once permissions are
        // granted.
        Region_LanguageActivity region = (Region_LanguageActivity) StartedApp.follow(StartedApp.launch(true));
        Activity login = StartedApp.follow(StartedApp.chooseRegion(region, R.id.belgium, "Dutch"));
        SharedPreferences prefs = login.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean(Constants.IS_LANGUAGE_REGION_CONFIGURED, false));
        assertEquals("nl", prefs.getString(Constants.SELECTED_LANGUAGE_CODE, ""));
        // The -1 default makes a missing position fail instead of matching by chance.
        assertEquals(2, prefs.getInt(Constants.SELECTED_REGION_POSITION, -1));
        assertEquals(IdentificationActivity.class, login.getClass());
        // The default of 0 makes the test fail when the extra is absent.
        assertEquals(1, login.getIntent().getIntExtra("showTutorial", 0));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheScreensMessage() throws Exception {
        Region_LanguageActivity region = (Region_LanguageActivity) StartedApp.follow(StartedApp.launch(true));
        IdentificationActivity login = (IdentificationActivity) StartedApp.follow(StartedApp.chooseRegion(region, R.id.swiz1, "English"));
        StartedApp.logIn(login, "ch-demo-01", "demo", "wrong");
        // Null means no activity started within 3 seconds, so the refused login left the form on
        // screen.
        assertNull(StartedApp.await(login, 3000));
        // The check is startsWith, so the title may carry more text after the localized error
        // message.
        assertTrue(latestDialogTitle().startsWith(ConstantLocalization.getInstance(login).hp_erro_04_loc));
        assertFalse(login.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).getBoolean(Constants.IS_SESSION_ACTIVE, false));
    }

    @Test
    @Config(qualifiers = "normal-port")
    public void phoneIsRefusedAndTheAppCloses() throws Exception {
        SplashScreenActivity splash = StartedApp.launch(true);
        // The phone-sized screen makes the splash show its refusal; the text is spelled as the app
        // spells it.
        assertTrue(latestDialogTitle().contains("is not compatable with"));
        StartedApp.confirm();
        // This gives the finish time to run after the dialog is confirmed.
        StartedApp.idle(1000);
        assertTrue(splash.isFinishing());
        assertNull(StartedApp.await(splash, 1000));
    }

    @Test
    public void regionWithoutSessionOpensLogin() throws Exception {
        Region_LanguageActivity region = (Region_LanguageActivity) StartedApp.follow(StartedApp.launch(true));
        StartedApp.follow(StartedApp.chooseRegion(region, R.id.swiz1, "English"));
        // The second launch starts from cleared static caches, but the stored region remains in
        // preferences, so with no session the splash goes straight to login.
        assertEquals(IdentificationActivity.class, StartedApp.follow(StartedApp.launch(true)).getClass());
    }

    @Test
    public void deniedPermissionsOfferRetryAndDenyCloses() throws Exception {
        SplashScreenActivity splash = StartedApp.launch(false);
        // When permissions are denied, the dialog's positive button offers a retry.
        assertEquals("Re-try", String.valueOf(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        // This is true only when a showing dialog had a "deny" button, which was then tapped.
        assertTrue(StartedApp.answer("deny"));
        assertTrue(splash.isFinishing());
        assertNull(StartedApp.await(splash, 2000));
    }
}
