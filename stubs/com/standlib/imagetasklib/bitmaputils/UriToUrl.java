/*
 * Stand-in for the picture-task library the app was built with (not served by any registry):
 * deletes what a content uri names.
 */
package com.standlib.imagetasklib.bitmaputils;

import android.content.Context;
import android.net.Uri;

public class UriToUrl {

    public static void deleteUri(Context context, Uri uri) {
        context.getContentResolver().delete(uri, null, null);
    }
}
