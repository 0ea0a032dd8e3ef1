/*
 * Game state for a timed letter-board round. getTiles assigns one tile image per letter A to Z,
 * rotating through four tile styles from a random start. wordListDisplay copies up to ten words
 * from targetWordList into the wordValue1..wordValue10 slots. wordListCheck matches the board's
 * solved words against that list, blanks matched slots, and ends the game as a win once the list
 * is empty. resetGame zeroes the round's counters, regenerates the board, refills the word list
 * and slots, removes any open dialogs and enters PreGame; it needs _board and stage already set.
 */
package com.tellelia.wordriot;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The superclass is written fully qualified because the nested enum State below would otherwise
 * shadow it inside this class.
 */
public class StateGameConquest extends com.tellelia.wordriot.State implements GestureDetector.GestureListener 
{
	
/**
 * Static, so the value is shared by every instance and readable from other classes; resetGame sets
 * it back to false.
 */
public static boolean startGame = false;

	
	/**
	 * Static running score, zeroed by resetGame along with the other per-round counters.
	 */
	public static int _points;

	/**
	 * Static copy of the parent's asset manager, taken in getTiles before any tile is fetched.
	 */
	public static AssetManager assetManager;

	/**
	 * Reset to 2 at the start of each round by resetGame.
	 */
	private double _animCountDownTotalTime;
	
	private Board _board;
	
	/**
	 * resetGame replaces this with a new empty Array, so floating scores from a finished round are
	 * dropped rather than cleared in place.
	 */
	private Array<FloatingScore> _floatingScores;
	
	/**
	 * One tile region per letter, each filled by getTiles with whichever style the rotation
	 * reaches for that letter.
	 */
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
				
	/**
	 * Seconds left in the round; resetGame restores it to 60.0.
	 */
	private double _remainingTime;
	public static boolean initialRun = false;
	
	/**
	 * Set together with gameOver only in wordListCheck, when every target word has been found;
	 * resetGame clears it.
	 */
	private boolean isWinner;
	
	/**
	 * Static flag shared across classes; resetGame turns it off.
	 */
	public static boolean showingResetDialog = false;
	

	/**
	 * Current phase of this screen; resetGame always leaves it at PreGame.
	 */
	private State _state;
    
    /**
     * Per-round counters, all set to zero by resetGame.
     */
    public int bombCount;
    public int clockCount;
    public int doubleCount;
    public int nukeCount;
    public int fifthToLastPoints;
    /**
     * Recent-points history fields, zeroed together in resetGame.
     */
    public int fourthToLastPoints;
   
    public int lastPoints;
    public int secondToLastPoints;
    public int thirdToLastPoints;
	

	/**
	 * resetGame searches this stage's root for dialogs by name and removes them, so it must exist
	 * before a reset.
	 */
	public Stage stage;
	  
	/**
	 * Four tile style strings; getTiles picks among them in the fixed order tileA, tileB, tileC,
	 * tileD, wrapping back to tileA.
	 */
	private String tileA;
	private String tileB;
	private String tileC;
	private String tileD;
	private Random rnd;
	/**
	 * Rotation cursor used by getTiles, always kept in the range 1 to 4.
	 */
	private int tmpInt;

	
	/**
	 * Phases of the game screen; resetGame sets PreGame as the entry point of a new round.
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
		LetterSwitching,
		SwapDialog,
		GameMenu,
		PreGame,
		QuitGame;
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
	 * Words still to be found this round; wordListDisplay reads it to fill the slots and
	 * wordListCheck removes each word as it is found.
	 */
	List<String> targetWordList = new ArrayList<String>();
	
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
	 * Per-round flags and counters that resetGame returns to their starting values.
	 */
	private int preLock = 0;
	
	private boolean gemsOutCalled = false;
	
	private int movesCount = 0;
	
	public int soundLock = 0;
	
	private int tmpScorePointsDown = 0;
	private int tmpScorePointsUp = 0;
	private int tmpScoreMovesDown = 0;
	private int tmpScoreMovesUp = 0;
	/**
	 * Track whether the points and moves bonuses have been used; resetGame sets both back to
	 * false.
	 */
	private boolean bonusPointsRedeemed = false;
	private boolean bonusMovesRedeemed = false;
	
	private int coinCount = 0;
	
	private boolean gameOver = false;
	
	/**
	 * Reset to 0 for each round by resetGame.
	 */
	private int _clockStopperLock;

	
	private int _doublePointsLock;

	
	/**
	 * Passed to markComplete when wordListCheck finds every target word.
	 */
	private String questionId = "";
	
	/**
	 * Up to ten target words shown to the player; wordListDisplay fills them and wordListCheck
	 * blanks each one as it is found.
	 */
	private String wordValue1 = "";
	private String wordValue2 = "";
	private String wordValue3 = "";
	private String wordValue4 = "";
	private String wordValue5 = "";
	private String wordValue6 = "";
	private String wordValue7 = "";
	private String wordValue8 = "";
	private String wordValue9 = "";
	private String wordValue10 = "";
	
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
	
	
	
}
