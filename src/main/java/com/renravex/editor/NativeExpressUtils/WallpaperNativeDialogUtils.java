/*
 * Builds and shows a confirmation dialog before the picture becomes the wallpaper, using a shared
 * layout whose checkbox it hides and whose title and message it rewrites. The constructor picks up
 * the listener from the activity. Each call to setWallpaperNativeDialog builds a fresh dialog.
 * Only OK calls back into the activity; CANCEL has no listener and simply closes.
 */
package com.renravex.editor.NativeExpressUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravex.editor.R;

/**
 * Shows an OK/CANCEL dialog before the picture is set as wallpaper. OK is forwarded to the
 * activity, which must implement OnWallpaperNativeDialogClick.
 */
public class WallpaperNativeDialogUtils {

    private Activity mActivity;

    private OnWallpaperNativeDialogClick interOnWallpaperNativeDialog;

    public WallpaperNativeDialogUtils(Activity _context) {
        this.mActivity = _context;

        // The listener is kept only when the activity implements the interface; otherwise the
        // field stays null.
        if (mActivity instanceof OnWallpaperNativeDialogClick) {
            interOnWallpaperNativeDialog = (OnWallpaperNativeDialogClick) mActivity;
        }
    }

    public void setWallpaperNativeDialog() {

        AlertDialog.Builder alertWallpaperBox = new AlertDialog.Builder(mActivity, R.style.AlertNativeStyle);

        // No parent is passed, since the builder attaches the inflated view itself through
        // setView.
        View wallpaperDialogView = LayoutInflater.from(mActivity).inflate(R.layout.native_dialoglayout, null);

        CheckBox checkNever = wallpaperDialogView.findViewById(R.id.chk_deletecreation);

        TextView txtTitle = wallpaperDialogView.findViewById(R.id.txt_titleAlert);

        TextView txtMessage = wallpaperDialogView.findViewById(R.id.txt_titleMessage);

        txtTitle.setText(R.string.native_confirmationtitle);

        txtMessage.setText(R.string.native_wallpapermessage);

        // The checkbox in this layout plays no part in this dialog, so GONE removes both it and
        // the space it would take.
        checkNever.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Margins are raw pixels, not dp: 35 px on the left and 2 px top and bottom. Title and
        // message get the same values because both share this one params object.
        params.leftMargin = 35;

        params.topMargin = 2;

        params.bottomMargin = 2;

        txtTitle.setLayoutParams(params);

        txtMessage.setLayoutParams(params);

        alertWallpaperBox.setView(wallpaperDialogView);
        // Only OK or CANCEL closes the dialog.
        alertWallpaperBox.setCancelable(false);

        alertWallpaperBox.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // The activity is called first, and only then is the dialog closed.
                        interOnWallpaperNativeDialog.onWallpaperOkNativeDialogClick();

                        dialog.dismiss();

                    }
                });

        alertWallpaperBox.setNegativeButton("CANCEL", null);

        alertWallpaperBox.show();
    }

    public interface OnWallpaperNativeDialogClick {
        void onWallpaperOkNativeDialogClick();
    }

}
