/*
 * Compares in one of three ways picked by kind. Kinds 0 and 1 use a delegate comparator and fall
 * back to record names on a tie, with kind 1 reading each record from the first half of a pair.
 * Other kinds order elements by their position in a delegate list.
 */
package app.records;

import java.util.Comparator;
import java.util.List;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class NameComparator implements Comparator {

    public final int kind;
    public final Object delegate;

    public NameComparator(Object delegate, int i) {
        this.kind = i;
        this.delegate = delegate;
    }

    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int v = ((Comparator) this.delegate).compare(obj, obj2);
                if (v == 0) {
                    return ComparisonsKt.compareValues(((RecordItem) obj).getName(), ((RecordItem) obj2).getName());
                }
                return v;
            case 1:
                int v_ = ((Comparator) this.delegate).compare(obj, obj2);
                if (v_ == 0) {
                    return ComparisonsKt.compareValues(((RecordItem) ((Pair) obj).getFirst()).getName(), ((RecordItem) ((Pair) obj2).getFirst()).getName());
                }
                return v_;
            default:
                // indexOf gives -1 for an absent element, so anything not in the list sorts before
                // everything in it; for example, with the list [a, b], c comes before a.
                return ComparisonsKt.compareValues(
                        (Integer) ((List) this.delegate).indexOf(obj),
                        (Integer) ((List) this.delegate).indexOf(obj2)
                );
        }
    }
}
