/*
 * Runs the main menu screen in phases. load() queues textures, sounds and music on the shared
 * AssetManager and builds a 720 by 1280 stage. update() polls that manager each frame and, once
 * loading is done, calls assignResources() to build the image buttons and their tables. render()
 * draws either a Loading screen or the cloud background, gem animation and stage. The _state field
 * ties these to the button click actions, which either switch state directly through
 * WordRiot.changeState or set a transition-out state that render and update then finish in two
 * steps.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class StateMenu extends com.tellelia.wordriot.State {

	/**
	 * Shared loader taken from the game in the constructor; load() queues menu assets on it by
	 * path, and unload() releases the paths it lists by the same strings.
	 */
	private final AssetManager assetManager;
	
	
	/**
	 * Screen phases: Loading covers asset streaming, the two TransitionOut values show the Loading
	 * text before update changes state, and render treats any other value as the menu.
	 */
	public enum State {
		Loading, TransitionIn, Active, TransitionOutTimeTrial, TransitionOutConquest
	}

	private WordRiot _game;
	/**
	 * Current phase. It is written by update, resume and the click actions of the time trial and
	 * conquest buttons, and read by update and render to pick what to do.
	 */
	private State _state;

	private Texture _imgScrollSprite1;
	private Texture _imgScrollSprite2;
	/**
	 * Running sum of accelerometer X readings, added once per menu frame in render and used as the
	 * horizontal texture offset of both cloud layers.
	 */
	private float _animBackgroundTimeX;
	private float _animBackgroundTimeY;
	private Texture conquestBackground;
	private Texture exitBackground;
	private TextureRegion fbBackground;
	private TextureRegion helpBackground;
	private Texture multiplayerBackground;
	private Texture timeTrialBackground;
	Table helpTable;
	Table buttonTable;

	private ImageButton.ImageButtonStyle conquestButtonStyle;
	private ImageButton conquestButton;
	private ImageButton.ImageButtonStyle fbLoginButtonStyle;
	private ImageButton.ImageButtonStyle helpButtonStyle;
	private ImageButton.ImageButtonStyle timeTrialButtonStyle;
	private ImageButton fbLoginButton;
	private ImageButton helpButton;
	private ImageButton timeTrialButton;
	private ImageButton multiplayerButton;
	private ImageButton.ImageButtonStyle multiplayerButtonStyle;
	private ImageButton exitButton;
	private ImageButton.ImageButtonStyle exitButtonStyle;
	private Texture optionsBackground;
	private ImageButton optionsButton;
	private ImageButton.ImageButtonStyle optionsButtonStyle;

	private Stage stage;
	private TextureRegion _imgBackground;
	private TextureRegion _imgLogo;
	private BitmapFont _fontLoading;
	private BitmapFont _fontMenu;
	/**
	 * Text menu area in camera units, filled by assignResources: _menuStart holds the left x of
	 * the widest label and the first row's y, _menuEnd its right x and the last row's y, with rows
	 * _menuGap apart.
	 */
	private int _menuGap;
	private Vector2 _menuEnd;
	private Vector2 _menuStart;
	private int _selectedOption;
	/**
	 * Menu entries as pairs of localized label and the name of the state to switch to;
	 * assignResources measures the labels with the menu font to place the text menu.
	 */
	private Array<Pair<String, String>> _options;
	private Vector3 _mousePos;
	
	
	private float soundVolume;
	public Sound _select1SFX;
	private Sound _select2SFX;
	public Music _musicSFX;
	private float musicVolume;
	private double _animTime;
	private double _animTotalTime;
	private double _animLogoTime;
	private boolean _readyToChange;
	LanguagesManager _lang;
	/**
	 * Full-screen image behind the Loading text; the constructor loads it directly, outside the
	 * AssetManager, so it can be drawn before any queued asset has finished.
	 */
	private TextureRegion tex;
	/**
	 * Set by render once it has drawn the Loading text in a transition-out state; update only
	 * switches state when it is true, so at least one Loading frame is drawn before the next state
	 * is built.
	 */
	private boolean loadSwitch = false;
	GemsAnimation _gems;
	
	
	public StateMenu(WordRiot game) {
		super(game);
		assetManager = game.getAssetManager();
		_game = game;
		tex = new TextureRegion(new Texture(
				Gdx.files.internal(WordRiot.getPlatformResolver()
						.getImageBackground())));
		// Flipped vertically, like the menu background and logo in assignResources, so all
		// full-screen images share one orientation.
		tex.flip(false, true);
		tex.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_lang = LanguagesManager.getInstance();
		_state = State.Loading;
		_imgBackground = null;
		_imgLogo = null;
		_fontMenu = null;

		// The loading font is loaded here and not in load(), because render draws the Loading text
		// during the Loading phase, before any queued asset is ready.
		_fontLoading = WordRiot.getPlatformResolver().loadFontLoading(
				"data/loadingFont.fnt", "data/loading.ttf", 100);
		_fontLoading.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		_selectedOption = 0;
		_options = new Array<Pair<String, String>>();
		// The order of these entries is the row order that getOption uses, since it returns an
		// index into this list.
		_options.add(new Pair<String, String>(_lang.getString("Conquest"),
				"StateGameConquest"));
		_options.add(new Pair<String, String>(_lang
				.getString("Time Trial Multiplayer"),
				"StateLoadTimeTrialMultiplayer"));

		_options.add(new Pair<String, String>(
				_lang.getString("Time Trial"), "StateGameTimeTrial"));
		_options.add(new Pair<String, String>(_lang.getString("Options"),
				"StateOptions"));

		_options.add(new Pair<String, String>(_lang.getString("Exit"),
				"StateQuit"));

		_mousePos = new Vector3();

		// _animTime and its two limits are in the units of update's deltaT; _animLogoTime is also
		// the divisor of the alpha computed in render.
		_animTime = 0.0;
		_animTotalTime = 1.00;
		_animLogoTime = 1.00;

		_readyToChange = false;
		
	}

	@Override
	public void load() {
		// StretchViewport maps the fixed 720 by 1280 virtual area onto any screen by stretching,
		// so every position and size in this class is in those units.
		stage = new Stage(new StretchViewport(720, 1280));
		soundVolume = WordRiot.getPlatformResolver().getSoundVolume();
		musicVolume = WordRiot.getPlatformResolver().getMusicVolume();
		// These calls only queue the assets. They are read in assignResources, after update sees
		// AssetManager.update() return true.
		assetManager.load(WordRiot.getPlatformResolver().getImageBackground(),
				Texture.class);
		assetManager.load("data/fblogin.png", Texture.class);
		assetManager.load("data/help.png", Texture.class);
		assetManager.load("data/mainMenuBackground.jpg", Texture.class);
		assetManager.load("data/mainMenuLogo.png", Texture.class);
		assetManager.load("data/d.png", Texture.class);
		assetManager.load("data/i.png", Texture.class);
		assetManager.load("data/o.png", Texture.class);
		assetManager.load("data/r.png", Texture.class);
		assetManager.load("data/t.png", Texture.class);
		assetManager.load("data/w.png", Texture.class);
		// The menu font is loaded at once through the platform resolver rather than queued, and
		// unload() disposes it directly.
		_fontMenu = WordRiot.getPlatformResolver().loadFontMenu(
				"data/menuFont.fnt", "data/menu.ttf", 100);
		assetManager.load("data/select.ogg", Sound.class);
		assetManager.load("data/menu2.ogg", Sound.class);
		assetManager.load("data/music1.ogg", Music.class);
	}

	@Override
	public void unload() {

		// The cloud textures were created with new Texture rather than through the AssetManager,
		// so they are disposed here by hand; the assetManager.unload calls below release the
		// queued files.
		if (_imgScrollSprite1 != null) _imgScrollSprite1.dispose();
		if (_imgScrollSprite2 != null) _imgScrollSprite2.dispose();
		_imgScrollSprite1 = null;
		_imgScrollSprite2 = null;
		_imgBackground = null;
		_imgLogo = null;
		fbBackground = null;
		helpBackground = null;
		// _fontMenu is set by load(), so unload() must only run after a load().
		_fontMenu.dispose();
		_fontMenu = null;
		_select1SFX = null;
		_select2SFX = null;
		_musicSFX = null;
		assetManager.unload("data/fblogin.png");
		assetManager.unload("data/help.png");
		assetManager.unload("data/mainMenuBackground.jpg");
		assetManager.unload("data/mainMenuLogo.png");
		assetManager.unload("data/d.png");
		assetManager.unload("data/i.png");
		assetManager.unload("data/o.png");
		assetManager.unload("data/r.png");
		assetManager.unload("data/t.png");
		assetManager.unload("data/w.png");
		assetManager.unload("data/select.ogg");
		assetManager.unload("data/menu2.ogg");
		assetManager.unload("data/music1.ogg");
		_gems = null;
		// The tables are detached from the stage before the stage is disposed below.
		if(buttonTable != null) {
			buttonTable.remove();
		}
		buttonTable = null;
		if (helpTable != null) {
			helpTable.remove();
		}
		helpTable = null;
		// The buttons are created only by assignResources. If unload runs before loading has
		// finished they are null, and the exception is caught and printed so that the stage is
		// still disposed.
		try {
			exitButton.remove();
			conquestButton.remove();
			timeTrialButton.remove();
			multiplayerButton.remove();
			optionsButton.remove();
			fbLoginButton.remove();
			helpButton.remove();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
			// The stage is created in load(), so load() must run again before assignResources uses
			// it.
			stage.dispose();
			stage = null;

	}

	
	@Override
	public void assignResources() {
		// This state is added before the stage, so its touch and key handlers see each event
		// first; touchDown, touchUp and keyDown all return false, so the event always passes on to
		// the stage buttons.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(multiplexer);
		AssetManager assetManager = _parent.getAssetManager();

		// A cloud texture from an earlier call is disposed first, because resume sends the state
		// back through Loading and this method then runs again.
		if (_imgScrollSprite1 != null) _imgScrollSprite1.dispose();
		_imgScrollSprite1 = new Texture("data/cloud.png");
		// Repeat wrap lets render pass a source x beyond the texture width, so a growing offset
		// scrolls the clouds and tiles them instead of clamping at the edge.
		_imgScrollSprite1.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		if (_imgScrollSprite2 != null) _imgScrollSprite2.dispose();
		_imgScrollSprite2 = new Texture("data/cloud.png");
		_imgScrollSprite2.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		

		_imgScrollSprite1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgScrollSprite2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The menu button images are read from local storage under Android/data/<package>/buttons,
		// not from internal assets; resume() checks that folder for Exit.png and constructs a
		// ButtonBuilder when it is absent.
		exitBackground = new Texture(
				Gdx.files.local("Android/data/"
						+ WordRiot.getPlatformResolver().getPackage()
						+ "/buttons/Exit Menu.png"));

		exitBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		timeTrialBackground = new Texture(Gdx.files.local("Android/data/"
				+ WordRiot.getPlatformResolver().getPackage()
				+ "/buttons/Time Trial Menu.png"));

		timeTrialBackground.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		conquestBackground = new Texture(
				Gdx.files.local("Android/data/"
						+ WordRiot.getPlatformResolver().getPackage()
						+ "/buttons/Conquest Menu.png"));

		conquestBackground.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);

		multiplayerBackground = new Texture(
				Gdx.files.local("Android/data/"
						+ WordRiot.getPlatformResolver().getPackage()
						+ "/buttons/Multiplayer Menu.png"));

		multiplayerBackground.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);

		optionsBackground = new Texture(
				Gdx.files.local("Android/data/"
						+ WordRiot.getPlatformResolver().getPackage()
						+ "/buttons/Options Menu.png"));

		optionsBackground.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);

		// The login and help images come from the AssetManager, so they must have finished loading
		// before this method runs.
		fbBackground = new TextureRegion(
				assetManager.get("data/fblogin.png", Texture.class));

		fbBackground.getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);

		helpBackground = new TextureRegion(
				assetManager.get("data/help.png", Texture.class));

		helpBackground.getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);

		// The skin registers each texture or region under a name, so the styles below can fetch it
		// as a Drawable.
		Skin skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		skin.add("help", helpBackground);
		skin.add("fblogin", fbBackground);
		skin.add("exitmenu", exitBackground);
		skin.add("timetrialmenu", timeTrialBackground);
		skin.add("conquestmenu", conquestBackground);
		skin.add("multiplayermenu", multiplayerBackground);
		skin.add("optionsmenu", optionsBackground);

		helpButtonStyle = new ImageButton.ImageButtonStyle();
		// Up and down use the same drawable, so a press shows no style change; the menu buttons
		// below give press feedback through actions instead.
		helpButtonStyle.up = skin.getDrawable("help");
		helpButtonStyle.down = skin.getDrawable("help");

		helpButton = new ImageButton(helpButtonStyle);
		helpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Plays the select sound, then opens the help page in the system browser through
				// the libGDX net module.
				_select1SFX.play();
				Gdx.net.openURI("http://game-help.example/");
				System.out.println("helpButton pressed...");
			}
		});

		fbLoginButtonStyle = new ImageButton.ImageButtonStyle();
		fbLoginButtonStyle.up = skin.getDrawable("fblogin");
		fbLoginButtonStyle.down = skin.getDrawable("fblogin");

		fbLoginButton = new ImageButton(fbLoginButtonStyle);
		fbLoginButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				_select1SFX.play();
				// Login is handed to the platform resolver; this screen's state does not change.
				WordRiot.getPlatformResolver().fbAuthorize();
				System.out.println("fbLoginButton pressed...");
			}
		});

		exitButtonStyle = new ImageButton.ImageButtonStyle();
		exitButtonStyle.up = skin.getDrawable("exitmenu");
		exitButtonStyle.down = skin.getDrawable("exitmenu");

		

		exitButton = new ImageButton(exitButtonStyle);
		exitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// On click the button grows over 0.2 seconds from about its 400 by 130 idle size
				// to 460 by 149.5 while moving 30 left and 15 down. The 30 is half the 60 of added
				// width, which keeps it horizontally centred; the other menu buttons use the same
				// pattern.
				exitButton
						.addAction(Actions.sequence(Actions.sizeTo(460, 149.5f,
								0.2f, Interpolation.linear)));
				exitButton.addAction(Actions.sequence(Actions.moveTo(
						exitButton.getX() - 30,
						exitButton.getY() - 15, 0.2f, Interpolation.linear),
						new Action() {
							@Override
							public boolean act(float delta) {
								_select1SFX.play();
								WordRiot.changeState("StateQuit");
								System.out.println("exitButton pressed...");

								return true;
							}
						}));

			}
		});

		timeTrialButtonStyle = new ImageButton.ImageButtonStyle();
		timeTrialButtonStyle.up = skin.getDrawable("timetrialmenu");
		timeTrialButtonStyle.down = skin.getDrawable("timetrialmenu");

		timeTrialButton = new ImageButton(timeTrialButtonStyle);
		timeTrialButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				timeTrialButton.addAction(Actions.sequence(Actions.sizeTo( 460, 149.5f,
						0.2f, Interpolation.linear)));
				timeTrialButton.addAction(Actions.sequence(Actions.moveTo(
						timeTrialButton.getX() - 30, timeTrialButton.getY() - 15,
						0.2f, Interpolation.linear), new Action() {
					@Override
					public boolean act(float delta) {
						_select1SFX.play();
						// The state is not switched here. render sees this phase, draws the
						// Loading screen and sets loadSwitch, and the next update calls
						// changeState.
						_state = State.TransitionOutTimeTrial;
						return true;
					}

				}));

			}
		});

		conquestButtonStyle = new ImageButton.ImageButtonStyle();
		conquestButtonStyle.up = skin.getDrawable("conquestmenu");
		conquestButtonStyle.down = skin.getDrawable("conquestmenu");


		conquestButton = new ImageButton(conquestButtonStyle);
		conquestButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				conquestButton.addAction(Actions.sequence(Actions.sizeTo(460, 149.5f,
						0.2f, Interpolation.linear)));
				conquestButton.addAction(Actions.sequence(Actions.moveTo(
						conquestButton.getX() - 30,
						conquestButton.getY() - 15, 0.2f, Interpolation.linear),
						new Action() {
					@Override
					public boolean act(float delta) {
						_select1SFX.play();
						// Same two-step exit as time trial, ending in the level select state.
						_state = State.TransitionOutConquest;

						return true;
					}

				}));


			}
		});

		multiplayerButtonStyle = new ImageButton.ImageButtonStyle();
		multiplayerButtonStyle.up = skin.getDrawable("multiplayermenu");
		multiplayerButtonStyle.down = skin.getDrawable("multiplayermenu");

		multiplayerButton = new ImageButton(multiplayerButtonStyle);
		multiplayerButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				multiplayerButton
						.addAction(Actions.sequence(Actions.sizeTo(460, 149.5f,
								0.2f, Interpolation.linear)));
				multiplayerButton.addAction(Actions.sequence(Actions.moveTo(
						multiplayerButton.getX() - 30,
						multiplayerButton.getY() - 15, 0.2f, Interpolation.linear),
						new Action() {

							@Override
							public boolean act(float delta) {
								_select1SFX.play();
							     // Multiplayer switches state straight away, without the Loading
							     // frame that time trial and conquest show.
							     WordRiot.changeState("StateLoadTimeTrialMultiplayer");
								System.out.println("multiplayerButton pressed...");
								return true;
							}
						}));

			}
		});

		optionsButtonStyle = new ImageButton.ImageButtonStyle();
		optionsButtonStyle.up = skin.getDrawable("optionsmenu");
		optionsButtonStyle.down = skin.getDrawable("optionsmenu");

		optionsButton = new ImageButton(optionsButtonStyle);
		optionsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				optionsButton
						.addAction(Actions.sequence(Actions.sizeTo(460, 149.5f,
								0.2f, Interpolation.linear)));
				optionsButton.addAction(Actions.sequence(Actions.moveTo(
						optionsButton.getX() - 30,
						optionsButton.getY() - 15, 0.2f, Interpolation.linear),
						new Action() {

							@Override
							public boolean act(float delta) {
								_select1SFX.play();
								WordRiot.changeState("StateOptions");
								return true;
							}
						}));

			}
		});

		// test animation exit button
		exitButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(
				390, 126.1f, 0.5f, Interpolation.linear), Actions.sizeTo(400,
				130, 0.5f, Interpolation.linear), Actions.sizeTo(410, 133.9f,
				0.5f, Interpolation.linear), Actions.sizeTo(400, 130, 0.5f,
				Interpolation.linear))));

		// With the size loop above, the button pulses between 390 and 410 wide over four
		// 0.5-second steps, a 2-second cycle. Each moveTo target is computed once, from the
		// position the button has when this line runs, so the loop repeats fixed targets: 50 right
		// of that point at a per-button vertical offset, with a jitter of 3 across and 1.5 up or
		// down.
		exitButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(
				exitButton.getX() + 3 + 50, exitButton.getY() + 1.5f - 195,
				0.5f, Interpolation.linear), Actions.moveTo(
				exitButton.getX() + 50, exitButton.getY() - 195, 0.5f,
				Interpolation.linear), Actions.moveTo(
				exitButton.getX() - 3 + 50, exitButton.getY() - 1.5f - 195,
				0.5f, Interpolation.linear), Actions.moveTo(
				exitButton.getX() + 50, exitButton.getY() - 195, 0.5f,
				Interpolation.linear))));

		// test animation timeTrial button
		timeTrialButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(
				390, 126.1f, 0.5f, Interpolation.linear), Actions.sizeTo(400,
				130, 0.5f, Interpolation.linear), Actions.sizeTo(410, 133.9f,
				0.5f, Interpolation.linear), Actions.sizeTo(400, 130, 0.5f,
				Interpolation.linear))));

		// Neighbouring buttons' vertical offsets differ by 130, the idle button height:
		// multiplayer +195, conquest +65, time trial -65, exit -195 and options -325. The five
		// thus form a column in the same order as their rows in buttonTable.
		timeTrialButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(
				timeTrialButton.getX() + 3 + 50, timeTrialButton.getY() + 1.5f
						- 65, 0.5f, Interpolation.linear), Actions.moveTo(
				timeTrialButton.getX() + 50, timeTrialButton.getY() - 65, 0.5f,
				Interpolation.linear), Actions.moveTo(
				timeTrialButton.getX() - 3 + 50, timeTrialButton.getY() - 1.5f
						- 65, 0.5f, Interpolation.linear), Actions.moveTo(
				timeTrialButton.getX() + 50, timeTrialButton.getY() - 65, 0.5f,
				Interpolation.linear))));

		// test animation conquest button
		conquestButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(
				390, 126.1f, 0.5f, Interpolation.linear), Actions.sizeTo(400,
				130, 0.5f, Interpolation.linear), Actions.sizeTo(410, 133.9f,
				0.5f, Interpolation.linear), Actions.sizeTo(400, 130, 0.5f,
				Interpolation.linear))));

		// Conquest sits one step of 130 above time trial, at +65.
		conquestButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(
				conquestButton.getX() + 3 + 50,
				conquestButton.getY() + 1.5f + 65, 0.5f, Interpolation.linear),
				Actions.moveTo(conquestButton.getX() + 50,
						conquestButton.getY() + 65, 0.5f, Interpolation.linear),
				Actions.moveTo(conquestButton.getX() - 3 + 50,
						conquestButton.getY() - 1.5f + 65, 0.5f,
						Interpolation.linear), Actions.moveTo(
						conquestButton.getX() + 50, conquestButton.getY() + 65,
						0.5f, Interpolation.linear))));

		// test animation multiplayer button
		multiplayerButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(
				390, 126.1f, 0.5f, Interpolation.linear), Actions.sizeTo(400,
				130, 0.5f, Interpolation.linear), Actions.sizeTo(410, 133.9f,
				0.5f, Interpolation.linear), Actions.sizeTo(400, 130, 0.5f,
				Interpolation.linear))));

		// Multiplayer has the highest offset, +195, matching its place as the first row of
		// buttonTable.
		multiplayerButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(
				multiplayerButton.getX() + 3 + 50, multiplayerButton.getY()
						+ 1.5f + 195, 0.5f, Interpolation.linear), Actions
				.moveTo(multiplayerButton.getX() + 50,
						multiplayerButton.getY() + 195, 0.5f,
						Interpolation.linear), Actions.moveTo(
				multiplayerButton.getX() - 3 + 50,
				multiplayerButton.getY() - 1.5f + 195, 0.5f,
				Interpolation.linear), Actions.moveTo(
				multiplayerButton.getX() + 50, multiplayerButton.getY() + 195,
				0.5f, Interpolation.linear))));

		// The options button idles like the others, one row below Exit.
		optionsButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(
				390, 126.1f, 0.5f, Interpolation.linear), Actions.sizeTo(400,
				130, 0.5f, Interpolation.linear), Actions.sizeTo(410, 133.9f,
				0.5f, Interpolation.linear), Actions.sizeTo(400, 130, 0.5f,
				Interpolation.linear))));

		// Options uses -325, one step of 130 below exit at -195.
		optionsButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(
				optionsButton.getX() + 3 + 50, optionsButton.getY() + 1.5f - 325,
				0.5f, Interpolation.linear), Actions.moveTo(
				optionsButton.getX() + 50, optionsButton.getY() - 325, 0.5f,
				Interpolation.linear), Actions.moveTo(
				optionsButton.getX() - 3 + 50, optionsButton.getY() - 1.5f - 325,
				0.5f, Interpolation.linear), Actions.moveTo(
				optionsButton.getX() + 50, optionsButton.getY() - 325, 0.5f,
				Interpolation.linear))));

		// Rows are added top to bottom in the same order as the idle animation offsets; expandX
		// lets each cell take the spare width of the 500-wide table.
		buttonTable = new Table();
		buttonTable.setPosition(110, 326);
		buttonTable.setWidth(500);

		buttonTable.add(multiplayerButton).expandX();
		buttonTable.row();
		buttonTable.add(conquestButton).expandX();

		buttonTable.row();
		buttonTable.add(timeTrialButton).expandX();

		buttonTable.row();
		buttonTable.add(exitButton).expandX();
		buttonTable.row();
		buttonTable.add(optionsButton).expandX();
		buttonTable.row();

		// One row near the top of the 1280-high area, with the login button at the left and help
		// at the right.
		helpTable = new Table();
		helpTable.setPosition(10, 1220);
		helpTable.setWidth(700);
		helpTable.row().expandX();
		helpTable.add(fbLoginButton).left();
		helpTable.add(helpButton).right();

		stage.addActor(buttonTable);
		stage.addActor(helpTable);

		// If the menu background is not loaded, AssetManager.get throws and the catch loads
		// data/board.jpg directly instead; the logo is fetched from the manager in both branches.
		try {
			_imgBackground = new TextureRegion(
					assetManager.get("data/mainMenuBackground.jpg",
							Texture.class));
			_imgBackground.getTexture().setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);

			_imgLogo = new TextureRegion(assetManager.get(
					"data/mainMenuLogo.png", Texture.class));

			_imgBackground.flip(false, true);
			_imgLogo.flip(false, true);

		} catch (Exception e) {
			_imgBackground = new TextureRegion(new Texture(
					Gdx.files.internal("data/board.jpg")));
			_imgBackground.getTexture().setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);

			_imgLogo = new TextureRegion(assetManager.get(
					"data/mainMenuLogo.png", Texture.class));

			_imgBackground.flip(false, true);
			_imgLogo.flip(false, true);
		}


		// The sound and music fields are assigned only here. The click handlers that play
		// _select1SFX are created in this same call, so they never run before it is set.
		_select1SFX = assetManager.get("data/select.ogg", Sound.class);
		_select2SFX = assetManager.get("data/menu2.ogg", Sound.class);
		_musicSFX = assetManager.get("data/music1.ogg", Music.class);
		_musicSFX.setVolume(musicVolume);

		// Set the menu starting position based on the options text size.
		float maxWidth = 0.0f;
		// Worked example: with a widest label of 300 units, _menuStart is ((720 - 300) / 2, 780) =
		// (210, 780); with 5 options and a gap of 100, _menuEnd is (510, 1180).
		int numOptions = _options.size;
		for (int i = 0; i < numOptions; i++) {
			BitmapFont.TextBounds bounds = _fontMenu.getBounds(_options.get(i)
					.getFirst());

			if (bounds.width > maxWidth)
				maxWidth = bounds.width;
		}
		_menuStart = new Vector2((720 - maxWidth) / 2, 780);
		_menuGap = 100;
		_menuEnd = new Vector2(_menuStart.x + maxWidth, (_options.size - 1)
				* _menuGap + 780);
		// Created last, and drawn by render in every menu frame.
		_gems = new GemsAnimation(_parent);
		System.out.println("HEAP: " + Gdx.app.getJavaHeap());
	}

	@Override
	public void update(double deltaT) {

		// AssetManager.update() loads a slice of the queue per call and returns true only when all
		// of it is done, so the Loading screen keeps rendering meanwhile.
		if (_state == State.Loading) {

			if (_parent.getAssetManager().update()) {
		
				// assignResources runs before the state changes, so render never reaches the menu
				// branch with null buttons or textures.
				assignResources();
				_state = State.TransitionIn;
				// Cleared so that a flag left from an earlier visit cannot trigger a transition
				// before render draws a new Loading frame.
				loadSwitch = false;

			} else if (_state == State.TransitionIn) {

				if ((_animTime += deltaT) >= _animTotalTime) {
					_state = State.Active;
					_animTime = _animLogoTime;
				}
			}

		} else if (_state == State.TransitionOutTimeTrial && loadSwitch == true) {

			// Reached only after render has set loadSwitch, so the Loading text has been drawn at
			// least once before the game state is built.
			WordRiot.changeState("StateGameTimeTrial");

		} else if (_state == State.TransitionOutConquest && loadSwitch == true) {

			WordRiot.changeState("LevelSelect");

		}
	}

	@Override
	public void render() {

		// The caller is expected to have begun the batch. The menu branch ends it around
		// stage.draw and begins it again, so it is still begun on return.
		SpriteBatch batch = _parent.getSpriteBatch();

		if (_state == State.TransitionOutTimeTrial) {
			batch.draw(tex, 0, 0);
			String loading = _lang.getString("Loading");
			
			BitmapFont.TextBounds bounds = _fontLoading.getBounds(loading);
			
			_fontLoading
					.getRegion()
					.getTexture()
					.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Centred in the 720 by 1280 area: a label 400 wide and 80 high is drawn at ((720 -
			// 400) / 2, (1280 - 80) / 2) = (160, 600).
			_fontLoading.draw(batch, loading, (720 - bounds.width) / 2,
					(1280- bounds.height) / 2);
			
			// Tells update that the Loading frame has been drawn, so the state change may go
			// ahead.
			loadSwitch = true;
		} 
		else if(_state == State.TransitionOutConquest) {
			batch.draw(tex, 0, 0);
			String loading = _lang.getString("Loading");
			
			BitmapFont.TextBounds bounds = _fontLoading.getBounds(loading);
			
			_fontLoading
					.getRegion()
					.getTexture()
					.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			_fontLoading.draw(batch, loading, (720 - bounds.width) / 2,
					(1280- bounds.height) / 2);
			
			loadSwitch = true;
			
		}
		else if (_state == State.Loading) {
			batch.draw(tex, 0, 0);
			String loading = _lang.getString("Loading");

			BitmapFont.TextBounds bounds = _fontLoading.getBounds(loading);

			_fontLoading
					.getRegion()
					.getTexture()
					.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			_fontLoading.draw(batch, loading, (720 - bounds.width) / 2,
					(1280 - bounds.height) / 2);

		} else {
			// The reading is added once per frame without scaling by frame time, so the cloud
			// drift depends on both tilt and frame rate.
			_animBackgroundTimeX += Gdx.input.getAccelerometerX();

			batch.draw(_imgBackground, 0, 0);

			// The first layer scrolls at a third of the running sum and the second, drawn at y
			// 300, at half, so they move at different speeds. The int cast comes before the
			// division, so this is integer division; a sum of 90 gives source x values of 30 and
			// 45 plus the texture width.
			batch.draw(_imgScrollSprite1, 0.0f, 0.0f, 720,
					_imgScrollSprite1.getHeight(),
					(int) (_animBackgroundTimeX) / 3, 0, 720,
					_imgScrollSprite1.getHeight(), false, true);

			batch.draw(_imgScrollSprite2, 0.0f, 0.0f + 300, 720,
					_imgScrollSprite2.getHeight(),
					(int) (_animBackgroundTimeX) / 2
							+ _imgScrollSprite2.getWidth(), 0, 720,
					_imgScrollSprite2.getHeight(), false, true);

			batch.setColor(1, 1, 1, (float) (_animTime / _animLogoTime));

			batch.setColor(1, 1, 1, 1);

			

			// Gems use the frame time from Gdx.graphics, not the deltaT passed to update.
			_gems.draw(Gdx.graphics.getDeltaTime());
			
			// The stage draws with its own batch, so this batch is ended first to avoid two open
			// batches, then begun again afterwards for the caller.
			batch.end();

			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();

			batch.begin();
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
		// Returning false passes the touch on to the stage in the multiplexer, so the buttons
		// receive it.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// The Android back key quits from the menu; false is still returned, so the stage also
		// sees the key.
		if (keycode == Input.Keys.BACK) {
			WordRiot.changeState("StateQuit");
		}
		return false;
	}

	@Override
	public void resume() {
		// Only the presence of Exit.png is checked; when it is missing, a ButtonBuilder is
		// constructed.
		FileHandle exitImage = Gdx.files.local("Android/data/"
				+ WordRiot.getPlatformResolver().getPackage()
				+ "/buttons/Exit.png");
		if (exitImage.exists())
			System.out.println("Buttons Already exist - " + exitImage.path());
		else {
			new ButtonBuilder();
			System.out.println("Creating Buttons - " + exitImage.path());
		}
		WordRiot.getPlatformResolver().menuMusic(1);
		// Going back to Loading makes update call assignResources again once the assets are ready,
		// rebuilding the buttons for this visit.
		_state = State.Loading;
		_readyToChange = false;
	
	}

	@Override
	public void pause() {

	}

	// Finds the currently highlighted option.
	private int getOption() {
		// Screen coordinates are unprojected through the game camera into world units, so they can
		// be compared with the menu rows.
		_mousePos.x = Gdx.input.getX();
		_mousePos.y = Gdx.input.getY();
		_parent.getCamera().unproject(_mousePos);

		// If we are clicking within the bounds of the menu
		if (_mousePos.y >= _menuStart.y - 100
				&& _mousePos.y < _menuEnd.y + 100)
			return ((int) (_mousePos.y - _menuStart.y) / _menuGap);

		// Outside the band from 100 before the first row to 100 past the last, the previous
		// selection is kept. Inside it, the row is the truncated quotient: y 985 gives (985 - 780)
		// / 100 = 2, and y 700 gives -80 / 100 = 0 because int division rounds toward zero.
		return _selectedOption;
	}

}
