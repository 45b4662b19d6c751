/*
 * Describes a rectangle of a texture atlas in pixels and keeps its texture coordinates in a vertex
 * buffer holder. Subclasses supply the four UV edges. The constructor stores the rectangle,
 * creates the holder from this region and then calls setup, which by default fills the buffer
 * straight away.
 */
package core.graphics;

public abstract class BitmapRegion {
    public final int height;
    public final mh.TimestampResponse buffer;
    public final int left;
    public final gh.TextureAtlas source;
    public final int top;
    public final int width;

    public BitmapRegion(gh.TextureAtlas textureAtlas, int left, int top, int width, int height) {
        this.source = textureAtlas;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        // The holder must exist before setup runs, because updateBuffer writes into it.
        this.buffer = new mh.TimestampResponse(this);
        setup();
    }

    /**
     * Each edge is a texture coordinate for the region's current area, and updateBuffer reads all
     * four.
     */
    public abstract float getMaxU();

    public abstract float getMaxV();

    public abstract float getMinU();

    public abstract float getMinV();

    public void setup() {
        updateBuffer();
    }

    // Writes the four texture corners as raw float bits into the vertex buffer.
    public final void updateBuffer() {
        mh.TimestampResponse timestampResponse = this.buffer;
        // Locking on the holder keeps its ints array, vertex buffer and dirty flag consistent for
        // any thread that locks the same object.
        synchronized (timestampResponse) {
            BitmapRegion bitmapRegion = timestampResponse.region;
            int floatToRawIntBits = Float.floatToRawIntBits(bitmapRegion.getMinU());
            int floatToRawIntBits2 = Float.floatToRawIntBits(bitmapRegion.getMinV());
            int floatToRawIntBits3 = Float.floatToRawIntBits(bitmapRegion.getMaxU());
            int floatToRawIntBits4 = Float.floatToRawIntBits(bitmapRegion.getMaxV());
            int[] iArr = timestampResponse.ints;
            // Corners go in the order (minU,minV), (minU,maxV), (maxU,minV), (maxU,maxV), with two
            // ints per corner.
            iArr[0] = floatToRawIntBits;
            iArr[1] = floatToRawIntBits2;
            iArr[2] = floatToRawIntBits;
            iArr[3] = floatToRawIntBits4;
            iArr[4] = floatToRawIntBits3;
            iArr[5] = floatToRawIntBits2;
            iArr[6] = floatToRawIntBits3;
            iArr[7] = floatToRawIntBits4;
            app.gl.VertexBuffer vertexBuffer = timestampResponse.vertices;
            vertexBuffer.reset();
            vertexBuffer.putInts(iArr);
            vertexBuffer.reset();
            timestampResponse.dirty = true;
        }
    }
}
