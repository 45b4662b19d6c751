/*
 * Converts java.sql.Date to and from text in the pattern MMM d, yyyy. FACTORY returns a new
 * adapter only when the type token's a is java.sql.Date, and null otherwise. Reads and writes
 * share one SimpleDateFormat under synchronized(this), because that class is not thread-safe.
 */
package gson.sqltypes;

import com.google.gson.JsonSyntaxException;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import na.a0_2;
import na.b0_2;
import na.n_2;

public final class SqlDateAdapter extends a0_2 {
   public static final b0_2 FACTORY = new b0_2() {
      @Override
      public a0_2 a(n_2 gson, ua.a_2 typeToken) {
         return typeToken.a == Date.class?new SqlDateAdapter():null;
      }
   };
   /**
    * The format uses the default locale, so month abbreviations follow the device's language.
    */
   public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

   private SqlDateAdapter() {
   }

   @Override
   public Object b(va.a_2 in) {
      // When a0 returns 9, W is called and null comes back without parsing.
      if(in.a0() == 9) {
         in.W();
         return null;
      }

      String s = in.Y();
      Date date;
      synchronized(this) {
         // The zone is restored in finally, so it is the same after a parse or a ParseException.
         // The exception is rethrown as JsonSyntaxException carrying the text and in.M(true).
         TimeZone timeZone = this.format.getTimeZone();
         try {
            java.util.Date d = this.format.parse(s);
            date = new Date(d.getTime());
         } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing \'" + s + "\' as SQL Date; at path " + in.M(true), e);
         } finally {
            this.format.setTimeZone(timeZone);
         }
      }

      return date;
   }

   @Override
   public void c(va.b_2 out, Object value) {
      Date date = (Date)value;
      if(date == null) {
         out.N();
         return;
      }

      String dateFormatAsString;
      synchronized(this) {
         dateFormatAsString = this.format.format(date);
      }
      out.V(dateFormatAsString);
   }
}
