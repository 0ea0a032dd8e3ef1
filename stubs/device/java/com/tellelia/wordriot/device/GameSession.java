// Device stand-in (stubs/device): one run of the game for the start command, inside Robolectric.
package com.tellelia.wordriot.device;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.tellelia.wordriot.Board;
import com.tellelia.wordriot.Square;
import com.tellelia.wordriot.State;
import com.tellelia.wordriot.WordRiot;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MainActivity and plays the script in the system property wordriot.script. Commands:
 * frames N | tap X Y | drag X1 Y1 X2 Y2 | press X Y SECONDS | back | until STATE (frames until it runs, past Loading) |
 * step SECONDS (game time per frame) | show. Coordinates are screen pixels of the 720 x 1280
 * screen, y down. Lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSession {
    static final String SCRIPT = "wordriot.script";

    @Test
    public void play() throws Exception {
        GameDriver.start();
        String last = "";
        for (String line : System.getProperty(SCRIPT, "").split("[;\n]")) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            switch (w[0]) {
                case "frames": GameDriver.frames(Integer.parseInt(w[1])); break;
                case "tap": GameDriver.tap(f(w[1]), f(w[2])); break;
                case "drag": GameDriver.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
                case "press": GameDriver.press(f(w[1]), f(w[2]), f(w[3])); break;
                case "back": GameDriver.back(); break;
                case "step": ShadowAndroidGraphics.FRAME_SECONDS = f(w[1]); break;
                case "until":
                    Class<? extends State> type = Class.forName("com.tellelia.wordriot." + w[1]).asSubclass(State.class);
                    if (!GameDriver.framesUntilLoaded(type)) System.out.println("  not reached: " + w[1]);
                    break;
                case "show": show(); break;
                default: System.out.println("  unknown command: " + w[0]);
            }
            String now = GameDriver.state() == null ? "none" : GameDriver.state().getClass().getSimpleName();
            if (!now.equals(last)) System.out.println("  state: " + now);
            last = now;
        }
    }

    private static float f(String number) {
        return Float.parseFloat(number);
    }

    /** Prints the running state, its phase, the actors on its stages, the coins and the made buttons. */
    private static void show() throws IllegalAccessException {
        State state = GameDriver.state();
        System.out.println("  state " + state.getClass().getSimpleName());
        Map<Object, String> names = new IdentityHashMap<>();
        Map<String, Stage> stages = new LinkedHashMap<>();
        List<Object> owners = new ArrayList<>(List.of(state));
        for (int i = 0; i < owners.size(); i++) {
            Object owner = owners.get(i);
            for (Class<?> c = owner.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    boolean isStatic = Modifier.isStatic(field.getModifiers());
                    if (owner != state && !isStatic) continue;
                    field.setAccessible(true);
                    Object value = field.get(isStatic ? null : owner);
                    String name = owner == state ? field.getName() : c.getSimpleName() + "." + field.getName();
                    if (owner == state && field.getName().equals("_state")) System.out.println("  phase " + value);
                    if (owner == state && List.of("_points", "_remainingTime", "movesCount").contains(field.getName())) {
                        System.out.println("  " + field.getName() + " " + value);
                    }
                    if (owner == state && value instanceof Board) printBoard((Board) value);
                    if (value instanceof Actor) names.putIfAbsent(value, name);
                    if (value instanceof Stage && !stages.containsValue(value)) stages.put(name, (Stage) value);
                    // the state's helpers (pre-game panel, fly-out) keep their stages in statics
                    if (owner == state && value != null && value.getClass().getPackage() == State.class.getPackage()
                            && !(value instanceof State) && !owners.contains(value)) owners.add(value);
                }
            }
        }
        for (Map.Entry<String, Stage> stage : stages.entrySet()) {
            System.out.println("  stage " + stage.getKey() + ":");
            for (Actor actor : stage.getValue().getActors()) print(actor, "    ", names);
        }
        System.out.println("  assets loaded " + GameDriver.game().getAssetManager().getLoadedAssets() + ", queued " + GameDriver.game().getAssetManager().getQueuedAssets());
        System.out.println("  coins " + WordRiot.getPlatformResolver().getCoins());
        FileHandle buttons = Gdx.files.local("Android/data/" + WordRiot.getPlatformResolver().getPackage() + "/buttons");
        System.out.print("  " + buttons.file().getAbsolutePath() + ":");
        for (FileHandle made : buttons.list()) System.out.print(" [" + made.name() + "]");
        System.out.println();
    }

    /** The board's rows, top to bottom; cell (x, y) is centred on screen at 52 + 88x, 185 + 88y. */
    private static void printBoard(Board board) {
        for (int y = 0; y < 8; y++) {
            StringBuilder row = new StringBuilder("  board ");
            for (int x = 0; x < 8; x++) {
                Square square = board.getSquare(x, y);
                row.append(square == null ? "?" : square.getType().toString()).append(' ');
            }
            System.out.println(row);
        }
    }

    private static void print(Actor actor, String indent, Map<Object, String> names) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(centre);
        Class<?> type = actor.getClass().isAnonymousClass() ? actor.getClass().getSuperclass() : actor.getClass();
        String text = actor instanceof Label ? " \"" + ((Label) actor).getText() + "\"" : "";
        System.out.printf("%s%s %s%s size %.0fx%.0f, centre on screen %.0f %.0f%s%n", indent, type.getSimpleName(),
                names.getOrDefault(actor, ""), text, actor.getWidth(), actor.getHeight(), centre.x, centre.y,
                actor.isVisible() ? "" : " (hidden)");
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) print(child, indent + "  ", names);
        }
    }
}
