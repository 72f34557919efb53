/*
 * Runs one level of a sliding-piece puzzle on a Box2D world. show loads a Tiled map into the world
 * and attaches sprites to bodies by name, and render draws the scene, layers any open dialogs and
 * steps physics. A touch grabs a piece through a mouse joint locked to one axis, and releasing it
 * freezes the piece and spends a move. Once the contact filter sees the yellow piece pass the
 * door, the next release leads to showLevelWon instead. Pause, restart, win, out-of-moves and help
 * dialogs each live in their own Stage, take the input processor while shown and hand it back to
 * this screen. reloadLevel and nextLevel dispose the level's resources and call show again, and
 * dispose tears the whole screen down.
 */
package heatwave.studio.game.unblockjewels.libgdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import heatwave.studio.game.unblockjewels.libgdx.LevelStars;
import heatwave.studio.game.unblockjewels.libgdx.MyGdxGame;
import heatwave.studio.game.unblockjewels.libgdx.MyGdxGame.GameMode;
import heatwave.studio.game.unblockjewels.libgdx.SceneManager;

import net.melvefen.utils.libgdx.box2d.Box2DMapObjectParser;
import net.melvefen.utils.libgdx.graphics.Box2DSprite;
import net.melvefen.utils.libgdx.graphics.UserData;

/**
 * Serves as both the Screen and its own InputProcessor. While a dialog stage holds the input
 * processor, none of the touch or key methods below receive events.
 */
public class GameScreen implements Screen, InputProcessor {
	
	/**
	 * Move budget read from the map's moves property in show, plus the bonus for high levels.
	 * showLevelWon uses it as the reference for the star thresholds on levels above 50, and
	 * reloadLevel and nextLevel zero it before show reads it again.
	 */
	private int moves = 0;

	/**
	 * Created in touchDown and destroyed in touchUp, so a non-null value means a piece is being
	 * dragged. touchDragged moves its target only while it exists.
	 */
	protected MouseJoint mouseJoint = null;
	/**
	 * Body under the last touch, set by the query callback. It stays set after touchUp, which
	 * still reads its UserData during the release.
	 */
	protected Body hitBody = null;
	
	/**
	 * Last drag target in world units. touchDragged updates it, and touchDown moves the ground
	 * anchor to it before building a new joint.
	 */
	Vector2 target = new Vector2();
	private Stage gamePauseStage;
	private boolean renderGamePausedStage;
	/**
	 * Draws body outlines in world units every frame. It is rebuilt in show because reloadLevel
	 * and nextLevel dispose it.
	 */
	private Box2DDebugRenderer debugRender;
	/**
	 * Sized to the 48 by 80 world in show, so it fills the world camera's view.
	 */
	private Sprite background;
	private TextureAtlas gameSceneGraphics;
	/**
	 * Cleared by the exit buttons. render reads it only when deciding whether to draw the puzzle
	 * and moves header.
	 */
	private boolean renderLevelFailedStage=false;
	private Stage restartDialogStage;
	private boolean renderRestartDialogYesNoStage=false;
	private Stage howToPlayStage;
	private boolean renderHowToPlayStage=false;
	/**
	 * Lets render open the help dialog once on level 1. reloadLevel sets it again, so restarting
	 * level 1 shows the help again.
	 */
	boolean howToPlayStageFirstTime = true;
	/**
	 * Set by the contact filter during world.step when the yellow piece meets the door. From then
	 * on touchDown grabs nothing, and touchUp treats the release as a win. reloadLevel and
	 * nextLevel reset it.
	 */
	protected boolean doorFound=false;
	private Table outOfMovesTable;
	/**
	 * Picks the map file in show, the header text, and the prefs keys for stars and progress.
	 * nextLevel increments it before reloading.
	 */
	private int currentLevel=1;
	private Table levelWonTable;
	private Stage levelWonStage;
	private boolean renderLevelWonStage=false;
	private Stage levelFailedStage;
	/**
	 * render shows the moves left under "Moves".
	 */
	private int movesLeft;
	/**
	 * Scratch reference to the last star actor built in showLevelWon. Each star gets its own Group
	 * added to levelWonStage.
	 */
	private Group starGroup;
	
	private TextureAtlas jelliesTextureAtlas;
	private TextureAtlas yellowTextureAtlas;
	
	/**
	 * World camera, set to 48 by 80 units in show and used for the background, the bodies and
	 * touch unprojection. The screen camera below is set to 480 by 800, ten times larger, which
	 * matches the parser's 0.1 unit scale, and is used for the header text and dim layers.
	 */
	private OrthographicCamera camera;
	private OrthographicCamera screenCamera;
	/**
	 * Holds the loaded TiledMap. reloadLevel, nextLevel and dispose reach the map through this
	 * renderer to dispose it.
	 */
	private OrthogonalTiledMapRenderer orthoTiledMapRender;
	
    /**
     * Replaced on every show call. reloadLevel and nextLevel dispose it and set it to null just
     * before show builds the next one.
     */
    public World world;
    
    /**
     * Scratch fields shared by show and the touch handlers when a body's UserData is replaced.
     * Every use assigns them before reading them.
     */
    private Box2DSprite sprite;
    private UserData data;

    /**
     * Touch position in world units. touchDown and touchDragged write it, and the query callback
     * below reads it.
     */
    Vector3 testPoint = new Vector3();
    /**
     * Reports the first fixture whose shape actually contains testPoint. Returning false ends the
     * AABB query at that hit, while returning true keeps checking the other fixtures whose boxes
     * overlap the query box.
     */
    QueryCallback callback = new QueryCallback () {
        @Override
        public boolean reportFixture (Fixture fixture) {
            if(fixture.testPoint(testPoint.x, testPoint.y)) {
                hitBody = fixture.getBody(); 
								return false;
            } else 
												return true;
        }
    };
    
    
    
    /**
     * Set by reloadLevel and cleared at the end of show. While it is true, render skips drawing
     * body sprites and stepping the world.
     */
    private boolean gameReloading=false;

    final MyGdxGame game;

    /**
     * Dimming layer drawn under every dialog stage. Its texture belongs to this screen and is
     * disposed only in dispose, so it survives reloads and level changes.
     */
    TextureRegion txReg;
    
    /**
     * Fixture-less static body at the origin, created in show. It is bodyA of every mouse joint,
     * and touchDown never accepts it as a hit.
     */
    protected Body groundBody;

