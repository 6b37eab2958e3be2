/*
 * Shows a non-cancelable delete prompt from native_dialoglayout with its checkbox visible. When
 * DELETE is pressed, it hands that CheckBox to an OnDeleteNativeDialogClick listener so the caller
 * can read its state. The listener comes from the Activity implementing the interface, and
 * setListener is private here. Each setDeleteNativeDialog call builds and shows a new dialog, and
 * CANCEL just dismisses it.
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

public class DeleteNativeDialogUtils {
    private Activity mActivity;
    /**
     * Null unless the Activity implements the interface; the DELETE handler calls it without a
     * null check, so the Activity must implement it before that press.
     */
    private OnDeleteNativeDialogClick interOnDeleteNativeDialog;
    ConnectionDetector cd;

    public DeleteNativeDialogUtils(Activity _context) {
        mActivity = _context;
        cd = new ConnectionDetector(mActivity);
        setListener(interOnDeleteNativeDialog);
        if (mActivity instanceof OnDeleteNativeDialogClick) {
            interOnDeleteNativeDialog = (OnDeleteNativeDialogClick) mActivity;
        }
        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(
                mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public void setDeleteNativeDialog() {

        AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Inflated without a parent because the builder supplies the container, so the layout
        // root's own params are not applied.
        View deleteDialogView = layoutInflater.inflate(R.layout.native_dialoglayout, null);

        final CheckBox checkNever = (CheckBox) deleteDialogView.findViewById(R.id.chk_deletecreation);
        final TextView txtTitle = (TextView) deleteDialogView.findViewById(R.id.txt_titleAlert);
        final TextView txtMessage = (TextView) deleteDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        txtMessage.setText(R.string.native_deletemessage);
        // The checkbox is shown here because its state travels to the listener on DELETE.
        checkNever.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);

        // The checkbox gets its own params so it sits 20 pixels below the message while keeping
        // the 35-pixel indent; all margins are raw pixels.
        LinearLayout.LayoutParams paramsChk = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsChk.leftMargin = 35;
        paramsChk.topMargin = 20;
        paramsChk.bottomMargin = 2;
        checkNever.setLayoutParams(paramsChk);

        alertbox.setView(deleteDialogView);
        // Back presses and outside touches do not close the dialog; the DELETE and CANCEL buttons
        // do.
        alertbox.setCancelable(false);

        alertbox.setPositiveButton("DELETE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Passes the live CheckBox rather than its checked value, so the listener
                        // reads isChecked at click time, before dismiss runs.
                        interOnDeleteNativeDialog
                                .onDeleteOkNativeDialogClick(checkNever);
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

    public interface OnDeleteNativeDialogClick {
        void onDeleteOkNativeDialogClick(CheckBox checkBox);
    }

    private void setListener(OnDeleteNativeDialogClick onButtonClick) {
        interOnDeleteNativeDialog = onButtonClick;
    }
}
