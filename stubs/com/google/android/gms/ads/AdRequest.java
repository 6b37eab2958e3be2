/*
 * Stand-in for the mobile ads SDK (not rebuilt here): only the members the app calls. No ad is
 * ever requested or shown; isLoaded() always answers false.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
