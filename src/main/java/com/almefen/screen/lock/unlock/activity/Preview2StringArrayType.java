/*
 * Type token whose superclass argument String[] lets Gson read the array type back at runtime.
 */
package com.almefen.screen.lock.unlock.activity;

import com.google.gson.reflect.TypeToken;

// Captures the String[] type for Gson deserialization.
class Preview2StringArrayType extends TypeToken<String[]> {
    /**
     * The activity reference is stored but never read by the token.
     */
    final Preview2Activity activity;

    /**
     * Takes the activity only to fill the field.
     */
    Preview2StringArrayType(Preview2Activity preview2Activity) {
        this.activity = preview2Activity;
    }
}
