// Stand-in for AndEngine: RenderSurfaceView: a plain View (nothing is drawn) that forwards its touches to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RenderSurfaceView extends View {
    /** Placeholder for the GL thread: created by resumeRendering(), never started (nothing is drawn). */
    public RenderThread renderThread;
    private mg.c_2 engine;
    private boolean eglConfigChooserSet;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only records the call. Android's GLSurfaceView installs a chooser here that picks an EGL
     * config with or without a depth buffer; nothing is configured in this class.
     */
    public void setEGLConfigChooser(boolean needDepth) {
        eglConfigChooserSet = true;
    }

    public void setRenderer(mg.c_2 engine) {
        this.engine = engine;
    }

    public final mg.c_2 getEngine() {
        return engine;
    }

    public void resumeRendering() {
        if (renderThread == null) {
            renderThread = new RenderThread();
        }
        synchronized (renderThread) {
            renderThread.paused = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (engine == null) {
            return super.onTouchEvent(event);
        }
        engine.onTouch(event, getWidth(), getHeight());
        return true;
    }

    /** The render thread's flags; stopping it sets done and joins (returns at once: never started). */
    public static final class RenderThread extends Thread {
        public boolean paused;
        public boolean done;

        public RenderThread() {
            super("GLThread");
        }

        @Override
        public void run() {
            synchronized (this) {
                while (!done) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }
}
