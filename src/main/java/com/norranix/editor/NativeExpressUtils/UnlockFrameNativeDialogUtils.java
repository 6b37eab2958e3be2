/*
 * Shows a non-cancelable unlock prompt with UNLOCK and CANCEL buttons, built from
 * native_dialoglayout with its checkbox hidden. The message text is taken from
 * Constant.strRateUsTitle. UNLOCK calls an OnUnlockNativeDialogClick listener, set from the
 * Activity when it implements the interface or later through setListener. CANCEL only dismisses.
 */
package com.norranix.editor.NativeExpressUtils;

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

import com.norranix.editor.R;
import com.renravex.editor.utils.ConnectionDetector;
import com.renravex.editor.utils.Constant;

public class UnlockFrameNativeDialogUtils {
    ConnectionDetector cd;
    private Activity mActivity;
    private OnUnlockNativeDialogClick interOnUnlockNativeDialog;

    public UnlockFrameNativeDialogUtils(Activity _context) {
        mActivity = _context;
        cd = new ConnectionDetector(mActivity);
        // The field is null at this point, so this call leaves it null; the instanceof check below
        // sets it.
        setListener(interOnUnlockNativeDialog);

        // Without this match, setListener must be called before UNLOCK is tapped, since the UNLOCK
        // handler calls the listener directly.
        if (mActivity instanceof OnUnlockNativeDialogClick) {
            interOnUnlockNativeDialog = (OnUnlockNativeDialogClick) mActivity;
        }

        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setUnlockNativeDialog() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        View unlockDialogView = LayoutInflater.from(mActivity).inflate(
                R.layout.native_dialoglayout, null);

        CheckBox checkNever = (CheckBox) unlockDialogView
                .findViewById(R.id.chk_deletecreation);

        TextView txtTitle = (TextView) unlockDialogView
                .findViewById(R.id.txt_titleAlert);

        TextView txtMessage = (TextView) unlockDialogView
                .findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        // Uses whatever value Constant.strRateUsTitle holds at the moment the dialog is built.
        txtMessage.setText(Constant.strRateUsTitle);
        checkNever.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Raw pixel margins, shared by the title, the message and the hidden checkbox.
        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);
        checkNever.setLayoutParams(params);

        alertbox.setView(unlockDialogView);
        // Back presses and outside touches do not close the dialog; only the two buttons do.
        alertbox.setCancelable(false);

        alertbox.setPositiveButton("UNLOCK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int arg1) {

                        // The listener runs before dismiss, while the dialog is still showing.
                        interOnUnlockNativeDialog
                                .onUnlockOkNativeDialogClick();
                        dialog.dismiss();

                    }
                });

        alertbox.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });

        alertbox.show();
    }

    public void setListener(OnUnlockNativeDialogClick onButtonClick) {
        interOnUnlockNativeDialog = onButtonClick;
    }

    public interface OnUnlockNativeDialogClick {
        void onUnlockOkNativeDialogClick();
    }
}
