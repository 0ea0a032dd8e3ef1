// Device stand-in (stubs/device): plays the GL thread and the touch screen for the game under Robolectric.
package com.tellelia.wordriot.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.tellelia.wordriot.MainActivity;
import com.tellelia.wordriot.State;
import com.tellelia.wordriot.WordRiot;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts MainActivity as Android would (Robolectric runs the real onCreate), then stands in for the
 * GL thread: the surface comes up at 720 x 1280 (WordRiot.create) and each frame is one onDrawFrame.
 * Touches and keys go in through the GLSurfaceView, as a finger and the BACK key would.
 */
public final class GameDriver {
    public static final int WIDTH = 720, HEIGHT = 1280;

    /** GL10 handed to the Renderer callbacks; AndroidGraphics only calls glViewport on it. */
    private static final GL10 GL10_NOOP = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (p, m, a) -> m.getName().equals("hashCode") ? 0 : null);

    private GameDriver() {}

    public static ActivityController<MainActivity> start() {
        // Robolectric's MediaPlayer plays only data sources it has a MediaInfo for.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Gdx.gl = Gdx.gl20 = StandInGL20.create();
        ((AndroidGraphics) Gdx.graphics).onSurfaceChanged(GL10_NOOP, WIDTH, HEIGHT);
        return controller;
    }

    /** One frame of the GL thread, after the UI thread has run what was posted to it. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AndroidGraphics) Gdx.graphics).onDrawFrame(GL10_NOOP);
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    public static WordRiot game() {
        return (WordRiot) ((MainActivity) Gdx.app).getApplicationListener();
    }

    /** The state WordRiot is running. */
    public static State state() {
        try {
            Field field = WordRiot.class.getDeclaredField("state");
            field.setAccessible(true);
            return (State) field.get(game());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Plays frames until the condition holds, for at most the given wall-clock seconds: assets load
     * on libGDX's own threads, in real time.
     */
    public static boolean framesUntil(BooleanSupplier condition, double seconds) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            frame();
            Thread.sleep(2);
        }
        return true;
    }

    /** The phase (the _state field) of the running state, such as Loading. */
    public static String phase() {
        try {
            Field field = state().getClass().getDeclaredField("_state");
            field.setAccessible(true);
            return String.valueOf(field.get(state()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plays frames until a state of the given class runs and has finished Loading. */
    public static boolean framesUntilLoaded(Class<? extends State> type) throws InterruptedException {
        return framesUntil(() -> type.isInstance(state()) && !phase().equals("Loading"), 60);
    }

    private static View view() {
        return ((AndroidGraphics) Gdx.graphics).getView();
    }

    private static void touch(int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down and up at a screen pixel (y down), with a frame after each. */
    public static void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        frame();
        touch(MotionEvent.ACTION_UP, x, y, down);
        frame();
    }

    /** A finger put down at (x1, y1), moved to (x2, y2) and lifted there. */
    public static void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x1, y1, down);
        frame();
        touch(MotionEvent.ACTION_MOVE, x2, y2, down);
        frame();
        touch(MotionEvent.ACTION_UP, x2, y2, down);
        frame();
    }

    /** A finger held still at a pixel for the given wall-clock seconds, then lifted. */
    public static void press(float x, float y, double seconds) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frame();
            Thread.sleep(20);
        }
        touch(MotionEvent.ACTION_UP, x, y, down);
        frame();
    }

    /** The BACK key pressed and released, with a frame after. */
    public static void back() {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }
}
