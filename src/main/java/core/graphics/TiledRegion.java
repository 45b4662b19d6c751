/*
 * Treats its rectangle as a grid of columns by rows frames and exposes the texture coordinates of
 * the frame at currentColumn and currentRow. Each edge starts from the offset that
 * Strings.tileIndex returns, adds one tile's size for the max edges, and is then divided by the
 * atlas size.
 */
package core.graphics;

import a0.Strings;

public final class TiledRegion extends BitmapRegion {
    public final int columns;
    public final int frameCount;
    /**
     * Changing the current frame does not touch the buffer, so call updateBuffer afterwards to
     * write the new coordinates.
     */
    public int currentColumn;
    public int currentRow;
    public final int rows;

    public TiledRegion(gh.TextureAtlas textureAtlas, int left, int top, int width, int height, int columns, int rows) {
        super(textureAtlas, left, top, width, height);
        this.columns = columns;
        this.rows = rows;
        this.frameCount = columns * rows;
        this.currentColumn = 0;
        this.currentRow = 0;
        // The setup run from the base constructor saw zero rows and columns, so this call is the
        // one that fills the buffer.
        setup();
    }

    @Override
    public final float getMaxU() {
        int column = this.currentColumn;
        int width = this.width;
        int columns = this.columns;
        // Tile width uses integer division, so width 100 over 3 columns gives 33 pixels per tile.
        return (float) (Strings.tileIndex(width, columns, column, this.left) + (width / columns)) / ((hh.BitmapAtlas) this.source).width;
    }

    @Override
    public final float getMaxV() {
        int row = this.currentRow;
        int height = this.height;
        int rows = this.rows;
        return (float) (Strings.tileIndex(height, rows, row, this.top) + (height / rows)) / ((hh.BitmapAtlas) this.source).height;
    }

    @Override
    public final float getMinU() {
        int column = this.currentColumn;
        return (float) Strings.tileIndex(this.width, this.columns, column, this.left) / ((hh.BitmapAtlas) this.source).width;
    }

    @Override
    public final float getMinV() {
        int row = this.currentRow;
        return (float) Strings.tileIndex(this.height, this.rows, row, this.top) / ((hh.BitmapAtlas) this.source).height;
    }

    // Skipped while the grid size is still unset during the base constructor.
    @Override
    public final void setup() {
        if (this.rows == 0 || this.columns == 0) {
            return;
        }
        updateBuffer();
    }
}
