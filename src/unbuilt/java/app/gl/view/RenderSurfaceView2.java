/*
 * SurfaceView that drives a RenderThread from the surface callbacks. Whether the surface exists,
 * and its size, are kept in view fields as well as pushed to the thread, so state reported before
 * startGlThread is replayed onto the new thread. Each hand-off sets fields on the thread while
 * holding its monitor, then calls notify() to wake its wait loop. setRenderer and
 * setEGLConfigChooser belong before startGlThread, which hands the renderer to the thread.
 */
package app.gl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.libraries.play.games.internal.v2_2;

import java.util.concurrent.Semaphore;

public abstract class RenderSurfaceView2 extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * One static permit is shared by every view, so only one RenderThread at a time runs its loop.
     * Any other blocks in run() until the permit is released.
     */
    public static final Semaphore eglLock = new Semaphore(1);
    public ColorSpec eglConfigChooser;
    public int debugFlags;
    public RenderThread glThread;
    public Renderer renderer;
    public boolean hasSurface;
    public int renderMode;
    public int surfaceWidth;
    public int surfaceHeight;

    public RenderSurfaceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void startGlThread() {
        if (eglConfigChooser == null) {
            // A default chooser is created only when none was set beforehand.
            eglConfigChooser = new v2_2(true);
        }

        glThread = new RenderThread(this, renderer);
        glThread.start();
        glThread.setRenderMode(renderMode);

        // Replays a surface that was created before this thread existed.
        if (hasSurface) {
            RenderThread renderthread = glThread;
            synchronized (renderthread) {
                renderthread.readyToRender = true;
                renderthread.notify();
            }
        }

        // Replays the last size from surfaceChanged. If either dimension is 0, the thread keeps
        // waiting, because it needs both above zero.
        if (surfaceWidth > 0 && surfaceHeight > 0) {
            int width = surfaceWidth;
            int height = surfaceHeight;
            RenderThread renderthread = glThread;
            synchronized (renderthread) {
                renderthread.width = width;
                renderthread.height = height;
                renderthread.surfaceDirty = true;
                renderthread.notify();
            }
        }

        // Clears any pending release so the wait loop is allowed to render.
        RenderThread renderthread = glThread;
        synchronized (renderthread) {
            renderthread.releaseRequested = false;
            renderthread.notify();
        }
    }

    public int getDebugFlags() {
        return debugFlags;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setDebugFlags(int flags) {
        debugFlags = flags;
    }

    public void setEGLConfigChooser(ColorSpec eglconfigchooser) {
        // This is rejected once a renderer exists, so the chooser can only change during setup.
        if (renderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        eglConfigChooser = eglconfigchooser;
    }

    public void setGLWrapper(GLWrapper gLWrapper) {
    }

    public void setRenderMode(int mode) {
        // The mode is stored before it is forwarded, so a thread started later picks it up. A
        // running thread throws for values other than 0 and 1.
        renderMode = mode;
        RenderThread glThread = this.glThread;
        if (glThread != null) {
            glThread.setRenderMode(mode);
        }
    }

    public void setRenderer(Renderer newRenderer) {
        if (renderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        renderer = newRenderer;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        if (glThread != null) {
            RenderThread renderthread = glThread;
            synchronized (renderthread) {
                renderthread.width = width;
                renderthread.height = height;
                // Marking the surface dirty makes the next pass recreate the EGL window surface at
                // this size.
                renderthread.surfaceDirty = true;
                renderthread.notify();
            }
        }
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceholder) {
        if (glThread != null) {
            RenderThread renderthread = glThread;
            synchronized (renderthread) {
                renderthread.readyToRender = true;
                renderthread.notify();
            }
        }
        hasSurface = true;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
        if (glThread != null) {
            RenderThread renderthread = glThread;
            synchronized (renderthread) {
                // Clearing readyToRender holds the loop at its wait before the next frame.
                renderthread.readyToRender = false;
                renderthread.notify();
            }
        }
        hasSurface = false;
    }

    public void setEGLConfigChooser(boolean flag) {
        setEGLConfigChooser(new v2_2(flag));
    }
}
