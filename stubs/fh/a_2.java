// Stand-in for AndEngine: Font (obfuscated fh.a_2): typeface, size and colour; glyphs are bookkeeping only.
package fh;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;

import java.util.ArrayList;

public class a_2 {
    public final hh.BitmapAtlas atlas;
    public final Typeface typeface;
    public final float size;
    public final int color;
    /** Glyphs seen so far, by character. */
    public final SparseArray<Glyph> glyphs = new SparseArray<>();
    /** Glyphs waiting to be (re)loaded by the renderer; the engine empties it on each tick. */
    public final ArrayList<Glyph> glyphsToLoad = new ArrayList<>();

    public a_2(hh.BitmapAtlas atlas, Typeface typeface, float size, int color) {
        this.atlas = atlas;
        this.typeface = typeface;
        this.size = size;
        this.color = color;
    }

    /** A Paint with this font's typeface and size, for measuring. */
    public final Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        paint.setTextSize(size);
        paint.setColor(color);
        return paint;
    }

    /** Records the glyphs of {@code text} (new ones are queued for loading). */
    public final synchronized void prepare(String text, Paint paint) {
        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            if (character == '\n' || glyphs.get(character) != null) {
                continue;
            }
            Glyph glyph = new Glyph(character, paint.measureText(String.valueOf(character)));
            glyphs.put(character, glyph);
            glyphsToLoad.add(glyph);
        }
    }

    /** One character of a font. */
    public static final class Glyph {
        public final char character;
        public final float advance;

        public Glyph(char character, float advance) {
            this.character = character;
            this.advance = advance;
        }
    }
}
