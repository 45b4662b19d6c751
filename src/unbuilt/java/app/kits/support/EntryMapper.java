/*
 * Function that maps one input by kind: kind 0 yields a Map.Entry's key, kind 1 its value, and any
 * other kind the name field of an AdvanceTask.
 */
package app.kits.support;

import java.util.Map;
import java.util.function.Function;

import tasks.AdvanceTask;

public final class EntryMapper implements Function {
    public final int kind;

    public EntryMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        Object result;
        switch (this.kind) {
            case 0:
                Map.Entry keyEntry = (Map.Entry) value;
                result = keyEntry.getKey();
                break;
            case 1:
                Map.Entry valueEntry = (Map.Entry) value;
                result = valueEntry.getValue();
                break;
            default:
                // A kind outside 0 and 1 needs an AdvanceTask input; any other type throws
                // ClassCastException.
                AdvanceTask task = (AdvanceTask) value;
                String name = task.name;
                result = name;
                break;
        }

        return result;
    }
}
