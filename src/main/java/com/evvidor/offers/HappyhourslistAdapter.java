/*
 * Turns a list of Happyhourslist items into rows of the happyhours_list_item layout. Each row
 * shows the shop name, offer name, cost and time, plus a logo scaled to 100x100. The adapter keeps
 * the list it is given and reads it on each call, so the count and rows follow that list. The
 * inflater is fetched on the first getView and reused for later rows.
 */
package com.evvidor.offers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalix.locusoffers.R;

import java.util.List;

public class HappyhourslistAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<Happyhourslist> happyhourslists;
	private Bitmap bitmap;
	
	public HappyhourslistAdapter(Activity activity,List<Happyhourslist> happyhours){
		this. activity = activity;
		this.happyhourslists=happyhours;
	}

	@Override
	public int getCount() {
		return happyhourslists.size();
	}


	@Override
	public Object getItem(int position) {
		return happyhourslists.get(position);
	}


	@Override
	public long getItemId(int position) {
	
		// The row position doubles as the item id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Looked up from the activity only once, when the first row is built.
		if (inflater == null)
			inflater = (LayoutInflater) activity
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused. Every text and the image are set again below, so no value from
		// its previous item carries over.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.happyhours_list_item, null);

	
		TextView shopname_hh = (TextView) convertView.findViewById(R.id.shop_name_hh);
		TextView offername_hh = (TextView) convertView.findViewById(R.id.offername_hh);
		TextView cost_hh = (TextView) convertView.findViewById(R.id.cost_hh);
		TextView time_hh = (TextView) convertView.findViewById(R.id.time_hh);
		ImageView logo_hh = (ImageView) convertView.findViewById(R.id.shop_logo_hh);
		
		Happyhourslist happy = happyhourslists.get(position);
		
		shopname_hh.setText(happy.getshopname());
		offername_hh.setText(happy.getoffername());
		cost_hh.setText(happy.getcost());
		time_hh.setText(happy.gettime());
		// A logo that did not load (null) leaves the image empty. Logos are drawn at a fixed
		// 100x100 without filtering.
		logo_hh.setImageBitmap(happy.getlogo() == null ? null : Bitmap.createScaledBitmap(happy.getlogo(), 100, 100, false));
		return convertView;
	}

}
