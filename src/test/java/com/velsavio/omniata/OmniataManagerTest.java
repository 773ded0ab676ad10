/*
 * Checks that stringToJSON parses valid JSON into an object and returns null, rather than
 * throwing, for truncated text.
 */
package com.velsavio.omniata;

import org.junit.Test;

import static org.junit.Assert.*;

public class OmniataManagerTest {
	@Test
	public void stringToJSONGivesTheObjectOrNullWhenMalformed() throws Exception {
		assertEquals(7, OmniataManager.stringToJSON("{\"level\": 7}").getInt("level"));
		assertNull(OmniataManager.stringToJSON("{\"level\": "));
	}
}
