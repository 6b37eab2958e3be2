/*
 * Runs the home screen, where a photo from the camera or the gallery is cropped and then handed to
 * EditActivity. Each button goes through a permission request (code 100 for camera, 200 for
 * gallery), then onPermissionsGranted, startActivityForResult (code 0 or 1), onActivityResult, the
 * CropImage activity, and at last sendFinalCropUriImage. imageUri is the state the camera launch
 * and its result share, and it is saved across recreation. The screen also loads a list of
 * promoted apps from a web service into a horizontal grid, shows banner and interstitial ads, and
 * replaces the normal back action with an exit dialog.
 */
package com.ixdebex.editor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ixdebex.editor.DcDataUtils.DCDatabaseData;
import com.ixdebex.editor.Model.Apps;
import com.ixdebex.editor.R;
import com.renravex.editor.AdsServiceUtils.AppController;
import com.renravex.editor.activity.CreationActivity;
import com.renravex.editor.activity.EditActivity;
import com.renravex.editor.activity.RuntimePermissionsActivity;
import com.renravex.editor.utils.ConnectionDetector;
import com.renravex.editor.utils.StaticData;
import com.renravex.editor.utils.UtilityClass;
import com.renravex.editor.webservice.JSONParser;
import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;
import com.standlib.imagetasklib.bitmaputils.UriToUrl;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    private final JSONParser jsonParser = new JSONParser();
    AppAdpt adapter;
    private Uri imageUri;
    InterstitialAd mInterstitialAd;
    ConnectionDetector cd;
    RecyclerView recyclerView;
    TextView btnCamera, btnGallery, btnMyCreation, btnSetting, txtPrivacyPolicy;
    private Context context;
    /**
     * Filled by the LoadAllApps response and shared by reference with AppAdpt. It is created in
     * onCreate before LoadAllApps runs, so the response handler can always append to it.
     */
    private ArrayList<Apps> APPList;
    /**
     * JSON keys read from the top of the response (success, ad_type) and from each app entry
     * (img_url, title, package).
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_APPIMG = "img_url";
    private static final String TAG_APPNAME = "title";
    private static final String TAG_PKG = "package";
    private static final String TAG_AD_TYPE="ad_type";
    /**
     * Preference key that checkNewInstall stores in the preferences file named after the package.
     */
    private static String INSTALL_PREF = "install_pref";
    String FACEBOOK_APP_URL="";
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        intial();
        APPList = new ArrayList<>();
        cd = new ConnectionDetector(MainActivity.this);
        // Creates mInterstitialAd here, because onBackPressed calls isLoaded on it without a null
        // check.
        requestFullScreenAd();

        requestForBannerAd();

        try {

            // Reading the key can throw any of the listed crypto exceptions. If it does,
            // FACEBOOK_APP_URL stays "" and StaticData.TEMP_FACEBOOKURl is left unchanged.
            FACEBOOK_APP_URL = DCDatabaseData.DCGetFacebookAPIKEY();
            StaticData.TEMP_FACEBOOKURl = FACEBOOK_APP_URL;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidParameterSpecException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The promoted-apps request is sent only when a connection is reported at startup.
        // Otherwise the list is never filled.
        if (cd.isConnectingToInternet())
            LoadAllApps();
    }

    private void makeLog(String tag, String body){
        Log.d(tag, body);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's row must outlive a recreation while the camera app is open.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings back the camera row's uri so onActivityResult can crop the photo, or delete the
        // row, after the activity was recreated.
        imageUri = savedInstanceState.getParcelable("imageUri");
    }

    /**
     * The privacy link is underlined through its paint flags. A tap opens the URL only when
     * connected and does nothing when offline.
     */
    private void intial() {
            btnCamera = findViewById(R.id.btn_cameraCS);
            btnGallery = findViewById(R.id.btn_galleryCS);
            btnMyCreation = findViewById(R.id.btn_mycreationCS);
            btnSetting = findViewById(R.id.btn_settingsCS);
            txtPrivacyPolicy=findViewById(R.id.txt_privacypolicy);
            btnCamera.setOnClickListener(this);
            btnGallery.setOnClickListener(this);
            btnMyCreation.setOnClickListener(this);
            btnSetting.setOnClickListener(this);
        recyclerView=findViewById(R.id.recycler_app);
            txtPrivacyPolicy.setPaintFlags(txtPrivacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(cd.isConnectingToInternet()){
                        String link=getString(R.string.privacy_url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cameraCS:
                    startCameraCheck();
                    break;
                case R.id.btn_galleryCS:
                    startGalleryCheck();
                    break;
                case R.id.btn_mycreationCS:
                    Intent intentGalleryWorkActivity = new Intent(getApplicationContext(), CreationActivity.class);
                    startActivity(intentGalleryWorkActivity);
                    break;
                case R.id.btn_settingsCS:
                    Intent iSettings = new Intent(getApplicationContext(), SettingsActivity.class);
                    startActivity(iSettings);
                    break;

                default:
                    break;
            }
        }


        /**
         * Code 100 comes from startCameraCheck and code 200 from startGalleryCheck. A denial does
         * nothing, since onPermissionsDenied is empty.
         */
        @Override
        public void onPermissionsGranted ( int requestCode){
            switch (requestCode) {
                case 100:
                    startCamera();
                    break;
                case 200:
                    startGallery();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPermissionsDenied ( int requestCode){

        }

        private void startCamera () {
            try {
                if (isDeviceSupportCamera()) {
                    // An empty MediaStore row is inserted first, and its uri is given to the
                    // camera as EXTRA_OUTPUT, so the photo is written into that row. The uri is
                    // kept in imageUri for the result.
                    imageUri = getOutputMediaFile();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // Request code 0 marks the camera result in onActivityResult, and code 1 marks
                    // the gallery result.
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(this, "Sorry! Your device doesn't support Camera.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private Uri getOutputMediaFile () {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Image");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Camera Image"); //description
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        private boolean isDeviceSupportCamera () {

            return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        }

        private void startGallery () {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onActivityResult ( int requestCode, int resultCode, Intent data){
            // When the camera returns without RESULT_OK, the pre-inserted row is deleted, so no
            // empty image entry is left in the media store.
            if (requestCode == 0) {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        passCropImageUri(imageUri);
                    } else {
                        UriToUrl.deleteUri(getApplicationContext(), imageUri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } if(resultCode == Activity.RESULT_OK){
                if (requestCode == 1) {
                    try {
                        passCropImageUri(data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // On success the cropped image's uri goes on to editing. A crop error shows a toast,
            // and a cancelled crop does nothing.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri getCropImageUri = result.getUri();
                        sendFinalCropUriImage(getCropImageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_LONG).show();
                }
            }
        }

        private void passCropImageUri (Uri imageUri){
            // Starts the crop screen with guidelines and multi-touch on. Its result comes back to
            // onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(true).start(this);
        }

        private void sendFinalCropUriImage (Uri getCropImageUri){
            Intent iFilter = new Intent(getApplicationContext(), EditActivity.class);
            // The uri is passed as a string under the "FINAL_URI" extra, so EditActivity has to
            // read that same key.
            iFilter.putExtra("FINAL_URI", getCropImageUri.toString());
            startActivity(iFilter);
        }

        @Override
        public void startCameraCheck () {
            // The camera path asks for CAMERA as well as both storage permissions, because it also
            // writes a new row into the media store.
            requestAppPermissions(new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }

        @Override
        public void startGalleryCheck () {
            requestAppPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
        }

        @Override
        public void onBackPressed () {
            // The exit dialog opens either way, and a loaded interstitial is shown over it.
            // super.onBackPressed is never called, so the screen is left only through the dialog's
            // Yes button.
            if (mInterstitialAd.isLoaded()) {
                alert();
                mInterstitialAd.show();
            } else {
                alert();
            }
        }

        public void alert () {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alert_dailogbox, null);
            dialogBuilder.setView(dialogView);

            TextView mRateUs, mMoreApps, mYes;
            mRateUs = (TextView) dialogView.findViewById(R.id.mRate);
            mMoreApps = (TextView) dialogView.findViewById(R.id.mMore);
            mYes = (TextView) dialogView.findViewById(R.id.mYes);


            mRateUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens this app's store page through a chooser. FLAG_ACTIVITY_NEW_TASK is set
                    // on the chooser intent.
                    Intent new_intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())),"Share via");
                    new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(new_intent);
                }
            });
            mMoreApps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iapps = new Intent(Intent.ACTION_VIEW);
                    iapps.setData(Uri.parse(getResources().getString(R.string.More_Apps_Url)));
                    startActivity(iapps);
                }
            });
            mYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes to the home screen and then finishes this activity. setFlags replaces
                    // the flag added on the line before, so the intent carries only NEW_TASK and
                    // CLEAR_TASK.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();


        }


        private boolean checkNewInstall () {
            // Returns false on the first call ever and stores true, so every later call returns
            // true. For example, the first run gives false, and the second gives true.
            SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
            boolean install_pref = sharedPref.getBoolean(INSTALL_PREF, false);
            if (!install_pref)
                sharedPref.edit().putBoolean(INSTALL_PREF, true).apply();
            return install_pref;
        }

        private void callWhenAdNotVisible () {
        }


        /**
         * The first ad is loaded right away, and a new one is loaded each time an ad closes, so a
         * fresh ad can be ready for the next back press.
         */
        public void requestFullScreenAd () {

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");

            requestNewInterstitial();

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
        }


        private void requestNewInterstitial () {

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }

        private void requestForBannerAd () {
            // Initializes the ads SDK and loads the banner in adView1 with a plain request that
            // has no test devices.
            MobileAds.initialize(this, "ca-app-pub-0000000000000000/1111111111");
            AdView mAdView = findViewById(R.id.adView1);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }


    @Override
    public void onResume() {
        super.onResume();
    }
        private void LoadAllApps() {
            // The query string ends in "package=", and the app's package name is appended when the
            // request is built below. The request is sent as a POST.
            String URL="http://apps.example/inter_ad/admin/db_fun.php?task=get_interad_apps_new&package=";
            makeLog("in-loadapps","onloadallapps");
            Log.e("$URL::",URL);

            StringRequest stringRequest= new StringRequest(StringRequest.Method.POST,URL+getApplication().getPackageName(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("$Response::",response);
                    try {
                    JSONObject jObj=new JSONObject(response);

                    Log.e("jObj_AppURL", String.valueOf(jObj));

                    // "success" and "ad_type" are read from the top level and the app lists from
                    // the nested "response" object. success 1 with ad_type 0 reads "interad_apps",
                    // and ad_type 1 reads "featured_apps". Anything else hides the list. A missing
                    // key throws JSONException, which is printed and leaves the list as it was.
                    JSONObject object=jObj.getJSONObject("response");
                    int success = jObj.getInt(TAG_SUCCESS);
                    int ad_type=jObj.getInt(TAG_AD_TYPE);
                    if(success==1 && ad_type==0)
                    {
                        JSONArray data = object.getJSONArray("interad_apps");
                        for (int i = 0; i < data.length(); i++) {

                            JSONObject c = data.getJSONObject(i);
                            Apps a_app = new Apps();
                            a_app.setApp_img(c.getString(TAG_APPIMG));
                            a_app.setApp_name(c.getString(TAG_APPNAME));
                            a_app.setApp_packages(c.getString(TAG_PKG));
                            // Entries are appended to APPList without clearing it. LoadAllApps is
                            // called only once, from onCreate.
                            APPList.add(a_app);
                        }
                        adapter = new AppAdpt(getApplicationContext(), APPList);
                        // A horizontal grid with span 3 lays items into 3 rows and scrolls
                        // sideways. For example, 7 apps fill columns of 3, 3 and 1.
                        GridLayoutManager lLayout = new GridLayoutManager(MainActivity.this, 3, LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(lLayout);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                    }
                    else if(success==1 && ad_type==1)
                    {
                        // Same parsing and grid setup as the branch above, but reading the
                        // "featured_apps" array.
                        JSONArray data = object.getJSONArray("featured_apps");
                        for (int i = 0; i < data.length(); i++) {

                            JSONObject c = data.getJSONObject(i);
                            Apps a_app = new Apps();
                            a_app.setApp_img(c.getString(TAG_APPIMG));
                            a_app.setApp_name(c.getString(TAG_APPNAME));
                            a_app.setApp_packages(c.getString(TAG_PKG));
                            APPList.add(a_app);
                        }
                        adapter = new AppAdpt(getApplicationContext(), APPList);
                        GridLayoutManager lLayout = new GridLayoutManager(MainActivity.this, 3, LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(lLayout);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                        }
                    else {
                        recyclerView.setVisibility(View.GONE);
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.e("erorr::", String.valueOf(error));
                    // Network or server failures are logged and shown in full as a long toast, and
                    // the list stays empty.
                    Toast.makeText(MainActivity.this,error.toString(),Toast.LENGTH_LONG).show();
                }
            });
            // The socket timeout is 50000 ms. DefaultRetryPolicy retries up to its default count
            // and grows the timeout by the backoff multiplier on each retry.
            int socketTimeout = 50000; //50 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            // Every call uses the app's one shared request queue.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            requestQueue.add(stringRequest);
        }
    /**
     * Binds each promoted app to a cell with its icon and name. Tapping the icon asks for
     * confirmation, then opens that app's store page. It reads the same list object the activity
     * fills.
     */
    public class AppAdpt extends RecyclerView.Adapter<AppAdpt.MyViewHolder> {

        Context context;
        ArrayList<Apps> App;
        UtilityClass utilityClass;
        HashMap<String, String> display, click;
        Apps apps;
        String app_pkg, appimg;

        public AppAdpt(Context context, ArrayList<Apps> appList) {
            this.context = context;
            this.App = appList;
            utilityClass = new UtilityClass(this.context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the cell's layout params come from the
            // RecyclerView's layout manager, not from the layout file's root.
            View view = inflater.inflate(R.layout.app_adpt, null);
            MyViewHolder mViewHolder = new MyViewHolder(view);

            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder nHolder, final int position) {
            // The apps field is overwritten on every bind. The click handler captures position
            // instead, and the dialog reads the entry again from App when confirmed.
            apps = App.get(position);

            nHolder.appName.setText(apps.getApp_name());
            Log.d("$array_size",""+App.size());
            // Glide loads the icon URL scaled to 100x100 with a center crop.
            Glide.with(context).load(apps.getApp_img()).override(100, 100).centerCrop().into(nHolder.appimg);
            nHolder.appimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appopen(position);
                }
            });
        }

        private void appopen(final int position) {
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(MainActivity.this);
            alertDialog.setTitle("Open App");
            alertDialog.setMessage("Are you sure want to open this app");
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Builds the store link from the tapped entry's package name and shows it
                    // through a chooser. NEW_TASK is set because the adapter starts it from its
                    // own context, which is the application context.
                    Intent new_intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.get(position).getApp_packages())),"Share via");
                    new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(new_intent);
            }
            });
            alertDialog.setNegativeButton("No", null).show();
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it includes every entry appended before the
            // adapter was set.
            return App.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView appimg;
            public TextView appName;

            public MyViewHolder(View v) {
                super(v);
                appimg = (ImageView) v.findViewById(R.id.appimg);
                appName = v.findViewById(R.id.appname);
            }
        }
    }

}
