/*
 * Core libGDX game object shared by every screen. It owns the sprite batch, two fonts, a sound,
 * saved preferences and an asset manager, and it holds the platform bridges passed in by the
 * Android activity. create loads the fonts and sound at once and queues two texture atlases.
 * render then advances loading each frame and, once the atlases are ready, builds the main menu
 * and shows it. dispose releases what create made.
 */
package heatwave.studio.game.unblockjewels.libgdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import heatwave.studio.game.unblockjewels.libgdx.screens.GameScreen;
import heatwave.studio.game.unblockjewels.libgdx.screens.MainMenuScreen;

public class MyGdxGame extends Game {
	// #1 -> loads img/font
	// #2 -> main menu
	// #3 -> game screen
	public SpriteBatch batch;
	public BitmapFont font;
	public BitmapFont levelSelectorFont;
	public boolean loadLevel;
	public Sound sound;
	/**
	 * MainActivity checks this in onActivityResult and calls moreMoves while it is true.
	 */
	public boolean moreMoves = false;
	public GameMode modeType;
	public Facebook facebook;
	public AdController adController;
    public Preferences prefs;
	public boolean soundOptions = true;
	/**
	 * Static, so each construction overwrites the value seen by every user of the class.
	 */
	public static String packageName;
    public AssetManager assetManager;
    /**
     * Guards render so the atlases are fetched and the main menu is created only once.
     */
    private boolean doneLoadingAssets = false;
    public TextureAtlas dialogAtlas;
	public TextureAtlas mainMenuAtlas;
    public static int numberOfAllLevels = 145;
    public GameScreen gameScreen;
    public InAppPurchaser purchaser;

	public MyGdxGame(Facebook facebookInterface, AdController adController, String packageName) {
		this.facebook = facebookInterface;
		this.adController = adController;
        MyGdxGame.packageName = packageName;
	}
	
	static public enum GameMode {
		Challenge, Relax;
	}
	@Override
	public void create () {
		sound = Gdx.audio.newSound(Gdx.files.internal("data/jelly.wav"));
		Texture fontTexture = new Texture(Gdx.files.internal("data/font/font.png"));
		fontTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font = new BitmapFont(
			Gdx.files.internal("data/font/font.fnt"),
		new TextureRegion(fontTexture), false);

		// Loaded as a separate texture rather than sharing fontTexture, so dispose frees each
		// font's texture on its own.
		Texture fontTexture2 = new Texture(Gdx.files.internal("data/font/font.png"));
		fontTexture2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		levelSelectorFont = new BitmapFont(
			Gdx.files.internal("data/font/font.fnt"),
		new TextureRegion(fontTexture2), false);

        prefs = Gdx.app.getPreferences("gamedata");

        assetManager = new AssetManager();
        assetManager.load("data/dialogs/dialog_graphics.pack", TextureAtlas.class);
        assetManager.load("data/main_menu.pack", TextureAtlas.class);
        batch = new SpriteBatch();
        // A missing key defaults to sound on.
        soundOptions = prefs.getBoolean("sound", true);
	}
	
	@Override
	public void render () {		
		// No screen is set until loading finishes, and libGDX's Game.render skips a null screen,
		// so nothing game-specific draws before then.
		super.render();

        if (!doneLoadingAssets) {
            // update loads part of the queued assets per call and returns true only once all are
            // loaded; the get calls below would throw before that.
            if (assetManager.update()) {
                doneLoadingAssets = true;
                dialogAtlas = assetManager.get("data/dialogs/dialog_graphics.pack", TextureAtlas.class);
                mainMenuAtlas = assetManager.get("data/main_menu.pack", TextureAtlas.class);
                SceneManager.mainMenuScene = new MainMenuScreen(this);
                setScreen(SceneManager.mainMenuScene);
            }
        }
	}
	
	@Override
	public void dispose() {
		batch.dispose();
		font.dispose();
		levelSelectorFont.dispose();
		// The fonts were given their textures as regions, so they don't dispose them themselves.
		font.getRegion().getTexture().dispose();
		levelSelectorFont.getRegion().getTexture().dispose();
		sound.dispose();
		assetManager.dispose();
	}
	
	public void moreMoves() {
		// No-op when no game screen has been created yet.
		if (SceneManager.gameScene != null) {
			SceneManager.gameScene.moreMovesPurchased();
		}
	}
}
