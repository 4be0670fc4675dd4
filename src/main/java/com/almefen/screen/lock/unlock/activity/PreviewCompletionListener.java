/*
 * Frees a MediaPlayer as soon as playback ends.
 */
package com.almefen.screen.lock.unlock.activity;

import android.media.MediaPlayer;

/**
 * Releases the unlock sound's player once it has finished playing.
 */
class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    final PreviewActivity activity;

    PreviewCompletionListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        // A released player cannot be started again, so each playback needs a new instance.
        mediaPlayer.release();
    }
}
