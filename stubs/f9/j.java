// Stand-in for com.google.firebase.heartbeatinfo.HeartBeatInfoStorage (DataStore version; Firebase is not on the class path).
package f9;

import g1.e_2;

public class j {
    /** key of the stored heart-beat count */
    public static e_2<Long> c;

    /** formatted date of the given time */
    public String b(long millis) {
        // Always null in this stub, unlike Firebase, which returns the time formatted as a date
        // string.
        return null;
    }
}
