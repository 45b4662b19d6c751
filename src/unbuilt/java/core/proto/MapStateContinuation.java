/*
 * Resumption record for OutputSink.encode, holding a field map, the current key, a schema
 * continuation and a source sink. invokeSuspend saves the result, sets the top bit of state and
 * calls the static encode with the owner, null and itself.
 */
package core.proto;

import java.util.LinkedHashMap;

public final class MapStateContinuation extends ae.ContinuationBase {
    public LinkedHashMap fieldMap;
    public String currentKey;
    public app.coroutines.SafeContinuation schema;
    public Object result;
    public app.pads.ui.OutputSink source;

    public int state;
    public final app.pads.ui.OutputSink owner;

    public MapStateContinuation(app.pads.ui.OutputSink outputSink, ae.TimestampResponse timestampResponse) {
        super(timestampResponse);
        this.owner = outputSink;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return app.pads.ui.OutputSink.encode(this.owner, null, this);
    }
}
