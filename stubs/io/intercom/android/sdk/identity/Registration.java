// Stand-in for the Intercom SDK's io.intercom.android.sdk.identity.Registration: the id of a user to register.
package io.intercom.android.sdk.identity;

public class Registration {
	public String userId;

	public static Registration create() { return new Registration(); }

	public Registration withUserId(String userId) {
		this.userId = userId;
		return this;
	}
}
