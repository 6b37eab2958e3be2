/*
 * Shows a non-cancelable delete dialog with DELETE and CANCEL buttons, built from
 * native_dialoglayout with its checkbox visible. The listener comes only from the Activity
 * implementing OnDeleteNativeDialogClick. setListener here is private, and the constructor passes
 * it the still-null field. DELETE hands the checkbox to the listener, which reads its checked
 * state at press time. CANCEL only dismisses.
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

public class DeleteNativeDialogUtils {
    ConnectionDetector cd;
    private Activity mActivity;
    private OnDeleteNativeDialogClick interOnDeleteNativeDialog;

    public DeleteNativeDialogUtils(Activity _context) {
        mActivity = _context;
        cd = new ConnectionDetector(mActivity);
        setListener(interOnDeleteNativeDialog);

        // An Activity that does not implement the interface leaves the listener null, and the
        // DELETE handler calls it directly.
        if (mActivity instanceof OnDeleteNativeDialogClick) {
            interOnDeleteNativeDialog = (OnDeleteNativeDialogClick) mActivity;
        }

        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setDeleteNativeDialog() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        View deleteDialogView = LayoutInflater.from(mActivity).inflate(
                R.layout.native_dialoglayout, null);

        // Declared final so the DELETE click handler below can capture it.
        final CheckBox checkNever = (CheckBox) deleteDialogView
                .findViewById(R.id.chk_deletecreation);

        TextView txtTitle = (TextView) deleteDialogView
                .findViewById(R.id.txt_titleAlert);

        TextView txtMessage = (TextView) deleteDialogView
                .findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        txtMessage.setText(R.string.native_deletemessage);
        checkNever.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);

        // A separate params object gives the checkbox a 20-pixel top gap while the two texts keep
        // 2 pixels.
        LinearLayout.LayoutParams paramsChk = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        paramsChk.leftMargin = 35;
        paramsChk.topMargin = 20;
        paramsChk.bottomMargin = 2;

        checkNever.setLayoutParams(paramsChk);

        alertbox.setView(deleteDialogView);
        // Back presses and outside touches do not close the dialog; only the buttons do.
        alertbox.setCancelable(false);

        alertbox.setPositiveButton("DELETE",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int arg1) {

                        // The checkbox object itself is passed rather than its state, so the
                        // listener sees the value at click time.
                        interOnDeleteNativeDialog
                                .onDeleteOkNativeDialogClick(checkNever);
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

    private void setListener(OnDeleteNativeDialogClick onButtonClick) {
        interOnDeleteNativeDialog = onButtonClick;
    }

    public interface OnDeleteNativeDialogClick {
        void onDeleteOkNativeDialogClick(CheckBox check);
    }
}
