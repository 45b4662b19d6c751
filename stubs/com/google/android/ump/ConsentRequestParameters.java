// Stand-in for Google User Messaging Platform (UMP consent): ConsentRequestParameters and its Builder.
package com.google.android.ump;

public class ConsentRequestParameters {
    private final boolean tagForUnderAgeOfConsent;
    private final String adMobAppId;

    ConsentRequestParameters(boolean tagForUnderAgeOfConsent, String adMobAppId) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.adMobAppId = adMobAppId;
    }

    public boolean isTagForUnderAgeOfConsent() { return tagForUnderAgeOfConsent; }
    public String getAdMobAppId() { return adMobAppId; }

    public static final class Builder {
        private boolean tagForUnderAgeOfConsent;
        private String adMobAppId;

        public Builder setTagForUnderAgeOfConsent(boolean value) { this.tagForUnderAgeOfConsent = value; return this; }
        public Builder setAdMobAppId(String appId) { this.adMobAppId = appId; return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(tagForUnderAgeOfConsent, adMobAppId); }
    }
}
