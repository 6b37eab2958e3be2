/*
 * Stand-in for the picture-task library the app was built with (not served by any registry):
 * a short toast of a text or a string resource.
 */
package com.standlib.imagetasklib.bitmaputils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static void make(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void make(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
