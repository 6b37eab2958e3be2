/*
 * Lets the user pick one sticker from eight categories shown in a grid and returns the pick to the
 * caller. Category buttons install a new adapter over one of the Constant.SMILEY_CATAGORY arrays
 * and clear the selection. Tapping a cell records its position and refreshes the grid so only that
 * cell stays highlighted. The done menu item returns the category number as a string and the
 * position as an int via setResult, or shows a toast if nothing was picked. A banner ad is
 * requested on create, and native_adsview receives pause, resume and destroy calls only when it is
 * non-null.
 */
package com.qualanix.editor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.qualanix.editor.R;
import com.renravex.editor.utils.ConnectionDetector;
import com.renravex.editor.utils.Constant;
import com.renravex.editor.utils.StaticData;
import com.standlib.imagetasklib.bitmaputils.Toaster;

public class SmileyActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar smileyToolbar;

    GridView gridView;

    ImageView btnCake;

    ImageView btnCartoon;

    ImageView btnComic;

    ImageView btnEmoji;

    ImageView btnFace;

    ImageView btnFlower;

    ImageView btnGlass;

    ImageView btnLove;


    StickerApdapter stickerAdapter;

    /**
     * Category number "1" to "8", matching the button pressed; onCreate starts it at "1", and it
     * is returned as CATAGORY_NAME.
     */
    String STR_SELECTED_CATAGORY = "";

    /**
     * True once a cell has been tapped in the current category; while false, done shows a toast
     * instead of finishing.
     */
    boolean isSelecetedSmiley = false;
    /**
     * Tapped position in the current category's array, or -1 for none; getView highlights the cell
     * whose position equals it, and it is returned as SELECT_SMILEY_POSITION.
     */
    private int previousSelectedPosition = -1;
    ConnectionDetector cd;

    NativeExpressAdView native_adsview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hide status bar and notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smiley);

        init();
        requestForBannerAd();

        setSupportActionBar(smileyToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("ADD SMILEY");

            smileyToolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
            smileyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The initial state matches the cake button: category "1" with SMILEY_CATAGORY_1 and no
        // selection.
        STR_SELECTED_CATAGORY = "1";
        stickerAdapter = new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_1);
        gridView.setAdapter(stickerAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Selection state is stored before the refresh so getView sees the new position
                // when it rebinds the cells.
                isSelecetedSmiley = true;
                previousSelectedPosition = position;

                // The tapped view is highlighted at once. The refresh makes getView rebind the
                // other cells, so the one picked before loses its highlight.
                view.setBackgroundResource(R.drawable.smiley_selector);
                gridView.setItemChecked(position, true);
                ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    private void init() {
        smileyToolbar = (Toolbar) findViewById(R.id.smiley_toolbar);
        gridView = (GridView) findViewById(R.id.gridview_smiley);
        btnCake = (ImageView) findViewById(R.id.btn_cakeSMILEY);
        btnCartoon = (ImageView) findViewById(R.id.btn_cartoonSMILEY);
        btnComic = (ImageView) findViewById(R.id.btn_comicSMILEY);
        btnEmoji = (ImageView) findViewById(R.id.btn_emojiSMILEY);
        btnFace = (ImageView) findViewById(R.id.btn_faceSMILEY);
        btnFlower = (ImageView) findViewById(R.id.btn_flowerSMILEY);
        btnGlass = (ImageView) findViewById(R.id.btn_glassSMILEY);
        btnLove = (ImageView) findViewById(R.id.btn_loveSMILEY);
        btnCake.setOnClickListener(this);
        btnCartoon.setOnClickListener(this);
        btnComic.setOnClickListener(this);
        btnEmoji.setOnClickListener(this);
        btnFace.setOnClickListener(this);
        btnFlower.setOnClickListener(this);
        btnGlass.setOnClickListener(this);
        btnLove.setOnClickListener(this);
    }

    /**
     * Each case sets the category number, resets the position to -1 and the flag to false, and
     * installs a fresh adapter, so returning to a category shows nothing highlighted and done
     * needs a new tap. For example, the face button gives category "5", position -1, and
     * SMILEY_CATAGORY_5.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cakeSMILEY:
                STR_SELECTED_CATAGORY = "1";
                previousSelectedPosition = -1;
                isSelecetedSmiley = false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_1));
                break;
            case R.id.btn_cartoonSMILEY:
                STR_SELECTED_CATAGORY = "2";
                previousSelectedPosition = -1;
                isSelecetedSmiley = false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_2));
                break;
            case R.id.btn_comicSMILEY:
                STR_SELECTED_CATAGORY = "3";
                previousSelectedPosition = -1;
                isSelecetedSmiley = false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_3));
                break;
            case R.id.btn_emojiSMILEY:
                STR_SELECTED_CATAGORY = "4";
                previousSelectedPosition = -1;
                isSelecetedSmiley = false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_4));
                break;
            case R.id.btn_faceSMILEY:
                STR_SELECTED_CATAGORY = "5";
                previousSelectedPosition = -1;
                isSelecetedSmiley = false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_5));
                break;
            case R.id.btn_flowerSMILEY:
                STR_SELECTED_CATAGORY = "6";
                previousSelectedPosition = -1;
                isSelecetedSmiley = false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_6));
                break;
            case R.id.btn_glassSMILEY:
                STR_SELECTED_CATAGORY = "7";
                previousSelectedPosition = -1;
                isSelecetedSmiley = false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_7));
                break;
            case R.id.btn_loveSMILEY:
                STR_SELECTED_CATAGORY = "8";
                previousSelectedPosition = -1;
                isSelecetedSmiley = false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_8));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.smiley_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Done returns true whether or not a smiley was chosen, so the item is consumed either way;
     * other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.smiley_done:
                if (isSelecetedSmiley) {
                    Intent intent = new Intent();
                    // The pair identifies one drawable: the category number selects a Constant
                    // array and the position indexes into it.
                    intent.putExtra("CATAGORY_NAME", STR_SELECTED_CATAGORY);
                    intent.putExtra("SELECT_SMILEY_POSITION", previousSelectedPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toaster.make(getApplicationContext(), "Select Atleast 1 Smiley");
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Grid adapter over an array of drawable resource ids; getItem and getItemId return null and
     * 0, so only positions carry meaning.
     */
    public class StickerApdapter extends BaseAdapter {

        Integer[] smileyIds;
        ImageView img_bg;
        private Context mContext;
        private LayoutInflater mInflater;

        StickerApdapter(Context c, Integer[] arr) {
            mInflater = LayoutInflater.from(c);
            mContext = c;
            smileyIds = arr;
        }

        public int getCount() {
            return smileyIds.length;
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(final int position, View view, ViewGroup parent) {
            if (mInflater == null) {
                mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // Cells are recycled, so the background and selected state below are reset on every
            // call, not only when a row is inflated.
            if (view == null) {
                view = mInflater.inflate(R.layout.grid_smiley_row, null);
            }
            // Highlights only the cell whose position equals previousSelectedPosition; with -1
            // every cell is transparent and unselected.
            if (previousSelectedPosition != position) {
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setSelected(false);
            } else {
                view.setBackgroundResource(R.drawable.smiley_selector);
                view.setSelected(true);
            }
            img_bg = (ImageView) view.findViewById(R.id.img_gridsmiley);
            // Decodes the resource through StaticData with a requested size of 160 by 160 on each
            // call; no bitmap is kept between calls.
            Bitmap bitmap = StaticData.decodeBitmapFromResource(getResources(), smileyIds[position], 160, 160);
            img_bg.setImageBitmap(bitmap);
            return view;
        }
    }

    /**
     * Reads the ANDROID_ID secure setting; the lint check for hardware ids is suppressed for this
     * method.
     */
    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        return Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Initializes the mobile ads library with an app id string and loads a banner into adView1;
     * this runs on every create, with no connection check.
     */
    private void requestForBannerAd() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        AdView mAdView1 = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * The native ad view, if set, is paused before the superclass pause, resumed after the
     * superclass resume, and destroyed before the superclass teardown.
     */
    @Override
    public void onPause() {
        if (native_adsview != null) {
            native_adsview.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (native_adsview != null) {
            native_adsview.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (native_adsview != null) {
            native_adsview.destroy();
        }
        super.onDestroy();
    }

}
