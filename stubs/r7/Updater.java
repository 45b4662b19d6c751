// Stand-in for a Material end-icon delegate of the same R8 package as r7.EditorField whose click runs one update (unidentified).
package r7;

public class Updater {
    public void update() {
    }
}
