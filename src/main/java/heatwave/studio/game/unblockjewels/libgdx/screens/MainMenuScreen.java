/*
 * Shows the game's main menu and its options panel. On the first show it builds a scene2d stage in
 * a 1200x1920 world: a full-screen background table holding play and options buttons, a title
 * table, and a row of link buttons. Later shows reuse that stage and only register input again.
 * The options button lays a panel with a sound toggle and a back button over the same stage, and
 * optionsStageShowed tells the BACK key whether to close that panel or exit the app. The sound
 * toggle stores the "sound" preference and flips game.soundOptions, which the other click handlers
 * check before playing the click sound.
 */
package heatwave.studio.game.unblockjewels.libgdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import heatwave.studio.game.unblockjewels.libgdx.MyGdxGame;
import heatwave.studio.game.unblockjewels.libgdx.SceneManager;

/**
 * The class is both the Screen and an InputProcessor so it can catch the BACK key in keyDown;
 * every other input callback returns false, so those events pass on to the stage.
 */
public class MainMenuScreen implements Screen, InputProcessor {

	/**
	 * The shared game object supplies the batch, the menu atlas, the click sound, the preferences
	 * and the fonts used here.
	 */
	final MyGdxGame game; 
	OrthographicCamera camera;
	private Stage stage;

	private InputMultiplexer inputMultiplexer;

	private Table stageTable;
	private Table stageLinksTable;
	private Table stageTitle;

	private Table optionsTable;
	private Table optionsBackTable;

    private ButtonStyle soundOnOffStyle;

	private Stage optionsStage;

	/**
	 * This is true from an options click until the back button or the BACK key closes the panel;
	 * keyDown reads it to choose between closing the panel and exiting.
	 */
	private boolean optionsStageShowed =false;

	/**
	 * This guards the one-time build of the stage in show, so coming back to this screen keeps the
	 * stage and tables already made.
	 */
	private boolean createdAlready=false;

	/**
	 * This chooses which stage render draws; while it is false, only the main stage is acted and
	 * drawn.
	 */
	private boolean renderOptionsMenu =false;
	
	public MainMenuScreen(final MyGdxGame game) { 
		this.game = game;
		
		// create the camera
		camera = new OrthographicCamera(); 
		// The camera covers 1200x1920 with y pointing up, the same size as the stage viewport in
		// show, so the batch projection matches the stage coordinates.
		camera.setToOrtho(false, 1200, 1920);
	}

