// Device stand-in (stubs/device): a Java replacement for libGDX native code, so the game runs on the JVM on every CPU.
package com.tellelia.wordriot.device;

import com.badlogic.gdx.graphics.g2d.freetype.FreeType;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * java.awt versions of the gdx-freetype 1.3.1 natives that FreeTypeFontGenerator reaches (constructor, generateFont /
 * generateData, generateGlyphAndBitmap, scaleForPixelHeight/Width, dispose) for scalable TrueType/OpenType fonts.
 * Every FreeType "pointer" handed out (face, its size, size metrics, glyph slot, glyph metrics, bitmap) is the face id:
 * FreeType too has one size and one glyph slot per face. Values are 26.6 fixed point in whole pixels, as hinted FreeType
 * returns them. Glyph boxes, advances, line metrics and 8-bit coverage bitmaps come from Java2D (headless is fine).
 * callNativeMethodsByDefault: any native not implemented here throws UnsatisfiedLinkError (no library is loaded)
 * instead of silently returning 0.
 */
@Implements(className = "com.badlogic.gdx.graphics.g2d.freetype.FreeType", isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowFreeType {
    /** Antialiased, whole-pixel (hinted) advances: what FT_LOAD_DEFAULT + FT_RENDER_MODE_NORMAL give. */
    private static final FontRenderContext FRC = new FontRenderContext(null, true, false);
    private static final Map<Long, Face> FACES = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1);

    private static final class Face {
        final Font font;
        final Map<Integer, String> charOfGlyph = new HashMap<>(); // kerning is asked for by glyph index
        Font sized, kerned;
        int ppem;
        GlyphVector glyph;   // the glyph slot: last loadChar
        Rectangle box;       // its ink box in whole pixels, y down from the baseline origin
        ByteBuffer bitmap;   // null until renderGlyph, as in FreeType
        Face(Font font) { this.font = font; }
    }

    private static int px(double pixels) { return (int) Math.round(pixels) * 64; }

    @Implementation protected static long initFreeTypeJni() { return IDS.getAndIncrement(); }
    @Implementation protected static void doneFreeType(long library) {}
    @Implementation protected static void doneFace(long face) { FACES.remove(face); }

    @Implementation
    protected static long newMemoryFace(long library, ByteBuffer data, int dataSize, int faceIndex) {
        byte[] bytes = new byte[dataSize];
        data.get(0, bytes);
        try { // the JDK copies the bytes to a temp file (deleted when the Font is collected or at exit)
            Font font = Font.createFonts(new ByteArrayInputStream(bytes))[faceIndex];
            long id = IDS.getAndIncrement();
            FACES.put(id, new Face(font));
            return id;
        } catch (Exception e) {
            return 0; // FreeType.newMemoryFace then throws "Couldn't load font"
        }
    }

    @Implementation
    protected static boolean setPixelSizes(long face, int pixelWidth, int pixelHeight) {
        Face f = FACES.get(face);
        f.ppem = pixelHeight != 0 ? pixelHeight : pixelWidth; // 0 means "same as the other"; no anamorphic sizes
        f.sized = f.font.deriveFont((float) f.ppem);        // 1 pt = 1 px under the identity transform
        f.kerned = f.sized.deriveFont(Collections.singletonMap(TextAttribute.KERNING, TextAttribute.KERNING_ON));
        return true;
    }

    @Implementation
    protected static boolean loadChar(long face, int charCode, int loadFlags) {
        Face f = FACES.get(face);
        f.glyph = f.sized.createGlyphVector(FRC, new String(Character.toChars(charCode))); // unmapped -> glyph 0 (.notdef)
        f.box = f.glyph.getGlyphPixelBounds(0, FRC, 0, 0);
        f.bitmap = null;
        return true;
    }

    @Implementation
    protected static boolean renderGlyph(long slot, int renderMode) { // NORMAL and LIGHT alike: 8-bit gray coverage
        Face f = FACES.get(slot);
        Rectangle b = f.box;
        f.bitmap = ByteBuffer.allocateDirect(b.width * b.height); // pitch == width
        if (b.isEmpty()) return true;
        BufferedImage img = new BufferedImage(b.width, b.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.drawGlyphVector(f.glyph, -b.x, -b.y);
        g.dispose();
        for (int y = 0; y < b.height; y++)
            for (int x = 0; x < b.width; x++) f.bitmap.put(y * b.width + x, (byte) (img.getRGB(x, y) >>> 24));
        return true;
    }

    @Implementation
    protected static int getCharIndex(long face, int charCode) {
        Face f = FACES.get(face);
        String s = new String(Character.toChars(charCode));
        int glyph = f.font.createGlyphVector(FRC, s).getGlyphCode(0); // 0 when the font has no glyph for it
        if (glyph != 0) f.charOfGlyph.put(glyph, s);
        return glyph;
    }

    /** FT_KERNING_DEFAULT only: the kerning Java2D's layout applies to the pair, in whole pixels. */
    @Implementation
    protected static int getKerning(long face, int leftGlyph, int rightGlyph, int kernMode) {
        Face f = FACES.get(face);
        String l = f.charOfGlyph.get(leftGlyph), r = f.charOfGlyph.get(rightGlyph);
        if (l == null || r == null) return 0; // only glyphs reached through getCharIndex are known by index
        char[] pair = (l + r).toCharArray();
        double kern = f.kerned.layoutGlyphVector(FRC, pair, 0, pair.length, Font.LAYOUT_LEFT_TO_RIGHT).getGlyphPosition(1).getX()
            - f.sized.layoutGlyphVector(FRC, pair, 0, pair.length, Font.LAYOUT_LEFT_TO_RIGHT).getGlyphPosition(1).getX();
        if (f.ppem < 25) kern = kern * f.ppem / 25; // FreeType scales kerning down below 25 ppem
        return px(kern);
    }

    @Implements(className = "com.badlogic.gdx.graphics.g2d.freetype.FreeType$Face", isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class ShadowFace {
        /** An outline font without bitmap strikes (so the generator never takes its "bitmapped" path). */
        @Implementation
        protected static int getFaceFlags(long face) {
            return FreeType.FT_FACE_FLAG_SCALABLE | FreeType.FT_FACE_FLAG_SFNT | FreeType.FT_FACE_FLAG_HORIZONTAL;
        }
        @Implementation protected static long getGlyph(long face) { return face; }
        @Implementation protected static long getSize(long face) { return face; }
    }

    @Implements(className = "com.badlogic.gdx.graphics.g2d.freetype.FreeType$Size", isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class ShadowSize {
        @Implementation protected static long getMetrics(long size) { return size; }
    }

    @Implements(className = "com.badlogic.gdx.graphics.g2d.freetype.FreeType$SizeMetrics", isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class ShadowSizeMetrics {
        private static LineMetrics lm(long metrics) { return FACES.get(metrics).sized.getLineMetrics("", FRC); }
        @Implementation protected static int getAscender(long metrics) { return px(lm(metrics).getAscent()); }
        @Implementation protected static int getDescender(long metrics) { return px(-lm(metrics).getDescent()); }
        @Implementation protected static int getHeight(long metrics) { return px(lm(metrics).getHeight()); }
        @Implementation protected static int getMaxAdvance(long metrics) { return px(FACES.get(metrics).sized.getMaxCharBounds(FRC).getWidth()); }
    }

    @Implements(className = "com.badlogic.gdx.graphics.g2d.freetype.FreeType$GlyphSlot", isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class ShadowGlyphSlot {
        @Implementation protected static long getMetrics(long slot) { return slot; }
        @Implementation protected static long getBitmap(long slot) { return slot; }
        @Implementation protected static int getBitmapLeft(long slot) { return FACES.get(slot).box.x; }
        @Implementation protected static int getBitmapTop(long slot) { return -FACES.get(slot).box.y; }
    }

    @Implements(className = "com.badlogic.gdx.graphics.g2d.freetype.FreeType$GlyphMetrics", isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class ShadowGlyphMetrics {
        @Implementation protected static int getHeight(long metrics) { return FACES.get(metrics).box.height * 64; }
        @Implementation protected static int getHoriAdvance(long metrics) { return px(FACES.get(metrics).glyph.getGlyphMetrics(0).getAdvanceX()); }
    }

    @Implements(className = "com.badlogic.gdx.graphics.g2d.freetype.FreeType$Bitmap", isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class ShadowBitmap {
        @Implementation protected static int getRows(long bitmap) { Face f = FACES.get(bitmap); return f.bitmap == null ? 0 : f.box.height; }
        @Implementation protected static int getWidth(long bitmap) { Face f = FACES.get(bitmap); return f.bitmap == null ? 0 : f.box.width; }
        @Implementation protected static ByteBuffer getBuffer(long bitmap) { return FACES.get(bitmap).bitmap.duplicate(); }
    }
}
