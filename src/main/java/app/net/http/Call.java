/*
 * Empty interface extending Cloneable, used as the call type passed to Callback.
 */
package app.net.http;

public interface Call extends Cloneable {
}
