/*
 * Reads and writes java.sql.Timestamp by delegating to an adapter for java.util.Date. Reads
 * convert through milliseconds, and writes pass the Timestamp itself.
 */
package gson.sqltypes;

import java.sql.Timestamp;
import java.util.Date;

import na.a0_2;

public final class SqlTimestampAdapter extends a0_2 {
   public static final SqlTimestampFactory FACTORY = new SqlTimestampFactory();
   public final a0_2 dateAdapter;

   public SqlTimestampAdapter(a0_2 dateAdapter) {
      this.dateAdapter = dateAdapter;
   }

   @Override
   public Object b(va.a_2 in) {
      Date date = (Date)this.dateAdapter.b(in);
      // Going through getTime keeps only millisecond precision, and a null from the delegate stays
      // null.
      return date != null?new Timestamp(date.getTime()):null;
   }

   @Override
   public void c(va.b_2 out, Object value) {
      Timestamp ts = (Timestamp)value;
      this.dateAdapter.c(out, ts);
   }
}
