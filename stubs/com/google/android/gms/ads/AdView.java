/*
 * Stand-in for the mobile ads SDK (not rebuilt here): only the members the app calls. No ad is
 * ever requested or shown; isLoaded() always answers false.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
