package com.tellelia.wordriot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.tellelia.wordriot.device.GameDriver;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Plays frames until the menu has left Loading and built its buttons. */
    static StateMenu menu() throws Exception {
        GameDriver.start();
        assertTrue(GameDriver.framesUntilLoaded(StateMenu.class));
        return (StateMenu) GameDriver.state();
    }

    @Test
    public void startShowsTheMenuWithItsButtons() throws Exception {
        StateMenu menu = menu();
        assertEquals("TransitionIn", field(menu, "_state").toString());
        Table buttons = (Table) field(menu, "buttonTable");
        Stage stage = (Stage) field(menu, "stage");
        assertTrue(stage.getActors().contains(buttons, true));
        assertEquals(field(menu, "conquestButton"), buttons.getChildren().get(0));
        assertEquals(field(menu, "timeTrialButton"), buttons.getChildren().get(1));
        assertEquals(field(menu, "exitButton"), buttons.getChildren().get(2));
        String folder = "Android/data/com.tellelia.wordriot/buttons/";
        for (String made : new String[] {"Exit.png", "Play.png", "Conquest Menu.png", "Time Trial Menu.png", "Exit Menu.png"}) {
            assertTrue(made, Gdx.files.local(folder + made).exists());
        }
        assertTrue(WordRiot.getPlatformResolver().menuMusic(69) > 0);
    }

    @Test
    public void backOnTheMenuExitsTheApp() throws Exception {
        menu();
        GameDriver.back();
        GameDriver.frame();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
