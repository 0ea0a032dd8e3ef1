/*
 * Keeps an 8x8 grid of letter squares for a word game, loads a dictionary of 3 to 8 letter words
 * from a bundled text resource, and finds dictionary words that read left to right along a row or
 * top to bottom down a column. generate fills the grid from one of ten preset letter layouts with
 * a fall-in animation, and check returns the words found, at most one per row and one per column.
 * calcFallMovements records how far each square must drop, applyFall moves the squares, fillSpaces
 * refills empty cells, and endAnimation resets the per-square animation fields so the next cycle
 * starts from zero. check and fillSpaces share pending powerup flags: check raises them for long
 * words or unlocked code words, and fillSpaces turns the next refilled cell into a powerup square
 * and adds coins and points. Points, sounds and on-screen messages go to static members of the
 * game state class whose name matches currentState, and the coin balance is read from and written
 * back through the platform resolver.
 */
package com.tellelia.wordriot;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class Board {

	/**
	 * Static, so every Board instance shares it; check overwrites it with each word it accepts, so
	 * after a scan it holds the last accepted word, which is not always the longest, and
	 * resetCheckWord sets it back to an empty string.
	 */
	public static String solvedWord = "";
	/**
	 * Dictionary words in file order, only those 3 to 8 characters long; x counts how many slots
	 * are filled, and the fixed capacity caps how many words can be kept.
	 */
	private String[] wordList;
	/**
	 * The same words regrouped by length from 8 down to 3, so check tries longer words first and a
	 * row or column lock keeps the longest word found in that line.
	 */
	private String[] wordListSorted;
	/**
	 * The game state name that check and fillSpaces compare against four state class names to
	 * decide where points, sounds and messages go; any other value skips all of those calls.
	 */
	private String currentState;
	private int x;

	/**
	 * Grows by one entry for every word check accepts, across calls, duplicates included, until
	 * resetSolvedList replaces it.
	 */
	private ArrayList<String> solvedList = new ArrayList<String>();

	private InputStream in;
	private BufferedReader reader;

	/**
	 * Loads the dictionary, reads the coin balance and allocates the match pools; the grid array
	 * holds only nulls until generate runs, so generate must come before any method that reads
	 * squares.
	 */
	public Board(String initialState) {
		x = 0;
		currentState = initialState;
		// Loaded through the class loader, so the path is resolved against the classpath rather
		// than the working directory.
		String fileMinus = "res/raw/words.txt";
		in = getClass().getClassLoader().getResourceAsStream(fileMinus);
		reader = new BufferedReader(new InputStreamReader(in));

		// With one slot per kept word, a file with more qualifying lines than this ends reading
		// early, because the out-of-range store throws and the catch below swallows it.
		wordList = new String[32682];
		wordListSorted = new String[32682];

		// Integer.parseInt throws NumberFormatException out of the constructor if the stored
		// balance is not a plain decimal number.
		coins = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

		// Allocates only the references; generate creates the Square objects.
		_squares = new Square[8][8];

		// Pre-allocates one Match per start position so check can reuse them: _rows is indexed by
		// start column then row, _columns by column then start row.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				_columns[i][j] = new Match();
				_rows[i][j] = new Match();
			}
		}
		// Coord pool shared by every check call; a single call uses at most 16 words of 8 letters,
		// so 128 of the 1000 slots.
		for (int i = 0; i < 1000; i++) {
			_matchCoords[i] = new Coord();
			_solCoords[i] = new Coord();
		}
		
		// Reading ends when readLine returns null and the length check throws
		try {
			// Keeps lines with 3 to 8 characters, so a line CAT is stored, AT is skipped and a
			// 9-character line is skipped; lines are stored as read, without trimming or changing
			// case.
			do {
				line = reader.readLine();
				// When readLine returns null this length call throws, which is what leaves the
				// loop, so the while condition itself never ends it.
				if ((line.length() > 2) && (line.length() < 9)) {
					wordList[x] = line;
					x++;
				}
			} while (line != null);
			
		} catch (Exception e) {
		} finally {
			// Closing the underlying stream is enough to release the resource; the reader only
			// wraps it.
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		
		// Sort the words by length, longest first
		int xX = 0;
		// Each pass over the list copies words of one length, 8 first, so within a length the file
		// order is kept: CAT, HORSES, DOG becomes HORSES, CAT, DOG.
		for (int y=8; y>2; y--) {
			for (int z=0; z<wordList.length; z++) {
				if (wordList[z].length() == y) {
					wordListSorted[xX] = wordList[z];
					xX++;
				}
			}
		}
		
	}

	/**
	 * 
	 * @return pointer to the full squares
	 */
	public Square[][] getSquares() {
		// Returns the live array, not a copy, so a caller's changes alter the board directly.
		return _squares;
	}

	/**
	 * 
	 * @return pointer to the desired square
	 */
	public Square getSquare(int x, int y) {

		// Off-grid coordinates return null instead of throwing, so callers must check for null.
		if (x < 0 || x > 7 || y < 0 || y > 7)
			return null;

		return _squares[x][y];
	}

	/**
	 * Swap the elements in the grid
	 */
	public void swap(int x1, int y1, int x2, int y2) {

		// Any coordinate outside 0 to 7 makes the whole swap a silent no-op.
		if (x1 < 0 || x1 >= 8 || y1 < 0 || y1 >= 8 || x2 < 0 || x2 >= 8 || y2 < 0 || y2 >= 8)
			return;

		// Swaps references, so each Square keeps its own type and animation fields as it moves.
		Square temp = _squares[x1][y1];
		_squares[x1][y1] = _squares[x2][y2];
		_squares[x2][y2] = temp;

	}

	/**
	 * Set the space to empty
	 */
	public void del(int x, int y) {
		// No bounds check, so an index outside 0 to 7 throws ArrayIndexOutOfBoundsException; the
		// existing Square object is changed in place rather than replaced.
		_squares[x][y].setType(Square.Type.sqEmpty);
	}

	/**
	 * Set the type of square at position x, y
	 */
	public void setSquare(int x, int y, Square.Type type) {
		// Same in-place change as del, with the caller choosing the type and no bounds check.
		_squares[x][y].setType(type);
	}

	/**
	 * Initialize the grid from the preset board chosen by the seed, set up the
	 * falling animation and repeat while the board contains matches
	 */
	public void generate(int seed) {
		
		// Logs the currentState name even though the label says seed.
		System.out.println("GENERATE_CALLED!!! - SEED:" + currentState);

		// Seed 1 to 9 picks board1 to board9 and 0 picks board10; any other value keeps whatever
		// initialBoard already holds, board1 on a fresh Board.
		int rndBoard = seed;

		if (rndBoard == 1)
			initialBoard = board1;
		if (rndBoard == 2)
			initialBoard = board2;
		if (rndBoard == 3)
			initialBoard = board3;
		if (rndBoard == 4)
			initialBoard = board4;
		if (rndBoard == 5)
			initialBoard = board5;
		if (rndBoard == 6)
			initialBoard = board6;
		if (rndBoard == 7)
			initialBoard = board7;
		if (rndBoard == 8)
			initialBoard = board8;
		if (rndBoard == 9)
			initialBoard = board9;
		if (rndBoard == 0)
			initialBoard = board10;

		// Refills myList, whose size fillSpaces later uses to decide when to refill again.
		getLetterList();
		
		boolean repeat;

		do
		{
			// Cleared at the start of each pass so the loop ends on the first pass whose check
			// finds no words.
			repeat = false;
	
			// i is the column and j the row, so the layout is read column by column: entry 9 lands
			// at _squares[1][1], entry 17 at _squares[2][1].
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					
					// A new Square per cell, so nothing from an earlier board or pass carries
					// over.
					_squares[i][j] = new Square(Square.numToType(initialBoard[xx]));
					_squares[i][j].mustFall = true;
					// MathUtils.random with two ints includes both ends, so each square starts
					// between 8 rows and 1 row above the grid.
					_squares[i][j].origY = MathUtils.random(-8, -1);
					// destY is the distance to fall: a square for row 3 that starts at -5 gets
					// destY 8.
					_squares[i][j].destY = j - _squares[i][j].origY;
					
					// Wraps after index 63, so each pass of 64 cells consumes exactly 64 entries
					// and leaves xx where it began; the next pass and the next generate call start
					// at the same offset.
					if (xx < 63) { 
						xx++;
					} else {
						xx = 0;
					}
				}
			}
			
			// Type 99 clears the pending powerup flags after the scan so a freshly generated board
			// grants nothing, but check still records any word in solvedList and solvedWord and
			// can still show a multi-match message.
			if (check(99).size != 0) {
				System.out.println("Generated board has matches, repeating...");
				repeat = true;
			}
		}while (repeat);
		
	}

	/**
	 * Scan the grid from the bottom up, identify the gaps and calculate their
	 * origin and destination positions.
	 */
	public void calcFallMovements() {

		// Works column by column from the bottom row up; each empty square adds 1 to destY of
		// every square above it, so with empties at rows 5 and 6 the square at row 2 ends with
		// destY 2.
		for (int x = 0; x < 8; ++x) {
			for (int y = 7; y >= 0; --y) {
				// origY is reset to the current row before any fall is added, but destY is only
				// added to, so it must start at 0; endAnimation guarantees that.
				_squares[x][y].origY = y;
				if (_squares[x][y].equals(Square.Type.sqEmpty)) {
					// Squares above an empty one, empty ones included, are marked to fall, so a
					// stack of empties shifts along with the letters.
					for (int k = y - 1; k >= 0; --k) {
						_squares[x][k].mustFall = true;
						_squares[x][k].destY += 1;
						@SuppressWarnings("unused")
						int destY = _squares[x][k].destY;
					}
				}
			}
		}
	}

	/**
	 * Move every falling square down by its destY
	 */
	public void applyFall() {
		// Bottom-up order makes lower squares move first, so each destination is already vacated:
		// if row 6 is empty and rows 4 and 5 have destY 1, row 5 moves to 6 before row 4 moves to
		// 5.
		for (int x = 0; x < 8; ++x) {
			for (int y = 7; y >= 0; --y) {
				// Empty squares are skipped even when marked to fall, so only letter squares move
				// and the gaps collect at the top.
				if (_squares[x][y].mustFall && !_squares[x][y].equals(Square.Type.sqEmpty)) {
					int y0 = _squares[x][y].destY;
					// If y plus destY passes the bottom row, the index exception is swallowed and
					// that square stays where it is.
					try {
						// The moved square keeps mustFall and destY so the renderer can still
						// animate the drop from its old row.
						_squares[x][y + y0] = _squares[x][y];
						// A fresh empty square fills the vacated cell instead of reusing the moved
						// object, so the two cells never share one Square.
						_squares[x][y] = new Square(Square.Type.sqEmpty);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Fill the empty spaces at the top of the grid with random values
	 */
	public void fillSpaces() {
		
		// Each filled cell consumes one entry of myList while any remain, but the letter itself
		// comes from MathUtils.random(1, 26). The list is refilled only here, at the start, when
		// fewer than 8 entries remain.
		if (myList.size() < 8) {
			// Only checked once per call, before any cell is filled, so a call can drain myList
			// below 8 or to empty; it is refilled on a later call.
			getLetterList();
		}

		// Re-reads the stored balance before any powerup bonus is added, and each refilled cell
		// below writes the updated total back.
		coins = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());

		for (int x = 0; x < 8; ++x) {
			// jumps counts the run of empty cells from the top row down, and every refilled cell
			// in this column uses it: three empty rows at the top give jumps 3, so row 0 starts
			// its fall at row -3.
			int jumps = 0;
			int y = 0;
			while (y < 8 && _squares[x][y].equals(Square.Type.sqEmpty)) {
				++jumps;
				++y;
			}
			// Every empty cell in the column is refilled, including any below a letter, all with
			// the same jumps value.
			for (y = 0; y < 8; ++y) {
				if (_squares[x][y].equals(Square.Type.sqEmpty)) {
					// The new letter is a uniform random number from 1 to 26 inclusive; myList
					// only counts how many cells have been refilled.
					_squares[x][y].setType(Square.numToType(MathUtils.random(1, 26)));
					// Removing from the head of an ArrayList shifts all remaining entries, one
					// removal per refilled cell.
					if (!myList.isEmpty()) {
						myList.remove(0);
					}
					
					// BOMB
					if (bombCheck == 1) {
						// Coins and points both rise; the points go to the static score of the
						// state class named by currentState, and nothing is added if the name
						// matches none of the four.
						coins += 1;
						_squares[x][y].setType(Square.numToType(27));
						bombCheck = 0;
						if (currentState.equals("StateGameTimeTrial")) {
							StateGameTimeTrial._points += 500;
							if (!StateGameTimeTrial.soundOff) {StateGameTimeTrial.playCoinSound(); }							
						} else if (currentState.equals("StateGameTimeTrialMultiplayer")) {
							StateGameTimeTrialMultiplayer._points += 500;
							if (!StateGameTimeTrialMultiplayer.soundOff) {StateGameTimeTrialMultiplayer.playCoinSound(); }
						} else if (currentState.equals("StateGameConquest")) {
							StateGameConquest._points += 500;
							if (!StateGameConquest.soundOff) {StateGameConquest.playCoinSound(); }
						} else if (currentState.equals("StateGameConquestMultiplayer")) {
							StateGameConquestMultiplayer._points += 500;
							if (!StateGameConquestMultiplayer.soundOff) {StateGameConquestMultiplayer.playCoinSound(); }
						}
					}					
					
					// DOUBLE POINTS
					if (doublePointsCheck == 1) {
						coins += 5;
						_squares[x][y].setType(Square.numToType(28));
						doublePointsCheck = 0;
						if (currentState.equals("StateGameTimeTrial")) {
							StateGameTimeTrial._points += 1000;
							if (!StateGameTimeTrial.soundOff) {StateGameTimeTrial.playCoinSound(); }							
						} else if (currentState.equals("StateGameTimeTrialMultiplayer")) {
							StateGameTimeTrialMultiplayer._points += 1000;
							if (!StateGameTimeTrialMultiplayer.soundOff) {StateGameTimeTrialMultiplayer.playCoinSound(); }
						} else if (currentState.equals("StateGameConquest")) {
							StateGameConquest._points += 1000;
							if (!StateGameConquest.soundOff) {StateGameConquest.playCoinSound(); }
						} else if (currentState.equals("StateGameConquestMultiplayer")) {
							StateGameConquestMultiplayer._points += 1000;
							if (!StateGameConquestMultiplayer.soundOff) {StateGameConquestMultiplayer.playCoinSound(); }
						}
					}					
					
					// CLOCK STOPPER
					if (clockStopperCheck == 1) {
						coins += 10;
						_squares[x][y].setType(Square.numToType(29));
						clockStopperCheck = 0;
						if (currentState.equals("StateGameTimeTrial")) {
							StateGameTimeTrial._points += 5000;
							if (!StateGameTimeTrial.soundOff) {StateGameTimeTrial.playCoinSound(); }							
						} else if (currentState.equals("StateGameTimeTrialMultiplayer")) {
							StateGameTimeTrialMultiplayer._points += 5000;
							if (!StateGameTimeTrialMultiplayer.soundOff) {StateGameTimeTrialMultiplayer.playCoinSound(); }
						} else if (currentState.equals("StateGameConquest")) {
							StateGameConquest._points += 5000;
							if (!StateGameConquest.soundOff) {StateGameConquest.playCoinSound(); }
						} else if (currentState.equals("StateGameConquestMultiplayer")) {
							StateGameConquestMultiplayer._points += 5000;
							if (!StateGameConquestMultiplayer.soundOff) {StateGameConquestMultiplayer.playCoinSound(); }
						}
					}						
					
					// NUCLEAR BOMB
					if (nukeCheck == 1) {
						coins += 25;
						_squares[x][y].setType(Square.numToType(30));
						nukeCheck = 0;
						if (currentState.equals("StateGameTimeTrial")) {
							StateGameTimeTrial._points += 10000;
							if (!StateGameTimeTrial.soundOff) {StateGameTimeTrial.playCoinSound(); }							
						} else if (currentState.equals("StateGameTimeTrialMultiplayer")) {
							StateGameTimeTrialMultiplayer._points += 10000;
							if (!StateGameTimeTrialMultiplayer.soundOff) {StateGameTimeTrialMultiplayer.playCoinSound(); }
						} else if (currentState.equals("StateGameConquest")) {
							StateGameConquest._points += 10000;
							if (!StateGameConquest.soundOff) {StateGameConquest.playCoinSound(); }
						} else if (currentState.equals("StateGameConquestMultiplayer")) {
							StateGameConquestMultiplayer._points += 10000;
							if (!StateGameConquestMultiplayer.soundOff) {StateGameConquestMultiplayer.playCoinSound(); }
						}
					}					
										
					// The refilled cell starts jumps rows higher and falls jumps rows: with jumps
					// 3, row 0 goes from -3 to 0 and row 2 from -1 to 2.
					_squares[x][y].mustFall = true;
					_squares[x][y].origY = y - jumps;
					_squares[x][y].destY = jumps;
					// Saves the running balance after every refilled cell, so a stop partway
					// through keeps the coins added so far.
					WordRiot.getPlatformResolver().setPrefsStringInterface("coins", "" + coins);

				}
			}
		}

		
	}

	/**
	 * Calculate the matches by looking for the words of the sorted list, longest
	 * first, in every row and column. Each row and column yields at most one match.
	 */
	public MultipleMatch check(int type) {
		
		// Every call unlocks all sixteen lines again, so the one-word-per-line limit holds per
		// call, not across calls.
		row1Locked = false;
		row2Locked = false;
		row3Locked = false;
		row4Locked = false;
		row5Locked = false;
		row6Locked = false;
		row7Locked = false;
		row8Locked = false;
		
		col1Locked = false;
		col2Locked = false;
		col3Locked = false;
		col4Locked = false;
		col5Locked = false;
		col6Locked = false;
		col7Locked = false;
		col8Locked = false;
		
		// _matches is one reused object returned on every call, so a caller still holding the
		// previous result sees it replaced.
		_matches.clear();

		// Next free slot in the Coord pool; slots are handed out in scan order and reused on the
		// next call.
		int currCoord = 0;

		// Each row string joins the type names of columns 0 to 7 at one row; indexOf offsets match
		// grid columns only if every type name is one character long.
		String _row1 = _squares[0][0].getType().toString() + 
					   _squares[1][0].getType().toString() + 
					   _squares[2][0].getType().toString() +
					   _squares[3][0].getType().toString() + 
					   _squares[4][0].getType().toString() + 
					   _squares[5][0].getType().toString() +
					   _squares[6][0].getType().toString() + 
					   _squares[7][0].getType().toString();
		String _row2 = _squares[0][1].getType().toString() +  
					   _squares[1][1].getType().toString() + 
					   _squares[2][1].getType().toString() +
					   _squares[3][1].getType().toString() + 
					   _squares[4][1].getType().toString() + 
					   _squares[5][1].getType().toString() +
					   _squares[6][1].getType().toString() + 
					   _squares[7][1].getType().toString();
		String _row3 = _squares[0][2].getType().toString()+  
					   _squares[1][2].getType().toString()+ 
					   _squares[2][2].getType().toString()+
					   _squares[3][2].getType().toString()+ 
					   _squares[4][2].getType().toString()+ 
					   _squares[5][2].getType().toString()+
					   _squares[6][2].getType().toString()+ 
					   _squares[7][2].getType().toString();
		String _row4 = _squares[0][3].getType().toString()+  
					   _squares[1][3].getType().toString()+ 
					   _squares[2][3].getType().toString()+
					   _squares[3][3].getType().toString()+ 
					   _squares[4][3].getType().toString()+ 
					   _squares[5][3].getType().toString()+
					   _squares[6][3].getType().toString()+ 
					   _squares[7][3].getType().toString();
		String _row5 = _squares[0][4].getType().toString()+  
					   _squares[1][4].getType().toString()+ 
					   _squares[2][4].getType().toString()+
					   _squares[3][4].getType().toString()+ 
					   _squares[4][4].getType().toString()+ 
					   _squares[5][4].getType().toString()+
					   _squares[6][4].getType().toString()+ 
					   _squares[7][4].getType().toString();
		String _row6 = _squares[0][5].getType().toString()+  
					   _squares[1][5].getType().toString()+ 
					   _squares[2][5].getType().toString()+
					   _squares[3][5].getType().toString()+ 
					   _squares[4][5].getType().toString()+ 
					   _squares[5][5].getType().toString()+
					   _squares[6][5].getType().toString()+ 
					   _squares[7][5].getType().toString();
		String _row7 = _squares[0][6].getType().toString()+  
					   _squares[1][6].getType().toString()+ 
					   _squares[2][6].getType().toString()+
					   _squares[3][6].getType().toString()+ 
					   _squares[4][6].getType().toString()+ 
					   _squares[5][6].getType().toString()+
					   _squares[6][6].getType().toString()+ 
					   _squares[7][6].getType().toString();
		String _row8 = _squares[0][7].getType().toString()+  
					   _squares[1][7].getType().toString()+ 
					   _squares[2][7].getType().toString()+
					   _squares[3][7].getType().toString()+ 
					   _squares[4][7].getType().toString()+ 
					   _squares[5][7].getType().toString()+
					   _squares[6][7].getType().toString()+ 
					   _squares[7][7].getType().toString();

		// Each column string joins rows 0 to 7 of one column, so words are found top to bottom
		// only, and row words only left to right.
		String _col1 = _squares[0][0].getType().toString()+  
					   _squares[0][1].getType().toString()+ 
					   _squares[0][2].getType().toString()+
					   _squares[0][3].getType().toString()+ 
					   _squares[0][4].getType().toString()+ 
					   _squares[0][5].getType().toString()+
					   _squares[0][6].getType().toString()+ 
					   _squares[0][7].getType().toString();
		String _col2 = _squares[1][0].getType().toString()+  
					   _squares[1][1].getType().toString()+ 
					   _squares[1][2].getType().toString()+
					   _squares[1][3].getType().toString()+ 
					   _squares[1][4].getType().toString()+ 
					   _squares[1][5].getType().toString()+
					   _squares[1][6].getType().toString()+ 
					   _squares[1][7].getType().toString();
		String _col3 = _squares[2][0].getType().toString()+  
					   _squares[2][1].getType().toString()+ 
					   _squares[2][2].getType().toString()+
					   _squares[2][3].getType().toString()+ 
					   _squares[2][4].getType().toString()+ 
					   _squares[2][5].getType().toString()+
					   _squares[2][6].getType().toString()+ 
					   _squares[2][7].getType().toString();
		String _col4 = _squares[3][0].getType().toString()+  
					   _squares[3][1].getType().toString()+ 
					   _squares[3][2].getType().toString()+
					   _squares[3][3].getType().toString()+ 
					   _squares[3][4].getType().toString()+ 
					   _squares[3][5].getType().toString()+
					   _squares[3][6].getType().toString()+ 
					   _squares[3][7].getType().toString();
		String _col5 = _squares[4][0].getType().toString()+  
					   _squares[4][1].getType().toString()+ 
					   _squares[4][2].getType().toString()+
					   _squares[4][3].getType().toString()+ 
					   _squares[4][4].getType().toString()+ 
					   _squares[4][5].getType().toString()+
					   _squares[4][6].getType().toString()+ 
					   _squares[4][7].getType().toString();
		String _col6 = _squares[5][0].getType().toString()+  
					   _squares[5][1].getType().toString()+ 
					   _squares[5][2].getType().toString()+
					   _squares[5][3].getType().toString()+ 
					   _squares[5][4].getType().toString()+ 
					   _squares[5][5].getType().toString()+
					   _squares[5][6].getType().toString()+ 
					   _squares[5][7].getType().toString();
		String _col7 = _squares[6][0].getType().toString()+  
					   _squares[6][1].getType().toString()+ 
					   _squares[6][2].getType().toString()+
					   _squares[6][3].getType().toString()+ 
					   _squares[6][4].getType().toString()+ 
					   _squares[6][5].getType().toString()+
					   _squares[6][6].getType().toString()+ 
					   _squares[6][7].getType().toString();
		String _col8 = _squares[7][0].getType().toString()+  
					   _squares[7][1].getType().toString()+ 
					   _squares[7][2].getType().toString()+
					   _squares[7][3].getType().toString()+ 
					   _squares[7][4].getType().toString()+ 
					   _squares[7][5].getType().toString()+
					   _squares[7][6].getType().toString()+ 
					   _squares[7][7].getType().toString();

		int _length;

		// An exception anywhere in the scan ends it silently, keeping the matches already
		// collected and skipping the remaining words.
		try {
			// Because words run longest first and a line locks on its first hit, each line takes
			// its longest dictionary word; among equal lengths the earlier word in the list wins.
			for (int w = 0; w < wordListSorted.length; w++) {
				 // Stored in a public field, so after a full scan it still holds the last word
				 // tried.
				 checkWord = wordListSorted[w];

				// Check if Row1 contains the word

				if (_row1.indexOf(checkWord) != -1) {
					
					// A word found in an already locked row is skipped, but later words are still
					// tested against every other line.
					if (!row1Locked) {
					
						// Check for Powerups
					   
					   // BOMB GRANTED FOR 5-LETTER WORDS
					   
						if (checkWord.length() == _bombFactor) {
							// Word length picks the powerup: 5 letters a bomb, 6 double points, 7
							// a clock stopper, 8 a nuke, and 3 or 4 letters nothing.
							bombCheck = 1; }						
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }	
						
						// NUCLEAR BOMB GRANTED FOR 8-LETTER WORDS
					   
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }							
						
						/**** PASSWORD CODES! ***/
						
						// BOMB PASSWORD
						if (WordRiot.getPlatformResolver().passwordsUnlocked()) {
							// The code words are checked only in the first row and only if the
							// word is in the dictionary, because checkWord comes from the word
							// list; each needs passwordsUnlocked and a minimum numComplete.
							if (checkWord.equals("BOMB")) {
								if (WordRiot.getPlatformResolver().numComplete() >= 24) {
									bombCheck = 1;
								}
							}
						}
						
						// DOUBLE POINTS PASSWORDS
						if (currentState.equals("StateGameTimeTrial")) {
							if (WordRiot.getPlatformResolver().passwordsUnlocked()) {
							    if (checkWord.equals("DUBS")) { 
							        if (WordRiot.getPlatformResolver().numComplete() >= 24) {
							        	doublePointsCheck = 1;
							        }
							   }
							}
						} else if (currentState.equals("StateGameTimeTrialMultiplayer")) {	
							if (WordRiot.getPlatformResolver().passwordsUnlocked()) {
								if (checkWord.equals("DUBS")) { 
								    if (WordRiot.getPlatformResolver().numComplete() >= 24) {
								       	doublePointsCheck = 1;
								    }
								}
							}
						} else if (currentState.equals("StateGameConquest")) {	
							if (WordRiot.getPlatformResolver().passwordsUnlocked()) {
								if (checkWord.equals("COINS")) { 
								    if (WordRiot.getPlatformResolver().numComplete() >= 48) {
								       	doublePointsCheck = 1;
								    }
								}
							} 
						} else if (currentState.equals("StateGameConquestMultiplayer")) {	
							if (WordRiot.getPlatformResolver().passwordsUnlocked()) {
								if (checkWord.equals("COINS")) { 
								    if (WordRiot.getPlatformResolver().numComplete() >= 48) {
								       	doublePointsCheck = 1;
								    }
								}
							}
						}						
						
						// CLOCK STOPPER PASSWORDS
						if (currentState.equals("StateGameTimeTrial")) {
							if (WordRiot.getPlatformResolver().passwordsUnlocked()) {
							    if (checkWord.equals("CLOCK")) { 
									if (WordRiot.getPlatformResolver().numComplete() >= 48) {
								        clockStopperCheck = 1;
									}
							    }
							}
						} else if (currentState.equals("StateGameTimeTrialMultiplayer")) {	
							if (WordRiot.getPlatformResolver().passwordsUnlocked()) {
								if (checkWord.equals("MIMIC")) { 
									if (WordRiot.getPlatformResolver().numComplete() >= 48) {
								        clockStopperCheck = 1;
									}
								}
							}							
						} else if (currentState.equals("StateGameConquest")) {	
							if (WordRiot.getPlatformResolver().passwordsUnlocked()) {
								if (checkWord.equals("MOVES")) { 
								    if (WordRiot.getPlatformResolver().numComplete() >= 48) {
								        clockStopperCheck = 1;
								    }
								}
							}							
						} else if (currentState.equals("StateGameConquestMultiplayer")) {	
							if (WordRiot.getPlatformResolver().passwordsUnlocked()) {
							    if (checkWord.equals("MIMIC")) { 
							        if (WordRiot.getPlatformResolver().numComplete() >= 48) {
							            clockStopperCheck = 1;
							        }
							    }
							}
						}						
						
						// NUKE PASSWORD
						if (WordRiot.getPlatformResolver().passwordsUnlocked()) {
							// Works in every mode and needs 25 completed, a different threshold
							// from the bomb code's 24.
							if (checkWord.equals("NUKE")) { 
							    if (WordRiot.getPlatformResolver().numComplete() >= 25) {
							        nukeCheck = 1;
							    }
							}
						}
						
						// indexOf returns the first occurrence, so if the word appears twice in a
						// row only the leftmost copy is matched; the Match for that start column
						// is cleared and refilled.
						currentRow = _rows[_row1.indexOf(checkWord)][0];
						currentRow.clear();

						_length = checkWord.length();
						// Here currCoord advances in the loop header; in the other lines it
						// advances in the body, with the same result.
						for (int i = 0; i < _length; i++, currCoord++) {
							_matchCoords[currCoord].y = 0;
							// A row word keeps y fixed and steps x: CAT at offset 1 in the first
							// row gives (1,0), (2,0), (3,0).
							_matchCoords[currCoord].x = _row1.indexOf(checkWord)
									+ i;
							currentRow.add(_matchCoords[currCoord]);

						}

					    solvedWord = checkWord;

						// The accepted word goes into the result, into solvedList and into
						// solvedWord together, so all three record the same words.
						_matches.add(currentRow);
						
						solvedList.add(solvedWord);
						
						// Locked after the first accepted word, so shorter words later in the list
						// are ignored for this row.
						row1Locked = true;
						
					}
					
				}

				// Check if Row2 contains the word

				if (_row2.indexOf(checkWord) != -1) {
					
					// Same steps as the first row with y = 1, but without any code-word checks.
					if (!row2Locked) {
					
						// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						// Row two uses the Match for its start column in the second row slot of
						// _rows.
						currentRow = _rows[_row2.indexOf(checkWord)][1];
						currentRow.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = 1;
							_matchCoords[currCoord].x = _row2
									.indexOf(checkWord) + i;
							currentRow.add(_matchCoords[currCoord]);
							currCoord++;
						}

						solvedWord = checkWord;

						_matches.add(currentRow);
						
						solvedList.add(solvedWord);
						
						row2Locked = true;
						
					}
					
				}

				// Check if Row3 contains the word

				if (_row3.indexOf(checkWord) != -1) {
					
					// Same steps as the first row with y = 2 and no code words.
					if (!row3Locked) {
					
						// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						currentRow = _rows[_row3.indexOf(checkWord)][2];
						currentRow.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = 2;
							_matchCoords[currCoord].x = _row3
									.indexOf(checkWord) + i;
							currentRow.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;
						
						_matches.add(currentRow);
						
						solvedList.add(solvedWord);
						
						row3Locked = true;
						
					}						
					
				}

				// Check if Row4 contains the word

				if (_row4.indexOf(checkWord) != -1) {
					
					// Same steps with y = 3 and no code words.
					if (!row4Locked) {
					
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						currentRow = _rows[_row4.indexOf(checkWord)][3];
						currentRow.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = 3;
							_matchCoords[currCoord].x = _row4
									.indexOf(checkWord) + i;
							currentRow.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentRow);
						
						solvedList.add(solvedWord);
						
						row4Locked = true;
						
					}						
					
				}

				// Check if Row5 contains the word

				if (_row5.indexOf(checkWord) != -1) {
					
					// Same steps with y = 4 and no code words.
					if (!row5Locked) {				

					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
						    bombCheck = 1; }
							
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
						   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
						   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
							
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	
						
						currentRow = _rows[_row5.indexOf(checkWord)][4];
						currentRow.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = 4;
							_matchCoords[currCoord].x = _row5
									.indexOf(checkWord) + i;
							currentRow.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentRow);
						
						solvedList.add(solvedWord);
						
						row5Locked = true;
						
					}						
					
				}

				// Check if Row6 contains the word

				if (_row6.indexOf(checkWord) != -1) {
					
					// Same steps with y = 5 and no code words.
					if (!row6Locked) {
					
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						currentRow = _rows[_row6.indexOf(checkWord)][5];
						currentRow.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = 5;
							_matchCoords[currCoord].x = _row6
									.indexOf(checkWord) + i;
							currentRow.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentRow);
						
						solvedList.add(solvedWord);
						
						row6Locked = true;
						
					}						
					
				}

				// Check if Row7 contains the word

				if (_row7.indexOf(checkWord) != -1) {
					
					// Same steps with y = 6 and no code words.
					if (!row7Locked) {
					
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						currentRow = _rows[_row7.indexOf(checkWord)][6];
						currentRow.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = 6;
							_matchCoords[currCoord].x = _row7
							    .indexOf(checkWord) + i;
							currentRow.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentRow);
						
						solvedList.add(solvedWord);
						
						row7Locked = true;
						
					}
						
				}

				// Check if Row8 contains the word

				if (_row8.indexOf(checkWord) != -1) {
					
					// Same steps with y = 7; this row alone also tests the coin code word below.
					if (!row8Locked) {
						
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	
										
						// COIN CODE  
						if (WordRiot.getPlatformResolver().passwordsUnlocked()) {
							// FOXTROT in the last row with 72 completed adds 500 coins straight to
							// the stored balance through putCoins, separate from the coins field
							// that fillSpaces updates.
							if (checkWord.equals("FOXTROT")) {
								if (WordRiot.getPlatformResolver().numComplete() >= 72) {
									int coinsInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
									coinsInt += 500;
									WordRiot.getPlatformResolver().putCoins("" + coinsInt);
									// Separate ifs rather than else-if, but at most one state name
									// can match, so at most one coin sound plays.
									if (currentState.equals("StateGameTimeTrial")) {
										if (!StateGameTimeTrial.soundOff) {StateGameTimeTrial.playCoinSound(); }
									}
								    if (currentState.equals("StateGameTimeTrialMultiplayer")) {
								    	if (!StateGameTimeTrialMultiplayer.soundOff) {StateGameTimeTrialMultiplayer.playCoinSound(); }
									}
								    if (currentState.equals("StateGameConquest")) {
								    	if (!StateGameConquest.soundOff) {StateGameConquest.playCoinSound(); }
									}
								    if (currentState.equals("StateGameConquestMultiplayer")) {
								    	if (!StateGameConquestMultiplayer.soundOff) {StateGameConquestMultiplayer.playCoinSound(); }
									}
								}
							}
						}			
					    
						// Last-row words use the Match for their start column in the last row slot
						// of _rows.
						currentRow = _rows[_row8.indexOf(checkWord)][7];
						currentRow.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = 7;
							_matchCoords[currCoord].x = _row8
									.indexOf(checkWord) + i;
							currentRow.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentRow);
						
						solvedList.add(solvedWord);
						
						row8Locked = true;
						
					}						
					
				}
				
				// Check if Col1 contains the word

				if (_col1.indexOf(checkWord) != -1) {
					
					// Column words follow the same steps with the roles swapped: x is fixed and y
					// steps down from the first occurrence.
					if (!col1Locked) {
						
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						// _columns is indexed by column then start row, the reverse of _rows.
						currentCol = _columns[0][_col1.indexOf(checkWord)];
						currentCol.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							// A column word steps y: DOG starting at row 2 of the first column
							// gives (0,2), (0,3), (0,4).
							_matchCoords[currCoord].y = _col1
									.indexOf(checkWord)
									+ i;
							_matchCoords[currCoord].x = 0;
							currentCol.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentCol);
						
						solvedList.add(solvedWord);
						
						col1Locked = true;
						
					}						
					
				}

				// Check if Col2 contains the word

				if (_col2.indexOf(checkWord) != -1) {
					
					// Same steps for the second column, x = 1.
					if (!col2Locked) {
					
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						currentCol = _columns[1][_col2.indexOf(checkWord)];
						currentCol.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = _col2
									.indexOf(checkWord)
									+ i;
							_matchCoords[currCoord].x = 1;
							currentCol.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentCol);
						
						solvedList.add(solvedWord);
						
						col2Locked = true;
						
					}						
					
				}

				// Check if Col3 contains the word

				if (_col3.indexOf(checkWord) != -1) {
					
					// Same steps for the third column, x = 2.
					if (!col3Locked) {
					
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						currentCol = _columns[2][_col3.indexOf(checkWord)];
						currentCol.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = _col3
									.indexOf(checkWord)
									+ i;
							_matchCoords[currCoord].x = 2;
							currentCol.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentCol);
						
						solvedList.add(solvedWord);
						
						col3Locked = true;
						
					}						
					
				}

				// Check if Col4 contains the word

				if (_col4.indexOf(checkWord) != -1) {
					
					// Same steps for the fourth column, x = 3.
					if (!col4Locked) {
						
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						currentCol = _columns[3][_col4.indexOf(checkWord)];
						currentCol.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = _col4
									.indexOf(checkWord)
									+ i;
							_matchCoords[currCoord].x = 3;
							currentCol.add(_matchCoords[currCoord]);
							currCoord++;
						}

				        solvedWord = checkWord;

						_matches.add(currentCol);
						
						solvedList.add(solvedWord);
						
						col4Locked = true;
						
					}						
					
				}

				// Check if Col5 contains the word

				if (_col5.indexOf(checkWord) != -1) {
					
					// Same steps for the fifth column, x = 4.
					if (!col5Locked) {
						
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						currentCol = _columns[4][_col5.indexOf(checkWord)];
						currentCol.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = _col5
									.indexOf(checkWord)
									+ i;
							_matchCoords[currCoord].x = 4;
							currentCol.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentCol);
						
						solvedList.add(solvedWord);
						
						col5Locked = true;
						
					}						
					
				}

				// Check if Col6 contains the word

				if (_col6.indexOf(checkWord) != -1) {
					
					// Same steps for the sixth column, x = 5.
					if (!col6Locked) {
						
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						currentCol = _columns[5][_col6.indexOf(checkWord)];
						currentCol.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = _col6
									.indexOf(checkWord)
									+ i;
							_matchCoords[currCoord].x = 5;
							currentCol.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentCol);
						
						solvedList.add(solvedWord);
						
						col6Locked = true;
						
					}						
					
				}

				// Check if Col7 contains the word

				if (_col7.indexOf(checkWord) != -1) {
					
					// Same steps for the seventh column, x = 6.
					if (!col7Locked) {
						
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						currentCol = _columns[6][_col7.indexOf(checkWord)];
						currentCol.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = _col7
									.indexOf(checkWord)
									+ i;
							_matchCoords[currCoord].x = 6;
							currentCol.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentCol);
						
						solvedList.add(solvedWord);
						
						col7Locked = true;
						
					}						
					
				}

				// Check if Col8 contains the word

				if (_col8.indexOf(checkWord) != -1) {
					
					// Same steps for the last column, x = 7.
					if (!col8Locked) {
						
					// Check for Powerups
						
						// BOMB
						if (checkWord.length() == _bombFactor) {
							bombCheck = 1; }
						
						// DOUBLE POINTS GRANTED FOR 6-LETTER WORDS
					   
						if (checkWord.length() == _doublePointsFactor) {
							doublePointsCheck = 1; }
						
						// CLOCK STOPPER GRANTED FOR 7-LETTER WORDS
					   
						if (checkWord.length() == _clockStopperFactor) {
							clockStopperCheck = 1; }						
						
						// NUKE
						if (checkWord.length() == _nukeFactor) {
							nukeCheck = 1; }	

						currentCol = _columns[7][_col8.indexOf(checkWord)];
						currentCol.clear();

						_length = checkWord.length();
						for (int i = 0; i < _length; i++) {
							_matchCoords[currCoord].y = _col8
									.indexOf(checkWord)
									+ i;
							_matchCoords[currCoord].x = 7;
							currentCol.add(_matchCoords[currCoord]);
							currCoord++;
						}

					    solvedWord = checkWord;

						_matches.add(currentCol);
						
						solvedList.add(solvedWord);
						
						col8Locked = true;
						
					}						
					
				}
				
			}
			
		} catch (Exception e) {}

		// Only the two time trial states get a scroll update, and only while their initialRun flag
		// is set.
		if (currentState.equals("StateGameTimeTrial")) { if (StateGameTimeTrial.initialRun) {
			StateGameTimeTrial.updateScroll(); }}
		if (currentState.equals("StateGameTimeTrialMultiplayer")) { if (StateGameTimeTrialMultiplayer.initialRun) {
			StateGameTimeTrialMultiplayer.updateScroll(); }}
		
		// Two, three or four words in one call show a message in the matching state while its
		// initialRun flag is set; one word or five or more show none.
		if (_matches.size == 2) {
			if (currentState.equals("StateGameTimeTrial")) { if (StateGameTimeTrial.initialRun) {
				StateGameTimeTrial.screenMessage("DOUBLE"); }
			} else if (currentState.equals("StateGameTimeTrialMultiplayer")) { if (StateGameTimeTrialMultiplayer.initialRun) {
				StateGameTimeTrialMultiplayer.screenMessage("DOUBLE"); }
			} else if (currentState.equals("StateGameConquest")) { if (StateGameConquest.initialRun) {
				StateGameConquest.screenMessage("DOUBLE"); }
			} else if (currentState.equals("StateGameConquestMultiplayer")) { if (StateGameConquestMultiplayer.initialRun) {
				StateGameConquestMultiplayer.screenMessage("DOUBLE"); }
			}
		}

		if (_matches.size == 3) {
			if (currentState.equals("StateGameTimeTrial")) { if (StateGameTimeTrial.initialRun) {
				StateGameTimeTrial.screenMessage("TRIPLE"); }
			} else if (currentState.equals("StateGameTimeTrialMultiplayer")) { if (StateGameTimeTrialMultiplayer.initialRun) {
				StateGameTimeTrialMultiplayer.screenMessage("TRIPLE"); }
			} else if (currentState.equals("StateGameConquest")) { if (StateGameConquest.initialRun) {
				StateGameConquest.screenMessage("TRIPLE"); }
			} else if (currentState.equals("StateGameConquestMultiplayer")) { if (StateGameConquestMultiplayer.initialRun) {
				StateGameConquestMultiplayer.screenMessage("TRIPLE"); }
			}
		}

		if (_matches.size == 4) {
			if (currentState.equals("StateGameTimeTrial")) { if (StateGameTimeTrial.initialRun) {
				StateGameTimeTrial.screenMessage("QUADRUPLE"); }
			} else if (currentState.equals("StateGameTimeTrialMultiplayer")) { if (StateGameTimeTrialMultiplayer.initialRun) {
				StateGameTimeTrialMultiplayer.screenMessage("QUADRUPLE"); }
			} else if (currentState.equals("StateGameConquest")) { if (StateGameConquest.initialRun) {
				StateGameConquest.screenMessage("QUADRUPLE"); }
			} else if (currentState.equals("StateGameConquestMultiplayer")) { if (StateGameConquestMultiplayer.initialRun) {
				StateGameConquestMultiplayer.screenMessage("QUADRUPLE"); }
			}
		}
		
		// Type 99 is a check without rewards; clear any pending powerups
		if (type == 99) {
			// Cleared only after the scan, so a flag raised earlier by a normal check and still
			// pending is also dropped by a type 99 check.
			bombCheck = 0;
			doublePointsCheck = 0;
			clockStopperCheck = 0;
			nukeCheck = 0;			
		}
		
		// The same object each call; copy it if the matches must outlive the next check.
		return _matches;
	}
	
	/**
	 * Replaces the list rather than clearing it, so a list returned earlier by checkSolvedList
	 * keeps its old words.
	 */
	public void resetSolvedList() {
		solvedList = null;
		solvedList = new ArrayList<String>();
	}
	
	/**
	 * Returns the live list, which keeps growing as later checks accept words.
	 */
	public ArrayList<String> checkSolvedList() {
		return solvedList;
	}	
	
	/**
	 * Clears the static word for every Board instance, not just this one.
	 */
	public void resetCheckWord() {
		solvedWord = "";
	}
	
	/**
	 * Reads the shared static value, so another Board's check can change what this returns.
	 */
	public String checkWordValue() {
		String cWord = solvedWord;
		return cWord;
	}	

	public Array<Coord> solutions() {
		_results.clear();

		return _results;
	}

	/**
	 * Resets the state of the fields to the end state of the animation. This
	 * needs only to be executed when the animation is done otherwise it serves
	 * no purpose
	 */
	public void endAnimation() {
		// Sets every square to rest: not falling, origY equal to its row and destY 0, which
		// calcFallMovements needs because it only adds to destY.
		for (int x = 0; x < 8; ++x) {
			for (int y = 0; y < 8; ++y) {
				_squares[x][y].mustFall = false;
				_squares[x][y].origY = y;
				_squares[x][y].destY = 0;
			}
		}
	}
	

	/**
	 * One output line per column x, each showing (origY, destY) for rows 0 to 7, for checking fall
	 * values.
	 */
	@Override
	public String toString() {
		String string = "";
		for (int i = 0; i < 8; ++i) {
			for (int j = 0; j < 8; ++j)
				string += "(" + _squares[i][j].origY + ", "
						+ _squares[i][j].destY + ")  ";
			string += "\n";
		}
		string += "\n";
		return string;
	}

	public void getLetterList() {

		MathUtils.random(1, 100);
        // Builds myList from the hash string: each uppercase letter A to Z adds its alphabet
        // position, so B adds 2 and Z adds 26, and any other character adds nothing.
        HashIds hashIt = new HashIds("XYZ", 1000);        
        hash = hashIt.encrypt(888L);
        
        // Replaced by a new list sized to the hash length, so entries left from earlier refills
        // are dropped.
        myList = null;
        myList = new ArrayList<Integer>(hash.length());
	
        // Map each letter of the hash to its position in the alphabet
        for (int i=0; i<hash.length(); i++) {
        	
        	// The letter tests are independent ifs, but a character can equal at most one letter,
        	// so each character adds at most one entry.
        	if (String.valueOf(hash.charAt(i)).equals("A")) {
               myList.add(1);   	
        	} if (String.valueOf(hash.charAt(i)).equals("B")) {
                   myList.add(2);   	
        	} if (String.valueOf(hash.charAt(i)).equals("C")) {
                   myList.add(3);   	
        	}	
        	
        	if (String.valueOf(hash.charAt(i)).equals("D")) {
                   myList.add(4);   	
            } if (String.valueOf(hash.charAt(i)).equals("E")) {
                   myList.add(5);   	
            } if (String.valueOf(hash.charAt(i)).equals("F")) {
                   myList.add(6);   	
            } if (String.valueOf(hash.charAt(i)).equals("G")) {
                   myList.add(7);   	
            } if (String.valueOf(hash.charAt(i)).equals("H")) {
                   myList.add(8);   	
            } if (String.valueOf(hash.charAt(i)).equals("I")) {
                   myList.add(9);   	
            } if (String.valueOf(hash.charAt(i)).equals("J")) {
                   myList.add(10);   	
            }         
            
        	if (String.valueOf(hash.charAt(i)).equals("K")) {
                myList.add(11);   	
        	}	 if (String.valueOf(hash.charAt(i)).equals("L")) {
                   myList.add(12);   	
        	}	
        	
        	if (String.valueOf(hash.charAt(i)).equals("M")) {
                   myList.add(13);   	
            } if (String.valueOf(hash.charAt(i)).equals("N")) {
                   myList.add(14);   	
            } if (String.valueOf(hash.charAt(i)).equals("O")) {
                   myList.add(15);   	
            } if (String.valueOf(hash.charAt(i)).equals("P")) {
                   myList.add(16);   	
            } if (String.valueOf(hash.charAt(i)).equals("Q")) {
                   myList.add(17);   	
            } if (String.valueOf(hash.charAt(i)).equals("R")) {
                   myList.add(18);   	
            } if (String.valueOf(hash.charAt(i)).equals("S")) {
                   myList.add(19);   	
            }        	
        	
            if (String.valueOf(hash.charAt(i)).equals("T")) {
                myList.add(20);   	
            }	if (String.valueOf(hash.charAt(i)).equals("U")) {
                   myList.add(21);   	
            }	
        	
        	if (String.valueOf(hash.charAt(i)).equals("V")) {
                   myList.add(22);   	
            } if (String.valueOf(hash.charAt(i)).equals("W")) {
                   myList.add(23);   	
            } if (String.valueOf(hash.charAt(i)).equals("X")) {
                   myList.add(24);   	
            } if (String.valueOf(hash.charAt(i)).equals("Y")) {
                   myList.add(25);   	
            } if (String.valueOf(hash.charAt(i)).equals("Z")) {
                   myList.add(26);   	
            } 
                    	
        }
        
        int bin1 = Collections.frequency(myList, 1);
        int bin2 = Collections.frequency(myList, 2);
        int bin3 = Collections.frequency(myList, 3);
        int bin4 = Collections.frequency(myList, 4);
        int bin5 = Collections.frequency(myList, 5);
        int bin6 = Collections.frequency(myList, 6);
        int bin7 = Collections.frequency(myList, 7);
        int bin8 = Collections.frequency(myList, 8);
        int bin9 = Collections.frequency(myList, 9);
        int bin10 = Collections.frequency(myList, 10);
        
        int bin11 = Collections.frequency(myList, 11);
        int bin12 = Collections.frequency(myList, 12);
        int bin13 = Collections.frequency(myList, 13);
        int bin14 = Collections.frequency(myList, 14);
        int bin15 = Collections.frequency(myList, 15);
        int bin16 = Collections.frequency(myList, 16);
        int bin17 = Collections.frequency(myList, 17);
        int bin18 = Collections.frequency(myList, 18);
        int bin19 = Collections.frequency(myList, 19);
        int bin20 = Collections.frequency(myList, 20);     
        
        int bin21 = Collections.frequency(myList, 21);
        int bin22 = Collections.frequency(myList, 22);
        int bin23 = Collections.frequency(myList, 23);
        int bin24 = Collections.frequency(myList, 24);
        int bin25 = Collections.frequency(myList, 25);
        int bin26 = Collections.frequency(myList, 26);
        
	}

	/**
	 * Each preset holds 64 values from 1 to 26 that generate passes to Square.numToType, filling
	 * the grid column by column.
	 */
	int[] board1 = {9, 16, 7, 9, 1, 10, 4, 6, 17, 4, 17, 5, 11, 17, 5, 2, 20, 19, 17, 22, 19, 26, 1, 2, 5, 15, 8, 8, 11, 4, 3, 8, 20, 15, 17, 2, 12, 2, 3, 21, 20, 16, 18, 26, 24, 12, 26, 26, 11, 3, 18, 11, 21, 12, 10, 18, 13, 4, 8, 17, 24, 8, 3, 19};
	int[] board2 = {21, 19, 12, 4, 3, 22, 26, 15, 18, 7, 21, 2, 22, 17, 3, 22, 22, 11, 3, 17, 18, 1, 5, 4, 6, 16, 3, 23, 12, 18, 25, 2, 23, 16, 23, 6, 13, 25, 7, 14, 13, 26, 19, 20, 18, 3, 19, 6, 13, 4, 14, 10, 18, 2, 12, 12, 21, 12, 5, 3, 4, 4, 2, 14};
	int[] board3 = {12, 8, 6, 13, 24, 5, 13, 13, 6, 11, 24, 19, 17, 11, 20, 7, 18, 19, 16, 9, 24, 19, 25, 7, 3, 24, 22, 2, 2, 20, 22, 26, 11, 15, 18, 13, 26, 3, 21, 8, 3, 25, 6, 21, 17, 14, 17, 10, 24, 7, 14, 11, 2, 19, 15, 21, 3, 25, 4, 19, 24, 2, 14, 21};
	int[] board4 = {7, 5, 21, 6, 16, 17, 15, 19, 1, 22, 24, 20, 11, 4, 22, 20, 1, 8, 21, 10, 14, 22, 21, 12, 10, 26, 19, 17, 23, 3, 14, 24, 12, 17, 17, 8, 24, 17, 10, 4, 18, 7, 21, 7, 20, 3, 20, 19, 2, 2, 20, 22, 20, 11, 3, 22, 7, 5, 16, 17, 1, 26, 16, 10};
	int[] board5 = {16, 14, 26, 3, 16, 8, 25, 22, 20, 16, 9, 9, 1, 13, 13, 8, 19, 15, 5, 14, 3, 3, 6, 19, 19, 8, 17, 3, 13, 10, 8, 3, 26, 24, 17, 14, 26, 8, 25, 25, 2, 12, 16, 16, 13, 16, 11, 6, 24, 17, 20, 24, 26, 17, 26, 13, 9, 20, 5, 10, 14, 18, 20, 9};
	int[] board6 = {15, 17, 13, 23, 23, 25, 13, 25, 6, 10, 12, 16, 12, 24, 13, 20, 4, 11, 17, 21, 6, 23, 25, 9, 19, 14, 4, 22, 11, 11, 25, 15, 8, 23, 17, 3, 1, 11, 2, 3, 9, 21, 21, 3, 8, 22, 24, 24, 15, 3, 13, 8, 9, 5, 1, 2, 20, 21, 20, 15, 21, 4, 22, 1};
	int[] board7 = {5, 9, 11, 1, 16, 26, 10, 20, 10, 12, 11, 5, 10, 10, 6, 25, 9, 22, 1, 23, 23, 22, 9, 14, 23, 20, 20, 4, 17, 3, 9, 12, 9, 14, 16, 18, 6, 20, 3, 4, 25, 1, 19, 7, 22, 13, 2, 2, 4, 11, 18, 23, 24, 15, 17, 4, 16, 19, 25, 21, 26, 17, 15, 23};
	int[] board8 = {11, 8, 12, 10, 16, 9, 8, 24, 4, 12, 22, 20, 26, 20, 15, 19, 11, 6, 22, 20, 26, 10, 18, 4, 26, 2, 6, 20, 21, 23, 12, 16, 25, 22, 7, 24, 24, 15, 9, 16, 15, 17, 16, 10, 17, 19, 24, 4, 15, 21, 15, 19, 6, 16, 14, 20, 4, 21, 13, 18, 14, 16, 7, 4};
	int[] board9 = {23, 23, 18, 26, 3, 25, 1, 12, 17, 20, 20, 17, 19, 23, 23, 4, 10, 19, 9, 2, 18, 23, 4, 19, 20, 11, 10, 10, 18, 12, 9, 10, 9, 12, 21, 12, 25, 25, 9, 22, 15, 2, 17, 8, 3, 10, 7, 9, 12, 2, 24, 16, 9, 9, 25, 19, 7, 13, 14, 5, 21, 7, 20, 22};
	int[] board10 = {17, 5, 17, 7, 7, 19, 18, 19, 19, 22, 11, 13, 7, 26, 12, 26, 2, 12, 5, 10, 26, 20, 3, 25, 25, 16, 9, 9, 9, 20, 24, 20, 9, 6, 20, 5, 15, 26, 21, 14, 23, 25, 6, 20, 26, 8, 2, 24, 20, 5, 19, 10, 4, 6, 18, 16, 1, 9, 15, 3, 7, 1, 21, 17};

	/**
	 * Kept across generate calls, so a seed outside 0 to 9 reuses the last chosen layout.
	 */
	int[] initialBoard = board1;

	/**
	 * Read offset into initialBoard, kept across generate calls and wrapped to 0 after 63.
	 */
	int xx = 0;

	public String checkWord;
	
	
	/**
	 * One lock per row and per column, set when check accepts a word in that line and cleared at
	 * the start of each check.
	 */
	private boolean row1Locked = false;
	private boolean row2Locked = false;
	private boolean row3Locked = false;
	private boolean row4Locked = false;
	private boolean row5Locked = false;
	private boolean row6Locked = false;
	private boolean row7Locked = false;
	private boolean row8Locked = false;
	private boolean col1Locked = false;
	private boolean col2Locked = false;
	private boolean col3Locked = false;
	private boolean col4Locked = false;
	private boolean col5Locked = false;
	private boolean col6Locked = false;
	private boolean col7Locked = false;
	private boolean col8Locked = false;	
	
	/**
	 * Each pending flag is 0 or 1, set by check and consumed by fillSpaces; each factor is the
	 * word length that raises it.
	 */
	private int bombCheck = 0;
	private int _bombFactor = 5;
	
	private int doublePointsCheck = 0;
	private int _doublePointsFactor = 6;
	
	private int clockStopperCheck = 0;
	private int _clockStopperFactor = 7;
	
	private int nukeCheck = 0;
	private int _nukeFactor = 8;
	
	/**
	 * Cached coin balance, reloaded from the platform at construction and at the start of each
	 * fillSpaces.
	 */
	private int coins;
	
	/**
	 * The reused result list, holding one Match per accepted word in scan order: rows 1 to 8, then
	 * columns 1 to 8.
	 */
	private MultipleMatch _matches = new MultipleMatch();
	private Match currentCol;
	private Match currentRow;
	private Square[][] _squares;
	private Match[][] _columns = new Match[8][8];
	private Match[][] _rows = new Match[8][8];
	/**
	 * Coord pool behind every Match; entries are overwritten on each check, so coordinates from an
	 * earlier result change too.
	 */
	private Coord[] _matchCoords = new Coord[1000];
	private Coord[] _solCoords = new Coord[1000];
	private Array<Coord> _results = new Array<Coord>();
	private String line;
	
	/**
	 * Set by getLetterList and decoded there into myList.
	 */
	public String hash;
	/**
	 * Letter numbers taken from the hash; fillSpaces uses only its size and removes one entry per
	 * refilled cell.
	 */
	ArrayList<Integer> myList;
}
