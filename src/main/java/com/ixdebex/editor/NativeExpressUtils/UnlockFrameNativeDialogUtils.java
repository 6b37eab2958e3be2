/*
 * Shows a non-cancelable unlock dialog from the shared native dialog layout, with the checkbox
 * hidden. Its message comes from Constant.strRateUsTitle, not a string resource. On UNLOCK the
 * host is called through OnUnlockNativeDialogClick; the constructor picks the Activity as listener
 * when it implements the interface, and the public setListener can replace it. CANCEL only
 * dismisses.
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

import com.ixdebex.editor.R;
import com.renravex.editor.utils.ConnectionDetector;
import com.renravex.editor.utils.Constant;

public class UnlockFrameNativeDialogUtils {

    private Activity mActivity;
    private OnUnlockNativeDialogClick interOnUnlockNativeDialog;
    ConnectionDetector cd;

    public UnlockFrameNativeDialogUtils(Activity _context) {
        this.mActivity = _context;
        this.cd = new ConnectionDetector(mActivity);
        this.setListener(this.interOnUnlockNativeDialog);
        // Without this match or a later setListener call the listener is null, and an UNLOCK click
        // would throw NullPointerException.
        if (mActivity instanceof OnUnlockNativeDialogClick) {
            interOnUnlockNativeDialog = (OnUnlockNativeDialogClick) mActivity;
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
     * Function to display the unlock frame alert dialog
     */

    public void setUnlockNativeDialog() {

        final AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        // Setup a dialog window
        final View unlockDialogView = LayoutInflater.from(mActivity).inflate(R.layout.native_dialoglayout, null);
        final CheckBox checkNever = (CheckBox) unlockDialogView.findViewById(R.id.chk_deletecreation);
        final TextView txtTitle = (TextView) unlockDialogView.findViewById(R.id.txt_titleAlert);
        final TextView txtMessage = (TextView) unlockDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        // The message is read from Constant each time the dialog opens, so changes to that field
        // show the next time.
        txtMessage.setText(Constant.strRateUsTitle);
        checkNever.setVisibility(View.GONE);

        // One params object is shared by all three views: 35 px left margin, 2 px top and bottom.
        // The parent must accept LinearLayout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);
        checkNever.setLayoutParams(params);

        // Set the dialog view
        alertbox.setView(unlockDialogView);

        // Set Cancelable false
        alertbox.setCancelable(false);

        // set Positive Button
        alertbox.setPositiveButton("UNLOCK", new DialogInterface.OnClickListener() {

            // Click on Positive Button
            public void onClick(final DialogInterface dialog, final int _id) {
                // The callback runs before dismiss, while the dialog is still on screen.
                interOnUnlockNativeDialog.onUnlockOkNativeDialogClick();
                dialog.dismiss();
            }
        });

        // Set Negative Button
        alertbox.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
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
    public void setListener(OnUnlockNativeDialogClick onButtonClick) {
        // Passing null clears the listener.
        this.interOnUnlockNativeDialog = onButtonClick;
    }

    // Interface for Unlock Frame Dialog
    public interface OnUnlockNativeDialogClick {
        /**
         * Called once for each UNLOCK click, on the UI thread.
         */
        void onUnlockOkNativeDialogClick();
    }
}
