/*
 * Shows a full-screen grid of smiley images, with eight category buttons that each swap in a new
 * StickerApdapter over a resource-id array from Constant. Tapping a cell records its position, and
 * the adapter highlights only that position on each rebind. The Done menu item returns the
 * category number and that position to the caller as result extras. It refuses to finish until a
 * smiley has been tapped. A banner ad is loaded at start, and the native ad view is paused,
 * resumed and destroyed with the activity when it is non-null.
 */
package com.renravex.editor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.renravex.editor.R;
import com.renravex.editor.utils.ConnectionDetector;
import com.renravex.editor.utils.Constant;
import com.renravex.editor.utils.StaticData;
import com.standlib.imagetasklib.bitmaputils.Toaster;

@SuppressWarnings("ALL")
public class SmileyActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar smileyToolbar;
    GridView gridView;
    ImageView btnCake, btnCartoon, btnComic, btnEmoji, btnFace, btnFlower, btnGlass, btnLove;
    ConnectionDetector cd;
    StickerApdapter stickerAdapter;
    /**
     * Holds "1" to "8", matching the category buttons in order; it is sent back as the
     * CATAGORY_NAME extra.
     */
    String STR_SELECTED_CATAGORY = "";
    /**
     * False until a cell is tapped, and reset on every category change, so the Done item cannot
     * return a position from the previous category.
     */
    boolean isSelecetedSmiley = false;
    /**
     * -1 means nothing is selected; getView compares each position with this value to decide which
     * cell is highlighted.
     */
    private int previousSelectedPosition = -1;
    NativeExpressAdView native_adsview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout already fills the
        // whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
        // Opens on category 1 with no selection, which matches the state the cake button sets.
        STR_SELECTED_CATAGORY = "1";
        stickerAdapter = new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_1);
        gridView.setAdapter(stickerAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                isSelecetedSmiley = true;
                previousSelectedPosition = position;
                // The tapped cell is highlighted at once. The refresh makes getView rebind the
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Done item is reported as handled either way. Without a selection it only shows a
        // toast. With one, for example category "3" and position 5, it returns RESULT_OK with
        // CATAGORY_NAME "3" and SELECT_SMILEY_POSITION 5, then finishes.
        boolean mReturn = false;
        switch (item.getItemId()) {
            case R.id.smiley_done:
                if (!isSelecetedSmiley) {
                    Toaster.make(getApplicationContext(), "Select Atleast 1 Smiley");
                } else {
                    Intent i = new Intent();
                    i.putExtra("CATAGORY_NAME", STR_SELECTED_CATAGORY);
                    i.putExtra("SELECT_SMILEY_POSITION", previousSelectedPosition);
                    setResult(RESULT_OK, i);
                    finish();
                }
                mReturn = true;
                break;
            default:
                mReturn = super.onOptionsItemSelected(item);
                break;
        }
        return mReturn;
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        return Settings.Secure.getString(SmileyActivity.this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Lists drawable resource ids for one category; getCount is the array length. getItem returns
     * null and getItemId returns 0, so callers must use the position, as the click listener and
     * result extras do.
     */
    public class StickerApdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        Integer smileyIds[];
        ImageView img_bg;

        StickerApdapter(Context c, Integer[] arr) {
            mInflater = LayoutInflater.from(c);
            mContext = c;
            smileyIds = arr;
        }

        @Override
        public int getCount() {
            return smileyIds.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The constructor already sets mInflater, so this fallback only matters if the field
            // were cleared.
            if (mInflater == null) {
                mInflater = (LayoutInflater) mContext
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            }
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_smiley_row, null);
            }
            // Both branches set the background and the selected state, because a recycled
            // convertView may still carry the highlight from another position.
            if (previousSelectedPosition != position) {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                convertView.setSelected(false);
            } else {
                convertView.setBackgroundResource(R.drawable.smiley_selector);
                convertView.setSelected(true);
            }
            img_bg = (ImageView) convertView.findViewById(R.id.img_gridsmiley);

            // Decodes the resource again on every bind, passing 160 by 160 as the requested size,
            // and keeps no cache.
            Bitmap bm = StaticData.decodeBitmapFromResource(getResources(),
                    smileyIds[position], 160, 160);
            img_bg.setImageBitmap(bm);
            return convertView;
        }
    }

    private void requestForBannerAd() {
        // MobileAds is initialized with the app id before the banner's first ad request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        AdView mAdView1 = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller receives RESULT_CANCELED.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        // native_adsview is only touched when non-null, so each lifecycle hook is a no-op while it
        // is unset.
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
