// Stand-in for the Intercom SDK's io.intercom.android.sdk.UserAttributes: custom attributes of the user.
package io.intercom.android.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Each build copies the Builder's collected custom attributes.
 */
public class UserAttributes {
	final Map<String, Object> custom;

	private UserAttributes(Map<String, Object> custom) { this.custom = custom; }

	public static class Builder {
		private final Map<String, Object> custom = new HashMap<>();

		public Builder withCustomAttributes(Map<String, ?> attributes) {
			custom.putAll(attributes);
			return this;
		}

		public UserAttributes build() { return new UserAttributes(new HashMap<>(custom)); }
	}
}
