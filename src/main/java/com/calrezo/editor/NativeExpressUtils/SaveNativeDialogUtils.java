/*
 * Shows a non-cancelable save confirmation from native_dialoglayout with its checkbox hidden, and
 * calls onSaveOkNativeDialogClick on SAVE before dismissing. The listener comes from the Activity
 * when it implements OnSaveNativeDialogClick, or from a later call to the public setListener.
 * CANCEL only dismisses.
 */
package com.calrezo.editor.NativeExpressUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrezo.editor.R;
import com.renravex.editor.utils.ConnectionDetector;

public class SaveNativeDialogUtils {

	private Activity mActivity;
	private OnSaveNativeDialogClick interOnSaveNativeDialog;
	ConnectionDetector cd;

	public SaveNativeDialogUtils(Activity _context) {
		mActivity = _context;
		cd = new ConnectionDetector(mActivity);
		// interOnSaveNativeDialog is null at this point, so this stores null; the instanceof
		// branch below is what sets it.
		setListener(interOnSaveNativeDialog);
		if (mActivity instanceof OnSaveNativeDialogClick) {
			interOnSaveNativeDialog = (OnSaveNativeDialogClick)mActivity;
		} 

		getDeviceId();

	}

	/**
	 * Here get the Unique Android ID
	 * 
	 * **/
	@SuppressLint("HardwareIds")
	private String getDeviceId() {
		String android_id = Settings.Secure.getString(mActivity.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		return android_id;
	}



	// Confirmation dialog

	public void setSaveNativeDialog(){
		final AlertDialog.Builder alertSaveBox = new AlertDialog.Builder(
				mActivity,R.style.AlertNativeStyle);

		LayoutInflater factory = LayoutInflater.from(mActivity);
		View saveDialogView = factory.inflate(
				R.layout.native_dialoglayout, null);


		final CheckBox checkNever=(CheckBox) saveDialogView.findViewById(R.id.chk_deletecreation);
		TextView txtTitle=(TextView)saveDialogView.findViewById(R.id.txt_titleAlert);
		TextView txtMessage=(TextView)saveDialogView.findViewById(R.id.txt_titleMessage);
		txtTitle.setText(R.string.native_confirmationtitle);
		txtMessage.setText(R.string.native_savemessage);


		// GONE takes the checkbox out of layout. Unlike the confirmation and unlock dialogs, no
		// layout params are applied to it here.
		checkNever.setVisibility(View.GONE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Pixel margins, not dp, matching the other dialogs built from this layout.
		params.leftMargin = 35;
		params.topMargin = 2;
		params.bottomMargin =2;

		txtTitle.setLayoutParams(params);
		txtMessage.setLayoutParams(params);

		alertSaveBox.setView(saveDialogView);
		// Back presses and outside touches are ignored, so the user must choose SAVE or CANCEL.
		alertSaveBox.setCancelable(false);

		alertSaveBox.setPositiveButton("SAVE",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {

						// Runs before dismiss; with no listener set this throws
						// NullPointerException.
						interOnSaveNativeDialog.onSaveOkNativeDialogClick();
						dialog.dismiss();

					}
				});

		alertSaveBox.setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {

						dialog.dismiss();

					}
				});

		alertSaveBox.show();

	}

	public void setListener(OnSaveNativeDialogClick onButtonClick) {
		interOnSaveNativeDialog = onButtonClick;
	}

	public interface OnSaveNativeDialogClick{
		void onSaveOkNativeDialogClick();
	}


}
