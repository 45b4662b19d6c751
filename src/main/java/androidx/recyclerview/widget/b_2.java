// App code that R8 moved into the RecyclerView package: the waveform model of the pad editor's RecordView (ralvaria.com.kolbaudiolib.recorder), written from its callers (RecordView, KolbRecordFragment).
package androidx.recyclerview.widget;

/**
 * RecordView's waveform: a = the side padding in pixels, b = the renderer (rd.WaveformRenderer),
 * c = the samples (short[]), d / e = the range's start and end in view pixels (null until set),
 * f = the paint of the outline.
 */
public final class b_2 {
    public int a;
    public Object b;
    public Object c;
    /**
     * d and e are Integer, not int, so null can mark a range that is not set yet; readers must
     * check for null before unboxing.
     */
    public Integer d;
    public Integer e;
    public Object f;
}
