/*
 * Binds a list of ad entries to grid cells, each showing an app icon fetched by URL through a
 * shared Volley image loader and the app name in a font loaded from assets. A new row is inflated
 * only when the grid offers none to recycle. The new row's two child views are looked up once,
 * stored in a holder and kept as the row tag, so a reused row skips inflation, the lookups and
 * font loading.
 */
package com.renravex.editor.AdsServiceUtils;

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
import com.renravex.editor.R;

import java.util.ArrayList;

public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet> {

	Context context;
	ArrayList<AdsDataGetSet> data = new ArrayList<>();

	private int layoutResourceId;

	public AdsGridAdapter(Context context, int layoutResourceId, ArrayList<AdsDataGetSet> data) {

		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RecordHolder holder;

		View row = convertView;

		if (row == null) {

			// The context is cast to Activity to reach its inflater, so an adapter built with a
			// non-Activity context throws ClassCastException here the first time a row must be
			// inflated.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new RecordHolder();
			holder.appIcon = row.findViewById(R.id.appicon);

			holder.txtGridAppName = row.findViewById(R.id.txt_grid_appname);
			// The font is read from assets once for each newly inflated row, not on every bind of
			// a recycled row.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "style/ads_font.otf");
			holder.txtGridAppName.setTypeface(typeface);

			row.setTag(holder);
		} else {
			holder = (RecordHolder) row.getTag();
		}

		// position indexes the same list handed to super, so the two agree only while callers
		// change that list and not a copy.
		AdsDataGetSet adData = data.get(position);

		ImageLoader imageLoader = AppController.getInstance().getImageLoader();

		// The image loader replaces whatever icon a recycled row was showing with the load for
		// this entry's URL.
		holder.appIcon.setImageUrl(adData.getApp_icon(), imageLoader);
		holder.txtGridAppName.setText(adData.getApp_name());

		return row;

	}

	private class RecordHolder {
		NetworkImageView appIcon;
		TextView txtGridAppName;

	}

}
