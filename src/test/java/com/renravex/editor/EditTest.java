/*
 * Exercises the edit screen, which lays a frame and smileys over a photo given as a file uri in
 * the FINAL_URI extra. start writes a 300x200 single-colour PNG into the cache folder and opens
 * EditActivity on it; taps and dialog buttons are followed by draining the main looper so that
 * their effects land before the assertions. The tests follow a picture to the final screen, unlock
 * a locked frame through the rate dialog, confirm leaving on back, and reject a missing file. The
 * colour constants are the expected pixel values of the photo, two frames and one smiley.
 */
package com.renravex.editor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.editor.activity.EditActivity;
import com.renravex.editor.activity.FinalActivity;
import com.renravex.editor.activity.SmileyActivity;
import com.renravex.editor.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {

    private static final int PHOTO = 0xFFFFEB3B;
    private static final int FRAME_1 = 0xFFC62828;
    private static final int FRAME_3 = 0xFF1565C0;
    private static final int GLASS_SMILEY = 0xFF00838F;

    /**
     * With write false no file is created, so the intent points at a path that does not exist.
     */
    private static Intent editIntent(String fileName, boolean write) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), fileName);
        if (write) {
            Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            photo.eraseColor(PHOTO);
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The extra is a file uri string, the same form home passes on after cropping.
        return new Intent(app, EditActivity.class).putExtra("FINAL_URI", Uri.fromFile(file).toString());
    }

    private static EditActivity start() throws Exception {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editIntent("photo.png", true)).setup().get();
        shadowOf(getMainLooper()).idle();
        return edit;
    }

    private static void tapFrame(EditActivity edit, int position) {
        ((LinearLayout) edit.findViewById(R.id.lin_frames)).getChildAt(position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Alpha is ignored and each channel may differ by up to 7, allowing for scaling and
     * compression rounding.
     */
    private static void assertColor(int expected, int actual) {
        String msg = Integer.toHexString(expected) + " != " + Integer.toHexString(actual);
        assertTrue(msg, Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    @Test
    public void frameAndPickedSmileyOverThePhotoReachTheFinalScreen() throws Exception {
        EditActivity edit = start();
        RelativeLayout area = edit.findViewById(R.id.rel_edit);
        // The edit area must already be laid out, since the final picture takes its width.
        assertTrue(area.getWidth() > 0 && area.getHeight() > 0);
        tapFrame(edit, 0);
        // Frame 0 is laid without any dialog.
        assertNull(ShadowDialog.getLatestDialog());

        edit.findViewById(R.id.btn_smiley).performClick();
        IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(SmileyActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // A cancelled smiley pick adds nothing, so the area keeps its two children.
        assertEquals(2, area.getChildCount());

        // The smiley screen is built by hand from the same request intent, because the shadow only
        // records the launch.
        SmileyActivity smiley = Robolectric.buildActivity(SmileyActivity.class, request.intent).setup().get();
        smiley.findViewById(R.id.btn_glassSMILEY).performClick();
        shadowOf(getMainLooper()).idle();
        GridView grid = smiley.findViewById(R.id.gridview_smiley);
        // Picks the second smiley of the glass set; the done menu then returns it.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        shadowOf(smiley).clickMenuItem(R.id.smiley_done);
        assertEquals(Activity.RESULT_OK, shadowOf(smiley).getResultCode());
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(smiley).getResultIntent());
        shadowOf(getMainLooper()).idle();
        // Delivering the result adds one view, the smiley, to the area.
        assertEquals(3, area.getChildCount());

        edit.findViewById(R.id.btn_done).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        FinalActivity fin = Robolectric.buildActivity(FinalActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) fin.findViewById(R.id.img_next)).getDrawable()).getBitmap();
        // The final picture is a capture of the edit area: frame at the left edge (x=5), photo at
        // a quarter of the width, smiley in the centre.
        assertEquals(area.getWidth(), shown.getWidth());
        int w = shown.getWidth(), h = shown.getHeight();
        assertColor(FRAME_1, shown.getPixel(5, h / 2));
        assertColor(PHOTO, shown.getPixel(w / 4, h / 2));
        assertColor(GLASS_SMILEY, shown.getPixel(w / 2, h / 2));
    }

    @Test
    public void lockedFrameIsLaidOnlyAfterUnlockAndStaysUnlocked() throws Exception {
        EditActivity edit = start();
        ImageView frame = edit.findViewById(R.id.img_frame);
        // Frame 2 is locked, so tapping it asks the user to rate the app first.
        tapFrame(edit, 2);
        assertEquals(Constant.strRateUsTitle,
                ((TextView) dialog().findViewById(R.id.txt_titleMessage)).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Declining leaves the frame view empty and opens nothing.
        assertNull(frame.getDrawable());
        assertNull(shadowOf(edit).getNextStartedActivity());

        tapFrame(edit, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        // Accepting lays the frame and opens a chooser for the store page.
        assertColor(FRAME_3, ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(5, 200));
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent store = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=com.renravex.editor", store.getDataString());

        // A fresh EditActivity must still treat frame 2 as unlocked.
        EditActivity again = start();
        tapFrame(again, 2);
        // The latest dialog is not showing, so the tap asked nothing before laying the frame.
        assertFalse(dialog().isShowing());
        ImageView frameAgain = again.findViewById(R.id.img_frame);
        assertColor(FRAME_3, ((BitmapDrawable) frameAgain.getDrawable()).getBitmap().getPixel(5, 200));
    }

    @Test
    public void backAsksAndYesFinishes() throws Exception {
        EditActivity edit = start();
        // Back opens a confirmation dialog instead of leaving.
        edit.onBackPressed();
        assertEquals(edit.getString(R.string.native_confirmmessage),
                ((TextView) dialog().findViewById(R.id.txt_titleMessage)).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void unreadablePhotoToastsAndFinishes() throws Exception {
        // missing.png was never written, so loading fails; the screen toasts and finishes during
        // setup.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editIntent("missing.png", false)).setup().get();
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }
}
