/*
 * Base activity for permission checks: a subclass calls requestAppPermissions and implements the
 * two callbacks, which receive the request code it passed in. Permissions that are already held
 * skip the system prompt. Otherwise the system's answer arrives in onRequestPermissionsResult and
 * is reduced to a single granted or denied.
 */
package com.renravex.editor.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for runtime permissions and reports the answer to onPermissionsGranted or
 * onPermissionsDenied with the request code.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    /**
     * Reports at once when every permission is already held, otherwise asks for them.
     */
    public void requestAppPermissions(final String[] requestedPermissions, final int requestCode) {
        boolean granted = true;
        for (String permission : requestedPermissions) {
            // Once one permission is missing, granted stays false. An empty array leaves it true
            // and counts as granted.
            granted = granted && ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as denied; otherwise every
        // entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }

    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsDenied(int requestCode);

    public void startCameraCheck() {
    }

    public void startGalleryCheck() {
    }
}
