/*
 * Lets the user pick one sticker from eight categories and returns the choice to the calling
 * activity. Each category button swaps the grid to the matching Constant.SMILEY_CATAGORY_n array,
 * stores the category number "1" to "8" and clears the selection. Tapping a cell records its
 * position in previousSelectedPosition, which StickerApdapter.getView reads to highlight only that
 * cell. The done menu item returns the category and position as result extras with RESULT_OK, or
 * shows a toast if nothing is selected. A banner ad is requested on create.
 */
package com.ixdebex.editor.activity;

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
import android.view.MenuInflater;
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
import com.ixdebex.editor.R;
import com.renravex.editor.utils.ConnectionDetector;
import com.renravex.editor.utils.Constant;
import com.renravex.editor.utils.StaticData;
import com.standlib.imagetasklib.bitmaputils.Toaster;

public class SmileyActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView btnCake, btnCartoon, btnComic, btnEmoji, btnFace, btnFlower, btnGlass, btnLove;
    GridView gridView;
    Toolbar smileyToolbar;
    StickerApdapter stickerAdapter;
    ConnectionDetector cd;
    /**
     * Category number returned as the CATAGORY_NAME extra; it is a string, not a name.
     */
    String STR_SELECTED_CATAGORY="";
    NativeExpressAdView native_adsview;
    /**
     * True only after a grid tap since the last category change; the done item checks it.
     */
    boolean isSelecetedSmiley=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,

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
        // Starts on category 1, matching the first array given to the adapter.
        STR_SELECTED_CATAGORY = "1";
        stickerAdapter = new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_1);
            gridView.setAdapter(stickerAdapter);

        // Records the tapped position and then notifies the adapter, so every visible cell reruns
        // getView and only the new position keeps the highlight. Example: tapping cell 2 and then
        // cell 5 clears cell 2 on the refresh and highlights 5.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelecetedSmiley = true;
                previousSelectedPosition =position;
                view.setBackgroundResource(R.drawable.smiley_selector);
                gridView.setItemChecked(position, true);
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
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
    public void onClick(View v) {

        // Each case does the same steps with a different number and array: the selection resets to
        // -1 so no cell in the new category is highlighted, and done is refused until a new tap.
        switch (v.getId()) {
            case R.id.btn_cakeSMILEY:
                STR_SELECTED_CATAGORY = "1";
                previousSelectedPosition=-1;
                isSelecetedSmiley=false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_1));
                break;
            case R.id.btn_cartoonSMILEY:
                STR_SELECTED_CATAGORY = "2";
                previousSelectedPosition=-1;
                isSelecetedSmiley=false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_2));
                break;
            case R.id.btn_comicSMILEY:
                STR_SELECTED_CATAGORY = "3";
                previousSelectedPosition=-1;
                isSelecetedSmiley=false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_3));
                break;
            case R.id.btn_emojiSMILEY:
                STR_SELECTED_CATAGORY = "4";
                previousSelectedPosition=-1;
                isSelecetedSmiley=false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_4));
                break;
            case R.id.btn_faceSMILEY:
                STR_SELECTED_CATAGORY = "5";
                previousSelectedPosition=-1;
                isSelecetedSmiley=false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_5));
                break;
            case R.id.btn_flowerSMILEY:
                STR_SELECTED_CATAGORY = "6";
                previousSelectedPosition=-1;
                isSelecetedSmiley=false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_6));
                break;
            case R.id.btn_glassSMILEY:
                STR_SELECTED_CATAGORY = "7";
                previousSelectedPosition=-1;
                isSelecetedSmiley=false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_7));
                break;
            case R.id.btn_loveSMILEY:
                STR_SELECTED_CATAGORY = "8";
                previousSelectedPosition=-1;
                isSelecetedSmiley=false;
                gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_8));
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.smiley_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * -1 means no cell is selected; the adapter reads this activity field to decide each cell's
     * highlight.
     */
    private int previousSelectedPosition=-1;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean superCall;
        switch (item.getItemId()) {

            // Example: category "3" with cell 4 tapped returns CATAGORY_NAME "3" and
            // SELECT_SMILEY_POSITION 4, then closes the screen.
            case R.id.smiley_done:
                if(isSelecetedSmiley){
                    Intent intent = new Intent();
                    intent.putExtra("CATAGORY_NAME", STR_SELECTED_CATAGORY);
                    intent.putExtra("SELECT_SMILEY_POSITION", previousSelectedPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    Toaster.make(getApplicationContext(), "Select Atleast 1 Smiley");
                }

                // The done item counts as handled whether or not a result was returned.
                superCall = true;
                break;
            default:
                superCall = super.onOptionsItemSelected(item);
                break;
        }
        return superCall;
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        return Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private void requestForBannerAd() {
        // Initializes the ads SDK and then loads a banner into the adView1 view from the layout.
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

    @Override
    public void onPause() {
        // The native ad calls in pause, resume and destroy run only when native_adsview has been
        // set.
        if (native_adsview != null)
            native_adsview.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (native_adsview != null)
            native_adsview.resume();
    }

    @Override
    public void onDestroy() {
        if (native_adsview != null)
            native_adsview.destroy();
        super.onDestroy();
    }

    /**
     * Grid adapter over an array of drawable resource ids, one cell per id.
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
            return smileyIds.length;
        }
        @Override
        public Object getItem(int arg0) {
            // The grid click handler uses only the position, so item and id carry no data here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Falls back to the system inflater service if the constructor's inflater is absent.
            if (mInflater == null)
                mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled convertView is reused; only a missing one is inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_smiley_row, null);

            }

            // The background is set on every bind because a recycled view may still carry the
            // highlight from another position.
            if (previousSelectedPosition != position) {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                convertView.setSelected(false);
            } else {
                convertView.setBackgroundResource(R.drawable.smiley_selector);
                convertView.setSelected(true);
            }
            img_bg = (ImageView) convertView
                    .findViewById(R.id.img_gridsmiley);
            // Decodes the sticker through StaticData at a requested 160 by 160 each time the cell
            // is bound.
            Bitmap bitmap = StaticData.decodeBitmapFromResource(getResources(), smileyIds[position], 160, 160);
            img_bg.setImageBitmap(bitmap);
            return convertView;
        }

    }
}
