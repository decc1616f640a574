/*
 * Checks that a usage event raised while the device has no network is stored locally and sent once
 * the app starts again with the network back. The test removes the active network through
 * Robolectric's connectivity shadow and selects the third action-bar tab. It then counts rows in
 * the events database, puts the saved network back, launches the app again, and reads the server's
 * list of received events through reflection.
 */
package com.app.android.homepad.pro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.android.homepad.pro.StartedApp;
import com.app.android.homepad.pro.helper.EventsDatabaseHelper;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.HomepadServer;

/** Usage events the app keeps in its events database and sends to the server stand-in (202 = delivered). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class UsageEventsTest {

    /**
     * Each test gets its own folder for the started app, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HomepadServer server;

    @After
    public void stopServer() {
        // The null check covers a test that failed before StartedApp.start returned, so teardown
        // does not hide that failure.
        if (server != null) server.stop();
    }

    @Test
    public void eventKeptOfflineIsDeliveredAtNextStart() throws Exception {
        StartedApp app = StartedApp.start(tmp.newFolder());
        server = app.server;
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so the same object can be restored later, because setting
        // null is how the shadow reports that no network is active.
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline, the visit of the videos tab is kept in the events database.
        shadowOf(network).setActiveNetworkInfo(null);
        app.tabs.getActionBar().getTabAt(2).select();
        StartedApp.idle(1000);
        assertEquals(1, EventsDatabaseHelper.getEventsDatabaseHelper(app.tabs).getallUserEvents().size());
        // The list is read once here and never again, so the later asserts rely on the server
        // adding to this same list object.
        List<JSONObject> delivered = ReflectionHelpers.getField(server, "events");
        assertTrue(delivered.isEmpty());
        // Online again, the next start sends it and drops the delivered row.
        shadowOf(network).setActiveNetworkInfo(online);
        // The new launch gets 2000 ms to send the stored event before the checks run.
        StartedApp.follow(StartedApp.launch(true));
        StartedApp.idle(2000);
        assertEquals(1, delivered.size());
        assertEquals("Visited videos page in mobile app", delivered.get(0).getString("event_name"));
        assertEquals("5b1f0c4e-0d1a-4c59-9e49-8d6c1c9a0101", delivered.get(0).getString("user_id"));
        assertTrue(EventsDatabaseHelper.getEventsDatabaseHelper(RuntimeEnvironment.getApplication()).getallUserEvents().isEmpty());
    }
}
