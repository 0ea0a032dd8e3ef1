// Device stand-in (stubs/device): a Java replacement for libGDX native code, so the game runs on the JVM on every CPU.
package com.tellelia.wordriot.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Java versions of the 9 JNI methods of libGDX 1.3.1 Matrix4, same as 1.5.5 (column-major float[16]). */
@Implements(className = "com.badlogic.gdx.math.Matrix4", isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowMatrix4 {
    // element (row r, column c) lives at index c * 4 + r
    @Implementation
    protected static void mul(float[] a, float[] b) {
        float[] r = new float[16];
        for (int c = 0; c < 4; c++)
            for (int row = 0; row < 4; row++) {
                float s = 0;
                for (int k = 0; k < 4; k++) s += a[k * 4 + row] * b[c * 4 + k];
                r[c * 4 + row] = s;
            }
        System.arraycopy(r, 0, a, 0, 16);
    }

    private static void mulVec(float[] m, float[] v, int o, boolean translate, boolean project) {
        float x = v[o], y = v[o + 1], z = v[o + 2];
        float w = translate ? 1 : 0;
        float rx = m[0] * x + m[4] * y + m[8] * z + m[12] * w;
        float ry = m[1] * x + m[5] * y + m[9] * z + m[13] * w;
        float rz = m[2] * x + m[6] * y + m[10] * z + m[14] * w;
        if (project) {
            float iw = 1f / (m[3] * x + m[7] * y + m[11] * z + m[15]);
            rx *= iw; ry *= iw; rz *= iw;
        }
        v[o] = rx; v[o + 1] = ry; v[o + 2] = rz;
    }

    private static void batch(float[] m, float[] v, int offset, int num, int stride, boolean t, boolean p) {
        for (int i = 0; i < num; i++) mulVec(m, v, offset + i * stride, t, p);
    }

    @Implementation protected static void mulVec(float[] m, float[] v) { mulVec(m, v, 0, true, false); }
    @Implementation protected static void mulVec(float[] m, float[] v, int o, int n, int s) { batch(m, v, o, n, s, true, false); }
    @Implementation protected static void prj(float[] m, float[] v) { mulVec(m, v, 0, true, true); }
    @Implementation protected static void prj(float[] m, float[] v, int o, int n, int s) { batch(m, v, o, n, s, true, true); }
    @Implementation protected static void rot(float[] m, float[] v) { mulVec(m, v, 0, false, false); }
    @Implementation protected static void rot(float[] m, float[] v, int o, int n, int s) { batch(m, v, o, n, s, false, false); }

    @Implementation
    protected static float det(float[] m) {
        return (float) det(toDouble(m));
    }

    @Implementation
    protected static boolean inv(float[] m) {
        // Works in double precision, while the libGDX native code works in float. Results can
        // differ in the last bits, and a matrix whose float determinant rounds to 0 may still be
        // inverted here.
        double[] a = toDouble(m);
        double d = det(a);
        if (d == 0) return false;
        double[] r = new double[16];
        for (int row = 0; row < 4; row++)
            for (int col = 0; col < 4; col++) // inverse(row,col) = cofactor(col,row) / det
                r[col * 4 + row] = cofactor(a, col, row) / d;
        for (int i = 0; i < 16; i++) m[i] = (float) r[i];
        return true;
    }

    private static double[] toDouble(float[] m) {
        double[] a = new double[16];
        for (int i = 0; i < 16; i++) a[i] = m[i];
        return a;
    }

    private static double det(double[] a) {
        double d = 0;
        for (int col = 0; col < 4; col++) d += a[col * 4] * cofactor(a, 0, col);
        return d;
    }

    /** Signed minor of element (row, col). */
    private static double cofactor(double[] a, int row, int col) {
        double[] s = new double[9];
        int n = 0;
        for (int c = 0; c < 4; c++) {
            if (c == col) continue;
            for (int r = 0; r < 4; r++) {
                if (r == row) continue;
                s[n++] = a[c * 4 + r]; // s is column-major 3x3
            }
        }
        double minor = s[0] * (s[4] * s[8] - s[7] * s[5]) - s[3] * (s[1] * s[8] - s[7] * s[2]) + s[6] * (s[1] * s[5] - s[4] * s[2]);
        return ((row + col) % 2 == 0) ? minor : -minor;
    }
}
