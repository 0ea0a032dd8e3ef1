package com.tellelia.wordriot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Time-trial multiplayer game state: game reset, asset and animation setup,
 * progress bars, score and chat panels, and gesture handling.
 */
public class StateGameTimeTrialMultiplayer extends com.tellelia.wordriot.State
		implements GestureDetector.GestureListener {
	
	/**
	 * Phases of the game loop. _state holds the current phase and is shared statically.
	 */
	public enum State {
		Loading,
		InitialGems,
		Wait,
		SelectedGem,
		ChangingGems,
		DisappearingGems,
		FallingGems,
		DisappearingBoard,
		TimeFinished,
		ShowingScoreTable,
		PreGame,
		GameMenu,
		QuitGame,
		SwapDialog,
		LetterSwitching
	}
	
	public static State _state;
	
	private ProgressBar myBar;
	private ProgressBar opponentBar;
	
	private Animation animationCoin;
	private Animation animationBomb;
	private Animation animationBigBomb;
	private TextureAtlas textureCoin;
	private TextureAtlas textureBomb;
	private TextureAtlas textureBigBomb;
	
	private static Table tableScroll;
	
	private TextureRegionDrawable barOpacity;
	private TextureRegionDrawable myTextureBar;
	private TextureRegionDrawable opponentTextureBar;
	private ProgressBar.ProgressBarStyle myBarStyle;
	private ProgressBar.ProgressBarStyle opponentBarStyle;
	
	private String imageBackground;
	private String imageBoardFrame;
	private String imageBannerFrame;
	public static String imageButtonWide;
	private String imageButtonSmall;
	private String imageLowerFrame;
	private String imageInnerFrame;
	private String imageWordFrame;
	public static String imageScoreTable;
	private String imageExcellent;
	private String imageQuadruple;
	private String imageTriple;
	private String imageDouble;
	private String headerLetterFont;
	private String textLetterFont;
	private String tileLetterFont;
	private String dataFrame;
	private int textLetterSize;
	private int tilesLetterSize;
	private int headerLetterSize;
	
	public static Stage stage;

	public static int seed = 0;
	private float scrollTime;
	private boolean stopScroll = false;
	
	private String tileA;
	private String tileB;	
	private String tileC;
	private String tileD;
	
	public static float rotationValue = 0.0f;
	
	public static int _points;
	private int tmpScorePointsDown = 0;
	private int tmpScorePointsUp = 0;
	private int _multiplier = 0;
	private boolean bonusRedeemed = false;
	
	public int lastPoints;
	public int secondToLastPoints;
	public int thirdToLastPoints;
	public int fourthToLastPoints;
	public int fifthToLastPoints;
	
	public int bombCount;
	public int doubleCount;
	public int clockCount;
	public int nukeCount;
	private int movesCount = 0;
	
	public static float soundVolume;
	public int soundLock = 0;
	
	/**
	 * Counts down in seconds from 120.
	 */
	public static double _remainingTime;
	private String _txtTime;
	private double _animCountDownTotalTime;
	
	public static Coord _selectedSquareFirst;
	private Vector3 _mousePos = null;
	
	public static Board _board;
	
	public static Skin skinMe;
	private Pixmap pixmapMe;
	
	public static Skin skinOpponent;
	private Pixmap pixmapOpponent;
	
	private static BitmapFont _fontTextScroll;
	
	public static boolean opponentReady = false;
	public static boolean meReady = false;
	
	private float _animBackgroundTimeX;
	
	public static int _clockStopperLock;
	
	private static Sound _coinSFX;

	public static int _voodooLock;
	
	private Sound _excellentSFX;
	
	public static boolean initialRun = false;
	private boolean syncSent = false;
	
	public static boolean soundOff = false;
	private boolean soundCheck = false;
	
	private static ArrayList<String> finalList;
	private static ArrayList<String> newList;
	private static Label.LabelStyle style;
	private static ScrollPane scroller;
	private static Table scrollTable;
	
	private static ScrollPane chatter;
	private static Table chatTable;
	private static Table tableChat;
	
	private static int gText;
	private static int bText;
	private static int rText;
	
	private Array<FloatingScore> _floatingScores;
	
	public static boolean _fiveSecTimerActivate;
	public static double _fiveSecTimer;
	
	private int _doublePointsLock;
	
	public static boolean gameOver = false;
	public static boolean isWinner = false;

	public static boolean showingResetDialog = false;
	
	/**
	 * Puts every per-match field back to its start value so a new round can begin without
	 * rebuilding the state object.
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
		
		_floatingScores = null;
	    _floatingScores = new Array<FloatingScore>();
		
		_animBackgroundTimeX = 0.0f;
		rotationValue = 0.0f;
		
		// _mousePos starts out null, so it must be set before resetGame runs.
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
		
		_points = 0;
		tmpScorePointsUp = 0;
        tmpScorePointsDown = 0;
        bonusRedeemed = false;
        coinCount = 0;
        _multiplier = 0;

		// The new board comes from the static seed, so a reset with the same seed passes generate
		// the same input.
		_board.generate(seed);
		_board.resetSolvedList();
		
		
		redrawScoreBoard();
		// The text shown and the counter must agree: 120 seconds is displayed as "2:00".
		_txtTime = "2:00";
		_remainingTime = 120;
		_clockStopperLock = 0;
		_doublePointsLock = 0;
		_voodooLock = 0;
		_animCountDownTotalTime = 6.0;
		
		PreGameAnimation.composedTime = 0;
		PreGameAnimation._animTime = 0;
	    PreGameAnimation._animTotalTime = 1;
	    PreGameAnimation.labelText = "Ready?";
	    PreGameAnimation.playText = "Play";
	    
	    FlyOutAnimation.composedTime = 0;
		FlyOutAnimation._animTime = 0;
		FlyOutAnimation._animTotalTime = 1;
	    
		// The state is switched to PreGame only after every counter, lock and animation timer
		// above has been cleared.
		_state = State.PreGame;
		
		// scrollTable must already exist through createScroll, or this line throws.
		scrollTable.clear();
		scrollTable.invalidate();
		
		newList = null;
		newList = new ArrayList<String>();
	}
	
	  /**
	   * Lookup is case-sensitive and exact. Lowercase, multi-letter or unknown strings score 0,
	   * for example "Q" gives 10 but "q" gives 0. A null letter throws.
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

	@Override
	public void resume() {
		System.out.println("__RESUME..........");
		
		// Whatever state was active before, resuming always drops back to Loading.
		_state = StateGameTimeTrialMultiplayer.State.Loading;
	}
	
	public void coinAnimation() {
 
		// The second argument flips the atlas regions vertically when loading.
		textureCoin = new TextureAtlas(
		    Gdx.files.internal("data/coinsprite.atlas"), true);
		
		// Region indices start at 1. A missing region comes back null and makes the filter loop
		// below throw.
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
		
		for (TextureRegion i : rotateUpFrames) {
	        i.getTexture()
	            .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
				
		// 27 frames at 0.05 s make one coin cycle last 1.35 s.
		animationCoin = new Animation(0.05f, rotateUpFrames);
	}
	  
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
				
		// 28 frames at 1/75 s play the whole explosion in about 0.37 s.
		animationBomb = new Animation(1f / 75f, rotateUpFrames);
	}
	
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
				
		// Two frames at 2/3 s each give a 1.33 s cycle.
		animationBigBomb = new Animation(2f / 3f, rotateUpFrames);
	}
	
	private int coinCount = 0;
	
	public void redeemBonus() {
		
		// Allocating an int array of _points length only drives the loop, so coinCount becomes
		// ceil(_points / 1000): 2500 points hits i = 0, 1000 and 2000, giving 3. Zero points skips
		// the loop and awards nothing.
		int[] p = new int[_points];
		coinCount = 0;
		
		for(int i = 0; i < p.length; i++ ) {
			if(i % 1000 == 0) {
		        coinCount++;
		     }
		}
		
		if(_points > 0) {
			// The coin sound needs coinCount above 1, which means more than 1000 points, so at
			// least one coin is actually awarded.
			if(!soundOff == true && coinCount > 1) {
				_coinSFX.play(soundVolume);
			}
			if(!soundOff == true && _points > 10000) {
				_excellentSFX.play(soundVolume);
			}
			
			// One is taken off the count, so 2500 points pays 2 coins and 1000 points pays 0.
			coinCount--;
			addCoins(coinCount);
		}

	}
	
	public static void addCoins(int value) {
		int coinsInt = 0;
		// Coins are stored as a string. A stored value that is not a number makes Integer.parseInt
		// throw NumberFormatException, and nothing here catches it.
		coinsInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
		coinsInt = coinsInt + value;
		WordRiot.getPlatformResolver().putCoins(Integer.toString(coinsInt));
	}
	
	/**
	 * _coinSFX must already be loaded. soundOff silences it.
	 */
	public static void playCoinSound() {
		if(!soundOff == true) {
			_coinSFX.play(soundVolume);
		}
	}
	
	public void progressBar() {
		skinMe = new Skin(); 
		// A 100x10 white pixmap becomes the "white" texture, so newDrawable can tint it.
		pixmapMe = new Pixmap(100, 10, Pixmap.Format.RGBA8888);
		pixmapMe.setColor(Color.WHITE);
		pixmapMe.fill();
		skinMe.add("white", new Texture(pixmapMe));
		
		skinOpponent = new Skin(); 
		pixmapOpponent = new Pixmap(100, 10, Pixmap.Format.RGBA8888);
		pixmapOpponent.setColor(Color.WHITE);
		pixmapOpponent.fill();
		skinOpponent.add("white", new Texture(pixmapOpponent));
		
		barOpacity = new TextureRegionDrawable(new TextureRegion(new Texture(
				Gdx.files.internal("data/baropacity.png"))));
		
		myTextureBar = new TextureRegionDrawable(new TextureRegion(new Texture(
				Gdx.files.internal("data/barme.png"))));
		
		// The constructor takes background then knob. The background set here is replaced by
		// barOpacity on the next line, so only the knob texture is kept.
		myBarStyle = new ProgressBar.ProgressBarStyle(skinMe.newDrawable("white", Color.DARK_GRAY), myTextureBar);
		myBarStyle.background = barOpacity;
		// Using the knob as knobBefore draws the filled part of the bar with the player's texture.
		myBarStyle.knobBefore = myBarStyle.knob;
		
		// Vertical bar ranging 0 to 120 in steps of 1. Value changes animate over 3 seconds.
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
		// Both bars are 100 wide, so starting at x 250 and 370 leaves a 20-pixel gap between them.
		opponentBar.setPosition(370, 85);
		opponentBar.setSize(100, 300);
		opponentBar.setAnimateDuration(3);
		
		// stage must already be created before this method runs.
		stage.addActor(myBar);
		stage.addActor(opponentBar);		
	}
	
	public static void updateScroll() {
		// The old table is detached from the stage before createScroll replaces the static
		// references; afterwards nothing points to it.
		tableScroll.remove();
		
		scrollTable.clear();
		scrollTable.invalidate();
		
		createScroll();
		
		// The text colour is a packed 0xRRGGBB int: 0x336699 splits into r=0x33, g=0x66, b=0x99
		// and becomes "336699" for Color.valueOf.
		bText = (WordRiot.getPlatformResolver().getTextColorText() >> 0) & 0xFF;
	    gText = (WordRiot.getPlatformResolver().getTextColorText() >> 8) & 0xFF;
	    rText = (WordRiot.getPlatformResolver().getTextColorText() >> 16) & 0xFF; 
	    String hexText = String.format("%02x%02x%02x", rText, gText, bText);
		
		style = new Label.LabelStyle(_fontTextScroll, Color.valueOf(hexText));
		tableScroll.setFillParent(true);
		
		// A fixed 210x250 cell, offset by a negative position because the table fills its parent.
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

		stage.addActor(tableScroll);
		
		finalList = null;
		style = null;
	}
	
	/**
	 * Every call builds fresh instances, so any earlier tableScroll still on the stage has to be
	 * removed first, as updateScroll does.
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
	 * The chat containers are only built here; nothing adds them to the stage.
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
		// Returning false leaves the event unconsumed, so other listeners still receive it.
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		
		System.out.println("LONG PRESS - ");
		
		// Long presses are ignored while the score table or game menu is showing. Otherwise
		// _selectedSquareFirst must already hold a square.
		if(_state != State.ShowingScoreTable && _state != State.GameMenu) {
			_board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y);
	    	
	    	String squareText = _board.getSquare(_selectedSquareFirst.x, _selectedSquareFirst.y).getType().toString();
	    	
	    	buyLetter(squareText);
		}
		
		// The press is never reported as consumed, even after a letter is bought.
		return false;
	}

}
