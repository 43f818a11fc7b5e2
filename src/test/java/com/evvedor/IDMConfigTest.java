/*
 * Checks that getProp returns the very Prop createProp registered and throws for an empty, null or
 * unknown key.
 */
package com.evvedor;

import static org.junit.Assert.assertSame;

import com.evvedor.exception.PropNotExistException;

import org.junit.Test;

public class IDMConfigTest {

	@Test
	public void getPropReturnsCreatedPropAndThrowsOnEmptyOrUnknownKey() {
		Prop prop = IDMConfig.createProp("config-test", "http://127.0.0.1/", "demo", "demo-secret");
		assertSame(prop, IDMConfig.getProp("config-test"));
		for (String key : new String[] { "", null, "no-such-key" }) {
			try {
				IDMConfig.getProp(key);
				// Not swallowed below, since only PropNotExistException is caught.
				throw new AssertionError("未抛出异常: " + key);
			} catch (PropNotExistException e) {
			}
		}
	}
}
