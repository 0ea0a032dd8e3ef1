package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Time-trial game state that also receives gesture callbacks through GestureDetector.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State
		implements GestureDetector.GestureListener {

	// Resources
	public  static AssetManager assetManager;
	/**
	 * Static, so every instance and other classes share this one stage.
	 */
	public  static Stage stage;
	public  static Skin  skin;
	/**
	 * Shared volume passed to Sound.play throughout this state.
	 */
	public  static float soundVolume;

	private static BitmapFont _fontChat;
	public  static BitmapFont _fontText;
	private static BitmapFont _fontTextScroll;
	public  static BitmapFont _fontButton;
	private BitmapFont _fontTileLetter;
	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	private BitmapFont _fontTilePoints;
	private BitmapFont _fontScore;
	private BitmapFont _fontTime;
	private BitmapFont _fontScoreTableHeader;
	private BitmapFont _fontScoreTableScore;
	private BitmapFont _fontTimeUp;
	private BitmapFont _fontBannerScore;
	private BitmapFont _fontBannerWords;
	private BitmapFont _fontBannerTime;
	private BitmapFont _fontBannerMoves;
	private BitmapFont _fontBannerCoins;
	private BitmapFont _fontLoading;
	
	private Texture _imgScrollSprite1;
	private Texture _imgScrollSprite2;
	private TextureRegion _imgExcellent;
	private TextureRegion _imgDouble;
	private TextureRegion _imgTriple;
	private TextureRegion _imgQuadruple;
	private TextureRegion _imgBomb;
	private TextureRegion _imgBigBomb;
	private TextureRegion _imgDoublePoints;
	private TextureRegion _imgClockStopper;
	private TextureRegion _imgNuke;
	private TextureRegion _imgBannerFrame;
	private TextureRegion _imgA;
	private TextureRegion _imgB;
	private TextureRegion _imgC;
	private TextureRegion _imgD;
	private TextureRegion _imgE;
	private TextureRegion _imgF;
	private TextureRegion _imgG;
	private TextureRegion _imgH;
	private TextureRegion _imgI;
	private TextureRegion _imgJ;
	private TextureRegion _imgK;
	private TextureRegion _imgL;
	private TextureRegion _imgM;
	private TextureRegion _imgN;
	private TextureRegion _imgO;
	private TextureRegion _imgP;
	private TextureRegion _imgQ;
	private TextureRegion _imgR;
	private TextureRegion _imgS;
	private TextureRegion _imgT;
	private TextureRegion _imgU;
	private TextureRegion _imgV;
	private TextureRegion _imgW;
	private TextureRegion _imgX;
	private TextureRegion _imgY;
	private TextureRegion _imgZ;
	private TextureRegion _imgBoardBackground;
	private TextureRegion _imgBoardFrame;
	private TextureRegion _imgDataFrame;
	private TextureRegion _imgLowerFrame;
	private TextureRegion _imgInnerFrame;
	private TextureRegion _imgWordFrame;
	private TextureRegion _imgScoreTable;
	private TextureRegion _progressFrame;
	private Sound _match1SFX;
	private Sound _match2SFX;
	private Sound _match3SFX;
	private Sound _tenSFX;
	private Sound _nineSFX;
	private Sound _eightSFX;
	private Sound _sevenSFX;
	private Sound _sixSFX;
	private Sound _fiveSFX;
	private Sound _fourSFX;
	private Sound _threeSFX;
	private Sound _twoSFX;
	private Sound _oneSFX;
	private Sound _zeroSFX;
	private Sound _excellentSFX;
	public  static Sound _double;
	public  static Sound _triple;
	public  static Sound _quadruple;

	private TextureRegion tmpImg;
	private Sound _fallSFX;
	private Sound _bombSFX;
	private Sound _powerUpSFX;
	private Sound _selectSFX1;
	private Sound _selectSFX2;
	public  static Sound _selectSFX;
	private static Sound _coinSFX;
	public  static Music _pointsSFX;
	public  static Music _goSFX;
	public  static Music _song;
	private Music _songTimeUp;

	private boolean playingPointsSFX = false;
	/**
	 * Guards redeemBonus so it runs at most once per retry cycle.
	 */
	private boolean bonusRedeemed = false;

	PreGameAnimation _preGameAnimation;
	FlyOutAnimation _flyOutAnimation;

	private ImageButton menuButton;
	private ImageButton.ImageButtonStyle menuButtonStyle;
	private Texture menuBackground;
	
	private ImageButton retryButton;
	private ImageButton.ImageButtonStyle retryButtonStyle;
	private Texture retryBackground;

	private Table buttonTable;

	private String tileA;
	private String tileB;
	private String tileC;
	private String tileD;

	/**
	 * Static state shared by all code that reads StateGameTimeTrial._state.
	 */
	public  static State _state;

	private String imageInnerFrame;
	private String imageWordFrame;
	private String imageBackground;
	private String imageBannerFrame;
	private String dataFrame;
	private String imageBoardFrame;
	private String imageLowerFrame;
	private String imageDouble;
	private String imageTriple;
	private String imageQuadruple;
	private String imageExcellent;
	public static String imageScoreTable;
	private String imageButtonSmall;
	public static String imageButtonWide;
	
	public static Music _songPowerUp;

	private Button _resetButton;

	/**
	 * Loads the images, fonts and sounds of this state, sets up the input
	 * system and builds the menu and retry buttons.
	 */
	@Override
	public void assignResources() {

		// The parent's resources are set up first. The asset manager used below must also have
		// finished loading every path requested here, because AssetManager.get throws for an asset
		// that is not loaded.
		super.assignResources();

		assetManager = this._parent.getAssetManager();

		// The string tells each animation which state it belongs to.
		_preGameAnimation = new PreGameAnimation(_parent, "StateGameTimeTrial");
		_flyOutAnimation = new FlyOutAnimation(_parent, "StateGameTimeTrial");

		imageBackground  = WordRiot.getPlatformResolver().getImageBackground();
		imageBoardFrame  = WordRiot.getPlatformResolver().getImageBoardFrame();
		imageLowerFrame  = WordRiot.getPlatformResolver().getImageLowerFrame();
		imageInnerFrame  = WordRiot.getPlatformResolver().getImageInnerFrame();
		imageWordFrame   = WordRiot.getPlatformResolver().getImageWordFrame();
		imageScoreTable  = WordRiot.getPlatformResolver().getImageScoreTable();

		dataFrame        = WordRiot.getPlatformResolver().getDataFrame();
		tileA            = WordRiot.getPlatformResolver().getTileA();
		tileB            = WordRiot.getPlatformResolver().getTileB();
		tileC            = WordRiot.getPlatformResolver().getTileC();
		tileD            = WordRiot.getPlatformResolver().getTileD();
		imageBannerFrame = WordRiot.getPlatformResolver().getImageBannerFrame();

		imageButtonWide	 = WordRiot.getPlatformResolver().getImageButton();
		imageButtonSmall = WordRiot.getPlatformResolver().getImageButtonSmall();

		imageExcellent   = WordRiot.getPlatformResolver().getImageExcellent();
		imageDouble      = WordRiot.getPlatformResolver().getImageDouble();
		imageTriple      = WordRiot.getPlatformResolver().getImageTriple();
		imageQuadruple   = WordRiot.getPlatformResolver().getImageQuadruple();

		// The filter belongs to the Texture, not the region. Setting it through tmpImg also
		// changes the shared texture that the small button regions wrap at 356 and 357.
		tmpImg = new TextureRegion(assetManager.get(imageButtonSmall, Texture.class));
		tmpImg.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Get Image Resources
		_imgBoardBackground = new TextureRegion(assetManager.get(imageBackground, Texture.class));
		_imgBoardFrame      = new TextureRegion(assetManager.get(imageBoardFrame, Texture.class));
		_imgLowerFrame      = new TextureRegion(assetManager.get(imageLowerFrame, Texture.class));
		_imgInnerFrame      = new TextureRegion(assetManager.get(imageInnerFrame, Texture.class));
		_imgWordFrame       = new TextureRegion(assetManager.get(imageWordFrame, Texture.class));
		_imgScoreTable      = new TextureRegion(assetManager.get(imageScoreTable, Texture.class));
		_progressFrame      = new TextureRegion(assetManager.get("data/progressframe.png", Texture.class));
		_imgDataFrame       = new TextureRegion(assetManager.get(dataFrame, Texture.class));
		_imgBannerFrame     = new TextureRegion(assetManager.get(imageBannerFrame, Texture.class));
		_imgExcellent       = new TextureRegion(assetManager.get(imageExcellent, Texture.class));
		_imgDouble          = new TextureRegion(assetManager.get(imageDouble, Texture.class));
		_imgTriple          = new TextureRegion(assetManager.get(imageTriple, Texture.class));
		_imgQuadruple       = new TextureRegion(assetManager.get(imageQuadruple, Texture.class));
		
		// These two textures are built directly, not through the asset manager. Unloading assets
		// does not release them, and each needs its own dispose.
		_imgScrollSprite1   = new Texture("data/cloud.png");
		// Repeat wrap lets texture coordinates beyond 0..1 tile the cloud image instead of
		// clamping at the edge.
		_imgScrollSprite1.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		_imgScrollSprite2   = new Texture("data/cloud.png");
		_imgScrollSprite2.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		// _imgA to _imgZ are not assigned in this method. This call must leave all 26 non-null, or
		// the filter and flip calls below throw.
		this.getTiles();

		// Tiles
		_imgA.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgB.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgC.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgD.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgE.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgF.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgG.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgH.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgI.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgJ.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgK.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgL.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgM.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgN.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgO.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgP.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgQ.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgR.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgS.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgT.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgU.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgV.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgW.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgX.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgY.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgZ.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		_imgBomb              = new TextureRegion(assetManager.get("data/bomb.png", Texture.class));
		_imgBigBomb           = new TextureRegion(assetManager.get("data/bigbomb.png", Texture.class));
		_imgDoublePoints      = new TextureRegion(assetManager.get("data/doublepoints.png", Texture.class));
		_imgClockStopper      = new TextureRegion(assetManager.get("data/clockstopper.png", Texture.class));
		_imgNuke              = new TextureRegion(assetManager.get("data/nuke.png", Texture.class));

		_imgBomb.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgBigBomb.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgDoublePoints.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgClockStopper.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgNuke.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		_imgBoardBackground.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgBoardFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgDataFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgBannerFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgExcellent.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgDouble.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgTriple.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgQuadruple.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgScrollSprite1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgScrollSprite2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgLowerFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgInnerFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgWordFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_imgScoreTable.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_progressFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Every font used here must already be set when this method runs. A null font fails at
		// getRegion().
		_fontText.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontButton.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontChat.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontTextScroll.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontTileLetter.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontTilePoints.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontScore.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontTime.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontTimeUp.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontScoreTableHeader.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontScoreTableScore.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontBannerWords.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontBannerTime.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontBannerCoins.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontBannerScore.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontBannerMoves.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontLoading.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontTileLetterDialog.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontTileLetterDialogYesNo.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// flip toggles, so a region flipped twice shows upright again. Each region here is flipped
		// exactly once. The regions made in this call are new objects, so calling it again does
		// not double-flip them.
		_imgBoardBackground.flip(false, true);
		_imgBoardFrame.flip(false, true);
		_imgBannerFrame.flip(false, true);
		_imgLowerFrame.flip(false, true);
		_imgInnerFrame.flip(false, true);
		_imgWordFrame.flip(false, true);
		_imgScoreTable.flip(false, true);
		_progressFrame.flip(false, true);
		_imgExcellent.flip(false, true);
		_imgDouble.flip(false, true);
		_imgTriple.flip(false, true);
		_imgQuadruple.flip(false, true);

		_imgA.flip(false, true);
		_imgB.flip(false, true);
		_imgC.flip(false, true);
		_imgD.flip(false, true);
		_imgE.flip(false, true);
		_imgF.flip(false, true);
		_imgG.flip(false, true);
		_imgH.flip(false, true);
		_imgI.flip(false, true);
		_imgJ.flip(false, true);
		_imgK.flip(false, true);
		_imgL.flip(false, true);
		_imgM.flip(false, true);
		_imgN.flip(false, true);
		_imgO.flip(false, true);
		_imgP.flip(false, true);
		_imgQ.flip(false, true);
		_imgR.flip(false, true);
		_imgS.flip(false, true);
		_imgT.flip(false, true);
		_imgU.flip(false, true);
		_imgV.flip(false, true);
		_imgW.flip(false, true);
		_imgX.flip(false, true);
		_imgY.flip(false, true);
		_imgZ.flip(false, true);

		tmpImg.flip(false, true);
		_imgBomb.flip(false, true);
		_imgBigBomb.flip(false, true);
		_imgDoublePoints.flip(false, true);
		_imgClockStopper.flip(false, true);
		_imgNuke.flip(false, true);

		// Each pair of regions wraps one loaded texture, so the filter calls on both regions of a
		// pair set the same Texture twice.
		TextureRegion buttonBackground        = new TextureRegion(assetManager.get(imageButtonSmall, Texture.class));
		TextureRegion buttonBackgroundClicked = new TextureRegion(assetManager.get(imageButtonSmall, Texture.class));
		TextureRegion buttonBackgroundWide        = new TextureRegion(assetManager.get(imageButtonWide, Texture.class));
		TextureRegion buttonBackgroundWideClicked = new TextureRegion(assetManager.get(imageButtonWide, Texture.class));
		TextureRegion iconHint                = new TextureRegion(assetManager.get("data/iconHint.png", Texture.class));
		TextureRegion iconRestart             = new TextureRegion(assetManager.get("data/iconRestart.png", Texture.class));
		TextureRegion iconExit                = new TextureRegion(assetManager.get("data/iconExit.png", Texture.class));
		TextureRegion iconMusic               = new TextureRegion(assetManager.get("data/iconMusic.png", Texture.class));

		iconRestart.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		buttonBackground.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		buttonBackgroundClicked.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		buttonBackgroundWide.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		buttonBackgroundWideClicked.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		iconHint.flip(false, true);
		iconRestart.flip(false, true);
		iconExit.flip(false, true);
		iconMusic.flip(false, true);

		// _resetButton is not created here, so it must exist before assignResources is called.
		_resetButton.setBackground(buttonBackground);
		_resetButton.setBackgroundClicked(buttonBackgroundClicked);
		_resetButton.setFont(_fontText);
		
		// Get Sounds
		_double           = assetManager.get("data/double.ogg", Sound.class);
		_triple           = assetManager.get("data/triple.ogg", Sound.class);
		_quadruple        = assetManager.get("data/quadruple.ogg", Sound.class);
		_excellentSFX     = assetManager.get("data/excellent.ogg", Sound.class);
		_match1SFX        = assetManager.get("data/match1.ogg", Sound.class);
		_match2SFX        = assetManager.get("data/match2.ogg", Sound.class);
		_match3SFX        = assetManager.get("data/match3.ogg", Sound.class);
		_selectSFX        = assetManager.get("data/select.ogg", Sound.class);
		_selectSFX1       = assetManager.get("data/menu1.ogg", Sound.class);
		_selectSFX2       = assetManager.get("data/menu2.ogg", Sound.class);
		_fallSFX          = assetManager.get("data/fall.ogg", Sound.class);
		_bombSFX          = assetManager.get("data/bomb.ogg", Sound.class);
		_powerUpSFX       = assetManager.get("data/powerup.ogg", Sound.class);
		_song             = assetManager.get(WordRiot.getPlatformResolver().getSong(), Music.class);
		_songPowerUp      = assetManager.get("data/music2.ogg", Music.class);
		_songTimeUp       = assetManager.get("data/music3.ogg", Music.class);
		// _goSFX, _pointsSFX and the songs are Music rather than Sound, so they can be queried
		// with isPlaying and stopped as a single stream, as the retry handler does.
		_goSFX            = assetManager.get("data/gosound.ogg", Music.class);
		_tenSFX           = assetManager.get("data/ten.ogg", Sound.class);
		_nineSFX          = assetManager.get("data/nine.ogg", Sound.class);
		_eightSFX         = assetManager.get("data/eight.ogg", Sound.class);
		_sevenSFX         = assetManager.get("data/seven.ogg", Sound.class);
		_sixSFX           = assetManager.get("data/six.ogg", Sound.class);
		_fiveSFX          = assetManager.get("data/five.ogg", Sound.class);
		_fourSFX          = assetManager.get("data/four.ogg", Sound.class);
		_threeSFX         = assetManager.get("data/three.ogg", Sound.class);
		_twoSFX           = assetManager.get("data/two.ogg", Sound.class);
		_oneSFX           = assetManager.get("data/one.ogg", Sound.class);
		_zeroSFX          = assetManager.get("data/zero.ogg", Sound.class);
		_pointsSFX        = assetManager.get("data/points.ogg", Music.class);
		_coinSFX          = assetManager.get("data/coin.ogg", Sound.class);

		// Setup input system
		InputMultiplexer multiplexer = new InputMultiplexer();
		// InputMultiplexer hands an event to each processor in this order and stops at the first
		// one that returns true. A touch this state or the gesture detector consumes never reaches
		// the three stages, so the order decides who gets input.
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(new GestureDetector(this));
        multiplexer.addProcessor(StateGameTimeTrial.stage);
        multiplexer.addProcessor(FlyOutAnimation.stage);
        multiplexer.addProcessor(PreGameAnimation.stage);

		// This replaces whatever input processor was set before; only the processors in this
		// multiplexer receive input afterwards.
		Gdx.input.setInputProcessor(multiplexer);

		// Setup the UI buttons
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		
		// The texture is read from local storage under the platform package name. A missing file
		// makes the Texture constructor throw, so the buttons cannot be built.
		menuBackground = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/buttons/Menu.png"));
		menuBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The names given to skin.add must match the getDrawable lookups below. A mismatch throws
		// when the lookup runs.
		skin.add("menubackground", menuBackground);
		retryBackground = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/buttons/Retry.png"));
		retryBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		skin.add("retrybackground", retryBackground);
		
		menuButtonStyle = new ImageButton.ImageButtonStyle();
		retryButtonStyle = new ImageButton.ImageButtonStyle();
		
		menuButtonStyle.up = skin.getDrawable("menubackground");
		menuButtonStyle.up = skin.getDrawable("menubackground");

		menuButton = new ImageButton(menuButtonStyle);
		
		retryButtonStyle.up = skin.getDrawable("retrybackground");
		retryButtonStyle.down = skin.getDrawable("retrybackground");
		
		retryButton = new ImageButton(retryButtonStyle);
		
		// Pulsing size and position of the buttons
		menuButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(195.0f, 97.0f, 0.5f, Interpolation.linear), Actions.sizeTo(200.0f, 100.0f, 0.5f, Interpolation.linear), Actions.sizeTo(205.0f, 103.0f, 0.5f, Interpolation.linear), Actions.sizeTo(200.0f, 100.0f, 0.5f, Interpolation.linear))));
        // Each moveTo target is computed once, here, from getX() and getY() before setX runs at
        // 457, so those reads are still the actor's default 0 and the fixed +25 and -50 set the
        // real spot. The menu button then cycles x 28, 25, 22, 25 and y -48.5, -50, -51.5, -50,
        // half a second per step.
        menuButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(menuButton.getX() + 3.0f + 25.0f     , menuButton.getY() + 1.5f - 50.0f, 0.5f, Interpolation.linear), 
        		Actions.moveTo(menuButton.getX() + 25.0f                                       , menuButton.getY() - 50.0f , 0.5f, Interpolation.linear), 
        		Actions.moveTo(menuButton.getX() - 3.0f + 25.0f     , menuButton.getY() - 1.5f - 50.0f , 0.5f, Interpolation.linear), 
        		Actions.moveTo(menuButton.getX() + 25.0f                                       , menuButton.getY()  - 50.0f , 0.5f, Interpolation.linear))));
		
		retryButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(195.0f, 97.0f, 0.5f, Interpolation.linear), Actions.sizeTo(200.0f, 100.0f, 0.5f, Interpolation.linear), Actions.sizeTo(205.0f, 103.0f, 0.5f, Interpolation.linear), Actions.sizeTo(200.0f, 100.0f, 0.5f, Interpolation.linear))));
		// Same as the menu button with a +275 offset, so x cycles 278, 275, 272, 275. The start is
		// read before setX at 458, so changing that setX alone does not move where the pulse goes.
		retryButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(retryButton.getX() + 3.0f + 275.0f     , retryButton.getY() + 1.5f - 50.0f, 0.5f, Interpolation.linear), 
				Actions.moveTo(retryButton.getX()  + 275.0f                                   , retryButton.getY() - 50.0f , 0.5f, Interpolation.linear), 
				Actions.moveTo(retryButton.getX()  - 3.0f + 275.0f     , retryButton.getY() - 1.5f - 50.0f , 0.5f, Interpolation.linear), 
				Actions.moveTo(retryButton.getX() + 275.0f                                      , retryButton.getY()  - 50.0f , 0.5f, Interpolation.linear))));

        // This sets where the button sits until the pulse's first moveTo step starts moving it.
        menuButton.setX(25.0f);
		retryButton.setX(275.0f);

		menuButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				// Sound.play takes a volume from 0 to 1, so soundVolume is expected in that range.
				_selectSFX.play(soundVolume);
				// The custom Action runs only after the 0.2 s grow ends. It returns true, so it
				// runs once and then the sequence is done. The forever pulse actions keep running
				// beside it.
				menuButton.addAction(Actions.sequence(Actions.sizeTo(230.0f, 115.0f, 0.2f, Interpolation.linear), new Action() {
					@Override
					public boolean act(float delta) {
						
						System.out.println("MENU Pressed, YAY!!!!");
						playingPointsSFX = false;
						WordRiot.changeState("StateMenu");
						buttonTable.remove();
						WordRiot.getPlatformResolver().loadAdNow();
						
						return true;
					}
				}));
				// Growing from 200x100 to 230x115 adds 30 by 15, so shifting by half of that, 15
				// and 7.5, keeps the button's centre roughly in place while it grows.
				menuButton.addAction(Actions.sequence(Actions.moveTo(menuButton.getX() - 15.0f, menuButton.getY() - 7.5f, 0.2f, Interpolation.linear)));					
				
			}
		});


        retryButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {

                System.out.println("RETRY Pressed, YAY!!!!");
                // The press animation plays in any state, but the retry body below does something
                // only while _state is ShowingScoreTable.
                retryButton.addAction(Actions.sequence(Actions.sizeTo(230.0f, 115.0f, 0.2f, Interpolation.linear), new Action() {

                    @Override
                    public boolean act(float delta) {

                        // Outside ShowingScoreTable the action still returns true, so a press at
                        // any other time is used up without effect.
                        if (_state == State.ShowingScoreTable) {

                            // bonusRedeemed is set after the first redeem and never cleared in
                            // this method, so later retries on the same instance skip redeemBonus.
                            if (bonusRedeemed == false) {
                                redeemBonus();
                                bonusRedeemed = true;
                            }

                            // The points sound is stopped before leaving the score table so it
                            // does not carry into the next game.
                            _pointsSFX.stop();
                            _selectSFX.play(soundVolume);
                            playingPointsSFX = false;
                            // The state moves to DisappearingBoard before gemsOutScreen and
                            // resetGame run, so both of them see the new state. This also stops a
                            // second pass through the ShowingScoreTable branch.
                            _state = State.DisappearingBoard;
                            gemsOutScreen();

                            resetGame();
                            WordRiot.getPlatformResolver().loadAdNow();
                            // Both tracks are stopped together whenever either one plays. Stopping
                            // a Music that is already stopped has no effect.
                            if ((_songTimeUp.isPlaying()) || (_songPowerUp.isPlaying())) {
                                _songPowerUp.stop();
                                _songTimeUp.stop();
                            }
                        }

                        return true;
                    }
                }));
                retryButton.addAction(Actions.sequence(Actions.moveTo(retryButton.getX() - 15.0f, retryButton.getY() - 7.5f, 0.2f, Interpolation.linear)));

            }
        });

		// The table starts hidden, so neither button takes input until it is made visible.
		buttonTable = new Table();
		buttonTable.setVisible(false);
		// 500 fits the layout 25 + 200 (menu) + 50 + 200 (retry) + 25, which matches the x values
		// 25 and 275 used for the pulse.
		buttonTable.setWidth(500.0f);
		buttonTable.add(menuButton).expandX();
		buttonTable.add(retryButton).expandX();
		// stage is static and is not created here, so it must exist before this method runs.
		stage.addActor(buttonTable);

    }

}
