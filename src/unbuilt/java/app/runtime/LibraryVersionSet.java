/*
 * Builds a version string once from a set of LibraryVersion entries at construction. Each time the
 * full version is requested, it appends the entries currently registered in the component's shared
 * HashSet.
 */
package app.runtime;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final String versionString;
    public final ControllerHolder component;

    public LibraryVersionSet(Set set, ControllerHolder component) {
        this.versionString = buildVersionString(set);
        this.component = component;
    }

    /**
     * Each entry becomes name/version, with single spaces between entries and none at the end. For
     * entries a 1.0 and b 2 the result is a/1.0 b/2 in the set's iteration order, and an empty set
     * gives an empty string.
     */
    public static String buildVersionString(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getFullVersion() {
        String base = this.versionString;
        ControllerHolder controllerHolder = this.component;
        Set registered;
        // The shared HashSet is locked while it is read. The first wrapper is a view, used only
        // for the empty check; the set that is joined is a copy taken under the lock.
        synchronized ((HashSet) controllerHolder.target) {
            registered = Collections.unmodifiableSet((HashSet) controllerHolder.target);
        }
        // With nothing registered, the base string is returned unchanged. Otherwise one space
        // separates the base from the registered entries, so an empty base leaves a leading space.
        if (registered.isEmpty()) {
            return base;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(base);
        sb.append(' ');
        synchronized ((HashSet) controllerHolder.target) {
            registered = Collections.unmodifiableSet(new HashSet((HashSet) controllerHolder.target));
        }
        sb.append(buildVersionString(registered));
        return sb.toString();
    }
}
