/*
 * Writes Android log lines under one tag through formatMessage, which formats in the US locale and
 * prefixes the thread id plus the first calling class and method outside logging classes. Debug
 * and verbose lines are built only when that level is loggable. queryToMap copies a provider's
 * two-column rows into a map; the last helpers test a log site or a byte.
 */
package com.google.android.libraries.play.games.internal;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

/**
 * Internal logging mechanism used in Play Common.
 */
public abstract class PlayCommonLog {

  private static final String TAG = "PlayCommon";

  public static void logInfo(String format, Object... args) {
    Log.i(TAG, formatMessage(format, args));
  }

  public static void logWarning(String format, Object... args) {
    Log.w(TAG, formatMessage(format, args));
  }

  public static void logError(String format, Object... args) {
    Log.e(TAG, formatMessage(format, args));
  }

  /**
   * The format is fixed, so args fill its one %d; a non-integer argument takes formatMessage's
   * fallback path.
   */
  public static void logDebug(Object... args) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, formatMessage("Uploading %d logs...", args));
    }
  }

  public static void logVerbose(Object... args) {
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, formatMessage("clientServerTimeAdjustmentMs = : %s", args));
    }
  }

  public static String formatMessage(String msg, Object... args) {

    try {
      // On a bad format, fall back to the raw message followed by the arguments.
      if (args.length != 0) {
        // With no args the message is kept verbatim, so a literal % in it is never interpreted.
        msg = String.format(Locale.US, msg, args);
      }
    } catch (IllegalFormatException e) {
      // The nested call's format is valid, so it cannot throw again here.
      Log.wtf(
          "Blog",
          formatMessage("msg: \"%s\" args: %s", msg, Arrays.toString(args)),
          new zze(e));
      msg += " " + Arrays.toString(args);
    }

    StackTraceElement[] callStack = new Throwable().fillInStackTrace().getStackTrace();

    // Start at index 2 to skip this method and its direct caller, then skip logging frames.
    String prefix = "<unknown>";
    for (int i = 2; i < callStack.length; i++) {
      StackTraceElement element = callStack[i];
      String className = element.getClassName();
      if (!className.equals("com.google.android.libraries.play.games.internal.e5")
          && !className.endsWith("Log")) {
        // Caller com.example.MainActivity in method onCreate gives prefix MainActivity.onCreate;
        // if every frame is skipped it stays <unknown>.
        prefix =
            className.substring(className.lastIndexOf('.') + 1)
                + "."
                + element.getMethodName();
        break;
      }
    }

    StringBuilder sb = new StringBuilder();
    sb.append(String.format(Locale.US, "[%d] ", Thread.currentThread().getId()));
    sb.append(prefix);
    sb.append(": ");

    sb.append(msg);
    return sb.toString();
  }

  public static final Map queryToMap(
      ContentResolver resolver, String[] args, x6 provider) throws zzm {
    Uri uri = v3_2.b;
    ContentProviderClient client =
        resolver.acquireUnstableContentProviderClient(uri);

    if (client == null) {
      throw new zzm("Unable to acquire ContentProviderClient");
    }

    try {
      // args are passed as the selection arguments; the cursor closes before the finally block
      // releases the client.
      try (Cursor c = client.query(uri, null, null, args, null)) {
        if (c == null) {
          throw new zzm("ContentProvider query returned null cursor");
        }

        Map map = provider.zza(c.getCount());
        while (c.moveToNext()) {
          // Column 0 is the key and column 1 the value; a repeated key keeps the later row's
          // value.
          map.put(c.getString(0), c.getString(1));
        }
        // Not being after the last row means the loop stopped early, so no partial map is
        // returned.
        if (!c.isAfterLast()) {
          throw new zzm("Cursor read incomplete (ContentProvider dead?)");
        }
        return map;
      }
    } catch (RemoteException e) {
      throw new zzm(e);
    } finally {
      client.release();
    }
  }

  /**
   * Appends the site as "a.b:c" and returns true; returns false without appending when the mode
   * is not 1 or the site is the empty marker.
   */
  public static boolean appendLogSite(int mode, w3_2 logSite, StringBuilder builder) {
    // mode - 1 != 0 is the same as mode != 1; w3_2.a is compared by reference.
    if (mode - 1 != 0 || logSite == w3_2.a) {
      return false;
    }
    builder.append(logSite.a());
    builder.append('.');
    builder.append(logSite.b());
    builder.append(':');
    builder.append(logSite.c());
    return true;
  }

  /**
   * Returns true unless the byte is a UTF-8 continuation byte (signed values -128 to -65).
   */
  public static boolean isUtf8Start(byte b) {
    // For example 0xBF is -65 and gives false, while 0xC0 is -64 and gives true.
    return b > -65;
  }
}
