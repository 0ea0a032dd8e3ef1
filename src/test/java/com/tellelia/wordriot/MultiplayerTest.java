/*
 * Plays one multiplayer timed round from the menu button to the score table. A swap that makes CAT
 * must add points and time, and the shop gives only a notice because there are no coins. The
 * options fly-out's exit returns the game to play, and fast frames run the clock out before Menu
 * goes back to the menu.
 */
package com.tellelia.wordriot;

import static com.tellelia.wordriot.Play.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.tellelia.wordriot.device.GameDriver;
import com.tellelia.wordriot.device.ShadowAndroidGraphics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

    @Test
    public void aTimedRoundFromTheMenuButtonToTheScoreTable() throws Exception {
        Play.menu();
        StateGameTimeTrialMultiplayer game = Play.enter("multiplayerButton", StateGameTimeTrialMultiplayer.class);
        Play.startRound();

        Board board = (Board) field(game, "_board");
        Play.quietBoard(board, "CTAQQQQQ");
        // _remainingTime and _points are static, so they are read straight from the class.
        double time = StateGameTimeTrialMultiplayer._remainingTime;
        Play.swap(1, 7, 2, 7); // C T A -> C A T
        assertTrue(StateGameTimeTrialMultiplayer._points >= 5);
        double played = Play.SWAP_FRAMES * ShadowAndroidGraphics.FRAME_SECONDS;
        // The time left must exceed the starting time less the frames played plus 2.9 seconds: the
        // three letters of CAT add about a second each, with 0.1 s of slack.
        assertTrue(StateGameTimeTrialMultiplayer._remainingTime > time - played + 2.9);

        Stage stage = (Stage) field(game, "stage");
        Play.quietBoard(board, "QQQQQQQQ");
        // A 1.5-second press on the top-left cell (52, 185) opens the shop, and with no coins only
        // an Ok notice appears.
        GameDriver.press(52, 185, 1.5); // the shop, with no coins
        Play.choose(stage, "Ok");
        GameDriver.frames(20); // the notice fades out
        GameDriver.tap(50, 50); // the options fly-out
        GameDriver.frames(40);
        assertEquals("GameMenu", GameDriver.phase());
        Play.tap(FlyOutAnimation.exitButton);
        assertTrue(GameDriver.framesUntil(() -> GameDriver.phase().equals("Wait"), 10));

        // Half-second frames let the clock run out within the 60 frames fastUntil allows.
        assertTrue(Play.fastUntil(0.5f, () -> GameDriver.phase().equals("ShowingScoreTable")));
        GameDriver.frames(30);
        Play.tap((Actor) field(game, "menuButton"));
        assertTrue(GameDriver.framesUntilLoaded(StateMenu.class));
    }
}
