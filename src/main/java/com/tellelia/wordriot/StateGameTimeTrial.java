package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.Random;

/**
 * Inside this class the name State means the nested enum below, so the superclass has to be
 * written with its full package name.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	// ~~~ GUI ~~~
	public static Stage stage;
	public static AssetManager assetManager;

	private static ScrollPane scroller;
	private static FileHandle menuTexture, retryTexture;
	private static Table tableScroll;
	private Table buttonTable;
	private Texture menuBackground;
	private ImageButton menuButton;
	private ImageButton.ImageButtonStyle menuButtonStyle;
	private ImageButton retryButton;
	private ImageButton.ImageButtonStyle retryButtonStyle;
	private TextField textField;


	// ~~~ STATE SPECIFIC ~~~
	public static State _state;
	private LanguagesManager _lang;
	private String loadingText;
	private float rotationValue = 0;

	// ~~~ DIALOGS ~~~
	// reset
	private Dialog dialogReset;
	private Button _resetButton;
	private static boolean showingMessages = false;
	public static boolean showingResetDialog = false;

	// generic message
	private static ScrollPane chatter;
	private static Table tableChat, scrollTable, chatTable;
	public static Skin skin;
	private static Label.LabelStyle style, styleChat;
	private static ArrayList<String> newList;
	private static ArrayList<String> finalList;
	public static String imageScoreTable, imageButtonWide;
	private double screenMessageTimer = 0.0f;
	public static boolean showScreenMessage;
	public static String screenMessageText;
	private float screenMessagePos = 4.0f;
	private float screenMessageZoom = 0f;

	// ~~~ SCENERY ~~~
	// ----- FONTS & TEXT-----
	public static BitmapFont _fontText, _fontButton;
	private static BitmapFont _fontTextScroll, _fontChat;
	public static float _fontTextLetterBoundsWidth, _fontTextLetterBoundsHeight;
	public static final String FONT_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"\u00ef\u00bf\u00bd`'<>";
	private BitmapFont _fontLoading;
	private Texture retryBackground;
	public static boolean _reset = false;

	// ~~~ MUSIC & SOUNDS ~~~
	public static Music _song, _songPowerUp;
	public static float musicVolume, soundVolume;
	public static Music _goSFX;
	public static Sound _selectSFX;
	private static Sound _coinSFX;
	public static Sound _double, _triple, _quadruple;
	public static int _points;
	public static Music _pointsSFX;
	private Music _songTimeUp;


	// ~~~ IMAGES ~~~
	private TextureRegion tex = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver()
			.getImageBackground())));
	private TextureRegion _imgBannerFrame, _imgBoardBackground, _imgBoardFrame;
	private TextureRegion _imgInnerFrame, _imgDataFrame, _imgLowerFrame, _imgWordFrame;
	private TextureRegion _imgScoreTable;
	private TextureRegion _imgA, _imgB, _imgC, _imgD, _imgE, _imgF;	// letters
	private TextureRegion _imgG, _imgH, _imgI, _imgJ, _imgK, _imgL;
	private TextureRegion _imgM, _imgN, _imgO, _imgP, _imgQ, _imgR;
	private TextureRegion _imgS, _imgT, _imgU, _imgV, _imgW, _imgX;
	private TextureRegion _imgY, _imgZ;
	private TextureRegion tmpImg;
	private Texture testMap;
	private TextureRegion testMapRegion;

	// ANIMATION
	private Animation animationBomb, animationBigBomb;
	private TextureAtlas textureBigBomb;

	// ----- ANIMATION -----
	PreGameAnimation _preGameAnimation;
	FlyOutAnimation _flyOutAnimation;

	public static boolean initialRun = false;
	public static boolean soundOff = false;

	/**
	 * Game phases. Because this enum shares its name with the superclass, plain State in this
	 * class always refers to the enum and never to the base class.
	 */
	public static enum State {
		Loading, InitialGems, Wait, SelectedGem, ChangingGems,
		DisappearingGems, FallingGems, DisappearingBoard, TimeFinished,
		ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
	};

	private static Board _board;

	// ----- GEMS -----
	private static final Vector2 gemsInitial = new Vector2(8, 141);

	public static boolean startGame = false;

	// -----  COUNTDOWN TIMER -----
	private double _remainingTime;
	private double _animTotalTime;
	private double _animCountDownTotalTime;
	private double _animTotalInitTime;
	private double _animTime;
	private double _animSwapTime;
	private double _animHintTotalTime;
	private double _animCountDownTime = 0.0d;
	private float elapsedTimeCoin = 0.0f;
	private float elapsedTimeBomb = 0.0f;
	private float elapsedTimeBigBomb = 0.0f;
	private boolean bombTrigger = false;
	private boolean bombTriggerBig = false;
	private long startTime;

	int minutes, seconds;

	private ScoreTable _scoreTable;

	// ----- PARTICLE EFFECTS -----
	private ParticleEffectPool _effectPool, _effectPoolBeam;
	private Array<ParticleEffectPool.PooledEffect> _effects, _effectsBeam;
	private ParticleEffect _effect, _effectBeam;
	private int numParticles, numParticlesBeam;

	// ----- INFORMATIONAL ANIMATION -----
	private Array<FloatingScore> _floatingScores;
	private int _multiplier = 0;

	// ----- GESTURE -----
	private Vector3 _mousePos = null;
	/**
	 * A copy, so tinting through _imgColor never changes the shared Color.WHITE constant.
	 */
	private Color _imgColor = Color.WHITE.cpy();
	private Coord _coord = new Coord();
	private Coord _coordHint;
	private float zoomX, zoomY;

	// ----- HEADER -----
	private BitmapFont _fontScore; // The font we use to render score
	private BitmapFont _fontPoints;
	private float _fontPointsBoundsWidth;

	private BitmapFont _fontTimeUp;


	private BitmapFont _fontFloating;

	private BitmapFont _fontBannerMoves;
	private BitmapFont _fontBannerWords;
	private BitmapFont _fontBannerScore;
	private BitmapFont _fontBannerCoins;
	private BitmapFont _fontBannerTime;
	private BitmapFont _fontScoreTableHeader;
	private BitmapFont _fontScoreTableScore;
	// Selected squares
	private Coord _selectedSquareFirst;
	private Coord _selectedSquareSecond;
	// Groups of squares that match


	private MultipleMatch _groupedSquares;


	// ----- WORD DETECTION -----
	private TextureRegion sp;

	private String tileA, tileB, tileC, tileD;

	// ----- FONTS -----
	private TextureRegion img;
	private String imageBackground;
	private String imageBannerFrame;
	private String imageBoardFrame;
	private String imageButtonSmall;
	private String imageInnerFrame;
	private String imageLowerFrame;
	private String imageWordFrame;
	private String dataFrame;

	private String textLetterFont;
	private String tileLetterFont;
	private BitmapFont _fontTileLetter;
	private float _fontTileLetterBoundsWidth, _fontTileLetterBoundsHeight;
	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	private BitmapFont _fontTilePoints;
	private float _fontTilePointsBoundsWidth, _fontTilePointsBoundsHeight;
	private String headerLetterFont;
	private int headerLetterSize;
	private int tilesLetterSize;
	private int textLetterSize;
	Skin tileSkin;

	// ----- FONT NUMBERS -----
	private static int rText, gText, bText, aText;
	int rTiles, gTiles, bTiles, aTiles;
	int rHeader, gHeader, bHeader, aHeader;

	// TILES BUTTON
	private String imageTriple;
	private String imageDouble;
	private String imageQuadruple;
	private String imageExcellent;

	// ----- ANIMATION -----
	private Animation animationCoin;
	private TextureAtlas textureCoin;

	// -----  FONT -----
	private BitmapFont _fontTime; // The font we use to render time

	private String _txtTime;


	private TextureRegion _progressFrame;
	private ProgressBar bar;
	private TextureRegionDrawable textureBar;
	private ProgressBar.ProgressBarStyle barStyle;

	private Texture _imgScrollSprite1, _imgScrollSprite2;
	private float scrollTime;
	private boolean stopScroll = false;
	private boolean scrollForward = true;
	private boolean scrollBackward = false;

	private TextureAtlas textureBomb;
	private String currentCoins;

	// ----- DISAPPEARING TILES ------
	private TextureRegion _imgQuadruple;
	private TextureRegion _imgTriple;
	private TextureRegion _imgDouble;
	private TextureRegion _imgExcellent;
	private TextureRegion _imgNuke;
	private TextureRegion _imgClockStopper;
	private TextureRegion _imgDoublePoints;
	private TextureRegion _imgBomb;
	private TextureRegion _imgBigBomb;

	// ----- SFX -----
	private Sound _match1SFX;
	private Sound _match2SFX;
	private Sound _match3SFX;
	private Sound _selectSFX1, _selectSFX2;
	private Sound _oneSFX, _twoSFX, _threeSFX, _fourSFX, _fiveSFX;
	private Sound _sixSFX, _sevenSFX, _eightSFX, _nineSFX, _tenSFX;
	private Sound _zeroSFX, _excellentSFX;
	private Sound _bombSFX, _powerUpSFX, _fallSFX;
	private String tmpImgText = "";
	private String tmpImgPoints = "";
	private String tmpText = "";
	private String tmpPoints = "";
	private int soundSelection = 4;
	private boolean soundCheck = false;
	public int soundLock = 0;
	private boolean playingPointsSFX = false;

	// ----- WORD DETECTION -----
	private int tmpInt;
	public int doubleCount;
	public int nukeCount;
	public int clockCount;
	public int bombCount;
	private double _showingHint;
	private int _doublePointsLock;
	public int sum;
	public int lastPoints;
	public int secondToLastPoints;
	public int thirdToLastPoints;
	public int fourthToLastPoints;
	public int fifthToLastPoints;
	private int _clockStopperLock;

	public int listSum;
	private int movesCount = 0;
	private int tmpScorePointsDown = 0;
	private int tmpScorePointsUp = 0;
	private boolean bonusRedeemed = false;
	private int coinCount = 0;
	private Random rnd;

	// ----- EXPERIMENTAL -----
	public float x,y;
	public int pointsX, pointsY;
	private int tmpPointCheck;
	public String xText = "";

	// ----- ANIMATION -----
	private float _animBackgroundTimeX;
	private float _animBackgroundTimeY;
	private ParticleEffectPool.PooledEffect beamEffect;
	private double _clockStopperTempTime;
	private double _doublePointsTempTime;


	// ------ INSTANCIATE CLASS -----
	public StateGameTimeTrial(WordRiot wordriot) {
		// Java runs super first, then the field initializers, then the rest of this body. One of
		// those initializers loads the background texture through Gdx.files. So this state can
		// only be built once the libGDX application is running.
		super(wordriot);

		// BACKGROUND IMAGE
		tex.flip(false, true);
		// Linear filtering smooths the background when the 720x1280 stretch viewport scales it to
		// another screen size. The flip above runs once for each instance, because tex is created
		// fresh by its field initializer.
		tex.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


		// MOUSE POSITION VECTOR_3
		_mousePos = new Vector3();

		// STAGE
		stage = new Stage(new StretchViewport(720, 1280));

		// PREFERENCES
		getPrefs();

		// LANGUAGES MANAGER
		_lang = LanguagesManager.getInstance();
		// The loading text is fetched once here, so it keeps the language that was active when
		// this state was built.
		loadingText = _lang.getString("Loading");


		// Start in Loading, before init runs.
		_state = State.Loading;

		// FONT
		_fontLoading = WordRiot.getPlatformResolver().loadFontLoading("data/loadingFont.fnt","data/loading.ttf",100);

		// Called last, so prefs, language strings, the Loading state and the loading font are all
		// set before init starts.
		init(); // AFTER PREFERENCES
	}
}
