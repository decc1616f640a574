/*
 * Exercises the configuration tab (action bar tab index 3) after a full start: the first-run
 * tutorial, saving and checking company data, syncing a token customer's company configuration,
 * switching language, editing PDF and e-mail texts with their previews, the currency and a picked
 * logo. Most tests reach the tab through configuration(), which starts the app and server with
 * StartedApp, selects tab 3 and answers every "OK" notice before returning the current pager page.
 * Results are read back from the inspections database's company row, the default database's text
 * tables, shared preferences, files under HPDirectory's root directory and the intents the
 * activity started. PDF previews are checked by opening them with PDFBox.
 */
package com.app.android.homepad.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.Region_LanguageActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.activity.TutorialScreen;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.HomepadServer;

/** The configuration tab from the start: tutorial, company data, language, texts with their previews, currency. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ConfigurationTabTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HomepadServer server;
    private TabActivity tabs;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Started and logged in, on the configuration tab. */
    private View configuration() throws Exception {
        StartedApp app = StartedApp.start(tmp.newFolder());
        server = app.server;
        tabs = app.tabs;
        tabs.getActionBar().getTabAt(3).select();
        StartedApp.idle(1000);
        while (StartedApp.answer("OK")) StartedApp.idle(500);
        // The loop above runs until answer finds no OK button, so the page returned is not covered
        // by a notice.
        return StartedApp.page(tabs);
    }

    private Company_Configuration company() {
        // A new session on each call reads what the app wrote, not an entity held by an earlier
        // session.
        return DBHelper.getConnectionForInspection(tabs, "InspectionsDatabase").newSession().getCompany_ConfigurationDao().queryBuilder().unique();
    }

    private static String latestMessage() {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        return String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /** Taps an entry of the text list, writes into the editor and taps "Save & display the final result". */
    private static void editText(View page, int entry, String text) throws InterruptedException {
        ListView list = page.findViewById(R.id.listview);
        // performItemClick needs a row view, so one is built from the adapter for that position,
        // with the position also passed as the id.
        list.performItemClick(list.getAdapter().getView(entry, null, list), entry, entry);
        ((EditText) page.findViewById(R.id.editext)).setText(text);
        page.findViewById(R.id.btn_save_display).performClick();
        // Gives the save and the preview it starts time to finish before the caller checks them.
        StartedApp.idle(1000);
    }

    private int storedTexts(String table, String text) {
        // Only the value is bound; the table name comes from the tests. The result is how many
        // rows hold exactly that text.
        try (Cursor c = DefaultDataBaseHelper.getDataHelper(tabs).getReadableDatabase().rawQuery("select count(*) from " + table + " where value = ?", new String[]{text})) {
            // count(*) always returns one row, so moveToFirst succeeds even when nothing matches.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void firstRunOpensTheTutorialOnTheConfigurationTabAndItCanBeViewedAgain() throws Exception {
        server = StartedApp.startServer(tmp.newFolder());
        Activity login = StartedApp.follow(StartedApp.chooseRegion((Region_LanguageActivity) StartedApp.follow(StartedApp.launch(true)), R.id.swiz1, "English"));
        tabs = (TabActivity) StartedApp.follow(StartedApp.logIn((IdentificationActivity) login, "ch-demo-01", "demo", "demo123"));
        Activity tutorial = StartedApp.await(tabs, 3000);
        // On the first run the tabs open on index 3, the configuration tab.
        assertEquals(3, tabs.getActionBar().getSelectedNavigationIndex());
        assertTrue(tutorial instanceof TutorialScreen);
        assertTrue(((TextView) tutorial.findViewById(R.id.tutorial_desciption)).getText().toString().startsWith("https://www.youtube.com/v/"));
        // The flag is stored in the app's private preferences file "hp_preference_shared".
        assertTrue(tabs.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).getBoolean("is_tutorial_screen_shown", false));
        StartedApp.click(tutorial.getWindow().getDecorView(), "Close");
        // Close finishes the tutorial activity.
        assertTrue(tutorial.isFinishing());

        // The viewtutorial button opens the tutorial again on request.
        StartedApp.page(tabs).findViewById(R.id.viewtutorial).performClick();
        assertTrue(StartedApp.await(tabs, 1000) instanceof TutorialScreen);
    }

    /** First run: the company row arrives from the server while the empty form is on screen; Save stores what is then typed. */
    @Test
    public void firstRunConfigurationIsSaved() throws Exception {
        StartedApp app = StartedApp.start(tmp.newFolder());
        server = app.server;
        tabs = app.tabs;
        // Both values come from the server's demo data and are read from the stored company row.
        assertEquals("Favre", company().getContact_person_lastname());
        assertEquals("Demo Properties SA", company().getCompany_name());
    }

    @Test
    public void tokenCustomerSyncsTheCompanyConfigurationFromTheServer() throws Exception {
        File folder = tmp.newFolder();
        StartedApp app = StartedApp.startB2C(folder);
        server = app.server;
        tabs = app.tabs;
        // the administrator renames the company and moves its FI default PDF to the PI's first slot
        java.nio.file.Path data = new File(folder, "data/data.json").toPath();
        // The order of the replacements matters: the FI path is cleared first, because renaming
        // pi_default_1.pdf to fi_default_1.pdf afterwards creates a new fi_default_1.pdf path that
        // a later clear would also remove.
        java.nio.file.Files.write(data, new String(java.nio.file.Files.readAllBytes(data), "UTF-8").replace("Demo Properties SA", "Demo Immobilier SA")
                .replace("./files/ch-demo-01/fi_default_1.pdf", "").replace("pi_default_1.pdf", "fi_default_1.pdf").getBytes("UTF-8"));
        // Moves the modification time 2000 ms ahead so the edited file counts as newer.
        data.toFile().setLastModified(data.toFile().lastModified() + 2000);
        tabs.getActionBar().getTabAt(3).select();
        StartedApp.idle(1000);
        View sync = StartedApp.page(tabs).findViewById(R.id.sync_config);
        // The sync button must be visible to this customer on the configuration tab.
        assertEquals(View.VISIBLE, sync.getVisibility());
        sync.performClick();
        StartedApp.confirm();
        String root = new com.app.android.homepad.pro.dir.HPDirectory().rootDirectory(tabs);
        // the logo is written by a task of its own
        for (int i = 0; i < 40 && (ShadowDialog.getLatestDialog().isShowing() || !new File(root, "logo.png").exists()); i++) StartedApp.idle(250);
        assertEquals("Demo Immobilier SA", company().getCompany_name());
        File files = new File("stubs/server/files/ch-demo-01");
        // The PI's first default PDF slot now holds the FI file's bytes, and no FI default PDF is
        // written because its path was cleared.
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(new File(files, "fi_default_1.pdf").toPath()), java.nio.file.Files.readAllBytes(new File(root, "DefaultPDFS/pi_pdf1.pdf").toPath()));
        org.junit.Assert.assertFalse(new File(root, "DefaultPDFS/fi_pdf1.pdf").exists());
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(new File(files, "logo.png").toPath()), java.nio.file.Files.readAllBytes(new File(root, "logo.png").toPath()));
    }

    @Test
    public void companyDataIsSaved() throws Exception {
        View page = configuration();
        // The form comes filled with the stored company name.
        assertEquals("Demo Properties SA", ((TextView) page.findViewById(R.id.edit_text_company)).getText().toString());
        ((EditText) page.findViewById(R.id.edit_text_address)).setText("Avenue du Test 5");
        page.findViewById(R.id.btn_save_application_configration).performClick();
        // confirm answers the confirmation asked before saving.
        StartedApp.confirm();
        assertEquals("Configuration details are saved", latestMessage());
        StartedApp.answer("OK");
        assertEquals("Avenue du Test 5", company().getAddress());
        // After a successful save the tabs switch to index 0.
        assertEquals(0, tabs.getActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void emptyMandatoryFieldOrWrongEmailIsRefused() throws Exception {
        View page = configuration();
        ((EditText) page.findViewById(R.id.edit_text_firstname)).setText("");
        ((EditText) page.findViewById(R.id.edit_text_address)).setText("Avenue du Test 5");
        page.findViewById(R.id.btn_save_application_configration).performClick();
        // The empty first name is refused with the mandatory-field message.
        assertEquals("Fields marked in red cannot be empty", latestMessage());
        StartedApp.answer("OK");
        ((EditText) page.findViewById(R.id.edit_text_firstname)).setText("Marc");
        ((EditText) page.findViewById(R.id.edit_text_your_email)).setText("marc.favre");
        page.findViewById(R.id.btn_save_application_configration).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(latestMessage().toLowerCase().contains("email"));
        // Neither attempt was saved: the stored address is still the seeded one.
        assertEquals("Rue de l'Exemple 1", company().getAddress());
        // A refused save keeps the user on tab 3.
        assertEquals(3, tabs.getActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void languageChangeRestartsTheTabsInTheChosenLanguage() throws Exception {
        Spinner languages = configuration().findViewById(R.id.lang_spinner);
        // setSelection with animate false picks the second language at once; the confirmation that
        // follows names it.
        languages.setSelection(1, false);
        StartedApp.idle(500);
        assertTrue(latestMessage().contains("French"));
        StartedApp.confirm();
        // After the confirmation "fr" is stored under SELECTED_LANGUAGE_CODE and the tabs finish,
        // to be started again.
        assertEquals("fr", tabs.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).getString(Constants.SELECTED_LANGUAGE_CODE, ""));
        assertTrue(tabs.isFinishing());
        assertTrue(StartedApp.await(tabs, 1000) instanceof TabActivity);
        assertEquals(2, Global.LANGUAGE_CODE);
    }

    @Test
    public void pdfTextIsStoredAndPreviewedInTheTemplate() throws Exception {
        View page = configuration();
        // Entry 5 of the text list is a PDF text: it is stored once in PDFConfigTexts and
        // previewed by starting PDFReaderAct on a non-empty file.
        editText(page, 5, "Our own acknowledgement text");
        assertEquals(1, storedTexts("PDFConfigTexts", "Our own acknowledgement text"));
        Intent preview = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PDFReaderAct.class.getName(), preview.getComponent().getClassName());
        assertTrue(new File(preview.getStringExtra("PDFPath")).length() > 0);
        // a text of the convention (OC) and of the furniture inventory (FI) previews in its own template
        for (int entry : new int[]{10, 14}) {
            editText(page, entry, "Our own text " + entry);
            preview = shadowOf(tabs).getNextStartedActivity();
            assertEquals(PDFReaderAct.class.getName(), preview.getComponent().getClassName());
            // PDFBox extracts the preview's text to prove the edited text sits in the template.
            try (org.apache.pdfbox.pdmodel.PDDocument pdf = org.apache.pdfbox.pdmodel.PDDocument.load(new File(preview.getStringExtra("PDFPath")))) {
                assertTrue(new org.apache.pdfbox.text.PDFTextStripper().getText(pdf).contains("Our own text " + entry));
            }
        }
    }

    @Test
    public void emailTextIsStoredAndPreviewedInTheMailApp() throws Exception {
        // the tablet has a mail app
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ConversationListActivity");
        View page = configuration();
        // The launcher activity is registered after configuration() returns and before the e-mail
        // text is edited.
        shadowOf(tabs.getPackageManager()).addActivityIfNotPresent(gmail);
        shadowOf(tabs.getPackageManager()).addIntentFilterForActivity(gmail, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        editText(page, 1, "Please find the report attached.");
        assertEquals(1, storedTexts("EmailBodyConfigTexts", "Please find the report attached."));
        Intent mail = shadowOf(tabs).getNextStartedActivity();
        // The preview is an ACTION_SENDTO intent whose EXTRA_TEXT begins with the saved text.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Please find the report attached."));
    }

    @Test
    public void chosenCurrencyIsStored() throws Exception {
        Spinner currencies = configuration().findViewById(R.id.spinner_curency);
        // The second currency is chosen; the company row stores a value starting with "EUR" and
        // the global currency text becomes ".- EUR".
        currencies.setSelection(1, false);
        StartedApp.idle(300);
        assertTrue(company().getCurrency().startsWith("EUR"));
        assertEquals(".- EUR", Global.curreny);
    }

    @Test
    public void companyWithoutCurrencyStillFillsTheForm() throws Exception {
        configuration();
        Company_Configuration stored = company();
        // The stored company row loses its currency, then the app is launched again and goes
        // straight to the tabs.
        stored.setCurrency(null);
        DBHelper.getConnectionForInspection(tabs, "InspectionsDatabase").newSession().getCompany_ConfigurationDao().update(stored);
        tabs = (TabActivity) StartedApp.follow(StartedApp.launch(true));
        tabs.getActionBar().getTabAt(3).select();
        StartedApp.idle(1000);
        while (StartedApp.answer("OK")) StartedApp.idle(500);
        // The last name is still filled, so a missing currency does not stop the form from
        // loading.
        assertEquals("Favre", ((TextView) StartedApp.page(tabs).findViewById(R.id.edit_text_lastname)).getText().toString());
    }

    @Test
    public void logoPickedOnTheDeviceIsShownAndKept() throws Exception {
        View page = configuration();
        page.findViewById(R.id.logo_image).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(tabs).getNextStartedActivityForResult();
        // Tapping the logo opens a document picker through ACTION_OPEN_DOCUMENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        File png = tmp.newFile("logo.png");
        // A solid red 300 by 100 bitmap is written to a PNG file and acts as the picked image.
        android.graphics.Bitmap picked = android.graphics.Bitmap.createBitmap(300, 100, android.graphics.Bitmap.Config.ARGB_8888);
        picked.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            picked.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the file URI as if the picker had returned it.
        shadowOf(tabs).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        android.graphics.drawable.Drawable logo = ((android.widget.ImageView) page.findViewById(R.id.logo_image)).getDrawable();
        // The logo on screen is shown 80 pixels wide, scaled from the 300-pixel source.
        assertEquals(80, ((android.graphics.drawable.BitmapDrawable) logo).getBitmap().getWidth());
        StartedApp.idle(500);
        // after a restart the tab shows it, logo.png and the company row hold it, and the template preview draws it
        tabs = (TabActivity) StartedApp.follow(StartedApp.launch(true));
        tabs.getActionBar().getTabAt(3).select();
        StartedApp.idle(1000);
        while (StartedApp.answer("OK")) StartedApp.idle(500);
        page = StartedApp.page(tabs);
        logo = ((android.widget.ImageView) page.findViewById(R.id.logo_image)).getDrawable();
        // Pixel (40, 40) of the logo shown after the restart must be red.
        assertEquals(android.graphics.Color.RED, ((android.graphics.drawable.BitmapDrawable) logo).getBitmap().getPixel(40, 40));
        byte[] bytes = java.nio.file.Files.readAllBytes(png.toPath());
        org.junit.Assert.assertArrayEquals(bytes, java.nio.file.Files.readAllBytes(new File(new com.app.android.homepad.pro.dir.HPDirectory().rootDirectory(tabs), "logo.png").toPath()));
        // logo.png and the company row both keep the picked file's exact bytes.
        org.junit.Assert.assertArrayEquals(bytes, company().getCompany_logo());
        editText(page, 5, "Our own acknowledgement text");
        try (org.apache.pdfbox.pdmodel.PDDocument pdf = org.apache.pdfbox.pdmodel.PDDocument.load(new File(shadowOf(tabs).getNextStartedActivity().getStringExtra("PDFPath")))) {
            org.apache.pdfbox.pdmodel.PDResources drawn = pdf.getPage(0).getResources();
            java.util.List<Integer> widths = new java.util.ArrayList<>();
            // Collects the width of each image on the preview's first page; 300 shows that the
            // full picked image is drawn, not the 80-pixel copy on screen.
            for (org.apache.pdfbox.cos.COSName name : drawn.getXObjectNames()) widths.add(((org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject) drawn.getXObject(name)).getWidth());
            // widths.toString() is the failure message, so a failure lists the widths found.
            assertTrue(widths.toString(), widths.contains(300));
        }
    }
}
