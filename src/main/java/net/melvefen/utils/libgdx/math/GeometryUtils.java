/*
 * Measures the axis-aligned extent of a flat vertex array. Even indices are x and odd indices are
 * y, and each extent is max minus min. For example, [0, 0, 4, 1, 2, 3] has width 4 and height 3.
 */
package net.melvefen.utils.libgdx.math;

import net.melvefen.utils.ArrayUtils;
import net.melvefen.utils.math.MathUtils;

/** sizes of flat vertex arrays [x0, y0, x1, y1, ...] */
public class GeometryUtils {

	public static float width(float[] vertices) {
		float[] x = ArrayUtils.select(vertices, 0, 2);
		return MathUtils.max(x) - MathUtils.min(x);
	}

	public static float height(float[] vertices) {
		float[] y = ArrayUtils.select(vertices, 1, 2);
		return MathUtils.max(y) - MathUtils.min(y);
	}

}
