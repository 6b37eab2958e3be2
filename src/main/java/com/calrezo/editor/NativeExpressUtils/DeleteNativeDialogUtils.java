/*
 * Shows a non-cancelable delete confirmation from native_dialoglayout with its checkbox visible.
 * On DELETE it passes that CheckBox to OnDeleteNativeDialogClick so the receiver can read whether
 * the box is ticked. setListener is private here, so the only source of a listener is the Activity
 * implementing the interface. Without one, a DELETE press throws NullPointerException.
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

public class DeleteNativeDialogUtils {

	private Activity mActivity;
	private OnDeleteNativeDialogClick interOnDeleteNativeDialog;
	ConnectionDetector cd;

	public DeleteNativeDialogUtils(Activity _context) {
		mActivity = _context;
		cd = new ConnectionDetector(mActivity);
		// The field is still null here, so this stores null; only the instanceof branch below
		// assigns a real listener.
		setListener(interOnDeleteNativeDialog);
		if (mActivity instanceof OnDeleteNativeDialogClick) {
			interOnDeleteNativeDialog = (OnDeleteNativeDialogClick)mActivity;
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
	public void setDeleteNativeDialog(){
		final AlertDialog.Builder alertbox = new AlertDialog.Builder(
				mActivity,R.style.AlertNativeStyle);

		LayoutInflater factory = LayoutInflater.from(mActivity);
		View deleteDialogView = factory.inflate(
				R.layout.native_dialoglayout, null);

		// Declared final so the anonymous DELETE handler can capture it and hand the live checkbox
		// to the listener.
		final CheckBox checkNever=(CheckBox) deleteDialogView.findViewById(R.id.chk_deletecreation);
		TextView txtTitle=(TextView)deleteDialogView.findViewById(R.id.txt_titleAlert);
		TextView txtMessage=(TextView)deleteDialogView.findViewById(R.id.txt_titleMessage);


		txtTitle.setText(R.string.native_confirmationtitle);
		txtMessage.setText(R.string.native_deletemessage);
		checkNever.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 35;
		params.topMargin = 2;
		params.bottomMargin =2;

		txtTitle.setLayoutParams(params);
		txtMessage.setLayoutParams(params);


		// The checkbox gets its own params with a 20px top margin, which sets it apart from the
		// title and message that use 2px.
		LinearLayout.LayoutParams paramsChk = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		paramsChk.leftMargin = 35;
		paramsChk.topMargin =20;
		paramsChk.bottomMargin =2;

		checkNever.setLayoutParams(paramsChk);

		
		alertbox.setView(deleteDialogView);
		// Not cancelable, so back presses and outside touches do nothing; only DELETE or CANCEL
		// closes it.
		alertbox.setCancelable(false);


		alertbox.setPositiveButton("DELETE",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						// The CheckBox object itself is passed, not its state, so the listener
						// reads isChecked as it stands at the moment of the click.
						interOnDeleteNativeDialog.onDeleteOkNativeDialogClick(checkNever);
						dialog.dismiss();

					}
				});

		alertbox.setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {

						// CANCEL dismisses without any callback, so the checkbox state is never
						// reported.
						dialog.dismiss();

					}
				});

		alertbox.show();

	}


	private void setListener(OnDeleteNativeDialogClick onButtonClick) {
		interOnDeleteNativeDialog = onButtonClick;
	}





	public interface OnDeleteNativeDialogClick {
		void onDeleteOkNativeDialogClick(CheckBox deleteCheck);
	}



}
