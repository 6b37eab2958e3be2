/*
 * Checks the smiley picker: a category button swaps the grid's adapter, a tap highlights one cell,
 * and the done menu item either returns the category and position or asks for a pick. Native
 * graphics mode lets the first cell's bitmap be read to tell which category's images are showing.
 * Only one pick is kept at a time, and the second test shows that switching category drops it.
 */
package com.renravex.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.renravex.editor.activity.SmileyActivity;
import com.renravex.editor.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmileyActivityTest {

    /** Colour at the centre of the first smiley in the grid. */
    private static int firstSmileyColour(GridView grid) {
        // Reads the centre of the cell's own bitmap rather than the drawn view, so ImageView
        // scaling does not matter. The cast assumes the drawable is a BitmapDrawable.
        ImageView cell = grid.getChildAt(0).findViewById(R.id.img_gridsmiley);
        Bitmap bitmap = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void categorySwapsTheGridAndDoneReturnsThePick() {
        SmileyActivity activity = Robolectric.buildActivity(SmileyActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview_smiley);
        // The first image of the default category has this centre colour.
        assertEquals(0xFFEC407A, firstSmileyColour(grid));

        activity.findViewById(R.id.btn_cartoonSMILEY).performClick();
        // Idling lets the new adapter's cells be laid out before the count and colour are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The grid now holds as many items as the second category's array.
        assertEquals(Constant.SMILEY_CATAGORY_2.length, grid.getAdapter().getCount());
        assertEquals(0xFFE65100, firstSmileyColour(grid));

        // A second tap moves the highlight: only the last pick stays marked.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The marked cell has a BitmapDrawable background and the earlier pick's cell does not, so
        // only one highlight exists.
        assertFalse(grid.getChildAt(1).getBackground() instanceof BitmapDrawable);
        assertTrue(grid.getChildAt(2).getBackground() instanceof BitmapDrawable);
        ShadowActivity shadow = shadowOf(activity);
        // clickMenuItem returns true only if the item was found and handled.
        assertTrue(shadow.clickMenuItem(R.id.smiley_done));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The cartoon button's category comes back as the string 2, and the position as an int.
        // The -1 default catches a missing extra.
        assertEquals("2", shadow.getResultIntent().getStringExtra("CATAGORY_NAME"));
        assertEquals(2, shadow.getResultIntent().getIntExtra("SELECT_SMILEY_POSITION", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWithoutAPickAsksForOne() {
        SmileyActivity activity = Robolectric.buildActivity(SmileyActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview_smiley);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        // A new category drops the pick made in the previous one.
        activity.findViewById(R.id.btn_loveSMILEY).performClick();

        // The earlier pick at position 1 no longer counts after the category change, so done shows
        // the toast and the activity stays open.
        shadowOf(activity).clickMenuItem(R.id.smiley_done);
        assertEquals("Select Atleast 1 Smiley", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
