/*
 * Each time Firebase issues a new instance token, this service reads it and registers it with
 * Intercom push for this application.
 */
package com.app.android.homepad.pro.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.intercom.android.sdk.push.IntercomPushClient;

public class FirebaseIDService extends FirebaseInstanceIdService
{
	private final IntercomPushClient intercomPushClient = new IntercomPushClient();

	@Override
	public void onTokenRefresh()
	{
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		intercomPushClient.sendTokenToIntercom(getApplication(),refreshedToken);
	}
}
