/*
 * min and max start from the first value, so they need at least one; an empty call throws
 * ArrayIndexOutOfBoundsException.
 */
package net.melvefen.utils.math;

/** math helpers */
public class MathUtils {

	public static float min(float... values) {
		float min = values[0];
		for (float value : values)
			min = Math.min(min, value);
		return min;
	}

	public static float max(float... values) {
		float max = values[0];
		for (float value : values)
			max = Math.max(max, value);
		return max;
	}

}
