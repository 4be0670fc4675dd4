/*
 * Gson type token fixed to String[]; the stored PreviewActivity plays no part in the type it
 * reports.
 */
package com.almefen.screen.lock.unlock.activity;

/**
 * Holds the preview activity for background work whose result type is a String array.
 */
class PreviewStringArrayType extends com.google.gson.reflect.TypeToken<String[]> {
    final PreviewActivity activity;

    PreviewStringArrayType(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }
}
