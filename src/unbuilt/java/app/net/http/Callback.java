/*
 * Receives the outcome of a Call: an IOException on failure, or a response.
 */
package app.net.http;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);
    void onResponse(Call call, HttpResponse response);
}
