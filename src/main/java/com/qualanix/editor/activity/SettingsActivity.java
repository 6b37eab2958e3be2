/*
 * Builds a settings screen with rate, more-apps, privacy and share buttons, an optional
 * interstitial ad, and a list of recommended apps fetched from a server. onCreate binds views
 * through init and prepares the ad. Only when the connection detector reports a connection, it
 * posts a Volley request whose JSON reply becomes one map per app, handed to the inner adapter.
 * Every button action checks the connection first and does nothing when offline. Tapping a listed
 * app asks for confirmation, then opens its store page through a chooser. Leaving by the toolbar
 * arrow or the back key tries to show the interstitial.
 */
package com.qualanix.editor.activity;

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
import com.qualanix.editor.R;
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
     * Package id placed after details?id= in both store links of the rate button.
     */
    private static final String APP_PNAME = "com.qualanix.editor";

    /**
     * Set in onCreate after init has registered the listeners; each click handler reads it to skip
     * its action when offline.
     */
    ConnectionDetector cd;
    Activity mActivity;

    Toolbar settingToolbar;

    TextView btnRateNow;

    TextView btnMoreApps;

    TextView btnPrivacyPolicy;

    ImageView btnShareFacebook;

    ImageView btnShareTwitter;

    ImageView btnShareWhatsapp;

    ImageView btnShareInstagram;

    LinearLayout layoutRecommendApps;

    LinearLayout layoutProgressApps;

    RecyclerView recyclerView;

    /**
     * Rows of the recommended-apps list, each map keyed by TAG_PKG, TAG_APPIMG and TAG_APPNAME;
     * filled by the Volley response and passed by reference to the adapter.
     */
    private ArrayList<HashMap<String, String>> APPList;

    /**
     * Base endpoint ending in package=; LoadAllApps appends this app's package name to the field
     * itself, so afterwards it holds the full request URL.
     */
    String URL = "http://apps.example/inter_ad/admin/db_fun.php?task=get_interad_apps_new&package=";

    /**
     * Created by setAdsMobData only when the isAdVisible boolean resource is true;
     * showInterstitial reads it only under the same flag.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * JSON keys of the app list reply; they are also the HashMap keys read by the adapter, and the
     * log tags.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PKG = "package";
    private static final String TAG_APPIMG = "img_url";
    private static final String TAG_APPNAME = "title";

    private final JSONParser jsonParser = new JSONParser();

    /**
     * Created only after a successful reply is parsed; until then the recycler has no adapter and
     * shows no rows.
     */
    AppAdpt adapter;

    ArrayList<AdsDataGetSet> arrAdData=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // init runs first so the toolbar and buttons exist before the action bar setup below uses
        // them.
        init();
        //show Ads
        setAdsMobData();
        cd = new ConnectionDetector(this);

        mActivity = SettingsActivity.this;
        APPList = new ArrayList<HashMap<String, String>>();
        // The recommended list is requested only when online; offline the recycler stays empty,
        // and this class makes no later request.
        if (cd.isConnectingToInternet()) {
            LoadAllApps();
        }


        setSupportActionBar(settingToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Settings");

            // Replaces the up arrow with ic_back; its click tries the interstitial and then closes
            // the screen.
            settingToolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
            settingToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInterstitial();
                    finish();
                }
            });
        }

    }

    /**
     * Debug-level logging helper used by LoadAllApps.
     */
    private void makeLog(String TAG, String info) {
        Log.d(TAG, info);
    }


    /**
     * Binds the views and routes six buttons to this activity's onClick; the privacy button gets
     * its own listener instead of a switch case.
     */
    private void init() {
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
        recyclerView = (RecyclerView) findViewById(R.id.recycler_app);

        btnRateNow.setOnClickListener(this);
        btnMoreApps.setOnClickListener(this);
        btnShareFacebook.setOnClickListener(this);
        btnShareTwitter.setOnClickListener(this);
        btnShareWhatsapp.setOnClickListener(this);
        btnShareInstagram.setOnClickListener(this);

        // Vertical with reverseLayout true, so the first app in APPList is laid out at the bottom
        // and later ones stack above it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));

        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline taps are ignored without feedback; the address comes from the
                // privacy_url string resource.
                if (cd.isConnectingToInternet()) {
                    String link = getString(R.string.privacy_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * When ads are enabled, builds the interstitial with the unit id from a string resource and
     * starts loading it; any exception during setup is printed and not rethrown.
     */
    private void setAdsMobData() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {

            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                mInterstitialAd.loadAd(adRequest);
                // Both callbacks are empty, so load success or failure changes nothing here;
                // showInterstitial decides only by isLoaded.
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the ad only when ads are enabled and loading has finished; otherwise it returns with
     * no effect.
     */
    private void showInterstitial() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Every case tests the connection first and does nothing when offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ratenowST:

                if (cd.isConnectingToInternet()) {
                    try {
                        // Tries the store app's market URI first; if no activity can handle it,
                        // the catch opens the store web page for the same package.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PNAME)));
                    }
                }
                break;
            case R.id.btn_moreappsST:

                if (cd.isConnectingToInternet()) {
                    try {
                        // Any failure to launch the more-apps link shows a generic error toast.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.MORE_APP_LINK)));
                    } catch (Exception e) {
                        Toaster.make(getApplicationContext(), R.string.error_went_wrong);
                    }
                }
                break;
            case R.id.btn_facebookST:

                if (cd.isConnectingToInternet()) {
                    SharingUtils.shareLinkWithFaceBook(mActivity);
                }
                break;
            case R.id.btn_whatsappST:

                if (cd.isConnectingToInternet()) {
                    SharingUtils.shareLinkWithWhatsapp(mActivity);
                }

                break;
            case R.id.btn_twitterST:

                if (cd.isConnectingToInternet()) {
                    SharingUtils.shareLinkWithTwitter(mActivity);
                }
                break;
            case R.id.btn_instagramST:

                if (cd.isConnectingToInternet()) {
                    SharingUtils.shareLinkWithHike(mActivity);
                }

                break;

        }
    }

    /**
     * super.onBackPressed already finishes the activity; the interstitial attempt and the extra
     * finish call follow it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    /**
     * Posts a request for the recommended apps with this app's package as a query value. The
     * response listener fills APPList and attaches the adapter on success. The error listener logs
     * the error and shows it in a toast.
     */
    private void LoadAllApps() {

        makeLog("in-loadapps", "onloadallapps");
        // For example, the base ending in package= becomes ...package=com.qualanix.editor when
        // that is the application's package name.
        URL = URL + getApplication().getPackageName();
        Log.e("$URL::", URL);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("$Response::", response);
                try {
                    // Loading json object response
                    JSONObject jObj = new JSONObject(response);
                    Log.e("jObj_AppURL", String.valueOf(jObj));
                    int success = jObj.getInt(TAG_SUCCESS);
                    makeLog("issuccess?", success + "");
                    // Only success equal to 1 fills the list; any other value leaves the recycler
                    // without an adapter. The reply must hold response.interad_apps, an array of
                    // objects with package, img_url and title.
                    if (success == 1) {
                        JSONArray applist = jObj.getJSONObject("response").getJSONArray("interad_apps");

                        for (int i = 0; i < applist.length(); i++) {
                            JSONObject c = applist.getJSONObject(i);

                            // getString throws on a missing key, and the catch is outside the
                            // loop, so one bad entry stops parsing. Rows already added stay in
                            // APPList, but no adapter is set to show them.
                            String pkg = c.getString(TAG_PKG);
                            String img_url = c.getString(TAG_APPIMG);
                            String title = c.getString(TAG_APPNAME);

                            Log.d(TAG_PKG, pkg);
                            Log.d(TAG_APPIMG, img_url);
                            Log.d(TAG_APPNAME, title);

                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();

                            // adding each child node to HashMap key => value
                            map.put(TAG_PKG, pkg);
                            map.put(TAG_APPIMG, img_url);
                            map.put(TAG_APPNAME, title);
                            APPList.add(map);
                        }
                        // The adapter holds the same APPList reference, so it sees every row added
                        // above.
                        adapter = new AppAdpt(SettingsActivity.this, APPList);
                        recyclerView.setAdapter(adapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("erorr::", error.toString());
                // The raw error text is shown to the user as a long toast.
                Toast.makeText(SettingsActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });

        // 50000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);


        // Adding request to request queue
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        requestQueue.add(strReq);

    }


    /**
     * Binds each map in the given list to a row with a name and an icon; the list is kept by
     * reference, not copied.
     */
    public class AppAdpt extends RecyclerView.Adapter<AppAdpt.MyViewHolder> {

        Context context;
        ArrayList<HashMap<String, String>> App;
        /**
         * Scratch fields overwritten on every bind or click; they hold no per-row state, which is
         * why the dialog re-reads the row by position.
         */
        HashMap<String, String> display;
        HashMap<String, String> click;
        UtilityClass utilityClass;
        String app_pkg;
        String appimg;

        public AppAdpt(Context context, ArrayList<HashMap<String, String>> appList) {
            this.context = context;
            this.App = appList;
            utilityClass = new UtilityClass(this.context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi = mInflater.inflate(R.layout.setting_app_adpt, null);
            return new MyViewHolder(vi);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            display = App.get(position);

            holder.appName.setText(display.get(TAG_APPNAME));
            app_pkg = display.get(TAG_PKG);
            appimg = display.get(TAG_APPIMG);
            Log.d("$array_size", "" + App.size());
            Glide.with(context)
                    .load(appimg)
                    .override(100, 100)
                    .centerCrop()
                    .into(holder.appimg);
            // Picasso shows the logo mipmap as a placeholder and resizes to 150 by 150 inside the
            // bounds, loading the same URL into the same view as the Glide call above.
            Picasso.with(context).load(appimg).placeholder(R.mipmap.logo).noFade().
                    resize(150, 150).centerInside().into(holder.appimg);
            // The listener captures the bound position; appopen looks the row up in App again only
            // when Yes is pressed.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appopen(position);
                }
            });
        }

        /**
         * Asks for confirmation. Yes opens a chooser for the market URI of that row's package,
         * started with FLAG_ACTIVITY_NEW_TASK. No only dismisses the dialog.
         */
        private void appopen(final int position) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
            alertDialog.setTitle("Open App");
            alertDialog
                    .setMessage("Are you sure want to open this app");


            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            click = App.get(position);
                            Intent new_intent = Intent.createChooser(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + click.get(TAG_PKG))),
                                    "Share via");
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
         * Looks up the name, icon and clickable container once for each inflated row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView appName;
            public ImageView appimg;
            public RelativeLayout cardView;

            public MyViewHolder(View view) {
                super(view);
                appimg = (ImageView) view.findViewById(R.id.appimg);
                appName = (TextView) view.findViewById(R.id.appname);
                cardView = (RelativeLayout) view.findViewById(R.id.App);

            }
        }
    }


}
