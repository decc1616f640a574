/*
 * Drives the started app on a tablet-sized landscape configuration against a local HomepadServer
 * and checks how a credit balance is shown and how credit requests and token redemption end. Each
 * test first calls start, or StartedApp.startB2C directly, which fills the server and tabs fields;
 * stop shuts the server down afterwards. Credits are added only on the app's side through
 * CreditManagmentModel, so a relaunch that reloads from the server shows zero again. Warnings are
 * read by polling the newest dialog until it is an alert that is showing.
 */
package com.app.android.homepad.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.fragments.ProTabFragment;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.model.CreditManagmentModel;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.HomepadServer;

/** The credit balance on the Reports tab and in the user account; asking for credits or redeeming a token, refused (the server sells none). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CreditsTest {

    /**
     * Each test gets a fresh directory for the server's and the app's files, removed after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HomepadServer server;
    private TabActivity tabs;

    /**
     * Must run before badge or giveCredits, which otherwise see a null tabs field.
     */
    private void start() throws Exception {
        StartedApp app = StartedApp.start(tmp.newFolder());
        server = app.server;
        tabs = app.tabs;
    }

    @After
    public void stop() {
        // The reminder flag is static and outlives this test instance, so it is reset after every
        // test.
        Global.credits_remind_me = false;
        // The server is still null when a test fails before start assigns it.
        if (server != null) server.stop();
    }

    /**
     * The credit figure on the tab page now shown; with no credits held the tests expect it to
     * read "0.0".
     */
    private TextView badge() {
        return StartedApp.page(tabs).findViewById(R.id.basic_info_credit);
    }

    /** The newest warning's title, once the server call behind it has answered. */
    private static String warning() throws InterruptedException {
        // Polls up to 40 times at 250 ms, about 10 s, while the newest dialog is still the
        // progress dialog of the server call or is not yet showing; whatever is newest afterwards
        // is cast to AlertDialog.
        for (int i = 0; i < 40 && (ShadowDialog.getLatestDialog() instanceof ProgressDialog || !ShadowDialog.getLatestDialog().isShowing()); i++) StartedApp.idle(250);
        return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    /** Credits as the server's credit list hands them to the app: only a test gives them. */
    private void giveCredits(String value) throws Exception {
        // Wraps one credit entry, whose credit_value is the given text, in the response shape of
        // the credit list and passes it to addCreditsToAccount, with the model's two other
        // arguments null.
        new CreditManagmentModel(tabs, null, null).addCreditsToAccount(new JSONObject("{\"response\":{\"credit_details\":[{\"cuid\":\"C1\",\"credit_value\":\""
                + value + "\",\"date_of_creation\":\"2024-01-01\"}]}}"));
    }

    @Test
    public void userAccountShowsTheCreditsOnTheTablet() throws Exception {
        start();
        giveCredits("2.5");
        // Tab 4 holds the Pro tab.
        tabs.getActionBar().getTabAt(4).select();
        ProTabFragment proTab = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (f instanceof ProTabFragment) proTab = (ProTabFragment) f;
        // Waits up to about 10 s for the Pro tab's right-hand holder to get its first fragment,
        // the sign that the menu has been built.
        for (int i = 0; i < 40 && proTab.getChildFragmentManager().findFragmentById(R.id.holder) == null; i++) StartedApp.idle(250);
        ListView menu = proTab.getView().findViewById(R.id.pro_list);
        // Row 7 opens the user account; the row index serves as both position and id of the click.
        menu.performItemClick(menu.getAdapter().getView(7, null, menu), 7, 7);
        StartedApp.idle(1000);
        Fragment account = proTab.getChildFragmentManager().findFragmentById(R.id.holder);
        // " +" lets any number of spaces stand before the amount, so the test expects the given
        // 2.5 to appear unchanged.
        assertTrue(((TextView) account.getView().findViewById(R.id.credit_information)).getText().toString().matches("You currently have +2\\.5 credit\\(s\\)"));
    }

    @Test
    public void reopenedAppShowsTheBalanceTheServerKeeps() throws Exception {
        start();
        giveCredits("2.5");
        // The app is launched again and follow yields the tabs it ends on, which then reload the
        // balance.
        tabs = (TabActivity) StartedApp.follow(StartedApp.launch(true));
        StartedApp.idle(3000);
        // The 2.5 added only on the app's side is gone: both the badge and getCreditList report 0.
        assertEquals("0.0", badge().getText().toString());
        assertEquals(0f, new CreditManagmentModel(tabs, null, null).getCreditList(), 0f);
    }

    @Test
    public void requestForCreditsFromTheZeroCreditPopupIsRefusedUnpaid() throws Exception {
        start();
        // With no credits held, the zero-credit popup is up as soon as the app has started.
        PopupWindow low = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        low.getContentView().findViewById(R.id.transfer_credits).performClick();
        // Tapping transfer_credits closes the popup before the request dialog appears.
        assertFalse(low.isShowing());
        // Choosing item 2 of the list leads to a confirmation whose message is the amount, "3".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("3", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        StartedApp.confirm();
        // The server refuses the request with error code 31, and the badge stays at zero.
        assertEquals("There is an issue with user details, please contact our support team! - Error code : 31", warning());
        assertEquals("0.0", badge().getText().toString());
    }

    @Test
    public void tokenOfACustomerWithoutContractIsRefused() throws Exception {
        // A customer of this kind redeems tokens instead of requesting credits.
        StartedApp app = StartedApp.startB2C(tmp.newFolder()); // the company buys by token
        server = app.server;
        tabs = app.tabs;

        // Tapping the badge opens the token dialog.
        badge().performClick();
        AlertDialog token = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) token.findViewById(R.id.edit_token)).setText("AB12CD34");
        // txt_identify submits the typed token; the server rejects it, so no credits are added.
        token.findViewById(R.id.txt_identify).performClick();
        assertEquals("Invalid token, please enter a valid token!", warning());
        assertEquals("0.0", badge().getText().toString());
    }
}
