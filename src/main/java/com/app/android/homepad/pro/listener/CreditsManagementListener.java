/*
 * Passes updated credits to the implementer as a JSONObject.
 */
package com.app.android.homepad.pro.listener;

import org.json.JSONObject;

public interface CreditsManagementListener {
    void updateCredits(JSONObject credits);
}
