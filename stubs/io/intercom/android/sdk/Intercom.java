// Stand-in for the Intercom chat SDK's io.intercom.android.sdk.Intercom: keeps the user, hash and attributes the app
// hands it until reset (logout); sends nothing and opens no messenger.
package io.intercom.android.sdk;

import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public class Intercom {
	private static final Intercom CLIENT = new Intercom();
	private String userId, userHash;
	private final Map<String, Object> attributes = new HashMap<>();

	public static Intercom client() { return CLIENT; }

	public void registerIdentifiedUser(Registration registration) { userId = registration.userId; }

	public void setUserHash(String hash) { userHash = hash; }

	public void updateUser(UserAttributes userAttributes) { attributes.putAll(userAttributes.custom); }

	public void reset() {
		userId = null;
		userHash = null;
		attributes.clear();
	}

	public void displayMessenger() { }

	public void handlePushMessage() { } // no push reaches the stand-in
}
