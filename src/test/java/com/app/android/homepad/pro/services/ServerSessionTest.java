/*
 * Calls the app's HTTP services, without Robolectric, against a `HomepadServer` started on a free
 * port over a per-test copy of the data file. Each test logs in through the listed server and
 * builds a session object from the login response. It then calls the validity, logout,
 * update-check and user-details services with that object. `Constants` fields are static, so every
 * login sets `SERVER_URL` again and recomputes the service URLs. A later login from another device
 * ends the earlier session.
 */
package com.app.android.homepad.pro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.android.homepad.pro.helper.Constants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.HomepadServer;

/** Login, session, logout, company configuration and user details through the app's services and the server stand-in. */
public class ServerSessionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HomepadServer server;
    private File data;

    @Before
    public void startServer() throws Exception {
        File dir = tmp.newFolder("data");
        data = new File(dir, "data.json");
        // The data file is copied per test, so editing it in
        // `customListUpdateIsOfferedUntilAcknowledged` leaves the copy under `stubs` unchanged.
        Files.copy(new File("stubs/server/data.json").toPath(), data.toPath());
        server = new HomepadServer(0, dir, tmp.newFolder("store"));
        server.start();
        // Only the server list URL is set here; `login` reads the service URL from that list.
        Constants.getServerList_URL = server.url() + "api/serverlist";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Chooses the listed server and logs in; returns the "response". */
    private JSONObject login(String user, String password, String device) throws Exception {
        // Takes the first entry of `server_list` as the service URL, then lets `setServer`
        // recompute the URLs that depend on it.
        Constants.SERVER_URL = GetServerListService.getPOSTService(new JSONObject(), 0)
                .getJSONObject("response").getJSONArray("server_list").getJSONObject(0).getString("server_url");
        Constants.setServer();
        JSONObject body = new JSONObject().put("company_ref", "ch-demo-01").put("user_name", user).put("password", password).put("device_UUID", device);
        return new UserAuthenticationService().getPOSTService(body).getJSONObject("response");
    }

    private static JSONObject session(JSONObject login, String device) throws Exception {
        // The same session object serves several services, and it carries the app's version as the
        // server expects it.
        return new JSONObject().put("session_id", login.getString("session_id")).put("user_id", login.getString("user_id"))
                .put("device_UUID", device).put("ios_application_version", Constants.appVersion);
    }

    @Test
    public void loginGrantsSessionAndWrongPasswordIsRefused() throws Exception {
        // A wrong password gets an error code in the response instead of a session.
        assertEquals("hp-error-04", login("demo", "wrong", "tablet-1").getString("error_code"));
        JSONObject granted = login("demo", "demo123", "tablet-1");
        assertEquals("101", granted.getString("user_id"));
        assertFalse(granted.getString("session_id").isEmpty());
    }

    @Test
    public void sessionEndedByLoginElsewhereForcesLogout() throws Exception {
        JSONObject first = login("demo", "demo123", "tablet-1");
        assertEquals("valid", CheckValidityService.getPOSTService(session(first, "tablet-1")).getJSONObject("response").getString("session"));
        // Logging the same user in from another device ends the first device's session, so the
        // next check on it returns an error code.
        login("demo", "demo123", "tablet-2");
        assertEquals("hp-error-33", CheckValidityService.getPOSTService(session(first, "tablet-1")).getJSONObject("response").getString("error_code"));
    }

    @Test
    public void logoutEndsSession() throws Exception {
        JSONObject granted = login("colleague", "colleague123", "tablet-1");
        assertEquals("yes", LogoutService.getPOSTService(session(granted, "tablet-1")).getJSONObject("response").getString("logout"));
        // After logout the same session is reported "Invalid", not "valid".
        assertEquals("Invalid", CheckValidityService.getPOSTService(session(granted, "tablet-1")).getJSONObject("response").getString("session"));
    }

    @Test
    public void customListUpdateIsOfferedUntilAcknowledged() throws Exception {
        JSONObject s = session(login("demo", "demo123", "tablet-1"), "tablet-1");
        assertEquals("1", IsUpdateService.getPOSTService(s).getJSONObject("response").getString("is_text_updated"));
        // The acknowledgement is sent on a copy with `is_text_updated` set to 0, so `s` stays
        // unchanged for the later checks.
        AcknowledgementforlistupdatedService.getPOSTService(new JSONObject(s.toString()).put("is_text_updated", 0));
        assertEquals("0", IsUpdateService.getPOSTService(s).getJSONObject("response").getString("is_text_updated"));
        // The company's lists change on the server: the update is offered again.
        String edited = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).replace("\"Kitchen\"", "\"Open kitchen\"");
        Files.write(data.toPath(), edited.getBytes(StandardCharsets.UTF_8));
        data.setLastModified(data.lastModified() + 2000);
        assertEquals("1", IsUpdateService.getPOSTService(s).getJSONObject("response").getString("is_text_updated"));
    }

    @Test
    public void userAccountDetails() throws Exception {
        JSONObject s = session(login("demo", "demo123", "tablet-1"), "tablet-1");
        // User details go through `ServiceRequest.sendRequest` with the raw session string, and
        // the reply is parsed from text.
        JSONObject details = new JSONObject(ServiceRequest.sendRequest(s.toString(), Constants.GETUSER_DETAILS, false, null)).getJSONObject("response");
        assertEquals("demo", details.getString("user_name"));
        assertEquals("marc.favre@demo.example", details.getString("email_address"));
    }
}
