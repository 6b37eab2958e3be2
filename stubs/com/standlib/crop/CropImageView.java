/*
 * Stand-in for the image cropper library the app was built with (not served by any registry).
 */
package com.standlib.crop;

import android.content.Context;
import android.view.View;

public class CropImageView extends View {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public CropImageView(Context context) {
        super(context);
    }
}
