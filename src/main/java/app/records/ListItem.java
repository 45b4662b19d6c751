/*
 * Base for list entries, each of which names its row type through getType.
 */
package app.records;

public abstract class ListItem {
    public ListItem() {
    }

    public abstract String getType();

    public ListItem(int i) {
    }
}
