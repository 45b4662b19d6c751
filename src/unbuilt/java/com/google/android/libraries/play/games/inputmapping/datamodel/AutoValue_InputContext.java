/*
 * Immutable holder behind InputContext for a label, an identifier and the list of active groups,
 * each checked for null in the constructor. equals accepts any InputContext and compares the three
 * values through its accessors, so instances of other subclasses compare by the same values.
 * hashCode mixes the same three fields, so equal values hash alike.
 */
package com.google.android.libraries.play.games.inputmapping.datamodel;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nonagon.signalgeneration.a_2;
import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.List;

import v2.PathJoiner;

/** Value implementation of {@link InputContext}. */
final class AutoValue_InputContext extends InputContext {

  private final String label;

  private final InputIdentifier contextId;

  /**
   * The list is kept exactly as passed, with no copy. Later changes made through the caller's
   * reference show up here and change the results of equals, hashCode and toString.
   */
  private final List<InputGroup> remappingGroups;

  public AutoValue_InputContext(
      String localizedContextLabel,
      InputIdentifier inputContextId,
      List<InputGroup> activeRemappingGroups) {
    if (localizedContextLabel == null) {
      throw new NullPointerException("Null localizedContextLabel");
    }
    this.label = localizedContextLabel;
    if (inputContextId == null) {
      throw new NullPointerException("Null inputContextId");
    }
    this.contextId = inputContextId;
    if (activeRemappingGroups == null) {
      throw new NullPointerException("Null activeRemappingGroups");
    }
    this.remappingGroups = activeRemappingGroups;
  }

  @NonNull
  @KeepForSdk
  @Override
  public List<InputGroup> activeRemappingGroups() {
    return remappingGroups;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InputContext) {
      InputContext that = (InputContext) o;
      return this.label.equals(that.localizedContextLabel())
          && this.contextId.equals(that.inputContextId())
          && this.remappingGroups.equals(that.activeRemappingGroups());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each field is folded in by multiplying the running value by 1000003 and XORing in the
    // field's hash, with int overflow wrapping. For an empty label, whose hashCode is 0, the value
    // after the first fold is 1 * 1000003 ^ 0 = 1000003.
    int h = 1;
    h *= 1000003;
    h ^= this.label.hashCode();
    h *= 1000003;
    h ^= this.contextId.hashCode();
    h *= 1000003;
    h ^= this.remappingGroups.hashCode();
    return h;
  }

  @NonNull
  @KeepForSdk
  @Override
  public InputIdentifier inputContextId() {
    return contextId;
  }

  @NonNull
  @KeepForSdk
  @Override
  public String localizedContextLabel() {
    return label;
  }

  @Override
  public final String toString() {
    String inputContextIdString = contextId.toString();
    int inputContextIdStringLength = inputContextIdString.length();
    String activeRemappingGroupsString = remappingGroups.toString();
    int activeRemappingGroupsStringLength = activeRemappingGroupsString.length();
    // Presizes the builder to the exact output length. The literal
    // "InputContext{localizedContextLabel=" is 35 characters and ", inputContextId=" is 17, giving
    // 52. ", activeRemappingGroups=" is 24, and the closing brace is 1.
    StringBuilder sb =
        new StringBuilder(
            52
                + inputContextIdStringLength
                + 24
                + activeRemappingGroupsStringLength
                + label.length()
                + 1);
    PathJoiner.appendFour(sb, "InputContext{localizedContextLabel=", label, ", inputContextId=", inputContextIdString);
    return a_2.j(sb, ", activeRemappingGroups=", activeRemappingGroupsString, "}");
  }
}
