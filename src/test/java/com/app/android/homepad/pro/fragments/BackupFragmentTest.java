/*
 * Drives BackupFragment against a local HomepadServer that runs on this test's temporary folders.
 * setUp starts the server, points Constants at it, logs in to get a session id, stores that user
 * where the app looks for the logged-in user, turns automatic time on and only then attaches the
 * fragment. Each test types a password, optionally ticks the agreement, presses send, then pumps
 * the main looper until the backup date appears in shared preferences or a timeout passes. Results
 * are read from two places: that preference and the files the server wrote under its store folder.
 */
package com.app.android.homepad.pro.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.externalinterface.utils.UtilsFiles;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.services.UserAuthenticationService;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.HomepadServer;

/** Backing up the databases to the support server: token, upload, and the day's password gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class BackupFragmentTest {

    /**
     * JUnit deletes the folder after each test, so each test's server starts from fresh data and
     * an empty store.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HomepadServer server;
    /**
     * The folder the server writes uploads into; storedBackups reads from it.
     */
    private File store;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        File dir = tmp.newFolder("data");
        // The server works on a per-test copy of the stub data, read relative to the test's
        // working directory.
        Files.copy(new File("stubs/server/data.json").toPath(), new File(dir, "data.json").toPath());
        store = tmp.newFolder("store");
        // The server gets port 0, its data folder and its store folder; its url() is what
        // SERVER_URL takes.
        server = new HomepadServer(0, dir, store);
        server.start();
        Constants.SERVER_URL = server.url();
        Constants.setServer();
        // Logging in from "tablet-1" opens the session whose id goes onto the stored user below.
        JSONObject login = new UserAuthenticationService().getPOSTService(new JSONObject().put("company_ref", "ch-demo-01")
                .put("user_name", "demo").put("password", "demo123").put("device_UUID", "tablet-1")).getJSONObject("response");

        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the logged-in user, as the login leaves it
        Global.userID = "101";
        // Global.userID and the "userid" preference both say "101", the same id that appears in
        // storedBackups' path.
        activity.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).edit().putString("userid", "101").commit();
        User user = new User();
        user.setId(1L);
        user.setUser_id("101");
        user.setUname("demo");
        user.setCompany_ref("ch-demo-01");
        user.setSession_id(login.getString("session_id"));
        user.setMac_address("tablet-1");
        // insertOrReplace keeps a single user row with id 1, carrying the live session id, in the
        // "user-db" database.
        DBHelper.getConnectionForUsers(activity, "user-db").newSession().getUserDao().insertOrReplace(user);
        new File(UtilsFiles.Companion.rootDirectory()).mkdirs();
        // automatic time on (a device reads System's auto_time from Global; Robolectric keeps System apart)
        Settings.System.putString(activity.getContentResolver(), Settings.Global.AUTO_TIME, "1");
        // The fragment is added last, after the user, session and auto-time setting are in place;
        // commitNow creates its views at once so the tests can find them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, BackupFragment.Companion.getInstance()).commitNow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The agreement box is clicked before send; theDaysPasswordWithoutTheAgreementSendsNothing
     * shows what send does without it.
     */
    private void send(String password) throws Exception {
        ((EditText) activity.findViewById(R.id.fragment_backup_et_password)).setText(password);
        activity.findViewById(R.id.fragment_backup_ctv_agreement).performClick();
        activity.findViewById(R.id.fragment_backup_bt_send).performClick();
    }

    private void waitForBackup() throws Exception {
        waitFor(() -> backupDate() != null);
    }

    /**
     * Gives up after 500 rounds of 50 ms, about 25 s, without failing, so callers assert on the
     * state themselves; each round runs whatever has been posted to the main looper.
     */
    private void waitFor(BooleanSupplier done) throws Exception {
        // the token and the upload answer come back on the main looper
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Holds the last backup's date, or null if none was stored.
     */
    private String backupDate() {
        return activity.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).getString("SHAREDPREF_BACKUP_DATE", null);
    }

    /**
     * Year times month, integer-divided by the day of month: a product of 6050 on day 4 gives
     * 1512, since the fraction is dropped.
     */
    private static String todaysPassword() {
        Date now = new Date();
        return String.valueOf(Integer.parseInt(new SimpleDateFormat("yyyy").format(now)) * Integer.parseInt(new SimpleDateFormat("MM").format(now))
                / Integer.parseInt(new SimpleDateFormat("dd").format(now)));
    }

    /**
     * File.list() returns null when the folder doesn't exist, which is mapped to an empty array so
     * that no upload counts as zero files.
     */
    private String[] storedBackups() {
        String[] files = new File(store, "backups/ch-demo-01/101/backup").list();
        return files == null ? new String[0] : files;
    }

    @Test
    public void databasesAreBackedUpWithTheDaysPassword() throws Exception {
        send(todaysPassword());
        waitForBackup();
        // The stored date uses the dd-MM-yyyy pattern, for today.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), backupDate());
        assertEquals(1, storedBackups().length);
        // The one stored file is named after the company and the user name.
        assertTrue(storedBackups()[0].startsWith("ch-demo-01-demo-database-"));
    }

    @Test
    public void aBackupAfterTheViewIsRecreatedEndsWithTheSendButtonBack() throws Exception {
        androidx.fragment.app.Fragment backup = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and reattaching destroys and recreates the fragment's view while keeping the
        // same fragment instance.
        activity.getSupportFragmentManager().beginTransaction().detach(backup).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(backup).commitNow();
        send(todaysPassword());
        waitForBackup();
        // One more idle runs UI work posted after the date was stored, so the button check sees
        // the finished state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, storedBackups().length);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_backup_bt_send).getVisibility());
    }

    @Test
    public void wrongPasswordSendsNothing() throws Exception {
        // "1" never matches: the formula gives at least the year divided by 31, far above 1.
        send("1");
        // no backup starts: the send button stays (it gives way to the progress bar while sending)
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_backup_bt_send).getVisibility());
        // No date is ever stored here, so this wait runs to its full timeout before the checks.
        waitForBackup();
        assertEquals(null, backupDate());
        assertFalse(storedBackups().length > 0);
    }

    @Test
    public void withoutAutomaticTimeOnlyTheDateSettingsOpen() {
        // Automatic time is turned off, then a fresh fragment replaces the old one so the new
        // setting is in place when the fragment is created.
        Settings.System.putString(activity.getContentResolver(), Settings.Global.AUTO_TIME, "0");
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, BackupFragment.Companion.getInstance()).commitNow();
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_backup_bt_send).getVisibility());
        activity.findViewById(R.id.fragment_backup_bt_setting).performClick();
        // The settings button's intent must open the date settings screen.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void anEndedSessionGetsNoTokenAndStoresNoDate() throws Exception {
        // the user logged in on another tablet: the server ended this tablet's session
        new UserAuthenticationService().getPOSTService(new JSONObject().put("company_ref", "ch-demo-01")
                .put("user_name", "demo").put("password", "demo123").put("device_UUID", "tablet-2"));
        send(todaysPassword());
        // The send button coming back marks the end of the failed attempt.
        waitFor(() -> activity.findViewById(R.id.fragment_backup_bt_send).getVisibility() == View.VISIBLE);
        assertEquals("An error occurred, please try latter or verify your connexion.",
                ((TextView) activity.findViewById(R.id.fragment_backup_tv_status)).getText().toString());
        assertNull(backupDate());
        assertEquals(0, storedBackups().length);
    }

    @Test
    public void theDaysPasswordWithoutTheAgreementSendsNothing() throws Exception {
        ((EditText) activity.findViewById(R.id.fragment_backup_et_password)).setText(todaysPassword());
        activity.findViewById(R.id.fragment_backup_bt_send).performClick();
        // Pressing send without the agreement shows a popup holding the agreement text instead of
        // starting a backup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(activity.getString(R.string.backup_fragment_popupagreement),
                ((TextView) popup.getContentView().findViewById(R.id.fragment_popup_basic_text_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_backup_bt_send).getVisibility());
    }
}
