/*
 * Shows a mode picker (Relax or Challenge) and then a scrolling grid of numbered level buttons,
 * and switches to a GameScreen when a level is tapped. show() builds the mode stage only once and
 * reinstalls input each time it runs, while showLevelSelection() rebuilds the level stage from
 * stored preferences each time a mode is chosen. The flags renderModeStage and
 * renderSelectionStage decide which stage render() draws. Each switch installs a new
 * InputMultiplexer with this screen first, so keyDown sees the back key before the stage does. A
 * tapped level only sets game.loadLevel and levelClicked, and render() changes screen on a later
 * frame.
 */
package heatwave.studio.game.unblockjewels.libgdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import heatwave.studio.game.unblockjewels.libgdx.MyGdxGame;
import heatwave.studio.game.unblockjewels.libgdx.SceneManager;

public class LevelSelector implements Screen, InputProcessor{

	private MyGdxGame game;
	private Stage stage;
	private Stage modeStage;
	private TextureAtlas atlas;
	
	/**
	 * The grid has 37 x 4 = 148 cells; cells past MyGdxGame.numberOfAllLevels stay empty, and any
	 * level above 148 gets no button.
	 */
	int rowAmount = 37;
	int columnAmount = 4;
	
	/**
	 * Set by the first showLevelSelection call, so later calls know a previous stage, pane and
	 * atlas exist and must be released first.
	 */
	private boolean alreadyCreated = false;
	/**
	 * Guards the one-time build of the mode stage in show().
	 */
	private boolean modeSelectionCreated = false;
	/**
	 * These two flags pick which stage render() acts on and draws; showing one stage clears the
	 * other flag before it sets its own.
	 */
	private boolean renderModeStage = false;
	private boolean renderSelectionStage = false;
	private boolean isScrolling = false;
	protected boolean loadLevel;
	/**
	 * Written by a level icon's click listener and read by render() when it builds the GameScreen.
	 */
	protected int levelClicked;
	protected float downX,downY;
	protected boolean dragging;
	private ScrollPane pane;
	private InputMultiplexer multiplexer;
	/**
	 * Highest level a Challenge tap may open, computed in showLevelSelection and read by the icon
	 * listeners.
	 */
	private int maxLevels;
	private Table levelTable;
	
