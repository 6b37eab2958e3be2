/*
 * Binds a list of ad entries to grid cells, each showing an app icon loaded from the network and
 * an app name in a custom font. getView reuses recycled rows through a holder stored in the row's
 * tag, so view lookups and font loading happen only when a row is first inflated. It then takes
 * the entry at the position and loads its icon URL through the shared ImageLoader from
 * AppController.
 */
package com.ixdebex.editor.AdsServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ixdebex.editor.R;
import com.renravex.editor.AdsServiceUtils.AdsDataGetSet;
import com.renravex.editor.AdsServiceUtils.AppController;

import java.util.ArrayList;

public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet> {
    Context context;
    /**
     * Replaced by the constructor argument; this is the same list handed to ArrayAdapter, so
     * getView indexes the list the adapter counts.
     */
    ArrayList<AdsDataGetSet> data = new ArrayList<AdsDataGetSet>();
    private int layoutResourceId;
    public AdsGridAdapter(Context context, int layoutResourceId,
                          ArrayList<AdsDataGetSet> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        if (row == null) {
            // The context is cast to Activity to get its inflater, so the adapter must be built
            // with an Activity context or this throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.appIcon = (NetworkImageView) row.findViewById(R.id.appicon);
            holder.txtGridAppName = (TextView) row.findViewById(R.id.txt_grid_appname);
            // The typeface is read from assets once per newly inflated row; recycled rows keep the
            // typeface already set on their TextView.
            Typeface face = Typeface.createFromAsset(context.getAssets(),
                    "style/ads_font.otf");
            holder.txtGridAppName.setTypeface(face);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        AdsDataGetSet adData = data.get(position);
        ImageLoader imageLoader =  AppController.getInstance().getImageLoader();

        // Icon and name are set on every call, recycled or not, so a reused row never shows the
        // previous entry's data.
        holder.appIcon.setImageUrl(adData.getApp_icon(), imageLoader);
        holder.txtGridAppName.setText(adData.getApp_name());

        return row;

    }

    private class RecordHolder
    {
        TextView txtGridAppName;
        NetworkImageView appIcon;
    }

}
