/*
 * Drives the app under Robolectric on an extra-large landscape configuration, from launch through
 * region choice, login and tutorial to the Reports tab, and prints each screen's visible texts
 * along the way. The first test starts a local HomepadServer through StartedApp and keeps it in
 * the server field, which the @After hook stops. The second test seeds a reports database, moves
 * it into the shared directory and checks that the next launch imports it and gives its rows
 * UUIDs. print walks the view tree through collect, which gathers visible TextView texts
 * depth-first and skips repeats.
 */
package com.app.android.homepad.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.Region_LanguageActivity;
import com.app.android.homepad.pro.activity.TabActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.HomepadServer;

/** The start: the app from its launcher, on a tablet, against the server stand-in, printing each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class AppStartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set only by a test that starts a server and left null otherwise, so stopServer can tell
     * whether there is anything to stop.
     */
    private HomepadServer server;

    @After
    public void stopServer() {
        // The migration test never starts a server, so the null check keeps teardown from failing
        // there.
        if (server != null) server.stop();
    }

    @Test
    public void startReachesReportList() throws Exception {
        server = StartedApp.startServer(tmp.newFolder("store"));
        System.out.println("server stand-in at " + server.url());
        Activity splash = StartedApp.launch(true);
        print(splash);
        Activity region = StartedApp.follow(splash);
        print(region);
        StartedApp.chooseRegion((Region_LanguageActivity) region, R.id.swiz1, "English");
        print(region);
        Activity login = StartedApp.follow(region);
        StartedApp.idle(1000);
        print(login);
        // a mistyped password: its message, OK closes it, and the corrected one gets in
        StartedApp.logIn((IdentificationActivity) login, "ch-demo-01", "demo", "demo321");
        StartedApp.idle(1000);
        print(login);
        // The password "demo321" is wrong on purpose; the refusal appears as the title of the
        // latest alert dialog, read through its Robolectric shadow.
        assertEquals("Access denied, please contact your administrator! - Error code : 04", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(StartedApp.answer("OK"));
        // The refusal must be gone after OK, so the second attempt on the same login screen is not
        // covered by it.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        StartedApp.logIn((IdentificationActivity) login, "ch-demo-01", "demo", "demo123");
        TabActivity tabs = (TabActivity) StartedApp.follow(login);
        StartedApp.idle(1000);
        print(tabs);
        // Waits up to 3000 ms for the activity that the tabs start on the first run, which the
        // next lines use as the tutorial.
        Activity tutorial = StartedApp.await(tabs, 3000);
        print(tutorial);
        StartedApp.click(tutorial.getWindow().getDecorView(), "Close");
        StartedApp.fillConfiguration(tabs);
        StartedApp.toReports(tabs);
        print(tabs);
        View list = tabs.findViewById(R.id.listview), promo = tabs.findViewById(R.id.promo_layout);
        // Pager page 0 is the Reports tab, as the assertion message says.
        assertEquals("the Reports tab", 0, ((ViewPager) tabs.findViewById(R.id.pager1)).getCurrentItem());
        // the report list, or for a user with no reports yet its promotion in its place
        assertTrue(list.isShown() || promo.isShown());
    }

    @Test
    public void reportsMovedFromTheCommonSpaceGetTheirUuidsAtStart() throws Exception {
        // The application context is used because no activity is running yet while the database is
        // seeded.
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        StartedApp.freshProcess();
        com.app.android.homepad.pro.dao.PI_master pi = StoredReports.storePI(ctx, "OBJ-OLD", "PI-OLD", "Rue du Lac 1", "Kitchen");
        com.app.android.homepad.pro.dao.DaoSession db = StoredReports.db(ctx);
        // The report is marked as having no UUIDs and saved, so the launch below has rows to
        // migrate.
        pi.setIs_having_uuids(false);
        db.getPI_masterDao().update(pi);
        com.app.android.homepad.pro.dao.PI_keys key = new com.app.android.homepad.pro.dao.PI_keys();
        key.setHandover_id(pi.getId().intValue());
        com.app.android.homepad.pro.dao.PI_key_defects defect = new com.app.android.homepad.pro.dao.PI_key_defects();
        // The row id returned by the key insert becomes the defect's key_id, which builds the
        // chain report, key, defect that the migration has to walk.
        defect.setKey_id((int) db.getPI_keysDao().insert(key));
        db.getPI_key_defectsDao().insert(defect);
        // An older version kept its reports' database in the common space.
        db.getDatabase().close();
        com.app.android.homepad.pro.externalinterface.utils.DatabaseDirectoryUtils dirs = com.app.android.homepad.pro.externalinterface.utils.DatabaseDirectoryUtils.INSTANCE;
        java.io.File common = new java.io.File(dirs.getDbSdcardDirectory(), "InspectionsDatabase");
        common.getParentFile().mkdirs();
        // renameTo only returns false when it fails, so asserting it makes a failed setup visible
        // before the launch.
        assertTrue(new java.io.File(dirs.getPrivateDbDirectory(ctx), "InspectionsDatabase").renameTo(common));

        StartedApp.follow(StartedApp.launch(true));
        // The copy in the common space is kept under the "_old" suffix once the app has taken the
        // database over.
        assertTrue(new java.io.File(common.getPath() + "_old").exists());
        // A new session is needed because the earlier database was closed.
        db = StoredReports.db(ctx);
        assertTrue(db.getPI_masterDao().loadAll().get(0).getIs_having_uuids());
        // 36 is the length of a UUID in its text form: 32 hex digits and 4 hyphens.
        assertEquals(36, db.getPI_keysDao().loadAll().get(0).getKey_uuid().length());
        assertEquals(36, db.getPI_key_defectsDao().loadAll().get(0).getKey_defects_uuid().length());
        // The room stored with the report must carry the same UUID in the rooms table and in the
        // row linking it to the report.
        assertEquals(db.getRoomsDao().loadAll().get(0).getRooms_uuid(), db.getPIRoomsDao().loadAll().get(0).getRooms_room_uuid());
    }

    /** The activity, then its visible texts (and an open dialog's), a few lines. */
    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        // For the tabs only the current pager page is read, with a marker giving the tab index and
        // whether the action bar shows.
        if (activity instanceof TabActivity) {
            ViewPager pager = activity.findViewById(R.id.pager1);
            texts.add("[tab " + pager.getCurrentItem() + (activity.getActionBar().isShowing() ? " of the tab bar]" : ", tab bar hidden]"));
            collect(StartedApp.page((TabActivity) activity), texts);
        } else {
            collect(activity.getWindow().getDecorView(), texts);
        }
        // Dialogs live in their own windows outside the activity's decor view, so showing dialogs
        // owned by this activity are collected separately.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) collect(dialog.getWindow().getDecorView(), texts);
        }
        StringBuilder line = new StringBuilder();
        int lines = 0;
        for (String t : texts) {
            // Texts are packed into lines of about 110 characters, separators not counted: with
            // 100 characters on the line and a 15-character text next, 115 > 110, so the 100 are
            // printed and the 15 start a new line.
            if (line.length() + t.length() > 110) {
                // At most four lines are printed in the loop; a fifth overflow breaks, and the
                // line in progress is printed below with " ..." appended.
                if (++lines > 4) break;
                System.out.println("   " + line);
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " | " : "").append(t);
        }
        System.out.println("   " + line + (lines > 4 ? " ..." : ""));
    }

    private static void collect(View v, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so the recursion stops there for
        // both INVISIBLE and GONE.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().replace('\n', ' ').trim();
            // An empty text falls back to its hint in brackets, so an empty field hinted "Name"
            // gives "[Name]".
            if (t.isEmpty()) t = String.valueOf(((TextView) v).getHint() == null ? "" : "[" + ((TextView) v).getHint() + "]");
            // Texts over 60 characters are cut to 57 plus "...": a 75-character text is kept as
            // exactly 60 characters.
            if (!t.isEmpty() && !texts.contains(t)) texts.add(t.length() > 60 ? t.substring(0, 57) + "..." : t);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
