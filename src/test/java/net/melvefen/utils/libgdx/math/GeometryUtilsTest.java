/*
 * Checks width and height as the spans of x and y over interleaved vertex coordinates.
 */
package net.melvefen.utils.libgdx.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeometryUtilsTest {

	@Test
	public void size() {
		float[] vertices = {2, -1, 6, -1, 6, 2};
		// x runs from 2 to 6 and y from -1 to 2.
		assertEquals(4, GeometryUtils.width(vertices), 0);
		assertEquals(3, GeometryUtils.height(vertices), 0);
	}

}
