/*
 * Exercises the Pro tab against a local HomepadServer: its menu rows and the screens they open,
 * the user account details, logout, the token customer's page, forced logout once the server no
 * longer knows the session, the history screen's handling of furniture reports, and pages kept
 * across activity recreation. Tests start through StartedApp.start or through startOnOwnData,
 * which copies the server's data file so editData can change it between steps. proTab and open
 * drive the menu and wait for its right-hand holder to change, settle waits out progress dialogs,
 * and user and session read the stored user to build the request body the session services take.
 */
package com.app.android.homepad.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.Region_LanguageActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.Synchronisations_History;
import com.app.android.homepad.pro.dao.Synchronisations_History_data;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.fragments.HistoriqueFragment;
import com.app.android.homepad.pro.fragments.InProgressFragment;
import com.app.android.homepad.pro.fragments.InventoryToReceiveContainer;
import com.app.android.homepad.pro.fragments.InventorytoSendContainer;
import com.app.android.homepad.pro.fragments.ProTabFragment;
import com.app.android.homepad.pro.fragments.UserAccountFragment;
import com.app.android.homepad.pro.fragments.container.BackUpContainer;
import com.app.android.homepad.pro.fragments.container.CorporateAccountDetailedConainer;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.LogoutService;
import com.app.android.homepad.pro.services.UserAuthenticationService;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.HomepadServer;

