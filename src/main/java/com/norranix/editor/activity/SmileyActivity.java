/*
 * Lets the user pick one smiley from eight categories and returns the choice to the caller. Each
 * of the eight category buttons swaps the grid's adapter to that category's array of drawable ids
 * and clears any selection. Tapping a cell records its position, and the adapter redraws so only
 * that cell carries the highlight. The Done menu item returns the category number as a string and
 * the position within that category; when nothing is picked, it shows a toast instead. A banner ad
 * is loaded at start.
 */
package com.norranix.editor.activity;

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
import com.norranix.editor.R;
import com.renravex.editor.utils.ConnectionDetector;
import com.renravex.editor.utils.Constant;
import com.renravex.editor.utils.StaticData;
import com.standlib.imagetasklib.bitmaputils.Toaster;

public class SmileyActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar smileyToolbar;
    GridView gridView;
    StickerApdapter stickerAdapter;

    ImageView btnCake, btnCartoon, btnComic, btnEmoji, btnFace, btnFlower, btnGlass, btnLove;

    ConnectionDetector cd;
    /**
     * Category number sent back as CATAGORY_NAME, a string from 1 to 8 matching the
     * SMILEY_CATAGORY_n array on screen.
     */
    String STR_SELECTED_CATAGORY = "";
    /**
     * True once a cell is tapped in the current category; each category switch resets it, so Done
     * needs a fresh pick.
     */
    boolean isSelecetedSmiley = false;
    /**
     * Index of the highlighted cell within the current category's array, or -1 for none; getView
     * compares each position against it.
     */
    private int previousSelectedPosition = -1;
    NativeExpressAdView native_adsview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the content view so the layout is drawn without the
        // status bar.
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
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // Starts on category 1 so the grid is not empty on open and the returned category matches
        // the array first shown.
        STR_SELECTED_CATAGORY = "1";
        stickerAdapter = new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_1);
        gridView.setAdapter(stickerAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Records the pick, then highlights the tapped view at once; notifyDataSetChanged
                // makes getView redraw the visible cells so the previously highlighted one loses
                // its background.
                isSelecetedSmiley = true;
                previousSelectedPosition = position;

                view.setBackgroundResource(R.drawable.smiley_selector);
                gridView.setItemChecked(position, true);
                ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    private void init() {
        smileyToolbar = findViewById(R.id.smiley_toolbar);
        gridView = findViewById(R.id.gridview_smiley);
        btnCake = findViewById(R.id.btn_cakeSMILEY);
        btnCartoon = findViewById(R.id.btn_cartoonSMILEY);
        btnComic = findViewById(R.id.btn_comicSMILEY);
        btnEmoji = findViewById(R.id.btn_emojiSMILEY);
        btnFace = findViewById(R.id.btn_faceSMILEY);
        btnFlower = findViewById(R.id.btn_flowerSMILEY);
        btnGlass = findViewById(R.id.btn_glassSMILEY);
        btnLove = findViewById(R.id.btn_loveSMILEY);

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
        // Every branch follows the same steps: set the category number, clear the selection, and
        // replace the adapter with one for that category's array. Example: Flower sets 6 and shows
        // SMILEY_CATAGORY_6.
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
        switch (item.getItemId()) {
            case R.id.smiley_done:
                // Example: tapping the third cell of the Flower category returns CATAGORY_NAME 6
                // and SELECT_SMILEY_POSITION 2. Without a pick, a toast asks for one and the
                // screen stays open.
                if (isSelecetedSmiley) {
                    Intent intent = new Intent();
                    intent.putExtra("CATAGORY_NAME", STR_SELECTED_CATAGORY);
                    intent.putExtra("SELECT_SMILEY_POSITION", previousSelectedPosition);

                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toaster.make(getApplicationContext(), "Select Atleast 1 Smiley");
                }
                // Returning true marks the Done item as handled; other items fall through to the
                // default handling.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Grid adapter over an array of drawable resource ids; it reads the activity's
     * previousSelectedPosition to decide which cell to highlight.
     */
    public class StickerApdapter extends BaseAdapter {
        Integer[] smileyIds;
        private LayoutInflater mInflater;
        private Context mContext;
        ImageView img_bg;

        StickerApdapter(Context c, Integer[] arr) {
            mInflater = LayoutInflater.from(c);
            mContext = c;
            smileyIds = arr;
        }

        @Override
        public int getCount() {
            // One cell per id, so an empty array gives an empty grid.
            return smileyIds.length;
        }

        @Override
        public Object getItem(int position) {
            // No item object or stable id is provided, because the click listener works from the
            // position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (mInflater == null) {
                mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_smiley_row, null);
            }

            // Recycled views may still carry the highlight from another cell, so each cell that is
            // not selected is reset to transparent.
            if (previousSelectedPosition != position) {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                convertView.setSelected(false);
            } else {
                convertView.setBackgroundResource(R.drawable.smiley_selector);
                convertView.setSelected(true);
            }

            img_bg = convertView.findViewById(R.id.img_gridsmiley);

            // Each bind decodes the drawable again, asking for a size of 160 by 160, before
            // setting it on the cell.
            Bitmap bitmap = StaticData.decodeBitmapFromResource(getResources(), smileyIds[position], 160, 160);
            img_bg.setImageBitmap(bitmap);
            return convertView;
        }
    }

    /**
     * Initialises mobile ads and requests a banner for the adView1 view in the layout.
     */
    private void requestForBannerAd() {
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdView mAdView1 = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back or the toolbar arrow sets no result, so the caller receives the default
        // cancelled result.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        // The native ad view is paused, resumed and destroyed along with the activity, and only
        // when the field holds a view.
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
