/*
 * Stand-in for the image cropper library the app was built with (not served by any registry).
 */
package com.standlib.crop;

import android.app.Activity;

public class CropImageActivity extends Activity {
}
