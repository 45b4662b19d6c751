/*
 * Runs the GL render loop on its own thread. run() takes the shared semaphore, then runLoop() sets
 * up EGL through EglHelper and repeats a fixed pass. Each pass drains queued Runnables, waits on
 * this object's monitor until rendering is allowed, and recreates the window surface when it is
 * marked dirty. It then sets up GL state and probes capabilities on a new context, applies size
 * changes to the viewport, draws the scene and swaps buffers. The owning view writes the shared
 * flags and sizes while holding this monitor and calls notify(), which is what ends the wait.
 */
package app.gl.view;

import android.os.Build;
import android.view.SurfaceHolder;

import app.gl.GlTextureUtils;
import app.util2.ProviderFactory;

import com.bumptech.glide.c_2;

import scene.SceneRenderer;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import egl.EglHelper;

public final class RenderThread extends Thread {
    public final RenderSurfaceView2 owner;
    /**
     * Queue of Runnable tasks, drained in insertion order at the start of each pass on this
     * thread.
     */
    public final ArrayList events = new ArrayList();
    public final Renderer renderer;
    public EglHelper eglHelper;
    public boolean finished = false;
    public int width = 0;
    public int height = 0;
    /**
     * Starts true so a first frame can be drawn in mode 0, and is cleared after every pass.
     */
    public boolean renderPending = true;
    /**
     * In mode 1 every pass may draw without renderPending, while mode 0 needs renderPending.
     * setRenderMode accepts only 0 and 1.
     */
    public int renderMode = 1;
    public boolean surfaceDirty;
    public boolean readyToRender;
    public boolean releaseRequested;

    public RenderThread(RenderSurfaceView2 rendersurfaceview, Renderer renderer) {
        this.owner = rendersurfaceview;
        this.renderer = renderer;
        // Starts dirty so the first pass creates the window surface.
        this.surfaceDirty = true;
        setName("GLThread");
    }

