/*
 * Drives the photo intake flow from the home screen through the crop library to the edit screen.
 * Each test starts MainActivity with no network, then hands it results by hand: a camera capture
 * into a MediaStore row, a gallery pick, and a crop result or error. cropIntentFromGallery is the
 * shared path into the crop step; it returns the intent that both starts CropImageActivity and
 * identifies the result later given back to home. The crop test replays touch gestures on
 * CropImageView and checks the drawn overlay and the saved JPEG pixel by pixel.
 */
package com.renravex.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renravex.editor.activity.EditActivity;
import com.renravex.editor.activity.MainActivity;
import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageActivity;
import com.standlib.crop.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropFlowTest {

    private Application app;
    /**
     * Kept so a test can recreate home; main must then be read again from it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void offlineHome() {
        app = RuntimeEnvironment.getApplication();
        // Offline, so home sends no request to the promo server.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @Test
    public void cameraAsksPermissionsCapturesIntoNewRowAndCrops() {
        // With a camera present, only the permission request stands between the tap and the
        // capture.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        main.findViewById(R.id.btn_cameraCS).performClick();
        // The tap first asks for permissions under request code 100; no capture starts until the
        // result arrives.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The shadow grants the same permissions that the result reports, so later permission
        // checks agree with these three grants.
        main.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // A cancelled capture deletes its row.
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        // The row the camera should write into; the next assertion shows it was inserted into the
        // external images table first.
        Uri row = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        // A cancelled capture with no data must make home delete exactly that row.
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(row, shadowOf(app.getContentResolver()).getDeletedUris().get(0));

        // A second capture, into a new row, goes on to the crop screen.
        main.findViewById(R.id.btn_cameraCS).performClick();
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        // Permissions are already granted, so this tap starts the capture at once, under request
        // code 0.
        assertEquals(0, next.requestCode);
        Uri row2 = next.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Each capture gets its own row.
        assertNotEquals(row, row2);
        // The system may recreate home while the camera app is open; the row is kept.
        controller.recreate();
        main = controller.get();
        // The camera returns no data intent, so home must fall back on the row it remembered,
        // row2, as the crop input.
        shadowOf(main).receiveResult(next.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // Crop requests go out under code 203, with the picture's uri as the intent data.
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(row2, crop.intent.getData());
    }

    @Test
    public void withoutCameraAToastSaysSo() {
        // All permissions are granted, so the missing camera feature is the only reason to stop.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.btn_cameraCS).performClick();
        assertEquals("Sorry! Your device doesn't support Camera.", ShadowToast.getTextOfLatestToast());
        // Nothing is launched for a result after the toast.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void galleryPickGoesToCrop() {
        // The pick only has to produce an intent carrying this uri; no content is read in this
        // test.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        Intent crop = cropIntentFromGallery(picked);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getData());
    }

    @Test
    public void cropScreenCutsTheWindowAndEditGetsIt() {
        // 200x100 picture: red left of x=120, blue from there.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Canvas c = new Canvas(picture);
        // Clipping to x 120..200 limits the blue fill to the right 80 columns.
        c.clipRect(120, 0, 200, 100);
        c.drawColor(Color.BLUE);
        Uri uri = Uri.parse("content://media/external/images/media/9");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver hands these PNG bytes to anyone who opens the uri, which is how the
        // crop screen loads the picture.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Intent cropIntent = cropIntentFromGallery(uri);
        // Built from the intent home produced, so the crop options are the ones home set.
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        CropImageView view = find(screen.getWindow().getDecorView(), CropImageView.class);
        view.layout(0, 0, 400, 200); // scale 2: view = 2 x picture

        // At scale 2 the 40-pixel move is 20 picture pixels, so only the right edge moves, from
        // 200 to 180.
        drag(view, 398, 198, 358, 198);     // bottom-right corner: window (0,0)-(180,100)
        // Dragging from inside moves the whole window 20 picture pixels right; its width of 180 is
        // kept, so it ends flush with the right edge at 200.
        drag(view, 200, 100, 240, 100);     // inside: window (20,0)-(200,100)
        // The two fingers start 200 view pixels apart and end 100 apart, halving the 180x100
        // window about its centre (110,50) to 90x50.
        long t = SystemClock.uptimeMillis(); // pinch to half: window (65,25)-(155,75)
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 100, 100));
        // Index 1 shifted into the action marks the second pointer as the one going down.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300, 100));
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, 150, 100, 250, 100));
        // The second pointer lifts first, leaving a single-finger UP to end the gesture.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 100, 250, 100));
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, 150, 100));

        // Guidelines ON (from the builder) stay after the touch: a third of the window at x=190.
        Bitmap shown = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // In view space the window runs from x 130 to 310; a third of its 180 width is 60, so
        // guidelines fall at 190 and 250, and x=220 lies between them.
        assertTrue(Color.green(shown.getPixel(190, 100)) > 150);
        assertEquals(0, Color.green(shown.getPixel(220, 100)));
        // x=20 lies left of the window, so its red is dimmed below 150; x=220 maps to picture x
        // 110, still red and not dimmed.
        assertTrue(Color.red(shown.getPixel(20, 100)) < 150); // dimmed outside
        assertTrue(Color.red(shown.getPixel(220, 100)) > 240);

        ArrayList<View> buttons = new ArrayList<>();
        // The crop button is found by its text, CROP, not by an id.
        screen.getWindow().getDecorView().findViewsWithText(buttons, "CROP", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        File file = new File(result.getData().getPath());
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap out = BitmapFactory.decodeFile(file.getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        // The output is the 90x50 window: output x 40 maps to picture x 105 (red) and x 70 to
        // picture x 135 (blue), one on each side of the boundary at 120.
        assertEquals(90, out.getWidth());
        assertEquals(50, out.getHeight());
        assertTrue(Color.red(out.getPixel(40, 25)) > 200 && Color.blue(out.getPixel(40, 25)) < 60);
        assertTrue(Color.blue(out.getPixel(70, 25)) > 200 && Color.red(out.getPixel(70, 25)) < 60);
        // The cropped file is written to the app's cache folder.
        assertEquals(app.getCacheDir(), file.getParentFile());

        // Home gets the crop result under the intent it started, and passes the file uri on to
        // EditActivity as the FINAL_URI string extra.
        shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, result);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(result.getData().toString(), edit.getStringExtra("FINAL_URI"));
    }

    @Test
    public void unreadablePictureEndsWithErrorAndHomeSaysSo() {
        Uri uri = Uri.parse("content://media/external/images/media/11");
        // Bytes that no image decoder accepts.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("not a picture".getBytes()));
        Intent cropIntent = cropIntentFromGallery(uri);
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The screen gives up during setup, with result code 204 and the exception in
        // CropImage.EXTRA_ERROR.
        assertTrue(screen.isFinishing());
        assertEquals(204, shadowOf(screen).getResultCode());
        Intent error = shadowOf(screen).getResultIntent();
        assertTrue(error.getSerializableExtra(CropImage.EXTRA_ERROR) instanceof Exception);

        // Home answers a 204 result with a toast.
        shadowOf(main).receiveResult(cropIntent, 204, error);
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Grants storage access so the gallery button goes straight to ACTION_PICK under request code
     * 1, answers the pick with the given uri, and returns the crop intent home then starts under
     * code 203.
     */
    private Intent cropIntentFromGallery(Uri picked) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.btn_galleryCS).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        return crop.intent;
    }

    /**
     * One DOWN, one MOVE and one UP share a down time, so the view sees a single jump from the
     * start point to the end point.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, x0, y0));
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, x1, y1));
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, x1, y1));
    }

    /** A touch event with one pointer per (x, y) pair. */
    private static MotionEvent event(long downTime, int action, float... xy) {
        // Each pointer takes two values; an odd trailing value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids run from 0 to n-1 in argument order, matching the pointer indices.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // After the pointer arrays come meta and button state 0, x and y precision 1, then device
        // id, edge flags, source and flags, all 0.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Searches depth-first in pre-order and returns the first view of the type, v itself included,
     * or null when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
