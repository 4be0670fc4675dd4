/*
 * Shows the splash layout, then hands off to SplashHomeActivity after 2000 ms using a Handler on
 * the creating thread's looper.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.almefen.screen.lock.unlock.R;

/**
 * Launcher screen. After a short delay it opens SplashHomeActivity; the manifest keeps it out of
 * the back stack (noHistory).
 */
public class SplashActivity extends Activity {
    /**
     * Read by SplashToHomeRunnable, so it is set before the runnable is posted.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.context = this;
        // new Handler() binds to the main looper here, so the runnable runs on the UI thread.
        // LaunchTest idles 3 s to get past the 2000 ms delay.
        new Handler().postDelayed(new SplashToHomeRunnable(this), 2000);
    }
}
