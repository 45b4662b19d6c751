/*
 * Creates a SqlTimestampAdapter only for the Timestamp type token. It is built on whatever adapter
 * gson.e returns for java.util.Date, so timestamps share that type's text form.
 */
package gson.sqltypes;

import java.sql.Timestamp;
import java.util.Date;

import na.a0_2;
import na.b0_2;
import na.n_2;

public class SqlTimestampFactory implements b0_2 {
   @Override
   public final a0_2 a(n_2 gson, ua.a_2 typeToken) {
      if(typeToken.a != Timestamp.class) {
         return null;
      } else {
         a0_2 dateTypeAdapter = gson.e(new ua.a_2<>(Date.class));
         return new SqlTimestampAdapter(dateTypeAdapter);
      }
   }
}
