// Stand-in for AndEngine: Engine (obfuscated mg.c_2): ticks on the main looper; nothing is drawn.
package mg;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One tick, {@link #onUpdate(float)}, runs the queued runnables, then the engine's update handlers,
 * then the scene's entity tree, then a "renderer" step that marks queued textures, glyphs and
 * buffers as loaded. {@link #start()} ticks on the main looper about every 16 ms while
 * {@link #running} stays true. Obfuscated members: j = texture manager (f(texture) loads),
 * l = font manager (a(fonts) loads), f(handler) = unregisterUpdateHandler.
 */
public class c_2 {
    public static final long TICK_MILLIS = 16L;

    public final app.options.RenderOptions options;
    public final TextureManager j = new TextureManager();
    public final FontManager l = new FontManager();
    public final app.buffers.BufferRegistry bufferRegistry = new app.buffers.BufferRegistry();
    public final UpdateQueue updateQueue = new UpdateQueue();
    /** The engine's update handlers (register/unregister from any thread; ticks use a snapshot). */
    public final ArrayList<qg.UpdateHandler> updateHandlers = new ArrayList<>();
    /** Not started: ticks run on the main looper. Kept so that callers can interrupt it. */
    public final Thread updateThread = new Thread("UpdateThread");
    public final SoundManager soundRegistry;
    public wg.a_2 scene;
    public app.input.TouchController touchController;
    /** The listener that the pad screen hands the engine; the stand-in keeps it only. */
    public Object listener;
    public volatile boolean running;
    public float secondsElapsedTotal;

    private Handler handler;
    private long lastTickMillis;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            float seconds = (now - lastTickMillis) / 1000f;
            lastTickMillis = now;
            onUpdate(seconds);
            if (running) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public c_2(app.options.RenderOptions options) {
        this.options = options;
        this.soundRegistry = options != null && options.soundEnabled ? new SoundManager() : null;
    }

    // ---- running ----

    /** Starts ticking on the main looper (no-op while already running). */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(tick);
        lastTickMillis = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MILLIS);
    }

    /** Stops ticking (same as setting running = false). */
    public synchronized void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }

    public final boolean isRunning() {
        return running;
    }

    /** One tick of {@code seconds}. Public so a test can tick by hand. */
    public void onUpdate(float seconds) {
        secondsElapsedTotal += seconds;
        Runnable[] runnables;
        synchronized (updateQueue) {
            runnables = updateQueue.runnables.toArray(new Runnable[0]);
            updateQueue.runnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        qg.UpdateHandler[] handlers;
        synchronized (updateHandlers) {
            handlers = updateHandlers.toArray(new qg.UpdateHandler[0]);
        }
        for (qg.UpdateHandler handler : handlers) {
            boolean stillRegistered;
            synchronized (updateHandlers) {
                stillRegistered = updateHandlers.contains(handler);
            }
            if (stillRegistered) {
                handler.onUpdate(seconds);
            }
        }
        wg.a_2 currentScene = scene;
        if (currentScene != null) {
            currentScene.onUpdate(seconds);
        }
        j.loadPending();
        l.loadPending();
        bufferRegistry.loadPending();
    }

    public final void runOnUpdateThread(Runnable runnable) {
        synchronized (updateQueue) {
            updateQueue.runnables.add(runnable);
        }
    }

    // ---- update handlers ----

    public final void registerUpdateHandler(qg.UpdateHandler handler) {
        synchronized (updateHandlers) {
            updateHandlers.add(handler);
        }
    }

    public final void registerHandler(qg.UpdateHandler handler) {
        registerUpdateHandler(handler);
    }

    /** unregisterUpdateHandler; safe from inside the handler's own callback. */
    public final void f(qg.UpdateHandler handler) {
        synchronized (updateHandlers) {
            updateHandlers.remove(handler);
        }
    }

    public final void unregisterUpdateHandler(qg.UpdateHandler handler) {
        f(handler);
    }

    public final void clearUpdateHandlers() {
        synchronized (updateHandlers) {
            updateHandlers.clear();
        }
    }

    // ---- readable names of the managers ----

    public final TextureManager getResourceTracker() {
        return j;
    }

    public final FontManager getFontRegistry() {
        return l;
    }

    public final wg.a_2 getScene() {
        return scene;
    }

    public final void setScene(wg.a_2 scene) {
        this.scene = scene;
    }

    // ---- touch ----

    /** Gives an event in scene coordinates to the scene; false without a scene. */
    public boolean onSceneTouchEvent(ch.b_2 event) {
        wg.a_2 currentScene = scene;
        return currentScene != null && currentScene.onSceneTouchEvent(event);
    }

    /**
     * A MotionEvent from a view of {@code viewWidth} x {@code viewHeight} pixels: converted to
     * scene coordinates through the camera (options.screenBounds) and given to the scene as
     * TouchEvents (down/pointer-down 0, up/pointer-up 1, move 2, cancel 3). Ignored while not running.
     */
    public boolean onTouch(MotionEvent motionEvent, float viewWidth, float viewHeight) {
        if (!running) {
            return false;
        }
        // The touchController field is never consulted; AndEngine's Engine hands each MotionEvent
        // to its touch controller instead.
        int action;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                action = ch.b_2.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                action = ch.b_2.ACTION_UP;
                break;
            case MotionEvent.ACTION_MOVE:
                action = ch.b_2.ACTION_MOVE;
                break;
            case MotionEvent.ACTION_CANCEL:
                action = ch.b_2.ACTION_CANCEL;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                action = ch.b_2.ACTION_OUTSIDE;
                break;
            default:
                return false;
        }
        boolean handled = false;
        if (action == ch.b_2.ACTION_MOVE) {
            for (int i = 0; i < motionEvent.getPointerCount(); i++) {
                handled |= dispatch(motionEvent, i, action, viewWidth, viewHeight);
            }
        } else {
            handled = dispatch(motionEvent, motionEvent.getActionIndex(), action, viewWidth, viewHeight);
        }
        return handled;
    }

    private boolean dispatch(MotionEvent motionEvent, int index, int action, float viewWidth, float viewHeight) {
        float x = motionEvent.getX(index);
        float y = motionEvent.getY(index);
        app.screen.ScreenBounds camera = options == null ? null : options.screenBounds;
        if (camera != null && viewWidth > 0f && viewHeight > 0f) {
            x = camera.minX + x * (camera.maxX - camera.minX) / viewWidth;
            y = camera.minY + y * (camera.maxY - camera.minY) / viewHeight;
        }
        return onSceneTouchEvent(new input.Pointer(action, x, y, motionEvent.getPointerId(index), motionEvent));
    }

    // ---- managers ----

    /** The runnables queued to run at the start of the next tick. */
    public static final class UpdateQueue {
        public final ArrayList<Runnable> runnables = new ArrayList<>();
    }

    /** TextureManager: textures queued for loading are marked loaded on the next tick. */
    public static final class TextureManager {
        public final HashSet<app.textures.TextureResource> managedItems = new HashSet<>();
        public final ArrayList<app.textures.TextureResource> itemsToLoad = new ArrayList<>();
        public final ArrayList<app.textures.TextureResource> loadedItems = new ArrayList<>();
        public final ArrayList<app.textures.TextureResource> itemsToUnload = new ArrayList<>();

        /** loadTexture; false when the texture was already managed. */
        public synchronized boolean f(app.textures.TextureResource texture) {
            if (managedItems.contains(texture)) {
                itemsToUnload.remove(texture);
                return false;
            }
            managedItems.add(texture);
            itemsToLoad.add(texture);
            return true;
        }

        public final boolean loadTexture(app.textures.TextureResource texture) {
            return f(texture);
        }

        public synchronized boolean unloadTexture(app.textures.TextureResource texture) {
            if (!managedItems.contains(texture)) {
                return false;
            }
            if (loadedItems.contains(texture)) {
                itemsToUnload.add(texture);
            } else if (itemsToLoad.remove(texture)) {
                managedItems.remove(texture);
            }
            return true;
        }

        synchronized void loadPending() {
            for (app.textures.TextureResource texture : itemsToUnload) {
                texture.loadedToHardware = false;
                loadedItems.remove(texture);
                managedItems.remove(texture);
            }
            itemsToUnload.clear();
            for (app.textures.TextureResource texture : itemsToLoad) {
                // Only the flag changes; AndEngine's TextureManager uploads each queued texture
                // with OpenGL at this step and deletes the unloaded ones.
                texture.loadedToHardware = true;
                loadedItems.add(texture);
            }
            itemsToLoad.clear();
        }
    }

    /** FontManager: the loaded fonts; their queued glyphs are marked loaded on the next tick. */
    public static final class FontManager {
        public final ArrayList<fh.a_2> fonts = new ArrayList<>();

        /** loadFonts. */
        public synchronized void a(fh.a_2... toLoad) {
            for (fh.a_2 font : toLoad) {
                if (font != null && !fonts.contains(font)) {
                    fonts.add(font);
                }
            }
        }

        public final void loadFonts(fh.a_2... toLoad) {
            a(toLoad);
        }

        synchronized void loadPending() {
            for (fh.a_2 font : fonts) {
                synchronized (font) {
                    // Pending glyphs are dropped, not drawn; AndEngine's Font.update draws pending
                    // letters into the font's texture.
                    font.glyphsToLoad.clear();
                }
            }
        }
    }

    /** SoundManager: the registered sounds and the SoundPool they play on. */
    public static final class SoundManager {
        public final ArrayList<Object> sounds = new ArrayList<>();
        public final SoundPool soundPool;

        public SoundManager() {
            this.soundPool = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
        }
    }
}
