/*
 * Starts a HomepadServer with port argument 0 on a temporary copy of the stub data, points
 * Constants at it and logs in. It then stores a user carrying that session in the users database.
 * The test gives the model one credit of 2, spends 0.5 on a report, and fires the next alarm
 * scheduled on the shadow AlarmManager. It then polls until no usage is pending. Finally it asks
 * the server for the company details and expects 0.5 credits consumed, so the check covers the
 * server as well as the local list.
 */
package com.app.android.homepad.pro.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.services.ServiceRequest;
import com.app.android.homepad.pro.services.UserAuthenticationService;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HomepadServer;

/** Signing spends a credit; the usage alarm then uploads the usage to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreditUsageUploadTest {

    /**
     * TemporaryFolder gives each run fresh "data" and "store" folders and removes them afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HomepadServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void usageOfASignedReportIsUploadedByTheAlarm() throws Exception {
        File dir = tmp.newFolder("data");
        // The stub data is copied into the temporary folder, so the server works on a private copy
        // of it.
        Files.copy(new File("stubs/server/data.json").toPath(), new File(dir, "data.json").toPath());
        server = new HomepadServer(0, dir, tmp.newFolder("store"));
        server.start();
        Constants.SERVER_URL = server.url();
        // setServer builds every endpoint under SERVER_URL, so it must run after the assignment;
        // otherwise the endpoints would point at the previous server.
        Constants.setServer();
        JSONObject login = new UserAuthenticationService().getPOSTService(new JSONObject().put("company_ref", "ch-demo-01")
                .put("user_name", "demo").put("password", "demo123").put("device_UUID", "tablet-1")).getJSONObject("response");
        Application app = RuntimeEnvironment.getApplication();
        // The user id goes into both the shared preferences and Global.userID and matches the
        // stored User, so code reading it from either place gets "101".
        app.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE).edit().putString("userid", "101").commit();
        Global.userID = "101";
        User user = new User();
        user.setId(1L);
        user.setUser_id("101");
        user.setSession_id(login.getString("session_id"));
        user.setMac_address("tablet-1");
        // insertOrReplace with id 1 leaves a single user row even if one with that id already
        // exists.
        DBHelper.getConnectionForUsers(app, "user-db").newSession().getUserDao().insertOrReplace(user);

        // credits given by the test (the stand-in sells none), then half a credit spent on concluding an OC
        CreditManagmentModel model = new CreditManagmentModel(app, null, null);
        model.addCreditsToAccount(new JSONObject("{\"response\":{\"credit_details\":["
                + "{\"cuid\":\"C1\",\"credit_value\":\"2\",\"date_of_creation\":\"2024-01-01\"}]}}"));
        Global.inventory_type = 3;
        Global.reportId = "report-1";
        model.getcreditIdsContainingValue(0.5f, false, "report-1.pdf");
        assertEquals(1, model.getPendingToUpdateCredits().size());
        assertEquals(0.5f, model.getPendingToUpdateCredits().get(0).getConsumedValue(), 0f);

        // Sending the next scheduled alarm's PendingIntent runs it at once instead of waiting for
        // its trigger time.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // The upload completes asynchronously, so each round idles the main looper and sleeps 50
        // ms. After 500 rounds, about 25 seconds, the loop gives up and the assert below fails.
        for (int i = 0; i < 500 && !model.getPendingToUpdateCredits().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, model.getPendingToUpdateCredits().size());
        JSONObject company = ServiceRequest.getPOSTService(new JSONObject().put("session_id", login.getString("session_id"))
                .put("user_id", "101").put("device_UUID", "tablet-1"), Constants.getCompanyDetails_URL, "UTF-8");
        // With 2 credits given and 0.5 spent, the server must report exactly 0.5 consumed, which
        // shows the usage reached it.
        assertEquals(0.5, company.getJSONObject("response").getJSONObject("contract_information").getDouble("credits_consumed"), 0);
    }
}
