/*
 * Shows a non-cancelable save confirmation dialog from the shared native dialog layout, with the
 * checkbox hidden. On SAVE the host is called through OnSaveNativeDialogClick; the constructor
 * picks the Activity as listener when it implements the interface, and the public setListener can
 * replace it. CANCEL only dismisses. Each call to setSaveNativeDialog inflates a fresh view.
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

public class SaveNativeDialogUtils {

    private Activity mActivity;
    private OnSaveNativeDialogClick interOnSaveNativeDialog;
    ConnectionDetector cd;

    public SaveNativeDialogUtils(Activity _context) {
        this.mActivity = _context;
        this.cd = new ConnectionDetector(mActivity);
        this.setListener(this.interOnSaveNativeDialog);
        // Without this match or a later setListener call the listener is null, and a SAVE click
        // would throw NullPointerException.
        if (mActivity instanceof OnSaveNativeDialogClick) {
            interOnSaveNativeDialog = (OnSaveNativeDialogClick) mActivity;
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
     * Shows the save creation dialog.
     */

    public void setSaveNativeDialog() {

        final AlertDialog.Builder alertSaveBox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        // Setup a dialog window
        final View saveDialogView = LayoutInflater.from(mActivity).inflate(R.layout.native_dialoglayout, null);
        final CheckBox checkNever = saveDialogView.findViewById(R.id.chk_deletecreation);
        final TextView txtTitle = saveDialogView.findViewById(R.id.txt_titleAlert);
        final TextView txtMessage = saveDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        txtMessage.setText(R.string.native_savemessage);
        // GONE hides the checkbox and frees its space, so only title and message show.
        checkNever.setVisibility(View.GONE);

        // Title and message share this params object: 35 px left margin, 2 px top and bottom. The
        // hidden checkbox keeps the params from the layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);

        // Set the dialog view
        alertSaveBox.setView(saveDialogView);

        // Set Cancelable false
        alertSaveBox.setCancelable(false);

        // set Positive Button
        alertSaveBox.setPositiveButton("SAVE",
                new DialogInterface.OnClickListener() {

                    // Click on Positive Button
                    public void onClick(final DialogInterface dialog,
                                        final int _id) {
                        // The callback runs before dismiss, while the dialog is still on screen.
                        interOnSaveNativeDialog.onSaveOkNativeDialogClick();
                        dialog.dismiss();
                    }
                });

        // Set Negative Button
        alertSaveBox.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    // Click on Negative Button
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
        // Show a alert dialog
        alertSaveBox.show();
    }


    /**
     * Initialize the interface object instance
     */
    public void setListener(OnSaveNativeDialogClick onButtonClick) {
        // Passing null clears the listener.
        this.interOnSaveNativeDialog = onButtonClick;
    }

    // Interface for Save Dialog
    public interface OnSaveNativeDialogClick {
        /**
         * Called once for each SAVE click, on the UI thread.
         */
        void onSaveOkNativeDialogClick();
    }
}