/** The Pro tab: its menu and rows, the user's account, log out, and the session checks that end in a forced logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ProTabTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HomepadServer server;
    private TabActivity tabs;
    /**
     * Set only by startOnOwnData; editData needs it.
     */
    private File data;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private void start() throws Exception {
        StartedApp app = StartedApp.start(tmp.newFolder());
        server = app.server;
        tabs = app.tabs;
    }

    /** As StartedApp.start, on a copy of the server's data (edited as its administrator would), optionally with "Remember me". */
    private void startOnOwnData(boolean remember) throws Exception {
        data = tmp.newFolder("data");
        // The stub data is copied so the edits touch only this test's folder.
        Files.copy(new File("stubs/server/data.json").toPath(), new File(data, "data.json").toPath());
        // Port 0 has the system pick a free port, which server.url() then reports.
        server = new HomepadServer(0, data, tmp.newFolder("store"));
        server.start();
        // Points the app's server list at this server, so choosing the region leads to it.
        Constants.getServerList_URL = server.url() + "api/serverlist";
        Activity login = StartedApp.follow(StartedApp.chooseRegion((Region_LanguageActivity) StartedApp.follow(StartedApp.launch(true)), R.id.swiz1, "English"));
        ((CheckBox) login.findViewById(R.id.remember_me)).setChecked(remember);
        // Logs in with company reference, user name and password; follow yields the tabs.
        tabs = (TabActivity) StartedApp.follow(StartedApp.logIn((IdentificationActivity) login, "ch-demo-01", "demo", "demo123"));
        StartedApp.closeTutorial(tabs);
        StartedApp.fillConfiguration(tabs);
        StartedApp.toReports(tabs);
    }

    private void editData(String from, String to) throws Exception {
        File file = new File(data, "data.json");
        // A plain text replacement: when from is not found the file is written back unchanged.
        Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
        // The modification time moves 2 s forward so it differs from the previous one even when
        // both writes fall in the same second.
        file.setLastModified(file.lastModified() + 2000);
    }

    /** Selects the Pro tab and waits for its menu (built once the session is found valid). */
    private ProTabFragment proTab() throws InterruptedException {
        // Tab 4 holds the Pro tab.
        tabs.getActionBar().getTabAt(4).select();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProTabFragment) {
                // Polls up to 40 times at 250 ms and returns the fragment even if the holder is
                // still empty after that.
                for (int i = 0; i < 40 && f.getChildFragmentManager().findFragmentById(R.id.holder) == null; i++) StartedApp.idle(250);
                return (ProTabFragment) f;
            }
        }
        // None of the activity's fragments is a ProTabFragment.
        throw new AssertionError("no Pro tab");
    }

    /** Taps a menu row; returns what the right side then shows. */
    private static Fragment open(ProTabFragment proTab, int row) throws InterruptedException {
        ListView menu = proTab.getView().findViewById(R.id.pro_list);
        // The current right-hand fragment is kept so the loop below can notice when it is
        // replaced.
        Fragment before = proTab.getChildFragmentManager().findFragmentById(R.id.holder);
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        // Waits up to 2 s for a different fragment; when the row opens nothing new the loop runs
        // out and the unchanged fragment is returned. The next 500 ms let the new page build its
        // view.
        for (int i = 0; i < 8 && proTab.getChildFragmentManager().findFragmentById(R.id.holder) == before; i++) StartedApp.idle(250);
        StartedApp.idle(500);
        return proTab.getChildFragmentManager().findFragmentById(R.id.holder);
    }

    /** Waits while a progress dialog (a server call) is up. */
    private static void settle() throws InterruptedException {
        // At most 40 rounds of 250 ms; returns after the first round in which no shown progress
        // dialog is still showing, and returns anyway once the rounds run out.
        for (int i = 0; i < 40; i++) {
            StartedApp.idle(250);
            boolean busy = false;
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) busy |= d instanceof android.app.ProgressDialog && d.isShowing();
            if (!busy) return;
        }
    }

    private User user() {
        // The user database is expected to hold a single user, which unique returns.
        return DBHelper.getConnectionForUsers(tabs, "user-db").newSession().getUserDao().queryBuilder().unique();
    }

    private JSONObject session(User user) throws Exception {
        // The device UUID and the mac address both take the stored mac address.
        return new JSONObject().put("session_id", user.getSession_id()).put("user_id", user.getUser_id())
                .put("device_UUID", user.getMac_address()).put("mac_address", user.getMac_address()).put("ios_application_version", Constants.appVersion);
    }

    /** The warning the login screen shows: its title. */
    private static String latestWarning() {
        return String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    /** The same user logs in on another tablet: the server ends this tablet's session. */
    private void loginElsewhere() throws Exception {
        // Logging in with the same account from "another-tablet" makes the server end the session
        // this tablet holds.
        new UserAuthenticationService().getPOSTService(new JSONObject().put("company_ref", "ch-demo-01").put("user_name", "demo")
                .put("password", "demo123").put("device_UUID", "another-tablet"));
    }

    @Test
    public void menuRowsOpenTheirScreens() throws Exception {
        start();
        ProTabFragment proTab = proTab();
        assertEquals("Menu", ((TextView) proTab.getView().findViewById(R.id.menu_title)).getText().toString());
        assertEquals("demo", ((TextView) proTab.getView().findViewById(R.id.textView_wel)).getText().toString());
        // Before any row is tapped the holder shows the inventories to send; tapping row 1 at the
        // end brings that screen back.
        assertTrue(proTab.getChildFragmentManager().findFragmentById(R.id.holder) instanceof InventorytoSendContainer);
        assertTrue(open(proTab, 2) instanceof InventoryToReceiveContainer);
        assertTrue(open(proTab, 4) instanceof InProgressFragment);
        assertTrue(open(proTab, 5) instanceof HistoriqueFragment);
        assertTrue(open(proTab, 8) instanceof CorporateAccountDetailedConainer);
        assertTrue(open(proTab, 10) instanceof BackUpContainer);
        assertTrue(open(proTab, 1) instanceof InventorytoSendContainer);
    }

    @Test
    public void userAccountShowsTheDetailsTheServerKeeps() throws Exception {
        start();
        Fragment account = open(proTab(), 7);
        // Waits for the account details to arrive from the server before reading the fields.
        settle();
        assertTrue(account instanceof UserAccountFragment);
        assertEquals("Username :  demo", ((TextView) account.getView().findViewById(R.id.user_name)).getText().toString());
        assertEquals("Favre", ((TextView) account.getView().findViewById(R.id.last_name)).getText().toString());
        assertEquals("marc.favre@demo.example", ((TextView) account.getView().findViewById(R.id.email_id)).getText().toString());
        assertEquals("+41 79 000 01 01", ((TextView) account.getView().findViewById(R.id.telephone)).getText().toString());
    }

    @Test
    public void syncRowsOpenOnlyWhileTheCompanyHasHandover() throws Exception {
        startOnOwnData(false);
        // Handover is switched off in the server's data after login; opening the account then
        // picks up the change.
        editData("\"feature_handover_enabled\": \"1\"", "\"feature_handover_enabled\": \"0\"");
        ProTabFragment proTab = proTab();
        Fragment account = open(proTab, 7);
        settle();
        // Row 2 opens nothing while handover is off, so the account page stays in the holder.
        assertTrue(open(proTab, 2) instanceof UserAccountFragment);

        editData("\"feature_handover_enabled\": \"0\"", "\"feature_handover_enabled\": \"1\"");
        // The account page's refresh reloads the company's settings, after which row 2 opens the
        // inventories to receive again.
        account.getView().findViewById(R.id.txt_refresh).performClick();
        settle();
        assertTrue(open(proTab, 2) instanceof InventoryToReceiveContainer);
    }

    @Test
    public void logoutEndsTheSessionAndKeepsTheRememberedUser() throws Exception {
        startOnOwnData(true);
        // The session is captured first, since logout clears the stored session id that the server
        // check below needs.
        JSONObject session = session(user());
        proTab().getView().findViewById(R.id.logout).performClick();
        StartedApp.confirm();
        StartedApp.idle(1000);
        Activity login = StartedApp.await(tabs, 1000);
        assertTrue(login instanceof IdentificationActivity);
        assertTrue(tabs.isFinishing());
        // The flag is read with a default of true, so only a stored false passes.
        assertFalse(tabs.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).getBoolean(Constants.IS_SESSION_ACTIVE, true));
        // Asking the server about the old session confirms it ended there.
        assertEquals("Invalid", CheckValidityService.getPOSTService(session).getJSONObject("response").getString("session"));
        assertNull(user().getSession_id());
        // With "Remember me" on, the login screen fills the user name in again.
        assertEquals("demo", ((EditText) login.findViewById(R.id.username_et)).getText().toString());
    }

    @Test
    public void tokenCustomerGetsNoProMenuAndLogsOutFromItsPage() throws Exception {
        StartedApp app = StartedApp.startB2C(tmp.newFolder());
        server = app.server;
        tabs = app.tabs;
        JSONObject session = session(user());
        tabs.getActionBar().getTabAt(4).select();
        StartedApp.idle(500);
        // The page shown is the fragment whose view is the current tab page.
        Fragment page = tabs.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() == StartedApp.page(tabs)).findFirst().get();
        assertTrue(page instanceof com.app.android.homepad.pro.fragments.BToCFragment);
        page.getView().findViewById(R.id.logout).performClick();
        StartedApp.confirm();
        assertTrue(StartedApp.follow(tabs) instanceof IdentificationActivity);
        assertTrue(tabs.isFinishing());
        assertFalse(tabs.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).getBoolean(Constants.IS_SESSION_ACTIVE, true));
        assertEquals("Invalid", CheckValidityService.getPOSTService(session).getJSONObject("response").getString("session"));
    }

    @Test
    public void sessionEndedByTheServerLogsOutFromTheReportsTab() throws Exception {
        start();
        loginElsewhere();
        // Leaving for tab 2 and coming back to tab 0, Reports, makes the Reports tab check the
        // session again.
        tabs.getActionBar().getTabAt(2).select();
        tabs.getActionBar().getTabAt(0).select();
        Activity login = StartedApp.follow(tabs);
        assertTrue(login instanceof IdentificationActivity);
        assertEquals("Session expired, please login again - Error code :33", latestWarning());
        assertFalse(tabs.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).getBoolean(Constants.IS_SESSION_ACTIVE, true));
    }

    @Test
    public void sessionEndedByTheServerLogsOutFromTheProTab() throws Exception {
        start();
        loginElsewhere();
        // Opening the Pro tab checks the session before its menu is built.
        tabs.getActionBar().getTabAt(4).select();
        Activity login = StartedApp.follow(tabs);
        assertTrue(login instanceof IdentificationActivity);
        assertEquals("Session expired, please login again - Error code :33", latestWarning());
    }

    @Test
    public void unknownSessionLogsOutWithTheSessionExpiredNotice() throws Exception {
        start();
        // Logging the session out on the server directly leaves the app holding a session the
        // server no longer knows.
        LogoutService.getPOSTService(session(user()));
        tabs.getActionBar().getTabAt(2).select();
        tabs.getActionBar().getTabAt(0).select();
        Activity login = StartedApp.follow(tabs);
        assertTrue(login instanceof IdentificationActivity);
        // The notice is still up on the login screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(latestWarning().startsWith("Session expired"));
    }

    @Test
    public void historyRevertsAFurnitureReportOfACancelledTransaction() throws Exception {
        start();
        HistoriqueFragment history = (HistoriqueFragment) open(proTab(), 5);
        sentFurnitureReport();
        // Calls the private updateHistoryData for the cancelled transaction tx-1; the report then
        // turns unarchived with sync state "0".
        ReflectionHelpers.callInstanceMethod(history, "updateHistoryData", ReflectionHelpers.ClassParameter.from(String.class, "tx-1"));
        FI_master fi = StoredReports.db(tabs).getFI_masterDao().loadAll().get(0);
        assertFalse(fi.getIs_archived());
        assertEquals("0", fi.getSync_state());
    }

    @Test
    public void historyUnarchivesAFurnitureReportTheServerFailed() throws Exception {
        start();
        Synchronisations_History_data pending = new Synchronisations_History_data();
        // The pending row is tied to the history row from sentFurnitureReport and names the same
        // report: uuid fi-1, id 1, type 2, status "P".
        pending.setHistory_id((int) sentFurnitureReport());
        pending.setReport_uuid("fi-1");
        pending.setReport_id(1);
        pending.setReport_type(2);
        pending.setSyncStatus("P");
        StoredReports.db(tabs).getSynchronisations_History_dataDao().insert(pending);
        // The server's tracking answer: the furniture report failed there.
        HttpServer tracking = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every path with status 200, the exact body length and the same JSON, in which
        // tx-1's report fi-1 has state "E".
        tracking.createContext("/", exchange -> {
            byte[] body = "{\"response\": {\"tx-1\": {\"fi-1\": {\"inspection_type\": \"2\", \"current_state\": \"E\"}}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        tracking.start();
        // The app's tracking URL points at this server only inside the try below.
        Constants.trackinspectionprocess_url = "http://127.0.0.1:" + tracking.getAddress().getPort() + "/";
        try {
            open(proTab(), 5);
            // Opening the history starts the tracking call; the loop polls up to about 10 s for
            // the stored report's sync state to become "E".
            for (int i = 0; i < 40 && !"E".equals(StoredReports.db(tabs).getFI_masterDao().loadAll().get(0).getSync_state()); i++) StartedApp.idle(250);
        } finally {
            tracking.stop(0);
            // Runs after the tracking server stops, whether or not the wait succeeded.
            Constants.setServer();
        }
        FI_master fi = StoredReports.db(tabs).getFI_masterDao().loadAll().get(0);
        assertEquals("E", fi.getSync_state());
        assertFalse(fi.getIs_archived());
    }

    /** An archived furniture report of the user, sent in transaction tx-1; returns the history row's id. */
    private long sentFurnitureReport() throws Exception {
        com.app.android.homepad.pro.dao.DaoSession db = StoredReports.db(tabs);
        FI_master fi = new FI_master();
        fi.setUuid("fi-1");
        fi.setObject_uuid("obj-1");
        fi.setPro_user_id(Global.userID);
        fi.setSync_state("S");
        fi.setIs_deleted(false);
        // Stored archived and with sync state "S", the state the history tests then expect to
        // change.
        fi.setIs_archived(true);
        fi.setIs_having_uuids(true);
        fi.setIs_it_only_for_tracking_purpose(false);
        fi.setIs_tracking_enabled(false);
        db.getFI_masterDao().insert(fi);
        Synchronisations_History sent = new Synchronisations_History();
        sent.setSyncTransactionId("tx-1");
        sent.setUserId(Global.userID);
        // The report info lists, per object, its selected reports, matching the stored report fi-1
        // with id 1 and type 2.
        sent.setReportsInfo(new JSONArray().put(new JSONObject().put("object_uuid", "obj-1").put("selected_reports_info",
                new JSONArray().put(new JSONObject().put("report_uuid", "fi-1").put("report_id", "1").put("report_type", "2")))).toString());
        // insert returns the new row's id, which the caller uses as history id.
        return db.getSynchronisations_HistoryDao().insert(sent);
    }

    @Test
    public void corporateAccountShownAgainAfterRecreation() throws Exception {
        start();
        open(proTab(), 8);
        // A restored process (or any configuration change) builds the tabs again from their saved state.
        android.os.Bundle state = new android.os.Bundle();
        // Saves the tabs' state and builds a new TabActivity from the same intent with that state,
        // as a restore would.
        new android.app.Instrumentation().callActivityOnSaveInstanceState(tabs, state);
        tabs = org.robolectric.Robolectric.buildActivity(TabActivity.class, tabs.getIntent()).setup(state).get();
        StartedApp.idle(2000);
        ProTabFragment proTab = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (f instanceof ProTabFragment) proTab = (ProTabFragment) f;
        // The corporate container keeps its detail page in its own child manager, under
        // right_fragment_container.
        Fragment page = proTab.getChildFragmentManager().findFragmentById(R.id.holder).getChildFragmentManager().findFragmentById(R.id.right_fragment_container);
        assertTrue(page instanceof com.app.android.homepad.pro.fragments.CorporateDetailedFragment);
    }

    @Test
    public void inventoriesToSendKeepTheirTitleAfterRecreationAndChat() throws Exception {
        start();
        Fragment send = proTab().getChildFragmentManager().findFragmentById(R.id.holder);
        String title = ((TextView) send.getView().findViewById(R.id.right_menu_title)).getText().toString();
        // A configuration change builds the tabs again from their saved state.
        android.app.Instrumentation in = new android.app.Instrumentation();
        android.os.Bundle state = new android.os.Bundle();
        // Pause, stop, save and destroy run in the platform's order before the activity is built
        // again from the saved state.
        in.callActivityOnPause(tabs);
        in.callActivityOnStop(tabs);
        in.callActivityOnSaveInstanceState(tabs, state);
        in.callActivityOnDestroy(tabs);
        tabs = org.robolectric.Robolectric.buildActivity(TabActivity.class, tabs.getIntent()).setup(state).get();
        StartedApp.idle(2000);
        androidx.fragment.app.FragmentManager fm = proTab().getChildFragmentManager();
        send = fm.findFragmentById(R.id.holder);
        // Back from the chat, the Pro tab's page is taken down and built again.
        TabActivity.is_chat_option_selected = true;
        fm.beginTransaction().detach(send).commitNow();
        fm.beginTransaction().attach(send).commitNow();
        StartedApp.idle(500);
        // The title must match the one read before the recreation.
        assertEquals(title, ((TextView) send.getView().findViewById(R.id.right_menu_title)).getText().toString());
    }
}
