// Device stand-in (stubs/device): a Java replacement for libGDX native code, so the game runs on the JVM on every CPU.
package com.tellelia.wordriot.device;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Java versions of the 16 JNI methods of libGDX 1.3.1 Gdx2DPixmap (gdx2d, same as 1.5.5). Images are decoded with
 * javax.imageio (PNG, JPEG, BMP, GIF); pixels live in a direct ByteBuffer laid out as gdx2d lays them
 * out, so Texture uploads, ScreenUtils/glReadPixels and PixmapIO see the same bytes. Approximations:
 * scaled drawPixmap is nearest-neighbour, SourceOver blending is plain non-premultiplied "over".
 */
@Implements(className = "com.badlogic.gdx.graphics.g2d.Gdx2DPixmap", isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowGdx2DPixmap {
    private static final int ALPHA = 1, LUMINANCE_ALPHA = 2, RGB888 = 3, RGBA8888 = 4, RGB565 = 5, RGBA4444 = 6;

    private static final class Px {
        final int w, h, format, bpp;
        final ByteBuffer pixels;
        Px(int w, int h, int format) {
            this.w = w; this.h = h; this.format = format;
            this.bpp = format == ALPHA ? 1 : format == RGB888 ? 3 : format == RGBA8888 ? 4 : 2;
            this.pixels = ByteBuffer.allocateDirect(Math.max(1, w * h * bpp)).order(ByteOrder.nativeOrder());
        }
    }

    private static final Map<Long, Px> PIXMAPS = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1);
    private static volatile int blend = 1;
    private static volatile String failure = "";

    private static ByteBuffer register(long[] nativeData, Px p) {
        long id = IDS.getAndIncrement();
        PIXMAPS.put(id, p);
        nativeData[0] = id; nativeData[1] = p.w; nativeData[2] = p.h; nativeData[3] = p.format;
        return p.pixels;
    }

    @Implementation
    protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
        } catch (Exception e) {
            // Failure text is the Java exception's toString() or the fixed "unknown image type"
            // message below, not the stb_image failure reason that gdx2d reports through
            // getFailureReason.
            failure = e.toString();
            return null;
        }
        if (img == null) { failure = "unknown image type"; return null; }
        ColorModel cm = img.getColorModel();
        int comps = cm instanceof IndexColorModel ? (cm.hasAlpha() ? 4 : 3) : cm.getNumComponents();
        int format = comps == 1 ? ALPHA : comps == 2 ? LUMINANCE_ALPHA : comps == 3 ? RGB888 : RGBA8888;
        Px p = new Px(img.getWidth(), img.getHeight(), format);
        Raster r = img.getRaster();
        int shift = Math.max(0, cm.getComponentSize(0) - 8);
        for (int y = 0; y < p.h; y++)
            for (int x = 0; x < p.w; x++) {
                int rgba;
                if (comps <= 2) { // gray (stb_image keeps 1/2 channels: ALPHA / LUMINANCE_ALPHA)
                    int l = r.getSample(x, y, 0) >> shift;
                    int a = comps == 2 ? r.getSample(x, y, 1) >> shift : l;
                    rgba = comps == 2 ? (l << 24) | (l << 16) | (l << 8) | a : 0xffffff00 | a;
                } else {
                    int argb = img.getRGB(x, y);
                    rgba = (argb << 8) | (argb >>> 24);
                }
                store(p, x, y, rgba);
            }
        return register(nativeData, p);
    }

    @Implementation
    protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
        return register(nativeData, new Px(width, height, format));
    }

    @Implementation protected static void free(long pixmap) { PIXMAPS.remove(pixmap); }
    @Implementation protected static void setBlend(int b) { blend = b; }
    /**
     * The scale argument is ignored, so drawPixmap always samples nearest-neighbour, whereas gdx2d
     * also offers bilinear scaling through this call.
     */
    @Implementation protected static void setScale(int s) { /* nearest-neighbour only */ }
    @Implementation protected static String getFailureReason() { return failure; }

    @Implementation
    protected static void clear(long pixmap, int color) {
        Px p = PIXMAPS.get(pixmap);
        for (int y = 0; y < p.h; y++) for (int x = 0; x < p.w; x++) store(p, x, y, color);
    }

    @Implementation protected static void setPixel(long pixmap, int x, int y, int color) { plot(PIXMAPS.get(pixmap), x, y, color); }

    @Implementation
    protected static int getPixel(long pixmap, int x, int y) {
        Px p = PIXMAPS.get(pixmap);
        return inside(p, x, y) ? fetch(p, x, y) : 0;
    }

    @Implementation
    protected static void drawLine(long pixmap, int x0, int y0, int x1, int y1, int color) {
        Px p = PIXMAPS.get(pixmap);
        int dx = Math.abs(x1 - x0), dy = -Math.abs(y1 - y0), sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1, err = dx + dy;
        while (true) {
            plot(p, x0, y0, color);
            if (x0 == x1 && y0 == y1) break;
            int e2 = 2 * err;
            if (e2 >= dy) { err += dy; x0 += sx; }
            if (e2 <= dx) { err += dx; y0 += sy; }
        }
    }

    @Implementation
    protected static void drawRect(long pixmap, int x, int y, int w, int h, int color) {
        drawLine(pixmap, x, y, x + w - 1, y, color);
        drawLine(pixmap, x, y + h - 1, x + w - 1, y + h - 1, color);
        drawLine(pixmap, x, y, x, y + h - 1, color);
        drawLine(pixmap, x + w - 1, y, x + w - 1, y + h - 1, color);
    }

    @Implementation
    protected static void drawCircle(long pixmap, int cx, int cy, int radius, int color) {
        Px p = PIXMAPS.get(pixmap);
        int x = radius, y = 0, err = 1 - radius;
        while (x >= y) {
            int[][] pts = {{x, y}, {y, x}, {-y, x}, {-x, y}, {-x, -y}, {-y, -x}, {y, -x}, {x, -y}};
            for (int[] q : pts) plot(p, cx + q[0], cy + q[1], color);
            y++;
            if (err < 0) err += 2 * y + 1; else { x--; err += 2 * (y - x) + 1; }
        }
    }

    @Implementation
    protected static void fillRect(long pixmap, int x, int y, int w, int h, int color) {
        Px p = PIXMAPS.get(pixmap);
        for (int j = y; j < y + h; j++) for (int i = x; i < x + w; i++) plot(p, i, j, color);
    }

    @Implementation
    protected static void fillCircle(long pixmap, int cx, int cy, int radius, int color) {
        Px p = PIXMAPS.get(pixmap);
        for (int dy = -radius; dy <= radius; dy++) {
            int dx = (int) Math.sqrt((double) radius * radius - (double) dy * dy);
            for (int i = cx - dx; i <= cx + dx; i++) plot(p, i, cy + dy, color);
        }
    }

    @Implementation
    protected static void fillTriangle(long pixmap, int x1, int y1, int x2, int y2, int x3, int y3, int color) {
        Px p = PIXMAPS.get(pixmap);
        int minX = Math.min(x1, Math.min(x2, x3)), maxX = Math.max(x1, Math.max(x2, x3));
        int minY = Math.min(y1, Math.min(y2, y3)), maxY = Math.max(y1, Math.max(y2, y3));
        for (int y = minY; y <= maxY; y++)
            for (int x = minX; x <= maxX; x++) {
                long a = edge(x1, y1, x2, y2, x, y), b = edge(x2, y2, x3, y3, x, y), c = edge(x3, y3, x1, y1, x, y);
                if ((a >= 0 && b >= 0 && c >= 0) || (a <= 0 && b <= 0 && c <= 0)) plot(p, x, y, color);
            }
    }

    @Implementation
    protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight,
                                     int dstX, int dstY, int dstWidth, int dstHeight) {
        Px s = PIXMAPS.get(src), d = PIXMAPS.get(dst);
        if (dstWidth <= 0 || dstHeight <= 0) return;
        for (int j = 0; j < dstHeight; j++)
            for (int i = 0; i < dstWidth; i++) {
                int sx = srcX + i * srcWidth / dstWidth, sy = srcY + j * srcHeight / dstHeight;
                if (inside(s, sx, sy)) plot(d, dstX + i, dstY + j, fetch(s, sx, sy));
            }
    }

    // ---- pixel plumbing -------------------------------------------------------------------------
    private static long edge(int ax, int ay, int bx, int by, int px, int py) {
        return (long) (bx - ax) * (py - ay) - (long) (by - ay) * (px - ax);
    }

    private static boolean inside(Px p, int x, int y) { return x >= 0 && y >= 0 && x < p.w && y < p.h; }

    private static void plot(Px p, int x, int y, int rgba) {
        if (!inside(p, x, y)) return;
        store(p, x, y, blend == 1 ? over(rgba, fetch(p, x, y)) : rgba);
    }

    private static int over(int src, int dst) {
        int sa = src & 0xff;
        if (sa == 255) return src;
        if (sa == 0) return dst;
        float a = sa / 255f, b = (dst & 0xff) / 255f * (1 - a), oa = a + b;
        int out = 0;
        for (int shift = 24; shift >= 8; shift -= 8) {
            float c = (((src >>> shift) & 0xff) * a + ((dst >>> shift) & 0xff) * b) / oa;
            out |= Math.min(255, Math.round(c)) << shift;
        }
        return out | Math.round(oa * 255);
    }

    private static void store(Px p, int x, int y, int rgba) {
        int i = (y * p.w + x) * p.bpp;
        int r = rgba >>> 24, g = (rgba >>> 16) & 0xff, b = (rgba >>> 8) & 0xff, a = rgba & 0xff;
        ByteBuffer px = p.pixels;
        switch (p.format) {
            case ALPHA: px.put(i, (byte) a); break;
            case LUMINANCE_ALPHA: px.put(i, (byte) ((r * 2126 + g * 7152 + b * 722) / 10000)); px.put(i + 1, (byte) a); break;
            case RGB888: px.put(i, (byte) r); px.put(i + 1, (byte) g); px.put(i + 2, (byte) b); break;
            case RGBA8888: px.put(i, (byte) r); px.put(i + 1, (byte) g); px.put(i + 2, (byte) b); px.put(i + 3, (byte) a); break;
            case RGB565: px.putShort(i, (short) (((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3))); break;
            default: px.putShort(i, (short) (((r >> 4) << 12) | ((g >> 4) << 8) | ((b >> 4) << 4) | (a >> 4))); break;
        }
    }

    private static int fetch(Px p, int x, int y) {
        int i = (y * p.w + x) * p.bpp;
        ByteBuffer px = p.pixels;
        switch (p.format) {
            case ALPHA: return 0xffffff00 | (px.get(i) & 0xff);
            case LUMINANCE_ALPHA: { int l = px.get(i) & 0xff; return (l << 24) | (l << 16) | (l << 8) | (px.get(i + 1) & 0xff); }
            case RGB888: return ((px.get(i) & 0xff) << 24) | ((px.get(i + 1) & 0xff) << 16) | ((px.get(i + 2) & 0xff) << 8) | 0xff;
            case RGBA8888: return ((px.get(i) & 0xff) << 24) | ((px.get(i + 1) & 0xff) << 16) | ((px.get(i + 2) & 0xff) << 8) | (px.get(i + 3) & 0xff);
            case RGB565: {
                int v = px.getShort(i) & 0xffff;
                int r = (v >> 11) & 0x1f, g = (v >> 5) & 0x3f, b = v & 0x1f;
                return ((r * 255 / 31) << 24) | ((g * 255 / 63) << 16) | ((b * 255 / 31) << 8) | 0xff;
            }
            default: {
                int v = px.getShort(i) & 0xffff;
                return (((v >> 12) & 0xf) * 17 << 24) | (((v >> 8) & 0xf) * 17 << 16) | (((v >> 4) & 0xf) * 17 << 8) | ((v & 0xf) * 17);
            }
        }
    }
}