    public final void runLoop() throws InterruptedException {
        RenderSurfaceView2 owner = this.owner;
        GL10 gl = null;
        EglHelper helper = new EglHelper();
        helper.view = owner;
        this.eglHelper = helper;
        helper.init();
        // True for one pass after a release has destroyed the EGL state, so that state is rebuilt
        // once the wait ends.
        boolean eglOwner = false;
        // eglContextChanged and surfaceChangedPending start true, so the first pass sets up GL
        // state and the viewport.
        boolean eglContextChanged = true;
        boolean surfaceChangedPending = true;
        boolean sizeChanged = true;
        int currentWidth = 0;
        int currentHeight = 0;

        try {
        loop:
        while (!this.finished) {
            synchronized (this) {
                // Process queued events
                while (true) {
                    Runnable event = null;
                    // Tasks run on this thread while it still holds this object's monitor from the
                    // enclosing block.
                    synchronized (this) {
                        if (this.events.size() > 0) {
                            event = (Runnable) this.events.remove(0);
                        }
                    }
                    if (event == null)
                        break;
                    event.run();
                }

                // Handle release
                eglOwner = false;
                // A release destroys the EGL state at once. The wait below then holds until
                // releaseRequested is cleared, as startGlThread does.
                if (this.releaseRequested) {
                    this.eglHelper.destroy();
                    eglOwner = true;
                }

                // Wait until ready to render
                while (true) {
                    if (this.finished) {
                        break loop;
                    }

                    // Drawing needs no pending release, a live surface, both sizes above zero, and
                    // either a render request or mode 1. Example: after surfaceDestroyed clears
                    // readyToRender, wait() repeats here until surfaceCreated sets it again.
                    if (!this.releaseRequested && this.readyToRender && this.width > 0 && this.height > 0 && (this.renderPending || this.renderMode == 1)) {
                        break;
                    }

                    // wait() gives up the monitor so the view can update the fields. Each notify()
                    // wakes it to re-check every condition above.
                    wait();
                }

                // Size and the dirty flag are copied under the lock, so the rest of the pass works
                // from one consistent snapshot.
                currentWidth = this.width;
                currentHeight = this.height;
                sizeChanged = this.surfaceDirty;
                this.surfaceDirty = false;
                this.renderPending = false;
            }

            if (eglOwner) {
                // After a release, the EGL state is rebuilt, and both the context setup and the
                // window surface are redone.
                this.eglHelper.init();
                eglContextChanged = true;
                sizeChanged = true;
            }

            if (sizeChanged) {
                EglHelper eglhelper = this.eglHelper;
                SurfaceHolder surfaceholder = this.owner.getHolder();
                // An existing surface is first unbound, by making no surface current, and
                // destroyed before its replacement is created for the holder.
                if ((EGLSurface) eglhelper.surface != null) {
                    EGL10 api = (EGL10) eglhelper.eglApi;
                    EGLDisplay display = (EGLDisplay) eglhelper.display;
                    EGLSurface nosurface = EGL10.EGL_NO_SURFACE;
                    api.eglMakeCurrent(display, nosurface, nosurface, EGL10.EGL_NO_CONTEXT);
                    ((EGL10) eglhelper.eglApi).eglDestroySurface(
                            (EGLDisplay) eglhelper.display, (EGLSurface) eglhelper.surface);
                }
                EGLSurface surface = ((EGL10) eglhelper.eglApi).eglCreateWindowSurface(
                        (EGLDisplay) eglhelper.display, (EGLConfig) eglhelper.config, surfaceholder, null);
                eglhelper.surface = surface;
                ((EGL10) eglhelper.eglApi).eglMakeCurrent(
                        (EGLDisplay) eglhelper.display, surface, surface, (EGLContext) eglhelper.context);
                // gl is obtained only here, so the steps below rely on a surface having been made
                // current in this pass or an earlier one.
                gl = (GL10) ((EGLContext) eglhelper.context).getGL();
                Semaphore eglLock = RenderSurfaceView2.eglLock;
                // Every new surface also forces the viewport step below.
                surfaceChangedPending = true;
            }

            if (eglContextChanged) {
                RendererAdapter adapter = (RendererAdapter) this.renderer;
                GL10 g10 = gl;
                Object eglContext = this.eglHelper.config;
                adapter.getClass();
                c_2.o("onSurfaceCreated", null);
                // A new context starts with these cached texture, blend, pixel-format and buffer
                // fields cleared to -1 or null.
                GlTextureUtils.cachedTextureId = -1;
                GlTextureUtils.cachedTextureUnit = -1;
                GlTextureUtils.cachedBlendSrc = -1;
                GlTextureUtils.cachedBlendDst = -1;
                GlTextureUtils.cachedPixelFormat = -1;
                GlTextureUtils.cachedBitmap = null;
                GlTextureUtils.cachedBuffer = null;
                // Each GlTextureUtils flag mirrors a GL capability, and glEnable or glDisable is
                // issued only when the flag differs, after which the flag is updated to match.
                // Across both groups the end state has dither, lighting, depth test and
                // multisampling off. Blending, 2D textures, both client arrays and back-face
                // culling end up on.
                if (!GlTextureUtils.ditherEnabled) {
                    GlTextureUtils.ditherEnabled = true;
                    g10.glEnable(GL10.GL_DITHER);
                }
                if (!GlTextureUtils.lightingEnabled) {
                    GlTextureUtils.lightingEnabled = true;
                    g10.glEnable(GL10.GL_LIGHTING);
                }
                if (!GlTextureUtils.depthTestEnabled) {
                    GlTextureUtils.depthTestEnabled = true;
                    g10.glEnable(GL10.GL_DEPTH_TEST);
                }
                if (!GlTextureUtils.multisampleEnabled) {
                    GlTextureUtils.multisampleEnabled = true;
                    g10.glEnable(GL10.GL_MULTISAMPLE);
                }
                if (GlTextureUtils.blendEnabled) {
                    GlTextureUtils.blendEnabled = false;
                    g10.glDisable(GL10.GL_BLEND);
                }
                if (GlTextureUtils.cullFaceEnabled) {
                    GlTextureUtils.cullFaceEnabled = false;
                    g10.glDisable(GL10.GL_CULL_FACE);
                }
                if (GlTextureUtils.texture2DEnabled) {
                    GlTextureUtils.texture2DEnabled = false;
                    g10.glDisable(GL10.GL_TEXTURE_2D);
                }
                if (GlTextureUtils.texCoordArrayEnabled) {
                    GlTextureUtils.texCoordArrayEnabled = false;
                    g10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                }
                if (GlTextureUtils.vertexArrayEnabled) {
                    GlTextureUtils.vertexArrayEnabled = false;
                    g10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                }
                GlTextureUtils.clearRed = GlTextureUtils.clearGreen = GlTextureUtils.clearBlue = GlTextureUtils.clearAlpha = -1.0F;
                GlTextureUtils.vboSupported = false;
                GlTextureUtils.drawTextureSupported = false;
                g10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
                g10.glShadeModel(GL10.GL_FLAT);
                if (GlTextureUtils.lightingEnabled) {
                    GlTextureUtils.lightingEnabled = false;
                    g10.glDisable(GL10.GL_LIGHTING);
                }
                if (GlTextureUtils.ditherEnabled) {
                    GlTextureUtils.ditherEnabled = false;
                    g10.glDisable(GL10.GL_DITHER);
                }
                if (GlTextureUtils.depthTestEnabled) {
                    GlTextureUtils.depthTestEnabled = false;
                    g10.glDisable(GL10.GL_DEPTH_TEST);
                }
                if (GlTextureUtils.multisampleEnabled) {
                    GlTextureUtils.multisampleEnabled = false;
                    g10.glDisable(GL10.GL_MULTISAMPLE);
                }
                if (!GlTextureUtils.blendEnabled) {
                    GlTextureUtils.blendEnabled = true;
                    g10.glEnable(GL10.GL_BLEND);
                }
                GlTextureUtils.enableTexture2D(g10);
                if (!GlTextureUtils.texCoordArrayEnabled) {
                    GlTextureUtils.texCoordArrayEnabled = true;
                    g10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                }
                if (!GlTextureUtils.vertexArrayEnabled) {
                    GlTextureUtils.vertexArrayEnabled = true;
                    g10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                }
                if (!GlTextureUtils.cullFaceEnabled) {
                    GlTextureUtils.cullFaceEnabled = true;
                    g10.glEnable(GL10.GL_CULL_FACE);
                }
                // Counter-clockwise triangles are front faces, and back faces are culled.
                g10.glFrontFace(GL10.GL_CCW);
                g10.glCullFace(GL10.GL_BACK);
                ProviderFactory mainProvider = ((SceneRenderer) adapter.sceneRenderer).resources.provider;
                String version = g10.glGetString(GL10.GL_VERSION);
                String renderer = g10.glGetString(GL10.GL_RENDERER);
                String glString = g10.glGetString(GL10.GL_EXTENSIONS);
                StringBuilder sbuilder = new StringBuilder("RENDERER: ");
                sbuilder.append(renderer);
                c_2.o(sbuilder.toString(), null);
                c_2.o("VERSION: " + version, null);
                c_2.o("EXTENSIONS: " + glString, null);
                boolean flag = version.contains("1.0");
                boolean flag1 = version.contains("2.");
                boolean contains = renderer.contains("PixelFlinger");
                boolean contains2 = glString.contains("_vertex_buffer_object");
                boolean contains3 = glString.contains("draw_texture");
                boolean contains4 = glString.contains("texture_npot");

                // VBO use needs a renderer string without PixelFlinger, plus either the
                // _vertex_buffer_object extension or a version without "1.0". For example, version
                // "1.0" without the extension gives false, while "1.1" gives true. Draw-texture
                // likewise needs its extension or a version without "1.0".
                GlTextureUtils.vboSupported = !contains && (contains2 || !flag);
                GlTextureUtils.drawTextureSupported = contains3 || !flag;
                // When Build.PRODUCT contains the listed name, VBO use is turned off regardless of
                // the probe.
                if (Build.PRODUCT.contains("morrison")) {
                    GlTextureUtils.vboSupported = false;
                }
                c_2.o("EXTENSIONS_VERXTEXBUFFEROBJECTS = " + GlTextureUtils.vboSupported, null);
                c_2.o("EXTENSIONS_DRAWTEXTURE = " + GlTextureUtils.drawTextureSupported, null);
                // Cleared so the setup and probing run once per context.
                eglContextChanged = false;
            }

            if (surfaceChangedPending) {
                RendererAdapter adapter = (RendererAdapter) this.renderer;
                GL10 g10 = gl;
                int pWidth = currentWidth;
                int pHeight = currentHeight;
                adapter.getClass();
                StringBuilder sbuilder = new StringBuilder("onSurfaceChanged: pWidth=");
                sbuilder.append(pWidth);
                sbuilder.append("  pHeight=");
                sbuilder.append(pHeight);
                c_2.o(sbuilder.toString(), null);
                SceneRenderer sr = (SceneRenderer) adapter.sceneRenderer;
                // The size goes to the scene renderer, then the viewport is set to cover the whole
                // surface, starting from 0,0.
                sr.width = pWidth;
                sr.height = pHeight;
                sr.scene.getClass();
                g10.glViewport(0, 0, pWidth, pHeight);
                g10.glLoadIdentity();
                surfaceChangedPending = false;
            }

            if (currentWidth > 0 && currentHeight > 0) {
                RendererAdapter adapter = (RendererAdapter) this.renderer;
                GL10 g10 = gl;
                adapter.getClass();
                try {
                    ((SceneRenderer) adapter.sceneRenderer).draw(g10);
                } catch (InterruptedException e) {
                    // An interrupt raised inside draw is caught here, so the buffers are still
                    // swapped and the loop goes on.
                    c_2.p("GLThread interrupted!", e);
                }

                // eglSwapBuffers presents the frame, and the following eglGetError reads and
                // resets the EGL error state.
                EglHelper eglhelper = this.eglHelper;
                ((EGL10) eglhelper.eglApi).eglSwapBuffers((EGLDisplay) eglhelper.display, (EGLSurface) eglhelper.surface);
                ((EGL10) eglhelper.eglApi).eglGetError();
            }
        }
        } finally {
        // Runs once finished is seen or the loop is interrupted, on this thread, so the context
        // is torn down where it was used.
        this.eglHelper.destroy();
        }
    }

    public final void setRenderMode(int v) {
        // Only 0 and 1 are valid, and the range check runs before the lock is taken.
        if (v < 0 || v > 1) {
            throw new IllegalArgumentException("renderMode");
        }
        synchronized (this) {
            this.renderMode = v;
            // Only a switch to mode 1 wakes the loop, because mode 1 alone can satisfy the wait
            // condition without a render request.
            if (v == 1) {
                notify();
            }
        }
    }

    @Override
    public final void run() {
        boolean acquired = false;
        try {
            Semaphore eglLock = RenderSurfaceView2.eglLock;
            // Blocks until no other RenderThread holds the single permit.
            eglLock.acquire();
            acquired = true;
            // An InterruptedException from acquire or from the loop ends the thread quietly
            // through the empty catch.
            runLoop();
        } catch (InterruptedException ex) {
        } finally {
            // Released whenever it was acquired, including when the loop ends through an interrupt.
            if (acquired) {
                Semaphore eglLock = RenderSurfaceView2.eglLock;
                eglLock.release();
            }
        }
    }
}
