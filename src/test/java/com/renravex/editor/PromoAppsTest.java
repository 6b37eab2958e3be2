/*
 * Checks the promoted-apps lists on home and settings against a local PromoServer that serves a
 * JSON file written by the test. The JVM's http proxy properties point at the server, so the app's
 * requests reach it. Each test calls serve() to write the data and restart the server, then builds
 * an activity and uses await() to poll the main looper until the list is filled or hidden or a
 * toast appears. The server and the proxy properties are shared state within one test; tearDown()
 * stops the one and clears the other so no later test inherits them.
 */
package com.renravex.editor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.editor.activity.MainActivity;
import com.renravex.editor.activity.SettingsActivity;

import example.apps.PromoServer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The promoted-apps lists of home and settings, fed by the promo stand-in over an HTTP proxy setting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels for the served icon
@Config(qualifiers = "w360dp-h640dp") // tall enough for all four settings rows
public class PromoAppsTest {

    /** Four apps on offer; the first and third are featured. */
    private static final String APPS = "[" + app("Alpha", "com.example.alpha", true) + ","
            + app("Beta", "com.example.beta", false) + "," + app("Gamma", "com.example.gamma", true) + ","
            + app("Delta", "com.example.delta", false) + "]";

    /**
     * Holds each test's data files and is emptied after the test. serve() makes a new file on
     * every call, so file names never repeat within one test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by the latest serve() call; it stays null in tests that only point the proxy at a closed
     * port.
     */
    private PromoServer server;

    @After
    public void tearDown() {
        // The null check is needed because a test that never calls serve() has no server.
        if (server != null) server.stop();
        // Clearing the properties keeps later tests in the same JVM from routing through a port
        // that no longer listens.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void adType0FillsTheHomeGridFromInterAdApps() throws Exception {
        // With ad_type 0, home shows every entry of the apps array, as the name list below checks.
        serve(0, APPS);
        // Only Alpha's icon file lies beside the data file; the other icon requests get 404.
        Files.copy(Paths.get("stubs/example/apps/face-blur.png"), tmp.getRoot().toPath().resolve("com.example.alpha.png"));
        // Returns only once the adapter exists and a child is laid out for each item, so every
        // position has a view holder.
        RecyclerView grid = homeGridWhenFilled();
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma", "Delta"), names(grid));

        ImageView icon = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.appimg);
        // Icons arrive after the names, and the drawable is set only once the icon response has
        // been delivered on the main looper.
        await(() -> icon.getDrawable() != null);
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        // The view is drawn into an offscreen bitmap and its centre is sampled. In native graphics
        // mode this reads real decoded pixels of the served png.
        icon.draw(new Canvas(drawn));
        assertEquals(0xFF8E24AA, drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        // Beta's icon request gets a 404, so its image view stays without a drawable.
        assertNull(((ImageView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.appimg)).getDrawable());
    }

    @Test
    public void adType1FillsTheHomeGridFromFeaturedApps() throws Exception {
        serve(1, APPS);
        // Only the entries marked featured, Alpha and Gamma, appear, in the order of the data
        // file.
        assertEquals(Arrays.asList("Alpha", "Gamma"), names(homeGridWhenFilled()));
    }

    @Test
    public void otherAdTypeOrNoSuccessHidesTheHomeGrid() throws Exception {
        serve(2, APPS); // success 1, unknown ad_type
        // Hidden means visibility GONE, exactly one new request received, and no adapter set.
        assertHomeGridHidden();
        // Only the app itself on offer: the stand-in answers success 0, here with ad_type 0.
        serve(0, "[" + app("Self", RuntimeEnvironment.getApplication().getPackageName(), true) + "]");
        assertHomeGridHidden();
    }

    @Test
    public void failedRequestShowsTheErrorToast() throws Exception {
        int closedPort;
        // Binding port 0 picks a free loopback port. Closing the socket at once leaves a port with
        // nothing listening, so the proxied request fails to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // No server is started here, so server stays null when tearDown runs.
        proxyTo(closedPort);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must name the error class; the assertion message shows the actual toast text
        // on failure.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
        // After the failure the grid is left without an adapter.
        assertNull(((RecyclerView) home.findViewById(R.id.recycler_app)).getAdapter());
    }

    @Test
    public void offlineHomeSendsNoRequest() throws Exception {
        serve(0, APPS);
        Application application = RuntimeEnvironment.getApplication();
        // The device is made offline before the activity is built, so the state applies from
        // creation on.
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Six rounds of a 50 ms sleep followed by an idle give a stray request about 300 ms to
        // arrive. await() does not fit here, since the test waits for nothing to become true.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // The server counts the requests it received; zero shows that the offline check comes
        // before any request is sent.
        assertEquals(0, server.requests());
        assertNull(((RecyclerView) home.findViewById(R.id.recycler_app)).getAdapter());
    }

    @Test
    public void homeTileAsksBeforeOpeningTheStore() throws Exception {
        serve(0, APPS);
        RecyclerView grid = homeGridWhenFilled();
        // With ad_type 0, adapter position 2 is Gamma; the tile's image is what gets clicked.
        View tileImage = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.appimg);

