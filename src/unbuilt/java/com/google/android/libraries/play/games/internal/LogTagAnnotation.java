/*
 * Source-retained annotation type carrying android_log_tag, a String ConfigFlag; the compiler
 * discards the annotation itself.
 */
package com.google.android.libraries.play.games.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogTagAnnotation {
    public static final ConfigFlag logTagFlag = new ConfigFlag("android_log_tag", String.class, false, false);
}
