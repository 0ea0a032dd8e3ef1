package com.tellelia.wordriot;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Random;

/**
 * The superclass is written fully qualified because the nested enum below is also named State and
 * would otherwise shadow it inside this class.
 */
public class StateGameTimeTrial extends com.tellelia.wordriot.State implements GestureDetector.GestureListener{
	//Variables
	public enum State{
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
	
	/**
	 * Static, so this and the other static fields are shared by every instance; a reset through
	 * one instance also resets what another sees.
	 */
	public static AssetManager assetManager;
	
    private float rotationValue = 0;
	
	public static State _state;

	public static boolean showingResetDialog = false;
	public static boolean initialRun = false;
	
	private String tileA;
	private String tileB;
	private String tileC;
	private String tileD;
	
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
	
	private Random rnd;
	
	private Array<FloatingScore> _floatingScores;

	public static boolean soundOff = false;
	public static float soundVolume;
	public int soundLock = 0;
	
	private int tmpInt;
	
	private boolean soundCheck = false;
	private boolean stopScroll = false;
	
	private float scrollTime;

	private Sound _bombSFX;

	private int movesCount = 0;
	
	private float _animBackgroundTimeX;
	
	public int lastPoints;
	public int secondToLastPoints;
	public int thirdToLastPoints;
	public int fourthToLastPoints;
	public int fifthToLastPoints;
	
	public int bombCount;
	public int doubleCount;
	public int clockCount;
	public int nukeCount;
	
	private int _multiplier = 0;
	
	private int tmpScorePointsDown = 0;
	private int tmpScorePointsUp = 0;
	
	private boolean bonusRedeemed = false;
	
	private int coinCount = 0;

	private static Table scrollTable;
	
	public static int _points;
	
	private Vector3 _mousePos = null;
	
	private static ArrayList <String> newList;
	
	private String _txtTime;
	private double _animCountDownTotalTime;

	private static Board _board;

	private double _remainingTime;
	
	private int _clockStopperLock;
	
	private int _doublePointsLock;
	 
	/**
	 * Loads one texture region per letter. The four tile names are used in rotation from a random
	 * start, so neighbouring letters always get different tiles and every fourth letter repeats
	 * the same tile. Example: a start of 3 gives A=tileC, B=tileD, C=tileA, D=tileB, E=tileC. Each
	 * letter also passes its own fixed second string to fetchTile.
	 */
	public void getTiles()
	{
		assetManager = _parent.getAssetManager();
		
		// A new Random is made on every call, so each call may choose a different starting tile.
		rnd = new Random();
		
		// nextInt(4) yields 0..3, so the starting tile is 1..4, one value per tile name.
		tmpInt = rnd.nextInt(4) + 1;
    	
    	if (tmpInt == 1) _imgA = fetchTile(tileA, "A", "1");
    	else if (tmpInt == 2) _imgA = fetchTile(tileB, "A", "1");
    	else if (tmpInt == 3) _imgA = fetchTile(tileC, "A", "1");
    	else if (tmpInt == 4) _imgA = fetchTile(tileD, "A", "1");
    	
    	// Wraps 4 back to 1. This advance must stay between every pair of letters, or two
    	// neighbouring letters would share a tile and the rotation would drift.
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
	 * Copies the board into an 8x8 grid with letters A..Z encoded as 1..26 (A=1, Z=26). Requires
	 * _board to hold at least 8 by 8 squares. getSquare takes x first, but the grid is filled row
	 * first.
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

                // The grid is row-major, so callers must read it as grid[y][x], not grid[x][y].
                localPlacedList[y][x] = value;
            }
        }

		return localPlacedList;
	}
	
	/**
	 * Plays the bomb sound only when temp is exactly 1 and sound is enabled; any other value does
	 * nothing.
	 */
	public void wordCheck(int temp)
	{
		if((temp == 1) && (!soundOff))
		{
			_bombSFX.play(soundVolume);
		}
	}
	
	/**
	 * Puts the round back to its starting state: scores, bonus counters, board, timer, shared
	 * animation state and the word list. Requires _mousePos, _board and scrollTable to be set
	 * beforehand.
	 */
	public void resetGame()
	{
		FlyOutAnimation.showingFlyOutAnimation = false;
		
		showingResetDialog = false;
		
		initialRun = false;
		
		_floatingScores = null;
		_floatingScores = new Array<FloatingScore>();
		
		_animBackgroundTimeX = 0.0f;
      
        rotationValue = 0;
        
		// _mousePos starts out null and is dereferenced here, so it must be assigned before the
		// first reset.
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
		
		// MathUtils.random(int, int) includes both ends, so generate receives a value from 0 to 9.
		_board.generate(MathUtils.random(0, 9));
		
		_board.resetSolvedList();

		redrawScoreBoard();
		
		// The label and the seconds below describe the same round length, so changing one means
		// changing the other.
		_txtTime = "1:00";
		_remainingTime = 60;

		_clockStopperLock = 0;
		
		_doublePointsLock = 0;

		// Reset to 6 at the start of each new game.
		_animCountDownTotalTime = 6;

		// These animation fields are static, so they are cleared here for each new game rather
		// than being tied to one animation object.
		PreGameAnimation.composedTime = 0;
		PreGameAnimation._animTime = 0;
		PreGameAnimation._animTotalTime = 1;
		PreGameAnimation.labelText = "Ready?";
		PreGameAnimation.playText = "Play";
		
		FlyOutAnimation.composedTime = 0;
		FlyOutAnimation._animTime = 0;
		FlyOutAnimation._animTotalTime = 1;
		
		// Every round begins in PreGame, entered only after the board, counters and timers above
		// are reset.
		_state = State.PreGame;

		// scrollTable is static; clear removes all of its rows and invalidate makes it lay out
		// again.
		scrollTable.clear();
		scrollTable.invalidate();
		
		// A fresh list replaces the old one instead of clearing it, so any other reference to the
		// previous list keeps its old contents.
		newList = null;
		newList = new ArrayList<String>();
	}
}
