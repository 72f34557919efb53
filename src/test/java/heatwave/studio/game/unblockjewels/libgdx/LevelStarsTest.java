/*
 * Checks LevelStars.getStars at the edges of each star band for listed levels, down to negative
 * moves left. Levels 0, -1, 51 and 145 get three stars for each moves-left value tried.
 */
package heatwave.studio.game.unblockjewels.libgdx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelStarsTest {

	@Test
	public void bandsOfListedLevels() {
		// level, moves left, stars: the edges of the 3, 2 and 1 star bands
		int[][] cases = {{1, 6, 3}, {1, 5, 2}, {1, 4, 2}, {1, 3, 1}, {1, -2, 1},
				{6, 5, 2}, {6, 4, 1}, {8, 8, 3}, {8, 6, 2}, {8, 5, 1},
				{21, 9, 3}, {21, 5, 2}, {21, 4, 1}, {42, 2, 3}, {42, 1, 2}, {42, 0, 1}, {50, 6, 3}, {50, 3, 1}};
		for (int[] c : cases) {
			assertEquals("level " + c[0] + " with " + c[1] + " left", c[2], LevelStars.getStars(c[0], c[1]));
		}
	}

	@Test
	public void unlistedLevelsGetThreeStars() {
		for (int level : new int[] {0, -1, 51, 145}) {
			assertEquals(3, LevelStars.getStars(level, 0));
			assertEquals(3, LevelStars.getStars(level, -5));
		}
	}
}
