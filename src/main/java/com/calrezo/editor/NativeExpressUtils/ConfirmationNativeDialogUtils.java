/*
 * Shows a non-cancelable confirmation AlertDialog built from the shared native_dialoglayout with
 * its checkbox hidden, and reports a YES press through OnConfirmNativeDialogClick. The constructor
 * takes the listener from the Activity only when the Activity implements the interface.
 * setListener can replace it later, and must be called before a YES press when the Activity does
 * not implement it, because the click handler calls the listener without a null check.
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

import com.google.android.gms.ads.AdView;
import com.calrezo.editor.R;
import com.renravex.editor.utils.ConnectionDetector;

public class ConfirmationNativeDialogUtils {

	private Activity mActivity;
	private OnConfirmNativeDialogClick interOnConfirmNativeDialog;
	ConnectionDetector cd;

	public ConfirmationNativeDialogUtils(Activity _context) {
		mActivity = _context;
		cd = new ConnectionDetector(mActivity);
		// interOnConfirmNativeDialog is still null at this point, so this call stores null; the
		// instanceof check below is what actually sets the listener.
		setListener(interOnConfirmNativeDialog);
		if (mActivity instanceof OnConfirmNativeDialogClick) {
			interOnConfirmNativeDialog = (OnConfirmNativeDialogClick)mActivity;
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

	public void setConfirmNativeDialog() {

		final AlertDialog.Builder alertbox = new AlertDialog.Builder(
				mActivity,R.style.AlertNativeStyle);

		LayoutInflater factory = LayoutInflater.from(mActivity);
		View confirmDialogView = factory.inflate(R.layout.native_dialoglayout, null);
		AdView view = (AdView) confirmDialogView.findViewById(R.id.adView1);

		CheckBox checkNever=(CheckBox) confirmDialogView.findViewById(R.id.chk_deletecreation);
		TextView txtTitle=(TextView)confirmDialogView.findViewById(R.id.txt_titleAlert);
		TextView txtMessage=(TextView)confirmDialogView.findViewById(R.id.txt_titleMessage);
		txtTitle.setText(R.string.native_confirmationtitle);
		txtMessage.setText(R.string.native_confirmmessage);



		// The checkbox belongs to the shared dialog layout. GONE removes it from layout, so the
		// params set on it below take effect only if it is shown again.
		checkNever.setVisibility(View.GONE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// These margins are raw pixels, not dp, so the 35px indent looks narrower on denser
		// screens.
		params.leftMargin = 35;
		params.topMargin = 2;
		params.bottomMargin =2;

		txtTitle.setLayoutParams(params);
		txtMessage.setLayoutParams(params);


		checkNever.setLayoutParams(params);


		alertbox.setView(confirmDialogView);
		// Back presses and outside touches cannot close the dialog, so it ends only through YES or
		// CANCEL.
		alertbox.setCancelable(false);

		alertbox.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						// The listener is called before the dismiss. If none was set, this throws
						// NullPointerException.
						interOnConfirmNativeDialog.onConfirmOkNativeDialogClick();
						dialog.dismiss();

					}
				});

		alertbox.setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {

						// CANCEL only dismisses; the listener is not told that the user declined.
						dialog.dismiss();

					}
				});


		alertbox.show();
	}

	public void setListener(OnConfirmNativeDialogClick onButtonClick) {
		interOnConfirmNativeDialog = onButtonClick;
	}

	public interface OnConfirmNativeDialogClick{
		void onConfirmOkNativeDialogClick();
	}

}
