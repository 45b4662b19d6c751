/*
 * Iterator with two modes, chosen by the constructor. Kind 0 maps each element of a StepSnapshot's
 * source through its transform. Kind 1 walks a view hierarchy depth-first in pre-order, starting
 * from a ChildIterator and keeping a stack of parent iterators to resume. Both modes are
 * read-only.
 */
package app.util.sequence;

import android.view.View;
import android.view.ViewGroup;

import views.ChildIterator;

import markers.Marker;

import java.util.ArrayList;
import java.util.Iterator;

import collections.DismissHandler;
import collections.ListExt;

public final class ViewTreeIterator implements Iterator, Marker {
    public final int kind;
    /**
     * Holds the StepSnapshot for kind 0, or the stack of parent iterators for kind 1.
     */
    public final Object stack;
    /**
     * The iterator currently being read. In kind 1 it changes as the walk moves down and back up.
     */
    public Iterator current;

    public ViewTreeIterator(StepSnapshot snapshot) {
        this.kind = 0;
        this.stack = snapshot;
        this.current = snapshot.source.iterator();
    }

    public ViewTreeIterator(ChildIterator viewgroupchilditerator) {
        this.kind = 1;
        this.stack = new ArrayList();
        this.current = viewgroupchilditerator;
    }

    /**
     * In kind 1 this stays accurate because next() unwinds exhausted levels before it returns.
     */
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return this.current.hasNext();
            default:
                return this.current.hasNext();
        }
    }

    public final Object next() {
        switch (kind) {
            case 0:
                return ((StepSnapshot) this.stack).transform.invoke(this.current.next());
            default: {
                // Depth-first walk: descend into child groups, pop back to parents when exhausted
                Iterator it = this.current;
                Object next = it.next();
                ArrayList arrayList = (ArrayList) this.stack;
                View view = (View) next;
                ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
                Iterator compoundButtonChildIterator = viewGroup != null ? new ChildIterator(viewGroup, 2) : null;
                // A group with at least one child is entered, and the current iterator is pushed
                // so its remaining siblings resume later. A plain view, or an empty group, counts
                // as a leaf.
                if ((compoundButtonChildIterator != null) && compoundButtonChildIterator.hasNext()) {
                    arrayList.add(this.current);
                    this.current = compoundButtonChildIterator;
                } else {
                    // Example: root children A (holding a1 and a2) followed by B give A, a1, a2,
                    // B. After a2 the exhausted child iterator is replaced by the root's, which
                    // still has B.
                    while (!this.current.hasNext() && !((ArrayList) this.stack).isEmpty()) {
                        Iterator last = (Iterator) ListExt.last((ArrayList<Object>) this.stack);
                        DismissHandler.removeLast((ArrayList<Object>) this.stack);
                        this.current = last;
                    }
                }
                return next;
            }
        }
    }

    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
