package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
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
 * Game state for the multiplayer time-trial mode. Most flags, timers and UI pieces here are
 * static, so they belong to the class, not to one game. Their initializers (gameOver = false,
 * opponentReady = false, and so on) run once, when the class loads. A new instance does not clear
 * values left over from an earlier game; only explicit assignments do.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements GestureDetector.GestureListener{
	
	private Texture menuBackground;
	private Texture retryBackground;
	private Texture testMap;
	private ProgressBar myBar;
	private ProgressBar opponentBar;
	private ProgressBar.ProgressBarStyle myBarStyle;
	private ProgressBar.ProgressBarStyle opponentBarStyle;
	private TextureRegionDrawable myTextureBar;
	private TextureRegionDrawable opponentTextureBar;
	private TextureRegionDrawable barOpacity;
	private Pixmap pixmapMe;
	private Pixmap pixmapOpponent;
	private static Table tableChat;
	private static Table chatTable;
	private static Table scrollTable;
	private static ScrollPane scroller, chatter;
	private static Label.LabelStyle style;
	private static Label.LabelStyle styleChat;
	private static boolean showingMessages;
	private Dialog dialogReset;
	private static Table tableScroll;
	private TextField textField;
	private Texture _imgScrollSprite1, _imgScrollSprite2;


	
	public static State	_state;
    public static final String FONT_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"\u00ef\u00bf\u00bd`'<>"; // Added the font characters

    public static float musicVolume, soundVolume;
    public static Board _board;
    public static int _points;
    public static int seed;
    public static int eyeForAnEyeX, eyeForAnEyeY;
    public static boolean gameOver = false;
    public static boolean isWinner = false;
    public static boolean eyeForAnEye = false;
    public static String screenMessageText;
    public static boolean showScreenMessage;
    private int _doublePointsLock;
    public static int _voodooLock, _clockStopperLock;
    private double _doublePointsTempTime;
    public static double _voodooTempTime, _clockStopperTempTime;
    public static double _oneSecTimer, _fiveSecTimer, _remainingTime, _opponentRemainingTime;
    public static boolean _fiveSecTimerActivate = false;
    
    public static boolean opponentReady = false;
    public static boolean meReady = false;
    public static boolean _reset = false;
    public static boolean showingResetDialog = false;
    
    public static boolean initialRun = false;
    
    public static float rotationValue = 0;
    
    public static String imageScoreTable, imageButtonWide;
    
    /**
     * final fixes only the reference. The Vector2 itself is still mutable, and all instances share
     * it.
     */
    private final static Vector2 gemsInitial = new Vector2(8f, 141f);
    
    public static boolean soundOff = false;
    
    public static Skin skin, skinMe, skinOpponent;
    public static Stage stage;
    
    // Textures
    private TextureRegion _imgBoardBackground;
    private TextureRegion _imgA, _imgB, _imgC, _imgD, _imgE, _imgF, _imgG, _imgH, _imgI, _imgJ, _imgK, _imgL, _imgM, _imgN, _imgO, _imgP, _imgQ, _imgR, _imgS, _imgT, _imgU, _imgV, _imgW, _imgX, _imgY, _imgZ;
    private static FileHandle menuTexture, retryTexture;
    private TextureRegion _imgBomb, _imgBigBomb, _imgClockStopper, _imgDoublePoints, _imgNuke;
    private TextureRegion _imgInnerFrame, _imgWordFrame, _imgDataFrame, _imgBannerFrame, _imgBoardFrame, _imgLowerFrame;
    private TextureRegion _imgDouble, _imgTriple, _imgQuadruple, _imgExcellent;
    private TextureRegion _imgScoreTable;
    
    public static BitmapFont _fontButton, _fontText;
    private static BitmapFont _fontChat;
    private BitmapFont _fontBannerTime, _fontBannerCoins, _fontBannerMoves, _fontBannerWords, _fontBannerScore, _fontTileLetter, _fontTileLetterDialog, _fontTileLetterDialogYesNo, _fontPoints,
            _fontTilePoints, _fontScore, _fontTime, _fontFloating, _fontTimeUp, _fontScoreTableHeader, _fontScoreTableScore;
    public static float _fontTextLetterBoundsHeight, _fontTextLetterBoundsWidth;
    private float _fontTileLetterBoundsWidth, _fontTileLetterBoundsHeight, _fontTilePointsBoundsWidth, _fontTilePointsBoundsHeight;
    private float _fontPointsBoundsWidth;
    private int tilesLetterSize, headerLetterSize, textLetterSize;
    private String dataFrame, tileLetterFont, headerLetterFont, textLetterFont;
    private String imageBoardFrame, imageBackground, imageInnerFrame, imageWordFrame, imageBannerFrame, imageDouble, imageTriple, imageQuadruple, imageExcellent;
    private String tileA, tileB, tileC, tileD, imageButtonSmall, imageLowerFrame;
    
    //Progression
    private static ArrayList<String> newList;
    private static ArrayList<String> finalList;
    private static int aText, bText, gText, rText;

    public static boolean startGame = false;

    public static AssetManager assetManager;

    private static BitmapFont _fontTextScroll;
    
    private Vector3 _mousePos;
    private Coord _coord = new Coord();
    private Coord _coordHint;
    public static Coord _selectedSquareFirst, _selectedSquareSecond;
    private MultipleMatch _groupedSquares;
    private boolean syncSent = false;
    private double _animTime, _animTotalTime, _animCountDownTime, _animCountDownTotalTime, _animTotalInitTime, _animHintTotalTime, _animSwapTime;
    
    private LanguagesManager _lang;
    private String currentCoins;
    private float elapsedTimeCoin;
    private float elapsedTimeBomb;
    private float elapsedTimeBigBomb;
    private boolean bombTrigger;
    private boolean bombTriggerBig;
    private int _multiplier; // For Multiplier
    private int tmpScorePointsDown, tmpScorePointsUp;
    private boolean bonusRedeemed;
    private int coinCount;
    private boolean playingPointsSFX;
    
    //Particles
    private ParticleEffect _effect, _effectBeam;
    private ParticleEffectPool _effectPool, _effectPoolBeam;
    private Array<ParticleEffectPool.PooledEffect> _effects, _effectsBeam;
    
    private float _animBackgroundTimeX;
    private float _animBackgroundTimeY;
    
    private double _showingHint;
    private Array <FloatingScore> _floatingScores;
    
    private TextureAtlas textureCoin;
    private TextureAtlas textureBomb;
    private TextureAtlas textureBigBomb;
    private Animation animationCoin;
    private Animation animationBomb;
    private Animation animationBigBomb;

    // Sounds
    public static Music _song, _songPowerUp, _pointsSFX, _goSFX;
    private Music _songTimeUp;
    private Sound _bombSFX;
    public static Sound _selectSFX;
    private Sound _selectSFX1;
    private Sound _selectSFX2;
    private Sound _match1SFX;
    private Sound _match2SFX;
    private Sound _match3SFX;
    private Sound _fallSFX;
    private static Sound _coinSFX;
    private Sound _powerUpSFX;

    public static Sound _triple;
    public static Sound _double;
    public static Sound _quadruple;
    private Sound _excellentSFX;

    private Sound _fourSFX;
    private Sound _fiveSFX;
    private Sound _sixSFX;
    private Sound _sevenSFX;
    private Sound _eightSFX;
    private Sound _nineSFX;
    private Sound _tenSFX;
    private Sound _zeroSFX;
    private Sound _threeSFX;
    private Sound _oneSFX;
    private Sound _twoSFX;
    public static Sound _hurtSFX;
    
    private ParticleEffectPool.PooledEffect beamEffect;
    
    private ScoreTable _scoreTable;

    // Swap variables
    private boolean soundCheck = false;
    private int soundSelection = 4;

    // Used for scrolling back on forth for the font
    private boolean stopScroll = false;
    private boolean scrollForward = true;
    private boolean scrollBackward = false;
    private float scrollTime;

    int aHeader, bHeader, gHeader, rHeader;
    int aTiles, bTiles, gTiles, rTiles;

    // Used to make sure that powerups/specials only trigger 1x during each move
    private String tmpImgText = "";
    private String tmpImgPoints = "";

    private String tmpText = "";
    private String tmpPoints = "";

    public String xText = "";

    // Timer variables
    private long startTime;
    int minutes;
    int seconds;
    private String _txtTime;

    //Animated Background
    private float zoomX;
    private float zoomY;
    
    private int numParticles;
    private int numParticlesBeam;
    private int movesCount;
    
    //Lock-Unlock sound
    public int soundLock;
    
    FlyOutAnimation _flyOutAnimation;
    PreGameAnimation _preGameAnimation;

    //Picture Powers
    public int bombCount, doubleCount, nukeCount, clockCount;
    private TextureRegion sp;
    private int tmpInt, tmpPointCheck;

    // Point system range
    public int pointsX;
    public int pointsY;

    //MultiLetter Selection
    public float x, y;

    public int sum;
    public int listSum;

    public int lastPoints;
    public int secondToLastPoints;
    public int thirdToLastPoints;
    public int fourthToLastPoints;
    public int fifthToLastPoints;
    
    private Random rnd;
    
    private TextureRegion tmpImg;

    /**
     * cpy() gives this state its own Color. Changing _imgColor later leaves the shared Color.WHITE
     * constant untouched.
     */
    private Color _imgColor = Color.WHITE.cpy();

    // Background image of the current platform
    private TextureRegion tex = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver()
            .getImageBackground())));

    
    /**
     * Inside this class body, the simple name State means this nested enum, not the superclass.
     * That is why the extends clause names the superclass fully qualified. The static _state field
     * holds one of these values.
     */
    public enum State
    {
    	Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
    }
    
    private TextureRegion testMapRegion;

    
    //GameMenu
    private Button _resetButton;
    private ImageButton menuButton;
    private ImageButton retryButton;

    private ImageButton.ImageButtonStyle menuButtonStyle;
    private ImageButton.ImageButtonStyle retryButtonStyle;
    
    
    //Scroller
    private Table buttonTable;    
    private double screenMessageTimer = 0;
	private float screenMessagePos = 4;
	private float screenMessageZoom = 0;
	private TextureRegion img;
	private BitmapFont _fontLoading;
	private String loadingText;
	
    
    /**
     * The order matters here. The background texture comes from the field initializer, then
     * preferences and the language manager are set up, then the loading text, state and loading
     * font. init() runs last, so it can rely on everything set before it.
     */
    public StateGameTimeTrialMultiplayer(WordRiot wordriot) {
		super(wordriot);

		// WE NEED TO FLIP THE IMAGE THAT IS ON DISK
        tex.flip(false, true);
        // Linear filtering smooths the background when it is drawn larger or smaller than the
        // file's size.
        tex.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		getPrefs();

		_lang = LanguagesManager.getInstance();
		
	    // Look up the text once through the language manager, so the loading screen shows the
	    // current language.
	    loadingText = _lang.getString("Loading...");
	    
	    // Because _state is static, building a new instance puts every reader of
	    // StateGameTimeTrialMultiplayer._state back into Loading, even code that still holds an
	    // older instance.
	    _state = State.Loading;

	 _fontLoading = WordRiot.getPlatformResolver().loadFontLoading("data/loadingFont.fnt", "data/loading.ttf", 100);

	 _mousePos = new Vector3();
	 
	 // The UI is laid out in a fixed 720×1280 virtual space that StretchViewport scales to the
	 // real screen, without keeping the aspect ratio. For example, a 1080×1920 screen scales both
	 // axes by 1.5. A 1080×2160 screen scales x by 1.5 and y by 1.6875, so widgets look taller
	 // than they are wide. The field is static, so the newest instance replaces the stage for
	 // every user of StateGameTimeTrialMultiplayer.stage.
	 stage = new Stage(new StretchViewport(720, 1280));

		// Initialize
		init();

	}

}
