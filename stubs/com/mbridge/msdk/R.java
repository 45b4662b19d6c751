// Stand-in for the Mintegral SDK (com.mbridge.msdk) resource class: R8 merged its ids into the app's, so the id points at the app's own R.id.time.
package com.mbridge.msdk;

public final class R {
    public static final class id {
        public static int time = br.com.dalvelio.funkbrasil.R.id.time;
    }
}
