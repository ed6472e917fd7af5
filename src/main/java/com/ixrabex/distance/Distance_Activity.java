/*
 * onCreate attaches an adapter over an empty list and starts JSONParse, which posts the category
 * to the server off the main thread while a progress dialog shows. Back on the main thread, the
 * reply's "users" array is turned into location rows, each with a distance from a fixed point
 * computed by distance(). Rows without a shop name or beyond 5.0 km are skipped. The per-row
 * fields below (shopname, logo_url, lati, longi, distance) are overwritten on each pass of that
 * loop.
 */
package com.ixrabex.distance;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalix.locusoffers.R;
import com.evvidor.newfeed.NewfeedActivity;
import com.evvidor.offers.JSONParser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists shops within 5 km for the category name passed in the intent; tapping a row opens
 * NewfeedActivity for that shop.
 */
public class Distance_Activity extends ListActivity{
	TextView uid;
	TableRow tableRow;
	Button Btngetdata;
    private ListView listView;
    private CustomUsersAdapter listAdapter;
    private List<location> location;
    double latitude;
    double longitude;
    private String url="http://shops.example/app2/get_locationAll.php";
    double lati;
    double longi;
    double distance;
    String name;
    String nearloc;
    public String shopname;
    /**
     * Static so CustomUsersAdapter can read it; it holds the logo URL of the last row parsed, not
     * of any particular row.
     */
    public static String logo_url;
    
    JSONArray locat=null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);   
        setContentView(R.layout.dactivity_main);
        // Lifts StrictMode's thread checks for the main thread, where set_shopLogo runs from
        // onPostExecute.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
        listView = (ListView) findViewById(android.R.id.list);
		location = new ArrayList<location>();
        listAdapter = new CustomUsersAdapter(Distance_Activity.this,location);
        listView.setAdapter(listAdapter);
        Intent i=getIntent();
		// The intent must carry extras with a "name" string; doInBackground calls name.toString(),
		// so a missing value fails there.
		name=i.getExtras().getString("name");
		Log.d("cat", ""+name);
		new JSONParse().execute();
	}
	
	
//Get distance calculation---------------------------------------------------------------------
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

		private double deg2rad(double deg) {
		  return (deg * Math.PI / 180.0);
		}

		private double rad2deg(double rad) {
		  return (rad * 180 / Math.PI);
		}
//-----------------------------------------------------------------------------------		
		private class JSONParse extends AsyncTask<String, String,JSONObject> {
				
				private ProgressDialog pDialog;
				
				@Override
				protected void onPreExecute() {
				super.onPreExecute();
				listView.clearAnimation();
				listView.clearDisappearingChildren();
				pDialog=new ProgressDialog(Distance_Activity.this);
				pDialog.setMessage("Getting Data ...");
				pDialog.setIndeterminate(false);
				// Cancelling only closes the dialog; the request keeps running and onPostExecute
				// still fills the list.
				pDialog.setCancelable(true);
				pDialog.show();
				}
				@Override
				protected JSONObject doInBackground(String... args) {
				JSONParser jParser=new JSONParser();
				String name1 = name.toString();
				// Building Parameters
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("name",name1));
				// getting JSON string from URL
				JSONObject json=jParser.makeHttpRequest(url,"POST",nameValuePairs);
				return json;
				}
				@Override
				protected void onPostExecute(JSONObject json) {
					pDialog.dismiss();
					// With no reply the list stays empty and no click listener is set.
					if(json != null){
					try {
					// Getting JSON Array from URL
					JSONArray locArray=json.getJSONArray("users");
					Log.d("locArray",""+locArray);
					// A missing key in any row throws JSONException and stops the loop at that
					// row.
					for (int i=0;i<locArray.length();i++){
					JSONObject c=(JSONObject)locArray.get(i);
					location item =new location();
					shopname=c.getString("shopname");
					logo_url=c.getString("logo");
					// Each row's own coordinates; a shop with no position (0, 0) is thousands of
					// km away and is dropped below.
					lati=c.getDouble("lati");
					longi=c.getDouble("longi");
//--------------------------Distance calculation----------------------------------------------
			        distance=distance(lati, longi,15.3617,75.0847, 'K');
			        // Rounds to one decimal, so 2.46 becomes "2.5" and then 2.5; the dot is the decimal
			        // separator in any locale, so parseDouble reads it back.
			        distance = Double.parseDouble(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(distance));
//--------------------------------------------------------------------------------------------
			        if (shopname.length()>0 && distance<=5.0) {
			        item.setShopname_loc(shopname);
					item.setDistance_loc(distance + " km");
					// Calls set_shopLogo on the main thread, which stores the bitmap
					// BitmapUtils.loadBitmap returns for this URL.
					item.set_shopLogo(logo_url);
					}else continue;
					location.add(item);
					}
						
					// Replacing the adapter makes the list show the rows just added; it still
					// wraps the same list object that onCreate created.
					listAdapter = new CustomUsersAdapter(Distance_Activity.this, location);
					listView.setAdapter(listAdapter);	
					}catch (JSONException e) {
					e.printStackTrace();
					// The rows added before the error are shown.
					listAdapter.notifyDataSetChanged();
					Toast.makeText(getApplicationContext(), "Exp 1"+e, Toast.LENGTH_LONG).show();
					}
//-----------------------ListView OnItemClickListener ------------------------------------------
					ListView lv = getListView();
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// The shop name is read from the tapped row's TextView, so it matches what
					// that row displays.
					String shop_name = ((TextView) view.findViewById(R.id.shopname_loc)).getText().toString();
					Intent in = new Intent(Distance_Activity.this,NewfeedActivity.class);
					in.putExtra("shop_name", shop_name);
					startActivity(in);
					}
					});	
//---------------------------------------------------------------------------------------------
					}		
				}	
				}
}
