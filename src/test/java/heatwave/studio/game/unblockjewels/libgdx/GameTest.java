/*
 * End-to-end tests of the game on libGDX's headless backend, with ads and sharing mocked. boot
 * starts an application, clears the "gamedata" preferences and the static game screen, then builds
 * MyGdxGame and renders until it has a screen. Each frame runs the posted runnables and one
 * render. Taps find a button by the atlas region it draws and send touches at its centre. Board
 * moves convert world units to pixels at ten per unit, with y flipped. GameScreen's private
 * counters are read and set by reflection.
 */
package heatwave.studio.game.unblockjewels.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import heatwave.studio.game.unblockjewels.libgdx.screens.GameScreen;
import heatwave.studio.game.unblockjewels.libgdx.screens.LevelSelector;
import heatwave.studio.game.unblockjewels.libgdx.screens.MainMenuScreen;
import net.melvefen.utils.libgdx.graphics.UserData;

/**
 * Plays the game as the player does, through MyGdxGame and its screens, on libGDX's headless
 * backend: a 480x800 screen, GL calls answered by a mock that compiles every shader.
 */
public class GameTest {

	/**
	 * Kept so tests can run posted runnables and check whether the game asked to exit.
	 */
	private App app;

	/** The headless application, which renders nothing itself: the test drives the frames. */
	private static class App extends HeadlessApplication {
		App(HeadlessApplicationConfiguration config) {
			// An empty listener keeps the backend from rendering MyGdxGame; the test calls render
			// itself, so it controls when each frame happens.
			super(new ApplicationAdapter() {
			}, config);
		}

		boolean exited() {
			// Runs pending runnables first, so an exit posted by the game takes effect before
			// running is checked.
			executeRunnables();
			return !running;
		}
	}
	private MyGdxGame game;
	/**
	 * Mocks handed to the game, so tests can verify interstitial and share calls.
	 */
	private final AdController ads = mock(AdController.class);
	private final Facebook facebook = mock(Facebook.class);

	@Before
	public void boot() {
		startApp();
		Preferences prefs = Gdx.app.getPreferences("gamedata");
		// Saved progress and the static game screen both outlive a single test, so clearing them
		// makes each test start as a fresh install.
		prefs.clear();
		prefs.flush();
		SceneManager.gameScene = null;
		startGame();
	}

