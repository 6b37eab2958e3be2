/*
 * Shows a non-cancelable DELETE/CANCEL dialog from the native_dialoglayout view, with a delete
 * message and a visible checkbox. DELETE passes that checkbox to onDeleteOkNativeDialogClick so
 * the listener can read its checked state, then dismisses, and CANCEL only dismisses. setListener
 * is private and its one call stores the still-null field, so the only listener this class can get
 * is the constructing Activity, which must implement OnDeleteNativeDialogClick.
 */
package com.renravex.editor.NativeExpressUtils;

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

import com.renravex.editor.R;
import com.renravex.editor.utils.ConnectionDetector;

public class DeleteNativeDialogUtils {
    private Activity mActivity;
    ConnectionDetector cd;
    private OnDeleteNativeDialogClick interOnDeleteNativeDialog;

    public DeleteNativeDialogUtils(Activity _context) {
        this.mActivity = _context;

        cd = new ConnectionDetector(mActivity);

        // The field is still null at this point, so this call leaves it null.
        this.setListener(interOnDeleteNativeDialog);

        if (mActivity instanceof OnDeleteNativeDialogClick) {
            interOnDeleteNativeDialog = (OnDeleteNativeDialogClick) mActivity;
        }

        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public void setDeleteNativeDialog() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        View deleteDialogView = LayoutInflater.from(mActivity).inflate(R.layout.native_dialoglayout, null);

        // Declared final so the anonymous click listener can capture it and hand it to the
        // callback.
        final CheckBox checkNever = deleteDialogView.findViewById(R.id.chk_deletecreation);

        TextView txtTitle = deleteDialogView.findViewById(R.id.txt_titleAlert);

        TextView txtMessage = deleteDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);

        txtMessage.setText(R.string.native_deletemessage);

        checkNever.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Raw pixel margins, with this params object shared by the title and the message.
        params.leftMargin = 35;

        params.topMargin = 2;

        params.bottomMargin = 2;

        txtTitle.setLayoutParams(params);

        txtMessage.setLayoutParams(params);

        LinearLayout.LayoutParams paramsChk = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The checkbox gets its own params so its larger 20-pixel top margin sets it apart from
        // the message without changing the shared params.
        paramsChk.leftMargin = 35;

        paramsChk.topMargin = 20;

        paramsChk.bottomMargin = 2;

        checkNever.setLayoutParams(paramsChk);

        alertbox.setView(deleteDialogView);
        // Only the two buttons close the dialog; the back key and taps outside do not.
        alertbox.setCancelable(false);

        alertbox.setPositiveButton("DELETE",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // Throws NullPointerException if the Activity does not implement the
                        // interface; the listener reads the checkbox as it stands at click time,
                        // before dismiss.
                        interOnDeleteNativeDialog.onDeleteOkNativeDialogClick(checkNever);

                        dialog.dismiss();

                    }
                });

        alertbox.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0,
                                        int arg1) {
                        // Cancel sends no callback, and the checkbox state is dropped with the
                        // dialog.
                        arg0.dismiss();

                    }
                });

        alertbox.show();
    }

    private void setListener(OnDeleteNativeDialogClick onButtonClick) {
        interOnDeleteNativeDialog = onButtonClick;
    }


    public interface OnDeleteNativeDialogClick {
        void onDeleteOkNativeDialogClick(CheckBox checkNever);
    }

}
