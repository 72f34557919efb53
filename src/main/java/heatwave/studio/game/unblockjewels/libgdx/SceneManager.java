/*
 * Static registry of screens shared across the game. MyGdxGame stores the main menu here once
 * assets load, and it checks gameScene before forwarding purchased moves. The instance getters
 * read the same static fields.
 */
package heatwave.studio.game.unblockjewels.libgdx;

import com.badlogic.gdx.Screen;

import heatwave.studio.game.unblockjewels.libgdx.screens.GameScreen;
import heatwave.studio.game.unblockjewels.libgdx.screens.LevelSelector;

public class SceneManager {
    static public Screen mainMenuScene;
    public static GameScreen gameScene;
    public static LevelSelector levelSelection;
    public static Screen pauseScene;
    public static SceneManager INSTANCE = new SceneManager();

    public Screen getMainMenuScene() {
        return mainMenuScene;
    }

    public GameScreen getGameScene() {
        return gameScene;
    }

    public Screen getPauseScene() {
        return pauseScene;
    }
}