	public LevelSelector(MyGdxGame game) {
		this.game = game;
	}
	@Override
	public void render(float delta) {
		// game.font is the font of every level icon label, so its scale is set on each frame
		// before the stages draw.
		game.font.getData().setScale(2);

		// pane stays null until a level grid has been built, so the scroll check is skipped while
		// only the mode picker has been shown.
		if(pane!=null){
			if(pane.isDragging() || pane.isPanning()){
				isScrolling = true;
				Gdx.app.log("Is Scrolling", "True");
			}else{
				isScrolling = false;

			}
		}
		// Only open the clicked level once the list has stopped scrolling
		if(!isScrolling && game.loadLevel){
			// A new GameScreen is created for each load, numbered by levelClicked.
			SceneManager.gameScene = new GameScreen(game,levelClicked);
			game.setScreen(SceneManager.gameScene);
		}else{
			// A tap that arrives while the pane is dragging or panning is dropped, not queued,
			// because the flag is cleared here.
			game.loadLevel = false;
		}

		
		Gdx.gl.glClearColor(0f, 0f, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		game.batch.begin();
		if(renderModeStage){
			modeStage.act();
			modeStage.draw();
		}
		
		if(renderSelectionStage){
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
		}
		game.batch.end();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		// Only the first call builds the mode stage; later calls reuse it and only reinstall
		// input.
		if(!modeSelectionCreated){
			modeSelectionCreated = true;
	        atlas = new TextureAtlas(Gdx.files.internal("data/level_selection.pack"));
			// Positions below, such as (600, 1600) for the title and (90, 1835) for the back
			// button, are in this 1200 x 1920 virtual space.
			modeStage = new Stage(new ExtendViewport(1200, 1920));
			TextureRegion reg = new TextureRegion(atlas.findRegion("level_selection_background"));
			TextureRegionDrawable draw = new TextureRegionDrawable(reg);
			// Passing this to the constructor makes the screen the first processor, so keyDown
			// handles BACK before modeStage gets the event.
			this.multiplexer  = new InputMultiplexer(this);
			Gdx.input.setInputProcessor(multiplexer);
			multiplexer.addProcessor(modeStage);
			// Catching the back key sends the Android back button to keyDown instead of letting
			// the system handle it.
			Gdx.input.setCatchBackKey(true);
			Table group = new Table();
			group.setPosition(600, 1600);
			ButtonStyle titleStyle = new ButtonStyle();
			titleStyle.up = new TextureRegionDrawable(atlas.findRegion("select_mode"));
			Button title = new Button();
			title.setStyle(titleStyle);
			group.add(title);
			
			Table backGroup = new Table();
			backGroup.setPosition(90, 1835);
			ButtonStyle buttonStyle = new ButtonStyle();
			buttonStyle.up = new TextureRegionDrawable(new TextureRegion(atlas.findRegion("back")));
			buttonStyle.down = new TextureRegionDrawable(new TextureRegion(atlas.findRegion("back-d")));
			Button button = new Button();
			button.setStyle(buttonStyle);
			button.setPosition(0, 0);
			button.addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
					game.setScreen(SceneManager.mainMenuScene);
					if(game.soundOptions)
						game.sound.play();
				};
			});
			backGroup.add(button).pad(5);
			Table modeTable = new Table();
			modeTable.setFillParent(true);
			modeTable.setBackground(draw);
			ButtonStyle relaxStyle = new ButtonStyle();
			relaxStyle.up = new TextureRegionDrawable(atlas.findRegion("mode_chill"));
			relaxStyle.down = new TextureRegionDrawable(atlas.findRegion("mode_chill-d"));
			Button relaxMode = new Button();
			relaxMode.setStyle(relaxStyle);
			// The mode must be set before showLevelSelection runs, because the grid build reads
			// game.modeType to choose icons and locking.
			relaxMode.addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
					game.modeType = MyGdxGame.GameMode.Relax;
					showLevelSelection();
					if(game.soundOptions)
						game.sound.play();
				};
			});
			modeTable.add(relaxMode);
			ButtonStyle challengeStyle = new ButtonStyle();
			challengeStyle.up = new TextureRegionDrawable(atlas.findRegion("mode_challenge"));
			challengeStyle.down = new TextureRegionDrawable(atlas.findRegion("mode_challenge-d"));
			Button challengeMode = new Button();
			challengeMode.setStyle(challengeStyle);
			challengeMode.addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
					if(game.soundOptions)
						game.sound.play();
					game.modeType = MyGdxGame.GameMode.Challenge;
					showLevelSelection();
				};
			});
			// The new row puts the Challenge button below the Relax button.
			modeTable.row();
			modeTable.add(challengeMode).pad(15);
			
			modeStage.addActor(modeTable);
			modeStage.addActor(group);
			modeStage.addActor(backGroup);
			renderModeStage = true;
		}else{
			multiplexer  = new InputMultiplexer(this);
			Gdx.input.setInputProcessor(multiplexer);
			multiplexer.addProcessor(modeStage);
			Gdx.input.setCatchBackKey(true);
			if(game.soundOptions)
				game.sound.play();
			renderModeStage = true;
		}
	}
	/**
	 * The grid is rebuilt on every call because the icons depend on the chosen mode and on the
	 * stars stored in the preferences.
	 */
	public void showLevelSelection(){
		renderModeStage = false;
		if(alreadyCreated){
			// On a rebuild, the old pane's children, listeners and actions are cleared, and the old
			// grid's stage and atlas released, before they are replaced.
			pane.clear();
			pane.clearListeners();
			pane.clearActions();
			stage.dispose();
			atlas.dispose();
		}
		
		alreadyCreated = true;
		atlas = new TextureAtlas(Gdx.files.internal("data/level_selection.pack"));
		stage = new Stage(new ExtendViewport(1200, 1920));
		TextureRegion reg = new TextureRegion(atlas.findRegion("level_selection_background"));
		TextureRegionDrawable draw = new TextureRegionDrawable(reg);
		this.multiplexer  = new InputMultiplexer(this);
		Gdx.input.setInputProcessor(multiplexer);
		multiplexer.addProcessor(stage);
		Gdx.input.setCatchBackKey(true);
		// A single counter runs across all grid cells, so level numbers fill the rows left to
		// right, four per row.
		int level = 1;
		Table backgroundTable = new Table();
		backgroundTable.setFillParent(true);
		backgroundTable.setBackground(draw);
		Table titleTable = new Table();
		titleTable.setFillParent(false);
		titleTable.setPosition(600, 1700);
		ButtonStyle titleStyle = new ButtonStyle();
		titleStyle.up = new TextureRegionDrawable(atlas.findRegion("select_level"));
		Button title = new Button();
		title.setStyle(titleStyle);
		titleTable.add(title);
		levelTable = new Table();
		pane = new ScrollPane(levelTable);
		// The pane is 1200 x 1500 and is placed at y = 62 below, which leaves room above it for
		// the title and back button.
		pane.setSize(1200, 1500);

		// The level after the highest reached one is unlocked as well
		maxLevels = game.prefs.getInteger("maxLevel",1);
		// Example: with maxLevel stored as 1 and level 1 at 0 stars, maxLevels stays 1; with level
		// 1 at 2 stars it becomes 2; with maxLevel stored as 5 it becomes 6. A missing stars key
		// reads as 0.
		if(maxLevels==1){
			int levelStars = game.prefs.getInteger("level"+level+"stars");
			if(levelStars==3 || levelStars == 2 || levelStars==1){
				maxLevels = maxLevels+1;
			}
		}else{
			maxLevels = maxLevels+1;
		}
		for(int row = 0;row < rowAmount;row++){
			for(int column = 0;column<columnAmount;column++){
				if(level <=MyGdxGame.numberOfAllLevels){
					// In Challenge mode the star count is checked first, so a level with 1 to 3
					// stars shows its stars even above maxLevels. Only levels without stars are
					// split into locked (above maxLevels) and open (at or below it).
					if(game.modeType==MyGdxGame.GameMode.Challenge){
						if(game.prefs.getInteger("level"+level+"stars")==3){
							System.out.println("3 Stars");
							TextButtonStyle iconStyle = new TextButtonStyle();
							iconStyle.font = game.font;
							iconStyle.fontColor = Color.BLACK;
							TextButton icon = new TextButton(null, iconStyle);
							iconStyle.up = new TextureRegionDrawable(atlas.findRegion("stars-3"));
							iconStyle.down = new TextureRegionDrawable(atlas.findRegion("stars-3-d"));
							icon.setStyle(iconStyle);
							icon.setText(level+"");
							setIconListener(icon,level);
							levelTable.add(icon).pad(3);
							level++;
						}else if(game.prefs.getInteger("level"+level+"stars")==2){
							TextButtonStyle iconStyle = new TextButtonStyle();
							game.levelSelectorFont.getData().scale(0.1f);
							iconStyle.font = game.font;
							iconStyle.fontColor = Color.BLACK;
							TextButton icon = new TextButton(null, iconStyle);
							iconStyle.up = new TextureRegionDrawable(atlas.findRegion("stars-2"));
							iconStyle.down = new TextureRegionDrawable(atlas.findRegion("stars-2-d"));
							icon.setStyle(iconStyle);
							icon.setText(level+"");
							setIconListener(icon,level);
							levelTable.add(icon).pad(3);	
							level++;
						}else if((game.prefs.getInteger("level"+level+"stars")==1)){
							TextButtonStyle iconStyle = new TextButtonStyle();
							iconStyle.font = game.font;
							iconStyle.fontColor = Color.BLACK;
							TextButton icon = new TextButton(null, iconStyle);
							iconStyle.up = new TextureRegionDrawable(atlas.findRegion("stars-1"));
							iconStyle.down = new TextureRegionDrawable(atlas.findRegion("stars-1-d"));
							icon.setStyle(iconStyle);
							icon.setText(level+"");
							setIconListener(icon,level);
							levelTable.add(icon).pad(3);
							level++;
						}else if(level>maxLevels){
							TextButtonStyle iconStyle = new TextButtonStyle();
							game.levelSelectorFont.getData().scale(0.1f);
							iconStyle.font = game.font;
							iconStyle.fontColor = Color.BLACK;
							TextButton icon = new TextButton(null, iconStyle);
							iconStyle.up = new TextureRegionDrawable(atlas.findRegion("locked"));
							iconStyle.down = new TextureRegionDrawable(atlas.findRegion("locked-d"));
							icon.setStyle(iconStyle);
							icon.setText("");
							setIconListener(icon,level);
							levelTable.add(icon).pad(3);
							level++;
						}else if(level<=maxLevels){
							TextButtonStyle iconStyle = new TextButtonStyle();
							game.levelSelectorFont.getData().scale(0.1f);
							iconStyle.font = game.font;
							iconStyle.fontColor = Color.BLACK;
							TextButton icon = new TextButton(null, iconStyle);
							iconStyle.up = new TextureRegionDrawable(atlas.findRegion("stars-no"));
							iconStyle.down = new TextureRegionDrawable(atlas.findRegion("stars-no-d"));
							icon.setStyle(iconStyle);
							icon.setText(level+"");
							setIconListener(icon,level);
							levelTable.add(icon).pad(3);
							level++;						
							}
					}else{
						TextButtonStyle iconStyle = new TextButtonStyle();
						game.levelSelectorFont.getData().scale(0.1f);
						iconStyle.font = game.font;
						iconStyle.fontColor = Color.BLACK;
						TextButton icon = new TextButton(null, iconStyle);
						iconStyle.up = new TextureRegionDrawable(atlas.findRegion("stars-no"));
						iconStyle.down = new TextureRegionDrawable(atlas.findRegion("stars-no-d"));
						icon.setStyle(iconStyle);
						icon.setText(level+"");
						setIconListener(icon,level);
						levelTable.add(icon).pad(3);
						level++;					
					}
				}
			}
			// row() runs after each group of four cells, even for rows left empty after the last
			// level.
			levelTable.row();
		}
		Table group = new Table();
		group.setPosition(90, 1835);
		ButtonStyle buttonStyle = new ButtonStyle();
		buttonStyle.up = new TextureRegionDrawable(new TextureRegion(atlas.findRegion("back")));
		buttonStyle.down = new TextureRegionDrawable(new TextureRegion(atlas.findRegion("back-d")));
		Button button = new Button();
		button.setStyle(buttonStyle);
		button.setPosition(0, 0);
		// Back from the grid returns to the mode picker by calling show(), which reuses the mode
		// stage and takes over input again.
		button.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				downX = x;
				if(game.soundOptions)
					game.sound.play();
				renderSelectionStage = false;
				show();
			};
		});
		group.add(button).pad(5);
		stage.addActor(backgroundTable);
		stage.addActor(titleTable);
		stage.addActor(pane);
		stage.addActor(group);
		renderSelectionStage = true;
		pane.setY(62);
		// Input is moved to the new grid stage only after all its actors are added.
		multiplexer  = new InputMultiplexer(this);
		Gdx.input.setInputProcessor(multiplexer);
		multiplexer.addProcessor(stage);
		Gdx.input.setCatchBackKey(true);
		renderSelectionStage = true;
	}
	/**
	 * The listener only records the level and raises game.loadLevel; render() decides on a later
	 * frame whether to open it.
	 */
	private void setIconListener(Button button,final int levelNum){
		button.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				downX = x;
				downY = y; 
				if(game.soundOptions)
					game.sound.play();
				if(game.modeType==MyGdxGame.GameMode.Challenge){
					// In Challenge mode a tap on a level above maxLevels does nothing; in Relax
					// mode any level opens.
					if(levelNum<=maxLevels){
						levelClicked = levelNum;
						game.loadLevel = true;
					}
				}else{
					levelClicked = levelNum;
					game.loadLevel = true;
				}
			};
		});
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * BACK steps back from the level grid to the mode picker, or from the mode picker to the main
	 * menu, and returns true so the stage does not also get the key.
	 */
	@Override
	public boolean keyDown(int keycode) {
		boolean processed =false;
		if (keycode == Input.Keys.BACK) {
			if(renderSelectionStage){
				renderSelectionStage = false;
				show();
			}else{
				Gdx.app.log("Back pressed", "Pressed");
				game.setScreen(SceneManager.mainMenuScene);
			}
			processed = true;
		}
		return processed;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}
}
