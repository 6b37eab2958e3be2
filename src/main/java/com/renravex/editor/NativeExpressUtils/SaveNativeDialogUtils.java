/*
 * Shows a non-cancelable SAVE/CANCEL dialog from the native_dialoglayout view, with a save message
 * and the checkbox hidden. SAVE calls onSaveOkNativeDialogClick on the listener and then
 * dismisses, while CANCEL only dismisses. The listener is the constructing Activity if it
 * implements OnSaveNativeDialogClick, unless setListener replaces it later.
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

public class SaveNativeDialogUtils {

    private Activity mActivity;

    ConnectionDetector cd;

    private OnSaveNativeDialogClick interOnSaveNativeDialog;

    public SaveNativeDialogUtils(Activity _context) {
        this.mActivity = _context;

        cd = new ConnectionDetector(mActivity);

        // The field is still null here, so this stores null; the instanceof check below sets the
        // Activity as listener when it fits.
        this.setListener(interOnSaveNativeDialog);

        if (mActivity instanceof OnSaveNativeDialogClick) {
            interOnSaveNativeDialog = (OnSaveNativeDialogClick) mActivity;
        }

        getDeviceId();
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId() {
        return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Each call inflates a new view and builds a new dialog, so it can be shown again after
     * dismissal.
     */
    public void setSaveNativeDialog() {

        AlertDialog.Builder alertSaveBox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        View saveDialogView = LayoutInflater.from(mActivity).inflate(R.layout.native_dialoglayout, null);

        CheckBox checkNever = saveDialogView.findViewById(R.id.chk_deletecreation);

        TextView txtTitle = saveDialogView.findViewById(R.id.txt_titleAlert);

        TextView txtMessage = saveDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);

        txtMessage.setText(R.string.native_savemessage);

        // Hidden and, unlike the title and message, left with the params from the layout file.
        checkNever.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Raw pixel margins, not dp, on one params object shared by the title and the message.
        params.leftMargin = 35;

        params.topMargin = 2;

        params.bottomMargin = 2;

        txtTitle.setLayoutParams(params);

        txtMessage.setLayoutParams(params);

        alertSaveBox.setView(saveDialogView);
        // Only SAVE or CANCEL closes the dialog; the back key and taps outside do not.
        alertSaveBox.setCancelable(false);

        alertSaveBox.setPositiveButton("SAVE",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // Needs a listener from the Activity or setListener, or throws
                        // NullPointerException; the callback runs while the dialog is still
                        // showing.
                        interOnSaveNativeDialog.onSaveOkNativeDialogClick();

                        dialog.dismiss();

                    }
                });

        alertSaveBox.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0,
                                        int arg1) {
                        // No callback on cancel, so the caller cannot tell it apart from a dialog
                        // left open.
                        arg0.dismiss();

                    }
                });

        alertSaveBox.show();
    }

    /**
     * Overrides the Activity picked in the constructor and must come before the user presses SAVE.
     */
    public void setListener(OnSaveNativeDialogClick onButtonClick) {
        interOnSaveNativeDialog = onButtonClick;

    }

    public interface OnSaveNativeDialogClick {
        void onSaveOkNativeDialogClick();
    }

}
