package net.melvefen.utils;

/** array helpers */
public class ArrayUtils {

	/** @return items[start], items[start + step], ... up to the end of items */
	public static float[] select(float[] items, int start, int step) {
		float[] selected = new float[(items.length - start + step - 1) / step];
		for (int i = 0; i < selected.length; i++)
			selected[i] = items[start + i * step];
		return selected;
	}

}
