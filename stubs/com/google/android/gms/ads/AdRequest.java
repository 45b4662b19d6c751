// Stand-in for Google Mobile Ads (play-services-ads): AdRequest and its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
