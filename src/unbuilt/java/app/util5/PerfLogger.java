/*
 * Logs to android.util.Log under the tag FirebasePerformance at debug, info, warn and error
 * levels, through one lazily created process-wide instance. Every method does nothing until
 * enabled is set true. The format variants build their message only after that check, so disabled
 * logging never pays for String.format. The constructor also fetches the shared t9.b_2 instance,
 * creating it on first use.
 */
package app.util5;

import android.util.Log;

import java.util.Locale;

public final class PerfLogger {
   /**
    * volatile lets the unlocked null check in getInstance see a fully constructed object once
    * another thread has published it.
    */
   public static volatile PerfLogger instance;
   public boolean enabled = false;
   public final t9.b_2 sink;

   public PerfLogger() {
      t9.b_2 wrapper;
      // Locking on t9.b_2's class makes racing constructors share one instance.
      synchronized(t9.b_2.class) {
         if(t9.b_2.a_5 == null) {
            t9.b_2.a_5 = new t9.b_2();
         }
         wrapper = t9.b_2.a_5;
      }
      this.sink = wrapper;
   }

   public static PerfLogger getInstance() {
      if(instance == null) {
         synchronized(PerfLogger.class) {
            if(instance == null) {
               instance = new PerfLogger();
            }
         }
      }

      return instance;
   }

   public final void debug(String msg) {
      if(this.enabled) {
         this.sink.getClass();
         Log.d("FirebasePerformance", msg);
      }
   }

   public final void debugFormat(String pattern, Object ... args) {
      if(this.enabled) {
         // Locale.ENGLISH keeps a number like 3.5 from being written as 3,5 on devices set to
         // other locales.
         String msg = String.format(Locale.ENGLISH, pattern, args);
         this.sink.getClass();
         Log.d("FirebasePerformance", msg);
      }
   }

   public final void errorFormat(String pattern, Object ... args) {
      if(this.enabled) {
         String msg = String.format(Locale.ENGLISH, pattern, args);
         this.sink.getClass();
         Log.e("FirebasePerformance", msg);
      }
   }

   public final void infoFormat(String pattern, Object ... args) {
      if(this.enabled) {
         String msg = String.format(Locale.ENGLISH, pattern, args);
         this.sink.getClass();
         Log.i("FirebasePerformance", msg);
      }
   }

   public final void warn(String msg) {
      if(this.enabled) {
         this.sink.getClass();
         Log.w("FirebasePerformance", msg);
      }
   }

   public final void warnFormat(String pattern, Object ... args) {
      if(this.enabled) {
         String msg = String.format(Locale.ENGLISH, pattern, args);
         this.sink.getClass();
         Log.w("FirebasePerformance", msg);
      }
   }
}
