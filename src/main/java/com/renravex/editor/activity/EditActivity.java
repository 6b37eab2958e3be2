/*
 * Loads the picture named by the FINAL_URI extra, shows it under an overlay frame, and builds a
 * strip of frame thumbnails from IMGUtils.IMGDataFrame. Frames from index FREE_FRAMES on stay
 * locked until the unlock flag is stored. Tapping a locked frame remembers it in
 * pendingFramePosition and shows the unlock dialog, whose UNLOCK stores the flag, lays the frame
 * and opens the store page. The smiley button starts SmileyActivity for a result and adds the
 * chosen drawable to relEdit, and DONE draws relEdit into StaticData.SAVE_BITMAP_IMAGE for
 * FinalActivity.
 */
package com.renravex.editor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.editor.DcDataUtils.IMGUtils;
import com.renravex.editor.NativeExpressUtils.ConfirmationNativeDialogUtils;
import com.renravex.editor.NativeExpressUtils.UnlockFrameNativeDialogUtils;
import com.renravex.editor.R;
import com.renravex.editor.utils.Constant;
import com.renravex.editor.utils.StaticData;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Edit screen: the cropped photo with a frame laid over it and smileys added at its centre. DONE
 * hands the editing area as a bitmap to FinalActivity.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener,
        UnlockFrameNativeDialogUtils.OnUnlockNativeDialogClick,
        ConfirmationNativeDialogUtils.OnConfirmNativeDialogClick {

    /**
     * This request code is what onActivityResult matches to recognise the smiley picker's answer.
     */
    private static final int SMILEY_REQUEST = 300;
    /**
     * Frames below this position are free; the others need the unlock kept under UNLOCK_PREF.
     */
    private static final int FREE_FRAMES = 2;
    private static final String UNLOCK_PREF = "frames_unlocked";

    RelativeLayout relEdit;
    ImageView imgPhoto, imgFrame;
    LinearLayout linFrames;
    TextView btnSmiley, btnDone;

    /**
     * An index into this list is the frame position used by the thumbnail tags, isFrameLocked and
     * setFrame.
     */
    ArrayList<Bitmap> arrFrames = new ArrayList<>();
    ArrayList<ImageView> arrFrameThumbs = new ArrayList<>();
    /**
     * The locked frame that was tapped, laid once the unlock dialog's UNLOCK is pressed.
     */
    int pendingFramePosition = -1;

    UnlockFrameNativeDialogUtils unlockFrameNativeDialogUtils;
    ConfirmationNativeDialogUtils confirmationNativeDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        init();

        unlockFrameNativeDialogUtils = new UnlockFrameNativeDialogUtils(EditActivity.this);
        confirmationNativeDialogUtils = new ConfirmationNativeDialogUtils(EditActivity.this);

        Bitmap photo = loadPhoto(getIntent().getStringExtra("FINAL_URI"));
        // A null photo finishes the screen before any thumbnails are built.
        if (photo == null) {
            Toast.makeText(EditActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        imgPhoto.setImageBitmap(photo);
        setFrameThumbs();
    }

    /**
     * Call Id,s
     */
    private void init() {
        relEdit = (RelativeLayout) findViewById(R.id.rel_edit);
        imgPhoto = (ImageView) findViewById(R.id.img_photo);
        imgFrame = (ImageView) findViewById(R.id.img_frame);
        linFrames = (LinearLayout) findViewById(R.id.lin_frames);
        btnSmiley = (TextView) findViewById(R.id.btn_smiley);
        btnDone = (TextView) findViewById(R.id.btn_done);

        btnSmiley.setOnClickListener(this);
        btnDone.setOnClickListener(this);
    }

    /**
     * Decodes the picture behind the uri string. Any failure, a missing extra included, gives
     * null.
     */
    private Bitmap loadPhoto(String strUri) {
        try {
            InputStream stream = getContentResolver().openInputStream(Uri.parse(strUri));
            try {
                return BitmapFactory.decodeStream(stream);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the strip with one thumbnail per frame. Locked frames are shown faded.
     */
    private void setFrameThumbs() {
        try {
            // If this throws, arrFrames keeps the empty list it started with, and the strip stays
            // empty.
            arrFrames = IMGUtils.IMGDataFrame(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 64 dp and 4 dp are converted to pixels: at a density of 2.0, thumbnails are 128 px with
        // 8 px margins.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < arrFrames.size(); i++) {
            ImageView imgThumb = new ImageView(EditActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            imgThumb.setLayoutParams(params);
            imgThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imgThumb.setImageBitmap(arrFrames.get(i));
            // The tag carries the frame's index, which frameClickListener reads back.
            imgThumb.setTag(i);
            imgThumb.setOnClickListener(frameClickListener);
            arrFrameThumbs.add(imgThumb);
            linFrames.addView(imgThumb);
        }
        // The faded look is applied once, after every thumbnail exists.
        refreshLockedThumbs();
    }

    private void refreshLockedThumbs() {
        for (int i = 0; i < arrFrameThumbs.size(); i++) {
            // This runs again after unlocking, when every thumbnail returns to full opacity.
            arrFrameThumbs.get(i).setAlpha(isFrameLocked(i) ? 0.5f : 1f);
        }
    }

    View.OnClickListener frameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            if (isFrameLocked(position)) {
                pendingFramePosition = position;
                unlockFrameNativeDialogUtils.setUnlockNativeDialog();
            } else {
                setFrame(position);
            }
        }
    };

    private boolean isFrameLocked(int position) {
        // Positions 0 and 1 are always free; the rest stay locked while the flag is missing or
        // false.
        return position >= FREE_FRAMES && !getSharedPreferences(getPackageName(), MODE_PRIVATE)
                .getBoolean(UNLOCK_PREF, false);
    }

    private void setFrame(int position) {
        // The overlay is replaced, so only one frame shows at a time.
        imgFrame.setImageBitmap(arrFrames.get(position));
    }

    /**
     * OnClick Perform In Activity
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_smiley:
                Intent iSmiley = new Intent(getApplicationContext(), SmileyActivity.class);
                startActivityForResult(iSmiley, SMILEY_REQUEST);
                break;
            case R.id.btn_done:
                // relEdit is drawn at its current size, so the photo, the frame and every smiley
                // end up in one bitmap.
                StaticData.SAVE_BITMAP_IMAGE = StaticData.finalLoadBitmapFromView(relEdit);
                Intent iFinal = new Intent(getApplicationContext(), FinalActivity.class);
                startActivity(iFinal);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SMILEY_REQUEST && resultCode == RESULT_OK) {
            // The category string picks the array and the position picks the smiley within it; a
            // missing position reads as 0.
            Integer[] arrSmiley = getSmileyCategory(data.getStringExtra("CATAGORY_NAME"));
            addSmiley(arrSmiley[data.getIntExtra("SELECT_SMILEY_POSITION", 0)]);
        }
    }

    /**
     * Categories "1" to "7" map one to one, and any other string, "8" included, gives category 8.
     */
    private Integer[] getSmileyCategory(String categoryName) {
        switch (categoryName) {
            case "1":
                return Constant.SMILEY_CATAGORY_1;
            case "2":
                return Constant.SMILEY_CATAGORY_2;
            case "3":
                return Constant.SMILEY_CATAGORY_3;
            case "4":
                return Constant.SMILEY_CATAGORY_4;
            case "5":
                return Constant.SMILEY_CATAGORY_5;
            case "6":
                return Constant.SMILEY_CATAGORY_6;
            case "7":
                return Constant.SMILEY_CATAGORY_7;
            default:
                return Constant.SMILEY_CATAGORY_8;
        }
    }

    /**
     * Each smiley is a new view added last, so it is drawn over the photo, the frame and the
     * smileys added before it.
     */
    private void addSmiley(int resId) {
        // Each smiley is a 100 dp square, 200 px at a density of 2.0, and every one is placed at
        // the same centre spot.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        ImageView imgSmiley = new ImageView(EditActivity.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgSmiley.setLayoutParams(params);
        imgSmiley.setImageResource(resId);
        relEdit.addView(imgSmiley);
    }

    /**
     * Unlock Dialog UNLOCK NativeDialog Click Code
     **/
    @Override
    public void onUnlockOkNativeDialogClick() {
        // The flag is stored before the refresh, because refreshLockedThumbs reads it through
        // isFrameLocked.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
                .putBoolean(UNLOCK_PREF, true).apply();
        refreshLockedThumbs();
        // A value of -1 means no locked frame was tapped, so no frame is laid.
        if (pendingFramePosition >= 0) {
            setFrame(pendingFramePosition);
        }
        // After unlocking, this package's store page opens through a chooser.
        Intent new_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        new_intent = Intent.createChooser(new_intent, "Share via");
        new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(new_intent);
    }

    /**
     * Confirmation Dialog YES NativeDialog Click Code
     **/
    @Override
    public void onConfirmOkNativeDialogClick() {
        // This is reached from the confirmation dialog that onBackPressed shows.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving loses the edit, so back only asks; YES finishes.
        confirmationNativeDialogUtils.setConfirmNativeDialog();
    }
}
