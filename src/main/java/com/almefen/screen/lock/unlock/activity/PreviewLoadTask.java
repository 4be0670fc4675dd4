package com.almefen.screen.lock.unlock.activity;

/**
 * Holds the preview activity for background work whose result type is a String array.
 */
class PreviewLoadTask extends com.google.gson.reflect.TypeToken<String[]> {
    final PreviewActivity activity;

    PreviewLoadTask(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }
}
