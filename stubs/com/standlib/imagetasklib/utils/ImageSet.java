/*
 * Stand-in for the picture-task library the app was built with (not served by any registry):
 * saves a picture into the public Pictures folder, shares it, or sets it as the wallpaper.
 */
package com.standlib.imagetasklib.utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.standlib.imagetasklib.bitmaputils.Toaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSet {

    public static final String SAVE = "1";
    public static final String SHARE = "2";
    public static final String WALLPAPER = "3";

    private final Activity activity;
    private final String folderName;
    private final String shareText;

    public ImageSet(Activity activity, String folderName, String shareText) {
        this.activity = activity;
        this.folderName = folderName;
        this.shareText = shareText;
    }

    /**
     * Runs the task that the code names: SAVE, SHARE or WALLPAPER. A failure is toasted.
     */
    public void imageSetTask(Bitmap bitmap, String code) {
        try {
            if (SAVE.equals(code)) {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                File file = writeJpeg(bitmap, dir);
                MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
                Toaster.make(activity, "Saved to " + file.getPath());
            } else if (SHARE.equals(code)) {
                File file = writeJpeg(bitmap, new File(activity.getCacheDir(), "shared"));
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".imagetask", file);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, "Share via"));
            } else if (WALLPAPER.equals(code)) {
                WallpaperManager.getInstance(activity).setBitmap(bitmap);
                Toaster.make(activity, "Wallpaper set");
            }
        } catch (Exception e) {
            Toaster.make(activity, "Something Went Wrong");
        }
    }

    /**
     * Writes the bitmap as a new JPEG file in the folder, named after the current time.
     */
    private static File writeJpeg(Bitmap bitmap, File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        long time = System.currentTimeMillis();
        File file = new File(dir, "IMG_" + time + ".jpg");
        while (file.exists()) {
            file = new File(dir, "IMG_" + (++time) + ".jpg");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        return file;
    }
}
