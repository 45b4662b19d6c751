// Stand-in for com.google.android.datatransport.Priority.
package priority;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
