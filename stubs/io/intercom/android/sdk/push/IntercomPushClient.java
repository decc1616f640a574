// Stand-in for the Intercom SDK's io.intercom.android.sdk.push.IntercomPushClient: the stand-in registers no device
// token, so no push is Intercom's.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.Map;

public class IntercomPushClient {
	public void sendTokenToIntercom(Application application, String token) { }

	public boolean isIntercomPush(Map<String, String> data) { return false; }

	public void handlePush(Application application, Map<String, String> data) { }
}
