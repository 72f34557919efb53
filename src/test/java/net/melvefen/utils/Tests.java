/*
 * A single JUnit test that runs four test classes through JUnitCore and prints a summary. It fails
 * if any nested test failed.
 */
package net.melvefen.utils;

import net.melvefen.utils.libgdx.math.GeometryUtilsTest;
import net.melvefen.utils.math.MathUtilsTest;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** runs all tests */
public class Tests {

	@Test
	public void testAll() {
		Result result = JUnitCore.runClasses(
				ArrayUtilsTest.class,
				MathUtilsTest.class,
				GeometryUtilsTest.class,
				AppenderTest.class
		);
		// The passed count is run minus failures; for example, 20 run with 2 failures prints
		// 18/20.
		System.out.println(result.getRunCount() - result.getFailureCount() + "/" + result.getRunCount() + " succeeded, " + result.getFailureCount() + " failed, " + result.getIgnoreCount() + " ignored, " + result.getRunTime() + "ms");
		Assert.assertEquals(0, result.getFailureCount());
	}

}
