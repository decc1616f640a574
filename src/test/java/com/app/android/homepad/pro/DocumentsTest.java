package com.app.android.homepad.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.android.homepad.pro.helper.Constants;
import com.squareup.picasso.PicassoProvider;

import java.io.File;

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
import org.robolectric.shadows.ShadowAlertDialog;

/** The PDFs the PI editor opens from the server: the company's warning table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class DocumentsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StartedApp app;

    @Before
    public void setUp() throws Exception {
        Constants.MAPS_URL = "http://127.0.0.1:1/";
        Robolectric.setupContentProvider(PicassoProvider.class);
        app = StartedApp.start(tmp.newFolder());
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    @Test
    public void keyCommentOpensCompanyWarningTable() throws Exception {
        File table = new File(app.tabs.getExternalCacheDir(), "Tabelle_avertissement_en.pdf");
        for (int i = 0; i < 150 && !table.isFile(); i++) StartedApp.idle(200);
        assertTrue(table.isFile());
        View split = newReport();
        split.findViewById(R.id.button).performClick();
        StartedApp.click(popup().getContentView(), "Door key");
        StartedApp.idle(1000);
        ((ListView) split.findViewById(R.id.keylist)).getChildAt(0).findViewById(R.id.comment).performClick();
        StartedApp.click(popup().getContentView(), "Missing");
        StartedApp.idle(1000);
        View button = split.findViewById(R.id.amortization_table);
        assertTrue(button.isShown());
        button.performClick();
        StartedApp.idle(1000);
        Intent pdf = shadowOf(app.tabs).getNextStartedActivityForResult().intent;
        assertEquals(table.getAbsolutePath(), pdf.getStringExtra("PDFPath"));
    }

    /** Without the company's table a room element's comment offers none; it copies the bundled table, opened only by showPDF's region fallback. */
    @Test
    public void roomCommentWithoutCompanyTableCopiesBundledTableAndHidesButton() throws Exception {
        File table = new File(app.tabs.getExternalCacheDir(), "Tabelle_avertissement_en.pdf");
        for (int i = 0; i < 150 && !table.isFile(); i++) StartedApp.idle(200);
        StartedApp.idle(500);
        for (String lang : new String[] {"en", "fr", "nl", "de"}) new File(app.tabs.getExternalCacheDir(), "Tabelle_avertissement_" + lang + ".pdf").delete();
        View split = newReport();
        android.widget.ExpandableListView sections = split.findViewById(R.id.lvExp);
        int rooms = sections.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(2));
        sections.performItemClick(sections.getChildAt(rooms - sections.getFirstVisiblePosition()), rooms, sections.getItemIdAtPosition(rooms));
        StartedApp.idle(1500);
        split.findViewById(R.id.add_a_roomjjjj).performClick();
        StartedApp.click(popup().getContentView(), "Living room");
        StartedApp.idle(2500);
        ((ListView) split.findViewById(R.id.living_room_lists)).getChildAt(0).findViewById(R.id.comment_button).performClick();
        StartedApp.click(popup().getContentView(), "Scratched");
        StartedApp.idle(1000);
        assertTrue(split.findViewById(R.id.comment_title).isShown());
        assertFalse(split.findViewById(R.id.amortization_table).isShown());
        byte[] asset = app.tabs.getAssets().open("tabelle_fr.pdf").readAllBytes();
        assertArrayEquals(asset, java.nio.file.Files.readAllBytes(new File(app.tabs.getExternalCacheDir(), "amortization.pdf").toPath()));
    }

    /** "+ new document" → PI → blank version, filled and started: the editor's split view. */
    private View newReport() throws Exception {
        app.tabs.findViewById(R.id.ins_create_new_document_button).performClick();
        StartedApp.idle(300);
        popup().getContentView().findViewById(R.id.lnr_property).performClick();
        StartedApp.idle(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StartedApp.idle(1500);
        View form = app.tabs.findViewById(R.id.basic_info_view);
        form.findViewById(R.id.btn_inspectionType).performClick();
        StartedApp.click(popup().getContentView(), "Entry inspection");
        form.findViewById(R.id.object_type_basic).performClick();
        StartedApp.idle(300);
        View wheels = popup().getContentView();
        turn(wheels.findViewById(R.id.country), 1);
        turn(wheels.findViewById(R.id.city), 2);
        turn(wheels.findViewById(R.id.floor), 1);
        wheels.findViewById(R.id.ok_button).performClick();
        StartedApp.idle(300);
        popup().getContentView().findViewById(R.id.buttonNo).performClick();
        StartedApp.idle(300);
        type(form.findViewById(R.id.edit_text_zip), "8001");
        type(form.findViewById(R.id.edit_text_city), "Zurich");
        type(form.findViewById(R.id.edit_text_address), "Bahnhofstrasse 1");
        ListView tenants = form.findViewById(R.id.basic_info_list);
        for (int p = 1; p <= 2; p++) {
            tenants.setSelection(p);
            StartedApp.idle(200);
            View row = tenants.getChildAt(p - tenants.getFirstVisiblePosition());
            type(row.findViewById(R.id.edit_text_tenant_lastname), p == 1 ? "Muster" : "Meier");
            type(row.findViewById(R.id.edit_text_tenant_email), p == 1 ? "hans@example.com" : "eva@example.com");
            if (p == 2) type(row.findViewById(R.id.edit_text_tenant_address), "Seestrasse 5");
        }
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);
        while (shadowOf(app.tabs).getNextStartedActivityForResult() != null) ;
        return app.tabs.findViewById(R.id.split_mainView);
    }

    private static void type(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
        field.clearFocus();
    }

    private static void turn(View wheel, int rows) {
        int h = Math.max(1, wheel.getHeight() / 5);
        float y = wheel.getHeight() / 2f + rows * h;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
