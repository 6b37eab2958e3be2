/*
 * Shows a non-cancelable unlock prompt from native_dialoglayout and calls an
 * OnUnlockNativeDialogClick listener when UNLOCK is pressed. The title comes from a string
 * resource and the message from Constant.strRateUsTitle, read each time the dialog is built. The
 * Activity becomes the listener when it implements the interface, and setListener can replace it.
 * CANCEL only dismisses the dialog.
 */
package com.qualanix.editor.NativeExpressUtils;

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

import com.qualanix.editor.R;
import com.renravex.editor.utils.ConnectionDetector;
import com.renravex.editor.utils.Constant;

public class UnlockFrameNativeDialogUtils {
    private Activity mActivity;
    /**
     * Null unless the Activity implements the interface or setListener supplies one; the UNLOCK
     * handler calls it without a check, so it must be set before that press.
     */
    private OnUnlockNativeDialogClick interOnUnlockNativeDialog;
    ConnectionDetector cd;

    public UnlockFrameNativeDialogUtils(Activity _context) {
        mActivity = _context;
        cd = new ConnectionDetector(mActivity);
        setListener(interOnUnlockNativeDialog);
        if (mActivity instanceof OnUnlockNativeDialogClick) {
            interOnUnlockNativeDialog = (OnUnlockNativeDialogClick) mActivity;
        }
        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(
                mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public void setUnlockNativeDialog() {

        AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Inflated without a parent because the builder supplies the container, so the layout
        // root's own params are not applied.
        View unlockDialogView = layoutInflater.inflate(R.layout.native_dialoglayout, null);

        final CheckBox checkNever = (CheckBox) unlockDialogView.findViewById(R.id.chk_deletecreation);
        final TextView txtTitle = (TextView) unlockDialogView.findViewById(R.id.txt_titleAlert);
        final TextView txtMessage = (TextView) unlockDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        // Read when the dialog is built, so a change to Constant.strRateUsTitle appears only in
        // dialogs built afterwards.
        txtMessage.setText(Constant.strRateUsTitle);
        checkNever.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);
        // The hidden checkbox still gets the shared params; being GONE, it takes no space either
        // way.
        checkNever.setLayoutParams(params);

        alertbox.setView(unlockDialogView);
        // Back presses and outside touches do not close the dialog; the UNLOCK and CANCEL buttons
        // do.
        alertbox.setCancelable(false);

        alertbox.setPositiveButton("UNLOCK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {

                        interOnUnlockNativeDialog.onUnlockOkNativeDialogClick();
                        dialog.dismiss();
                    }
                });

        alertbox.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });

        alertbox.show();
    }

    public interface OnUnlockNativeDialogClick {
        void onUnlockOkNativeDialogClick();
    }

    public void setListener(OnUnlockNativeDialogClick onButtonClick) {
        interOnUnlockNativeDialog = onButtonClick;
    }
}