	private void startApp() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		// Preferences go to a directory on disk, which lets the sound test read its switch back
		// after a second boot.
		config.preferencesDirectory = ".prefs-unblockjewels-test/";
		app = new App(config);
		// A fixed 480x800 size and 1/60 s steps keep touch coordinates and physics per frame the
		// same on every run.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() {
				return 480;
			}

			public int getHeight() {
				return 800;
			}

			public int getBackBufferWidth() {
				return 480;
			}

			public int getBackBufferHeight() {
				return 800;
			}

			public float getDeltaTime() {
				return 1 / 60f;
			}
		};
		// Keeps the processor the game sets, so tests can find the current stage and send events
		// to it.
		Gdx.input = new MockInput() {
			InputProcessor processor;

			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		// A mock network records openURI calls, which the link test verifies.
		Gdx.net = mock(Net.class);
		// Every GL call on this mock does nothing, except that shaders and programs get id 1.
		// Compile and link status write 1 into the first slot of the buffer, so shader creation
		// reports success.
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> ok = invocation -> {
			((IntBuffer) invocation.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
	}

	private void startGame() {
		game = new MyGdxGame(facebook, ads, "heatwave.studio.game.unblockjewels");
		game.create();
		// Renders until the game sets its first screen, then one more frame renders that screen
		// once.
		framesUntil(() -> game.getScreen() != null);
		frame();
	}

	private void frame() {
		app.executeRunnables();
		game.render();
	}

	private void framesUntil(BooleanSupplier condition) {
		// Gives up after five seconds, and the final assert then fails instead of looping forever.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			frame();
			try {
				// Short sleeps let work on other threads progress between frames.
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	// ---- the screen as the player sees it

	private InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	/**
	 * The stage is either the processor itself or the first Stage inside a multiplexer. Any other
	 * processor, such as the board, gives null.
	 */
	private Stage stage() {
		if (input() instanceof Stage) {
			return (Stage) input();
		}
		if (!(input() instanceof InputMultiplexer)) {
			return null;
		}
		for (InputProcessor processor : ((InputMultiplexer) input()).getProcessors()) {
			if (processor instanceof Stage) {
				return (Stage) processor;
			}
		}
		return null;
	}

	/**
	 * The button showing the atlas region of that name, or a copy of the main menu's region of that
	 * name, and the text if one is given.
	 */
	private Button button(Group group, String region, String text) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Button && ((Button) actor).getStyle().up instanceof TextureRegionDrawable) {
				TextureRegion up = ((TextureRegionDrawable) ((Button) actor).getStyle().up).getRegion();
				// A region that is not from an atlas is compared with the main menu atlas region
				// of that name by texture and x, y only, not by size.
				AtlasRegion named = up instanceof AtlasRegion ? (AtlasRegion) up : game.mainMenuAtlas.findRegion(region);
				if (named != null && named.name.equals(region) && named.getTexture() == up.getTexture()
						&& named.getRegionX() == up.getRegionX() && named.getRegionY() == up.getRegionY()
						&& (text == null || ((TextButton) actor).getText().toString().equals(text))) {
					return (Button) actor;
				}
			}
			// Children are searched depth first, and the first match wins.
			if (actor instanceof Group) {
				Button found = button((Group) actor, region, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private boolean shows(String region) {
		return stage() != null && button(stage().getRoot(), region, null) != null;
	}

	private void tap(String region) {
		tap(region, null);
	}

	private void tap(String region, String text) {
		Stage stage = stage();
		Button button = button(stage.getRoot(), region, text);
		assertNotNull(region + " " + text, button);
		// The button's centre goes from local to stage coordinates and then to screen pixels,
		// because touch events take screen coordinates with y down.
		Vector2 point = stage.stageToScreenCoordinates(button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
		// A touch down and up at the same point make a click, and the next frame runs whatever the
		// click scheduled.
		input().touchDown((int) point.x, (int) point.y, 0, 0);
		input().touchUp((int) point.x, (int) point.y, 0, 0);
		frame();
	}

	private void back() {
		input().keyDown(Keys.BACK);
		frame();
	}

	// ---- the board: world units (48x80, y up) to screen pixels (480x800, y down)

	private GameScreen board() {
		return SceneManager.gameScene;
	}

	private Body body(String name) {
		Array<Body> bodies = new Array<Body>();
		board().world.getBodies(bodies);
		for (Body body : bodies) {
			if (body.getUserData() instanceof UserData && ((UserData) body.getUserData()).getString().equals(name)) {
				return body;
			}
		}
		return null;
	}

	/** Drags the piece's centre by (dx, dy) world units, lets the world settle, and releases. */
	private void drag(Body piece, float dx, float dy) {
		Vector2 from = piece.getWorldCenter().cpy();
		// World to screen: x is multiplied by 10, and y becomes 800 minus y times 10. For example,
		// a centre at (20, 30) is touched at pixel (200, 500).
		input().touchDown((int) (from.x * 10), (int) (800 - from.y * 10), 0, 0);
		input().touchDragged((int) ((from.x + dx) * 10), (int) (800 - (from.y + dy) * 10), 0);
		// Sixty frames, one second at 1/60, let the piece travel and stop before it is released.
		frames(60);
		input().touchUp((int) ((from.x + dx) * 10), (int) (800 - (from.y + dy) * 10), 0, 0);
		frame();
	}

	/**
	 * Taps a body on the board, such as pause or restart, using the same conversion as drag.
	 */
	private void press(Body button) {
		Vector2 at = button.getWorldCenter();
		input().touchDown((int) (at.x * 10), (int) (800 - at.y * 10), 0, 0);
		input().touchUp((int) (at.x * 10), (int) (800 - at.y * 10), 0, 0);
		frame();
	}

	/**
	 * Reflection is used because the counters are private fields of GameScreen; a missing field
	 * fails the test.
	 */
	private Object field(String name) {
		try {
			Field field = GameScreen.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(board());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private int movesLeft() {
		return (Integer) field("movesLeft");
	}

	private void set(String name, int value) {
		try {
			Field field = GameScreen.class.getDeclaredField(name);
			field.setAccessible(true);
			field.setInt(board(), value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens an unstarred, unlocked level from the menu, past How to play on level 1. */
	private void openLevel(String mode, int level) {
		tap("play");
		tap(mode);
		// An unstarred level button shows the "stars-no" region and the level number as its text.
		tap("stars-no", "" + level);
		assertEquals(level, field("currentLevel"));
		if (level == 1) {
			frame();
			tap("yes");
		}
		// Ends by checking that the board holds the input, so no dialog is left open.
		assertSame(board(), input());
	}

	private void runOutOfMoves() {
		openLevel("mode_challenge", 1);
		// Each press on the yellow piece counts as one move here, so nine presses use up the nine
		// moves of challenge level 1.
		for (int i = 0; i < 9; i++) {
			press(body("yellow_horizontal"));
		}
		assertEquals(0, movesLeft());
	}

	// ---- what the player does

	@Test
	public void bootShowsTheMainMenu() {
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertTrue(shows("play") && shows("options") && shows("more_games") && shows("rate") && shows("like_us_button"));
	}

	@Test
	public void soundSwitchIsStoredAndReadOnTheNextBoot() {
		tap("options");
		tap("sound_on");
		// The switch flips both the in-memory flag and the stored "sound" value.
		assertFalse(game.soundOptions);
		assertFalse(game.prefs.getBoolean("sound", true));
		assertTrue(shows("sound_off"));
		tap("back");
		assertFalse(shows("sound_off"));
		assertFalse(shows("back"));
		tap("options");
		back();
		assertFalse(shows("back"));
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		// Rebooting over the same preferences directory shows that the off setting is read back
		// from storage.
		startApp();
		startGame();
		assertFalse(game.soundOptions);
		tap("options");
		tap("sound_off");
		assertTrue(game.prefs.getBoolean("sound", false));
	}

	@Test
	public void menuLinksOpenTheirAddressesAndBackExits() {
		tap("more_games");
		tap("rate");
		tap("like_us_button");
		verify(Gdx.net).openURI("market://search?q=pub:Example Studio");
		verify(Gdx.net).openURI("market://details?id=heatwave.studio.game.unblockjewels");
		verify(Gdx.net).openURI("https://www.facebook.com/pages/Example-Studio/000000000000000");
		// The application keeps running until back on the main menu asks to exit.
		assertFalse(app.exited());
		back();
		assertTrue(app.exited());
	}

	@Test
	public void challengeGridShowsStarsAndLocksAndBackStepsOut() {
		// These values are stored before the grid is built. With maxLevel 4, the asserts expect
		// level 5 open and level 6 locked.
		game.prefs.putInteger("level1stars", 3);
		game.prefs.putInteger("level2stars", 2);
		game.prefs.putInteger("level3stars", 1);
		game.prefs.putInteger("maxLevel", 4);
		tap("play");
		assertTrue(game.getScreen() instanceof LevelSelector);
		tap("mode_challenge");
		Group grid = stage().getRoot();
		assertNotNull(button(grid, "stars-3", "1"));
		assertNotNull(button(grid, "stars-2", "2"));
		assertNotNull(button(grid, "stars-1", "3"));
		assertNotNull(button(grid, "stars-no", "5"));
		assertNull(button(grid, "stars-no", "6"));
		// A locked button has empty text, and tapping it must not open a board.
		tap("locked", "");
		assertNull(board());
		back();
		assertTrue(shows("mode_chill"));
		tap("mode_challenge");
		// The second pick has released the first grid's stage.
		assertEquals(0, grid.getChildren().size);
		back();
		back();
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void relaxGridOpensEveryLevel() {
		tap("play");
		tap("mode_chill");
		assertNull(button(stage().getRoot(), "locked", ""));
		assertNotNull(button(stage().getRoot(), "stars-no", "" + MyGdxGame.numberOfAllLevels));
		tap("stars-no", "7");
		assertEquals(7, field("currentLevel"));
		assertEquals(MyGdxGame.GameMode.Relax, game.modeType);
		// Every level that the grid offers has a map that loads with its yellow piece.
		for (int level = 1; level <= MyGdxGame.numberOfAllLevels; level++) {
			// Builds each level's screen directly, bypassing the grid, so every map gets loaded
			// once.
			SceneManager.gameScene = new GameScreen(game, level);
			game.setScreen(SceneManager.gameScene);
			assertNotNull("level " + level, body("yellow_horizontal"));
		}
	}

	@Test
	public void dragsMoveAPieceAlongItsAxisForOneMoveEachAndStopAtNeighbours() {
		openLevel("mode_challenge", 1);
		assertEquals(9, movesLeft());
		Body yellow = body("yellow_horizontal");
		Body blue = body("blue_vertical");
		float yellowY = yellow.getPosition().y;
		// A drag mostly along x moves only the horizontal piece and keeps its y. The piece stops a
		// fixed distance before the blue piece and is static again afterwards.
		drag(yellow, 30, 5);
		assertEquals(yellowY, yellow.getPosition().y, 0.01f);
		assertEquals(blue.getPosition().x - 3.2f - 6.7f, yellow.getPosition().x, 0.2f);
		assertEquals(BodyType.StaticBody, yellow.getType());
		assertEquals(8, movesLeft());
		float blueX = blue.getPosition().x;
		float blueY = blue.getPosition().y;
		drag(blue, 5, -10);
		assertEquals(blueX, blue.getPosition().x, 0.01f);
		assertEquals(blueY - 10, blue.getPosition().y, 0.2f);
		assertEquals(7, movesLeft());
		// Dragging 40 units up stops at a fixed height, and the blocked drag still costs one move.
		drag(blue, 0, 40);
		assertEquals(65f - 10.2f, blue.getPosition().y, 0.2f);
		assertEquals(6, movesLeft());
		// doorFound stays false, so none of these moves counts as a win.
		assertEquals(false, field("doorFound"));
	}

	@Test
	public void aWinStoresStarsAndUnlocksAndNextLevelLoadsTheNextMap() {
		openLevel("mode_challenge", 1);
		// Pausing and resuming first checks that the board takes the input back before the winning
		// moves.
		back();
		tap("resume");
		drag(body("blue_vertical"), 0, -21);
		drag(body("yellow_horizontal"), 35, 0);
		// The win dialog shows up after some frames rather than at once, so the test waits for it.
		framesUntil(() -> shows("next_level"));
		verify(ads).showInterstitial();
		assertEquals(LevelStars.getStars(1, 8), game.prefs.getInteger("level1stars"));
		// Winning level 1 from a fresh state raises maxLevel to 2.
		assertEquals(2, game.prefs.getInteger("maxLevel"));
		assertTrue(shows("exit") && shows("restart_button"));
		tap("next_level");
		assertEquals(2, field("currentLevel"));
		assertNotNull(body("green_vertical"));
		// Level 2 loads its own map, with 10 moves.
		assertEquals(10, movesLeft());
		back();
		tap("resume");
		assertSame(board(), input());
	}

	@Test
	public void runningOutOfMovesOffersMoreMovesThroughSharing() {
		runOutOfMoves();
		verify(ads).showInterstitial();
		assertTrue(shows("exit") && shows("restart_button"));
		tap("more_moves");
		tap("share");
		verify(facebook).shareOnFacebook();
		tap("back");
		assertFalse(shows("share"));
		assertTrue(shows("more_moves"));
	}

	@Test
	public void moreMovesGivesTenAndClosesTheOutOfMovesDialog() {
		runOutOfMoves();
		// Called on the game directly rather than through a button.
		game.moreMoves();
		assertEquals(10, movesLeft());
		assertSame(board(), input());
		// One more frame must render without failing after the dialog has closed.
		frame();
	}

	@Test
	public void pauseResumesAndQuitsToTheGrid() {
		openLevel("mode_chill", 2);
		back();
		tap("resume");
		assertSame(board(), input());
		// The pause body on the board opens the same menu as the back key.
		press(body("pause"));
		tap("quit");
		// Quitting clears the static game screen and returns to the shared level selection screen.
		assertNull(board());
		assertSame(SceneManager.levelSelection, game.getScreen());
		assertTrue(shows("stars-no"));
	}

	@Test
	public void restartAsksAndYesReloadsTheLevel() {
		openLevel("mode_challenge", 1);
		// A copy, because Body.getPosition returns a vector that Box2D reuses.
		Vector2 start = body("blue_vertical").getPosition().cpy();
		drag(body("blue_vertical"), 0, -21);
		press(body("restart"));
		// No keeps the board and the move already spent. Yes reloads the level with the full 9
		// moves and the piece back at its start.
		tap("no");
		assertSame(board(), input());
		assertEquals(8, movesLeft());
		press(body("restart"));
		tap("yes");
		assertEquals(9, movesLeft());
		assertEquals(start, body("blue_vertical").getPosition());
	}

	@Test
	public void howToPlayShowsOnLevelOneUntilItsButton() {
		tap("play");
		tap("mode_chill");
		tap("stars-no", "1");
		frame();
		assertTrue(shows("yes"));
		tap("yes");
		assertSame(board(), input());
	}

	// ---- the rules that play rests on

	@Test
	public void starsAboveLevelFiftyRateTheMovesLeftAgainstTheMoves() {
		openLevel("mode_challenge", 1);
		// Each pair is moves left and expected stars out of 12 moves. 9 and 8 sit on either side
		// of the 3 and 2 star edge, and 6 and 5 on either side of the 2 and 1 star edge.
		int[][] cases = {{9, 3}, {8, 2}, {6, 2}, {5, 1}};
		for (int[] c : cases) {
			set("currentLevel", 51);
			set("moves", 12);
			set("movesLeft", c[0]);
			// Calling showLevelWon directly stores stars for level 51 without playing it, and each
			// case overwrites the previous one.
			board().showLevelWon();
			assertEquals(c[1], game.prefs.getInteger("level51stars"));
		}
	}

	@Test
	public void aWinUnlocksOnlyPastTheHighestLevelReached() {
		openLevel("mode_chill", 3);
		// Winning level 3 with maxLevel 3 unlocks level 4. After a win in chill mode, level3stars
		// stays 0.
		game.prefs.putInteger("maxLevel", 3);
		board().showLevelWon();
		assertEquals(4, game.prefs.getInteger("maxLevel"));
		assertEquals(0, game.prefs.getInteger("level3stars"));
		set("currentLevel", 2);
		// A later win on level 2 must not lower maxLevel below 4.
		board().showLevelWon();
		assertEquals(4, game.prefs.getInteger("maxLevel"));
	}
}
