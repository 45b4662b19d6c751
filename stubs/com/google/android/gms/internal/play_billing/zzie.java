// Stand-in for Google Play Billing Library internals (logging reason codes).
package com.google.android.gms.internal.play_billing;

public enum zzie {
    SERVICE_CONNECTION_NOT_READY,
    SUBSCRIPTIONS_NOT_SUPPORTED
}
