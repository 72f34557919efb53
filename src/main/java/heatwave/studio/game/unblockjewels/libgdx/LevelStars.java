/*
 * Scores a finished level from 1 to 3 stars using the moves the player has left. Each listed level
 * has an upper and a lower threshold. At or above the upper threshold the score is 3; from the
 * lower threshold up to just under the upper it is 2; below the lower it is 1. Levels 1 to 50 each
 * have their own pair, and any other level number falls through the switch and keeps the default
 * of 3.
 */
package heatwave.studio.game.unblockjewels.libgdx;

public class LevelStars {

	/**
	 * Example for level 1 (upper 6, lower 4): 7 or 6 moves left give 3, 5 or 4 give 2, and 3 down
	 * to any negative count give 1. The result depends only on the two arguments.
	 */
	public static int getStars(int level, int remainingMoves) {
		// Default kept when remainingMoves reaches the level's upper threshold, or when the level
		// has no case.
		int stars = 3;
		switch (level) {

		// Upper 6 and lower 4, shared by levels 1 to 5, 9, 10, 33, 48 and 50.
		case 1: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 2: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}
		case 3: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 4: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 5: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		// Levels 6 and 7 keep upper 6 but raise the lower bound to 5, so only exactly 5 moves left
		// earns 2 stars.
		case 6: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 5) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 7: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 5) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		// Level 8 is scaled up: 8 or more moves left give 3, 6 or 7 give 2, and fewer give 1.
		case 8: {
			if (remainingMoves < 8) {
				if (remainingMoves >= 6) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 9: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 10: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		// Upper 4 and lower 2, shared by levels 11, 12, 15, 16, 19, 24, 25, 26, 29 and 43: 2 or 3
		// moves left earn 2 stars, and 0 or 1 earn 1.
		case 11: {
			if (remainingMoves < 4) {
				if (remainingMoves >= 2) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 12: {
			if (remainingMoves < 4) {
				if (remainingMoves >= 2) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		// Upper 5 and lower 3 is the most common pair, used by levels 13, 14, 17, 18, 20, 22, 23,
		// 30, 31, 34, 36, 40, 41, 44 to 47 and 49: 3 or 4 moves left give 2 stars.
		case 13: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 14: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 15: {
			if (remainingMoves < 4) {
				if (remainingMoves >= 2) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 16: {
			if (remainingMoves < 4) {
				if (remainingMoves >= 2) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 17: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 18: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 19: {
			if (remainingMoves < 4) {
				if (remainingMoves >= 2) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 20: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		// Level 21 has the widest 2-star band: 5 to 8 moves left give 2 stars, and 9 or more give
		// 3.
		case 21: {
			if (remainingMoves < 9) {
				if (remainingMoves >= 5) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 22: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 23: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 24: {
			if (remainingMoves < 4) {
				if (remainingMoves >= 2) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 25: {
			if (remainingMoves < 4) {
				if (remainingMoves >= 2) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 26: {
			if (remainingMoves < 4) {
				if (remainingMoves >= 2) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		// Upper 6 and lower 3, also used by levels 28, 32, 38 and 39: 3 to 5 moves left give 2
		// stars.
		case 27: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 28: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 29: {
			if (remainingMoves < 4) {
				if (remainingMoves >= 2) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 30: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 31: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 32: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 33: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 34: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		// Upper 7 and lower 4, shared with level 37: 4 to 6 moves left give 2 stars, and 7 or more
		// give 3.
		case 35: {
			if (remainingMoves < 7) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 36: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 37: {
			if (remainingMoves < 7) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 38: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 39: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 40: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 41: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		// Level 42 has the tightest pair: 2 or more moves left give 3 stars, exactly 1 gives 2,
		// and 0 or a negative count gives 1.
		case 42: {
			if (remainingMoves < 2) {
				if (remainingMoves >= 1) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 43: {
			if (remainingMoves < 4) {
				if (remainingMoves >= 2) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 44: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 45: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 46: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 47: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 48: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 49: {
			if (remainingMoves < 5) {
				if (remainingMoves >= 3) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}

		case 50: {
			if (remainingMoves < 6) {
				if (remainingMoves >= 4) {
					stars = 2;
				} else {
					stars = 1;
				}
			}
			break;
		}
		}
		// A negative remainingMoves is below every lower threshold, so it yields 1 star for every
		// listed level.
		return stars;
	}

}
