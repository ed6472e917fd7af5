/*
 * Lists shops within 100 km of the device for the category and search chosen in the host
 * MaintabActivity. onCreateView reads the device position from MainActivity and the filters from
 * the host, shows an empty list, and starts the distance task. The task posts the filters,
 * computes each shop's distance, builds a fresh list of rows and hands it over. onPostExecute then
 * sets an adapter for the new list or shows a "No Offers" toast. Clicking a row opens
 * NewfeedActivity with that shop's name and the city.
 */
package com.evvidor.offers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalix.locusoffers.R;
import com.evvidor.localoffers.MainActivity;
import com.evvidor.newfeed.NewfeedActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Distance_fragment extends ListFragment {
	private ProgressDialog pDialog;
	Button Btngetdata;
	JSONArray locat = null;
	/**
	 * Overwritten for each shop in the reply, so after a load it holds the last shop's logo value.
	 */
	public static String logo_url;
	private CustomUsersAdapter listAdapter;
	private ListView listView;
	private List<location> location;
	private  String url = "http://www.offerfinder.example/app2/get_locationAll.php";
	public String shopname;
	TextView uid;
	JSONObject jsonObject;
	/**
	 * The device position, copied from MainActivity each time the view is created and used as the
	 * second point of every distance.
	 */
	static double latitude;
	static double longitude;
	 double distance_2;
  double lati;
	double longi;
	String listhead;
	String listchild;
	String city_name;
	String search;
	String  nearloc;
	String name="Apparel";
	TableRow tableRow;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Installs a thread policy that permits everything, so StrictMode reports no violations
		// for this thread, such as network or disk access on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		location = new ArrayList<location>();
		latitude= MainActivity.get_latitude();
		longitude=MainActivity.get_longitude();
		
		// The host must be a MaintabActivity, otherwise this cast throws a ClassCastException.
		MaintabActivity pl=(MaintabActivity) getActivity();
		 
		 listhead =pl.ListHead_data();
		 // Null head, child and search become "" so the toString calls in doInBackground do not
		 // throw for them.
		 if(listhead==null){
			 listhead ="";
		 }
		 listchild=pl.ListChild_data();
		 if(listchild==null){
			 listchild ="";
		 }
		 
		 city_name=pl.city_nameData();
		
		 search=pl.search_data();
		 if(search==null){
			 search ="";
		 }
    	
		final View rootView = inflater.inflate(R.layout.distance_fragment,
				container, false);
		
		
		listView = (ListView) rootView.findViewById(android.R.id.list);
		 
		 // The adapter set below wraps the current empty list. The task later builds a new list
		 // and a new adapter, so this one never shows results.
		 new distance().execute();
		 listAdapter = new CustomUsersAdapter(getActivity(), location);
			// Set the var to the adapter.
		
		 
		 listView.setAdapter(listAdapter);


		return rootView;

	}

	@Override
	public void onListItemClick(ListView listView, View v, int position, long id) {
		super.onListItemClick(listView, v, position, id);

		// Returns the adapter's item, which is the location object shown in the tapped row.
		location off = (location) listView.getItemAtPosition(position);

		Log.d("location", "" + off);

		Intent i = new Intent(getActivity(),NewfeedActivity.class);
		i.putExtra("shop_name",off.getShopname_loc());
		i.putExtra("city_name",city_name);
		startActivity(i);
	}



	private class distance extends AsyncTask<String, String, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading Please Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					distance.this.cancel(true);
				}
			});
			pDialog.setCanceledOnTouchOutside(true);

			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			try{
				JSONParser jParser = new JSONParser();
				String  listhead1 = listhead.toString();
				// A null city_name throws here. The catch sets jsonObject to null, and a null
				// result ends in the "No Offers" toast.
				String listchild1=listchild.toString();
				String city	=city_name.toString();
				String searchdata=search.toString();

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

				nameValuePairs.add(new BasicNameValuePair("HeadName", listhead1));
				nameValuePairs.add(new BasicNameValuePair("cat_Name", listchild1));
				nameValuePairs.add(new BasicNameValuePair("city_name", city));
				nameValuePairs.add(new BasicNameValuePair("subcat_name", searchdata));

				jsonObject = jParser.makeHttpRequest(url, "POST", nameValuePairs);

				// The rows are built here, off the main thread, since each row loads its logo,
				// into a new list that is handed on only once it is full.
				List<location> location = new ArrayList<location>();
				// A null reply or a missing "users" array throws here. The catch then turns the
				// result into null.
				JSONArray locArray = jsonObject.getJSONArray("users");
				Log.d("locArray",""+locArray);
				for (int i = 0; i <locArray.length(); i++) 
				{

					JSONObject c = (JSONObject) locArray.get(i);

					location item = new location();

					// shopname and logo_url are fields that each row overwrites. After the loop
					// they hold the last shop's values.
					shopname = c.getString("shopname");
					logo_url=c.getString("logo");
					
					// A shop with no position (0, 0) is thousands of km away and is dropped below.
					lati = c.getDouble("lati");
					longi = c.getDouble("longi");
					// The shop is the first point and the device the second. The formula is
					// symmetric, so the order does not change the result.
					distance_2=distance(lati,longi, latitude, longitude,'K');
					
					// The dot is the decimal separator in any locale, so parseDouble reads it back.
					DecimalFormat newFormat = new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US));
					// Rounds to one decimal: 12.345 formats as "12.3" and reads back as 12.3,
					// giving "12.3 km". A value of 3.0 formats as "3" and is labelled "3.0 km".
					distance_2=Double.parseDouble(newFormat.format(distance_2));
					
					// The check runs on the rounded value, so 100.04 becomes 100.0 and is kept.
					// Rows with an empty shop name are skipped.
					if(shopname.length()>0 && distance_2<=100){
						
					item.setShopname_loc(shopname);
					item.setDistance_loc( distance_2+" km");
					item.set_shopLogo(logo_url);

					location.add(item);
				}
				}
				// If any row throws, this line is never reached. The field keeps its previous
				// list, and the result is null.
				Distance_fragment.this.location = location;

			}catch(Exception e){
				e.printStackTrace();
				jsonObject = null;
			}

			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			// Any non-null reply replaces the adapter, even when no shop passed the filter. In
			// that case the list is empty and no toast appears.
			if( json != null)  
			{
				listAdapter = new CustomUsersAdapter(getActivity(), location);
				listView.setAdapter(listAdapter);
			}else{
				
			    Toast.makeText(getActivity(), "No Offers Available at this time..", Toast.LENGTH_LONG).show();

			}
			};

	}
	/**
	 * Uses the spherical law of cosines. acos gives the central angle, which is turned into
	 * degrees, then into nautical miles (times 60), then statute miles (times 1.1515). 'K'
	 * converts to km and 'N' to nautical miles, and any other unit returns statute miles. For
	 * example, one degree of latitude apart gives 60 × 1.1515 = 69.09 miles, and 69.09 × 1.609344
	 * ≈ 111.19 km.
	 */
	private double distance(double lat1, double lon1, double lat2, double lon2, char unit) {
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) 
				+ Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;
		if (unit == 'K') {
			dist = dist * 1.609344;
		} else if (unit == 'N') {
			dist = dist * 0.8684;
		}
		return (dist);
	}

	// This function converts decimal degrees to radians             
	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	// This function converts radians to decimal degrees             
	private double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}
}
