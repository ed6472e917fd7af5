/*
 * Fills the shoplist_item layout with one shop's details. onCreate shows the name from the
 * "shop_name" extra at once, then LoadProfile posts the city and shop to the shop list endpoint.
 * It takes the first entry of the "users" array and builds a Shopitem, downloading the logo in the
 * same background step. onPostExecute overwrites name, address and logo only when all of that
 * worked; otherwise the extra's name stays and the other views keep what the layout gives them.
 */
package com.evvidor.localoffers;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalix.locusoffers.R;
import com.evvidor.newfeed.NewfeedActivity;
import com.evvidor.offers.JSONParser;
import com.evvidor.offers.Shopitem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * "About us" of the shop named by the "shop_name" extra: its name, address and logo from the
 * shop list of the feed's city.
 */
public class Profile extends Activity {

	private static final String SHOP_URL = "http://deals.example/app2/shop_list.php";

	String shop_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoplist_item);
		shop_name = getIntent().getStringExtra("shop_name");
		((TextView) findViewById(R.id.shop_name_sl)).setText(shop_name);
		new LoadProfile().execute();
	}

	private class LoadProfile extends AsyncTask<String, String, Shopitem> {

		@Override
		protected Shopitem doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("city_name", NewfeedActivity.city_name));
			params.add(new BasicNameValuePair("subcat_name", shop_name));
			try {
				// Only index 0 is used. An empty array makes getJSONObject throw, which ends in
				// the catch below and leaves the screen showing only the extra's name.
				JSONObject c = new JSONParser().makeHttpRequest(SHOP_URL, "POST", params)
						.getJSONArray("users").getJSONObject(0);
				Shopitem shop = new Shopitem();
				shop.setShopname(c.getString("shop_name"));
				shop.setAddress(c.getString("address"));
				// setShoplogo downloads the image here, on the background thread. A failed
				// download leaves the logo null instead of failing the whole shop.
				shop.setShoplogo(c.getString("logo"));
				return shop;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Shopitem shop) {
			if (shop != null) {
				((TextView) findViewById(R.id.shop_name_sl)).setText(shop.getShopname());
				((TextView) findViewById(R.id.shop_address_sl)).setText(shop.getAddress());
				((ImageView) findViewById(R.id.shop_logo_sl)).setImageBitmap(shop.getShoplogo());
			}
		}
	}
}
