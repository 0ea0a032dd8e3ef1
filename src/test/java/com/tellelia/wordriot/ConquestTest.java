/*
 * Drives conquest mode end to end through the level select screen. levelSelect opens that screen
 * from a freshly started menu, and level taps a numbered level and waits for StateGameConquest to
 * load. One test wins level 2 with a single swap, then checks the platform resolver's completion
 * record, the Next button's move to level 3, and the select screen's count and star. The other
 * test forces the move counter to one, loses, and checks that Retry replays the same level with
 * its full moves.
 */
package com.tellelia.wordriot;

import static com.tellelia.wordriot.Play.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.tellelia.wordriot.device.GameDriver;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConquestTest {

    /**
     * Play.menu starts the app anew, so anything played before this call is thrown away.
     */
    static LevelSelect levelSelect() throws Exception {
        Play.menu();
        return Play.enter("conquestButton", LevelSelect.class);
    }

    static StateGameConquest level(LevelSelect levels, int level) throws Exception {
        // Ten frames let the select screen build its labels; withText throws an AssertionError if
        // no label shows the level number.
        GameDriver.frames(10);
        Play.tap(Play.withText((Stage) field(levels, "stage"), String.valueOf(level)));
        assertTrue(GameDriver.framesUntilLoaded(StateGameConquest.class));
        return (StateGameConquest) GameDriver.state();
    }

    @Test
    public void winningLevelTwoMarksItDoneAndNextOpensLevelThree() throws Exception {
        LevelSelect levels = levelSelect();
        Stage stage = (Stage) field(levels, "stage");
        // While no level is done, each of the 72 levels shows its number and the counter reads
        // 0/72.
        for (int level = 1; level <= 72; level++) assertTrue(String.valueOf(level), Play.shows(stage, String.valueOf(level)));
        assertTrue(Play.shows(stage, "0/72"));

        StateGameConquest game = level(levels, 2);
        // Level 2 asks for the one word DOG within 20 moves, matching what GetLevelTest reads from
        // row 1.
        assertEquals(Arrays.asList("DOG"), field(game, "targetWordList"));
        assertEquals(20, field(game, "movesCount"));
        Play.startRound();
        Board board = (Board) field(game, "_board");
        // Every other row is Q, so the swap below can only make DOG along the bottom row (y = 7),
        // and that single move wins.
        Play.quietBoard(board, "DGOQQQQQ");
        Play.swap(1, 7, 2, 7); // D G O -> D O G
        assertTrue(GameDriver.framesUntil(() -> GameDriver.phase().equals("ShowingScoreTable"), 20));
        assertTrue((Boolean) field(game, "isWinner"));
        // A numComplete of 1 shows the win was recorded once, for level 2 only.
        assertTrue(WordRiot.getPlatformResolver().isComplete(2));
        assertEquals(1, WordRiot.getPlatformResolver().numComplete());

        GameDriver.frames(30);
        Play.tap((Actor) field(game, "nextButton"));
        // Next goes straight to level 3's pre-game panel and loads its question id and word
        // without passing through the select screen.
        assertTrue(GameDriver.framesUntil(() -> GameDriver.phase().equals("PreGame"), 10));
        assertEquals("3", WordRiot.getPlatformResolver().getQuestionId());
        assertEquals(Arrays.asList("BED"), field(game, "targetWordList"));

        GameDriver.frames(40);
        Play.tap(PreGameAnimation.exitButton);
        // Exiting the pre-game panel returns to the menu, so the select screen is entered again to
        // rebuild its labels.
        assertTrue(GameDriver.framesUntilLoaded(StateMenu.class));
        levels = Play.enter("conquestButton", LevelSelect.class);
        stage = (Stage) field(levels, "stage");
        GameDriver.frames(10);
        assertTrue(Play.shows(stage, "1/72"));
        assertFalse(Play.shows(stage, "2")); // a done level shows a star in place of its number
        // Back from the select screen returns to the menu.
        GameDriver.back();
        assertTrue(GameDriver.framesUntilLoaded(StateMenu.class));
    }

    @Test
    public void runningOutOfMovesLosesAndRetryReplaysTheLevel() throws Exception {
        StateGameConquest game = level(levelSelect(), 1);
        Play.startRound();
        // An all-Q board leaves the swap no word to make.
        Play.quietBoard((Board) field(game, "_board"), "QQQQQQQQ");
        java.lang.reflect.Field moves = StateGameConquest.class.getDeclaredField("movesCount");
        moves.setAccessible(true);
        // Setting the counter directly saves playing 19 moves, and the swap then spends the last
        // one.
        moves.setInt(game, 1); // the last move
        Play.swap(0, 7, 1, 7);
        assertTrue(GameDriver.framesUntil(() -> GameDriver.phase().equals("ShowingScoreTable"), 20));
        assertFalse((Boolean) field(game, "isWinner"));
        // A loss leaves level 1 unmarked.
        assertFalse(WordRiot.getPlatformResolver().isComplete(1));

        GameDriver.frames(30);
        Play.tap((Actor) field(game, "retryButton"));
        assertTrue(GameDriver.framesUntil(() -> GameDriver.phase().equals("PreGame"), 10));
        // Retry keeps question id 1 and restores movesCount to its 20.
        assertEquals("1", WordRiot.getPlatformResolver().getQuestionId());
        assertEquals(20, field(game, "movesCount"));
    }
}
