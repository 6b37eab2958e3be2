/*
 * Checks the last screen, which shows the edited picture handed over in
 * StaticData.SAVE_BITMAP_IMAGE and offers to save it, share it or set it as wallpaper. Every
 * output is compared with the laid-out rel_img view rather than the 60x40 source: same width and
 * height, the red picture in the centre and the window background in the corner, so each output is
 * a capture of that view. Save and wallpaper each ask in a dialog first; save then requests
 * storage permissions under code 200 and writes only once they are granted.
 */
package com.renravex.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.renravex.editor.activity.FinalActivity;
import com.renravex.editor.utils.Constant;
import com.renravex.editor.utils.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalActivityTest {

    /**
     * Same order and length as the result arrays passed to onRequestPermissionsResult below.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the save button writes to, the same one the creation screen lists.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constant.appFolderName);
    private FinalActivity activity;
    private View picture;

    @Before
    public void showAPicture() {
        Bitmap edited = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        edited.eraseColor(Color.RED);
        // Set before the activity is built, so the screen has a picture to show once set up.
        StaticData.SAVE_BITMAP_IMAGE = edited;
        activity = Robolectric.buildActivity(FinalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        picture = activity.findViewById(R.id.rel_img);
        ImageView image = activity.findViewById(R.id.img_next);
        // The image view holds the very bitmap object that was set, not a copy.
        assertSame(edited, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    private void answerDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertIsThePicture(Bitmap bitmap) {
        assertNotNull(bitmap);
        assertEquals(picture.getWidth(), bitmap.getWidth());
        assertEquals(picture.getHeight(), bitmap.getHeight());
        // The centre lies on the fitted red picture whatever size the view has.
        int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertEquals(255, Color.red(centre), 8);
        assertEquals(0, Color.green(centre), 8);
        // Around the fitted picture the capture shows the screen's background, not black.
        TypedValue background = new TypedValue();
        // The theme's windowBackground resolves to a colour in data, and the corner is compared
        // with it channel by channel within 8.
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        int corner = bitmap.getPixel(0, 0);
        assertEquals(Color.red(background.data), Color.red(corner), 8);
        assertEquals(Color.green(background.data), Color.green(corner), 8);
        assertEquals(Color.blue(background.data), Color.blue(corner), 8);
    }

    private int savedCount() {
        String[] files = folder.list();
        // list() returns null while the folder does not exist yet, which counts as no files.
        return files == null ? 0 : files.length;
    }

    @Test
    public void saveAsksThenWritesThePictureIntoTheAppFolder() {
        activity.findViewById(R.id.btn_save).performClick();
        // Declining asks for no permissions.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.findViewById(R.id.btn_save).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Denied grants leave the folder empty.
        activity.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, savedCount());

        // Granting on the same request code writes exactly one file.
        activity.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, savedCount());
        assertIsThePicture(BitmapFactory.decodeFile(folder.listFiles()[0].getPath()));
    }

    @Test
    public void shareOffersThePictureWithTheShareText() throws Exception {
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Constant.strShareText, share.getStringExtra(Intent.EXTRA_TEXT));
        // The stream uri must open through the content resolver and decode to the captured
        // picture.
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertIsThePicture(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void setWallpaperAsksThenSetsThePicture() {
        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        activity.findViewById(R.id.btn_setWall).performClick();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // Declining leaves the system wallpaper unset.
        assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

        activity.findViewById(R.id.btn_setWall).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertIsThePicture(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
