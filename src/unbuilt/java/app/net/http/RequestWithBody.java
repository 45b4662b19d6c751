/*
 * Immutable pair holding a request together with its TaskWrapper body.
 */
package app.net.http;

public final class RequestWithBody {
    public final Request request;
    public final TaskWrapper body;

    public RequestWithBody(Request request, TaskWrapper body) {
        this.request = request;
        this.body = body;
    }
}
