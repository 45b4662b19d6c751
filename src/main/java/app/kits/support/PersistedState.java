/*
 * Serializable record of a version, id, title, path and enabled flag.
 */
package app.kits.support;

import java.io.Serializable;

public final class PersistedState implements Serializable {
    public int version;
    public int id;
    public String title;
    public String path;
    public boolean enabled;
}
