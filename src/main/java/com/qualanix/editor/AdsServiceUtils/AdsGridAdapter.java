/*
 * Binds a list of AdsDataGetSet records to cells that each show a network-loaded icon and an app
 * name. getView inflates the row layout only when no recycled view is passed in. It stores the two
 * child views in a RecordHolder kept in the row's tag and reads them back on reuse, so view lookup
 * and font loading run once per inflated row. Binding then takes the record at the requested
 * position and loads its icon through the ImageLoader shared by AppController.
 */
package com.qualanix.editor.AdsServiceUtils;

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
import com.qualanix.editor.R;
import com.renravex.editor.AdsServiceUtils.AdsDataGetSet;
import com.renravex.editor.AdsServiceUtils.AppController;

import java.util.ArrayList;

public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet> {
	Context context;
	private int layoutResourceId;
	ArrayList<AdsDataGetSet> data = new ArrayList<AdsDataGetSet>();

	public AdsGridAdapter(Context context, int layoutResourceId, ArrayList<AdsDataGetSet> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RecordHolder holder;
		if (row == null) {
			// The cast requires the adapter to be built with an Activity; any other Context type
			// throws ClassCastException on the first inflate.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new RecordHolder();
			holder.appIcon = (NetworkImageView) row.findViewById(R.id.appicon);
			holder.txtGridAppName = (TextView) row.findViewById(R.id.txt_grid_appname);
			Typeface face = Typeface.createFromAsset(context.getAssets(), "style/ads_font.otf");
			holder.txtGridAppName.setTypeface(face);
			row.setTag(holder);
		} else {
			holder = (RecordHolder) row.getTag();
		}
		AdsDataGetSet adData = data.get(position);
		ImageLoader imageLoader = AppController.getInstance().getImageLoader();
		holder.appIcon.setImageUrl(adData.getApp_icon(), imageLoader);
		holder.txtGridAppName.setText(adData.getApp_name());

		return row;

	}

	private class RecordHolder {
		NetworkImageView appIcon;
		TextView txtGridAppName;
	}
}
