/*
 * Drives the home screen under Robolectric and checks where each tap leads, reading started
 * intents back from the activity's shadow. Each call to getNextStartedActivity removes the intent
 * it returns, so the assertions pop intents in the order the clicks happened. The tests cover the
 * settings, creations and privacy links, the offline case where the privacy link starts nothing,
 * the exit dialog that back opens, and the gallery button's storage-permission flow. Each test
 * builds a fresh activity through start(). Some tests change app's connectivity or permission
 * shadow around that call.
 */
package com.renravex.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.renravex.editor.activity.CreationActivity;
import com.renravex.editor.activity.MainActivity;
import com.renravex.editor.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric's application for the current test. Its shadow holds the network state and
     * granted permissions that MainActivity sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        // Runs create, start and resume, so views and click listeners exist before any test
        // clicks.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(MainActivity activity, int id) {
        // The cast assumes the id names a TextView; any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensSettingsCreationsAndPrivacy() {
        MainActivity activity = start();
        assertEquals("Camera", text(activity, R.id.btn_cameraCS));
        assertEquals("Gallery", text(activity, R.id.btn_galleryCS));
        ShadowActivity shadow = shadowOf(activity);

        // Clicking settings and then creations pops one intent each, so each assertion sees the
        // intent of its own click, not an earlier one.
        activity.findViewById(R.id.btn_settingsCS).performClick();
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_mycreationCS).performClick();
        assertEquals(CreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.txt_privacypolicy).performClick();
        Intent privacy = shadow.getNextStartedActivity();
        // The privacy link opens as a view intent whose data is the privacy_url string resource.
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(app.getString(R.string.privacy_url), privacy.getDataString());
    }

    @Test
    public void privacyLinkDoesNothingOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. It is set before start(), so the
        // state holds from creation on.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = start();
        activity.findViewById(R.id.txt_privacypolicy).performClick();
        // Null means the click started no intent at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backShowsExitDialogWhoseButtonsRateOpenMoreAppsAndLeave() {
        MainActivity activity = start();
        // Back does not finish the activity at once; the test expects a dialog to be shown
        // instead.
        activity.onBackPressed();
        // getLatestDialog returns the most recently shown dialog, which here is the exit dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowActivity shadow = shadowOf(activity);

        dialog.findViewById(R.id.mRate).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, rate.getAction());
        // The chooser wraps the real target in EXTRA_INTENT, so the store link is checked on that
        // inner intent.
        Intent store = rate.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=com.renravex.editor", store.getDataString());

        dialog.findViewById(R.id.mMore).performClick();
        assertEquals(app.getString(R.string.More_Apps_Url), shadow.getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.mYes).performClick();
        // Yes starts the launcher home intent and then finishes the activity.
        Intent home = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The flags are compared as an exact sum, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryRunsOnlyWhenItsPermissionsAreHeldOrGranted() {
        // The storage permissions pair by index with each results array, so index 1 is
        // READ_EXTERNAL_STORAGE both here and in the denial below.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        // Not held: the permissions are asked for with code 200, and a denial starts nothing.
        activity.findViewById(R.id.btn_galleryCS).performClick();
        assertEquals(200, shadow.getLastRequestedPermission().requestCode);
        // Robolectric also records the permission request as an activity started for result with
        // the same code 200. Popping it here keeps the following null check about the denial
        // alone.
        assertEquals(200, shadow.getNextStartedActivityForResult().requestCode);
        // One denied permission out of two is enough for nothing to start.
        activity.onRequestPermissionsResult(200, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivityForResult());

        // Granted on asking: the gallery opens.
        activity.onRequestPermissionsResult(200, storage, granted);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Request code 1 marks the gallery pick and is distinct from the permission code 200.
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Already held: it opens at once, without asking again.
        shadowOf(app).grantPermissions(storage);
        // With both permissions now held on the application shadow, the click skips the request
        // and the next popped entry is the pick with code 1.
        activity.findViewById(R.id.btn_galleryCS).performClick();
        assertEquals(1, shadow.getNextStartedActivityForResult().requestCode);
    }
}
