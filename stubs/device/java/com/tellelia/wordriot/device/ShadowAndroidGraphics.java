// Device stand-in (stubs/device): the display and clock of libGDX's AndroidGraphics under Robolectric.
package com.tellelia.wordriot.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * libGDX 1.3.1 AndroidGraphics.checkGL20() asks EGL10 whether an ES 2.0 config exists. Under
 * Robolectric javax.microedition.khronos.* is never loaded in the sandbox, so it comes un-instrumented
 * from android-all and its static init dies in JNI; this shadow answers "yes".
 * Frames are played by GameDriver, not by a display, so each frame lasts a fixed FRAME_SECONDS of
 * game time whatever the wall clock says.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    public static float FRAME_SECONDS = 1f / 30f;

    @Implementation
    protected boolean checkGL20() { return true; }

    @Implementation
    protected float getDeltaTime() { return FRAME_SECONDS; }

    @Implementation
    protected float getRawDeltaTime() { return FRAME_SECONDS; }
}
