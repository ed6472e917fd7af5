/*
 * Lists the offers of one shop. onCreate takes the shop from the "shop_name" extra and starts
 * LoadMenu. Its background step posts the feed's city and that shop to the offers endpoint through
 * JSONParser and turns each entry of the "createdoffers" array into an Offer. Back on the main
 * thread, onPostExecute gives the list an OffersAdapter over those offers, or shows a toast when
 * the task returned null.
 */
package com.evvidor.listviewfeed;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.evvidor.newfeed.NewfeedActivity;
import com.evvidor.offers.JSONParser;
import com.evvidor.offers.Offer;
import com.evvidor.offers.OffersAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The menu of the shop named by the "shop_name" extra: its offers in the feed's city.
 */
public class Shop_Menu extends ListActivity {

	private static final String OFFERS_URL = "http://deals.example/app2/offers_list.php";

	String shop_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the task starts, because doInBackground sends this field as "subcat_name".
		shop_name = getIntent().getStringExtra("shop_name");
		new LoadMenu().execute();
	}

	private class LoadMenu extends AsyncTask<String, String, List<Offer>> {

		@Override
		protected List<Offer> doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("city_name", NewfeedActivity.city_name));
			// The shop's name goes in as "subcat_name", the same key Profile and
			// LocationDataActivity use for it.
			params.add(new BasicNameValuePair("subcat_name", shop_name));
			try {
				JSONArray offerarray = new JSONParser().makeHttpRequest(OFFERS_URL, "POST", params)
						.getJSONArray("createdoffers");
				// An empty "createdoffers" array gives an empty list, not null, so the list is
				// shown empty and no toast appears.
				List<Offer> offers = new ArrayList<Offer>();
				for (int i = 0; i < offerarray.length(); i++) {
					JSONObject c = offerarray.getJSONObject(i);
					Offer off = new Offer();
					off.setShopname(c.getString("shop_name"));
					off.setOffername(c.getString("offer_name"));
					off.setCost(c.getString("cost"));
					off.setLogo(c.getString("logo"));
					offers.add(off);
				}
				return offers;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Offer> offers) {
			if (offers != null) {
				setListAdapter(new OffersAdapter(Shop_Menu.this, offers));
			} else {
				Toast.makeText(Shop_Menu.this, "No Offers Available at this time..", Toast.LENGTH_LONG).show();
			}
		}
	}
}
