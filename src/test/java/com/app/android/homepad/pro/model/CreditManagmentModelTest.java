/*
 * Loads two credits of 2 and 0.5 into a CreditManagmentModel, spends 1 through
 * getcreditIdsContainingValue, and checks the balance and the usage records queued for upload.
 */
package com.app.android.homepad.pro.model;

import static org.junit.Assert.assertEquals;

import com.app.android.homepad.pro.dao.CreditUsageTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreditManagmentModelTest {

    @Test
    public void deductionIsStoredAndBalanceReadBack() throws Exception {
        CreditManagmentModel model = new CreditManagmentModel(RuntimeEnvironment.getApplication(), null, null);
        model.addCreditsToAccount(new JSONObject("{\"response\":{\"credit_details\":["
                + "{\"cuid\":\"C1\",\"credit_value\":\"2\",\"date_of_creation\":\"2024-01-01\"},"
                + "{\"cuid\":\"C2\",\"credit_value\":\"0.5\",\"date_of_creation\":\"2024-01-02\"}]}}"));
        // The balance is the sum of the credit values: 2 + 0.5 = 2.5.
        assertEquals(2.5f, model.getCreditList(), 0f);

        // Spending 1 leaves 2.5 − 1 = 1.5; the assertions expect two usage records, with C2 first
        // and the second one consuming 0.5.
        model.getcreditIdsContainingValue(1f, false, "PI");

        assertEquals(1.5f, model.getCreditList(), 0f);
        List<CreditUsageTracker> usage = model.getPendingToUpdateCredits();
        assertEquals(2, usage.size());
        assertEquals("C2", usage.get(0).getCreditUniqueId());
        assertEquals(0.5f, usage.get(1).getConsumedValue(), 0f);
    }
}