	@Override
	public void render(float delta) { 
		 // clear the screen with a dark blue color. The
		 // arguments to glClearColor are the red, green
		 // blue and alpha component in the range [0,1]
		 // of the color to be used to clear the screen.
		 Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		 Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		 // tell the camera to update its matrices.
		 camera.update();

		 // tell the SpriteBatch to render in the 
		 // coordinate system specified by the camera.
		 game.batch.setProjectionMatrix(camera.combined);

		 game.batch.begin(); 


		 if(!renderOptionsMenu){
			 // The stage's actions advance by the frame delta before the draw, so each frame shows
			 // up-to-date button states.
			 stage.act(Gdx.graphics.getDeltaTime());
			 stage.draw();
		 }else{
			 optionsStage.act(Gdx.graphics.getDeltaTime());
			 optionsStage.draw();
		 }

		 game.batch.end();
		}	
		 

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {

		// A new multiplexer is built on every show and handed to Gdx.input. This screen is passed
		// to the constructor, so it sees events before the stage does.
		inputMultiplexer = new InputMultiplexer(this);

		if(!createdAlready){

			createdAlready =true;

			// ExtendViewport keeps at least the 1200x1920 world visible and extends one axis to
			// fit the device's aspect ratio instead of adding bars.
			stage = new Stage(new ExtendViewport(1200, 1920)); 
			Gdx.input.setInputProcessor(inputMultiplexer); 
			inputMultiplexer.addProcessor(stage);
			inputMultiplexer.addProcessor(this);
			// Catching the back key sends BACK to keyDown instead of letting the platform close
			// the app straight away.
			Gdx.input.setCatchBackKey(true);
		
			// Create a table that fills the screen.
		
			TextureRegionDrawable background = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("main_background"));

			stageTable = new Table();
			stageTable.setFillParent(true); 
			stageTable.setBackground(background);

			Button playButton =new Button();
			Button optionsButton =new Button();
			Button moreGamesButton=new Button();
			Button facebookSignIn = new Button();
			Button likeOnFacebook = new Button();
			Button rateButton = new Button();

			
			playButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Each play click builds a new LevelSelector, stores it in SceneManager and
					// switches to it; setScreen then calls hide on this screen and show on the new
					// one.
					SceneManager.levelSelection = new LevelSelector(game);
					MainMenuScreen.this.game.setScreen(SceneManager.levelSelection);
					
					if(game.soundOptions){game.sound.play();}
				}
			});

			optionsButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// showOptionsStage builds a new panel on each call and adds it to the main
					// stage, so no screen switch happens.
					showOptionsStage();

				optionsStageShowed = true;
				if(game.soundOptions){game.sound.play();}
				}
			});

			moreGamesButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {

					Gdx.net.openURI("market://search?q=pub:Example Studio");
					if(game.soundOptions){game.sound.play();}
				}
			});

			facebookSignIn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {

					game.facebook.loginFacebook();
					if(game.soundOptions){game.sound.play();}
				}
			});
			
			likeOnFacebook.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {

					Gdx.net.openURI("https://www.facebook.com/pages/Example-Studio/000000000000000");
					if(game.soundOptions){game.sound.play();}
				}
			});
			
			rateButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {

					// The package name is appended so the store link opens this app's own page for
					// rating.
					Gdx.net.openURI("market://details?id="+MyGdxGame.packageName);
				}
			});

			TextureRegionDrawable playAtlas = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("play"));
			TextureRegionDrawable playAtlasClick = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("play_d"));

			TextureRegionDrawable optionsAtlas = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("options"));
			TextureRegionDrawable optionsAtlasClick = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("options_d"));

			TextureRegionDrawable moreAtlas = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("more_games"));
			TextureRegionDrawable moreAtlasClick = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("more_games_d"));

			TextureRegionDrawable rateAtlas = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("rate"));
			TextureRegionDrawable rateAtlasClick = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("rate_d"));
			
			TextureRegionDrawable facebookAtlas = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("like_us_button"));
			TextureRegionDrawable facebookAtlasClick = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("like_us_button_d"));

			// A ButtonStyle draws its up image normally and its down image while the button is
			// pressed; each menu button gets one such pair from the atlas.
			ButtonStyle playStyle = new ButtonStyle();
			playStyle.up = playAtlas;
			playStyle.down = playAtlasClick;

			ButtonStyle optionsStyle = new ButtonStyle();
			optionsStyle.up = optionsAtlas;
			optionsStyle.down = optionsAtlasClick;

			ButtonStyle moreGamesStyle = new ButtonStyle();
			moreGamesStyle.up = moreAtlas;
			moreGamesStyle.down = moreAtlasClick;
	
			ButtonStyle rateUsStyle = new ButtonStyle();
			rateUsStyle.up = rateAtlas;
			rateUsStyle.down = rateAtlasClick;
			
			ButtonStyle likeUsStyle = new ButtonStyle();
			likeUsStyle.up = facebookAtlas;
			likeUsStyle.down = facebookAtlasClick;

			playButton.setStyle(playStyle);
			optionsButton.setStyle(optionsStyle);
			moreGamesButton.setStyle(moreGamesStyle);
			rateButton.setStyle(rateUsStyle); 
			likeOnFacebook.setStyle(likeUsStyle);


			// Padding of 15 goes around the play button. The row calls start new table rows, so
			// the options button sits below it.
			stageTable.add(playButton).pad(15);
			stageTable.row().setActorHeight(10);
			stageTable.row();

			stageTable.add(optionsButton);
			stageTable.row().setActorHeight(10);
			
			ButtonStyle titleStyle = new ButtonStyle();
			titleStyle.up = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("unblock_jewels"));
			
			Button title =new Button();
			title.setStyle(titleStyle);
			
			stageTitle = new Table();
			stageTitle.setFillParent(false);
			stageTitle.add(title);
			// Since 600 is half the 1200-wide world, the title table sits on the horizontal centre
			// line near the top.
			stageTitle.setPosition(600, 1600);
			
			stageLinksTable = new Table();
			stageLinksTable.setFillParent(false);
			
			stageLinksTable.add(moreGamesButton);
			stageLinksTable.add(rateButton).pad(15);
			stageLinksTable.add(likeOnFacebook);
			

			// The link row shares the centre line at x 600 and sits low on the screen, below the
			// buttons in the centred table.
			stageLinksTable.setPosition(600, 300);
			// Add the tables to the stage.
			stage.addActor(stageTable);
			stage.addActor(stageTitle);
			stage.addActor(stageLinksTable);
		}else{
			Gdx.input.setInputProcessor(inputMultiplexer); 
			inputMultiplexer.addProcessor(stage);
			inputMultiplexer.addProcessor(this);
			Gdx.input.setCatchBackKey(true);
		}
			
	}
	
	private void showOptionsStage(){
		
		// A new panel is built on each open, which also rebuilds the sound icon from the current
		// setting.
		optionsTable = new Table();
		// The panel takes the touches that land on it, so the menu buttons under it can't be pressed.
		optionsTable.setTouchable(Touchable.enabled);

		 TextureRegion reg = new TextureRegion(game.mainMenuAtlas.findRegion("options_menu"));
		 TextureRegionDrawable draw = new TextureRegionDrawable(reg);
		
		
		ButtonStyle buttonStyle = new ButtonStyle();
		  buttonStyle.up = new TextureRegionDrawable(new
		  TextureRegion(game.mainMenuAtlas.findRegion("back")));
		  buttonStyle.down = new TextureRegionDrawable(new
		  TextureRegion(game.mainMenuAtlas.findRegion("back-d")));

		 
		Button button =new Button();
		button.setStyle(buttonStyle);
		
		button.setPosition(0, 0);
		
		button.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
			// The panel and its back button leave the stage, which leaves the menu tables as they
			// were before the panel opened.
			optionsTable.remove();
			optionsBackTable.remove();
			
			if(game.soundOptions){game.sound.play();}
			optionsStageShowed = false;
			}
		});
		
		optionsBackTable = new Table();

		optionsBackTable.add(button);

		// Starting at x 150, the 900-wide panel ends at 1050, leaving 150 on each side of the
		// 1200-wide world; vertically it spans 700 to 1200.
		optionsTable.setPosition(150,700);
		optionsTable.setSize(900, 500);
		
		
		 // The sound icon is chosen from game.soundOptions when the panel opens, so it shows the
		 // current state.
		 soundOnOffStyle = new
		  ButtonStyle(); if(game.soundOptions){ soundOnOffStyle.up = new
		  TextureRegionDrawable(game.mainMenuAtlas.findRegion("sound_on")); }else{
		  soundOnOffStyle.up = new
		  TextureRegionDrawable(game.mainMenuAtlas.findRegion("sound_off")); }
		 
		
		
		Button soundOnOffButton = new Button();
		soundOnOffButton.setStyle(soundOnOffStyle);
		
		soundOnOffButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// The click plays before the toggle. Turning sound off still gives one last click,
				// and turning it on is silent.
				if(game.soundOptions){game.sound.play();}

				if(game.soundOptions){
					// Only the up image of the shared style is replaced; the button keeps a
					// reference to soundOnOffStyle, so the icon changes without calling setStyle
					// again.
					soundOnOffStyle.up = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("sound_off"));
					game.prefs.putBoolean("sound", false);
					// The flush writes the preference at once, so the setting holds even if the
					// app is closed right after.
					game.prefs.flush();
					game.soundOptions = false;
				}else{
					soundOnOffStyle.up = new TextureRegionDrawable(game.mainMenuAtlas.findRegion("sound_on"));
					game.prefs.putBoolean("sound", true);
					game.prefs.flush();
					game.soundOptions = true;
				}	
			}
		});	
	
		// These are added after the menu tables, so the panel draws over them; the back table
		// comes last and draws on top of the panel.
		stage.addActor(optionsTable);
		stage.addActor(optionsBackTable);

		optionsTable.setBackground(draw);

		optionsTable.add(soundOnOffButton);

		// At (220,1130) the back button sits near the top-left corner of the panel, whose left
		// edge is x 150 and top edge is y 1200.
		optionsBackTable.setPosition(220,1130);	
		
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

		// Along with the stage, this releases game-wide resources: the asset manager, the batch
		// and both fonts. Other screens that rely on them can't draw after this.
		Gdx.app.exit();
		stage.dispose();
		game.assetManager.dispose();
		 game.batch.dispose();
		 game.font.dispose();
		 game.levelSelectorFont.dispose();

	}

	@Override
	public boolean keyDown(int keycode) {
		 // BACK closes the options panel when it is open, doing the same steps as the panel's back
		 // button; otherwise it exits the app.
		 if (keycode == Keys.BACK){
			 
			 if(optionsStageShowed){
					optionsTable.remove();
					optionsBackTable.remove();

					if(game.soundOptions){game.sound.play();}
					optionsStageShowed = false;
					return true;
			 }else{
			 Gdx.app.exit();
			 }
	        }
		// Returning false for other keys lets the multiplexer pass them to the next processor.
		return false;
	}	

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Returning false leaves touches unhandled here, so the stage's buttons still receive
		// them.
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

}
