/*
 * Shows a non-cancelable UNLOCK/CANCEL dialog from the native_dialoglayout view, with its message
 * text taken from a Constant field. UNLOCK calls onUnlockOkNativeDialogClick on the listener and
 * then dismisses, while CANCEL only dismisses. The listener is the constructing Activity if it
 * implements OnUnlockNativeDialogClick, or whatever setListener stored last.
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
import com.renravex.editor.utils.Constant;

public class UnlockFrameNativeDialogUtils {
    private Activity mActivity;
    ConnectionDetector cd;
    private OnUnlockNativeDialogClick interOnUnlockNativeDialog;

    public UnlockFrameNativeDialogUtils(Activity _context) {
        mActivity = _context;

        cd = new ConnectionDetector(mActivity);

        // Runs while the field is still null, so it stores null; the listener comes from the
        // instanceof check below or a later setListener call.
        setListener(interOnUnlockNativeDialog);

        if (mActivity instanceof OnUnlockNativeDialogClick) {
            interOnUnlockNativeDialog = (OnUnlockNativeDialogClick) mActivity;
        }

        getDeviceId();

    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Builds a new view and dialog on every call, reading the current Constant value each time.
     */
    public void setUnlockNativeDialog() {

        AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        View unlockDialogView = LayoutInflater.from(mActivity).inflate(R.layout.native_dialoglayout, null);

        CheckBox checkNever = unlockDialogView.findViewById(R.id.chk_deletecreation);

        TextView txtTitle = unlockDialogView.findViewById(R.id.txt_titleAlert);

        TextView txtMessage = unlockDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);

        // The text comes from a static field rather than a string resource, so changing that field
        // changes the message the next dialog shows.
        txtMessage.setText(Constant.strRateUsTitle);

        checkNever.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Raw pixel margins on one params object shared by three views.
        params.leftMargin = 35;

        params.topMargin = 2;

        params.bottomMargin = 2;

        txtTitle.setLayoutParams(params);

        txtMessage.setLayoutParams(params);

        // The checkbox gets the shared params even though it is GONE, and a GONE view takes no
        // space, so its margins have no effect while it stays hidden.
        checkNever.setLayoutParams(params);

        alertbox.setView(unlockDialogView);

        // Only the two buttons close the dialog; the back key and taps outside do not.
        alertbox.setCancelable(false);

        alertbox.setPositiveButton("UNLOCK",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // Throws NullPointerException if no listener was set; the callback runs
                        // before dismiss.
                        interOnUnlockNativeDialog.onUnlockOkNativeDialogClick();

                        dialog.dismiss();

                    }
                });

        alertbox.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0,
                                        int arg1) {
                        // Cancel closes the dialog without telling the caller.
                        arg0.dismiss();

                    }
                });

        alertbox.show();
    }

    /**
     * Replaces any listener, including the Activity set in the constructor, and must run before
     * the user presses UNLOCK.
     */
    public void setListener(OnUnlockNativeDialogClick onButtonClick) {
        interOnUnlockNativeDialog = onButtonClick;
    }


    public interface OnUnlockNativeDialogClick {
        void onUnlockOkNativeDialogClick();
    }
}
