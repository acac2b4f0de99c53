// Stand-in for the ads SDK's AdRequest: an empty request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /** Stands for addTestDevice: ignored. */
        public Builder b(String deviceId) {
            return this;
        }

        /** Stands for build. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
