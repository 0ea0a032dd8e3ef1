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
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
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
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Extends the game's base State by its full name because the nested enum below is also called
 * State and hides the outer name inside this class, so a bare State here always means the enum.
 * Implementing GestureListener lets the GestureDetector that assignResources puts in the input
 * multiplexer call longPress; the other gesture callbacks only return false.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State implements GestureDetector.GestureListener{
	
	/**
	 * Menu and Retry button images read from local storage in assignResources, registered in the
	 * score-table skin and disposed in unload; they are plain Textures, not asset-manager entries.
	 */
	private Texture menuBackground;
	private Texture retryBackground;
	/**
	 * Holds the texture created by the most recent fetchTile call; each call replaces the
	 * reference, so after getTiles it names the texture of the last letter loaded.
	 */
	private Texture testMap;
	/**
	 * Vertical time bars for this player and the opponent, built in progressBar with a 0 to 120
	 * range and given _remainingTime and _opponentRemainingTime by render each frame.
	 */
	private ProgressBar myBar;
	private ProgressBar opponentBar;
	private ProgressBar.ProgressBarStyle myBarStyle;
	private ProgressBar.ProgressBarStyle opponentBarStyle;
	private TextureRegionDrawable myTextureBar;
	private TextureRegionDrawable opponentTextureBar;
	/**
	 * Background drawable shared by both bar styles, so unload disposes its texture only once.
	 */
	private TextureRegionDrawable barOpacity;
	/**
	 * Temporary 100×10 white images for the bar skins; progressBar disposes each as soon as it has
	 * been turned into a texture.
	 */
	private Pixmap pixmapMe;
	private Pixmap pixmapOpponent;
	/**
	 * Chat widgets are static so the static updateChat can tear them down and rebuild them.
	 * createChat must have made chatTable before the first updateChat call, which clears it before
	 * replacing it.
	 */
	private static Table tableChat;
	private static Table chatTable;
	/**
	 * Word-list widgets rebuilt by createScroll and updateScroll: scrollTable holds one label per
	 * solved word, scroller wraps it in a ScrollPane, and tableScroll positions scroller on the
	 * stage.
	 */
	private static Table scrollTable;
	private static ScrollPane scroller, chatter;
	private static Label.LabelStyle style;
	private static Label.LabelStyle styleChat;
	/**
	 * True while messageDialog is open; updateChat adds the rebuilt chat table to the stage only
	 * while this is set, and the dialog's X button clears it.
	 */
	private static boolean showingMessages;
	/**
	 * Kept as a field so quitGameConfirm can hide and remove a reset dialog that is still open
	 * before showing its own.
	 */
	private Dialog dialogReset;
	private static Table tableScroll;
	private TextField textField;
	/**
	 * Two cloud textures with repeat wrapping, created with new Texture in assignResources instead
	 * of through the asset manager, so assignResources disposes any earlier pair and unload
	 * disposes them directly. render draws the first as a scrolling strip.
	 */
	private Texture _imgScrollSprite1, _imgScrollSprite2;
	/**
	 * Collects the skins built for dialogs so unload can dispose them in one loop; each dialog
	 * builder adds its own skins here as it creates them.
	 */
	private final Array<Skin> dialogSkins = new Array<Skin>();


	
	/**
	 * Current step of the round. It is static so changeGameState, the dialog listeners and code in
	 * other classes can switch it; update and render branch on it every frame.
	 */
	public static State	_state;
    public static final String FONT_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"\u00ef\u00bf\u00bd`'<>"; // Added the font characters

    /**
     * Read from the platform resolver on the first PreGame frame of each round and passed to the
     * play calls, which take a 0 to 1 volume.
     */
    public static float musicVolume, soundVolume;
    /**
     * The 8×8 board, created in load and regenerated from seed by resetGame; static so
     * updateScroll can read its solved-word list.
     */
    public static Board _board;
    /**
     * Score of the current round, zeroed by resetGame. createFloatingScores adds letter points, a
     * big-bomb tap adds 1000 and the static screenMessage adds its bonuses straight to it.
     */
    public static int _points;
    /**
     * Passed to _board.generate by resetGame; set it before a reset to choose the board the next
     * round starts from.
     */
    public static int seed;
    /**
     * Board cell (column, row) for the eye-for-an-eye blast; update passes it to
     * checkClickedSquare and render converts it to pixels to place the explosion.
     */
    public static int eyeForAnEyeX, eyeForAnEyeY;
    /**
     * While true, the Wait branch of update sends the round to TimeFinished; resetGame clears it.
     */
    public static boolean gameOver = false;
    /**
     * Picks WINNER! or GAME OVER on the score table; running out of time and resetGame both set it
     * false.
     */
    public static boolean isWinner = false;
    /**
     * When set, each update forces SelectedGem, clears a 5×5 block around eyeForAnEyeX/Y with
     * power 5 and plays the bomb sound. It stays set until render reaches the big-explosion
     * branch, which clears it, so the update code runs on every frame before that render.
     */
    public static boolean eyeForAnEye = false;
    /**
     * Name of the banner to show, set by screenMessage; render compares it with EXCELLENT, DOUBLE,
     * TRIPLE and QUADRUPLE and draws no image for other text.
     */
    public static String screenMessageText;
    /**
     * Raised by screenMessage; render animates the banner for three seconds, then clears this flag
     * and resets the animation fields.
     */
    public static boolean showScreenMessage;
    /**
     * 1 while double points is active: createFloatingScores then doubles each letter's points and
     * raises the EXCELLENT threshold from 30 to 60. update sets it back to 0 when
     * _doublePointsTempTime runs out.
     */
    private int _doublePointsLock;
    /**
     * 1 while the matching power is active. Tapping a voodoo square in touchUp sets _voodooLock;
     * while _clockStopperLock is 1, render draws the vowel tiles A, E, I, O and U as the blank
     * tile background sp.
     */
    public static int _voodooLock, _clockStopperLock;
    /**
     * Seconds left on each power. update subtracts deltaT every frame whether or not the lock is
     * set; the expiry checks act only while the lock is 1.
     */
    private double _doublePointsTempTime;
    public static double _voodooTempTime, _clockStopperTempTime;
    /**
     * Countdown timers in seconds. _remainingTime starts at 120 in resetGame, falls by deltaT in
     * update and gains one second per matched square; _opponentRemainingTime only feeds the
     * opponent bar.
     */
    public static double _oneSecTimer, _fiveSecTimer, _remainingTime, _opponentRemainingTime;
    /**
     * Set once the score-table count-up has finished and the bonus has been redeemed; update then
     * swaps to the time-up music and counts _fiveSecTimer down to stop it about five seconds
     * later.
     */
    public static boolean _fiveSecTimerActivate = false;
    
    /**
     * Ready flags for both players; when both are true in PreGame, update sets syncSent once.
     * resetGame clears both.
     */
    public static boolean opponentReady = false;
    public static boolean meReady = false;
    /**
     * Requests a reset on the next update, which calls resetGame and then clears the flag, so code
     * outside the frame loop can ask for one.
     */
    public static boolean _reset = false;
    /**
     * True while the reset dialog is showing; quitGameConfirm reads it to close that dialog first.
     */
    public static boolean showingResetDialog = false;
    
    /**
     * False until the first PreGame frame reads the volumes and starts the song; resetGame clears
     * it so each round repeats that setup.
     */
    public static boolean initialRun = false;
    
    /**
     * Angle in degrees passed to batch.draw for each tile; during TimeFinished twice this value is
     * passed.
     */
    public static float rotationValue = 0;
    
    /**
     * Asset paths filled from the platform resolver; static so other classes can reach the same
     * file names.
     */
    public static String imageScoreTable, imageButtonWide;
    
    /**
     * Pixel position of board cell (0,0). Cells are 88 pixels square, so the 8×8 board spans x 8
     * to 712 and y 141 to 845, the bounds overGem tests and getCoord divides by.
     */
    private final static Vector2 gemsInitial = new Vector2(8f, 141f);
    
    /**
     * Play calls that test this flag are skipped while it is true; each call site checks it
     * itself.
     */
    public static boolean soundOff = false;
    
    /**
     * Three skins read from the same uiskin.json. skin backs the score-table buttons and several
     * dialogs, while progressBar disposes skinMe and skinOpponent and replaces them with empty
     * skins holding a plain white texture.
     */
    public static Skin skin, skinMe, skinOpponent;
    /**
     * Stage for the bars, word list, score buttons and dialogs, laid out on a fixed 720×1280
     * StretchViewport so positions stay the same on every screen size.
     */
    public static Stage stage;
    
    // Textures
    private TextureRegion _imgBoardBackground;
    /**
     * One region per letter, each on its own texture rendered by exportTile and loaded back by
     * fetchTile; getTiles rebuilds them and disposeTiles frees their textures.
     */
    private TextureRegion _imgA, _imgB, _imgC, _imgD, _imgE, _imgF, _imgG, _imgH, _imgI, _imgJ, _imgK, _imgL, _imgM, _imgN, _imgO, _imgP, _imgQ, _imgR, _imgS, _imgT, _imgU, _imgV, _imgW, _imgX, _imgY, _imgZ;
    private static FileHandle menuTexture, retryTexture;
    /**
     * Images for the five special square types: bomb (x), big bomb (sx), time thief (d), vowel
     * cloak (c) and voodoo (n), the names buyLetterConfirm shows for the same codes.
     */
    private TextureRegion _imgBomb, _imgBigBomb, _imgClockStopper, _imgDoublePoints, _imgNuke;
    private TextureRegion _imgInnerFrame, _imgWordFrame, _imgDataFrame, _imgBannerFrame, _imgBoardFrame, _imgLowerFrame;
    /**
     * Banner images that render scales and moves while a screen message is showing.
     */
    private TextureRegion _imgDouble, _imgTriple, _imgQuadruple, _imgExcellent;
    private TextureRegion _imgScoreTable;
    
    /**
     * Generated in load through the platform resolver and coloured from the ARGB settings there;
     * static so the dialogs and other classes can share them.
     */
    public static BitmapFont _fontButton, _fontText;
    private static BitmapFont _fontChat;
    private BitmapFont _fontBannerTime, _fontBannerCoins, _fontBannerMoves, _fontBannerWords, _fontBannerScore, _fontTileLetter, _fontTileLetterDialog, _fontTileLetterDialogYesNo, _fontPoints,
            _fontTilePoints, _fontScore, _fontTime, _fontFloating, _fontTimeUp, _fontScoreTableHeader, _fontScoreTableScore;
    public static float _fontTextLetterBoundsHeight, _fontTextLetterBoundsWidth;
    /**
     * Width and height of a tile's letter and its points, measured in exportTile to centre the
     * letter and place the points in the corner.
     */
    private float _fontTileLetterBoundsWidth, _fontTileLetterBoundsHeight, _fontTilePointsBoundsWidth, _fontTilePointsBoundsHeight;
    private float _fontPointsBoundsWidth;
    /**
     * Font file names and pixel sizes copied from the platform resolver by getPrefs; load uses
     * them for every font.
     */
    private int tilesLetterSize, headerLetterSize, textLetterSize;
    private String dataFrame, tileLetterFont, headerLetterFont, textLetterFont;
    private String imageBoardFrame, imageBackground, imageInnerFrame, imageWordFrame, imageBannerFrame, imageDouble, imageTriple, imageQuadruple, imageExcellent;
    private String tileA, tileB, tileC, tileD, imageButtonSmall, imageLowerFrame;
    
    //Progression
    private static ArrayList<String> newList;
    private static ArrayList<String> finalList;
    /**
     * Colour channels 0 to 255 split from the platform's text colour; static so the static
     * updateScroll can recompute them.
     */
    private static int aText, bText, gText, rText;

    /**
     * When true during PreGame, update runs the six-second countdown; update clears it once the
     * reversed pre-game animation completes and the round enters InitialGems.
     */
    public static boolean startGame = false;

    /**
     * Shared AssetManager taken from the parent game; load queues files on it and assignResources
     * reads them once it reports everything loaded.
     */
    public static AssetManager assetManager;

    private static BitmapFont _fontTextScroll;
    
    /**
     * Reused vector for pointer positions; after unproject it holds world coordinates in the
     * 720×1280 space the board is laid out in.
     */
    private Vector3 _mousePos;
    /**
     * The one Coord that getCoord fills and returns. Any field assigned from getCoord is this same
     * object and changes on the next getCoord call; touchDown copies x and y into
     * _selectedSquareFirst, which keeps the first selection fixed.
     */
    private Coord _coord = new Coord();
    private Coord _coordHint;
    /**
     * Selected cells, with (-1,-1) meaning none. After checkClickedSquare has run,
     * _selectedSquareSecond is the shared _coord, so it follows every later getCoord call until
     * InitialGems gives it a fresh Coord.
     */
    public static Coord _selectedSquareFirst, _selectedSquareSecond;
    /**
     * Result of the latest _board.check: a list of matches, each a list of cells.
     * createFloatingScores scores it, render fades its cells and DisappearingGems deletes them.
     */
    private MultipleMatch _groupedSquares;
    /**
     * Set the first time both players are ready in PreGame so that step runs once per round;
     * resetGame clears it.
     */
    private boolean syncSent = false;
    /**
     * Animation clocks in seconds. _animTime counts up inside a step; _animTotalTime (0.25 from
     * init, 0.27 after a power expires) ends swap, fade and fall steps; _animTotalInitTime (1)
     * ends drop-in and time-up; _animCountDownTotalTime counts the six-second countdown down.
     */
    private double _animTime, _animTotalTime, _animCountDownTime, _animCountDownTotalTime, _animTotalInitTime, _animHintTotalTime, _animSwapTime;
    
    /**
     * Localisation lookup used for the loading text and the reset button label.
     */
    private LanguagesManager _lang;
    /**
     * Coin balance string read from the platform resolver every frame in render and drawn under
     * COINS.
     */
    private String currentCoins;
    /**
     * Running times fed to Animation.getKeyFrame for the coin, explosion and big-bomb sprites.
     */
    private float elapsedTimeCoin;
    private float elapsedTimeBomb;
    private float elapsedTimeBigBomb;
    /**
     * Set by touchUp when a bomb or big bomb is tapped, and for big bombs by the eye-for-an-eye
     * path; render plays the matching explosion once and clears the flag when it finishes.
     */
    private boolean bombTrigger;
    private boolean bombTriggerBig;
    /**
     * Cascade depth of the current move. Wait sets it to 0 and each round of matches raises it by
     * 1 before scoring, so a first match scores ×1, a chain reaction ×2 and so on; playMatchSound
     * picks its sound from it too.
     */
    private int _multiplier; // For Multiplier
    /**
     * Integer counters for the score-table animation: Up climbs to _points and is drawn in the
     * table, Down climbs too and the SCORE panel shows _points minus it, so the panel drains as
     * the table fills.
     */
    private int tmpScorePointsDown, tmpScorePointsUp;
    /**
     * Keeps redeemBonus to one run per round, whichever of the count-up end, the Retry button or
     * the reset button gets there first; resetGame clears it.
     */
    private boolean bonusRedeemed;
    /**
     * Coins earned from the round's score, worked out in redeemBonus and drawn beside the coin on
     * the score table.
     */
    private int coinCount;
    /**
     * True once the looping points sound has been started during the count-up, so it is started
     * only once; it is also set when sound is off so the start branch is not retried.
     */
    private boolean playingPointsSFX;
    
    //Particles
    private ParticleEffect _effect, _effectBeam;
    private ParticleEffectPool _effectPool, _effectPoolBeam;
    private Array<ParticleEffectPool.PooledEffect> _effects, _effectsBeam;
    
    /**
     * Horizontal offset of the cloud strip, built up from the accelerometer's X reading each frame
     * and reset by resetGame.
     */
    private float _animBackgroundTimeX;
    private float _animBackgroundTimeY;
    
    /**
     * Seconds left on a hint; -1 means none, and update counts it down while positive.
     */
    private double _showingHint;
    /**
     * Floating +points labels; update drops finished ones and render draws the rest.
     */
    private Array <FloatingScore> _floatingScores;
    
    /**
     * Atlases and animations for the coin, explosion and big-bomb sprites, built in load by
     * coinAnimation, bombAnimation and bigBombAnimation and disposed in unload.
     */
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

    /**
     * Static so the static screenMessage can play them.
     */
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
    
    /**
     * Last beam effect taken during ChangingGems; render obtains a new one from the pool on each
     * frame of that step and places it on the moving tile.
     */
    private ParticleEffectPool.PooledEffect beamEffect;
    
    /**
     * Drawn in ShowingScoreTable only when non-null.
     */
    private ScoreTable _scoreTable;

    // Swap variables
    private boolean soundCheck = false;
    private int soundSelection = 4;

    // Used for scrolling back on forth for the font
    private boolean stopScroll = false;
    /**
     * Direction flags and timer for the automatic scroll of the solved-word list on the score
     * table; stopScroll latches once the player flings or drags the list and stays set until
     * resetGame.
     */
    private boolean scrollForward = true;
    private boolean scrollBackward = false;
    private float scrollTime;

    int aHeader, bHeader, gHeader, rHeader;
    int aTiles, bTiles, gTiles, rTiles;

    // Used to make sure that powerups/specials only trigger 1x during each move
    private String tmpImgText = "";
    private String tmpImgPoints = "";

    /**
     * Letter and points of the tile being drawn in render; when that tile is the selected one they
     * are copied into tmpText and tmpPoints.
     */
    private String tmpText = "";
    private String tmpPoints = "";

    public String xText = "";

    // Timer variables
    private long startTime;
    /**
     * Minutes and seconds split from the running timer, also reused for the pre-game countdown;
     * _txtTime holds the m:ss text.
     */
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
    
    /**
     * Created in assignResources; most of their data lives in static fields that update, render
     * and resetGame read and write directly.
     */
    FlyOutAnimation _flyOutAnimation;
    PreGameAnimation _preGameAnimation;

    //Picture Powers
    public int bombCount, doubleCount, nukeCount, clockCount;
    /**
     * Plain tile-A region; render draws it in place of vowel tiles while _clockStopperLock is 1.
     */
    private TextureRegion sp;
    /**
     * tmpInt picks the tile background in getTiles; tmpPointCheck holds one letter's points in
     * createFloatingScores.
     */
    private int tmpInt, tmpPointCheck;

    // Point system range
    public int pointsX;
    public int pointsY;

    //MultiLetter Selection
    public float x, y;

    /**
     * Points of the match being scored; createFloatingScores adds to it letter by letter and sets
     * it back to 0 after each match.
     */
    public int sum;
    public int listSum;

    public int lastPoints;
    public int secondToLastPoints;
    public int thirdToLastPoints;
    public int fourthToLastPoints;
    public int fifthToLastPoints;
    
    private Random rnd;
    
    /**
     * Image drawn enlarged over the selected cell; touchDown points it at a fresh data/null.png
     * region and render then copies the selected tile's image into it.
     */
    private TextureRegion tmpImg;

    /**
     * A copy, so lowering its alpha to fade matched tiles leaves the shared Color.WHITE constant
     * unchanged for all other drawing.
     */
    private Color _imgColor = Color.WHITE.cpy();

    // Background image of the current platform
    private TextureRegion tex = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver()
            .getImageBackground())));

    
    /**
     * Steps of a round. Loading waits for assets, PreGame runs the countdown, InitialGems drops
     * the board in, Wait and SelectedGem take input, ChangingGems, DisappearingGems and
     * FallingGems animate a move and its cascades, LetterSwitching rechecks after a purchase,
     * DisappearingBoard and TimeFinished fly tiles out, ShowingScoreTable ends the round, and
     * GameMenu, QuitGame and SwapDialog cover menus and dialogs.
     */
    public enum State
    {
    	Loading, InitialGems, Wait, SelectedGem, ChangingGems, DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
    }
    
    /**
     * Region over testMap, flipped vertically and returned by fetchTile.
     */
    private TextureRegion testMapRegion;

    
    //GameMenu
    private Button _resetButton;
    private ImageButton menuButton;
    private ImageButton retryButton;

    private ImageButton.ImageButtonStyle menuButtonStyle;
    private ImageButton.ImageButtonStyle retryButtonStyle;
    
    
    //Scroller
    private Table buttonTable;    
    /**
     * Banner animation: the timer runs to three seconds, the zoom grows by 3 per second during the
     * first half second until it passes 0.95, then the position divisor shrinks by 5 per second.
     * The banner's y is 1280 divided by the divisor: 4 gives 320, 2 (reached at 0.9 s) gives 640,
     * 1 gives 1280.
     */
    private double screenMessageTimer = 0;
	private float screenMessagePos = 4;
	private float screenMessageZoom = 0;
	/**
	 * Image chosen for the current cell in render's board loop and cleared after each draw.
	 */
	private TextureRegion img;
	/**
	 * Font and text for the loading screen, created in the constructor so they exist before load
	 * runs.
	 */
	private BitmapFont _fontLoading;
	private String loadingText;
	
    
    /**
     * Prepares what the loading screen needs before load runs: the flipped background, the prefs
     * that name asset files, the loading text and font, the stage, and the step durations from
     * init. The stage has to exist here because load's progressBar adds actors to it.
     */
    public StateGameTimeTrialMultiplayer(WordRiot wordriot) {
		super(wordriot);

		// WE NEED TO FLIP THE IMAGE THAT IS ON DISK
        tex.flip(false, true);
        // Linear filtering smooths the background when the StretchViewport scales it.
        tex.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// Fills the asset names and font settings that load and later methods read.
		getPrefs();

		_lang = LanguagesManager.getInstance();
		
	    loadingText = _lang.getString("Loading...");
	    
	    // Starts in Loading so update polls the asset manager and render shows the loading screen.
	    _state = State.Loading;

	 _fontLoading = WordRiot.getPlatformResolver().loadFontLoading("data/loadingFont.fnt", "data/loading.ttf", 100);

	 _mousePos = new Vector3();
	 
	 // Fixed 720×1280 world; the same numbers set positions throughout render and the dialogs.
	 stage = new Stage(new StretchViewport(720, 1280));

		// Initialize
		init();

	}

	/**
	 * Queues textures, sounds and music on the AssetManager without waiting, and builds everything
	 * that does not come from it: fonts, skins, word list, time bars, reset button, board,
	 * particle pools and sprite animations. It ends with resetGame, which needs the board,
	 * scrollTable and _mousePos to exist and leaves _state at PreGame.
	 */
	@Override
    public void load() {
        System.out.println("__LOAD.................");
        // Takes the parent's manager so assignResources and unload work on the same loaded files.
        assetManager = _parent.getAssetManager();

        // Refreshes file names and font sizes in case the platform settings changed since
        // construction.
        getPrefs();

        // Each font field gets its own loadFont call: tile fonts use tileLetterFont, banner fonts
        // headerLetterFont, and the rest textLetterFont.
        _fontTileLetterDialog = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontTileLetterDialogYesNo = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontBannerWords = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
        _fontBannerTime = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
        _fontBannerCoins = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
        _fontBannerScore = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
        _fontBannerMoves = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, headerLetterSize);
        _fontTime = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontTimeUp = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, 90);
        _fontScoreTableHeader = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + headerLetterFont, 50);
        _fontScoreTableScore = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontPoints = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontFloating = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt", "data/fonts/" + textLetterFont, 90);
        _fontScore = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontText = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontButton = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontChat = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontTextScroll = WordRiot.getPlatformResolver().loadFontScroll("data/normalFont.fnt", "data/fonts/" + textLetterFont, textLetterSize);
        _fontTileLetter = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt", "data/fonts/" + tileLetterFont, tilesLetterSize);
        // Tile points use half the tile letter size, so a letter size of 64 gives points at 32.
        _fontTilePoints = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt", "data/fonts/" + tileLetterFont, tilesLetterSize / 2);

        // split the ARGB colours into their channels
        bHeader = WordRiot.getPlatformResolver().getTextColorHeader() & 0xff;
        // Example colour 0xFF336699: >> binds tighter than &, so (c >> 8) & 0xff gives green 0x66
        // = 102, (c >> 16) & 0xff red 0x33 = 51, (c >> 24) & 0xff alpha 255, and c & 0xff blue
        // 0x99 = 153.
        gHeader = WordRiot.getPlatformResolver().getTextColorHeader() >> 8 & 0xff;
        rHeader = WordRiot.getPlatformResolver().getTextColorHeader() >> 16 & 0xff;
        aHeader = WordRiot.getPlatformResolver().getTextColorHeader() >> 24 & 0xff;
        bText = WordRiot.getPlatformResolver().getTextColorText() & 0xff;
        gText = WordRiot.getPlatformResolver().getTextColorText() >> 8 & 0xff;
        rText = WordRiot.getPlatformResolver().getTextColorText() >> 16 & 0xff;
        aText = WordRiot.getPlatformResolver().getTextColorText() >> 24 & 0xff;
        bTiles = WordRiot.getPlatformResolver().getTextColorTiles() & 0xff;
        gTiles = WordRiot.getPlatformResolver().getTextColorTiles() >> 8 & 0xff;
        rTiles = WordRiot.getPlatformResolver().getTextColorTiles() >> 16 & 0xff;
        aTiles = WordRiot.getPlatformResolver().getTextColorTiles() >> 24 & 0xff;
        // Dividing each channel by 255 turns the 0 to 255 values into the 0 to 1 floats setColor
        // takes; 102 becomes 0.4.
        _fontTileLetterDialogYesNo.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);
        _fontBannerWords.setColor(rHeader / 255.0F, gHeader / 255.0F, bHeader / 255.0F, aHeader / 255.0F);
        _fontBannerTime.setColor(rHeader / 255.0F, gHeader / 255.0F, bHeader / 255.0F, aHeader / 255.0F);
        _fontBannerCoins.setColor(rHeader / 255.0F, gHeader / 255.0F, bHeader / 255.0F, aHeader / 255.0F);
        _fontBannerScore.setColor(rHeader / 255.0F, gHeader / 255.0F, bHeader / 255.0F, aHeader / 255.0F);
        _fontBannerMoves.setColor(rHeader / 255.0F, gHeader / 255.0F, bHeader / 255.0F, aHeader / 255.0F);
        _fontTileLetter.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);
        _fontText.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontButton.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontTime.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontTimeUp.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);
        _fontScoreTableHeader.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);
        _fontScoreTableScore.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);
        _fontPoints.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontFloating.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontScore.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontTextScroll.setColor(rText / 255.0F, gText / 255.0F, bText / 255.0F, aText / 255.0F);
        _fontTilePoints.setColor(rTiles / 255.0F, gTiles / 255.0F, bTiles / 255.0F, aTiles / 255.0F);


        // opacity and backgroud
        assetManager.load("data/opacity.png", Texture.class);
        assetManager.load("data/cloud.png", Texture.class);
        assetManager.load("data/null.png", Texture.class);


        // Paths from getPrefs; unload must pass the same strings to release them.
        assetManager.load(imageBackground, Texture.class);
        assetManager.load(imageBoardFrame, Texture.class);
        assetManager.load(imageLowerFrame, Texture.class);
        assetManager.load(imageInnerFrame, Texture.class);
        assetManager.load(imageWordFrame, Texture.class);
        assetManager.load(imageBannerFrame, Texture.class);
        assetManager.load(imageButtonWide, Texture.class);
        assetManager.load(imageButtonSmall, Texture.class);

        assetManager.load(imageExcellent, Texture.class);
        assetManager.load(imageDouble, Texture.class);
        assetManager.load(imageTriple, Texture.class);
        assetManager.load(imageQuadruple, Texture.class);
        assetManager.load(imageScoreTable, Texture.class);

        assetManager.load(dataFrame, Texture.class);

        // Four tile backgrounds that getTiles rotates through; exportTile reads the chosen file
        // again itself as a Pixmap.
        assetManager.load(tileA, Texture.class);
        assetManager.load(tileB, Texture.class);
        assetManager.load(tileC, Texture.class);
        assetManager.load(tileD, Texture.class);
        assetManager.load("data/progressframe.png", Texture.class);
        // icons pack
        assetManager.load("data/bomb.png", Texture.class);
        assetManager.load("data/bigbomb.png", Texture.class);
        assetManager.load("data/timesteal.png", Texture.class);
        assetManager.load("data/cloak.png", Texture.class);
        assetManager.load("data/voodoo.png", Texture.class);
