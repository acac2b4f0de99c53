// Stand-in for the ads SDK's VideoController: controls no video.
package com.google.android.gms.ads;

public class VideoController {

    public boolean hasVideoContent() {
        // Always false, unlike the SDK's check.
        return false;
    }

    public float getAspectRatio() {
        return 0f;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public static abstract class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
