/*
 * Shows a non-cancelable confirmation dialog built from the shared native dialog layout, which
 * holds a title, a message, a checkbox and an ad view. The host learns of a YES click through
 * OnConfirmNativeDialogClick; the constructor takes the Activity as listener when it implements
 * the interface, and the public setListener can replace it afterwards. CANCEL only dismisses. Each
 * call to setConfirmNativeDialog inflates a fresh view and shows a new dialog.
 */
package com.ixdebex.editor.NativeExpressUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixdebex.editor.R;
import com.renravex.editor.utils.ConnectionDetector;

public class ConfirmationNativeDialogUtils {
    private Activity mActivity;
    private OnConfirmNativeDialogClick interOnConfirmNativeDialog;
    ConnectionDetector cd;

    public ConfirmationNativeDialogUtils(Activity _context) {
        this.mActivity = _context;
        this.cd = new ConnectionDetector(mActivity);
        this.setListener(this.interOnConfirmNativeDialog);
        // The listener defaults to the Activity only when it implements the interface; otherwise
        // it stays null until setListener is called, and a YES click would then throw
        // NullPointerException.
        if (mActivity instanceof OnConfirmNativeDialogClick) {
            interOnConfirmNativeDialog = (OnConfirmNativeDialogClick) mActivity;
        }
        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {

        @SuppressLint("HardwareIds")
        String androidId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;

    }

    /**
     * Function to display the confirmation alert dialog
     */

    public void setConfirmNativeDialog() {

        // The AlertNativeStyle theme is passed to the builder, so the dialog's look comes from
        // that style.
        final AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        // Setup a dialog window
        final View confirmDialogView = LayoutInflater.from(mActivity).inflate(R.layout.native_dialoglayout, null);
        final AdView mAdView = (AdView) confirmDialogView.findViewById(R.id.adView1);
        final CheckBox checkNever = (CheckBox) confirmDialogView.findViewById(R.id.chk_deletecreation);
        final TextView txtTitle = (TextView) confirmDialogView.findViewById(R.id.txt_titleAlert);
        final TextView txtMessage = (TextView) confirmDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        txtMessage.setText(R.string.native_confirmmessage);
        // The shared layout's checkbox is meant for the delete dialog; GONE hides it and frees its
        // space.
        checkNever.setVisibility(View.GONE);

        // One LayoutParams object is shared by title, message and checkbox: 35 px left margin, 2
        // px top and bottom, in pixels rather than dp. The parent of these views must accept
        // LinearLayout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);
        checkNever.setLayoutParams(params);

        // Set the dialog view
        alertbox.setView(confirmDialogView);

        // Set Cancelable false
        alertbox.setCancelable(false);

        // set Positive Button
        alertbox.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {

                    // Click on Positive Button
                    public void onClick(final DialogInterface dialog, final int _id) {
                        // The callback runs before dismiss, while the dialog is still on screen.
                        interOnConfirmNativeDialog.onConfirmOkNativeDialogClick();
                        dialog.dismiss();
                    }
                });

        // Set Negative Button
        alertbox.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    // Click on Negative Button
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
        // Show a alert dialog
        alertbox.show();
    }


    /**
     * Initialize the interface object instance
     */
    public void setListener(OnConfirmNativeDialogClick onButtonClick) {
        // Passing null clears the listener.
        this.interOnConfirmNativeDialog = onButtonClick;
    }

    // Interface for Confirmation Dialog
    public interface OnConfirmNativeDialogClick {
        /**
         * Called once for each YES click, on the UI thread.
         */
        void onConfirmOkNativeDialogClick();
    }
}
