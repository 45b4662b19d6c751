// Stand-in for AndEngine: BufferObjectManager under a readable name (flags only; nothing is uploaded).
package app.buffers;

import java.util.ArrayList;

public class BufferRegistry {
    public static BufferRegistry activeInstance;
    public static final ArrayList<Buffer> loadedBuffers = new ArrayList<>();
    public static final ArrayList<Buffer> buffersToLoad = new ArrayList<>();

    public static void loadBuffer(Buffer buffer) {
        synchronized (BufferRegistry.class) {
            if (!loadedBuffers.contains(buffer) && !buffersToLoad.contains(buffer)) {
                buffersToLoad.add(buffer);
            }
        }
    }

    /** Marks the queued buffers loaded (the engine calls this on each tick). */
    public void loadPending() {
        synchronized (BufferRegistry.class) {
            for (Buffer buffer : buffersToLoad) {
                buffer.loadedToHardware = true;
                loadedBuffers.add(buffer);
            }
            buffersToLoad.clear();
        }
    }

    /** A buffer object; only its loaded flag is kept. */
    public static class Buffer {
        public boolean loadedToHardware;
    }
}