        tileImage.performClick();
        AlertDialog dialog = openAppDialog();
        // Negative dismisses the dialog. Idling delivers the dismissal before isShowing is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Null means cancelling started no store intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A second tap opens a new dialog, and openAppDialog picks up this latest one, not the
        // dismissed one.
        tileImage.performClick();
        openAppDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Gamma's package must be the store target inside the chooser.
        assertStoreChooser("com.example.gamma");
    }

    @Test
    public void settingsListsInterAdAppsBottomUp() throws Exception {
        serve(1, APPS); // settings ignores ad_type and always lists interad_apps
        RecyclerView list = settingsListWhenFilled();
        List<View> rows = new ArrayList<>();
        // The children are sorted by their top edge, so the names are read in on-screen order
        // regardless of child index.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        rows.sort(Comparator.comparingInt(View::getTop));
        List<String> topDown = new ArrayList<>();
        for (View row : rows) topDown.add(((TextView) row.findViewById(R.id.appname)).getText().toString());
        // Delta is on top and Alpha at the bottom, so the four rows show in the reverse of the
        // file's order.
        assertEquals(Arrays.asList("Delta", "Gamma", "Beta", "Alpha"), topDown);
    }

    @Test
    public void settingsRowAsksBeforeOpeningTheStore() throws Exception {
        serve(0, APPS);
        RecyclerView list = settingsListWhenFilled();
        // Adapter position 1 is Beta. Here the whole row takes the click, whereas on home the
        // tile's image was clicked.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        openAppDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertStoreChooser("com.example.beta");
    }

    // --- helpers

    private static String app(String title, String pkg, boolean featured) {
        // Builds one app entry as JSON text. The icon URL is derived from the package, so for
        // example com.example.alpha asks for com.example.alpha.png beside the data file. The title
        // is inserted unescaped, so it must not contain quotes.
        return String.format("{\"title\":\"%s\",\"img_url\":\"http://apps.example/inter_ad/icons/%s.png\","
                + "\"package\":\"%s\",\"featured\":%b}", title, pkg, pkg, featured);
    }

    /** Writes a data file and (re)starts the stand-in on it, with the proxy setting pointing at it. */
    private void serve(int adType, String apps) throws Exception {
        // Each call gets a fresh file name, which is reused below as a query string that keeps the
        // icon URLs unique.
        File data = tmp.newFile();
        // Glide keeps a load whose result a finished test's looper dropped, and joins later loads of the
        // same URL to it; a query of this data file's own name keeps each test's icon URLs apart.
        apps = apps.replace(".png\"", ".png?" + data.getName() + "\"");
        // Wraps the apps array in an object with the ad_type field. For example, serve(1, APPS)
        // writes ad_type 1 next to the four entries.
        Files.write(data.toPath(), ("{\"ad_type\":" + adType + ",\"apps\":" + apps + "}").getBytes(StandardCharsets.UTF_8));
        // Any earlier server is stopped first, so a second serve() in one test replaces it instead
        // of leaving two running.
        if (server != null) server.stop();
        // Port 0 lets the server take a free port, which port() then reports to the proxy setting.
        server = PromoServer.start(data.toPath(), 0);
        proxyTo(server.port());
    }

    private static void proxyTo(int port) {
        // These properties send the JVM's plain HTTP connections to this loopback port for hosts
        // not excluded by http.nonProxyHosts. That is how the example host in the icon URLs
        // reaches the server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Idles the main looper until done holds, for at most about five seconds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep followed by an idle. The sleep lets background network
        // threads post their results, and the idle then runs them on the main looper.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails with this message
        // instead of passing silently.
        assertTrue("timed out waiting for the promo answer", done.getAsBoolean());
    }

    private RecyclerView homeGridWhenFilled() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_app);
        // The adapter must be set and the child count must match its item count; otherwise names()
        // could find a position with no view holder.
        await(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        return grid;
    }

    private void assertHomeGridHidden() throws InterruptedException {
        // The count is taken before the build, so the check below sees exactly the one request
        // this activity makes.
        int before = server.requests();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_app);
        await(() -> grid.getVisibility() == View.GONE);
        assertEquals(before + 1, server.requests());
        assertNull(grid.getAdapter());
    }

    private RecyclerView settingsListWhenFilled() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycler_app);
        // Four is the number of rows in APPS; data of another size needs a different count here.
        await(() -> list.getChildCount() == 4);
        return list;
    }

    /** Names of the tiles on screen, in adapter order. */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // This relies on every position having a bound view holder, which homeGridWhenFilled waits
        // for; a missing one throws NullPointerException.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.appname)).getText().toString());
        }
        return names;
    }

    private static AlertDialog openAppDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The title check makes sure the latest alert is the open-app prompt and not some other
        // dialog.
        assertEquals("Open App", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void assertStoreChooser(String pkg) {
        // Pops the next start from the application shadow. The chooser's EXTRA_INTENT holds the
        // view intent whose data is the store link for pkg.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent target = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals("market://details?id=" + pkg, target.getDataString());
    }
}
