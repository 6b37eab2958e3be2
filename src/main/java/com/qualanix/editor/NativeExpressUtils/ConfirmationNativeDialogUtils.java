/*
 * Shows a non-cancelable confirmation dialog built from native_dialoglayout and reports a YES
 * press to an OnConfirmNativeDialogClick listener. The constructor takes the listener from the
 * Activity when it implements the interface, and setListener can replace it afterwards. Each
 * setConfirmNativeDialog call inflates, fills and shows a fresh dialog, and CANCEL only dismisses
 * it.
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

import com.google.android.gms.ads.AdView;
import com.qualanix.editor.R;
import com.renravex.editor.utils.ConnectionDetector;

public class ConfirmationNativeDialogUtils {

    private Activity mActivity;
    /**
     * Stays null unless the Activity implements the interface or setListener supplies one; the YES
     * handler calls it without a check, so it must be set before that press.
     */
    private OnConfirmNativeDialogClick interOnConfirmNativeDialog;
    ConnectionDetector cd;

    public ConfirmationNativeDialogUtils(Activity _context) {
        mActivity = _context;
        cd = new ConnectionDetector(mActivity);
        setListener(interOnConfirmNativeDialog);
        if (mActivity instanceof OnConfirmNativeDialogClick) {
            interOnConfirmNativeDialog = (OnConfirmNativeDialogClick) mActivity;
        }
        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(
                mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public void setConfirmNativeDialog() {

        AlertDialog.Builder alertbox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Inflated without a parent because the builder supplies the dialog's container, so the
        // layout root's own layout params are not applied.
        View confirmDialogView = layoutInflater.inflate(R.layout.native_dialoglayout, null);

        AdView adView1 = (AdView) confirmDialogView.findViewById(R.id.adView1);
        final CheckBox checkNever = (CheckBox) confirmDialogView.findViewById(R.id.chk_deletecreation);
        final TextView txtTitle = (TextView) confirmDialogView.findViewById(R.id.txt_titleAlert);
        final TextView txtMessage = (TextView) confirmDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        txtMessage.setText(R.string.native_confirmmessage);
        // The shared layout's checkbox is hidden here; being GONE, it takes no space even though
        // it receives margins below.
        checkNever.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not density-scaled, so the 35-pixel indent looks narrower on
        // denser screens.
        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);
        checkNever.setLayoutParams(params);

        alertbox.setView(confirmDialogView);
        // Back presses and outside touches leave the dialog open; the YES and CANCEL buttons close
        // it.
        alertbox.setCancelable(false);

        alertbox.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        interOnConfirmNativeDialog.onConfirmOkNativeDialogClick();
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

    public interface OnConfirmNativeDialogClick {
        void onConfirmOkNativeDialogClick();
    }

    /**
     * Public so a caller whose Activity does not implement the interface can supply a listener.
     */
    public void setListener(OnConfirmNativeDialogClick onButtonClick) {
        interOnConfirmNativeDialog = onButtonClick;
    }
}
