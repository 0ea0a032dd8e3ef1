/*
 * Covers the options screen. The first test checks that the background, tile set and tile font
 * chosen there are stored by the platform resolver and loaded by the next time-trial round. The
 * second checks that a pause and resume rebuilds the screen with the same number of actors and
 * releases the textures it held. A released texture shows as a handle of 0 on the Texture object
 * captured before the rebuild.
 */
package com.tellelia.wordriot;

import static com.tellelia.wordriot.Play.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.tellelia.wordriot.device.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void themesAndTileFontChosenInOptionsAreWhatTheNextRoundLoads() throws Exception {
        Play.menu();
        StateOptions options = Play.enter("optionsButton", StateOptions.class);
        Stage stage = (Stage) field(options, "stage");
        Play.tap((Actor) field(options, "themeButton"));
        GameDriver.frames(5);
        // The theme button switches the screen's phase to Theme, and back returns it to Main.
        assertEquals("Theme", GameDriver.phase());
        GameDriver.back();
        assertEquals("Main", GameDriver.phase());
        Play.tap((Actor) field(options, "fontButton"));
        GameDriver.frames(5);
        // The font button, tapped from Main, opens the Custom phase, where the background and tile
        // choices follow.
        assertEquals("Custom", GameDriver.phase());

        Play.tap((Actor) field(options, "backgroundButton"));
        GameDriver.frames(5);
        // findActor searches the whole stage by the name "2", so it finds the second choice in
        // whichever list is showing.
        Play.tap(stage.getRoot().findActor("2")); // the second board
        GameDriver.frames(5);
        Play.tap((Actor) field(options, "tileButton"));
        GameDriver.frames(5);
        Play.tap(stage.getRoot().findActor("2")); // the second tile set
        GameDriver.frames(5);
        Play.pick((SelectBox<?>) field(options, "dropdownTileFont"), 1); // Action
        // Board 2 and tile set 2 are stored as paths with 2 in them, and index 1 of the font list
        // is stored as Action.ttf.
        assertEquals("data/board2.png", WordRiot.getPlatformResolver().getImageBackground());
        assertEquals("data/blank2a.png", WordRiot.getPlatformResolver().getTileA());
        assertEquals("Action.ttf", WordRiot.getPlatformResolver().getTileLetterFont());

        GameDriver.back(); // to the options' main view
        GameDriver.back(); // to the menu
        assertTrue(GameDriver.framesUntilLoaded(StateMenu.class));
        StateGameTimeTrial game = Play.enter("timeTrialButton", StateGameTimeTrial.class);
        AssetManager assets = GameDriver.game().getAssetManager();
        // The round loads files of the chosen set that were never picked directly, blank2d and
        // scoretable2, so it derives them from the choice.
        assertTrue(assets.isLoaded("data/board2.png"));
        assertTrue(assets.isLoaded("data/blank2d.png"));
        assertTrue(assets.isLoaded("data/scoretable2.png"));
        assertEquals("Action.ttf", field(game, "tileLetterFont"));
    }

    @Test
    public void aPauseInOptionsRebuildsOneSetOfActorsAndReleasesWhatItReplaces() throws Exception {
        Play.menu();
        StateOptions options = Play.enter("optionsButton", StateOptions.class);
        Stage stage = (Stage) field(options, "stage");
        // This count is taken before the pause so the test can show the rebuild replaces the
        // actors rather than adding a second set.
        int actors = stage.getActors().size;
        Texture tile = (Texture) field(options, "tile1");
        Texture wheel = (Texture) field(options, "colorWheelTileBackground");
        // Pause followed by resume makes the options screen load again.
        GameDriver.game().pause();
        GameDriver.game().resume();
        assertTrue(GameDriver.framesUntilLoaded(StateOptions.class));
        assertEquals(actors, stage.getActors().size);
        assertEquals(0, tile.getTextureObjectHandle()); // released, in the skin
        assertEquals(0, wheel.getTextureObjectHandle()); // released, shadowed in the skin by a later wheel

        // The tile from the rebuilt screen is the one checked when the screen is left.
        tile = (Texture) field(options, "tile1");
        GameDriver.back(); // to the menu
        assertTrue(GameDriver.framesUntilLoaded(StateMenu.class));
        // Leaving for the menu releases the rebuilt screen's tile too.
        assertEquals(0, tile.getTextureObjectHandle());
    }
}
