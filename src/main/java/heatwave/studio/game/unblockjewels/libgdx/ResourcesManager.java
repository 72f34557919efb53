/*
 * Eagerly created singleton, reached through getInstance, exposing dialog, game-scene and
 * main-menu atlas fields.
 */
package heatwave.studio.game.unblockjewels.libgdx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ResourcesManager {
    private static ResourcesManager INSTANCE = new ResourcesManager();
    public TextureAtlas dialogs;
    public TextureAtlas gameScene;
    public TextureAtlas mainMenu;

    public static ResourcesManager getInstance () {
        return INSTANCE;
    }

    public void createMainMenuAtlas() {

    }
}
