/*
 * Level-select screen. load() queues textures, sounds and music with the parent's asset manager,
 * and builds fonts, a skin and a stage on a 720x1280 virtual viewport. While in Loading, update()
 * polls the manager until everything is in memory, then calls assignResources() to fetch the
 * assets, add the background, a paged 72-level grid and a progress bar to the stage, and install
 * input. After that the state moves from TransitionIn to Active. Clicking a level stores its
 * number and switches to the conquest loader, and the back key returns to the menu.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Implements GestureListener so it can sit in the input multiplexer. Every gesture callback
 * returns false, so no gesture is consumed here.
 */
public class LevelSelect extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	//Resources
	private boolean _readyToChange;
	private TextureRegion _imgBackground = null;
	private TextureRegion _imgLogo = null;
	private BitmapFont _fontMenu = null, _fontLevel = null, _fontProgress = null;
	private BitmapFont _fontLoading;
	private String imageBackground;

	GemsAnimation _gems;

	/**
	 * Taken from the asset manager in assignResources(), so it is null until the first load
	 * finishes.
	 */
	public Music _musicSFX;
	private Sound _selectSFX;
	/**
	 * Static, so every instance shares one reference. It is set in assignResources() and cleared
	 * in unload().
	 */
	public static Sound _swipeSFX;


	//Option Selection
	private int _selectedOption;
	/**
	 * Bounds of the text menu in stage coordinates. They are filled in assignResources() and read
	 * by getOption().
	 */
	private Vector2 _menuStart, _menuEnd;
	private int _menuGap;
	private Vector3 _mousePos;

	//Animation
	private double _animTotalTime, _animTime;
	private double _animLogoTime;

	//State
	private State _state;
	/**
	 * Each pair holds the display text and a state name. Only the text widths are read, to size
	 * the menu bounds.
	 */
	private Array<Pair<String, String> > _options;

	private Skin skin;
	private Stage stage;
	private TextureRegion tex;

	LanguagesManager _lang;

	/** The possible states in this menu **/
	public enum State {
		Loading, TransitionIn, Active, TransitionOut
	}

	//Constructor
	public LevelSelect(final WordRiot parent) {
		super(parent);
	}

	@Override
	public void load() {
		//Load Assets
		AssetManager assets = _parent.getAssetManager();
		// Queuing only. The files are read as update() pumps the asset manager, and assets.get()
		// is not valid before then.
		assets.load("data/mainMenuLogo.png", Texture.class);
		assets.load("data/mainMenuBackground.jpg", Texture.class);

		assets.load("data/bomb.png", Texture.class);
		assets.load("data/doublepoints.png", Texture.class);
		assets.load("data/clockstopper.png", Texture.class);
		assets.load("data/nuke.png", Texture.class);

		// The same path is used for assets.get() in assignResources().
		imageBackground = "data/mainMenuBackground.jpg";

		// tileColor
		bTiles = WordRiot.getPlatformResolver().getTextColorTiles() & 0x000000FF ;
		// Together with the line above, these shifts split the packed int as ARGB: blue in bits
		// 0-7, green 8-15, red 16-23, alpha 24-31. The 0xFF mask drops sign bits left by >>. For
		// example, 0xFF336699 gives a=255, r=51, g=102, b=153.
		gTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 8) & 0x000000FF ;
		rTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 16) & 0x000000FF ;
		aTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 24) & 0x000000FF ;

		// The fonts come straight from the platform resolver rather than the asset manager, so
		// unload() disposes them itself.
		_fontMenu = WordRiot.getPlatformResolver().loadFontMenu("data/menuFont.fnt", "data/menu.ttf", 100);
		_fontLevel = WordRiot.getPlatformResolver().loadFontMenu("data/menuFont.fnt", "data/menu.ttf", 100);
		_fontLevel.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// A negative y scale draws the glyphs flipped vertically.
		_fontLevel.setScale(1.0f, -1.0f);


		_fontProgress = WordRiot.getPlatformResolver().loadFontMenu("data/menuFont.fnt", "data/menu.ttf", 70);
		_fontProgress.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontProgress.setScale(1.0f, -1.0f);

		assets.load("data/select.ogg", Sound.class);
		assets.load("data/swipe.ogg", Sound.class);

		assets.load("data/music3.ogg", Music.class);


		// Registered in the skin as "top" below; every level button draws it as its tile.
		tiles = new Texture(Gdx.files.internal(WordRiot.getPlatformResolver().getImageScoreTable()));
		tiles.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		star = new Texture(Gdx.files.internal("data/star.png"));
		star.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		opacity = new Texture(Gdx.files.internal("data/levelopacity.png"));
		opacity.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		//Make new Stage

		skin = new Skin(Gdx.files.internal("data/uiskin.json"));

		// Every hard-coded position later on (360, 1160, 1240, the 720 bar width) assumes this
		// 720x1280 virtual size.
		stage = new Stage(new StretchViewport(720, 1280));;

		// Textures added to the skin are disposed along with it, which is why unload() only nulls
		// these three references.
		skin.add("top", tiles,Texture.class);
		skin.add("star", star,Texture.class);
		skin.add("opacity", opacity,Texture.class);

        // newDrawable("white", ...) needs a region named "white" in uiskin.json, or the lookup
        // fails.
        skin.add("star-filled", skin.newDrawable("white", Color.YELLOW), Drawable.class);
        skin.add("star-unfilled", skin.newDrawable("white", Color.GRAY), Drawable.class);


		tex = new TextureRegion(new Texture(Gdx.files.internal("data/mainMenuBackground.jpg")));
		tex.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


		//Get Resource manager
		_lang = LanguagesManager.getInstance();
		
		//Change State
		_state = State.Loading;

		_fontLoading = WordRiot.getPlatformResolver().loadFontLoading("data/loadingFont.fnt", "data/loading.ttf", 100);
		_fontLoading.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		_selectedOption = 0;

		//Setup Options
		_options = new Array<Pair<String,String> >();
		_options.add(new Pair<String,String>(_lang.getString("Conquest"), "StateGameConquest"));
		_options.add(new Pair<String,String>(_lang.getString("Time Trial"), "StateGameTimeTrial"));
		_options.add(new Pair<String,String>(_lang.getString("options"), "StateHowto"));
		_options.add(new Pair<String,String>(_lang.getString("Exit"), "StateQuit"));

		//Temp holders
		_mousePos = new Vector3();

		//Setup Animation
		_animTime = 0.0;
		// TransitionIn lasts until the accumulated deltaTime reaches this value, that is one
		// second.
		_animTotalTime = 1.0;
		_animLogoTime = 1.0;
		
		//Not ready to move on
		_readyToChange = false;
		
	}

	@Override
	public void unload() {
		//Dispose of resource Pointers
		dispose();
		// dispose() above has already freed the stage and the skin, including the textures added
		// to the skin. This texture and the bar texture are not in the skin, so they are freed
		// here.
		tex.getTexture().dispose();
		if (myTextureBar != null) myTextureBar.getRegion().getTexture().dispose();
		_fontMenu.dispose();
		_fontLevel.dispose();
		_fontProgress.dispose();
		_fontLoading.dispose();
		_imgBackground = null;
		_imgLogo = null;
		_fontMenu = null;
		_fontLevel = null;
		_fontProgress = null;
		_selectSFX = null;
		_swipeSFX = null;
		_musicSFX = null;

		tiles = null;
		star = null;
		opacity = null;

		//Let go of asset pointers
		AssetManager assets = _parent.getAssetManager();
		// Each path queued in load() is released. The asset manager counts references, so a file
		// also loaded by another state stays in memory.
		assets.unload("data/mainMenuBackground.jpg");
		assets.unload("data/mainMenuLogo.png");

		assets.unload("data/bomb.png");
		assets.unload("data/doublepoints.png");
		assets.unload("data/clockstopper.png");
		assets.unload("data/nuke.png");

		assets.unload("data/select.ogg");
		assets.unload("data/swipe.ogg");
		assets.unload("data/music3.ogg");

		_gems = null;

		stage = null;
	
	}

	@Override
	public void assignResources() {
		//Get asset manager
		AssetManager assets = _parent.getAssetManager();

		//Grab assets
		_imgBackground = new TextureRegion(assets.get(imageBackground, Texture.class));
		// assets.get() throws if a file is not loaded. Only update() calls this method, and only
		// after the manager reports that everything is ready.
		_imgLogo = new TextureRegion(assets.get("data/mainMenuLogo.png", Texture.class));


		_imgBackground.flip(false, false);
		// Flips the logo vertically. The background flip just above changes nothing.
		_imgLogo.flip(false, true);


		_selectSFX = assets.get("data/select.ogg", Sound.class);
		_swipeSFX = assets.get("data/swipe.ogg", Sound.class);
		_musicSFX = assets.get("data/music3.ogg", Music.class);

		// Added first, so it is drawn beneath the scroll pane and the progress bar added later.
		Image background = new Image(new TextureRegion(_imgBackground));

		stage.addActor(background);

		
		//Get max string length
		float maxTextWidth = 0;
		// Finds the widest option so the menu block can be centred across the 720-wide stage.
		int optionsSize = _options.size;
		for (int i = 0; i < optionsSize; i++) {
			BitmapFont.TextBounds textBounds = _fontMenu.getBounds(_options.get(i).getFirst());
			if (textBounds.width > maxTextWidth)
				maxTextWidth = textBounds.width;
		}
		
		//Setup menu boundaries
		_menuStart = new Vector2((720 - maxTextWidth) / 2.0f,780);
		_menuGap = 100;
		// With four options and a gap of 100, the menu's bottom y is 780 + 3*100 = 1080.
		_menuEnd = new Vector2(_menuStart.x + maxTextWidth, 780 + (_options.size - 1) * _menuGap);

		// The processors get input in order: stage, then this screen, then the gesture detector. A
		// later one sees an event only when the earlier ones return false.
		InputMultiplexer im = new InputMultiplexer();
		im.addProcessor(stage);
		im.addProcessor(this);

		im.addProcessor(new GestureDetector(this));

		Gdx.input.setInputProcessor(im);

		loadScrollPane();
		progressBar();
		// Shows how many levels are complete. ProgressBar clamps the value to its 0-72 range.
		myBar.setValue(WordRiot.getPlatformResolver().numComplete());

	}
	
	@Override
	public void update(double deltaTime) {
		//What state to update
		if (_state == State.Loading) {
			//Check if all resources are loaded
			if (_parent.getAssetManager().update()) {
				//Assign them to the game
				assignResources();
				
				//Start animation
				_state = State.TransitionIn;
				
				//Only start if not still playing

				if(!_musicSFX.isPlaying()){
					// The music comes from the asset manager, so this runs only after
					// assignResources() has set _musicSFX.
					_musicSFX.setLooping(true);
				}


			}
		} 
		else if (_state == State.TransitionIn) {
			//Move animation on
			_animTime += deltaTime;
			
			//Check if at end
			if (_animTime >= _animTotalTime) {
				// Once the transition time is used up, the screen becomes interactive.
				_state = State.Active;

				// Resets the clock to the logo duration (1.0) rather than zero.
				_animTime = _animLogoTime;
			}
		}
	}

	@Override
	public void render() {


		// act() without an argument advances actions using the frame's delta time, which drives
		// the progress bar animation.
		stage.act();
		stage.draw();

	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		// Returns false so the touch continues to the gesture detector next in the multiplexer.
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		//Go back to menu if back pressed
		if(keycode == Input.Keys.BACK){
			WordRiot.changeState("StateMenu");
		}
		
		// Returns false even after handling BACK, so the gesture detector still receives the key.
		return false;
	}
	
	@Override
	public void resume() 
	{
		// Removes every actor and goes back to Loading. On the next update assignResources() runs
		// again and rebuilds the background, the pages and the bar on the same stage.
		stage.clear();
		_state = State.Loading;
		_readyToChange = false;
		
		System.out.println("RESUME CALLED");
	}
	
	@Override
	public void pause() 
	{
		// The stage and skin stay alive until unload so resume can reuse them.
	}
	
	private int getOption() {
		//Get mouse position
		_mousePos.x = Gdx.input.getX();
		_mousePos.y = Gdx.input.getY();
		
		//Get orthographic position
		_parent.getCamera().unproject(_mousePos);
		
		//Check that they are inside the y range, with a slightly bigger boundary
		if (_mousePos.y >= (_menuStart.y - 100.0f) && _mousePos.y < (_menuEnd.y + 100.0f))
		{
			// The cast applies to the offset before integer division, which truncates toward zero.
			// For example, y=985 with start 780 gives 205/100 = 2, and y=700 gives -80/100 = 0.
			int chosenOption = (int)(_mousePos.y - _menuStart.y) / _menuGap;
			return chosenOption;
		}
		else
			return _selectedOption;
	}


    /**
     * Colour channels 0-255 unpacked in load(). getLevelButton() uses them for the number colour.
     */
    int aTiles;

	int bTiles;

	int gTiles;

	int rTiles;

    /**
     * Root table that fills the stage and holds the scroll pane.
     */
    private Table container;

	private ProgressBar myBar;

	private ProgressBar.ProgressBarStyle myBarStyle;

	/*																		Level Option Button													*/

	public ClickListener levelClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {


			_selectSFX.play();

			// For the button of level 7, "questionId" is stored as "7" before the state change.
			WordRiot.getPlatformResolver().setPrefsStringInterface("questionId", String.valueOf(event.getListenerActor().getName()));
            WordRiot.changeState("StateLoadConquest");
        }
    };

	/*																		Level Option Button													*/



	private Texture star;

	private Texture opacity;


	/*																		Table Option													*/

	public Button getLevelButton (final int levelB) {

		// Builds one grid cell for level levelB. The tile colour and completion state are read
		// from the platform resolver on each call.
		String levelText = Integer.toString(levelB);

		// Reorders the channels to RRGGBBAA for Color.valueOf. For example, r=51, g=102, b=153,
		// a=255 gives "336699ff".
		String hexTiles = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);

		Button levelButton = new Button(skin);
		// Button(skin) holds the skin's own default ButtonStyle, so clearing up and down here
		// changes that style for every button built from this skin.
		Button.ButtonStyle buttonStyle = levelButton.getStyle();

		buttonStyle.down = null;
		buttonStyle.up =  null;

		Label.LabelStyle numberStyle = new Label.LabelStyle(_fontLevel, Color.WHITE);
		numberStyle.fontColor = Color.valueOf(hexTiles);


		Label levelNumber = new Label(levelText, numberStyle);
		levelNumber.setAlignment(Align.center);


			/*																		Star Table													*/


		if(WordRiot.getPlatformResolver().isComplete(levelB)){

			// A completed level shows the tile with a star stacked on it and no number. An
			// incomplete level shows the tile with its number.
			Image starImage = new Image(skin.getDrawable("top"));
			Image starImage1 = new Image(skin.getDrawable("star"));

			levelButton.stack(starImage, starImage1);

		}else{

			Image bigImage = new Image(skin.getDrawable("top"));

			levelButton.stack(bigImage, levelNumber).expand().fill();

		}

		MathUtils.random(-1, 3);

		// 2nd part
		Table starTable = new Table();
		starTable.defaults().pad(5);

		if(WordRiot.getPlatformResolver().isComplete(levelB)){
			Image bigImage = new Image(skin.getDrawable("top"));
			starTable.add(bigImage).width(20).height(20);
		}else{
			Image bigImage = new Image(skin.getDrawable("star-unfilled"));
			starTable.add(bigImage).width(20).height(20);
		}

		levelButton.row();

		/*																		Star Table													*/

		levelButton.setName(Integer.toString(levelB));


		// The name set above is what levelClickListener reads to know which level was clicked.
		levelButton.addListener(levelClickListener);


		return levelButton;

	}

	/*																		Table Option													*/



    public void loadScrollPane() {

        PagedScrollPane pagedScrollPane = new PagedScrollPane();

		pagedScrollPane.setScrollingDisabled(false, true);
		pagedScrollPane.setFlingTime(0.1f);
		pagedScrollPane.setPageSpacing(25);

		//Add all pages

		int c=1;

		// Three pages of 6 rows by 4 columns give 72 buttons, numbered 1 to 72 by c, which matches
		// the progress bar maximum. For example, the first cell of page two (l=1) is level 25.
		for(int l=0;l<3;l++){

			Table pageTable  = new Table().pad(20);

			pageTable.defaults().pad(10,10,10,10);

			for (int j = 0; j < 6; j++) {

				// A new row starts before each group of four, so the 4 columns wrap correctly.
				pageTable.row();

				int i = 0;

				for (i = 0; i < 4; i++) {

					System.out.println("c = " + c);
					// Each cell is 150x150 with 10 padding on every side.
					pageTable.add(getLevelButton(c)).width(150).height(150);

					c++;

				}



			}

			pagedScrollPane.addPage(pageTable);


			  System.gc();

		}

		// Added after the background, so the level pages draw on top of it.
		container = new Table();
		stage.addActor(container);
		container.setFillParent(true);
		container.add(pagedScrollPane).expand().fill();


    }

	/*																		Progress Bar													*/

	public void progressBar(){

		// skinMe is static and is rebuilt on every call, so the previous one is disposed first.
		if (skinMe != null) skinMe.dispose();
		skinMe = new Skin();

		Pixmap pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		skinMe.add("white", new Texture(pixmap));
		pixmap.dispose();

		// progressBar() runs again after resume(), so the previous bar texture is freed before a
		// new one is loaded.
		if (myTextureBar != null) myTextureBar.getRegion().getTexture().dispose();




		myTextureBar = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("data/barlevel.png"))));

		// The background is the bar texture tinted dark grey, and knobBefore is the untinted
		// texture, so the filled part appears in full colour.
		myBarStyle = new ProgressBar.ProgressBarStyle(skin.newDrawable(myTextureBar, Color.DARK_GRAY), myTextureBar);

		myBarStyle.knobBefore = myTextureBar;

		// With no level complete, the knob is tinted grey as well, so no part of the bar appears
		// lit.
		if(WordRiot.getPlatformResolver().numComplete()==0){
			myBarStyle.knob = skin.newDrawable(myTextureBar, Color.DARK_GRAY);

		}else{
			myBarStyle.knob = myTextureBar;
		}


		// Range 0 to 72 in steps of 1, one step per level.
		myBar = new ProgressBar(0, 72, 1, false, myBarStyle);
		myBar.setPosition(0,1160);
		myBar.setSize(720, myBar.getPrefHeight());
		// Changes in value animate over one second as the stage acts.
		myBar.setAnimateDuration(1f);

		stage.addActor(myBar);

		Table table = new Table();


		Label.LabelStyle percentageStyle = new Label.LabelStyle(_fontProgress, Color.WHITE);

		Label percentage = new Label(WordRiot.getPlatformResolver().numComplete() + "/72", percentageStyle);
		// Centres the label on x=360 by subtracting half its text width. For example, a width of
		// 150 places it at x=285, near the top of the 1280 stage.
		table.setPosition(360 - _fontProgress.getBounds(WordRiot.getPlatformResolver().numComplete() + "/72").width/2 ,1240);


		table.add(percentage).center().fillX().expandX();
		table.row();

		table.pack();

		stage.addActor(table);

	}

/*																		Progress Bar													*/




	private TextureRegionDrawable myTextureBar;
	public static Skin skinMe;


	public void resize(int width, int height) {
		// Passing true recentres the camera on the 720x1280 virtual area after a resize.
		stage.getViewport().update(width, height, true);
	}
	
	public void dispose() {
		stage.dispose();
		skin.dispose();
	}
	
	public boolean needsGL20() {
		return false;
	}


    private Texture tiles;


	//INITIAL TOUCH
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {

		System.out.println(x + "-"+y);

		// Returns false so the pan and fling handling of the stage's scroll pane is not disturbed.
		return false;
	}
//FINGER LIFTED
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {

		System.out.println(x + "-"+y);

		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		System.out.println(velocityX + "-"+velocityY);

		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

}
