// Stand-in for AndEngine: Camera under a readable name (the visible part of the scene).
package app.screen;

public class ScreenBounds {
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;

    public ScreenBounds(float width, float height) {
        this(0f, 0f, width, height);
    }

    public ScreenBounds(int width, int height) {
        this(0f, 0f, width, height);
    }

    public ScreenBounds(float x, float y, float width, float height) {
        this.minX = x;
        this.maxX = x + width;
        this.minY = y;
        this.maxY = y + height;
    }

    public final float getWidth() {
        return maxX - minX;
    }

    public final float getHeight() {
        return maxY - minY;
    }
}
