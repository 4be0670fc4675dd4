/*
 * Shows the exit layout and then hands control to ExitFinishRunnable.
 */
package com.almefen.screen.lock.unlock.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.almefen.screen.lock.unlock.R;

/**
 * Thank-you screen shown on exit. ExitFinishRunnable closes it and the activities below it after
 * a short delay.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // Posted to a main-thread Handler and run 1500 ms after the layout is set.
        new Handler().postDelayed(new ExitFinishRunnable(this), 1500);
    }
}
