/*
 * Public abstract value type for a labeled set of active input groups. Callers build it through
 * the two create factories, which both end in AutoValue_InputContext. toProto turns it into an fb
 * message, relying on each group's and the identifier's own toProto.
 */
package com.google.android.libraries.play.games.inputmapping.datamodel;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.libraries.play.games.internal.fb;
import com.google.android.libraries.play.games.internal.ne_2;
import com.google.android.libraries.play.games.internal.p_2;
import com.google.android.libraries.play.games.internal.x7_2;

import java.util.List;

/** Represents a labeled collection of active remapping {@link InputGroup}s. */
@KeepForSdk
public abstract class InputContext {

  @NonNull
  @KeepForSdk
  public static InputContext create(
      @NonNull String localizedContextLabel,
      long inputContextId,
      @NonNull List<InputGroup> activeGroups) {
    // The long overload wraps the id in an InputIdentifier whose version string is empty.
    return InputContext.create(
        localizedContextLabel, InputIdentifier.create("", inputContextId), activeGroups);
  }

  @NonNull
  @KeepForSdk
  public static InputContext create(
      @NonNull String localizedContextLabel,
      @NonNull InputIdentifier inputContextId,
      @NonNull List<InputGroup> activeGroups) {
    // A null argument fails here with NullPointerException from the AutoValue_InputContext
    // constructor, because @NonNull itself is not enforced at runtime.
    return new AutoValue_InputContext(localizedContextLabel, inputContextId, activeGroups);
  }

  @NonNull
  @KeepForSdk
  public abstract List<InputGroup> activeRemappingGroups();

  @NonNull
  @KeepForSdk
  public abstract InputIdentifier inputContextId();

  @NonNull
  @KeepForSdk
  public abstract String localizedContextLabel();

  /** Converts the context to its proto form. */
  public final fb toProto() {
    x7_2 builder = fb.u();
    // Groups are converted and added in list order; an empty list adds no group.
    for (InputGroup currGroup : activeRemappingGroups()) {
      ne_2 group = currGroup.toProto();
      builder.e();
      ((fb) builder.b).x(group);
    }

    String label = localizedContextLabel();
    builder.e();
    ((fb) builder.b).v(label);

    p_2 id = inputContextId().toProto();
    builder.e();
    ((fb) builder.b).w(id);

    return (fb) builder.j();
  }
}
