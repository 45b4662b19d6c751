// Stand-in for the AdMob Mintegral mediation adapter (com.google.ads.mediation:mintegral): only the SDK handle task.ImportTask's library kind 8 initialises (no-op).
package com.google.ads.mediation.mintegral;

public class MintegralMediationAdapter {
    /** The Mintegral SDK the adapter holds. */
    public static final Sdk c = new Sdk();

    public static class Sdk {
        public void init(java.util.Map settings, android.content.Context context, Object listener) {
        }
    }
}
