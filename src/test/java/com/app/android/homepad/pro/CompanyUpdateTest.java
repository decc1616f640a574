/*
 * Checks that company data changed on the local HomepadServer reaches the tablet: the custom room
 * lists, the language files and the company name, plus login when the connection drops. Each test
 * starts the app through StartedApp and keeps the server and the TabActivity in fields that the
 * helper methods read, and stopServer stops the server afterwards. Server-side changes are made by
 * rewriting files in the served data folder and moving their modification time 2000 ms ahead.
 * Selecting the configuration tab (index 3) then makes the app check for updates, and loops of
 * idle and dialog answers poll, a bounded number of rounds, until the new value is stored.
 */
package com.app.android.homepad.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.Region_LanguageActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.services.IsUpdateService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.HomepadServer;

/** The company's configuration and custom lists, changed on the server, reach the tablet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CompanyUpdateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HomepadServer server;
    private TabActivity tabs;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Calls the update service with the stored session and device details and returns its
     * "is_text_updated" flag: "0" once the lists are acknowledged, "1" while they are still
     * offered.
     */
    private String isTextUpdated() throws Exception {
        return IsUpdateService.getPOSTService(DBHelper.getSession_user_deviceDelails(tabs, 3)).getJSONObject("response").getString("is_text_updated");
    }

    /**
     * Company rooms are the RoomsList rows not marked as device defaults, in the current language,
     * ordered by Value so the comparison with the expected list does not depend on insert order.
     */
    private List<String> companyRooms() {
        List<String> rooms = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor c = DefaultDataBaseHelper.getDataHelper(tabs).getReadableDatabase().rawQuery(
                "select Value from RoomsList where is_default_to_device = 0 and lang_ref_id = ? order by Value", new String[]{String.valueOf(Global.LANGUAGE_CODE)})) {
            while (c.moveToNext()) rooms.add(c.getString(0));
        }
        return rooms;
    }

    private String companyName() {
        // Opens a new session for each call, so the value written by the app is read from the
        // database and not from an earlier session.
        return DBHelper.getConnectionForInspection(tabs, "InspectionsDatabase").newSession().getCompany_ConfigurationDao().queryBuilder().unique().getCompany_name();
    }

    /** The user opens "documents to receive" on the Reports tab and answers the offer to sync the lists. */
    private void openDocumentsToReceive(String answer) throws Exception {
        StartedApp app = StartedApp.start(tmp.newFolder());
        server = app.server;
        tabs = app.tabs;
        tabs.findViewById(R.id.doc_to_receive_tab).performClick();
        boolean answered = false;
        // Up to 200 rounds of 250 ms (about 50 s) wait for a dialog offering the answer; the loop
        // ends as soon as answer reports the click.
        for (int i = 0; i < 200 && !answered; i++) {
            StartedApp.idle(250);
            answered = StartedApp.answer(answer);
        }
        // Fails the test if the offer to sync the lists never appeared.
        assertTrue(answered);
        StartedApp.idle(1000);
    }

    @Test
    public void customListsAreDownloadedIntoTheDefaultDatabaseAndAcknowledged() throws Exception {
        openDocumentsToReceive("Yes");
        // The lists arrive in the background, so this polls up to 200 rounds of 250 ms until a
        // company room is stored.
        for (int i = 0; i < 200 && companyRooms().isEmpty(); i++) StartedApp.idle(250);
        List<String> expected = new ArrayList<>();
        expected.add("Kitchen");
        expected.add("Living room");
        assertEquals(expected, companyRooms());
        assertEquals("0", isTextUpdated());
    }

    @Test
    public void declinedListUpdateKeepsTheListsAndIsOfferedAgain() throws Exception {
        openDocumentsToReceive("No");
        // Right after "No", the default database still has no company rooms and the server still
        // reports "1".
        assertTrue(companyRooms().isEmpty());
        assertEquals("1", isTextUpdated());
    }

    /** The server on {@code data} with a copy of the demo data.json (returned); the demo user logs in up to the Reports tab. */
    private File logInOn(File data) throws Exception {
        File file = new File(data, "data.json");
        // The demo data.json is copied into the test's folder, so the test can edit its copy and
        // leave the stub file as it is.
        Files.copy(new File("stubs/server/data.json").toPath(), file.toPath());
        // Port 0 is passed, and the address actually in use is read back later through
        // server.url().
        server = new HomepadServer(0, data, tmp.newFolder("store"));
        server.start();
        // The server-list URL is set before the launch, so the login below resolves to this
        // server.
        com.app.android.homepad.pro.helper.Constants.getServerList_URL = server.url() + "api/serverlist";
        android.app.Activity login = StartedApp.follow(StartedApp.chooseRegion((com.app.android.homepad.pro.activity.Region_LanguageActivity)
                StartedApp.follow(StartedApp.launch(true)), R.id.swiz1, "English"));
        tabs = (TabActivity) StartedApp.follow(StartedApp.logIn((com.app.android.homepad.pro.activity.IdentificationActivity) login, "ch-demo-01", "demo", "demo123"));
        StartedApp.closeTutorial(tabs);
        StartedApp.fillConfiguration(tabs);
        StartedApp.toReports(tabs);
        return file;
    }

    /** The file's text; "" while it is being rewritten. */
    private static String text(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // An IOException, for example while the app rewrites the file, yields "", so the
            // polling loops just try again.
            return "";
        }
    }

    @Test
    public void languageFilesAreDownloadedAtLoginAndReplacedByTheirUpdate() throws Exception {
        // The served file is placed under languagefiles/swiss/, the path this server serves the
        // language files from.
        File data = tmp.newFolder("data"), served = new File(data, "languagefiles/swiss/common_strings.json");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), "{\"en\": {\"Login Failed\": \"Login failed\"}}".getBytes(StandardCharsets.UTF_8));
        logInOn(data);
        File stored = new File(Global.getDirectory_Web(tabs), "common_strings.json");
        // The file stored at login must match the served one byte for byte as text.
        assertEquals(text(served), text(stored));
        // the server's texts change; opening the configuration checks for updates and the user closes the notices
        String updated = "{\"en\": {\"Login Failed\": \"Login refused\"}}";
        Files.write(served.toPath(), updated.getBytes(StandardCharsets.UTF_8));
        // The 2000 ms push makes the change visible by timestamp even if the write lands in the
        // same second as the original.
        served.setLastModified(served.lastModified() + 2000);
        tabs.getActionBar().getTabAt(3).select();
        // OK is answered to each notice until the stored file equals the new text, at most 200
        // rounds of 250 ms.
        for (int i = 0; i < 200 && !updated.equals(text(stored)); i++) {
            StartedApp.answer("OK");
            StartedApp.idle(250);
        }
        assertEquals(updated, text(stored));
    }

    @Test
    public void connectionLostBeforeTheLanguageFilesClosesTheLoadingAndOpensTheTabs() throws Exception {
        server = StartedApp.startServer(tmp.newFolder());
        IdentificationActivity login = (IdentificationActivity) StartedApp.follow(StartedApp.chooseRegion(
                (Region_LanguageActivity) StartedApp.follow(StartedApp.launch(true)), R.id.swiz1, "English"));
        // the session is granted on the listed server, then the connection drops before the language files are listed
        Constants.SERVER_URL = server.url();
        Constants.setServer();
        // server is nulled after stopping, so stopServer does not stop it a second time.
        server.stop();
        server = null;
        login.setClick();
        Intent next = null;
        // Polls up to 120 rounds of 250 ms (30 s) for the activity the login screen starts.
        for (int i = 0; i < 120 && next == null; i++) {
            StartedApp.idle(250);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        // No ProgressDialog may still be showing, so the loading indicator was closed despite the
        // lost connection.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof android.app.ProgressDialog && d.isShowing());
    }

    @Test
    public void companyDetailsChangedOnTheServerReachTheConfiguration() throws Exception {
        File file = logInOn(tmp.newFolder("data"));

        // the company's administrator renames it on the web platform
        Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace("Demo Properties SA", "Demo Properties SARL").getBytes(StandardCharsets.UTF_8));
        // Same 2000 ms timestamp push as in the language-file test.
        file.setLastModified(file.lastModified() + 2000);
        tabs.getActionBar().getTabAt(3).select();
        // the notices are answered until the new name is stored
        for (int i = 0; i < 200 && !"Demo Properties SARL".equals(companyName()); i++) {
            StartedApp.answer("OK");
            StartedApp.idle(250);
        }
        assertEquals("Demo Properties SARL", companyName());
        // "The general configuration has updated": the user closes it and opens the configuration again
        for (int i = 0; i < 8; i++) {
            StartedApp.idle(250);
            StartedApp.answer("OK");
        }
        // Leaving for tab 2 and coming back to tab 3 makes the configuration page fill its form
        // again from the stored row.
        tabs.getActionBar().getTabAt(2).select();
        tabs.getActionBar().getTabAt(3).select();
        TextView company = StartedApp.page(tabs).findViewById(R.id.edit_text_company);
        // Polls up to 100 rounds of 250 ms until the company field shows the new name.
        for (int i = 0; i < 100 && !"Demo Properties SARL".contentEquals(company.getText()); i++) StartedApp.idle(250);
        assertEquals("Demo Properties SARL", company.getText().toString());
    }
}
