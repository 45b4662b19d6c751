// Stand-in for androidx.browser's custom-tabs callback holder (not on the class path): b_5 is its callback.
package r;

public class f_2 {
    public a_2 b_5;
}
