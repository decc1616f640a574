/*
 * Robolectric tests that drive the property-inspection flow through the real views of the started
 * app, then check what reached the database through the DAO session or the PDF the editor hands to
 * its reader. Each test starts from setUp, which redirects the maps base URL, registers the
 * Picasso provider, starts the app in a fresh temporary folder and takes the DAO session from its
 * tabs activity. Most tests then go through the user-step helpers below. openBlankForm opens the
 * basic-information form, fillForm completes it, and the start button leads to the split-view
 * editor. In the editor, group and child tap sections of its left expandable list, and each tap
 * away from a section is what makes that section's rows appear in the database. Static fields such
 * as Constants.MAPS_URL and Global.photos are shared across tests and are set again by whichever
 * test depends on them.
 */
package com.app.android.homepad.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.app.android.homepad.pro.StartedApp.popup;
import static com.app.android.homepad.pro.StartedApp.takePhoto;
import static com.app.android.homepad.pro.StartedApp.turn;
import static com.app.android.homepad.pro.StartedApp.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.datamodel.RoomSectionItem;
import com.app.android.homepad.pro.helper.Constants;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Property inspections from the Reports tab's "+ new document" through the PI editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PropertyInspectionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The running application. Every view lookup goes through its tabs activity, and its server is
     * stopped in tearDown.
     */
    private StartedApp app;
    /**
     * Read after each UI step to see what was persisted. greenDAO sessions cache entities, which
     * is why one test clears it before reloading.
     */
    private DaoSession db;

    @Before
    public void setUp() throws Exception {
        // The Google geocode and static-map services can't be had here: point them at nothing.
        Constants.MAPS_URL = "http://127.0.0.1:1/";
        // The platform creates the manifest's providers at start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Runs after the URL is redirected and the provider is registered, so the app starts with
        // both in place.
        app = StartedApp.start(tmp.newFolder());
        // Needs the tabs activity, so it can only follow start.
        db = InspectionDao.getDaoSession(app.tabs);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the server started with the app is stopped
        // after every test.
        app.server.stop();
    }

    @Test
    public void coverPagePickedOnDeviceAndChosenDateAreStored() throws Exception {
        // Cover date, cover picture, then the stored report and the first page of its PDF: the
        // chosen date and the picture must survive every step.
        View form = openBlankForm();
        // The report date: next year, 15 June at 10:30.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        form.findViewById(R.id.calender_btn).performClick();
        StartedApp.idle(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.findViewById(R.id.date_picker)).updateDate(year, 5, 15);
        android.widget.TimePicker time = picker.findViewById(R.id.time_picker);
        time.setHour(10);
        time.setMinute(30);
        // Confirms the picker. The form's ref field then shows the pattern yyyy-MM-dd HH:mm, for
        // example Y-06-15 10:30 when the year is Y.
        StartedApp.confirm();
        assertEquals(year + "-06-15 10:30", ((TextView) form.findViewById(R.id.ref)).getText().toString());

        // The cover page, a picture chosen in the system's document picker.
        form.findViewById(R.id.object_coverpage).performClick();
        StartedApp.click(popup().getContentView(), "Choose cover page from library");
        // The shadow records the intent the app started for a result. Its action shows the system
        // document picker was asked for, not the camera.
        ShadowActivity.IntentForResult pick = shadowOf(app.tabs).getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        java.io.File png = tmp.newFile("cover.png");
        // A real 600×400 PNG is written so that the app has a decodable picture to copy and scale.
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric does not run the picker, so its answer is fed back by hand: RESULT_OK with
        // the file's Uri as data, as a picker would return it.
        shadowOf(app.tabs).receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().setData(Uri.fromFile(png)));
        StartedApp.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_image).performClick();
        StartedApp.idle(1500);
        // The cover button's label changes once a picture is held, which is the only sign on the
        // form that the save succeeded.
        assertEquals("View existing cover page", ((Button) form.findViewById(R.id.object_coverpage)).getText().toString());

        fillForm(form, "8001", "Zurich", "Bahnhofstrasse 1", "hans@example.com");
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);
        // Only one report exists at this point, so the first row is the one just started.
        PI_master report = db.getPI_masterDao().loadAll().get(0);
        assertEquals(year + "-06-15 10:30", report.getDate_of_inspection());
        java.io.File cover = new java.io.File(report.getCover_photo1_path());
        // The stored path differs from the picked file and holds bytes, so the app kept its own
        // copy instead of pointing at the picker's file.
        assertFalse(cover.equals(png));
        assertTrue(cover.length() > 0);

        // The report's PDF opens on the cover page: the picture and the chosen date.
        View split = app.tabs.findViewById(R.id.split_mainView);
        while (shadowOf(app.tabs).getNextStartedActivityForResult() != null) ;
        // The rooms are added from section 2 of the left list. A room is needed before the summary
        // will open at all.
        group(split, 2);
        StartedApp.idle(1500);
        addRoom(split, "Living room");
        ShadowActivity.IntentForResult reader = summary(split);
        try (org.apache.pdfbox.pdmodel.PDDocument doc = org.apache.pdfbox.pdmodel.PDDocument.load(new File(reader.intent.getStringExtra("PDFPath")))) {
            org.apache.pdfbox.text.PDFTextStripper first = new org.apache.pdfbox.text.PDFTextStripper();
            // Limits text extraction to the first page, the cover page.
            first.setEndPage(1);
            // The PDF prints the date as "15 Jun Y" rather than the stored yyyy-MM-dd form.
            assertTrue(first.getText(doc).contains("15 Jun " + year));
            // Takes the first XObject of page one's resources and treats it as the cover image.
            org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject image = (org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject)
                    doc.getPage(0).getResources().getXObject(doc.getPage(0).getResources().getXObjectNames().iterator().next());
            // Compares with the stored copy's height, not the original 400 px, so a scale applied
            // when saving the cover does not break the check.
            assertEquals(android.graphics.BitmapFactory.decodeFile(cover.getPath()).getHeight(), image.getHeight());
        }
    }

    @Test
    public void blankFormCreatesReportAndOpensEditor() throws Exception {
        View form = openBlankForm();
        fillForm(form, "8001", "Zurich", "Bahnhofstrasse 1", "hans@example.com");
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);

        // One object and one report exist here, so index 0 picks the ones just created.
        ObjectsTable object = db.getObjectsTableDao().loadAll().get(0);
        assertEquals("Bahnhofstrasse 1", object.getAddress());
        assertEquals("8001", object.getZipcode());
        // Without the geocoding service the object is kept without coordinates.
        assertTrue(object.getLatitude() == null || object.getLatitude().isEmpty() || object.getLatitude().equals("null"));
        PI_master report = db.getPI_masterDao().loadAll().get(0);
        assertEquals(object.getUuid(), report.getObject_uuid());
        // Two tenant rows, the ones fillForm fills at list positions 1 and 2.
        assertEquals(2, db.getTenantsTableDao().count());
        View split = app.tabs.findViewById(R.id.split_mainView);
        assertTrue(split.isShown());
        // The editor's header shows the city typed in the form, which shows the split view got the
        // new report's object.
        assertEquals("Zurich", ((TextView) split.findViewById(R.id.city_name)).getText().toString());
    }

    @Test
    public void failedStaticMapDownloadStillSavesReportAndTenants() throws Exception {
        // Geocoding answers; the static map is not found.
        com.sun.net.httpserver.HttpServer maps = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        maps.createContext("/", ex -> {
            // Every path ending in geocode/json gets a body with one location whose latitude is
            // 47.37. Every other path, the static map included, gets an empty body.
            byte[] body = "{\"results\":[{\"geometry\":{\"location\":{\"lat\":47.37,\"lng\":8.54}}}]}".getBytes();
            if (!ex.getRequestURI().getPath().endsWith("geocode/json")) body = new byte[0];
            // A length of -1 tells HttpServer no body follows, so the empty case is a bare 404.
            ex.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            ex.getResponseBody().write(body);
            ex.close();
        });
        maps.start();
        Constants.MAPS_URL = "http://127.0.0.1:" + maps.getAddress().getPort() + "/";
        try {
            View form = openBlankForm();
            form.findViewById(R.id.object_coverpage).performClick();
            StartedApp.click(popup().getContentView(), "Take cover page photo");
            takePhoto(app.tabs);
            ShadowDialog.getLatestDialog().findViewById(R.id.save_image).performClick();
            StartedApp.idle(1500);
            fillForm(form, "8001", "Zurich", "Bahnhofstrasse 1", "hans@example.com");
            form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
            StartedApp.idle(3000);
            // The latitude is stored as the text of the JSON number, so 47.37 becomes "47.37". The
            // geocode answer is used even though the map download failed.
            assertEquals("47.37", db.getObjectsTableDao().loadAll().get(0).getLatitude());
            assertEquals(1, db.getPI_masterDao().count());
            assertEquals(2, db.getTenantsTableDao().count());
            assertTrue(app.tabs.findViewById(R.id.split_mainView).isShown());
        } finally {
            // In finally, so the port is freed even when an assertion above fails.
            maps.stop(0);
        }
    }

    @Test
    public void basicInformationRefusesBadInput() throws Exception {
        // Each step fixes or breaks one field and compares the message shown, so the validation
        // rules are told apart by their texts.
        View form = openBlankForm();
        // An empty zip and an address with no dot in its domain. The first message must be the
        // mandatory-field one.
        fillForm(form, "", "Zurich", "Bahnhofstrasse 1", "hans@example");
        String mandatory = startAndRead(form);
        assertNotNull(mandatory);

        type(form.findViewById(R.id.edit_text_zip), "8001");
        // With the zip filled in, the remaining fault is the mail, and its message must differ
        // from the mandatory one.
        String badMail = startAndRead(form);
        assertNotNull(badMail);
        assertFalse(badMail.equals(mandatory));

        ListView tenants = form.findViewById(R.id.basic_info_list);
        // An empty surname in tenant row 1 brings back the mandatory message.
        tenant(tenants, 1, "", "hans@example.com", null);
        assertEquals(mandatory, startAndRead(form));

        // A city of a single space counts as missing, giving the mandatory message again. The
        // surname is restored first so that the city is the only fault.
        type(form.findViewById(R.id.edit_text_city), " ");
        tenant(tenants, 1, "Muster", "hans@example.com", null);
        assertEquals(mandatory, startAndRead(form));
        // None of the refused starts created a report.
        assertEquals(0, db.getPI_masterDao().count());

        // A present tenant without an e-mail is only asked about: going on starts the report.
        type(form.findViewById(R.id.edit_text_city), "Zurich");
        tenant(tenants, 1, "Muster", "", null);
        assertNotNull(startAndRead(form));
        // The question may offer "Yes" or "OK". answer reports whether it found the button, so at
        // least one must be there.
        assertTrue(StartedApp.answer("Yes") || StartedApp.answer("OK"));
        StartedApp.idle(3000);
        assertEquals(1, db.getPI_masterDao().count());
    }

    @Test
    public void resetReportsTodayAtTheCurrentTime() throws Exception {
        View form = openBlankForm();
        java.text.SimpleDateFormat minute = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        form.findViewById(R.id.calender_btn).performClick();
        StartedApp.idle(300);
        // Taken just before the reset and again after it, because the minute may roll over in
        // between. Either value is accepted.
        String before = minute.format(java.util.Calendar.getInstance().getTime());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_reset).performClick();
        String shown = ((TextView) form.findViewById(R.id.ref)).getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(minute.format(java.util.Calendar.getInstance().getTime())));
    }

    @Test
    public void tenantEntryDatePickedFromItsDateTextIsStored() throws Exception {
        View form = openBlankForm();
        fillForm(form, "8001", "Zurich", "Bahnhofstrasse 1", "hans@example.com");
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        ListView tenants = form.findViewById(R.id.basic_info_list);
        // ListView only holds views for visible rows, so the row is scrolled into view before its
        // child index is computed.
        tenants.setSelection(1);
        StartedApp.idle(200);
        // Child index = list position minus the first visible position. button1 is the tenant
        // row's date text that opens the picker.
        tenants.getChildAt(1 - tenants.getFirstVisiblePosition()).findViewById(R.id.button1).performClick();
        StartedApp.idle(300);
        ((android.widget.DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.date_picker)).updateDate(year, 5, 15);
        StartedApp.confirm();
        StartedApp.idle(300);
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);
        String entered = null;
        for (com.app.android.homepad.pro.dao.TenantsTable t : db.getTenantsTableDao().loadAll()) {
            if ("Muster".equals(t.getLast_name())) entered = t.getDate_entered();
        }
        // The tenant's entry date is stored without zero padding, as "Y-6-15" for year Y, unlike
        // the report date.
        assertEquals(year + "-6-15", entered);
    }

    @Test
    public void dateDialogsShownAgainAfterRecreationDoNotCrash() throws Exception {
        // Each date dialog is shown again the way the system does it, from its class name alone,
        // with no target set. It is then confirmed, and the form's date must stay as it was and
        // nothing may throw.
        View form = openBlankForm();
        String date = ((TextView) form.findViewById(R.id.ref)).getText().toString();
        // A turned tablet or a restored process builds a shown dialog again from its class name.
        androidx.fragment.app.FragmentManager fm = app.tabs.getSupportFragmentManager();
        for (Class<?> c : new Class<?>[]{com.app.android.homepad.pro.pickers.DateTimeDialogFragment.class, com.app.android.homepad.pro.pickers.DatePickerFragment.class}) {
            ((androidx.fragment.app.DialogFragment) fm.getFragmentFactory().instantiate(c.getClassLoader(), c.getName())).show(fm, c.getName());
            StartedApp.idle(300);
            android.widget.TimePicker time = ShadowDialog.getLatestDialog().findViewById(R.id.time_picker);
            // Only the date-time dialog has a time picker. The hour is moved by one, modulo 24 so
            // 23 wraps to 0, to make a real change before confirming.
            if (time != null) time.setHour((time.getHour() + 1) % 24);
            StartedApp.confirm();
        }
        assertEquals(date, ((TextView) form.findViewById(R.id.ref)).getText().toString());
    }

    @Test
    public void startIgnoresRepeatedTapsForThreeSeconds() throws Exception {
        // The empty form makes the first tap show an alert. The count after it is the baseline.
        View form = openBlankForm();
        Button start = form.findViewById(R.id.basic_info_start_inspection_btn);
        start.performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        StartedApp.answer("OK");
        StartedApp.idle(1000);
        // At 1000 ms the tap falls inside the 3 s window and must show nothing new.
        start.performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        StartedApp.idle(2500);
        // At 1000 + 2500 = 3500 ms the window has passed, so exactly one more dialog appears.
        start.performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void keyWithDefectChargedToTenantIsSaved() throws Exception {
        // Adds a door key with a photo and a "Missing" remark charged to the first charge entry,
        // then leaves the keys section so the rows are written.
        View split = newReport();
        split.findViewById(R.id.button).performClick();
        StartedApp.click(popup().getContentView(), "Door key");
        StartedApp.idle(1000);
        ListView keys = split.findViewById(R.id.keylist);
        keys.getChildAt(0).findViewById(R.id.key_image).performClick();
        StartedApp.idle(300);
        // takePhoto answers the camera request and returns the path of the picture file, used
        // below to bound the stored size.
        String photo = takePhoto(app.tabs);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_image).performClick();
        StartedApp.idle(1500);
        keys.getChildAt(0).findViewById(R.id.comment).performClick();
        StartedApp.click(popup().getContentView(), "Missing");
        StartedApp.idle(1000);
        type(split.findViewById(R.id.comments), "Key bent");
        split.findViewById(R.id.incharge_outgoing).performClick();
        // The first entry of the charge list is chosen. The assertions below expect its type to
        // contain "tcl-0" and its charge to be 0.
        ListView charges = popup().getContentView().findViewById(R.id.list_charges);
        charges.performItemClick(charges.getChildAt(0), 0, 0);
        split.findViewById(R.id.button2).performClick();
        StartedApp.idle(1000);
        // Tapping section 1 leaves the keys, after which the key, its defect and the charge are in
        // the database.
        group(split, 1);
        StartedApp.idle(1500);

        com.app.android.homepad.pro.dao.PI_keys key = db.getPI_keysDao().loadAll().get(0);
        // The key's handover id is the report's id, so the key belongs to the report just started.
        assertEquals(db.getPI_masterDao().loadAll().get(0).getId().intValue(), (int) key.getHandover_id());
        // The key's stored size counts its photo, sent as Base64 (4 characters for every 3 bytes).
        assertTrue(Integer.parseInt(key.getRaw_data_size()) > new File(photo).length() * 4 / 3);
        PI_key_defects defect = db.getPI_key_defectsDao().loadAll().get(0);
        assertEquals(key.getId().longValue(), defect.getKey_id().longValue());
        assertEquals("Key bent", defect.getDescription());
        assertEquals(0, (int) defect.getCharge());
        assertTrue(defect.getCharge_type().contains("tcl-0"));
        // The charge badge counts one charged remark.
        assertEquals("1", ((TextView) split.findViewById(R.id.charge_count)).getText().toString());
    }

    @Test
    public void meterReadingIsSaved() throws Exception {
        View split = newReport();
        group(split, 1);
        StartedApp.idle(1500);
        // Adds an electricity meter in section 1, types its number and reading, and then leaves
        // for section 2, which saves the meter.
        split.findViewById(R.id.add_counter_btn).performClick();
        StartedApp.click(popup().getContentView(), "Electricity");
        StartedApp.idle(1500);
        ListView meters = split.findViewById(R.id.counterlist);
        type(meters.getChildAt(0).findViewById(R.id.n_counter), "CH-778");
        type(meters.getChildAt(0).findViewById(R.id.reading), "12345");
        group(split, 2);
        StartedApp.idle(1500);

        com.app.android.homepad.pro.dao.PI_meters meter = db.getPI_metersDao().loadAll().get(0);
        assertEquals("12345", meter.getReading());
        assertEquals("CH-778", meter.getAccount_number());
        // The unit is not typed. It comes from the meter type chosen, with electricity giving kWh.
        assertEquals("kWh", meter.getUnits());
    }

    @Test
    public void roomsAreAddedDuplicatedAndDeleted() throws Exception {
        View split = newReport();
        group(split, 2);
        StartedApp.idle(1500);
        addRoom(split, "Living room");
        addRoom(split, "Kitchen");
        // The element count before duplicating, so the check below shows the copy brought elements
        // of its own.
        long elements = db.getRoomElementsDao().count();
        split.findViewById(R.id.duplicate_btn).performClick();
        StartedApp.idle(300);
        // The duplicate dialog is the latest alert. It takes the new room's name.
        AlertDialog duplicate = ShadowAlertDialog.getLatestAlertDialog();
        type(duplicate.findViewById(R.id.edit_room_name), "Kitchen 2");
        duplicate.findViewById(R.id.btn_done).performClick();
        StartedApp.idle(2500);
        List<com.app.android.homepad.pro.dao.Rooms> rooms = db.getRoomsDao().loadAll();
        assertEquals(3, db.getReportRoomMapsDao().count());
        // The third room row is the copy: it has the typed name and the same ref_code as the
        // duplicated kitchen in row 1.
        assertEquals("Kitchen 2", rooms.get(2).getName());
        assertEquals(rooms.get(1).getRef_code(), rooms.get(2).getRef_code());
        assertTrue(db.getRoomElementsDao().count() > elements);

        ((android.widget.CheckBox) split.findViewById(R.id.checkBox_sign)).performClick();
        StartedApp.idle(300);
        // Child 0 of section 2 is the first room, the living room.
        childView(split, 2, 0).findViewById(R.id.imageButton).performClick();
        StartedApp.idle(1500);
        StartedApp.confirm();
        StartedApp.idle(2500);
        // Both the report-room link and the room itself are gone, leaving the kitchen and its
        // copy.
        assertEquals(2, db.getReportRoomMapsDao().count());
        assertEquals(2, db.getRoomsDao().count());
    }


    @Test
    public void declinedRoomDeletionKeepsRoomAndClosesProgress() throws Exception {
        View split = newReport();
        group(split, 2);
        StartedApp.idle(1500);
        addRoom(split, "Living room");
        ((android.widget.CheckBox) split.findViewById(R.id.checkBox_sign)).performClick();
        StartedApp.idle(300);
        childView(split, 2, 0).findViewById(R.id.imageButton).performClick();
        StartedApp.idle(1500);
        // The negative button declines the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        StartedApp.idle(500);
        // No progress dialog may still be showing after the decline, and the room count below
        // stays at one.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof android.app.ProgressDialog && d.isShowing());
        assertEquals(1, db.getRoomsDao().count());
    }

    @Test
    public void roomElementGetsComplementRemarkCameraPhotoFurnitureAndComment() throws Exception {
        View split = newReport();
        // The walls get the complement "Paint" and the remark "Scratched". The remark then
        // receives a description and a camera photo with its own caption.
        remarkOnLivingRoomWalls(split);
        type(split.findViewById(R.id.comments), "Scratch near the door");
        split.findViewById(R.id.comment_img1).performClick();
        StartedApp.idle(300);
        String photo = takePhoto(app.tabs);
        // After takePhoto the latest dialog is the photo editor, where the caption is typed before
        // saving.
        Dialog editor = ShadowDialog.getLatestDialog();
        type(editor.findViewById(R.id.editText), "left of the door");
        editor.findViewById(R.id.save_image).performClick();
        StartedApp.idle(1500);
        // Saving closes the editor.
        assertFalse(editor.isShowing());
        split.findViewById(R.id.button2).performClick();
        StartedApp.idle(1000);

        split.findViewById(R.id.add_a_furniture_layout).performClick();
        StartedApp.idle(300);
        View furniture = popup().getContentView();
        furniture.findViewById(R.id.add_furniture_btn).performClick();
        StartedApp.idle(300);
        // The first furniture type offered in the list dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        furniture.findViewById(R.id.send).performClick();
        split.findViewById(R.id.add_comment_for_room).performClick();
        View comment = popup().getContentView();
        ((EditText) comment.findViewById(R.id.manager_comments)).setText("Freshly painted");
        comment.findViewById(R.id.room_comment_finish).performClick();
        // Leaving for section 3 saves the room with its remark, complement, furniture and comment.
        group(split, 3);
        StartedApp.idle(1500);

        RoomElementDefects remark = db.getRoomElementDefectsDao().loadAll().get(0);
        assertEquals("Scratch near the door", remark.getDescription());
        // The remark's first image is the exact path takePhoto returned.
        assertEquals(photo, remark.getDefect_image1());
        assertEquals("left of the door", remark.getDefect_image1_comment());
        assertEquals(1, db.getRoomElementComplimentsDao().count());
        assertEquals(1, db.getRoomFurnitureDao().count());
        assertEquals("Freshly painted", db.getPIRoomsDao().loadAll().get(0).getGeneral_comment());
        // The grey badge counts one, the room's single remark.
        assertEquals("1", ((TextView) split.findViewById(R.id.badge_grey_count)).getText().toString());
    }

    @Test
    public void furnitureRowReusedAfterTypedTitleKeepsEachPiecesTitleAndCode() throws Exception {
        // Builds a room with two furniture pieces, "Other" and "Bed", without any UI and drives
        // the adapter directly.
        com.app.android.homepad.pro.dao.PIRooms room = new com.app.android.homepad.pro.dao.PIRooms();
        for (String[] piece : new String[][]{{"rfr-6", "Other"}, {"rfr-1", "Bed"}}) {
            com.app.android.homepad.pro.dao.RoomFurniture furniture = new com.app.android.homepad.pro.dao.RoomFurniture();
            furniture.setType_ref_code(piece[0]);
            furniture.setSectionTitle(piece[1]);
            room.getFurnitureProperty().addRoomFurniture(furniture);
        }
        com.app.android.homepad.pro.adapter.FurnitureItemAdapter adapter = new com.app.android.homepad.pro.adapter.FurnitureItemAdapter(app.tabs, room.getFurnitureProperty().getAllRoomFurniture(), room);
        ViewGroup list = new android.widget.FrameLayout(app.tabs);
        // The "Other" row's view is passed as convertView for position 1, as a ListView does when
        // it recycles a row.
        View row = adapter.getView(1, adapter.getView(0, null, list), list); // the "Other" row's view reused for the bed
        EditText title = row.findViewById(R.id.furniture_item_txt);
        assertEquals("Bed", title.getText().toString());
        // The reused row shows the bed's title and is not editable, although it was built for the
        // "Other" piece.
        assertFalse(title.isEnabled());
        // Binding the row back to position 0 must leave each piece's type code as it was.
        adapter.getView(0, row, list);
        assertEquals("rfr-1", adapter.getItem(1).getType_ref_code());
        assertEquals("rfr-6", adapter.getItem(0).getType_ref_code());
        // After rebinding to position 0, typed text reaches piece 0 only. Piece 1 keeps its title,
        // so the row's listener follows its current position.
        title.setText("Wardrobe");
        assertEquals("Wardrobe", adapter.getItem(0).getSectionTitle());
        assertEquals("Bed", adapter.getItem(1).getSectionTitle());
    }

    @Test
    public void configurationWarningHoldsRoomWithBareComplement() throws Exception {
        View split = newReport();
        // The walls have the complement "Paint" and no remark.
        ListView elements = paintOnLivingRoomWalls(split);

        group(split, 3);
        StartedApp.idle(1500);
        // Leaving the room shows a warning whose title names the walls. Answering "No" keeps the
        // element list on screen.
        assertTrue(showing("Walls"));
        assertTrue(StartedApp.answer("No"));
        StartedApp.idle(500);
        assertTrue(elements.isShown());

        // An element in order with its complement needs no remark.
        elements.getChildAt(0).findViewById(R.id.in_order).performClick();
        group(split, 3);
        StartedApp.idle(1500);
        assertFalse(showing("Walls"));
        assertFalse(elements.isShown());
    }

    @Test
    public void generalCleaningChecksAndCommentsAreSaved() throws Exception {
        View split = newReport();
        group(split, 3);
        StartedApp.idle(1500);
        split.findViewById(R.id.general_cleaning_spinner).performClick();
        // The first text in the popup is taken as the level, so the test does not depend on the
        // labels.
        String level = texts(popup().getContentView()).get(0);
        StartedApp.click(popup().getContentView(), level);
        // Section 3's entries: 0 is cleaning, 1 the diagnostics grid, 2 the comments. Going back
        // to entry 0 saves the comments.
        child(split, 3, 1);
        StartedApp.idle(1500);
        StartedApp.click(split.findViewById(R.id.gridView1), "Asbestos");
        child(split, 3, 2);
        StartedApp.idle(1500);
        type(split.findViewById(R.id.manager_comments), "Handed over clean");
        type(split.findViewById(R.id.tenant_comments), "Agreed");
        child(split, 3, 0);
        StartedApp.idle(1500);
        // A level was stored. One diagnostic row stands for the ticked "Asbestos".
        assertNotNull(db.getPI_flat_cleaning_configurationDao().loadAll().get(0).getFlat_cleaning_level());
        assertEquals(1, db.getPI_flat_diagnosticsDao().count());
        PI_master report = db.getPI_masterDao().loadAll().get(0);
        assertEquals("Handed over clean", report.getRemarks_by_manager());
        assertEquals("Agreed", report.getRemarks_by_tenant());
    }

    @Test
    public void advancedFurnitureInventoryIsLinkedToReport() throws Exception {
        // fillForm answers yes to the advanced furniture inventory, so the report gets a linked
        // furniture-inventory report.
        View split = advancedReportWithRemark();
        PI_master report = db.getPI_masterDao().loadAll().get(0);
        // The flag is 1, and the report-report link goes from the inspection's uuid to the
        // inventory's uuid.
        assertEquals(1, (int) report.getIs_having_detail_FI());
        com.app.android.homepad.pro.dao.Report_report_maps link = db.getReport_report_mapsDao().loadAll().get(0);
        assertEquals(report.getUuid(), link.getParent_report_uuid());
        assertEquals(db.getFI_masterDao().loadAll().get(0).getUuid(), link.getChild_report_uuid());
        split.findViewById(R.id.add_a_furniture_layout).performClick();
        StartedApp.idle(2000);
        // The last child fragment of the first top-level fragment is the inventory's controller,
        // opened by the furniture button.
        List<androidx.fragment.app.Fragment> shown = app.tabs.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        assertTrue(shown.get(shown.size() - 1) instanceof com.app.android.homepad.pro.fragments.FurnitureControllerFragment);

        // Duplicating the room in the inventory takes the PI room's complement and remark along.
        View fi = shown.get(shown.size() - 1).getView();
        fi.findViewById(R.id.split_duplicate).performClick();
        StartedApp.idle(1500);
        AlertDialog duplicate = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.Switch) duplicate.findViewById(R.id.switch_duplicate_property)).setChecked(true);
        ((android.widget.Switch) duplicate.findViewById(R.id.switch_complement)).setChecked(true);
        ((android.widget.Switch) duplicate.findViewById(R.id.switch_remarks_Pi)).setChecked(true);
        type(duplicate.findViewById(R.id.edit_room_name), "Living room 2");
        duplicate.findViewById(R.id.btn_done).performClick();
        StartedApp.idle(2500);
        assertEquals(2, db.getPIRoomsDao().count());
        assertEquals(2, db.getRoomElementComplimentsDao().count());
        assertEquals(2, db.getRoomElementDefectsDao().count());
    }

    @Test
    public void inventoryCopiedFromLinkedOneTakesItsInspectionsRemarks() throws Exception {
        advancedReportWithRemark().findViewById(R.id.split_back).performClick();
        StartedApp.idle(3000);
        // Opens "From an existing one" for furniture inventories. The first listed inventory is
        // picked and copied with its linked inspection and that inspection's remarks.
        Activity existing = fromExisting(R.id.lnr_furniture);
        existing.findViewById(R.id.text_label_fi).performClick();
        StartedApp.idle(500);
        ((ViewGroup) existing.findViewById(R.id.value_fi)).getChildAt(0).findViewById(R.id.lnr_parent).performClick();
        existing.findViewById(R.id.replicate_inspection).performClick();
        StartedApp.idle(1000);
        View options = popup().getContentView();
        ((android.widget.Switch) options.findViewById(R.id.switch_linked)).setChecked(true);
        ((android.widget.Switch) options.findViewById(R.id.switch_linked_remarks)).setChecked(true);
        options.findViewById(R.id.creat_btn).performClick();
        StartedApp.idle(3000);
        assertTrue(existing.isFinishing());
        // The tabs activity is resumed by reflection with the arguments (false, "back"), as when
        // returning from the list. It then shows the copied form.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(app.tabs, "performResume",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false), org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "back"));
        StartedApp.idle(2000);
        View form = com.app.android.homepad.pro.fragments.BaseInfoFragment.getInstance().getView();
        // A new tenant is typed in row 2 before starting, as the copy needs one.
        tenant(form.findViewById(R.id.basic_info_list), 2, "Keller", "lea@example.com", null);
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);
        StartedApp.answer("Yes"); // the leaving tenant has no new address yet
        StartedApp.idle(5000);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the copy has ended
        // Two reports, and the complement and remark doubled: the copy took them from the linked
        // inspection.
        assertEquals(2, db.getPI_masterDao().count());
        assertEquals(2, db.getRoomElementComplimentsDao().count());
        assertEquals(2, db.getRoomElementDefectsDao().count());
    }

    @Test
    public void photoCountRemindersComeAtTheLimits() throws Exception {
        View split = newReport();
        group(split, 2);
        StartedApp.idle(1500);
        addRoom(split, "Living room");
        // The report already holds 80 photos (the count a reopened report carries).
        com.app.android.homepad.pro.helper.Global.photos = 80;
        split.findViewById(R.id.inspection_img1).performClick();
        StartedApp.idle(300);
        // No camera was started, because the reminder dialog came instead.
        assertNull(shadowOf(app.tabs).peekNextStartedActivityForResult());
        Dialog reminder = ShadowDialog.getLatestDialog();
        // After "not remind", takePhoto answers the camera, and the count goes from 80 to 81.
        reminder.findViewById(R.id.btn_not_remind).performClick();
        takePhoto(app.tabs);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_image).performClick();
        StartedApp.idle(1500);
        assertEquals(81, com.app.android.homepad.pro.helper.Global.photos);

        // Not reminded again until 150.
        split.findViewById(R.id.inspection_img2).performClick();
        StartedApp.idle(300);
        takePhoto(app.tabs);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_image).performClick();
        StartedApp.idle(1500);
        // Jumping the count to 150 must show the reminder once more, with the camera again not
        // started.
        com.app.android.homepad.pro.helper.Global.photos = 150;
        split.findViewById(R.id.inspection_img3).performClick();
        StartedApp.idle(300);
        assertNull(shadowOf(app.tabs).peekNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_remind));
    }

    @Test
    public void reportFromExistingObjectCopiesItsData() throws Exception {
        View split = newReport();
        // Goes back to the list, opens "From an existing one" for inspections, and copies the
        // first report of the first object.
        split.findViewById(R.id.split_back).performClick();
        StartedApp.idle(3000);
        Activity existing = fromExisting(R.id.lnr_property);
        existing.findViewById(R.id.text_label).performClick();
        StartedApp.idle(500);
        existing.findViewById(R.id.lnr_parent).performClick();
        existing.findViewById(R.id.replicate_inspection).performClick();
        StartedApp.idle(1000);
        // The ingoing tenant becomes the outgoing one.
        ((android.widget.Switch) popup().getContentView().findViewById(R.id.switch_one)).setChecked(true);
        popup().getContentView().findViewById(R.id.creat_btn).performClick();
        StartedApp.idle(3000);
        assertTrue(existing.isFinishing());
        // Back on the tabs, the Reports tab opens the copied form.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(app.tabs, "performResume",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false), org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "back"));
        StartedApp.idle(2000);
        View form = com.app.android.homepad.pro.fragments.BaseInfoFragment.getInstance().getView();
        assertEquals("Bahnhofstrasse 1", ((EditText) form.findViewById(R.id.edit_text_address)).getText().toString());
        ListView tenants = form.findViewById(R.id.basic_info_list);
        // Row 1 of the tenant list is read straight from the adapter as a TenantsTable.
        com.app.android.homepad.pro.dao.TenantsTable leaving = (com.app.android.homepad.pro.dao.TenantsTable) tenants.getAdapter().getItem(1);
        assertEquals("Muster", leaving.getLast_name());
        assertEquals(0, (int) leaving.getType());
        // A new tenant goes into row 2. They have no new address, so the start asks about it
        // below.
        tenant(tenants, 2, "Keller", "lea@example.com", null);
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);

        // The leaving tenant has no new address yet: asked, and going on.
        assertTrue(showing("address"));
        assertTrue(StartedApp.answer("Yes"));
        StartedApp.idle(3000);
        // The copy reuses the object: still one object, two reports, both pointing to the same
        // object uuid.
        assertEquals(1, db.getObjectsTableDao().count());
        List<PI_master> reports = db.getPI_masterDao().loadAll();
        assertEquals(2, reports.size());
        assertEquals(reports.get(0).getObject_uuid(), reports.get(1).getObject_uuid());
    }

    @Test
    public void reportPickedFromSearchedListIsTheOneCopied() throws Exception {
        newReport().findViewById(R.id.split_back).performClick();
        StartedApp.idle(3000);
        // A second report of the object, whose new tenant is Keller.
        copyFirstListedReport(null, "Keller", "lea@example.com");
        app.tabs.findViewById(R.id.split_mainView).findViewById(R.id.split_back).performClick();
        StartedApp.idle(3000);
        PI_master keller = null;
        // Finds the report whose tenant map holds the second tenant's surname.
        for (PI_master report : db.getPI_masterDao().loadAll()) {
            for (com.app.android.homepad.pro.dao.Report_tenant_maps map : db.getReport_tenant_mapsDao().loadAll()) {
                if (map.getReport_uuid().equals(report.getUuid()) && "Keller".equals(db.getTenantsTableDao().load(map.getTenant_id()).getLast_name())) keller = report;
            }
        }
        assertNotNull(keller);

        // Searched for Keller, the list shows only that report; it is the one picked and copied.
        copyFirstListedReport("Keller", "Weber", "tim@example.com");
        List<PI_master> reports = db.getPI_masterDao().loadAll();
        assertEquals(3, reports.size());
        PI_master copy = reports.get(0);
        // The copy is the row with the highest id, the one created last.
        for (PI_master report : reports) if (report.getId() > copy.getId()) copy = report;
        // The copy's parent is the report found through the search, not the first listed before
        // the search.
        assertEquals((int) (long) keller.getId(), (int) copy.getParent_PI_id());
    }

    /** "From existing": the first report listed (after the search, when given) is copied with a new incoming tenant. */
    private void copyFirstListedReport(String search, String newTenant, String email) throws Exception {
        Activity existing = fromExisting(R.id.lnr_property);
        existing.findViewById(R.id.text_label).performClick();
        StartedApp.idle(500);
        if (search != null) {
            ((android.widget.SearchView) existing.findViewById(R.id.searchView)).setQuery(search, false);
            StartedApp.idle(500);
        }
        existing.findViewById(R.id.lnr_parent).performClick();
        existing.findViewById(R.id.replicate_inspection).performClick();
        StartedApp.idle(1000);
        popup().getContentView().findViewById(R.id.creat_btn).performClick();
        StartedApp.idle(3000);
        // Resumes the tabs with (false, "back") by reflection, after which BaseInfoFragment holds
        // the copied form.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(app.tabs, "performResume",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false), org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "back"));
        StartedApp.idle(2000);
        View form = com.app.android.homepad.pro.fragments.BaseInfoFragment.getInstance().getView();
        tenant(form.findViewById(R.id.basic_info_list), 2, newTenant, email, null);
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);
        StartedApp.answer("Yes");
        StartedApp.idle(3000);
    }

    @Test
    public void objectIsEditedOnItsWheelsAndRefusedWithoutZip() throws Exception {
        View split = newReport();
        split.findViewById(R.id.split_back).performClick();
        StartedApp.idle(3000);
        // Kept to show that turning a wheel below changed the number of rooms.
        String roomsBefore = db.getObjectsTableDao().loadAll().get(0).getNumber_of_rooms();
        // Back from the basic information to the list, leaving it as it is.
        com.app.android.homepad.pro.fragments.BaseInfoFragment.getInstance().getView().findViewById(R.id.basic_info_back).performClick();
        StartedApp.idle(500);
        // "No" leaves the form without saving and goes back to the object list.
        assertTrue(StartedApp.answer("No"));
        StartedApp.idle(3000);
        app.tabs.findViewById(R.id.manage_object).performClick();
        StartedApp.click(popup().getContentView(), "Edit the data");
        Activity edit = StartedApp.follow(app.tabs);
        StartedApp.idle(1000);
        // An empty zip makes the save show an alert, and the edit screen stays open.
        type(edit.findViewById(R.id.edit_text_zip), "");
        edit.findViewById(R.id.save_object).performClick();
        StartedApp.idle(500);
        assertTrue(StartedApp.answer("OK"));
        assertFalse(edit.isFinishing());

        type(edit.findViewById(R.id.edit_text_zip), "8002");
        type(edit.findViewById(R.id.edit_text_address), "Seefeldstrasse 9");
        edit.findViewById(R.id.object_type).performClick();
        StartedApp.idle(300);
        View wheels = popup().getContentView();
        // One step back on the wheel labelled city. The rooms value stored afterwards must differ
        // from the one read before.
        turn(wheels.findViewById(R.id.city), -1);
        wheels.findViewById(R.id.ok_button).performClick();
        edit.findViewById(R.id.save_object).performClick();
        StartedApp.idle(1500);
        assertTrue(edit.isFinishing());
        // On success the edit screen finishes with result code 200.
        assertEquals(200, shadowOf(edit).getResultCode());
        // Robolectric does not deliver the result to the caller, so it is passed to the tabs by
        // hand with the edit screen's own intent.
        shadowOf(app.tabs).receiveResult(edit.getIntent(), 200, shadowOf(edit).getResultIntent());
        StartedApp.idle(1500);
        ListView objects = app.tabs.findViewById(R.id.listview);
        assertEquals("Seefeldstrasse 9", ((TextView) objects.getChildAt(0).findViewById(R.id.object_address)).getText().toString());
        // Clears the greenDAO session's cached entities, so the load below reads the database and
        // not objects held in memory.
        db.clear();
        ObjectsTable object = db.getObjectsTableDao().loadAll().get(0);
        assertEquals("Seefeldstrasse 9", object.getAddress());
        assertEquals("8002", object.getZipcode());
        assertFalse(roomsBefore.equals(object.getNumber_of_rooms()));
    }


    @Test
    public void summaryNeedsRoomThenOpensPdfInReader() throws Exception {
        View split = newReport();
        // sampeltest is the summary button. With no room, it shows the no-room alert and starts no
        // reader.
        split.findViewById(R.id.sampeltest).performClick();
        StartedApp.idle(3000);
        assertEquals(com.app.android.homepad.pro.fragments.SplitViewControllerFragment.no_room_alert,
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertNull(shadowOf(app.tabs).getNextStartedActivityForResult());
        // "OK" takes the editor to the rooms section, where one room is added.
        assertTrue(StartedApp.answer("OK")); // to the rooms
        StartedApp.idle(1500);
        addRoom(split, "Living room");
        ShadowActivity.IntentForResult reader = summary(split);
        assertEquals(300, reader.requestCode);
        // The reader intent names PDFReaderAct and carries the sign mode, the is_here flag and the
        // PDF path.
        assertEquals(com.app.android.homepad.pro.radaee.reader.PDFReaderAct.class.getName(), reader.intent.getComponent().getClassName());
        assertEquals("sign", reader.intent.getStringExtra("PDFSign"));
        assertTrue(reader.intent.getBooleanExtra("is_here", false));
        try (org.apache.pdfbox.pdmodel.PDDocument doc = org.apache.pdfbox.pdmodel.PDDocument.load(new File(reader.intent.getStringExtra("PDFPath")))) {
            String text = new org.apache.pdfbox.text.PDFTextStripper().getText(doc);
            // The text of the whole PDF holds the object's address and the room's name.
            assertTrue(text, text.contains("Bahnhofstrasse 1"));
            assertTrue(text, text.contains("Living room"));
        }
    }

    /** The company's warning table from a key comment (job 30). */
    @Test
    public void keyCommentOpensCompanyWarningTable() throws Exception {
        // The app writes the warning table into the external cache. This loop waits up to 750 ×
        // 200 ms = 150 s for it.
        File table = new File(app.tabs.getExternalCacheDir(), "Tabelle_avertissement_en.pdf");
        for (int i = 0; i < 750 && !table.isFile(); i++) StartedApp.idle(200);
        assertTrue(table.isFile());
        View split = newReport();
        remarkOnMissingDoorKey(split);
        // The table button is shown on the key's remark. Tapping it starts the reader with that
        // file's path.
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
        // Waits for the app to write the table, then a little more, so that the deletions below
        // are not followed by a late write.
        for (int i = 0; i < 750 && !table.isFile(); i++) StartedApp.idle(200);
        StartedApp.idle(500);
        // Deletes the table in all four languages, so no company table is present when the remark
        // opens.
        for (String lang : new String[] {"en", "fr", "nl", "de"}) new File(app.tabs.getExternalCacheDir(), "Tabelle_avertissement_" + lang + ".pdf").delete();
        View split = newReport();
        group(split, 2);
        StartedApp.idle(1500);
        addRoom(split, "Living room");
        ((ListView) split.findViewById(R.id.living_room_lists)).getChildAt(0).findViewById(R.id.comment_button).performClick();
        StartedApp.click(popup().getContentView(), "Scratched");
        StartedApp.idle(1000);
        assertTrue(split.findViewById(R.id.comment_title).isShown());
        // The remark opens, but the table button stays hidden.
        assertFalse(split.findViewById(R.id.amortization_table).isShown());
        byte[] asset = app.tabs.getAssets().open("tabelle_fr.pdf").readAllBytes();
        // amortization.pdf in the external cache matches the bundled tabelle_fr.pdf asset byte for
        // byte.
        assertArrayEquals(asset, java.nio.file.Files.readAllBytes(new File(app.tabs.getExternalCacheDir(), "amortization.pdf").toPath()));
    }

    @Test
    public void roomOpensItsRemarkAfterAnotherRoomPaneIsCreated() throws Exception {
        View split = newReport();
        group(split, 2);
        StartedApp.idle(1500);
        addRoom(split, "Living room");
        // The editor creates a room's pane before it commits it.
        com.app.android.homepad.pro.fragments.container.InspectionDetailContainer.newInstance("", "inspection");
        ((ListView) split.findViewById(R.id.living_room_lists)).getChildAt(0).findViewById(R.id.comment_button).performClick();
        StartedApp.click(popup().getContentView(), "Scratched");
        StartedApp.idle(1000);
        assertTrue(split.findViewById(R.id.comment_title).isShown());
    }

    @Test
    public void remarkBuiltAgainFromSavedStateGoesBackToItsRoom() throws Exception {
        View split = newReport();
        remarkOnLivingRoomWalls(split);
        // Builds the right pane again from its saved state with the remark open.
        rightPaneBuiltAgain();
        // A toast asks to reload, and the remark view is gone.
        assertEquals("An error occured, please reload the report", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(split.findViewById(R.id.comment_title));
    }

    @Test
    public void keyRemarkBuiltAgainFromSavedStateGoesBackToTheKeys() throws Exception {
        View split = newReport();
        remarkOnMissingDoorKey(split);
        rightPaneBuiltAgain();
        // The remark is gone and the key list is shown again. Global.isCommnetWindowopend is reset
        // to false.
        assertNull(split.findViewById(R.id.comment_title));
        assertTrue(split.findViewById(R.id.keylist).isShown());
        assertFalse(com.app.android.homepad.pro.helper.Global.isCommnetWindowopend);
    }

    /**
     * Depth-first, each TextView before its children, and Buttons and EditTexts count because they
     * extend TextView. A TextView is not a ViewGroup, so no text is added twice.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Whether an alert whose title holds {@code text} is on screen. */
    private static boolean showing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getTitle()).contains(text)) return true;
        }
        return false;
    }


    // ---- steps a user takes ----

    /** Taps the editor's summary and waits for the PDF reader it starts. */
    private ShadowActivity.IntentForResult summary(View split) throws Exception {
        // getNextStartedActivityForResult consumes what it returns. The loop polls every 100 ms,
        // up to 750 times (75 s), and returns null if the reader never starts.
        split.findViewById(R.id.sampeltest).performClick();
        ShadowActivity.IntentForResult reader = null;
        for (int i = 0; i < 750 && reader == null; i++) {
            StartedApp.idle(100);
            reader = shadowOf(app.tabs).getNextStartedActivityForResult();
        }
        return reader;
    }

    /** "Add a room" and the room type. */
    private static void addRoom(View split, String room) throws Exception {
        // Each room is added through the popup opened by this button. The 2.5 s wait lets its rows
        // and list be created.
        split.findViewById(R.id.add_a_roomjjjj).performClick();
        StartedApp.click(popup().getContentView(), room);
        StartedApp.idle(2500);
    }

    /**
     * Maps a (section, entry) pair to its flat list position and then to the child view. Only
     * visible rows are children, so an off-screen entry gives null.
     */
    private static View childView(View split, int group, int child) {
        ExpandableListView list = split.findViewById(R.id.lvExp);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    /** The editor's right pane, with the room and any screen over it, built again from its saved state as after a configuration change. */
    private void rightPaneBuiltAgain() throws Exception {
        // The pane may sit in any child manager, so it is searched for recursively. Its own
        // manager is the parent manager of the found fragment.
        androidx.fragment.app.Fragment pane = fragment(app.tabs.getSupportFragmentManager(), com.app.android.homepad.pro.fragments.container.InspectionDetailContainer.class);
        androidx.fragment.app.FragmentManager fm = pane.getParentFragmentManager();
        androidx.fragment.app.Fragment again = fm.getFragmentFactory().instantiate(pane.getClass().getClassLoader(), pane.getClass().getName());
        int holder = pane.getId();
        // The state is saved while the pane is still added, since the manager can only save a
        // fragment it holds.
        again.setInitialSavedState(fm.saveFragmentInstanceState(pane));
        // Removed and re-added in two committed transactions into the same container id, so the
        // old pane is gone before the new one restores its state.
        fm.beginTransaction().remove(pane).commitNow();
        fm.beginTransaction().add(holder, again).commitNow();
        StartedApp.idle(1000);
    }

    /**
     * Depth-first through each fragment's child manager. Returns the first match, or null when
     * none is found.
     */
    private static androidx.fragment.app.Fragment fragment(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            androidx.fragment.app.Fragment hit = type.isInstance(f) ? f : fragment(f.getChildFragmentManager(), type);
            if (hit != null) return hit;
        }
        return null;
    }

    /** "+ new document" → {@code kind} → "From an existing one" → the first local object: its reports. */
    private Activity fromExisting(int kind) throws Exception {
        app.tabs.findViewById(R.id.ins_create_new_document_button).performClick();
        StartedApp.idle(300);
        popup().getContentView().findViewById(kind).performClick();
        StartedApp.idle(300);
        // List item 1 is "From an existing one".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity existing = StartedApp.follow(app.tabs);
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnPause(app.tabs);
        StartedApp.idle(1000);
        ListView objects = existing.findViewById(R.id.list_local);
        // Taps the first local object with its item id, which opens that object's reports.
        objects.performItemClick(objects.getChildAt(0), 0, objects.getItemIdAtPosition(0));
        StartedApp.idle(1000);
        return existing;
    }

    /** A new PI with an advanced furniture inventory; its living room's walls have a complement and a remark. */
    private View advancedReportWithRemark() throws Exception {
        View form = openBlankForm();
        // true answers yes to the advanced furniture inventory. A second popup then asks for a
        // second language and is answered no.
        fillForm(form, "8001", "Zurich", "Bahnhofstrasse 1", "hans@example.com", true);
        // No second language for the furniture inventory.
        popup().getContentView().findViewById(R.id.buttonNo).performClick();
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);
        View split = app.tabs.findViewById(R.id.split_mainView);
        remarkOnLivingRoomWalls(split);
        // button2 is tapped after the remark, as in the other remark flows.
        split.findViewById(R.id.button2).performClick();
        StartedApp.idle(1000);
        return split;
    }

    /** A new PI from the blank form, started: the editor's split view. */
    private View newReport() throws Exception {
        View form = openBlankForm();
        fillForm(form, "8001", "Zurich", "Bahnhofstrasse 1", "hans@example.com");
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(3000);
        // Screens started before the editor (the first-run tutorial) are behind us.
        while (shadowOf(app.tabs).getNextStartedActivityForResult() != null) ;
        return app.tabs.findViewById(R.id.split_mainView);
    }

    /** A living room added; its first element (the walls) gets the complement "Paint". Returns the room's element list. */
    private ListView paintOnLivingRoomWalls(View split) throws Exception {
        group(split, 2);
        StartedApp.idle(1500);
        addRoom(split, "Living room");
        ListView elements = split.findViewById(R.id.living_room_lists);
        // Opens the walls' complement popup, picks "Paint", then dismisses the popup so it does
        // not cover the next taps.
        elements.getChildAt(0).findViewById(R.id.inspection_room_complement).performClick();
        StartedApp.idle(300);
        StartedApp.click(popup().getContentView(), "Paint");
        popup().dismiss();
        return elements;
    }

    /** As {@link #paintOnLivingRoomWalls}, and the walls get the remark "Scratched". */
    /** Adds a door key and opens its "Missing" remark. */
    private void remarkOnMissingDoorKey(View split) throws Exception {
        // The key type popup is opened from the button with id button.
        split.findViewById(R.id.button).performClick();
        StartedApp.click(popup().getContentView(), "Door key");
        StartedApp.idle(1000);
        ((ListView) split.findViewById(R.id.keylist)).getChildAt(0).findViewById(R.id.comment).performClick();
        StartedApp.click(popup().getContentView(), "Missing");
        StartedApp.idle(1000);
    }

    /**
     * The walls of a new living room get the complement "Paint" and then the remark "Scratched",
     * which opens its remark view.
     */
    private void remarkOnLivingRoomWalls(View split) throws Exception {
        ListView elements = paintOnLivingRoomWalls(split);
        elements.getChildAt(0).findViewById(R.id.comment_button).performClick();
        StartedApp.click(popup().getContentView(), "Scratched");
        StartedApp.idle(1000);
    }

    /** Taps a section header of the editor's left list. */
    private static void group(View split, int group) {
        ExpandableListView list = split.findViewById(R.id.lvExp);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
    }

    /** Taps an entry of a section of the editor's left list. */
    private static void child(View split, int group, int child) {
        ExpandableListView list = split.findViewById(R.id.lvExp);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
    }

    /** Taps "Start the inspection" and returns the message it shows (null when none), after the 3 s the button ignores taps. */
    private String startAndRead(View form) throws Exception {
        // A message counts only if the number of shown dialogs grew, so a dialog left over from an
        // earlier tap is ignored.
        int shown = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.basic_info_start_inspection_btn).performClick();
        StartedApp.idle(200);
        String message = null;
        if (ShadowDialog.getShownDialogs().size() > shown) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The message text is used when present, otherwise the title. Some of the app's alerts
            // carry their text only in the title.
            message = String.valueOf(shadowOf(d).getMessage().length() > 0 ? shadowOf(d).getMessage() : shadowOf(d).getTitle());
            // When no "OK" button exists the question is left open and returned at once, so the
            // caller can answer it. Otherwise the 3 s wait keeps the next tap out of the button's
            // lock.
            if (!StartedApp.answer("OK")) return message;
        }
        StartedApp.idle(3000);
        return message;
    }

    @Test
    public void roomItemAddedWithNoHeaderChosenLeavesTheSectionsAlone() {
        RoomSectionItem room = new RoomSectionItem("Kitchen");
        room.addTitleToItem("Sink");
        room.addItemAtPosition();
        room.addItemWithoutUpdate();
        // Once the title and the two adds are done, the list holds 10 entries, and the first is
        // the room name with "-1" appended.
        assertEquals(10, room.getListOfItem().size());
        assertEquals("Kitchen-1", room.getListOfItem().get(0));
        room.updatePosition(0, "Sink");
        room.addItemAtPosition();
        room.updatePosition(0);
        // Positions are updated before and after another add, and the sub-list still holds just
        // the one title.
        assertEquals(java.util.Arrays.asList("Sink"), room.getSubList());
    }

    /** "+ new document" → Property Inspection → "From a blank version": the basic information form. */
    private View openBlankForm() throws Exception {
        app.tabs.findViewById(R.id.ins_create_new_document_button).performClick();
        StartedApp.idle(300);
        popup().getContentView().findViewById(R.id.lnr_property).performClick();
        StartedApp.idle(300);
        // List item 0 is "From a blank version". The form is the view with id basic_info_view.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StartedApp.idle(1500);
        return app.tabs.findViewById(R.id.basic_info_view);
    }

    /** Inspection type, object type on the wheels, address, and both default tenants. */
    private void fillForm(View form, String zip, String city, String address, String mail) throws Exception {
        // Defaults to no advanced furniture inventory.
        fillForm(form, zip, city, address, mail, false);
    }

    private void fillForm(View form, String zip, String city, String address, String mail, boolean advancedFurniture) throws Exception {
        form.findViewById(R.id.btn_inspectionType).performClick();
        StartedApp.click(popup().getContentView(), "Entry inspection");
        form.findViewById(R.id.object_type_basic).performClick();
        StartedApp.idle(300);
        View wheels = popup().getContentView();
        // Wheel steps 1, 2 and 1 set the object type. The confirm then opens the
        // furniture-inventory question answered just below.
        turn(wheels.findViewById(R.id.country), 1);
        turn(wheels.findViewById(R.id.city), 2);
        turn(wheels.findViewById(R.id.floor), 1);
        wheels.findViewById(R.id.ok_button).performClick();
        StartedApp.idle(300);
        // A furnished object offers the advanced furniture inventory.
        popup().getContentView().findViewById(advancedFurniture ? R.id.buttonYes : R.id.buttonNo).performClick();
        StartedApp.idle(300);
        type(form.findViewById(R.id.edit_text_zip), zip);
        type(form.findViewById(R.id.edit_text_city), city);
        type(form.findViewById(R.id.edit_text_address), address);
        ListView tenants = form.findViewById(R.id.basic_info_list);
        // Tenant row 1 gets no address. Row 2 gets one, given as the last argument.
        tenant(tenants, 1, "Muster", mail, null);
        tenant(tenants, 2, "Meier", "eva@example.com", "Seestrasse 5");
    }

    private static void tenant(ListView list, int position, String lastName, String mail, String address) throws Exception {
        // Scrolls the row into view first: the child index is the list position minus the first
        // visible position, and only visible rows are children.
        list.setSelection(position);
        StartedApp.idle(200);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        type(row.findViewById(R.id.edit_text_tenant_lastname), lastName);
        type(row.findViewById(R.id.edit_text_tenant_email), mail);
        // A null address leaves that field as it is.
        if (address != null) type(row.findViewById(R.id.edit_text_tenant_address), address);
    }

}
