// Stand-in for com.google.android.libraries.play.games.inputmapping.datamodel.InputIdentifier (Play Games Input SDK, not served; a first-commit copy with protobuf deps sits in src/unbuilt).
package com.google.android.libraries.play.games.inputmapping.datamodel;

public abstract class InputIdentifier {
    public abstract long uniqueId();

    public abstract String versionString();

    public static InputIdentifier create(String version, long uniqueId) {
        String v = version == null ? "" : version;
        return new InputIdentifier() {
            @Override public long uniqueId() { return uniqueId; }
            @Override public String versionString() { return v; }
        };
    }
}
