// Stand-in for AndEngine: TextureRegionBuffer (obfuscated mh.TimestampResponse), the UV corners of a region for GL.
package mh;

public final class TimestampResponse {
    public final core.graphics.BitmapRegion region;
    /** The four UV corners as raw float bits. */
    public final int[] ints = new int[8];
    public final app.gl.VertexBuffer vertices = new app.gl.VertexBuffer(8);
    /** Set when the corners changed since the renderer took them. */
    public boolean dirty;

    public TimestampResponse(core.graphics.BitmapRegion region) {
        this.region = region;
    }
}
