// Stand-in for AndEngine: Text (obfuscated ah.a_2): a shape sized by measuring its text with android.graphics.Paint.
package ah;

import android.graphics.Paint;

public class a_2 extends vg.Shape {
    public final fh.a_2 font;
    private String text;

    public a_2(fh.a_2 font, String text) {
        this(0f, 0f, font, text);
    }

    public a_2(float x, float y, fh.a_2 font, String text) {
        super(x, y, 0f, 0f);
        this.font = font;
        setText(text);
    }

    public final String getText() {
        return text;
    }

    /** Sets the text and measures it: width of the widest line, height = lines x line height. */
    public final void setText(String text) {
        this.text = text == null ? "" : text;
        Paint paint = font.newPaint();
        font.prepare(this.text, paint);
        String[] lines = this.text.split("\n", -1);
        float width = 0f;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        if (!(lineHeight > 0f)) {
            lineHeight = font.size;
        }
        float height = lineHeight * lines.length;
        this.E = width;
        this.F = height;
        setSize(width, height);
    }
}
