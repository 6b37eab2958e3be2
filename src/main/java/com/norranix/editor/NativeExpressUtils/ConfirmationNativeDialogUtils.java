/*
 * Shows a non-cancelable confirmation dialog with YES and CANCEL buttons, built from the shared
 * native_dialoglayout with its checkbox hidden. The caller constructs it with an Activity and then
 * calls setConfirmNativeDialog. YES reports to an OnConfirmNativeDialogClick listener. That
 * listener is the Activity itself when it implements the interface, or whatever was last passed to
 * setListener. CANCEL only dismisses.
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

import com.google.android.gms.ads.AdView;
import com.norranix.editor.R;
import com.renravex.editor.utils.ConnectionDetector;

public class ConfirmationNativeDialogUtils {
    ConnectionDetector cd;
    private Activity mActivity;
    private OnConfirmNativeDialogClick interOnConfirmNativeDialog;

    public ConfirmationNativeDialogUtils(Activity _context) {
        mActivity = _context;
        cd = new ConnectionDetector(mActivity);
        // The field is still null here, so this assignment leaves it null; the instanceof check
        // below is what sets the listener.
        setListener(interOnConfirmNativeDialog);

        // If the Activity does not implement the interface, setListener must be called before YES
        // is tapped, since the YES handler calls the listener directly.
        if (mActivity instanceof OnConfirmNativeDialogClick) {
            interOnConfirmNativeDialog = (OnConfirmNativeDialogClick) mActivity;
        }

        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setConfirmNativeDialog() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        View confirmDialogView = LayoutInflater.from(mActivity).inflate(
                R.layout.native_dialoglayout, null);

        AdView view = (AdView) confirmDialogView.findViewById(R.id.adView1);

        CheckBox checkNever = (CheckBox) confirmDialogView
                .findViewById(R.id.chk_deletecreation);

        TextView txtTitle = (TextView) confirmDialogView
                .findViewById(R.id.txt_titleAlert);

        TextView txtMessage = (TextView) confirmDialogView
                .findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        txtMessage.setText(R.string.native_confirmmessage);
        checkNever.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Margins are raw pixel values, not density-independent units.
        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);
        // One params object is shared by the title, the message and the hidden checkbox.
        checkNever.setLayoutParams(params);

        alertbox.setView(confirmDialogView);
        // With cancelable false, back presses and outside touches do not close the dialog; only
        // the two buttons do.
        alertbox.setCancelable(false);

        alertbox.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int arg1) {

                        // The listener runs before dismiss, while the dialog is still showing.
                        interOnConfirmNativeDialog
                                .onConfirmOkNativeDialogClick();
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

    public void setListener(OnConfirmNativeDialogClick onButtonClick) {
        interOnConfirmNativeDialog = onButtonClick;
    }

    public interface OnConfirmNativeDialogClick {
        void onConfirmOkNativeDialogClick();
    }
}
