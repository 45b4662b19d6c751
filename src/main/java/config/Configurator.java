/*
 * Holds one flag for the pad screen. It stays false until something sets it.
 */
package config;

/** Pad screen state set from outside: whether the server lists kits that are new since the last look. */
public final class Configurator {
    public boolean newKitsAvailable;
}
