// Stand-in for the ads SDK's VideoOptions: options that nothing reads.
package com.google.android.gms.ads;

public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {

        /** Stands for setStartMuted: ignored. */
        public Builder a(boolean startMuted) {
            return this;
        }

        /** Stands for build. */
        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}
