/*
 * Checks the app's start and its first way out. The menu loads with four buttons in a fixed order
 * in one table, the button images are written to local storage, and menu music starts. Back on the
 * menu ends the process.
 */
package com.tellelia.wordriot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tellelia.wordriot.Play.field;

import android.os.Process;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.tellelia.wordriot.device.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheMenuWithItsButtons() throws Exception {
        StateMenu menu = Play.menu();
        // Even after the frames Play.menu plays, the menu still reports TransitionIn.
        assertEquals("TransitionIn", field(menu, "_state").toString());
        Table buttons = (Table) field(menu, "buttonTable");
        Stage stage = (Stage) field(menu, "stage");
        assertTrue(stage.getActors().contains(buttons, true));
        // The table holds the buttons in the order multiplayer, conquest, time trial, exit.
        assertEquals(field(menu, "multiplayerButton"), buttons.getChildren().get(0));
        assertEquals(field(menu, "conquestButton"), buttons.getChildren().get(1));
        assertEquals(field(menu, "timeTrialButton"), buttons.getChildren().get(2));
        assertEquals(field(menu, "exitButton"), buttons.getChildren().get(3));
        // Each image under the app's local buttons folder must exist once the menu has loaded.
        String folder = "Android/data/com.tellelia.wordriot/buttons/";
        for (String made : new String[] {"Exit.png", "Play.png", "Conquest Menu.png", "Time Trial Menu.png", "Exit Menu.png", "Options Menu.png"}) {
            assertTrue(made, Gdx.files.local(folder + made).exists());
        }
        // menuMusic(69) must return a positive value once the app has started.
        assertTrue(WordRiot.getPlatformResolver().menuMusic(69) > 0);
    }

    @Test
    public void backOnTheMenuExitsTheApp() throws Exception {
        Play.menu();
        GameDriver.back();
        // One frame lets the back press run and quit.
        GameDriver.frame();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
