/*
 * Reads and writes java.sql.Time as text in the pattern hh:mm:ss a, that is twelve-hour hours,
 * minutes, seconds and an AM/PM marker. The parsed java.util.Date's milliseconds become the Time.
 * Writing formats under the same lock and sends the text to out.V, while null goes to out.N.
 * FACTORY builds the adapter only for the Time type token.
 */
package gson.sqltypes;

import com.google.gson.JsonSyntaxException;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import na.a0_2;
import na.b0_2;
import na.n_2;

public final class SqlTimeAdapter extends a0_2 {
   public static final b0_2 FACTORY = new b0_2() {
      @Override
      public a0_2 a(n_2 gson, ua.a_2 typeToken) {
         return typeToken.a == Time.class?new SqlTimeAdapter():null;
      }
   };
   /**
    * Because hh runs from 01 to 12, only the a marker tells morning values from afternoon ones
    * when parsing.
    */
   public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

   private SqlTimeAdapter() {
   }

   @Override
   public Object b(va.a_2 in) {
      if(in.a0() == 9) {
         in.W();
         return null;
      }

      String s = in.Y();
      Time time;
      synchronized(this) {
         TimeZone timeZone = this.format.getTimeZone();
         try {
            Date d = this.format.parse(s);
            time = new Time(d.getTime());
         } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing \'" + s + "\' as SQL Time; at path " + in.M(true), e);
         } finally {
            this.format.setTimeZone(timeZone);
         }
      }

      return time;
   }

   @Override
   public void c(va.b_2 out, Object value) {
      Time time = (Time)value;
      if(time == null) {
         out.N();
         return;
      }

      String timeString;
      synchronized(this) {
         timeString = this.format.format(time);
      }
      out.V(timeString);
   }
}
