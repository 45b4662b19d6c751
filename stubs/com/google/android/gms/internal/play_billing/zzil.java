// Stand-in for Google Play Billing Library internals (logging broadcast-action codes).
package com.google.android.gms.internal.play_billing;

public enum zzil {
    BROADCAST_ACTION_UNSPECIFIED
}
