/*
 * Checks the screen that lists saved pictures from the app's folder under the public Pictures
 * directory. Each test writes single-colour JPEGs there with chosen modification times, starts
 * CreationActivity, drains the main looper, and then compares the folder's file count with the
 * grid's child count, so the two must agree after every step. The tests cover newest-first order
 * with the hand-off to FinalActivity, long-press deletion behind a confirmation dialog with a skip
 * box, and re-reading the folder on resume.
 */
package com.renravex.editor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.GridView;

import com.renravex.editor.activity.CreationActivity;
import com.renravex.editor.activity.FinalActivity;
import com.renravex.editor.utils.Constant;
import com.renravex.editor.utils.StaticData;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationTest {

    private static File dir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Constant.appFolderName);
    }

    /**
     * Writes a 40x40 picture filled with one colour as a quality-100 JPEG and then sets its time;
     * the times decide grid order, so a larger time means an earlier cell.
     */
    private static File save(String name, int color, long time) throws Exception {
        // FileOutputStream does not create parent folders, so the folder must exist before the
        // file is opened.
        dir().mkdirs();
        File file = new File(dir(), name);
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Set only after the stream is closed, because writing the file would otherwise leave its
        // time at the moment of writing.
        file.setLastModified(time);
        return file;
    }

    private static GridView grid(CreationActivity activity) {
        // Lets work posted to the main looper during setup run before the grid is read.
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(R.id.gridview_creation);
    }

    private static void longPress(GridView grid, int position) {
        // Calls the listener directly rather than simulating a touch; the position doubles as the
        // row id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
        shadowOf(getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Folder and grid must hold the same count, so a deletion has to remove both the file and its
     * cell.
     */
    private static void assertCells(GridView grid, int count) {
        shadowOf(getMainLooper()).idle();
        assertEquals(count, dir().list().length);
        assertEquals(count, grid.getChildCount());
    }

    @Test
    public void newestPictureComesFirstAndOpensInFinal() throws Exception {
        // IMG_1 gets the later time, so its blue picture should fill cell 0 and IMG_2's red one
        // cell 1.
        save("IMG_1.jpg", Color.BLUE, 2_000_000_000_000L);
        save("IMG_2.jpg", Color.RED, 1_000_000_000_000L);
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        GridView grid = grid(activity);
        assertCells(grid, 2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        // Opening a cell puts the decoded picture in StaticData.SAVE_BITMAP_IMAGE; its centre must
        // be blue, within 8 per channel to allow for JPEG rounding.
        int pixel = StaticData.SAVE_BITMAP_IMAGE.getPixel(20, 20);
        assertEquals(255, Color.blue(pixel), 8);
        assertEquals(0, Color.red(pixel), 8);
    }

    @Test
    public void longPressDeletesAfterAskingUntilTheBoxIsTicked() throws Exception {
        File newest = save("IMG_3.jpg", Color.RED, 3_000_000_000_000L);
        save("IMG_2.jpg", Color.GREEN, 2_000_000_000_000L);
        save("IMG_1.jpg", Color.BLUE, 1_000_000_000_000L);
        GridView grid = grid(Robolectric.buildActivity(CreationActivity.class).setup().get());

        // Cancelling the dialog keeps all three pictures.
        longPress(grid, 0);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertCells(grid, 3);

        // Confirming deletes the current cell 0, which is the newest file, leaving two.
        longPress(grid, 0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertCells(grid, 2);
        assertFalse(newest.exists());

        // Ticking the box before confirming still deletes one picture, leaving one.
        longPress(grid, 0);
        ((CheckBox) dialog().findViewById(R.id.chk_deletecreation)).setChecked(true);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertCells(grid, 1);

        // Once the box has been ticked, a long press deletes at once: the dialog is not showing
        // and the last picture is gone.
        longPress(grid, 0);
        assertFalse(dialog().isShowing());
        assertCells(grid, 0);
    }

    @Test
    public void noFolderGivesAnEmptyGridAndResumeRereads() throws Exception {
        // Nothing is saved before the screen starts, so the grid must be empty and no toast may
        // appear.
        ActivityController<CreationActivity> controller = Robolectric.buildActivity(CreationActivity.class).setup();
        GridView grid = grid(controller.get());
        assertEquals(0, grid.getChildCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        save("IMG_1.jpg", Color.RED, 1_000_000_000_000L);
        // Pausing and resuming must pick up the file written while the screen was already open.
        controller.pause().resume();
        assertCells(grid, 1);
    }
}
