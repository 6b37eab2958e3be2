/*
 * Each public method names one messaging app by package and display name and hands it to
 * shareLinkWith. That method builds a plain-text ACTION_SEND aimed only at that package, whose
 * text is Constant.strShareText followed by the store page of the calling package.
 */
package com.renravex.editor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/**
 * Sends the share text with this app's store link to one messaging app.
 */
public class SharingUtils {

    public static void shareLinkWithFaceBook(Activity activity) {
        shareLinkWith(activity, "com.facebook.katana", "Facebook");
    }

    public static void shareLinkWithTwitter(Activity activity) {
        shareLinkWith(activity, "com.twitter.android", "Twitter");
    }

    public static void shareLinkWithWhatsapp(Activity activity) {
        shareLinkWith(activity, "com.whatsapp", "WhatsApp");
    }

    public static void shareLinkWithHike(Activity activity) {
        shareLinkWith(activity, "com.bsb.hike", "Hike");
    }

    private static void shareLinkWith(Activity activity, String packageName, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_TEXT, Constant.strShareText
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
