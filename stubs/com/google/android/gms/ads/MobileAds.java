/*
 * Stand-in for the mobile ads SDK (not rebuilt here): only the members the app calls. No ad is
 * ever requested or shown; isLoaded() always answers false.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
