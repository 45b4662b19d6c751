/*
 * Orders objects by one of three rules, chosen by the kind fixed at construction. Kind 0 compares
 * files by last-modified time. Kind 1 groups values by the int that a_2.a yields for each and
 * orders within a group by natural order. Any other kind compares map entries by their String
 * keys. BY_LAST_MODIFIED is the shared kind-0 instance.
 */
package com.google.android.libraries.play.games.internal;

import com.google.android.gms.ads.nonagon.signalgeneration.a_2;
import java.io.File;
import java.util.Comparator;
import java.util.Map;
import valuekind.ValueKinds;

public final class FileOrderComparator implements Comparator {
    public static final FileOrderComparator BY_LAST_MODIFIED = new FileOrderComparator(0);
    public final int kind;

    public FileOrderComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object left, Object right) {
        int compareTo;
        int i = this.kind;
        if (i == 0) {
            File leftFile = (File) left;
            File rightFile = (File) right;
            // Equal timestamps give 0; otherwise only the order matters, e.g. 100 against 200
            // gives -1. File.lastModified reports 0 for a missing file, so such files sort first.
            if (leftFile.lastModified() == rightFile.lastModified()) {
                return 0;
            }
            return leftFile.lastModified() < rightFile.lastModified() ? -1 : 1;
        } else if (i != 1) {
            // Both keys must be non-null Strings; the result is String.compareTo's lexicographic
            // order.
            return ((String) ((Map.Entry) left).getKey()).compareTo((String) ((Map.Entry) right).getKey());
        } else {
            int leftKind = a_2.a(left);
            int rightKind = a_2.a(right);
            if (leftKind == rightKind) {
                // Within one group the ordinal picks the cast: 0 Boolean, 1 String, 2 Long, 3
                // Double; any other ordinal reaches throw null, which raises NullPointerException.
                int kindOrdinal = ValueKinds.ordinal(leftKind);
                if (kindOrdinal == 0) {
                    compareTo = ((Boolean) left).compareTo((Boolean) right);
                } else if (kindOrdinal != 1) {
                    if (kindOrdinal == 2) {
                        compareTo = ((Long) left).compareTo((Long) right);
                    } else if (kindOrdinal != 3) {
                        throw null;
                    } else {
                        compareTo = ((Double) left).compareTo((Double) right);
                    }
                } else {
                    compareTo = ((String) left).compareTo((String) right);
                }
                return compareTo;
            }
            // Values from different groups are ordered by ValueKinds.compare alone, without
            // looking at the values.
            return ValueKinds.compare(leftKind, rightKind);
        }
    }
}
