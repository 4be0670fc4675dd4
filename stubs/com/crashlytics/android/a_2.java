// Stand-in for the crash-reporting kit, under the caller's name: an empty object handed to e.a.a.a.f_2.
package com.crashlytics.android;

public class a_2 {
    public a_2() {
    }
}