    /**
     * Only stores the game and level, resets the font scale and loads the dim texture. The world,
     * map, cameras and atlases are built later, in show.
     */
    public GameScreen(final MyGdxGame game, int level)	 {
        this.game = game;
        game.font.getData().setScale(1.0f);
        this.currentLevel=level;
        txReg = new TextureRegion(new Texture(Gdx.files.internal("data/dim_background.png")));
    }
    
    
    /**
     * Draws one frame, then advances physics by a fixed step. The world layer is drawn with the
     * world camera and the header with the screen camera. Each active dialog stage follows over a
     * dim layer, with later stages drawn on top of earlier ones.
     */
    @Override
    public void render(float delta) {
    	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    	
    	orthoTiledMapRender.setView(camera);
    	game.batch.setProjectionMatrix(camera.combined);
    	// Body outlines are drawn before the batch starts, so the background sprite and piece
    	// sprites are painted over them.
    	debugRender.render(world, camera.combined);
    	
    	
    	game.batch.begin();
    	background.draw(game.batch);
    	if(!gameReloading) {
    		// Draws the Box2DSprite held in each body's user data. It is skipped while a reload is
    		// replacing the world.
    		Box2DSprite.draw(game.batch, world);
    	}
    	// Changing the projection inside begin and end flushes the world-space sprites first. From
    	// here the batch works in 480 by 800 screen units, and it keeps that projection for the
    	// dim layers drawn below.
    	game.batch.setProjectionMatrix(screenCamera.combined);
    	
    	
    	if(!renderLevelFailedStage || !renderLevelWonStage) {
    		// Relax mode has no move counter in the header row, so the puzzle label sits further
    		// right at x 150. Challenge mode places the label at x 50 and adds Moves and the
    		// remaining count at the right.
    		if(game.modeType==GameMode.Relax) {
    			game.font.draw(game.batch, "Puzzle: "+currentLevel, 150, 755);
    		}else 
    			game.font.draw(game.batch, "Puzzle: "+currentLevel, 50, 755);
    	
    		//Challenge Mode 
    		if(game.modeType == GameMode.Challenge) {
    			game.font.draw(game.batch, "Moves", 345, 775);
    			game.font.draw(game.batch, ""+movesLeft, 390, 735);
    		}
        }

    	game.batch.end();
    	
    	// Each overlay draws the 1200 by 1920 dim region in screen units, which covers the whole
    	// 480 by 800 view. It then acts and draws its own stage, which uses its own 1200 by 1920
    	// viewport.
    	if(renderGamePausedStage) {
    		game.batch.begin();
    		game.batch.draw(txReg, 0, 0, 1200, 1920);
    		game.batch.end();
    		gamePauseStage.act(Gdx.graphics.getDeltaTime());
    		gamePauseStage.draw();
    	}
    	
    	if(renderLevelWonStage) {
    		game.batch.begin();
    		game.batch.draw(txReg, 0, 0, 1200, 1920);
    		game.batch.end();
    		levelWonStage.act();
    		levelWonStage.draw();
    	}
    	
    	if(renderRestartDialogYesNoStage) {
    		game.batch.begin();
    		game.batch.draw(txReg, 0, 0, 1200, 1920);
    		game.batch.end();
    		restartDialogStage.act();
    		restartDialogStage.draw();
    	}
    	
    	// This overlay follows movesLeft rather than renderLevelFailedStage, so it is drawn every
    	// frame while no moves remain. levelFailedStage must exist by then, and showLevelFailed
    	// creates it when the count reaches 0.
    	if(movesLeft<=0 && !doorFound && game.modeType==GameMode.Challenge) {
    		game.batch.begin();
    		game.batch.draw(txReg, 0, 0, 1200, 1920);
    		game.batch.end();
    		levelFailedStage.act();
    		levelFailedStage.draw();
    	}

    	// On the first frame of level 1 the help dialog is built and takes input. Clearing the
    	// flag keeps it from being rebuilt on every frame.
    	if(currentLevel==1 && howToPlayStageFirstTime) { 		
    		showHowToPlay();
    		howToPlayStageFirstTime=false;
    	}
    	
    	if(renderHowToPlayStage) {
    		game.batch.begin();
    		game.batch.draw(txReg, 0, 0, 1200, 1920);
    		game.batch.end();
    		howToPlayStage.act();
    		howToPlayStage.draw();
    	}
    	if(!gameReloading) {
    		// Steps the world by a fixed 0.0125 s with 8 velocity and 3 position iterations,
    		// whatever the real delta is. The contact filter that sets doorFound runs inside this
    		// call.
    		world.step(0.0125f, 8, 3);
    	}
    }
 

    @Override
    public void resize(int width, int height) {
      
    }

    /**
     * Builds the level in this order: a zero-gravity world with the contact filter, the ground
     * anchor, both cameras, the map's bodies and move budget, the background, and the body
     * sprites. reloadLevel and nextLevel call it again after disposing the previous level. It ends
     * by clearing gameReloading so render resumes.
     */
    @Override
    public void show() {
    	Gdx.input.setInputProcessor(this);
    	// Catches the Android back key so keyDown can open the pause dialog with it.
    	Gdx.input.setCatchBackKey(true);
    	
      Box2DMapObjectParser parser = new Box2DMapObjectParser();   
  		// A scale of 0.1 turns map pixels into world units, so a 480 by 800 pixel map fills the 48
  		// by 80 camera area.
  		parser.setUnitScale(0.1f);
        
  	  // No gravity and no sleeping, so pieces move only when a mouse joint or a set velocity
  	  // drives them.
  	  world = new World(new Vector2(0, 0),false);
  		// The filter has to be installed on each new world, because every reload replaces the
  		// world.
  		collisionFilter();
  		
      BodyDef groundBodyDef = new BodyDef();  
      // A default BodyDef gives a static body at the origin, which is used only as the joint
      // anchor.
      groundBody = world.createBody(groundBodyDef);
      
      Gdx.input.setInputProcessor(this);
      
      debugRender = new Box2DDebugRenderer();
      camera = new OrthographicCamera();
  	  screenCamera =new OrthographicCamera();
      camera.setToOrtho(false, 48, 80);
      screenCamera.setToOrtho(false, 480, 800);
      
   	// The map path comes from the level number, so level 7 loads map/level7.tmx. The parser then
   	// fills the world and exposes the bodies it created by name.
   	TiledMap map = new TmxMapLoader().load("map/level"+currentLevel+".tmx");
   	parser.load(world,map);
   	// The map must carry a moves property holding an integer string. A missing or non-numeric
   	// value makes Integer.valueOf throw, and show stops there.
   	moves = Integer.valueOf((String)map.getProperties().get("moves"));  
   	// Levels above 50 get ten moves on top of the map value, so a map value of 12 becomes 22 on
   	// level 51.
   	if(currentLevel>50) { 
   		if(currentLevel>=10) {
   		moves+=10;
   		}else
   		moves+=5;
   	}
   	
   	// movesLeft starts at the map's moves and counts down as moves are spent.
   	movesLeft = moves;
   	orthoTiledMapRender = new OrthogonalTiledMapRenderer(map);

   	gameSceneGraphics = new TextureAtlas(Gdx.files.internal("data/GameScene/gameScene_graphics.atlas"));
   	// The background is assigned only for Challenge and Relax, so modeType must be one of those
   	// two before background is sized below.
   	if(game.modeType == GameMode.Challenge) {
   		background = new Sprite(new TextureRegion(gameSceneGraphics.findRegion("game_background_challenge")));
   	}else if(game.modeType == GameMode.Relax) {
   		background = new Sprite(new TextureRegion(gameSceneGraphics.findRegion("game_background_relax")));
   	}
  	background.setSize(48, 80);
  	background.setPosition(0, 0);
   	ObjectMap<String, Body> body = parser.getBodies();
   	jelliesTextureAtlas = new TextureAtlas(Gdx.files.internal("data/GameScene/jellies.atlas"));
   	yellowTextureAtlas = new TextureAtlas(Gdx.files.internal("data/GameScene/yellow_jellies.atlas"));
   	
   	
   	// Each body's parser user data is turned into a string and matched against the piece names. A
   	// match replaces it with a UserData carrying the name and a sprite, and unmatched bodies keep
   	// what the parser set. The vertical and horizontal pieces of one colour share a region, so the
   	// axis is carried only by the name.
   	Array<Body> bodies = body.values().toArray();
   	for(int i=0;i<bodies.size;i++) {
   		Body currentBody = bodies.get(i);
   		// Logs every body's user data to standard output.
   		System.out.print(currentBody.getUserData().toString()+"\n");
   		  if(currentBody.getUserData().toString().equals("blue_vertical")) {
          		sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("blue1"));	
          		data = new UserData("blue_vertical", sprite);
           		currentBody.setUserData(data);
            }else if(currentBody.getUserData().toString().equals("blue_horizontal")) {
          		sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("blue1"));	
          		data = new UserData("blue_horizontal", sprite);
           		currentBody.setUserData(data);
            }
   		  
