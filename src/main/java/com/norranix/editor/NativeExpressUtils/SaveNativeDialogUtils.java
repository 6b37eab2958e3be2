/*
 * Shows a non-cancelable save dialog with SAVE and CANCEL buttons, built from native_dialoglayout
 * with its checkbox hidden. SAVE calls an OnSaveNativeDialogClick listener. That listener is the
 * Activity when it implements the interface, or whatever the caller later passes to setListener.
 * CANCEL only dismisses.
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

public class SaveNativeDialogUtils {
    ConnectionDetector cd;
    private Activity mActivity;
    private OnSaveNativeDialogClick interOnSaveNativeDialog;

    public SaveNativeDialogUtils(Activity _context) {
        mActivity = _context;
        cd = new ConnectionDetector(mActivity);
        // The field is still null here, so this leaves it null; the instanceof check that follows
        // sets the listener.
        setListener(interOnSaveNativeDialog);

        // Otherwise setListener must be called before SAVE is tapped, since the SAVE handler calls
        // the listener directly.
        if (mActivity instanceof OnSaveNativeDialogClick) {
            interOnSaveNativeDialog = (OnSaveNativeDialogClick) mActivity;
        }
        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setSaveNativeDialog() {
        AlertDialog.Builder alertSaveBox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        View saveDialogView = LayoutInflater.from(mActivity).inflate(
                R.layout.native_dialoglayout, null);

        final CheckBox checkNever = (CheckBox) saveDialogView
                .findViewById(R.id.chk_deletecreation);

        TextView txtTitle = (TextView) saveDialogView
                .findViewById(R.id.txt_titleAlert);

        TextView txtMessage = (TextView) saveDialogView
                .findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        txtMessage.setText(R.string.native_savemessage);
        // The hidden checkbox keeps the params from the inflated layout; only the two texts get
        // the margins below.
        checkNever.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Margins are raw pixel values shared by the title and the message.
        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);
        alertSaveBox.setView(saveDialogView);
        // Only the two buttons close the dialog; back presses and outside touches do not.
        alertSaveBox.setCancelable(false);

        alertSaveBox.setPositiveButton("SAVE",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int arg1) {

                        // The listener runs before dismiss, while the dialog is still showing.
                        interOnSaveNativeDialog
                                .onSaveOkNativeDialogClick();
                        dialog.dismiss();

                    }
                });

        alertSaveBox.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });

        alertSaveBox.show();
    }

    public void setListener(OnSaveNativeDialogClick onButtonClick) {
        interOnSaveNativeDialog = onButtonClick;
    }

    public interface OnSaveNativeDialogClick {
        void onSaveOkNativeDialogClick();
    }
}
