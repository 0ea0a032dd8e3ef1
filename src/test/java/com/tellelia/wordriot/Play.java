package com.tellelia.wordriot;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.tellelia.wordriot.device.GameDriver;
import com.tellelia.wordriot.device.ShadowAndroidGraphics;
import java.lang.reflect.Field;

/** What a player does, for the tests: taps on buttons, cells and dialog buttons, through the screen. */
final class Play {
    private Play() {}

    static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner instanceof Class ? null : owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Starts the app and plays frames until the menu's buttons are built and in place. */
    static StateMenu menu() throws Exception {
        GameDriver.start();
        assertTrue(GameDriver.framesUntilLoaded(StateMenu.class));
        GameDriver.frames(15); // the buttons settle into their idle animation
        return (StateMenu) GameDriver.state();
    }

    /** Taps the centre of an actor, wherever its stage shows it. */
    static void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(centre);
        GameDriver.tap(centre.x, centre.y);
    }

    /** Opens a drop-down and taps its item with the given index. */
    static void pick(SelectBox<?> box, int index) {
        tap(box);
        GameDriver.frames(5);
        List<?> list = box.getList();
        Vector2 item = list.localToStageCoordinates(
                new Vector2(list.getWidth() / 2, list.getHeight() - list.getItemHeight() * (index + 0.5f)));
        list.getStage().stageToScreenCoordinates(item);
        GameDriver.tap(item.x, item.y);
        GameDriver.frames(20); // the list fades out
    }

    /** Taps a menu button of the running state and waits for the state it leads to. */
    static <T extends State> T enter(String button, Class<T> next) throws Exception {
        GameDriver.frames(15); // the buttons settle into their idle animation
        tap((Actor) field(GameDriver.state(), button));
        assertTrue(GameDriver.framesUntilLoaded(next));
        return next.cast(GameDriver.state());
    }

    /** Taps the button with the text once earlier dialogs have faded off the stage. */
    static void choose(Stage stage, String text) {
        GameDriver.frames(20);
        tap(withText(stage, text));
    }

    /** The first actor on the stage that shows the text, or the button that holds that text. */
    static Actor withText(Stage stage, String text) {
        Actor found = withText(stage.getRoot(), text);
        if (found == null) throw new AssertionError("nothing shows " + text);
        for (Actor a = found; a != null; a = a.getParent()) {
            if (a instanceof com.badlogic.gdx.scenes.scene2d.ui.Button) return a;
        }
        return found;
    }

    /** Whether anything on the stage shows the text. */
    static boolean shows(Stage stage, String text) {
        return withText(stage.getRoot(), text) != null;
    }

    private static Actor withText(Actor actor, String text) {
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = withText(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps Play on the pre-game panel and plays the countdown out. */
    static void startRound() throws Exception {
        GameDriver.frames(40); // the panel falls into place
        tap(PreGameAnimation.playButton);
        assertTrue(GameDriver.framesUntil(() -> GameDriver.phase().equals("Wait"), 60));
    }

    /** A finger down and up on a board cell. */
    static void tapCell(int x, int y) {
        GameDriver.tap(52 + 88 * x, 185 + 88 * y);
    }

    /** Frames played by swap: two taps of two frames each, then the board settles. */
    static final int SWAP_FRAMES = 94;

    /** Swaps two neighbouring cells and lets the board settle. */
    static void swap(int x1, int y1, int x2, int y2) throws Exception {
        tapCell(x1, y1);
        tapCell(x2, y2);
        GameDriver.frames(SWAP_FRAMES - 4);
    }

    /** Sets the board's letters from eight rows, top to bottom, one character a cell. */
    static void board(Board board, String... rows) {
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                board.setSquare(x, y, Square.Type.valueOf(rows[y].substring(x, x + 1)));
            }
        }
    }

    /** Letters that make no word in any row or column, but for what the last row spells. */
    static void quietBoard(Board board, String lastRow) {
        board(board, "QQQQQQQQ", "QQQQQQQQ", "QQQQQQQQ", "QQQQQQQQ", "QQQQQQQQ", "QQQQQQQQ", "QQQQQQQQ", lastRow);
    }

    /** Plays frames at the given game time each until the condition holds. */
    static boolean fastUntil(float frameSeconds, java.util.function.BooleanSupplier condition) throws Exception {
        float normal = ShadowAndroidGraphics.FRAME_SECONDS;
        ShadowAndroidGraphics.FRAME_SECONDS = frameSeconds;
        try {
            return GameDriver.framesUntil(condition, 60);
        } finally {
            ShadowAndroidGraphics.FRAME_SECONDS = normal;
        }
    }
}
