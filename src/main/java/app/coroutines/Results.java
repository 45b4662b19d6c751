/*
 * Single shared instance whose toString always returns one fixed text.
 */
package app.coroutines;

public final class Results {
    public static final Results INSTANCE = new Results();

    public final String toString() {
        return "kotlin.Unit";
    }
}
