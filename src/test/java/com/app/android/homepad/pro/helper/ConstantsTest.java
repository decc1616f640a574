package com.app.android.homepad.pro.helper;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** After login the app talks only to the chosen server: setServer() puts every endpoint under SERVER_URL, each at its own path. */
public class ConstantsTest {

	@Test
	public void everyEndpointLivesUnderTheChosenServer() throws Exception {
		Constants.SERVER_URL = "http://chosen.test/";
		Constants.setServer();
		Set<String> paths = new HashSet<>();
		for (Field f : Constants.class.getFields()) {
			if (f.getType() != String.class || Modifier.isFinal(f.getModifiers())
					|| f.getName().equals("SERVER_URL") || f.getName().equals("MAPS_URL") || f.getName().startsWith("getServerList")) {
				continue;
			}
			String url = (String) f.get(null);
			assertTrue(f.getName() + " = " + url, url != null && url.startsWith("http://chosen.test/"));
			assertTrue("two endpoints share " + url, paths.add(url));
		}
		assertTrue(paths.size() >= 29);
		// Request appends region + "/" + file name to it
		assertTrue(Constants.dwownload_url.endsWith("/"));
	}
}
