/*
 * Tests ArrayUtils.select as a strided pick, taking a start index and then a step.
 */
package net.melvefen.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ArrayUtilsTest {

	@Test
	public void select() {
		float[] items = {0, 1, 2, 3, 4};
		assertArrayEquals(new float[] {0, 2, 4}, ArrayUtils.select(items, 0, 2), 0);
		// Starting at index 1 with step 2 picks indices 1 and 3 of five.
		assertArrayEquals(new float[] {1, 3}, ArrayUtils.select(items, 1, 2), 0);
		// An empty input gives an empty result.
		assertArrayEquals(new float[0], ArrayUtils.select(new float[0], 0, 2), 0);
	}

}
