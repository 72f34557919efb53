/*
 * Tests the varargs min and max, including a single argument that is returned as is.
 */
package net.melvefen.utils.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilsTest {

	@Test
	public void min() {
		assertEquals(-2, MathUtils.min(3, -2, 1), 0);
		assertEquals(4, MathUtils.min(4), 0);
	}

	@Test
	public void max() {
		assertEquals(-1, MathUtils.max(-5, -1, -3), 0);
	}

}
