/*
 * Shows the settings screen: buttons that open this app's store page, a more-apps link, a privacy
 * page and four share targets, plus a list of recommended apps fetched once in onCreate. Every
 * button acts only when a connection is detected. The fetch posts to a web service with this app's
 * package name appended and parses the JSON reply into maps keyed by package, img_url and title.
 * It then hands that list to the inner AppAdpt adapter, whose rows ask before opening a store page
 * for the tapped package. When the isAdVisible resource is true, an interstitial ad is preloaded
 * at start and shown on leaving by back or the toolbar arrow.
 */
package com.norranix.editor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renravex.editor.AdsServiceUtils.AdsDataGetSet;
import com.renravex.editor.AdsServiceUtils.AppController;
import com.norranix.editor.R;
import com.renravex.editor.utils.ConnectionDetector;
import com.renravex.editor.utils.Constant;
import com.renravex.editor.utils.SharingUtils;
import com.renravex.editor.utils.UtilityClass;
import com.renravex.editor.webservice.JSONParser;
import com.squareup.picasso.Picasso;
import com.standlib.imagetasklib.bitmaputils.Toaster;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity for the share helpers; it is assigned in onCreate, before any click can
     * arrive.
     */
    Activity mActivity;
    /**
     * Stays null when the isAdVisible resource is false; showInterstitial checks that flag before
     * reading this field.
     */
    private InterstitialAd mInterstitialAd;

    Toolbar settingToolbar;

    TextView btnRateNow, btnMoreApps, btnPrivacyPolicy;
    ImageView btnShareFacebook, btnShareTwitter, btnShareWhatsapp, btnShareInstagram;
    LinearLayout layoutRecommendApps, layoutProgressApps;

    /**
     * Package name used for the rate-now store links, separate from the runtime package name that
     * the recommended-apps request uses.
     */
    private static final String APP_PNAME = "com.norranix.editor";

    ConnectionDetector cd;

    /**
     * JSON keys read from each recommended-app entry; the same strings are reused as keys of the
     * row maps, so AppAdpt reads title, package and img_url with them.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PKG = "package";
    private static final String TAG_APPIMG = "img_url";
    private static final String TAG_APPNAME = "title";

    /**
     * Base request address ending in an empty package parameter; LoadAllApps appends the package
     * name to this field itself, so it must run once per activity instance or the name is appended
     * again.
     */
    String URL = "http://apps-service.example/inter_ad/admin/db_fun.php?task=get_interad_apps_new&package=";
    private final JSONParser jsonParser = new JSONParser();
    /**
     * Rows of the recommended list, one map per app; it is created in onCreate before LoadAllApps
     * so the response callback can append to it.
     */
    private ArrayList<HashMap<String, String>> APPList;
    AppAdpt adapter;
    ArrayList<AdsDataGetSet> arrAdData = new ArrayList<>();

    RecyclerView recyclerView;

    /**
     * Writes a debug-level log entry; it is used only to trace the recommended-apps load.
     */
    private void makeLog(String tag, String body) {
        Log.d(tag, body);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // init must run first because it looks up every view and registers listeners, and later
        // steps use settingToolbar and recyclerView.
        init();
        setAdsMobData();

        // The detector is created after the listeners are registered; they read it only when
        // clicked, which happens after onCreate returns.
        cd = new ConnectionDetector(SettingsActivity.this);
        mActivity = this;
        APPList = new ArrayList<>();

        // Without a detected connection the recommended list is never requested and stays empty.
        if (cd.isConnectingToInternet()) {
            LoadAllApps();
        }
        setSupportActionBar(settingToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Settings");
            settingToolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
            settingToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow shows the interstitial, if one is ready, and then closes the
                    // screen, the same as onBackPressed.
                    showInterstitial();
                    finish();
                }
            });
        }
    }

    private void init() {
        settingToolbar = findViewById(R.id.setting_toolbar);

        btnRateNow = findViewById(R.id.btn_ratenowST);
        btnMoreApps = findViewById(R.id.btn_moreappsST);
        btnPrivacyPolicy = findViewById(R.id.btn_privacyST);
        btnShareFacebook = findViewById(R.id.btn_facebookST);
        btnShareTwitter = findViewById(R.id.btn_twitterST);
        btnShareWhatsapp = findViewById(R.id.btn_whatsappST);
        btnShareInstagram = findViewById(R.id.btn_instagramST);

        layoutRecommendApps = findViewById(R.id.layout_recommendedappST);
        layoutProgressApps = findViewById(R.id.layout_progress_recommendedappST);
        recyclerView = findViewById(R.id.recycler_app);

        // The third argument reverses the layout, so the first app in the reply is drawn at the
        // bottom and the last one at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));

        btnRateNow.setOnClickListener(this);
        btnMoreApps.setOnClickListener(this);
        btnShareFacebook.setOnClickListener(this);
        btnShareTwitter.setOnClickListener(this);
        btnShareWhatsapp.setOnClickListener(this);
        btnShareInstagram.setOnClickListener(this);


        // Privacy has its own listener instead of the shared onClick; it opens the privacy_url
        // string in a viewer only when a connection is detected and does nothing otherwise.
        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    String link = getString(R.string.privacy_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                }
            }
        });
    }

    private void setAdsMobData() {
        // When this boolean resource is false, nothing is loaded and mInterstitialAd stays null.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            // Any failure while building or loading the ad is only logged, so the screen stays
            // usable without an ad.
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                mInterstitialAd.loadAd(adRequest);
                // Both callbacks are empty, so showInterstitial can tell a loaded ad only through
                // isLoaded.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showInterstitial() {
        // The ad is shown only when ads are enabled and loading has finished; if the load is slow,
        // the screen closes with no ad.
        if (getResources().getBoolean(R.bool.isAdVisible) && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch acts only when a connection is detected; offline taps do nothing and show no
        // message.
        switch (view.getId()) {

            case R.id.btn_ratenowST:
                // Tries the store app first through the market scheme; if no activity handles it,
                // ActivityNotFoundException sends the user to the web store page for the same
                // package.
                if (cd.isConnectingToInternet()) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + APP_PNAME)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + APP_PNAME)));
                    }
                }
                break;
            case R.id.btn_moreappsST:
                if (cd.isConnectingToInternet()) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(Constant.MORE_APP_LINK)));
                    } catch (Exception e) {
                        // Any failure opening the more-apps link shows a generic error toast
                        // instead of crashing.
                        Toaster.make(getApplicationContext(), R.string.error_went_wrong);
                    }
                }
                break;
            case R.id.btn_facebookST:
                if (cd.isConnectingToInternet()) {
                    SharingUtils.shareLinkWithFaceBook(mActivity);
                }
                break;
            case R.id.btn_twitterST:
                if (cd.isConnectingToInternet()) {
                    SharingUtils.shareLinkWithTwitter(mActivity);
                }
                break;
            case R.id.btn_whatsappST:
                if (cd.isConnectingToInternet()) {
                    SharingUtils.shareLinkWithWhatsapp(mActivity);
                }
                break;
            case R.id.btn_instagramST:
                if (cd.isConnectingToInternet()) {
                    SharingUtils.shareLinkWithHike(mActivity);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the interstitial is shown if it has loaded.
        showInterstitial();
        finish();
    }

    private void LoadAllApps() {
        makeLog("in-loadapps", "onloadallapps");

        // Example: for package p, the final address is the base ending in package= followed
        // directly by p.
        URL = URL + getApplication().getPackageName();

        Log.e("$URL::", URL);

        // The request is a POST with no body; its only parameter travels in the query string.
        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("$Response::", response);

                        try {

                            // Expected shape: an object with an integer success and, when success
                            // is 1, a response object holding an interad_apps array of entries
                            // with package, img_url and title. Any missing key or malformed text
                            // throws JSONException, which skips the adapter setup, so no list
                            // appears.
                            JSONObject jObj = new JSONObject(response);
                            Log.e("jObj_AppURL", String.valueOf(jObj));
                            // json success tag
                            int success = jObj.getInt(TAG_SUCCESS);
                            makeLog("issuccess?", "" + success);
                            // Any success value other than 1 leaves the list empty and shows no
                            // message.
                            if (success == 1) {

                                JSONObject object = jObj.getJSONObject("response");
                                // Getting JSON Array
                                JSONArray apps = object.getJSONArray("interad_apps");

                                // looping through all apps
                                for (int i = 0; i < apps.length(); i++) {
                                    // Example: a two-entry array yields two maps, appended to
                                    // APPList in reply order.
                                    JSONObject c = apps.getJSONObject(i);

                                    // Storing each json item in variable
                                    String pkg_name = c.getString(TAG_PKG);
                                    String img = c.getString(TAG_APPIMG);
                                    String app_title = c.getString(TAG_APPNAME);

                                    Log.d("package", pkg_name);
                                    Log.d("img_url", img);
                                    Log.d("title", app_title);


                                    // creating new HashMap
                                    HashMap<String, String> map = new HashMap<>();

                                    // adding each child node to HashMap key => value
                                    map.put(TAG_PKG, pkg_name);
                                    map.put(TAG_APPIMG, img);
                                    map.put(TAG_APPNAME, app_title);

                                    // adding HashList to ArrayList
                                    APPList.add(map);
                                }

                                // The adapter is created only after every entry has parsed, and it
                                // shares the same list object.
                                adapter = new AppAdpt(SettingsActivity.this, APPList);
                                recyclerView.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.e("erorr::", error.toString());
                        // Network or server errors are shown to the user as a long toast with the
                        // error text.
                        Toast.makeText(SettingsActivity.this, error.toString(), Toast.LENGTH_LONG).show();

                    }
                }
        );


        int socketTimeout = 50000;
        // The timeout is in milliseconds, with one retry and a backoff multiplier of 1. Volley
        // adds timeout times multiplier before the retry, so the first try waits 50000 ms and the
        // retry waits 100000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        stringRequest.setRetryPolicy(policy);
        // Every call uses the app's one shared request queue.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Adapter for the recommended list: each row shows an app title and icon and, when tapped,
     * asks before opening that app's store page through a chooser.
     */
    public class AppAdpt extends RecyclerView.Adapter<AppAdpt.MyViewHolder> {

        /**
         * Scratch fields overwritten on every bind, so they hold only the most recently bound row;
         * the click path looks its row up again by position instead.
         */
        String appimg, app_pkg;
        Context context;
        ArrayList<HashMap<String, String>> App;

        /**
         * display holds the last row bound and click the last row confirmed in the dialog.
         */
        HashMap<String,String> display,click;
        UtilityClass utilityClass;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView appimg;
            public TextView appName;
            public RelativeLayout cardView;

            public MyViewHolder(View view) {
                super(view);

                appimg = (ImageView) view.findViewById(R.id.appimg);
                appName = (TextView) view.findViewById(R.id.appname);
                cardView = (RelativeLayout) view.findViewById(R.id.App);

            }
        }

        public AppAdpt(Context context, ArrayList<HashMap<String, String>> appList) {

            this.context = context;
            this.App = appList;

            utilityClass = new UtilityClass(this.context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.setting_app_adpt, null);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            display= App.get(position);

            holder.appName.setText(display.get(TAG_APPNAME));

            app_pkg = display.get(TAG_PKG);

            appimg = display.get(TAG_APPIMG);

            Log.d("$array_size",""+App.size());

            Glide.with(context)
                    .load(appimg).override(100, 100)
                    .centerCrop().into(holder.appimg);

            Picasso.with(context).load(appimg).placeholder(R.mipmap.logo).noFade()
                    .resize(150, 150).centerInside().into(holder.appimg);

            // The listener captures this bind's position, so a recycled view gets a fresh listener
            // with the new row's index.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appopen(position);
                }
            });

        }

        /**
         * Asks with a Yes/No dialog, and No just dismisses it. Yes reads the row at the captured
         * position and starts a chooser for a market-scheme link to its package.
         */
        private void appopen(final int position) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);

            alertDialog.setTitle("Open App");

            alertDialog.setMessage("Are you sure want to open this app");


            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    click = App.get(position);

                    Intent new_intent = Intent.createChooser(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + click.get(TAG_PKG))),
                            "Share via");
                    new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(new_intent);
                }
            });

            alertDialog.setNegativeButton("No", null)
                    .show();
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, which is already complete when the adapter is
            // created.
            return App.size();
        }
    }


}
