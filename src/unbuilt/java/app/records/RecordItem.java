/*
 * Read-only view of a record row; getName is what the name comparator uses for its tie-break.
 */
package app.records;

public interface RecordItem {
    int getId();
    String getDate();
    String getName();
    int getDifficulty();
    int getCount_click();
    String getGenre();
}
