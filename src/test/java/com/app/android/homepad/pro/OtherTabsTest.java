/*
 * Checks the videos tab's help page and its video links, the chat tab's return to the previously
 * selected tab, and the login screen's learn-more page, each against a local HomepadServer that
 * stopServer shuts down after the test. The video test installs a WebView shadow that answers the
 * app's link query with the link under the finger, so a tapped anchor reaches the app's handling
 * code. Tab 2 is the videos tab and tab 1 the chat tab.
 */
package com.app.android.homepad.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.android.homepad.pro.activity.MoreInfoActivity;
import com.app.android.homepad.pro.activity.Region_LanguageActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.activity.VideoPlayActivityNew;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWebView;

import server.HomepadServer;

/** The videos and chat tabs, and the "learn more" page of the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class OtherTabsTest {

    /** The host's WebView answering a link query with the link under the finger, as the platform's does. */
    @Implements(WebView.class)
    public static class LinkAnsweringWebView extends ShadowWebView {
        @Implementation
        protected void requestFocusNodeHref(Message message) {
            // The link comes from the hit test result the test set beforehand; it is put under the
            // "url" key and the message goes on to its target handler.
            message.getData().putString("url", getHitTestResult().getExtra());
            message.sendToTarget();
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HomepadServer server;

    @After
    public void stopServer() {
        // Null when the test failed before the server was started.
        if (server != null) server.stop();
    }

    @Test
    @Config(shadows = LinkAnsweringWebView.class)
    public void videosTabShowsTheHelpPageAndPlaysATappedVideo() throws Exception {
        StartedApp app = StartedApp.start(tmp.newFolder());
        server = app.server;
        app.tabs.getActionBar().getTabAt(2).select();
        StartedApp.idle(500);
        WebView page = StartedApp.page(app.tabs).findViewById(R.id.help_webview);
        // The help page is loaded from the test server with the language as a query parameter.
        assertEquals(server.url() + "mobile/help?lang=en", shadowOf(page).getLastLoadedUrl());

        // The hit test result is set before the touch, so the link query raised by the ACTION_DOWN
        // at (10, 10) returns this anchor.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://www.youtube.com/v/mOOjh6kEWJE"));
        page.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The activity the tabs start in response to the tap is the video player.
        Activity video = StartedApp.await(app.tabs, 1000);
        assertTrue(video instanceof VideoPlayActivityNew);
        // The player's description field shows the tapped link itself.
        assertEquals("https://www.youtube.com/v/mOOjh6kEWJE", ((TextView) video.findViewById(R.id.tutorial_desciption)).getText().toString());
    }

    @Test
    public void chatTabOpensTheMessengerAndComesBackToThePreviousTab() throws Exception {
        StartedApp app = StartedApp.start(tmp.newFolder());
        server = app.server;
        TabActivity tabs = app.tabs;
        // Selecting tab 2 first makes it the tab the chat tab must return to.
        tabs.getActionBar().getTabAt(2).select();
        tabs.getActionBar().getTabAt(1).select();
        StartedApp.idle(300);
        assertEquals("Customer service", ((TextView) StartedApp.page(tabs).findViewById(R.id.ref)).getText().toString());
        // the messenger covers the tabs, then is closed
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(tabs);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(tabs);
        StartedApp.idle(300);
        // After the resume the selection is back on tab 2, not on the chat tab.
        assertEquals(2, tabs.getActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void learnMoreShowsThePresentationOfTheChosenServer() throws Exception {
        // Only the server is started, so the app can be walked by hand just as far as the login
        // screen.
        server = StartedApp.startServer(tmp.newFolder());
        // A fresh launch opens the region and language screen; choosing swiz1 with English leads
        // to the login activity.
        Activity login = StartedApp.follow(StartedApp.chooseRegion((Region_LanguageActivity) StartedApp.follow(StartedApp.launch(true)), R.id.swiz1, "English"));
        StartedApp.idle(1000);
        login.findViewById(R.id.more_info).performClick();
        Activity more = StartedApp.follow(login);
        assertTrue(more instanceof MoreInfoActivity);
        assertTrue(shadowOf((WebView) more.findViewById(R.id.webview)).getLastLoadedUrl().matches(java.util.regex.Pattern.quote(server.url()) + "/*mobile/presentation\\?lang=en"));
    }
}
