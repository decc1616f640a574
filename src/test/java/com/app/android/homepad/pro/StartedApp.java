package com.app.android.homepad.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.Region_LanguageActivity;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.helper.Constants;

import java.io.File;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.HomepadServer;

/** The app from its launcher to the Reports tab: {@code StartedApp app = StartedApp.start(tmp.newFolder());} (xlarge-land), then app.tabs, app.server (stop it in @After). */
public final class StartedApp {

    public final HomepadServer server;
    public final TabActivity tabs;

    private StartedApp(HomepadServer server, TabActivity tabs) {
        this.server = server;
        this.tabs = tabs;
    }

    /** Server up, splash launched, permissions granted, Switzerland/English chosen, demo logged in, on the Reports tab. */
    public static StartedApp start(File store) throws Exception {
        return loggedIn(startServer(store));
    }

    /** Splash launched, Switzerland/English chosen, demo logged in on {@code server}, on the Reports tab. */
    static StartedApp loggedIn(HomepadServer server) throws Exception {
        Activity region = follow(launch(true));
        Activity login = follow(chooseRegion((Region_LanguageActivity) region, R.id.swiz1, "English"));
        TabActivity tabs = (TabActivity) follow(logIn((IdentificationActivity) login, "ch-demo-01", "demo", "demo123"));
        closeTutorial(tabs);
        fillConfiguration(tabs);
        toReports(tabs);
        return new StartedApp(server, tabs);
    }

    /** The server stand-in on a free port, its data from stubs/server; the app's server-list setting points at it. */
    public static HomepadServer startServer(File store) throws Exception {
        HomepadServer server = new HomepadServer(0, new File("stubs/server"), store);
        server.start();
        Constants.getServerList_URL = server.url() + "api/serverlist";
        Constants.getServerList_URL_france = server.url() + "api/serverlist/france";
        return server;
    }

    /** As start, for a company that buys by token (B2C), set so by its administrator in {@code folder}/data/data.json (the server's data, files linked). */
    public static StartedApp startB2C(File folder) throws Exception {
        File data = new File(folder, "data");
        data.mkdirs();
        java.nio.file.Files.createSymbolicLink(new File(data, "files").toPath(), new File("stubs/server/files").getAbsoluteFile().toPath());
        java.nio.file.Files.write(new File(data, "data.json").toPath(), new String(java.nio.file.Files.readAllBytes(new File("stubs/server/data.json").toPath()), "UTF-8")
                .replace("\"company_ref\": \"ch-demo-01\",", "\"company_ref\": \"ch-demo-01\", \"b2c\": true,").getBytes("UTF-8"));
        HomepadServer server = new HomepadServer(0, data, new File(folder, "store"));
        server.start();
        Constants.getServerList_URL = server.url() + "api/serverlist";
        return loggedIn(server);
    }

