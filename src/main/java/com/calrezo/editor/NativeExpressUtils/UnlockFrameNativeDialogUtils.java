/*
 * Shows a non-cancelable unlock prompt from native_dialoglayout with its checkbox hidden. The
 * message comes from Constant.strRateUsTitle instead of a string resource. On UNLOCK it calls
 * onUnlockOkNativeDialogClick on the listener, which is the Activity when it implements
 * OnUnlockNativeDialogClick or whatever setListener later supplied; CANCEL only dismisses.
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
import com.renravex.editor.utils.Constant;

public class UnlockFrameNativeDialogUtils {

	private Activity mActivity;
	private OnUnlockNativeDialogClick interOnUnlockNativeDialog;
	ConnectionDetector cd;

	public UnlockFrameNativeDialogUtils(Activity _context) {
		mActivity = _context;
		cd = new ConnectionDetector(mActivity);
		// The field is still null here, so this stores null; the instanceof check below sets the
		// real listener.
		setListener(interOnUnlockNativeDialog);
		if (mActivity instanceof OnUnlockNativeDialogClick) {
			interOnUnlockNativeDialog = (OnUnlockNativeDialogClick)mActivity;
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
	public void setUnlockNativeDialog() {
		final AlertDialog.Builder alertbox = new AlertDialog.Builder(
				mActivity,R.style.AlertNativeStyle);

		LayoutInflater factory = LayoutInflater.from(mActivity);
		View unlockDialogView = factory.inflate(R.layout.native_dialoglayout, null);
		final CheckBox checkNever=(CheckBox) unlockDialogView.findViewById(R.id.chk_deletecreation);
		TextView txtTitle=(TextView)unlockDialogView.findViewById(R.id.txt_titleAlert);
		TextView txtMessage=(TextView)unlockDialogView.findViewById(R.id.txt_titleMessage);


		txtTitle.setText(R.string.native_confirmationtitle);
		// The message is read from Constant.strRateUsTitle each time the dialog is built, not
		// fixed when this helper is constructed.
		txtMessage.setText(Constant.strRateUsTitle);


		checkNever.setVisibility(View.GONE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.leftMargin = 35;
		params.topMargin = 2;
		params.bottomMargin =2;

		txtTitle.setLayoutParams(params);
		txtMessage.setLayoutParams(params);

		// The hidden checkbox receives the same params as the text views; they have no visible
		// effect while it is GONE.
		checkNever.setLayoutParams(params);

		alertbox.setView(unlockDialogView);
		// Not cancelable, so only UNLOCK or CANCEL can close the dialog.
		alertbox.setCancelable(false);

		alertbox.setPositiveButton("UNLOCK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						// The listener is invoked before dismiss; a null listener throws
						// NullPointerException here.
						interOnUnlockNativeDialog.onUnlockOkNativeDialogClick();
						dialog.dismiss();

					}
				});

		alertbox.setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {

						// CANCEL closes the dialog without notifying the listener.
						dialog.dismiss();

					}
				});

		alertbox.show();

	}


	public void setListener(OnUnlockNativeDialogClick onButtonClick) {
		interOnUnlockNativeDialog = onButtonClick;
	}


	public interface OnUnlockNativeDialogClick{
		void onUnlockOkNativeDialogClick();
	}
}
