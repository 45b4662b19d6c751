/*
 * Formats a date or time argument with a single conversion letter from u5_2, building a
 * java.util.Formatter pattern from the m4_2 spec.
 */
package com.google.android.libraries.play.games.internal;

import java.util.Calendar;
import java.util.Date;

public final class v5_2 extends androidx.datastore.preferences.protobuf.j
{
    public final u5_2 c;
    
    public v5_2(final m4_2 spec, final int n, final u5_2 conversion) {
        super(spec, n);
        this.c = conversion;
        final StringBuilder sb = new StringBuilder("%");
        spec.d(sb);
        sb.append(true != spec.c() ? 't' : 'T').append(conversion.a);
    }
    
    @Override
    public final void z(final k4_2 target, final Object o) {
        final m4_2 b = (m4_2)this.b;
        final StringBuilder out = (StringBuilder)target.f;
        final u5_2 conversion = this.c;
        // Only Date, Calendar and Long are formatted here; any other value goes to k4_2.d along
        // with the bare conversion letter.
        if (!(o instanceof Date) && !(o instanceof Calendar) && !(o instanceof Long)) {
            final char l = conversion.a;
            k4_2.d(out, o, new StringBuilder(String.valueOf(l).length() + 2).append("").append(l).toString());
            return;
        }
        final StringBuilder sb = new StringBuilder("%");
        b.d(sb);
        // Uppercase T when b.c() is true, so with letter Y and nothing written by d the pattern is
        // %tY or %TY.
        sb.append(true != b.c() ? 't' : 'T');
        sb.append(conversion.a);
        out.append(String.format(o4_2.a, sb.toString(), o));
    }
}
