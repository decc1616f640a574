/*
 * Runs the furniture inventory flow through the started app's TabActivity, with StartedApp and
 * StoredReports doing the setup, the typing and the idling. Each test begins with startInventory,
 * which stores a PI for an object, opens a blank inventory and fills its form, and most then add a
 * chair with addChair. Sections are saved by pressing split_menu, and StartedApp.idle gives the
 * background work time to finish. Results are checked in the stored DAO rows, in the text PDFBox
 * extracts from the PDF that pdf() waits for, or in the reader's conclusion and its offered
 * charges. row and child are package-level helpers that reach list rows and menu entries.
 */
package com.app.android.homepad.pro.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.app.android.homepad.pro.StartedApp.popup;
import static com.app.android.homepad.pro.StartedApp.takePhoto;
import static com.app.android.homepad.pro.StartedApp.turn;
import static com.app.android.homepad.pro.StartedApp.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.StartedApp;
import com.app.android.homepad.pro.StoredReports;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.model.CreditManagmentModel;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;
import com.app.android.homepad.pro.radaee.reader.PDFReaderActTest;
import com.squareup.picasso.PicassoProvider;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** A furniture inventory from the Reports tab's "+ new document" through its editor, its PDF and its conclusion. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class FurnitureControllerFragmentTest {
    /**
     * StartedApp.start works under this test's own folder.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The running app; its server and tabs fields are used throughout.
     */
    StartedApp app;

    @Before public void up() throws Exception {
        // The Google geocode and static-map services can't be had here: point them at nothing.
        Constants.MAPS_URL = "http://127.0.0.1:1/";
        // Picasso gets its context from PicassoProvider, so the provider is set up before any
        // screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        app = StartedApp.start(tmp.newFolder());
        StoredReports.reportsTab(app);
    }

    @After public void down() {
        // Stopped after each test so the next test's app starts its own server.
        app.server.stop();
        Global.SECOND_LANGUAGE_CODE = -1; // a process-wide choice: the next test's process starts without it
    }

    @Test
    public void blankInventoryBecomesItsPdfAndConcludingCostsOneCredit() throws Exception {
        View fi = startInventory(null);
        View chair = addChair(fi);
        // Marks the chair's state with in_order; the typed text is printed as "Chair - Oak, 4
        // legs".
        chair.findViewById(R.id.in_order).performClick();
        type(chair.findViewById(R.id.fi_obj_edit_), "Oak, 4 legs");
        fi.findViewById(R.id.split_menu).performClick();
        StartedApp.idle(1500);
        child(fi, 1, 1); // general comments
        StartedApp.idle(1500);
        type(fi.findViewById(R.id.manager_comments), "Keys handed over at noon");
        StartedApp.idle(1200);
        fi.findViewById(R.id.split_menu).performClick(); // leaving the section saves it
        StartedApp.idle(1200);
        // The PDF must hold what was entered across the form and the editor: address, room, item
        // with its description, the incoming tenant's last name and the general comment.
        File pdf = pdf(fi);
        try (PDDocument doc = PDDocument.load(pdf)) {
            String text = new PDFTextStripper().getText(doc);
            for (String entered : new String[]{"Bahnhofstrasse 1", "Living room", "Chair - Oak, 4 legs", "Muster", "Keys handed over at noon"})
                assertTrue(text, text.contains(entered));
        }

        CreditManagmentModel credits = new CreditManagmentModel(app.tabs, null, null);
        // The account gets 1.5 credits before concluding.
        credits.addCreditsToAccount(new JSONObject("{\"response\":{\"credit_details\":[{\"cuid\":\"C-FI\",\"credit_value\":\"1.5\",\"date_of_creation\":\"2024-01-01\"}]}}"));
        PDFReaderAct reader = PDFReaderActTest.open(pdf);
        // Every box listed in Global.signOPT is signed before the conclusion is confirmed.
        for (int box = 0; box < Global.signOPT.size(); box++) PDFReaderActTest.sign(reader, box, false);
        PDFReaderActTest.conclude(reader, DialogInterface.BUTTON_POSITIVE);

        // A single inventory exists, so get(0) is this report, and concluding it marks it signed.
        DaoSession db = StoredReports.db(app.tabs);
        FI_master report = db.getFI_masterDao().loadAll().get(0);
        assertTrue(report.getSignature_status());
        // 1.5 credits less one for the conclusion leaves 0.5.
        assertEquals(0.5f, credits.getCreditList(), 0f);
    }

    @Test
    public void secondLanguageAndItemPhotoReachEditorAndPdf() throws Exception {
        View fi = startInventory("French");
        DaoSession db = StoredReports.db(app.tabs);
        // Choosing French stores the secondary language as "2" on the report.
        assertEquals("2", db.getFI_masterDao().loadAll().get(0).getSecondary_language());
        View chair = addChair(fi);
        // The chair's header shows its French name in brackets.
        assertEquals("(Chaise)", ((TextView) chair.findViewById(R.id.header_second)).getText().toString());
        chair.findViewById(R.id.in_order).performClick();
        chair.findViewById(R.id.fi_obj_image).performClick();
        // Tapping the item's image starts the camera; takePhoto answers it and returns the photo's
        // path, and the latest dialog is the photo editor.
        String photo = takePhoto(app.tabs);
        Dialog editor = ShadowDialog.getLatestDialog();
        type(editor.findViewById(R.id.editText), "scratched seat");
        editor.findViewById(R.id.save_image).performClick();
        StartedApp.idle(1000);
        fi.findViewById(R.id.textView_add_category).performClick(); // a new item, named in both languages
        type(fi.findViewById(R.id.furniture_name), "Lamp");
        type(fi.findViewById(R.id.furniture_name_second), "Lampe");
        fi.findViewById(R.id.furniture_add).performClick();
        StartedApp.idle(1000);
        // The new item's position in the selected list isn't known, so every row is checked and
        // the one named "Lamp" is marked.
        ListView selected = fi.findViewById(R.id.search_listview);
        for (int i = 0; i < selected.getCount(); i++)
            if (selected.getItemAtPosition(i) instanceof FI_items && ((FI_items) selected.getItemAtPosition(i)).getItemName().startsWith("Lamp"))
                row(selected, i).findViewById(R.id.in_order).performClick();
        fi.findViewById(R.id.split_menu).performClick(); // leaving the section saves it
        StartedApp.idle(1500);
        child(fi, 1, 0); // cleaning
        StartedApp.idle(1500);
        type(row(fi.findViewById(R.id.listViewCleaning), 0).findViewById(R.id.editTextGeneralCleaning1), "Windows cleaned");
        fi.findViewById(R.id.split_menu).performClick();
        StartedApp.idle(1200);

        // The stored item holds the photo path takePhoto returned and the comment from the photo
        // editor.
        FI_items item = db.getFI_itemsDao().loadAll().get(0);
        assertEquals(photo, item.getImage_path());
        assertEquals("scratched seat", item.getImage_comment());
        try (PDDocument doc = PDDocument.load(pdf(fi))) {
            String text = new PDFTextStripper().getText(doc);
            // In the PDF the photo appears as a reference after the item name, and the new item as
            // its name with the second-language name in brackets.
            for (String printed : new String[]{"Chair(Photo 1)", "Lamp(Lampe)", "scratched seat", "Windows cleaned"})
                assertTrue(text, text.contains(printed));
        }
    }

    @Test
    public void newItemNamedWithApostropheKeepsItsName() throws Exception {
        View fi = startInventory(null);
        addChair(fi).findViewById(R.id.in_order).performClick();
        fi.findViewById(R.id.textView_add_category).performClick();
        type(fi.findViewById(R.id.furniture_name), "Child's bed");
        fi.findViewById(R.id.furniture_add).performClick();
        StartedApp.idle(1000);
        ListView selected = fi.findViewById(R.id.search_listview);
        // The added item is taken to be the last row; its name must keep the apostrophe.
        int bed = selected.getCount() - 1;
        assertEquals("Child's bed", ((FI_items) selected.getItemAtPosition(bed)).getItemName());
        row(selected, bed).findViewById(R.id.in_order).performClick();
        fi.findViewById(R.id.split_menu).performClick(); // leaving the section saves it
        StartedApp.idle(1500);
        java.util.List<String> codes = new java.util.ArrayList<>();
        // The item added by hand must also be stored with its name, apostrophe included, as its
        // ref code.
        for (FI_items item : StoredReports.db(app.tabs).getFI_itemsDao().loadAll()) codes.add(item.getRef_code());
        assertTrue(codes.toString(), codes.contains("Child's bed"));
    }

    @Test
    public void wrappedCleaningRemarkKeepsItsWordsApartInPdf() throws Exception {
        View fi = startInventory(null);
        addChair(fi).findViewById(R.id.in_order).performClick();
        fi.findViewById(R.id.split_menu).performClick(); // leaving the section saves it
        StartedApp.idle(1500);
        child(fi, 1, 0); // cleaning
        StartedApp.idle(1500);
        // Long enough to wrap over several lines in the PDF.
        String remark = "Windows, frames and blinds cleaned inside and out, oven and fridge defrosted and wiped, bathroom descaled and the cellar swept before the handover";
        type(row(fi.findViewById(R.id.listViewCleaning), 0).findViewById(R.id.editTextGeneralCleaning1), remark);
        fi.findViewById(R.id.split_menu).performClick();
        StartedApp.idle(1200);

        try (PDDocument doc = PDDocument.load(pdf(fi))) {
            // Every run of whitespace becomes one space, so a wrap counts as a space; the remark
            // only matches if wrapping neither glues nor splits words.
            String text = new PDFTextStripper().getText(doc).replaceAll("\\s+", " ");
            assertTrue(text, text.contains(remark));
        }
    }

    @Test
    public void percentChargeAndChargeWithoutAmountPrintOnlyTheirOwnText() throws Exception {
        View fi = startInventory(null);
        addChair(fi).findViewById(R.id.in_order).performClick();
        fi.findViewById(R.id.split_menu).performClick(); // leaving the section saves it
        StartedApp.idle(1500);
        DaoSession db = StoredReports.db(app.tabs);
        // The id of the chair, the only stored item, in the int form setItem_id takes.
        int chair = db.getFI_itemsDao().loadAll().get(0).getId().intValue();
        // Two remarks on the chair: one charge with an amount of 50, one without an amount.
        for (String charge : new String[]{"{\"charge_type\":\"tcl-3\",\"amount\":\"50\",\"tenant_type\":\"0\"}", "{\"charge_type\":\"tcl-1\",\"tenant_type\":\"0\"}"}) {
            FI_Remarks remark = new FI_Remarks();
            remark.setItem_id(chair);
            remark.setRemark("Seat torn");
            remark.setCharge_type(charge); // a charge picked without an amount is stored without one
            db.getFI_RemarksDao().insert(remark);
        }

        try (PDDocument doc = PDDocument.load(pdf(fi))) {
            String text = new PDFTextStripper().getText(doc).replaceAll("\\s+", " ");
            String percent = "50" + SplitViewControllerFragment.paid_by;
            assertTrue(text, text.contains(percent));
            // indexOf equal to lastIndexOf means the amount followed by paid_by appears exactly
            // once, so the charge without an amount doesn't repeat it.
            assertEquals(text, text.indexOf(percent), text.lastIndexOf(percent));
        }
    }

    @Test
    public void secondLanguageItemsSetTheLanguageTheyName() throws Exception {
        // Switzerland offers English, French and German: the list names the two not in use
        String[][] picks = {{"en", "German", "de"}, {"fr", "Allemand", "de"}};
        SharedPreferences prefs = app.tabs.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
        try {
            for (String[] pick : picks) {
                prefs.edit().putString(Constants.SELECTED_LANGUAGE_CODE, pick[0]).commit(); // the interface language
                // The popup is anchored on the new-document button and its callback ignores the
                // value; answering yes shows the language list.
                new SecondLanguageOptionsPopup(app.tabs, value -> { }).showSecondLanguageOptions(app.tabs.findViewById(R.id.ins_create_new_document_button));
                popup().getContentView().findViewById(R.id.buttonYes).performClick();
                StartedApp.click(popup().getContentView(), pick[1]);
                assertEquals(pick[2], Global.getSecond_language());
            }
        } finally {
            // The interface language goes back to "en" even when an assertion fails.
            prefs.edit().putString(Constants.SELECTED_LANGUAGE_CODE, "en").commit();
        }
    }

    @Test
    public void duplicatedRoomIsListedWithItsItems() throws Exception {
        View fi = startInventory(null);
        addChair(fi).findViewById(R.id.in_order).performClick();
        // split_duplicate opens the copy dialog, where the copy's room name is typed.
        fi.findViewById(R.id.split_duplicate).performClick();
        StartedApp.idle(1500);
        Dialog copy = ShadowDialog.getLatestDialog();
        type(copy.findViewById(R.id.edit_room_name), "Guest room");
        ListView selected = fi.findViewById(R.id.search_listview);
        // The copy's background work ends before the screen hears of it, as a slow copy would.
        ShadowPausedAsyncTask.overrideExecutor(work -> {
            Thread worker = new Thread(work);
            worker.start();
            try { worker.join(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        });
        copy.findViewById(R.id.btn_done).performClick();
        // null puts the default executor back for the rest of the test.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // A ListView's count is the adapter count it last heard of, so equality shows the
        // adapter's data hadn't changed before the screen was told.
        assertEquals(selected.getCount(), selected.getAdapter().getCount()); // the list drawn still holds what it was told of
        StartedApp.idle(2000);
        // After the posted result runs, the first room group lists two items and two are stored:
        // the chair and its copy.
        assertEquals(2, ((ExpandableListView) fi.findViewById(R.id.lvExp)).getExpandableListAdapter().getChildrenCount(0));
        assertEquals(2, StoredReports.db(app.tabs).getFI_itemsDao().count());
    }

    @Test
    public void concludedInventoryOffersItsChargeUnderItsOwnRoom() throws Exception {
        View fi = startInventory(null);
        addChair(fi).findViewById(R.id.in_order).performClick();
        fi.findViewById(R.id.split_menu).performClick(); // leaving the section saves it
        StartedApp.idle(1500);
        DaoSession db = StoredReports.db(app.tabs);
        FI_Remarks torn = new FI_Remarks();
        torn.setItem_id(db.getFI_itemsDao().loadAll().get(0).getId().intValue());
        torn.setRemark("Seat torn");
        // A charge with no amount, as in the percent test.
        torn.setCharge(0);
        torn.setCharge_type("{\"charge_type\":\"tcl-1\",\"tenant_type\":\"0\"}");
        db.getFI_RemarksDao().insert(torn);
        // The PI's kitchen, named by hand (its name is its code), is the inventory's too, as linked reports share rooms;
        // its room row is older than the living room's.
        Rooms kitchenRoom = db.getRoomsDao().loadAll().get(0);
        // Naming by hand is modelled by making the room's ref code equal its name.
        kitchenRoom.setRef_code("Kitchen");
        db.getRoomsDao().update(kitchenRoom);
        FI_rooms kitchen = new FI_rooms();
        kitchen.setRooms_room_id(kitchenRoom.getId().intValue());
        // The kitchen row joins the same inspection as the inventory's existing room.
        kitchen.setInspection_id(db.getFI_roomsDao().loadAll().get(0).getInspection_id());
        kitchen.setName("Kitchen");
        db.getFI_roomsDao().insert(kitchen);

        File pdf = pdf(fi);
        // 2 credits are enough for the conclusion.
        new CreditManagmentModel(app.tabs, null, null).addCreditsToAccount(new JSONObject("{\"response\":{\"credit_details\":[{\"cuid\":\"C-FI\",\"credit_value\":\"2\",\"date_of_creation\":\"2024-01-01\"}]}}"));
        TabActivity tabs = PDFReaderActTest.signAndConclude(PDFReaderActTest.open(pdf));
        // Concluding opens a popup offering the report's charges.
        View offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String offered = ((OC_charges) ((ListView) offer.findViewById(R.id.charges_list)).getAdapter().getItem(0)).getCharge_title();
        PDFReaderActTest.createOfferedConvention(tabs, offer);
        String stored = db.getOC_chargesDao().loadAll().get(0).getCharge_title();
        // Both the offered and the stored charge titles start with the chair's room, though the
        // kitchen's room row is older.
        assertTrue(stored, stored.startsWith("Living room/"));
        assertTrue(offered, offered.startsWith("Living room/"));
    }

    /** A blank FI from the Reports tab, its second language ({@code null}: none) and form filled, started: its editor. */
    private View startInventory(String secondLanguage) throws Exception {
        // Storing a PI first gives the object that makes the app ask whether to start blank or
        // from an existing report.
        StoredReports.storePI(app.tabs, "OBJ-FI", "PI-FI", "Rue du Lac 40", "Kitchen"); // an object: blank or existing is asked
        app.tabs.findViewById(R.id.ins_create_new_document_button).performClick();
        StartedApp.idle(300);
        popup().getContentView().findViewById(R.id.lnr_furniture).performClick();
        StartedApp.idle(300);
        // Item 0 of the alert dialog is the blank choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StartedApp.idle(300);
        // The second-language question is answered no, or yes followed by tapping the named
        // language.
        popup().getContentView().findViewById(secondLanguage == null ? R.id.buttonNo : R.id.buttonYes).performClick();
        if (secondLanguage != null) StartedApp.click(popup().getContentView(), secondLanguage);
        StartedApp.idle(1500);
        View form = app.tabs.findViewById(R.id.basic_info_view);
        form.findViewById(R.id.btn_inspectionType).performClick();
        StartedApp.click(popup().getContentView(), "Entry inspection");
        form.findViewById(R.id.object_type_basic).performClick();
        StartedApp.idle(300);
        // Country and city are chosen by turning their wheels 1 and 2 steps.
        turn(popup().getContentView().findViewById(R.id.country), 1);
        turn(popup().getContentView().findViewById(R.id.city), 2);
        popup().getContentView().findViewById(R.id.ok_button).performClick();
        type(form.findViewById(R.id.edit_text_zip), "8001");
        type(form.findViewById(R.id.edit_text_city), "Zurich");
        type(form.findViewById(R.id.edit_text_address), "Bahnhofstrasse 1");
        ListView tenants = form.findViewById(R.id.basic_info_list);
        // Rows 1 and 2 of the form list hold the incoming and the outgoing tenant.
        View incoming = row(tenants, 1), outgoing = row(tenants, 2);
        type(incoming.findViewById(R.id.edit_text_tenant_lastname), "Muster");
        type(incoming.findViewById(R.id.edit_text_tenant_email), "hans@example.com");
        type(outgoing.findViewById(R.id.edit_text_tenant_lastname), "Meier");
        type(outgoing.findViewById(R.id.edit_text_tenant_email), "eva@example.com");
        type(outgoing.findViewById(R.id.edit_text_tenant_address), "Seestrasse 5");
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);
        // Screens started before the editor (the first-run tutorial) are behind us.
        while (shadowOf(app.tabs).getNextStartedActivityForResult() != null) ;
        // The drawer layout is the editor's root view, which the tests search.
        return app.tabs.findViewById(R.id.drwerLayout);
    }

    /** A living room with a "Chair" found by search: its row in the selected items. */
    private static View addChair(View fi) throws Exception {
        fi.findViewById(R.id.addRoom).performClick();
        StartedApp.click(popup().getContentView(), "Living room");
        StartedApp.idle(2000);
        fi.findViewById(R.id.itemsearch).performClick();
        type(fi.findViewById(R.id.textView_search), "Ch");
        ListView found = fi.findViewById(R.id.item_list);
        // The adapter builds row 1 directly, without scrolling the list.
        found.getAdapter().getView(1, null, found).findViewById(R.id.addItem).performClick(); // "Chair" under "Seating"
        StartedApp.idle(1000);
        // Child 1 of the selected list is the row the callers use as the chair.
        return ((ListView) fi.findViewById(R.id.search_listview)).getChildAt(1);
    }

    /** "Create PDF": the file the reader is opened with. */
    private File pdf(View fi) throws Exception {
        fi.findViewById(R.id.sampeltest).performClick();
        Intent shown = null;
        // Up to 100 rounds of 100 ms, skipping intents that name no component.
        for (int i = 0; i < 100 && (shown == null || shown.getComponent() == null); i++) { // past the camera's intent
            StartedApp.idle(100);
            shown = shadowOf(app.tabs).getNextStartedActivity();
        }
        assertEquals(PDFReaderAct.class.getName(), shown.getComponent().getClassName());
        // The reader is started with the PDF's path in the "PDFPath" extra.
        return new File(shown.getStringExtra("PDFPath"));
    }

    /** Scrolls the list to row {@code position} and returns its view. */
    static View row(ListView list, int position) throws InterruptedException {
        list.setSelection(position);
        StartedApp.idle(200);
        // A ListView only has views for visible rows, so the child index is the position less the
        // first visible one, after setSelection has scrolled it into view.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Opens the editor's menu list and taps an entry of one of its sections. */
    static void child(View editor, int group, int child) throws InterruptedException {
        ExpandableListView list = editor.findViewById(R.id.lvExp);
        list.expandGroup(group);
        StartedApp.idle(200);
        // The packed group/child position is turned into a flat list position, which is what
        // performItemClick and getChildAt work with.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
    }
}
