// Stand-in for Crashlytics: a kit object that reports nothing.
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
