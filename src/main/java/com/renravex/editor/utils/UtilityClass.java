/*
 * Keeps the context it is given and offers no methods.
 */
package com.renravex.editor.utils;

import android.content.Context;

public class UtilityClass {

    private Context context;

    public UtilityClass(Context context) {
        this.context = context;
    }
}
