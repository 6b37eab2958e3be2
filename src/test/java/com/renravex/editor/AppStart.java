/*
 * Runs the launcher activity against a local promo server under Robolectric, with native graphics
 * on a 360x640 dp xhdpi screen. The single test points the JVM's HTTP proxy properties at the
 * server and polls the main looper until the home RecyclerView's tiles and their icons are in
 * place. It then renders the decor view to a PNG and walks the visible view tree to print its
 * texts. Server and proxy properties are torn down in finally, whatever happens.
 */
package com.renravex.editor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.editor.activity.MainActivity;

import example.apps.PromoServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start runner, not a test (its name keeps it out of the normal test run):
 *   mvn -q -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the promo stand-in from stubs/example/apps/promo-apps.json on a free loopback port, points
 * the app's HTTP at it (http.proxyHost/http.proxyPort), launches the launcher activity, waits for the
 * home list's tiles, saves target/home-screen.png and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port, which port() then reports.
        PromoServer promo = PromoServer.start(Paths.get("stubs/example/apps/promo-apps.json"), 0);
        // The proxy is set before the activity is built, so its very first requests already go
        // through the server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(promo.port()));
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = home.findViewById(R.id.recycler_app);
            // Up to 200 rounds of 50 ms, about 10 s; the loop stops once there is at least one
            // child and the child count equals the adapter's item count.
            for (int i = 0; i < 200 && !(grid.getChildCount() > 0
                    && grid.getChildCount() == grid.getAdapter().getItemCount()); i++) {
                Thread.sleep(50);
                // Idling the main looper runs posted work such as delivering responses, which does
                // not happen while the thread only sleeps.
                shadowOf(getMainLooper()).idle();
            }
            // Only an empty list fails; a list that is still partly filled after the wait carries
            // on.
            if (grid.getChildCount() == 0) throw new AssertionError("the home list got no tiles");
            // Another 100 rounds, about 5 s, wait until each tile's image has a drawable, and
            // running out of time here does not fail the run.
            for (int i = 0; i < 100 && !iconsShown(grid); i++) { // the served icons
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }

            File png = new File("target/home-screen.png");
            snap(home.getWindow().getDecorView(), home.getResources().getDisplayMetrics(), png);
            System.out.println("Home screen saved to " + png.getAbsolutePath());
            System.out.println("Texts on the home screen (promo stand-in on 127.0.0.1:" + promo.port() + "):");
            printTexts(home.getWindow().getDecorView());
        } finally {
            promo.stop();
            // The properties are cleared so that later code in the same JVM no longer goes to the
            // stopped server's port.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private static boolean iconsShown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.appimg)).getDrawable() == null) return false;
        }
        return true;
    }

    private static void snap(View decor, DisplayMetrics screen, File png) throws Exception {
        // Pending work runs first. The decor is then measured and laid out at exactly the screen's
        // pixel size, e.g. 720x1280 for 360x640 dp at xhdpi's density of 2.0.
        shadowOf(getMainLooper()).idle();
        decor.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, screen.widthPixels, screen.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder is created if missing. The quality of 100 has no effect, since PNG is
        // lossless.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            // Text from the app-name view gets a tile label, so tiles stand apart from the rest of
            // the screen's text.
            System.out.println(view.getId() == R.id.appname ? "  app tile: " + text : "  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
