/*
 * Shows a non-cancelable delete confirmation dialog from the shared native dialog layout, this
 * time with its checkbox visible. On DELETE the checkbox itself goes to the host through
 * OnDeleteNativeDialogClick, so the host can read its checked state. setListener is private here,
 * so the listener can only come from the constructor, and only when the Activity implements the
 * interface. CANCEL only dismisses. Each call to setDeleteNativeDialog inflates a fresh view with
 * an unchecked box.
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

public class DeleteNativeDialogUtils {
    private Activity mActivity;
    private OnDeleteNativeDialogClick interOnDeleteNativeDialog;
    ConnectionDetector cd;

    public DeleteNativeDialogUtils(Activity _context) {
        this.mActivity = _context;
        this.cd = new ConnectionDetector(mActivity);
        this.setListener(this.interOnDeleteNativeDialog);
        // If the Activity does not implement the interface, the listener stays null and a DELETE
        // click would throw NullPointerException.
        if (mActivity instanceof OnDeleteNativeDialogClick) {
            interOnDeleteNativeDialog = (OnDeleteNativeDialogClick) mActivity;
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
     * Set Delete Creation Dialog
     */
    public void setDeleteNativeDialog() {
        final AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        // Setup a dialog window
        final View deleteDialogView = LayoutInflater.from(mActivity).inflate(R.layout.native_dialoglayout, null);
        final CheckBox checkNever = deleteDialogView.findViewById(R.id.chk_deletecreation);
        final TextView txtTitle = deleteDialogView.findViewById(R.id.txt_titleAlert);
        final TextView txtMessage = deleteDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        txtMessage.setText(R.string.native_deletemessage);
        // Unlike the other dialogs that share this layout, this one shows the checkbox.
        checkNever.setVisibility(View.VISIBLE);

        // Title and message share this params object: 35 px left margin, 2 px top and bottom. The
        // parent must accept LinearLayout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);

        // A new params object is built for the checkbox, so its 20 px top margin does not change
        // the title and message spacing that still uses the first object.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 35;
        params.topMargin = 20;
        params.bottomMargin = 2;
        checkNever.setLayoutParams(params);

        // Set the dialog view
        alertbox.setView(deleteDialogView);

        // Set Cancelable false
        alertbox.setCancelable(false);

        // set Positive Button
        alertbox.setPositiveButton("DELETE",
                new DialogInterface.OnClickListener() {

                    // Click on Positive Button
                    public void onClick(final DialogInterface dialog, final int _id) {
                        // The live CheckBox is passed rather than a boolean; the handler reads
                        // isChecked before dismiss runs.
                        interOnDeleteNativeDialog.onDeleteOkNativeDialogClick(checkNever);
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
    private void setListener(OnDeleteNativeDialogClick onButtonClick) {
        // Private and called only from the constructor, so the listener cannot be set from
        // outside.
        this.interOnDeleteNativeDialog = onButtonClick;
    }

    // Interface for Delete Dialog
    public interface OnDeleteNativeDialogClick {
        /**
         * Receives the dialog's checkbox; its checked state is whatever the user left before
         * tapping DELETE.
         */
        void onDeleteOkNativeDialogClick(final CheckBox checkBox);
    }
}
