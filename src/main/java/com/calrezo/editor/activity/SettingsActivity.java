/*
 * Shows a settings screen with rate, more-apps, privacy-policy and share buttons, plus a list of
 * recommended apps fetched from a server. onCreate binds the views in init, starts an interstitial
 * ad load, and only when a connection is present posts a Volley request. The JSON reply is turned
 * into a list of string maps and handed to the nested RecyclerView adapter. Tapping a row asks for
 * confirmation, then opens that app's store page through a chooser. Leaving by back or the toolbar
 * arrow shows the interstitial if it has finished loading, then finishes.
 */
package com.calrezo.editor.activity;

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
import com.calrezo.editor.R;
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
    RecyclerView recyclerView;
    Toolbar settingToolbar;
    TextView btnRateNow, btnMoreApps, btnPrivacyPolicy;
    ImageView btnShareFacebook, btnShareTwitter, btnShareWhatsapp, btnShareInstagram;
    LinearLayout layoutRecommendApps, layoutProgressApps;

    /**
     * Assigned in onCreate after init() has wired the listeners that read it; this works because
     * those listeners only run on later clicks.
     */
    ConnectionDetector cd;
    /**
     * Set to this in onCreate and passed to the SharingUtils helpers.
     */
    Activity mActivity;
    /**
     * Only created when the isAdVisible resource is true; showInterstitial checks the same flag
     * before touching it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Binds each map of the shared list to a row showing the app title and icon; one instance is
     * built per successful server reply.
     */
    public class AppAdpt extends RecyclerView.Adapter<AppAdpt.MyViewHolder> {
        /**
         * The same list object as APPList, so it holds exactly the maps the response loop added.
         */
        ArrayList<HashMap<String, String>> App;
        Context context;
        /**
         * Scratch fields overwritten on every bind and every confirmed click; they carry no
         * per-row state.
         */
        HashMap<String, String> display;
        HashMap<String, String> click;
        UtilityClass utilityClass;
        String app_pkg,appimg;

        public AppAdpt(Context context, ArrayList<HashMap<String, String>> appList) {
            this.context = context;
            this.App = appList;
            utilityClass = new UtilityClass(this.context);
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.setting_app_adpt, null);
            MyViewHolder layout = new MyViewHolder(view);
            return layout;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The keys read here are the TAG_ constants that the response loop used when filling
            // each map.
            display=App.get(position);
            holder.appName.setText(display.get(TAG_APPNAME));
            app_pkg = display.get(TAG_PKG);
            appimg = display.get(TAG_APPIMG);

            Log.d("$array_size",""+App.size());
            Glide.with(context).load(appimg).override(100, 100).centerCrop().into(holder.appimg);
            // Shows the launcher logo as a placeholder until the icon from the map's img_url
            // arrives.
            Picasso.with(context).load(appimg).placeholder(R.mipmap.logo).noFade().resize(150, 150).centerInside().into(holder.appimg);
            // The listener captures the bound position, and the dialog reads the row at that index
            // when it is confirmed.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appopen(position);
                }
            });
        }

        private void appopen(final int position) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
            alertDialog.setTitle("Open App");
            alertDialog.setMessage("Are you sure want to open this app");
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Looked up again at confirmation time instead of reusing display,
                            // which by then holds whichever row was bound last.
                            click = App.get(position);
                            Intent new_intent = Intent.createChooser(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + click.get(TAG_PKG))),"Share via");
                            new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(new_intent);
                        }
                    });
            alertDialog.setNegativeButton("No", null)
                    .show();
        }

        @Override
        public int getItemCount() {

            // Zero until a reply with success 1 creates this adapter, because the list starts
            // empty in onCreate.
            return App.size();
        }

        /**
         * Caches the three views of one setting_app_adpt row; cardView is the view that takes the
         * row click.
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

    AppAdpt adapter;

    /**
     * The reply key checked for 1, followed by the field names read from each app object; the same
     * strings are reused as keys in each row map.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_APPIMG = "img_url";
    private static final String TAG_APPNAME = "title";
    private static final String TAG_PKG = "package";
    private static final String APP_PNAME = "com.calrezo.editor";

    /**
     * Base request address; LoadAllApps appends this app's package name to it before posting.
     */
    String URL = "http://apps.example/inter_ad/admin/db_fun.php?task=get_interad_apps_new&package=";

    /**
     * JSONParser instance
     */
    private final JSONParser jsonParser = new JSONParser();
    /**
     * Created in onCreate before LoadAllApps runs, then filled only by the response handler.
     */
    private ArrayList<HashMap<String, String>> APPList;

    ArrayList<AdsDataGetSet> arrAdData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must run first, because the ad setup, the request and the toolbar code all use the views
        // bound here.
        init();
        // Starts the interstitial load early, so the ad has the whole visit to become ready before
        // the user leaves.
        setAdsMobData();
        cd = new ConnectionDetector(this);
        mActivity = this;
        APPList = new ArrayList<HashMap<String, String>>();
        // Without a connection no request is made, and the recommended list stays empty for this
        // visit.
        if (cd.isConnectingToInternet()){
            LoadAllApps();
        }
        setSupportActionBar(settingToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Settings");
            settingToolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
            // Replaces the default up behaviour: the arrow tries to show the interstitial, then
            // closes the screen.
            settingToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInterstitial();
                    finish();
                }
            });
        }
    }

    private void makeLog(String tag, String name){
        Log.d(tag, name);
    }

    /**
     * Binds every view by id. All buttons except privacy route to onClick(View) through this
     * activity; privacy gets its own listener.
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
        // reverseLayout is true, so the first map in the list sits at the bottom and later ones
        // stack above it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        btnRateNow.setOnClickListener(this);
        btnMoreApps.setOnClickListener(this);
        btnShareFacebook.setOnClickListener(this);
        btnShareTwitter.setOnClickListener(this);
        btnShareWhatsapp.setOnClickListener(this);
        btnShareInstagram.setOnClickListener(this);
        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps do nothing. Otherwise the privacy_url string resource is opened
                // with ACTION_VIEW.
                if (cd.isConnectingToInternet()){
                    String link = getString(R.string.privacy_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                }
            }
        });
    }

    private void setAdsMobData() {
        // One boolean resource switches all interstitial work on or off, both here and in
        // showInterstitial.
        boolean isOnline = getResources().getBoolean(R.bool.isAdVisible);
        if (isOnline) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                // The load starts at once. The listener callbacks are empty, so the result of the
                // load is not acted on here.
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }
                    @Override
                    public void onAdFailedToLoad(int error) {

                    }
                });
            } catch (Exception e) {
                // Any exception while building or loading the ad is only printed, and the screen
                // carries on without the ad.
                e.printStackTrace();
            }
        }
    }
    /**
     * Shows the ad only when the flag is on and the load has already finished; an ad still loading
     * is skipped, not waited for.
     */
    private void showInterstitial() {
        boolean isOnline = getResources().getBoolean(R.bool.isAdVisible);
        if (isOnline) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every action below runs only when ConnectionDetector reports a connection; offline taps
        // are ignored without a message.
        switch (view.getId()) {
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
                    try {
                        // Opens Constant.MORE_APP_LINK; any exception, such as no app able to
                        // handle it, shows the generic error toast instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.MORE_APP_LINK)));
                    } catch (Exception e) {
                        Toaster.make(getApplicationContext(), R.string.error_went_wrong);
                    }
                }
                break;
            case R.id.btn_ratenowST:
                if (cd.isConnectingToInternet()) {
                    try {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="
                                        + "com.calrezo.editor")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + "com.calrezo.editor")));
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
        // Runs after super.onBackPressed(), so the ad, when loaded, is shown while the activity is
        // already finishing.
        showInterstitial();
        finish();
    }

    /**
     * Loads the recommended apps from the server with Volley and shows them in the list.
     */
    private void LoadAllApps() {
        makeLog("in-loadapps", "onloadallapps");
        // Appends the running app's package name; for example, package a.b makes the address end
        // in package=a.b. onCreate calls this method once, so the name is appended once.
        URL=URL+getApplication().getPackageName();
        Log.e("$URL::",URL);
        // A POST whose only parameters are in the query string; Volley delivers both callbacks on
        // the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("$Response::",response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.e("jObj_AppURL", String.valueOf(jObj));
                    // getInt throws JSONException when "success" is missing or not numeric, and
                    // the catch below only prints it.
                    int success = jObj.getInt(TAG_SUCCESS);
                    makeLog("issuccess?", "" + success);
                    // Any value other than 1 leaves the list without an adapter and shows no
                    // message.
                    if (success == 1) {
                        JSONObject object = jObj.getJSONObject("response");
                        JSONArray apps = object.getJSONArray("interad_apps");

                        // For a reply like
                        // {"success":1,"response":{"interad_apps":[{"package":"a.b","img_url":"u","title":"T"}]}}
                        // the loop adds one map {package=a.b, img_url=u, title=T}. A missing field
                        // throws and ends parsing, so maps added before it stay in APPList but no
                        // adapter is set.
                        for (int j = 0; j < apps.length(); j++) {
                            JSONObject c_obj = apps.getJSONObject(j);

                            String pkg = c_obj.getString(TAG_PKG);
                            String img_url = c_obj.getString(TAG_APPIMG);
                            String title = c_obj.getString(TAG_APPNAME);

                            Log.d("package", pkg);
                            Log.d("img_url", img_url);
                            Log.d("title", title);

                            HashMap<String, String> map = new HashMap<String, String>();
                            // adding each child node to HashMap key => value

                            map.put(TAG_PKG, pkg);
                            map.put(TAG_APPIMG, img_url);
                            map.put(TAG_APPNAME, title);
                            APPList.add(map);

                        }
                        // The adapter is built only after the whole array has parsed, so the list
                        // appears all at once.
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
                // Network failures and timeouts show the Volley error text in a long toast.
                Toast.makeText(SettingsActivity.this, error.toString(), Toast.LENGTH_LONG).show();
        }
        });
        // Each attempt waits up to 50000 ms, using Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Every call uses the app's one shared request queue.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }
}
