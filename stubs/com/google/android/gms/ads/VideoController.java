// Stand-in for the ads SDK's VideoController: controls no video.
package com.google.android.gms.ads;

public class VideoController {

    /** Stands for hasVideoContent. */
    public boolean b() {
        return false;
    }

    /** Stands for getAspectRatio. */
    public float c() {
        return 0f;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public static abstract class VideoLifecycleCallbacks {

        /** Stands for onVideoEnd. */
        public void a() {
        }
    }
}
