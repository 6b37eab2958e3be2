/*
 * Checks the settings screen's buttons. By default Robolectric lets every start go through whether
 * or not a handler exists, so the first test sees each rate, more-apps, privacy and share intent
 * as started. The second test turns on checkActivities, so only handlers registered through
 * install() resolve, and checks the web fallback for rating, the error toast for more apps and the
 * not-installed toast for a share app. The third makes the device offline and expects every button
 * to start nothing and show no toast, and expects back to finish the activity.
 */
package com.renravex.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.renravex.editor.activity.SettingsActivity;
import com.renravex.editor.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Index i of SHARE_BUTTONS shares to index i of SHARE_PACKAGES, so both arrays must keep the
     * same length and order.
     */
    private static final int[] SHARE_BUTTONS = {R.id.btn_facebookST, R.id.btn_twitterST, R.id.btn_whatsappST, R.id.btn_instagramST};
    private static final String[] SHARE_PACKAGES = {"com.facebook.katana", "com.twitter.android", "com.whatsapp", "com.bsb.hike"};

    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Installs an activity that handles ACTION_VIEW for the scheme, or ACTION_SEND of text in the package. */
    private void install(String packageName, String action, String scheme) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Registers a component under the package, so a handler can be found either by package or
        // through the filter added below.
        ComponentName component = new ComponentName(packageName, packageName + ".Handler");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity match only filters that carry CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // A scheme gives a view filter for that scheme; without one the filter takes sends of
            // text/plain, the type the share buttons use.
            if (scheme != null) {
                filter.addDataScheme(scheme);
            } else {
                filter.addDataType("text/plain");
            }
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // The fixed text/plain type cannot be malformed, so this only turns the checked
            // exception into a test failure.
            throw new AssertionError(e);
        }
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void buttonsOpenStorePrivacyAndShareTheLink() {
        SettingsActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_ratenowST).performClick();
        // Each pop takes the intent of the click just made, in click order.
        assertEquals("market://details?id=com.renravex.editor", shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btn_moreappsST).performClick();
        assertEquals(Constant.MORE_APP_LINK, shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btn_privacyST).performClick();
        assertEquals(app.getString(R.string.privacy_url), shadow.getNextStartedActivity().getDataString());

        for (int i = 0; i < SHARE_BUTTONS.length; i++) {
            activity.findViewById(SHARE_BUTTONS[i]).performClick();
            Intent share = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(SHARE_PACKAGES[i], share.getPackage());
            // The shared text is Constant.strShareText, then a space, then the app's web store
            // link.
            assertEquals(Constant.strShareText + " https://play.google.com/store/apps/details?id=com.renravex.editor",
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void missingAppsFallBackToTheWebOrSaySo() {
        // From here on only installed handlers resolve, so starts without one fail and the
        // activity's fallbacks run.
        shadowOf(app).checkActivities(true);
        // Only an https viewer is installed, so rating finds no handler for the store scheme and
        // falls back to the web link.
        install("org.example.browser", Intent.ACTION_VIEW, "https");
        install("com.whatsapp", Intent.ACTION_SEND, null);
        SettingsActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_ratenowST).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.renravex.editor", shadow.getNextStartedActivity().getDataString());

        activity.findViewById(R.id.btn_moreappsST).performClick();
        // The more-apps link has no handler either, so the button shows the generic error toast
        // instead.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error_went_wrong)));

        activity.findViewById(R.id.btn_whatsappST).performClick();
        // WhatsApp has a send filter installed, so its share starts; Twitter has none and gets a
        // toast in place of a start.
        assertEquals("com.whatsapp", shadow.getNextStartedActivity().getPackage());
        activity.findViewById(R.id.btn_twitterST).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("Twitter is not installed"));
    }

    @Test
    public void everyButtonIsSilentOfflineAndBackLeaves() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The device is made offline before start(), so every click below sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        SettingsActivity activity = start();
        int[] buttons = {R.id.btn_ratenowST, R.id.btn_moreappsST, R.id.btn_privacyST,
                R.id.btn_facebookST, R.id.btn_twitterST, R.id.btn_whatsappST, R.id.btn_instagramST};
        for (int id : buttons) {
            activity.findViewById(id).performClick();
        }
        // No start and no toast: offline, every button does nothing and shows no error.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());

        activity.onBackPressed();
        // Here back finishes directly, unlike on home, where back first shows an exit dialog.
        assertTrue(activity.isFinishing());
    }
}
