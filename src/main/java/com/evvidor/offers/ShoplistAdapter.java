/*
 * Feeds a list of Shopitem objects to a ListView, filling a shoplist_item row with each shop's
 * name, address and logo, scaled to 120 by 120 pixels. It holds the caller's list directly.
 * getItem returns that list's elements, which Shoplist_Fragment casts back to Shopitem on a click.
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

public class ShoplistAdapter extends BaseAdapter {


    private Activity activity;
    private LayoutInflater inflater;
    private List<Shopitem> shopitem;
    private Bitmap bitmap;

    public ShoplistAdapter(Activity activity, List<Shopitem> shop_data){
        this.activity = activity;
        this.shopitem = shop_data;
    }

    @Override
    public int getCount() {
        return shopitem.size();
    }

    @Override
    public Object getItem(int location) {
        return shopitem.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched lazily from the activity on the first row and reused.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a fresh row is inflated; a recycled one keeps its widgets, so each is set again
        // below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.shoplist_item, null);


        TextView shop_name   = (TextView) convertView.findViewById(R.id.shop_name_sl);
        TextView address     = (TextView) convertView.findViewById(R.id.shop_address_sl);
        ImageView shop_logo  = (ImageView) convertView.findViewById(R.id.shop_logo_sl);

        //getting the shop for this row
        Shopitem shop1 = shopitem.get(position);

        shop_name.setText(shop1.getShopname());
        address.setText(shop1.getAddress());

        // The unscaled logo is set first, so a recycled row never keeps an earlier shop's logo.
        try{
            shop_logo.setImageBitmap(shop1.getShoplogo());
            // createScaledBitmap ignores the aspect ratio, so a 240 by 120 logo becomes a square
            // 120 by 120 image; filter false gives unsmoothed scaling. If getShoplogo returns
            // null, the line above clears the image and this call throws, so the catch leaves the
            // row without a logo.
            shop_logo.setImageBitmap(Bitmap.createScaledBitmap(shop1.getShoplogo(), 120, 120, false));
        }
        catch (Exception e){

        }

        return convertView;
    }
}
