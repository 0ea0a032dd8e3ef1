package com.tellelia.wordriot;

import static com.tellelia.wordriot.Play.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.tellelia.wordriot.device.GameDriver;
import com.tellelia.wordriot.device.ShadowAndroidGraphics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeTrialTest {
    static StateGameTimeTrial playing() throws Exception {
        Play.menu();
        StateGameTimeTrial game = Play.enter("timeTrialButton", StateGameTimeTrial.class);
        Play.startRound();
        return game;
    }

    @Test
    public void aRoundScoresWordsUntilTimeUpThenRetryAndMenu() throws Exception {
        StateGameTimeTrial game = playing();
        Board board = (Board) field(game, "_board");
        Play.quietBoard(board, "CTAQQQQQ");
        board.setSquare(2, 5, Square.Type.C);
        board.setSquare(2, 6, Square.Type.A);
        double time = (Double) field(game, "_remainingTime");
        MathUtils.random.setSeed(7); // the refill then makes no further word
        Play.swap(1, 7, 2, 7); // C T A -> C A T along the row, and C A T down the third column
        assertEquals(5 + 5 + 500, StateGameTimeTrial._points); // each word once (C 3, A 1, T 1), 500 for two at once
        double played = Play.SWAP_FRAMES * ShadowAndroidGraphics.FRAME_SECONDS;
        assertTrue((Double) field(game, "_remainingTime") > time - played + 2.9); // a second a letter

        assertTrue(Play.fastUntil(0.5f, () -> GameDriver.phase().equals("ShowingScoreTable")));
        GameDriver.frames(30);
        Play.tap((Actor) field(game, "retryButton"));
        assertTrue(GameDriver.framesUntil(() -> GameDriver.phase().equals("PreGame"), 10));
        assertEquals(0, StateGameTimeTrial._points);

        Play.startRound();
        assertTrue(Play.fastUntil(0.5f, () -> GameDriver.phase().equals("ShowingScoreTable")));
        GameDriver.frames(30);
        Play.tap((Actor) field(game, "menuButton"));
        assertTrue(GameDriver.framesUntilLoaded(StateMenu.class));
    }

    @Test
    public void aFiveLetterWordMakesABombThatGoesOff() throws Exception {
        StateGameTimeTrial game = playing();
        Board board = (Board) field(game, "_board");
        Play.quietBoard(board, "HOSUEQQQ");
        Play.swap(2, 7, 3, 7); // H O S U E -> H O U S E
        int bombs = 0;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                if (board.getSquare(x, y).getType() == Square.Type.x) {
                    bombs++;
                    Play.tapCell(x, y); // the same cell twice sets the bomb off
                    Play.tapCell(x, y);
                    GameDriver.frames(90);
                }
            }
        }
        assertEquals(1, bombs);
        assertEquals(1, field(game, "bombCount"));
    }

    @Test
    public void theShopSellsALetterForCoinsAndRefusesWithoutThem() throws Exception {
        StateGameTimeTrial game = playing();
        Board board = (Board) field(game, "_board");
        Play.quietBoard(board, "QQQQQQQQ");
        Stage stage = (Stage) field(game, "stage");

        GameDriver.press(52 + 88 * 3, 185 + 88 * 4, 1.5); // a long press on a cell opens the shop
        Play.choose(stage, "Ok"); // with no coins it only says so
        assertEquals("Wait", GameDriver.phase());

        WordRiot.getPlatformResolver().putCoins("100");
        GameDriver.press(52 + 88 * 3, 185 + 88 * 4, 1.5);
        Play.choose(stage, "Yes"); // swap a letter
        Play.choose(stage, "?"); // the letter item
        Play.choose(stage, "A");
        Play.choose(stage, "Yes"); // (A) for 5 coins
        GameDriver.frames(60);
        assertEquals(Square.Type.A, board.getSquare(3, 4).getType());
        assertEquals("95", WordRiot.getPlatformResolver().getCoins());
    }

    @Test
    public void theFlyOutChangesVolumeAndSong() throws Exception {
        StateGameTimeTrial game = playing();
        GameDriver.tap(50, 50);
        GameDriver.frames(40);
        assertEquals("GameMenu", GameDriver.phase());

        Play.tap(FlyOutAnimation.sliderSound); // the middle of the slider: half volume
        assertEquals(0.5f, WordRiot.getPlatformResolver().getSoundVolume(), 0.05f);

        Play.pick(FlyOutAnimation.dropdown, 2); // Song 3
        assertEquals("data/music3.ogg", WordRiot.getPlatformResolver().getSong());
        assertTrue(StateGameTimeTrial._song.isPlaying());

        Play.tap(FlyOutAnimation.exitButton);
        assertTrue(GameDriver.framesUntil(() -> GameDriver.phase().equals("Wait"), 10));
    }
}
