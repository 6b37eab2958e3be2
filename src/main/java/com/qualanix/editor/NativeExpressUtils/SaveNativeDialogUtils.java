/*
 * Shows a non-cancelable save prompt from native_dialoglayout with its checkbox hidden, and calls
 * an OnSaveNativeDialogClick listener when SAVE is pressed. The constructor adopts the Activity as
 * the listener when it implements the interface, and the public setListener can swap it later.
 * Every setSaveNativeDialog call builds and shows a separate dialog, and CANCEL only closes it.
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

public class SaveNativeDialogUtils {
    private Activity mActivity;
    /**
     * Null unless the Activity implements the interface or setListener supplies one; the SAVE
     * handler calls it without a check, so it must be set before that press.
     */
    private OnSaveNativeDialogClick interOnSaveNativeDialog;
    ConnectionDetector cd;

    public SaveNativeDialogUtils(Activity _context) {
        mActivity = _context;
        cd = new ConnectionDetector(mActivity);
        setListener(interOnSaveNativeDialog);
        if (mActivity instanceof OnSaveNativeDialogClick) {
            interOnSaveNativeDialog = (OnSaveNativeDialogClick) mActivity;
        }
        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(
                mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public void setSaveNativeDialog() {
        AlertDialog.Builder alertSaveBox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Inflated without a parent because the builder supplies the container, so the layout
        // root's own params are not applied.
        View saveDialogView = layoutInflater.inflate(R.layout.native_dialoglayout, null);

        final CheckBox checkNever = (CheckBox) saveDialogView.findViewById(R.id.chk_deletecreation);
        final TextView txtTitle = (TextView) saveDialogView.findViewById(R.id.txt_titleAlert);
        final TextView txtMessage = (TextView) saveDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);
        txtMessage.setText(R.string.native_savemessage);
        // The hidden checkbox keeps the params from the layout file; only the title and message
        // get new margins.
        checkNever.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not density-scaled, so the indent shrinks visually on denser
        // screens.
        params.leftMargin = 35;
        params.topMargin = 2;
        params.bottomMargin = 2;
        txtTitle.setLayoutParams(params);
        txtMessage.setLayoutParams(params);

        alertSaveBox.setView(saveDialogView);
        // Back presses and outside touches do not close the dialog; the SAVE and CANCEL buttons
        // do.
        alertSaveBox.setCancelable(false);

        alertSaveBox.setPositiveButton("SAVE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        interOnSaveNativeDialog
                                .onSaveOkNativeDialogClick();
                        dialog.dismiss();
                    }
                });

        alertSaveBox.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });

        alertSaveBox.show();
    }

    public interface OnSaveNativeDialogClick {
        void onSaveOkNativeDialogClick();
    }

    /**
     * Public, so a caller can replace the listener adopted from the Activity or supply one when
     * the Activity has none.
     */
    public void setListener(OnSaveNativeDialogClick onButtonClick) {
        interOnSaveNativeDialog = onButtonClick;
    }
}
