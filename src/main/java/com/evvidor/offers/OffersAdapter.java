/*
 * Feeds a list of Offer objects to a ListView, filling an inbox_list_item row with each offer's
 * shop name, offer name, cost and logo. It keeps a reference to the caller's list rather than a
 * copy. Changes to that list therefore reach the view only once it is notified.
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

public class OffersAdapter extends BaseAdapter {


	private Activity activity;
	private LayoutInflater inflater;
	private List<Offer> offerlist;
	private Bitmap bitmap;
	String url = Offer_fragment.logo_url;

	public OffersAdapter(){

	}
	
	public OffersAdapter(Activity activity, List<Offer> offer_data){
		this.activity = activity;
		this.offerlist = offer_data;
	}

	@Override
	public int getCount() {
		return offerlist.size();
	}

	@Override
	public Object getItem(int location) {
		return offerlist.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id stays tied to an offer only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is looked up once, on the first row, and kept for later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled convertView is reused as is, so every widget in it is overwritten below.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.inbox_list_item, null);


		// The views are looked up by id on every call; no holder is cached on the row.
		TextView offer_shopname   = (TextView) convertView.findViewById(R.id.offer_name);
		TextView offer_offername  = (TextView) convertView.findViewById(R.id.offer_shop);
		TextView offer_cost       = (TextView) convertView.findViewById(R.id.offer_cost);
		ImageView offer_logo      = (ImageView) convertView.findViewById(R.id.offer_logo);

		//getting offer information for this row

		Offer off = offerlist.get(position);

		offer_shopname.setText(off.getShopname());
		offer_offername.setText(off.getOffername());
		offer_cost.setText(off.getCost());
		try{
			// A null logo clears the image, so a recycled row does not keep the previous offer's
			// logo.
			offer_logo.setImageBitmap(off.getLogo());
           
		}

		catch (Exception e){
			e.printStackTrace();

		}

		return convertView;
	}
}
