// Stand-in for the crash-reporting kit: an empty object handed to Fabric.with.
package com.crashlytics.android;

public class Crashlytics {
    public Crashlytics() {
    }
}
