/*
 * Shows a settings screen with buttons to rate the app, open more apps, open the privacy page and
 * share to social apps, plus a list of recommended apps loaded from a web endpoint. onCreate binds
 * the views, sets up an optional interstitial ad and, when online, posts a Volley request. The
 * response is parsed into APPList, which the inner AppAdpt adapter shows in the RecyclerView.
 * Leaving by the back key or the toolbar's up arrow shows the interstitial if it has loaded, then
 * finishes.
 */
package com.renravex.editor.activity;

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
import com.renravex.editor.R;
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

@SuppressWarnings("ALL")
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar settingToolbar;
    Activity mActivity;
    TextView btnRateNow, btnMoreApps;
    TextView btnPrivacyPolicy;
    ImageView btnShareFacebook, btnShareTwitter, btnShareWhatsapp, btnShareInstagram;
    LinearLayout layoutRecommendApps, layoutProgressApps;
    ConnectionDetector cd;
    RecyclerView recyclerView;
    /**
     * LoadAllApps appends the package name to this field itself, so after that call it holds the
     * full request address.
     */
    String URL = "http://apps.example/inter_ad/admin/db_fun.php?task=get_interad_apps_new&package=";
    private static final String APP_PNAME = "com.renravex.editor";
    AppAdpt adapter;
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PKG = "package";
    private static final String TAG_APPIMG = "img_url";
    private static final String TAG_APPNAME = "title";
    /**
     * Each entry maps the keys package, img_url and title to strings from one server record;
     * AppAdpt reads from this same list object.
     */
    private ArrayList<HashMap<String, String>> APPList;

    private final JSONParser jsonParser = new JSONParser();

    ArrayList<AdsDataGetSet> arrAdData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // init registers click listeners that read cd, which is only set a few lines below; this
        // works because the listeners read cd when clicked, not when registered.
        init();
        setAdsMobData();

        cd = new ConnectionDetector(SettingsActivity.this);
        mActivity = SettingsActivity.this;

        APPList = new ArrayList<>();
        // When offline no request is sent, so no adapter is ever set and the list stays blank.
        if (cd.isConnectingToInternet()) {
            LoadAllApps();
        }
        setSupportActionBar(settingToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Settings");
            settingToolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
            // The up arrow behaves like back: it shows the interstitial if one has loaded, then
            // closes the screen.
            settingToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInterstitial();
                    finish();
                }
            });
        }
    }

    private void makeLog(String title, String Name) {
        Log.d(title, Name);
    }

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
        // The third argument turns on reverse layout, so the first item in APPList is drawn at the
        // bottom and later items stack above it.
        RecyclerView.LayoutManager newLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(newLayoutManager);
        btnRateNow.setOnClickListener(this);
        btnMoreApps.setOnClickListener(this);
        btnShareFacebook.setOnClickListener(this);
        btnShareTwitter.setOnClickListener(this);
        btnShareWhatsapp.setOnClickListener(this);
        btnShareInstagram.setOnClickListener(this);

        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline the tap does nothing and gives no message.
                if (cd.isConnectingToInternet()) {
                    String url = getString(R.string.privacy_url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Builds and starts loading the interstitial only when the isAdVisible resource flag is true;
     * otherwise mInterstitialAd stays null. Any exception during setup is printed and ignored.
     * Both listener callbacks are empty, so a load or a failure changes nothing else.
     */
    private void setAdsMobData() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stays null unless setAdsMobData built it; showInterstitial reads it only after checking the
     * same flag.
     */
    private InterstitialAd mInterstitialAd;

    private void showInterstitial() {
        // The && stops evaluation when ads are off, so isLoaded is never called on a null field in
        // that case; an ad that has not finished loading is skipped, not waited for.
        if (getResources().getBoolean(R.bool.isAdVisible) && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch works only when a connection is reported, and silently does nothing
        // otherwise.
        switch (v.getId()) {
            case R.id.btn_facebookST:
                if (cd.isConnectingToInternet()) {
                    SharingUtils.shareLinkWithFaceBook(mActivity);
                }
                break;
            case R.id.btn_instagramST:
                if (cd.isConnectingToInternet()) {
                    // The Instagram button calls SharingUtils.shareLinkWithHike.
                    SharingUtils.shareLinkWithHike(mActivity);
                }
                break;
            case R.id.btn_moreappsST:
                if (cd.isConnectingToInternet()) {
                    try {
                        // Any failure to start the viewer, such as no app handling the link, is
                        // caught and shown as a generic error toast.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.MORE_APP_LINK)));
                    } catch (Exception e) {
                        Toaster.make(getApplicationContext(), R.string.error_went_wrong);
                    }
                }
                break;
            case R.id.btn_ratenowST:
                if (cd.isConnectingToInternet()) {
                    try {
                        // Tries the store app's market URI first; if no activity handles it, the
                        // catch opens the same listing as a web URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PNAME)));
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

        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested after super.onBackPressed has already started finishing
        // the activity.
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    /**
     * Posts the package name to the recommended-apps endpoint through the shared Volley queue;
     * results arrive on the listener callbacks below. For example,
     * {"success":1,"response":{"interad_apps":[{"package":"a.b","img_url":"u","title":"T"}]}} adds
     * one map {package=a.b, img_url=u, title=T} and then shows a one-row list.
     */
    private void LoadAllApps() {
        makeLog("in-loadapps", "onloadallapps");
        URL = URL + getApplication().getPackageName();
        Log.e("$URL::", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("$Response::", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.e("jObj_AppURL", String.valueOf(jObj));
                    int success = jObj.getInt(TAG_SUCCESS);
                    makeLog("issuccess?", "" + success);
                    // Any success value other than 1 leaves APPList empty and sets no adapter.
                    if (success == 1) {
                        JSONArray apps = jObj.getJSONObject("response").getJSONArray("interad_apps");
                        for (int i = 0; i < apps.length(); i++) {
                            JSONObject c = apps.getJSONObject(i);
                            // getString throws JSONException when a key is missing. The catch
                            // below then skips the adapter step, so entries added before the bad
                            // one stay in APPList but are never shown.
                            String pkg = c.getString(TAG_PKG);
                            String img_url = c.getString(TAG_APPIMG);
                            String title = c.getString(TAG_APPNAME);
                            Log.d("package", pkg);
                            Log.d("img_url", img_url);
                            Log.d("title", title);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(TAG_PKG, pkg);
                            map.put(TAG_APPIMG, img_url);
                            map.put(TAG_APPNAME, title);
                            APPList.add(map);
                        }
                        // A new adapter is built only after the whole array has been read, so the
                        // list appears in one step.
                        adapter = new AppAdpt(SettingsActivity.this, APPList);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("erorr::", error.toString());
                // Network and server errors are shown to the user as a long toast with the raw
                // error text.
                Toast.makeText(SettingsActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });

        // 50000 ms, so each attempt may wait up to 50 seconds. The retry count and backoff
        // multiplier are Volley's defaults.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Every call uses the app's one shared request queue.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Binds each map in the list to a row with the title and an icon. Tapping a row asks for
     * confirmation, then offers to open that package's store page. display, click, appimg and
     * app_pkg are shared fields that hold the values from the most recent bind or tap, not per-row
     * state.
     */
    public class AppAdpt extends RecyclerView.Adapter<AppAdpt.MyViewHolder> {

        UtilityClass utilityClass;
        Context context;
        ArrayList<HashMap<String, String>> App;
        HashMap<String, String> display, click;
        String appimg;
        String app_pkg;

        public AppAdpt(Context context, ArrayList<HashMap<String, String>> appList) {
            this.context = context;
            this.App = appList;
            utilityClass = new UtilityClass(this.context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the row is not measured against the RecyclerView's
            // layout params.
            View view = inflater.inflate(R.layout.setting_app_adpt, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            display = App.get(position);
            holder.appName.setText(display.get(TAG_APPNAME));
            app_pkg = display.get(TAG_PKG);
            appimg = display.get(TAG_APPIMG);
            Log.d("$array_size", "" + App.size());
            // Glide and Picasso each start a load of the same URL into the same ImageView. Glide
            // asks for 100x100 center-cropped; Picasso shows the logo until its 150x150
            // center-inside image arrives.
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

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when the row was bound; appopen reads App at
                    // that index when Yes is pressed.
                    appopen(position);
                }
            });

        }

        /**
         * The dialog is tied to the activity. Choosing Yes wraps a market details intent for the
         * row's package in a chooser; No just dismisses the dialog.
         */
        private void appopen(final int position) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
            alertDialog.setTitle("Open App");
            alertDialog.setMessage("Are you sure want to open this app");
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            click = App.get(position);
                            Intent new_intent = Intent.createChooser(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + click.get(TAG_PKG))), "Share via");
                            // FLAG_ACTIVITY_NEW_TASK is set because the chooser is started through
                            // the stored context rather than directly from the activity.
                            new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(new_intent);
                        }
                    });
            alertDialog.setNegativeButton("No", null).show();
        }

        @Override
        public int getItemCount() {
            // Zero while APPList is empty, so no rows are drawn.
            return App.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView appName;
            public ImageView appimg;
            public RelativeLayout cardView;

            /**
             * Looks up the row layout's name, image and clickable container once, so binds do not
             * search again.
             */
            public MyViewHolder(View view) {
                super(view);
                appimg = (ImageView) view.findViewById(R.id.appimg);
                appName = (TextView) view.findViewById(R.id.appname);
                cardView = (RelativeLayout) view.findViewById(R.id.App);
            }
        }
    }

}
