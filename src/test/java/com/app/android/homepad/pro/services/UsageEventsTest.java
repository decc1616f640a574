package com.app.android.homepad.pro.services;

import static org.junit.Assert.assertEquals;

import com.app.android.homepad.pro.helper.Constants;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.HomepadServer;

/** Usage events through the app's service and the server stand-in: 202 = delivered. */
public class UsageEventsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HomepadServer server;

    @Before
    public void startServer() throws Exception {
        File dir = tmp.newFolder("data");
        Files.copy(new File("stubs/server/data.json").toPath(), new File(dir, "data.json").toPath());
        server = new HomepadServer(0, dir, tmp.newFolder("store"));
        server.start();
        Constants.SERVER_URL = server.url();
        Constants.setServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static JSONObject event(String userGuid) throws Exception {
        return new JSONObject().put("user_id", userGuid).put("event_name", "Signed a report")
                .put("created_at", 1700000000L).put("metadata", new JSONObject().put("app_version", "1.0"));
    }

    @Test
    public void eventOfKnownUserIsDelivered() throws Exception {
        assertEquals(202, new RegisterIntercomEvents().getPOSTService(event("5b1f0c4e-0d1a-4c59-9e49-8d6c1c9a0101")));
        assertEquals(404, new RegisterIntercomEvents().getPOSTService(event("unknown-guid")));
    }
}
