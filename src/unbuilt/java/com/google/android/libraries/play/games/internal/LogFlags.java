/*
 * Holds one shared Boolean-typed ConfigFlag, do_not_log_to_logcat.
 */
package com.google.android.libraries.play.games.internal;

public abstract class LogFlags {
    public static final ConfigFlag doNotLogToLogcatFlag = new ConfigFlag("do_not_log_to_logcat", Boolean.class, false, false);
}
