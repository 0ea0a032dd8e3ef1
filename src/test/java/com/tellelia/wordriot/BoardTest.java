/*
 * Before each test, a new TimeTrial board is generated and then filled with Q letters, with the
 * game's resolver running and the coin sound off. Each test writes words with setSquare and checks
 * either check's matches or the delete, fall and refill steps a round runs.
 */
package com.tellelia.wordriot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tellelia.wordriot.device.GameDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules Board rests on, through Board itself, with the word list the game ships. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    private Board board;

    @Before
    public void newBoard() {
        GameDriver.start(); // the resolver Board reads coins through
        StateGameTimeTrial.soundOff = true; // no round runs, so no coin sound is loaded
        board = new Board("StateGameTimeTrial");
        board.generate(1);
        quiet();
    }

    /** Letters that make no word in any row or column. */
    private void quiet() {
        Play.quietBoard(board, "QQQQQQQQ");
    }

    @After
    public void soundOn() {
        StateGameTimeTrial.soundOff = false;
    }

    private void row(int y, String letters) {
        // Each character goes through Square.Type.valueOf, so only letter or power-up names work.
        // "." throws, because sqEmpty's name is not its printed dot.
        for (int x = 0; x < letters.length(); x++) board.setSquare(x, y, Square.Type.valueOf(letters.substring(x, x + 1)));
    }

    private void column(int x, int top, String letters) {
        // Writes downward from row top, since y grows toward the bottom of the board.
        for (int i = 0; i < letters.length(); i++) board.setSquare(x, top + i, Square.Type.valueOf(letters.substring(i, i + 1)));
    }

    @Test
    public void findsWordsInRowsAndColumns() {
        row(2, "QDOGQQQQ");
        column(6, 4, "CAT");
        MultipleMatch matches = board.check(0);
        // One match per word: DOG in row 2 at x 1 to 3, and CAT in column 6 at y 4 to 6.
        assertEquals(2, matches.size);
        for (int x = 1; x <= 3; x++) assertTrue(matches.isMatched(new Coord(x, 2)));
        for (int y = 4; y <= 6; y++) assertTrue(matches.isMatched(new Coord(6, y)));
        assertFalse(matches.isMatched(new Coord(0, 2)));
    }

    @Test
    public void takesOnlyTheLongestWordOfALine() {
        // The Q letters on either side keep the word's ends fixed at x 1 and x 5.
        row(0, "QHOUSEQQ"); // HOUSE, and USE inside it
        MultipleMatch matches = board.check(0);
        assertEquals(1, matches.size);
        assertEquals(5, matches.get(0).size);
        assertEquals(1, matches.get(0).get(0).x);
    }

    /** Clears the matched cells, lets the rest fall and refills, as a round does after a word. */
    private void clearMatches() {
        MultipleMatch matches = board.check(0);
        for (Match match : matches) {
            for (Coord c : match) board.del(c.x, c.y);
        }
        // These are the same four steps in the same order as
        // clearedCellsAreRefilledFromAboveAfterTheRestFalls uses.
        board.endAnimation();
        board.calcFallMovements();
        board.applyFall();
        board.fillSpaces();
    }

    private int count(Square.Type type) {
        int n = 0;
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) if (board.getSquare(x, y).getType() == type) n++;
        return n;
    }

    @Test
    public void longWordsMakePowerUpsWithPointsAndCoins() {
        String[] words = {"HOUSE", "ORANGE", "EXAMPLE", "ABSOLUTE"};
        Square.Type[] made = {Square.Type.x, Square.Type.d, Square.Type.c, Square.Type.n};
        // Read by index with words and made: a word of length 5 to 8 gives its power-up, points
        // and coins. For example, ORANGE, length 6, gives one d, 1000 points and 5 coins.
        int[] points = {500, 1000, 5000, 10000};
        int[] coins = {1, 5, 10, 25};
        for (int i = 0; i < words.length; i++) {
            quiet();
            row(7, words[i]);
            // Zeroing both before each word means the asserts see only that word's award.
            StateGameTimeTrial._points = 0;
            WordRiot.getPlatformResolver().putCoins("0");
            clearMatches();
            assertEquals(words[i], 1, count(made[i]));
            assertEquals(words[i], points[i], StateGameTimeTrial._points);
            assertEquals(words[i], String.valueOf(coins[i]), WordRiot.getPlatformResolver().getCoins());
        }
        quiet();
        row(7, "CAT"); // shorter words make none
        clearMatches();
        assertEquals(0, count(Square.Type.x) + count(Square.Type.d) + count(Square.Type.c) + count(Square.Type.n));
    }

    @Test
    public void clearedCellsAreRefilledFromAboveAfterTheRestFalls() {
        column(0, 0, "ABCDEFGH");
        // This clears the bottom two cells, G and H, so the six letters above should drop two
        // rows.
        board.del(0, 7);
        board.del(0, 6);
        board.endAnimation();
        board.calcFallMovements();
        board.applyFall();
        board.fillSpaces();
        assertEquals(0, count(Square.Type.sqEmpty));
        // Type.values()[0] is sqEmpty, so y - 1 picks the letters: y 2 gives A and y 7 gives F.
        for (int y = 2; y < 8; y++) assertEquals(Square.Type.values()[y - 1], board.getSquare(0, y).getType()); // A..F
        assertEquals(2, board.getSquare(0, 2).destY); // they fell two rows

        // getLetterList fills myList; cutting it to eight leaves fewer letters than the sixteen
        // cleared cells, and fillSpaces must still leave no empty cell.
        board.getLetterList();
        board.myList.subList(8, board.myList.size()).clear(); // eight letters left, sixteen cells to fill
        for (int x = 0; x < 8; x++) {
            board.del(x, 0);
            board.del(x, 1);
        }
        board.fillSpaces();
        assertEquals(0, count(Square.Type.sqEmpty));
    }
}
