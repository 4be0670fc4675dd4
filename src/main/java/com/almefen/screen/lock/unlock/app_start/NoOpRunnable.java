/*
 * Runnable whose run does nothing; it only keeps the activity as a field.
 */
package com.almefen.screen.lock.unlock.app_start;

class NoOpRunnable implements Runnable {
    final SplashHomeActivity activity;

    NoOpRunnable(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    public void run() {
    }
}
