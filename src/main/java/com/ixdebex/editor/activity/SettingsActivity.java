/*
 * Builds a settings screen with rate, more-apps, privacy and share buttons, each acting only when
 * ConnectionDetector reports a connection, plus a list of recommended apps fetched from a web
 * service. onCreate wires the views in init, prepares an interstitial ad when the isAdVisible
 * resource is true, and, if online, calls LoadAllApps. LoadAllApps posts a Volley request whose
 * success handler fills APPList and attaches an AppAdpt to the RecyclerView. Leaving through the
 * toolbar arrow or the back key calls showInterstitial before finish. AppAdpt shows each app's
 * title and image and, after a confirmation dialog, opens a chooser for that app's store page.
 */
package com.ixdebex.editor.activity;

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
import com.ixdebex.editor.R;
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

public class SettingsActivity extends AppCompatActivity  implements View.OnClickListener{

    /**
     * Created in onCreate after init has attached the click listeners; every button handler asks
     * it for connectivity before doing anything.
     */
    ConnectionDetector cd;
    /**
     * Handed to the SharingUtils share helpers from onClick.
     */
    Activity mActivity;

    TextView btnMoreApps, btnPrivacyPolicy ,btnRateNow;
    ImageView btnShareFacebook, btnShareWhatsapp, btnShareTwitter, btnShareInstagram;
    /**
     * These four keys serve twice: to read fields from each app object in the response, and as
     * keys of the per-app HashMap that AppAdpt reads back.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PKG = "package";
    private static final String TAG_APPNAME = "title";
    private static final String TAG_APPIMG = "img_url";
     /**
      * Package id put into the rate button's store links.
      */
     private static final String APP_PNAME = "com.ixdebex.editor";
    LinearLayout layoutRecommendApps, layoutProgressApps;
    Toolbar settingToolbar;
    RecyclerView recyclerView;
    AppAdpt adapter;
    /**
     * Filled by the success handler in LoadAllApps with one map per app; AppAdpt receives this
     * same list by reference.
     */
    private ArrayList<HashMap<String, String>> APPList;
    /**
     * Base query; LoadAllApps appends this application's package name before sending.
     */
    String URL="http://promo.example/inter_ad/admin/db_fun.php?task=get_interad_apps_new&package=";
    private final JSONParser jsonParser = new JSONParser();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must run first: the toolbar setup below and the listeners depend on the views found in
        // init.
        init();
        // Loading the ad here gives it time to finish before showInterstitial checks it on exit.
        setAdsMobData();
        cd = new ConnectionDetector(SettingsActivity.this);
        mActivity = this;
        APPList = new ArrayList<>();

