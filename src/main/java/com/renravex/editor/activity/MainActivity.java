/*
 * Home screen that turns a camera shot or a gallery pick into a cropped image and opens
 * EditActivity with it. Camera and gallery each need runtime permissions first, with code 100 for
 * camera and 200 for gallery. Once granted, onActivityResult routes request code 0 (camera), 1
 * (gallery) and the crop code through passCropImageUri and then sendFinalCropUriImage. The screen
 * also loads a banner and an interstitial ad and stores a Facebook key in StaticData. When online,
 * it fetches a list of promoted apps with Volley and shows them through the inner AppAdpt, whose
 * items open a store page after a confirmation. Back press always opens an exit dialog.
 */
package com.renravex.editor.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.renravex.editor.AdsServiceUtils.AppController;
import com.renravex.editor.DcDataUtils.DCDatabaseData;
import com.renravex.editor.Model.Apps;
import com.renravex.editor.R;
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

    // JSON keys
    private static final String TAG_SUCCESS = "success";
    /**
     * Keys read from each app entry in the server response; the app name comes from "title".
     */
    private static final String TAG_AD_TYPE = "ad_type";
    private static final String TAG_APPNAME = "title";
    private static final String TAG_APPIMG = "img_url";
    private static final String TAG_PKG = "package";
    /**
     * SharedPreferences key that checkNewInstall uses to remember an earlier launch.
     */
    private static String INSTALL_PREF = "install_pref";
    /**
     * Created in requestFullScreenAd during onCreate, and onBackPressed dereferences it without a
     * null check.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Filled from DCDatabaseData in onCreate; if any of the caught crypto exceptions is thrown it
     * stays "".
     */
    String FACEBOOK_APP_URL = "";
    RecyclerView recyclerView;
    private final JSONParser jsonParser = new JSONParser();
    TextView btnCamera, btnGallery, btnMyCreation, btnSetting, txtPrivacyPolicy;
    //App
    AppAdpt adapter;
    /**
     * Every parsed entry is appended here, and LoadAllApps never clears it, so a second response
     * adds to the entries already held.
     */
    private ArrayList<Apps> APPList;
    /**
     * MediaStore row the camera writes into; onActivityResult reads it for request code 0.
     */
    private Uri imageUri;
    boolean doubleBackToExitPressedOnce = false;
    //ConnectionDetector
    ConnectionDetector cd;
    private Context context;

    /**
     * Base endpoint; the app's package name is appended when the request is built.
     */
    String URL = "http://apps.example/inter_ad/admin/db_fun.php?task=get_interad_apps_new&package=";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // Views, including recyclerView, must be looked up before the network response tries to
        // fill them.
        intial();
        // APPList has to exist before LoadAllApps can return results into it.
        APPList = new ArrayList<Apps>();
        cd = new ConnectionDetector(this);
        requestFullScreenAd();
        requestForBannerAd();
        try {
            // StaticData.TEMP_FACEBOOKURl is set only after the call succeeds; any caught
            // exception is printed and leaves both values unchanged.
            FACEBOOK_APP_URL = DCDatabaseData.DCGetFacebookAPIKEY();
            StaticData.TEMP_FACEBOOKURl = FACEBOOK_APP_URL;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidParameterSpecException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Offline, no request is made and no adapter is ever attached, so the app grid stays
        // empty.
        if (cd.isConnectingToInternet()) {
            LoadAllApps();
        }
    }

    private void makeLog(String tag, String msg) {
        Log.d(tag, msg);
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
        // Puts back the camera row saved in onSaveInstanceState, so the pending capture result can
        // still find it.
        imageUri = savedInstanceState.getParcelable("imageUri");
    }

    /**
     * Call Id,s
     */
    private void intial() {
        btnCamera = (TextView) findViewById(R.id.btn_cameraCS);
        btnGallery = (TextView) findViewById(R.id.btn_galleryCS);
        btnMyCreation = (TextView) findViewById(R.id.btn_mycreationCS);
        btnSetting = (TextView) findViewById(R.id.btn_settingsCS);
        txtPrivacyPolicy = (TextView) findViewById(R.id.txt_privacypolicy);

        btnCamera.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnMyCreation.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_app);

        // OR-ing in UNDERLINE_TEXT_FLAG keeps the TextView's existing paint flags.
        txtPrivacyPolicy.setPaintFlags(txtPrivacyPolicy.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while offline are ignored with no message.
                if (cd.isConnectingToInternet()) {
                    String url = getString(R.string.privacy_url);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            }
        });
    }

    /**
     * OnClick Perform In Activity
     */
    @Override
    public void onClick(View v) {
        // Camera and gallery go through permission checks first, while My Creation and Settings
        // open directly.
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
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Codes match the requests: 100 from startCameraCheck and 200 from startGalleryCheck.
        switch (requestCode) {
            case 100:
                startCamera();
                break;
            case 200:
                startGallery();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    private void startCamera() {
        try {
            if (isDeviceSupportCamera()) {
                // A new, empty MediaStore row is inserted first, and the camera writes the
                // full-size photo there through EXTRA_OUTPUT. If the capture is cancelled,
                // onActivityResult deletes that row.
                imageUri = getOutputMediaFile();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, 0);
            } else {
                Toast.makeText(MainActivity.this, "Sorry! Your device doesn't support Camera.",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a row with a fixed title and description into the external images table and returns
     * its content Uri.
     */
    private Uri getOutputMediaFile() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Image");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Camera Image");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    private boolean isDeviceSupportCamera() {
        // Checks the "android.hardware.camera" system feature, which is
        // PackageManager.FEATURE_CAMERA.
        return getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    private void startGallery() {
        try {
            Intent iGalleryImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            iGalleryImage.setType("image/*");
            startActivityForResult(iGalleryImage, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than OK deletes the row inserted before the capture, so a cancelled
        // shot leaves no empty entry.
        if (requestCode == 0) {
            try {
                if (resultCode == RESULT_OK) {
                    passCropImageUri(imageUri);
                } else {
                    UriToUrl.deleteUri(getApplicationContext(), imageUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The picked image's Uri comes from the returned Intent. The local imageUri shadows the
        // field, so the camera row is not touched.
        if (resultCode == RESULT_OK && requestCode == 1) {
            try {
                Uri imageUri = data.getData();
                passCropImageUri(imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before resultCode is checked.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // An OK result sends the cropped Uri on to EditActivity, while the error code shows a
            // toast. Any other result, such as a cancel, is ignored.
            if (resultCode == RESULT_OK) {
                try {
                    Uri getCropImageUri = result.getUri();
                    sendFinalCropUriImage(getCropImageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(MainActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Opens the crop screen on the given Uri with guidelines shown and multi-touch resizing
     * enabled.
     */
    private void passCropImageUri(Uri imageUri) {
        // The crop screen reports back to onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    private void sendFinalCropUriImage(Uri getCropImageUri) {
        Intent iFilter = new Intent(getApplicationContext(), EditActivity.class);
        // The Uri is passed as a String extra named "FINAL_URI", so EditActivity must parse it
        // back.
        iFilter.putExtra("FINAL_URI", getCropImageUri.toString());
        startActivity(iFilter);
    }

    /**
     * Asks for camera and storage permissions together under code 100; onPermissionsGranted
     * carries on with startCamera.
     */
    @Override
    public void startCameraCheck() {
        requestAppPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                100);
    }

    @Override
    public void startGalleryCheck() {
        requestAppPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                200);

    }

    @Override
    public void onBackPressed() {
        // The exit dialog opens in both branches, and a loaded interstitial is shown on top of it.
        // super is never called, so the activity only closes through the dialog's Yes button.
        if (mInterstitialAd.isLoaded()) {
            alert();
            mInterstitialAd.show();
        } else {
            alert();
        }
    }

    /* Dailog Box*/
    public void alert() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dailogbox, null);
        dialogBuilder.setView(dialogView);
        TextView mRateUs = (TextView) dialogView.findViewById(R.id.mRate);
        TextView mMoreApps = (TextView) dialogView.findViewById(R.id.mMore);
        TextView mYes = (TextView) dialogView.findViewById(R.id.mYes);
        mRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent new_intent;
                new_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                new_intent = Intent.createChooser(new_intent, "Share via");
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
                // Yes sends the user to the home screen. setFlags replaces the flags added just
                // before, so the final set is NEW_TASK and CLEAR_TASK; the activity then finishes.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                MainActivity.this.finish();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Returns false on the first call and stores true, so every later call returns true. The
     * preferences file is named after the package.
     */
    private boolean checkNewInstall() {
        SharedPreferences shared = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        boolean is_exist = shared.getBoolean(INSTALL_PREF, false);
        if (!is_exist)
            shared.edit().putBoolean(INSTALL_PREF, true).apply();

        return is_exist;
    }

    private void callWhenAdNotVisible() {
    }

    /**
     * Full Screen
     */

    public void requestFullScreenAd() {
        // The listener loads a new interstitial whenever one is closed, so an ad can be ready for
        // the next back press.
        mInterstitialAd = new
                InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        requestNewInterstitial();
        mInterstitialAd.setAdListener(new
                                              AdListener() {
                                                  @Override
                                                  public void onAdClosed() {
                                                      requestNewInterstitial();
                                                  }
                                              });
    }

    private void requestNewInterstitial() {
        // Builds the request with the listed test devices, then starts loading the interstitial.
        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                addTestDevice("").
                build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Banner
     */

    private void requestForBannerAd() {
        // Same banner setup as FinalActivity: initialise the SDK, then load adView1.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        AdView mAdView1 = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
    }


    /**
     * Native
     */
    @Override
    public void onResume() {

        super.onResume();
    }


    /**
     * POSTs to URL plus the package name. The reply carries top-level integers "success" and
     * "ad_type", and a "response" object holding "interad_apps" when ad_type is 0 or
     * "featured_apps" when it is 1. For example, success 1, ad_type 1 and two featured entries add
     * two Apps to APPList, and the grid shows them.
     */
    private void LoadAllApps() {
        makeLog("in-loadapps", "onloadallapps");
        Log.e("$URL::", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URL + getApplication().getPackageName(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("$Response::", response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            Log.e("jObj_AppURL", String.valueOf(jObj));
                            JSONObject object = jObj.getJSONObject("response");
                            int success = jObj.getInt(TAG_SUCCESS);
                            int ad_type = jObj.getInt(TAG_AD_TYPE);
                            // "response" is read before success is checked, so if that key is
                            // missing a JSONException is printed. Any other success/ad_type pair
                            // hides the grid.
                            if ((success == 1) && (ad_type == 0)) {
                                JSONArray data = object.getJSONArray("interad_apps");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);
                                    Apps apps = new Apps();
                                    apps.setApp_img(c.getString(TAG_APPIMG));
                                    apps.setApp_name(c.getString(TAG_APPNAME));
                                    apps.setApp_packages(c.getString(TAG_PKG));
                                    APPList.add(apps);
                                }
                                // loading the recyclerView to data
                                adapter = new AppAdpt(getApplicationContext(), APPList);
                                // In a HORIZONTAL GridLayoutManager the span count is the number
                                // of rows, so 7 apps fill 3 rows across 3 columns and scroll
                                // sideways.
                                GridLayoutManager lLayout = new GridLayoutManager(MainActivity.this, 3, GridLayoutManager.HORIZONTAL, false);
                                recyclerView.setLayoutManager(lLayout);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);
                            } else if ((success == 1) && (ad_type == 1)) {
                                JSONArray data = object.getJSONArray("featured_apps");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);
                                    Apps apps = new Apps();
                                    apps.setApp_img(c.getString(TAG_APPIMG));
                                    apps.setApp_name(c.getString(TAG_APPNAME));
                                    apps.setApp_packages(c.getString(TAG_PKG));
                                    APPList.add(apps);
                                }
                                // loading the recyclerView to data
                                adapter = new AppAdpt(getApplicationContext(), APPList);
                                GridLayoutManager lLayout = new GridLayoutManager(MainActivity.this, 3, GridLayoutManager.HORIZONTAL, false);
                                recyclerView.setLayoutManager(lLayout);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);

                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("erorr::", error.toString());
                        // Network failures are logged and shown to the user as a long toast with
                        // the error text.
                        Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                    }

                }
        );
        // The initial timeout is 50000 ms, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Every call uses the app's one shared request queue.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);

    }

   /* adapter adpt class*/

    public class AppAdpt extends RecyclerView.Adapter<AppAdpt.MyViewHolder> {


        Context context;
        Apps apps;
        ArrayList<Apps> App;
        UtilityClass utilityClass;
        String appimg,app_pkg;
        HashMap<String,String>display,click;
        /**
         * Keeps a reference to the list it is given, so it shows whatever APPList holds when it
         * binds.
         */
        public AppAdpt(Context context,ArrayList<Apps> appList) {
            this.context=context;
            this.App = appList;
            utilityClass =new UtilityClass(this.context);
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.app_adpt, null);
            return new MyViewHolder(view);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder,  final int position) {
            // The apps field is overwritten on every bind; the click handler uses the captured
            // position, not this field.
            apps = App.get(position);
            holder.appName.setText(apps.getApp_name());
            Log.d("$array_size",""+App.size());
            // Glide fetches the image URL, scales it to 100×100 and centre-crops it into the item.
            Glide.with(context)
                    .load( apps.getApp_img())
                    .override(100, 100)
                    .centerCrop()
                    .into(holder.appimg);
            holder.appimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appopen(position);
                }
            });
        }

        /**
         * After a Yes/No confirmation, opens the store page for the package at this position,
         * started as a new task because context is the application context.
         */
        private void appopen(final int position) {
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(MainActivity.this);
            alertDialog.setTitle("Open App");
            alertDialog.setMessage("Are you sure want to open this app");
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                Intent new_intent;
                new_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.get(position).getApp_packages()));
                new_intent = Intent.createChooser(new_intent, "Share via");
                new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(new_intent);
            } });
            alertDialog.setNegativeButton("No", null).show();
        }

        @Override
        public int getItemCount() {
            // One item per entry in the list.
            return App.size();
        }

        /**
         * Caches the icon and name views of one item layout.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{

            public ImageView appimg;
            public TextView appName;


            public MyViewHolder(View view) {
                super(view);
                appimg= (ImageView)view.findViewById(R.id.appimg);
                appName= (TextView)view.findViewById(R.id.appname);

            }
        }
    }
}
