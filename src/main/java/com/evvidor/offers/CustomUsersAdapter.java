/*
 * Turns a list of location items into rows of the dlist_items layout, each showing a shop name, a
 * distance text and a shop logo drawn at 120x120. The adapter keeps the list it is given and reads
 * it on every call. Distance_fragment swaps in a new adapter when its data changes, instead of
 * editing this list. The inflater is looked up on the first getView and reused after that.
 */
package com.evvidor.offers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalix.locusoffers.R;

import java.util.List;

public class CustomUsersAdapter  extends BaseAdapter {
	
	private Activity activity;
	private LayoutInflater inflater;
	private List<location> location;

	public CustomUsersAdapter(Activity activity, List<location> locat) {
		this.activity = activity;
		this.location = locat;
	}

	@Override
	public int getCount() {
		return location.size();
	}

	@Override
	public Object getItem(int loc) {
		return location.get(loc);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Looked up once from the activity, on the first row requested.
		if (inflater == null)
			inflater = (LayoutInflater) activity
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused as it is. Every field is set again below, so nothing from its
		// previous item remains.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.dlist_items, null);

		TextView shopname_loc = (TextView) convertView
				.findViewById(R.id.shopname_loc);


		TextView distance_loc = (TextView) convertView
				.findViewById(R.id.distance_loc);
		ImageView shop_logo1 = (ImageView) convertView.findViewById(R.id.logo_shop);

		// getting location data for the row
		location loc = location.get(position);

		// shopname
		shopname_loc.setText(loc.getShopname_loc());

		// distancevalue
		distance_loc.setText(loc.getDistance_loc());

		// The unscaled logo is set first. If get_shopLogo returns null, this clears a recycled
		// row's old image before scaling throws and the exception is logged. If scaling fails for
		// any other reason, the unscaled logo stays.
		try {
			shop_logo1.setImageBitmap(loc.get_shopLogo());

			// Scales to a fixed 120x120 without filtering, whatever the logo's aspect ratio.
			Bitmap bitmapScaled = Bitmap.createScaledBitmap(loc.get_shopLogo(), 120, 120, false);
			shop_logo1.setImageBitmap(bitmapScaled);
			
		} catch (Exception e) {
		Log.d("exp ", "" + e);

		}
		
		
		return convertView;
	}

}
