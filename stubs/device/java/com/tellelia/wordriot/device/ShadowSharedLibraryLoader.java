// Device stand-in (stubs/device): a Java replacement for libGDX native code, so the game runs on the JVM on every CPU.
package com.tellelia.wordriot.device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Never load a libGDX native library. Both GdxNativesLoader.load() ("gdx") and FreeType.initFreeType()
 * ("gdx-freetype") go through SharedLibraryLoader.load; the natives they would provide are the Java shadows in this package.
 */
@Implements(className = "com.badlogic.gdx.utils.SharedLibraryLoader", isInAndroidSdk = false)
public class ShadowSharedLibraryLoader {
    /** Library names that were asked for; none of them was loaded. */
    public static final List<String> REQUESTED = new CopyOnWriteArrayList<>();

    @Implementation
    protected void load(String libraryName) { REQUESTED.add(libraryName); }
}
