/*
 * Runs one timed round of a letter-tile matching game on an 8 by 8 board of 88-pixel cells. load
 * queues the assets, update polls the asset manager until assignResources can fetch them and set
 * up input, and unload frees them again. Each frame, update advances a state machine held in the
 * static _state, from the countdown and fall-in through swap, clear and cascade to time-up and the
 * score table, and render draws the view for the current state. Touch handlers select, swap or
 * fire power-up squares through checkClickedSquare. A long press opens coin-priced purchase
 * dialogs, and redeemBonus turns the final score into stored coins.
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
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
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
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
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
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener {

	// ~~~ GUI ~~~
	public static Stage stage;
	/**
	 * Asset manager taken from the parent game. load queues every texture, sound and music path
	 * here, update polls it until it is done, assignResources fetches the assets and unload
	 * releases the same paths again.
	 */
	public static AssetManager assetManager;

	/**
	 * Scroll pane around scrollTable that lists solved words. createScroll replaces it, and update
	 * scrolls it automatically while the score table is shown.
	 */
	private static ScrollPane scroller;
	private static FileHandle menuTexture, retryTexture;
	/**
	 * Outer table that places the scroller on the stage. updateScroll removes and rebuilds it, and
	 * keyDown removes it before the quit dialog opens.
	 */
	private static Table tableScroll;
	/**
	 * Holds the menu and retry buttons. update makes it visible only in ShowingScoreTable, and
	 * render centres it at x 110, which is 360 minus half of its 500-pixel width.
	 */
	private Table buttonTable;
	/**
	 * Menu button image, read from local storage in assignResources and disposed in unload along
	 * with retryBackground.
	 */
	private Texture menuBackground;
	private ImageButton menuButton;
	private ImageButton.ImageButtonStyle menuButtonStyle;
	private ImageButton retryButton;
	private ImageButton.ImageButtonStyle retryButtonStyle;
	/**
	 * Chat entry field created by chatBox at (360, 1180), 360 by 60 pixels. Pressing Enter sends
	 * its text to updateChat and empties it.
	 */
	private TextField textField;


	// ~~~ STATE SPECIFIC ~~~
	public static State _state;
	/**
	 * Language lookup, used here for the loading caption.
	 */
	private LanguagesManager _lang;
	/**
	 * Caption that render centres on the loading screen until assets are ready.
	 */
	private String loadingText;
	private float rotationValue = 0;

	// ~~~ DIALOGS ~~~
	// reset
	private Dialog dialogReset;
	/**
	 * Custom button drawn by render outside PreGame. touchDown uses it to open the game menu
	 * during play and to restart the round from the score table.
	 */
	private Button _resetButton;
	/**
	 * True while messageDialog is open. updateChat adds the rebuilt chat table to the stage only
	 * while this is set.
	 */
	private static boolean showingMessages = false;
	/**
	 * Set while the reset confirmation is open so that quitGameConfirm can close it first.
	 * resetGame and the dialog's buttons clear it.
	 */
	public static boolean showingResetDialog = false;

	// generic message
	private static ScrollPane chatter;
	/**
	 * scrollTable holds one label per solved word for the score scroll. chatTable and tableChat
	 * are the matching chat tables, rebuilt by createChat and updateChat.
	 */
	private static Table tableChat, scrollTable, chatTable;
	/**
	 * Shared skin slot that is reused. load holds the JSON UI skin here briefly, progressBar
	 * passes its own skin to barSkin and clears this field, and assignResources stores the button
	 * textures in a new JSON skin that unload disposes. The dialog constructors in buyLetter,
	 * chooseItem, notEnoughCoins, buyLetterConfirm and swapLetterDialog use whatever skin is here
	 * at call time.
	 */
	public static Skin skin;
	/**
	 * Label styles rebuilt on every updateScroll and updateChat call, so no colour or font change
	 * carries over between calls.
	 */
	private static Label.LabelStyle style, styleChat;
	/**
	 * Chat messages in the order received. updateChat shows them reversed, and resetGame replaces
	 * the list with an empty one.
	 */
	private static ArrayList<String> newList;
	/**
	 * Reversed copy of the solved-word list, created and released inside updateScroll.
	 */
	private static ArrayList<String> finalList;
	/**
	 * Asset paths read from the platform resolver in getPrefs and assignResources.
	 */
	public static String imageScoreTable, imageButtonWide;
	/**
	 * Seconds since the current banner (EXCELLENT, DOUBLE, TRIPLE or QUADRUPLE) appeared. render
	 * hides the banner and resets this once it passes 3.
	 */
	private double screenMessageTimer = 0.0f;
	/**
	 * Set by screenMessage and cleared by render when the banner's 3 seconds are over.
	 */
	public static boolean showScreenMessage;
	/**
	 * Chooses which banner image render draws. It is compared with four fixed words, and any other
	 * text draws nothing.
	 */
	public static String screenMessageText;
	/**
	 * Divisor for the banner's vertical centre, which render places at 1280 divided by this value.
	 * A value of 4 puts the centre at y 320 and 2 puts it at 640. After the first half second
	 * render lowers it by 5 per second.
	 */
	private float screenMessagePos = 4.0f;
	/**
	 * Banner scale. It starts at 0 and grows by 3 per second during the first half second until it
	 * passes 0.95.
	 */
	private float screenMessageZoom = 0f;

	// ~~~ SCENERY ~~~
	// ----- FONTS & TEXT-----
	public static BitmapFont _fontText, _fontButton;
	/**
	 * Fonts for the word scroll and for dialog and chat text. They are static because updateScroll
	 * and updateChat are static.
	 */
	private static BitmapFont _fontTextScroll, _fontChat;
	public static float _fontTextLetterBoundsWidth, _fontTextLetterBoundsHeight;
	public static final String FONT_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"\u00ef\u00bf\u00bd`'<>";
	/**
	 * Loaded in the constructor, before any asset-manager work, so the loading screen can draw its
	 * caption on the first frame. unload does not dispose it.
	 */
	private BitmapFont _fontLoading;
	/**
	 * Retry button image, read from local storage in assignResources and disposed in unload.
	 */
	private Texture retryBackground;
	/**
	 * Static request flag. When it is set, the next update calls resetGame and clears it before
	 * any other step runs.
	 */
	public static boolean _reset = false;

	// ~~~ MUSIC & SOUNDS ~~~
	public static Music _song, _songPowerUp;
	/**
	 * Volumes read from the platform resolver on the first PreGame update of each round and passed
	 * to the play calls.
	 */
	public static float musicVolume, soundVolume;
	/**
	 * Held as Music rather than Sound so the countdown can ask isPlaying before starting it at GO.
	 */
	public static Music _goSFX;
	public static Sound _selectSFX;
	/**
	 * Static so that the static playCoinSound and screenMessage can play it.
	 */
	private static Sound _coinSFX;
	/**
	 * Announcer sounds that screenMessage plays for the matching banner.
	 */
	public static Sound _double, _triple, _quadruple;
	/**
	 * Score of the current round. It is static because the static screenMessage adds banner
	 * bonuses to it. resetGame sets it to 0, and redeemBonus converts it into coins at the end.
	 */
	public static int _points;
	/**
	 * Looping count-up sound played while the score-table number climbs. It stops when the count
	 * reaches _points or when the round restarts.
	 */
	public static Music _pointsSFX;
	/**
	 * Music that TimeFinished starts in place of the main song. Restarting the round stops it.
	 */
	private Music _songTimeUp;


	// ~~~ IMAGES ~~~
	private TextureRegion tex = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver()
			.getImageBackground())));
	/**
	 * Regions on asset-manager textures, created in assignResources and flipped for the y-down
	 * camera. unload only drops these references, and the textures go back through
	 * assetManager.unload.
	 */
	private TextureRegion _imgBannerFrame, _imgBoardBackground, _imgBoardFrame;
	private TextureRegion _imgInnerFrame, _imgDataFrame, _imgLowerFrame, _imgWordFrame;
	private TextureRegion _imgScoreTable;
	/**
	 * One region per letter. Each is backed by a tile texture that fetchTile renders and saves;
	 * getTiles fills them and disposeTiles releases their textures.
	 */
	private TextureRegion _imgA, _imgB, _imgC, _imgD, _imgE, _imgF;	// letters
	private TextureRegion _imgG, _imgH, _imgI, _imgJ, _imgK, _imgL;
	private TextureRegion _imgM, _imgN, _imgO, _imgP, _imgQ, _imgR;
	private TextureRegion _imgS, _imgT, _imgU, _imgV, _imgW, _imgX;
	private TextureRegion _imgY, _imgZ;
	/**
	 * Image drawn enlarged over the selected square. touchDown points it at the blank null.png
	 * texture, and render swaps in the selected square's image while the state is SelectedGem.
	 */
	private TextureRegion tmpImg;
	/**
	 * Texture most recently created by fetchTile. Each one is handed on through the region that
	 * fetchTile returns.
	 */
	private Texture testMap;
	private TextureRegion testMapRegion;

	// ANIMATION
	private Animation animationBomb, animationBigBomb;
	/**
	 * Atlas behind animationBigBomb. bigBombAnimation loads it and unload disposes it.
	 */
	private TextureAtlas textureBigBomb;

	// ----- ANIMATION -----
	PreGameAnimation _preGameAnimation;
	/**
	 * In-game menu panel. render draws it in GameMenu and returns to Wait once its reverse
	 * animation has run past its total time.
	 */
	FlyOutAnimation _flyOutAnimation;

	/**
	 * Guards the one-time volume setup in update's PreGame branch. resetGame clears it so the next
	 * round reads the volumes again.
	 */
	public static boolean initialRun = false;
	/**
	 * Global mute flag, tested before most sound effects in this class.
	 */
	public static boolean soundOff = false;

	/**
	 * Phases of a round. Loading waits for assets and PreGame runs the countdown. InitialGems
	 * drops the new board in, and Wait and SelectedGem take input. ChangingGems, DisappearingGems
	 * and FallingGems animate a swap and its cascade. TimeFinished and ShowingScoreTable end the
	 * round. GameMenu, QuitGame, SwapDialog and LetterSwitching cover the menu, the dialogs and
	 * bought tiles.
	 */
	public static enum State {
		Loading, InitialGems, Wait, SelectedGem, ChangingGems,
		DisappearingGems, FallingGems, DisappearingBoard, TimeFinished,
		ShowingScoreTable, PreGame, GameMenu, QuitGame, SwapDialog, LetterSwitching
	};

	/**
	 * Static board model of 8 by 8 squares. load creates it, resetGame regenerates its layout, and
	 * the static updateScroll reads its solved-word list.
	 */
	private static Board _board;

	// ----- GEMS -----
	private static final Vector2 gemsInitial = new Vector2(8, 141);

	/**
	 * While this is true in PreGame, update runs the 3-2-1-GO countdown. update clears it when the
	 * board starts to fall in.
	 */
	public static boolean startGame = false;

	// -----  COUNTDOWN TIMER -----
	private double _remainingTime;
	/**
	 * Length in seconds of one swap, fade or fall step. init sets it to 0.25; power-up activation
	 * sets 0.25 and power-up expiry sets 0.27.
	 */
	private double _animTotalTime;
	/**
	 * Seconds left in the pre-game countdown, starting at 6. update turns its whole seconds into
	 * the 3, 2, 1 and GO labels.
	 */
	private double _animCountDownTotalTime;
	/**
	 * Length in seconds of the fall-in, scatter and time-up animations (1 from init).
	 */
	private double _animTotalInitTime;
	/**
	 * Seconds elapsed in the current animation step. Each state change in update sets it back to 0
	 * so the next step starts from the beginning.
	 */
	private double _animTime;
	private double _animSwapTime;
	private double _animHintTotalTime;
	private double _animCountDownTime = 0.0d;
	/**
	 * Animation clock for the spinning coin on the score table.
	 */
	private float elapsedTimeCoin = 0.0f;
	/**
	 * Animation clock for the explosion overlay. The small and big bomb overlays share it, and it
	 * returns to 0 when an explosion finishes.
	 */
	private float elapsedTimeBomb = 0.0f;
	/**
	 * Animation clock for big-bomb squares on the board. All such squares share it, so they pulse
	 * in step.
	 */
	private float elapsedTimeBigBomb = 0.0f;
	/**
	 * Set by touchUp when a bomb square is fired. render draws the 440-pixel explosion until the
	 * animation finishes.
	 */
	private boolean bombTrigger = false;
	/**
	 * Set when a big bomb is fired. render draws the same explosion at 616 pixels.
	 */
	private boolean bombTriggerBig = false;
	private long startTime;

	/**
	 * Minutes and seconds of either the round timer or the countdown, whichever update split last.
	 * The voice countdown reads seconds.
	 */
	int minutes, seconds;

	private ScoreTable _scoreTable;

	// ----- PARTICLE EFFECTS -----
	private ParticleEffectPool _effectPool, _effectPoolBeam;
	/**
	 * Running star and beam effects. update advances them, render draws them, and the removeEnded
	 * methods return finished ones to their pools.
	 */
	private Array<ParticleEffectPool.PooledEffect> _effects, _effectsBeam;
	private ParticleEffect _effect, _effectBeam;
	/**
	 * Loop bounds, recomputed before every loop because effects are added and removed between
	 * frames.
	 */
	private int numParticles, numParticlesBeam;

	// ----- INFORMATIONAL ANIMATION -----
	private Array<FloatingScore> _floatingScores;
	/**
	 * Depth of the current cascade. Wait sets it to 0, each scored group of matches increases it,
	 * and createFloatingScores multiplies letter points by it.
	 */
	private int _multiplier = 0;

	// ----- GESTURE -----
	private Vector3 _mousePos = null;
	/**
	 * Pointer position in camera coordinates after unproject. update refreshes it every frame
	 * outside InitialGems and PreGame, and the touch handlers overwrite it.
	 */
	private Color _imgColor = Color.WHITE.cpy();
	/**
	 * Single instance that getCoord fills and returns. Any field assigned from getCoord shares
	 * this object and changes on the next getCoord call.
	 */
	private Coord _coord = new Coord();
	/**
	 * Hint cell, set by showHint to the board's first solution.
	 */
	private Coord _coordHint;
	/**
	 * Top-left of the selected square in the latest frame. The explosion overlays are also
	 * anchored here.
	 */
	private float zoomX, zoomY;

	// ----- HEADER -----
	private BitmapFont _fontScore; // The font we use to render score
	private BitmapFont _fontPoints;
	private float _fontPointsBoundsWidth;

	/**
	 * Header font at 90 pixels for GAME OVER.
	 */
	private BitmapFont _fontTimeUp;


	/**
	 * Points font at 90 pixels, passed to each FloatingScore.
	 */
	private BitmapFont _fontFloating;

	/**
	 * Header-font fonts for the panel titles. All of them take the header colour in load.
	 */
	private BitmapFont _fontBannerMoves;
	private BitmapFont _fontBannerWords;
	private BitmapFont _fontBannerScore;
	private BitmapFont _fontBannerCoins;
	private BitmapFont _fontBannerTime;
	private BitmapFont _fontScoreTableHeader;
	private BitmapFont _fontScoreTableScore;
	// Selected squares
	private Coord _selectedSquareFirst;
	/**
	 * Swap target, or the square a power-up is fired on; (-1, -1) means none. checkClickedSquare
	 * stores getCoord's shared _coord here.
	 */
	private Coord _selectedSquareSecond;
	// Groups of squares that match


	private MultipleMatch _groupedSquares;


	// ----- WORD DETECTION -----
	private TextureRegion sp;

	/**
	 * Paths of the four tile background images. getTiles spreads them across the letters, and the
	 * dialogs use tileA as their button background.
	 */
	private String tileA, tileB, tileC, tileD;

	// ----- FONTS -----
	private TextureRegion img;
	/**
	 * Theme image paths, filled from the platform resolver by getPrefs and again by
	 * assignResources.
	 */
	private String imageBackground;
	private String imageBannerFrame;
	private String imageBoardFrame;
	private String imageButtonSmall;
	private String imageInnerFrame;
	private String imageLowerFrame;
	private String imageWordFrame;
	private String dataFrame;

	/**
	 * Font file names under data/fonts/ and their pixel sizes. getPrefs reads them before load
	 * builds the fonts.
	 */
	private String textLetterFont;
	private String tileLetterFont;
	private BitmapFont _fontTileLetter;
	private float _fontTileLetterBoundsWidth, _fontTileLetterBoundsHeight;
	private BitmapFont _fontTileLetterDialog;
	private BitmapFont _fontTileLetterDialogYesNo;
	/**
	 * Tile points font, loaded at half the tile letter size for the value in a tile's corner.
	 */
	private BitmapFont _fontTilePoints;
	private float _fontTilePointsBoundsWidth, _fontTilePointsBoundsHeight;
	private String headerLetterFont;
	private int headerLetterSize;
	private int tilesLetterSize;
	private int textLetterSize;
	/**
	 * Skin created by messageDialog. unload disposes it when it is set.
	 */
	Skin tileSkin;

	// ----- FONT NUMBERS -----
	private static int rText, gText, bText, aText;
	/**
	 * Colour channels from 0 to 255, split out of the packed platform colours in load. The static
	 * text channels are also refreshed by updateScroll.
	 */
	int rTiles, gTiles, bTiles, aTiles;
	int rHeader, gHeader, bHeader, aHeader;

	// TILES BUTTON
	private String imageTriple;
	private String imageDouble;
	private String imageQuadruple;
	private String imageExcellent;

	// ----- ANIMATION -----
	private Animation animationCoin;
	/**
	 * Atlas behind animationCoin, disposed in unload.
	 */
	private TextureAtlas textureCoin;

	// -----  FONT -----
	private BitmapFont _fontTime; // The font we use to render time

	/**
	 * Timer text such as 1:05, drawn in the TIME panel.
	 */
	private String _txtTime;


	/**
	 * Frame that render draws under the time bar at y 80 during play.
	 */
	private TextureRegion _progressFrame;
	/**
	 * Time bar built by progressBar with a range of 0 to 60. render sets its value to the
	 * remaining seconds every frame.
	 */
	private ProgressBar bar;
	private TextureRegionDrawable textureBar;
	private ProgressBar.ProgressBarStyle barStyle;
	/**
	 * Skin that owns the bar's white texture. It is kept here so unload can dispose it.
	 */
	private Skin barSkin;
	/**
	 * Skins created for dialogs, kept until unload disposes them all in one pass.
	 */
	private final Array<Disposable> dialogResources = new Array<Disposable>();

	/**
	 * Cloud textures set to repeat, so render can move the source rectangle past the texture edge
	 * without a seam.
	 */
	private Texture _imgScrollSprite1, _imgScrollSprite2;
	/**
	 * Drives the automatic word scroll on the score table. update adds or subtracts frame time and
	 * sets the scroll to scrollTime divided by 10, so a full pass takes about 10 seconds.
	 */
	private float scrollTime;
	/**
	 * Set once the player drags or flings the word list. It ends automatic scrolling until
	 * resetGame clears it.
	 */
	private boolean stopScroll = false;
	private boolean scrollForward = true;
	private boolean scrollBackward = false;

	/**
	 * Atlas behind the explosion animation, disposed in unload.
	 */
	private TextureAtlas textureBomb;
	/**
	 * Coin count string fetched from the platform resolver every frame for the COINS panel.
	 */
	private String currentCoins;

	// ----- DISAPPEARING TILES ------
	private TextureRegion _imgQuadruple;
	/**
	 * Banner and power-up regions, filled and flipped in assignResources.
	 */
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
	/**
	 * Makes render's PreGame music check run once per round. resetGame clears it.
	 */
	private boolean soundCheck = false;
	/**
	 * Alternates between 0 and 1 so that each second of a voice countdown plays once, even though
	 * update runs many times per second.
	 */
	public int soundLock = 0;
	/**
	 * True while the count-up loop plays, so render starts it only once.
	 */
	private boolean playingPointsSFX = false;

	// ----- WORD DETECTION -----
	private int tmpInt;
	/**
	 * Per-round counts of power-ups fired, reset by resetGame.
	 */
	public int doubleCount;
	public int nukeCount;
	public int clockCount;
	public int bombCount;
	/**
	 * Seconds left to show the hint, reduced by frame time. init sets -1 to mean no hint.
	 */
	private double _showingHint;
	/**
	 * Set to 1 while double points is active. createFloatingScores then doubles every letter's
	 * points, and the excellent threshold rises from 30 to 60.
	 */
	private int _doublePointsLock;
	/**
	 * Points of the match group being scored. createFloatingScores sets it back to 0 after each
	 * group.
	 */
	public int sum;
	public int lastPoints;
	public int secondToLastPoints;
	public int thirdToLastPoints;
	public int fourthToLastPoints;
	public int fifthToLastPoints;
	/**
	 * Set to 1 while the clock stopper is active. update then leaves _remainingTime unchanged.
	 */
	private int _clockStopperLock;

	public int listSum;
	/**
	 * Swaps between two different squares this round, shown in the MOVES panel.
	 */
	private int movesCount = 0;
	/**
	 * Count-up used by the header score, which shows _points minus this value so it drains toward
	 * 0 on the score table.
	 */
	private int tmpScorePointsDown = 0;
	/**
	 * Count-up shown in the score table until it reaches _points.
	 */
	private int tmpScorePointsUp = 0;
	/**
	 * Makes redeemBonus run once per round, whether render, the retry button or the reset button
	 * triggers it.
	 */
	private boolean bonusRedeemed = false;
	/**
	 * Coins paid by the latest redeemBonus call, shown next to the coin animation.
	 */
	private int coinCount = 0;
	/**
	 * Created anew on each getTiles call.
	 */
	private Random rnd;

	// ----- EXPERIMENTAL -----
	public float x,y;
	public int pointsX, pointsY;
	/**
	 * Point value of the letter just read in createFloatingScores.
	 */
	private int tmpPointCheck;
	public String xText = "";

	// ----- ANIMATION -----
	private float _animBackgroundTimeX;
	private float _animBackgroundTimeY;
	/**
	 * Beam effect most recently obtained in render during a swap.
	 */
	private ParticleEffectPool.PooledEffect beamEffect;
	/**
	 * Seconds left on the clock stopper. It counts down every frame, and the effect ends once it
	 * falls below 0.01 while the lock is set.
	 */
	private double _clockStopperTempTime;
	/**
	 * Seconds left on double points. It counts down every frame, and the effect ends once it falls
	 * below 0.01 while its lock is set.
	 */
	private double _doublePointsTempTime;
	// ordinal lookup table for Square.Type switches
	private static int[] $SWITCH_TABLE$com$tellelia$wordriot$Square$Type;


	// ------ INSTANCIATE CLASS -----
	public StateGameTimeTrial(WordRiot wordriot) {
		// Sets up what must exist before load runs: the flipped background for the loading screen,
		// the pointer vector, the shared stage, the theme fields, the loading font and the fixed
		// timings.
		super(wordriot);

		// BACKGROUND IMAGE
		tex.flip(false, true);
		// Linear filtering keeps the background smooth when the stretch viewport scales the 720 by
		// 1280 layout. The flip above matches the y-down camera.
		tex.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


		// MOUSE POSITION VECTOR_3
		_mousePos = new Vector3();

		// STAGE
		stage = new Stage(new StretchViewport(720, 1280));

		// PREFERENCES
		getPrefs();

		// LANGUAGES MANAGER
		_lang = LanguagesManager.getInstance();
		// Fetched here, before load, so the loading screen has its caption on the first frame.
		loadingText = _lang.getString("Loading");


		// Starting in Loading makes update poll the asset manager and render draw only the splash
		// screen until the assets are ready.
		_state = State.Loading;

		// FONT
		_fontLoading = WordRiot.getPlatformResolver().loadFontLoading("data/loadingFont.fnt","data/loading.ttf",100);

		// init sets the fixed animation lengths and countdown start. resetGame later sets the
		// values for each round.
		init(); // AFTER PREFERENCES
	}

	/**
	 * Queues every asset this state needs and builds everything that does not depend on loaded
	 * assets: fonts, colours, the word scroll, the time bar, the board, the particle pools and the
	 * animations. Queued assets are used only after update sees the asset manager finish and calls
	 * assignResources.
	 */
	@Override
	public void load() {
        System.out.println("TIME_TRIAL_LOAD_CALLED");
		// The asset manager is re-read from the parent on each load, and unload re-reads it the
		// same way.
		assetManager =_parent.getAssetManager();

		// Reading the preferences again picks up any theme change, because the font names, sizes
		// and asset paths below all come from these fields.
		getPrefs();

		// Each font comes from the platform resolver, given a file under data/fonts/ and a pixel
		// size. The two dialog fonts share the text font and the text size.
		_fontTileLetterDialog = WordRiot.getPlatformResolver()
				.loadFontTile("data/normalFont.fnt", "data/fonts/" + textLetterFont,
						textLetterSize);
		_fontTileLetterDialogYesNo = WordRiot.getPlatformResolver()
				.loadFontTile("data/normalFont.fnt", "data/fonts/" + textLetterFont,
						textLetterSize);
		_fontBannerWords = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerTime = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerCoins = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerScore = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);
		_fontBannerMoves = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, headerLetterSize);

		_fontTime = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		// GAME OVER and the score-table header use the header font at fixed sizes of 90 and 50
		// instead of the configured header size.
		_fontTimeUp = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, 90);
		_fontScoreTableHeader = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + headerLetterFont, 50);
		_fontScoreTableScore = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);

		_fontPoints = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontFloating = WordRiot.getPlatformResolver().loadFontPoints("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, 90);
		_fontScore = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontText = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontButton = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontChat = WordRiot.getPlatformResolver().loadFontNormal("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontTextScroll = WordRiot.getPlatformResolver().loadFontScroll("data/normalFont.fnt",
				"data/fonts/" + textLetterFont, textLetterSize);
		_fontTileLetter = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt",
				"data/fonts/" + tileLetterFont, tilesLetterSize);
		// Tile points use half the tile letter size. Integer division rounds down, so a size of 45
		// gives 22.
		_fontTilePoints = WordRiot.getPlatformResolver().loadFontTile("data/normalFont.fnt",
				"data/fonts/" + tileLetterFont, tilesLetterSize/2);

		// Set colors
		bHeader = WordRiot.getPlatformResolver().getTextColorHeader() & 255;
		// Each packed colour holds alpha in bits 24 to 31, red in 16 to 23, green in 8 to 15 and
		// blue in 0 to 7. For 0xFF336699, blue is 0x99 (153), green 0x66 (102), red 0x33 (51) and
		// alpha 255. The mask with 255 keeps each result in 0 to 255 even when the sign bit is
		// set.
		gHeader = (WordRiot.getPlatformResolver().getTextColorHeader() >> 8) & 255;
		rHeader = (WordRiot.getPlatformResolver().getTextColorHeader() >> 16) & 255;
		aHeader = (WordRiot.getPlatformResolver().getTextColorHeader() >> 24) & 255;
		bText = WordRiot.getPlatformResolver().getTextColorText() & 255;
		gText = (WordRiot.getPlatformResolver().getTextColorText() >> 8) & 255;
		rText = (WordRiot.getPlatformResolver().getTextColorText() >> 16) & 255;
		aText = (WordRiot.getPlatformResolver().getTextColorText() >> 24) & 255;
		bTiles = WordRiot.getPlatformResolver().getTextColorTiles() & 255;
		gTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 8) & 255;
		rTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 16) & 255;
		aTiles = (WordRiot.getPlatformResolver().getTextColorTiles() >> 24) & 255;

		// setColor takes values from 0 to 1, so each channel is divided by 255; 153 becomes 0.6.
		// Banner fonts take the header colour, the tile, time-up and score-table fonts take the
		// tile colour, and the rest take the text colour.
		_fontTileLetterDialogYesNo.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);
		_fontBannerWords.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
		_fontBannerTime.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
		_fontBannerCoins.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
		_fontBannerScore.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
		_fontBannerMoves.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
		_fontTileLetter.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);
		_fontText.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontButton.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontTime.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontTimeUp.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);
		_fontScoreTableHeader.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);
		_fontScoreTableScore.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);

		_fontPoints.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontFloating.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontScore.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontTextScroll.setColor(rText / 255f, gText / 255f, bText / 255f, aText / 255f);
		_fontTilePoints.setColor(rTiles / 255f, gTiles / 255f, bTiles / 255f, aTiles / 255f);

		// The constructor's background texture is disposed and reloaded from the current
		// background path, so a theme change is shown on the next loading screen.
		if (tex != null) tex.getTexture().dispose();
		tex = new TextureRegion(new Texture(Gdx.files.internal(WordRiot.getPlatformResolver()
				.getImageBackground())));
		tex.flip(false, true);
		tex.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Preloading images
		assetManager.load("data/opacity.png", Texture.class);
		// These calls only schedule work; nothing is decoded until update drives
		// assetManager.update. Every path queued here has a matching unload call in unload, so
		// paths added or removed here must change there as well.
		assetManager.load("data/cloud.png", Texture.class);
		assetManager.load("data/null.png", Texture.class);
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
		assetManager.load(tileA, Texture.class);
		assetManager.load(tileB, Texture.class);
		assetManager.load(tileC, Texture.class);
		assetManager.load(tileD, Texture.class);

		// Frame drawn under the time bar during play.
		assetManager.load("data/progressframe.png", Texture.class);

		// Preloading Powerups
		assetManager.load("data/bomb.png", Texture.class);
		assetManager.load("data/bigbomb.png", Texture.class);
		assetManager.load("data/doublepoints.png", Texture.class);
		assetManager.load("data/clockstopper.png", Texture.class);
		assetManager.load("data/nuke.png", Texture.class);
		assetManager.load("data/iconHint.png", Texture.class);
		assetManager.load("data/iconRestart.png", Texture.class);
		assetManager.load("data/iconExit.png", Texture.class);
		assetManager.load("data/iconMusic.png", Texture.class);


		// Preloading Sounds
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

		// points.ogg and gosound.ogg are queued as Music, unlike the short Sound effects, so the
		// first can loop and the second can be polled with isPlaying.
		assetManager.load("data/points.ogg", Music.class);
		assetManager.load("data/coin.ogg", Sound.class);

		// All eight music files are queued. assignResources picks the main song by the path from
		// the platform resolver and uses music2 and music3 for power-ups and time-up.
		assetManager.load("data/music1.ogg", Music.class);
		assetManager.load("data/music2.ogg", Music.class);
		assetManager.load("data/music3.ogg", Music.class);
		assetManager.load("data/music4.ogg", Music.class);
		assetManager.load("data/music5.ogg", Music.class);
		assetManager.load("data/music6.ogg", Music.class);
		assetManager.load("data/music7.ogg", Music.class);
		assetManager.load("data/music8.ogg", Music.class);

		assetManager.load("data/gosound.ogg", Music.class);



		// Chat history starts empty for each load.
		newList = new ArrayList<String>();


		// createScroll is run with the JSON skin present, and the skin is disposed right after.
		// progressBar then fills the shared skin field with its own skin.
		skin = new Skin( Gdx.files.internal("data/uiskin.json"));
		createScroll();
		skin.dispose();
		// The bar is added to the stage, which the constructor created.
		progressBar();


        // The reset button is placed at (5, 0). assignResources later sets its backgrounds and
        // font.
        _resetButton = new Button(_parent, 5, 0, _lang
				.getString(""));

		// A new board is made on each load; resetGame at the end of load generates its layout.
		_board = new Board("StateGameTimeTrial");
		_txtTime = new String("");
		// A selection of (-1, -1) means no square is selected. touchDown, longPress and the
		// dialogs compare against -1.
		_selectedSquareFirst = new Coord(-1, -1);
		_selectedSquareSecond = new Coord(-1, -1);
		_floatingScores = new Array<FloatingScore>();

		// Star particles are loaded once and pooled. The pool starts with capacity 1 and keeps at
		// most 1 freed effect; extra effects in a busy frame are created new by obtain.
		_effect = new ParticleEffect();
		_effect.load(Gdx.files.internal("data/particleStars"), Gdx.files.internal("data"));
		_effectPool = new ParticleEffectPool(_effect, 1, 1);
		_effects = new Array<ParticleEffectPool.PooledEffect>();

		// Beam particles for the swap animation get their own pool with the same limits.
		_effectBeam = new ParticleEffect();
		_effectBeam
				.load(Gdx.files.internal("data/particleBeam"),
						Gdx.files.internal("data"));
		_effectPoolBeam = new ParticleEffectPool(_effectBeam, 1, 1);
		_effectsBeam = new Array<ParticleEffectPool.PooledEffect>();

		// The three animations are built from their atlases here. resetGame must come last,
		// because it needs the board, the scroll table from createScroll and the pointer vector to
		// exist.
		coinAnimation();
		bombAnimation();
		bigBombAnimation();
		resetGame();
	}

	/**
	 * Releases what load and assignResources created, then clears the static resources of the
	 * pre-game and fly-out panels. Directly created textures, atlases, fonts and skins are
	 * disposed; asset-manager assets are unloaded by path; plain references are set to null.
	 */
	@Override
    public void unload()
     {
	   // The bar's knob texture came from a direct Texture load in progressBar, so it is disposed
	   // through the bar's style before the bar leaves the stage.
	   System.out.println("TIME_TRIAL_UNLOAD_CALLED");
	   ((TextureRegionDrawable) bar.getStyle().knobBefore).getRegion().getTexture().dispose();
	   barSkin.dispose(); barSkin = null;
	   bar.remove(); bar = null;
	   // disposeTiles releases the rendered letter textures. The letter regions themselves are set
	   // to null further down.
	   disposeTiles();
       // The particle effects are disposed while their pools and lists are only dropped, since a
       // pool holds copies obtained from these templates.
       _effect.dispose();
       _effect = null;
       _effectPool = null;
       _effects=null;
       _effectBeam.dispose();
       _effectBeam = null;
       _effectPoolBeam = null;
	   // The atlases were created directly rather than through the asset manager, so they need
	   // explicit disposal.
	   textureCoin.dispose();
	   textureBomb.dispose();
	   textureBigBomb.dispose();
	   textureBigBomb=null;
	   textureBomb=null;
	   textureCoin=null;
       textureBar = null;
       // tex, the menu and retry textures and the cloud textures were also created directly, so
       // they are disposed here.
       tex.getTexture().dispose();
       tex = null;
	   menuBackground.dispose();
	   retryBackground.dispose();
	   menuBackground = null; 
	   retryBackground = null; 
       // Regions that wrap asset-manager textures are only set to null. Their textures are
       // released by the assetManager.unload calls below.
       _preGameAnimation =null;
       _flyOutAnimation = null;
       tmpImg = null;
       _imgBoardBackground = null;
       _imgBoardFrame = null;
       _imgBannerFrame = null;
       _imgLowerFrame = null;
       _imgWordFrame = null;
       _imgScoreTable = null;
       _progressFrame = null;
       _imgInnerFrame = null;
       _imgExcellent = null;
       _imgDouble = null;
       _imgTriple = null;
       _imgQuadruple = null;
       
       // Each assignResources pass creates new cloud textures, so these are disposed before the
       // references are dropped.
       _imgScrollSprite1.dispose();
       _imgScrollSprite2.dispose();
       _imgScrollSprite1 = null;
       _imgScrollSprite2 = null;

       // Image for Bottom banner
       
       _imgA = null;_imgB = null;_imgC = null;_imgD = null;_imgE = null;_imgF = null;_imgG = null;_imgH = null;_imgI = null;_imgJ = null;_imgK = null;_imgL = null;_imgM = null;_imgN = null;_imgO = null;_imgP = null;_imgQ = null;
       _imgR = null;_imgS = null;_imgT = null;_imgU = null;_imgV = null;_imgW = null;_imgX = null;_imgY = null;_imgZ = null;
       _imgBomb = null;_imgBigBomb = null;_imgDoublePoints = null;_imgClockStopper = null;_imgNuke = null;
      
      // Every BitmapFont built in load is disposed. The loading font from the constructor is kept
      // for the next Loading screen.
      _fontTileLetterDialog.dispose();
      _fontTileLetterDialogYesNo.dispose();
      _fontBannerWords.dispose();
      _fontBannerTime.dispose();
      _fontBannerCoins.dispose();
      _fontBannerScore.dispose();
      _fontBannerMoves.dispose();
      _fontPoints.dispose();
      _fontFloating.dispose();
      _fontTime.dispose();
      _fontTimeUp.dispose();
      _fontScoreTableHeader.dispose();
      _fontScoreTableScore.dispose();
      _fontScore.dispose();
      _fontText.dispose();
      _fontButton.dispose();
      _fontChat.dispose();
      _fontTextScroll.dispose();
      _fontTileLetter.dispose();
      _fontTilePoints.dispose();
      
      
      // References are cleared after disposal so that no later frame draws with a disposed font.
      _fontTileLetterDialog=null;
      _fontTileLetterDialogYesNo=null;
      _fontBannerWords=null;
      _fontBannerTime=null;
      _fontBannerCoins=null;
      _fontBannerScore=null;
      _fontBannerMoves=null;
      _fontTime=null;
      _fontTimeUp=null;
      _fontFloating=null;
      _fontPoints=null;
      _fontScoreTableHeader=null;
      _fontScoreTableScore=null;
      _fontScore=null;
      _fontText=null;
      _fontButton=null;
      _fontChat=null;
      _fontTextScroll=null;
      _fontTileLetter=null;
      _fontTilePoints=null;
  
      // Sounds and music are set to null only; the asset manager owns them and frees them on
      // unload.
      _excellentSFX = null;
      _double = null;
      _triple = null;
      _quadruple = null;
      _match1SFX=null;
      _match2SFX=null;
      _match3SFX=null;
      _selectSFX=null;
      _selectSFX1 = null;
      _selectSFX2 =null;
      _fallSFX=null;
      _bombSFX=null;
      _powerUpSFX=null;
      _song=null;
      _songPowerUp=null;
      _songTimeUp=null;
      _goSFX=null;
      
      _tenSFX=null;
      _nineSFX=null;
      _eightSFX=null;
      _sevenSFX=null;
      _sixSFX=null;
      _fiveSFX=null;
      _fourSFX=null;
      _threeSFX=null;
      _twoSFX=null;
      _oneSFX=null;
      _zeroSFX=null;
      
      _pointsSFX=null;
      _coinSFX=null;
         
      // Clearing the button's icon, background and font drops its references to textures that are
      // about to be unloaded.
      _resetButton.setIcon(null);
      _resetButton.setBackground(null);
      _resetButton.setFont(null);
	   
	  assetManager = _parent.getAssetManager(); // Get Asset Manager instance from state

	  // Each call matches a load call in load. The asset manager counts references per path and
	  // frees an asset when its count reaches zero.
	  assetManager.unload("data/cloud.png");
	  assetManager.unload("data/opacity.png");
	  assetManager.unload("data/null.png");
	  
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
      
      assetManager.unload("data/progressframe.png");
      assetManager.unload("data/bomb.png");
      assetManager.unload("data/bigbomb.png");
      assetManager.unload("data/doublepoints.png");
      assetManager.unload("data/clockstopper.png");
      assetManager.unload("data/nuke.png");
      
      assetManager.unload("data/iconHint.png");
      assetManager.unload("data/iconRestart.png");
      assetManager.unload("data/iconExit.png");
      assetManager.unload("data/iconMusic.png");
      
      assetManager.unload("data/excellent.ogg");
      
      assetManager.unload("data/match1.ogg");
      assetManager.unload("data/match2.ogg");
      assetManager.unload("data/match3.ogg");
      assetManager.unload("data/select.ogg");
      assetManager.unload("data/menu1.ogg");
      assetManager.unload("data/menu2.ogg");
      assetManager.unload("data/fall.ogg");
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
      
		assetManager.unload("data/double.ogg");
		assetManager.unload("data/triple.ogg");
		assetManager.unload("data/quadruple.ogg");
		
      skin.dispose(); // Dispose skin manually since we created
      // Dialog skins kept in dialogResources are disposed in one pass, and the list is cleared so
      // a later unload does not dispose them again.
      for (Disposable resource : dialogResources) resource.dispose();
      dialogResources.clear();

      _board = null;
     
      // Only messageDialog creates tileSkin, so it can still be null here.
      if( tileSkin != null )
       {
         tileSkin.dispose();
         tileSkin = null;
       }
      
      // The pre-game and fly-out panels keep their stages, skins, textures and fonts in static
      // fields. They are disposed and set to null here so the next load starts without stale GL
      // objects.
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
      
      
  	 // The fly-out panel's fonts, slider textures and button backgrounds are released, followed by
  	 // the pre-game panel's fonts.
  	 FlyOutAnimation._fontText.dispose();
  	 FlyOutAnimation._fontList.dispose();
  	 FlyOutAnimation._fontSelect.dispose();
  	 FlyOutAnimation._fontReady.dispose();
  	 FlyOutAnimation._fontSound.dispose(); 
  	
   	  FlyOutAnimation.sliderTexture.dispose();
   	  FlyOutAnimation.knobTextureSound.dispose();
   	  FlyOutAnimation.knobTextureMusic.dispose();
   	  FlyOutAnimation.selectBackground.dispose();
   	  FlyOutAnimation.selectKnob.dispose();
      FlyOutAnimation.sliderTexture = null;
      FlyOutAnimation.knobTextureSound = null;
      FlyOutAnimation.knobTextureMusic = null;
      FlyOutAnimation.selectBackground = null;
      FlyOutAnimation.selectKnob  = null;
      
      FlyOutAnimation.exitButton = null;
      FlyOutAnimation.resetButton = null;

      FlyOutAnimation.skin.dispose();
      FlyOutAnimation.skin = null;
      

      FlyOutAnimation.exitBackground.dispose();
      FlyOutAnimation.resetBackground.dispose();
      
      FlyOutAnimation.exitBackground=null;
      FlyOutAnimation.resetBackground=null;
      FlyOutAnimation.exitTexture=null;
      FlyOutAnimation.resetTexture=null;
      FlyOutAnimation.sliderSound=null;
      FlyOutAnimation.sliderMusic=null;
      FlyOutAnimation.sliderStyleSound=null;
      FlyOutAnimation.sliderStyleMusic=null;
      FlyOutAnimation._imgScoreTable=null;
      FlyOutAnimation._imgOpacity=null;
      
      FlyOutAnimation.style=null;
      FlyOutAnimation.listS=null;
      FlyOutAnimation.sps = null;
      FlyOutAnimation.sbs = null;

      SpriteBatch batch = FlyOutAnimation.batch;
      FlyOutAnimation.dropdown=null;
      FlyOutAnimation.table=null;
      
      FlyOutAnimation.buttonBackgroundWide=null;
      
      FlyOutAnimation.buttonTable=null;
      
      PreGameAnimation._fontText.dispose(); 
      PreGameAnimation._fontReady.dispose();
      
   }

	/**
	 * Loads the images, fonts and sounds of this state, sets up the input
	 * system and builds the menu and retry buttons.
	 */
	@Override
	public void assignResources() {

		super.assignResources();

		assetManager = this._parent.getAssetManager();

		// Both panels are created anew on each pass, before the input multiplexer below reads
		// their static stages.
		_preGameAnimation = new PreGameAnimation(_parent, "StateGameTimeTrial");
		_flyOutAnimation = new FlyOutAnimation(_parent, "StateGameTimeTrial");

		// The paths are read again so that a theme change takes effect when this runs after
		// resume.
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

		// tmpImg starts as a region on the small button texture; touchDown later points it at the
		// blank null.png.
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
		
		// The cloud textures are created directly, so any from an earlier pass are disposed before
		// being replaced.
		if (_imgScrollSprite1 != null) _imgScrollSprite1.dispose();
		_imgScrollSprite1   = new Texture("data/cloud.png");
		// Repeat wrapping lets render move the source x with the accelerometer without running off
		// the texture.
		_imgScrollSprite1.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		if (_imgScrollSprite2 != null) _imgScrollSprite2.dispose();
		_imgScrollSprite2   = new Texture("data/cloud.png");
		_imgScrollSprite2.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		// Old letter textures are freed before getTiles renders and loads a fresh set with newly
		// rotated backgrounds.
		disposeTiles();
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

		// Font textures get linear filtering so text stays smooth when the stretch viewport scales
		// it.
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

		// Regions are flipped vertically for the y-down camera used by the sprite batch. flip
		// toggles a region's state, so a region must be flipped once per assignResources pass, and
		// each pass creates new regions for that reason.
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

		// fetchTile has already flipped each letter region once. flip toggles, so this second flip
		// returns them to the orientation of the saved PNG.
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

		// Two regions on the same texture act as the reset button's normal and pressed
		// backgrounds.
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

		// The reset button gets its backgrounds and font now that the textures are loaded.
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
		// The main song path comes from the platform resolver and must be one of the eight queued
		// music files; otherwise assetManager.get throws because the asset was never loaded.
		_song             = assetManager.get(WordRiot.getPlatformResolver().getSong(), Music.class);
		_songPowerUp      = assetManager.get("data/music2.ogg", Music.class);
		_songTimeUp       = assetManager.get("data/music3.ogg", Music.class);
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
		// Each event goes first to this state, then the gesture detector, then this game stage,
		// the fly-out stage and the pre-game stage. keyDown, touchDown and touchUp here return
		// false, so every event continues down the chain and the stage buttons still receive it.
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(new GestureDetector(this));
        multiplexer.addProcessor(StateGameTimeTrial.stage);
        multiplexer.addProcessor(FlyOutAnimation.stage);
        multiplexer.addProcessor(PreGameAnimation.stage);

		// Replacing the input processor on each pass removes the routing set up by any earlier
		// pass.
		Gdx.input.setInputProcessor(multiplexer);

		// Setup the UI buttons
		if (skin != null) skin.dispose();
		// The shared skin is rebuilt from the JSON file and then holds the two button textures
		// under names the styles look up. unload disposes it.
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		
		// Button images are read from local storage under Android/data/<package>/buttons rather
		// than from internal assets.
		menuBackground = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/buttons/Menu.png"));
		menuBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		skin.add("menubackground", menuBackground);
		retryBackground = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/buttons/Retry.png"));
		retryBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		skin.add("retrybackground", retryBackground);
		
		// Fresh styles are made on each pass so the buttons point at the newly loaded textures.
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
        // The moveTo targets are computed once, from the button's position when this runs. The
        // button therefore cycles through offsets of plus and minus 3 pixels in x and 1.5 in y
        // around a point 25 along x and -50 along y, with each of the four steps taking 0.5
        // seconds. Together with the size pulse above (195 by 97 up to 205 by 103 and back through
        // 200 by 100), the whole cycle repeats every 2 seconds.
        menuButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(menuButton.getX() + 3.0f + 25.0f     , menuButton.getY() + 1.5f - 50.0f, 0.5f, Interpolation.linear), 
        		Actions.moveTo(menuButton.getX() + 25.0f                                       , menuButton.getY() - 50.0f , 0.5f, Interpolation.linear), 
        		Actions.moveTo(menuButton.getX() - 3.0f + 25.0f     , menuButton.getY() - 1.5f - 50.0f , 0.5f, Interpolation.linear), 
        		Actions.moveTo(menuButton.getX() + 25.0f                                       , menuButton.getY()  - 50.0f , 0.5f, Interpolation.linear))));
		
		// The retry button uses the same size pulse, and its movement is centred 275 along x so
		// the two buttons sit side by side.
		retryButton.addAction(Actions.forever(Actions.sequence(Actions.sizeTo(195.0f, 97.0f, 0.5f, Interpolation.linear), Actions.sizeTo(200.0f, 100.0f, 0.5f, Interpolation.linear), Actions.sizeTo(205.0f, 103.0f, 0.5f, Interpolation.linear), Actions.sizeTo(200.0f, 100.0f, 0.5f, Interpolation.linear))));
		retryButton.addAction(Actions.forever(Actions.sequence(Actions.moveTo(retryButton.getX() + 3.0f + 275.0f     , retryButton.getY() + 1.5f - 50.0f, 0.5f, Interpolation.linear), 
				Actions.moveTo(retryButton.getX()  + 275.0f                                   , retryButton.getY() - 50.0f , 0.5f, Interpolation.linear), 
				Actions.moveTo(retryButton.getX()  - 3.0f + 275.0f     , retryButton.getY() - 1.5f - 50.0f , 0.5f, Interpolation.linear), 
				Actions.moveTo(retryButton.getX() + 275.0f                                      , retryButton.getY()  - 50.0f , 0.5f, Interpolation.linear))));

        // The starting x positions of 25 and 275 match the centres of the move actions above.
        menuButton.setX(25.0f);
		retryButton.setX(275.0f);

		// A menu press plays the click, grows the button to 230 by 115 over 0.2 seconds, and only
		// then switches to the menu state, because the custom action follows the sizeTo step in
		// the sequence. The action returns true, so it runs once and ends.
		menuButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				_selectSFX.play(soundVolume);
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
				// The 15 and 7.5 shifts keep the button centred while it grows by 30 by 15, since
				// half of the growth goes on each side.
				menuButton.addAction(Actions.sequence(Actions.moveTo(menuButton.getX() - 15.0f, menuButton.getY() - 7.5f, 0.2f, Interpolation.linear)));					
				
			}
		});


        // The retry button uses the same press animation, but its action does anything only while
        // the score table is shown; a press in any other state just animates.
        retryButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {

                System.out.println("RETRY Pressed, YAY!!!!");
                retryButton.addAction(Actions.sequence(Actions.sizeTo(230.0f, 115.0f, 0.2f, Interpolation.linear), new Action() {

                    @Override
                    public boolean act(float delta) {

                        if (_state == State.ShowingScoreTable) {

                            // bonusRedeemed guards redeemBonus, so coins are paid once even if
                            // render's count-up had not finished when retry was pressed.
                            if (bonusRedeemed == false) {
                                redeemBonus();
                                bonusRedeemed = true;
                            }

                            _pointsSFX.stop();
                            _selectSFX.play(soundVolume);
                            playingPointsSFX = false;
                            // gemsOutScreen gives each square a scatter target before resetGame
                            // regenerates the round. resetGame ends by setting the state to
                            // PreGame.
                            _state = State.DisappearingBoard;
                            gemsOutScreen();

                            resetGame();
                            WordRiot.getPlatformResolver().loadAdNow();
                            // Power-up and time-up music are stopped so the next round starts with
                            // the main song only.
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

		// Any table from an earlier pass is removed so the stage does not keep two sets of
		// buttons.
		if (buttonTable != null) buttonTable.remove();
		buttonTable = new Table();
		// It stays hidden until update sees ShowingScoreTable.
		buttonTable.setVisible(false);
		// A fixed width of 500 lets render centre the table at x 110.
		buttonTable.setWidth(500.0f);
		buttonTable.add(menuButton).expandX();
		buttonTable.add(retryButton).expandX();
		stage.addActor(buttonTable);

    }

	/**
	 * Runs once per frame with the elapsed seconds. It handles a pending reset, finishes loading,
	 * runs the timer, voice countdown and power-up timers, steps the swap, fade and fall
	 * animations, and sets panel visibility. States are tested one after another within a single
	 * call, so a state set by one test can be acted on by a later test in the same frame.
	 */
	@Override
	public void update(double deltaT) {
		// _reset lets other code ask for a new round. It is handled first so that no later step in
		// the frame sees a half-reset round.
		if(_reset){
			resetGame();
			_reset = false;
		}
		// Outside InitialGems and PreGame, the pointer is tracked every frame in camera
		// coordinates.
		if((_state != State.InitialGems && _state != State.PreGame)){
			_mousePos.x = Gdx.input.getX();
			_mousePos.y = Gdx.input.getY();
			
			/*
			 * Convert the screen coordinates to the camera coordinates (recall the camera
			 * is an orthographic projection onto the game board)
			 */
			_parent.getCamera().unproject(_mousePos);
			
		}
		// After a bought tile is placed, the board is checked here. A match raises the multiplier
		// and starts the normal clearing path with floating scores and sound; with no match, play
		// resumes in Wait.
		if(_state == State.LetterSwitching){
			System.out.println("LetterSwitching");
			 _groupedSquares = _board.check(0);
			 if(_groupedSquares.size!=0){
					_multiplier++;
					createFloatingScores();
					playMatchSound();
					_state = State.DisappearingGems;
					
				}else{
					_state = State.Wait;
				}				
		}
				   
			// While loading, each frame gives the asset manager a slice of work. When update
			// returns true every queued asset is ready, so assignResources can fetch them and the
			// pre-game panel can show.
			if(_state == State.Loading){
				if(_parent.getAssetManager().update()){	
					assignResources();
				  _state = State.PreGame;
				}
			}
			else{
				// On the score table, the fly-out buttons are hidden and the solved-word list
				// scrolls back and forth on its own.
				if(_state == State.ShowingScoreTable){
					FlyOutAnimation.resetButton.setVisible(false);
					FlyOutAnimation.exitButton.setVisible(false);					
					// Scrolling goes forward while the pane is below 100 percent and not already
					// reversing, and backward otherwise. scrollTime grows or shrinks by the frame
					// time.
					if(scroller.getScrollPercentY() != 1.0f && scrollBackward == false){ 
						scrollForward = true; 
						scrollBackward = false;
						scrollTime += Gdx.graphics.getDeltaTime() *  1.0f;
					}else{
						scrollBackward = true;
						scrollForward = false;
						scrollTime -= Gdx.graphics.getDeltaTime() * 1.0f;
					}
					// The scroll is set to scrollTime divided by 10, so 5 seconds of forward time
					// gives 0.5. Once the player drags or flings, stopScroll is set and the player
					// keeps control for the rest of the round.
					if(!scroller.isFlinging() && !scroller.isDragging() && stopScroll == false){
						scroller.setScrollPercentY(scrollTime /10.0f);
						if(scroller.getScrollPercentY() == 1f){
							scrollBackward = true;
							scrollForward = false;
						}else if(scroller.getScrollPercentY() == 0f){
							scrollForward = true;
							scrollBackward = false;
						}
					}else{
						stopScroll = true;					
					}
				}

				// This block runs in every state except Loading and PreGame, including GameMenu,
				// QuitGame and SwapDialog, so the round clock keeps running while menus and
				// dialogs are open.
				if(_state != State.PreGame){

					// Effects are advanced with the graphics delta, while the timers below use
					// deltaT.
					numParticles = _effects.size;
					for (int i = 0; i < numParticles; i++) {
						_effects.get(i).update(Gdx.graphics.getDeltaTime());
					}
					numParticlesBeam = _effectsBeam.size;
					for (int i = 0; i < numParticlesBeam; i++) {
						_effectsBeam.get(i).update(Gdx.graphics.getDeltaTime());
					}
					
					// The round clock falls by deltaT unless the clock stopper has set its lock to
					// 1.
					if(_clockStopperLock == 0){
						_remainingTime -= deltaT;
					}else if(_clockStopperLock == 1){
						_remainingTime = _remainingTime;
					}
					
					// Both power-up timers count down every frame whether or not their power-up is
					// active. Their expiry checks below act only while the matching lock is 1.
					_clockStopperTempTime -= deltaT;
					_doublePointsTempTime -= deltaT;
					
					if(_remainingTime > 0){

					// timer format			
						 minutes = (int) (_remainingTime / 60);
						 // For example, 75.4 seconds left gives minutes 1 and seconds 15, so the
						 // text is 1:15; 9.7 seconds gives 0 and 9, and the leading-zero branch
						 // makes it 0:09.
						 seconds = (int) (_remainingTime - 60 * minutes);
						
						 _txtTime = "" + minutes;
					
						 if (seconds < 10){
							 _txtTime += ":0" + seconds;
						 }else{
							 _txtTime += ":" + seconds;
						 }
						
					/*
					 * plays 10 sec countdown 
					 */
						if(seconds == 10 &&  soundLock == 0 && _remainingTime < 30){   
							// The voice countdown runs only when under 30 seconds remain. Even
							// numbers need soundLock 0 and odd numbers need 1, and each branch
							// flips it, so each number plays on the first frame of its second and
							// not on later frames. At 10 the lock goes from 0 to 1, which stops 10
							// from repeating and readies 9.
							if(soundOff == false){
								_tenSFX.play(soundVolume);
							}		
								// The lock flips even when sound is muted, so the sequence stays
								// in step if sound is turned back on.
								soundLock = 1;
							}else if(seconds == 9 && soundLock == 1 && _remainingTime < 30){
								if(soundOff == false){
								_nineSFX.play(soundVolume);	
					   			}
					   			soundLock = 0;

							}else if(seconds == 8 && soundLock == 0 && _remainingTime < 30){
								if(soundOff == false){
								_eightSFX.play(soundVolume);
								}
								soundLock = 1;
								
							}else if(seconds == 7 && soundLock == 1 && _remainingTime < 30){
								if(soundOff == false){
								_sevenSFX.play(soundVolume);
								}
								soundLock = 0;
									
							}else if(seconds == 6 && soundLock == 0 && _remainingTime < 30){
								if(soundOff == false){
								_sixSFX.play(soundVolume);
								}
								soundLock = 1;
								
							}else if(seconds == 5 && soundLock == 1 && _remainingTime < 30){
								if(soundOff == false){
								_fiveSFX.play(soundVolume);
								}
								soundLock = 0;
								
							}else if(seconds == 4 && soundLock == 0 && _remainingTime < 30){
								if(soundOff == false){
								_fourSFX.play(soundVolume);
								}
								soundLock = 1;
								
							}else if(seconds == 3 && soundLock == 1 && _remainingTime < 30){
								if(soundOff == false){
								_threeSFX.play(soundVolume);
								}
								soundLock = 0;
							}else if(seconds == 2 && soundLock == 0 && _remainingTime < 30){
								if(soundOff == false){
								_twoSFX.play(soundVolume);
								}
								soundLock = 1;
											
							}else if(seconds == 1 && soundLock == 1 && _remainingTime < 30){
								if(soundOff == false){
								_oneSFX.play(soundVolume);
								}
								soundLock = 0;
								
							}else if(seconds == 0 && soundLock == 0 && _remainingTime < 30){
								if(soundOff == false){
								_zeroSFX.play(soundVolume);
								}
								soundLock = 1;								
								
							}	

						    
						   	// When the clock stopper runs out, its timer is set back to 30 for the
						   	// next use, the lock is released and the main song resumes in place of
						   	// the power-up music.
						   	if( _clockStopperTempTime < 0.01 && _clockStopperLock == 1){
						   		_clockStopperTempTime = 30;
						   		_clockStopperLock = 0;
						   		_animTotalTime = 0.27;
						   		_songPowerUp.stop();
						   		_song.setVolume(musicVolume);
						   		_song.play();
						   	} 
						   	
						   	// Double points ends the same way, with its timer set back to 20 for
						   	// the next use.
						   	if( _doublePointsTempTime < 0.01 && _doublePointsLock == 1){
						   		_doublePointsTempTime = 20;
						   		_doublePointsLock = 0;
						   		_animTotalTime = 0.27;
						   		_songPowerUp.stop();
						   		_song.setVolume(musicVolume);
						   		_song.play();
						   	} 						   
						   	
						}		
					 else if (_remainingTime <= 0 && _state != State.TimeFinished && _state != State.ShowingScoreTable ){
						 /*
						  * Time is up.
						  */
						 _state = State.TimeFinished;		
						 // Time is up. The two state checks let this run once, and gemsOutScreen
						 // gives every square a scatter target for the TimeFinished animation. An
						 // open dialog named quitDialog on this stage is removed so it does not
						 // stay over the score table.
						 gemsOutScreen();
						 
						 if (stage.getRoot().findActor("quitDialog") != null ){				
							 stage.getRoot().findActor("quitDialog").remove(); 								  
						 }
						
					}
												
				// Finished floating scores and particle effects are released every frame.
				removeEndedFloatingScores();
				removeEndedParticles();
				removeEndedParticlesBeam();				
	
				// The fresh board falls in. The main song starts if it is not already playing, and
				// after _animTotalInitTime (1 second) the board's animation ends, both selections
				// go back to (-1, -1) and the board is checked. The state then moves to
				// ChangingGems, so matches already on the new board are scored by the same path as
				// a player's swap. movesCount does not change because the two selections are
				// equal.
				if(_state == State.InitialGems){
					if(_song.isPlaying() == false){				
						_song.setLooping(true);
						_song.setVolume(musicVolume);
						_song.play();
					}
					
					if(soundOff == false){
						if(seconds >= 59){
							_goSFX.isPlaying();
						}
						
						if(_song.isPlaying() == false){
							_song.setLooping(true);
							_song.setVolume(musicVolume);
							_song.play();						
						}				
					}
							
					_board.resetCheckWord();
					if((_animTime += deltaT) >= _animTotalInitTime){	
						_state = State.Wait;            
						_board.endAnimation();
						_animTime = 0;					
						// New Coord objects replace the selections so that neither one still
						// shares _coord with getCoord.
						_selectedSquareFirst = null;
						_selectedSquareSecond = null;
						_selectedSquareFirst = new Coord(-1,-1);
						_selectedSquareSecond = new Coord(-1,-1);
						_mousePos = null;
						_mousePos = new Vector3();
						_groupedSquares = _board.check(0);		
						
						_state = State.ChangingGems;

					}
				}
				
				// Wait marks the end of a move, so the cascade multiplier starts again from 0 for
				// the next move.
				if(_state == State.Wait){
					_multiplier = 0;
				}
				
				// When the swap animation ends, the two squares are swapped in the model and a
				// move is counted if they differ. _groupedSquares holds the groups from the most
				// recent board check; if any are present they are scored with the next multiplier.
				if(_state == State.ChangingGems){					
					if((_animTime += deltaT) >= _animTotalTime){
						_state = State.DisappearingGems;

						_board.swap(_selectedSquareFirst.x, _selectedSquareFirst.y, 
								    _selectedSquareSecond.x, _selectedSquareSecond.y);
						
						if(_selectedSquareFirst.x != _selectedSquareSecond.x ||
						    _selectedSquareFirst.y != _selectedSquareSecond.y ){
							movesCount++;
						}
						
						if(_groupedSquares.size!=0){
							
							_multiplier++;
							createFloatingScores();
							if(soundOff == false){
								playMatchSound();
								}
						}
						_animTime = 0;
						
					}
				}	
				
				// When the fade ends, every square of every matched group is deleted. The board
				// then works out how far each remaining square falls, applies the fall and fills
				// the gaps, and FallingGems draws the squares marked mustFall sliding into place.
				if(_state == State.DisappearingGems){
					if((_animTime += deltaT) >= _animTotalTime){
						_state = State.FallingGems;
						redrawScoreBoard();
						for(int i=0;i<_groupedSquares.size;i++){	
							for(int j=0; j< _groupedSquares.get(i).size;j++){
								_board.del(_groupedSquares.get(i).get(j).x, _groupedSquares.get(i).get(j).y);//this will return the coords
							}
						}
	
						_board.calcFallMovements();
						_board.applyFall();
						
						_board.fillSpaces();
						
						
						_animTime = 0;
					}
				}
				
				
				// At the end of a fall the board is checked again. A new match raises the
				// multiplier and loops back to DisappearingGems, so a cascade scores with
				// multipliers 2, 3 and so on; with no match the move ends in Wait.
				if(_state == State.FallingGems){
					if((_animTime += deltaT) >= _animTotalTime){	
						if(soundOff == false){
							_fallSFX.play(soundVolume);
						}
						
						_state = State.Wait;
						_animTime = 0;
						_board.endAnimation();
																
						if(_state == State.Wait){
							_groupedSquares = _board.check(0);						
						}		
						
						if(_groupedSquares.size!=0){							
							_multiplier++;
							createFloatingScores();
							if(soundOff == false){
								playMatchSound();
							}
							
							_state = State.DisappearingGems;
						}
	
					}
					}else if(_state == State.DisappearingBoard){
						// When the scatter animation ends, the new board falls in.
						if((_animTime += deltaT) >= _animTotalTime){	
						_state = State.InitialGems;
						_animTime = 0;
					}
				
				} else if(_state == State.TimeFinished){
						// The time-up music replaces the main song once: after the stop, isPlaying
						// is false and this block does not run again. After _animTotalInitTime (1
						// second) of scatter, the score table appears.
						if(_song.isPlaying()){
							_song.stop();
							_songTimeUp.setLooping(true);
							_songTimeUp.setVolume(musicVolume);
							_songTimeUp.play();							
						}
						if((_animTime += deltaT)>=_animTotalInitTime){
							_state = State.ShowingScoreTable;
							_animTime = 0;
						}						
						
					
				}		
				// The hint time counts down by frame time until it is no longer positive.
				if(_showingHint > 0){
					_showingHint-= Gdx.graphics.getDeltaTime();				
				}

			}		
			
			// During the countdown the fly-out menu buttons are hidden. Volumes are read from the
			// platform resolver once per round, on the first PreGame frame after resetGame clears
			// initialRun.
			if(_state == State.PreGame){
				FlyOutAnimation.resetButton.setVisible(false);
				FlyOutAnimation.exitButton.setVisible(false);
				if(initialRun == false){
					soundVolume = WordRiot.getPlatformResolver().getSoundVolume();
					musicVolume = WordRiot.getPlatformResolver().getMusicVolume();
					_song.setVolume(musicVolume);
					_songPowerUp.setVolume(musicVolume);
					_goSFX.setVolume(soundVolume);
					_pointsSFX.setVolume(soundVolume);
					initialRun = true;
				}
			}
			
			// The countdown's whole seconds map to labels: 4 shows 3, 3 shows 2, 2 shows 1, 1
			// shows GO!, and 0 starts the panel's reverse animation. For example, 4.5 seconds left
			// gives seconds 4, so 3 is shown and spoken. soundLock alternates as in the round
			// countdown, so each label fires once.
			if(_state == State.PreGame && startGame == true){				
				_animCountDownTotalTime -= deltaT;			
				if(_animCountDownTotalTime > 0){	
					minutes = (int) (_animCountDownTotalTime / 60);
					seconds = (int) (_animCountDownTotalTime - 60 * minutes);											
					 if(seconds == 4 && soundLock == 0 && _animCountDownTotalTime < 30){
						 if(soundOff == false){
							_threeSFX.play(soundVolume);
						 }
						 PreGameAnimation.labelText = "3";
							soundLock = 1;
					 }else if(seconds == 3 && soundLock == 1 && _animCountDownTotalTime < 30){
						 if(soundOff == false){
							_twoSFX.play(soundVolume);	
						 }
						 PreGameAnimation.labelText = "2";
					   			soundLock = 0;
					 }else if(seconds == 2 && soundLock == 0 && _animCountDownTotalTime < 30){
						 if(soundOff == false){
							_oneSFX.play(soundVolume);
						 }
						 PreGameAnimation.labelText = "1";
							soundLock = 1;
					 }else if(seconds == 1 && soundLock == 1 && _animCountDownTotalTime < 30){
						 if(_goSFX.isPlaying() == false){
							 _goSFX.setVolume(soundVolume);
							 _goSFX.play();
						 }
						 PreGameAnimation.labelText = "GO!";
						 soundLock = 0;
					 }else if(seconds == 0 && soundLock == 0 && _animCountDownTotalTime < 30){
						 PreGameAnimation.composedTime = 0;
						 PreGameAnimation._animTime = 0;
						 PreGameAnimation._animTotalTime =  1.0f;
						 PreGameAnimation.reverse = true;
						 soundLock = 1;							
					 }
				}
				_preGameAnimation.draw(Gdx.graphics.getDeltaTime());
				// When the reverse animation has run past its total time, the board starts to fall
				// in and the panel's timers are reset for the next round.
				if(PreGameAnimation.composedTime > PreGameAnimation._animTotalTime && PreGameAnimation.reverse == true){
					_state = State.InitialGems;
					startGame = false;
					PreGameAnimation.reverse = false;
					PreGameAnimation.composedTime = 0;
					PreGameAnimation._animTime = 0;
					PreGameAnimation._animTotalTime =  1.0f;
				}
				
			}
			// The fly-out tables show only in GameMenu and the score-table buttons only in
			// ShowingScoreTable. Both are set every frame, so state changes made elsewhere are
			// reflected on the next update.
			if(_state != State.GameMenu){
				FlyOutAnimation.table.setVisible(false);
				FlyOutAnimation.buttonTable.setVisible(false);
			}else{
				FlyOutAnimation.table.setVisible(true);
				FlyOutAnimation.buttonTable.setVisible(true);
			}
			if(_state != State.ShowingScoreTable){
				buttonTable.setVisible(false);
			}else{
				buttonTable.setVisible(true);
			}
		}
	}

	/**
	 * Returns finished beam effects to their pool so render's next obtain can reuse them.
	 */
	private void removeEndedParticlesBeam() {
		// Free and remove finished effects, stepping back the index after each removal
		numParticlesBeam = _effectsBeam.size;
		for (int i = 0; i < numParticlesBeam; i++) {
			ParticleEffectPool.PooledEffect effect = _effectsBeam.get(i);
			if (effect.isComplete()) {
				_effectPoolBeam.free(effect);
				_effectsBeam.removeIndex(i);
				i--; numParticlesBeam--;
			}
		}
	};

	/**
	 * Returns finished star effects to their pool, in the same way as the beam loop above.
	 */
	private void removeEndedParticles() {
		// Free and remove finished effects, stepping back the index after each removal
		numParticles = _effects.size;
		for (int i = 0; i < numParticles; i++) {
			ParticleEffectPool.PooledEffect effect = _effects.get(i);
			if (effect.isComplete()) {
				_effectPool.free(effect);
				_effects.removeIndex(i);
				i--; numParticles--;
			}
		}
	}

	/**
	 * Drops floating scores that report finished. After a removal, x and size step back so the
	 * element that moved into slot x is still checked. For example, removing index 2 of 5 moves
	 * the old index 3 into slot 2, and x-- makes the next pass read it.
	 */
	private void removeEndedFloatingScores() {
		int size = _floatingScores.size;
		  for (int x = 0; x < size; x++){// loop forward
			if(_floatingScores.get(x).isFinished() == true){
				_floatingScores.removeIndex(x);
				x--; size--;		
			}

		}
	}

	/**
	 * Draws one frame in camera coordinates with the parent's sprite batch, which the caller has
	 * already begun; the batch.end and batch.begin around stage.draw below rely on that. The
	 * layout is fixed at 720 by 1280 pixels.
	 */
	@Override
	public void render() {
		SpriteBatch batch = _parent.getSpriteBatch();

		// splash screen

		if (_state == State.Loading) {
			// The loading screen shows the background and the caption centred in the 720 by 1280
			// layout, so a 300-wide caption starts at x 210.
			batch.draw(tex, 0, 0);
			BitmapFont.TextBounds bounds = _fontLoading.getBounds(loadingText);
			_fontLoading.draw(batch, loadingText, (720 - bounds.width) / 2, (1280 - bounds.height) / 2);
			_fontLoading.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		} else {

			// The accelerometer x is added up each frame, so the clouds drift with device tilt.
			// render divides the total by 3 and uses it as the source x of the repeating texture,
			// so 30 units of tilt move the clouds 10 pixels.
			_animBackgroundTimeX += Gdx.input.getAccelerometerX();

			batch.draw(_imgBoardBackground, 0, 0);
			batch.draw(_imgScrollSprite1, 0, 30, 720, _imgScrollSprite1.getHeight(), (int) _animBackgroundTimeX / 3, 0, 720,
					_imgScrollSprite1.getHeight(), false, true);

			// The board frame is hidden on the pre-game panel, the game menu and the score table.
			if (_state != State.PreGame && _state != State.GameMenu && _state != State.ShowingScoreTable)
				batch.draw(_imgBoardFrame, 0, 126);

			imageBackground.equals("data/board.png");

			// The header panels are drawn except while the quit or swap dialogs are open.
			if (_state != State.SwapDialog && _state != State.QuitGame) {

				// words

				batch.draw(_imgDataFrame, 31, 896, 200, 300);
				batch.draw(_imgBannerFrame, 51, 866, 160, 60);

				// Each title is drawn twice: first in black one pixel right and one pixel down as
				// a shadow, then in the header colour at its place. drawWrapped centres the text
				// within a 200-pixel width starting at the given x.
				_fontBannerWords.setColor(Color.BLACK);
				_fontBannerWords.drawWrapped(batch, "WORDS", 32, 882, 200, BitmapFont.HAlignment.CENTER);
				_fontBannerWords.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
				_fontBannerWords.drawWrapped(batch, "WORDS", 31, 881, 200, BitmapFont.HAlignment.CENTER);

				// time

				batch.draw(_imgDataFrame, 260, 896, 200, 120);
				batch.draw(_imgBannerFrame, 280, 866, 160, 60);

				_fontBannerWords.setColor(Color.BLACK);
				_fontBannerWords.drawWrapped(batch, "TIME", 261, 882, 200, BitmapFont.HAlignment.CENTER);
				_fontBannerWords.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
				_fontBannerWords.drawWrapped(batch, "TIME", 260, 881, 200, BitmapFont.HAlignment.CENTER);

				// The time text is centred on (360, 964) by subtracting half of its measured width
				// and height.
				_fontTime.draw(batch, _txtTime, 360 - _fontTime.getBounds("" + _txtTime).width / 2, 964
						- _fontTime.getBounds("" + _txtTime).height / 2);

				// score

				batch.draw(_imgDataFrame, 260, 1076, 200, 120);
				batch.draw(_imgBannerFrame, 280, 1046, 160, 60);

				_fontBannerWords.setColor(Color.BLACK);
				_fontBannerWords.drawWrapped(batch, "SCORE", 261, 1062, 200, BitmapFont.HAlignment.CENTER);
				_fontBannerWords.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
				_fontBannerWords.drawWrapped(batch, "SCORE", 260, 1061, 200, BitmapFont.HAlignment.CENTER);

				// coins

				batch.draw(_imgDataFrame, 490, 896, 200, 120);
				batch.draw(_imgBannerFrame, 510, 866, 160, 60);

				_fontBannerWords.setColor(Color.BLACK);
				_fontBannerWords.drawWrapped(batch, "COINS", 491, 882, 200, BitmapFont.HAlignment.CENTER);
				_fontBannerWords.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
				_fontBannerWords.drawWrapped(batch, "COINS", 490, 881, 200, BitmapFont.HAlignment.CENTER);

				// Coins are read again from the platform resolver every frame, so purchases and
				// bonuses show at once.
				currentCoins = WordRiot.getPlatformResolver().getCoins();
				_fontScore.draw(batch, currentCoins, 590 - _fontScore.getBounds(currentCoins + "").width / 2, 950);

				// moves

				batch.draw(_imgDataFrame, 490, 1076, 200, 120);
				batch.draw(_imgBannerFrame, 510, 1046, 160, 60);

				_fontBannerMoves.setColor(Color.BLACK);
				_fontBannerMoves.drawWrapped(batch, "MOVES", 491, 1062, 200, BitmapFont.HAlignment.CENTER);
				_fontBannerMoves.setColor(rHeader / 255f, gHeader / 255f, bHeader / 255f, aHeader / 255f);
				_fontBannerMoves.drawWrapped(batch, "MOVES", 490, 1061, 200, BitmapFont.HAlignment.CENTER);

				// The move count is centred on x 590, in the MOVES panel.
				_fontText.draw(batch, Integer.toString(movesCount), 590 - _fontText.getBounds("" + movesCount).width / 2, 1123);
			}

			// On the score table, the button row is centred (x 110 for its 500-pixel width) at y
			// 650, and then the table image, GAME OVER, the score line and the coin row are drawn.
			if (_state == State.ShowingScoreTable) {

				// game over

				buttonTable.setPosition(360 - buttonTable.getWidth() / 2, 650);

				batch.draw(_imgScoreTable, 0, 106, 720, 735);

				_fontTimeUp.draw(batch, "GAME OVER", 360 - _fontTimeUp.getBounds("GAME OVER").width / 2, 306
						- _fontTimeUp.getBounds("GAME OVER").height / 2);

				_fontScoreTableHeader.draw(batch, "SCORE: ", 360 - _fontScoreTableHeader.getBounds("SCORE: ").width / 2
						- _fontScoreTableScore.getBounds("" + tmpScorePointsUp).width / 2,
						396 - _fontScoreTableHeader.getBounds("" + tmpScorePointsUp).height / 2 + 25 - 10);

				// The coin spins continuously; 27 frames of 0.05 seconds loop every 1.35 seconds.
				elapsedTimeCoin += Gdx.graphics.getDeltaTime();
				batch.draw(animationCoin.getKeyFrame(elapsedTimeCoin, true), 250, 470, 70, 70);
				_fontScoreTableScore.draw(batch, "x", 360 - _fontScoreTableScore.getBounds("x").width / 2, 610
						- _fontScoreTableScore.getBounds("x").height / 2 + 15 - 125);

				// While the shown count is below _points it climbs, and the looping count-up sound
				// plays, started once through playingPointsSFX. The rate tests are separate ifs,
				// so several can apply in one frame, and the int compound assignment drops any
				// fraction. At a 1/60-second frame the ×1000 step adds 16, so reaching 1000 takes
				// about 63 frames; the ×10000 step then adds 166 per frame.
				if (tmpScorePointsUp < _points) {
					if (!playingPointsSFX) {
						if (!soundOff) {
							_pointsSFX.setLooping(true);
							_pointsSFX.setVolume(soundVolume);
							_pointsSFX.play();
						}
						playingPointsSFX = true;
					}

					if (tmpScorePointsUp < 250)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 5;

					if (tmpScorePointsUp < 500)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 10;

					if (tmpScorePointsUp <= 1000)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 1000;

					if (tmpScorePointsUp > 1000)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 10000;

					if (tmpScorePointsUp > 5000)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 15000;

					if (tmpScorePointsUp > 25000)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 25000;

					if (tmpScorePointsUp > 50000)
						tmpScorePointsUp += Gdx.graphics.getDeltaTime() * 50000;

					// The number sits right of centre by half the SCORE: label's width, matching
					// the label's shift to the left, so label and number together are centred on x
					// 360.
					_fontScoreTableScore.draw(batch, "" + tmpScorePointsUp, 360 + _fontScoreTableHeader.getBounds("SCORE: ").width
							/ 2 - _fontScoreTableScore.getBounds("" + tmpScorePointsUp).width / 2,
							396 - _fontScoreTableScore.getBounds("" + tmpScorePointsUp).height / 2 + 20 - 5);
				} else {
					_fontScoreTableScore.draw(batch, "" + _points, 360 + _fontScoreTableHeader.getBounds("SCORE: ").width / 2
							- _fontScoreTableScore.getBounds("" + _points).width / 2, 396 - _fontScoreTableScore
							.getBounds("" + _points).height / 2 + 20 - 5);

					// Once the count arrives, the bonus is paid once and the count-up sound stops.
					// The coins earned then show beside the coin icon.
					if (!bonusRedeemed) {
						redeemBonus();
						if (!soundOff)
							_pointsSFX.stop();
						playingPointsSFX = false;
						bonusRedeemed = true;
					}

					_fontScoreTableScore.draw(batch, "" + coinCount, 360 - _fontScoreTableScore.getBounds("" + coinCount).width / 2 + 80,
							610 - _fontScoreTableScore.getBounds("" + coinCount).height / 2 + 20 - 125);
				}
			}

			// The reset button is drawn in every state but PreGame.
			if (_state != State.PreGame)
				_resetButton.render();

			// On the score table the header score counts down at the same rates, showing _points
			// minus tmpScorePointsDown until it reaches 0. Outside the score table and the quit
			// dialog, the live score is shown.
			if (_state == State.ShowingScoreTable && _points > tmpScorePointsDown) {

				if (tmpScorePointsDown < 250)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 5;

				if (tmpScorePointsDown < 500)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 10;

				if (tmpScorePointsDown < 1000)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 1000;

				if (tmpScorePointsDown > 1000)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 10000;

				if (tmpScorePointsDown > 5000)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 15000;

				if (tmpScorePointsDown > 25000)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 25000;

				if (tmpScorePointsDown > 50000)
					tmpScorePointsDown += Gdx.graphics.getDeltaTime() * 50000;

				if (_points - tmpScorePointsDown > 0)
					_fontScore.draw(batch, (_points - tmpScorePointsDown) + "", 360 - _fontScore.getBounds(_points - tmpScorePointsDown + "").width / 2, 1118);
			} else if (_state == State.ShowingScoreTable && _points - tmpScorePointsDown < 1) {
				_fontScore.draw(batch, "0", 360 - _fontScore.getBounds("0").width / 2, 1118);
			}

			else if (_state != State.ShowingScoreTable && _state != State.QuitGame)
				_fontScore.draw(batch, _points + "", 360 - _fontScore.getBounds(_points + "").width / 2, 1118);

			// The board, banners and explosions are drawn everywhere except on the score table.
			if (_state != State.ShowingScoreTable) {

				// Each of the 64 squares is mapped to an image and, for letters, its text and
				// points. Square (i, j) is column i and row j.
				for (int i = 0; i < 8; i++) {
					for (int j = 0; j < 8; j++) {
						Square square = _board.getSquare(i, j);
						// The case numbers are the type's ordinal plus one, so ordinal 1 (case 2)
						// is A, ordinal 26 is Z, and ordinals 27 to 31 are the five power-ups. Any
						// other ordinal matches no case and leaves img as it was. The point
						// strings agree with getPoints, for example 10 for Q and Z.
						switch (square.getType().ordinal() + 1) {
						case 2:
							img = _imgA;
							tmpImgText = "A";
							tmpImgPoints = "1";
							break;
						case 3:
							img = _imgB;
							tmpImgText = "B";
							tmpImgPoints = "3";
							break;
						case 4:
							img = _imgC;
							tmpImgText = "C";
							tmpImgPoints = "3";
							break;
						case 5:
							img = _imgD;
							tmpImgText = "D";
							tmpImgPoints = "2";
							break;
						case 6:
							img = _imgE;
							tmpImgText = "E";
							tmpImgPoints = "1";
							break;
						case 7:
							img = _imgF;
							tmpImgText = "F";
							tmpImgPoints = "4";
							break;
						case 8:
							img = _imgG;
							tmpImgText = "G";
							tmpImgPoints = "2";
							break;
						case 9:
							img = _imgH;
							tmpImgText = "H";
							tmpImgPoints = "4";
							break;
						case 10:
							img = _imgI;
							tmpImgText = "I";
							tmpImgPoints = "1";
							break;
						case 11:
							img = _imgJ;
							tmpImgText = "J";
							tmpImgPoints = "8";
							break;
						case 12:
							img = _imgK;
							tmpImgText = "K";
							tmpImgPoints = "5";
							break;
						case 13:
							img = _imgL;
							tmpImgText = "L";
							tmpImgPoints = "1";
							break;
						case 14:
							img = _imgM;
							tmpImgText = "M";
							tmpImgPoints = "3";
							break;
						case 15:
							img = _imgN;
							tmpImgText = "N";
							tmpImgPoints = "1";
							break;
						case 16:
							img = _imgO;
							tmpImgText = "O";
							tmpImgPoints = "1";
							break;
						case 17:
							img = _imgP;
							tmpImgText = "P";
							tmpImgPoints = "3";
							break;
						case 18:
							img = _imgQ;
							tmpImgText = "Q";
							tmpImgPoints = "10";
							break;
						case 19:
							img = _imgR;
							tmpImgText = "R";
							tmpImgPoints = "1";
							break;
						case 20:
							img = _imgS;
							tmpImgText = "S";
							tmpImgPoints = "1";
							break;
						case 21:
							img = _imgT;
							tmpImgText = "T";
							tmpImgPoints = "1";
							break;
						case 22:
							img = _imgU;
							tmpImgText = "U";
							tmpImgPoints = "1";
							break;
						case 23:
							img = _imgV;
							tmpImgText = "V";
							tmpImgPoints = "4";
							break;
						case 24:
							img = _imgW;
							tmpImgText = "W";
							tmpImgPoints = "4";
							break;
						case 25:
							img = _imgX;
							tmpImgText = "X";
							tmpImgPoints = "8";
							break;
						case 26:
							img = _imgY;
							tmpImgText = "Y";
							tmpImgPoints = "4";
							break;
						case 27:
							img = _imgZ;
							tmpImgText = "Z";
							tmpImgPoints = "10";
							break;
						case 28:
							img = _imgBomb;
							break;
						case 29:
							img = _imgDoublePoints;
							break;
						case 30:
							img = _imgClockStopper;
							break;
						case 31:
							img = _imgNuke;
							break;
						case 32:
							img = _imgBigBomb;

							break;

						default:
							break;
						}

						// A square's top-left corner is gemsInitial plus 88 per column and per
						// row, so square (2, 3) sits at (8 + 176, 141 + 264), which is (184, 405).
						if (img != null) {
							float imgX = gemsInitial.x + i * 88;
							float imgY = gemsInitial.y + j * 88;
							// In InitialGems each square eases out from origY rows toward a change
							// of destY rows over 1 second. The scatter states ease in toward the
							// targets set by gemsOutScreen, so a destY of 20 moves a square 1760
							// pixels over that second.
							if (_state == State.InitialGems) {
								imgY = Animations.easeOutQuad(_animTime, gemsInitial.y + _board.getSquares()[i][j].origY * 88,
										_board.getSquares()[i][j].destY * 88, _animTotalInitTime);
							} else if (_state == State.DisappearingBoard || _state == State.TimeFinished) {
								imgY = Animations.easeInQuad(_animTime, gemsInitial.y + _board.getSquares()[i][j].origY * 88,
										_board.getSquares()[i][j].destY * 88, _animTotalInitTime);
							} else if ((_state == State.Wait || _state == State.SelectedGem || _state == State.FallingGems)
									&& _board.getSquare(i, j).mustFall) {

								// After a clear, squares marked mustFall slide by destY rows from
								// origY over _animTotalTime.
								imgY = Animations.easeOutQuad(_animTime, gemsInitial.y + _board.getSquares()[i][j].origY * 88,
										_board.getSquares()[i][j].destY * 88, _animTotalTime);
							} else if (_state == State.ChangingGems) {

								// The two swapped squares move toward each other's cell, by the
								// difference between the selections times 88. A beam effect is
								// obtained for the first square on every frame of the swap and
								// placed at its centre, 44 pixels in.
								if ((i == _selectedSquareFirst.x) && (j == _selectedSquareFirst.y)) {
									imgX = Animations.easeOutQuad(_animTime, gemsInitial.x + i * 88,
											(_selectedSquareSecond.x - _selectedSquareFirst.x) * 88, _animTotalTime);
									imgY = Animations.easeOutQuad(_animTime, gemsInitial.y + j * 88,
											(_selectedSquareSecond.y - _selectedSquareFirst.y) * 88, _animTotalTime);

									beamEffect = _effectPoolBeam.obtain();
									beamEffect.start();
									_effectsBeam.add(beamEffect);
									beamEffect.setPosition(44 + imgX, 44 + imgY);

								} else if ((i == _selectedSquareSecond.x) && (j == _selectedSquareSecond.y)) {
									imgX = Animations.easeOutQuad(_animTime, gemsInitial.x + i * 88,
											(_selectedSquareFirst.x - _selectedSquareSecond.x) * 88, _animTotalTime);
									imgY = Animations.easeOutQuad(_animTime, gemsInitial.y + j * 88,
											(_selectedSquareFirst.y - _selectedSquareSecond.y) * 88, _animTotalTime);
								}
							} else if (_state == State.DisappearingGems) {
								// Matched squares fade out: alpha is 1 minus the fraction of the
								// step done, so halfway through a 0.25-second step it is 0.5.
								Coord coord = new Coord(i, j);
								if (_groupedSquares.isMatched(coord)) {
									_imgColor.a = 1f - (float) (_animTime / _animTotalTime);
									batch.setColor(_imgColor);
								}
							}
							// In SelectedGem the selected square's image, text, points and
							// position are kept so the enlarged copy can be drawn over it.
							if ((i == _selectedSquareFirst.x) && (j == _selectedSquareFirst.y) && (_state == State.SelectedGem)) {
								if (tmpImg != null)
									tmpImg = img;
								zoomX = imgX;
								zoomY = imgY;
								tmpText = tmpImgText;
								tmpPoints = tmpImgPoints;
							}

							if (_state != State.PreGame && _state != State.GameMenu && _state != State.ShowingScoreTable) {

								// Big bombs use the shared animation clock. Every other square is
								// drawn at 88 by 88 with its origin at the centre (44, 44).
								if (img == _imgBigBomb) {

									elapsedTimeBigBomb += Gdx.graphics.getDeltaTime();

									batch.draw(animationBigBomb.getKeyFrame(elapsedTimeBigBomb, true), imgX, imgY, 88, 88);

								} else {
									rotationValue = 0;
									if (_state == State.InitialGems) {
										batch.draw(img, imgX, imgY, 44, 44, 88, 88, 1f, 1f, rotationValue);
									} else if (_state == State.TimeFinished) {
										batch.draw(img, imgX, imgY, 44, 44, 88, 88, 1f, 1f, rotationValue * 2f);
									} else {
										batch.draw(img, imgX, imgY, 44, 44, 88, 88, 1, 1, 0);
										rotationValue = 0;
									}
								}
								// The enlarged selected tile is 120 by 120, offset by 16 pixels,
								// half of the 32-pixel growth, so it stays centred on the 88-pixel
								// cell.
								if (_state == State.SelectedGem)
									batch.draw(tmpImg, zoomX - 16, zoomY - 16, 120, 120);

								// img and the tint are reset after each square so that a fade or
								// an earlier image does not carry into the next square.
								img = null;
								_imgColor.a = 1f;
								batch.setColor(Color.WHITE);
							}

						}
					}
				}

				// For the first half second the banner zoom grows by 3 per second until it passes
				// 0.95. After that the divisor shrinks by 5 per second, moving the banner's centre
				// from y 320 (1280 / 4) toward larger y values. After 3 seconds the values reset
				// and the banner is hidden.
				if (showScreenMessage && screenMessageTimer < 3) {
					screenMessageTimer += Gdx.graphics.getDeltaTime();

					if (screenMessageTimer < .5 && screenMessageZoom < .95f)
						screenMessageZoom += Gdx.graphics.getDeltaTime() * 3;
					else if (screenMessageTimer >= .5)
						screenMessagePos -= Gdx.graphics.getDeltaTime() * 5;

					if (screenMessageText.equals("EXCELLENT")) {
						batch.draw(_imgExcellent, 360 - _imgExcellent.getRegionWidth() * screenMessageZoom / 2, 1280
								/ screenMessagePos - _imgExcellent.getRegionHeight() * screenMessageZoom / 2,
								_imgExcellent.getRegionWidth() * screenMessageZoom, _imgExcellent.getRegionHeight()
										* screenMessageZoom);
					} else if (screenMessageText.equals("DOUBLE")) {
						batch.draw(_imgDouble, 360 - _imgDouble.getRegionWidth() * screenMessageZoom / 2, 1280
								/ screenMessagePos - _imgDouble.getRegionHeight() * screenMessageZoom / 2,
								_imgDouble.getRegionWidth() * screenMessageZoom, _imgDouble.getRegionHeight() * screenMessageZoom);
					} else if (screenMessageText.equals("TRIPLE")) {
						batch.draw(_imgTriple, 360 - _imgTriple.getRegionWidth() * screenMessageZoom / 2, 1280
								/ screenMessagePos - _imgTriple.getRegionHeight() * screenMessageZoom / 2,
								_imgTriple.getRegionWidth() * screenMessageZoom, _imgTriple.getRegionHeight() * screenMessageZoom);
					} else if (screenMessageText.equals("QUADRUPLE")) {
						batch.draw(_imgQuadruple, 360 - _imgQuadruple.getRegionWidth() * screenMessageZoom / 2, 1280
								/ screenMessagePos - _imgQuadruple.getRegionHeight() * screenMessageZoom / 2,
								_imgQuadruple.getRegionWidth() * screenMessageZoom, _imgQuadruple.getRegionHeight()
										* screenMessageZoom);
					}
				} else if (screenMessageTimer > 3) {
					screenMessagePos = 4;
					screenMessageZoom = 0;
					screenMessageTimer = 0;
					showScreenMessage = false;
				}

				// The explosion is 440 pixels wide, five cells, centred on the selected cell:
				// zoomX + 44 - 220 = zoomX - 176. It plays once without looping and clears its
				// trigger when it finishes.
				if (bombTrigger) {
					elapsedTimeBomb += Gdx.graphics.getDeltaTime();
					batch.draw(animationBomb.getKeyFrame(elapsedTimeBomb, false), zoomX - 176, zoomY - 176, 440, 440);

					if (animationBomb.isAnimationFinished(elapsedTimeBomb)) {
						elapsedTimeBomb = 0;
						bombTrigger = false;
					}
				}

				// The big bomb uses the same animation at 616 pixels, seven cells: zoomX + 44 -
				// 308 = zoomX - 264.
				if (bombTriggerBig) {
					elapsedTimeBomb += Gdx.graphics.getDeltaTime();
					batch.draw(animationBomb.getKeyFrame(elapsedTimeBomb, false), zoomX - 264, zoomY - 264, 616, 616);

					if (animationBomb.isAnimationFinished(elapsedTimeBomb)) {
						elapsedTimeBomb = 0;
						bombTriggerBig = false;
					}
				}

			}
			// The score table object is drawn only on the score table, and only when it has been
			// set.
			if (_scoreTable != null) {
				if (_state == State.ShowingScoreTable) {
					_scoreTable.draw();
				}
			}

			// Floating score labels and star effects are drawn over the board in every state but
			// Loading.
			int numScores = _floatingScores.size;
			for (int i = 0; i < numScores; i++) {
				_floatingScores.get(i).draw();
			}

			numParticles = _effects.size;
			for (int i = 0; i < numParticles; i++) {
				_effects.get(i).draw(batch);
			}

			// On the pre-game panel the main song is set to loop, and the music check runs once
			// per round through soundCheck.
			if (_state == State.PreGame) {
				if (!soundCheck) {

					if (!_song.isPlaying()) {
						WordRiot.getPlatformResolver().menuMusic(0);
						_song.setLooping(true);
						_song.setVolume(musicVolume);
						if (WordRiot.getPlatformResolver().menuMusic(69) < 0.001f)
							_song.play();
					}
					soundCheck = true;
				}

				_preGameAnimation.draw(Gdx.graphics.getDeltaTime());

				double t = PreGameAnimation.composedTime;
				double d = PreGameAnimation._animTotalTime;

			}

			// When the fly-out's reverse animation passes its total time, play resumes in Wait and
			// the panel's timers are reset.
			if (_state == State.GameMenu) {
				_flyOutAnimation.draw(Gdx.graphics.getDeltaTime());
				if (FlyOutAnimation.composedTime > FlyOutAnimation._animTotalTime
						&& FlyOutAnimation.reverse) {
					_state = State.Wait;
					FlyOutAnimation.reverse = false;
					FlyOutAnimation.composedTime = 0;
					FlyOutAnimation._animTime = 0;
					FlyOutAnimation._animTotalTime = 1;
				}
			} else if (_state != State.PreGame) {
				// The bar's range is 0 to 60, so its value is the remaining seconds, and the bar
				// clamps values above 60 after time bonuses. The bar turns red at 11 seconds or
				// fewer.
				bar.setValue((float) _remainingTime);

				if (_remainingTime > 11)
					bar.setColor(Color.WHITE);
				else
					bar.setColor(Color.RED);

				// The stage draws with its own batch, so the shared batch is ended first and begun
				// again afterwards for the frame and beams. The game stage, holding the bar, the
				// score-table buttons, the word list and the dialogs, is drawn here outside
				// GameMenu and PreGame.
				batch.end();

				stage.act();
				stage.draw();

				batch.begin();

				// The bar is visible only during play. Its frame is drawn after the stage, so it
				// lies over the bar.
				if (_state == State.PreGame || _state == State.ShowingScoreTable || _state == State.InitialGems
						|| _state == State.DisappearingBoard || _state == State.TimeFinished) {
					bar.setVisible(false);
				} else {
					batch.draw(_progressFrame, 0, 80, 720, 50);
					bar.setVisible(true);
				}

			}

			// Beam effects are drawn last, over everything else.
			numParticlesBeam = _effectsBeam.size;
			for (int i = 0; i < numParticlesBeam; i++) {
				_effectsBeam.get(i).draw(batch);
			}
		}
	}

    /**
     * BACK during play opens the quit confirmation. Returning false lets the stages in the
     * multiplexer see the key as well.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            if (this._state != State.QuitGame && this._state !=State.PreGame && this._state !=State.ShowingScoreTable) {
                // The word list is taken off the stage first; choosing No in the quit dialog
                // rebuilds it through updateScroll.
                tableScroll.remove();
                quitGameConfirm();
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Handles a press in camera coordinates, checking the reset button first and then the board.
     * From the score table the reset button pays the bonus if it is still due and starts a new
     * round. A first press on a square in Wait selects it. A second press while SelectedGem calls
     * checkClickedSquare with 0, which records the pressed square as the target and starts the
     * swap.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (button == Input.Buttons.LEFT) {
            _mousePos.x = x;
            _mousePos.y = y;

            _parent.getCamera().unproject(_mousePos);

            // The reset button is tested in camera coordinates and ignored on the pre-game panel.
            if (_resetButton.isClicked((int)_mousePos.x, (int)_mousePos.y) && _state != State.PreGame) {
                getCurrentBoard();

                if (this._state == State.ShowingScoreTable){
                    if(!bonusRedeemed){
                        redeemBonus();
                        bonusRedeemed = true;
                    }
                    if(!soundOff){
                        _pointsSFX.stop();
                        _selectSFX.play(soundVolume);
                    }
                    playingPointsSFX = false;
                    this._state = State.DisappearingBoard;
                    gemsOutScreen();
                    resetGame();
                    if(_songTimeUp.isPlaying() || _songPowerUp.isPlaying()){
                        _songPowerUp.stop();
                        _songTimeUp.stop();
                    }
                }
                else {
                    if(!soundOff){
                        _selectSFX.play(soundVolume);
                    }
                    this._state = State.GameMenu;  //reset button clicked during play opens the game menu
                }
            }
        }

        // Board presses are ignored on the pre-game panel, the score table and the game menu.
        if (overGem((int)_mousePos.x, (int)_mousePos.y) && _state != State.PreGame && _state != State.ShowingScoreTable && _state != State.GameMenu) {
            if (this._state == State.Wait) {
                if(!soundOff){
                    _selectSFX1.play(soundVolume);
                }
                // tmpImg points at the blank null.png texture until render fills it with the
                // selected square's image.
                assetManager = _parent.getAssetManager();
                tmpImg = new TextureRegion(assetManager.get("data/null.png", Texture.class));
                tmpText = "";
                tmpPoints = "";
                this._state = State.SelectedGem;
                // The coordinates are copied rather than the object, because getCoord returns the
                // shared _coord that later calls overwrite.
                Coord coord = getCoord((int)_mousePos.x, (int)_mousePos.y);
                _selectedSquareFirst.x = coord.x;
                _selectedSquareFirst.y = coord.y;

            } else if (this._state == State.SelectedGem) {
                if(!soundOff){
                    _selectSFX2.play(soundVolume);
                }
                // Any press while a square is selected is handed on as a possible swap target.
                if(!checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0)){
                    _selectedSquareFirst.x = -1;
                    _selectedSquareFirst.y = -1;
                    this._state = State.Wait;

                }
            }
        }

        return false;
    }

    /**
     * On release while SelectedGem, the released square becomes the second selection, and the pair
     * decides the action. Two bomb squares in different columns combine into a big bomb plus 10
     * seconds and then go on to the swap. Releasing on the selected square fires it if it is a
     * power-up. Releasing on another square swaps the two. Exceptions from the board lookups are
     * caught so the event still returns normally.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (button == Input.Buttons.LEFT) {

            _mousePos.x = x;
            _mousePos.y = y;

            _parent.getCamera().unproject(_mousePos);

            if (this._state == State.SelectedGem)
            {
                // getCoord writes into _coord. Once checkClickedSquare has stored that object in
                // _selectedSquareSecond, this call also moves the second selection to the released
                // square.
                getCoord((int)_mousePos.x, (int)_mousePos.y);
                try {
                    // x is the bomb type, as the tap branch below shows by setting bombTrigger.
                    // When two bombs are combined, the first square becomes sx, which a later tap
                    // fires as the 5 by 5 big bomb, and the second square is removed with code 6.
                    if(_board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y).getType() == Square.Type.x &&
                                    _board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.x && //when both power-up gems are selected
                                    _selectedSquareFirst.x != _selectedSquareSecond.x)

                    {
                        if(!soundOff) {
                            _powerUpSFX.play(soundVolume);
                        }
                        _board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.sx);
                        checkClickedSquare((int)_mousePos.x, (int)_mousePos.y, 6); //power-ups
                        _remainingTime += 10.0;
                    }

                    // Same square pressed and released. Each power-up calls checkClickedSquare
                    // with its own code to clear its area and then with 0, which starts
                    // ChangingGems, so the cleared cells fall and refill through the usual path.
                    if (_selectedSquareFirst.x == _selectedSquareSecond.x && _selectedSquareFirst.y == _selectedSquareSecond.y) //if the same square is selected twice
                    {
                        if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.sx)
                        {
                            // Big bomb: clears up to a 5 by 5 area around the square and adds 1000
                            // points.
                            bombTriggerBig = true;
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,5); //BIG BOMB
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0);
                            if(!soundOff) {
                                _bombSFX.play(soundVolume);
                            }
                            _points += 1000;
                            bombCount += 1;
                        }
                        else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.x)
                        {
                            // Bomb: clears up to the 3 by 3 area around the square.
                            bombTrigger = true;
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,1); //bomb column row
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0);
                            if(!soundOff) {
                                _bombSFX.play(soundVolume);
                            }
                            bombCount += 1;
                        }
                        else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.d)
                        {
                            // Double points starts only if it is not already active, giving 20
                            // seconds of doubled points with the power-up music. Every use adds 10
                            // seconds to the round.
                            if(_doublePointsLock == 0) {
                                _doublePointsTempTime = 20.0;
                                _animTotalTime = 0.25;
                                _doublePointsLock = 1;
                            _songPowerUp.setLooping(true);
                            _songPowerUp.setVolume(musicVolume);
                            _songPowerUp.play();
                            _song.stop();

                            }

                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,2);
                            _remainingTime += 10.0;
                            doubleCount += 1;
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0);
                            if(!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        }
                        else if(_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.c)
                        {
                            // Clock stopper freezes the timer for 30 seconds if it is not already
                            // active. Every use adds 10 seconds.
                            if(_clockStopperLock == 0) {
                                _clockStopperTempTime = 30.0;
                                _animTotalTime = 0.25;
                                _clockStopperLock = 1;
                                _songPowerUp.setLooping(true);
                                _songPowerUp.setVolume(musicVolume);
                                _songPowerUp.play();
                                _song.stop();
                            }
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,3);
                            _remainingTime += 10.0;
                            clockCount += 1;
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0);
                            if(!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        }

                        else if (_board.getSquare(_selectedSquareSecond.x, _selectedSquareSecond.y).getType() == Square.Type.n)
                        {
                            // Nuke clears every square of the board and adds 30 seconds.
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,4); //NUKE
                            _remainingTime += 30.0;
                            nukeCount += 1;
                            checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0);
                            if(!soundOff) {
                                _powerUpSFX.play(soundVolume);
                            }
                        }
                    }

                    else if(_selectedSquareFirst.x != -1 && _selectedSquareFirst.y != -1 && _selectedSquareSecond.x != -1 && _selectedSquareSecond.y != -1) {
                        // Released on a different square with both selections set, so the pair is
                        // swapped through ChangingGems.
                        checkClickedSquare((int)_mousePos.x, (int)_mousePos.y,0); //swap
                    }
                }
                catch (Exception e)
                {

                }
            }
            // The reset button is told about every left release, whatever the state.
            _resetButton.touchUp();
        }
        return false;
    }

    /**
     * Prepares the scatter animation for every square. Each square starts at its own row and gets
     * a random travel of 10 to 50 rows, inclusive, positive on even rows and negative on odd rows,
     * so alternate rows fly off in opposite directions. A destY of -30 moves a square 2640 pixels
     * over the one-second animation.
     */
    private void gemsOutScreen(){
        for(int x = 0; x < 8; x++)
            for(int y = 0; y < 8; y++) {
                _board.getSquare(x, y).mustFall = true;
                _board.getSquare(x, y).origY = y;
                if (y % 2 == 0)
                    _board.getSquare(x, y).destY = MathUtils.random(10, 50) * 1;
                else
                    _board.getSquare(x, y).destY = MathUtils.random(10, 50) * -1;
            }
    }

    /**
     * Sets the fixed timings: 0.25 seconds for each swap, fade and fall step, 1 second for
     * whole-board animations and hints, a 6-second pre-game countdown, and -1 for no hint.
     */
    private void init() {
        startTime = System.currentTimeMillis();
        _animTime = 0;
        _animTotalTime = 0.25;
        _animCountDownTotalTime = 6.0;
        _animSwapTime = 0.25;
        _animTotalInitTime = 1;
        _animHintTotalTime = 1;
        _showingHint = -1;
        _multiplier = 1;

    }

    /**
     * True when the point lies strictly inside the 704-pixel board, 8 cells of 88, whose top-left
     * corner is at (8, 141). Points on the edges count as outside.
     */
    private boolean overGem(int _x, int _y) {
        return ((_x > gemsInitial.x && _x < gemsInitial.x + 704.0F
                && _y > gemsInitial.y && _y < gemsInitial.y + 704.0F));
    }

    /**
     * Converts a board point to a cell by integer division, so (100, 300) gives ((100 - 8) / 88,
     * (300 - 141) / 88) = (1, 1). Points off the board are not rejected here; overGem makes that
     * check. The result is the shared _coord, so callers that keep it must copy its fields.
     */
    private Coord getCoord(int _x, int _y) {
        _coord.x = (_x - (int)gemsInitial.x)/88;
        _coord.y = (_y - (int)gemsInitial.y)/88;
        return _coord;
    }

    private void redrawScoreBoard(){

    }

    /**
     * Scores each matched group from the latest board check. For every square it adds the letter's
     * points times the cascade multiplier, doubled while double points is active, to sum and
     * _points. One floating +sum label goes on the group's middle square, a star effect starts on
     * each square, and the round gains one second per square. For example, a first-cascade group
     * of C, A and T scores 3 + 1 + 1 = 5 points and 3 seconds.
     */
    private void createFloatingScores() {
        int numMatches = _groupedSquares.size;
        for (int i = 0; i < numMatches; i++) {
            Match m = _groupedSquares.get(i);

            int size = m.size;

            //points

            {
                StringBuilder sb = new StringBuilder("");
                for (int j = 0; j < _groupedSquares.get(i).size; ++j) {
                    // getPoints returns 0 for anything but the 26 upper-case letter names, so
                    // power-up squares in a group add no points.
                    tmpPointCheck = getPoints(_board.getSquare(_groupedSquares.get(i).get(j).x,_groupedSquares.get(i).get(j).y).getType().toString());
                    sb.append(_board.getSquare(_groupedSquares.get(i).get(j).x,_groupedSquares.get(i).get(j).y).getType());
                    // Above 30 points in a group, or 60 while double points is active, the
                    // excellent sound plays and the EXCELLENT banner is shown below.
                    if (_doublePointsLock == 0) {
                        sum += tmpPointCheck * _multiplier;
                        _points += tmpPointCheck * _multiplier;
                        if(sum > 30){
                            if(!soundOff){
                                _excellentSFX.play(soundVolume);
                            }
                        }
                    }else if(_doublePointsLock == 1){
                        sum += tmpPointCheck * _multiplier * 2;
                        _points += tmpPointCheck * _multiplier * 2;
                        if(sum > 60){
                            if(!soundOff){
                                _excellentSFX.play(soundVolume);
                            }
                        }
                    }

                }
                // The label is shifted left by half its width so it centres on the middle square's
                // centre, 44 pixels into the cell.
                _fontPointsBoundsWidth = _fontFloating.getBounds("+" + sum).width / 2;
                _floatingScores.add(new FloatingScore(_parent, _fontFloating,
                        "+" + sum,
                        (gemsInitial.x + m.getMidSquare().x * 88 + 44.0F) - _fontPointsBoundsWidth,
                        (gemsInitial.y + m.getMidSquare().y * 88)));
                if(_doublePointsLock == 0) {
                    if(sum > 30){
                        screenMessage("EXCELLENT");
                    }
                }else if(_doublePointsLock ==1){
                    if(sum > 60){
                        screenMessage("EXCELLENT");
                    }
                }
                sum = 0;
            }

            // One star effect is placed at the centre of each matched square.
            for (int j = 0; j < size; j++) {
                ParticleEffectPool.PooledEffect newEffect = _effectPool.obtain();
                newEffect.setPosition(gemsInitial.x + m.get(j).x * 88 + 44.0F,
                        gemsInitial.y + m.get(j).y * 88 + 44.0F);
                newEffect.start();
                _effects.add(newEffect);
            }

            if (_multiplier <= 3) {
                _remainingTime += size;
            }else if (_multiplier > 3) {
                _remainingTime += size;
            }
            // soundLock goes back to 0 after each scored group.
            soundLock = 0;
        }
    }

	/**
	 * Records the square under (mX, mY) as the second selection and acts on it by code: 1 clears
	 * the 3 by 3 block around it, 5 the 5 by 5 block, 4 the whole board, and 2, 3 and 6 only that
	 * square. Code 0 while SelectedGem starts the swap. It returns true for codes 1 and 5 and for
	 * the swap start, and false otherwise. Neighbour deletions are checked against the 0-to-7
	 * range, while the effects sit at fixed 88-pixel offsets from the touch point.
	 */
	private boolean checkClickedSquare(int mX, int mY, int clicks) {
		// From here on, _selectedSquareSecond refers to the shared _coord object returned by
		// getCoord.
		_selectedSquareSecond = getCoord( mX, mY);
		
		if( clicks == 1) {
			// delete the squares from the board
			_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);		
			// Each neighbour is deleted only if it lies on the board: x + 1 < 8 and x - 1 > -1,
			// and the same for y.
			if(_selectedSquareSecond.x + 1 < 8) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y);
			}
			if(_selectedSquareSecond.x - 1 > -1) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y);
			} 
			
			if(_selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 1);
			}		
			if(_selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 1);
			}
			
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
			}
			
			// Five effects form a plus shape around the touch point, one cell apart.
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
			
			return true;
		} else if( clicks == 2) {
			// Codes 2, 3 and 6 remove only the tapped square, with one effect at the touch point.
			ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
			effect1.setPosition(mX, mY);
			effect1.start();
			_effects.add(effect1);
			
			_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
		} else if (clicks == 3) {
			ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
			effect1.setPosition(mX, mY);
			effect1.start();
			_effects.add(effect1);
			
			_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);		
		} else if (clicks == 4) {
			ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
			effect1.setPosition(mX, mY);
			effect1.start();
			_effects.add(effect1);
			
			// clear the whole board, with an effect on every square
			for (int i = 0; i < 8; i++) {
				// The effect for cell (0, 0) is placed at (72, 210), and each further cell is 88
				// pixels on.
				for(int j = 0; j < 8; j++) {					
					_board.del(i, j);
					
					ParticleEffectPool.PooledEffect effect = _effectPool.obtain();
					effect.setPosition(i * 88 + 8 + 64, j * 88 + 146 + 64);
					effect.start();
					_effects.add( effect);
				}
			}
		} else if (clicks == 5) {
			// Big bomb: deletes the cell, the cells one and two away along its row and column, and
			// every diagonal and two-by-one offset within two. That is 25 cells when no edge cuts
			// the block.
			_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
			
			if(_selectedSquareSecond.x + 1 < 8) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y);
			}
			if(_selectedSquareSecond.x + 2 < 8) {
				_board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y);
			}
			
			if(_selectedSquareSecond.x - 1 > -1) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y);
			} 
			if(_selectedSquareSecond.x - 2 > -1) {
				_board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y);
			}
			
			if(_selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.y + 2 < 8) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y + 2);
			}
			
			if(_selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.y - 2 > -1) {
				_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y - 2);
			}
			
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 2 > -1) {
				_board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 2);
			}
			if(_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y - 2 > -1) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y - 2);
			}
			
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 2 > -1) {
				_board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 2);
			}
			if(_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y - 1 > -1) {
				_board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y - 1);
			}
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y - 2 > -1) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y - 2);
			}			
			
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 2 < 8) {
				_board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 2);
			}
			if(_selectedSquareSecond.x + 2 < 8 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x + 2, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.x + 1 < 8 && _selectedSquareSecond.y + 2 < 8) {
				_board.del(_selectedSquareSecond.x + 1, _selectedSquareSecond.y + 2);
			}
						
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 2 < 8) {
				_board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 2);
			}
			if(_selectedSquareSecond.x - 2 > -1 && _selectedSquareSecond.y + 1 < 8) {
				_board.del(_selectedSquareSecond.x - 2, _selectedSquareSecond.y + 1);
			}
			if(_selectedSquareSecond.x - 1 > -1 && _selectedSquareSecond.y + 2 < 8) {
				_board.del(_selectedSquareSecond.x - 1, _selectedSquareSecond.y + 2);
			}
			
			// The same plus-shaped set of five effects as the small bomb marks the blast.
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
			
			return true;
		} else if (clicks == 6) {
			ParticleEffectPool.PooledEffect effect1 = _effectPool.obtain();
			effect1.setPosition(mX, mY);
			effect1.start();
			_effects.add(effect1);
			
			_board.del(_selectedSquareSecond.x, _selectedSquareSecond.y);
		} else if (clicks == 0 && _state == State.SelectedGem) {
			// Code 0 starts the swap only while a square is selected. In any other state nothing
			// changes and false is returned.
			_state = State.ChangingGems;
			return true;
		}
		
		
		// Codes 2, 3, 4 and 6 fall through to here after acting.
		return false;
	}

	/**
	 * Takes the first entry of the board's solutions as the hint cell and shows it for
	 * _animHintTotalTime seconds.
	 */
	private void showHint() {
		_coordHint = (Coord) _board.solutions().get(0);
		_showingHint = _animHintTotalTime;
	}

	/**
	 * Chooses the match sound by cascade depth.
	 */
	private void playMatchSound() {
		for (String word: _board.checkSolvedList()) 
		{		
		}
			
		// match1 plays for the first group of a move, match2 for the second, and match3 from the
		// third on.
		if (_multiplier == 1) {
			_match1SFX.play(soundVolume);								
		} else if (_multiplier == 2) {
			_match2SFX.play(soundVolume);					
		}
		else
		{
			_match3SFX.play(soundVolume);
		}
	}

	/**
	 * Builds the 26 letter tiles. A random start from 1 to 4 picks A's background, and each
	 * following letter takes the next background, wrapping from 4 back to 1. For example, a start
	 * of 3 gives A tileC, B tileD, C tileA, D tileB and E tileC. Each letter is passed with its
	 * point value, which fetchTile draws into the tile.
	 */
	public void getTiles()
	{
		assetManager = _parent.getAssetManager();
		
		rnd = new Random();
		
		// nextInt(4) gives 0 to 3, so adding 1 gives the range 1 to 4.
		tmpInt = rnd.nextInt(4) + 1;
    	
    	if (tmpInt == 1) _imgA = fetchTile(tileA, "A", "1");
    	else if (tmpInt == 2) _imgA = fetchTile(tileB, "A", "1");
    	else if (tmpInt == 3) _imgA = fetchTile(tileC, "A", "1");
    	else if (tmpInt == 4) _imgA = fetchTile(tileD, "A", "1");
    	
    	// Moves to the next background, wrapping from 4 back to 1.
    	if (tmpInt == 4) tmpInt = 1;
   		else tmpInt++;
    	
    	if (tmpInt == 1) _imgB = fetchTile(tileA, "B", "3");
    	else if (tmpInt == 2) _imgB = fetchTile(tileB, "B", "3");
    	else if (tmpInt == 3) _imgB = fetchTile(tileC, "B", "3");
    	else if (tmpInt == 4) _imgB = fetchTile(tileD, "B", "3");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgC = fetchTile(tileA, "C", "3");
    	else if (tmpInt == 2) _imgC = fetchTile(tileB, "C", "3");
    	else if (tmpInt == 3) _imgC = fetchTile(tileC, "C", "3");
    	else if (tmpInt == 4) _imgC = fetchTile(tileD, "C", "3");
    	
    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgD = fetchTile(tileA, "D", "2");
    	else if (tmpInt == 2) _imgD = fetchTile(tileB, "D", "2");
    	else if (tmpInt == 3) _imgD = fetchTile(tileC, "D", "2");
    	else if (tmpInt == 4) _imgD = fetchTile(tileD, "D", "2");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgE = fetchTile(tileA, "E", "1");
    	else if (tmpInt == 2) _imgE = fetchTile(tileB, "E", "1");
    	else if (tmpInt == 3) _imgE = fetchTile(tileC, "E", "1");
    	else if (tmpInt == 4) _imgE = fetchTile(tileD, "E", "1");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgF = fetchTile(tileA, "F", "4");
    	else if (tmpInt == 2) _imgF = fetchTile(tileB, "F", "4");
    	else if (tmpInt == 3) _imgF = fetchTile(tileC, "F", "4");
    	else if (tmpInt == 4) _imgF = fetchTile(tileD, "F", "4");
    	
    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgG = fetchTile(tileA, "G", "2");
    	else if (tmpInt == 2) _imgG = fetchTile(tileB, "G", "2");
    	else if (tmpInt == 3) _imgG = fetchTile(tileC, "G", "2");
    	else if (tmpInt == 4) _imgG = fetchTile(tileD, "G", "2");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgH = fetchTile(tileA, "H", "4");
    	else if (tmpInt == 2) _imgH = fetchTile(tileB, "H", "4");
    	else if (tmpInt == 3) _imgH = fetchTile(tileC, "H", "4");
    	else if (tmpInt == 4) _imgH = fetchTile(tileD, "H", "4");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgI = fetchTile(tileA, "I", "1");
    	else if (tmpInt == 2) _imgI = fetchTile(tileB, "I", "1");
    	else if (tmpInt == 3) _imgI = fetchTile(tileC, "I", "1");
    	else if (tmpInt == 4) _imgI = fetchTile(tileD, "I", "1");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgJ = fetchTile(tileA, "J", "8");
    	else if (tmpInt == 2) _imgJ = fetchTile(tileB, "J", "8");
    	else if (tmpInt == 3) _imgJ = fetchTile(tileC, "J", "8");
    	else if (tmpInt == 4) _imgJ = fetchTile(tileD, "J", "8");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgK = fetchTile(tileA, "K", "5");
    	else if (tmpInt == 2) _imgK = fetchTile(tileB, "K", "5");
    	else if (tmpInt == 3) _imgK = fetchTile(tileC, "K", "5");
    	else if (tmpInt == 4) _imgK = fetchTile(tileD, "K", "5");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgL = fetchTile(tileA, "L", "1");
    	else if (tmpInt == 2) _imgL = fetchTile(tileB, "L", "1");
    	else if (tmpInt == 3) _imgL = fetchTile(tileC, "L", "1");
    	else if (tmpInt == 4) _imgL = fetchTile(tileD, "L", "1");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgM = fetchTile(tileA, "M", "3");
    	else if (tmpInt == 2) _imgM = fetchTile(tileB, "M", "3");
    	else if (tmpInt == 3) _imgM = fetchTile(tileC, "M", "3");
    	else if (tmpInt == 4) _imgM = fetchTile(tileD, "M", "3");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgN = fetchTile(tileA, "N", "1");
    	else if (tmpInt == 2) _imgN = fetchTile(tileB, "N", "1");
    	else if (tmpInt == 3) _imgN = fetchTile(tileC, "N", "1");
    	else if (tmpInt == 4) _imgN = fetchTile(tileD, "N", "1");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgO = fetchTile(tileA, "O", "1");
    	else if (tmpInt == 2) _imgO = fetchTile(tileB, "O", "1");
    	else if (tmpInt == 3) _imgO = fetchTile(tileC, "O", "1");
    	else if (tmpInt == 4) _imgO = fetchTile(tileD, "O", "1");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgP = fetchTile(tileA, "P", "3");
    	else if (tmpInt == 2) _imgP = fetchTile(tileB, "P", "3");
    	else if (tmpInt == 3) _imgP = fetchTile(tileC, "P", "3");
    	else if (tmpInt == 4) _imgP = fetchTile(tileD, "P", "3");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgQ = fetchTile(tileA, "Q", "10");
    	else if (tmpInt == 2) _imgQ = fetchTile(tileB, "Q", "10");
    	else if (tmpInt == 3) _imgQ = fetchTile(tileC, "Q", "10");
    	else if (tmpInt == 4) _imgQ = fetchTile(tileD, "Q", "10");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgR = fetchTile(tileA, "R", "1");
    	else if (tmpInt == 2) _imgR = fetchTile(tileB, "R", "1");
    	else if (tmpInt == 3) _imgR = fetchTile(tileC, "R", "1");
    	else if (tmpInt == 4) _imgR = fetchTile(tileD, "R", "1");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgS = fetchTile(tileA, "S", "1");
    	else if (tmpInt == 2) _imgS = fetchTile(tileB, "S", "1");
    	else if (tmpInt == 3) _imgS = fetchTile(tileC, "S", "1");
    	else if (tmpInt == 4) _imgS = fetchTile(tileD, "S", "1");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgT = fetchTile(tileA, "T", "1");
    	else if (tmpInt == 2) _imgT = fetchTile(tileB, "T", "1");
    	else if (tmpInt == 3) _imgT = fetchTile(tileC, "T", "1");
    	else if (tmpInt == 4) _imgT = fetchTile(tileD, "T", "1");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgU = fetchTile(tileA, "U", "1");
    	else if (tmpInt == 2) _imgU = fetchTile(tileB, "U", "1");
    	else if (tmpInt == 3) _imgU = fetchTile(tileC, "U", "1");
    	else if (tmpInt == 4) _imgU = fetchTile(tileD, "U", "1");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgV = fetchTile(tileA, "V", "4");
    	else if (tmpInt == 2) _imgV = fetchTile(tileB, "V", "4");
    	else if (tmpInt == 3) _imgV = fetchTile(tileC, "V", "4");
    	else if (tmpInt == 4) _imgV = fetchTile(tileD, "V", "4");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgW = fetchTile(tileA, "W", "4");
    	else if (tmpInt == 2) _imgW = fetchTile(tileB, "W", "4");
    	else if (tmpInt == 3) _imgW = fetchTile(tileC, "W", "4");
    	else if (tmpInt == 4) _imgW = fetchTile(tileD, "W", "4");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgX = fetchTile(tileA, "X", "8");
    	else if (tmpInt == 2) _imgX = fetchTile(tileB, "X", "8");
    	else if (tmpInt == 3) _imgX = fetchTile(tileC, "X", "8");
    	else if (tmpInt == 4) _imgX = fetchTile(tileD, "X", "8");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgY = fetchTile(tileA, "Y", "4");
    	else if (tmpInt == 2) _imgY = fetchTile(tileB, "Y", "4");
    	else if (tmpInt == 3) _imgY = fetchTile(tileC, "Y", "4");
    	else if (tmpInt == 4) _imgY = fetchTile(tileD, "Y", "4");

    	if (tmpInt == 4) tmpInt = 1;
    	else tmpInt++;
    	
    	if (tmpInt == 1) _imgZ = fetchTile(tileA, "Z", "10");
    	else if (tmpInt == 2) _imgZ = fetchTile(tileB, "Z", "10");
    	else if (tmpInt == 3) _imgZ = fetchTile(tileC, "Z", "10");
    	else if (tmpInt == 4) _imgZ = fetchTile(tileD, "Z", "10");
	}

	/**
	 * Returns the board as numbers, indexed row y first and then column x, with A = 1 through Z =
	 * 26. A square that is not a letter matches no test and keeps the value of the previous square
	 * in the scan, or 0 at the start.
	 */
	public int[][] getCurrentBoard()
	{
		int y = 0;
		int x = 0;
		
		int[][] localPlacedList = new int[8][8];
        int value = 0;
        for (y = 0; y < 8; y++)
        {
            for (x = 0; x < 8; x++)
            {
            	Square.Type type = _board.getSquare(x, y).getType();

                if (type == Square.Type.A) value = 1;
                if (type == Square.Type.B) value = 2;
                if (type == Square.Type.C) value = 3;
                if (type == Square.Type.D) value = 4;
                if (type == Square.Type.E) value = 5;
                if (type == Square.Type.F) value = 6;
                if (type == Square.Type.G) value = 7;
                if (type == Square.Type.H) value = 8;
                if (type == Square.Type.I) value = 9;
                if (type == Square.Type.J) value = 10;
                if (type == Square.Type.K) value = 11;
                if (type == Square.Type.L) value = 12;
                if (type == Square.Type.M) value = 13;
                if (type == Square.Type.N) value = 14;
                if (type == Square.Type.O) value = 15;
                if (type == Square.Type.P) value = 16;
                if (type == Square.Type.Q) value = 17;
                if (type == Square.Type.R) value = 18;
                if (type == Square.Type.S) value = 19;
                if (type == Square.Type.T) value = 20;
                if (type == Square.Type.U) value = 21;
                if (type == Square.Type.V) value = 22;
                if (type == Square.Type.W) value = 23;
                if (type == Square.Type.X) value = 24;
                if (type == Square.Type.Y) value = 25;
                if (type == Square.Type.Z) value = 26;

                // Row-major storage: localPlacedList[y][x].
                localPlacedList[y][x] = value;
            }
        }

		return localPlacedList;
	}

	/**
	 * Plays the bomb sound when passed 1 while sound is on. Other values do nothing.
	 */
	public void wordCheck(int temp)
	{
		if((temp == 1) && (!soundOff))
		{
			_bombSFX.play(soundVolume);
		}
	}

	/**
	 * Resets every round value to its starting state: counters, score and count-ups to 0, the
	 * timer to 60 seconds and 1:00, the power-up locks off, the countdown to 6, and the panel
	 * timers to 0. It regenerates the board, clears the word and chat lists, and sets the state to
	 * PreGame. It needs _board, _mousePos and scrollTable to exist, which is why load calls it
	 * last.
	 */
	public void resetGame()
	{
		// Closes the fly-out and reset dialog flags so that a new round starts with no panel
		// marked open.
		FlyOutAnimation.showingFlyOutAnimation = false;
		
		showingResetDialog = false;
		
		initialRun = false;
		
		// A new array replaces the old one, so labels from the last round are not drawn again.
		_floatingScores = null;
		_floatingScores = new Array<FloatingScore>();
		
		_animBackgroundTimeX = 0.0f;
      
        rotationValue = 0;
        
		// Updates the shared _coord from the last pointer position.
		getCoord((int)_mousePos.x, (int)_mousePos.y);
		
		soundCheck = false;
		stopScroll = false;
		scrollTime = 0;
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
		
		bonusRedeemed = false;
		
		coinCount = 0;

		_multiplier = 0;
		
		// The board generator gets a random int from 0 to 9, inclusive.
		_board.generate(MathUtils.random(0, 9));
		
		// The solved-word list is emptied, so updateScroll starts from nothing.
		_board.resetSolvedList();

		redrawScoreBoard();
		
		// The text and the value must agree: 60 seconds shows as 1:00.
		_txtTime = "1:00";
		_remainingTime = 60;

		_clockStopperLock = 0;
		
		_doublePointsLock = 0;

		// The countdown starts at 6, so its labels begin with 3 at 4 seconds left.
		_animCountDownTotalTime = 6;

		// The pre-game panel restarts with its Ready? text and its timers at 0.
		PreGameAnimation.composedTime = 0;
		PreGameAnimation._animTime = 0;
		PreGameAnimation._animTotalTime = 1;
		PreGameAnimation.labelText = "Ready?";
		PreGameAnimation.playText = "Play";
		
		FlyOutAnimation.composedTime = 0;
		FlyOutAnimation._animTime = 0;
		FlyOutAnimation._animTotalTime = 1;
		
		// Ending in PreGame shows the ready panel; the round itself begins when the countdown
		// finishes.
		_state = State.PreGame;

		// Clearing and invalidating the table drops the last round's word labels.
		scrollTable.clear();
		scrollTable.invalidate();
		
		newList = null;
		newList = new ArrayList<String>();
	}

    /**
     * Letter values: 1 for A, E, I, L, N, O, R, S, T and U; 2 for D and G; 3 for B, C, M and P; 4
     * for F, H, V, W and Y; 5 for K; 8 for J and X; 10 for Q and Z. Any other string, including
     * lower-case power-up codes, gives 0.
     */
    public int getPoints(String letter) {

        int tmpPoints = 0;
        if (letter.equals("A")) tmpPoints = 1;
        if (letter.equals("B")) tmpPoints = 3;
        if (letter.equals("C")) tmpPoints = 3;
        if (letter.equals("D")) tmpPoints = 2;
        if (letter.equals("E")) tmpPoints = 1;
        if (letter.equals("F")) tmpPoints = 4;
        if (letter.equals("G")) tmpPoints = 2;
        if (letter.equals("H")) tmpPoints = 4;
        if (letter.equals("I")) tmpPoints = 1;
        if (letter.equals("J")) tmpPoints = 8;
        if (letter.equals("K")) tmpPoints = 5;
        if (letter.equals("L")) tmpPoints = 1;
        if (letter.equals("M")) tmpPoints = 3;
        if (letter.equals("N")) tmpPoints = 1;
        if (letter.equals("O")) tmpPoints = 1;
        if (letter.equals("P")) tmpPoints = 3;
        if (letter.equals("Q")) tmpPoints = 10;
        if (letter.equals("R")) tmpPoints = 1;
        if (letter.equals("S")) tmpPoints = 1;
        if (letter.equals("T")) tmpPoints = 1;
        if (letter.equals("U")) tmpPoints = 1;
        if (letter.equals("V")) tmpPoints = 4;
        if (letter.equals("W")) tmpPoints = 4;
        if (letter.equals("X")) tmpPoints = 8;
        if (letter.equals("Y")) tmpPoints = 4;
        if (letter.equals("Z")) tmpPoints = 10;
        return tmpPoints;

    }

    /**
     * Copies asset paths, font names and font sizes from the platform resolver into fields. The
     * constructor and load call it before anything that builds paths from these fields.
     */
    protected void getPrefs() {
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

    /**
     * Returning to Loading makes update wait for the asset manager again and then rerun
     * assignResources, which rebuilds the regions, sounds, buttons and input routing.
     */
    @Override
    public void resume() {
        _state = State.Loading;
    }

    /**
     * Builds the spinning coin from 27 atlas regions named coin with indexes 1 to 27, each shown
     * for 0.05 seconds, so one turn takes 1.35 seconds. The atlas is loaded flipped for the y-down
     * camera. findRegion returns null for a missing index, so every index must exist in the atlas.
     */
    public void coinAnimation() {
        textureCoin = new TextureAtlas(Gdx.files.internal("data/coinsprite.atlas"), true);
        TextureRegion[] rotateUpFrames = {textureCoin.findRegion("coin", 1), textureCoin.findRegion("coin", 2),
                textureCoin.findRegion("coin", 3), textureCoin.findRegion("coin", 4),
                textureCoin.findRegion("coin", 5), textureCoin.findRegion("coin", 6),
                textureCoin.findRegion("coin", 7), textureCoin.findRegion("coin", 8),
                textureCoin.findRegion("coin", 9), textureCoin.findRegion("coin", 10),
                textureCoin.findRegion("coin", 11), textureCoin.findRegion("coin", 12),
                textureCoin.findRegion("coin", 13), textureCoin.findRegion("coin", 14),
                textureCoin.findRegion("coin", 15), textureCoin.findRegion("coin", 16),
                textureCoin.findRegion("coin", 17), textureCoin.findRegion("coin", 18),
                textureCoin.findRegion("coin", 19), textureCoin.findRegion("coin", 20),
                textureCoin.findRegion("coin", 21), textureCoin.findRegion("coin", 22),
                textureCoin.findRegion("coin", 23), textureCoin.findRegion("coin", 24),
                textureCoin.findRegion("coin", 25), textureCoin.findRegion("coin", 26),
                textureCoin.findRegion("coin", 27)};
        // Linear filtering is set on each frame's texture; frames that share a page set the same
        // filter again.
        for (int index = 0; index < rotateUpFrames.length; index++) {
            TextureRegion frame = rotateUpFrames[index];
            frame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        animationCoin = new Animation(0.05f, rotateUpFrames);
    }

    /**
     * The explosion has 28 frames of 1/75 second each, so it lasts about 0.37 seconds. render
     * plays it once per trigger.
     */
    public void bombAnimation() {
        textureBomb = new TextureAtlas(Gdx.files.internal("data/bombsprite.atlas"), true);
        TextureRegion[] rotateUpFrames = {textureBomb.findRegion("Explosion", 1),
                textureBomb.findRegion("Explosion", 2), textureBomb.findRegion("Explosion", 3),
                textureBomb.findRegion("Explosion", 4), textureBomb.findRegion("Explosion", 5),
                textureBomb.findRegion("Explosion", 6), textureBomb.findRegion("Explosion", 7),
                textureBomb.findRegion("Explosion", 8), textureBomb.findRegion("Explosion", 9),
                textureBomb.findRegion("Explosion", 10), textureBomb.findRegion("Explosion", 11),
                textureBomb.findRegion("Explosion", 12), textureBomb.findRegion("Explosion", 13),
                textureBomb.findRegion("Explosion", 14), textureBomb.findRegion("Explosion", 15),
                textureBomb.findRegion("Explosion", 16), textureBomb.findRegion("Explosion", 17),
                textureBomb.findRegion("Explosion", 18), textureBomb.findRegion("Explosion", 19),
                textureBomb.findRegion("Explosion", 20), textureBomb.findRegion("Explosion", 21),
                textureBomb.findRegion("Explosion", 22), textureBomb.findRegion("Explosion", 23),
                textureBomb.findRegion("Explosion", 24), textureBomb.findRegion("Explosion", 25),
                textureBomb.findRegion("Explosion", 26), textureBomb.findRegion("Explosion", 27),
                textureBomb.findRegion("Explosion", 28)};
        for (int index = 0; index < rotateUpFrames.length; index++) {
            TextureRegion frame = rotateUpFrames[index];
            frame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        // 0.013333334 is 1/75 second per frame.
        animationBomb = new Animation(0.013333334f, rotateUpFrames);

    }

    /**
     * Big-bomb squares alternate between atlas regions 1 and 2, each shown for two thirds of a
     * second.
     */
    public void bigBombAnimation() {

        textureBigBomb = new TextureAtlas(Gdx.files.internal("data/bigbomb.atlas"), true);
        TextureRegion[] rotateUpFrames = {textureBigBomb.findRegion("1"), textureBigBomb.findRegion("2")};
        for (int index = 0; index < rotateUpFrames.length; index++) {
            TextureRegion frame = rotateUpFrames[index];
            frame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        animationBigBomb = new Animation(0.6666667f, rotateUpFrames);

    }

    /**
     * Turns the final score into coins. Counting the multiples of 1000 from 0 to _points - 1 gives
     * one per started thousand, and then one is taken off. For example, 2500 points count 0, 1000
     * and 2000, which is three, so 2 coins are added; 999 points count only 0 and add none. With 0
     * points nothing is added.
     */
    public void redeemBonus() {
        int[] pointArray = new int[_points];
        coinCount = 0;
        // one coin for every started thousand points
        for (int i = 0; i < pointArray.length; i++) {
            if (i % 1000 == 0) {
                coinCount++;
            }
        }
        // The coin sound plays when at least two thousands were counted, and the excellent sound
        // plays above 10000 points.
        if (_points > 0) {
            if (!soundOff && coinCount > 1) {
                _coinSFX.play(soundVolume);
            }
            if (!soundOff && _points > 10000) {
                _excellentSFX.play(soundVolume);
            }
            // Subtracting one means the first started thousand pays nothing.
            coinCount = coinCount - 1;
            addCoins(coinCount);// add coins here to game
        }
    }

    /**
     * Adds value to the coin total, which the platform resolver stores as a string. The stored
     * text must parse as an int, or Integer.parseInt throws NumberFormatException. A negative
     * value subtracts.
     */
    public static void addCoins(int value) {

        int coinsInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        coinsInt += value;
        WordRiot.getPlatformResolver().putCoins(Integer.toString(coinsInt));
    }

    /**
     * Static helper that plays the coin sound unless sound is off.
     */
    public static void playCoinSound() {
        if (!soundOff) {
            _coinSFX.play(soundVolume);
        }
    }

    /**
     * Builds the time bar and adds it to the stage. It borrows the shared skin field for the white
     * texture and then moves that skin to barSkin.
     */
    public void progressBar() {
        skin = new Skin();
        Pixmap pixmap = new Pixmap(40, 40, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        // A 40 by 40 white texture, tinted dark grey, is the bar's background.
        skin.add("white", new Texture(pixmap));
        // The fill is a 1 by 40 pixel slice at (0, 0) of barlevel.png. It is used both for the
        // knob and for the filled part before the knob.
        textureBar = new TextureRegionDrawable(
                new TextureRegion(new Texture(Gdx.files.internal("data/barlevel.png")), 1, 40));
        barStyle = new ProgressBar.ProgressBarStyle(skin.newDrawable("white", Color.DARK_GRAY),
                textureBar);
        barStyle.knobBefore = textureBar;
        // When less than a second is left at build time, as on the first load before resetGame
        // sets 60, the knob is tinted half-transparent black.
        if (_remainingTime < 1) {
            barStyle.knob = skin.newDrawable(textureBar, new Color(0, 0, 0, 0.5f));
        } else {
            barStyle.knob = textureBar;
        }
        // A range of 0 to 60 in steps of 1 matches the round's 60 seconds.
        bar = new ProgressBar(0, 60, 1, false, barStyle);
        bar.setPosition(5, 1158);
        bar.setSize(710, bar.getPrefHeight());
        // Each value change is animated over one second, so the bar moves smoothly between
        // per-frame updates.
        bar.setAnimateDuration(1);
        stage.addActor(bar);

        // Clean Up
        pixmap.dispose();
        // barSkin keeps the skin that owns the white texture for unload, and the shared field is
        // cleared because other code reuses it.
        barSkin = skin;
        skin = null;
        textureBar = null;
        barStyle = null;
    }

    /**
     * Rebuilds the solved-word panel from scratch: the old tables are replaced, the text colour is
     * taken again from the platform's text colour, and the words are listed newest first, one
     * centred label per row.
     */
    public static void updateScroll() {
        tableScroll.remove();// need to remove the table or it will stack
        scrollTable.clear();// clear the table before adding new words
        scrollTable.invalidate();
        createScroll();

        // The text channels are unpacked as in load: blue in the low byte, then green, then red.
        bText = WordRiot.getPlatformResolver().getTextColorText() & 0xFF;        // blue value
        gText = (WordRiot.getPlatformResolver().getTextColorText() >> 8) & 0xFF;    // green value
        rText = (WordRiot.getPlatformResolver().getTextColorText() >> 16) & 0xFF;    // red value
        // Six hex digits (red, green, blue) for Color.valueOf, so channels 51, 102 and 153 give
        // 336699.
        String hexText= String.format("%02x%02x%02x", rText, gText, bText);
        style = new Label.LabelStyle(_fontTextScroll, Color.valueOf(hexText));

        tableScroll.setFillParent(true);
        tableScroll.add(scroller).fill().expand().width(210).height(250);
        // Offsets of -230 and -420 move the fill-parent table, which places the 210 by 250 pane
        // within the layout.
        tableScroll.setPosition(-230, -420);// position of the word scroll

        // newest words first
        finalList = new ArrayList<String>(_board.checkSolvedList());
        // Reversing a copy shows the newest words first and leaves the board's own list unchanged.
        Collections.reverse(finalList);

        for (int i = 0; i < finalList.size(); i++) {
            Label wordLabel = new Label(finalList.get(i), style);
            if (finalList.size() > 0) {
                scrollTable.add(wordLabel).expand().center();
                scrollTable.row().pad(4);// add space between each added word
            }
        }
        stage.addActor(tableScroll);

        // Clean Up
        finalList = null;
        style = null;
    }

    /**
     * Replaces the three scroll objects with empty ones. The new scroll pane wraps the new
     * scrollTable, and tableScroll reaches the stage only when updateScroll adds it.
     */
    public static void createScroll() {
        scrollTable = null;
        scroller = null;
        tableScroll = null;// release the table
        // create a new empty table
        scrollTable = new Table();
        scroller = new ScrollPane(scrollTable);
        tableScroll = new Table();
    }

    /**
     * Replaces the chat tables and scroll pane with empty ones, in the same way as createScroll.
     */
    public void createChat() {
        chatTable = null;
        chatter = null;
        tableChat = null;// release the table
        // create a new empty table
        chatTable = new Table();
        chatter = new ScrollPane(chatTable);
        tableChat = new Table();
    }

    /**
     * The float-based gesture callbacks return false, so each event continues to the next
     * processor. Touch handling is done in the int-based touchDown and touchUp above.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {

        return false;
    }

    /**
     * A long press on a selected square, outside the score table, the game menu and the pre-game
     * panel, opens the purchase flow with the square's type name.
     */
    @Override
    public boolean longPress(float x, float y) {
        System.out.println("LONG PRESS - ");
        // Long presses are ignored while the score table, game menu or pre-game panel is showing,
        // and while no square is selected.
        if (_state != State.ShowingScoreTable && _state != State.GameMenu && _state != State.PreGame
                && _selectedSquareFirst.x != -1) {
            _board.getSquare(_selectedSquareFirst.x,
                    _selectedSquareFirst.y);

            // The type's string form is passed on and comes back as the letter value in
            // chooseItem.
            String squareText = _board.getSquare(_selectedSquareFirst.x,
                    _selectedSquareFirst.y).getType().toString();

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
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
                         Vector2 pointer2) {

        return false;
    }

    /**
     * Builds the chat input field: a nine-patch background and cursor from two textures, a
     * 50-pixel chat font, white text and a green cursor 2 pixels wide.
     */
    public void chatBox() {
        skin = new Skin();

        Texture textureBack = new Texture(Gdx.files.internal("data/dataframe.png"));
        Texture textureCursor = new Texture(Gdx.files.internal("data/barme.png"));
        BitmapFont fontChat = WordRiot.getPlatformResolver().loadFontScroll("data/normalFont.fnt","data/normal.ttf", 50);
        fontChat.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // NinePatch with no split values stretches the whole texture.
        skin.add("background", new NinePatch(textureBack));
        skin.add("cursor", new NinePatch(textureCursor));
        skin.add("fontChat", fontChat);


        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        style.fontColor = Color.WHITE;
        style.font = skin.getFont("fontChat");
        style.background = skin.getDrawable("background");

        // The cursor drawable is tinted green from the cursor nine-patch.
        style.cursor = skin.newDrawable("cursor", Color.GREEN);
        style.cursor.setMinWidth(2);

        textField = new TextField("", style);
        textField.setPosition(360, 1180);
        textField.setSize(360, 60);

        textField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char key) {
                // send the message on enter
                if (key == '\r' || key == '\n') {
                    updateChat("Me: " + textField.getText());// pass the contents
                    textField.setText("");
                }
            }
        });

        // The field goes on the game stage, so it receives input through the multiplexer.
        stage.addActor(textField);

    }

	/**
	 * Opens a 720 by 400 modal panel with an X button and the chat table. showingMessages is true
	 * while it is open, so updateChat shows new messages in it.
	 */
	public void messageDialog() {
		showingMessages = true;
		Label.LabelStyle styleTitle = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label quitLabel = new Label("Swap A Letter?", styleTitle);
		quitLabel.setAlignment(1); // center
		// fonts are flipped to match the y-down camera
		styleTitle.font.setScale(1, -1);
		tileSkin = new Skin();
		tileSkin.add("white", new Texture(tileA));
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin
				.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		// setScale(1, -1) changes the shared _fontChat object, so every style that uses it draws
		// flipped.
		textButtonStyle.font.setScale(1, -1);
		tileSkin.add("default", textButtonStyle);
		TextButton btnExit = new TextButton("X", tileSkin);
		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		final Dialog dialog = new Dialog("", skinDialog) {
			public float getPrefWidth() {
				return 720;
			}

			public float getPrefHeight() {
				return 400;
			}
		};
		// Modal, fixed in place and not resizable, so touches outside it do not reach the board.
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);
		btnExit.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// X clears showingMessages so that updateChat stops adding the chat table to the
				// stage.
				showingMessages = false;
				dialog.cancel();
				dialog.hide();
				return true;
			}
		});
		Image backImage = new Image(_imgLowerFrame);
		Drawable backimage = backImage.getDrawable();
		dialog.setBackground(backimage);
		float btnSize = 72;
		Table t = new Table();
		t.add(btnExit).width(btnSize).height(btnSize);
		dialog.getContentTable().add(t).expand().right().top();
		
		// The chat table sits in the button area, padded 40 pixels from the top.
		dialog.getButtonTable().add(tableChat).padTop(40);
	
		// show adds the dialog to the stage, and setPosition then pins it at (0, 40).
		dialog.show(stage).setPosition(0, 40);
		stage.addActor(dialog);
	}

	/**
	 * Adds a message and rebuilds the chat view newest first; after "Me: hi" and then "Me: ok", ok
	 * is listed above hi. The tables and scroll pane are replaced rather than reused.
	 */
	public static void updateChat(String message) {
		newList.add(message);
		// newest messages first
		ArrayList<String> newListSorted = new ArrayList<String>(newList);
		Collections.reverse(newListSorted);
		// The old table is cleared before the references are dropped, so its labels are released
		// with it.
		chatTable.clear();
		chatTable.invalidate();
		chatTable = null;
		chatter = null;
		tableChat = null;
		styleChat = null;

		chatTable = new Table();
		chatter = new ScrollPane(chatTable);
		tableChat = new Table();
		// White labels in the scroll font, 640 by 300 inside the fill-parent table.
		styleChat = new Label.LabelStyle(_fontTextScroll, Color.WHITE);

		tableChat.setFillParent(true);
		tableChat.add(chatter).width(640).height(300).expand().fill();

		for (int i = 0; i < newListSorted.size(); i++) {

			if (newListSorted.size() > 0) {
				chatTable.add(new Label(newListSorted.get(i), styleChat))
						.expand().center();
				chatTable.row().pad(4f);
			}
		}
		// The new table reaches the stage only while messageDialog is open.
		if (showingMessages) {
			stage.addActor(tableChat);
		}
		

	}

	/**
	 * Asks whether to restart. Yes scatters the squares, resets the round and stops the power-up
	 * and time-up music; No only closes the dialog. The dialog is named quitDialog and is moved to
	 * the fly-out panel's stage.
	 */
	public void resetGameConfirm() {
		showingResetDialog = true;
		// RGBA text colour built from the tile colour components
		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,
				bTiles, aTiles);
		

		// Eight hex digits are read by Color.valueOf as red, green, blue and alpha, so channels
		// 51, 102, 153 and 255 give 336699ff.
		Label.LabelStyle styleTitle = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label quitLabel = new Label("Reset Game?", styleTitle);
		quitLabel.setAlignment(1); // center
		styleTitle.font.setScale(1, -1);
		styleTitle.fontColor = Color.valueOf(hexText);
		// The tile texture serves as the button background, with grey tints for the pressed,
		// checked and hover states.
		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin
				.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);
		tileSkin.add("default", textButtonStyle);
		TextButton btnYes = new TextButton("Yes", tileSkin);
		TextButton btnNo = new TextButton("No", tileSkin);
		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		dialogReset = new Dialog("", skinDialog) {
			public float getPrefWidth() {
				return 720;
			}

			public float getPrefHeight() {
				return 400;
			}
		};
		dialogReset.setModal(true);
		dialogReset.setMovable(false);
		dialogReset.setResizable(false);
		btnYes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Yes closes both flags first so that resetGame starts without a panel marked
				// open.
				FlyOutAnimation.showingFlyOutAnimation = false;
				showingResetDialog = false;
				if (!soundOff)
					_selectSFX.play(soundVolume);
				dialogReset.hide();
				dialogReset.cancel();
				// remove takes the dialog off its stage at once, as well as starting the hide
				// animation.
				dialogReset.remove();
				_state = State.DisappearingBoard;
				gemsOutScreen();
				resetGame();
				if (_songTimeUp.isPlaying() || _songPowerUp.isPlaying()){
					_songPowerUp.stop();
					_songTimeUp.stop();
				}
				
				return true;
			}
		});
		btnNo.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// No only closes the dialog, and the round continues in its current state.
				showingResetDialog = false;
				if (!soundOff)
					_selectSFX.play(soundVolume);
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
		float btnSize = 120;
		Table t = new Table();
		dialogReset.getContentTable().add(quitLabel).padTop(40);
		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);
		dialogReset.getButtonTable().add(t).center().padBottom(80);
		dialogReset.show(stage).setPosition(0, 40);
		// The name lets update find and remove the dialog when time runs out.
		dialogReset.setName("quitDialog");
		// addActor moves the dialog from the game stage, where show placed it, to the fly-out
		// stage.
		FlyOutAnimation.stage.addActor(dialogReset);
	}

	/**
	 * Asks whether to leave the round. Yes stops the song and switches to the menu state. No
	 * restores the word list that keyDown removed, clears the selection and returns to Wait.
	 */
	public void quitGameConfirm() {
		// An open reset dialog is closed first so the two confirmations never stack.
		if (showingResetDialog) {
			dialogReset.hide();
			dialogReset.cancel();
			dialogReset.remove();
		}
		FlyOutAnimation.showingFlyOutAnimation = false;
		showingResetDialog = false;
		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,
				bTiles, aTiles);
		// QuitGame hides the header panels and the score in render and blocks touchUp's board
		// actions.
		_state = State.QuitGame;
		Label.LabelStyle styleTitle = new Label.LabelStyle(_fontChat, Color.WHITE);
		Label quitLabel = new Label("Quit Game?", styleTitle);
		quitLabel.setAlignment(1); // center
		styleTitle.font.setScale(1, -1);
		styleTitle.fontColor = Color.valueOf(hexText);
		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin
				.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontChat;
		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);
		tileSkin.add("default", textButtonStyle);
		TextButton btnYes = new TextButton("Yes", tileSkin);
		TextButton btnNo = new TextButton("No", tileSkin);
		Skin skinDialog = new Skin(Gdx.files.internal("data/uiskin.json"));
		// Both skins are kept in dialogResources so unload can dispose them.
		dialogResources.add(tileSkin);
		dialogResources.add(skinDialog);
		final Dialog dialog = new Dialog("", skinDialog) {
			public float getPrefWidth() {
				return 720;
			}

			public float getPrefHeight() {
				return 400;
			}
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);
		btnYes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (!soundOff)
					_selectSFX.play(soundVolume);
				// The main song is stopped before leaving, because the menu state does not stop
				// it.
				if (_song.isPlaying())
					_song.stop();
				dialog.hide();
				dialog.cancel();
				dialog.remove();
				WordRiot.changeState("StateMenu");
				WordRiot.getPlatformResolver().loadAdNow();
				return true;
			}
		});
		btnNo.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (!soundOff)
					_selectSFX.play(soundVolume);
				// keyDown removed the word list before opening this dialog, so it is rebuilt here.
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
		dialog.getContentTable().add(quitLabel).padTop(40);
		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);
		dialog.getButtonTable().add(t).center().padBottom(80);
		dialog.show(stage).setPosition(0, 40);
		// The name lets update remove this dialog if time runs out while it is open.
		dialog.setName("quitDialog");
		stage.addActor(dialog);
	}

	/**
	 * Shows an Ok dialog. Ok clears the selection and returns to Wait. The dialog uses the shared
	 * skin field as it is at call time.
	 */
	public void notEnoughCoins() {
		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles,
				bTiles, aTiles);
		Label.LabelStyle styleTitle = new Label.LabelStyle(_fontTileLetterDialogYesNo,
				Color.WHITE);
		Label quitLabel = new Label("You Do Not\nHave Enough Coins.", styleTitle);
		quitLabel.setAlignment(1); // center
		styleTitle.font.setScale(1, -1);
		styleTitle.fontColor = Color.valueOf(hexText);
		Skin tileSkin = new Skin();
		Texture tex = new Texture(tileA);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", tex);
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin
				.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.font = _fontTileLetterDialog;
		textButtonStyle.font.setScale(1, -1);
		textButtonStyle.fontColor = Color.valueOf(hexText);
		tileSkin.add("default", textButtonStyle);
		TextButton btnOk = new TextButton("Ok", tileSkin);
	
		// The dialog is built with the shared skin, not a JSON skin made here.
		final Dialog dialog = new Dialog("", skin) {
			public float getPrefWidth() {
				return 720;
			}

			public float getPrefHeight() {
				return 400;
			}
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);
		btnOk.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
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
		dialog.getContentTable().add(quitLabel).padTop(40);
		t.add(btnOk).width(btnSize).height(btnSize);
		dialog.getButtonTable().add(t).center().padBottom(80);
		dialog.show(stage).setPosition(0, 40);

		stage.addActor(dialog);
	}

    /**
     * Entry point of the purchase flow after a long press. The state becomes SwapDialog, which
     * hides the header panels. With fewer than 5 coins an Ok dialog returns to Wait; otherwise
     * Swap A Letter? offers Yes, which opens chooseItem with the pressed square's type, and No,
     * which clears the selection.
     */
    public void buyLetter(String letterValue) {
        String listValues = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        _state = State.SwapDialog;

        // The coin total is parsed from the platform resolver's string, so a non-numeric value
        // throws NumberFormatException.
        int mCoins              = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        final String mLetterValue      = letterValue;
        Label.LabelStyle style  = new Label.LabelStyle();
        style.font              = _fontTileLetterDialogYesNo;
        style.fontColor         = Color.WHITE;
        
        // 5 coins is the cheapest purchase, so below that nothing can be bought.
        if (mCoins < 5){
            final Label label1  = new Label("You Do Not\nHave Enough Coins.", style);
            label1.setAlignment(1);
            // setScale(1, -1) flips the shared dialog font for the y-down camera, and it stays
            // flipped for every other dialog that uses it.
            style.font.setScale(1, -1);
            style.fontColor = Color.valueOf(listValues);
            
            //letter buttons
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

            textButtonStyle.fontColor = Color.valueOf(listValues);
            tileSkin.add("default", textButtonStyle);
            
            final TextButton btnOk  = new TextButton("Ok", tileSkin);
            
            final Dialog dialog = new Dialog( "", skin ) {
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
            TextureRegion flip2 = new TextureRegion(_imgLowerFrame);
            flip2.flip(false, true);
            Drawable drawable2 = new TextureRegionDrawable(flip2);
            dialog.setBackground(drawable2);

            float btnSize = 120f;
            Table t = new Table();
            dialog.getContentTable().add(label1).padTop(40);
            t.add(btnOk).width(btnSize).height(btnSize);
            dialog.getButtonTable().add(t).center().padBottom(80);
            dialog.show(stage).setPosition(0, 40);

            stage.addActor(dialog);
        } else {
            final Label label1  = new Label("Swap A Letter?", style);
            label1.setAlignment(1);
            style.font.setScale(1, -1);
            style.fontColor = Color.valueOf(listValues);

            //letter buttons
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

            textButtonStyle.font = _fontTileLetterDialogYesNo;
            textButtonStyle.font.setScale(1, -1);
            textButtonStyle.fontColor = Color.valueOf(listValues);

            tileSkin.add("default", textButtonStyle);
            final TextButton btnYes  = new TextButton("Yes", tileSkin);
            final TextButton btnNo   = new TextButton("No", tileSkin);

            final Dialog dialog = new Dialog( "", skin ) {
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
            btnYes.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Yes passes the pressed square's type on to chooseItem, which opens its own
                    // dialog.
                    chooseItem(mLetterValue);
                    
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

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

            TextureRegion flip2 = new TextureRegion(_imgLowerFrame);
            flip2.flip(false, true);
            Drawable drawable2 = new TextureRegionDrawable(flip2);
            dialog.setBackground(drawable2);

            float btnSize = 120f;
            Table t = new Table();
            dialog.getContentTable().add(label1).padTop(40);
            t.add(btnYes).width(btnSize).height(btnSize);
            t.add(btnNo).width(btnSize).height(btnSize);
            dialog.getButtonTable().add(t).center().padBottom(80);
            dialog.show(stage).setPosition(0, 40);
            dialog.setName("buyLetterDialog");

            stage.addActor(dialog);
        }
    }

    /**
     * Offers five purchases as image buttons: a letter swap for 5 coins, bomb for 5, nuke for 20,
     * clock stopper for 25 and double points for 10. Each button reads the coins again when tapped
     * and opens buyLetterConfirm or swapLetterDialog, or notEnoughCoins if the player is short,
     * then closes this dialog.
     */
    public void chooseItem(String letterValue) {
        String listValues = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
        _state = State.SwapDialog;

        int mCoins              = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        final String mLetterValue      = letterValue;
        
        Label.LabelStyle style  = new Label.LabelStyle();
        style.font              = _fontTileLetterDialogYesNo;
        style.fontColor         = Color.WHITE;

        // The 5-coin check here only decides whether the menu opens at all; the buttons check
        // their own prices.
        if (mCoins < 5){
            final Label label1  = new Label("You Do Not\nHave Enough Coins.", style);
            label1.setAlignment(1);
            style.font.setScale(1, -1);
            style.fontColor = Color.valueOf(listValues);

            //letter buttons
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

            textButtonStyle.fontColor = Color.valueOf(listValues);
            tileSkin.add("default", textButtonStyle);
            
            final TextButton btnOk  = new TextButton("Ok", tileSkin);

            final Dialog dialog = new Dialog( "", skin ) {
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

            TextureRegion flip2 = new TextureRegion(_imgLowerFrame);
            flip2.flip(false, true);
            Drawable drawable2 = new TextureRegionDrawable(flip2);
            dialog.setBackground(drawable2);

            float btnSize = 120f;
            Table t = new Table();
            dialog.getContentTable().add(label1).padTop(40);
            t.add(btnOk).width(btnSize).height(btnSize);
            dialog.getButtonTable().add(t).center().padBottom(80);
            dialog.show(stage).setPosition(0, 40);

            stage.addActor(dialog);

        } else {
            // Each button uses the power-up's board image, with grey tints for its pressed,
            // checked and hover states.
            final Label label1  = new Label("Select Item.", style);
            label1.setAlignment(1);
            style.font.setScale(1, -1);
            style.fontColor = Color.valueOf(listValues);

            //bomb
            Skin bombSkin = new Skin();
            Texture bombDraw = new Texture("data/bomb.png");
            bombDraw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            bombSkin.add("bomb", bombDraw);
            bombSkin.add("default", new BitmapFont());

            TextButton.TextButtonStyle bombButtonStyle = new TextButton.TextButtonStyle();
            bombButtonStyle.up = bombSkin.newDrawable("bomb");
            bombButtonStyle.down = bombSkin.newDrawable("bomb", Color.DARK_GRAY);
            bombButtonStyle.checked = bombSkin.newDrawable("bomb", Color.LIGHT_GRAY);
            bombButtonStyle.over = bombSkin.newDrawable("bomb", Color.LIGHT_GRAY);

            bombButtonStyle.font = _fontTileLetterDialog;
            bombButtonStyle.font.setScale(1, -1);

            bombSkin.add("default", bombButtonStyle);
            
            final TextButton btnBomb  = new TextButton("", bombSkin);

            //coin
            Skin coinSkin = new Skin();
            Texture coinDraw = new Texture("data/doublepoints.png");
            coinDraw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            coinSkin.add("coin", coinDraw);
            coinSkin.add("default", new BitmapFont());

            TextButton.TextButtonStyle coinButtonStyle = new TextButton.TextButtonStyle();
            coinButtonStyle.up = coinSkin.newDrawable("coin");
            coinButtonStyle.down = coinSkin.newDrawable("coin", Color.DARK_GRAY);
            coinButtonStyle.checked = coinSkin.newDrawable("coin", Color.LIGHT_GRAY);
            coinButtonStyle.over = coinSkin.newDrawable("coin", Color.LIGHT_GRAY);

            coinButtonStyle.font = _fontTileLetterDialog;
            coinButtonStyle.font.setScale(1, -1);

            coinSkin.add("default", coinButtonStyle);
            
            final TextButton btnCoin  = new TextButton("", coinSkin);

            //btnmoves
            Skin movesSkin = new Skin();
            Texture movesDraw = new Texture("data/clockstopper.png");
            movesDraw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            movesSkin.add("moves", movesDraw);
            movesSkin.add("default", new BitmapFont());

            TextButton.TextButtonStyle movesButtonStyle = new TextButton.TextButtonStyle();
            movesButtonStyle.up = movesSkin.newDrawable("moves");
            movesButtonStyle.down = movesSkin.newDrawable("moves", Color.DARK_GRAY);
            movesButtonStyle.checked = movesSkin.newDrawable("moves", Color.LIGHT_GRAY);
            movesButtonStyle.over = movesSkin.newDrawable("moves", Color.LIGHT_GRAY);

            movesButtonStyle.font = _fontTileLetterDialog;
            movesButtonStyle.font.setScale(1, -1);

            movesSkin.add("default", movesButtonStyle);
            final TextButton btnMoves  = new TextButton("", movesSkin);

            //btnnuke
            Skin nukeSkin = new Skin();
            Texture nukeDraw = new Texture("data/nuke.png");
            nukeDraw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            nukeSkin.add("nuke", nukeDraw);
            nukeSkin.add("default", new BitmapFont());

            TextButton.TextButtonStyle nukeButtonStyle = new TextButton.TextButtonStyle();
            nukeButtonStyle.up = nukeSkin.newDrawable("nuke");
            nukeButtonStyle.down = nukeSkin.newDrawable("nuke", Color.DARK_GRAY);
            nukeButtonStyle.checked = nukeSkin.newDrawable("nuke", Color.LIGHT_GRAY);
            nukeButtonStyle.over = nukeSkin.newDrawable("nuke", Color.LIGHT_GRAY);

            nukeButtonStyle.font = _fontTileLetterDialog;
            nukeButtonStyle.font.setScale(1, -1);

            nukeSkin.add("default", nukeButtonStyle);
            final TextButton btnNuke  = new TextButton("", nukeSkin);

            //btnletter
            Skin letterSkin = new Skin();
            Texture letterDraw = new Texture(tileA);
            letterDraw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            letterSkin.add("letter", letterDraw);
            letterSkin.add("default", new BitmapFont());

            TextButton.TextButtonStyle letterButtonStyle = new TextButton.TextButtonStyle();
            letterButtonStyle.up = letterSkin.newDrawable("letter");
            letterButtonStyle.down = letterSkin.newDrawable("letter", Color.DARK_GRAY);
            letterButtonStyle.checked = letterSkin.newDrawable("letter", Color.LIGHT_GRAY);
            letterButtonStyle.over = letterSkin.newDrawable("letter", Color.LIGHT_GRAY);

            letterButtonStyle.font = _fontTileLetterDialog;
            // The letter button's font is 1.5 times larger and still flipped. This scale stays on
            // the shared font until another dialog sets it back to 1.
            letterButtonStyle.font.setScale(1.5f, -1.5f);
            letterButtonStyle.fontColor = Color.valueOf(listValues);
            letterSkin.add("default", letterButtonStyle);
            final TextButton btnLetter  = new TextButton("?", letterSkin);
            // All five skins go to dialogResources so unload disposes their textures.
            dialogResources.add(bombSkin);
            dialogResources.add(coinSkin);
            dialogResources.add(movesSkin);
            dialogResources.add(nukeSkin);
            dialogResources.add(letterSkin);

            final Dialog dialog = new Dialog( "", skin ) {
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
            
            btnBomb.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Bomb costs 5 and is passed on as type code x.
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 5 )
                        buyLetterConfirm("x", "5");
                    else
                        notEnoughCoins();
                    
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // The double-points image is passed on as code d at 10 coins.
            btnCoin.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 10 )
                        buyLetterConfirm("d", "10");
                    else
                        notEnoughCoins();
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // The clock-stopper image is passed on as code c at 25 coins.
            btnMoves.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 25 )
                        buyLetterConfirm("c", "25");
                    else
                        notEnoughCoins();
                    
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // Nuke is passed on as code n at 20 coins.
            btnNuke.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 20 )
                        buyLetterConfirm("n", "20");
                    else
                        notEnoughCoins();
                    
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            // The letter button opens the 26-letter picker, carrying the pressed square's type.
            btnLetter.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(Integer.parseInt(WordRiot.getPlatformResolver().getCoins()) >= 5 )
                        swapLetterDialog(mLetterValue);
                    else
                        notEnoughCoins();
                    
                    dialog.cancel();
                    dialog.hide();
                    return true;
                }
            });

            TextureRegion flip2 = new TextureRegion(_imgLowerFrame);
            flip2.flip(false, true);

            Drawable drawable2 = new TextureRegionDrawable(flip2);
            dialog.setBackground(drawable2);

            float btnSize = 120f;
            Table t = new Table();

            dialog.getContentTable().add(label1).padTop(80);
            // The letter, nuke, clock and double buttons are 108 pixels, nine tenths of 120, and
            // the bomb keeps the full 120.
            t.add(btnLetter).width(btnSize * .9f).height(btnSize * .9f);
            t.add(btnBomb).width(btnSize).height(btnSize);
            t.add(btnNuke).width(btnSize * .9f).height(btnSize * .9f);
            t.add(btnMoves).width(btnSize * .9f).height(btnSize * .9f);
            t.add(btnCoin).width(btnSize * .9f).height(btnSize * .9f);

            dialog.getButtonTable().add(t).center().padBottom(130);
            dialog.show(stage).setPosition(0, 40);
            dialog.setName("buyLetterDialog");

            stage.addActor(dialog);
        }
    }

	/**
	 * Confirms buying one tile type for the selected square. Yes writes the type into the square
	 * at _selectedSquareFirst, subtracts its price and sets LetterSwitching, so the next update
	 * checks the board for matches. The price charged is fixed per code (5 for letters and bombs,
	 * 10 for d, 25 for c, 20 for n); coinValue is only displayed.
	 */
	public void buyLetterConfirm(String letterValue, String coinValue){

		String hexText = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);
		final String tile = letterValue;
		BitmapFont labelText = _fontTileLetterDialogYesNo;
		Label.LabelStyle labelStyle = new Label.LabelStyle(labelText, Color.WHITE);
		Label l;
		// The label names the power-up for codes x, d, c and n, and shows any other code in
		// brackets.
		if (tile.equals("x")) {
			l = new Label("Bomb" + "\n" + coinValue+" Coins", labelStyle);
		}else if (tile.equals("d")) {
			l = new Label("Double Points" + "\n" + coinValue+" Coins", labelStyle);
		}else if (tile.equals("c")) {
			l = new Label("Clock Stopper" + "\n" + coinValue+" Coins", labelStyle);
		}else if (tile.equals("n")) {
			l = new Label("Nuke" + "\n" + coinValue+" Coins", labelStyle);
		}else {
			l = new Label("(" + tile + ")" + "\n" + coinValue+" Coins", labelStyle);
		}
		// 1 = centered alignment
		l.setAlignment(1);
		// Flipped for the y-down camera, like the other dialog fonts.
		labelStyle.font.setScale(1, -1);
		labelStyle.fontColor= (Color.valueOf(hexText));

		final Skin tileSkin = new Skin();
		Texture textureSolid = new Texture(tileA);
		textureSolid.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSkin.add("white", textureSolid);
		tileSkin.add("default", new BitmapFont());
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

		textButtonStyle.up = tileSkin.newDrawable("white");
		textButtonStyle.down = tileSkin.newDrawable("white", Color.DARK_GRAY);
		textButtonStyle.checked = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		textButtonStyle.over = tileSkin.newDrawable("white", Color.LIGHT_GRAY);
		BitmapFont textText = _fontTileLetterDialog;
		textButtonStyle.font = textText;
		textButtonStyle.font.setScale(1, -1);


		textButtonStyle.fontColor= (Color.valueOf(hexText));
		tileSkin.add("default", textButtonStyle);

		final TextButton btnYes = new TextButton("Yes", tileSkin);
		final TextButton btnNo = new TextButton("No", tileSkin);

		Dialog dialog = new Dialog("", skin) {
			public float getPrefWidth() {
				return 720;
			}

			public float getPrefHeight() {
				return 400;
			}
		};
		dialog.setModal(true);
		dialog.setMovable(false);
		dialog.setResizable(false);

		btnYes.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer,int button ){
				// Each test is a separate if. The codes are distinct, so at most one applies.
				if (tile.equals("A"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.A);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("B"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.B);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("C"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.C);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("D"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.D);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("E"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.E);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("F"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.F);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("G"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.G);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("H"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.H);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("I"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.I);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("J"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.J);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("K"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.K);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("L"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.L);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("M"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.M);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("N"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.N);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("O"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.O);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("P"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.P);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("Q"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Q);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("R"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.R);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("S"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.S);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("T"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.T);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("U"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.U);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("V"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.V);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("W"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.W);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("X"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.X);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("Y"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Y);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				if (tile.equals("Z"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.Z);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				// Lower-case codes are the power-ups: x bomb, d double points, c clock stopper, n
				// nuke.
				if (tile.equals("x"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.x);
					_state = State.LetterSwitching;
					subtractCoins(5);
				}
				// An unknown code changes nothing and still closes the dialog.
				if (tile.equals("d"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.d);
					_state = State.LetterSwitching;
					subtractCoins(10);
				}
				if (tile.equals("c"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.c);
					_state = State.LetterSwitching;
					subtractCoins(25);
				}
				if (tile.equals("n"))
				{
					_board.setSquare(_selectedSquareFirst.x, _selectedSquareFirst.y, Square.Type.n);
					_state = State.LetterSwitching;
					subtractCoins(20);
				}
				dialog.cancel();
				dialog.hide();
				return true;
			}
		});

		btnNo.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer,int button ){

				// No clears the selection and returns to Wait without charging.
				_selectedSquareFirst.x = -1;
				_selectedSquareFirst.y = -1;
				_state = State.Wait;

				dialog.cancel();
				dialog.hide();
				return true;
			}
		});

		TextureRegion flip = new  TextureRegion(_imgLowerFrame);
		flip.flip(false,true);

		Drawable drawable = new TextureRegionDrawable(flip);
		dialog.setBackground(drawable);

		float btnSize = 120;
		//content part of the dialog
		Table t = new Table();
		dialog.getContentTable().add(l).padTop(80);

		t.add(btnYes).width(btnSize).height(btnSize);
		t.add(btnNo).width(btnSize).height(btnSize);
		dialog.getButtonTable().add(t).center().padBottom(80);
		dialog.show(stage).setPosition(0,40);
		// The name distinguishes this dialog from the others on the stage.
		dialog.setName("buyLetterConfirmDialog");
		stage.addActor(dialog);

	}

    /**
     * Lets the player pick any of the 26 letters, on tile-background buttons at 5 coins each.
     */
    public void swapLetterDialog(String price) {
        final String aTilesText;
        aTilesText = String.format("%02x%02x%02x%02x", rTiles, gTiles, bTiles, aTiles);

        Label.LabelStyle h1Style = new Label.LabelStyle(_fontTileLetterDialogYesNo, Color.WHITE);
        // The header font is flipped for the y-down camera and coloured with the tile colour.
        h1Style.font.setScale(1.0f, -1.0f);
        h1Style.fontColor = Color.valueOf(aTilesText);

        Label h1Label = new Label("Select A Letter", h1Style);
        // 1 = center
        h1Label.setAlignment(1);

        Skin bbSkin2 = new Skin();
        Texture tex = new Texture(tileA);
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bbSkin2.add("white", tex);
        bbSkin2.add("default", new BitmapFont());

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = bbSkin2.newDrawable("white");
        textButtonStyle.down = bbSkin2.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = bbSkin2.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = bbSkin2.newDrawable("white", Color.LIGHT_GRAY);

        textButtonStyle.font = _fontTileLetterDialog;
        textButtonStyle.font.setScale(1.0f, -1.0f);
        textButtonStyle.fontColor = Color.valueOf(aTilesText);

        bbSkin2.add("default", textButtonStyle);

        // BUTTON
        final TextButton btnA;
        btnA = new TextButton("A", bbSkin2);
        final TextButton btnB;
        btnB = new TextButton("B", bbSkin2);
        final TextButton btnC;
        btnC = new TextButton("C", bbSkin2);
        final TextButton btnD;
        btnD = new TextButton("D", bbSkin2);
        final TextButton btnE;
        btnE = new TextButton("E", bbSkin2);
        final TextButton btnF;
        btnF = new TextButton("F", bbSkin2);
        final TextButton btnG;
        btnG = new TextButton("G", bbSkin2);
        final TextButton btnH;
        btnH = new TextButton("H", bbSkin2);
        final TextButton btnI;
        btnI = new TextButton("I", bbSkin2);
        final TextButton btnJ;
        btnJ = new TextButton("J", bbSkin2);
        final TextButton btnK;
        btnK = new TextButton("K", bbSkin2);
        final TextButton btnL;
        btnL = new TextButton("L", bbSkin2);
        final TextButton btnM;
        btnM = new TextButton("M", bbSkin2);

        final TextButton btnN;
        btnN = new TextButton("N", bbSkin2);
        final TextButton btnO;
        btnO = new TextButton("O", bbSkin2);
        final TextButton btnP;
        btnP = new TextButton("P", bbSkin2);
        final TextButton btnQ;
        btnQ = new TextButton("Q", bbSkin2);
        final TextButton btnR;
        btnR = new TextButton("R", bbSkin2);
        final TextButton btnS;
        btnS = new TextButton("S", bbSkin2);
        final TextButton btnT;
        btnT = new TextButton("T", bbSkin2);
        final TextButton btnU;
        btnU = new TextButton("U", bbSkin2);
        final TextButton btnV;
        btnV = new TextButton("V", bbSkin2);
        final TextButton btnW;
        btnW = new TextButton("W", bbSkin2);
        final TextButton btnX;
        btnX = new TextButton("X", bbSkin2);
        final TextButton btnY;
        btnY = new TextButton("Y", bbSkin2);
        final TextButton btnZ;
        btnZ = new TextButton("Z", bbSkin2);

        final Dialog dialog = new Dialog("", skin) {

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
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);


        // Pressing a letter opens buyLetterConfirm at once, and releasing it closes this picker,
        // so the confirmation stays on screen alone.
        btnA.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("A", "5");
                return true;
            }

            // Cancel and hide run on release, after the confirmation has already opened.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnB.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("B", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnC.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("C", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnD.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("D", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnE.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("E", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnF.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("F", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnG.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("G", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnH.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("H", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnI.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("I", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnJ.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("J", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnK.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("K", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnL.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("L", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnM.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("M", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnN.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("N", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnO.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("O", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnP.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("P", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnQ.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Q", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnR.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("R", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnS.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("S", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnT.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("T", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnU.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("U", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnV.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("V", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnW.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("W", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnX.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("X", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnY.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Y", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();
            }
        });
        btnZ.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyLetterConfirm("Z", "5");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialog.cancel();
                dialog.hide();

            }
        });

        TextureRegion tmp = new TextureRegion(_imgLowerFrame);
        tmp.flip(false, true);
        Drawable dailogTexture = new TextureRegionDrawable(tmp);

        // finally, we set the background drawable for the dialog
        dialog.setBackground(dailogTexture);

        float size = 74;
        Table table = new Table();
        table.add(btnA).width(size).height(size);
        table.add(btnB).width(size).height(size);
        table.add(btnC).width(size).height(size);
        table.add(btnD).width(size).height(size);
        table.add(btnE).width(size).height(size);
        table.add(btnF).width(size).height(size);
        table.add(btnG).width(size).height(size);
        table.add(btnH).width(size).height(size);
        table.row();
        table.add(btnI).width(size).height(size);
        table.add(btnJ).width(size).height(size);
        table.add(btnK).width(size).height(size);
        table.add(btnL).width(size).height(size);
        table.add(btnM).width(size).height(size);
        table.add(btnN).width(size).height(size);
        table.add(btnO).width(size).height(size);
        table.add(btnP).width(size).height(size);
        table.row();
        table.add(btnQ).width(size).height(size);
        table.add(btnR).width(size).height(size);
        table.add(btnS).width(size).height(size);
        table.add(btnT).width(size).height(size);
        table.add(btnU).width(size).height(size);
        table.add(btnV).width(size).height(size);
        table.add(btnW).width(size).height(size);
        table.add(btnX).width(size).height(size);
        table.row();
        // Y and Z each span four columns and are aligned right and left, so they meet in the
        // middle of the last row.
        table.add(btnY).width(size).height(size).expand().right().colspan(4);
        table.add(btnZ).width(size).height(size).expand().left().colspan(4);

        dialog.getContentTable().add(table).expand().center();


        dialog.show(stage).setPosition(0, 40);
        dialog.setName("swapLetterDialog");
        stage.addActor(dialog);
    }

    /**
     * Subtracts from the stored coin total without checking the balance; chooseItem checks the
     * balance before a purchase reaches this.
     */
    public void subtractCoins(int coins) {
        int coinsInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
        coinsInt -= coins;
        WordRiot.getPlatformResolver().putCoins(Integer.toString(coinsInt));
    }

    /**
     * Shows one of the banners and pays its bonus: DOUBLE adds 500 points, TRIPLE 1000 points and
     * 5 coins, QUADRUPLE 5000 points and 10 coins. EXCELLENT adds nothing here.
     */
    public static void screenMessage(String text) {
        //Do Points
        if (text.equals("DOUBLE")) {
            _points += 500;
            _double.play(soundVolume);
        }
        if (text.equals("TRIPLE")) {
            _triple.play(soundVolume);
            _points += 1000;
            addCoins(5);
            _coinSFX.play(soundVolume);
        }
        if (text.equals("QUADRUPLE")) {
            _quadruple.play(soundVolume);
            _points += 5000;
            addCoins(10);
            _coinSFX.play(soundVolume);
        }
        // Other text still sets the banner, but render draws no image for it.
        screenMessageText = text;
        showScreenMessage = true;
    }

    /**
     * Renders and saves the tile, then loads it back from local storage as a region flipped for
     * the y-down camera.
     */
    private TextureRegion fetchTile(String tilePath, String letter, String points) {
        // If exportTile throws, the exception is dropped and the file left by an earlier run is
        // loaded instead; with no such file the Texture constructor fails.
        try {
            exportTile(tilePath, letter, points);
        } catch (Exception e) {
        }
        // Each texture made here is released through its letter region by disposeTiles.
        testMap = new Texture(Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/tiles/" + letter + ".png"));
        testMapRegion = null;
        testMapRegion = new TextureRegion(testMap);
        testMapRegion.flip(false, true);
        return testMapRegion;
    }

    /**
     * Releases the textures behind the 26 letter regions. assignResources calls it before getTiles
     * so each pass replaces the old set.
     */
    private void disposeTiles() {
        disposeTextures(_imgA, _imgB, _imgC, _imgD, _imgE, _imgF, _imgG, _imgH, _imgI, _imgJ, _imgK,
                _imgL, _imgM, _imgN, _imgO, _imgP, _imgQ, _imgR, _imgS, _imgT, _imgU, _imgV, _imgW,
                _imgX, _imgY, _imgZ);
    }

	// Renders a tile background with its letter and points into an off-screen buffer and saves it as a PNG.
	public boolean exportTile(String letterPath, String letterName, String letterPoint)
	{
		// Works at 128 by 128 pixels. The fonts are set to the tile colour and measured, the
		// background is drawn into a frame buffer with the letter and its points, and the pixels
		// are read back and written as a PNG. Every temporary object is then disposed, and the
		// method returns true.
		int destWidth = 128;
		int destHeight = 128;
		
		// Each call sets the tile fonts' filter and colour again, so tiles match the current
		// theme.
		_fontTileLetter.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontTileLetter.setColor(rTiles/255.0f, gTiles/255.0f, bTiles/255.0f, aTiles/255.0f);
		
		_fontTilePoints.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		_fontTilePoints.setColor(rTiles/255.0f, gTiles/255.0f, bTiles/255.0f, aTiles/255.0f);
		
		_fontTileLetterBoundsWidth = _fontTileLetter.getBounds(letterName).width;
		_fontTileLetterBoundsHeight = _fontTileLetter.getBounds(letterName).height;
		
		_fontTilePointsBoundsWidth = _fontTilePoints.getBounds(letterPoint).width;
		_fontTilePointsBoundsHeight = _fontTilePoints.getBounds(letterPoint).height;
		
		// Two-digit values (10, for Q and Z) are drawn at 0.8 scale to fit the corner; other
		// values use scale 1.
		if(letterPoint.equals("10"))
		{
			_fontTilePoints.setScale(0.8f);
		}
		else
		{
			_fontTilePoints.setScale(1.0f);
		}
		
		// The background is read from internal assets into a Pixmap. Pixmap.setFilter is a global
		// setting.
		Pixmap t = new Pixmap(Gdx.files.getFileHandle(letterPath, Files.FileType.Internal));
		Pixmap.setFilter(Pixmap.Filter.BiLinear);
		
		// A private batch with its own projection draws into the 128-pixel buffer without touching
		// the shared game batch.
		SpriteBatch sb = new SpriteBatch();
		Matrix4 projectionMatrix = new Matrix4();
		// Flipped orthographic projection so the frame buffer content ends up upright
		projectionMatrix.setToOrtho2D(0, -destHeight, destWidth, destHeight).scale(1, -1, 1);
		sb.setProjectionMatrix(projectionMatrix);
		
		// The frame buffer is bound before drawing, so the batch renders into it rather than the
		// screen.
		FrameBuffer fb = new FrameBuffer(Pixmap.Format.RGBA8888, destWidth, destHeight, false);
		
		fb.begin();
		sb.begin();
		
		// The texture is made from the background Pixmap, and the region limits drawing to the
		// 128-pixel tile.
		Texture newT = new Texture(t, Pixmap.Format.RGBA8888, false);
		newT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		TextureRegion newTr = new TextureRegion(newT, 0, 0, destWidth, destHeight);
		newTr.flip(false, true);
		newTr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sb.draw(newTr, 0, 0);
		
		// Ten-point tiles shift the letter left by a third of the points width and place the
		// points 6 pixels from the right and 15 from the bottom. R gets its own offsets of 16 and
		// 26. Other letters sit 16 pixels from the right when their value is 1 and 11 otherwise,
		// 20 pixels from the bottom.
		if(letterPoint.equals("10"))
		{
			_fontTileLetter.draw(sb, letterName, (destWidth/2) - _fontTileLetterBoundsWidth/2.0f - _fontTilePointsBoundsWidth/3.0f, (destHeight/2) - _fontTileLetterBoundsHeight/2.0f);   
			
			_fontTilePoints.draw(sb, letterPoint, destWidth - _fontTilePointsBoundsWidth - 6.0f, destHeight - _fontTilePointsBoundsHeight - 15.0f);
		}
		else if(letterName.equals("R"))
		{
			_fontTileLetter.draw(sb, letterName, (destWidth/2) - _fontTileLetterBoundsWidth/2.0f - _fontTilePointsBoundsWidth/2.0f + 4, (destHeight/2) - _fontTileLetterBoundsHeight/2.0f);   
			_fontTilePoints.draw(sb, letterPoint, destWidth - _fontTilePointsBoundsWidth - 16.0f, destHeight - _fontTilePointsBoundsHeight - 26.0f);
		}
		else
		{
			_fontTileLetter.draw(sb, letterName, (destWidth/2) - _fontTileLetterBoundsWidth/2.0f - _fontTilePointsBoundsWidth/2.0f + 4, (destHeight/2) - _fontTileLetterBoundsHeight/2.0f);
			
			if(letterPoint.equals("1"))
			{
				_fontTilePoints.draw(sb, letterPoint, destWidth - _fontTilePointsBoundsWidth - 16.0f, destHeight - _fontTilePointsBoundsHeight - 20.0f);
			}
			else
			{
				_fontTilePoints.draw(sb, letterPoint, destWidth - _fontTilePointsBoundsWidth - 11.0f, destHeight - _fontTilePointsBoundsHeight - 20.0f);
			}
		}
		
		sb.end();
		// Pixels are read while the frame buffer is still bound, so the tile is captured rather
		// than the screen.
		Pixmap pm = ScreenUtils.getFrameBufferPixmap(0, 0, destWidth, destHeight);
		Pixmap.setFilter(Pixmap.Filter.BiLinear);
		
		fb.end();
		
		// The PNG is written to Android/data/<package>/tiles/<letter>.png in local storage, the
		// path that fetchTile loads.
		FileHandle file = Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/tiles/" + letterName + ".png");
		PixmapIO.writePNG(file, pm);
		
		file.exists();
		
		// The buffer, batch, Pixmaps and texture are all temporary and are disposed before
		// returning.
		fb.dispose();
		
		sb.dispose();
		
		t.dispose();
		
		pm.dispose();
		
		newT.dispose();
		
		return true;
	}

	/**
	 * Lets other classes set the state. Only the string Wait is recognised; anything else is
	 * ignored.
	 */
	static public void changeGameState(String state)
	{
		if(state.equals("Wait"))
		{
			_state = State.Wait;
		}
	}
}
