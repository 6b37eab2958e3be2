/*
 * Shows the finished image and lets the user save it, share it or set it as wallpaper. The image
 * comes from StaticData.SAVE_BITMAP_IMAGE. Each action renders the rel_img layout to a bitmap with
 * StaticData.finalLoadBitmapFromView and passes it to ImageSet.imageSetTask, with a mode string of
 * "1" (save), "2" (share) or "3" (wallpaper). Share runs at once. Wallpaper runs after its
 * confirmation dialog. Save first needs its dialog, then a storage permission request with code
 * 200, and only runs from onPermissionsGranted.
 */
package com.renravex.editor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.renravex.editor.NativeExpressUtils.SaveNativeDialogUtils;
import com.renravex.editor.NativeExpressUtils.WallpaperNativeDialogUtils;
import com.renravex.editor.R;
import com.renravex.editor.utils.ConnectionDetector;
import com.renravex.editor.utils.Constant;
import com.renravex.editor.utils.StaticData;
import com.standlib.imagetasklib.utils.ImageSet;

public class FinalActivity extends RuntimePermissionsActivity implements View.OnClickListener,
		SaveNativeDialogUtils.OnSaveNativeDialogClick,
		WallpaperNativeDialogUtils.OnWallpaperNativeDialogClick {

    RelativeLayout rel_img;
    LinearLayout imgBtnSave, imgBtnShare, imgBtnSetWall;
    ImageView img_Next;
     NativeExpressAdView native_adsview;
    ConnectionDetector connectionDetector;

    ImageSet imageSet;

    //ConnectionDetector
    ConnectionDetector cd;

    // DialogBox
    SaveNativeDialogUtils saveNativeDialogUtils;
    WallpaperNativeDialogUtils wallpaperNativeDialogUtils;

    /**
     * When app start first time
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar and fullscreen flags are set before setContentView, because window
        // features can't be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        // initial() has to run before setImage(), which writes into img_Next.
        initial();

        requestForBannerAd();
        saveNativeDialogUtils = new SaveNativeDialogUtils(FinalActivity.this);
        wallpaperNativeDialogUtils = new WallpaperNativeDialogUtils(FinalActivity.this);
        connectionDetector = new ConnectionDetector(FinalActivity.this);
        // ImageSet is given the app folder name and the share text; its mode argument picks the
        // action, as listed for each caller below.
        imageSet = new ImageSet(FinalActivity.this, Constant.appFolderName, Constant.strShareText);
        try {

            setImage();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * OnResult Permission
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        // Only code 200, the one startImageSaveCheck uses, leads to a save; any other code is
        // ignored.
        switch (requestCode) {
            case 200:
                // The bitmap is captured from rel_img at the moment permission is granted, so it
                // reflects the layout as it is shown then.
                imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "1");
                break;
        }
    }

    /**
     * A denial does nothing, so the user can tap save again to retry.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    /**
     * Call Id,s
     */

    private void initial() {


        rel_img = (RelativeLayout) findViewById(R.id.rel_img);
        imgBtnSave = (LinearLayout) findViewById(R.id.btn_save);
        imgBtnShare = (LinearLayout) findViewById(R.id.btn_share);
        imgBtnSetWall = (LinearLayout) findViewById(R.id.btn_setWall);
        img_Next = (ImageView) findViewById(R.id.img_next);
        imgBtnSave.setOnClickListener(this);
        imgBtnShare.setOnClickListener(this);
        imgBtnSetWall.setOnClickListener(this);

    }

    /**
     * OnClick Perform In Activity
     */
    @Override
    public void onClick(View v) {
        // Save and wallpaper wait for a dialog's OK callback, while share starts straight away
        // without asking for any permission.
        switch (v.getId()) {
            case R.id.btn_save:
                saveNativeDialogUtils.setSaveNativeDialog();
                break;
            case R.id.btn_share:
                imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "2");
                break;
            case R.id.btn_setWall:
                wallpaperNativeDialogUtils.setWallpaperNativeDialog();
                break;
        }
    }

    /**
     * Save Dialog OK NativeDialog Click Code
     **/
    @Override
    public void onSaveOkNativeDialogClick() {
        // Called by SaveNativeDialogUtils when the user confirms; it starts the permission flow
        // instead of saving directly.
        startImageSaveCheck();
    }

    /**
     * Wallpaper Dialog OK NativeDialog Click Code
     **/
    @Override
    public void onWallpaperOkNativeDialogClick() {
        try {
            imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setImage() {

        try {
            // When no bitmap was stored, the ImageView keeps whatever the layout gave it.
            if (StaticData.SAVE_BITMAP_IMAGE != null) {
                img_Next.setImageBitmap(StaticData.SAVE_BITMAP_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        // Reads the device's ANDROID_ID string from the secure settings.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Banner
     */

    private void requestForBannerAd() {
        // The ads SDK is initialised before the banner in adView1 is asked to load a default
        // request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        AdView mAdView1 = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
    }


    /**
     *
     * Native
     */


    @Override
    public void onPause() {
        // Native ad pause happens before super.onPause, resume after super.onResume, and destroy
        // before super.onDestroy, which mirrors the activity lifecycle order.
        if (native_adsview != null) {
            native_adsview.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (native_adsview != null) {
            native_adsview.resume();
        }
    }


    @Override
    public void onDestroy() {
        if (native_adsview != null) {
            native_adsview.destroy();
        }
        super.onDestroy();
    }


    public void startImageSaveCheck() {

        // Asks for write and read storage together; the result comes back to onPermissionsGranted
        // with request code 200.
        requestAppPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                200);

    }
}