        // The recommended list is fetched only when online; otherwise APPList stays empty and the
        // RecyclerView gets no adapter.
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
                public void onClick(View v) {
                    // The ad is shown, if loaded, before the screen closes.
                    showInterstitial();
                    finish();
                }
            });
        }
    }
    ArrayList<AdsDataGetSet> arrAdData = new ArrayList<AdsDataGetSet>();
    private void makeLog(String tag, String body) {
        Log.d(tag, body);
    }
    private void init(){

        settingToolbar = (Toolbar) findViewById(R.id.setting_toolbar);

        btnRateNow = (TextView) findViewById(R.id.btn_ratenowST);
        btnMoreApps = (TextView) findViewById(R.id.btn_moreappsST);
        btnPrivacyPolicy = (TextView) findViewById(R.id.btn_privacyST);

        btnShareFacebook = (ImageView) findViewById(R.id.btn_facebookST);
        btnShareTwitter = (ImageView) findViewById(R.id.btn_twitterST);
        btnShareWhatsapp = (ImageView) findViewById(R.id.btn_whatsappST);
        btnShareInstagram = (ImageView) findViewById(R.id.btn_instagramST);

        layoutRecommendApps = (LinearLayout) findViewById(R.id.layout_recommendedappST);
        layoutProgressApps = (LinearLayout) findViewById(R.id.layout_progress_recommendedappST);
        recyclerView=(RecyclerView)findViewById(R.id.recycler_app);
        // The final true reverses the layout, so items are placed starting from the end of the
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true));

        btnRateNow.setOnClickListener(this);
        btnMoreApps.setOnClickListener(this);
        btnShareFacebook.setOnClickListener(this);
        btnShareTwitter.setOnClickListener(this);
        btnShareWhatsapp.setOnClickListener(this);
        btnShareInstagram.setOnClickListener(this);

        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the privacy button does nothing and gives no feedback.
                if (cd.isConnectingToInternet()){
                    String link = getString(R.string.privacy_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                }
            }
        });
    }


    private void setAdsMobData() {

        // When the flag is false no ad object is created; showInterstitial checks the same flag
        // before touching mInterstitialAd.
        if(getResources().getBoolean(R.bool.isAdVisible)) {
            // Any exception while creating or loading the ad is printed and the screen carries on
            // without an ad.
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                //Set AdsMob Intersitial Full Screen
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                mInterstitialAd.loadAd(adRequest);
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

    /**
     * Set only in setAdsMobData.
     */
    private InterstitialAd mInterstitialAd;
    private void showInterstitial() {
        if(getResources().getBoolean(R.bool.isAdVisible)) {
            // Shows the ad only once it has finished loading; otherwise the screen closes with no
            // ad.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every case except default first checks the connection and does nothing when offline.
        switch (v.getId()){
            
            case R.id.btn_facebookST:
                if (cd.isConnectingToInternet()) {
                    SharingUtils.shareLinkWithFaceBook(mActivity);
                }
                break;
            
            case R.id.btn_instagramST:
                if (cd.isConnectingToInternet()) {
                    SharingUtils.shareLinkWithHike(mActivity);
                }
                break;
            
            case R.id.btn_moreappsST:
                if (cd.isConnectingToInternet()) {
                    // Any failure to start the browser intent becomes an error toast instead of a
                    // crash.
                    try {
                        Intent browseApps = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.MORE_APP_LINK));
                        startActivity(browseApps);
                    } catch (Exception e) {
                      Toaster.make(getApplicationContext(), R.string.error_went_wrong);
                    }
                }
                break;
            
            case R.id.btn_ratenowST:
                if (cd.isConnectingToInternet()) {
                    // The market: scheme is tried first; if no app handles it,
                    // ActivityNotFoundException leads to the web store page.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + APP_PNAME)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PNAME)));
                    }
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
            
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    /**
     * Sends a POST for the recommended apps and fills the list asynchronously. Example: a response
     * of {"success":1,"response":{"interad_apps":[{"package":"a.b","img_url":"u","title":"T"}]}}
     * adds one map with those three values to APPList and sets a new adapter. Network failures
     * only log and toast.
     */
    private void LoadAllApps() {
        makeLog("in-loadapps","onloadallapps");
        // Appends to the URL field itself, so the field holds the full query after this call;
        // onCreate is its only caller.
        URL=URL+getApplication().getPackageName();
        Log.e("$URL::",URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("$Response::",response);
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response);
                            Log.e("jObj_AppURL", String.valueOf(jObj));
                            // getInt throws if "success" is missing, which lands in the catch
                            // below; any value other than 1 leaves the list empty.
                            int success = jObj.getInt(TAG_SUCCESS);
                            makeLog("issuccess?", "" + success);
                            if (success == 1) {
                                // Expects the apps array nested under a "response" object.
                                JSONArray apps = jObj.getJSONObject("response").getJSONArray("interad_apps");
                                // Each entry needs all three keys; a missing one makes getString
                                // throw, ending the loop, and the adapter is then never set,
                                // though maps added earlier stay in APPList.
                                for (int i = 0; i < apps.length(); i++) {
                                    JSONObject c = apps.getJSONObject(i);
                                    // Storing  JSON item in a Variable
                                    String pkg = c.getString(TAG_PKG);
                                    String img_url = c.getString(TAG_APPIMG);
                                    String title = c.getString(TAG_APPNAME);
                                    Log.d(TAG_PKG, pkg);
                                    Log.d(TAG_APPIMG, img_url);
                                    Log.d(TAG_APPNAME, title);
                                    // Adding value HashMap key => value
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put(TAG_PKG, pkg);
                                    map.put(TAG_APPIMG, img_url);
                                    map.put(TAG_APPNAME, title);
                                    APPList.add(map);
                                }
                                // The adapter is built only after the whole array is parsed, so it
                                // sees every entry at once.
                                adapter=new AppAdpt(SettingsActivity.this, APPList);
                                recyclerView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                Log.e("erorr::",error.toString());
                // The raw Volley error text is shown to the user in a long toast.
                Toast.makeText(SettingsActivity.this,error.toString(),Toast.LENGTH_LONG).show();
            }
        }
        );
        // 50000 ms per attempt, with Volley's default retry count and backoff multiplier.
        int socketTimeout =50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Every call uses the app's one shared request queue.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * RecyclerView adapter over the APPList maps, reading the same package, image and title keys
     * that LoadAllApps wrote.
     */
    public class AppAdpt extends RecyclerView.Adapter<AppAdpt.MyViewHolder> {
        Context context;
        UtilityClass utilityClass;
        ArrayList<HashMap<String, String>> App;
        /**
         * These fields are overwritten on every bind or click and hold no per-row state.
         */
        HashMap<String, String> display;
        HashMap<String, String> click;
        String app_pkg,appimg;

        public AppAdpt(Context context, ArrayList<HashMap<String, String>> appList) {
            this.context = context;
            App = appList;
            utilityClass = new UtilityClass(this.context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            LayoutInflater view = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent ViewGroup.
            View cardview = view.inflate(R.layout.setting_app_adpt, null);
            return new MyViewHolder(cardview);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder,final int i) {

            // Position i indexes the list directly, so rows follow APPList order.
            display = App.get(i);
            holder.appName.setText(display.get(TAG_APPNAME));
            app_pkg=display.get(TAG_PKG);
            appimg=display.get(TAG_APPIMG);
            Log.d("$array_size", "" + App.size());

            // Glide and then Picasso are both given the same URL and the same ImageView, with
            // different sizes; Picasso also sets the logo placeholder.
            Glide.with(context)
                    .load(appimg)
                    .override(100, 100)
                    .centerCrop()
                    .into(holder.appimg);
            Picasso.with(context)
                    .load(appimg)
                    .placeholder(R.mipmap.logo)
                    .noFade()
                    .resize(150, 150)
                    .centerInside()
                    .into(holder.appimg);

            // The listener captures the final position i, so the dialog opens for the entry bound
            // to this row.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    appopen(i);
                }
            });
        }
        /**
         * On Yes, looks up the package at this position when the button is pressed and wraps a
         * market: view intent in a chooser; No only dismisses the dialog.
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
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + click.get(TAG_PKG))),
                            "Share via");
                    // setFlags replaces the chooser intent's flags with NEW_TASK alone.
                    new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(new_intent);
                }
            });
            alertDialog.setNegativeButton("No", null).show();
        }
        @Override
        public int getItemCount() {
            return App.size();
        }
        /**
         * Caches the image, title and clickable container from the setting_app_adpt row layout.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView appimg;
            public TextView appName;
            public RelativeLayout cardView;
            public MyViewHolder(View view) {
                super(view);
                appimg = (ImageView) view.findViewById(R.id.appimg);
                appName=(TextView)view.findViewById(R.id.appname);
                cardView = (RelativeLayout) view.findViewById(R.id.App);
            }
        }
    }

}
