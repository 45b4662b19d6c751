/*
 * Immutable holder behind InputIdentifier that pairs a version string with a long id. equals
 * accepts any InputIdentifier and compares both values through its accessors, and toString renders
 * both inside braces.
 */
package com.google.android.libraries.play.games.inputmapping.datamodel;

import androidx.annotation.NonNull;

import strings.LongAppender;

import com.google.android.gms.common.annotation.KeepForSdk;

import v2.PathJoiner;

/** Value implementation of {@link InputIdentifier}. */
final class AutoValue_InputIdentifier extends InputIdentifier {

  private final String version;

  private final long uniqueIdValue;

  /**
   * The version is not checked here; InputIdentifier.create turns a null version into an empty
   * string before calling this.
   */
  public AutoValue_InputIdentifier(String versionString, long uniqueIdValue) {
    this.version = versionString;
    this.uniqueIdValue = uniqueIdValue;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InputIdentifier) {
      InputIdentifier that = (InputIdentifier) o;
      return this.version.equals(that.versionString()) && this.uniqueIdValue == that.uniqueId();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.version.hashCode();
    h *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves, the same mix as
    // Long.hashCode. For example, an id of 1L << 32 folds to 1.
    h ^= (int) ((this.uniqueIdValue >>> 32) ^ this.uniqueIdValue);
    return h;
  }

  @Override
  public final String toString() {
    long uniqueIdValueLong = uniqueIdValue;
    int uniqueIdValueLength = String.valueOf((uniqueIdValueLong)).length();
    // The value 41 is the two literals "InputIdentifier{versionString=" (30 characters) and ",
    // uniqueId=" (11 characters); the trailing 1 is the closing brace.
    StringBuilder sb = new StringBuilder(41 + version.length() + uniqueIdValueLength + 1);
    PathJoiner.appendThree(sb, "InputIdentifier{versionString=", version, ", uniqueId=");
    return LongAppender.appendAndToString(sb, uniqueIdValueLong, "}");
  }

  @KeepForSdk
  @Override
  public long uniqueId() {
    return uniqueIdValue;
  }

  @NonNull
  @KeepForSdk
  @Override
  public String versionString() {
    return version;
  }
}
