/*
 * Transforms a resource in one of two ways, chosen by the mode given at construction. It either
 * returns the resource unchanged or copies the data buffer behind an animated image into a byte
 * array that is wrapped as a new resource. IDENTITY is the shared mode-0 instance.
 */
package core.transform;

import g4.JsonCallback;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import x3.Options;

import z3.Resource;

public final class BufferCopier implements BufferTransform {
    public static final BufferCopier IDENTITY = new BufferCopier(0);

    public final int mode;

    public BufferCopier(int i) {
        this.mode = i;
    }

    // Mode 0 passes the resource through; any other mode copies the backing bytes out.
    @Override
    public final Resource apply(Resource resource, Options options) {
        switch (this.mode) {
            case 0:
                return resource;
            default:
                // The chain of casts requires the resource to hold a k4.AnimatedImage whose frame
                // loader is a k4.FrameLoader. Any other contents throw ClassCastException.
                ByteBuffer buffer = ((k4.FrameLoader) ((k4.AnimatedImage) resource.get()).state.frameLoader).decoder.data.asReadOnlyBuffer();
                AtomicReference tempBuffer = t4.BufferUtils.tempBuffer;
                t4.ArraySlice slice;
                // A slice is built only for a writable buffer backed by an accessible array. When
                // it spans the whole array from offset 0, that array is used without copying.
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    byte[] array = buffer.array();
                    int arrayOffset = buffer.arrayOffset();
                    int limit = buffer.limit();
                    slice = new t4.ArraySlice(array, arrayOffset, limit);
                } else {
                    slice = null;
                }
                byte[] copyByteArray;
                if (slice != null && slice.offset == 0 && slice.limit == slice.array.length) {
                    copyByteArray = buffer.array();
                } else {
                    ByteBuffer readOnlyCopy = buffer.asReadOnlyBuffer();
                    copyByteArray = new byte[readOnlyCopy.limit()];
                    // Reading from position 0 copies everything up to the limit, whatever the
                    // current position; for example, a limit of 10 yields bytes 0 to 9.
                    ByteBuffer rewound = (ByteBuffer) ((Buffer) readOnlyCopy).position(0);
                    readOnlyCopy.get(copyByteArray);
                }
                JsonCallback protoBufLite = new JsonCallback(copyByteArray);
                return protoBufLite;
        }
    }
}
