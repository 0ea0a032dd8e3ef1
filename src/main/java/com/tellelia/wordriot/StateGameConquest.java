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
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.tellelia.wordriot.Square.Type;

import java.util.ArrayList;
import java.util.Collections;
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
    private final Array<Skin> dialogSkins = new Array<Skin>();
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
    private static int[] $SWITCH_TABLE$com$tellelia$wordriot$Square$Type;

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

	/**
	 * Fonts and colours are created synchronously here, but the textures, sounds and music are
	 * only queued; they can be fetched from assetManager after it finishes loading.
	 */
	@Override
	public void load() {
	
		System.out.println("LOAD_CALLED@CONQUEST");
		assetManager = _parent.getAssetManager();
		// Must come before the font and image fields are read below, since load() uses them
		// straight away.
		getPrefs();
		
		_imgBoardBackground = new TextureRegion(new Texture(
				Gdx.files.internal(WordRiot.getPlatformResolver().getImageBackground())));
		// flip(false, true) mirrors the region vertically only, so the background is drawn upside
		// down relative to the texture file.
		_imgBoardBackground.flip(false, true);
		// Linear filtering for both minification and magnification keeps the background smooth
		// when it is scaled to the screen.
		_imgBoardBackground.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		 

		// Every font shares the same .fnt descriptor and differs only in font file and size;
		// _fontTimeUp and _fontFloating use a fixed size of 90 instead of a preference value.
		_fontButton = WordRiot.getPlatformResolver()
				.loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		_fontTimeUp = WordRiot.getPlatformResolver()
				.loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, 90);
		_fontBannerWords = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerCoins = WordRiot.getPlatformResolver().loadFontNormal(
				"data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerScore = WordRiot.getPlatformResolver().loadFontNormal(
				"data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerMoves = WordRiot.getPlatformResolver().loadFontNormal(
				"data/normalFont.fnt", "data/fonts/" + headerLetterFont,  headerLetterSize); 
		_fontTime = WordRiot.getPlatformResolver()
				.loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		_fontPoints = WordRiot.getPlatformResolver()
				.loadFontPoints("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		_fontFloating = WordRiot.getPlatformResolver()
				.loadFontPoints("data/normalFont.fnt", "data/fonts/" + textLetterFont, 90);
		_fontScore = WordRiot.getPlatformResolver()
				.loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		_fontScoreTable = WordRiot.getPlatformResolver().loadFontNormal(
				"data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		_fontText = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontTileLetter = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt",
				"data/fonts/" + tileLetterFont, tilesLetterSize);
		_fontTileLetterDialog = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontTileLetterDialogYesNo = WordRiot.getPlatformResolver().loadFontTile(
				"data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
		// Half the tile letter size uses integer division, so a size of 40 gives 20 and 41 also
		// gives 20.
		_fontTilePoints = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt",
				"data/fonts/" + tileLetterFont, ( tilesLetterSize /2));
		
		// split the packed ARGB colors into their channels
		bHeader = (WordRiot.getPlatformResolver().getTextColorHeader() & 0xff);
			// Worked example: a colour of 0x80FF4020 gives b = 0x20 (32), g = 0x40 (64), r = 0xFF
			// (255) and a = 0x80 (128). The & 0xff after >> 24 discards the sign bits that an
			// arithmetic shift copies in when alpha is 0x80 or above.
			gHeader = ((WordRiot.getPlatformResolver().getTextColorHeader() >> 8) & 0xff);
			rHeader = ((WordRiot.getPlatformResolver().getTextColorHeader() >> 16) & 0xff);
			aHeader = ((WordRiot.getPlatformResolver().getTextColorHeader() >> 24) & 0xff);
			bText = (WordRiot.getPlatformResolver().getTextColorText() & 0xff);
			gText = ((WordRiot.getPlatformResolver().getTextColorText() >> 8) & 0xff);
			rText = ((WordRiot.getPlatformResolver().getTextColorText() >> 16) & 0xff);
			aText = ((WordRiot.getPlatformResolver().getTextColorText() >> 24) & 0xff);
			bTiles = (WordRiot.getPlatformResolver().getTextColorTiles() & 0xff);
			gTiles = ((WordRiot.getPlatformResolver().getTextColorTiles() >> 8) & 0xff);
			rTiles = ((WordRiot.getPlatformResolver().getTextColorTiles() >> 16) & 0xff);
			aTiles = ((WordRiot.getPlatformResolver().getTextColorTiles() >> 24) & 0xff);

			// Each 0 to 255 channel is divided by 255 to give the 0 to 1 range that setColor
			// expects, so 128 becomes about 0.502. The text colour goes to the button, text, time,
			// points, floating and score fonts. The tile colour goes to the yes/no dialog, tile
			// letter, time-up, score table and tile points fonts. The header colour goes to the
			// four banner fonts.
			_fontButton.setColor(((float) rText) / 255.0f, (
							(float) gText) / 255.0f,
							((float) bText) / 255.0f, ((float) aText) / 255.0f);

			_fontTileLetterDialogYesNo.setColor(((float) rTiles) / 255.0f,
					((float) gTiles) / 255.0f, ((float) bTiles) / 255.0f,
					((float) aTiles) / 255.0f);

			_fontTileLetter.setColor(((float) rTiles) / 255.0f,
					((float) gTiles) / 255.0f, ((float) bTiles) / 255.0f,
					((float) aTiles) / 255.0f);

			_fontTimeUp.setColor(((float) rTiles) / 255.0f,
					((float) gTiles) / 255.0f, ((float) bTiles) / 255.0f,
					((float) aTiles) / 255.0f);

			_fontBannerWords.setColor(((float) rHeader) / 255.0f,
					((float) gHeader) / 255.0f, ((float) bHeader) / 255.0f,
					((float) aHeader) / 255.0f);

			_fontBannerCoins.setColor(((float) rHeader) / 255.0f,
					((float) gHeader) / 255.0f, ((float) bHeader) / 255.0f,
					((float) aHeader) / 255.0f);

			_fontBannerScore.setColor(((float) rHeader) / 255.0f,
					((float) gHeader) / 255.0f, ((float) bHeader) / 255.0f,
					((float) aHeader) / 255.0f);
			
			_fontBannerMoves.setColor(((float) rHeader) / 255.0f,
					((float) gHeader) / 255.0f, ((float) bHeader) / 255.0f,
					((float) aHeader) / 255.0f);
			
			_fontText.setColor(((float) rText) / 255.0f,
					((float) gText) / 255.0f, ((float) bText) / 255.0f,
					((float) aText) / 255.0f);
			
			_fontTime.setColor(((float) rText) / 255.0f,
					((float) gText) / 255.0f, ((float) bText) / 255.0f,
					((float) aText) / 255.0f);
			
			_fontPoints.setColor(((float) rText) / 255.0f,
					((float) gText) / 255.0f, ((float) bText) / 255.0f,
					((float) aText) / 255.0f);
			
			_fontFloating.setColor(((float) rText) / 255.0f,
					((float) gText) / 255.0f, ((float) bText) / 255.0f,
					((float) aText) / 255.0f);
			
			_fontScore.setColor(((float) rText) / 255.0f,
					((float) gText) / 255.0f, ((float) bText) / 255.0f,
					((float) aText) / 255.0f);
			
			_fontScoreTable.setColor(((float) rTiles) / 255.0f,
					((float) gTiles) / 255.0f, ((float) bTiles) / 255.0f,
					((float) aTiles) / 255.0f);
			
			_fontTilePoints.setColor(((float) rTiles) / 255.0f,
					((float) gTiles) / 255.0f, ((float) bTiles) / 255.0f,
					((float) aTiles) / 255.0f);

		// assetManager.load only adds each path and type to the queue; nothing can be fetched
		// until the manager has finished loading.
		assetManager.load("data/opacity.png", Texture.class);
		assetManager.load(imageBackground, Texture.class);
		assetManager.load(imageBoardFrame, Texture.class);
		assetManager.load(imageLowerFrame, Texture.class);
		assetManager.load(imageInnerFrame, Texture.class);
		assetManager.load(imageWordFrame, Texture.class);
		assetManager.load(imageScoreTable, Texture.class);
		assetManager.load(dataFrame, Texture.class);
		assetManager.load(tileA, Texture.class);
		assetManager.load(tileB, Texture.class);
		assetManager.load(tileC, Texture.class);
		assetManager.load(tileD, Texture.class);
		assetManager.load(imageButtonWide, Texture.class);
		assetManager.load(imageButtonSmall, Texture.class);
		assetManager.load(imageBannerFrame, Texture.class);
		assetManager.load(imageBanner, Texture.class);
		assetManager.load(imageExcellent, Texture.class);
		assetManager.load(imageDouble, Texture.class);
		assetManager.load(imageTriple, Texture.class);
		assetManager.load(imageQuadruple, Texture.class);
		assetManager.load("data/bomb.png", Texture.class);
		assetManager.load("data/bigbomb.png", Texture.class);
		assetManager.load("data/null.png", Texture.class);
		assetManager.load("data/moves.png", Texture.class);
		assetManager.load("data/nuke.png", Texture.class);
		assetManager.load("data/iconRestart.png", Texture.class);
		// Short effects are queued as Sound; the numbered music tracks, gosound and points are
		// queued as Music, which libGDX streams rather than holding fully in memory.
		assetManager.load("data/double.ogg", Sound.class);
		assetManager.load("data/triple.ogg", Sound.class);
		assetManager.load("data/quadruple.ogg", Sound.class);
		assetManager.load("data/excellent.ogg", Sound.class);
		assetManager.load("data/match1.ogg", Sound.class);
		assetManager.load("data/match2.ogg", Sound.class);
		assetManager.load("data/match3.ogg", Sound.class);
		assetManager.load("data/select.ogg", Sound.class);
		assetManager.load("data/menu1.ogg", Sound.class);
		assetManager.load("data/menu2.ogg", Sound.class);
		assetManager.load("data/fall.ogg", Sound.class);
		assetManager.load("data/bomb.ogg", Sound.class);
		assetManager.load("data/powerup.ogg", Sound.class);
		assetManager.load("data/ten.ogg", Sound.class);
		assetManager.load("data/nine.ogg", Sound.class);
		assetManager.load("data/eight.ogg", Sound.class);
		assetManager.load("data/seven.ogg", Sound.class);
		assetManager.load("data/six.ogg", Sound.class);
		assetManager.load("data/five.ogg", Sound.class);
		assetManager.load("data/four.ogg", Sound.class);
		assetManager.load("data/three.ogg", Sound.class);
		assetManager.load("data/two.ogg", Sound.class);
		assetManager.load("data/one.ogg", Sound.class);
		assetManager.load("data/zero.ogg", Sound.class);
		assetManager.load("data/music1.ogg", Music.class);
		assetManager.load("data/music2.ogg", Music.class);
		assetManager.load("data/music3.ogg", Music.class);
		assetManager.load("data/music4.ogg", Music.class);
		assetManager.load("data/music5.ogg", Music.class);
		assetManager.load("data/music6.ogg", Music.class);
		assetManager.load("data/music7.ogg", Music.class);
		assetManager.load("data/music8.ogg", Music.class);
		assetManager.load("data/gosound.ogg", Music.class);
		assetManager.load("data/points.ogg", Music.class);	
		assetManager.load("data/coin.ogg", Sound.class);
		
		// The skin is read directly from the file, not through assetManager, so it is ready as
		// soon as this line returns.
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
					

		// The reset button is given the parent game, two integer arguments and a label looked up
		// through _lang.
		_resetButton = new Button(_parent, 9, 20,
				_lang.getString(""));

		// The board is constructed with this state's class name as its only argument.
		_board = new Board("StateGameConquest");

		// The time text starts empty until a round updates it.
		_txtTime = new String("");

		_selectedSquareFirst = new Coord(-1, -1);
		_selectedSquareSecond = new Coord(-1, -1);
		
		_floatingScores = new Array<FloatingScore>();

		_effect = new ParticleEffect();
		// The effect definition comes from data/particleStars, and its particle images are
		// resolved from the data directory.
		_effect.load(Gdx.files.internal("data/particleStars"),
				Gdx.files.internal("data"));
		
		// Initial capacity 1 and maximum 1: the pool keeps at most one freed effect for reuse.
		// Further obtains create new copies of _effect.
		_effectPool = new ParticleEffectPool(_effect, 1, 1);
		_effects = new Array<ParticleEffectPool.PooledEffect>();

		
		// The four animation setups run after the assets are queued and before resetGame().
		coinAnimation();
		bombAnimation();
		bigBombAnimation();
		coinBombAnimation();

		// Runs last, once every field set in this method has been assigned.
		resetGame();

	}

	/**
	 * The order matters: objects are disposed while their references still exist, then nulled.
	 * Asset paths are released through the AssetManager after the direct references are dropped.
	 * The static animation resources are handled last.
	 */
	@Override
	public void unload() {
		System.out.println("UNLOAD_CALLED@CONQUEST");
		// dispose must come before nulling. Once the reference is gone, the atlas's textures can
		// no longer be freed from this class.
		textureBigBomb.dispose();
		textureBomb.dispose();
		textureCoin.dispose();
		textureBigBomb = null;
		textureBomb = null;
		textureCoin = null;
		textureCoinBomb = null;
		_flyOutAnimation = null;
		_preGameAnimation = null;
		_imgScrollSprite1.dispose();
		_imgScrollSprite2.dispose();
		disposeTiles();
		skin.dispose();
		for (Skin s : dialogSkins) s.dispose();
		dialogSkins.clear();
		_imgScrollSprite1 = null;
		_imgScrollSprite2 = null;
		tmpImg = null;
		_imgBoardBackground = null;
		_imgBoardFrame = null;
		_imgLowerFrame = null;
		_imgWordFrame = null;
		_imgBannerFrame = null;
		_imgBanner = null;
		_imgScoreTable = null;
		_imgInnerFrame = null;
		_imgExcellent = null;
		_imgDouble = null;
		_imgTriple = null;
		_imgQuadruple = null;
		_imgA = null;
		_imgB = null;
		_imgC = null;
		_imgD = null;
		_imgE = null;
		_imgF = null;
		_imgG = null;
		_imgH = null;
		_imgI = null;
		_imgJ = null;
		_imgK = null;
		_imgL = null;
		_imgM = null;
		_imgN = null;
		_imgO = null;
		_imgP = null;
		_imgQ = null;
		_imgR = null;
		_imgS = null;
		_imgT = null;
		_imgU = null;
		_imgV = null;
		_imgW = null;
		_imgX = null;
		_imgY = null;
		_imgZ = null;
		_imgBomb = null;
		_imgBigBomb = null;
		_imgDoublePoints = null;
		_imgClockStopper = null;
		_imgNuke = null;
		_imgSelector = null;

		// Each font is disposed first and nulled in a second pass. Because _fontButton is static,
		// it becomes null for all code that reads it.
		_fontButton.dispose();
		_fontTimeUp.dispose();
		_fontBannerWords.dispose();
		_fontBannerCoins.dispose();
		_fontBannerScore.dispose();
		_fontBannerMoves.dispose();
		_fontTime.dispose();
		_fontScore.dispose();
		_fontScoreTable.dispose();
		_fontPoints.dispose();
		_fontFloating.dispose();
		_fontText.dispose();
		_fontTileLetter.dispose();
		_fontTileLetterDialog.dispose();
		_fontTileLetterDialogYesNo.dispose();
		_fontTilePoints.dispose();

		_fontButton = null;
		_fontTimeUp = null;
		_fontBannerWords = null;
		_fontBannerCoins = null;
		_fontBannerScore = null;
		_fontBannerMoves = null;
		_fontTime = null;
		_fontScore = null;
		_fontScoreTable = null;
		_fontPoints = null;
		_fontFloating = null;
		_fontText = null;
		_fontTileLetter = null;
		_fontTileLetterDialog = null;
		_fontTileLetterDialogYesNo = null;
		_fontTilePoints = null;

		// Sound and Music fields are only nulled here, with no dispose call. The matching .ogg
		// paths are passed to AssetManager.unload further down.
		_excellentSFX = null;
		_double = null;
		_triple = null;
		_quadruple = null;
		_match1SFX = null;
		_match2SFX = null;
		_match3SFX = null;
		_selectSFX = null;
		_selectSFX1 = null;
		_selectSFX2 = null;
		_fallSFX = null;
		_bombSFX = null;
		_powerUpSFX = null;
		_song = null;
		_songPowerUp = null;
		_songTimeUp = null;
		_goSFX = null;
		_tenSFX = null;
		_nineSFX = null;
		_eightSFX = null;
		_sevenSFX = null;
		_sixSFX = null;
		_fiveSFX = null;
		_fourSFX = null;
		_threeSFX = null;
		_twoSFX = null;
		_oneSFX = null;
		_zeroSFX = null;
		_pointsSFX = null;
		_coinSFX = null;
		// Clearing these references lets the button drop the font and images that were just
		// disposed or released, while the object itself stays in place.
		_resetButton.setIcon(null);
		_resetButton.setBackground(null);
		_resetButton.setFont(null);

		// Taken fresh from the parent each time, so the static field points at the manager that
		// loaded these assets. AssetManager.unload lowers each asset's reference count and
		// disposes it when nothing else still needs it.
		assetManager = _parent.getAssetManager();
		// Fixed literal paths are released alongside the configurable ones held in the string
		// fields.
		assetManager.unload("data/opacity.png");
		assetManager.unload(imageBackground);

		assetManager.unload(imageBoardFrame);

		assetManager.unload(imageLowerFrame);
		assetManager.unload(imageInnerFrame);
		assetManager.unload(imageWordFrame);
		assetManager.unload(imageScoreTable);

		assetManager.unload(dataFrame);

		assetManager.unload(tileA);
		assetManager.unload(tileB);
		assetManager.unload(tileC);
		assetManager.unload(tileD);

		assetManager.unload(imageButtonWide);

		assetManager.unload(imageButtonSmall);

		assetManager.unload(imageExcellent);
		assetManager.unload(imageDouble);
		assetManager.unload(imageTriple);
		assetManager.unload(imageQuadruple);

		assetManager.unload("data/bomb.png");
		assetManager.unload("data/bigbomb.png");
		assetManager.unload("data/null.png");
		assetManager.unload("data/moves.png");
		assetManager.unload("data/nuke.png");
		assetManager.unload("data/iconRestart.png");

		assetManager.unload("data/double.ogg");
		assetManager.unload("data/triple.ogg");
		assetManager.unload("data/quadruple.ogg");
		assetManager.unload("data/excellent.ogg");

		assetManager.unload("data/match1.ogg");
		assetManager.unload("data/match2.ogg");
		assetManager.unload("data/match3.ogg");
		assetManager.unload("data/select.ogg");
		assetManager.unload("data/menu1.ogg");
		assetManager.unload("data/menu2.ogg");
		assetManager.unload("data/fall.ogg");

		// All eight music tracks are unloaded together, whichever one was played, so each must
		// have been loaded under exactly these paths.
		assetManager.unload("data/music1.ogg");
		assetManager.unload("data/music2.ogg");
		assetManager.unload("data/music3.ogg");
		assetManager.unload("data/music4.ogg");
		assetManager.unload("data/music5.ogg");
		assetManager.unload("data/music6.ogg");
		assetManager.unload("data/music7.ogg");
		assetManager.unload("data/music8.ogg");

		assetManager.unload("data/bomb.ogg");
		assetManager.unload("data/powerup.ogg");

		// The spoken countdown clips from ten down to zero, plus the go, points and coin sounds,
		// are released by path.
		assetManager.unload("data/ten.ogg");
		assetManager.unload("data/nine.ogg");
		assetManager.unload("data/eight.ogg");
		assetManager.unload("data/seven.ogg");
		assetManager.unload("data/six.ogg");
		assetManager.unload("data/five.ogg");
		assetManager.unload("data/four.ogg");
		assetManager.unload("data/three.ogg");
		assetManager.unload("data/two.ogg");
		assetManager.unload("data/one.ogg");
		assetManager.unload("data/zero.ogg");
		assetManager.unload("data/gosound.ogg");
		assetManager.unload("data/points.ogg");
		assetManager.unload("data/coin.ogg");
		// These stages are static, so disposing and nulling them affects every instance. Anything
		// that uses PreGameAnimation.stage or FlyOutAnimation.stage afterwards must create a new
		// one first.
		PreGameAnimation.stage.dispose();
		FlyOutAnimation.stage.dispose();
		PreGameAnimation.stage = null;
		FlyOutAnimation.stage = null;

		PreGameAnimation.exitBackground.dispose();
		PreGameAnimation.playBackground.dispose();
		PreGameAnimation.exitBackground = null;
		PreGameAnimation.playBackground = null;

		PreGameAnimation.exitButton = null;
		PreGameAnimation.playButton = null;

		// The skin is disposed after the stage and buttons that used it have been released.
		PreGameAnimation.skin.dispose();
		PreGameAnimation.skin = null;

		// FlyOutAnimation's slider, knob and select textures are freed here, and the static
		// references to them are nulled below.
		FlyOutAnimation.sliderTexture.dispose();
		FlyOutAnimation.knobTextureSound.dispose();
		FlyOutAnimation.knobTextureMusic.dispose();
		FlyOutAnimation.selectBackground.dispose();
		FlyOutAnimation.selectKnob.dispose();

		FlyOutAnimation.sliderTexture = null;
		FlyOutAnimation.knobTextureSound = null;
		FlyOutAnimation.knobTextureMusic = null;
		FlyOutAnimation.selectBackground = null;
		FlyOutAnimation.selectKnob = null;

		FlyOutAnimation.exitButton = null;
		FlyOutAnimation.resetButton = null;

		// As with PreGameAnimation, the skin is disposed only after the widgets built from it have
		// been cleared.
		FlyOutAnimation.skin.dispose();
		FlyOutAnimation.skin = null;

		FlyOutAnimation.exitBackground.dispose();
		FlyOutAnimation.resetBackground.dispose();
		FlyOutAnimation.exitBackground = null;
		FlyOutAnimation.resetBackground = null;

		FlyOutAnimation.exitTexture = null;
		FlyOutAnimation.resetTexture = null;

		FlyOutAnimation.sliderSound = null;
		FlyOutAnimation.sliderMusic = null;
		FlyOutAnimation.sliderStyleSound = null;
		FlyOutAnimation.sliderStyleMusic = null;

		FlyOutAnimation._imgScoreTable = null;
		FlyOutAnimation._imgOpacity = null;

		FlyOutAnimation.style = null;
		FlyOutAnimation.listS = null;

		FlyOutAnimation.sps = null;
		FlyOutAnimation.sbs = null;

		SpriteBatch batch = FlyOutAnimation.batch;

		FlyOutAnimation.dropdown = null;
		FlyOutAnimation.table = null;
		FlyOutAnimation.buttonBackgroundWide = null;
		FlyOutAnimation.buttonTable = null;

		// Static fonts of FlyOutAnimation and then PreGameAnimation are disposed last, after the
		// stages and skins have been released.
		FlyOutAnimation._fontText.dispose();
		FlyOutAnimation._fontList.dispose();
		FlyOutAnimation._fontSelect.dispose();
		FlyOutAnimation._fontReady.dispose();
		FlyOutAnimation._fontSound.dispose();

		PreGameAnimation._fontText.dispose();
		PreGameAnimation._fontReady.dispose();

	}

    /**
     * Loads everything the screen needs from an already-loaded AssetManager; AssetManager.get
     * throws if a requested path was not finished loading, so the loading screen must have queued
     * and loaded every path used here.
     */
    @Override
    public void assignResources() {
        System.out.println("ASSIGN_CALLED@CONQUEST");
        // The base class setup runs first, then the word data is prepared, all before any asset is
        // fetched.
        super.assignResources();
        getWordSet();
        wordListDisplay();
        // Every later assetManager.get in this method depends on this assignment.
        assetManager = _parent.getAssetManager();
        // The string passed identifies the calling screen to each animation.
        _flyOutAnimation = new FlyOutAnimation(_parent, "StateGameConquest");
        _preGameAnimation = new PreGameAnimation(_parent, "StateGameConquest");

        // LOAD IMAGES
        tmpImg = new TextureRegion(assetManager.get("data/null.png", Texture.class));
        // Two separate textures of the same cloud image, each with its own wrap and filter state.
        if (_imgScrollSprite1 != null) _imgScrollSprite1.dispose();
        _imgScrollSprite1 = new Texture("data/cloud.png");
        // Repeat wrapping makes texture coordinates outside 0 to 1 tile the image, so a drawn
        // region can be offset by a growing amount for a seamless scroll.
        _imgScrollSprite1.setWrap(Texture.TextureWrap.Repeat,
                Texture.TextureWrap.Repeat);
        if (_imgScrollSprite2 != null) _imgScrollSprite2.dispose();
        _imgScrollSprite2 = new Texture("data/cloud.png");
        _imgScrollSprite2.setWrap(Texture.TextureWrap.Repeat,
                Texture.TextureWrap.Repeat);

        // Each image path comes from the platform resolver, so the same code loads
        // platform-specific art; these strings must name assets already in the manager.
        imageBackground = WordRiot.getPlatformResolver().getImageBackground();
        imageBoardFrame = WordRiot.getPlatformResolver().getImageBoardFrame();
        imageLowerFrame = WordRiot.getPlatformResolver().getImageLowerFrame();
        imageInnerFrame = WordRiot.getPlatformResolver().getImageInnerFrame();
        imageWordFrame = WordRiot.getPlatformResolver().getImageWordFrame();
        imageScoreTable = WordRiot.getPlatformResolver().getImageScoreTable();
        dataFrame = WordRiot.getPlatformResolver().getDataFrame();
        tileA = WordRiot.getPlatformResolver().getTileA();
        tileB = WordRiot.getPlatformResolver().getTileB();
        tileC = WordRiot.getPlatformResolver().getTileC();
        tileD = WordRiot.getPlatformResolver().getTileD();
        imageButtonWide = WordRiot.getPlatformResolver().getImageButton();
        imageButtonSmall = WordRiot.getPlatformResolver()
                .getImageButtonSmall();
        imageExcellent = WordRiot.getPlatformResolver().getImageExcellent();
        imageDouble = WordRiot.getPlatformResolver().getImageDouble();
        imageTriple = WordRiot.getPlatformResolver().getImageTriple();
        imageQuadruple = WordRiot.getPlatformResolver().getImageQuadruple();


        // Each TextureRegion covers the whole texture; several regions may wrap one Texture, so
        // filter changes below affect every region of that texture.
        _imgBoardFrame = new TextureRegion(assetManager.get(imageBoardFrame,
                Texture.class));
        _imgLowerFrame = new TextureRegion(assetManager.get(imageLowerFrame,
                Texture.class));
        _imgInnerFrame = new TextureRegion(assetManager.get(imageInnerFrame,
                Texture.class));
        _imgWordFrame = new TextureRegion(assetManager.get(imageWordFrame,
                Texture.class));
        _imgScoreTable = new TextureRegion(assetManager.get(imageScoreTable,
                Texture.class));
        _imgDataFrame = new TextureRegion(assetManager.get(dataFrame,
                Texture.class));
        _imgBannerFrame = new TextureRegion(assetManager.get(imageBannerFrame,
                Texture.class));
        _imgBanner = new TextureRegion(assetManager.get(imageBanner,
                Texture.class));
        _imgExcellent = new TextureRegion(assetManager.get(imageExcellent,
                Texture.class));
        _imgDouble = new TextureRegion(assetManager
                .get(imageDouble, Texture.class));
        _imgTriple = new TextureRegion(assetManager
                .get(imageTriple, Texture.class));
        _imgQuadruple = new TextureRegion(assetManager.get(imageQuadruple,
                Texture.class));

        // Must run before the filtering and flipping below, which call methods on _imgA through
        // _imgZ.
        disposeTiles();
        getTiles();

        // Power-up art uses fixed paths instead of resolver paths; the double-points region reuses
        // data/null.png.
        _imgBomb = new TextureRegion(assetManager.get("data/bomb.png",
                Texture.class));
        _imgBigBomb = new TextureRegion(assetManager.get("data/bigbomb.png",
                Texture.class));
        _imgDoublePoints = new TextureRegion(assetManager.get(
                "data/null.png", Texture.class));
        _imgClockStopper = new TextureRegion(assetManager.get(
                "data/moves.png", Texture.class));
        _imgNuke = new TextureRegion(
                assetManager.get("data/nuke.png", Texture.class));

        // SETTING IMAGE QUALITY
        _imgA.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Linear min and mag filters smooth the tile art when it is drawn scaled; the filter
        // belongs to the Texture, so setting it through one region changes it for every region of
        // that texture.
        _imgB.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgC.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgD.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgE.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgF.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgG.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgH.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgI.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgJ.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgK.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgL.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgM.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgN.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgO.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgP.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgQ.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgR.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgS.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgT.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgU.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgV.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgW.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgX.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgY.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgZ.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // tmpImg and _imgDoublePoints share the data/null.png texture, so these two filter calls
        // set the same object twice.
        tmpImg.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgBomb.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgBigBomb.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgDoublePoints.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgClockStopper.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgNuke.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The cloud textures are standalone, so their filter is set on the Texture directly.
        _imgScrollSprite1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgScrollSprite2.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // Frame and banner art gets the same smoothing as the tiles.
        _imgBoardFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgLowerFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgInnerFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgWordFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgScoreTable.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgBannerFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgBanner.getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _imgExcellent.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgDouble.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgTriple.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgQuadruple.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        _imgDataFrame.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);

        // Each font's glyph page texture is filtered too, so text scaled with the art is smoothed
        // as well; every font field must already be non-null here.
        _fontButton.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTimeUp.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontText.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTileLetter.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTilePoints.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontScore.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontScoreTable.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTime.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontBannerWords.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontBannerCoins.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontBannerScore.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontBannerMoves.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTileLetterDialog.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);
        _fontTileLetterDialogYesNo.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // flip(false, true) mirrors only this region's texture coordinates vertically, not the
        // shared Texture, so two regions of one texture can be flipped independently; each region
        // must be flipped exactly once, since a second call would turn it back.
        _imgBoardFrame.flip(false, true);
        _imgLowerFrame.flip(false, true);
        _imgInnerFrame.flip(false, true);
        _imgWordFrame.flip(false, true);
        _imgScoreTable.flip(false, true);
        _imgBannerFrame.flip(false, true);
        _imgBanner.flip(false, true);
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
        // tmpImg and _imgDoublePoints are flipped separately, because the flip belongs to each
        // region.
        tmpImg.flip(false, true);
        _imgBomb.flip(false, true);
        _imgBigBomb.flip(false, true);
        _imgDoublePoints.flip(false, true);
        _imgClockStopper.flip(false, true);
        _imgNuke.flip(false, true);

        // LOAD THE BUTTON
        TextureRegion buttonBackground = new TextureRegion(assetManager.get(
                imageButtonSmall, Texture.class));
        // The normal and clicked backgrounds come from the same small-button image, so pressing
        // the reset button shows the same picture.
        TextureRegion buttonBackgroundClicked = new TextureRegion(
                assetManager.get(imageButtonSmall, Texture.class));
        TextureRegion buttonBackgroundWide = new TextureRegion(
                assetManager.get(imageButtonWide, Texture.class));
        TextureRegion buttonBackgroundWideClicked = new TextureRegion(
                assetManager.get(imageButtonWide, Texture.class));
        TextureRegion iconRestart = new TextureRegion(assetManager.get(
                "data/iconRestart.png", Texture.class));

        iconRestart.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        buttonBackground.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        buttonBackgroundClicked.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        buttonBackgroundWide.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        buttonBackgroundWideClicked.getTexture().setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
        // Only the wide background and the restart icon are flipped; the two small-button regions
        // are left unflipped.
        buttonBackgroundWide.flip(false, true);
        iconRestart.flip(false, true);

        // The reset button takes the small-button regions and the text font.
        _resetButton.setBackground(buttonBackground);
        _resetButton.setBackgroundClicked(buttonBackgroundClicked);
        _resetButton.setFont(_fontText);

        // LOAD SOUNDS
        _double = assetManager.get("data/double.ogg",
                Sound.class);
        // Sounds are fetched as Sound, which is fully loaded for short effects, while the long
        // tracks and the go and points cues are fetched as Music, which streams and supports stop
        // and isPlaying.
        _triple = assetManager.get("data/triple.ogg",
                Sound.class);
        _quadruple = assetManager.get("data/quadruple.ogg",
                Sound.class);
        _excellentSFX = assetManager.get("data/excellent.ogg",
                Sound.class);
        _match1SFX = assetManager.get("data/match1.ogg",
                Sound.class);
        _match2SFX = assetManager.get("data/match2.ogg",
                Sound.class);
        _match3SFX = assetManager.get("data/match3.ogg",
                Sound.class);
        _selectSFX = assetManager.get("data/select.ogg",
                Sound.class);
        _selectSFX1 = assetManager.get("data/menu1.ogg",
                Sound.class);
        _selectSFX2 = assetManager.get("data/menu2.ogg",
                Sound.class);
        _fallSFX = assetManager.get("data/fall.ogg",
                Sound.class);
        _bombSFX = assetManager.get("data/bomb.ogg",
                Sound.class);
        _powerUpSFX = assetManager.get("data/powerup.ogg",
                Sound.class);
        // The main song path comes from the platform resolver, while the power-up and time-up
        // tracks use fixed paths.
        _song = assetManager.get(WordRiot.getPlatformResolver().getSong(),
                Music.class);
        _songPowerUp = assetManager.get("data/music2.ogg",
                Music.class);
        _songTimeUp = assetManager.get("data/music3.ogg",
                Music.class);
        // _goSFX and _pointsSFX are Music so they can be stopped mid-play, as _pointsSFX is in the
        // next and retry listeners.
        _goSFX = assetManager.get("data/gosound.ogg",
                Music.class);
        _tenSFX = assetManager.get("data/ten.ogg",
                Sound.class);
        _nineSFX = assetManager.get("data/nine.ogg",
                Sound.class);
        _eightSFX = assetManager.get("data/eight.ogg",
                Sound.class);
        _sevenSFX = assetManager.get("data/seven.ogg",
                Sound.class);
        _sixSFX = assetManager.get("data/six.ogg",
                Sound.class);
        _fiveSFX = assetManager.get("data/five.ogg",
                Sound.class);
        _fourSFX = assetManager.get("data/four.ogg",
                Sound.class);
        _threeSFX = assetManager.get("data/three.ogg",
                Sound.class);
        _twoSFX = assetManager.get("data/two.ogg",
                Sound.class);
        _oneSFX = assetManager.get("data/one.ogg",
                Sound.class);
        _zeroSFX = assetManager.get("data/zero.ogg",
                Sound.class);
        // The countdown voices from ten to zero are fetched just before this, one Sound each.
        _pointsSFX = assetManager.get("data/points.ogg",
                Music.class);
        _coinSFX = assetManager.get("data/coin.ogg",
                Sound.class);

        // An InputMultiplexer offers each event to its processors in the order added and stops at
        // the first one that returns true.
        InputMultiplexer multiplexer = new InputMultiplexer();
        // Because this object is first, an event it consumes never reaches the gesture detector or
        // the stages, so buttons on the stages only get touches this object declines.
        multiplexer.addProcessor(this);
        multiplexer.addProcessor(new GestureDetector(this));
        // Adding the static stages of FlyOutAnimation and PreGameAnimation lets their actors
        // receive input after this screen's own stage.
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(FlyOutAnimation.stage);
        multiplexer.addProcessor(PreGameAnimation.stage);
        // Replaces whatever processor was active, so input goes only through this multiplexer from
        // now on.
        Gdx.input.setInputProcessor(multiplexer);

        // A fresh skin from the internal uiskin.json is created on each call and then extended
        // with the three button textures.
        if (skin != null) skin.dispose();
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));

        // The button images are read from local storage under Android/data/<package>/buttons,
        // where the package comes from the platform resolver; the Texture constructor fails if a
        // file is not there.
        menuBackground = new Texture(Gdx.files.local("Android/data/"
                + WordRiot.getPlatformResolver().getPackage()
                + "/buttons/Menu.png"));
        menuBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Registering the texture under a name lets skin.getDrawable wrap it as a drawable for the
        // button style.
        skin.add("exitbackground", menuBackground);

        nextBackground = new Texture(Gdx.files.local("Android/data/"
                + WordRiot.getPlatformResolver().getPackage()
                + "/buttons/Next.png"));
        nextBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        skin.add("playbackground", nextBackground);

        retryBackground = new Texture(Gdx.files.local("Android/data/"
                + WordRiot.getPlatformResolver().getPackage()
                + "/buttons/Retry.png"));
        retryBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        skin.add("retrybackground", retryBackground);

        // Each button gets its own style with the same drawable for up and down, so pressing shows
        // no image change.
        menuButtonStyle = new ImageButton.ImageButtonStyle();
        nextButtonStyle = new ImageButton.ImageButtonStyle();
        retryButtonStyle = new ImageButton.ImageButtonStyle();

        // The names used here must match those given to skin.add above, or getDrawable fails.
        menuButtonStyle.up = skin.getDrawable("exitbackground");
        menuButtonStyle.down = skin.getDrawable("exitbackground");
        menuButton = new ImageButton(menuButtonStyle);

        nextButtonStyle.up = skin.getDrawable("playbackground");
        nextButtonStyle.down = skin.getDrawable("playbackground");
        nextButton = new ImageButton(nextButtonStyle);

        retryButtonStyle.up = skin.getDrawable("retrybackground");
        retryButtonStyle.down = skin.getDrawable("retrybackground");
        retryButton = new ImageButton(retryButtonStyle);

        // An endless 2-second pulse: the size goes from 195 by 97 to 200 by 100, then 205 by 103,
        // then back to 200 by 100, half a second per step.
        menuButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.sizeTo(195f, 97f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear),
                                Actions.sizeTo(205f, 103f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear)
                        )
                        )));

        // moveTo targets are absolute, worked out once here from the actor's position at this
        // moment; a new actor starts at (0, 0), so the menu button loops through (28, -48.5), (25,
        // -50), (22, -51.5) and (25, -50) every 2 seconds.
        menuButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.moveTo(menuButton.getX() + 3f + 25f, menuButton.getY() + 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(menuButton.getX() + 25f, menuButton.getY() - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(menuButton.getX() - 3f + 25f, menuButton.getY() - 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(menuButton.getX() + 25f, menuButton.getY() - 50f, .5f, Interpolation.linear)
                        )
                        )));


        nextButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.sizeTo(195f, 97f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear),
                                Actions.sizeTo(205f, 103f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear)
                        )
                        )));

        // Same wobble around x 275: with a start at (0, 0), the targets are (278, -48.5), (275,
        // -50), (272, -51.5) and (275, -50).
        nextButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.moveTo(nextButton.getX() + 3f + 275f, nextButton.getY() + 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() + 275f, nextButton.getY() - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() - 3f + 275f, nextButton.getY() - 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() + 275f, nextButton.getY() - 50f, .5f, Interpolation.linear)
                        )
                        )));

        retryButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.sizeTo(195f, 97f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear),
                                Actions.sizeTo(205f, 103f, .5f, Interpolation.linear),
                                Actions.sizeTo(200f, 100f, .5f, Interpolation.linear)
                        )
                        )));

        // These targets are worked out from nextButton's coordinates, so retryButton follows the
        // same path as nextButton.
        retryButton
                .addAction(Actions.forever((Actions.sequence(
                                Actions.moveTo(nextButton.getX() + 3f + 275f, nextButton.getY() + 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() + 275f, nextButton.getY() - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() - 3f + 275f, nextButton.getY() - 1.5f - 50f, .5f, Interpolation.linear),
                                Actions.moveTo(nextButton.getX() + 275f, nextButton.getY() - 50f, .5f, Interpolation.linear)
                        )
                        )));

        // These setX calls run after the move actions were built, so they do not change the
        // targets above; once the actions start, each moveTo sets the position again.
        menuButton.setX(25f);
        nextButton.setX(275f);
        retryButton.setX(275f);

        // ChangeListener fires when the button is clicked.
        menuButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                System.out.println("Button Pressed");
                // The menu path leaves _state and the bonus flags as they are and returns to
                // StateMenu from any state.
                playingPointsSFX = false;
                // The state change happens before the table is hidden and removed from the stage,
                // so the buttons do not stay on screen after the switch.
                WordRiot.changeState("StateMenu");
                buttonTable.setVisible(false);
                buttonTable.remove();
                WordRiot.getPlatformResolver().loadAdNow();
            }

        });

        // Next moves to the following question, but only from the score table; in any other state
        // the click is ignored.
        nextButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (_state == State.ShowingScoreTable) {
                    // Each flag is set right after its redeem call, so a repeated press cannot pay
                    // out the points or moves bonus twice.
                    if (!bonusPointsRedeemed) {
                        redeemPointsBonus();
                        bonusPointsRedeemed = true;
                    }
                    if (!bonusMovesRedeemed) {
                        redeemMovesBonus();
                        bonusMovesRedeemed = true;
                    }
                    // With sound on, the points cue is stopped and the select sound is played at
                    // soundVolume.
                    if (!soundOff) {
                        _pointsSFX.stop();
                        _selectSFX.play(soundVolume);
                    }
                    playingPointsSFX = false;

                    // The question index is advanced and saved as a preference string; for example
                    // questionId "41" stores "42" under the key questionId.
                    int intId = Integer.parseInt(questionId);
                    intId = intId + 1;
                    WordRiot.getPlatformResolver().setPrefsStringInterface(
                            "questionId", String.valueOf(intId));

                    // _state is set to DisappearingBoard before gemsOutScreen and resetGame run,
                    // so a second press during the transition fails the ShowingScoreTable check
                    // and does nothing.
                    _state = State.DisappearingBoard;
                    gemsOutScreen();
                    resetGame();
                    WordRiot.getPlatformResolver().loadAdNow();
                    // If either the time-up or power-up track is playing, both are stopped, so the
                    // next board starts without them.
                    if (_songTimeUp.isPlaying() || _songPowerUp.isPlaying()) {
                        _songPowerUp.stop();
                        _songTimeUp.stop();
                    }
                }
            }

        });
        // Retry replays the current board: unlike next, it leaves questionId unchanged and redeems
        // no bonus.
        retryButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Like next, it only acts while the score table is shown.
                if (_state == State.ShowingScoreTable) {
                    if (!soundOff) {
                        _pointsSFX.stop();
                        _selectSFX.play(soundVolume);
                    }
                    playingPointsSFX = false;

                    // The board is cleared and reset in the same order as in the next listener.
                    _state = State.DisappearingBoard;
                    gemsOutScreen();
                    resetGame();
                    if (_songTimeUp.isPlaying() || _songPowerUp.isPlaying()) {
                        _songPowerUp.stop();
                        _songTimeUp.stop();
                    }
                }
            }

        });

        // The table is 500 wide and gives its three cells expandX, so spare width is split evenly
        // between them.
        if (buttonTable != null) buttonTable.remove();
        buttonTable = new Table();
        buttonTable.setWidth(500f);
        buttonTable.add(menuButton).expandX();
        buttonTable.add(nextButton).expandX();
        buttonTable.add(retryButton).expandX();

        // Adding the table to stage is what lets the three buttons draw and receive the clicks
        // that the multiplexer passes down.
        stage.addActor(buttonTable);


        System.out.println("loading buttons");

    }

	@Override
	public void update(double deltaT) {
		if (_reset) {
			resetGame();
			_reset = false;
		}
		if (_state != State.InitialGems && _state != State.PreGame) {
			_mousePos.x = Gdx.input.getX();
			_mousePos.y = Gdx.input.getY();
			_parent.getCamera().unproject(_mousePos);
		}
		// After a letter switch the board is checked once. Any match group starts a cascade at
		// DisappearingGems with the multiplier raised; no match returns to Wait.
		if (_state == State.LetterSwitching) {
			System.out.println("LetterSwitching");
			_groupedSquares = _board.check(0);
			if (_groupedSquares.size != 0) {
				_multiplier++;
				createFloatingScores();
				wordListCheck();
				playMatchSound();
				_state = State.DisappearingGems;
			} else {
				_state = State.Wait;
			}
		}
		// Everything in this block needs loaded resources. In Loading the frame skips straight to
		// asset polling at the end of update.
		if (_state != State.Loading) {
			int numParticles = _effects.size;
			int i;
			// Effects advance by the graphics frame delta, not by deltaT.
			for (i = 0; i < numParticles; i++) {
				_effects.get(i).update(Gdx.graphics.getDeltaTime());
			}
			if (_clockStopperLock != 0) {
			}
			_clockStopperTempTime -= deltaT;
			_doublePointsTempTime -= deltaT;
			if (_remainingTime > 0.0) {
				// For example, 75.4 seconds gives minutes 1 and seconds 15, shown as "1:15". 65.0
				// gives "1:05" through the zero-padding branch.
				int minutes = (int) (_remainingTime / 60.0);
				int seconds = (int) (_remainingTime - minutes * 60);
				_txtTime = "" + minutes;
				if (seconds < 10) {
					_txtTime += ":0" + seconds;
				} else {
					_txtTime += ":" + seconds;
				}
				// spoken countdown for the last seconds; soundLock alternates so each second plays once
				if (seconds == 10 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_tenSFX.play(soundVolume);
					}
					soundLock = 1;
				} else if (seconds == 9 && soundLock == 1 && _remainingTime < 30.0) {
					if (!soundOff) {
						_nineSFX.play(soundVolume);
					}
					soundLock = 0;
				} else if (seconds == 8 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_eightSFX.play(soundVolume);
					}
					soundLock = 1;
				} else if (seconds == 7 && soundLock == 1 && _remainingTime < 30.0) {
					if (!soundOff) {
						_sevenSFX.play(soundVolume);
					}
					soundLock = 0;
				} else if (seconds == 6 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_sixSFX.play(soundVolume);
					}
					soundLock = 1;
				} else if (seconds == 5 && soundLock == 1 && _remainingTime < 30.0) {
					if (!soundOff) {
						_fiveSFX.play(soundVolume);
					}
					soundLock = 0;
				} else if (seconds == 4 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_fourSFX.play(soundVolume);
					}
					soundLock = 1;
				} else if (seconds == 3 && soundLock == 1 && _remainingTime < 30.0) {
					if (!soundOff) {
						_threeSFX.play(soundVolume);
					}
					soundLock = 0;
				} else if (seconds == 2 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_twoSFX.play(soundVolume);
					}
					soundLock = 1;
				} else if (seconds == 1 && soundLock == 1 && _remainingTime < 30.0) {
					if (!soundOff) {
						_oneSFX.play(soundVolume);
					}
					soundLock = 0;
				} else if (seconds == 0 && soundLock == 0 && _remainingTime < 30.0) {
					if (!soundOff) {
						_zeroSFX.play(soundVolume);
					}
					soundLock = 1;
				}
				// clock stopper power-up expired
				if (_clockStopperTempTime < 0.01 && _clockStopperLock == 1) {
					// The timer reloads to 20 seconds and the animation duration returns to 0.27.
					// The power-up music stops and the main song resumes at the music volume.
					_clockStopperTempTime = 20.0;
					_animTotalTime = 0.27;
					_clockStopperLock = 0;
					_songPowerUp.stop();
					_song.setVolume(musicVolume);
					_song.play();
				}
				// double points power-up expired
				if (_doublePointsTempTime < 0.01 && _doublePointsLock == 1) {
					// Same as the clock stopper, but the timer reloads to 10 seconds.
					_doublePointsTempTime = 10.0;
					_animTotalTime = 0.27;
					_doublePointsLock = 0;
					_songPowerUp.stop();
					_song.setVolume(musicVolume);
					_song.play();
				}
			} else if (_remainingTime <= 0.0 && _state != State.TimeFinished) {
				State state = State.ShowingScoreTable;
			}
			removeEndedFloatingScores();
			removeEndedParticles();
			// Starts the looping main song if it is silent and plays the intro board animation for
			// _animTotalInitTime. When it ends, both selections become (-1,-1) and the board is
			// checked. ChangingGems then runs with those equal coordinates, so no move is spent
			// while any matches already on the board clear through the normal cascade.
			if (_state == State.InitialGems) {
				if (!_song.isPlaying()) {
					_song.setLooping(true);
					_song.setVolume(musicVolume);
					_song.play();
				}
				int minutes = (int) (_remainingTime / 60.0);
				int seconds = (int) (_remainingTime - minutes * 60);
				_board.resetCheckWord();
				if ((_animTime += deltaT) >= _animTotalInitTime) {
					_state = State.Wait;
					_board.endAnimation();
					_animTime = 0.0;
					_selectedSquareFirst = null;
					_selectedSquareSecond = null;
					_selectedSquareFirst = new Coord(-1, -1);
					_selectedSquareSecond = new Coord(-1, -1);
					_mousePos = null;
					_mousePos = new Vector3();
					_groupedSquares = _board.check(0);
					_state = State.ChangingGems;
				}
			}
			if (_state == State.Wait) {
				_multiplier = 0;
				// The end sequence runs once, guarded by gemsOutCalled: the gems leave the screen
				// and the main song gives way to the looping time-up music.
				if (gameOver && !gemsOutCalled) {
					if (_state != State.ShowingScoreTable && _state != State.TimeFinished && !gemsOutCalled) {
						gemsOutScreen();
						System.out.println("gemsOut called @---> " + _state);
						gemsOutCalled = true;
						if (_song.isPlaying()) {
							_song.stop();
							_songTimeUp.setLooping(true);
							_songTimeUp.setVolume(musicVolume);
							_songTimeUp.play();
						}
					}
					// TimeFinished holds for _animTotalInitTime before the score table appears.
					_state = State.TimeFinished;
					// close any dialog still open when the game ends
					if (stage.getRoot().findActor("quitDialog") != null) {
						stage.getRoot().findActor("quitDialog").remove();
					}
					if (stage.getRoot().findActor("buyLetterDialog") != null) {
						stage.getRoot().findActor("buyLetterDialog").remove();
					}
					if (stage.getRoot().findActor("buyLetterConfirmDialog") != null) {
						stage.getRoot().findActor("buyLetterConfirmDialog").remove();
					}
					if (stage.getRoot().findActor("swapLetterDialog") != null) {
						stage.getRoot().findActor("swapLetterDialog").remove();
					}
				}
			}
			// The && short-circuits, so _animTime grows only while in ChangingGems.
			if (_state == State.ChangingGems && (_animTime += deltaT) >= _animTotalTime) {
				_state = State.DisappearingGems;
				// The swap is applied when the animation ends. The match groups already in
				// _groupedSquares are used here; the board is not checked again.
				_board.swap(_selectedSquareFirst.x, _selectedSquareFirst.y, _selectedSquareSecond.x,
						_selectedSquareSecond.y);
				// a real swap costs one move
				if (_selectedSquareFirst.x != _selectedSquareSecond.x
						|| _selectedSquareFirst.y != _selectedSquareSecond.y) {
					movesCount--;
					if (movesCount == 0) {
						gameOver = true;
						isWinner = false;
					}
				}
				if (_groupedSquares.size != 0) {
					_multiplier++;
					createFloatingScores();
					wordListCheck();
					playMatchSound();
				}
				_animTime = 0.0;
			}
			// Deletes every square of every match group. Then, in this fixed order, falls are
			// worked out, applied and the gaps refilled before FallingGems animates them.
			if (_state == State.DisappearingGems && (_animTime += deltaT) >= _animTotalTime) {
				_state = State.FallingGems;
				redrawScoreBoard();
				for (i = 0; i < _groupedSquares.size; i++) {
					for (int j = 0; j < _groupedSquares.get(i).size; j++) {
						_board.del(_groupedSquares.get(i).get(j).x, _groupedSquares.get(i).get(j).y);
					}
				}
				_board.calcFallMovements();
				_board.applyFall();
				_board.fillSpaces();
				_animTime = 0.0;
			}
			if (_state == State.FallingGems) {
				// When the fall ends the board is checked again. New matches raise the multiplier
				// and send play back to DisappearingGems, which chains the cascade; with no match
				// play stays in Wait.
				if ((_animTime += deltaT) >= _animTotalTime) {
					if (!soundOff) {
						_fallSFX.play(soundVolume);
					}
					_state = State.Wait;
					_animTime = 0.0;
					_board.endAnimation();
					if (_state == State.Wait) {
						_groupedSquares = _board.check(0);
					}
					if (_groupedSquares.size != 0) {
						_multiplier++;
						createFloatingScores();
						wordListCheck();
						if (!soundOff) {
							playMatchSound();
						}
						_state = State.DisappearingGems;
					}
				}
			} else if (_state == State.DisappearingBoard) {
				if ((_animTime += deltaT) >= _animTotalTime) {
					_state = State.InitialGems;
					_animTime = 0.0;
				}
			} else if (_state == State.TimeFinished && (_animTime += deltaT) >= _animTotalInitTime) {
				_state = State.ShowingScoreTable;
				_animTime = 0.0;
			}
			// The hint countdown uses the graphics delta and stops once it reaches zero or below.
			if (_showingHint > 0.0) {
				_showingHint -= Gdx.graphics.getDeltaTime();
			}
			if (_state == State.PreGame) {
				if (!_song.isPlaying()) {
					WordRiot.getPlatformResolver().menuMusic(0);
					_song.setLooping(true);
					_song.setVolume(musicVolume);
					if (WordRiot.getPlatformResolver().menuMusic(69) < 0.001F && !initialRun) {
						_song.play();
					}
				}
				FlyOutAnimation.buttonTable.setVisible(false);
				PreGameAnimation.buttonTable.setVisible(true);
				if (!initialRun) {
					System.out.println("...................Run Once!");
					soundVolume = WordRiot.getPlatformResolver().getSoundVolume();
					musicVolume = WordRiot.getPlatformResolver().getMusicVolume();
					_song.setVolume(musicVolume);
					_songPowerUp.setVolume(musicVolume);
					_goSFX.setVolume(soundVolume);
					_pointsSFX.setVolume(soundVolume);
					initialRun = true;
				}
			} else {
				FlyOutAnimation.buttonTable.setVisible(true);
			}
			// After startGame, the GO sound plays once, guarded by soundLock. When the
			// whole-second part of the countdown reaches 0, the shared PreGameAnimation statics
			// are rewound to play in reverse for 1.0 second.
			if (_state == State.PreGame && startGame) {
				PreGameAnimation.labelText = "GO!";
				_animCountDownTotalTime -= deltaT;
				if (_animCountDownTotalTime > 0.0) {
					this.minutes = (int) (_animCountDownTotalTime / 60.0);
					this.seconds = (int) (_animCountDownTotalTime - this.minutes * 60);
					if (!soundOff && soundLock != 1) {
						_goSFX.setVolume(soundVolume);
						_goSFX.play();
						soundLock = 1;
					}
					// start the pre-game animation's reverse run once
					if (this.seconds == 0 && preLock != 1) {
						PreGameAnimation.composedTime = 0.0;
						PreGameAnimation._animTime = 0.0;
						PreGameAnimation._animTotalTime = 1.0;
						PreGameAnimation.reverse = true;
						preLock = 1;
					}
				}
				_preGameAnimation.draw(Gdx.graphics.getDeltaTime());
				// Once the reverse run passes its total time, play moves to InitialGems. The same
				// statics are reset so the pre-game animation can run forward again later.
				if (PreGameAnimation.composedTime > PreGameAnimation._animTotalTime && PreGameAnimation.reverse) {
					_state = State.InitialGems;
					startGame = false;
					PreGameAnimation.reverse = false;
					PreGameAnimation.composedTime = 0.0;
					PreGameAnimation._animTime = 0.0;
					PreGameAnimation._animTotalTime = 1.0;
				}
			}
			// The end buttons show only on the score table after game over: a winner gets next and
			// menu, a loser gets retry and menu.
			if (_state == State.ShowingScoreTable && gameOver) {
				buttonTable.setVisible(true);
			} else {
				buttonTable.setVisible(false);
			}
			if (_state == State.ShowingScoreTable && gameOver && isWinner) {
				retryButton.setVisible(false);
				nextButton.setVisible(true);
				menuButton.setVisible(true);
			} else if (_state == State.ShowingScoreTable && gameOver && !isWinner) {
				retryButton.setVisible(true);
				nextButton.setVisible(false);
				menuButton.setVisible(true);
			}
			// Any state other than GameMenu hides both fly-out tables, which overrides the fly-out
			// button visibility set earlier in this frame.
			if (_state != State.GameMenu) {
				FlyOutAnimation.table.setVisible(false);
				FlyOutAnimation.buttonTable.setVisible(false);
				return;
			}
			FlyOutAnimation.table.setVisible(true);
			FlyOutAnimation.buttonTable.setVisible(true);
			return;
		}
		// still loading: continue once all assets are ready
		if (_parent.getAssetManager().update()) {
			assignResources();
			retryButton.setVisible(false);
			menuButton.setVisible(false);
			nextButton.setVisible(false);
			_state = State.PreGame;
		}
	}

	/**
	 * Completed effects go back to the pool and leave the list. Decrementing i and the count means
	 * the element shifted into slot i is checked next. With effects A, B and C where A is
	 * complete, A is removed, B moves to index 0 and is checked on the next pass.
	 */
	private void removeEndedParticles() {
		int numParticles = _effects.size;
		for (int i = 0; i < numParticles; i++) {
			ParticleEffectPool.PooledEffect effect = _effects.get(i);
			if (effect.isComplete()) {
				_effectPool.free(effect);
				_effects.removeIndex(i);
				i--;
				numParticles--;
			}
		}
	}

	/**
	 * Removes finished floating scores using the same index step-back as the particle cleanup, but
	 * nothing is returned to a pool.
	 */
	private void removeEndedFloatingScores() {
		int numScores = _floatingScores.size;
		for (int i = 0; i < numScores; i++) {
			if (_floatingScores.get(i).isFinished()) {
				_floatingScores.removeIndex(i);
				i--;
				numScores--;
			}
		}
	}

    /**
     * Expects the sprite batch to be already begun by the caller; in non-menu states it ends the
     * batch to draw the stage and begins it again before returning.
     */
    @Override
    public void render() {
        SpriteBatch batch = this._parent.getSpriteBatch();
        // Loading shows only the background and the localized text at the end of the method; every
        // other state takes this branch.
        if (this._state != State.Loading) {
            // The background drifts with device tilt because the offset grows each frame by the
            // raw accelerometer X value.
            this._animBackgroundTimeX += Gdx.input.getAccelerometerX();
            batch.draw(this._imgBoardBackground, 0.0f, 0.0f);
            // Draws a 720-wide window of the strip, taking its source x from the accumulated tilt
            // divided by 3 and flipping it vertically.
            batch.draw(this._imgScrollSprite1, 0.0f, 30.0f, 720.0f, (float) this._imgScrollSprite1.getHeight(), ((int) this._animBackgroundTimeX) / 3, 0, 720, this._imgScrollSprite1.getHeight(), false, true);
            batch.draw(this._imgBoardFrame, 0.0f, 106.0f);
            if (!this.imageBackground.equals("data/board.jpg")) {
                batch.draw(this._imgLowerFrame, 0.0f, 840.0f);
            }
            // Score panel with its banner and label, drawn in every non-loading state.
            batch.draw(this._imgDataFrame, 235.0f, 28.0f, 250.0f, 90.0f);
            batch.draw(this._imgBannerFrame, 280.0f, -2.0f, 160.0f, 60.0f);
            this._fontBannerScore.drawWrapped(batch, "SCORE", 235.0f, 13.0f, 250.0f, BitmapFont.HAlignment.CENTER);
            // The words, coins and moves panels are hidden while the swap or quit dialogs are
            // open.
            if (!(this._state == State.SwapDialog || this._state == State.QuitGame)) {
                if (this.wordValue6.equals("")) {
                    batch.draw(this._imgDataFrame, 40.0f, 896.0f, 400.0f, 300.0f);
                } else {
                    batch.draw(this._imgDataFrame, 40.0f, 896.0f, 400.0f, 300.0f);
                }
                batch.draw(this._imgBannerFrame, 160.0f, 866.0f, 160.0f, 60.0f);
                this._fontBannerWords.drawWrapped(batch, "WORDS", 40.0f, 881.0f, 400.0f, BitmapFont.HAlignment.CENTER);
                batch.draw(this._imgDataFrame, 480.0f, 896.0f, 200.0f, 120.0f);
                batch.draw(this._imgBannerFrame, 500.0f, 866.0f, 160.0f, 60.0f);
                this._fontBannerCoins.drawWrapped(batch, "COINS", 480.0f, 881.0f, 200.0f, BitmapFont.HAlignment.CENTER);
                // Coins come as a string from the platform resolver and are centred on x 580 by
                // subtracting half their width.
                this._fontScore.draw(batch, WordRiot.getPlatformResolver().getCoins(), 580.0f - (this._fontScore.getBounds(WordRiot.getPlatformResolver().getCoins() + "").width / 2.0f), 950.0f);
                batch.draw(this._imgDataFrame, 480.0f, 1076.0f, 200.0f, 120.0f);
                batch.draw(this._imgBannerFrame, 500.0f, 1046.0f, 160.0f, 60.0f);
                this._fontBannerMoves.drawWrapped(batch, "MOVES", 480.0f, 1061.0f, 200.0f, BitmapFont.HAlignment.CENTER);
            }
            // End-of-game table: it repositions the buttons, draws the title and both tallies, and
            // redeems each bonus once its tally finishes.
            if (this._state == State.ShowingScoreTable) {
                this.buttonTable.setPosition(360.0f - (this.buttonTable.getWidth() / 2.0f), 630.0f);
                batch.draw(this._imgScoreTable, 0.0f, 106.0f, 720.0f, 735.0f);
                if (!this.gameOver || !this.isWinner) {
                    if (this.gameOver && !this.isWinner) {
                        this._fontTimeUp.draw(batch, "GAME OVER", 360.0f - (this._fontTimeUp.getBounds("GAME OVER").width / 2.0f), 303.0f - (this._fontTimeUp.getBounds("GAME OVER").height / 2.0f));
                    }
                } else {
                    this._fontTimeUp.draw(batch, "COMPLETE!", 360.0f - (this._fontTimeUp.getBounds("COMPLETE!").width / 2.0f), 303.0f - (this._fontTimeUp.getBounds("COMPLETE!").height / 2.0f));
                }
                // The label is shifted left by half the number's width so that label and number
                // together stay centred on x 360.
                this._fontScoreTable.draw(batch, "SCORE: ", (360.0f - (this._fontScoreTable.getBounds("SCORE: ").width / 2.0f)) - (this._fontScore.getBounds(this.tmpScorePointsUp + "").width / 2.0f), ((396.0f - (this._fontScoreTable.getBounds(this.tmpScorePointsUp + "").height / 2.0f)) + 25.0f) - 20.0f);
                this._fontScoreTable.draw(batch, "MOVES: ", (360.0f - (this._fontScoreTable.getBounds("MOVES: ").width / 2.0f)) - (this._fontScoreTable.getBounds(this.tmpScoreMovesUp + "").width / 2.0f), ((470.0f - (this._fontScoreTable.getBounds(this.tmpScoreMovesUp + "").height / 2.0f)) + 30.0f) - 25.0f);
                // Total beside the coin icon: for example, 12 moves and 3 coins show 15.
                int total = this.movesCount + this.coinCount;
                this._fontScoreTable.draw(batch, "" + total, (360.0f + (this._fontScoreTable.getBounds("COINS: ").width / 2.0f)) - (this._fontScoreTable.getBounds("" + total).width / 2.0f), (576.0f - (this._fontScoreTable.getBounds("" + total).height / 2.0f)) - 20.0f);
                this._fontScoreTable.draw(batch, "x", 360.0f - (this._fontScoreTable.getBounds("x ").width / 2.0f), 536.0f);
                // Advances the looping coin clock; the board loop that also advances it is skipped
                // in this state.
                this.elapsedTimeCoin += Gdx.graphics.getDeltaTime();
                batch.draw(this.animationCoin.getKeyFrame(this.elapsedTimeCoin, true), 325.0f - (this._fontScoreTable.getBounds(total + "   x   ").width / 2.0f) - 25.0f, 521.0f, 70.0f, 70.0f);
                // The points tally counts up until it reaches `_points`, starting the looping
                // sound on its first counting frame.
                if (this.tmpScorePointsUp < _points) {
                    if (!this.playingPointsSFX) {
                        if (!soundOff) {
                            _pointsSFX.setLooping(true);
                            _pointsSFX.setVolume(soundVolume);
                            _pointsSFX.play();
                        }
                        this.playingPointsSFX = true;
                    }
                    // Adds 5000 points per second; at a 0.016 s frame the tally grows by 80.
                    this.tmpScorePointsUp = (int) (((float) this.tmpScorePointsUp) + (Gdx.graphics.getDeltaTime() * 5000.0f));
                    this._fontScoreTable.draw(batch, this.tmpScorePointsUp + "", (360.0f + (this._fontScoreTable.getBounds("SCORE: ").width / 2.0f)) - (this._fontScoreTable.getBounds(this.tmpScorePointsUp + "").width / 2.0f), ((396.0f - (this._fontScoreTable.getBounds(this.tmpScorePointsUp + "").height / 2.0f)) + 25.0f) - 20.0f);
                } else {
                    // Once the tally has reached `_points`, it shows the exact total, runs the
                    // bonus once and stops the shared sound.
                    this._fontScoreTable.draw(batch, _points + "", (360.0f + (this._fontScoreTable.getBounds("SCORE: ").width / 2.0f)) - (this._fontScoreTable.getBounds(_points + "").width / 2.0f), ((396.0f - (this._fontScoreTable.getBounds(_points + "").height / 2.0f)) + 25.0f) - 20.0f);
                    if (!this.bonusPointsRedeemed) {
                        redeemPointsBonus();
                        if (!soundOff) {
                            _pointsSFX.stop();
                        }
                        this.playingPointsSFX = false;
                        this.bonusPointsRedeemed = true;
                    }
                }
                // If the moves tally is still counting when the points tally has stopped the
                // sound, the flag is false again, so the next frame restarts the loop here.
                if (this.tmpScoreMovesUp < this.movesCount) {
                    if (!this.playingPointsSFX) {
                        if (!soundOff) {
                            _pointsSFX.setLooping(true);
                            _pointsSFX.setVolume(soundVolume);
                            _pointsSFX.play();
                        }
                        this.playingPointsSFX = true;
                    }
                    this.tmpScoreMovesUp = (int) (((float) this.tmpScoreMovesUp) + (Gdx.graphics.getDeltaTime() * 100.0f));
                    this._fontScoreTable.draw(batch, this.tmpScoreMovesUp + "", (360.0f + (this._fontScoreTable.getBounds("MOVES: ").width / 2.0f)) - (this._fontScore.getBounds(this.tmpScoreMovesUp + "").width / 2.0f), ((470.0f - (this._fontScoreTable.getBounds(this.tmpScoreMovesUp + "").height / 2.0f)) + 30.0f) - 25.0f);
                } else {
                    this._fontScoreTable.draw(batch, this.movesCount + "", (360.0f + (this._fontScoreTable.getBounds("MOVES: ").width / 2.0f)) - (this._fontScoreTable.getBounds(this.movesCount + "").width / 2.0f), ((470.0f - (this._fontScoreTable.getBounds(this.movesCount + "").height / 2.0f)) + 30.0f) - 25.0f);
                    if (!this.bonusMovesRedeemed) {
                        // Redeems the moves bonus once; the sound stops again and the flag keeps
                        // this from repeating.
                        redeemMovesBonus();
                        if (!soundOff) {
                            _pointsSFX.stop();
                        }
                        this.playingPointsSFX = false;
                        this.bonusMovesRedeemed = true;
                    }
                }
            }
            // While the table is up the top score counts down at the same rate the table counts
            // up: with `_points` 1000 and 400 already counted it shows 600, and once the counted
            // amount reaches `_points` it shows 0.
            if (this._state == State.ShowingScoreTable && _points > this.tmpScorePointsDown) {
                this.tmpScorePointsDown = (int) (((float) this.tmpScorePointsDown) + (Gdx.graphics.getDeltaTime() * 5000.0f));
                this._fontScore.draw(batch, "" + (_points - this.tmpScorePointsDown), 360.0f - (this._fontScore.getBounds((_points - this.tmpScorePointsDown) + "").width / 2.0f), 62.0f);
            } else if (this._state == State.ShowingScoreTable && _points - this.tmpScorePointsDown < 1) {
                this._fontScore.draw(batch, "0", 360.0f - (this._fontScore.getBounds("0").width / 2.0f), 62.0f);
            } else if (this._state != State.ShowingScoreTable) {
                this._fontScore.draw(batch, _points + "", 360.0f - (this._fontScore.getBounds(_points + "").width / 2.0f), 62.0f);
            }
            // Same countdown for the MOVES panel; in SwapDialog and QuitGame none of the three
            // cases draws a number.
            if (this._state == State.ShowingScoreTable && this.movesCount > this.tmpScoreMovesDown) {
                this.tmpScoreMovesDown = (int) (((float) this.tmpScoreMovesDown) + (Gdx.graphics.getDeltaTime() * 100.0f));
                this._fontText.draw(batch, "" + (this.movesCount - this.tmpScoreMovesDown), 580.0f - (this._fontText.getBounds("" + (this.movesCount - this.tmpScoreMovesDown)).width / 2.0f), 1123.0f);
            } else if (this._state == State.ShowingScoreTable && this.movesCount - this.tmpScoreMovesDown < 1) {
                this._fontText.draw(batch, "0", 580.0f - (this._fontText.getBounds("0").width / 2.0f), 1123.0f);
            } else if (!(this._state == State.ShowingScoreTable || this._state == State.SwapDialog || this._state == State.QuitGame)) {
                this._fontText.draw(batch, Integer.toString(this.movesCount), 580.0f - (this._fontText.getBounds(this.movesCount + "").width / 2.0f), 1123.0f);
            }
            // The reset button stays hidden during the pre-game animation.
            if (this._state != State.PreGame) {
                this._resetButton.render();
            }
            String[] strings = new String[this._board.checkSolvedList().size()];
            for (int i2 = 0; i2 < this._board.checkSolvedList().size(); i2++) {
                strings[i2] = (String) this._board.checkSolvedList().get(i2);
            }
            for (String wrongWord : strings) {
            }
            // Word slots share the visibility rule of the side panels.
            if (!(this._state == State.SwapDialog || this._state == State.QuitGame)) {
                this._fontText.draw(batch, this.wordValue1, 150.0f - (this._fontText.getBounds("" + this.wordValue1.toString()).width / 2.0f), 940.0f);
                this._fontText.draw(batch, this.wordValue6, 330.0f - (this._fontText.getBounds("" + this.wordValue6).width / 2.0f), 940.0f);
                this._fontText.draw(batch, this.wordValue2.toString(), 150.0f - (this._fontText.getBounds("" + this.wordValue2.toString()).width / 2.0f), 990.0f);
                this._fontText.draw(batch, this.wordValue7, 330.0f - (this._fontText.getBounds("" + this.wordValue7).width / 2.0f), 990.0f);
                this._fontText.draw(batch, this.wordValue3.toString(), 150.0f - (this._fontText.getBounds("" + this.wordValue3.toString()).width / 2.0f), 1040.0f);
                this._fontText.draw(batch, this.wordValue8, 330.0f - (this._fontText.getBounds("" + this.wordValue8).width / 2.0f), 1040.0f);
                this._fontText.draw(batch, this.wordValue4.toString(), 150.0f - (this._fontText.getBounds("" + this.wordValue4.toString()).width / 2.0f), 1090.0f);
                this._fontText.draw(batch, this.wordValue9, 330.0f - (this._fontText.getBounds("" + this.wordValue9).width / 2.0f), 1090.0f);
                this._fontText.draw(batch, this.wordValue5.toString(), 150.0f - (this._fontText.getBounds("" + this.wordValue5.toString()).width / 2.0f), 1140.0f);
                this._fontText.draw(batch, this.wordValue10, 330.0f - (this._fontText.getBounds("" + this.wordValue10).width / 2.0f), 1140.0f);
            }
            // `img` stays null for any square whose mapped type matches no case, and such a square
            // is skipped.
            TextureRegion img = null;
            String text = "";
            String points = "";
            int i;
            int j;
            // Draw every square of the 8x8 board, positioned according to the current animation state
            if (!(this._state == State.ShowingScoreTable || this._state == State.PreGame)) {
                // i is the column (x) and j the row (y), each stepping 88 pixels from
                // `gemsInitial`.
                for (i = 0; i < 8; i++) {
                    for (j = 0; j < 8; j++) {
                        // Cases 2 to 27 are letters A to Z, each setting its texture, the letter
                        // and a point value as text; cases 28 to 32 are power-ups with an image
                        // only.
                        switch (this._board.getSquare(i, j).getType().ordinal() + 1) {
                            // The letter and points text set here are kept only when this square
                            // is the selected gem.
                            case 2:
                                img = this._imgA;
                                text = "A";
                                points = "1";
                                break;
                            case 3:
                                img = this._imgB;
                                text = "B";
                                points = "3";
                                break;
                            case 4:
                                img = this._imgC;
                                text = "C";
                                points = "3";
                                break;
                            case 5:
                                img = this._imgD;
                                text = "D";
                                points = "2";
                                break;
                            case 6:
                                img = this._imgE;
                                text = "E";
                                points = "1";
                                break;
                            case 7:
                                img = this._imgF;
                                text = "F";
                                points = "4";
                                break;
                            case 8:
                                img = this._imgG;
                                text = "G";
                                points = "2";
                                break;
                            case 9:
                                img = this._imgH;
                                text = "H";
                                points = "4";
                                break;
                            case 10:
                                img = this._imgI;
                                text = "I";
                                points = "1";
                                break;
                            case 11:
                                img = this._imgJ;
                                text = "J";
                                points = "8";
                                break;
                            case 12:
                                img = this._imgK;
                                text = "K";
                                points = "5";
                                break;
                            case 13:
                                img = this._imgL;
                                text = "L";
                                points = "1";
                                break;
                            case 14:
                                img = this._imgM;
                                text = "M";
                                points = "3";
                                break;
                            case 15:
                                img = this._imgN;
                                text = "N";
                                points = "1";
                                break;
                            case 16:
                                img = this._imgO;
                                text = "O";
                                points = "1";
                                break;
                            case 17:
                                img = this._imgP;
                                text = "P";
                                points = "3";
                                break;
                            case 18:
                                img = this._imgQ;
                                text = "Q";
                                points = "10";
                                break;
                            case 19:
                                img = this._imgR;
                                text = "R";
                                points = "1";
                                break;
                            case 20:
                                img = this._imgS;
                                text = "S";
                                points = "1";
                                break;
                            case 21:
                                img = this._imgT;
                                text = "T";
                                points = "1";
                                break;
                            case 22:
                                img = this._imgU;
                                text = "U";
                                points = "1";
                                break;
                            case 23:
                                img = this._imgV;
                                text = "V";
                                points = "4";
                                break;
                            case 24:
                                img = this._imgW;
                                text = "W";
                                points = "4";
                                break;
                            case 25:
                                img = this._imgX;
                                text = "X";
                                points = "8";
                                break;
                            case 26:
                                img = this._imgY;
                                text = "Y";
                                points = "4";
                                break;
                            case 27:
                                img = this._imgZ;
                                text = "Z";
                                points = "10";
                                break;
                            // Power-up squares leave `text` and `points` empty.
                            case 28:
                                img = this._imgBomb;
                                break;
                            case 29:
                                img = this._imgDoublePoints;
                                break;
                            case 30:
                                img = this._imgClockStopper;
                                break;
                            case 31:
                                img = this._imgNuke;
                                break;
                            case 32:
                                img = this._imgBigBomb;
                                break;
                        }
                        if (img != null) {
                            float imgX = gemsInitial.x + ((float) (i * 88));
                            float imgY = gemsInitial.y + ((float) (j * 88));
                            if (this._state == State.SelectedGem) {
                                this.scaleX = 120;
                                this.scaleY = 120;
                            } else {
                                this.scaleX = 88;
                                this.scaleY = 88;
                            }
                            // On the first deal, each square's y is eased from a start built from
                            // `origY` toward an offset of `destY` cells over `_animTotalInitTime`.
                            if (this._state == State.InitialGems) {
                                imgY = Animations.easeOutQuad(this._animTime, gemsInitial.y + ((float) this._board.getSquares()[i][j].origY) * 88.0f, ((float) this._board.getSquares()[i][j].destY) * 88.0f, this._animTotalInitTime);
                            } else if (this._state == State.DisappearingBoard || this._state == State.TimeFinished) {
                                imgY = Animations.easeInQuad(this._animTime, gemsInitial.y + ((float) this._board.getSquares()[i][j].origY) * 88.0f, ((float) this._board.getSquares()[i][j].destY) * 88.0f, this._animTotalInitTime);
                            } else if ((this._state == State.Wait || this._state == State.SelectedGem || this._state == State.FallingGems) && this._board.getSquare(i, j).mustFall) {
                                imgY = Animations.easeOutQuad(this._animTime, gemsInitial.y + ((float) this._board.getSquares()[i][j].origY) * 88.0f, ((float) this._board.getSquares()[i][j].destY) * 88.0f, this._animTotalTime);
                            } else if (this._state == State.ChangingGems) {
                                if (i == this._selectedSquareFirst.x && j == this._selectedSquareFirst.y) {
                                    imgX = Animations.easeOutQuad(this._animTime, gemsInitial.x + ((float) (i * 88)), ((float) ((this._selectedSquareSecond.x - this._selectedSquareFirst.x) * 88)), this._animTotalTime);
                                    imgY = Animations.easeOutQuad(this._animTime, gemsInitial.y + ((float) (j * 88)), ((float) ((this._selectedSquareSecond.y - this._selectedSquareFirst.y) * 88)), this._animTotalTime);
                                } else if (i == this._selectedSquareSecond.x && j == this._selectedSquareSecond.y) {
                                    imgX = Animations.easeOutQuad(this._animTime, gemsInitial.x + ((float) (i * 88)), ((float) ((this._selectedSquareFirst.x - this._selectedSquareSecond.x) * 88)), this._animTotalTime);
                                    imgY = Animations.easeOutQuad(this._animTime, gemsInitial.y + ((float) (j * 88)), ((float) ((this._selectedSquareFirst.y - this._selectedSquareSecond.y) * 88)), this._animTotalTime);
                                }
                            } else if (this._state == State.DisappearingGems && this._groupedSquares.isMatched(new Coord(i, j))) {
                                this._imgColor.a = 1.0f - ((float) (this._animTime / this._animTotalTime));
                                batch.setColor(this._imgColor);
                            }
                            // Captures the selected square's image, position and labels so the
                            // enlarged overlay and the explosion effects know where to draw.
                            if (i == this._selectedSquareFirst.x && j == this._selectedSquareFirst.y && this._state == State.SelectedGem) {
                                this.tmpImg = img;
                                this.zoomX = (int) imgX;
                                this.zoomY = (int) imgY;
                                this.tmpText = text;
                                this.tmpPoints = points;
                            }
                            // The power-up whose texture is `_imgDoublePoints` is drawn as the
                            // looping coin animation, and the big bomb as its own loop; all others
                            // are drawn as static 88x88 regions with their origin at the centre.
                            if (img == this._imgDoublePoints) {
                                this.elapsedTimeCoin += Gdx.graphics.getDeltaTime();
                                batch.draw(this.animationCoin.getKeyFrame(this.elapsedTimeCoin, true), imgX, imgY, 88.0f, 88.0f);
                            } else if (img == this._imgBigBomb) {
                                this.elapsedTimeBigBomb += Gdx.graphics.getDeltaTime();
                                batch.draw(this.animationBigBomb.getKeyFrame(this.elapsedTimeBigBomb, true), imgX, imgY, 88.0f, 88.0f);
                            } else {
                                batch.draw(img, imgX, imgY, 44.0f, 44.0f, 88.0f, 88.0f, 1.0f, 1.0f, 0.0f);
                            }
                            // Enlarged 120x120 copy of the selected gem, offset by (120-88)/2 = 16
                            // so it stays centred; drawing it after each square keeps it above the
                            // squares drawn later.
                            if (this._state == State.SelectedGem) {
                                batch.draw(this.tmpImg, (float) (this.zoomX - 16), (float) (this.zoomY - 16), 120.0f, 120.0f);
                            }
                        }
                        // Clears the per-square values so the next square cannot inherit this
                        // one's image or labels.
                        img = null;
                        this._imgColor.a = 1.0f;
                        batch.setColor(this._imgColor);
                        text = "";
                        points = "";
                    }
                }
                // The banner zooms in during the first half second, then moves by lowering the
                // divisor `screenMessagePos`; it is drawn while the timer is under 3 s.
                if (showScreenMessage && this.screenMessageTimer < 3.0d) {
                    this.screenMessageTimer += (double) Gdx.graphics.getDeltaTime();
                    if (this.screenMessageTimer < 0.5d && this.screenMessageZoom < 0.95f) {
                        this.screenMessageZoom += Gdx.graphics.getDeltaTime() * 3.0f;
                    } else if (this.screenMessageTimer >= 0.5d) {
                        this.screenMessagePos -= Gdx.graphics.getDeltaTime() * 5.0f;
                    }
                    // Each banner is centred on x 360 at its scaled width, and its y is 1280
                    // divided by `screenMessagePos` minus half its scaled height.
                    if (screenMessageText.equals("EXCELLENT")) {
                        batch.draw(this._imgExcellent, (360.0f - ((((float) this._imgExcellent.getRegionWidth()) * this.screenMessageZoom) / 2.0f)) - 0.0f, ((1280.0f / this.screenMessagePos) - ((((float) this._imgExcellent.getRegionHeight()) * this.screenMessageZoom) / 2.0f)) + 0.0f, ((float) this._imgExcellent.getRegionWidth()) * this.screenMessageZoom, ((float) this._imgExcellent.getRegionHeight()) * this.screenMessageZoom);
                    } else if (screenMessageText.equals("DOUBLE")) {
                        batch.draw(this._imgDouble, (360.0f - ((((float) this._imgDouble.getRegionWidth()) * this.screenMessageZoom) / 2.0f)) - 0.0f, ((1280.0f / this.screenMessagePos) - ((((float) this._imgDouble.getRegionHeight()) * this.screenMessageZoom) / 2.0f)) + 0.0f, ((float) this._imgDouble.getRegionWidth()) * this.screenMessageZoom, ((float) this._imgDouble.getRegionHeight()) * this.screenMessageZoom);
                    } else if (screenMessageText.equals("TRIPLE")) {
                        batch.draw(this._imgTriple, (360.0f - ((((float) this._imgTriple.getRegionWidth()) * this.screenMessageZoom) / 2.0f)) - 0.0f, ((1280.0f / this.screenMessagePos) - ((((float) this._imgTriple.getRegionHeight()) * this.screenMessageZoom) / 2.0f)) + 0.0f, ((float) this._imgTriple.getRegionWidth()) * this.screenMessageZoom, ((float) this._imgTriple.getRegionHeight()) * this.screenMessageZoom);
                    } else if (screenMessageText.equals("QUADRUPLE")) {
                        batch.draw(this._imgQuadruple, (360.0f - ((((float) this._imgQuadruple.getRegionWidth()) * this.screenMessageZoom) / 2.0f)) - 0.0f, ((1280.0f / this.screenMessagePos) - ((((float) this._imgQuadruple.getRegionHeight()) * this.screenMessageZoom) / 2.0f)) + 0.0f, ((float) this._imgQuadruple.getRegionWidth()) * this.screenMessageZoom, ((float) this._imgQuadruple.getRegionHeight()) * this.screenMessageZoom);
                    }
                } else if (this.screenMessageTimer > 3.0d) {
                    this.screenMessagePos = 4.0f;
                    this.screenMessageZoom = 0.0f;
                    this.screenMessageTimer = 0.0d;
                    showScreenMessage = false;
                }
                // The coin explosion is 440 px square, offset by (440-88)/2 = 176 so it stays
                // centred on the selected square; it plays once and clears its trigger.
                if (this.coinTrigger) {
                    this.elapsedTimeCoinBomb += Gdx.graphics.getDeltaTime();
                    batch.draw(this.animationCoinBomb.getKeyFrame(this.elapsedTimeCoinBomb, false), (float) (this.zoomX - 176), (float) (this.zoomY - 176), 440.0f, 440.0f);
                    if (this.animationCoinBomb.isAnimationFinished(this.elapsedTimeCoinBomb)) {
                        this.elapsedTimeCoinBomb = 0.0f;
                        this.coinTrigger = false;
                    }
                }
                // The small bomb explosion uses the same 440 px size and 176 px offset as the coin
                // explosion.
                if (this.bombTrigger) {
                    this.elapsedTimeBomb += Gdx.graphics.getDeltaTime();
                    batch.draw(this.animationBomb.getKeyFrame(this.elapsedTimeBomb, false), (float) (this.zoomX - 176), (float) (this.zoomY - 176), 440.0f, 440.0f);
                    if (this.animationBomb.isAnimationFinished(this.elapsedTimeBomb)) {
                        this.elapsedTimeBomb = 0.0f;
                        this.bombTrigger = false;
                    }
                }
                // The big bomb explosion is 616 px, seven cells wide, offset by (616-88)/2 = 264
                // to centre it.
                if (this.bombTriggerBig) {
                    this.elapsedTimeBomb += Gdx.graphics.getDeltaTime();
                    batch.draw(this.animationBomb.getKeyFrame(this.elapsedTimeBomb, false), (float) (this.zoomX - 264), (float) (this.zoomY - 264), 616.0f, 616.0f);
                    if (this.animationBomb.isAnimationFinished(this.elapsedTimeBomb)) {
                        this.elapsedTimeBomb = 0.0f;
                        this.bombTriggerBig = false;
                    }
                }
                // The selector fades as the hint time grows: at a quarter of `_animHintTotalTime`
                // the alpha is 0.75.
                if (this._showingHint > 0.0d) {
                    float p = (float) (((double) 0.0f) + (this._showingHint / this._animHintTotalTime * 1.0d));
                    this.x = gemsInitial.x + ((float) (this._coordHint.x * 88));
                    this.y = gemsInitial.y + ((float) (this._coordHint.y * 88));
                    this._imgColor.a = 1.0f - p;
                    batch.setColor(this._imgColor);
                    batch.draw(this._imgSelector, this.x, this.y);
                    // Puts the alpha back to 1 and reapplies it, so nothing drawn later inherits
                    // the fade.
                    this._imgColor.a = 1.0f;
                    batch.setColor(this._imgColor);
                }
            }
            if (!(this._scoreTable == null || this._state != State.ShowingScoreTable)) {
                this._scoreTable.draw();
            }
            // Floating scores and particles are drawn in every non-loading state, above the board
            // and the table.
            int numScores = this._floatingScores.size;
            for (i = 0; i < numScores; i++) {
                ((FloatingScore) this._floatingScores.get(i)).draw();
            }
            int numParticles = this._effects.size;
            for (i = 0; i < numParticles; i++) {
                ((ParticleEffectPool.PooledEffect) this._effects.get(i)).draw(batch);
            }
            // The pre-game animation advances by the frame delta.
            if (this._state == State.PreGame) {
                this._preGameAnimation.draw(Gdx.graphics.getDeltaTime());
                double composedTime = PreGameAnimation.composedTime;
                double d = PreGameAnimation._animTotalTime;
            }
            // The menu shows the fly-out table and buttons and hides the pre-game buttons. When
            // the reversed fly-out passes its total time, the state returns to Wait and the shared
            // timers reset to 0 with a total of 1.0.
            if (this._state == State.GameMenu) {
                FlyOutAnimation.table.setVisible(true);
                PreGameAnimation.buttonTable.setVisible(false);
                FlyOutAnimation.buttonTable.setVisible(true);
                this._flyOutAnimation.draw(Gdx.graphics.getDeltaTime());
                if (FlyOutAnimation.composedTime > FlyOutAnimation._animTotalTime && FlyOutAnimation.reverse) {
                    this._state = State.Wait;
                    FlyOutAnimation.reverse = false;
                    FlyOutAnimation.composedTime = 0.0d;
                    FlyOutAnimation._animTime = 0.0d;
                    FlyOutAnimation._animTotalTime = 1.0d;
                }
            } else {
                // Outside the menu the fly-out table is hidden every frame.
                FlyOutAnimation.table.setVisible(false);
            }
            // The stage is drawn outside the sprite batch, so the batch is ended first and begun
            // again afterwards to hand it back to the caller in the state it was given.
            if (this._state != State.GameMenu) {
                batch.end();
                this.stage.act();
                this.stage.draw();
                batch.begin();
                return;
            }
            return;
        }
        // Loading screen: background plus the localized text, centred on a 720x1280 area.
        String loading = this._lang.getString("Loading");
        BitmapFont.TextBounds bounds = this._fontLoading.getBounds(loading);
        batch.draw(this._imgBoardBackground, 0.0f, 0.0f);
        // Linear filtering on the font texture keeps the scaled loading text smooth.
        this._fontLoading.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Centring: a 200 px wide text starts at x (720-200)/2 = 260.
        this._fontLoading.draw(batch, loading, (720.0f - bounds.width) / 2.0f, (1280.0f - bounds.height) / 2.0f);
    }

	@Override
	public boolean keyDown(int keycode) 
	{
		// Back opens the quit confirmation unless the game is already quitting or showing the
		// score table; the event is never marked handled.
		if (keycode == Input.Keys.BACK && _state != State.QuitGame && _state != State.ShowingScoreTable )
			quitGameConfirm();
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		if(button != Input.Buttons.LEFT)
			return false;
		
		_mousePos.x= screenX;
		_mousePos.y= screenY;
		// Unprojects in place, turning screen pixels into the camera space that the button and
		// board bounds are given in.
		_parent.getCamera().unproject(_mousePos);
		
		// The menu button is ignored after game over and during PreGame; it hides the button table
		// and switches to GameMenu.
		if(_resetButton.isClicked((int)_mousePos.x,(int)_mousePos.y) && !gameOver && _state != State.PreGame)
		{
			if(!soundOff)
				_selectSFX.play(soundVolume);
			
			buttonTable.setVisible(false);
			
			_state = State.GameMenu;
			
		}
		else if(overGem((int)_mousePos.x, (int)_mousePos.y)&& _state != State.GameMenu && _state != State.PreGame)
		{
			// A first tap counts only while waiting with moves left; it clears the temporary image
			// and texts before storing the cell.
			if(_state == State.Wait && movesCount != 0) //moves
			{
				if(!soundOff)
					_selectSFX1.play(soundVolume);
				assetManager = _parent.getAssetManager();
				tmpImg = 		new TextureRegion(assetManager.get("data/null.png", Texture.class));
				tmpText = "";
				tmpPoints = "";

				_state = State.SelectedGem;
				Coord coord = getCoord((int)_mousePos.x,(int)_mousePos.y);
				_selectedSquareFirst.x = coord.x;
				_selectedSquareFirst.y = coord.y;
				
			}
			else if(_state == State.SelectedGem)
			{
				if(!soundOff)
					_selectSFX2.play(soundVolume);
				// A second tap passes mode 0; if checkClickedSquare returns false the selection is
				// dropped (-1 marks "unset") and input returns to Wait.
				if(checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0)){
				}
				else
				{
					_selectedSquareFirst.x=-1;
					_selectedSquareFirst.y=-1;
					_state = State.Wait;
				}
			}
		}
		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		if(button != Input.Buttons.LEFT)
			return false;
		
		_mousePos.x = screenX;
		_mousePos.y = screenY;
		_parent.getCamera().unproject(_mousePos);
		if(_state == State.SelectedGem)
		{
			try
			{
				getCoord((int)  _mousePos.x, (int)  _mousePos.y);
				// Two Type.x squares in different columns merge: the first becomes Type.sx, mode 6
				// runs, and 10 time units are added.
				if(_board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y).getType() == Type.x && _board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.x && (_selectedSquareFirst.x != _selectedSquareSecond.x)) // Bomb Meets Bomb
				{
					System.out.println("BOMB MEETS BOMB!!!");
					if(!soundOff)
						_powerUpSFX.play(soundVolume);
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Type.sx);
					checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 6);
					_remainingTime += 10;
				}
				// The same cell chosen twice fires the power-up on it: each type runs its own mode
				// (5 big bomb, 1 bomb, 2 double points, 3 clock stopper, 4 nuke) and then mode 0.
				if((_selectedSquareFirst.x == _selectedSquareSecond.x) && (_selectedSquareFirst.y == _selectedSquareSecond.y))  //TOUCH A BOMB, DOUBLE POINTS, CLOCK STOPPER, or NUKE
				{
					if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.sx)
					{
						System.out.println("Trigger A BIG Bomb!!!");
						bombTriggerBig = true;
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 5);
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0);
						if(!soundOff)
							_bombSFX.play(soundVolume);
						_points += 1000;
						bombCount++;
					}
					else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.x)
					{
						System.out.println("Trigger A Bomb!!!");
						bombTrigger = true;
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 1);
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0);
						if(!soundOff)
							_bombSFX.play(soundVolume);
						bombCount++;
					}
					else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.d) //DOUBLE POINTS
					{
						System.out.println("Trigger Double Points!!!");
						coinTrigger = true;
						// Only the first activation sets the timer and swaps the music to the
						// power-up song; a repeat still adds 5 time units and bumps doubleCount.
						if (_doublePointsLock == 0) //if its not already active
						{
							_doublePointsTempTime = 10d; //Sets time
							_animTotalTime = 0.25;
							_doublePointsLock = 1;
							if(!soundOff)
							{
								StateGameConquest._songPowerUp.setLooping(true);
								StateGameConquest._songPowerUp.setVolume(StateGameConquest.musicVolume);
								StateGameConquest._songPowerUp.play();  //plays if currently activating
								StateGameConquest._song.stop();
							}
						}
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 2);
						_remainingTime += 5;
						doubleCount++;
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0);
						if(!soundOff)
							_powerUpSFX.play(soundVolume);
					}
					else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.c)
					{
						System.out.println("Trigger A Clock Stopper!!!"); //CLOCK STOPPER
						if (_clockStopperLock == 0) //if its not already active
						{
							_clockStopperLock = 1;
							if(!soundOff)
								_powerUpSFX.play(soundVolume);
						}
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 3);
						movesCount += 20;
						clockCount++;
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0);
					}
					else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Type.n)
					{
						System.out.println("Trigger A Nuke!!!"); //NUKE
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 4);
						_remainingTime += 10;
						nukeCount++;
						checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 0);
						if(!soundOff)
							_powerUpSFX.play(soundVolume);
					}
				}
				else if(_selectedSquareFirst.x != -1 && _selectedSquareFirst.y != -1 &&  _selectedSquareSecond.x != -1 && _selectedSquareSecond.y != -1) //Normal Square
				{
					checkClickedSquare((int)_mousePos.x,(int)_mousePos.y, 0);
				}
			}
			catch(Exception e)
			{
			}
		}
		_resetButton.touchUp();
		
		return false;
	}

	/**
	 * Marks all 64 squares to fall, keeping each row in origY; even rows get a destY from 10 to 50
	 * and odd rows from -50 to -10, so row 3 might get -27.
	 */
	private void gemsOutScreen() 
	{
		for(int x=0; x<8; x++)
		{
			for(int y=0; y<8; y++)
			{
				_board.getSquare(x, y).mustFall = true;
				_board.getSquare(x, y).origY = y;
				if(y%2 == 0) {
					_board.getSquare(x, y).destY = MathUtils.random(10,50)*1;
				}
				else{
					_board.getSquare(x, y).destY = MathUtils.random(10,50)*-1;
				}
			}
		}
	}

	/**
	 * Resets the animation timings and the multiplier to 1; _showingHint starts at -1.
	 */
	private void init()
	{
		_animCountDownTotalTime = 2.00;
		_animTime = 0.0;
		_animTotalTime = 0.25f;
		_animSwapTime = 0.25f;
		_animTotalInitTime = 1.0f;
		_animHintTotalTime = 1.0;
		_showingHint = -1;
		_multiplier = 1;
	}

	private boolean overGem(int mX, int mY) 
	{
		// Bounds are exclusive: x = 8 is rejected and x = 9 accepted, and likewise up to 711
		// horizontally.
		return(mX > gemsInitial.x && mX < gemsInitial.x + 704 && mY > gemsInitial.y && mY < gemsInitial.y + 704);
	}

	private Coord getCoord(int mX, int mY) 
	{
		// Integer division maps a point to its cell, e.g. mX = 200 gives (200 - 8) / 88 = 2; after
		// overGem passes, results stay within 0 to 7.
		_coord.x = (mX - (int)gemsInitial.x) / 88;
		_coord.y = (mY - (int)gemsInitial.y) / 88;
		return _coord;
	}

	private void redrawScoreBoard() 
	{
	}

	/**
	 * Scores every match in _groupedSquares: each square's value comes from getPoints on its type
	 * name, times _multiplier. The per-group total in sum is added to _points, and to coins while
	 * double points is active. That total then labels a FloatingScore, and each square also gets a
	 * particle effect and adds to the remaining time.
	 */
	private void createFloatingScores() 
	{
		ParticleEffectPool.PooledEffect newEffect;
		float x,y;
		StringBuilder sb;
		
		int numMatches =  _groupedSquares.size;
		for(int i=0; i<numMatches; i++)
		{
			Match match =  _groupedSquares.get(i);
			int matchSize = match.size;
			
			{
				sb= new StringBuilder("");
				for(int j=0; j< _groupedSquares.get(i).size; j++)
				{
					tmpPointCheck = getPoints(_board.getSquare(_groupedSquares.get(i).get(j).x,  _groupedSquares.get(i).get(j).y).getType().toString());
					sb.append(_board.getSquare(_groupedSquares.get(i).get(j).x,  _groupedSquares.get(i).get(j).y).getType());
					
					if (_doublePointsLock == 0)
					{
						sum += (tmpPointCheck * _multiplier);
						_points += (tmpPointCheck * _multiplier);
						if (sum > 30)
						{
							_excellentSFX.play(soundVolume);
						}
					}
					else if (_doublePointsLock == 1)
					{
						sum += (tmpPointCheck * _multiplier);
						_points += (tmpPointCheck * _multiplier);
						addCoins(tmpPointCheck * _multiplier);
						if (sum > 60)
						{
							_excellentSFX.play(soundVolume);
						}
					}
				}
				//floatingScores
				_fontPointsBoundsWidth = _fontFloating.getBounds("+"+sum).width / 2;
				// Centres the label over the match's middle cell, e.g. mid x = 3 gives 8 + 264 +
				// 44 = 316 minus half the text width.
				_floatingScores.add(new FloatingScore(_parent, _fontFloating, "+"+sum,  gemsInitial.x + (match.getMidSquare().x * 88)+44 - _fontPointsBoundsWidth,  gemsInitial.y + (match.getMidSquare().y * 88)));
				
				if (_doublePointsLock == 0)
				{
					if (sum > 30)
					{
						screenMessage("EXCELLENT");
					}
				}
				else if (_doublePointsLock == 1)
				{
					if (sum > 60)
					{
						screenMessage("EXCELLENT");
					}
				}
				// Clearing sum keeps each label and "EXCELLENT" check limited to one group's
				// total.
				sum = 0; 
			}
			
			for(int j=0; j<matchSize; j++)  {

				// Effects come from the pool and are kept in _effects, one per matched square at
				// its cell centre.
				newEffect = _effectPool.obtain();
				
				x =  gemsInitial.x + (match.get(j).x *88)+44;
				y =  gemsInitial.y + (match.get(j).y * 88) +44; 
				
				newEffect.setPosition(x, y);
				newEffect.start();
				_effects.add(newEffect);
			}
			
			// Either branch extends the remaining time by the match size, so a four-square match
			// adds 4.
			if (_multiplier <= 3)
				_remainingTime += matchSize;
			else if (_multiplier > 3)
				_remainingTime += matchSize;
			
			soundLock = 0;
		}
		
	}

    /**
     * Applies a tap at screen point (mX, mY) with effect code type and returns true for types 1
     * and 5, and for type 0 only while _state is SelectedGem. Types 2, 3, 4 and 6 delete squares
     * but still return false, as does any unknown code. The tapped square is resolved first, for
     * every type.
     */
    private boolean checkClickedSquare(int mX, int mY, int type) {

        boolean returnBoolean = false;

        // Stored in a field, so the last tapped square stays readable after the call returns.
        _selectedSquareSecond = getCoord(mX, mY);

        System.out.println("HEAP: " + Gdx.app.getJavaHeap());
        if (type == 1) {

            // The centre is deleted without a bounds check, so getCoord must yield x and y in
            // 0..7. Each neighbour is guarded by a < 8 or > -1 test, which clips the 3x3 block at
            // the edges. Example: a tap on (0, 7) deletes only (0,7), (1,7), (0,6) and (1,6).
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

            System.out.println(_selectedSquareSecond.x + " -- " + _selectedSquareSecond.y);

            // Clear the 3x3 block around the tapped square
            if (_selectedSquareSecond.x + 1 < 8) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x - 1 > -1) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 1);
            }
            if ((_selectedSquareSecond.x + 1 < 8) && (_selectedSquareSecond.y - 1 > -1)) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
            }
            if ((_selectedSquareSecond.x - 1 > -1) && (_selectedSquareSecond.y - 1 > -1)) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
            }
            if ((_selectedSquareSecond.x + 1 < 8) && (_selectedSquareSecond.y + 1 < 8)) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
            }
            if ((_selectedSquareSecond.x - 1 > -1) && (_selectedSquareSecond.y + 1 < 8)) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
            }

            // Starts five effects in a plus shape, 88 pixels apart, the same stride the type 4
            // loop uses between squares. They are not clipped, so near an edge some land outside
            // the board.
            ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
            effect1.setPosition(mX, mY);
            effect1.start();
            _effects.add(effect1);
            ParticleEffectPool.PooledEffect effect2 = _effectPool.obtain();
            effect2.setPosition(mX - 88, mY);
            effect2.start();
            _effects.add(effect2);
            ParticleEffectPool.PooledEffect effect3 = _effectPool.obtain();
            effect3.setPosition(mX + 88, mY);
            effect3.start();
            _effects.add(effect3);
            ParticleEffectPool.PooledEffect effect4 = _effectPool.obtain();
            effect4.setPosition(mX, mY - 88);
            effect4.start();
            _effects.add(effect4);
            ParticleEffectPool.PooledEffect effect5 = _effectPool.obtain();
            effect5.setPosition(mX, mY + 88);
            effect5.start();
            _effects.add(effect5);

            // Unlike types 2, 3, 4 and 6, this path reports true.
            returnBoolean = true;

        } else if (type == 2) {
            // Types 2, 3 and 6 run identical code: one effect and a single-square delete, then
            // they return false.
            ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
            effect.setPosition(mX, mY);
            effect.start();
            _effects.add(effect);
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

        } else if (type == 3) {
            ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
            effect.setPosition(mX, mY);
            effect.start();
            _effects.add(effect);
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

        } else if (type == 4) {
            ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
            effect.setPosition(mX, mY);
            effect.start();
            _effects.add(effect);

            // Clear the whole board
            for (int r = 0; r < 8; r++) {
                for (int c = 0; c < 8; c++) {
                    _board.del(r, c);
                    effect = _effectPool.obtain();
                    effect.setPosition(r * 88 + 8 + 64, c * 88 + 146 + 64);
                    effect.start();
                    _effects.add(effect);
                }
            }

        } else if (type == 5) {
            // Clears the full 5x5 block around the tap, clipped to the board. That is the centre,
            // the squares at distance 1 and 2 along each axis, and all four off-axis squares in
            // each corner quadrant, 25 in all. Example: a tap on (1, 1) clears x and y in 0..3,
            // which is 16 squares.
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

            System.out.println(_selectedSquareSecond.x + " -- " + _selectedSquareSecond.y);

            // Clear the 5x5 block around the tapped square
            if (_selectedSquareSecond.x + 1 < 8) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x + 2 < 8) {
                _board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y);
            }


            if (_selectedSquareSecond.x - 1 > -1) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x - 2 > -1) {
                _board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y);
            }


            if (_selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.y + 2 < 8) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 2);
            }


            if (_selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.y - 2 > -1) {
                _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 2);
            }



            // The quadrant with larger x and smaller y holds (+1,-1), (+2,-2), (+2,-1) and
            // (+1,-2). The next three groups cover the other quadrants the same way.
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 2 > -1) {
                _board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 2);
            }


            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 2 > -1) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 2);
            }


            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 2 > -1) {
                _board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 2);
            }


            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 2 > -1) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 2);
            }



            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 2 < 8) {
                _board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 2);
            }


            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 2 < 8) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 2);
            }



            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 2 < 8) {
                _board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 2);
            }


            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 2 < 8) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 2);
            }


            // Only five effects are started, although up to 25 squares are cleared.
            ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
            effect1.setPosition(mX, mY);
            effect1.start();
            _effects.add(effect1);
            ParticleEffectPool.PooledEffect effect2 = _effectPool.obtain();
            effect2.setPosition(mX - 88, mY);
            effect2.start();
            _effects.add(effect2);
            ParticleEffectPool.PooledEffect effect3 = _effectPool.obtain();
            effect3.setPosition(mX + 88, mY);
            effect3.start();
            _effects.add(effect3);
            ParticleEffectPool.PooledEffect effect4 = _effectPool.obtain();
            effect4.setPosition(mX, mY - 88);
            effect4.start();
            _effects.add(effect4);
            ParticleEffectPool.PooledEffect effect5 = _effectPool.obtain();
            effect5.setPosition(mX, mY + 88);
            effect5.start();
            _effects.add(effect5);

            // Returns directly rather than through returnBoolean, with the same true result.
            return true;

        } else if (type == 6) {
            ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
            effect.setPosition(mX, mY);
            effect.start();
            _effects.add(effect);
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

        } else if (type == 0 && _state == State.SelectedGem) {
            _groupedSquares = _board.check(0);
            _state = State.ChangingGems;
            return true;
        }

        return returnBoolean;

    }

    /**
     * Uses the first entry of the board's solutions as the hint square and sets _showingHint to
     * the full hint duration. The cast means index 0 of solutions() must hold a Coord.
     */
    private void showHint() {
        _coordHint = (Coord) _board.solutions().get(0);
        _showingHint = _animHintTotalTime;
    }

    /**
     * Plays exactly one sound or none. The coin sound wins whenever _doublePointsLock is 1.
     * Otherwise a multiplier of 1, 2 or 3 selects a match sound, and any other value, such as the
     * initial 0 or 4, plays nothing.
     */
    private void playMatchSound() {

        if(_doublePointsLock == 1) {
            _coinSFX.play(soundVolume);
        } else {
            if(_multiplier == 1){
                _match1SFX.play(soundVolume);
            } else if (_multiplier == 2) {
                _match2SFX.play(soundVolume);
            } else if (_multiplier == 3) {
                _match3SFX.play(soundVolume);
            }
        }
    }

	/**
	 * Loads the letter tiles A to Z, cycling through the four tile styles
	 * starting from a random one.
	 */
	public void getTiles()
	{
		// Stored in the static field before the letters are fetched.
		assetManager = _parent.getAssetManager();
		
		 rnd = new Random();
		 // nextInt(4) yields 0 to 3, so the starting style is 1 to 4.
		 tmpInt = rnd.nextInt(4) + 1;
		 
		 // Style 1 to 4 maps to tileA to tileD; each letter also passes its own fixed third
		 // argument to fetchTile.
		 if(tmpInt == 1){
			 _imgA = fetchTile(tileA, "A", "1");
			}else if(tmpInt == 2){
			 _imgA = fetchTile(tileB, "A", "1");
			}else if(tmpInt == 3){
			 _imgA = fetchTile(tileC, "A", "1");
			}else if(tmpInt == 4){
			 _imgA = fetchTile(tileD, "A", "1");
			}
		
		 // Advance the cursor with wrap-around, 4 going to 1, so consecutive letters use
		 // consecutive styles. With start s, the letter at index i (A being 0) gets style ((s - 1
		 // + i) mod 4) + 1; for s = 2, A uses tileB, B uses tileC, D wraps to tileA and Z gets ((1
		 // + 25) mod 4) + 1 = 3, which is tileC.
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}
		 
		 if(tmpInt == 1){
			 _imgB = fetchTile(tileA, "B", "3");
			}else if(tmpInt == 2){
			 _imgB = fetchTile(tileB, "B", "3");
			}else if(tmpInt == 3){
			 _imgB = fetchTile(tileC, "B", "3");
			}else if(tmpInt == 4){
			 _imgB = fetchTile(tileD, "B", "3");
			}
		
		
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}
		 
		 if(tmpInt == 1){
			 _imgC = fetchTile(tileA, "C", "3");
			}else if(tmpInt == 2){
			 _imgC = fetchTile(tileB, "C", "3");
			}else if(tmpInt == 3){
			 _imgC = fetchTile(tileC, "C", "3");
			}else if(tmpInt == 4){
			 _imgC = fetchTile(tileD, "C", "3");
			}
		 
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 if(tmpInt == 1){
			 _imgD = fetchTile(tileA, "D", "2");
			}else if(tmpInt == 2){
			 _imgD = fetchTile(tileB, "D", "2");
			}else if(tmpInt == 3){
			 _imgD = fetchTile(tileC, "D", "2");
			}else if(tmpInt == 4){
			 _imgD = fetchTile(tileD, "D", "2");
			}
	
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 if(tmpInt == 1){
			 _imgE = fetchTile(tileA, "E", "1");
			}else if(tmpInt == 2){
			 _imgE = fetchTile(tileB, "E", "1");
			}else if(tmpInt == 3){
			 _imgE = fetchTile(tileC, "E", "1");
			}else if(tmpInt == 4){
			 _imgE = fetchTile(tileD, "E", "1");
			}
		
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}
		 
		 if(tmpInt == 1){
			 _imgF = fetchTile(tileA, "F", "4");
			}else if(tmpInt == 2){
			 _imgF = fetchTile(tileB, "F", "4");
			}else if(tmpInt == 3){
			 _imgF = fetchTile(tileC, "F", "4");
			}else if(tmpInt == 4){
			 _imgF = fetchTile(tileD, "F", "4");
			}
			
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 if(tmpInt == 1){
			 _imgG = fetchTile(tileA, "G", "2");
			}else if(tmpInt == 2){
			 _imgG = fetchTile(tileB, "G", "2");
			}else if(tmpInt == 3){
			 _imgG = fetchTile(tileC, "G", "2");
			}else if(tmpInt == 4){
			 _imgG = fetchTile(tileD, "G", "2");
			}
			
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 if(tmpInt == 1){
			 _imgH = fetchTile(tileA, "H", "4");
			}else if(tmpInt == 2){
			 _imgH = fetchTile(tileB, "H", "4");
			}else if(tmpInt == 3){
			 _imgH = fetchTile(tileC, "H", "4");
			}else if(tmpInt == 4){
			 _imgH = fetchTile(tileD, "H", "4");
			}
			
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 if(tmpInt == 1){
			 _imgI = fetchTile(tileA, "I", "1");
			}else if(tmpInt == 2){
			 _imgI = fetchTile(tileB, "I", "1");
			}else if(tmpInt == 3){
			 _imgI = fetchTile(tileC, "I", "1");
			}else if(tmpInt == 4){
			 _imgI = fetchTile(tileD, "I", "1");
			}
		 
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 if(tmpInt == 1){
			 _imgJ = fetchTile(tileA, "J", "8");
			}else if(tmpInt == 2){
			 _imgJ = fetchTile(tileB, "J", "8");
			}else if(tmpInt == 3){
			 _imgJ = fetchTile(tileC, "J", "8");
			}else if(tmpInt == 4){
			 _imgJ = fetchTile(tileD, "J", "8");
			}		
		

		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}
		 if(tmpInt == 1){
			 _imgK = fetchTile(tileA, "K", "5");
			}else if(tmpInt == 2){
			 _imgK = fetchTile(tileB, "K", "5");
			}else if(tmpInt == 3){
			 _imgK = fetchTile(tileC, "K", "5");
			}else if(tmpInt == 4){
			 _imgK = fetchTile(tileD, "K", "5");
			}
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		 if(tmpInt == 1){
			 _imgL = fetchTile(tileA, "L", "1");
			}else if(tmpInt == 2){
			 _imgL = fetchTile(tileB, "L", "1");
			}else if(tmpInt == 3){
			 _imgL = fetchTile(tileC, "L", "1");
			}else if(tmpInt == 4){
			 _imgL = fetchTile(tileD, "L", "1");
			}
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 if(tmpInt == 1){
			 _imgM = fetchTile(tileA, "M", "3");
			}else if(tmpInt == 2){
			 _imgM = fetchTile(tileB, "M", "3");
			}else if(tmpInt == 3){
			 _imgM = fetchTile(tileC, "M", "3");
			}else if(tmpInt == 4){
			 _imgM = fetchTile(tileD, "M", "3");
			}
		
		
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		 if(tmpInt == 1){
			 _imgN = fetchTile(tileA, "N", "1");
			}else if(tmpInt == 2){
			 _imgN = fetchTile(tileB, "N", "1");
			}else if(tmpInt == 3){
			 _imgN = fetchTile(tileC, "N", "1");
			}else if(tmpInt == 4){
			 _imgN = fetchTile(tileD, "N", "1");
			}
		 
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		 if(tmpInt == 1){
			 _imgO = fetchTile(tileA, "O", "1");
			}else if(tmpInt == 2){
			 _imgO = fetchTile(tileB, "O", "1");
			}else if(tmpInt == 3){
			 _imgO = fetchTile(tileC, "O", "1");
			}else if(tmpInt == 4){
			 _imgO = fetchTile(tileD, "O", "1");
			}
		 
		
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		 if(tmpInt == 1){
			 _imgP = fetchTile(tileA, "P", "3");
			}else if(tmpInt == 2){
			 _imgP = fetchTile(tileB, "P", "3");
			}else if(tmpInt == 3){
			 _imgP = fetchTile(tileC, "P", "3");
			}else if(tmpInt == 4){
			 _imgP = fetchTile(tileD, "P", "3");
			}
	
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		 if(tmpInt == 1){
			 _imgQ = fetchTile(tileA, "Q", "10");
			}else if(tmpInt == 2){
			 _imgQ = fetchTile(tileB, "Q", "10");
			}else if(tmpInt == 3){
			 _imgQ = fetchTile(tileC, "Q", "10");
			}else if(tmpInt == 4){
			 _imgQ = fetchTile(tileD, "Q", "10");
			}
		
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		  if(tmpInt == 1){
			 _imgR = fetchTile(tileA, "R", "1");
			}else if(tmpInt == 2){
			 _imgR = fetchTile(tileB, "R", "1");
			}else if(tmpInt == 3){
			 _imgR = fetchTile(tileC, "R", "1");
			}else if(tmpInt == 4){
			 _imgR = fetchTile(tileD, "R", "1");
			}
		
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		 if(tmpInt == 1){
			 _imgS = fetchTile(tileA, "S", "1");
			}else if(tmpInt == 2){
			 _imgS = fetchTile(tileB, "S", "1");
			}else if(tmpInt == 3){
			 _imgS = fetchTile(tileC, "S", "1");
			}else if(tmpInt == 4){
			 _imgS = fetchTile(tileD, "S", "1");
			}
		 
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		 if(tmpInt == 1){
			 _imgT = fetchTile(tileA, "T", "1");
			}else if(tmpInt == 2){
			 _imgT = fetchTile(tileB, "T", "1");
			}else if(tmpInt == 3){
			 _imgT = fetchTile(tileC, "T", "1");
			}else if(tmpInt == 4){
			 _imgT = fetchTile(tileD, "T", "1");
			}
		
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		 if(tmpInt == 1){
			 _imgU = fetchTile(tileA, "U", "1");
			}else if(tmpInt == 2){
			 _imgU = fetchTile(tileB, "U", "1");
			}else if(tmpInt == 3){
			 _imgU = fetchTile(tileC, "U", "1");
			}else if(tmpInt == 4){
			 _imgU = fetchTile(tileD, "U", "1");
			}
		 
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		 if(tmpInt == 1){
			 _imgV = fetchTile(tileA, "V", "4");
			}else if(tmpInt == 2){
			 _imgV = fetchTile(tileB, "V", "4");
			}else if(tmpInt == 3){
			 _imgV = fetchTile(tileC, "V", "4");
			}else if(tmpInt == 4){
			 _imgV = fetchTile(tileD, "V", "4");
			}
		 
	
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		  if(tmpInt == 1){
			 _imgW = fetchTile(tileA, "W", "4");
			}else if(tmpInt == 2){
			 _imgW = fetchTile(tileB, "W", "4");
			}else if(tmpInt == 3){
			 _imgW = fetchTile(tileC, "W", "4");
			}else if(tmpInt == 4){
			 _imgW = fetchTile(tileD, "W", "4");
			}
		
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		  if(tmpInt == 1){
			 _imgX = fetchTile(tileA, "X", "8");
			}else if(tmpInt == 2){
			 _imgX = fetchTile(tileB, "X", "8");
			}else if(tmpInt == 3){
			 _imgX = fetchTile(tileC, "X", "8");
			}else if(tmpInt == 4){
			 _imgX = fetchTile(tileD, "X", "8");
			}
		
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		 if(tmpInt == 1){
			 _imgY = fetchTile(tileA, "Y", "4");
			}else if(tmpInt == 2){
			 _imgY = fetchTile(tileB, "Y", "4");
			}else if(tmpInt == 3){
			 _imgY = fetchTile(tileC, "Y", "4");
			}else if(tmpInt == 4){
			 _imgY = fetchTile(tileD, "Y", "4");
			}
		
		 
		 if(tmpInt == 4){
			 tmpInt = 1;
			}else{
				tmpInt = tmpInt + 1;
					}	
		 
		 if(tmpInt == 1){
			 // Last letter; the cursor is not advanced afterwards, so it is left at Z's style.
			 _imgZ = fetchTile(tileA, "Z", "10");
			}else if(tmpInt == 2){
			 _imgZ = fetchTile(tileB, "Z", "10");
			}else if(tmpInt == 3){
			 _imgZ = fetchTile(tileC, "Z", "10");
			}else if(tmpInt == 4){
			 _imgZ = fetchTile(tileD, "Z", "10");
			}
		
		
	}

	/**
	 * Compares every word in the board's solved list against the targets, removes each match,
	 * blanks any slot holding that word, and ends the game as a win when no targets remain. It can
	 * be called repeatedly: a word already removed has a frequency of 0 and is skipped.
	 */
	public void wordListCheck(){
		  System.out.println("------------");  
		  for(String sList : _board.checkSolvedList()) { 
			   // Counts how many copies of this solved word are still in the target list; 0 means
			   // it is not a target or was already removed.
			   int count = Collections.frequency(targetWordList, sList);
			    
                if(count > 0){
                	System.out.println(count + " - Found!");  
                	// remove(Object) drops only the first copy, so a target listed twice needs two
                	// matching entries in the solved list before both copies are gone.
                	targetWordList.remove(sList);
                	
                	// Every slot equal to the word is blanked, so if two slots hold the same word,
                	// both clear on the first match.
                	if(wordValue1.equals(sList)){
                		 wordValue1 = "";
                	}
                	  if(wordValue2.equals(sList)){
                 		 wordValue2 = "";
                 	}
                	  if(wordValue3.equals(sList)){
                   		 wordValue3 = "";
                   	}
                	  if(wordValue4.equals(sList)){
                   		 wordValue4 = "";
                   	}
                	  if(wordValue5.equals(sList)){
                   		 wordValue5 = "";
                   	}
                	  if(wordValue6.equals(sList)){
                   		 wordValue6 = "";
                   	}
                	  if(wordValue7.equals(sList)){
                   		 wordValue7 = "";
                   	}
                	  if(wordValue8.equals(sList)){
                   		 wordValue8 = "";
                   	}
                	  if(wordValue9.equals(sList)){
                   		 wordValue9 = "";
                   	}
                	  if(wordValue10.equals(sList)){
                   		 wordValue10 = "";
                   	}
                	
                	
                }
                  
                System.out.println("SolvedListFromBoard - " + sList);                  	
                }
		  System.out.println("TargetListSize: " + targetWordList.size());  
		  
		  // An empty list means every target was found. This also holds if the list was empty from
		  // the start, in which case the first check ends the game as a win.
		  if(targetWordList.size() == 0){
			  		System.out.println("^^^^^^^^^GAME OVER!^^^^^^^^^^^");  
					gameOver = true;
					isWinner = true;
					// Reports the round's questionId to the platform resolver as complete, once
					// per call that finds the list empty.
					WordRiot.getPlatformResolver().markComplete(questionId);
		  }
		 
		                  
	}

	/**
	 * Refills the ten display slots from targetWordList in list order. All slots are blanked first
	 * so that a shorter list leaves no stale words from the last round; with three targets, slots
	 * 1 to 3 get them and slots 4 to 10 stay empty.
	 */
	public void wordListDisplay(){
	
		  System.out.println("TargetList - " + targetWordList);   
		  
		  wordValue1 = "";
			wordValue2 = "";
			wordValue3 = "";
			wordValue4 = "";
			wordValue5 = "";
			wordValue6 = "";
			wordValue7 = "";
			wordValue8 = "";
			wordValue9 = "";
			wordValue10 = "";
		  
		  System.out.println("------------");  
		  // 1-based position in the list, used to choose the slot.
		  int xCount = 1;
		  for(String sList : targetWordList) {   
			
	               	System.out.println("SolvedListFromBoard - " + sList); 
	               	
	               	if(xCount == 1){
	               		wordValue1 = sList;
	               	}else if(xCount == 2){
	               		wordValue2 = sList;
	               	}else if(xCount == 3){
	               		wordValue3 = sList;
	               	}else if(xCount == 4){
	               		wordValue4 = sList;
	               	}else if(xCount == 5){
	               		wordValue5 = sList;
	               	}else if(xCount == 6){
	               		wordValue6 = sList;
	               	}else if(xCount == 7){
	               		wordValue7 = sList;
	               	}else if(xCount == 8){
	               		wordValue8 = sList;
	               	}else if(xCount == 9){
	               		wordValue9 = sList;
	               	}else if(xCount == 10){
	               		// Words after the tenth stay in targetWordList but get no slot.
	               		wordValue10 = sList;
	               	}
	               	
	               	xCount++;              	
	               }
		  System.out.println(" wordValue10 - " + wordValue10);   
		                  
	}

	/**
	 * Returns the screen to the start of a fresh round. Counters and flags are cleared first, then
	 * the board and word list are rebuilt, animation statics are rewound, leftover dialogs are
	 * removed, and the state is set to PreGame last.
	 */
	private void resetGame() {
		
		initialRun = false;
		
		
		FlyOutAnimation.showingFlyOutAnimation = false;
		
		showingResetDialog = false;
		
		_animCountDownTotalTime = 2;
		
		_floatingScores = null;
	       this._floatingScores = new Array<FloatingScore>();
	       
	       startGame = false;
	       soundLock = 0;
			   			
			preLock = 0;
			
			gemsOutCalled = false;
			
			gameOver = false;
			
			isWinner = false;
					
			soundLock = 0;
			
			
			 
			 lastPoints = 0;
			 secondToLastPoints = 0;
			 thirdToLastPoints = 0;
			 fourthToLastPoints = 0;
			 fifthToLastPoints = 0;
			 
			 bombCount = 0;
			 doubleCount = 0;
			 clockCount = 0;
			 nukeCount = 0;
			 movesCount = 0;
			 
			 _points = 0;
			 
			 tmpScorePointsUp = 0;
			 tmpScorePointsDown = 0;
			 tmpScoreMovesUp = 0;
			 tmpScoreMovesDown = 0;
			 bonusPointsRedeemed = false;
			 bonusMovesRedeemed = false;
			 
			 coinCount = 0;
			
			// MathUtils.random(int, int) includes both ends, so generate receives an integer from
			// 0 to 9.
			_board.generate(MathUtils.random(0, 9));
			// Clears the solved list so wordListCheck does not match words found on the previous
			// board.
			_board.resetSolvedList();
			
			
			
			// Called after the score and counters are zeroed, so the redrawn board shows the reset
			// values.
			redrawScoreBoard();
			 
			// Each round starts with 60 seconds.
			_remainingTime = 60.0;
			 
			 _clockStopperLock = 0;
			
			 _doublePointsLock = 0;
			 			
			// getWordSet runs before wordListDisplay so the slots reflect the new round's target
			// list.
			getWordSet();
				wordListDisplay();
		
	      // The animation timing and labels are static fields, so they are rewound here; otherwise
	      // a new round would start from where the last animation stopped.
	      PreGameAnimation.composedTime = 0;
	      PreGameAnimation._animTime = 0;
	      PreGameAnimation._animTotalTime = 1f;
	      PreGameAnimation.labelText = "Ready?";
	      PreGameAnimation.playText = "Play";
	      FlyOutAnimation.composedTime = 0;
		  FlyOutAnimation._animTime = 0;
		  FlyOutAnimation._animTotalTime = 1f;
	      
	      // findActor returns null when no actor has that name, so each dialog is removed only if
	      // it is currently on the stage.
	      if(stage.getRoot().findActor("quitDialog") != null){
			  stage.getRoot().findActor("quitDialog").remove();
		     }
	      
	      if(stage.getRoot().findActor("buyLetterDialog") != null){
			  stage.getRoot().findActor("buyLetterDialog").remove();
		     }
	      
	      if(stage.getRoot().findActor("buyLetterConfirmDialog") != null){
			  stage.getRoot().findActor("buyLetterConfirmDialog").remove();
		     }
	      
	      if(stage.getRoot().findActor("swapLetterDialog") != null){
			  stage.getRoot().findActor("swapLetterDialog").remove();
		     }
	      
	      
	      
	     // Set last so the round enters PreGame only after every reset step above has finished.
	     _state = StateGameConquest.State.PreGame;
		
  
		
	}

        /**
         * Every if is tested in turn with no else, but only one can match, so the result is that
         * letter's value or 0. Only single upper-case letters score: "Q" gives 10, while "q", "QU"
         * or "" give 0, and a null letter throws NullPointerException at the first equals.
         */
        public int getPoints(String letter)
        {
            //getPoints returns the point value of letter
            int tmpPoints = 0; //initialize tmpPoints;

            if (letter.equals("A")) {
                tmpPoints = 1;
            }
            if (letter.equals("B")) {
                tmpPoints = 3;
            }
            if (letter.equals("C")) {
                tmpPoints = 3;
            }
            if (letter.equals("D")) {
                tmpPoints = 2;
            }
            if (letter.equals("E")) {
                tmpPoints = 1;
            }
            if (letter.equals("F")) {
                tmpPoints = 4;
            }
            if (letter.equals("G")) {
                tmpPoints = 2;
            }
            if (letter.equals("H")) {
                tmpPoints = 4;
            }
            if (letter.equals("I")) {
                tmpPoints = 1;
            }
            if (letter.equals("J")) {
                tmpPoints = 8;
            }
            if (letter.equals("K")) {
                tmpPoints = 5;
            }
            if (letter.equals("L")) {
                tmpPoints = 1;
            }
            if (letter.equals("M")) {
                tmpPoints = 3;
            }
            if (letter.equals("N")) {
                tmpPoints = 1;
            }
            if (letter.equals("O")) {
                tmpPoints = 1;
            }
            if (letter.equals("P")) {
                tmpPoints = 3;
            }
            if (letter.equals("Q")) {
                tmpPoints = 10;
            }
            if (letter.equals("R")) {
                tmpPoints = 1;
            }
            if (letter.equals("S")) {
                tmpPoints = 1;
            }
            if (letter.equals("T")) {
                tmpPoints = 1;
            }
            if (letter.equals("U")) {
                tmpPoints = 1;
            }
            if (letter.equals("V")) {
                tmpPoints = 4;
            }
            if (letter.equals("W")) {
                tmpPoints = 4;
            }
            if (letter.equals("X")) {
                tmpPoints = 8;
            }
            if (letter.equals("Y")) {
                tmpPoints = 4;
            }
            if (letter.equals("Z")) {
                tmpPoints = 10;
            }
            return tmpPoints;
	}

        /**
         * The resolver is asked for the set by question id before the move count and the ten word
         * accessors are read, and the list is cleared first so repeated calls never pile up old
         * words.
         */
        public void getWordSet()
        {
            questionId = WordRiot.getPlatformResolver().getQuestionId();
            WordRiot.getPlatformResolver().getWordSet(questionId);
            movesCount = Integer.parseInt(WordRiot.getPlatformResolver().getMovesCount(questionId));
            targetWordList.clear();
            // Empty words are skipped, so later words move up: word1 "CAT", word2 "", word3 "DOG"
            // gives the list [CAT, DOG], with DOG at index 1. A null from any accessor would throw
            // at equals.
            if (!WordRiot.getPlatformResolver().getWord1().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord1());
            if (!WordRiot.getPlatformResolver().getWord2().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord2());
            if (!WordRiot.getPlatformResolver().getWord3().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord3());
            if (!WordRiot.getPlatformResolver().getWord4().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord4());
            if (!WordRiot.getPlatformResolver().getWord5().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord5());
            if (!WordRiot.getPlatformResolver().getWord6().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord6());
            if (!WordRiot.getPlatformResolver().getWord7().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord7());
            if (!WordRiot.getPlatformResolver().getWord8().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord8());
            if (!WordRiot.getPlatformResolver().getWord9().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord9());
            if (!WordRiot.getPlatformResolver().getWord10().equals("")) targetWordList.add(WordRiot.getPlatformResolver().getWord10());
        }

        /**
         * Copies each setting once into fields; later resolver changes do not show up until this
         * is called again.
         */
        protected void getPrefs()
        {
            imageBackground = WordRiot.getPlatformResolver().getImageBackground();

            imageBoardFrame = WordRiot.getPlatformResolver().getImageBoardFrame();
            imageLowerFrame = WordRiot.getPlatformResolver().getImageLowerFrame();

            imageInnerFrame = WordRiot.getPlatformResolver().getImageInnerFrame();
            imageBannerFrame = WordRiot.getPlatformResolver().getImageBannerFrame();
            imageBanner = WordRiot.getPlatformResolver().getImageBanner();
            imageWordFrame = WordRiot.getPlatformResolver().getImageWordFrame();
            imageScoreTable = WordRiot.getPlatformResolver().getImageScoreTable();

            dataFrame = WordRiot.getPlatformResolver().getDataFrame();

            tileA = WordRiot.getPlatformResolver().getTileA();
            tileB = WordRiot.getPlatformResolver().getTileB();
            tileC = WordRiot.getPlatformResolver().getTileC();
            tileD = WordRiot.getPlatformResolver().getTileD();

            // Writes the static imageButtonWide, so this call changes the value for every
            // instance, not just this one.
            imageButtonWide = WordRiot.getPlatformResolver().getImageButton();
            imageButtonSmall = WordRiot.getPlatformResolver().getImageButtonSmall();

            imageDouble = WordRiot.getPlatformResolver().getImageDouble();
            imageTriple = WordRiot.getPlatformResolver().getImageTriple();
            imageQuadruple = WordRiot.getPlatformResolver().getImageQuadruple();
            imageExcellent = WordRiot.getPlatformResolver().getImageExcellent();

            headerLetterFont = WordRiot.getPlatformResolver().getHeaderLetterFont();
            textLetterFont = WordRiot.getPlatformResolver().getTextLetterFont();
            tileLetterFont = WordRiot.getPlatformResolver().getTileLetterFont();

            headerLetterSize = WordRiot.getPlatformResolver().getHeaderLetterSize();
            textLetterSize = WordRiot.getPlatformResolver().getTextLetterSize();
            tilesLetterSize = WordRiot.getPlatformResolver().getTilesLetterSize();
        }

        /**
         * After the app resumes, the state machine starts again from Loading whatever phase it was
         * in.
         */
        @Override
	public void resume() {
            _state = State.Loading;
	}

        public void coinAnimation()
        {
            // The true argument flips every region vertically as the atlas loads, which matches
            // the (1, -1) font scaling and the flipped frame in notEnoughCoins.
            textureCoin = new TextureAtlas(Gdx.files.internal("data/coinsprite.atlas"), true);

            // Frames are looked up by name and index, coin 1 to 27, in play order; findRegion
            // returns null for a missing frame, and the filter loop then throws
            // NullPointerException.
            TextureRegion[] rotateUpFrames = { textureCoin.findRegion("coin", 1), textureCoin.findRegion("coin", 2), textureCoin.findRegion("coin", 3),
            		textureCoin.findRegion("coin", 4), textureCoin.findRegion("coin", 5), textureCoin.findRegion("coin", 6),
            		textureCoin.findRegion("coin", 7), textureCoin.findRegion("coin", 8), textureCoin.findRegion("coin", 9),
            		textureCoin.findRegion("coin", 10), textureCoin.findRegion("coin", 11), textureCoin.findRegion("coin", 12),
            		textureCoin.findRegion("coin", 13), textureCoin.findRegion("coin", 14), textureCoin.findRegion("coin", 15),
            		textureCoin.findRegion("coin", 16), textureCoin.findRegion("coin", 17), textureCoin.findRegion("coin", 18),
            		textureCoin.findRegion("coin", 19), textureCoin.findRegion("coin", 20), textureCoin.findRegion("coin", 21),
            		textureCoin.findRegion("coin", 22), textureCoin.findRegion("coin", 23), textureCoin.findRegion("coin", 24),
            		textureCoin.findRegion("coin", 25), textureCoin.findRegion("coin", 26), textureCoin.findRegion("coin", 27)};

            for (int i = 0; i < rotateUpFrames.length; i++)
            {
                TextureRegion textureRegionFrame;
                textureRegionFrame = rotateUpFrames[i];
                // Frames share the atlas page textures, so the same texture may get the same
                // linear filter several times; this smooths scaled sprites.
                textureRegionFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            // 27 frames at 0.05 s each gives one full spin of 1.35 s.
            animationCoin = new Animation(0.05f, rotateUpFrames);
        }

        public void bombAnimation()
        {
            // Loaded flipped like the coin atlas, so all sprites face the same way.
            textureBomb = new TextureAtlas(Gdx.files.internal("data/bombsprite.atlas"), true);

            TextureRegion[] rotateUpFrames = { textureBomb.findRegion("Explosion", 1), textureBomb.findRegion("Explosion", 2), textureBomb.findRegion("Explosion", 3),
            		textureBomb.findRegion("Explosion", 4), textureBomb.findRegion("Explosion", 5), textureBomb.findRegion("Explosion", 6),
            		textureBomb.findRegion("Explosion", 7), textureBomb.findRegion("Explosion", 8), textureBomb.findRegion("Explosion", 9),
            		textureBomb.findRegion("Explosion", 10), textureBomb.findRegion("Explosion", 11), textureBomb.findRegion("Explosion", 12),
            		textureBomb.findRegion("Explosion", 13), textureBomb.findRegion("Explosion", 14), textureBomb.findRegion("Explosion", 15),
            		textureBomb.findRegion("Explosion", 16), textureBomb.findRegion("Explosion", 17), textureBomb.findRegion("Explosion", 18),
            		textureBomb.findRegion("Explosion", 19), textureBomb.findRegion("Explosion", 20), textureBomb.findRegion("Explosion", 21),
            		textureBomb.findRegion("Explosion", 22), textureBomb.findRegion("Explosion", 23), textureBomb.findRegion("Explosion", 24),
            		textureBomb.findRegion("Explosion", 25), textureBomb.findRegion("Explosion", 26), textureBomb.findRegion("Explosion", 27),
            		textureBomb.findRegion("Explosion", 28)};

            for (int i = 0; i < rotateUpFrames.length; i++)
            {
                TextureRegion textureRegionFrame;
                textureRegionFrame = rotateUpFrames[i];
                textureRegionFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            // 28 frames at 1/75 s each plays the explosion in about 0.373 s.
            animationBomb = new Animation(0.0133333333f, rotateUpFrames);
        }

        public void bigBombAnimation()
        {
            textureBigBomb = new TextureAtlas(Gdx.files.internal("data/bigbomb.atlas"), true);

            // Unlike the other atlases, this one's frames are named "1" and "2" with no index.
            TextureRegion[] rotateUpFrames = { textureBigBomb.findRegion("1"), textureBigBomb.findRegion("2") };

            for (int i = 0; i < rotateUpFrames.length; i++)
            {
               TextureRegion textureRegionFrame;
               textureRegionFrame = rotateUpFrames[i];
               textureRegionFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            // Two frames at 2/3 s each gives a cycle of about 1.33 s.
            animationBigBomb = new Animation(0.66666667f, rotateUpFrames);
        }

        public void coinBombAnimation()
        {
            textureCoinBomb = new TextureAtlas(Gdx.files.internal("data/coinbomb.atlas"), true);

            TextureRegion[] rotateUpFrames = { textureCoinBomb.findRegion("Explosion", 1), textureCoinBomb.findRegion("Explosion", 2), textureCoinBomb.findRegion("Explosion", 3),
            		textureCoinBomb.findRegion("Explosion", 4), textureCoinBomb.findRegion("Explosion", 5), textureCoinBomb.findRegion("Explosion", 6),
            		textureCoinBomb.findRegion("Explosion", 7), textureCoinBomb.findRegion("Explosion", 8), textureCoinBomb.findRegion("Explosion", 9),
            		textureCoinBomb.findRegion("Explosion", 10), textureCoinBomb.findRegion("Explosion", 11), textureCoinBomb.findRegion("Explosion", 12),
            		textureCoinBomb.findRegion("Explosion", 13), textureCoinBomb.findRegion("Explosion", 14), textureCoinBomb.findRegion("Explosion", 15),
            		textureCoinBomb.findRegion("Explosion", 16), textureCoinBomb.findRegion("Explosion", 17), textureCoinBomb.findRegion("Explosion", 18),
            		textureCoinBomb.findRegion("Explosion", 19), textureCoinBomb.findRegion("Explosion", 20), textureCoinBomb.findRegion("Explosion", 21),
            		textureCoinBomb.findRegion("Explosion", 22), textureCoinBomb.findRegion("Explosion", 23), textureCoinBomb.findRegion("Explosion", 24),
            		textureCoinBomb.findRegion("Explosion", 25), textureCoinBomb.findRegion("Explosion", 26), textureCoinBomb.findRegion("Explosion", 27),
            		textureCoinBomb.findRegion("Explosion", 28), textureCoinBomb.findRegion("Explosion", 29), textureCoinBomb.findRegion("Explosion", 30),
            		textureCoinBomb.findRegion("Explosion", 31), textureCoinBomb.findRegion("Explosion", 32), textureCoinBomb.findRegion("Explosion", 33),
            		textureCoinBomb.findRegion("Explosion", 34), textureCoinBomb.findRegion("Explosion", 35), textureCoinBomb.findRegion("Explosion", 36),
            		textureCoinBomb.findRegion("Explosion", 37), textureCoinBomb.findRegion("Explosion", 38), textureCoinBomb.findRegion("Explosion", 39),
            		textureCoinBomb.findRegion("Explosion", 40), textureCoinBomb.findRegion("Explosion", 41), textureCoinBomb.findRegion("Explosion", 42),
            		textureCoinBomb.findRegion("Explosion", 43), textureCoinBomb.findRegion("Explosion", 44), textureCoinBomb.findRegion("Explosion", 45),
            		textureCoinBomb.findRegion("Explosion", 46), textureCoinBomb.findRegion("Explosion", 47), textureCoinBomb.findRegion("Explosion", 48)};

            for (int i = 0; i < rotateUpFrames.length; i++)
            {
                TextureRegion textureRegionFrame;
                textureRegionFrame = rotateUpFrames[i];
                textureRegionFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            // 48 frames at 1/70 s each plays in about 0.686 s.
            animationCoinBomb = new Animation(0.014285714f, rotateUpFrames);
        }

        public void notEnoughCoins()
        {
            // Color.valueOf reads this as RRGGBBAA; for example 255, 128, 0, 255 gives "ff8000ff",
            // opaque orange, used for both the label and the button text.
            String hex = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles); // tile hue

            Label.LabelStyle labelStyleTime = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
            final Label labelTime = new Label("You Do Not\nHave Enough Coins.", labelStyleTime);
            labelTime.setAlignment(1); // centered

            // Flips the text vertically to match the flipped textures; the scale is set on the
            // shared font, not only on this label.
            labelStyleTime.font.setScale(1, -1);

            labelStyleTime.fontColor = Color.valueOf(hex);

            // A throwaway skin whose "white" texture is the tileA image, tinted by newDrawable to
            // give each button state its look.
            Skin skinDialog = new Skin();
            Texture white = new Texture(tileA);
            white.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinDialog.add("white", white);
            // A BitmapFont and a TextButtonStyle can both be named "default" because Skin keys
            // entries by type; the TextButton constructor below looks up the TextButtonStyle
            // entry.
            skinDialog.add("default", new BitmapFont());

            TextButton.TextButtonStyle tbsDialog = new TextButton.TextButtonStyle();
            tbsDialog.up = skinDialog.newDrawable("white");
            // Pressed darkens the tile, and hover and checked lighten it, while up shows the tile
            // untinted.
            tbsDialog.down = skinDialog.newDrawable("white", Color.DARK_GRAY);
            tbsDialog.checked = skinDialog.newDrawable("white", Color.LIGHT_GRAY);
            tbsDialog.over = skinDialog.newDrawable("white", Color.LIGHT_GRAY);

            tbsDialog.font  = _fontTileLetterDialog;

            tbsDialog.font.setScale(1, -1);

            tbsDialog.fontColor = Color.valueOf(hex);
            skinDialog.add("default", tbsDialog);

            final TextButton btnOk = new TextButton("Ok", skinDialog);

            // An anonymous subclass fixes the preferred size at 720 by 400, so the dialog's layout
            // ignores its content size.
            final Dialog dialog = new Dialog("", skin)
            {
                @Override
                public float getPrefWidth ()
                {
                    return 720; // dialog size
                }

                @Override
                public float getPrefHeight ()
                {
                    return 400; // dialog size
                }
            };

            // Modal keeps touches from reaching the board behind the dialog, and it cannot be
            // dragged or resized.
            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);

            //ok
            btnOk.addListener(new InputListener()
            {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                {
                    // Clears the first-selected square and returns to Wait before hiding, so the
                    // board takes input again with no selection.
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;

                    _state = State.Wait;

                    dialog.cancel();
                    dialog.hide();

                    return true;
                }
            });

            // A copy is flipped so that _imgLowerFrame keeps its orientation for other uses.
            TextureRegion reverse1_imgLowerFrame = new TextureRegion(_imgLowerFrame);
            reverse1_imgLowerFrame.flip(false, true);

            Drawable sidebg = new TextureRegionDrawable(reverse1_imgLowerFrame);
            dialog.setBackground(sidebg);

            // The Ok button is a square of 120 by 120 pixels, 96 percent of 125.
            float tbHeight = 125.0f * 0.96f;

            Table b = new Table();

            // The label sits 40 pixels below the top of the content table, and the button row is
            // kept 80 pixels above the bottom.
            dialog.getContentTable().add(labelTime).padTop(40);

            b.add(btnOk).width(tbHeight).height(tbHeight);
            dialog.getButtonTable().add(b).center().padBottom(80);

            // show centres the dialog on the stage, and setPosition then moves it to x 0, y 40.
            dialog.show(stage).setPosition(0, 40);

            stage.addActor(dialog);
        }

    /**
     * Entry point for a letter purchase: shows an Ok notice when the balance is under 5 coins,
     * otherwise a Yes/No prompt that forwards letterValue to chooseItem. It returns as soon as the
     * dialog is on the stage; all further work happens in the button listeners.
     */
    public void buyLetter(String letterValue) {
        //32bit hex string format like a javascript color
        String str = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);

        // Set before any dialog appears; only the Ok and No handlers put it back to Wait, while
        // Yes leaves it for chooseItem to set again.
        _state = State.SwapDialog;

        // The balance arrives as a string, and parseInt throws NumberFormatException if it is not
        // a plain integer, before any dialog is built.
        int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        // Final copy so the anonymous Yes listener can capture it, since the parameter itself is
        // not declared final.
        final String mLetterValue = letterValue;

        // One style serves the message label; it starts white and is recoloured below with the
        // tile colour.
        Label.LabelStyle labelStyle = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);


        // Example: a balance of 4 takes this branch and shows only an Ok button, while 5 or more
        // shows the Yes/No prompt.
        if (coinInt < 5) {

            //not enough coins
            Label label = new Label("You Do Not\nHave Enough Coins.", labelStyle);
            // centered
            label.setAlignment(1);

            // Negative y scale flips the glyphs vertically, as the background region is flipped
            // vertically below.
            labelStyle.font.setScale(1, -1);
            labelStyle.fontColor = Color.valueOf(str);

           //create a default skin
            Skin _skin = new Skin();
            // The texture is registered as "white" and newDrawable tints that same texture dark or
            // light grey for the down, checked and over states.
            Texture pixmaptexture = new Texture(tileA);
            pixmaptexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            _skin.add("white", pixmaptexture);
            _skin.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

            textButtonStyle.up = _skin.newDrawable("white");
            textButtonStyle.down = _skin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = _skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = _skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font = _fontTileLetterDialog;
            textButtonStyle.font.setScale(1f, -1f);
            textButtonStyle.fontColor = Color.valueOf(str);
            // Registered as "default" so that new TextButton(text, _skin) picks up this style; it
            // can share the name with the BitmapFont above because a skin keys resources by type
            // as well as name.
            _skin.add("default", textButtonStyle);

            final TextButton btnOk = new TextButton("Ok", _skin);

            //create a window actor
            final Dialog dialog = new Dialog("", skin) {
                // The preferred size is fixed at 720 by 400 regardless of the skin's window style
                // or the content, so show() centres a dialog of exactly that size.
                @Override
                public float getPrefWidth() {
                    return 720;
                }

                @Override
                public float getPrefHeight() {
                    return 400;
                }
            };

            // Modal, so touches outside the dialog do not reach the actors behind it; it cannot be
            // dragged or resized.
            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);
            // Ok undoes the entry state: it clears the first selected square, returns _state to
            // Wait and hides the dialog, and returning true marks the touch as handled.
            btnOk.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;

                    _state = State.Wait;

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // The copy keeps the flip local to this dialog's background.
            TextureRegion nineTextureRegion = new TextureRegion(_imgLowerFrame);
            nineTextureRegion.flip(false, true);
            Drawable draw = new TextureRegionDrawable(nineTextureRegion);
            dialog.setBackground(draw);

            // Side length in stage units of each square button.
            float wh = 120;

            Table buttonTable = new Table();


            dialog.getContentTable().add(label).padTop(40);

            buttonTable.add(btnOk).width(wh).height(wh);

            dialog.getButtonTable().add(buttonTable).center().padBottom(80);

            // show() adds the dialog to the stage and centres it; the dialog it returns is then
            // moved to x 0, y 40, overriding that centring.
            dialog.show(stage).setPosition(0, 40);
            stage.addActor(dialog);

        } else {

            // Five coins or more: ask for confirmation before opening the item list.
            Label label = new Label("Swap A Letter?", labelStyle);
            // centered
            label.setAlignment(1);

            labelStyle.font.setScale(1, -1);
            labelStyle.fontColor = Color.valueOf(str);

           //create a default skin
            Skin _skin = new Skin();
            Texture pixmaptexture = new Texture(tileA);
            pixmaptexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            _skin.add("white", pixmaptexture);
            _skin.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

            textButtonStyle.up = _skin.newDrawable("white");
            textButtonStyle.down = _skin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = _skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = _skin.newDrawable("white", Color.LIGHT_GRAY);

            textButtonStyle.font = _fontTileLetterDialogYesNo;
            textButtonStyle.font.setScale(1f, -1f);
            textButtonStyle.fontColor = Color.valueOf(str);
            _skin.add("default", textButtonStyle);

            // Both buttons share one style, so Yes and No look identical apart from their text.
            final TextButton btnYes = new TextButton("Yes", _skin);
            final TextButton btnNo = new TextButton("No", _skin);

            //create a window actor
            final Dialog dialog = new Dialog("", skin) {
                @Override
                public float getPrefWidth() {
                    return 720;
                }

                @Override
                public float getPrefHeight() {
                    return 400;
                }
            };

            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);
            // Yes calls chooseItem, which sets SwapDialog again and reads the coins afresh; that
            // method has already shown its own dialog by the time this one is hidden.
            btnYes.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    chooseItem(mLetterValue);

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // No behaves like Ok in the low-coin branch: selection cleared, back to Wait, dialog
            // hidden.
            btnNo.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;

                    _state = State.Wait;

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            TextureRegion nineTextureRegion = new TextureRegion(_imgLowerFrame);
            nineTextureRegion.flip(false, true);
            Drawable draw = new TextureRegionDrawable(nineTextureRegion);
            dialog.setBackground(draw);

            float wh = 120;

            Table buttonTable = new Table();


            dialog.getContentTable().add(label).padTop(40);

            buttonTable.add(btnYes).width(wh).height(wh);
            buttonTable.add(btnNo).width(wh).height(wh);

            dialog.getButtonTable().add(buttonTable).center().padBottom(80);

            dialog.show(stage).setPosition(0, 40);
            // Named so other code can find this dialog among the stage's actors; the low-coin
            // notice above is left unnamed.
            dialog.setName("buyLetterDialog");
            stage.addActor(dialog);
        }
    }

    /**
     * Shows the item list when the balance is at least 5 coins, otherwise the same Ok notice as
     * buyLetter; it runs from the Yes button or can be called directly. The entry check only gates
     * opening the list, because each item button rereads the coins when tapped and compares them
     * with its own price.
     */
    public void chooseItem(final String letterValue) {
        //32bit hex string format like a javascript color
        String str = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);

        _state = State.SwapDialog;

        // Read again here rather than passed in, so a balance that changed since buyLetter is
        // taken into account.
        int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        final String mLetterValue = letterValue;

        Label.LabelStyle labelStyle = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);

        // Same low-balance notice and Ok handling as in buyLetter.
        if (coinInt < 5) {

            //not enough coins
            Label label = new Label("You Do Not\nHave Enough Coins.", labelStyle);
            // centered
            label.setAlignment(1);

            labelStyle.font.setScale(1, -1);
            labelStyle.fontColor = Color.valueOf(str);

           //create a default skin
            Skin _skin = new Skin();
            Texture pixmaptexture = new Texture(tileA);
            pixmaptexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            _skin.add("white", pixmaptexture);
            _skin.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

            textButtonStyle.up = _skin.newDrawable("white");
            textButtonStyle.down = _skin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = _skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = _skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font = _fontTileLetterDialog;
            textButtonStyle.font.setScale(1f, -1f);
            textButtonStyle.fontColor = Color.valueOf(str);
            _skin.add("default", textButtonStyle);

            final TextButton btnOk = new TextButton("Ok", _skin);

            //create a window actor
            final Dialog dialog = new Dialog("", skin) {
                @Override
                public float getPrefWidth() {
                    return 720;
                }

                @Override
                public float getPrefHeight() {
                    return 400;
                }
            };

            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);
            btnOk.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;

                    _state = State.Wait;

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            TextureRegion nineTextureRegion = new TextureRegion(_imgLowerFrame);
            nineTextureRegion.flip(false, true);
            Drawable draw = new TextureRegionDrawable(nineTextureRegion);
            dialog.setBackground(draw);

            float wh = 120;

            Table buttonTable = new Table();


            dialog.getContentTable().add(label).padTop(40);

            buttonTable.add(btnOk).width(wh).height(wh);

            dialog.getButtonTable().add(buttonTable).center().padBottom(80);

            dialog.show(stage).setPosition(0, 40);
            stage.addActor(dialog);

        } else {

            // Five coins or more: list the purchasable items as image buttons with no text.
            Label label = new Label("Select Item.", labelStyle);
            // centered
            label.setAlignment(1);

            labelStyle.font.setScale(1, -1);
            labelStyle.fontColor = Color.valueOf(str);

            //create bomb skin
            Skin skin1 = new Skin();
            // Each item gets its own skin built around its image, so the up state shows the image
            // as it is and the down, checked and over states show it tinted grey.
            Texture pixmaptexture1 = new Texture("data/bomb.png");
            pixmaptexture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skin1.add("bomb", pixmaptexture1);
            skin1.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle1 = new TextButton.TextButtonStyle();

            textButtonStyle1.up = skin1.newDrawable("bomb");
            textButtonStyle1.down = skin1.newDrawable("bomb", Color.DARK_GRAY);
            textButtonStyle1.checked = skin1.newDrawable("bomb", Color.LIGHT_GRAY);
            textButtonStyle1.over = skin1.newDrawable("bomb", Color.LIGHT_GRAY);
            textButtonStyle1.font = _fontTileLetterDialog;
            textButtonStyle1.font.setScale(1f, -1f);
            skin1.add("default", textButtonStyle1);

            // Empty text, so the bomb image alone identifies the button.
            final TextButton btnBomb = new TextButton("", skin1);

            //create coin skin
            Skin skin2 = new Skin();
            Texture pixmaptexture2 = new Texture("data/coin.png");
            pixmaptexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skin2.add("coin", pixmaptexture2);
            skin2.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle2 = new TextButton.TextButtonStyle();

            textButtonStyle2.up = skin2.newDrawable("coin");
            textButtonStyle2.down = skin2.newDrawable("coin", Color.DARK_GRAY);
            textButtonStyle2.checked = skin2.newDrawable("coin", Color.LIGHT_GRAY);
            textButtonStyle2.over = skin2.newDrawable("coin", Color.LIGHT_GRAY);
            textButtonStyle2.font = _fontTileLetterDialog;
            textButtonStyle2.font.setScale(1f, -1f);
            skin2.add("default", textButtonStyle2);

            final TextButton btnCoin = new TextButton("", skin2);

            //create moves skin
            Skin skin3 = new Skin();
            Texture pixmaptexture3 = new Texture("data/moves.png");
            pixmaptexture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skin3.add("moves", pixmaptexture3);
            skin3.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle3 = new TextButton.TextButtonStyle();

            textButtonStyle3.up = skin3.newDrawable("moves");
            textButtonStyle3.down = skin3.newDrawable("moves", Color.DARK_GRAY);
            textButtonStyle3.checked = skin3.newDrawable("moves", Color.LIGHT_GRAY);
            textButtonStyle3.over = skin3.newDrawable("moves", Color.LIGHT_GRAY);
            textButtonStyle3.font = _fontTileLetterDialog;
            textButtonStyle3.font.setScale(1f, -1f);
            skin3.add("default", textButtonStyle3);

            final TextButton btnMoves = new TextButton("", skin3);

            //create nuke skin
            Skin skin4 = new Skin();
            Texture pixmaptexture4 = new Texture("data/nuke.png");
            pixmaptexture4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skin4.add("nuke", pixmaptexture4);
            skin4.add("default", new BitmapFont());

            TextButton.TextButtonStyle textButtonStyle4 = new TextButton.TextButtonStyle();

            textButtonStyle4.up = skin4.newDrawable("nuke");
            textButtonStyle4.down = skin4.newDrawable("nuke", Color.DARK_GRAY);
            textButtonStyle4.checked = skin4.newDrawable("nuke", Color.LIGHT_GRAY);
            textButtonStyle4.over = skin4.newDrawable("nuke", Color.LIGHT_GRAY);
            textButtonStyle4.font = _fontTileLetterDialog;
            textButtonStyle4.font.setScale(1f, -1f);
            skin4.add("default", textButtonStyle4);

            final TextButton btnNuke = new TextButton("", skin4);

            //create letter skin
            Skin skin5 = new Skin();
            // The letter button reuses the tileA texture so it looks like a board tile, with a "?"
            // drawn on it in the tile colour.
            Texture pixmaptexture5 = new Texture(tileA);
            pixmaptexture5.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skin5.add("letter", pixmaptexture5);
            skin5.add("default", new BitmapFont());
            dialogSkins.addAll(skin1, skin2, skin3, skin4, skin5);

            TextButton.TextButtonStyle textButtonStyle5 = new TextButton.TextButtonStyle();

            textButtonStyle5.up = skin5.newDrawable("letter");
            textButtonStyle5.down = skin5.newDrawable("letter", Color.DARK_GRAY);
            textButtonStyle5.checked = skin5.newDrawable("letter", Color.LIGHT_GRAY);
            textButtonStyle5.over = skin5.newDrawable("letter", Color.LIGHT_GRAY);
            textButtonStyle5.font = _fontTileLetterDialog;
            // The 1.5 scale goes onto the same font object the four item styles set to 1 just
            // before, so 1.5 is the scale in effect when any of them draw.
            textButtonStyle5.font.setScale(1.5f, -1.5f);
            textButtonStyle5.fontColor = Color.valueOf(str);
            skin5.add("default", textButtonStyle5);

            final TextButton btnLetter = new TextButton("?", skin5);

            //create a window actor
            final Dialog dialog = new Dialog("", skin) {
                @Override
                public float getPrefWidth() {
                    return 720;
                }

                @Override
                public float getPrefHeight() {
                    return 400;
                }
            };

            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.setResizable(false);
            // Price check on every tap against a fresh coin read: bomb 5, nuke 10, moves 20, coin
            // 25, letter 5. Example: with 12 coins bomb and nuke proceed, while moves and coin go
            // to notEnoughCoins.
            btnBomb.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

                    if (coinInt >= 5) {
                        // Passes the item's code and the same price it just checked, both as
                        // strings.
                        buyLetterConfirm("x", "5");
                    } else {
                        notEnoughCoins();
                    }

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // Coin item: needs 25 and passes code "d" with "25".
            btnCoin.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

                    if (coinInt >= 25) {
                        buyLetterConfirm("d", "25");
                    } else {
                        notEnoughCoins();
                    }

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // Moves item: needs 20 and passes code "c" with "20".
            btnMoves.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

                    if (coinInt >= 20) {
                        buyLetterConfirm("c", "20");
                    } else {
                        notEnoughCoins();
                    }

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // Nuke item: needs 10 and passes code "n" with "10".
            btnNuke.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

                    if (coinInt >= 10) {
                        buyLetterConfirm("n", "10");
                    } else {
                        notEnoughCoins();
                    }

                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // Unlike the other items, the letter button opens swapLetterDialog with the letter
            // passed to chooseItem instead of calling buyLetterConfirm.
            btnLetter.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    int coinInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

                    if (coinInt >= 5) {
                        swapLetterDialog(mLetterValue);
                    } else {
                        notEnoughCoins();
                    }

                    // The item dialog is hidden after the next dialog has already been shown, so
                    // the two overlap briefly on the stage.
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            TextureRegion nineTextureRegion = new TextureRegion(_imgLowerFrame);
            nineTextureRegion.flip(false, true);
            Drawable draw = new TextureRegionDrawable(nineTextureRegion);
            dialog.setBackground(draw);

            float wh = 120;

            Table buttonTable = new Table();


            // The label gets a larger top gap here, 80 instead of 40.
            dialog.getContentTable().add(label).padTop(80);

            // One row in the order letter, bomb, nuke, moves, coin; bomb is full size at 120 and
            // the others are 90 percent of that, 108.
            buttonTable.add(btnLetter).width(0.90f * wh).height(0.90f * wh);
            buttonTable.add(btnBomb).width(wh).height(wh);
            buttonTable.add(btnNuke).width(0.90f * wh).height(0.90f * wh);
            buttonTable.add(btnMoves).width(0.90f * wh).height(0.90f * wh);
            buttonTable.add(btnCoin).width(0.90f * wh).height(0.90f * wh);

            // A larger bottom gap, 130 instead of 80, lifts the item row higher inside the fixed
            // 400-high dialog.
            dialog.getButtonTable().add(buttonTable).center().padBottom(130);

            // Positioned like the other dialogs, at x 0, y 40 after show() has centred it.
            dialog.show(stage).setPosition(0, 40);
            dialog.setName("buyLetterDialog");
            stage.addActor(dialog);
        }
    }

	/**
	 * mLetterValue is an upper-case letter A to Z, or one of the codes x, d, c and n; letterCost
	 * is used only in the label text.
	 */
	public void buyLetterConfirm(String mLetterValue, String letterCost)
	{
		String _txtTileColor;
		// Builds an RRGGBBAA hex string for Color.valueOf; for example 255, 128, 0, 255 gives
		// "ff8000ff", which is opaque orange.
		_txtTileColor = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
		
	    Label lbl;
	    Label.LabelStyle lblStyle = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);

	    // The four lower-case codes get a descriptive title; any other value falls through to the
	    // bracketed form below.
	    if (mLetterValue.equals("x"))
	    {
	    	lbl = new Label("Bomb\n" + letterCost + " Coins", lblStyle);
	    }
	    else if (mLetterValue.equals("d"))
	    {
	    	lbl = new Label("Coins For Points\n" + letterCost + " Coins", lblStyle);	    	
	    }
	    else if (mLetterValue.equals("c"))
	    {
	    	lbl = new Label("Extra Moves\n" + letterCost + " Coins", lblStyle);	    	
	    }
	    else if (mLetterValue.equals("n"))
	    {
	    	lbl = new Label("Nuke\n" + letterCost + " Coins", lblStyle);	    	
	    }
	    else
        {
        	// Any plain letter shows as, for example, "(Q)" followed by the cost on the next line.
        	lbl = new Label("(" + mLetterValue + ")\n" + letterCost + " Coins", lblStyle);
        }

	    // centered
	    lbl.setAlignment(1);
		// The negative y scale flips glyphs vertically, and the dialog background below is flipped
		// to match. The font object is changed itself, so every other user of it is affected too.
		lblStyle.font.setScale(1, -1);
		lblStyle.fontColor = Color.valueOf(_txtTileColor);
		
	    // A new skin is built on each call, so each dialog gets buttons textured with the current
	    // tileA image.
	    Skin style = new Skin();
	    Texture texTile = new Texture(tileA);
		texTile.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);	      	      	        
	    style.add("white", texTile);
	    
	    // Skin keeps resources separately by type, so this font and the button style added below
	    // can both use the name "default" without replacing each other.
	    style.add("default", new BitmapFont());
	    TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
	    textButtonStyle.up = style.newDrawable("white");
	    // The pressed, checked and hovered states tint the same tile texture darker or lighter
	    // instead of using separate images.
	    textButtonStyle.down = style.newDrawable("white", Color.DARK_GRAY);
	    textButtonStyle.checked = style.newDrawable("white", Color.LIGHT_GRAY);
	    textButtonStyle.over = style.newDrawable("white", Color.LIGHT_GRAY);
	 
	    textButtonStyle.font = _fontTileLetterDialog;
	    textButtonStyle.font.setScale(1, -1);
	    textButtonStyle.fontColor = Color.valueOf(_txtTileColor);
	    	    
	    style.add("default", textButtonStyle);
	    
	    // A TextButton built from a skin looks up the TextButtonStyle named "default" that was
	    // just added.
	    TextButton btnYes = new TextButton("Yes", style);
	    TextButton btnNo = new TextButton("No", style);

	    // The overridden sizes fix the dialog at 720 by 400, whatever its content would ask for.
	    Dialog dialog = new Dialog("", skin)
    	{
            @Override
            public float getPrefWidth() {
                // force dialog width
                return 720;
            }

            @Override
            public float getPrefHeight() {
                // force dialog height
                return 400;
            }        
    	};
     
	    // Modal means touches outside the dialog are blocked until one of the buttons is pressed.
	    dialog.setModal(true);
	    dialog.setMovable(false);
	    dialog.setResizable(false);

	    // A final copy that the anonymous listener can capture.
	    final String testing = mLetterValue;
	    
	    // touchDown returns true so the button keeps receiving the rest of this touch.
	    btnYes.addListener(new InputListener()
	    {
		    @Override
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
	    	{
		    	// The checks are separate ifs, but the values are distinct, so at most one branch
		    	// runs; an unmatched value changes neither the board nor the coins, yet the dialog
		    	// still closes.
		    	if (testing.equals("A"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.A);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("B"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.B);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("C"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.C);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("D"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.D);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("E"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.E);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("F"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.F);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("G"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.G);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("H"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.H);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("I"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.I);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("J"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.J);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("K"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.K);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("L"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.L);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("M"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.M);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("N"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.N);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("O"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.O);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("P"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.P);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("Q"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Q);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("R"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.R);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("S"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.S);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("T"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.T);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("U"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.U);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("V"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.V);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("W"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.W);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("X"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.X);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}

		    	if (testing.equals("Y"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Y);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	if (testing.equals("Z"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Z);
		    		_state = State.LetterSwitching;			    		
		    		subtractCoins(5);
		    	}
		    	
		    	// Every letter from A to Z and the bomb code x cost 5 coins here. The amount is
		    	// fixed in each branch and is not read from letterCost.
		    	if (testing.equals("x"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.x);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(5);
		    	}
		    	
		    	// The special codes take more coins: d takes 25, c takes 20 and n takes 10.
		    	if (testing.equals("d"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.d);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(25);
		    	}

		    	if (testing.equals("c"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.c);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(20);
		    	}
		    	
		    	if (testing.equals("n"))
		    	{
		    		_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.n);
		    		_state = State.LetterSwitching;						    		
		    		subtractCoins(10);
		    	}

		    	// The dialog is closed in every case, even when no branch above matched.
		    	dialog.cancel();
			    dialog.hide();
		    	
	            return true;
			}
	    });
	    
	    // Declining leaves the board and the coins unchanged.
	    btnNo.addListener(new InputListener()
	    {
		    @Override
		    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
	    	{
		    	// -1,-1 marks that no square is selected, so the next tap starts a fresh
		    	// selection.
		    	_selectedSquareFirst.x = -1;
		    	_selectedSquareFirst.y = -1;
		    	_state = State.Wait;
		    	
				dialog.cancel();
			    dialog.hide();		    	
		    	
	            return true;
			}
	    });

	    // A new region is wrapped around the frame image, so flipping it leaves the shared
	    // _imgLowerFrame as it is.
	    TextureRegion temp = new TextureRegion(_imgLowerFrame);
	    temp.flip(false, true);
	    Drawable dr = new TextureRegionDrawable(temp);
	    dialog.setBackground(dr);	    

	    // Both buttons are square, 120 by 120, and sit side by side in one table row.
	    final float btnSize = 120;
	    
	    Table table = new Table();

	    // Add the label
	    dialog.getContentTable().add(lbl).padTop(80);  
	    
	    table.add(btnYes).width(btnSize).height(btnSize);
	    table.add(btnNo).width(btnSize).height(btnSize);

	    // The Yes/No buttons go into the dialog's button table
	    dialog.getButtonTable().add(table).center().padBottom(80);
	     
	    // show centres the dialog on the stage; setPosition then moves it to the left edge, 40
	    // units up.
	    dialog.show(stage).setPosition(0, 40);

	    // The name lets other code find this dialog among the stage's actors.
	    dialog.setName("buyLetterConfirmDialog");
	    stage.addActor(dialog);		
    		
	}

    /**
     * Builds the letter picker and shows it at once. A touch down on any tile calls
     * buyLetterConfirm with that tile's letter and the fixed price "5". The matching touch up
     * cancels and hides the dialog. Each call creates a new Skin, a new Texture and 26 buttons.
     */
    public void swapLetterDialog(String letter){
        // Packs the four channels into the RRGGBBAA form that Color.valueOf parses. For example,
        // 255, 128, 0, 255 gives "ff8000ff", which is opaque orange.
        String hexColor = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        Label.LabelStyle titleStyle = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
        // A negative y scale flips the glyphs vertically so they draw upright on this screen,
        // matching the flipped background region below.
        titleStyle.font.setScale(1, -1);
        titleStyle.fontColor = Color.valueOf(hexColor);
        final Label title = new Label("Select A Letter", titleStyle);
        title.setAlignment(1);

        // A private skin holds the button drawables and style. This way the letter tiles do not
        // change the shared static skin.
        final Skin skin2 = new Skin();
        // Linear filtering smooths the tile image when it is stretched to the 74-pixel cells.
        Texture tileButtonTexture = new Texture(tileA);
        tileButtonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        skin2.add("white", tileButtonTexture);
        skin2.add("default", new BitmapFont());

        // All four button states use the same tile texture. down is tinted dark gray, and checked
        // and over are tinted light gray, so a pressed tile reads darker.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin2.newDrawable("white");
        textButtonStyle.down = skin2.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = skin2.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = skin2.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = _fontTileLetterDialog;
        // Assigning the shared font and flipping it here affects _fontTileLetterDialog everywhere,
        // not only inside this dialog.
        textButtonStyle.font.setScale(1, -1);
        textButtonStyle.fontColor = Color.valueOf(hexColor);
        // Registering the style under "default" lets each TextButton constructor that takes skin2
        // pick it up without naming a style.
        skin2.add("default", textButtonStyle);

        // One button per letter, built from skin2. The listeners below differ only in the letter
        // string they pass.
        final TextButton btnA = new TextButton("A", skin2);
        final TextButton btnB = new TextButton("B", skin2);
        final TextButton btnC = new TextButton("C", skin2);
        final TextButton btnD = new TextButton("D", skin2);
        final TextButton btnE = new TextButton("E", skin2);
        final TextButton btnF = new TextButton("F", skin2);
        final TextButton btnG = new TextButton("G", skin2);
        final TextButton btnH = new TextButton("H", skin2);
        final TextButton btnI = new TextButton("I", skin2);
        final TextButton btnJ = new TextButton("J", skin2);
        final TextButton btnK = new TextButton("K", skin2);
        final TextButton btnL = new TextButton("L", skin2);
        final TextButton btnM = new TextButton("M", skin2);
        final TextButton btnN = new TextButton("N", skin2);
        final TextButton btnO = new TextButton("O", skin2);
        final TextButton btnP = new TextButton("P", skin2);
        final TextButton btnQ = new TextButton("Q", skin2);
        final TextButton btnR = new TextButton("R", skin2);
        final TextButton btnS = new TextButton("S", skin2);
        final TextButton btnT = new TextButton("T", skin2);
        final TextButton btnU = new TextButton("U", skin2);
        final TextButton btnV = new TextButton("V", skin2);
        final TextButton btnW = new TextButton("W", skin2);
        final TextButton btnX = new TextButton("X", skin2);
        final TextButton btnY = new TextButton("Y", skin2);
        final TextButton btnZ = new TextButton("Z", skin2);


        // Overriding the preferred size fixes the dialog at 720 by 400 however its content
        // measures. The eight 74-pixel columns take 592 of that width.
        final Dialog dialog = new Dialog("", skin) {
            public float getPrefWidth () {
                return (float)(720);
            }

            public float getPrefHeight () {
                return (float)(400);
            }
        };
        // Modal, so taps outside the dialog do not reach actors under it. Movement and resizing
        // are turned off so the layout stays fixed.
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);



        // The same listener shape repeats for B through Z. A change to the price or the close
        // behaviour has to be made in all 26 copies.
        btnA.addListener(new InputListener() {

            // Returning true claims the touch. Scene2d only sends the matching touchUp to a
            // listener whose touchDown returned true, so this is what lets the dialog close.
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {


                String theLetter = "A";
                // The price is passed as a string. Every letter uses the same value.
                String value = "5";
                buyLetterConfirm(theLetter, value);
                return true;
            }

            // Runs after buyLetterConfirm has already been called from touchDown, so the purchase
            // step starts before the picker closes.
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnB.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "B";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnC.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "C";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnD.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "D";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnE.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "E";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnF.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "F";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnG.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "G";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnH.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "H";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnI.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "I";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnJ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "J";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnK.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "K";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnL.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "L";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnM.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "M";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnN.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "N";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnO.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "O";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnP.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "P";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnQ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "Q";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnR.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "R";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnS.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "S";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnT.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "T";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnU.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "U";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnV.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "V";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnW.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "W";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnX.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "X";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnY.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "Y";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        btnZ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String theLetter = "Z";
                String value = "5";
                buyLetterConfirm(theLetter, value);

                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                dialog.cancel();
                dialog.hide();

            }

        });

        // Copies the lower frame region before flipping, so the field itself keeps its original
        // orientation.
        TextureRegion newRegion = new TextureRegion(_imgLowerFrame);
        newRegion.flip(false, true);

        Drawable lowerFrameLetter = new TextureRegionDrawable(newRegion);
        // Replaces the window background from the static skin with the flipped frame image.
        dialog.setBackground(lowerFrameLetter);

        // Letter tiles, eight per row; Y and Z share the last row.
        float btnWidth = (float) 74;
        float btnHeight = (float) 74;
        // Eight 74-by-74 cells per row: A–H, I–P and Q–X.
        Table table = new Table();
        table.add(btnA).width(btnWidth).height(btnHeight);
        table.add(btnB).width(btnWidth).height(btnHeight);
        table.add(btnC).width(btnWidth).height(btnHeight);
        table.add(btnD).width(btnWidth).height(btnHeight);
        table.add(btnE).width(btnWidth).height(btnHeight);
        table.add(btnF).width(btnWidth).height(btnHeight);
        table.add(btnG).width(btnWidth).height(btnHeight);
        table.add(btnH).width(btnWidth).height(btnHeight);
        table.row();
        table.add(btnI).width(btnWidth).height(btnHeight);
        table.add(btnJ).width(btnWidth).height(btnHeight);
        table.add(btnK).width(btnWidth).height(btnHeight);
        table.add(btnL).width(btnWidth).height(btnHeight);
        table.add(btnM).width(btnWidth).height(btnHeight);
        table.add(btnN).width(btnWidth).height(btnHeight);
        table.add(btnO).width(btnWidth).height(btnHeight);
        table.add(btnP).width(btnWidth).height(btnHeight);
        table.row();
        table.add(btnQ).width(btnWidth).height(btnHeight);
        table.add(btnR).width(btnWidth).height(btnHeight);
        table.add(btnS).width(btnWidth).height(btnHeight);
        table.add(btnT).width(btnWidth).height(btnHeight);
        table.add(btnU).width(btnWidth).height(btnHeight);
        table.add(btnV).width(btnWidth).height(btnHeight);
        table.add(btnW).width(btnWidth).height(btnHeight);
        table.add(btnX).width(btnWidth).height(btnHeight);
        table.row();
        // Y spans the four left columns and aligns right, and Z spans the four right columns and
        // aligns left. The two tiles therefore meet at the centre of the 8-column grid.
        table.add(btnY).width(btnWidth).height(btnHeight).expand().right().colspan(4);
        table.add(btnZ).width(btnWidth).height(btnHeight).expand().left().colspan(4);

        // Show the dialog on the stage.
        dialog.getContentTable().add(table).expand().center();
        // show adds the dialog to the stage and returns it, and the chained setPosition then
        // places it at x 0, y 40 on the stage.
        dialog.show(stage).setPosition(0, 40);
        // Gives the dialog an actor name, so code holding the stage can find it by that name.
        dialog.setName("swapLetterDialog");
        stage.addActor(dialog);
    }

    /**
     * Reads the stored coin string, parses it, subtracts value and writes the result back. A
     * stored string that is not an integer makes parseInt throw before anything is written.
     * Nothing here stops the total going below zero.
     */
    public void subtractCoins(int value) {
        String coinCount = WordRiot.getPlatformResolver().getCoins();
        int coinsInt = Integer.parseInt(coinCount);
        coinsInt = coinsInt - value;

        String newCoins = Integer.toString(coinsInt);
        WordRiot.getPlatformResolver().putCoins(newCoins);
    }

    /**
     * Returning false leaves the touch for other input processors. Only longPress acts in this
     * listener.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button)
    {
        return false;
    }

    /**
     * Fires when a touch is held in place. Outside the score table, the game menu and the pre-game
     * panel, with a square selected, it reads the type of that square and passes its string form
     * to buyLetter.
     */
    @Override
    public boolean longPress(float x, float y) {
        System.out.println("LONG PRESS - ");

        if (_state != State.ShowingScoreTable && _state != State.GameMenu && _state != State.PreGame
                && _selectedSquareFirst.x != -1) {

            // The result of this call is not used. The next line asks for the same square again to
            // read its type.
            _board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y);
            String squareType = _board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y).getType().toString();
            buyLetter(squareType);
        }
        // Returns false even after acting, so the gesture is not marked as handled.
        return false;
    }

    /**
     * fling, pan, panStop, zoom and pinch all return false and have no other effect.
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button)
    {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY)
    {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance)
    {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2)
    {
        return false;
    }

    /**
     * Passing true as the third argument re-centres the stage camera on the new viewport size, so
     * the dialog keeps its place after a resize.
     */
    public void resize(int width, int height)
    {
        stage.getViewport().update(width, height, true);
    }

    /**
     * Converts _points into coins with floor((_points − 1) / 1000). For example, 2500 points gives
     * 2 coins. A coin sound plays only when at least one coin is awarded.
     */
    public void redeemPointsBonus() {
        // Only the length of this array is used, as the bound of the loop. Its size equals
        // _points, so a negative score throws here.
        int [] p = new int[_points];
        coinCount = 0;

        // One coin for each started block of 1000 points.
        for (int i = 0; i < p.length; i++) {

            if (i % 1000 == 0) {
                coinCount++;
            }
        }
        // With zero points the loop never runs, so no coins are added and no sound plays.
        if (_points > 0) {
            // The raw count of 1 from a score of 1 to 1000 becomes 0 coins after the subtraction
            // below, so the sound needs more than 1.
            if (!soundOff && coinCount > 1)
                _coinSFX.play(soundVolume);
            // Removes the block counted at i equal to 0. For example, 2500 points: i is 0, 1000
            // and 2000, which gives 3, minus 1 is 2 coins.
            coinCount = coinCount - 1;
            // Passes the adjusted count to addCoins, which writes the new total through the
            // platform resolver.
            addCoins(coinCount);
            System.out.println("Coin Count - " + coinCount);
        }

    }

    /**
     * Awards one coin per move in movesCount and plays the coin sound unless it is muted. The
     * inner movesCount check always holds here because the outer if has already checked it.
     */
    public void redeemMovesBonus() {
        if (movesCount > 0) {
            if (!soundOff && movesCount > 0)
                _coinSFX.play(soundVolume);
            addCoins(movesCount);
        }
    }

    /**
     * Static counterpart of subtractCoins. It parses the stored coin string, adds value and stores
     * the sum as a string. A negative value lowers the total, and a non-integer stored string
     * makes parseInt throw.
     */
    public static void addCoins(int value) {
        String coinCount = WordRiot.getPlatformResolver().getCoins();
        int coinsInt = Integer.parseInt(coinCount);
        coinsInt = coinsInt + value;
        String newCoins = Integer.toString(coinsInt);
        WordRiot.getPlatformResolver().putCoins(newCoins);
    }

    /**
     * Lets code without an instance play the coin sound at the shared volume. It follows soundOff
     * the same way the bonus methods do.
     */
    public static void playCoinSound() {
        if (!soundOff)
            _coinSFX.play(soundVolume);
    }

    /**
     * Sets `showingResetDialog` first, so a quit request made while this dialog is open will
     * remove it.
     */
    public void resetGameConfirm() {
        showingResetDialog = true;
        // Packs the tile colour as RRGGBBAA hex; for example, 255, 255, 255, 255 gives "ffffffff".
        String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);

        Label label = new Label( "Reset Game?", new Label.LabelStyle( _fontTileLetterDialogYesNo, Color.WHITE ) );
        // 1 = centered
        label.setAlignment(1);
        // Flips glyphs vertically to match the y-down drawing used here; the font object is
        // shared, so this scale stays on it for the quit dialog and the buttons.
        label.getStyle().font.setScale(1, -1);
        label.getStyle().fontColor = Color.valueOf(hexText);

        // A skin for the dialog's yes and no buttons.
        Skin dialogSkin = new Skin();
        // Builds the button face from the tile image named by `tileA`; pressed, checked and hover
        // states reuse it tinted dark or light grey.
        Texture menuTileA = new Texture(tileA);
        menuTileA.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        dialogSkin.add("white", menuTileA);
        dialogSkin.add("default", new BitmapFont());

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = dialogSkin.newDrawable("white");
        textButtonStyle.down = dialogSkin.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = dialogSkin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = dialogSkin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = _fontTileLetterDialogYesNo;
        textButtonStyle.font.setScale(1, -1);
        textButtonStyle.fontColor = Color.valueOf(hexText);
        dialogSkin.add("default", textButtonStyle);

        TextButton btnOK = new TextButton("Yes", dialogSkin);
        TextButton btnCancel = new TextButton("No", dialogSkin);

        Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
        // Overrides the preferred size so the dialog always lays out at 720 by 400, whatever the
        // skin says.
        dialogReset = new Dialog("", skinDialog) {
            @Override
            public float getPrefWidth() {
                return 720f;
            }

            @Override
            public float getPrefHeight() {
                return 400f;
            }
        };
        dialogReset.setModal(true);
        dialogReset.setMovable(false);
        dialogReset.setResizable(false);

        btnOK.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                // Clears both flags before teardown, so no other code still treats a dialog or
                // fly-out as showing.
                FlyOutAnimation.showingFlyOutAnimation = false;
                showingResetDialog = false;
                if (!soundOff) {
                    _selectSFX.play(soundVolume);
                }
                // Hides, cancels and removes the dialog before the board reset starts, so the
                // modal dialog no longer blocks input to the stage.
                dialogReset.hide();
                dialogReset.cancel();

                dialogReset.remove();
                // Sets the state before calling `gemsOutScreen` and `resetGame`, so both run with
                // the board marked as disappearing.
                _state = State.DisappearingBoard;
                gemsOutScreen();
                resetGame();
                // Stops both tracks when either one is playing, so no leftover music carries into
                // the new game.
                if(_songTimeUp.isPlaying() || _songPowerUp.isPlaying()){
                    _songPowerUp.stop();
                    _songTimeUp.stop();
                }
                return true;
            }
        } );

        btnCancel.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                showingResetDialog = false;
                if (!soundOff) {
                    _selectSFX.play( soundVolume );
                }
                // No only dismisses the dialog and leaves `_state` unchanged, so the game carries
                // on where it was.
                dialogReset.cancel();
                dialogReset.hide();

                return true;
            }
        } );
        // Copies `_imgLowerFrame` into a new region before flipping it, so the flip does not
        // change the shared frame region.
        TextureRegion dialogBackground = new TextureRegion(_imgLowerFrame);
        dialogBackground.flip(false, true);
        dialogBackground.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Drawable dialogDrawable = new TextureRegionDrawable(dialogBackground);
        dialogReset.setBackground(dialogDrawable);

        float buttonWidth = 120;
        float buttonHeight = 120;

        Table table = new Table();
        dialogReset.getContentTable().add( label ).padTop( 40 );

        table.add(btnOK).width(buttonWidth).height(buttonHeight);
        table.add(btnCancel).width(buttonWidth).height(buttonHeight);
        dialogReset.getButtonTable().add( table ).center().padBottom(80);
        // `show` centres the dialog on `stage`, then `setPosition` moves it to x 0, y 40.
        dialogReset.show(stage).setPosition(0, 40);
        dialogReset.setName("quitDialog");
        // Adding the actor to `FlyOutAnimation.stage` takes it off `stage`, so the dialog draws
        // and takes input on the fly-out stage.
        FlyOutAnimation.stage.addActor(dialogReset);

    }

    /**
     * Any open reset dialog is removed first, so only one confirmation is ever on screen.
     */
    public void quitGameConfirm() {
        if(showingResetDialog){
            dialogReset.hide();
            dialogReset.cancel();
            dialogReset.remove();
        }
        FlyOutAnimation.showingFlyOutAnimation = false;
        showingResetDialog = false;
        String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        // `QuitGame` is set while the question is pending; No puts the state back to `Wait`.
        _state = State.QuitGame;
        Label label = new Label( "Quit Game?", new Label.LabelStyle( _fontTileLetterDialogYesNo, Color.WHITE ) );
        // 1 = centered
        label.setAlignment(1);
        label.getStyle().font.setScale(1, -1);
        label.getStyle().fontColor = Color.valueOf(hexText);

        // A skin for the dialog's yes and no buttons.
        Skin dialogSkin = new Skin();
        Texture menuTileA = new Texture(tileA);
        menuTileA.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        dialogSkin.add("white", menuTileA);
        dialogSkin.add("default", new BitmapFont());

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = dialogSkin.newDrawable("white");
        textButtonStyle.down = dialogSkin.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = dialogSkin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = dialogSkin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = _fontTileLetterDialogYesNo;
        textButtonStyle.font.setScale(1, -1);
        textButtonStyle.fontColor = Color.valueOf(hexText);
        dialogSkin.add("default", textButtonStyle);

        TextButton btnOK = new TextButton("Yes", dialogSkin);
        TextButton btnCancel = new TextButton("No", dialogSkin);

        Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
        dialogSkins.addAll(dialogSkin, skinDialog);
        Dialog dialog = new Dialog("", skinDialog) {
            @Override
            public float getPrefWidth() {
                return 720f;
            }

            @Override
            public float getPrefHeight() {
                return 400f;
            }
        };
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);

        btnOK.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                if (!soundOff) {
                    _selectSFX.play( soundVolume );
                }
                // The song is stopped before the state change to `StateMenu`, so it does not keep
                // playing over the menu.
                if (_song.isPlaying()) {
                    _song.stop();
                }
                dialog.hide();
                dialog.cancel();

                dialog.remove();

                WordRiot.changeState("StateMenu");
                WordRiot.getPlatformResolver().loadAdNow();
                return true;
            }
        } );

        btnCancel.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                if (!soundOff) {
                    _selectSFX.play( soundVolume );
                }
                dialog.hide();
                dialog.cancel();
                // Clears the first selected square to -1, -1, so the next touch starts a fresh
                // selection.
                _selectedSquareFirst.x = -1;
                _selectedSquareFirst.y = -1;
                _state = State.Wait;
                return true;
            }
        } );
        TextureRegion dialogBackground = new TextureRegion(_imgLowerFrame);
        dialogBackground.flip(false, true);
        dialogBackground.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Drawable dialogDrawable = new TextureRegionDrawable(dialogBackground);
        dialog.setBackground(dialogDrawable);

        float buttonWidth = 120;
        float buttonHeight = 120;

        Table table = new Table();
        dialog.getContentTable().add( label ).padTop( 40 );

        table.add(btnOK).width(buttonWidth).height(buttonHeight);
        table.add(btnCancel).width(buttonWidth).height(buttonHeight);
        dialog.getButtonTable().add( table ).center().padBottom(80);
        dialog.show(stage).setPosition(0, 40);
        dialog.setName("quitDialog");
        // Unlike the reset dialog, this one stays on the game's own `stage`.
        stage.addActor(dialog);

    }

    /**
     * Applies the bonus for a combo word and then posts it as the on-screen message. DOUBLE adds
     * 500 points. TRIPLE adds 1000 points and 5 coins. QUADRUPLE adds 5000 points and 10 coins.
     * Any other text is only shown.
     */
    public static void screenMessage(String message) {
        if (message.equals("DOUBLE")) {
            _points += 500;
            // Plays regardless of `soundOff`, as the triple and quadruple sounds below also do.
            _double.play(soundVolume);
        }

        if (message.equals("TRIPLE")) {
            _triple.play(soundVolume);
            _points += 1000;
            addCoins(5);
            _coinSFX.play(soundVolume);
        }

        if (message.equals("QUADRUPLE")) {
            _quadruple.play(soundVolume);
            _points += 5000;
            addCoins(10);
            _coinSFX.play(soundVolume);
        }


        screenMessageText = message;
        showScreenMessage = true;
    }

    /**
     * Renders the tile to disk, then loads it back. If the export throws, the error is only
     * printed and loading goes ahead with whatever file an earlier export left for that letter.
     */
    private TextureRegion fetchTile(String inputTile, String inputLetter, String inputPoints){
        try {
            exportTile(inputTile, inputLetter, inputPoints);
        } catch (Exception e) {
            System.out.println(e);
        }

        // Load the generated tile image
        testMap = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/tiles/"+inputLetter+".png"));
        testMapRegion = null;
        testMapRegion = new TextureRegion(testMap);
        // Flipped vertically to match the y-down projection used for drawing.
        testMapRegion.flip(false, true);
        return testMapRegion;
    }

    /**
     * Draws the tile image, its letter and its point value into a 128 by 128 off-screen buffer,
     * then saves it as a PNG named after the letter. The same letter always overwrites its earlier
     * file, and the method returns true on every path that does not throw.
     */
    public boolean exportTile(String tileInput, String letterInput, String pointInput){
        int iconWidth = 128;
        int iconHeight = 128;

        _fontTileLetter.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _fontTileLetter.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);

        _fontTilePoints.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _fontTilePoints.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);

        // Text widths are measured before the point font's scale is changed below, so they reflect
        // its scale from the previous call.
        _fontTileLetterBoundsWidth = _fontTileLetter.getBounds(letterInput).width;
        _fontTileLetterBoundsHeight = _fontTileLetter.getBounds(letterInput).height;
        _fontTilePointsBoundsWidth = _fontTilePoints.getBounds(pointInput).width;
        _fontTilePointsBoundsHeight = _fontTilePoints.getBounds(pointInput).height;

        // A two-digit "10" is drawn at 0.8 scale so it fits in the corner; every other value
        // resets the scale to 1.
        if (pointInput.equals("10")){
            _fontTilePoints.setScale(0.8f);
        }else{
            _fontTilePoints.setScale(1);
        }
        FileHandle sourceFile = Gdx.files.getFileHandle( tileInput, Files.FileType.Internal);
        Pixmap pixmap = new Pixmap( sourceFile );
        Pixmap.setFilter( Pixmap.Filter.BiLinear );

        SpriteBatch batch = new SpriteBatch();
        Matrix4 projectionMatrix = new Matrix4();
        // Maps y 0 to the top and y 128 to the bottom, so coordinates grow downward from the
        // top-left corner.
        projectionMatrix.setToOrtho2D(0, -iconHeight, iconWidth, iconHeight).scale(1,-1,1);
        batch.setProjectionMatrix(projectionMatrix);

        // A new buffer, batch and texture are made on every call; all but the texture are disposed
        // at the end.
        FrameBuffer fbo = new FrameBuffer( Pixmap.Format.RGBA8888, iconWidth, iconHeight, false );
        fbo.begin();

        batch.begin();

        // Draw bitmap tile to internal frame buffer
        Texture newT = new Texture(pixmap, Pixmap.Format.RGBA8888, false);
        newT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Takes only the top-left 128 by 128 pixels of the source image.
        TextureRegion newTr = new TextureRegion(newT , 0, 0,  iconWidth, iconHeight);
        newTr.flip(false, true);
        newTr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        batch.draw(newTr, 0, 0);

        // The letter is centred, then shifted left by a part of the points width to make room for
        // the points in the lower right. For example, with letter width 40 and points width 18,
        // the default branch puts the letter at 64 - 20 - 9 + 4 = 39. "10" and "R" get their own
        // offsets.
        if (pointInput.equals("10")){
            // Draw letter to internal frame buffer
            _fontTileLetter.draw(batch, letterInput, ( (iconWidth / 2) - _fontTileLetterBoundsWidth / 2) - (_fontTilePointsBoundsWidth / 3), (iconWidth / 2) - (_fontTileLetterBoundsHeight / 2));
            // Draw points to internal frame buffer
            _fontTilePoints.draw(batch, pointInput, iconWidth - _fontTilePointsBoundsWidth - 6, (iconHeight - _fontTilePointsBoundsHeight) - 15);
        }else if (letterInput.equals("R")){
            // Draw letter to internal frame buffer
            _fontTileLetter.draw(batch, letterInput, ((iconWidth / 2) - _fontTileLetterBoundsWidth / 2) - (_fontTilePointsBoundsWidth / 2) + 4, (iconWidth / 2) - (_fontTileLetterBoundsHeight / 2));
            // Draw points to internal frame buffer
            _fontTilePoints.draw(batch, pointInput, iconWidth - _fontTilePointsBoundsWidth - 16, (iconHeight - _fontTilePointsBoundsHeight) - 26);

        }else{
            // Draw letter to internal frame buffer
            _fontTileLetter.draw(batch, letterInput, ((iconWidth / 2) - _fontTileLetterBoundsWidth / 2) - (_fontTilePointsBoundsWidth / 2) + 4, (iconWidth / 2) - (_fontTileLetterBoundsHeight / 2));
            // Draw points to internal frame buffer
            if (pointInput.equals("1")){
                _fontTilePoints.draw(batch, pointInput, iconWidth - _fontTilePointsBoundsWidth - 16, (iconHeight - _fontTilePointsBoundsHeight) - 20);

            }else{
                // For example, with points width 18, the value is drawn at x = 128 - 18 - 11 = 99;
                // a "1" sits 5 pixels further left.
                _fontTilePoints.draw(batch, pointInput, iconWidth - _fontTilePointsBoundsWidth - 11, (iconHeight - _fontTilePointsBoundsHeight) - 20);

            }
        }



        batch.end();

        // Reads from the frame buffer that is currently bound, so it must run before `fbo.end()`,
        // or it would capture the screen instead of the tile.
        Pixmap save = ScreenUtils.getFrameBufferPixmap( 0, 0, iconWidth, iconHeight );
        Pixmap.setFilter( Pixmap.Filter.BiLinear );
        fbo.end();

        // The path joins the package name from the platform resolver and the letter; `fetchTile`
        // builds the same path to load the file.
        FileHandle handle = Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() +"/tiles/"+letterInput+".png");
        PixmapIO.writePNG(handle, save);

        if (handle.exists()) {
            System.out.println("File exists in - " + handle.path());
        }
        fbo.dispose();
        batch.dispose();
        pixmap.dispose();
        save.dispose();
        newT.dispose();

        return true;
    }

    private void disposeTiles() {
        disposeTextures(_imgA, _imgB, _imgC, _imgD, _imgE, _imgF, _imgG, _imgH, _imgI, _imgJ, _imgK,
                _imgL, _imgM, _imgN, _imgO, _imgP, _imgQ, _imgR, _imgS, _imgT, _imgU, _imgV, _imgW,
                _imgX, _imgY, _imgZ);
    }
}
