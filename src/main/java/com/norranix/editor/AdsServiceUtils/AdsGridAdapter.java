/*
 * Binds each ad record in a list to a grid cell that shows a network-loaded icon and an app name.
 * getView inflates a new cell only when the grid offers no recycled view. It caches the cell's two
 * child views in a RecordHolder stored as the view's tag. On every call it fills them from the
 * record at the given position, loading icons through the shared Volley ImageLoader from
 * AppController.
 */
package com.norranix.editor.AdsServiceUtils;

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
import com.norranix.editor.R;
import com.renravex.editor.AdsServiceUtils.AdsDataGetSet;
import com.renravex.editor.AdsServiceUtils.AppController;

import java.util.ArrayList;

/**
 * AdsGridAdapter that renders ads grid data into grid
 */
public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet> {

	Context context;
	ArrayList<AdsDataGetSet> data = new ArrayList<AdsDataGetSet>();
	private int layoutResourceId;

	public AdsGridAdapter(Context context, int layoutResourceId,
			ArrayList<AdsDataGetSet> albumListData) {
		super(context, layoutResourceId, albumListData);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		// The same list object is handed to the superclass, so the count the grid uses and the
		// data.get lookups below read one list.
		this.data = albumListData;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RecordHolder holder = null;
		if (row == null) {
			// The cast requires the adapter to be built with an Activity; any other Context type
			// throws ClassCastException here.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new RecordHolder();
			holder.appIcon = (NetworkImageView) row
					.findViewById(R.id.appicon);
			holder.txtGridAppName = (TextView) row
					.findViewById(R.id.txt_grid_appname);
			// The font file is read only when a new cell is inflated; recycled cells keep the
			// typeface set on first inflation.
			Typeface fontFamily = Typeface.createFromAsset(context.getAssets(),
					"style/ads_font.otf");
			holder.txtGridAppName.setTypeface(fontFamily);
			row.setTag(holder);
		} else {
			holder = (RecordHolder) row.getTag();
		}

		AdsDataGetSet record = data.get(position);
		ImageLoader imageLoader = AppController.getInstance().getImageLoader();
		holder.appIcon.setImageUrl(record.getApp_icon(), imageLoader);
		holder.txtGridAppName.setText(record.getApp_name());
		return row;
	}

	/**
	 * RecordHolder class contains fields of grid widgets like ImageView, TextView
	 */
	private class RecordHolder {
		NetworkImageView appIcon;
		TextView txtGridAppName;
	}
}