    /** Starts the splash as the launcher does and answers its permission request (granted or denied). */
    public static SplashScreenActivity launch(boolean grant) throws Exception {
        freshProcess();
        Intent main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, main).setup().windowFocusChanged(true).get();
        String[] asked = shadowOf(splash).getLastRequestedPermission() == null ? new String[0] : shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        if (asked.length > 0) {
            int[] answers = new int[asked.length];
            java.util.Arrays.fill(answers, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, answers);
        }
        return splash;
    }

    /**
     * A launch starts a new process, but tests share one JVM: static caches still holding an earlier
     * test's Application (its preferences, databases, localization and other singletons) are dropped.
     */
    static void freshProcess() throws Exception {
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        java.nio.file.Path root = java.nio.file.Paths.get(R.class.getResource("R.class").toURI()).getParent();
        java.util.List<java.nio.file.Path> classes;
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root)) {
            classes = files.filter(f -> f.toString().endsWith(".class")).collect(java.util.stream.Collectors.toList());
        }
        for (java.nio.file.Path file : classes) {
            String name = R.class.getPackage().getName() + "." + root.relativize(file).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
            Class<?> c = Class.forName(name, false, R.class.getClassLoader());
            if (unsafe.shouldBeInitialized(c)) continue;
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!java.lang.reflect.Modifier.isStatic(m) || java.lang.reflect.Modifier.isFinal(m) || f.getType().isPrimitive()) continue;
                f.setAccessible(true);
                Object v = f.get(null);
                if (v instanceof android.content.Context || v instanceof android.content.SharedPreferences || v instanceof android.database.sqlite.SQLiteOpenHelper
                        || v instanceof android.database.sqlite.SQLiteDatabase || v instanceof de.greenrobot.dao.AbstractDaoSession
                        || v instanceof de.greenrobot.dao.AbstractDaoMaster || f.getType() == c) {
                    f.set(null, null);
                }
            }
        }
        // the splash reads it back as the default of the "userguid" preference: an earlier test's user would count as logged in
        com.app.android.homepad.pro.helper.Global.userGuid = "";
        // a comment window left open by an earlier test would block the editor's section changes
        com.app.android.homepad.pro.helper.Global.isCommnetWindowopend = false;
    }

    /** Runs the main looper (and lets background tasks finish) until {@code from} starts an activity; returns it, created and resumed. */
    public static Activity follow(Activity from) throws InterruptedException {
        Activity next = await(from, 30000);
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        return next;
    }

    /** As {@link #follow}, but null when nothing is started within {@code millis}. */
    public static Activity await(Activity from, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(from).getNextStartedActivity();
            // the platform's permission screen: answered by launch()
            if (next != null && next.getComponent() != null) {
                return (Activity) Robolectric.buildActivity(classOf(next), next).setup().windowFocusChanged(true).get();
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The first-run tutorial the tabs open: closed with its "Close" button. */
    public static void closeTutorial(TabActivity tabs) throws InterruptedException {
        Activity tutorial = await(tabs, 3000);
        if (tutorial != null) click(tutorial.getWindow().getDecorView(), "Close");
    }

    /** First run: fills the configuration's mandatory fields with the demo user's data and taps "Save the general information". */
    public static void fillConfiguration(TabActivity tabs) throws InterruptedException {
        while (answer("OK")) idle(500);
        View config = page(tabs);
        int[] fields = {R.id.edit_text_lastname, R.id.edit_text_firstname, R.id.edit_text_zip, R.id.edit_text_address, R.id.edit_text_tele_fax, R.id.edit_text_your_email};
        String[] values = {"Favre", "Marc", "1000 Lausanne", "Rue de l'Exemple 1", "+41 21 000 00 00", "marc.favre@demo.example"};
        for (int i = 0; i < fields.length; i++) ((EditText) config.findViewById(fields[i])).setText(values[i]);
        config.findViewById(R.id.btn_save_application_configration).performClick();
        idle(500);
    }

    /** Confirms the save and its notices (first run), then opens the tab bar with "Menu" and taps the Reports tab. */
    public static void toReports(TabActivity tabs) throws InterruptedException {
        if (!tabs.getActionBar().isShowing()) {
            confirm();
            idle(1000);
            while (answer("OK")) idle(500);
            if (!tabs.getActionBar().isShowing()) click(page(tabs), "Menu");
        }
        tabs.getActionBar().getTabAt(0).select();
        idle(2000);
    }

    /** Runs the main looper for a while, letting background tasks finish. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Taps a region, the language in its popup, and "yes" on the confirmation. */
    public static Activity chooseRegion(Region_LanguageActivity screen, int regionButton, String language) {
        screen.findViewById(regionButton).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView(), language);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.yes_confirm_btn).performClick();
        return screen;
    }

    /** Fills the login form, waits for the server choice and taps "Identification". */
    public static Activity logIn(IdentificationActivity screen, String ref, String user, String password) throws InterruptedException {
        idle(1000);
        ((EditText) screen.findViewById(R.id.company_ref_et)).setText(ref);
        ((EditText) screen.findViewById(R.id.username_et)).setText(user);
        ((EditText) screen.findViewById(R.id.password_et)).setText(password);
        screen.findViewById(R.id.identification_btn).performClick();
        return screen;
    }

    /** The view of the tab page on screen. */
    public static View page(TabActivity tabs) {
        androidx.viewpager.widget.ViewPager pager = tabs.findViewById(R.id.pager1);
        return tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem()).getView();
    }

    /** Taps {@code button} on the newest open dialog that shows it; false when none does. */
    public static boolean answer(String button) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View hit = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), button) : null;
            if (hit != null) {
                hit.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /** Taps the positive button of the newest open alert dialog. */
    public static void confirm() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i) instanceof android.app.AlertDialog) {
                ((android.app.AlertDialog) shown.get(i)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog to confirm");
    }

    /** Clicks the first view under {@code root} that shows {@code text}. */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View hit = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
    /** The latest popup window the app showed. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Focuses a field, types, and leaves it, as a user does. */
    public static void type(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
        field.clearFocus();
    }

    /** Taps a wheel {@code rows} rows below its middle band, as a user turns it. */
    public static void turn(View wheel, int rows) {
        float y = wheel.getHeight() / 2f + rows * Math.max(1, wheel.getHeight() / 5);
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Answers the camera intent {@code tabs} started as a camera app does: a picture written to its output, RESULT_OK. Returns its path. */
    public static String takePhoto(Activity tabs) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(tabs).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        android.net.Uri out = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.BLUE);
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(out.getPath())) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(tabs).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle(1000);
        return out.getPath();
    }
}