// icons pack
        assetManager.load("data/iconHint.png", Texture.class);
        assetManager.load("data/iconRestart.png", Texture.class);
        assetManager.load("data/iconExit.png", Texture.class);
        assetManager.load("data/iconMusic.png", Texture.class);
        // sounds ui
        assetManager.load("data/double.ogg", Sound.class);
        assetManager.load("data/triple.ogg", Sound.class);
        assetManager.load("data/quadruple.ogg", Sound.class);
        assetManager.load("data/excellent.ogg", Sound.class);

        assetManager.load("data/match1.ogg", Sound.class);
        assetManager.load("data/match2.ogg", Sound.class);
        assetManager.load("data/match3.ogg", Sound.class);

        assetManager.load("data/select.ogg", Sound.class);
        assetManager.load("data/hurt.ogg", Sound.class);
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

        // sound score and coins //
        assetManager.load("data/points.ogg", Music.class);
        assetManager.load("data/coin.ogg", Sound.class);


        // All eight tracks are queued; assignResources takes the one named by the platform
        // resolver's getSong as the main song and music2 and music3 as power-up and time-up music.
        assetManager.load("data/music1.ogg", Music.class);
        assetManager.load("data/music2.ogg", Music.class);
        assetManager.load("data/music3.ogg", Music.class);
		assetManager.load("data/music4.ogg", Music.class);
		assetManager.load("data/music5.ogg", Music.class);
		assetManager.load("data/music6.ogg", Music.class);
		assetManager.load("data/music7.ogg", Music.class);
		assetManager.load("data/music8.ogg", Music.class);

		assetManager.load("data/gosound.ogg", Music.class);




        // Chat history starts empty on each load.
        newList = new ArrayList<String>();
