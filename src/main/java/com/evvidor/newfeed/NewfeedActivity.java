/*
 * Shows the offers of one shop as a list. onCreate copies shop_name and city_name from the
 * launching intent into static fields, then starts ProcessFeed. ProcessFeed posts both values to
 * URL_offer on a worker thread, and on the main thread turns the reply's "createdoffers" array
 * into row maps for a LazyAdapter. The map, profile and menu buttons open other screens, and two
 * of them pass shop_name along. The offline alert appears after the request has already started,
 * so it does not stop the request.
 */
package com.evvidor.newfeed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalix.locusoffers.R;
import com.evvidor.listviewfeed.Shop_Menu;
import com.evvidor.localoffers.InternetCon;
import com.evvidor.localoffers.Profile;
import com.evvidor.offers.JSONParser;
import com.locusoffers.localoffersmenu.LocationDataActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewfeedActivity extends Activity{
	ListView list;
	LazyAdapter adapter;

	TouchImageView imageView;
	JSONObject jsonobject;
	private String[] imageUrls;
	public String off_name;
	TextView shopname;

	/**
	 * Set in onCreate and read by ProcessFeed and the button handlers. Being static, they are
	 * shared by every instance, so the most recently created screen's values win.
	 */
	public static String  shop_name;
	 public static String  city_name;
	
	private DecimalFormat df;
	public String URL_offer = "http://www.offerfinder.example/app2/feedactivity.php";
	 Button btn_map;
	 Button btn_aboutus;
	 Button btn_menu;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_feed);
		Intent i = getIntent();
		// When the intent carries no extras, getExtras() returns null and the exception is
		// swallowed. The statics then keep their earlier values (null on first use), and the title
		// stays unset.
		try{
			shop_name= i.getExtras().getString("shop_name");
			city_name= i.getExtras().getString("city_name");
			Log.d("SHOP_NAME",""+shop_name);
			shopname= (TextView) findViewById(R.id.ShopName);
			shopname.setText(shop_name);
			
		}catch(Exception e1){
			
		}
		
		list=(ListView)findViewById(R.id.listView1);
	
		
		df = new DecimalFormat("#.##");
	
		// Runs before the online check below. If the request fails, the result is null and the
		// list gets no adapter.
		new ProcessFeed().execute();
		
		// A failure here, such as a missing action bar or a view that is not a TouchImageView, is
		// only logged, and setup continues with the connection check and the buttons.
		try {
			
			
			imageView = (TouchImageView) findViewById(R.id.image2);
			
		    getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3399FF")));
			getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			imageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
			    @Override
			    public void onMove() {
			    }
			});
		} catch (Exception e1) {
			Log.d("imagevviewvexp",""+e1);
		}
		 // The dialog cannot be cancelled, so only OK closes it. The rest of the screen is still
		 // built.
		 if(!InternetCon.getInstance(NewfeedActivity.this).isOnline()) {
		 		AlertDialog ad = new AlertDialog.Builder(NewfeedActivity.this).create();
		 		ad.setCancelable(false); // This blocks the 'BACK' button
		 		ad.setMessage("Check your internet connection");
		 		ad.setButton("OK", new DialogInterface.OnClickListener() {
		 		    @Override
		 		    public void onClick(DialogInterface dialog, int which) {
		 		        dialog.dismiss();                      
		 		    }
		 		});
		 		ad.show();  
		 		Log.v("Home", "##You are not online!!!!");
		 	} 
		 		
		 		
		 		 btn_map = (Button) findViewById(R.id.btn_map);
		 		 btn_map.setOnClickListener(new View.OnClickListener() {

		 				@Override
		 				public void onClick(View view) {

		 					Intent myIntent = new Intent(NewfeedActivity.this, LocationDataActivity.class);
		 					NewfeedActivity.this.startActivity(myIntent);
		 				}   
		 			});
		 		 
		 		 
		 		btn_aboutus = (Button) findViewById(R.id.btn_aboutus);
		 		btn_aboutus.setOnClickListener(new View.OnClickListener() {

		 				@Override
		 				public void onClick(View view) {

		 					Intent myIntent = new Intent(NewfeedActivity.this, Profile.class);
		 					myIntent.putExtra("shop_name", shop_name); 
		 					NewfeedActivity.this.startActivity(myIntent);
		 				}   
		 			});
		 		
		 		
		 		btn_menu = (Button) findViewById(R.id.btn_menu);
		 		btn_menu.setOnClickListener(new View.OnClickListener() {

		 				@Override
		 				public void onClick(View view) {

		 					Intent myIntent = new Intent(NewfeedActivity.this, Shop_Menu.class);
		 					myIntent.putExtra("shop_name", shop_name); 
		 					NewfeedActivity.this.startActivity(myIntent);
		 				}   
		 			});
		
	}
	private class ProcessFeed extends AsyncTask<String, String, JSONObject> {
		JSONObject jsonObject;

		JSONParser jsonParser = new JSONParser();

		/**
		 * Sends shop_name and city_name as POST form fields. Any exception is logged, and the
		 * method returns jsonObject, which stays null unless a reply was parsed.
		 */
		protected JSONObject doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			try{
				params.add(new BasicNameValuePair("shop_name", shop_name));
				params.add(new BasicNameValuePair("city_name",city_name));
				jsonObject = jsonParser.makeHttpRequest(URL_offer,
						"POST", params);

			}catch(Exception e){
				Log.d("excc",""+e);
			}
			return jsonObject;
		}	
		/**
		 * Builds one map per offer under the keys profilePic, image, offer, description and cost.
		 * If an entry lacks one of these keys, getString throws and the whole loop is abandoned,
		 * so no adapter is set and even earlier rows are not shown.
		 */
		protected void onPostExecute(JSONObject result) {
			if(result != null)
			{
				ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
				try {

					JSONArray feedArray = result.getJSONArray("createdoffers");
					imageUrls = new String[feedArray.length()];
					for (int i = 0; i <  feedArray.length(); i++) {
						jsonobject = (JSONObject) feedArray.get(i);
						Log.d("@@jsonobject",""+jsonobject);
						HashMap<String, String> map = new HashMap<String, String>();
						// The offer's "status" value is what the row shows as its cost.
						String cost = jsonobject.getString("status");
						// A zero cost, such as "0.00", is shown as empty text.
						if(cost.matches("0*\\.?0*"))
						{
							// The pattern must match the whole string: "0", "00.0", "." and "" all
							// match, while "0.50" or "10" do not.
							cost="";
						}

						map.put("profilePic", jsonobject.getString("profilePic"));
						map.put("image",jsonobject
								.getString("image"));
						map.put("offer", jsonobject.getString("name"));
						map.put("description",
								jsonobject.getString("description"));
						map.put("cost",cost);
						data.add(map);
					}

					Log.d("FINAL ARRAY",""+data);
					// A new adapter replaces any earlier one each time a feed arrives.
					adapter=new LazyAdapter(NewfeedActivity.this, data);
					list.setAdapter(adapter);

				} catch (JSONException e) {
					e.printStackTrace();
					Log.d("exxx",""+e);
				}
			}
		}
	}@Override
    protected void onStart() {
		super.onStart();
	}
	 @Override
	    protected void onResume() {
	        super.onResume();
	    }
	 @Override
	    protected void onPause() {
	        super.onPause();
	    }
	 @Override
	    protected void onRestart() {
	        super.onRestart();
	    }
	 @Override
	    protected void onStop() {
	        super.onStop();
	    }
	@Override
	public void onDestroy() {
		// Detaches the adapter before the activity is torn down, so the list no longer refers to
		// it or its rows.
		list.setAdapter(null);
	    super.onDestroy();
	}
	
}
