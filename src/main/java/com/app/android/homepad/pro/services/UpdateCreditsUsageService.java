package com.app.android.homepad.pro.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.android.homepad.pro.model.UpdateCreditHistory;

/** Receives the credit usage alarm and uploads the pending usage. */
public class UpdateCreditsUsageService extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkAvailablity.INSTANCE.checkNetwork(context)) {
			new UpdateCreditHistory(context).execute();
		}
	}
}
