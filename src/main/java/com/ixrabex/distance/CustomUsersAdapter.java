/*
 * Feeds a ListView one row per element of a list of location objects, showing each shop's name,
 * distance text and logo bitmap. The list passed to the constructor is read on every call rather
 * than copied, so rows the caller adds appear once the view refreshes. getView reuses a recycled
 * row when it is given one and fills it from the element at that position.
 */
package com.ixrabex.distance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalix.locusoffers.R;

import java.util.List;

public class CustomUsersAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<location> location;
    String url = Distance_Activity.logo_url;
 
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
        // The inflater is fetched once, on the first row drawn, and kept for later calls.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.dlist_items, null);
    	
        TextView shopname_loc = (TextView) convertView.findViewById(R.id.shopname_loc);
        TextView distance_loc = (TextView) convertView.findViewById(R.id.distance_loc);
        ImageView shop_logo1 = (ImageView) convertView.findViewById(R.id.logo_shop);
       
        
        location loc = location.get(position);
        
        shopname_loc.setText(loc.getShopname_loc());
        distance_loc.setText(loc.getDistance_loc());
        // An error while setting the logo is only logged, so the row still shows its name and
        // distance.
        try{
        	shop_logo1.setImageBitmap(loc.get_shopLogo());	
        }catch(Exception e){
        	 Log.d("exp ",""+ e);
        }
        return convertView;
    }
 
	
}
