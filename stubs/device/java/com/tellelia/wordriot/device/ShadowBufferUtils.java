// Device stand-in (stubs/device): a Java replacement for libGDX native code, so the game runs on the JVM on every CPU.
package com.tellelia.wordriot.device;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Java versions of the JNI methods of libGDX 1.3.1 BufferUtils (same natives as 1.5.5). As in the C code, Buffer offsets are byte
 * offsets from the buffer's start (position ignored) and array offsets count elements.
 * transform*Jni / find are not provided (only Mesh.transform / BufferUtils.transform / find use them); with
 * callNativeMethodsByDefault they throw UnsatisfiedLinkError instead of silently doing nothing.
 */
@Implements(className = "com.badlogic.gdx.utils.BufferUtils", isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowBufferUtils {
    private static final ByteOrder NATIVE = ByteOrder.nativeOrder();

    /**
     * In this stub freeMemory does nothing. libGDX's native frees the memory that
     * newDisposableByteBuffer allocated with malloc; here that buffer comes from allocateDirect
     * and is left to the garbage collector.
     */
    @Implementation protected static void freeMemory(ByteBuffer buffer) {}
    @Implementation protected static ByteBuffer newDisposableByteBuffer(int numBytes) { return ByteBuffer.allocateDirect(numBytes); }
    /**
     * In this stub the address is always 0. libGDX's native returns the memory address of the
     * direct buffer.
     */
    @Implementation protected static long getBufferAddress(Buffer buffer) { return 0; }
    @Implementation protected static void clear(ByteBuffer buffer, int numBytes) { write(buffer, 0, new byte[numBytes]); }

    @Implementation
    protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
        write(dst, 0, bytes(src, offset, numFloats * 4));
    }
    @Implementation protected static void copyJni(byte[] src, int so, Buffer dst, int doff, int n) { write(dst, doff, bytes(src, so, n)); }
    @Implementation protected static void copyJni(char[] src, int so, Buffer dst, int doff, int n) { write(dst, doff, bytes(src, so, n)); }
    @Implementation protected static void copyJni(short[] src, int so, Buffer dst, int doff, int n) { write(dst, doff, bytes(src, so, n)); }
    @Implementation protected static void copyJni(int[] src, int so, Buffer dst, int doff, int n) { write(dst, doff, bytes(src, so, n)); }
    @Implementation protected static void copyJni(long[] src, int so, Buffer dst, int doff, int n) { write(dst, doff, bytes(src, so, n)); }
    @Implementation protected static void copyJni(float[] src, int so, Buffer dst, int doff, int n) { write(dst, doff, bytes(src, so, n)); }
    @Implementation protected static void copyJni(double[] src, int so, Buffer dst, int doff, int n) { write(dst, doff, bytes(src, so, n)); }
    @Implementation protected static void copyJni(Buffer src, int so, Buffer dst, int doff, int n) { write(dst, doff, read(src, so, n)); }

    /** numBytes bytes (native order) of array starting at element srcOffset. */
    private static byte[] bytes(Object array, int srcOffset, int numBytes) {
        ByteBuffer b = ByteBuffer.allocate(numBytes + 8).order(NATIVE);
        if (array instanceof byte[]) b.put((byte[]) array, srcOffset, numBytes);
        else if (array instanceof char[]) b.asCharBuffer().put((char[]) array, srcOffset, numBytes / 2);
        else if (array instanceof short[]) b.asShortBuffer().put((short[]) array, srcOffset, numBytes / 2);
        else if (array instanceof int[]) b.asIntBuffer().put((int[]) array, srcOffset, numBytes / 4);
        else if (array instanceof long[]) b.asLongBuffer().put((long[]) array, srcOffset, numBytes / 8);
        else if (array instanceof float[]) b.asFloatBuffer().put((float[]) array, srcOffset, numBytes / 4);
        else if (array instanceof double[]) b.asDoubleBuffer().put((double[]) array, srcOffset, numBytes / 8);
        byte[] out = new byte[numBytes];
        System.arraycopy(b.array(), 0, out, 0, numBytes);
        return out;
    }

    private static int elementSize(Buffer b) {
        if (b instanceof ByteBuffer) return 1;
        if (b instanceof ShortBuffer || b instanceof CharBuffer) return 2;
        if (b instanceof IntBuffer || b instanceof FloatBuffer) return 4;
        return 8; // LongBuffer, DoubleBuffer
    }

    /** Writes raw bytes at a byte offset from the buffer's start, whatever its element type. */
    static void write(Buffer target, int byteOffset, byte[] data) {
        Buffer dst = target.duplicate().clear(); // native code ignores position and limit
        if (dst instanceof ByteBuffer) {
            ByteBuffer d = (ByteBuffer) dst;
            for (int i = 0; i < data.length; i++) d.put(byteOffset + i, data[i]);
            return;
        }
        int size = elementSize(dst);
        ByteBuffer src = ByteBuffer.wrap(data).order(NATIVE);
        int first = byteOffset / size;
        for (int i = 0; i < data.length / size; i++) {
            int at = first + i;
            if (dst instanceof FloatBuffer) ((FloatBuffer) dst).put(at, src.getFloat(i * 4));
            else if (dst instanceof IntBuffer) ((IntBuffer) dst).put(at, src.getInt(i * 4));
            else if (dst instanceof ShortBuffer) ((ShortBuffer) dst).put(at, src.getShort(i * 2));
            else if (dst instanceof CharBuffer) ((CharBuffer) dst).put(at, src.getChar(i * 2));
            else if (dst instanceof LongBuffer) ((LongBuffer) dst).put(at, src.getLong(i * 8));
            else if (dst instanceof DoubleBuffer) ((DoubleBuffer) dst).put(at, src.getDouble(i * 8));
        }
    }

    static byte[] read(Buffer source, int byteOffset, int numBytes) {
        Buffer src = source.duplicate().clear();
        ByteBuffer out = ByteBuffer.allocate(numBytes + 8).order(NATIVE);
        if (src instanceof ByteBuffer) {
            for (int i = 0; i < numBytes; i++) out.put(i, ((ByteBuffer) src).get(byteOffset + i));
        } else {
            int size = elementSize(src);
            int first = byteOffset / size;
            for (int i = 0; i < numBytes / size; i++) {
                int at = first + i;
                if (src instanceof FloatBuffer) out.putFloat(i * 4, ((FloatBuffer) src).get(at));
                else if (src instanceof IntBuffer) out.putInt(i * 4, ((IntBuffer) src).get(at));
                else if (src instanceof ShortBuffer) out.putShort(i * 2, ((ShortBuffer) src).get(at));
                else if (src instanceof CharBuffer) out.putChar(i * 2, ((CharBuffer) src).get(at));
                else if (src instanceof LongBuffer) out.putLong(i * 8, ((LongBuffer) src).get(at));
                else if (src instanceof DoubleBuffer) out.putDouble(i * 8, ((DoubleBuffer) src).get(at));
            }
        }
        byte[] r = new byte[numBytes];
        System.arraycopy(out.array(), 0, r, 0, numBytes);
        return r;
    }
}
