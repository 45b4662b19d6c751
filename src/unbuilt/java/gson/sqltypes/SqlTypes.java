/*
 * Probes once, at class initialization, whether java.sql.Date can be loaded, and fills in the SQL
 * date types and adapter factories only if it can. Callers must check HAS_SQL_TYPES, or the fields
 * for null, before using them.
 */
package gson.sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import na.b0_2;

public abstract class SqlTypes {
   public static final boolean HAS_SQL_TYPES;
   public static SqlDateType dateDateType;
   public static SqlDateType timestampDateType;
   public static b0_2 dateFactory;
   public static b0_2 timeFactory;
   public static SqlTimestampFactory timestampFactory;

   static {
      boolean success = false;

      try {
         Class.forName("java.sql.Date");
         success = true;
      } catch (ClassNotFoundException e) {
         // java.sql is not available on this platform
      }

      HAS_SQL_TYPES = success;
      // The adapter classes' FACTORY fields are read only on this branch, after the probe has
      // succeeded.
      if(success) {
         dateDateType = new SqlDateType(0, Date.class);
         timestampDateType = new SqlDateType(1, Timestamp.class);
         dateFactory = SqlDateAdapter.FACTORY;
         timeFactory = SqlTimeAdapter.FACTORY;
         timestampFactory = SqlTimestampAdapter.FACTORY;
      } else {
         dateDateType = null;
         timestampDateType = null;
         dateFactory = null;
         timeFactory = null;
         timestampFactory = null;
      }

   }
}
