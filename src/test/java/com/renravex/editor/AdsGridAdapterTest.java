/*
 * Robolectric test of AdsGridAdapter that builds rows for two ad entries under a plain Activity.
 * It checks that a row shows the entry's name in the ads font and points its NetworkImageView at
 * the entry's icon url. The check covers both a newly inflated row and a recycled one.
 */
package com.renravex.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renravex.editor.AdsServiceUtils.AdsDataGetSet;
import com.renravex.editor.AdsServiceUtils.AdsGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdsGridAdapterTest {

    private static AdsDataGetSet ad(String name, String icon) {
        AdsDataGetSet ad = new AdsDataGetSet();
        ad.setApp_name(name);
        ad.setApp_icon(icon);
        return ad;
    }

    /**
     * The url handed to the view is read from its private mUrl field by reflection, so the check
     * needs no network traffic.
     */
    private static String urlOf(NetworkImageView view) throws Exception {
        Field url = NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(view);
    }

    @Test
    public void rowsShowTheNameInTheAdsFontAndLoadTheIcon() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AdsDataGetSet> ads = new ArrayList<>();
        ads.add(ad("First App", "http://apps.example/icons/first.png"));
        ads.add(ad("Second App", "http://apps.example/icons/second.png"));
        AdsGridAdapter adapter = new AdsGridAdapter(activity, R.layout.ads_grid_row, ads);
        FrameLayout parent = new FrameLayout(activity);

        View row = adapter.getView(0, null, parent);
        TextView name = row.findViewById(R.id.txt_grid_appname);
        assertEquals("First App", name.getText().toString());
        // Robolectric's ShadowTypeface records the asset path a typeface was created from, so the
        // font is checked by that path.
        assertEquals("style/ads_font.otf", ((ShadowTypeface) Shadow.extract(name.getTypeface())).getFontDescription().getFamilyName());
        assertEquals("http://apps.example/icons/first.png", urlOf((NetworkImageView) row.findViewById(R.id.appicon)));

        // A recycled row takes the other entry's name and icon.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Second App", name.getText().toString());
        // The reflected field has to change as well, which shows the icon was rebound rather than
        // left over from the first row.
        assertEquals("http://apps.example/icons/second.png", urlOf((NetworkImageView) row.findViewById(R.id.appicon)));
    }
}
