/*
 * Tests that Appender.unique returns a free name unchanged and adds a numeric suffix to a taken
 * one.
 */
package net.melvefen.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AppenderTest {

	@Test
	public void unique() {
		List<String> taken = Arrays.asList("a", "a2");
		assertEquals("b", Appender.unique("b", taken::contains));
		// Both "a" and "a2" are taken, so the next free name is "a3".
		assertEquals("a3", Appender.unique("a", taken::contains));
	}

}
