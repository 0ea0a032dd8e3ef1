/*
 * A libGDX game screen that extends the program's own State class and also receives touch gestures
 * as a GestureDetector.GestureListener. Its progress is tracked in _state through the nested State
 * enum, starting at Loading. Many fields are static (skin, asset manager, music, shared sounds,
 * fonts, _points and several flags), so they belong to the class and stay reachable from elsewhere
 * without an instance. The constructor's steps run in a fixed order: the superclass, the
 * background texture, preferences, language, state, loading font and stage are all set up before
 * init() is called.
 */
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// The superclass is named in full because the nested enum State hides it inside this class.
public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

    /**
     * Only one value is held at a time, in _state; the constructor sets it to Loading, so any
     * other value must be assigned after construction.
     */
    public enum State {
        Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems,
        DisappearingBoard, TimeFinished, ShowingScoreTable, LetterSwitching, SwapDialog, GameMenu, PreGame, QuitGame
    }

    public static final String FONT_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"\u00c3\u00af\u00c2\u00bf\u00c2\u00bd`'<>";

    /**
     * Because this is static and final, one vector is shared by every instance. Final fixes only
     * the reference: Vector2's x and y are public and can still be changed, which would affect
     * every user.
     */
    private static final Vector2 gemsInitial = new Vector2(8, 121);

    private Board _board;
    /**
     * These four counters are public and default to 0 until they are assigned.
     */
    public int bombCount,clockCount,doubleCount,nukeCount;
    private double _showingHint;
    private ScoreTable _scoreTable;

    private Coord _coordHint;

    private Array<FloatingScore> _floatingScores;
    private Array<ParticleEffectPool.PooledEffect> _effects;
    private ParticleEffectPool _effectPool;
    private ParticleEffect _effect;
    private MultipleMatch _groupedSquares;
    private boolean coinTrigger = false, bombTrigger = false, bombTriggerBig = false;
    private float elapsedTimeCoin = 0, elapsedTimeBomb = 0,elapsedTimeCoinBomb = 0,elapsedTimeBigBomb = 0;
    private int _multiplier = 0;
    private int tmpScorePointsDown = 0, tmpScorePointsUp = 0, tmpScoreMovesDown = 0, tmpScoreMovesUp = 0;
    private double _doublePointsTempTime, _clockStopperTempTime;
    private int _doublePointsLock, _clockStopperLock;
    private boolean bonusPointsRedeemed = false, bonusMovesRedeemed = false;
    private int coinCount = 0;
    private boolean playingPointsSFX = false;

    private State _state;

    public static Skin skin;

    /**
     * Static, so every instance of this screen reads and writes the same points value.
     */
    public static int _points;

    /**
     * These static flags default to false and are shared by every instance, so a value set through
     * one screen is seen by the others.
     */
    public static boolean _reset = false;
    public static boolean initialRun = false, showingResetDialog = false;
    public static boolean startGame = false;
    private boolean isWinner;
    int minutes,seconds;

    private double _animTime, _animTotalTime, _animTotalInitTime, _animSwapTime,
            _animHintTotalTime,_animCountDownTotalTime;
    private float _animBackgroundTimeX,_animBackgroundTimeY;

    private double _remainingTime;

    private Sound _bombSFX,_fallSFX,_powerUpSFX;
    public static Music _song, _songPowerUp, _goSFX, _pointsSFX;
    private Music _songTimeUp;
    private Sound _selectSFX1, _selectSFX2;
    public static Sound _selectSFX, _double, _triple, _quadruple;
    private static Sound _coinSFX;
    private Sound _excellentSFX,
            _zeroSFX, _oneSFX, _twoSFX, _threeSFX, _fourSFX, _fiveSFX, _sixSFX, _sevenSFX,
            _eightSFX, _nineSFX, _tenSFX;
    private Sound _match1SFX, _match2SFX, _match3SFX;
    /**
     * The volumes are static and stay at 0.0f until something assigns them.
     */
    public static float musicVolume, soundVolume;
    public static boolean soundOff = false;
    private int soundSelection = 4;


    /**
     * This starts as null, but the constructor replaces it with a new Vector3, so it is never null
     * once construction finishes.
     */
    private Vector3 _mousePos = null;
    /**
     * cpy() gives this screen its own Color, so changing _imgColor never alters the shared
     * Color.WHITE constant.
     */
    private Color _imgColor = Color.WHITE.cpy();
    private Coord _coord = new Coord();


    public static AssetManager assetManager;

    private Animation animationBomb;
    private Animation animationCoin;
    private Animation animationCoinBomb;
    private Animation animationBigBomb;
    private boolean gemsOutCalled = false;

    private TextureAtlas textureBomb;
    private TextureAtlas textureCoin;
    private TextureAtlas textureCoinBomb;
    private TextureAtlas textureBigBomb;

    private Texture testMap;
    private int tmpPointCheck;

    private int tmpInt;
    private String _txtTime;
    private String tmpText = "", tmpPoints = "";

    public float x,y;

    private BitmapFont _fontTilePoints;
    private float _fontTilePointsBoundsWidth, _fontTilePointsBoundsHeight;
    private BitmapFont _fontTileLetter;
    private float _fontTileLetterBoundsWidth, _fontTileLetterBoundsHeight;
    private BitmapFont _fontTileLetterDialog;
    private BitmapFont _fontTileLetterDialogYesNo;
    private BitmapFont _fontTime;
    private BitmapFont _fontScore;
    private BitmapFont _fontTimeUp;
    private BitmapFont _fontBannerCoins, _fontBannerMoves, _fontBannerScore, _fontBannerWords;
    private BitmapFont _fontFloating, _fontScoreTable, _fontText, _fontPoints;
    private float _fontPointsBoundsWidth;
    public static BitmapFont _fontButton;

    public static String screenMessageText;
    public static boolean showScreenMessage;

    private boolean gameOver = false;

    private Texture _imgScrollSprite1, _imgScrollSprite2;

    private Table buttonTable;

    private String imageTriple, imageDouble, imageQuadruple,
            imageBackground, imageBoardFrame, imageBannerFrame,
            imageWordFrame, imageInnerFrame, imageLowerFrame, imageBanner, imageScoreTable, imageButtonSmall, imageExcellent;
    public static String imageButtonWide;

    private String dataFrame, headerLetterFont, textLetterFont, tileLetterFont;
    private int headerLetterSize, textLetterSize, tilesLetterSize;
    private TextureRegion _imgDouble, _imgTriple, _imgQuadruple, _imgBoardFrame,
            _imgWordFrame, _imgInnerFrame, _imgLowerFrame, _imgA, _imgB, _imgC, _imgD, _imgE, _imgF, _imgG,
            _imgK, _imgL, _imgM, _imgN, _imgO, _imgP, _imgQ, _imgR, _imgS, _imgT, _imgU,
            _imgV, _imgW, _imgX, _imgY, _imgZ,_imgI,_imgJ,_imgH,_imgBanner,_imgScoreTable,_imgBigBomb,_imgBomb,
            _imgNuke,_imgBannerFrame,_imgClockStopper, _imgDoublePoints, _imgExcellent,tmpImg;
    /**
     * This initializer runs after super(wordriot) returns and before the rest of the constructor
     * body. The texture is therefore loaded, through Gdx.files, before the flip and filter calls
     * below touch it. Gdx must already be initialised when the screen is constructed.
     */
    private TextureRegion _imgBoardBackground = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver()
            .getImageBackground())));

    private Coord _selectedSquareFirst, _selectedSquareSecond;
    private TextureRegion _imgSelector, _imgDataFrame;

    FlyOutAnimation _flyOutAnimation;
    PreGameAnimation _preGameAnimation;

    private Random rnd;

    private int preLock = 0;

    private double screenMessageTimer = 0;
    private float screenMessagePos = 4.0f;
    private float screenMessageZoom = 0;

    private int zoomX, zoomY, scaleX = 88, scaleY = 88;

    private Button _resetButton;
    private LanguagesManager _lang;
    private BitmapFont _fontLoading;
    public int secondToLastPoints, thirdToLastPoints, fourthToLastPoints, fifthToLastPoints;

    public int pointsY,pointsX, sum, lastPoints, listSum;
    public String xText="x";
    public Stage stage;
    private Dialog dialogReset;

    private int movesCount=0;

    public int soundLock=0;

    private String tileA, tileB, tileC, tileD;
    int aTiles, aHeader, rTiles, rHeader, bTiles, bHeader, gTiles, gHeader;
    private static int aText, rText, bText, gText;

    private TextureRegion testMapRegion;

    List<String> targetWordList = new ArrayList<>();
    private String questionId = "";
    private String wordValue1 = "", wordValue2 = "", wordValue3 = "", wordValue4 = "", wordValue5 = "",
            wordValue6 = "", wordValue7 = "", wordValue8 = "", wordValue9 = "", wordValue10 = "";


    Texture menuBackground,nextBackground,retryBackground;
    ImageButton.ImageButtonStyle retryButtonStyle,nextButtonStyle,menuButtonStyle;
    FileHandle nextTexture,menuTexture;
    ImageButton retryButton,nextButton,menuButton;

    public StateGameConquest(WordRiot wordriot)
    {
        // The superclass constructor runs before any field initializer in this class, including
        // the background texture load.
        super (wordriot);

        // Only the region's vertical texture coordinates are flipped. The Texture was created just
        // for this region, so no other region shares the flip.
        _imgBoardBackground.flip(false, true);
        // Linear filtering for both minification and magnification blends neighbouring texels, so
        // the background stays smooth when it is drawn at a size different from the file's.
        _imgBoardBackground.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        // getPrefs runs before the language manager, the loading font and init(), so whatever it
        // sets up is already in place when those steps run.
        getPrefs();

        _lang = LanguagesManager.getInstance();

        // The screen always begins in Loading, whatever state a previous instance of this class
        // reached.
        _state = State.Loading;

        // The font comes from the platform resolver, with a size of 100 and the given font paths.
        // It is created before init(), so it already exists when init() runs.
        _fontLoading = WordRiot.getPlatformResolver().loadFontLoading("data/loadingFont.fnt",
                "data/loading.ttf", 100);

        _mousePos = new Vector3();
        // The stage works in a fixed 720 by 1280 world. StretchViewport scales that world to fill
        // the whole screen without keeping the aspect ratio, so on screens of another shape the
        // content is stretched rather than letterboxed.
        stage = new Stage(new StretchViewport(720, 1280));

        // init() is called last, after the state, the fonts, _mousePos and the stage have all been
        // set, so it can rely on every one of them being non-null.
        init();
    }
}
