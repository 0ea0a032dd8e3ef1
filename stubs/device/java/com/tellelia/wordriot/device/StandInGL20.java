// Renderer stand-in (stubs/device): no GPU here; GL calls are answered, nothing is drawn.
package com.tellelia.wordriot.device;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Smallest GL20 stand-in that lets SpriteBatch, ShaderProgram, Texture, FrameBuffer, Stage, etc. run.
 * Everything is a no-op returning 0/false/null except:
 *  - object creation (glGen*, glCreateShader/Program) hands out fresh non-zero ids (0 means "failed"),
 *  - glGetShaderiv/glGetProgramiv report COMPILE/LINK status OK and 0 active attributes/uniforms,
 *  - glCheckFramebufferStatus reports COMPLETE,
 *  - glGetString/glGet*InfoLog return "" (AndroidGraphics.supportsExtension calls contains() on it),
 *  - glGetIntegerv reports 4096 for GL_MAX_TEXTURE_SIZE.
 */
public final class StandInGL20 {
    private StandInGL20() {}

    public static GL20 create() {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
            (proxy, m, a) -> {
                switch (m.getName()) {
                    case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
                    case "glCreateShader": case "glCreateProgram":
                        return ids.getAndIncrement();
                    case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers": case "glGenRenderbuffers": {
                        IntBuffer b = (IntBuffer) a[1];
                        for (int i = 0; i < (Integer) a[0]; i++) b.put(b.position() + i, ids.getAndIncrement());
                        return null;
                    }
                    case "glGetShaderiv": case "glGetProgramiv": {
                        int pname = (Integer) a[1];
                        boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        ((IntBuffer) a[2]).put(0, ok ? 1 : 0);
                        return null;
                    }
                    case "glGetIntegerv":
                        ((IntBuffer) a[1]).put(0, (Integer) a[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
                        return null;
                    case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
                    case "glGetString": case "glGetShaderInfoLog": case "glGetProgramInfoLog": return "";
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == a[0];
                    case "toString": return "StandInGL20";
                    default: {
                        Class<?> r = m.getReturnType();
                        if (r == boolean.class) return false;
                        if (r == int.class) return 0;
                        if (r == float.class) return 0f;
                        return null;
                    }
                }
            });
    }
}