            if(currentBody.getUserData().toString().equals("green_vertical")){    					
            		sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("grenn1"));
            		data = new UserData("green_vertical", sprite);
             		currentBody.setUserData(data);
            }else if(currentBody.getUserData().toString().equals("green_horizontal")){    					
        		sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("grenn1"));
        		data = new UserData("green_horizontal", sprite);
         		currentBody.setUserData(data);
            }
           if(currentBody.getUserData().toString().equals("orange_vertical")){    					
            		sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("orange1"));
            		data = new UserData("orange_vertical", sprite);
             		currentBody.setUserData(data);
            }else if(currentBody.getUserData().toString().equals("orange_horizontal")){    					
            	sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("orange1"));
        		data = new UserData("orange_horizontal", sprite);
         		currentBody.setUserData(data);
        }
            if(currentBody.getUserData().toString().equals("purple_vertical")){    					
            		sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("purple1"));
            	    data = new UserData("purple_vertical", sprite);
                    currentBody.setUserData(data);
            }else if(currentBody.getUserData().toString().equals("purple_horizontal")){    					
            		sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("purple1"));
            	    data = new UserData("purple_horizontal", sprite);
                    currentBody.setUserData(data);
            }
            if(currentBody.getUserData().toString().equals("red_vertical")){    					
            	    sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("red1"));	
							    data = new UserData("red_vertical", sprite);
                    currentBody.setUserData(data);	
            }else if(currentBody.getUserData().toString().equals("red_horizontal")){    					
      	    sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("red1"));	
      	    data = new UserData("red_horizontal", sprite);
              currentBody.setUserData(data);
          }

            if(currentBody.getUserData().toString().equals("yellow_vertical")){
      	    sprite=new Box2DSprite(yellowTextureAtlas.findRegion("yellowjelly05"));	
      	    data = new UserData("yellow_vertical", sprite);
              currentBody.setUserData(data);
            }else if(currentBody.getUserData().toString().equals("yellow_horizontal")){
            	sprite=new Box2DSprite(yellowTextureAtlas.findRegion("yellowjelly05"));	
            	data = new UserData("yellow_horizontal", sprite);
              currentBody.setUserData(data);
            }
            
            // The door gets a UserData with no sprite, which gives the contact filter a name to
            // match while leaving nothing to draw.
            if(currentBody.getUserData().toString().equals("door")){    					
    	    data = new UserData("door", null);
          currentBody.setUserData(data);
      }
          // Pause and restart are bodies in the world too, so touchDown and touchUp handle them
          // through the same hit test as the pieces.
          if(currentBody.getUserData().toString().equals("pause")){    					
      	    sprite=new Box2DSprite(new TextureRegion(game.dialogAtlas.findRegion("pause")));	
      	    data = new UserData("pause", sprite);
            currentBody.setUserData(data);
        }
          if(currentBody.getUserData().toString().equals("restart")){    					
      	    sprite=new Box2DSprite(new TextureRegion(game.dialogAtlas.findRegion("restart_button")));	
      	    data = new UserData("restart", sprite);
            currentBody.setUserData(data);
        }
        }
   	
   
		// The reload is finished, so render may draw sprites and step the new world again.
		gameReloading=false;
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

    /**
     * Frees every stage, the dim texture, the debug renderer, the map, the atlases and the world,
     * then clears SceneManager.gameScene. The exit buttons call it from their click listeners
     * before switching to level selection.
     */
    @Override
    public void dispose() {
    	if(gamePauseStage!=null) {
    		gamePauseStage.dispose();
    		gamePauseStage=null;
    	}
    	if(levelWonStage!=null) {
    		levelWonStage.dispose();
    		levelWonStage=null;
    	}
    	if(restartDialogStage!=null) restartDialogStage.dispose();
    	if(howToPlayStage!=null) howToPlayStage.dispose();
    	if(levelFailedStage!=null) levelFailedStage.dispose();
    	txReg.getTexture().dispose();
    	debugRender.dispose();
    	orthoTiledMapRender.getMap().dispose();
    	orthoTiledMapRender.dispose();
    	jelliesTextureAtlas.dispose();
    	yellowTextureAtlas.dispose();
    	background.getTexture().dispose();
    	gameSceneGraphics.dispose();
    	world.clearForces();
    	world.dispose();
    	movesLeft=0;
    	SceneManager.gameScene=null;
    }

	@Override
	public boolean keyDown(int keycode) {
		// Only BACK is handled; it opens the pause dialog. The method reports every key as
		// unhandled.
		if(keycode==Input.Keys.BACK) {
			showPauseScene();
		}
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

	/**
	 * Picks the body under the finger and, unless it is kinematic, makes it dynamic and attaches a
	 * mouse joint to it. For example, a tap at screen (240, 400) on a 480 by 800 window unprojects
	 * to world (24, 40) on the 48 by 80 camera, and a box 0.0002 units wide around that point is
	 * queried.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// A second finger, or a touch after the yellow piece has reached the door, grabs nothing.
		if(pointer>0 || doorFound) return false;
		camera.unproject(testPoint.set(x, y, 0));
		// Cleared first, so a miss leaves it null instead of still holding the previous piece.
		hitBody = null;
		world.QueryAABB(callback, testPoint.x-0.0001f, testPoint.y-0.0001f, testPoint.x+0.0001f, testPoint.y+0.0001f);
		if(hitBody == groundBody) hitBody = null;
		// Continues only for a hit body that is not kinematic; kinematic bodies are left as they
		// are.
		if((hitBody == null || hitBody.getType() != BodyType.KinematicBody) && hitBody != null) {
			//Pause Button
			if(((UserData)hitBody.getUserData()).getString().equals("pause")) {
				sprite=new Box2DSprite(game.dialogAtlas.findRegion("pause-d"));	
				data = new UserData("pause", sprite);
        hitBody.setUserData(data);
			}else if(((UserData)hitBody.getUserData()).getString().equals("restart")) {
				sprite=new Box2DSprite(game.dialogAtlas.findRegion("restart_button-d"));	
        data = new UserData("restart", sprite);
        hitBody.setUserData(data);
			}
			//Blue Jelly
			if(((UserData)hitBody.getUserData()).getString().equals("blue_vertical")) {
			sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("blue2"));
			data = new UserData("blue_vertical", sprite);
		  hitBody.setUserData(data);
			}else if(((UserData)hitBody.getUserData()).getString().equals("blue_horizontal")) {
			sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("blue2"));
			data = new UserData("blue_horizontal", sprite);
		  hitBody.setUserData(data);
			}
			//Green Jelly
			if(((UserData)hitBody.getUserData()).getString().equals("green_vertical")) {
				sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("green2"));
				data = new UserData("green_vertical", sprite);
			  hitBody.setUserData(data);
			}else if(((UserData)hitBody.getUserData()).getString().equals("green_horizontal")) {
				sprite = ((UserData) hitBody.getUserData()).getSprite();
				sprite.setRegion(new TextureRegion(jelliesTextureAtlas.findRegion("green2")));
			}
			//Orange Jelly
			if(((UserData)hitBody.getUserData()).getString().equals("orange_vertical")) {		
				sprite = ((UserData) hitBody.getUserData()).getSprite();
				sprite.setRegion(new TextureRegion(jelliesTextureAtlas.findRegion("orange2")));
			}else if(((UserData)hitBody.getUserData()).getString().equals("orange_horizontal")) {
				sprite = ((UserData) hitBody.getUserData()).getSprite();
				sprite.setRegion(new TextureRegion(jelliesTextureAtlas.findRegion("orange2")));
			}
			//Purple Jelly
  		if(((UserData)hitBody.getUserData()).getString().equals("purple_vertical")) {	
  			sprite = ((UserData) hitBody.getUserData()).getSprite();
				sprite.setRegion(new TextureRegion(jelliesTextureAtlas.findRegion("purple2")));
			}else if(((UserData)hitBody.getUserData()).getString().equals("purple_horizontal")) {	
				sprite = ((UserData) hitBody.getUserData()).getSprite();
				sprite.setRegion(new TextureRegion(jelliesTextureAtlas.findRegion("purple2")));
			}
		  //Red Jelly
  		if(((UserData)hitBody.getUserData()).getString().equals("red_vertical")) {	
  			sprite = ((UserData) hitBody.getUserData()).getSprite();
				sprite.setRegion(new TextureRegion(jelliesTextureAtlas.findRegion("red2")));
			}else if(((UserData)hitBody.getUserData()).getString().equals("red_horizontal")) {	
				sprite = ((UserData) hitBody.getUserData()).getSprite();
				sprite.setRegion(new TextureRegion(jelliesTextureAtlas.findRegion("red2")));
			}
  		
			//Yellow Jelly
  		if(((UserData)hitBody.getUserData()).getString().contains("yellow")) {	
  			sprite = ((UserData) hitBody.getUserData()).getSprite();
				sprite.setRegion(new TextureRegion(yellowTextureAtlas.findRegion("yellowjelly01")));
			}
			// The piece must be dynamic for the joint to move it. touchUp makes an ordinary piece
			// static again on release.
			hitBody.setType(BodyType.DynamicBody);
			// The anchor is moved to the last drag target. For a mouse joint, bodyA only serves as
			// the fixed side.
			groundBody.setTransform(target, 0);
			MouseJointDef def = new MouseJointDef();
			def.bodyA = groundBody;
			def.bodyB = hitBody;
			def.collideConnected = true;
			
			// The initial target also fixes the grab point on the body. Placing it on the line y =
			// 0 for a horizontal piece, or x = 0 for a vertical one, and later moving it only
			// along that line keeps the piece on its axis. The horizontal test runs first.
			if((((UserData)hitBody.getUserData()).getString().contains("horizontal"))) {
			def.target.set(testPoint.x,0);				
			}else 
				if((((UserData)hitBody.getUserData()).getString().contains("vertical"))) {
				def.target.set(0,testPoint.y);				
			}
			
			// The force limit scales with the piece's mass; for example, a mass of 2 allows
			// 100000.
			def.maxForce = 50000.0f * hitBody.getMass();
			
			def.frequencyHz = 15000;
			def.dampingRatio = 0;
			
			mouseJoint = (MouseJoint) world.createJoint(def);
			// Wakes the body so the joint acts on the next step.
			hitBody.setAwake(true);
		}
		return false;
	}

	/**
	 * Moves the joint target along the grabbed piece's axis only. Vertical pieces follow the touch
	 * y with x held at 0, and horizontal pieces follow x with y held at 0, matching the grab point
	 * set in touchDown. Any exception raised while reading the body's data is caught and dropped,
	 * so that drag event then does nothing.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		 try{
		        if (mouseJoint != null) {
		        	 if((((UserData)hitBody.getUserData()).getString().contains("vertical"))) {
		        		 // Unprojecting (0, y) gives the world y for the touched row. The x of the
		        		 // result is not used.
		        		 camera.unproject(testPoint.set(0, y, 0));
		        			mouseJoint.setTarget(target.set(0,testPoint.y));
		        	 }else if((((UserData)hitBody.getUserData()).getString().contains("horizontal"))) {
		        		 camera.unproject(testPoint.set(x, 0, 0));
		        			mouseJoint.setTarget(target.set(testPoint.x,0));
		        	 }   
		        }
		    }catch(Exception e) {
		    	
		    }
		    
		return false;
	}

	/**
	 * Ends a drag by removing the joint. It then handles the release as a button press for pause
	 * or restart, as a win once doorFound is set, or as a spent move for any other piece, and
	 * finally restores the piece's idle look. The click sound plays on every release while sound
	 * is on, even for a tap that grabbed nothing.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		
		if(game.soundOptions) {
			game.sound.play();
		}
		
		// Only the first pointer with a live joint counts. A release that grabbed nothing falls
		// through without spending a move.
		if(mouseJoint!=null && pointer==0) {
			world.destroyJoint(mouseJoint);
		    mouseJoint =null;
		    try{
		    if(hitBody!=null) {
		    	// Puts back the unpressed button look, then opens the matching dialog, which takes
		    	// input from this screen.
		    	if(((UserData)hitBody.getUserData()).getString().equals("pause")) {
						sprite=new Box2DSprite(game.dialogAtlas.findRegion("pause"));	
						data = new UserData("pause", sprite);
		        hitBody.setUserData(data);
		 				showPauseScene();
		    	}else 
					if(((UserData)hitBody.getUserData()).getString().equals("restart")) {		
						sprite=new Box2DSprite(game.dialogAtlas.findRegion("restart_button"));	
		        data = new UserData("restart", sprite);
		        hitBody.setUserData(data);
						showRestartDialogYesNo();
		    	}
		    }
		    // A release after the door was found counts as a win. The pause and restart buttons
		    // pass through this branch with no further effect.
		    if((doorFound) || (((UserData)hitBody.getUserData()).getString().equals("pause")) || (((UserData)hitBody.getUserData()).getString().equals("restart")))  {		
		    	if((((UserData)hitBody.getUserData()).getString().equals("restart")) || (((UserData)hitBody.getUserData()).getString().equals("pause"))) {
		    		
		    	}else {
		    // The released piece is flung along +x, and showLevelWon runs 0.8 s later through the
		    // Timer.
		    hitBody.setLinearVelocity(10000, 0);
		    	
					Timer.schedule(new Timer.Task() {
					    @Override
					    public void run() {
					    	showLevelWon();
					    }
					}, 0.8f);
					}
		    }else
					 {
						 // Otherwise the piece is frozen in place again and one move is spent.
						 // movesLeft counts down from the map value. The failed dialog opens only
						 // when it reaches exactly 0 in Challenge mode.
						 hitBody.setType(BodyType.StaticBody);	
						 movesLeft--;
						 // For example, a budget of 3 allows three ordinary releases in Challenge
						 // mode; the third brings movesLeft to 0 and opens the dialog.
						 if(movesLeft==0 && game.modeType==GameMode.Challenge) {
								showLevelFailed();
							}
					 }
		    
				// Restores the idle look: region 1 for the coloured pieces and yellowjelly05 for
				// yellow. It uses the same mix of new UserData and in-place region swaps as
				// touchDown.
				if(((UserData)hitBody.getUserData()).getString().equals("blue_vertical")) {		
					sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("blue1"));
					data = new UserData("blue_vertical", sprite);
			    hitBody.setUserData(data);
				}else if(((UserData)hitBody.getUserData()).getString().equals("blue_horizontal")) {
					sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("blue1"));
					data = new UserData("blue_horizontal", sprite);
			    hitBody.setUserData(data);
				}
					if(((UserData)hitBody.getUserData()).getString().equals("green_vertical")) {    					
						sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("grenn1"));
				    	data = new UserData("green_vertical", sprite);
				     	hitBody.setUserData(data);
					}else if(((UserData)hitBody.getUserData()).getString().equals("green_horizontal")) {    	
						sprite = ((UserData) hitBody.getUserData()).getSprite();
						sprite.setRegion(new TextureRegion(jelliesTextureAtlas.findRegion("grenn1")));
					}
			   if(((UserData)hitBody.getUserData()).getString().equals("orange_vertical")) {    					
							sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("orange1"));
							data = new UserData("orange_vertical", sprite);
				     	hitBody.setUserData(data);
		       }else if(((UserData)hitBody.getUserData()).getString().equals("orange_horizontal")) { 
		    	 sprite = ((UserData) hitBody.getUserData()).getSprite();
					sprite.setRegion(new TextureRegion(jelliesTextureAtlas.findRegion("orange1")));
		}
		    		if(((UserData)hitBody.getUserData()).getString().equals("purple_vertical")) {    					
		        	sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("purple1"));
		        	data = new UserData("purple_vertical", sprite);
		         hitBody.setUserData(data);
				}else if(((UserData)hitBody.getUserData()).getString().equals("purple_horizontal")) {    	
		   	 sprite = ((UserData) hitBody.getUserData()).getSprite();
					sprite.setRegion(new TextureRegion(jelliesTextureAtlas.findRegion("purple1")));
				}
		    		if(((UserData)hitBody.getUserData()).getString().equals("red_vertical")) {    					
				        	sprite=new Box2DSprite(jelliesTextureAtlas.findRegion("red1"));
				        	data = new UserData("red_vertical", sprite);
				         hitBody.setUserData(data);
				}else if(((UserData)hitBody.getUserData()).getString().equals("red_horizontal")) {    	
			   	 sprite = ((UserData) hitBody.getUserData()).getSprite();
						sprite.setRegion(new TextureRegion(jelliesTextureAtlas.findRegion("red1")));
					}
		    	
					if(((UserData)hitBody.getUserData()).getString().contains("yellow")) {    				 
				        	 sprite = ((UserData) hitBody.getUserData()).getSprite();
				        	 sprite.setRegion(new TextureRegion(yellowTextureAtlas.findRegion("yellowjelly05")));		
					}
		      
		    } catch (Exception e) {
		    	
		    }
		    }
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
	 * Builds the pause stage on first use and reuses it afterwards. Either way it turns on the
	 * stage's drawing flag and gives it input, so this screen's touch methods receive nothing
	 * until Resume hands input back.
	 */
	private void showPauseScene() {
		if(gamePauseStage==null) {
			
	    	gamePauseStage = new Stage(new ExtendViewport(1200, 1920));
     
        	renderGamePausedStage=true;
        	Gdx.input.setInputProcessor(gamePauseStage);

        	TextureRegionDrawable background = new TextureRegionDrawable(game.dialogAtlas.findRegion("pause_background"));
            Image image = new Image(background);
            Table backgroundLayer = new Table();
            backgroundLayer.add(image);

            Button resumeButton= new Button();

            Button quitButton = new Button();
   
            quitButton.addListener(new ClickListener() {
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				if(game.soundOptions) {
    					game.sound.play();
    				}
					// Exit disposes this screen, including the world and all stages, and then
					// switches to level selection.
					dispose();
        			game.loadLevel=false;
    				renderGamePausedStage=false;
    				game.setScreen(SceneManager.levelSelection);
            		SceneManager.levelSelection.showLevelSelection();
    			}
            });
            
            resumeButton.addListener(new ClickListener() {
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				if(game.soundOptions) {
    					game.sound.play();
    				}
    				renderGamePausedStage=false;
    	        	Gdx.input.setInputProcessor(GameScreen.this);
    	        	// Resume gives input back to this screen and resets the world camera to the 48
    	        	// by 80 view that show set.
    	        	camera.setToOrtho(false, 48, 80);
    			}
            });
     
            ButtonStyle resumeStyle = new ButtonStyle();
            ButtonStyle quitStyle = new ButtonStyle();

            resumeStyle.up = new TextureRegionDrawable(game.dialogAtlas.findRegion("resume"));
            resumeStyle.down = new TextureRegionDrawable(game.dialogAtlas.findRegion("resume-d"));
            
            quitStyle.up = new TextureRegionDrawable(game.dialogAtlas.findRegion("quit"));
            quitStyle.down = new TextureRegionDrawable(game.dialogAtlas.findRegion("quit-d"));

            resumeButton.setStyle(resumeStyle);
            quitButton.setStyle(quitStyle);
  
            Table table = new Table();
            table.setFillParent(true);
            backgroundLayer.setFillParent(true);

            table.add(quitButton).padTop(150);
            table.row();
            table.add(resumeButton).pad(5);

            gamePauseStage.addActor(backgroundLayer);
            gamePauseStage.addActor(table);
		}else {
			renderGamePausedStage=true;
        	Gdx.input.setInputProcessor(gamePauseStage);

		}  
	}
	
	/**
	 * Builds the restart confirmation on first use and reuses it afterwards. No hides it and
	 * returns input to this screen, and Yes rebuilds the level.
	 */
	private void showRestartDialogYesNo() {
		if(restartDialogStage==null) {
			
	    	restartDialogStage = new Stage(new ExtendViewport(1200, 1920));
     
        	renderRestartDialogYesNoStage=true;
        	Gdx.input.setInputProcessor(restartDialogStage);

        	TextureRegionDrawable background = new TextureRegionDrawable(game.dialogAtlas.findRegion("restart_dialog"));
            Image image = new Image(background);
            Table backgroundLayer = new Table();
            backgroundLayer.add(image);

            Button yesButton= new Button();
            Button noButton = new Button();
   
            noButton.addListener(new ClickListener() {
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				if(game.soundOptions) {
    					game.sound.play();
    				}
    				renderRestartDialogYesNoStage=false;
    	        	Gdx.input.setInputProcessor(GameScreen.this);
    	        	camera.setToOrtho(false, 48, 80);
    			}
            });
            
            yesButton.addListener(new ClickListener() {
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				if(game.soundOptions) {
    					game.sound.play();
    				}
    				renderRestartDialogYesNoStage=false;
    				// reloadLevel disposes this stage and clears restartDialogStage, so the next
    				// restart tap builds the dialog anew.
    				reloadLevel(currentLevel);
    	        	Gdx.input.setInputProcessor(GameScreen.this);
    	        	camera.setToOrtho(false, 48, 80);
    			}
            });
     
            ButtonStyle yesStyle = new ButtonStyle();
            ButtonStyle noStyle = new ButtonStyle();

            yesStyle.up = new TextureRegionDrawable(game.dialogAtlas.findRegion("yes"));
            yesStyle.down = new TextureRegionDrawable(game.dialogAtlas.findRegion("yes-d"));
            
            noStyle.up = new TextureRegionDrawable(game.dialogAtlas.findRegion("no"));
            noStyle.down = new TextureRegionDrawable(game.dialogAtlas.findRegion("no-d"));

            yesButton.setStyle(yesStyle);
            noButton.setStyle(noStyle);
  
            Table table = new Table();
            table.setFillParent(true);
            backgroundLayer.setFillParent(true);

            table.add(noButton).padTop(150).padRight(50);
            table.add(yesButton).padTop(150);

            restartDialogStage.addActor(backgroundLayer);
            restartDialogStage.addActor(table);
		}else {
			renderRestartDialogYesNoStage=true;
        	Gdx.input.setInputProcessor(restartDialogStage);

		}  
	}
	
	/**
	 * Installs a filter that detects the yellow piece touching the door. It sets doorFound and
	 * returns false, so the two pass through each other, and every other pair collides as normal.
	 * Only the order with the door as fixtureA and the yellow piece as fixtureB is tested, and
	 * both bodies must hold UserData.
	 */
	private void collisionFilter() {
		world.setContactFilter(new ContactFilter() {
			@Override
			public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
							if( (fixtureB.getBody().getUserData() instanceof UserData) ) {
							if((((UserData)fixtureB.getBody().getUserData()).getString().contains("yellow"))) {
								if((fixtureA.getBody().getUserData() instanceof UserData) ) {			
									if((((UserData)fixtureA.getBody().getUserData()).getString().contains("door"))) {
									doorFound=true;
									return false;
								}
							}
						}
				}
				return true;
			}
		});
	}
	
	/**
	 * Shows the cleared dialog. It records progress in prefs, builds Exit, Restart and, when a
	 * later level exists, Next buttons, and in Challenge mode rates the win with one to three
	 * stars that slide in from the left. The dialog stage takes input, and render draws it once
	 * renderLevelWonStage is set.
	 */
	public void showLevelWon() {
		
		if(game.adController!=null) {
    game.adController.showInterstitial();
   }
		
		// maxLevel defaults to 1. It is raised to this level here and then to the level after it
		// further down, so winning level 4 with maxLevel 4 stores 5.
		int maxLevel = game.prefs.getInteger("maxLevel", 1);
		
		if(currentLevel>=maxLevel) {
		game.prefs.putInteger("maxLevel", currentLevel);
		}
		
        levelWonTable = new Table();
    
        TextureRegion reg = new TextureRegion(game.dialogAtlas.findRegion("level_cleared_dialog"));
        TextureRegionDrawable draw = new TextureRegionDrawable(reg);
        
        levelWonTable.setBackground(draw);
        levelWonTable.setPosition(150, 700);
        levelWonTable.setSize(900, 500);

        ButtonStyle quitButtonStyle = new ButtonStyle();
        quitButtonStyle.up =  new TextureRegionDrawable(game.dialogAtlas.findRegion("exit"));
        quitButtonStyle.down =  new TextureRegionDrawable(game.dialogAtlas.findRegion("exit-d"));

        Button quitButton = new Button();
        quitButton.setStyle(quitButtonStyle);
        
        quitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Exit disposes the whole screen, clears the overlay flags and returns to level
				// selection.
				dispose();
    			game.loadLevel=false;
    			renderGamePausedStage=false;
    			renderLevelFailedStage=false;
    			renderLevelWonStage=false;
				game.setScreen(SceneManager.levelSelection);
        		SceneManager.levelSelection.showLevelSelection();
				game.sound.play();
			}
        });
        
        ButtonStyle restartButtonStyle = new ButtonStyle();
        restartButtonStyle.up = new TextureRegionDrawable(game.dialogAtlas.findRegion("restart_button"));
        restartButtonStyle.down = new TextureRegionDrawable(game.dialogAtlas.findRegion("restart_button-d"));
        
        Button restartButton = new Button();
        restartButton.setStyle(restartButtonStyle);
       
       

        restartButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// reloadLevel disposes this stage, and show gives input back to this screen.
				reloadLevel(currentLevel);
			}
        });

        ButtonStyle nextLevelStyle = new ButtonStyle();
        nextLevelStyle.up = new TextureRegionDrawable(game.dialogAtlas.findRegion("next_level"));
        nextLevelStyle.down = new TextureRegionDrawable(game.dialogAtlas.findRegion("next_level-d"));
        Button nextLevelButton= new Button();
        nextLevelButton.setStyle(nextLevelStyle);
       
        
        nextLevelButton.addListener(new ClickListener() {
        	@Override
			public void clicked(InputEvent event, float x, float y) {
        		nextLevel();
        		if(game.soundOptions) {
        			game.sound.play();
        		}
			}
        });
        
        levelWonTable.row();
        levelWonTable.add(quitButton).padTop(220);
        levelWonTable.add(restartButton).padTop(220).padLeft(70).padRight(70);
        // Next is left out on the last level, so the row then holds only Exit and Restart.
        if(currentLevel<MyGdxGame.numberOfAllLevels) {
        	levelWonTable.add(nextLevelButton).padTop(220);
        }
        
    	// A fresh stage is built on every win and takes input at once.
    	levelWonStage = new Stage(new ExtendViewport(1200, 1920));
        Gdx.input.setInputProcessor(levelWonStage);
  	    levelWonStage.addActor(levelWonTable);
  	  
  	    // Stars start at x 380 and step by 150, so three stars land at 380, 530 and 680, each
  	    // sliding in from x -300 over one second.
  	    int starX = 380;
  	    
  	 //Check for stars
  	 if(game.modeType==GameMode.Challenge) {
	   	  // Levels up to 50 take their rating from LevelStars by moves left. A result of 3 or 2 is
	   	  // used directly, and any other value gives one star. The rating is stored under
	   	  // level<N>stars, for example level12stars.
	   	  if(currentLevel<=50) {
  			
		  		int stars =LevelStars.getStars(currentLevel, movesLeft);
		   	    if(stars==3) {
		   	    	game.prefs.putInteger("level"+currentLevel+"stars", 3);
		   	    	game.prefs.flush();
		   	    	
		   	    	for(int i = 0; i < 3; i++) {
  		  		starGroup = new Group();
      
	    			TextureRegion region = game.dialogAtlas.findRegion("star");
	    	        Image star  = new Image(region);
	    	        starGroup.addActor(star);
	    	        starGroup.setPosition(-300, 930);
	    	        levelWonStage.addActor(starGroup);
	                MoveToAction action = new MoveToAction();
	                action.setPosition(starX, 930);
	                action.setDuration(1);
	                starGroup.addAction(action);

	            	starX += 150;
		   	    }
		   	    	
		   	    }else if(stars==2) {
		   	    
		   	    	for(int i = 0; i < 2; i++) {
		   	    	
		   	    	game.prefs.putInteger("level"+currentLevel+"stars", 2);
    	    	game.prefs.flush();
		   	    	
		  		starGroup = new Group();
    			TextureRegion region = game.dialogAtlas.findRegion("star");
    	        Image star  = new Image(region);
    	        starGroup.addActor(star);
    	        starGroup.setPosition(-300, 930);
    	        levelWonStage.addActor(starGroup);
                MoveToAction action = new MoveToAction();
                action.setPosition(starX, 930);
                action.setDuration(1);
                starGroup.addAction(action);
            	starX += 150;
		   	    }
		   	    starGroup = new Group();
                   
                TextureRegion region = game.dialogAtlas.findRegion("no_star");
   	        Image star  = new Image(region);
   	        starGroup.addActor(star);
   	        starGroup.setPosition(-300, 930);
   	        levelWonStage.addActor(starGroup);
               MoveToAction action = new MoveToAction();
               action.setPosition(starX, 930);
               action.setDuration(1);
               starGroup.addAction(action);
		   	    }else {
		  
		   	    	game.prefs.putInteger("level"+currentLevel+"stars", 1);
	    	    	game.prefs.flush();
		  		starGroup = new Group();

                TextureRegion region1 = game.dialogAtlas.findRegion("star");
    	        Image star2  = new Image(region1);
    	        starGroup.addActor(star2);
    	        starGroup.setPosition(-300, 930);
    	        levelWonStage.addActor(starGroup);
                MoveToAction action = new MoveToAction();
                action.setPosition(starX, 930);
                action.setDuration(1);
                starGroup.addAction(action);
            	starX += 150;	
            	
            	for(int i = 0; i < 2; i++) {
      		  		starGroup = new Group();
          
    	    			TextureRegion region = game.dialogAtlas.findRegion("no_star");
    	    	        Image star  = new Image(region);
    	    	        starGroup.addActor(star);
    	    	        starGroup.setPosition(-300, 930);
    	    	        levelWonStage.addActor(starGroup);
    	                MoveToAction action2 = new MoveToAction();
    	                action2.setPosition(starX, 930);
    	                action2.setDuration(1);
    	                starGroup.addAction(action2);

    	            	starX += 150;
    		   	    }		  		

		   	    }
  		
  	  }else {
  		// Above level 50 the rating compares movesLeft with the budget: more than two thirds gives
  		// three stars, at least half (integer division) gives two, and anything less gives one.
  		// With a budget of 20, 14 left gives three stars, 10 to 13 gives two, and 9 or fewer gives
  		// one.
  		if(movesLeft>moves/1.5) {
  			
  			game.prefs.putInteger("level"+currentLevel+"stars", 3);
    		game.prefs.flush();
	   	    for(int i = 0; i < 3; i++) {
  		  		starGroup = new Group();
     
	    			TextureRegion region = game.dialogAtlas.findRegion("star");
	    	        Image star  = new Image(region);
	    	        starGroup.addActor(star);
	    	        starGroup.setPosition(-300, 930);
	    	        levelWonStage.addActor(starGroup);
	                MoveToAction action = new MoveToAction();
	                action.setPosition(starX, 930);
	                action.setDuration(1);
	                starGroup.addAction(action);

	            	starX += 150;
	   	    }
	   	   
		}else if(movesLeft>=moves/2) {
	   
		   	    for(int i = 0; i < 2; i++) {
		   	    game.prefs.putInteger("level"+currentLevel+"stars", 2);
	    		game.prefs.flush();
		  		starGroup = new Group();
   
    			TextureRegion region = game.dialogAtlas.findRegion("star");
    	        Image star  = new Image(region);
    	        starGroup.addActor(star);
    	        starGroup.setPosition(-300, 930);
    	        levelWonStage.addActor(starGroup);
                MoveToAction action = new MoveToAction();
                action.setPosition(starX, 930);
                action.setDuration(1);
                starGroup.addAction(action);

            	starX += 150;
		   	    }
		   	    starGroup = new Group();
                   
                TextureRegion region = game.dialogAtlas.findRegion("no_star");
   	        Image star  = new Image(region);
   	        starGroup.addActor(star);
   	        starGroup.setPosition(-300, 930);
   	        levelWonStage.addActor(starGroup);
               MoveToAction action = new MoveToAction();
               action.setPosition(starX, 930);
               action.setDuration(1);
               starGroup.addAction(action);
		   	    }else {
		  
		   	    	game.prefs.putInteger("level"+currentLevel+"stars", 1);
		   	    	game.prefs.flush();
		  		starGroup = new Group();

                TextureRegion region1 = game.dialogAtlas.findRegion("star");
    	        Image star2  = new Image(region1);
    	        starGroup.addActor(star2);
    	        starGroup.setPosition(-300, 930);
    	        levelWonStage.addActor(starGroup);
                MoveToAction action = new MoveToAction();
                action.setPosition(starX, 930);
                action.setDuration(1);
                starGroup.addAction(action);
            	starX += 150;	
            	
            	for(int i = 0; i < 2; i++) {
      		  		starGroup = new Group();
          
    	    			TextureRegion region = game.dialogAtlas.findRegion("no_star");
    	    	        Image star  = new Image(region);
    	    	        starGroup.addActor(star);
    	    	        starGroup.setPosition(-300, 930);
    	    	        levelWonStage.addActor(starGroup);
    	                MoveToAction action2 = new MoveToAction();
    	                action2.setPosition(starX, 930);
    	                action2.setDuration(1);
    	                starGroup.addAction(action2);

    	            	starX += 150;
    		   	    }		  		

		   	    }
  	  		
  	  }
  	 }
  		
  		
        // Relax mode reaches this point with no stars drawn or stored.
        renderLevelWonStage=true; 
       
        
        
        int reachedLevel = game.prefs.getInteger("maxLevel");
        
        if(reachedLevel<=currentLevel) {
        	game.prefs.putInteger("maxLevel", currentLevel+1);
        }
        
        
        
	}
	
	
	/**
	 * Restarts the current level. It disposes the open dialogs and all per-level resources, resets
	 * the win and help flags, and calls show, which reloads the map and resets movesLeft.
	 * gameReloading keeps render from drawing or stepping the old world meanwhile. The dim
	 * texture, the failed stage and the help stage are kept, and the failed overlay stops drawing
	 * once movesLeft is back above 0.
	 */
	private void reloadLevel(int currentLevelNumber) {
		gameReloading=true;
		if(gamePauseStage!=null) {
		  gamePauseStage.dispose();
		  gamePauseStage=null;
		}
		if(levelWonStage!=null) {
		  levelWonStage.dispose();
		  levelWonStage=null;
		}
		
		if(restartDialogStage!=null) {
			restartDialogStage.dispose();
			restartDialogStage=null;
		}
		 jelliesTextureAtlas.dispose();
		 yellowTextureAtlas.dispose();
		 orthoTiledMapRender.getMap().dispose();
		 orthoTiledMapRender.dispose();
		 debugRender.dispose();
		 background.getTexture().dispose();
		 gameSceneGraphics.dispose();
		 world.dispose();
		 world = null;
		    
		renderLevelWonStage=false;
		doorFound=false;
		// Restarting level 1 shows the help dialog again.
		howToPlayStageFirstTime=true;
		
		moves=0;
	
		show();
	}
	
	
	/**
	 * Advances currentLevel before disposing, so the following show loads the next map. Unlike
	 * reloadLevel, it leaves howToPlayStageFirstTime and restartDialogStage as they are and does
	 * not set gameReloading.
	 */
	private void nextLevel() {
		currentLevel++;
		  if(gamePauseStage!=null) {
			  gamePauseStage.dispose();
			  gamePauseStage=null;
		  }
		  if(levelWonStage!=null) {
			  levelWonStage.dispose();
			  levelWonStage=null;
		  }
		    jelliesTextureAtlas.dispose();
		    yellowTextureAtlas.dispose();
		    orthoTiledMapRender.getMap().dispose();
		    orthoTiledMapRender.dispose();
		    debugRender.dispose();
		    background.getTexture().dispose();
		    gameSceneGraphics.dispose();  
		    world.clearForces();
		    world.dispose();
		    world = null;
		    
			renderLevelWonStage=false;
			doorFound=false;
			moves=0;	

		show();
	}
	
	
	/**
	 * Builds the out-of-moves dialog with Exit, Restart and More moves and gives it input. render
	 * draws it through its moves-left check.
	 */
	public void showLevelFailed() {
		
		// An interstitial is shown first whenever the game has an ad controller.
		if(game.adController!=null) {
    game.adController.showInterstitial();
   }
		
        outOfMovesTable = new Table();
    
        TextureRegion reg = new TextureRegion(game.dialogAtlas.findRegion("out_of_moves_dialog"));
        TextureRegionDrawable draw = new TextureRegionDrawable(reg);
        
        outOfMovesTable.setBackground(draw);
        outOfMovesTable.setPosition(150, 700);
        outOfMovesTable.setSize(900, 500);

        ButtonStyle quitButtonStyle = new ButtonStyle();
        quitButtonStyle.up =  new TextureRegionDrawable(game.dialogAtlas.findRegion("exit"));
        quitButtonStyle.down =  new TextureRegionDrawable(game.dialogAtlas.findRegion("exit-d"));

        Button quitButton = new Button();
        quitButton.setStyle(quitButtonStyle);
        
        quitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Exit disposes the whole screen and returns to level selection, just like the
				// exit button on the cleared dialog.
				dispose();
    			game.loadLevel=false;
    			renderGamePausedStage=false;
    			renderLevelFailedStage=false;
    			renderLevelWonStage=false;
				game.setScreen(SceneManager.levelSelection);
        		SceneManager.levelSelection.showLevelSelection();
				game.sound.play();
			}
        });
        
        ButtonStyle restartButtonStyle = new ButtonStyle();
        restartButtonStyle.up = new TextureRegionDrawable(game.dialogAtlas.findRegion("restart_button"));
        restartButtonStyle.down = new TextureRegionDrawable(game.dialogAtlas.findRegion("restart_button-d"));
        
        Button restartButton = new Button();
        restartButton.setStyle(restartButtonStyle);
       
       

        restartButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// reloadLevel resets movesLeft from the map, so the failed overlay stops drawing,
				// and show returns input to this screen.
				reloadLevel(currentLevel);
			}
        });
        
        ButtonStyle moreMovesStyle = new ButtonStyle();
        moreMovesStyle.up = new TextureRegionDrawable(game.dialogAtlas.findRegion("more_moves"));
        moreMovesStyle.down = new TextureRegionDrawable(game.dialogAtlas.findRegion("more_moves-d"));
        Button moreMovesButton= new Button();
        moreMovesButton.setStyle(moreMovesStyle);
       
        
        // More moves opens the share dialog over the out-of-moves table, inside the same stage.
        moreMovesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!game.facebook.isSocial()) {
					showShareOnFacebookDialog();
					game.sound.play();
				}else {
					showShareOnFacebookDialog();
					game.sound.play();
				}
			}
        });
        
        

        outOfMovesTable.row();
        outOfMovesTable.add(quitButton).padTop(150).padRight(150);
        outOfMovesTable.add(restartButton).padTop(150);
        outOfMovesTable.add(moreMovesButton).padTop(150).padLeft(20);
        
    	// Any earlier failed stage is disposed first, so a second failure replaces it rather than
    	// stacking.
    	if(levelFailedStage!=null) levelFailedStage.dispose();
    	levelFailedStage = new Stage(new ExtendViewport(1200, 1920));
        Gdx.input.setInputProcessor(levelFailedStage);
        levelFailedStage.addActor(outOfMovesTable);
	}
	
	/**
	 * Builds a 900 by 900 help dialog with a single OK button and gives it input. OK clears the
	 * flag, returns input to this screen and resets the world camera. Any previous help stage is
	 * disposed first, so each call yields one fresh stage.
	 */
	public void showHowToPlay() {
		
		renderHowToPlayStage=true;

		Table howToPlayTable = new Table();
    
        TextureRegion reg = new TextureRegion(game.dialogAtlas.findRegion("how_to_play_dialog"));
        TextureRegionDrawable draw = new TextureRegionDrawable(reg);
        howToPlayTable.setBackground(draw);
        howToPlayTable.setPosition(150, 500);
        howToPlayTable.setSize(900, 900);
        
        ButtonStyle okButtonStyle = new ButtonStyle();
        okButtonStyle.up =  new TextureRegionDrawable(game.dialogAtlas.findRegion("yes"));
        okButtonStyle.down =  new TextureRegionDrawable(game.dialogAtlas.findRegion("yes-d"));

        Button okButton = new Button();
        okButton.setStyle(okButtonStyle);
        
        okButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
    		game.sound.play();
			renderHowToPlayStage=false;
        	Gdx.input.setInputProcessor(GameScreen.this);
        	camera.setToOrtho(false, 48, 80);
			}
        });
        
        howToPlayTable.row();
        howToPlayTable.add(okButton).padTop(630);


    	if(howToPlayStage!=null) howToPlayStage.dispose();
    	howToPlayStage = new Stage(new ExtendViewport(1200, 1920));
        Gdx.input.setInputProcessor(howToPlayStage);
        howToPlayStage.addActor(howToPlayTable);
	}
	
	/**
	 * Closes the out-of-moves dialog and grants ten moves, so 0 left becomes 10. It must be called
	 * while levelFailedStage exists, since it disposes that stage without a null test.
	 */
	public void moreMovesPurchased() {
		
		 Gdx.app.log("More Moves", "Purchased"); 
		 
		 renderLevelFailedStage=false;
		 // levelFailedStage becomes null here, so movesLeft must rise above 0 in this same call.
		 // render draws that stage whenever movesLeft is 0 or less.
		 levelFailedStage.dispose();
		 levelFailedStage=null;
		 Gdx.input.setInputProcessor(this);
		 movesLeft+=10;    
	}
	
	 /**
	  * Covers the out-of-moves dialog with a share table on levelFailedStage, which must already
	  * exist. It reuses the outOfMovesTable field, which from then on refers to this share table.
	  * Back removes only this table, uncovering the failed dialog beneath it.
	  */
	 private void showShareOnFacebookDialog() {
	     outOfMovesTable = new Table();
	 	        
	     TextureRegion reg = new TextureRegion(game.dialogAtlas.findRegion("share_dialog"));
	     TextureRegionDrawable draw = new TextureRegionDrawable(reg);
	     Group group = new Group();
	     Image dialogImage = new Image(draw);
	     group.addActor(dialogImage);
	     
	     outOfMovesTable.setPosition(150, 700);
	     outOfMovesTable.setSize(900, 500);

	     ButtonStyle shareStyle = new ButtonStyle();
	     shareStyle.up = new TextureRegionDrawable(game.dialogAtlas.findRegion("share"));

	     Button shareButton= new Button();
	     shareButton.setStyle(shareStyle);
	    
	     shareButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
							if(!game.facebook.isSocial()) {	
								game.sound.play(); 
								// Plays the click sound and calls the game's share method.
								game.facebook.shareOnFacebook();
							}else {
								game.sound.play();
								game.facebook.shareOnFacebook();
								}
					
			}
	     });
	     
	     ButtonStyle backStyle = new ButtonStyle();
	     backStyle.up = new TextureRegionDrawable(game.dialogAtlas.findRegion("back"));
	     backStyle.down = new TextureRegionDrawable(game.dialogAtlas.findRegion("back-d"));

	     Button backButton = new Button();
	     backButton.setStyle(backStyle);
	    
	     backButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					outOfMovesTable.remove();
					game.sound.play();
			}
	     });
	    	     
	     outOfMovesTable.setBackground(draw);
	     outOfMovesTable.row().pad(50);
	     outOfMovesTable.add(shareButton).padTop(150);
	     outOfMovesTable.row();
	     outOfMovesTable.add(backButton).pad(10);
	     levelFailedStage.addActor(outOfMovesTable);	
	   }
	
	
}
