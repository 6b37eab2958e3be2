/*
 * Lets the user pick one smiley from eight categories shown in a grid, and returns that choice to
 * the calling activity. Each category button swaps in a new adapter over the matching
 * Constant.SMILEY_CATAGORY array and clears the current selection. Tapping a cell records its
 * position and redraws the grid, so that only that cell is highlighted. The done menu item returns
 * RESULT_OK with the category number as a string and the position within that category's array, or
 * shows a toast when nothing is selected. A banner ad is loaded on startup.
 */
package com.calrezo.editor.activity;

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
import com.calrezo.editor.R;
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
     * The pause, resume and destroy callbacks forward to this view only when it is non-null.
     */
    NativeExpressAdView native_adsview;
    /**
     * Together with the next two fields this forms the result; position -1 means no cell is
     * chosen, and all three are reset whenever the category changes.
     */
    boolean isSelecetedSmiley = false;
    private int previousSelectedPosition = -1;
    String STR_SELECTED_CATAGORY = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is drawn fullscreen from the start.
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

        // Defaults to category "1" with its matching array, so Done works without tapping any
        // category button.
        STR_SELECTED_CATAGORY = "1";
        stickerAdapter = new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_1);
        gridView.setAdapter(stickerAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                isSelecetedSmiley = true;
                previousSelectedPosition = position;
                // Highlights the tapped cell at once. notifyDataSetChanged then makes getView
                // redraw every visible cell, which clears the old highlight because each cell
                // compares itself with previousSelectedPosition.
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
        // Each button maps to a category string and its matching array; for example, the emoji
        // button gives "4" and SMILEY_CATAGORY_4. The selection is reset so an old position is
        // never returned against the new array.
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
            default:
                break;
        }
    }

    /**
     * Grid adapter over an array of drawable resource ids; it reads previousSelectedPosition from
     * the activity to decide which cell is highlighted.
     */
    public class StickerApdapter extends BaseAdapter {
        Integer smileyIds[];
        ImageView img_bg;
        private LayoutInflater mInflater;
        private Context mContext;

        StickerApdapter(Context c, Integer[] arr) {
            mInflater = LayoutInflater.from(c);
            mContext = c;
            smileyIds = arr;
        }

        @Override
        public int getCount() {
            // One cell per resource id in the current category array.
            return smileyIds.length;
        }

        @Override
        public Object getItem(int position) {
            // The grid click handler works only with the position, so no item object or id is
            // needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A fallback only; the constructor has already set the inflater.
            if (mInflater == null)
                mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled cells are reused, so the following branch sets the background both ways to
            // clear any highlight left from an earlier position.
            if (view == null)
                view = mInflater.inflate(R.layout.grid_smiley_row, null);
            if (previousSelectedPosition != position) {
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setSelected(false);
            } else {
                view.setBackgroundResource(R.drawable.smiley_selector);
                view.setSelected(true);
            }
            img_bg = (ImageView) view.findViewById(R.id.img_gridsmiley);
            // Decodes the resource sized for a 160 by 160 request on every bind, with no cache
            // between calls.
            Bitmap bitmap = StaticData.decodeBitmapFromResource(getResources(), smileyIds[position], 160, 160);
            img_bg.setImageBitmap(bitmap);
            return view;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.smiley_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean mReturn = false;
        switch (item.getItemId()) {
            case R.id.smiley_done:
                // The done item returns only after a cell has been tapped in the current category.
                if (isSelecetedSmiley) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("CATAGORY_NAME", STR_SELECTED_CATAGORY);
                    resultIntent.putExtra("SELECT_SMILEY_POSITION", previousSelectedPosition);
                    // For example, tapping the third cell in the emoji category gives the caller
                    // CATAGORY_NAME "4" and SELECT_SMILEY_POSITION 2.
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    Toaster.make(getApplicationContext(), "Select Atleast 1 Smiley");
                }
                // True in both branches, so the done item is always consumed here.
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
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private void requestForBannerAd() {
        // Initializes the mobile ads library with an app id string, then loads a default request
        // into the adView1 banner.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdView mAdView1 = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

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
