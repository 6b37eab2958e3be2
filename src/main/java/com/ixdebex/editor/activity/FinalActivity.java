/*
 * Shows the finished edited image and lets the user save it, share it or set it as wallpaper, with
 * a banner ad below. The displayed picture comes from the bitmap kept in
 * StaticData.SAVE_BITMAP_IMAGE, while every action renders the rel_img layout into a new bitmap
 * and hands it to ImageSet.imageSetTask with a mode string. Share runs at once. Wallpaper waits
 * for the wallpaper dialog's confirm callback. Save goes through the save dialog, then a storage
 * permission request with code 200, and only runs inside onPermissionsGranted.
 */
package com.ixdebex.editor.activity;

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
import com.ixdebex.editor.NativeExpressUtils.SaveNativeDialogUtils;
import com.renravex.editor.NativeExpressUtils.WallpaperNativeDialogUtils;
import com.ixdebex.editor.R;
import com.renravex.editor.activity.RuntimePermissionsActivity;
import com.renravex.editor.utils.ConnectionDetector;
import com.renravex.editor.utils.Constant;
import com.renravex.editor.utils.StaticData;
import com.standlib.imagetasklib.utils.ImageSet;

public class FinalActivity extends RuntimePermissionsActivity 
				implements View.OnClickListener,SaveNativeDialogUtils.OnSaveNativeDialogClick,
						   WallpaperNativeDialogUtils.OnWallpaperNativeDialogClick {

	RelativeLayout rel_img;
	LinearLayout imgBtnSave, imgBtnShare, imgBtnSetWall;
	ConnectionDetector cd;
	ImageSet imageSet;
	ConnectionDetector connectionDetector;

	ImageView img_Next;
	SaveNativeDialogUtils saveNativeDialogUtils;
	WallpaperNativeDialogUtils wallpaperNativeDialogUtils;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,             
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final);
		// Binds the views first, because setImage and every click handler read img_Next and
		// rel_img.
		initial();
		requestForBannerAd();

		saveNativeDialogUtils = new SaveNativeDialogUtils(this);
		wallpaperNativeDialogUtils = new WallpaperNativeDialogUtils(this);

		connectionDetector = new ConnectionDetector(this);

		imageSet = new ImageSet(this, Constant.appFolderName, Constant.strShareText);

		try {
			setImage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode) {
		// Only code 200, sent by startImageSaveCheck, triggers work, and other codes fall through.
		// A denied request runs nothing, since onPermissionsDenied is empty.
		switch (requestCode) {
		case 200:
			// Task mode: "1" save, "2" share, "3" set as wallpaper
			imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "1");
			break;

		default:
			break;
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode) {

	}
	private void initial(){
		rel_img = (RelativeLayout)findViewById(R.id.rel_img);
		imgBtnSave = (LinearLayout)findViewById(R.id.btn_save);
		imgBtnShare = (LinearLayout)findViewById(R.id.btn_share);
		imgBtnSetWall = (LinearLayout)findViewById(R.id.btn_setWall);
		img_Next = (ImageView)findViewById(R.id.img_next);
		imgBtnSave.setOnClickListener(this);
		imgBtnShare.setOnClickListener(this);
		imgBtnSetWall.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		// Save and wallpaper first open a confirm dialog whose callback does the work. Share goes
		// straight to the task with mode "2" and needs no permission request.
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
		default:
			break;
		}
	}

	@Override
	public void onSaveOkNativeDialogClick() {
		startImageSaveCheck();
	}

	/**
	 * When no bitmap is stored, img_Next keeps whatever image the layout gives it.
	 */
	private void setImage(){
		try {
			if(StaticData.SAVE_BITMAP_IMAGE != null){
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
		return Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}


	private void requestForBannerAd() {
		MobileAds.initialize(this, "ca-app-pub-0000000000000000/1111111111");
		AdView mAdView = (AdView) findViewById(R.id.adView1);

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onPause() {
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

	/**
	 * Called before the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (native_adsview != null) {
			native_adsview.destroy();
		}
		super.onDestroy();
	}
	NativeExpressAdView native_adsview;

	/**
	 * Both storage permissions are requested together under code 200. The grant comes back through
	 * onPermissionsGranted, which runs the save task.
	 */
	public void startImageSaveCheck(){
		requestAppPermissions(new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
	}

	@Override
	public void onWallpaperOkNativeDialogClick() {
		// Any exception from rendering the view or from the wallpaper task is printed and
		// otherwise ignored.
		try {
			imageSet.imageSetTask(StaticData.finalLoadBitmapFromView(rel_img), "3");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
