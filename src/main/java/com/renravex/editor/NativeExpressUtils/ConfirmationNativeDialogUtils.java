/*
 * Shows a non-cancelable YES/CANCEL dialog built from the native_dialoglayout view, with a confirm
 * title and message and the checkbox hidden. Only YES reaches the caller: it calls
 * onConfirmOkNativeDialogClick on the listener and then dismisses. CANCEL only dismisses. The
 * listener is the constructing Activity if it implements OnConfirmNativeDialogClick, or whatever
 * setListener stored last.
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

import com.google.android.gms.ads.AdView;
import com.renravex.editor.R;
import com.renravex.editor.utils.ConnectionDetector;

public class ConfirmationNativeDialogUtils {

    private Activity mActivity;
    ConnectionDetector cd;
    private OnConfirmNativeDialogClick interOnConfirmNativeDialog;

    public ConfirmationNativeDialogUtils(Activity _context) {
        this.mActivity = _context;

        cd = new ConnectionDetector(mActivity);

        // The field is still null here, so this stores null; the instanceof check below is what
        // gives the dialog a listener from the Activity.
        this.setListener(interOnConfirmNativeDialog);

        if (mActivity instanceof OnConfirmNativeDialogClick) {
            interOnConfirmNativeDialog = (OnConfirmNativeDialogClick) mActivity;
        }

        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Each call inflates a fresh view and builds a new dialog, so nothing carries over between
     * shows.
     */
    public void setConfirmNativeDialog() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        View confirmDialogView = LayoutInflater.from(mActivity).inflate(R.layout.native_dialoglayout, null);

        AdView adView = confirmDialogView.findViewById(R.id.adView1);

        CheckBox checkNever = confirmDialogView.findViewById(R.id.chk_deletecreation);

        TextView txtTitle = confirmDialogView.findViewById(R.id.txt_titleAlert);

        TextView txtMessage = confirmDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);

        txtMessage.setText(R.string.native_confirmmessage);

        checkNever.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not dp, and this one params object is shared by all three views
        // below.
        params.leftMargin = 35;

        params.topMargin = 2;

        params.bottomMargin = 2;

        txtTitle.setLayoutParams(params);

        txtMessage.setLayoutParams(params);

        checkNever.setLayoutParams(params);

        alertbox.setView(confirmDialogView);
        // The back key and taps outside do not close the dialog; only the two buttons do.
        alertbox.setCancelable(false);

        alertbox.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // The listener must be set by now, either by the Activity implementing the
                        // interface or by setListener, or this throws NullPointerException; it
                        // runs before dismiss, while the dialog is still showing.
                        interOnConfirmNativeDialog.onConfirmOkNativeDialogClick();

                        dialog.dismiss();

                    }
                });

        alertbox.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0,
                                        int arg1) {
                        // Cancel sends no callback, so the caller learns nothing of it.
                        arg0.dismiss();

                    }
                });

        alertbox.show();
    }

    /**
     * Replaces any listener, including the Activity chosen in the constructor, and must be called
     * before the user presses YES.
     */
    public void setListener(OnConfirmNativeDialogClick onButtonClick) {
        interOnConfirmNativeDialog = onButtonClick;
    }


    public interface OnConfirmNativeDialogClick {
        void onConfirmOkNativeDialogClick();
    }
}
