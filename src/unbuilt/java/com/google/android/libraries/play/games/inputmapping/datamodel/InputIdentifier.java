/*
 * Public abstract identifier that pairs an optional version string with a long id. create turns a
 * null version into an empty string and returns an AutoValue_InputIdentifier. toProto copies both
 * values into a p_2 message.
 */
package com.google.android.libraries.play.games.inputmapping.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.libraries.play.games.internal.p_2;
import com.google.android.libraries.play.games.internal.x7_2;

/** Represents an input identifier. */
@KeepForSdk
public abstract class InputIdentifier {

  @NonNull
  @KeepForSdk
  public static InputIdentifier create(@Nullable String version, long uniqueId) {
    // Replacing null here keeps versionString non-null, which the value class's equals, hashCode
    // and toString depend on.
    if (version == null) {
      version = "";
    }
    return new AutoValue_InputIdentifier(version, uniqueId);
  }

  @KeepForSdk
  public abstract long uniqueId();

  @NonNull
  @KeepForSdk
  public abstract String versionString();

  /** Converts the identifier to its proto form. */
  public final p_2 toProto() {
    x7_2 builder = p_2.w();

    String version = versionString();
    builder.e();
    ((p_2) builder.b).y(version);

    long uniqueId = uniqueId();
    builder.e();
    ((p_2) builder.b).z(uniqueId);

    return (p_2) builder.j();
  }
}