//В этом листе будет лежать наш список. Его размеры будут изменяться

        skin = new Skin(Gdx.files.internal("data/uiskin.json"));
        skinMe = new Skin(Gdx.files.internal("data/uiskin.json"));
        skinOpponent = new Skin(Gdx.files.internal("data/uiskin.json"));
        // The word-list tables must exist before resetGame, which clears scrollTable.
        createScroll();
        // Adds both time bars to the stage the constructor created.
        progressBar();



		// Button with an empty label; assignResources gives it its background and font.
		_resetButton = new Button(_parent, 5, 0, _lang.getString(""));
		// Board created with this state's name.
		_board = new Board("StateGameTimeTrialMultiplayer");
		_txtTime = new String("");
		// (-1,-1) marks that no cell is selected.
		_selectedSquareFirst = new Coord(-1, -1);
		_selectedSquareSecond = new Coord(-1,-1);
		_floatingScores = new Array<FloatingScore>();
		_effect = new ParticleEffect();
		// The effect file and the folder its particle images are read from.
		_effect.load(Gdx.files.internal("data/particleStars"), Gdx.files.internal("data"));
		// Initial capacity 1 and at most one idle effect kept; obtain still creates new effects
		// whenever none are free.
		_effectPool = new ParticleEffectPool(_effect, 1, 1);
		_effects = new Array<ParticleEffectPool.PooledEffect>();
		// beam animation
        _effectBeam = new ParticleEffect();
        _effectBeam.load(Gdx.files.internal("data/particleBeam"), Gdx.files.internal("data"));
        _effectPoolBeam = new ParticleEffectPool(_effectBeam, 1, 1);
        _effectsBeam = new Array<ParticleEffectPool.PooledEffect>();

            // Builds the three sprite animations from their atlases; unload disposes the atlases.
            coinAnimation();
            bombAnimation();
            bigBombAnimation();
            // Puts the round into its starting values and sets _state to PreGame.
            resetGame();
	}

	/**
	 * Releases what load and assignResources made: disposes the textures, atlases, fonts, skins
	 * and particle effects created directly, drops references to asset-manager objects and unloads
	 * them by path, and disposes and nulls the static resources held by PreGameAnimation and
	 * FlyOutAnimation. Those static fields stay null until new animation objects are created.
	 */
	@Override
	public void unload()
	{
		System.out.println("__UNLOAD.................");

		// The bar textures were created with new Texture in progressBar, so they are disposed
		// through their drawables' regions.
		barOpacity.getRegion().getTexture().dispose();
		barOpacity = null;
		myTextureBar.getRegion().getTexture().dispose();
		opponentTextureBar.getRegion().getTexture().dispose();

		// The bars are taken off the stage before the references are dropped.
		myBar.remove();
		opponentBar.remove();
		myBar = null;
		opponentBar = null;

		// Each atlas owns the page textures behind its animation frames.
		textureBigBomb.dispose();
		textureBomb.dispose();
		textureCoin.dispose();
		textureBigBomb = null;
		textureBomb = null;
		textureCoin = null;

		// Dropping these lets the animation objects be collected; their static resources are
		// disposed further down.
		_preGameAnimation = null;
		_flyOutAnimation = null;

		tmpImg = null;

		// TextureRegion owns no GPU memory. Nulling these only drops references; the textures
		// behind them are freed by the atlas disposal above, the dispose calls below or the
		// assetManager.unload calls further down.
		_imgBoardBackground = null;
		_imgBoardFrame = null;
		_imgBannerFrame = null;
		_imgLowerFrame = null;
		_imgWordFrame = null;
		_imgScoreTable = null;
		_imgInnerFrame = null;
		_imgExcellent = null;
		_imgDouble = null;
		_imgTriple = null;
		_imgQuadruple = null;

		// Created with new Texture in assignResources, so they are disposed here rather than
		// through the manager.
		_imgScrollSprite1.dispose();
		_imgScrollSprite2.dispose();
		// Frees the per-letter textures loaded by fetchTile before the regions are nulled.
		disposeTiles();
		_imgScrollSprite1 = null;
		_imgScrollSprite2 = null;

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

		// Fonts come from the platform resolver, not the asset manager, so each is disposed here.
		_fontTileLetterDialog.dispose();
		_fontTileLetterDialogYesNo.dispose();
		_fontChat.dispose();
		_fontBannerWords.dispose();
		_fontBannerTime.dispose();
		_fontBannerCoins.dispose();
		_fontBannerScore.dispose();
		_fontBannerMoves.dispose();
		_fontTimeUp.dispose();
		_fontScoreTableHeader.dispose();
		_fontScoreTableScore.dispose();
		_fontTime.dispose();
		_fontScore.dispose();
		_fontPoints.dispose();
		_fontFloating.dispose();
		_fontText.dispose();
		_fontButton.dispose();
		_fontTextScroll.dispose();
		_fontTileLetter.dispose();
		_fontTilePoints.dispose();

		_fontTileLetterDialog = null;
		_fontTileLetterDialogYesNo = null;
		_fontChat = null;
		_fontBannerWords = null;
		_fontBannerTime = null;
		_fontBannerCoins = null;
		_fontBannerScore = null;
		_fontBannerMoves = null;
		_fontTimeUp = null;
		_fontScoreTableHeader = null;
		_fontScoreTableScore = null;
		_fontTime = null;
		_fontScore = null;
		_fontPoints = null;
		_fontFloating = null;
		_fontText = null;
		_fontButton = null;
		_fontTextScroll = null;
		_fontTileLetter = null;
		_fontTilePoints = null;

		// Sounds and music belong to the asset manager; nulling only drops references, and the
		// unload calls below free them.
		_excellentSFX = null;
		_double = null;
		_triple = null;
		_quadruple = null;
		_match1SFX = null;
		_match2SFX = null;
		_match3SFX = null;
		_selectSFX = null;
		_hurtSFX = null;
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

		// Detaches the button's drawing resources so it holds no reference to freed objects.
		_resetButton.setIcon(null);
		_resetButton.setBackground(null);
		_resetButton.setFont(null);

		// The same manager instance load queued on.
		assetManager = _parent.getAssetManager();
		// Paths must match the strings given to load; "data/" + "opacity.png" is the same string
		// as "data/opacity.png".
		assetManager.unload("data/cloud.png");
		assetManager.unload("data/" + "opacity.png");
		assetManager.unload("data/" + "null.png");		

		assetManager.unload(imageBackground);
		assetManager.unload(imageBoardFrame);
		assetManager.unload(imageLowerFrame);
		assetManager.unload(imageInnerFrame);
		assetManager.unload(imageWordFrame);
		assetManager.unload(imageBannerFrame);			
		assetManager.unload(imageButtonWide);
		assetManager.unload(imageButtonSmall);

		assetManager.unload(imageExcellent);
		assetManager.unload(imageDouble);
		assetManager.unload(imageTriple);
		assetManager.unload(imageQuadruple);

		assetManager.unload(imageScoreTable);

		assetManager.unload(dataFrame);

		assetManager.unload(tileA);
		assetManager.unload(tileB);
		assetManager.unload(tileC);
		assetManager.unload(tileD);			

		assetManager.unload("data/" + "progressframe.png");

		assetManager.unload("data/" + "bomb.png");
		assetManager.unload("data/" + "bigbomb.png");
		assetManager.unload("data/" + "timesteal.png");
		assetManager.unload("data/" + "cloak.png");
		assetManager.unload("data/" + "voodoo.png");

		assetManager.unload("data/" + "iconHint.png");
		assetManager.unload("data/" + "iconRestart.png");
		assetManager.unload("data/" + "iconExit.png");
		assetManager.unload("data/" + "iconMusic.png");

		assetManager.unload("data/" + "excellent.ogg");
		assetManager.unload("data/" + "match1.ogg");
		assetManager.unload("data/" + "match2.ogg");
		assetManager.unload("data/" + "match3.ogg");
		assetManager.unload("data/" + "select.ogg");
		assetManager.unload("data/" + "hurt.ogg");
		assetManager.unload("data/" + "menu1.ogg");
		assetManager.unload("data/" + "menu2.ogg");
		assetManager.unload("data/" + "fall.ogg");

		assetManager.unload("data/" + "music1.ogg");
		assetManager.unload("data/" + "music2.ogg");
		assetManager.unload("data/" + "music3.ogg");
		assetManager.unload("data/" + "music4.ogg");
		assetManager.unload("data/" + "music5.ogg");
		assetManager.unload("data/" + "music6.ogg");
		assetManager.unload("data/" + "music7.ogg");
		assetManager.unload("data/" + "music8.ogg");
		assetManager.unload("data/" + "bomb.ogg");
		assetManager.unload("data/" + "powerup.ogg");

		assetManager.unload("data/" + "ten.ogg");
		assetManager.unload("data/" + "nine.ogg");
		assetManager.unload("data/" + "eight.ogg");
		assetManager.unload("data/" + "seven.ogg");
		assetManager.unload("data/" + "six.ogg");
		assetManager.unload("data/" + "five.ogg");
		assetManager.unload("data/" + "four.ogg");
		assetManager.unload("data/" + "three.ogg");
		assetManager.unload("data/" + "two.ogg");
		assetManager.unload("data/" + "one.ogg");
		assetManager.unload("data/" + "zero.ogg");
		assetManager.unload("data/" + "gosound.ogg");

		assetManager.unload("data/" + "points.ogg");
		assetManager.unload("data/" + "coin.ogg");

		assetManager.unload("data/" + "double.ogg");
		assetManager.unload("data/" + "triple.ogg");
		assetManager.unload("data/" + "quadruple.ogg");

		skin.dispose();
		skinMe.dispose();
		// Dialog skins gathered while dialogs were built; the list is cleared so a later load
		// starts empty.
		for (Skin s : dialogSkins) s.dispose();
		dialogSkins.clear();
		skinOpponent.dispose();

		// Disposing the template effects releases the textures they loaded.
		_effectBeam.dispose();
		_effect.dispose();

		// These textures were created with new Texture in assignResources, so they are disposed
		// here.
		menuBackground.dispose();
		retryBackground.dispose();
		testMap.dispose();

		// The animation classes keep their stages, skins, textures and fonts in static fields,
		// which are disposed and nulled from here.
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

		PreGameAnimation.skin.dispose();
		PreGameAnimation.skin = null;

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

		FlyOutAnimation._fontText.dispose();
		FlyOutAnimation._fontList.dispose();
		FlyOutAnimation._fontSelect.dispose();
		FlyOutAnimation._fontReady.dispose();
		FlyOutAnimation._fontSound.dispose();

		PreGameAnimation._fontText.dispose();
		PreGameAnimation._fontReady.dispose();	

	}

	/**
	 * Runs once the AssetManager reports everything loaded; update calls it from Loading,
	 * including after resume. It turns loaded assets into regions and sounds, sets linear
	 * filtering, flips images vertically, renders the letter tiles, installs the input multiplexer
	 * and builds the score-table buttons. Because it can run more than once, it disposes or
	 * removes what an earlier run made before making it again.
	 */
	@Override
	public void assignResources() {
		System.out.println("__ASSIGN.................");

		// The base class's own resource setup runs first.
		super.assignResources();

		assetManager = _parent.getAssetManager();

		// Created before the multiplexer below adds PreGameAnimation.stage and
		// FlyOutAnimation.stage.
		_preGameAnimation = new PreGameAnimation(_parent,
				"StateGameTimeTrialMultiplayer");
		/** Select beginning animation */
		_flyOutAnimation = new FlyOutAnimation(_parent,
				"StateGameTimeTrialMultiplayer");

		/** Setting strings */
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
		imageBannerFrame = WordRiot.getPlatformResolver().getImageBannerFrame();
		imageButtonWide = WordRiot.getPlatformResolver().getImageButton();
		imageButtonSmall = WordRiot.getPlatformResolver().getImageButtonSmall();
		imageExcellent = WordRiot.getPlatformResolver().getImageExcellent();
		imageDouble = WordRiot.getPlatformResolver().getImageDouble();
		imageTriple = WordRiot.getPlatformResolver().getImageTriple();
		imageQuadruple = WordRiot.getPlatformResolver().getImageQuadruple();
		/** Loading textures */

		
		tmpImg = new TextureRegion(assetManager.get(imageButtonSmall,
				Texture.class));
		tmpImg.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		_imgBoardBackground = new TextureRegion(assetManager.get(imageBackground,
				Texture.class));
		_imgBoardFrame = new TextureRegion(assetManager.get(imageBoardFrame,
				Texture.class));
		_imgLowerFrame = new TextureRegion(
				assetManager.get(imageLowerFrame, Texture.class));
		_imgInnerFrame = new TextureRegion(
				assetManager.get(imageInnerFrame, Texture.class));
		_imgWordFrame = new TextureRegion(
				assetManager.get(imageWordFrame, Texture.class));
		_imgScoreTable = new TextureRegion(assetManager.get(imageScoreTable,
				Texture.class));

		_imgDataFrame = new TextureRegion(
				assetManager.get(dataFrame, Texture.class));
		_imgBannerFrame = new TextureRegion(assetManager.get(imageBannerFrame,
				Texture.class));
		_imgExcellent = new TextureRegion(assetManager.get(imageExcellent,
				Texture.class));
		_imgDouble = new TextureRegion(assetManager.get(imageDouble,
				Texture.class));
		_imgTriple = new TextureRegion(assetManager.get(imageTriple,
				Texture.class));

		_imgQuadruple = new TextureRegion(assetManager.get(imageQuadruple,
				Texture.class));

		// assignResources runs again after resume, so the previous pair is disposed before it is
		// replaced.
		if (_imgScrollSprite1 != null) _imgScrollSprite1.dispose();
		_imgScrollSprite1 = new Texture("data/cloud.png");
		_imgScrollSprite1.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

		if (_imgScrollSprite2 != null) _imgScrollSprite2.dispose();
		_imgScrollSprite2 = new Texture("data/cloud.png");
		_imgScrollSprite2.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		// Letter tiles are rebuilt on every run, with the tile font and colour current at that
		// moment.
		disposeTiles();
		getTiles();

		// Smooth scaling for tile textures drawn at 88 pixels and enlarged to 120.
		_imgA.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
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

		// Special squares use their icon images directly rather than rendered tiles.
		_imgBomb = new TextureRegion(
				assetManager.get("data/bomb.png", Texture.class));
		_imgBigBomb = new TextureRegion(assetManager.get("data/bigbomb.png",
				Texture.class));
		_imgDoublePoints = new TextureRegion(
				assetManager.get("data/timesteal.png", Texture.class));
		_imgClockStopper = new TextureRegion(
				assetManager.get("data/cloak.png", Texture.class));
		_imgNuke = new TextureRegion(
				assetManager.get("data/voodoo.png", Texture.class));

		_imgBomb.getTexture().setFilter(TextureFilter.Linear,
				TextureFilter.Linear);
		_imgBigBomb.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgDoublePoints.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgClockStopper.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgNuke.getTexture().setFilter(TextureFilter.Linear,
				TextureFilter.Linear);

		_imgBoardBackground.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgBoardFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgDataFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgBannerFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_imgExcellent.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_imgDouble.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_imgTriple.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_imgQuadruple.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_imgScrollSprite1.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		_imgScrollSprite2.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		_imgLowerFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgInnerFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgWordFrame.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_imgScoreTable.getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		// Font pages get linear filtering so scaled and flipped text stays smooth.
		_fontTileLetterDialog.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_fontTileLetterDialogYesNo.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_fontText.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		
		_fontButton.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontChat.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontTextScroll.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontTileLetter.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontTilePoints.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontScore.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontTime.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontTimeUp.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontScoreTableHeader.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_fontScoreTableScore.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_fontBannerWords.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontBannerTime.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontBannerCoins.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontBannerScore.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		_fontBannerMoves.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);
		_fontLoading.getRegion().getTexture().setFilter(
				TextureFilter.Linear, TextureFilter.Linear);

		// Flipped vertically like the background in the constructor, so every image shares the
		// orientation of the text, which the dialogs draw with a y scale of -1.
		_imgBoardBackground.flip(false, true);
		_imgBoardFrame.flip(false, true);
		
		_imgBannerFrame.flip(false, true);
		_imgLowerFrame.flip(false, true);
		_imgInnerFrame.flip(false, true);
		_imgWordFrame.flip(false, true);
		_imgScoreTable.flip(false, true);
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
		
		// The placeholder selection image gets the same flip as the tiles.
		tmpImg.flip(false, true);
		_imgBomb.flip(false, true);
		_imgBigBomb.flip(false, true);
		_imgDoublePoints.flip(false, true);
		_imgClockStopper.flip(false, true);
		_imgNuke.flip(false, true);
		// Separate regions for the normal and pressed backgrounds, both from the small button
		// image.
		TextureRegion bg = new TextureRegion(assetManager.get(imageButtonSmall,
				Texture.class));
		TextureRegion bgClicked = new TextureRegion(assetManager.get(
				imageButtonSmall, Texture.class));
		
		TextureRegion bg2 = new TextureRegion(assetManager.get(
				imageButtonWide, Texture.class));
		TextureRegion bgClicked2 = new TextureRegion(assetManager.get(
				imageButtonWide, Texture.class));

		TextureRegion sp1 = new TextureRegion(assetManager.get(
				"data/iconHint.png", Texture.class));
		TextureRegion sp2 = new TextureRegion(assetManager.get(
				"data/iconRestart.png", Texture.class));
		TextureRegion sp3 = new TextureRegion(assetManager.get(
				"data/iconExit.png", Texture.class));
		TextureRegion sp4 = new TextureRegion(assetManager.get(
				"data/iconMusic.png", Texture.class));
		sp2.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bg.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bgClicked.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bg2.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bgClicked2.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		sp1.flip(false, true);
		sp2.flip(false, true);
		sp3.flip(false, true);
		sp4.flip(false, true);
		// The reset button uses the small button image for both states and the general text font.
		_resetButton.setBackground(bg);
		_resetButton.setBackgroundClicked(bgClicked);

		_resetButton.setFont(_fontText);

		// Sounds are fetched by the same paths load queued; AssetManager.get throws if a path was
		// never queued or has not finished loading.
		_double = assetManager.get("data/double.ogg", Sound.class);

		_triple = assetManager.get("data/triple.ogg", Sound.class);

		_quadruple = assetManager.get("data/quadruple.ogg", Sound.class);

		_excellentSFX = assetManager.get("data/excellent.ogg", Sound.class);

		_match1SFX = assetManager.get("data/match1.ogg", Sound.class);
		_match2SFX = assetManager.get("data/match2.ogg", Sound.class);
		_match3SFX = assetManager.get("data/match3.ogg", Sound.class);
		_selectSFX = assetManager.get("data/select.ogg", Sound.class);
		_hurtSFX = assetManager.get("data/hurt.ogg", Sound.class);
		_selectSFX1 = assetManager.get("data/menu1.ogg", Sound.class);
		_selectSFX2 = assetManager.get("data/menu2.ogg", Sound.class);
		_fallSFX = assetManager.get("data/fall.ogg", Sound.class);
		_bombSFX = assetManager.get("data/bomb.ogg", Sound.class);
		_powerUpSFX = assetManager.get("data/powerup.ogg", Sound.class);

		// The platform resolver names which of the eight tracks is the main song.
		_song = assetManager.get(WordRiot.getPlatformResolver().getSong(),
				Music.class);

		_songPowerUp = assetManager.get("data/music2.ogg", Music.class);
		_songTimeUp = assetManager.get("data/music3.ogg", Music.class);

		// Loaded as Music so the countdown can test isPlaying before starting it.
		_goSFX = assetManager.get("data/gosound.ogg", Music.class);

		_tenSFX = assetManager.get("data/ten.ogg", Sound.class);
		_nineSFX = assetManager.get("data/nine.ogg", Sound.class);
		_eightSFX = assetManager.get("data/eight.ogg", Sound.class);
		_sevenSFX = assetManager.get("data/seven.ogg", Sound.class);
		_sixSFX = assetManager.get("data/six.ogg", Sound.class);
		_fiveSFX = assetManager.get("data/five.ogg", Sound.class);
		_fourSFX = assetManager.get("data/four.ogg", Sound.class);
		_threeSFX = assetManager.get("data/three.ogg", Sound.class);
		_twoSFX = assetManager.get("data/two.ogg", Sound.class);
		_oneSFX = assetManager.get("data/one.ogg", Sound.class);
		_zeroSFX = assetManager.get("data/zero.ogg", Sound.class);

		_pointsSFX = assetManager.get("data/points.ogg", Music.class);
		_coinSFX = assetManager.get("data/coin.ogg", Sound.class);

		// Order matters: this state's InputProcessor methods see each event first, then the
		// GestureDetector (for longPress), then the main stage and the two animation stages.
		// InputMultiplexer stops at the first processor that returns true; keyDown, touchDown and
		// touchUp here return false, so events carry on to the rest.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(new GestureDetector(this));
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(FlyOutAnimation.stage);
		multiplexer.addProcessor(PreGameAnimation.stage);
		Gdx.input.setInputProcessor(multiplexer);
		// Plain tile-A region that stands in for vowels while the clock-stopper lock is set.
		sp = new TextureRegion(assetManager.get(tileA,
				Texture.class));
		sp.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		sp.flip(false, true);
		// The previous button row and skin are removed before rebuilding, so repeated runs do not
		// stack tables on the stage.
		if (buttonTable != null) buttonTable.remove();
		if (skin != null) skin.dispose();
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));

		// Button images come from the local path under the platform's package folder and must
		// already exist there.
		menuBackground = new Texture(Gdx.files.local("Android/data/"
				+ WordRiot.getPlatformResolver().getPackage()
				+ "/buttons/Menu.png"));

		menuBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		skin.add("menubackground", menuBackground);

		retryBackground = new Texture(Gdx.files.local("Android/data/"
				+ WordRiot.getPlatformResolver().getPackage()
				+ "/buttons/Retry.png"));

		retryBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		skin.add("retrybackground", retryBackground);
		menuButtonStyle = new ImageButtonStyle();

		retryButtonStyle = new ImageButtonStyle();

		menuButtonStyle.up = skin.getDrawable("menubackground");
		menuButtonStyle.up = skin.getDrawable("menubackground");
		menuButton = new ImageButton(menuButtonStyle);
		retryButtonStyle.up = skin.getDrawable("retrybackground");
		retryButtonStyle.down = skin.getDrawable("retrybackground");
		retryButton = new ImageButton(retryButtonStyle);

		// Pulses forever through 195×97, 200×100, 205×103 and back to 200×100, half a second each,
		// a two-second cycle.
		menuButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(
				195, 97, 0.5f, Interpolation.linear),
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear),
				Actions.sizeTo(205, 103, 0.5f, Interpolation.linear),
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear))));
		// The move targets are computed now, from the new button's position of (0,0), so the loop
		// cycles through the fixed points (28,-48.5), (25,-50), (22,-51.5) and (25,-50).
		menuButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(
				menuButton.getX() + 3 + 25,
				menuButton.getY() + 1.5f - 50.0f, 0.5f, Interpolation.linear),
				Actions.moveTo(menuButton.getX() + 25,
						menuButton.getY() - 50.0f, 0.5f, Interpolation.linear),
				Actions.moveTo(menuButton.getX() - 3 + 25,
						menuButton.getY() - 1.5f - 50.0f, 0.5f,
						Interpolation.linear), Actions.moveTo(
						menuButton.getX() + 25, menuButton.getY() - 50.0f,
						0.5f, Interpolation.linear))));

		retryButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(
				195, 97, 0.5f, Interpolation.linear),
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear),
				Actions.sizeTo(205, 103, 0.5f, Interpolation.linear),
				Actions.sizeTo(200, 100, 0.5f, Interpolation.linear))));
		retryButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(
				retryButton.getX() + 3 + 275,
				retryButton.getY() + 1.5f - 50.0f, 0.5f, Interpolation.linear),
				Actions.moveTo(retryButton.getX() + 275,
						retryButton.getY() - 50.0f, 0.5f, Interpolation.linear),
				Actions.moveTo(retryButton.getX() - 3 + 275,
						retryButton.getY() - 1.5f - 50.0f, 0.5f,
						Interpolation.linear), Actions.moveTo(
						retryButton.getX() + 275, retryButton.getY() - 50.0f,
						0.5f, Interpolation.linear))));

		// Starting x; the forever move actions set the position again once the stage acts.
		menuButton.setX(25f);

		retryButton.setX(275f);

		// On tap the button grows to 230×115 over 0.2 s, then the custom action runs once
		// (returning true ends it) to switch to StateMenu and take the button row off the stage.
		menuButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {

				_selectSFX.play(soundVolume);

				menuButton.addAction(Actions.sequence(Actions.sizeTo(230, 115,
						0.2f, Interpolation.linear), (new Action() {
					@Override
					public boolean act(float delta) {
						System.out.println("MENU Pressed, YAY!!!!");
						playingPointsSFX = false;

						WordRiot.changeState("StateMenu");
						buttonTable.remove();

						return true;
					}

				})));
				// Moving by (-15, -7.5) while growing from 200×100 to 230×115 keeps the centre
				// still, since half of the 30 and 15 pixel growth is 15 and 7.5.
				menuButton.addAction(Actions.sequence(Actions.moveTo(
						menuButton.getX() - 15.0f, menuButton.getY() - 7.5f,
						0.2f, Interpolation.linear)));
			}
		});

		// Same press animation as Menu; when it finishes, a restart happens only if the score
		// table is still showing.
		retryButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				System.out.println("RETRY Pressed, YAY!!!!");

				retryButton.addAction(Actions.sequence(Actions.sizeTo(230, 115,
						0.2f, Interpolation.linear), (new Action() {
					@Override
					public boolean act(float delta) {
						if (_state == State.ShowingScoreTable) {
							buttonTable.setVisible(false);
							// Coins are redeemed here if the count-up has not already done it, and
							// bonusRedeemed blocks a second redemption.
							if (!bonusRedeemed) {

								redeemBonus();
								bonusRedeemed = true;
							}
							_pointsSFX.stop();
							_selectSFX.play(soundVolume);
							playingPointsSFX = false;
							// DisappearingBoard with gemsOutScreen sends the tiles off screen, and
							// resetGame prepares the next round.
							_state = State.DisappearingBoard;
							gemsOutScreen();
							resetGame();
							if (_songTimeUp.isPlaying()
									|| _songPowerUp.isPlaying()) {
								_songPowerUp.stop();
								_songTimeUp.stop();
							}

						}

						return true;
					}

				})));
				retryButton.addAction(Actions.sequence(Actions.moveTo(
						retryButton.getX() - 15.0f, retryButton.getY() - 7.5f,
						0.2f, Interpolation.linear)));
			}
		});

		// 500 pixels wide; render places it at x 360 - 250 = 110 and y 650 while the score table
		// shows.
		buttonTable = new Table();
		buttonTable.setVisible(false);
		buttonTable.setWidth(500f);
		buttonTable.add(menuButton).expandX();
		buttonTable.add(retryButton).expandX();

		stage.addActor(buttonTable);

	}

	/**
	 * Called once per frame with the frame time in seconds. It first handles flags other code can
	 * set (eye-for-an-eye, the five-second timer, a reset request, a letter switch), then either
	 * polls the asset manager in Loading or advances the current state: timers and voices, the
	 * move pipeline, time-up and score-table scrolling, or the pre-game countdown. Each step adds
	 * deltaT to _animTime and moves on once the step's duration is reached, setting _animTime back
	 * to 0.
	 */
	@Override
	public void update(double deltaT) 
	{
		if(eyeForAnEye)
		{
			// Forcing SelectedGem lets the power-0 call below go on to ChangingGems, so the
			// cleared cells fall and refill like any other move.
			_state = State.SelectedGem;
			bombTriggerBig = true;
			
			// Power 5 takes eyeForAnEyeX/Y as the centre because eyeForAnEye is set, clearing a
			// 5×5 block clipped to the board.
			checkClickedSquare(eyeForAnEyeX, eyeForAnEyeY, 5);
			checkClickedSquare(eyeForAnEyeX, eyeForAnEyeY, 0);
			if(!soundOff)
			_bombSFX.play(soundVolume);
		}
		
		// Swaps the main song for the looping time-up music, then counts _fiveSecTimer down from
		// 0. The stop test compares it with deltaT - 5, so at 60 frames per second (deltaT about
		// 0.0167) the music stops after about 299 frames, roughly five seconds.
		if(_fiveSecTimerActivate)
		{
			if(_song.isPlaying())
			{
				_song.stop();
				if(!_songTimeUp.isPlaying())
				{
					_songTimeUp.setLooping(true);
					_songTimeUp.setVolume(musicVolume);
					_songTimeUp.play();
				}
			}
			
			_fiveSecTimer -= deltaT;
			if(_fiveSecTimer < deltaT-5 && _songTimeUp.isPlaying())
				_songTimeUp.stop();
		}

		// A reset requested by other code happens here, inside the frame, and the request is then
		// cleared.
		if(_reset)
		{
			resetGame();
			_reset = false;
		}
		
	// After a purchase has placed a square, the board is checked once: a match is scored and goes
	// through the usual fade and fall, otherwise play returns to Wait.
	if(_state == State.LetterSwitching)
	{
		System.out.println("LetterSwitching");
		_groupedSquares = _board.check(0);
		if(_groupedSquares.size != 0)					
		{
			_multiplier++;
			createFloatingScores();
			playMatchSound();
			_state = State.DisappearingGems;
		}
		else
		{
			_state = State.Wait;								
		}
	}
	
		// Tracks the pointer in world coordinates; skipped while tiles drop in and during the
		// countdown.
		if(_state != State.InitialGems && _state != State.PreGame)
		{
			_mousePos.x = Gdx.input.getX();
			_mousePos.y = Gdx.input.getY();
			_parent.getCamera().unproject(_mousePos);
		}

		// AssetManager.update loads a slice and returns true only when everything queued is done;
		// until then render keeps drawing the loading screen.
		if (_state == State.Loading) 
		{
			if (_parent.getAssetManager().update()) 
			{
				assignResources();
				_state = State.PreGame;
			}
			
		} 
		else 
		{
			// Hides the game-menu buttons and auto-scrolls the solved-word list: scrollTime rises
			// by the frame time and the scroll percent is scrollTime / 10, so the list takes ten
			// seconds to reach the bottom and then runs back.
			if(_state == State.ShowingScoreTable)
			{
				FlyOutAnimation.resetButton.setVisible(false);
				FlyOutAnimation.exitButton.setVisible(false);
				if(scroller.getScrollPercentY() != 1 && scrollBackward == false )
				{
					scrollForward = true;
					scrollBackward = false;
					scrollTime += Gdx.graphics.getDeltaTime()*1;
					
				}
				else
				{
					scrollBackward = true;
					scrollForward = false;
					scrollTime -= Gdx.graphics.getDeltaTime()*1;
				}
				
				// Once the player flings or drags the list, stopScroll latches and automatic
				// scrolling stops until resetGame.
				if(scroller.isFlinging() || scroller.isDragging() || stopScroll)
				{
					stopScroll = true;
				}
				else
				{
					scroller.setScrollPercentY(scrollTime/10);
					if(scroller.getScrollPercentY() == 1)
					{
						scrollBackward = true;
						scrollForward = false;
						
					}
					else if(scroller.getScrollPercentY() == 0)
					{
						scrollForward = true;
						scrollBackward = false;
					}
				}
			}
	
			// Main play clock. Only PreGame, Loading and ShowingScoreTable are left out, so time
			// keeps draining in GameMenu, QuitGame, SwapDialog and LetterSwitching while menus and
			// dialogs are open.
			if(_state != State.PreGame && _state != State.Loading && _state != State.ShowingScoreTable)
		{

			 // Falls below deltaT - 3 after about three seconds and is then set back to 0.
			 _oneSecTimer -= deltaT; // Count down.
			 if (_oneSecTimer < deltaT - 3)
			    {
			    String remainingTimeMessage = "REMAINING_TIME_" + Double.toString(_remainingTime);
			    _oneSecTimer = 0;
			    }
				// update particles
				
				numParticles = _effects.size;
				for(int i = 0; i < numParticles; i++) {
					PooledEffect effect =_effects.get(i);
					effect.update(Gdx.graphics.getDeltaTime());
				}
				
				numParticlesBeam = _effectsBeam.size;
				for(int i = 0; i < numParticlesBeam; i++) {
					PooledEffect effect =_effectsBeam.get(i);
					effect.update(Gdx.graphics.getDeltaTime());
				}
				
				// Power timers fall every frame whether or not their lock is set; the expiry
				// checks below act only while the lock is 1.
				_remainingTime -= deltaT; // Count down.
				_clockStopperTempTime -=deltaT;
				_doublePointsTempTime -=deltaT;
				_voodooTempTime -=deltaT;
				 
				if(_remainingTime>0) // If we have anything remaining.
				{
				// Example: 75.4 s gives minutes 1 and seconds 15, shown as "1:15"; 65.2 s gives
				// seconds 5, padded to "1:05".
				minutes = (int)(_remainingTime/60);
				seconds = (int)(_remainingTime - minutes*60);
				
				// Convert the remaining time to minutes:seconds format for display.
				_txtTime = "" + minutes;
				if(seconds < 10)
				{
					_txtTime = _txtTime + ":" + "0" + seconds;
				}
				else
				{
					_txtTime = _txtTime + ":" + seconds;
				}
				
				// Spoken countdown for the last ten seconds; the guard below 30 keeps minutes at
				// 0. At 10.x with lock 0 "ten" plays and the lock becomes 1, so later frames at 10
				// do nothing; at 9.x lock 1 lets "nine" play and sets it back to 0, and so on down
				// to zero.
				if(seconds == 10 && soundLock == 0 && _remainingTime < 30)
				{
					
					if(!soundOff)
					_tenSFX.play(soundVolume);
					
					soundLock = 1;
				}
				else if(seconds == 9 && soundLock == 1 && _remainingTime < 30)
				{	
					if(!soundOff)
					_nineSFX.play(soundVolume);
					
					soundLock = 0;
				}
				else if(seconds == 8 && soundLock == 0 && _remainingTime < 30)
				{
					if(!soundOff)
					_eightSFX.play(soundVolume);
				
					soundLock = 1;
				}
				else if(seconds == 7 && soundLock == 1 && _remainingTime < 30)
				{
					if(!soundOff)
					_sevenSFX.play(soundVolume);
					soundLock = 0;
				}
				else if(seconds == 6 && soundLock == 0 && _remainingTime < 30)
				{
					if(!soundOff)
					_sixSFX.play(soundVolume);
					soundLock = 1;
				}
				else if(seconds == 5 && soundLock == 1 && _remainingTime < 30)
				{
					if(!soundOff)
					_fiveSFX.play(soundVolume);
					soundLock = 0;
				}
				else if(seconds == 4 && soundLock == 0 && _remainingTime < 30)
				{
					if(!soundOff)
					_fourSFX.play(soundVolume);
					
					soundLock = 1;
				}
				else if(seconds == 3 && soundLock == 1 && _remainingTime < 30)
				{
					if(!soundOff)
					_threeSFX.play(soundVolume);
					soundLock = 0;
				}
				else if(seconds == 2 && soundLock == 0 && _remainingTime < 30)
				{
					if(!soundOff)
					_twoSFX.play(soundVolume);
					
					soundLock = 1;
				}
				else if(seconds == 1 && soundLock == 1 && _remainingTime < 30)
				{
					if(!soundOff)
					_oneSFX.play(soundVolume);
					
					soundLock = 0;
				}
				else if(seconds == 0 && soundLock == 0 && _remainingTime < 30)
				{
					if(!soundOff)
					_zeroSFX.play(soundVolume);
					
					soundLock = 1;
				}
				
				// When a power's time runs out its timer goes back to 20 for the next use, the
				// step time becomes 0.27, the lock is cleared and the main song replaces the
				// power-up music.
				if(_clockStopperTempTime < 0.01 && _clockStopperLock ==1)
				{
					_clockStopperTempTime = 20;
					_animTotalTime = 0.27;
					_clockStopperLock=0;
					_songPowerUp.stop();
					_song.setVolume(musicVolume);
					_song.play();
				}
				
				if(_doublePointsTempTime < 0.01 && _doublePointsLock ==1)
				{
					_doublePointsTempTime = 20;
					_animTotalTime = 0.27;
					_doublePointsLock=0;
					_songPowerUp.stop();
					_song.setVolume(musicVolume);
					_song.play();
				}
				
				if(_voodooTempTime < 0.01 && _voodooLock ==1)
				{
					_voodooTempTime = 20;
					_animTotalTime = 0.27;
					_voodooLock=0;
					_songPowerUp.stop();
					_song.setVolume(musicVolume);
					_song.play();
				}
				}
					else if (_remainingTime <= 0 && _state != State.TimeFinished && _state != State.ShowingScoreTable) 
					{
						_state = State.TimeFinished;
						isWinner = false;
						gemsOutScreen();
						if(stage.getRoot().findActor("quitDialog") != null)
						{
							stage.getRoot().findActor("quitDialog").remove();
						}

					}

				// Runs every play frame so finished labels and effects are freed before drawing.
				removeEndedFloatingScores();
				removeEndedParticles();
				removeEndedParticlesBeam();

				// Waits _animTotalInitTime (1 s) while render drops the tiles in, then clears the
				// selection and checks the new board. Entering ChangingGems with both selections
				// at (-1,-1) counts no move, since the two coordinates are equal, and scores any
				// matches the new board already holds.
				if(_state == State.InitialGems)
				{
					_song.isPlaying();
					if(!soundOff)
					{
						if(seconds >= 119)
						{
							_goSFX.isPlaying();
						}
						_song.isPlaying();
					}
					_board.resetCheckWord();
				
					_animTime += deltaT;
					if (_animTime >= _animTotalInitTime) 
					{
						_state = State.Wait;
						_board.endAnimation();
						_animTime = 0;
						_selectedSquareFirst = null;
						_selectedSquareSecond = null;
						_selectedSquareFirst = new Coord(-1, -1);
						_selectedSquareSecond = new Coord(-1, -1);
						_mousePos = null;
						_mousePos = new Vector3();

						// This check result is what the ChangingGems step scores.
						_groupedSquares = _board.check(0);
						_state = State.ChangingGems;
					}
				}

				// gameOver is checked on each Wait frame; setting the multiplier to 0 here makes
				// the first match of the next move score ×1.
				if(_state ==  State.Wait)
				{
					if(gameOver)
					{
						_state = State.TimeFinished;
					}
					_multiplier = 0;
				}
				// After the swap animation, applies the swap to the board, counts a move when two
				// different cells were chosen and scores _groupedSquares, which is not rechecked
				// here. For a swap made from a settled board it still holds the empty check that
				// led to Wait, and the swap's own matches are found by the check at the end of
				// FallingGems.
				if (_state == State.ChangingGems) 
				{

					_animTime+=deltaT;
					if (_animTime >= _animTotalTime) 
					{
						_state = State.DisappearingGems;
						_board.swap(_selectedSquareFirst.x, _selectedSquareFirst.y, _selectedSquareSecond.x, _selectedSquareSecond.y);
						if(_selectedSquareFirst.x != _selectedSquareSecond.x || _selectedSquareFirst.y != _selectedSquareSecond.y)
						{
						movesCount++;
						}

						if(_groupedSquares.size!=0)
						{
							_multiplier++;
							createFloatingScores();
							if(!soundOff)
							playMatchSound();
						}
						
						_animTime = 0;
					}
					
				}
				
				// Once the fade finishes, every matched cell is deleted and the board computes
				// falls, applies them and fills the gaps, in that order; this leaves the mustFall,
				// origY and destY values render uses for the fall animation.
				if (_state == State.DisappearingGems) 
				{
					_animTime+=deltaT;
					if (_animTime >= _animTotalTime) {
						_state = State.FallingGems;
						redrawScoreBoard();
						for(int i = 0; i < _groupedSquares.size; i++)
						{
							for(int j = 0; j < _groupedSquares.get(i).size; j++)
							{
								_board.del(_groupedSquares.get(i).get(j).x, _groupedSquares.get(i).get(j).y);
							}
						}
						
						_board.calcFallMovements();
						_board.applyFall();
						_board.fillSpaces();
							
							_animTime = 0;
					}

				}
				// After the fall animation the board is settled and checked again; new matches
				// raise the multiplier and loop back to DisappearingGems, which is how chain
				// reactions are scored. Without a match play stays in Wait.
				if (_state == State.FallingGems) 
				{
					_animTime+=deltaT;
					if (_animTime >= _animTotalTime)
					{
						if(!soundOff)
							_fallSFX.play(soundVolume);
						_state = State.Wait;

							_animTime = 0;
							_board.endAnimation();
							if(_state == State.Wait)
								_groupedSquares = _board.check(0);

							if(_groupedSquares.size !=0)
							{
								_multiplier++;
								createFloatingScores();
								if(!soundOff)
									playMatchSound();
								
								_state = State.DisappearingGems;
							}
					}

				}

				else if (_state == State.DisappearingBoard) 
				{
					// Waits one step time while tiles leave, then drops a new board in through
					// InitialGems.
					_animTime+=deltaT;
					if (_animTime >= _animTotalTime) 
					{
						_animTime = 0;
						_state = State.InitialGems;
					}

				}
				
				else if (_state == State.TimeFinished) 
				{
					
					System.out.println(_state);
					
					// Replaces the main song with the looping time-up music, then waits
					// _animTotalInitTime (1 s) for the tiles to fly out before showing the score
					// table.
					if(_song.isPlaying())
					{
						
						_song.stop();
						if(!_songTimeUp.isPlaying())
						{
							_songTimeUp.setLooping(true);
							_songTimeUp.setVolume(musicVolume);
							_songTimeUp.play();
						}
					}
					
					_animTime+=deltaT;
					if (_animTime >= _animTotalInitTime) 
					{
						_state = State.ShowingScoreTable;				
						_animTime = 0;
						
					}

				}

					// Hint timer counts down by the graphics delta.
					if(_showingHint > 0) {
						_showingHint -= Gdx.graphics.getDeltaTime();
					}
			}
			
			else if(_state == State.PreGame)
			{
				FlyOutAnimation.resetButton.setVisible(false);
				FlyOutAnimation.exitButton.setVisible(false);
				if(!initialRun)
				{
					soundVolume = WordRiot.getPlatformResolver().getSoundVolume();
					musicVolume = WordRiot.getPlatformResolver().getMusicVolume();
					
						try{
					_song.setVolume(musicVolume);
					
					_songPowerUp.setVolume(musicVolume);
					_goSFX.setVolume(soundVolume);
					_pointsSFX.setVolume(soundVolume);
					
					if(!_song.isPlaying())
					{
						WordRiot.getPlatformResolver().menuMusic(0);
						_song.setLooping(true);
						_song.setVolume(musicVolume);
						_song.play();
						System.out.println("SONG_STARTED! - " + _state);
					}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					initialRun = true;
				}
				// Runs when both players are ready; syncSent keeps it to once per round.
				if(meReady && opponentReady && syncSent==false)
				{

					System.out.println("sync SENT!!!");
					syncSent = true;
				}
			}
		
				// From 6 s, "3" shows after 1 s (seconds reads 4), "2" after 2 s, "1" after 3 s,
				// "GO!" after 4 s, and after 5 s the pre-game panel is set to play in reverse.
				// Each number needs the soundLock value the previous one left, so each fires once.
				if(_state == State.PreGame && startGame)
				{
					
					 _animCountDownTotalTime-=deltaT; // Count down.
					    
					 if(_animCountDownTotalTime>0) // If we have anything remaining.
					 {
						minutes = (int)(_animCountDownTotalTime/60);
						seconds = (int)(_animCountDownTotalTime - minutes*60);
						
						if(seconds == 4 && soundLock == 0 && _animCountDownTotalTime < 30)
						{
							
							if(!soundOff)
							_threeSFX.play(soundVolume);
							PreGameAnimation.labelText = "3";
							soundLock = 1;
						}
						else if(seconds == 3 && soundLock == 1 && _animCountDownTotalTime < 30)
						{	
							if(!soundOff)
							_twoSFX.play(soundVolume);
							
							PreGameAnimation.labelText = "2";
							soundLock = 0;
						}
						
						else if(seconds == 2 && soundLock == 0 && _animCountDownTotalTime < 30)
						{
							if(!soundOff)
							_oneSFX.play(soundVolume);
							PreGameAnimation.labelText = "1";
							
							soundLock = 1;
						}
						
						else if(seconds == 1 && soundLock == 1 && _animCountDownTotalTime < 30)
						{
							if(!_goSFX.isPlaying())
							{	
								
								_goSFX.setVolume(soundVolume);
								_goSFX.play();
							}
							PreGameAnimation.labelText = "GO!";
							soundLock = 0;
						}
						else if(seconds == 0 && soundLock == 0 && _animCountDownTotalTime < 30)
						{	

							PreGameAnimation.composedTime = 0;
							PreGameAnimation._animTime = 0;
							PreGameAnimation._animTotalTime = 1;
							PreGameAnimation.reverse = true;
							
							soundLock = 1;
						}
					 }
					 
					// The check below reads PreGameAnimation.composedTime after this frame's draw
					// call.
					_preGameAnimation.draw(Gdx.graphics.getDeltaTime());
					// Once the reversed animation has run past its total time the round starts:
					// InitialGems, startGame cleared and the animation fields reset for next time.
					if(PreGameAnimation.composedTime > PreGameAnimation._animTotalTime)
					{
						if(PreGameAnimation.reverse)
						{
							_state = State.InitialGems;
							startGame = false;
							PreGameAnimation.reverse = false;
							PreGameAnimation.composedTime = 0;
							PreGameAnimation._animTime = 0;
							PreGameAnimation._animTotalTime = 1;
						}
					}
				}
				
				// The game menu's tables are visible only in GameMenu.
				if(_state!=State.GameMenu)
				{
					FlyOutAnimation.table.setVisible(false);
					FlyOutAnimation.buttonTable.setVisible(false); 		 
				}
				else
				{
					FlyOutAnimation.table.setVisible(true);
					FlyOutAnimation.buttonTable.setVisible(true); 		 
				}
			
		}
			
	}

	/**
	 * Returns finished beam effects to their pool. Removing index i shifts the next effect into
	 * slot i, so both i and the loop bound step back to avoid skipping it.
	 */
	private void removeEndedParticlesBeam() {
		numParticlesBeam = _effectsBeam.size;

		for(int i = 0; i < numParticlesBeam; i++) 
		{
			PooledEffect effect = _effectsBeam.get(i);
			//If the effect has been drawn completely we just free it and put back to the pool
			if(effect.isComplete()) 
			{
				_effectPoolBeam.free(effect);
				_effectsBeam.removeIndex(i);
				i--;
				numParticlesBeam--;
			}
		}
	}

	/**
	 * Same removal for the star effects.
	 */
	private void removeEndedParticles() {
		numParticles = _effects.size;

		for(int i = 0; i < numParticles; i++) 
		{
			PooledEffect effect = _effects.get(i);
			//If the effect has been drawn completely we just free it and put back to the pool
			if(effect.isComplete()) 
			{
				_effectPool.free(effect);
				_effects.removeIndex(i);
				i--;
				numParticles--;
			}
		}
	}

	/**
	 * Drops finished floating labels, stepping the index back after each removal for the same
	 * reason.
	 */
	private void removeEndedFloatingScores() {
		int floatingScoreSize = _floatingScores.size;
		for(int i = 0; i < floatingScoreSize; i++) {
			FloatingScore score = _floatingScores.get(i);
			if(score.isFinished()) {
				_floatingScores.removeIndex(i);
				i--;
				floatingScoreSize--;
			}
		}
	}

    /**
     * Draws one frame into the parent's SpriteBatch, which the caller has already begun; the batch
     * is ended only around the stage draw and begun again, so it is returned still begun. What is
     * drawn follows _state: loading screen, HUD panels, score table, board tiles with per-state
     * animation, banners, explosions, particles, bars and the pre-game or menu overlays.
     */
    @Override
    public void render() {
        SpriteBatch batch = _parent.getSpriteBatch();
        
        if(_state == State.Loading){
        	batch.draw(tex,0,0);
        	BitmapFont.TextBounds bounds = _fontLoading.getBounds(loadingText);
            // Centres the loading text on 720×1280: text 300 pixels wide starts at x (720 - 300) /
            // 2 = 210.
            _fontLoading.draw(batch, loadingText, (720 - bounds.width) / 2, (1280 - bounds.height) / 2);

        }else{
        	// Accumulates the tilt each frame, so holding the device tilted keeps the clouds
        	// moving.
        	_animBackgroundTimeX+= Gdx.input.getAccelerometerX();	//move the background foward and backwards based on accelerometer movements
        	
        	//draw the static background
  	  		batch.draw(_imgBoardBackground, 0.0f, 0.0f);
  	  		// The cloud texture repeats, so using _animBackgroundTimeX / 3 as the source x scrolls
  	  		// it without end; the last argument flips it vertically to match the other images.
  	  		batch.draw(_imgScrollSprite1, 0, 30.0f, 720, _imgScrollSprite1.getHeight(), (int)_animBackgroundTimeX/3, 0, 720, _imgScrollSprite1.getHeight(), false, true);

  	  		
  	  		//don't show the screen frame if we're at the promo screen
  	  		if(_state!= State.PreGame && _state!= State.GameMenu  && _state!= State.ShowingScoreTable) {
  	  			batch.draw(_imgBoardFrame, 0.0f, 126.0f);
  	  		}
		
  	  		imageBackground.equals("data/board.jpg");
  	  	// HUD panels for words, score and coins, hidden behind the swap and quit dialogs. Each
  	  	// title is drawn in black one pixel down and right, then in the header colour, as a drop
  	  	// shadow.
  	  	if(_state!= State.SwapDialog && _state!= State.QuitGame){

      		//draw the words interface
      		batch.draw(_imgDataFrame, 31.0f, 896.0f, 200.0f, 300.0f);
      		batch.draw(_imgBannerFrame, 51.0f, 866.0f, 160.0f, 60.0f);
      	    _fontBannerWords.setColor(Color.BLACK);
      	    _fontBannerWords.drawWrapped(batch, "WORDS", 32.f, 882, 200, BitmapFont.HAlignment.CENTER);
      	  _fontBannerWords.setColor(((float) rHeader )/255, ((float) gHeader)/ 255, ((float) bHeader)/255, ((float) aHeader)/255);
      	    _fontBannerWords.drawWrapped(batch, "WORDS", 31f, 881, 200, BitmapFont.HAlignment.CENTER);
        		
      		//draw the score interface
      	    batch.draw(_imgDataFrame, 490.0f, 1076.0f, 200.0f, 120.0f);
      		batch.draw(_imgBannerFrame, 510.0f, 1046.0f, 160.0f, 60.0f);
      	  _fontBannerWords.setColor(Color.BLACK);
      	    _fontBannerWords.drawWrapped(batch, "SCORE", 491.f, 1062, 200, BitmapFont.HAlignment.CENTER);
  	    	_fontBannerWords.setColor(((float) rHeader )/255, ((float) gHeader)/ 255, ((float) bHeader)/255, ((float) aHeader)/255);
  	    	_fontBannerWords.drawWrapped(batch, "SCORE", 490f, 1061, 200, BitmapFont.HAlignment.CENTER);
  	    	
  	  		batch.draw(_imgDataFrame, 490.0f, 896.0f, 200.0f, 120.0f);
  	  		batch.draw(_imgBannerFrame, 510.0f, 866.0f, 160.0f, 60.0f);
  	  	  _fontBannerWords.setColor(Color.BLACK);
  	      _fontBannerWords.drawWrapped(batch, "COINS", 491.f, 882, 200, BitmapFont.HAlignment.CENTER);
   	    	_fontBannerWords.setColor(((float) rHeader )/255, ((float) gHeader)/ 255, ((float) bHeader)/255, ((float) aHeader)/255);
   	    	_fontBannerWords.drawWrapped(batch, "COINS", 490f, 881, 200, BitmapFont.HAlignment.CENTER);
   	    	
   	    	// The balance is read from the platform resolver every frame, so purchases and bonuses
   	    	// show up at once.
   	    	currentCoins = WordRiot.getPlatformResolver().getCoins();



   	      // Centred on x 590 by subtracting half the text width.
   	      _fontScore.draw(batch, currentCoins, 590f-_fontScore.getBounds("" + currentCoins).width/2, 950);

  	  	}
  	  // Score table: shows the button row, the WINNER! or GAME OVER title, the count-up score and
  	  // the coins earned, each centred on x 360 by subtracting half its measured width.
  	  if(_state==State.ShowingScoreTable){
	    buttonTable.setPosition(360-buttonTable.getWidth()/2, 650);
		buttonTable.setVisible(true);
	    batch.draw(_imgScoreTable, 0.0f, 106.0f, 720, 735.0f);

	    if (isWinner){
	    	_fontTimeUp.draw(batch, "WINNER!", 360f-_fontTimeUp.getBounds("WINNER!").width/2, 306-_fontTimeUp.getBounds("WINNER!").height/2);
	    }else if (!isWinner){
	    	_fontTimeUp.draw(batch, "GAME OVER", 360f-_fontTimeUp.getBounds("GAME OVER").width/2, 306-_fontTimeUp.getBounds("GAME OVER").height/2);
	    }
	    
	    
	    _fontScoreTableHeader.draw(batch, "SCORE: ", 360f-_fontScoreTableHeader.getBounds("SCORE: ").width/2-_fontScoreTableScore.getBounds(""+tmpScorePointsUp).width/2, 396f-_fontScoreTableHeader.getBounds(""+tmpScorePointsUp).height/2+25f-10f);
		
		// The coin sprite advances by the graphics delta and loops.
		elapsedTimeCoin+=Gdx.graphics.getDeltaTime();
		batch.draw(animationCoin.getKeyFrame(elapsedTimeCoin, true), 250, 470, 70, 70);
	    _fontScoreTableScore.draw(batch, "x", 360f-_fontScoreTableScore.getBounds("x").width/2, 610-_fontScoreTableScore.getBounds("x").height/2+15f-125f);

		// Count-up. tmpScorePointsUp is an int, so each += drops the fraction: at 60 fps (0.016 s)
		// the ×5 and ×10 steps add nothing, the up-to-1000 step adds 16, above 1000 a frame adds
		// 160, and past 5000, 25000 and 50000 the further steps add 240, 400 and 800 on top.
		if(tmpScorePointsUp < _points){
			// The looping points sound starts once; with sound off the flag is still set so this
			// branch is not retried.
			if(playingPointsSFX == false && !soundOff){
			    _pointsSFX.setLooping(true);
			    _pointsSFX.setVolume(soundVolume);
			    _pointsSFX.play();
			    playingPointsSFX = true;
			}else if(soundOff){
				playingPointsSFX = true;
			}


	          if(tmpScorePointsUp < 250){
	        	tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*5;
	            }
	          if(tmpScorePointsUp <500){
	          tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*10;
	          }
   
	          if(tmpScorePointsUp<=1000){
			  tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*1000;
	          }
	          if(tmpScorePointsUp>1000){
			  tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*10000;
	          }
	          if(tmpScorePointsUp>5000){
				  tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*15000;
			  }
	          if(tmpScorePointsUp>25000){
				  tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*25000;
			  }
	          if(tmpScorePointsUp>50000){
				  tmpScorePointsUp+=Gdx.graphics.getDeltaTime()*50000;
			  }


			    // While counting, the table shows the running value.
			    _fontScoreTableScore.draw(batch, ""+tmpScorePointsUp, 360f+_fontScoreTableHeader.getBounds("SCORE: ").width/2-_fontScoreTableScore.getBounds(""+tmpScorePointsUp).width/2, 396f-_fontScoreTableScore.getBounds(""+tmpScorePointsUp).height/2+20f-5f);
			    

		}else{
		    
		    // Count finished: the final score is shown.
		    _fontScoreTableScore.draw(batch, ""+_points, 360f+_fontScoreTableHeader.getBounds("SCORE: ").width/2-_fontScoreTableScore.getBounds(""+_points).width/2, 396f-_fontScoreTableScore.getBounds(""+_points).height/2+20f-5f);

		    
		    // First frame after the count finishes: coins are redeemed once, the points loop stops
		    // and the five-second time-up music timer starts.
		    if(bonusRedeemed!=true){
		    	redeemBonus();
		    	if(!soundOff){
		    		_pointsSFX.stop();
		    	}
		    	_fiveSecTimerActivate = true;
		    	playingPointsSFX=false;
		    	bonusRedeemed = true;
		    }
		    
		    // Coins from redeemBonus, drawn beside the coin sprite.
		    _fontScoreTableScore.draw(batch, ""+coinCount, 360f-_fontTime.getBounds(""+coinCount).width/2+80, 610f-_fontTime.getBounds(""+coinCount).height/2+20f-125f);

		    
		}
		
	    }
  	  	
  	  	//reset button is hidden during the pre-game animation
  	  	if(_state!= State.PreGame){
  	  		// The reset button is drawn in every state except the countdown.
  	  		_resetButton.render();

  	  	}
  	  	
		//Counter
		if (_state==State.ShowingScoreTable && _points>tmpScorePointsDown){
			if(tmpScorePointsDown < 250){
				tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*5;
	            }
	          if(tmpScorePointsDown <500){
	          tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*10;
	          }
   
	          if(tmpScorePointsDown<1000){
				  tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*1000;
		          }
	          if(tmpScorePointsDown>1000){
				  tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*10000;
		          }
	          if(tmpScorePointsDown>5000){
				  tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*15000;
			  }
	          if(tmpScorePointsDown>25000){
				  tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*25000;
			  }
	          if(tmpScorePointsDown>50000){
				  tmpScorePointsDown+=Gdx.graphics.getDeltaTime()*50000;
			  }

			if(_points-tmpScorePointsDown > 0){
				_fontScore.draw(batch, ""+(_points-tmpScorePointsDown), 590f-_fontScore.getBounds(""+(_points-tmpScorePointsDown)).width/2, 1118);
			}
		}else if (_state==State.ShowingScoreTable && _points-tmpScorePointsDown < 1){
			_fontScore.draw(batch, ""+0, 590f-_fontScore.getBounds("0").width/2, 1123);
		}else if(_state!=State.ShowingScoreTable&&_state!=State.QuitGame){
		// Outside the score table and quit dialog the panel shows the live score.
		_fontScore.draw(batch, ""+_points, 590f-_fontScore.getBounds(""+_points).width/2, 1123);
		}

		//Draw board
	    if(_state!=State.ShowingScoreTable){
	        // Board loop over columns x and rows y. The point values set here match getPoints and
	        // the values written onto the tiles by getTiles.
	        for (int x = 0; x < 8; x++)
	        {
	            for (int y = 0; y < 8; y++)
	            {

	                switch(_board.getSquare(x, y).getType())
	                {
	                    case A:
	                       
	                        img = _imgA;
	                        tmpImgText="A";
	                        tmpImgPoints = "1";
	                        
	                        // While the vowel cloak lock is on, A, E, I, O and U are drawn as the
	                        // blank tile background, hiding those letters.
	                        if(_clockStopperLock==1){
	                        img = sp;
	                        }
	                        break;
	                    case B:
	                       
	                        img = _imgB;
	                        tmpImgText="B";
	                        tmpImgPoints = "3";
	                        break;
	                    case C:
	                        
	                        img = _imgC;
	                        tmpImgText="C";
	                        tmpImgPoints = "3";
	                        break;
	                    case D:
	                       
	                        img = _imgD;
	                        tmpImgText="D";
	                        tmpImgPoints = "2";
	                        break;
	                    case E:
	                        
	                        img = _imgE;
	                        tmpImgText="E";
	                        tmpImgPoints = "1";
	                        if(_clockStopperLock==1){
	                            img = sp;
	                            }
	                        break;
	                    case F:
	                        
	                        img = _imgF;
	                        tmpImgText="F";
	                        tmpImgPoints = "4";
	                        break;
	                    case G:
	                        
	                        img = _imgG;
	                        tmpImgText="G";
	                        tmpImgPoints = "2";
	                        break;
	                    case H:
	                       
	                        img = _imgH;
	                        tmpImgText="H";
	                        tmpImgPoints = "4";
	                        break;
	                    case I:
	                        
	                        img = _imgI;
	                        tmpImgText="I";
	                        tmpImgPoints = "1";
	                        if(_clockStopperLock==1){
	                            img = sp;
	                            }
	                        break;
	                    case J:
	                        
	                        img = _imgJ;
	                        tmpImgText="J";
	                        tmpImgPoints = "8";
	                        break;
	                    case K:
	                        
	                        img = _imgK;
	                        tmpImgText="K";
	                        tmpImgPoints = "5";
	                        break;
	                    case L:
	                        
	                        img = _imgL;
	                        tmpImgText="L";
	                        tmpImgPoints = "1";
	                        break;
	                    case M:
	                        
	                        img = _imgM;
	                        tmpImgText="M";
	                        tmpImgPoints = "3";
	                        break;
	                    case N:
	                       
	                        img = _imgN;
	                        tmpImgText="N";
	                        tmpImgPoints = "1";
	                        break;
	                    case O:
	                        
	                        img = _imgO;
	                        tmpImgText="O";
	                        tmpImgPoints = "1";
	                        if(_clockStopperLock==1){
	                            img = sp;
	                            }
	                        break;
	                    case P:
	                        
	                        img = _imgP;
	                        tmpImgText="P";
	                        tmpImgPoints = "3";
	                        break;
	                    case Q:
	                        
	                        img = _imgQ;
	                        tmpImgText="Q";
	                        tmpImgPoints = "10";
	                        break;
	                    case R:
	                        
	                        img = _imgR;
	                        tmpImgText="R";
	                        tmpImgPoints = "1";
	                        break;
	                    case S:
	                        
	                        img = _imgS;
	                        tmpImgText="S";
	                        tmpImgPoints = "1";
	                        break;
	                    case T:
	                        
	                        img = _imgT;
	                        tmpImgText="T";
	                        tmpImgPoints = "1";
	                        break;
	                    case U:
	                        
	                        img = _imgU;
	                        tmpImgText="U";
	                        tmpImgPoints = "1";
	                        if(_clockStopperLock==1){
	                            img = sp;
	                            }
	                        break;
	                    case V:
	                        
	                        img = _imgV;
	                        tmpImgText="V";
	                        tmpImgPoints = "4";
	                        break;
	                    case W:
	                        
	                        img = _imgW;
	                        tmpImgText="W";
	                        tmpImgPoints = "4";
	                        break;
	                    case X:
	                        
	                        img = _imgX;
	                        tmpImgText="X";
	                        tmpImgPoints = "8";
	                        break;
	                    case Y:
	                        
	                        img = _imgY;
	                        tmpImgText="Y";
	                        tmpImgPoints = "4";
	                        break;
	                    case Z:
	                       
	                        img = _imgZ;
	                        tmpImgText="Z";
	                        tmpImgPoints = "10";
	                        break;
	                    // The lower-case types are the special squares: bomb, voodoo, big bomb,
	                    // time thief and vowel cloak.
	                    case x:
	                        img = _imgBomb;
	                        break;
	                    case n:
	                        img = _imgNuke;
	                        break;
	                    case sx:
	                        img = _imgBigBomb;
	                        break;
	                    case d:
	                        img = _imgDoublePoints;
	                        break;
	                    case c:
	                        img = _imgClockStopper;
	                        break;
	                    default:
	                        break;
	                }

	                if (img != null)
	                {
	                    Vector2 pos;
	                    // Resting pixel position: cell (2,3) sits at (8 + 176, 141 + 264) = (184,
	                    // 405).
	                    pos = new Vector2(gemsInitial.x+x*88, gemsInitial.y+y*88);
	                    
	                    // Drop-in: y eases from the origY row towards origY + destY rows over one
	                    // second; the easing calls are given elapsed time, start, change and total
	                    // time in that order.
	                    if(_state==State.InitialGems){
		    	        	 pos.y=Animations.easeOutQuad(_animTime, gemsInitial.y+_board.getSquares()[x][y].origY*88, _board.getSquares()[x][y].destY*88, _animTotalInitTime);	          	        	
	                    }else if(_state==State.DisappearingBoard || _state==State.TimeFinished){	          	        	
	                    	 // Fly-out: gemsOutScreen gave each tile a destY of 10 to 50 rows, so
	                    	 // a tile moves 880 to 4400 pixels, with the sign set by row parity.
	                    	 pos.y=Animations.easeInQuad(_animTime, gemsInitial.y+_board.getSquares()[x][y].origY*88, _board.getSquares()[x][y].destY*88, _animTotalInitTime);
	                    }else if( (_state==State.Wait || _state==State.SelectedGem|| _state==State.FallingGems) && _board.getSquare(x, y).mustFall ){
	                    	 // Only tiles the board marked mustFall animate here; others stay at
	                    	 // rest.
	                    	 pos.y=Animations.easeOutQuad(_animTime, gemsInitial.y+_board.getSquares()[x][y].origY*88, _board.getSquares()[x][y].destY*88, _animTotalTime);
	                    }else if(_state==State.ChangingGems){
	                    	
	 	                    // Swap: each of the two chosen tiles slides by the cell difference
	 	                    // times 88 towards the other's place.
	 	                    if(x == _selectedSquareFirst.x && y == _selectedSquareFirst.y){
			                    pos.x =Animations.easeOutQuad(_animTime, gemsInitial.x+x*88, (_selectedSquareSecond.x-_selectedSquareFirst.x)*88, _animTotalTime);
			                    pos.y =Animations.easeOutQuad(_animTime, gemsInitial.y+y*88, (_selectedSquareSecond.y-_selectedSquareFirst.y)*88, _animTotalTime);
	 	                    	
			                    // A new beam effect is started at the first tile's centre on every
			                    // frame of the swap.
			                    beamEffect = _effectPoolBeam.obtain();
				    			beamEffect.start();
					    		_effectsBeam.add(beamEffect);
					    		
		                    	beamEffect.setPosition( 88f/2+pos.x, 88f/2+pos.y);

	 	                    }else if(x == _selectedSquareSecond.x && y == _selectedSquareSecond.y){
			                    pos.x =Animations.easeOutQuad(_animTime, gemsInitial.x+x*88, (_selectedSquareFirst.x-_selectedSquareSecond.x )*88, _animTotalTime);
			                    pos.y =Animations.easeOutQuad(_animTime, gemsInitial.y+y*88, (_selectedSquareFirst.y-_selectedSquareSecond.y )*88, _animTotalTime);
	 	                    }

	 	                }else if(_state==State.DisappearingGems){
	 	                	Coord coord = new Coord(x, y);
	 	                	if (_groupedSquares.isMatched(coord)) {
		                		// Matched tiles fade: alpha is 1 - t/T, so halfway (0.125 of 0.25
		                		// s) they are at 0.5.
		                		_imgColor.a = 1f-(float)(_animTime/_animTotalTime);
		                		batch.setColor(_imgColor);
	 	                	}
	 	                }
	                    
	                    
	                        //if selected stash data and draw later on top
	                        if( x == _selectedSquareFirst.x && y == _selectedSquareFirst.y && _state==State.SelectedGem){

	                        	// The selected tile's image is copied into tmpImg only when tmpImg
	                        	// already holds a region, which touchDown ensures by setting it to
	                        	// the null.png region.
	                        	if(tmpImg!= null){
	                        		tmpImg=img;
	                        	}
	                        	
	                        	// Position and text of the selected tile are kept for the enlarged
	                        	// overlay and the explosions.
	                        	zoomX= pos.x;
	                        	zoomY= pos.y;
	                        	
	                        	tmpText = tmpImgText;
	                        	tmpPoints = tmpImgPoints;
		                    }
	                        

	                    	// Tiles are not drawn over the countdown, game menu or score table.
	                    	if(_state!=State.PreGame&&_state!=State.GameMenu&&_state!=State.ShowingScoreTable ){

		                    // The big bomb is drawn from its two-frame looping animation instead
		                    // of a still image.
		                    if(  img ==  _imgBigBomb ){
		                    	elapsedTimeBigBomb+=Gdx.graphics.getDeltaTime();
		                    	batch.draw(animationBigBomb.getKeyFrame(elapsedTimeBigBomb, true), pos.x, pos.y, 88f, 88f);
				    			
					        }else{
					        	
					        	if(_clockStopperLock==1){
					        		 rotationValue=0;
					        	}else{
					        		 rotationValue=0;
					        	}
			                    // TimeFinished passes twice rotationValue as the angle.
			                    if(_state==State.InitialGems){
	    	        	        	   batch.draw(img, pos.x, pos.y, 44, 44, 88, 88, 1, 1, rotationValue);
	    	        	        	}else if(_state==State.TimeFinished){
			                    	   batch.draw(img, pos.x, pos.y, 44, 44, 88, 88, 1, 1, rotationValue*2);
					                }else{
			                    	   batch.draw(img, pos.x, pos.y, 44, 44, 88, 88, 1, 1, rotationValue);
					                   }
					        }

		                    
		                    
		                    // Enlarged selection: 120×120 drawn 16 pixels up and left of the tile,
		                    // which centres it since (120 - 88) / 2 = 16. It is drawn again after
		                    // every tile in the loop, so it ends up over all later tiles.
		                    if(_state==State.SelectedGem){
	                            batch.draw(tmpImg, zoomX-16, zoomY-16, 120, 120);
		                    }
	                        
	                        // The image and tint are reset so the next tile is neither faded nor
	                        // drawn with this image.
	                        img=null;
	                        _imgColor.a = 1f;
	                        batch.setColor(Color.WHITE);
	                    	}
	                    
	                }
	            }
	        }
        
	        //screen message timer draws
        	  if(showScreenMessage && screenMessageTimer < 3){
          		// The zoom grows during the first half second, then the banner moves; see the
          		// screen message fields for the numbers.
          		screenMessageTimer+=Gdx.graphics.getDeltaTime();

                if( screenMessageTimer < .5 && screenMessageZoom < .95f){ 
                    
                	screenMessageZoom+=Gdx.graphics.getDeltaTime()*3;
	           }else if(screenMessageTimer >= .5){
           
       	        	screenMessagePos-=Gdx.graphics.getDeltaTime()*5;
          	  }

        	  
        	  
        	  
        	  // The banner image is picked by name; each is scaled by screenMessageZoom and
        	  // centred on x 360.
        	  if(screenMessageText.equals("EXCELLENT")){
                  batch.draw(_imgExcellent, 360f-_imgExcellent.getRegionWidth()*screenMessageZoom/2, 1280/screenMessagePos - _imgExcellent.getRegionHeight()*screenMessageZoom/2,   _imgExcellent.getRegionWidth()*screenMessageZoom, _imgExcellent.getRegionHeight()*screenMessageZoom );
        	  }
        	  else if(screenMessageText.equals("DOUBLE")){
                  batch.draw(_imgDouble, 360f-_imgDouble.getRegionWidth()*screenMessageZoom/2, 1280/screenMessagePos - _imgDouble.getRegionHeight()*screenMessageZoom/2,   _imgDouble.getRegionWidth()*screenMessageZoom, _imgDouble.getRegionHeight()*screenMessageZoom );
        	  }
        	  else if(screenMessageText.equals("TRIPLE")){
                  batch.draw(_imgTriple, 360f-_imgTriple.getRegionWidth()*screenMessageZoom/2, 1280/screenMessagePos - _imgTriple.getRegionHeight()*screenMessageZoom/2,   _imgTriple.getRegionWidth()*screenMessageZoom, _imgTriple.getRegionHeight()*screenMessageZoom );
        	  }
        	   else if(screenMessageText.equals("QUADRUPLE")){
                  batch.draw(_imgQuadruple, 360f-_imgQuadruple.getRegionWidth()*screenMessageZoom/2, 1280/screenMessagePos - _imgQuadruple.getRegionHeight()*screenMessageZoom/2,   _imgQuadruple.getRegionWidth()*screenMessageZoom, _imgQuadruple.getRegionHeight()*screenMessageZoom );
        	  }

        	  
        	  }else if(screenMessageTimer > 3){
          		// After three seconds everything is reset for the next message.
          		screenMessagePos= 4;
            	screenMessageZoom= 0;
            	screenMessageTimer= 0;
        		showScreenMessage=false;
        	}
        	
        	
        	
        	  
	        	if(bombTrigger){
	        		  	//Then draw visual explosion
	        		  	elapsedTimeBomb+=Gdx.graphics.getDeltaTime();
			        	// 440×440 explosion drawn 176 pixels up and left of the tile, so its
			        	// centre is at 176 + 44 = 220, half of 440, the tile's centre. It plays
			        	// once and the flag clears when it finishes.
			        	batch.draw(animationBomb.getKeyFrame(elapsedTimeBomb, false), zoomX-176f,zoomY-176f, 440f, 440f);

			        	if(animationBomb.isAnimationFinished(elapsedTimeBomb)){
			        	elapsedTimeBomb=0;
			        	bombTrigger=false;
			        	}
		        	}
	        	
	        	if(bombTriggerBig){
	        		  	if(eyeForAnEye){
	        		  			// For an eye-for-an-eye blast the centre comes from the board
	        		  			// cell, column × 88 and (row + 2) × 88, so cell (3,1) gives (264,
	        		  			// 264); eyeForAnEye is cleared here.
	        		  			zoomX = eyeForAnEyeX*88;
	        		  			zoomY = (eyeForAnEyeY+2)*88;
	        		  			eyeForAnEye=false;
	        		  	}
	        		  	
	        		  	//Then draw visual explosion
	        		  	elapsedTimeBomb+=Gdx.graphics.getDeltaTime();
			        	// Big explosion, 616 pixels wide and offset by 264 so it centres on the
			        	// tile: 264 + 44 = 308, half of 616.
			        	batch.draw(animationBomb.getKeyFrame(elapsedTimeBomb, false), zoomX-264f, zoomY-264f, 616f, 616f);

			        	if(animationBomb.isAnimationFinished(elapsedTimeBomb)){
			        	elapsedTimeBomb=0;
			        	bombTriggerBig=false;
			        	}
		        	}
	    }

        	  if(_scoreTable!=null && _state==State.ShowingScoreTable){
                  _scoreTable.draw();
              }

	        	
                // Floating scores and star effects are drawn after the board so they appear above
                // it.
                int numScores = _floatingScores.size;
                for (int i = 0; i < numScores; ++i) {
                    _floatingScores.get(i).draw();
                }

                
                numParticles = _effects.size;
                for (int x = 0; x < numParticles; x++) {
                    _effects.get(x).draw(batch);
                }
                
                // Countdown panel over the board.
                if(_state==State.PreGame){
                    _preGameAnimation.draw(Gdx.graphics.getDeltaTime());

                }
                
                // Game menu; when its reversed animation has finished, play returns to Wait and
                // the menu's animation fields are reset.
                if(_state==State.GameMenu){
                    _flyOutAnimation.draw(Gdx.graphics.getDeltaTime());
                    if( FlyOutAnimation.composedTime > FlyOutAnimation._animTotalTime && FlyOutAnimation.reverse   ){
                    	_state=State.Wait;
                    	FlyOutAnimation.reverse = false;
                    	FlyOutAnimation.composedTime=0.0;
                    	FlyOutAnimation._animTime=0.0;
                    	FlyOutAnimation._animTotalTime=1.0;
                    }

                }else if(_state!=State.PreGame){
      	
                // ProgressBar clamps values to its 0 to 120 range, so seconds beyond 120 show as a
                // full bar.
                myBar.setValue((float)_remainingTime);
                opponentBar.setValue((float)_opponentRemainingTime);
        	
        	  // The stage draws with its own batch, so the shared batch is ended first and begun
        	  // again afterwards, leaving it begun as the caller expects. In this method, stage
        	  // actors such as dialogs are therefore drawn only outside PreGame and GameMenu.
        	  batch.end();
        	  
        	  stage.act();
    		  stage.draw();
    		  
        	  batch.begin();
        	  
        	  
        	// The bars show only in play states.
        	if(_state!=State.PreGame&&_state!=State.ShowingScoreTable&&_state!=State.InitialGems&&_state!=State.DisappearingBoard&&_state!=State.TimeFinished ){
                 myBar.setVisible(true);
                 opponentBar.setVisible(true);

        	}else{
                myBar.setVisible(false);
                opponentBar.setVisible(false);
        	}
                
        	}
        	
        	// Beam effects are drawn last, above the stage.
        	numParticlesBeam = _effectsBeam.size;
            for (int x = 0; x < numParticlesBeam; x++) {
                _effectsBeam.get(x).draw(batch);
            }
        	
        	
        	
        }

    }

    /**
     * The Back key opens the quit confirmation except in the quit dialog, the countdown or the
     * score table. The word list is removed first, and quitGameConfirm's No button rebuilds it
     * with updateScroll. Returns false so other processors still see the key.
     */
    @Override
    public boolean keyDown(int keyCode) {
        System.out.println(_state);
        if (keyCode == Input.Keys.BACK && _state != State.QuitGame && _state != State.PreGame && _state != State.ShowingScoreTable) {
            tableScroll.remove();
            quitGameConfirm();
        }
        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Get our user touch/click
        if (button == Input.Buttons.LEFT) {
            // Converts the touch to world coordinates before any hit test.
            _mousePos.x = x;
            _mousePos.y = y;
            _parent.getCamera().unproject(_mousePos);

            State _prevState = State.PreGame;
            // The reset button either restarts from the score table or opens the game menu; it is
            // ignored during the countdown.
            if (_resetButton.isClicked((int) _mousePos.x, (int) _mousePos.y) && !(_state == State.PreGame)) {

                int[][] _grid;
                _grid = getCurrentBoard();  // Not used
                // From the score table: coins are redeemed if that has not happened yet, the
                // points loop stops and a new round starts with the tiles flying out.
                if (_state == State.ShowingScoreTable) {
                    if (!bonusRedeemed) {
                        redeemBonus();
                        bonusRedeemed = true;
                    }
                    if (!soundOff) {
                        _pointsSFX.stop();
                        _selectSFX.play(soundVolume);
                    }
                    // Reset everything
                    playingPointsSFX = false;
                    _state = State.DisappearingBoard;
                    gemsOutScreen();
                    resetGame();
                    buttonTable.setVisible(false);
                    if (_songTimeUp.isPlaying() || _songPowerUp.isPlaying()) {
                        _songPowerUp.stop();
                        _songTimeUp.stop();
                    }
                } else {
                    if (!soundOff) {
                        _selectSFX.play(soundVolume);
                    }
                    // During play the button opens the game menu; the play clock keeps running
                    // there.
                    _state = State.GameMenu;
                }
            } else if (_state == State.GameMenu) {

            }
        }
        // Get our user touch/click
        if (overGem((int) _mousePos.x, (int) _mousePos.y) && !(_state == State.PreGame) && !(_state == State.ShowingScoreTable) && !(_state == State.GameMenu)) {
            // First tap selects a cell.
            if (_state == State.Wait) {
                if (!soundOff) {
                    _selectSFX1.play(soundVolume);
                }
                // Display Selected Gem
                assetManager = _parent.getAssetManager();
                // Fresh placeholder for the enlarged overlay; render copies the selected tile's
                // image into it because it is non-null.
                tmpImg = new TextureRegion(assetManager.get("data/null.png", Texture.class));
                tmpText = "";
                tmpPoints = "";
                _state = State.SelectedGem;
                // getCoord returns the shared _coord, so its x and y are copied into
                // _selectedSquareFirst rather than keeping the object.
                Coord coord = getCoord((int) _mousePos.x, (int) _mousePos.y);
                _selectedSquareFirst.x = coord.x;
                _selectedSquareFirst.y = coord.y;
            } else if (_state == State.SelectedGem) {
                if (!soundOff) {
                    _selectSFX2.play(soundVolume);
                }
                // Check for Selection
                boolean _selectedCell = checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                if (!_selectedCell) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;
                    _state = State.Wait;
                }
            }
        }
        return false;
    }

    /**
     * Finishes a selection on release. Releasing on the selected cell fires its special square,
     * releasing on another cell swaps like a second tap, and two bombs in different columns merge
     * into a big bomb. Every left-button release is then passed on to the reset button.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Get our user touch/click
        if (button == Input.Buttons.LEFT) {
            _mousePos.x = x;
            _mousePos.y = y;
            _parent.getCamera().unproject(_mousePos);
            if (_state == State.SelectedGem) {
                // Once checkClickedSquare has run, _selectedSquareSecond is the same object as
                // _coord, so this call also sets it to the release cell.
                Coord coord = getCoord((int) _mousePos.x, (int) _mousePos.y);
                try {
                    // Dragging a bomb onto another bomb in a different column turns the first into
                    // a big bomb, clears the release cell and adds 10 seconds.
                    if (_board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y).getType() == Square.Type.x
                            && _board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.x) {
                        if (!(_selectedSquareFirst.x == _selectedSquareSecond.x)) {
                            if (!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                            _board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.sx);
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 6);
                            _remainingTime = _remainingTime + 10;
                        }
                    }
                    // Released on the same cell: the special square's power fires, and the power-0
                    // call then starts ChangingGems, where equal coordinates count no move and the
                    // following fall refills the cleared cells. Letter cells match none of these
                    // branches.
                    if (_selectedSquareFirst.x == _selectedSquareSecond.x && _selectedSquareFirst.y == _selectedSquareSecond.y) {
                        // Big bomb: clears a 5×5 block, plays the big explosion and adds 1000
                        // points.
                        if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.sx) {
                            bombTriggerBig = true;
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 5);
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                            if (!soundOff) {
                                _bombSFX.play(soundVolume);
                            }
                            _points = _points + 1000;
                            bombCount++;
                        } else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.x) {
                            // Bomb: clears the 3×3 block around the cell.
                            bombTrigger = true;
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 1);
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                            if (!soundOff) {
                                _bombSFX.play(soundVolume);
                            }
                            bombCount++;
                        } else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.d) {
                            // Time thief: removes the square and adds 10 seconds.
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 2);
                            _remainingTime = _remainingTime + 10;
                            doubleCount++;
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                            if (!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        } else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.c) {
                            // Vowel cloak: removes the square and adds 10 seconds.
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 3);
                            _remainingTime = _remainingTime + 10;
                            clockCount++;
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                            if (!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        } else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.n) {
                            // Voodoo: removes the square and starts a 20-second voodoo period.
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 6);
                            _voodooLock = 1;
                            _voodooTempTime = 20;
                            nukeCount++;
                            checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                            if (!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        }
                    } else if (!(_selectedSquareFirst.x == -1) && !(_selectedSquareFirst.y == -1) && !(_selectedSquareSecond.x == -1) && !(_selectedSquareSecond.y == -1)) {
                        // Released on another valid cell: swaps, the same as a second tap.
                        checkClickedSquare((int) _mousePos.x, (int) _mousePos.y, 0);
                    }
                } catch (Exception e) {
                }
            }
            _resetButton.touchUp();
        }
        return false;
    }

    /**
     * Gives every tile a fly-out path: it starts at its own row and moves 10 to 50 rows
     * (MathUtils.random includes both ends), positive for even rows and negative for odd, so
     * neighbouring rows split apart. render reads these values in DisappearingBoard and
     * TimeFinished.
     */
    private void gemsOutScreen() {
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                _board.getSquare(i, j).mustFall = true;
                _board.getSquare(i, j).origY = j;
                if (j % 2 == 0) {
                    _board.getSquare(i, j).destY = MathUtils.random(10, 50) * 1;
                } else {
                    _board.getSquare(i, j).destY = MathUtils.random(10, 50) * -1;
                }
            }
        }
    }

    /**
     * Step durations in seconds used by update and render; resetGame sets the countdown length
     * again each round.
     */
    private void init() {
        startTime = System.currentTimeMillis();
        _animTime = 0;
        _animTotalTime = 0.25f;
        _animCountDownTotalTime = 6;
        _animSwapTime = 0.25f;
        _animTotalInitTime = 1f;
        _animHintTotalTime = 1f;
        // -1 means no hint is showing.
        _showingHint = -1;
        _multiplier = 1;
    }

    /**
     * True only strictly inside the board: x between 8 and 712 and y between 141 and 845, both
     * ends excluded, so touches on the outer edge pixel are ignored.
     */
    private boolean overGem(int x, int y) {
        return x > gemsInitial.x && x < gemsInitial.x + 8 * 88 && y > gemsInitial.y && y < gemsInitial.y + 8 * 88;
    }

    /**
     * Pixel to cell by integer division: (300, 500) gives ((300 - 8) / 88, (500 - 141) / 88) = (3,
     * 4). It fills and returns the shared _coord, so a caller that keeps the result sees it change
     * on the next call.
     */
    private Coord getCoord(int x, int y) {
        _coord.x = (x - (int) gemsInitial.x) / 88;
        _coord.y = (y - (int) gemsInitial.y) / 88;
        return _coord;
    }

    private void redrawScoreBoard() {
    }

    /**
     * Scores every match in _groupedSquares: each letter's points times the multiplier (doubled
     * while double points is on) go into _points, a floating +sum appears over the match's middle
     * cell, a star effect starts on each matched cell and the clock gains a second per cell.
     * Example: C, A, T with multiplier 2 gives (3 + 1 + 1) × 2 = +10 points and 3 seconds.
     */
    private void createFloatingScores() {
        int numMatches = _groupedSquares.size;
        for (int i = 0; i < numMatches; i++) {
            Match match = _groupedSquares.get(i);
            int matchLength = match.size;
            {
                StringBuilder b = new StringBuilder("");
                for (int j = 0; j < _groupedSquares.get(i).size; j++) {
                    // Points come from the square type's name, so special squares, whose names are
                    // not capital letters, score 0.
                    tmpPointCheck = getPoints(_board.getSquare(_groupedSquares.get(i).get(j).x, _groupedSquares.get(i).get(j).y).getType().toString());
                    b.append(_board.getSquare(_groupedSquares.get(i).get(j).x, _groupedSquares.get(i).get(j).y).getType());
                    // The EXCELLENT sound check sits inside the letter loop, so the sound is
                    // played for each letter once the running sum is past 30, or 60 with double
                    // points.
                    if (_doublePointsLock == 0) {
                        sum += tmpPointCheck * _multiplier;
                        _points += tmpPointCheck * _multiplier;
                        if (sum > 30) {
                            if (!soundOff) {
                                _excellentSFX.play(soundVolume);
                            }
                        }
                    } else if (_doublePointsLock == 1) {
                        sum += tmpPointCheck * _multiplier * 2;
                        _points += tmpPointCheck * _multiplier * 2;
                        if (sum > 60) {
                            if (!soundOff) {
                                _excellentSFX.play(soundVolume);
                            }
                        }
                    }
                }
                // Half the label width, to centre "+sum" on the middle cell at x = 8 + column × 88
                // + 44 minus that half width.
                _fontPointsBoundsWidth = _fontFloating.getBounds("+" + sum).width / 2;
                _floatingScores.add(new FloatingScore(_parent, _fontFloating, "+" + sum, gemsInitial.x + match.getMidSquare().x * 88 + 44 - _fontPointsBoundsWidth, gemsInitial.y + match.getMidSquare().y * 88));
                // A match worth more than 30 (60 with double points) also shows the EXCELLENT
                // banner.
                if (_doublePointsLock == 0) {
                    if (sum > 30) {
                        screenMessage("EXCELLENT");
                    }
                } else if (_doublePointsLock == 1) {
                    if (sum > 60) {
                        screenMessage("EXCELLENT");
                    }
                }
                sum = 0;
            }
            // One star effect per matched cell, at the cell's centre.
            for (int e = 0; e < matchLength; e++) {
                ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
                effect.setPosition(gemsInitial.x + match.get(e).x * 88 + 44, gemsInitial.y + match.get(e).y * 88 + 44);
                effect.start();
                _effects.add(effect);
            }
            // One second per matched cell: a four-letter match adds 4 seconds.
            if (_multiplier <= 3) {
                _remainingTime = _remainingTime + matchLength;
            } else if (_multiplier > 3) {
                _remainingTime = _remainingTime + matchLength;
            }
            soundLock = 0;
        }
    }

    /**
     * Applies a power around the touched cell and returns whether the press counts as a selection.
     * It first stores the touched cell, converted from pixels by getCoord, as
     * _selectedSquareSecond. Power 1 clears the 3×3 block, 5 the 5×5 block, 2, 3 and 6 the cell
     * alone, 4 the whole board; edge checks clip each block to the 8×8 board. Power 0 in
     * SelectedGem starts the swap. Cleared cells are refilled by the fall step of the move that
     * follows.
     */
    private boolean checkClickedSquare(int mX, int mY, int powerToUse) {
        // From here on _selectedSquareSecond is the shared _coord object.
        _selectedSquareSecond = getCoord(mX, mY);
        if (powerToUse == 1) {
            // Activate first power up
            _board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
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
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 1 > -1) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 1 < 8) {
                _board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
            }
            // Five star effects in a plus shape around the touch point, 88 pixels apart.
            ParticleEffectPool.PooledEffect effect_1V = _effectPool.obtain();
            effect_1V.setPosition(mX, mY);
            effect_1V.start();
            _effects.add(effect_1V);
            effect_1V = _effectPool.obtain();
            effect_1V.setPosition(mX - 88, mY);
            effect_1V.start();
            _effects.add(effect_1V);
            effect_1V = _effectPool.obtain();
            effect_1V.setPosition(mX + 88, mY);
            effect_1V.start();
            _effects.add(effect_1V);
            effect_1V = _effectPool.obtain();
            effect_1V.setPosition(mX, mY - 88);
            effect_1V.start();
            _effects.add(effect_1V);
            effect_1V = _effectPool.obtain();
            effect_1V.setPosition(mX, mY + 88);
            effect_1V.start();
            _effects.add(effect_1V);
            return true;
        }
        if (powerToUse == 2) {
            // Activate 2nd power up
            ParticleEffectPool.PooledEffect power2 = this._effectPool.obtain();
            power2.setPosition(mX, mY);
            power2.start();
            this._effects.add(power2);
            this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
            return false;
        } else if (powerToUse == 3) {
            // Activate 3rd power up
            ParticleEffectPool.PooledEffect power3 = this._effectPool.obtain();
            power3.setPosition(mX, mY);
            power3.start();
            this._effects.add(power3);
            this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
            return false;
        } else if (powerToUse == 4) {
            // Activate 4th power up
            ParticleEffectPool.PooledEffect effect_4V = _effectPool.obtain();
            effect_4V.setPosition(mX, mY);
            effect_4V.start();
            _effects.add(effect_4V);
            // Clears all 64 cells, with an effect on each.
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    this._board.del(i, j);
                    effect_4V = this._effectPool.obtain();
                    effect_4V.setPosition((i * 88) + 8 + 64, (j * 88) + 146 + 64);
                    effect_4V.start();
                    this._effects.add(effect_4V);
                }
            }
            return false;
        } else if (powerToUse == 5) {
            // For eye-for-an-eye the centre is the given cell instead of the touched one; since
            // _selectedSquareSecond is the shared _coord, this changes _coord as well.
            if (eyeForAnEye) {
                // Activate eye for an eye
                StateGameTimeTrialMultiplayer._selectedSquareSecond.x = StateGameTimeTrialMultiplayer.eyeForAnEyeX;
                StateGameTimeTrialMultiplayer._selectedSquareSecond.y = StateGameTimeTrialMultiplayer.eyeForAnEyeY;
            }
            // 25 cells: the centre, two cells each way along the row and column, and the 16 other
            // cells of the 5×5 square, each guarded against leaving the board.
            this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
            if (_selectedSquareSecond.x + 1 < 8) {
                this._board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x + 2 < 8) {
                this._board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x - 1 > -1) {
                this._board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.x - 2 > -1) {
                this._board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y);
            }
            if (_selectedSquareSecond.y + 1 < 8) {
                this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.y + 2 < 8) {
                this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 2);
            }
            if (_selectedSquareSecond.y - 1 > -1) {
                this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.y - 2 > -1) {
                this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 2);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 1 > -1) {
                this._board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 2 > -1) {
                this._board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 2);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 1 > -1) {
                this._board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 2 > -1) {
                this._board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 2);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 1 > -1) {
                this._board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 2 > -1) {
                this._board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 2);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 1 > -1) {
                this._board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 2 > -1) {
                this._board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 2);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 1 < 8) {
                this._board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 2 < 8) {
                this._board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 2);
            }
            if (_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 1 < 8) {
                this._board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 2 < 8) {
                this._board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 2);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 1 < 8) {
                this._board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 2 < 8) {
                this._board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 2);
            }
            if (_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 1 < 8) {
                this._board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 1);
            }
            if (_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 2 < 8) {
                this._board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 2);
            }
            // The same plus of five effects as power 1.
            ParticleEffectPool.PooledEffect effect_2V = this._effectPool.obtain();
            effect_2V.setPosition(mX, mY);
            effect_2V.start();
            this._effects.add(effect_2V);
            effect_2V = this._effectPool.obtain();
            effect_2V.setPosition(mX - 88, mY);
            effect_2V.start();
            this._effects.add(effect_2V);
            effect_2V = this._effectPool.obtain();
            effect_2V.setPosition(mX + 88, mY);
            effect_2V.start();
            this._effects.add(effect_2V);
            effect_2V = this._effectPool.obtain();
            effect_2V.setPosition(mX, mY - 88);
            effect_2V.start();
            this._effects.add(effect_2V);
            effect_2V = this._effectPool.obtain();
            effect_2V.setPosition(mX, mY + 88);
            effect_2V.start();
            this._effects.add(effect_2V);
            return true;
        } else if (powerToUse == 6) {
            // Power 6 removes only the touched cell.
            ParticleEffectPool.PooledEffect effect_6V = this._effectPool.obtain();
            effect_6V.setPosition(mX, mY);
            effect_6V.start();
            this._effects.add(effect_6V);
            this._board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);

            return false;
        } else if (powerToUse == 0 && _state == State.SelectedGem) {
            // Normal button push
            _state = State.ChangingGems;
            if (_voodooLock == 1) {
                String key = "POWER_UP_VOODOO_TIME_TRIAL_" + _selectedSquareFirst.x + "_" + _selectedSquareFirst.y + "_" + _selectedSquareSecond.x + "_" + _selectedSquareSecond.y;
            }
            // Returning true tells touchDown the selection went ahead; update performs the board
            // swap when the swap animation ends.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes the first cell from the board's solutions and shows it for one hint period.
     */
    private void showHint() {
        this._coordHint = (Coord) this._board.solutions().get(0);
        this._showingHint = this._animHintTotalTime;
    }

    /**
     * Picks the match sound by cascade depth: a multiplier of 1 and 2 get their own sounds, and
     * anything else, deeper chains or 0, uses the third.
     */
    private void playMatchSound() {
        for (String s : this._board.checkSolvedList()) {}
        if (this._multiplier == 1) {
            this._match1SFX.play(soundVolume);
        } else if (this._multiplier == 2) {
            this._match2SFX.play(soundVolume);
        } else {
            this._match3SFX.play(soundVolume);
        }
    }

    // Each letter gets the next of the four tile backgrounds in turn, starting from a random one
    public void getTiles(){
        assetManager = _parent.getAssetManager();
        rnd = new java.util.Random();
        // Starting background from 1 to 4, then advanced after each letter and wrapped from 4 back
        // to 1. Example: a start of 3 gives A tileC, B tileD, C tileA, D tileB, and the pattern
        // repeats every four letters.
        tmpInt = rnd.nextInt(4) + 1;
            if (tmpInt == 1) {
                _imgA = fetchTile(tileA,"A","1");

            }
            else if (tmpInt == 2) {
                _imgA = fetchTile(tileB,"A","1");
            }
            else if( tmpInt ==3){
                _imgA = fetchTile(tileC,"A","1");
            }
            else if( tmpInt ==4){
                _imgA = fetchTile(tileD,"A","1");
            }
        // Next background for the following letter, wrapping 4 back to 1.
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //B
        if (tmpInt == 1) {
            _imgB = fetchTile(tileA,"B","3");

        }
        else if (tmpInt == 2) {
            _imgB = fetchTile(tileB,"B","3");
        }
        else if( tmpInt ==3){
            _imgB = fetchTile(tileC,"B","3");
        }
        else if( tmpInt ==4){
            _imgB = fetchTile(tileD,"B","3");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //C
        if (tmpInt == 1) {
            _imgC = fetchTile(tileA,"C","3");

        }
        else if (tmpInt == 2) {
            _imgC = fetchTile(tileB,"C","3");
        }
        else if( tmpInt ==3){
            _imgC = fetchTile(tileC,"C","3");
        }
        else if( tmpInt ==4){
            _imgC = fetchTile(tileD,"C","3");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //D
        if (tmpInt == 1) {
            _imgD = fetchTile(tileA,"D","2");

        }
        else if (tmpInt == 2) {
            _imgD = fetchTile(tileB,"D","2");
        }
        else if( tmpInt ==3){
            _imgD = fetchTile(tileC,"D","2");
        }
        else if( tmpInt ==4){
            _imgD = fetchTile(tileD,"D","2");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //E
        if (tmpInt == 1) {
            _imgE = fetchTile(tileA,"E","1");

        }
        else if (tmpInt == 2) {
            _imgE = fetchTile(tileB,"E","1");
        }
        else if( tmpInt ==3){
            _imgE = fetchTile(tileC,"E","1");
        }
        else if( tmpInt ==4){
            _imgE = fetchTile(tileD,"E","1");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //F
        if (tmpInt == 1) {
            _imgF = fetchTile(tileA,"F","4");

        }
        else if (tmpInt == 2) {
            _imgF = fetchTile(tileB,"F","4");
        }
        else if( tmpInt ==3){
            _imgF = fetchTile(tileC,"F","4");
        }
        else if( tmpInt ==4){
            _imgF = fetchTile(tileD,"F","4");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //G
        if (tmpInt == 1) {
            _imgG = fetchTile(tileA,"G","2");

        }
        else if (tmpInt == 2) {
            _imgG = fetchTile(tileB,"G","2");
        }
        else if( tmpInt ==3){
            _imgG = fetchTile(tileC,"G","2");
        }
        else if( tmpInt ==4){
            _imgG = fetchTile(tileD,"G","2");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //H
        if (tmpInt == 1) {
            _imgH = fetchTile(tileA,"H","4");

        }
        else if (tmpInt == 2) {
            _imgH = fetchTile(tileB,"H","4");
        }
        else if( tmpInt ==3){
            _imgH = fetchTile(tileC,"H","4");
        }
        else if( tmpInt ==4){
            _imgH = fetchTile(tileD,"H","4");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //I
        if (tmpInt == 1) {
            _imgI = fetchTile(tileA,"I","1");

        }
        else if (tmpInt == 2) {
            _imgI = fetchTile(tileB,"I","1");
        }
        else if( tmpInt ==3){
            _imgI = fetchTile(tileC,"I","1");
        }
        else if( tmpInt ==4){
            _imgI = fetchTile(tileD,"I","1");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //J
        if (tmpInt == 1) {
            _imgJ = fetchTile(tileA,"J","8");

        }
        else if (tmpInt == 2) {
            _imgJ = fetchTile(tileB,"J","8");
        }
        else if( tmpInt ==3){
            _imgJ = fetchTile(tileC,"J","8");
        }
        else if( tmpInt ==4){
            _imgJ = fetchTile(tileD,"J","8");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //K
        if (tmpInt == 1) {
            _imgK = fetchTile(tileA,"K","5");

        }
        else if (tmpInt == 2) {
            _imgK = fetchTile(tileB,"K","5");
        }
        else if( tmpInt ==3){
            _imgK = fetchTile(tileC,"K","5");
        }
        else if( tmpInt ==4){
            _imgK = fetchTile(tileD,"K","5");
        }
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        //L
        if (tmpInt == 1) {
            _imgL = fetchTile(tileA,"L","1");

        }
        else if (tmpInt == 2) {
            _imgL = fetchTile(tileB,"L","1");
        }
        else if( tmpInt ==3){
            _imgL = fetchTile(tileC,"L","1");
        }
        else if( tmpInt ==4){
            _imgL = fetchTile(tileD,"L","1");
        }
        //M
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgM = fetchTile(tileA,"M","3");

        }
        else if (tmpInt == 2) {
            _imgM = fetchTile(tileB,"M","3");
        }
        else if( tmpInt ==3){
            _imgM = fetchTile(tileC,"M","3");
        }
        else if( tmpInt ==4){
            _imgM = fetchTile(tileD,"M","3");
        }
        //N
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgN = fetchTile(tileA,"N","1");

        }
        else if (tmpInt == 2) {
            _imgN = fetchTile(tileB,"N","1");
        }
        else if( tmpInt ==3){
            _imgN = fetchTile(tileC,"N","1");
        }
        else if( tmpInt ==4){
            _imgN = fetchTile(tileD,"N","1");
        }
        //O
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgO = fetchTile(tileA,"O","1");

        }
        else if (tmpInt == 2) {
            _imgO = fetchTile(tileB,"O","1");
        }
        else if( tmpInt ==3){
            _imgO = fetchTile(tileC,"O","1");
        }
        else if( tmpInt ==4){
            _imgO = fetchTile(tileD,"O","1");
        }
        //P
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgP = fetchTile(tileA,"P","3");

        }
        else if (tmpInt == 2) {
            _imgP = fetchTile(tileB,"P","3");
        }
        else if( tmpInt ==3){
            _imgP = fetchTile(tileC,"P","3");
        }
        else if( tmpInt ==4){
            _imgP = fetchTile(tileD,"P","3");
        }
        //Q
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgQ = fetchTile(tileA,"Q","10");

        }
        else if (tmpInt == 2) {
            _imgQ = fetchTile(tileB,"Q","10");
        }
        else if( tmpInt ==3){
            _imgQ = fetchTile(tileC,"Q","10");
        }
        else if( tmpInt ==4){
            _imgQ = fetchTile(tileD,"Q","10");
        }
        //R
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgR = fetchTile(tileA,"R","1");

        }
        else if (tmpInt == 2) {
            _imgR = fetchTile(tileB,"R","1");
        }
        else if( tmpInt ==3){
            _imgR = fetchTile(tileC,"R","1");
        }
        else if( tmpInt ==4){
            _imgR = fetchTile(tileD,"R","1");
        }
        //S
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgS = fetchTile(tileA,"S","1");

        }
        else if (tmpInt == 2) {
            _imgS = fetchTile(tileB,"S","1");
        }
        else if( tmpInt ==3){
            _imgS = fetchTile(tileC,"S","1");
        }
        else if( tmpInt ==4){
            _imgS = fetchTile(tileD,"S","1");
        }
        //T
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgT = fetchTile(tileA,"T","1");

        }
        else if (tmpInt == 2) {
            _imgT = fetchTile(tileB,"T","1");
        }
        else if( tmpInt ==3){
            _imgT = fetchTile(tileC,"T","1");
        }
        else if( tmpInt ==4){
            _imgT = fetchTile(tileD,"T","1");
        }
        //U
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgU = fetchTile(tileA,"U","1");

        }
        else if (tmpInt == 2) {
            _imgU = fetchTile(tileB,"U","1");
        }
        else if( tmpInt ==3){
            _imgU = fetchTile(tileC,"U","1");
        }
        else if( tmpInt ==4){
            _imgU = fetchTile(tileD,"U","1");
        }
        //V
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgV = fetchTile(tileA,"V","4");

        }
        else if (tmpInt == 2) {
            _imgV = fetchTile(tileB,"V","4");
        }
        else if( tmpInt ==3){
            _imgV = fetchTile(tileC,"V","4");
        }
        else if( tmpInt ==4){
            _imgV = fetchTile(tileD,"V","4");
        }
        //W
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgW = fetchTile(tileA,"W","4");

        }
        else if (tmpInt == 2) {
            _imgW = fetchTile(tileB,"W","4");
        }
        else if( tmpInt ==3){
            _imgW = fetchTile(tileC,"W","4");
        }
        else if( tmpInt ==4){
            _imgW = fetchTile(tileD,"W","4");
        }
        //X
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgX = fetchTile(tileA,"X","8");

        }
        else if (tmpInt == 2) {
            _imgX = fetchTile(tileB,"X","8");
        }
        else if( tmpInt ==3){
            _imgX = fetchTile(tileC,"X","8");
        }
        else if( tmpInt ==4){
            _imgX = fetchTile(tileD,"X","8");
        }
        //Y
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgY = fetchTile(tileA,"Y","4");

        }
        else if (tmpInt == 2) {
            _imgY = fetchTile(tileB,"Y","4");
        }
        else if( tmpInt ==3){
            _imgY = fetchTile(tileC,"Y","4");
        }
        else if( tmpInt ==4){
            _imgY = fetchTile(tileD,"Y","4");
        }
        //Z
        if(tmpInt==4){
            tmpInt = 1;
        }else{
            tmpInt=tmpInt + 1;
        }
        if (tmpInt == 1) {
            _imgZ = fetchTile(tileA,"Z","10");

        }
        else if (tmpInt == 2) {
            _imgZ = fetchTile(tileB,"Z","10");
        }
        else if( tmpInt ==3){
            _imgZ = fetchTile(tileC,"Z","10");
        }
        else if( tmpInt ==4){
            _imgZ = fetchTile(tileD,"Z","10");
        }
    }

    // Returns the 8x8 board as letter numbers (A = 1 ... Z = 26), indexed [row][column]
    public int[][] getCurrentBoard(){
        int xc = 0; // x column
        int yr = 0; // y row
        int xt = 0;// x total
        int yt = 0; // y total
        int z = 0;
        int array[] = {8, 8};
        // Equivalent to new int[8][8]; rows are indexed first.
        int[][] newBoard = (int[][]) java.lang.reflect.Array.newInstance(int.class, array);
        xt = 8;
        yt = 8;
        // Rows outside, columns inside, so newBoard[row][column] holds the square at (column, row)
        // on the board.
        for (yr = 0; yr < yt; yr++) {
            for (xc = 0; xc < xt; xc++) {
                Square.Type v = _board.getSquare(xc, yr).getType();
                if (v == Square.Type.A) {
                    z = 1;
                }
                if (v == Square.Type.B) {
                    z = 2;
                }
                if (v == Square.Type.C) {
                    z = 3;
                }
                if (v == Square.Type.D) {
                    z = 4;
                }
                if (v == Square.Type.E) {
                    z = 5;
                }
                if (v == Square.Type.F) {
                    z = 6;
                }
                if (v == Square.Type.G) {
                    z = 7;
                }
                if (v == Square.Type.H) {
                    z = 8;
                }
                if (v == Square.Type.I) {
                    z = 9;
                }
                if (v == Square.Type.J) {
                    z = 10;
                }
                if (v == Square.Type.K) {
                    z = 11;
                }
                if (v == Square.Type.L) {
                    z = 12;
                }
                if (v == Square.Type.M) {
                    z = 13;
                }
                if (v == Square.Type.N) {
                    z = 14;
                }
                if (v == Square.Type.O) {
                    z = 15;
                }
                if (v == Square.Type.P) {
                    z = 16;
                }
                if (v == Square.Type.Q) {
                    z = 17;
                }
                if (v == Square.Type.R) {
                    z = 18;
                }
                if (v == Square.Type.S) {
                    z = 19;
                }
                if (v == Square.Type.T) {
                    z = 20;
                }
                if (v == Square.Type.U) {
                    z = 21;
                }
                if (v == Square.Type.V) {
                    z = 22;
                }
                if (v == Square.Type.W) {
                    z = 23;
                }
                if (v == Square.Type.X) {
                    z = 24;
                }
                if (v == Square.Type.Y) {
                    z = 25;
                }
                if (v == Square.Type.Z) {
                    z = 26;
                }
                newBoard[yr][xc] =z;
            }
        }
        return newBoard;
    }

    /**
     * Plays the bomb sound when called with 1 and sound is on; other values do nothing.
     */
    public void wordCheck(int st){
                if(st==1) {
                    if (soundOff==false ) {
                        _bombSFX.play(soundVolume);
                      }
        }
    }

	/**
	 * Restores a fresh round: clears flags, counters, score and timers, generates the board from
	 * seed, resets the countdown and the static fields of PreGameAnimation and FlyOutAnimation,
	 * empties the word list and chat, and ends in PreGame. The clock starts at 120 seconds, the
	 * bars' maximum. scrollTable, _board and _mousePos must exist before it is called.
	 */
	public void resetGame() {
		gameOver = false;
		isWinner = false;
		syncSent = false;
		_fiveSecTimerActivate = false;
		_fiveSecTimer = 0;
		meReady = false;
		opponentReady = false;
		FlyOutAnimation.showingFlyOutAnimation = false;
		showingResetDialog = false;
		
		initialRun = false;
		
		// A new list replaces the old one, so last round's labels are dropped with it.
		_floatingScores = null;
	    _floatingScores = new Array<FloatingScore>();
		
		_animBackgroundTimeX = 0.0f;
		rotationValue = 0.0f;
		
		getCoord((int)_mousePos.x,(int)_mousePos.y);
		
		soundCheck = false;
		stopScroll = false;
		scrollTime = 0.0f;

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
		
		// Score and both score-table counters start again from 0.
		_points = 0;
		tmpScorePointsUp = 0;
        tmpScorePointsDown = 0;
        bonusRedeemed = false;
        coinCount = 0;
        _multiplier = 0;

		_board.generate(seed);
		_board.resetSolvedList();
		
		
		redrawScoreBoard();
		// Two minutes, matching _remainingTime below.
		_txtTime = "2:00";
		_remainingTime = 120;
		_clockStopperLock = 0;
		_doublePointsLock = 0;
		_voodooLock = 0;
		_animCountDownTotalTime = 6.0;
		
		// The pre-game panel restarts from the beginning showing "Ready?".
		PreGameAnimation.composedTime = 0;
		PreGameAnimation._animTime = 0;
	    PreGameAnimation._animTotalTime = 1;
	    PreGameAnimation.labelText = "Ready?";
	    PreGameAnimation.playText = "Play";
	    
	    FlyOutAnimation.composedTime = 0;
		FlyOutAnimation._animTime = 0;
		FlyOutAnimation._animTotalTime = 1;
	    
		// Every reset returns to the countdown screen, whatever state the caller set just before.
		_state = State.PreGame;
		
		// Empties the word list shown on screen.
		scrollTable.clear();
		scrollTable.invalidate();
		
		// Chat history starts again empty.
		newList = null;
		newList = new ArrayList<String>();
	}

	  /**
	   * Letter values: 1 for common letters up to 10 for Q and Z; any other text, including
	   * special square names, gives 0. Example: "K" gives 5.
	   */
	  public int getPoints(String letter){
		    int tmpPoints = 0;

		    if(letter.equals("A")) tmpPoints = 1;
		    if(letter.equals("B")) tmpPoints = 3;
		    if(letter.equals("C")) tmpPoints = 3;
		    if(letter.equals("D")) tmpPoints = 2;
		    if(letter.equals("E")) tmpPoints = 1;
		    if(letter.equals("F")) tmpPoints = 4;
		    if(letter.equals("G")) tmpPoints = 2;
		    if(letter.equals("H")) tmpPoints = 4;
		    if(letter.equals("I")) tmpPoints = 1;
		    if(letter.equals("J")) tmpPoints = 8;
		    if(letter.equals("K")) tmpPoints = 5;
		    if(letter.equals("L")) tmpPoints = 1;
		    if(letter.equals("M")) tmpPoints = 3;
		    if(letter.equals("N")) tmpPoints = 1;
		    if(letter.equals("O")) tmpPoints = 1;
		    if(letter.equals("P")) tmpPoints = 3;
		    if(letter.equals("Q")) tmpPoints = 10;
		    if(letter.equals("R")) tmpPoints = 1;
		    if(letter.equals("S")) tmpPoints = 1;
		    if(letter.equals("T")) tmpPoints = 1;
		    if(letter.equals("U")) tmpPoints = 1;
		    if(letter.equals("V")) tmpPoints = 4;
		    if(letter.equals("W")) tmpPoints = 4;
		    if(letter.equals("X")) tmpPoints = 8;
		    if(letter.equals("Y")) tmpPoints = 4;
		    if(letter.equals("Z")) tmpPoints = 10;
		    
		    return tmpPoints;
		  }

	/**
	 * Copies asset paths, font names and font sizes from the platform resolver into fields; the
	 * constructor and load both call it so load sees the current settings.
	 */
	protected void getPrefs(){
		imageBackground = WordRiot.getPlatformResolver().getImageBackground();
		imageBoardFrame = WordRiot.getPlatformResolver().getImageBoardFrame();
		imageBannerFrame = WordRiot.getPlatformResolver().getImageBannerFrame();
		imageButtonWide = WordRiot.getPlatformResolver().getImageButton();
		imageButtonSmall = WordRiot.getPlatformResolver().getImageButtonSmall();
		imageLowerFrame = WordRiot.getPlatformResolver().getImageLowerFrame();
		imageInnerFrame = WordRiot.getPlatformResolver().getImageInnerFrame();
		imageWordFrame = WordRiot.getPlatformResolver().getImageWordFrame();
		imageScoreTable = WordRiot.getPlatformResolver().getImageScoreTable();
		dataFrame = WordRiot.getPlatformResolver().getDataFrame();
		tileA = WordRiot.getPlatformResolver().getTileA();
		tileB = WordRiot.getPlatformResolver().getTileB();
		tileC = WordRiot.getPlatformResolver().getTileC();
		tileD = WordRiot.getPlatformResolver().getTileD();
		headerLetterFont = WordRiot.getPlatformResolver().getHeaderLetterFont();
		textLetterFont = WordRiot.getPlatformResolver().getTextLetterFont();
		tileLetterFont = WordRiot.getPlatformResolver().getTileLetterFont();
		headerLetterSize = WordRiot.getPlatformResolver().getHeaderLetterSize();
		textLetterSize = WordRiot.getPlatformResolver().getTextLetterSize();
		tilesLetterSize = WordRiot.getPlatformResolver().getTilesLetterSize();
		imageDouble = WordRiot.getPlatformResolver().getImageDouble();
		imageTriple = WordRiot.getPlatformResolver().getImageTriple();
		imageQuadruple = WordRiot.getPlatformResolver().getImageQuadruple();
		imageExcellent = WordRiot.getPlatformResolver().getImageExcellent();
		
	}

	@Override
	public void pause() {
		System.out.println("__PAUSE..........");
		
	}

	/**
	 * Going back to Loading makes update poll the asset manager again and rerun assignResources,
	 * which rebuilds the textures and tiles it creates itself.
	 */
	@Override
	public void resume() {
		System.out.println("__RESUME..........");
		
		_state = StateGameTimeTrialMultiplayer.State.Loading;
	}

	/**
	 * Builds the coin spin from 27 atlas regions named coin 1 to 27; the atlas is opened with flip
	 * set, so its regions come out vertically flipped like the other images. At 0.05 s a frame the
	 * loop lasts 1.35 s.
	 */
	public void coinAnimation() {
 
		textureCoin = new TextureAtlas(
		    Gdx.files.internal("data/coinsprite.atlas"), true);
		
		TextureRegion[] rotateUpFrames = { 
		    	textureCoin.findRegion("coin", 1),
		    	textureCoin.findRegion("coin", 2),
		    	textureCoin.findRegion("coin", 3),
		    	textureCoin.findRegion("coin", 4),
		    	textureCoin.findRegion("coin", 5),
		    	textureCoin.findRegion("coin", 6),
		    	textureCoin.findRegion("coin", 7),
		    	textureCoin.findRegion("coin", 8),
		    	textureCoin.findRegion("coin", 9),
		    	textureCoin.findRegion("coin", 10),
		    	textureCoin.findRegion("coin", 11),
		    	textureCoin.findRegion("coin", 12),
		    	textureCoin.findRegion("coin", 13),
		    	textureCoin.findRegion("coin", 14),
		    	textureCoin.findRegion("coin", 15),
		    	textureCoin.findRegion("coin", 16),
		    	textureCoin.findRegion("coin", 17),
		    	textureCoin.findRegion("coin", 18),
		    	textureCoin.findRegion("coin", 19),
		    	textureCoin.findRegion("coin", 20),
		    	textureCoin.findRegion("coin", 21),
		    	textureCoin.findRegion("coin", 22),
		    	textureCoin.findRegion("coin", 23),
		    	textureCoin.findRegion("coin", 24),
		    	textureCoin.findRegion("coin", 25),
		    	textureCoin.findRegion("coin", 26),
		    	textureCoin.findRegion("coin", 27)
		};
		
		// Frames on the same atlas page share a texture, so that page's filter is set once per
		// frame here.
		for (TextureRegion i : rotateUpFrames) {
	        i.getTexture()
	            .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
				
		animationCoin = new Animation(0.05f, rotateUpFrames);
	}

	/**
	 * 28 explosion frames at 1/75 s each, about 0.37 s; render plays it once and waits for
	 * isAnimationFinished.
	 */
	public void bombAnimation() {
		 
		textureBomb = new TextureAtlas(
		    Gdx.files.internal("data/bombsprite.atlas"), true);
		
		TextureRegion[] rotateUpFrames = { 
		    	textureBomb.findRegion("Explosion", 1),
		    	textureBomb.findRegion("Explosion", 2),
		    	textureBomb.findRegion("Explosion", 3),
		    	textureBomb.findRegion("Explosion", 4),
		    	textureBomb.findRegion("Explosion", 5),
		    	textureBomb.findRegion("Explosion", 6),
		    	textureBomb.findRegion("Explosion", 7),
		    	textureBomb.findRegion("Explosion", 8),
		    	textureBomb.findRegion("Explosion", 9),
		    	textureBomb.findRegion("Explosion", 10),
		    	textureBomb.findRegion("Explosion", 11),
		    	textureBomb.findRegion("Explosion", 12),
		    	textureBomb.findRegion("Explosion", 13),
		    	textureBomb.findRegion("Explosion", 14),
		    	textureBomb.findRegion("Explosion", 15),
		    	textureBomb.findRegion("Explosion", 16),
		    	textureBomb.findRegion("Explosion", 17),
		    	textureBomb.findRegion("Explosion", 18),
		    	textureBomb.findRegion("Explosion", 19),
		    	textureBomb.findRegion("Explosion", 20),
		    	textureBomb.findRegion("Explosion", 21),
		    	textureBomb.findRegion("Explosion", 22),
		    	textureBomb.findRegion("Explosion", 23),
		    	textureBomb.findRegion("Explosion", 24),
		    	textureBomb.findRegion("Explosion", 25),
		    	textureBomb.findRegion("Explosion", 26),
		    	textureBomb.findRegion("Explosion", 27),
		    	textureBomb.findRegion("Explosion", 28)
		};
		
		for (TextureRegion i : rotateUpFrames) {
	        i.getTexture()
	            .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
				
		animationBomb = new Animation(1f / 75f, rotateUpFrames);
	}

	/**
	 * Two frames of 2/3 s each, looped by render for big-bomb squares.
	 */
	public void bigBombAnimation() {
		 
		textureBigBomb = new TextureAtlas(
		    Gdx.files.internal("data/bigbomb.atlas"), true);
		
		TextureRegion[] rotateUpFrames = { 
		    	textureBigBomb.findRegion("1"),
		    	textureBigBomb.findRegion("2")
		};
		
		for (TextureRegion i : rotateUpFrames) {
	        i.getTexture()
	            .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
				
		animationBigBomb = new Animation(2f / 3f, rotateUpFrames);
	}

	/**
	 * Turns the round's score into coins and adds them to the stored balance. The loop counts the
	 * multiples of 1000 from 0 up to _points - 1 and one is taken off, which equals (_points - 1)
	 * / 1000 in integer division: 2500 counts 0, 1000 and 2000, giving 3 - 1 = 2 coins; 1000 gives
	 * 0 and 1001 gives 1. A score of 0 skips everything.
	 */
	public void redeemBonus() {
		
		int[] p = new int[_points];
		coinCount = 0;
		
		for(int i = 0; i < p.length; i++ ) {
			if(i % 1000 == 0) {
		        coinCount++;
		     }
		}
		
		if(_points > 0) {
			// The coin sound plays when the count before the final decrement is above 1, meaning
			// scores above 1000; the excellent sound plays for scores above 10000.
			if(!soundOff == true && coinCount > 1) {
				_coinSFX.play(soundVolume);
			}
			if(!soundOff == true && _points > 10000) {
				_excellentSFX.play(soundVolume);
			}
			
			coinCount--;
			addCoins(coinCount);
		}

	}

	/**
	 * Reads the stored coin string, adds value and stores the sum back; Integer.parseInt throws
	 * NumberFormatException if the stored text is not a whole number.
	 */
	public static void addCoins(int value) {
		int coinsInt = 0;
		coinsInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
		coinsInt = coinsInt + value;
		WordRiot.getPlatformResolver().putCoins(Integer.toString(coinsInt));
	}

	/**
	 * Plays the coin sound unless sound is off; static so other classes can call it.
	 */
	public static void playCoinSound() {
		if(!soundOff == true) {
			_coinSFX.play(soundVolume);
		}
	}

	/**
	 * Builds the two vertical time bars. Each style starts with a dark-grey tinted white drawable
	 * as background and the player's bar image as knob; the background is then replaced by the
	 * shared baropacity image, and knobBefore is set to the knob so the part below the value is
	 * drawn with the bar image. Values run from 0 to 120 in steps of 1, and value changes animate
	 * over 3 seconds.
	 */
	public void progressBar() {
		// The skins made in load are disposed before these replace them.
		if (skinMe != null) skinMe.dispose();
		if (skinOpponent != null) skinOpponent.dispose();
		skinMe = new Skin(); 
		pixmapMe = new Pixmap(100, 10, Pixmap.Format.RGBA8888);
		pixmapMe.setColor(Color.WHITE);
		pixmapMe.fill();
		skinMe.add("white", new Texture(pixmapMe));
		pixmapMe.dispose();
		
		skinOpponent = new Skin(); 
		pixmapOpponent = new Pixmap(100, 10, Pixmap.Format.RGBA8888);
		pixmapOpponent.setColor(Color.WHITE);
		pixmapOpponent.fill();
		skinOpponent.add("white", new Texture(pixmapOpponent));
		pixmapOpponent.dispose();
		
		barOpacity = new TextureRegionDrawable(new TextureRegion(new Texture(
				Gdx.files.internal("data/baropacity.png"))));
		
		myTextureBar = new TextureRegionDrawable(new TextureRegion(new Texture(
				Gdx.files.internal("data/barme.png"))));
		
		myBarStyle = new ProgressBar.ProgressBarStyle(skinMe.newDrawable("white", Color.DARK_GRAY), myTextureBar);
		myBarStyle.background = barOpacity;
		myBarStyle.knobBefore = myBarStyle.knob;
		
		// Vertical and 0 to 120, so a value of 60 fills half of the 300-pixel bar.
		myBar = new ProgressBar(0, 120, 1, true, myBarStyle);
		myBar.setPosition(250, 85);
		myBar.setSize(100, 300);
		myBar.setAnimateDuration(3);
		
		opponentTextureBar = new TextureRegionDrawable(new TextureRegion(new Texture(
				Gdx.files.internal("data/barthem.png"))));
		
		opponentBarStyle = new ProgressBar.ProgressBarStyle(skinOpponent.newDrawable("white", Color.DARK_GRAY), opponentTextureBar);
		opponentBarStyle.background = barOpacity;
		opponentBarStyle.knobBefore = opponentBarStyle.knob;
		
		opponentBar = new ProgressBar(0, 120, 1, true, opponentBarStyle);
		// My bar at x 250 and the opponent's at x 370, both 100×300, side by side.
		opponentBar.setPosition(370, 85);
		opponentBar.setSize(100, 300);
		opponentBar.setAnimateDuration(3);
		
		stage.addActor(myBar);
		stage.addActor(opponentBar);		
	}

	/**
	 * Rebuilds the solved-word list from the board: takes the old table off the stage, makes new
	 * tables with createScroll and adds one label per word, newest first, in the platform's text
	 * colour. Static so other classes can call it.
	 */
	public static void updateScroll() {
		tableScroll.remove();
		
		scrollTable.clear();
		scrollTable.invalidate();
		
		createScroll();
		
		bText = (WordRiot.getPlatformResolver().getTextColorText() >> 0) & 0xFF;
	    gText = (WordRiot.getPlatformResolver().getTextColorText() >> 8) & 0xFF;
	    rText = (WordRiot.getPlatformResolver().getTextColorText() >> 16) & 0xFF; 
	    // Example: r 51, g 102, b 153 gives "336699", which Color.valueOf reads as that RGB with
	    // full alpha.
	    String hexText = String.format("%02x%02x%02x", rText, gText, bText);
		
		style = new Label.LabelStyle(_fontTextScroll, Color.valueOf(hexText));
		tableScroll.setFillParent(true);
		
		// The list sits in a 210×250 cell, and the fill-parent table is then offset by (-230,
		// -420).
		tableScroll.add(scroller).fill().expand().width(210).height(250);
		tableScroll.setPosition(-230, -420);
		
		// newest solved words first
		finalList = new ArrayList<String>(_board.checkSolvedList());
		Collections.reverse(finalList);
		
		for(int i = 0; i < finalList.size(); i++) {
			final Label wordLabel = new Label(finalList.get(i),style);

			if(finalList.size() > 0) {
				scrollTable.add(wordLabel).expand().center();  
				scrollTable.row().pad(4);
			}
		}  

		// Added fresh each time; the old table was removed at the start.
		stage.addActor(tableScroll);
		
		finalList = null;
		style = null;
	}

	/**
	 * Replaces the three word-list tables with empty ones; the caller takes the old table off the
	 * stage first, as updateScroll does.
	 */
	public static void createScroll() {
		scrollTable = null;
		scroller = null;
		tableScroll = null;
		
		scrollTable = new Table();
		scroller = new ScrollPane(scrollTable);
		tableScroll = new Table();
	}

	/**
	 * Replaces the chat tables with empty ones; it must run before the first updateChat.
	 */
	public void createChat() {
		chatTable = null;
		chatter = null;
		tableChat = null;
		
		chatTable = new Table();
		chatter = new ScrollPane(chatTable);
		tableChat = new Table();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	/**
	 * The GestureDetector in the multiplexer calls this when a touch is held; touchDown has
	 * usually selected the cell under the finger by then, so the dialog offers that square.
	 * Returns false in every case.
	 */
	@Override
	public boolean longPress(float x, float y) {
		
		System.out.println("LONG PRESS - ");
		
		// Long presses are ignored while the score table, game menu or pre-game panel is showing,
		// and while no square is selected.
		if(_state != State.ShowingScoreTable && _state != State.GameMenu && _state != State.PreGame
				&& _selectedSquareFirst.x != -1) {
			_board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y);
	    	
	    	// The enum name is passed on, for example "A" for a letter or "x" for a bomb.
	    	String squareText = _board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y).getType().toString();
	    	
	    	buyLetter(squareText);
		}
		
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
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

	/**
	 * Adds a text field at the top right (x 360, y 1180, 360×60); pressing Enter sends its text as
	 * "Me: ..." to updateChat and empties the field.
	 */
	public void chatBox(){

		Skin skin = new Skin();
		Texture textureBack = new Texture(Gdx.files.internal("data/dataframe.png"));
		Texture textureCursor = new Texture(Gdx.files.internal("data/barme.png"));
		// Chat font built separately at size 50 from data/normal.ttf.
		BitmapFont fontChat = WordRiot.getPlatformResolver().loadFontScroll("data/normalFont.fnt", "data/normal.ttf", 50);
		fontChat.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// The frame and bar images become nine-patches for the field background and the cursor,
		// the cursor tinted green and at least 2 pixels wide.
		skin.add("background", new NinePatch(textureBack));
		skin.add("cursor", new NinePatch(textureCursor));
		skin.add("fontChat", fontChat);

		TextField.TextFieldStyle style = new TextField.TextFieldStyle();
		style.fontColor = Color.WHITE;
		style.font = skin.getFont("fontChat");
		style.background = skin.getDrawable("background");
		style.cursor = skin.newDrawable("cursor", Color.GREEN);
		style.cursor.setMinWidth(2);


		textField = new TextField("", style);
		textField.setPosition(360, 1180);
		textField.setSize(360, 60);
		textField.setTextFieldListener(new TextField.TextFieldListener() {
			@Override
			public void keyTyped(TextField textField, char key) {
				if (key == '\r' || key == '\n') {
					updateChat("Me: " + textField.getText());
					textField.setText("");
				}
			}
		});


		stage.addActor(textField);


	}

	/**
	 * Shows a modal 720×400 dialog with an X button and the chat table. While it is open
	 * showingMessages is set, so updateChat also puts each rebuilt chat table on the stage.
	 */
	public void messageDialog(){
		showingMessages = true;

		Label.LabelStyle style = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label label = new Label("Swap A Letter?", style);
		label.setAlignment(1); // center
		// setScale changes the shared _fontChat, so every label and button using that font is
		// drawn with the flipped scale from now on.
		style.font.setScale(1.0f, -1.0f);

		Skin tileSkin = new Skin();
		tileSkin.add("white", new Texture(tileA));
		tileSkin.add("default", new BitmapFont());

		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		textButtonStyle.font.setScale(1, -1);

		tileSkin.add("default", textButtonStyle);

		//This is the exit button //
		final TextButton btnExit = new TextButton("X", tileSkin);


		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		// getPrefWidth and getPrefHeight are overridden so the dialog lays out at 720×400 whatever
		// its content.
		final Dialog dialog = new Dialog("", skinDialog) {
			public float getPrefWidth () {
				return 720;
			}

			public float getPrefHeight () {
				return 400;
			}
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);


		btnExit.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				showingMessages = false;

				dialog.cancel();
				dialog.hide();
				return true;
			}
		});


		// Both skins are stored so unload disposes them.
		dialogSkins.addAll(tileSkin, skinDialog);
		Image backImage = new Image(_imgLowerFrame);
		Drawable backDrawable = backImage.getDrawable();
		dialog.setBackground(backDrawable);


		float btnSize = 72;
		Table t = new Table();
		t.add(btnExit).width(btnSize).height(btnSize);

		//Exit Button
		dialog.getContentTable().add(t).expand().right().top();

		//Chat box
		dialog.getButtonTable().add(tableChat).padTop(40);

		//Position
		dialog.show(stage).setPosition(0, 40);

		stage.addActor(dialog);
	}

	/**
	 * Adds the message and rebuilds the chat view from scratch, newest message first, in a 640×300
	 * scroll area; the new table goes on the stage only while the message dialog is open.
	 */
	public static void updateChat(String message){
		newList.add(message);
		ArrayList<String> newListSorted = new ArrayList<String>(newList);
		Collections.reverse(newListSorted);

		chatTable.clear();
		chatTable.invalidate();
		chatTable = null;
		chatter = null;
		tableChat = null;
		styleChat = null;

		chatTable = new Table();
		chatter = new ScrollPane(chatTable);
		tableChat = new Table();
		styleChat = new Label.LabelStyle(_fontTextScroll, Color.WHITE);

		tableChat.setFillParent(true);
		tableChat.add(chatter).width(640).height(300).expand().fill();

		for(int i = 0; i < newListSorted.size(); i++){

			if(newListSorted.size() > 0){

				chatTable.add(new Label(newListSorted.get(i), styleChat)).expand().center();
				chatTable.row().pad(4);
			}
		}

		if(showingMessages){
			stage.addActor(tableChat);
		}
	}

	/**
	 * Asks whether to reset: Yes hides the dialog and starts a new round with the tiles flying
	 * out, No just closes it. The dialog is shown on the main stage and then moved to
	 * FlyOutAnimation.stage, and named "quitDialog" like the quit dialog.
	 */
	public void resetGameConfirm(){
		showingResetDialog = true;

		// Tile colour as RRGGBBAA, which Color.valueOf reads as red, green, blue and alpha.
		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,bTiles,aTiles);

		Label.LabelStyle style = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label label = new Label("Reset Game?", style);
		label.setAlignment(1); // center
		style.font.setScale(1.0f, -1.0f);
		style.fontColor = Color.valueOf(hexText);


		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());

		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);


		tileSkin.add("default", textButtonStyle);

		TextButton btnYes = new TextButton("Yes", tileSkin);
		TextButton btnNo = new TextButton("No", tileSkin);

		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		dialogReset = new Dialog("", skinDialog) {
			public float getPrefWidth () {
				return 720;
			}

			public float getPrefHeight () {
				return 400;
			}
		};
		dialogReset.setModal(true);
		dialogReset.setMovable(false);
		dialogReset.setResizable(false);


		btnYes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				FlyOutAnimation.showingFlyOutAnimation = false;
				showingResetDialog = false;

				if(!soundOff){
					_selectSFX.play(soundVolume);
				}

				dialogReset.hide();
				dialogReset.cancel();
				dialogReset.remove();

				// DisappearingBoard with gemsOutScreen sends the tiles off screen; resetGame sets
				// up the next round.
				_state = State.DisappearingBoard;

				gemsOutScreen();
				resetGame();
				if (_songTimeUp.isPlaying()||_songPowerUp.isPlaying()) {
					_songPowerUp.stop();
					_songTimeUp.stop();
				}

				return true;
			}
		});

		btnNo.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				showingResetDialog = false;
				if(!soundOff){
					_selectSFX.play(soundVolume);
				}

				dialogReset.cancel();
				dialogReset.hide();

				return true;
			}
		});


		TextureRegion flip = new TextureRegion(_imgLowerFrame);
		flip.flip(false, true);

		flip.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Drawable drawable = new TextureRegionDrawable(flip);

		dialogReset.setBackground(drawable);
		dialogSkins.addAll(tileSkin, skinDialog);

		float btnSize = 120;
		Table t = new Table();

		//Text
		dialogReset.getContentTable().add(label).padTop(40);
		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);

		dialogReset.getButtonTable().add(t).center().padBottom(80);
		dialogReset.show(stage).setPosition(0, 40);
		dialogReset.setName("quitDialog");
		// addActor takes the dialog off the main stage, where show put it, and places it on the
		// fly-out menu's stage.
		FlyOutAnimation.stage.addActor(dialogReset);
	}

	/**
	 * Asks whether to quit. An open reset dialog is closed first and the state becomes QuitGame.
	 * Yes stops the song and switches to StateMenu; No rebuilds the word list that keyDown
	 * removed, clears the selection and returns to Wait.
	 */
	public void quitGameConfirm(){

		//if the reset game dialog is open close it first
		if(showingResetDialog){
			dialogReset.hide();
			dialogReset.cancel();
			dialogReset.remove();
		}

		FlyOutAnimation.showingFlyOutAnimation = false;
		showingResetDialog = false;

		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,bTiles,aTiles);

		// QuitGame hides the HUD panels and live score in render while the dialog is up; the play
		// clock keeps running.
		_state = State.QuitGame;

		Label.LabelStyle style = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label label = new Label("Quit Game?", style);
		label.setAlignment(1); // center
		style.font.setScale(1.0f, -1.0f);
		style.fontColor = Color.valueOf(hexText);


		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());

		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);

		tileSkin.add("default", textButtonStyle);

		final TextButton btnYes = new TextButton("Yes", tileSkin);
		final TextButton btnNo = new TextButton("No", tileSkin);

		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		final Dialog dialog = new Dialog("", skinDialog) {
			public float getPrefWidth () {
				return 720;
			}

			public float getPrefHeight () {
				return 400;
			}
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);


		btnYes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if(!soundOff){
					_selectSFX.play(soundVolume);
				}

				// The main song is stopped before leaving for the menu.
				if (_song.isPlaying()) {
					_song.stop();
				}

				dialog.hide();
				dialog.cancel();
				dialog.remove();

				WordRiot.changeState("StateMenu");
				return true;
			}
		});

		btnNo.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


				if(!soundOff){
					_selectSFX.play(soundVolume);
				}

				// Restores the word list that keyDown took off the stage.
				updateScroll();

				dialog.cancel();
				dialog.hide();


				_selectedSquareFirst.x = -1;
				_selectedSquareFirst.y = -1;
				_state = State.Wait;

				return true;

			}
		});


		TextureRegion flip = new TextureRegion(_imgLowerFrame);
		flip.flip(false, true);

		flip.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Drawable drawable = new TextureRegionDrawable(flip);

		dialog.setBackground(drawable);

		float btnSize = 120;
		Table t = new Table();

		//Text
		dialog.getContentTable().add(label).padTop(40);
		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);

		dialog.getButtonTable().add(t).center().padBottom(80);
		dialog.show(stage).setPosition(0, 40);
		dialogSkins.addAll(tileSkin, skinDialog);
		// Named so update can find and remove it when time runs out while it is open.
		dialog.setName("quitDialog");
		stage.addActor(dialog);
	}

	/**
	 * Tells the player the balance is too low; Ok clears the selection and returns to Wait.
	 */
	public void notEnoughCoins(){

		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,bTiles,aTiles);

		Label.LabelStyle style = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
		Label label = new Label("You Do Not\nHave Enough Coins.", style);
		label.setAlignment(1); // center
		style.font.setScale(1.0f, -1.0f);
		style.fontColor = Color.valueOf(hexText);


		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());

		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontTileLetterDialog;

		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);


		tileSkin.add("default", textButtonStyle);

		TextButton btnOk = new TextButton("Ok", tileSkin);


		dialogSkins.add(tileSkin);
		// The dialog frame uses the shared skin, so only the tile skin is stored for disposal.
		final Dialog dialog = new Dialog("", skin) {
			public float getPrefWidth () {
				return 720;
			}

			public float getPrefHeight () {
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

		TextureRegion flip = new TextureRegion(_imgLowerFrame);
		flip.flip(false, true);
		Drawable drawable = new TextureRegionDrawable(flip);

		dialog.setBackground(drawable);

		float btnSize = 120;
		Table t = new Table();

		//Text
		dialog.getContentTable().add(label).padTop(40);
		t.add(btnOk).width(btnSize).height(btnSize);
		dialog.getButtonTable().add(t).center().padBottom(80);
		dialog.show(stage).setPosition(0, 40);
		stage.addActor(dialog);
	}

    /**
     * Opens the purchase dialog for the selected square. With fewer than 5 coins, the lowest price
     * on offer, it shows the not-enough message and Ok returns to Wait; otherwise it asks "Swap A
     * Letter?" and Yes opens chooseItem. SwapDialog hides the HUD panels while either dialog is
     * up.
     */
    public void buyLetter(final String text)
    {
        // tile colour as RRGGBBAA hex
        String _hex = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        String _letter = text;
        _state = State.SwapDialog;
        // The balance is read once, when the dialog opens.
        final int _coins = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        final String finalHex = _hex;
        final String finalLetter = _letter;

        final Label.LabelStyle st = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
        Label label;

        if(_coins < 5)
        {
            label = new Label("You Do Not\nHave Enough Coins.", st);
            label.setAlignment(1); // centre
            st.font.setScale(1.0f, -1.0f);
            st.fontColor = Color.valueOf(finalHex);

            Skin tileSkin = new Skin();
            Texture _texLetterCentre = new Texture(tileA);
            _texLetterCentre.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            tileSkin.add("white", _texLetterCentre);
            tileSkin.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.up = tileSkin.newDrawable("white");
            textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font =  _fontTileLetterDialog;
            textButtonStyle.font.setScale(1.0f, -1.0f);
            textButtonStyle.fontColor = Color.valueOf(finalHex);

            dialogSkins.add(tileSkin);
            tileSkin.add("default", textButtonStyle);

            final TextButton btnOk = new TextButton("Ok", tileSkin);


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
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;
                    _state = State.Wait;
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });


            TextureRegion reg = new TextureRegion(_imgLowerFrame);
            reg.flip(false, true);

            Drawable d = new TextureRegionDrawable(reg);
            dialog.setBackground(d);

            float diameter = 120;

            Table t = new Table();
            dialog.getContentTable().add(label).padTop(40);
            t.add(btnOk).width(diameter).height(diameter);
            dialog.getButtonTable().add(t).center().padBottom(80);
            dialog.show(stage).setPosition(0,40);
            stage.addActor(dialog);
        }
        else
        {
            label = new Label("Swap A Letter?", st);
            label.setAlignment(1); // centre
            st.font.setScale(1.0f, -1.0f);
            st.fontColor = Color.valueOf(finalHex);

            Skin tileSkin = new Skin();
            Texture _texLetterCentre = new Texture(tileA);
            _texLetterCentre.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            tileSkin.add("white", _texLetterCentre);
            tileSkin.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.up = tileSkin.newDrawable("white");
            textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font =  _fontTileLetterDialogYesNo;
            textButtonStyle.font.setScale(1.0f, -1.0f);
            textButtonStyle.fontColor = Color.valueOf(finalHex);

            tileSkin.add("default", textButtonStyle);

            final TextButton btnYes = new TextButton("Yes", tileSkin);
            final TextButton btnNo = new TextButton("No", tileSkin);
            dialogSkins.add(tileSkin);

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

            btnYes.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                    // The item menu checks the balance again itself.
                    chooseItem(finalLetter);
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });



            // No cancels the purchase and clears the selection.
            btnNo.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;
                    _state = State.Wait;
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            TextureRegion reg = new TextureRegion(_imgLowerFrame);
            reg.flip(false,true);

            Drawable d = new TextureRegionDrawable(reg);
            dialog.setBackground(d);

            float diameter = 120;

            Table t = new Table();
            dialog.getContentTable().add(label).padTop(40);
            t.add(btnYes).width(diameter).height(diameter);
            t.add(btnNo).width(diameter).height(diameter);
            dialog.getButtonTable().add(t).center().padBottom(80);
            dialog.show(stage).setPosition(0,40);
            dialog.setName("buyLetterDialog");
            stage.addActor(dialog);
        }
    }

    /**
     * Shows the item menu: a new letter (5 coins), bomb (5), voodoo (20), vowel cloak (25) and
     * time thief (10). Each button checks the balance when tapped and opens swapLetterDialog for a
     * letter, buyLetterConfirm with the square type and price for an item, or notEnoughCoins, and
     * then closes this menu.
     */
    public void chooseItem(final String text){
        // tile colour as RRGGBBAA hex
        String _hex = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        String _letter = text;
        _state = State.SwapDialog;
        final int _coins = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        final String finalHex = _hex;
        final String finalLetter = _letter;

        final Label.LabelStyle st = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);

        Label label;

        if(_coins < 5)
        {
            label = new Label("You Do Not\nHave Enough Coins.", st);
            label.setAlignment(1); // centre
            st.font.setScale(1.0f, -1.0f);
            st.fontColor = Color.valueOf(finalHex);

            Skin tileSkin = new Skin();
            Texture _texLetterCentre = new Texture(tileA);
            _texLetterCentre.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            tileSkin.add("white", _texLetterCentre);
            tileSkin.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.up = tileSkin.newDrawable("white");
            textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
            textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font =  _fontTileLetterDialog;
            textButtonStyle.font.setScale(1.0f, -1.0f);
            textButtonStyle.fontColor = Color.valueOf(finalHex);

            tileSkin.add("default", textButtonStyle);

            final TextButton btnOk = new TextButton("Ok", tileSkin);
            dialogSkins.add(tileSkin);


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
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;
                    _state = State.Wait;
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });


            TextureRegion reg = new TextureRegion(_imgLowerFrame);
            reg.flip(false, true);

            Drawable d = new TextureRegionDrawable(reg);
            dialog.setBackground(d);

            float diameter = 120;

            Table t = new Table();
            dialog.getContentTable().add(label).padTop(40);
            t.add(btnOk).width(diameter).height(diameter);
            dialog.getButtonTable().add(t).center().padBottom(80);
            dialog.show(stage).setPosition(0,40);
            stage.addActor(dialog);
        }
        else
        {
            label = new Label("Select Item.", st);
            label.setAlignment(1); // centre
            st.font.setScale(1.0f, -1.0f);
            st.fontColor = Color.valueOf(finalHex);

            // Each item button is a TextButton with no text whose background is the item's icon,
            // tinted grey when pressed, checked or hovered.
            Skin skinBomb = new Skin();
            Texture _texBomb = new Texture("data/bomb.png");
            _texBomb.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinBomb.add("bomb", _texBomb);

            skinBomb.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyleBomb = new TextButton.TextButtonStyle();
            textButtonStyleBomb.up = skinBomb.newDrawable("bomb");
            textButtonStyleBomb.down = skinBomb.newDrawable("bomb", Color.DARK_GRAY);
            textButtonStyleBomb.checked = skinBomb.newDrawable("bomb", Color.LIGHT_GRAY);
            textButtonStyleBomb.over = skinBomb.newDrawable("bomb", Color.LIGHT_GRAY);
            textButtonStyleBomb.font =  _fontTileLetterDialog;
            textButtonStyleBomb.font.setScale(1.0f, -1.0f);

            skinBomb.add("default",textButtonStyleBomb);

            final TextButton btnBomb = new TextButton("",skinBomb);




            Skin skinTimeSteal= new Skin();
            Texture _texTimeSteal = new Texture("data/timesteal.png");
            _texTimeSteal.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinTimeSteal.add("coin", _texTimeSteal);

            skinTimeSteal.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyleCoin = new TextButton.TextButtonStyle();
            textButtonStyleCoin.up = skinTimeSteal.newDrawable("coin");
            textButtonStyleCoin.down = skinTimeSteal.newDrawable("coin", Color.DARK_GRAY);
            textButtonStyleCoin.checked = skinTimeSteal.newDrawable("coin", Color.LIGHT_GRAY);
            textButtonStyleCoin.over = skinTimeSteal.newDrawable("coin", Color.LIGHT_GRAY);
            textButtonStyleCoin.font =  _fontTileLetterDialog;
            textButtonStyleCoin.font.setScale(1.0f, -1.0f);

            skinTimeSteal.add("default",textButtonStyleCoin);

            final TextButton btnCoin= new TextButton("",skinTimeSteal);



            Skin skinSixtySeconds= new Skin();
            Texture _texSixtySeconds = new Texture("data/cloak.png");
            _texSixtySeconds.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinSixtySeconds.add("moves", _texSixtySeconds);

            skinSixtySeconds.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyleMoves = new TextButton.TextButtonStyle();
            textButtonStyleMoves.up = skinSixtySeconds.newDrawable("moves");
            textButtonStyleMoves.down = skinSixtySeconds.newDrawable("moves", Color.DARK_GRAY);
            textButtonStyleMoves.checked = skinSixtySeconds.newDrawable("moves", Color.LIGHT_GRAY);
            textButtonStyleMoves.over = skinSixtySeconds.newDrawable("moves", Color.LIGHT_GRAY);
            textButtonStyleMoves.font =  _fontTileLetterDialog;
            textButtonStyleMoves.font.setScale(1.0f, -1.0f);

            skinSixtySeconds.add("default",textButtonStyleMoves);

            final TextButton btnMoves= new TextButton("",skinSixtySeconds);



            Skin skinNuke= new Skin();
            Texture _texNuke = new Texture("data/voodoo.png");
            _texNuke.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinNuke.add("nuke", _texNuke);

            skinNuke.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyleNuke = new TextButton.TextButtonStyle();
            textButtonStyleNuke.up = skinNuke.newDrawable("nuke");
            textButtonStyleNuke.down = skinNuke.newDrawable("nuke", Color.DARK_GRAY);
            textButtonStyleNuke.checked = skinNuke.newDrawable("nuke", Color.LIGHT_GRAY);
            textButtonStyleNuke.over = skinNuke.newDrawable("nuke", Color.LIGHT_GRAY);
            textButtonStyleNuke.font =  _fontTileLetterDialog;
            textButtonStyleNuke.font.setScale(1.0f, -1.0f);

            skinNuke.add("default",textButtonStyleNuke);

            final TextButton btnNuke= new TextButton("",skinNuke);



            Skin skinSelectLetter = new Skin();
            Texture _texSelectLetter = new Texture(tileA);
            _texSelectLetter.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            skinSelectLetter.add("letter", _texSelectLetter);

            skinSelectLetter.add("default", new BitmapFont());

            final TextButton.TextButtonStyle textButtonStyleLetters = new TextButton.TextButtonStyle();
            textButtonStyleLetters.up = skinSelectLetter.newDrawable("letter");
            textButtonStyleLetters.down = skinSelectLetter.newDrawable("letter", Color.DARK_GRAY);
            textButtonStyleLetters.checked = skinSelectLetter.newDrawable("letter", Color.LIGHT_GRAY);
            textButtonStyleLetters.over = skinSelectLetter.newDrawable("letter", Color.LIGHT_GRAY);

            textButtonStyleLetters.font =  _fontTileLetterDialog;
            textButtonStyleLetters.font.setScale(1.5f, -1.5f);
            textButtonStyleLetters.fontColor = Color.valueOf(finalHex);


            skinSelectLetter.add("default",textButtonStyleLetters);

            final TextButton btnLetter= new TextButton("?",skinSelectLetter);
            // All five item skins go to dialogSkins for disposal in unload.
            dialogSkins.addAll(skinBomb, skinTimeSteal, skinSixtySeconds, skinNuke, skinSelectLetter);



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


            btnBomb.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    // Price check against the balance at tap time; buyLetterConfirm deducts the
                    // same amounts.
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 5) {
                        buyLetterConfirm("x", "5");
                    }
                    else
                    {
                        notEnoughCoins();
                    }
                    dialog.cancel();
                    dialog.hide();
                    return true;

                }
            });

            btnCoin.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 10) {
                        buyLetterConfirm("d", "10");
                    }
                    else{
                        notEnoughCoins();
                    }
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            btnMoves.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 25) {
                        buyLetterConfirm("c", "25");
                    }
                    else{
                        notEnoughCoins();
                    }
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            btnNuke.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 20) {
                        buyLetterConfirm("n", "20");
                    }
                    else{
                        notEnoughCoins();
                    }
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            btnLetter.addListener(new InputListener() {
                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 5) {
                        swapLetterDialog(finalLetter);
                    }
                    else{
                        notEnoughCoins();
                    }
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });


            TextureRegion reg = new TextureRegion(_imgLowerFrame);
            reg.flip(false, true);

            Drawable d = new TextureRegionDrawable(reg);
            dialog.setBackground(d);

            float diameter = 120;

            Table t = new Table();
            dialog.getContentTable().add(label).padTop(80);
            // Row of five buttons, 108 pixels square except the bomb at 120: letter, bomb, voodoo,
            // cloak and time thief.
            t.add(btnLetter).width(diameter * .9f).height(diameter * .9f);
            t.add(btnBomb).width(diameter * 1.0f).height(diameter * 1.0f);
            t.add(btnNuke).width(diameter * .9f).height(diameter * .9f);
            t.add(btnMoves).width(diameter * .9f).height(diameter * .9f);
            t.add(btnCoin).width(diameter * .9f).height(diameter * .9f);


            dialog.getButtonTable().add(t).center().padBottom(130);
            dialog.show(stage).setPosition(0,40);

            dialog.setName("buyLetterDialog");
            stage.addActor(dialog);
        }
    }

	/**
	 * Confirms a purchase. letterValue is a capital letter or one of the special codes x, d, c and
	 * n; coinValue only fills the label. Yes writes that type into the first selected cell,
	 * deducts the price set below (5 for letters and bombs, 10 for d, 20 for n, 25 for c,
	 * independent of coinValue) and enters LetterSwitching so update rechecks the board; No clears
	 * the selection.
	 */
	public void buyLetterConfirm(String letterValue, String coinValue)
	{
		String hexText = String.format("%02x%02x%02x%02x", rTiles,gTiles,bTiles,aTiles);
		final String mLetterValue = letterValue;
		Label.LabelStyle style = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
		Label letterLabel;
		if (mLetterValue.equals("x"))
			letterLabel = new Label("Bomb\n"+coinValue+" Coins", style);
		else if (mLetterValue.equals("d"))
			letterLabel = new Label("Time Thief\n"+coinValue+" Coins", style);
		else if (mLetterValue.equals("c"))
			letterLabel = new Label("Vowel Cloak\n"+coinValue+" Coins", style);
		else if (mLetterValue.equals("n"))
			letterLabel = new Label("Voodoo\n"+coinValue+" Coins", style);
		else
			letterLabel = new Label("("+mLetterValue+")\n"+coinValue+" Coins", style);
		
		// 1 = centred
		letterLabel.setAlignment(1);
		style.font.setScale(1.0f, -1.0f);
		style.fontColor = Color.valueOf(hexText);

		final Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA); 
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontTileLetterDialog;
		textButtonStyle.font.setScale(1.0f, -1.0f);
		textButtonStyle.fontColor = Color.valueOf(hexText);
		tileSkin.add("default", textButtonStyle);
		
		TextButton btnYes = new TextButton("Yes", tileSkin);
		TextButton btnNo = new TextButton("No", tileSkin);
		final Dialog dialog = new Dialog("", skin)
		{
			@Override
			public float getPrefWidth() { return 720; }
			@Override
			public float getPrefHeight() { return 400; }
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);
		
		btnYes.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				if (mLetterValue.equals("A")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.A);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("B")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.B);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("C")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.C);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("D")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.D);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("E")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.E);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("F")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.F);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("G")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.G);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("H")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.H);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("I")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.I);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("J")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.J);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("K")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.K);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("L")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.L);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("M")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.M);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("N")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.N);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("O")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.O);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("P")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.P);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("Q")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.Q);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("R")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.R);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("S")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.S);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("T")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.T);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("U")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.U);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("V")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.V);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("W")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.W);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("X")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.X);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("Y")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.Y);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("Z")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.Z);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("x")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.x);	_state = State.LetterSwitching; subtractCoins(5); }
				if (mLetterValue.equals("d")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.d);	_state = State.LetterSwitching; subtractCoins(10);}
				if (mLetterValue.equals("c")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.c);	_state = State.LetterSwitching; subtractCoins(25);}
				if (mLetterValue.equals("n")) { _board.setSquare(_selectedSquareFirst.x,_selectedSquareFirst.y, Square.Type.n);	_state = State.LetterSwitching; subtractCoins(20);}

				dialog.cancel();
				dialog.hide();
				return true;
			}
		});
		btnNo.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				_selectedSquareFirst.x = -1;
				_selectedSquareFirst.y = -1;
				_state = State.Wait;
				dialog.cancel();
				dialog.hide();
				return true;
			}
		});

		dialogSkins.add(tileSkin);
		TextureRegion flip = new TextureRegion(_imgLowerFrame);
		flip.flip(false, true);
		Drawable drawable = new TextureRegionDrawable(flip);
		dialog.setBackground(drawable);
		
		float btnSize = 120.0f;
		Table t = new Table();
		dialog.getContentTable().add(letterLabel).padTop(80);
		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);
		dialog.getButtonTable().add(t).center().padBottom(80);
		dialog.show(stage).setPosition(0,40);
		dialog.setName("buyLetterConfirmDialog");
		stage.addActor(dialog);
	}

    public void swapLetterDialog(String webString){
        String c = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        Label.LabelStyle labelStyle = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
        labelStyle.font.setScale(1f, -1f);
        labelStyle.fontColor = Color.valueOf(c);
        Label label1 = new Label("Select A Letter", labelStyle);
        label1.setAlignment(1); // centre

        Skin skin = new Skin();
        Texture tex = new Texture(tileA);
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        skin.add("white", tex);
        skin.add("default", new BitmapFont());
        final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin.newDrawable("white");
        textButtonStyle.down = skin.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = skin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = skin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = _fontTileLetterDialog;
        textButtonStyle.font.setScale(1f, -1f);
        textButtonStyle.fontColor = Color.valueOf(c);
        skin.add("default", textButtonStyle);

        final TextButton btnA = new TextButton("A", skin);
        final TextButton btnB = new TextButton("B", skin);
        final TextButton btnC = new TextButton("C", skin);
        final TextButton btnD = new TextButton("D", skin);
        final TextButton btnE = new TextButton("E", skin);
        final TextButton btnF = new TextButton("F", skin);
        final TextButton btnG = new TextButton("G", skin);
        final TextButton btnH = new TextButton("H", skin);
        final TextButton btnI = new TextButton("I", skin);
        final TextButton btnJ = new TextButton("J", skin);
        final TextButton btnK = new TextButton("K", skin);
        final TextButton btnL = new TextButton("L", skin);
        final TextButton btnM = new TextButton("M", skin);
        final TextButton btnN = new TextButton("N", skin);
        final TextButton btnO = new TextButton("O", skin);
        final TextButton btnP = new TextButton("P", skin);
        final TextButton btnQ = new TextButton("Q", skin);
        final TextButton btnR = new TextButton("R", skin);
        final TextButton btnS = new TextButton("S", skin);
        final TextButton btnT = new TextButton("T", skin);
        final TextButton btnU = new TextButton("U", skin);
        final TextButton btnV = new TextButton("V", skin);
        final TextButton btnW = new TextButton("W", skin);
        final TextButton btnX = new TextButton("X", skin);
        final TextButton btnY = new TextButton("Y", skin);
        final TextButton btnZ = new TextButton("Z", skin);

        final Dialog dialog = new Dialog("", StateGameTimeTrialMultiplayer.skin){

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

        btnA.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("A", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnB.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("B", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }

        });

        btnC.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("C", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnD.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("D", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnE.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("E", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnF.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("F", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnG.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("G", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnH.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("H", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnI.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("I", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnJ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("J", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnK.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("K", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnL.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("L", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnM.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("M", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnN.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("N", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnO.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("O", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnP.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("P", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnQ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Q", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnR.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("R", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnS.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("S", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnT.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("T", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnU.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("U", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnV.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("V", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnW.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("W", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnX.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("X", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnY.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Y", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        btnZ.addListener(new InputListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Z", "5");
                return true;
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });

        dialogSkins.add(skin);
        TextureRegion flip = new TextureRegion(_imgLowerFrame);
        flip.flip(false,true);
        Drawable drawable = new TextureRegionDrawable(flip);
        dialog.setBackground(drawable);

        float btnSize = 74.0f;

        Table t = new Table(); // grid of letter tiles, eight per row

        t.add(btnA).width(btnSize).height(btnSize);
        t.add(btnB).width(btnSize).height(btnSize);
        t.add(btnC).width(btnSize).height(btnSize);
        t.add(btnD).width(btnSize).height(btnSize);
        t.add(btnE).width(btnSize).height(btnSize);
        t.add(btnF).width(btnSize).height(btnSize);
        t.add(btnG).width(btnSize).height(btnSize);
        t.add(btnH).width(btnSize).height(btnSize);
        t.row();
        t.add(btnI).width(btnSize).height(btnSize);
        t.add(btnJ).width(btnSize).height(btnSize);
        t.add(btnK).width(btnSize).height(btnSize);
        t.add(btnL).width(btnSize).height(btnSize);
        t.add(btnM).width(btnSize).height(btnSize);
        t.add(btnN).width(btnSize).height(btnSize);
        t.add(btnO).width(btnSize).height(btnSize);
        t.add(btnP).width(btnSize).height(btnSize);
        t.row();
        t.add(btnQ).width(btnSize).height(btnSize);
        t.add(btnR).width(btnSize).height(btnSize);
        t.add(btnS).width(btnSize).height(btnSize);
        t.add(btnT).width(btnSize).height(btnSize);
        t.add(btnU).width(btnSize).height(btnSize);
        t.add(btnV).width(btnSize).height(btnSize);
        t.add(btnW).width(btnSize).height(btnSize);
        t.add(btnX).width(btnSize).height(btnSize);
        t.row();
        t.add(btnY).width(btnSize).height(btnSize).expand().right().colspan(4);
        t.add(btnZ).width(btnSize).height(btnSize).expand().left().colspan(4);
        dialog.getContentTable().add(t).expand().center();
        dialog.show(stage).setPosition(0,40);
        dialog.setName("swapLetterDialog");

        stage.addActor(dialog);
    }

    public void subtractCoins(int Coins2Buy){
        String currentCoins = WordRiot.getPlatformResolver().getCoins();
        int coinsInt = Integer.parseInt(currentCoins);
        coinsInt = coinsInt - Coins2Buy;
        WordRiot.getPlatformResolver().putCoins(Integer.toString(coinsInt));
    }

    public static void screenMessage(String text){
        if(text.equals("DOUBLE")){
            _points = _points + 500;
            _double.play(soundVolume);
        }

        if(text.equals("TRIPLE")){
            _triple.play(soundVolume);
            _points = _points + 1000;
            addCoins(5);
            _coinSFX.play(soundVolume);
        }

        if(text.equals("QUADRUPLE")){
            _quadruple.play(soundVolume);
            _points = _points + 5000;
            addCoins(10);
            _coinSFX.play(soundVolume);
        }

        screenMessageText = text;
        showScreenMessage = true;
    }

    private void disposeTiles() {
        disposeTextures(_imgA, _imgB, _imgC, _imgD, _imgE, _imgF, _imgG, _imgH, _imgI, _imgJ, _imgK,
                _imgL, _imgM, _imgN, _imgO, _imgP, _imgQ, _imgR, _imgS, _imgT, _imgU, _imgV, _imgW,
                _imgX, _imgY, _imgZ);
    }

    private TextureRegion fetchTile(String TileType, String letter, String value){
        try{
            exportTile(TileType, letter, value);
        }catch(Exception e){

        }
        testMap = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/tiles/" + letter + ".png"));
        testMapRegion = null;
        testMapRegion = new TextureRegion(testMap);
        testMapRegion.flip(false, true);
        return testMapRegion;
    }

    /**
     * Draws the letter and its points onto the tile image through a frame buffer
     * and saves the result as a PNG in the local tiles folder.
     */
    public boolean exportTile(String sfileUrl, String letter, String points)
    {
        
        int texSizeW = 128;
        int texSizeH = 128;
        
        _fontTileLetter.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _fontTileLetter.setColor((float)(rTiles / 255.0f), (float)(gTiles / 255.0f), (float)(bTiles / 255.0f), (float)(aTiles / 255.0f));

        _fontTilePoints.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        _fontTilePoints.setColor((float)(rTiles / 255.0f), (float)(gTiles / 255.0f), (float)(bTiles / 255.0f), (float)(aTiles / 255.0f));

        _fontTileLetterBoundsWidth = _fontTileLetter.getBounds(letter).width;
        _fontTileLetterBoundsHeight = _fontTileLetter.getBounds(letter).height;
        _fontTilePointsBoundsWidth = _fontTilePoints.getBounds(points).width;
        _fontTilePointsBoundsHeight = _fontTilePoints.getBounds(points).height;

        if (points.equals("10"))
        {
            _fontTilePoints.setScale(0.8f);
        }
        else
        {
            _fontTilePoints.setScale(1.0f);
        }

        Gdx.gl.glClearColor( 0, 0, 0, 1 );
        Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
        
        String filename = sfileUrl;
        
        Pixmap tile = new Pixmap(Gdx.files.getFileHandle(filename, Files.FileType.Internal));
        Pixmap.setFilter(Pixmap.Filter.BiLinear);
        
        SpriteBatch sb = new SpriteBatch();
        Matrix4 projectionMatrix = new Matrix4();
        projectionMatrix.setToOrtho2D(0, -texSizeH, texSizeW, texSizeH).scale(1f, -1f, 1f);
        sb.setProjectionMatrix(projectionMatrix);
        FrameBuffer fb = new FrameBuffer(Pixmap.Format.RGBA8888, texSizeW, texSizeH, false);
        fb.begin();
        sb.begin();
        Texture newT = new Texture(tile, Pixmap.Format.RGBA8888, false);
        newT.setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
        TextureRegion newTr = new TextureRegion(newT, 0, 0, texSizeW, texSizeH);
        newTr.flip(false, true);
        newTr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sb.draw(newTr, 0, 0);

        if (points.equals("10"))
        {
            _fontTileLetter.draw(sb, letter, (texSizeW/2) - _fontTileLetterBoundsWidth/2 - (_fontTilePointsBoundsWidth/3), (texSizeH/2) - _fontTileLetterBoundsHeight/2);
            _fontTilePoints.draw(sb, points, texSizeW - _fontTilePointsBoundsWidth - 6, texSizeH - _fontTilePointsBoundsHeight - 15);
        }
        else if (letter.equals("R"))
        {
            _fontTileLetter.draw(sb, letter, (texSizeW/2) - _fontTileLetterBoundsWidth/2 - (_fontTilePointsBoundsWidth/2) + 4, (texSizeH/2) - _fontTileLetterBoundsHeight/2);
            _fontTilePoints.draw(sb, points, texSizeW - _fontTilePointsBoundsWidth - 16, texSizeH - _fontTilePointsBoundsHeight - 26);
        }
        else
        {
            _fontTileLetter.draw(sb, letter, (texSizeW/2) - _fontTileLetterBoundsWidth/2 - (_fontTilePointsBoundsWidth/2) + 4, (texSizeH/2) - _fontTileLetterBoundsHeight/2);
            if (points.equals("1"))
            {
                _fontTilePoints.draw(sb, points, texSizeW - _fontTilePointsBoundsWidth - 16, texSizeH - _fontTilePointsBoundsHeight - 20);
            }
            else
            {
                _fontTilePoints.draw(sb, points, texSizeW - _fontTilePointsBoundsWidth - 11, texSizeH - _fontTilePointsBoundsHeight - 20);
            }
        }
        sb.end();
        
        Pixmap pm = ScreenUtils.getFrameBufferPixmap(0,0,texSizeW,texSizeH);
        Pixmap.setFilter(Pixmap.Filter.BiLinear);
        fb.end();
        
        FileHandle levelTexture = Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/tiles/" + letter + ".png");
        PixmapIO.writePNG(levelTexture, pm);
        levelTexture.exists();
        sb.flush();
        fb.dispose();
        sb.dispose();
        tile.dispose();
        newT.dispose();
        pm.dispose();
        
        Gdx.gl.glClearColor( 0, 0, 0, 1 );
        Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );

        return true;
    }

    public static void changeGameState(String state)
    {
        if (state.equals("Wait"))
        {
            _state = State.Wait;
        }
    }
}
