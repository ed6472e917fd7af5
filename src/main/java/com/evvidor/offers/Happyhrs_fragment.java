/*
 * Shows a list of happy-hour offers fetched from a web endpoint, and opens a shop's news feed when
 * a row is tapped. onCreateView reads the filter values from the host MaintabActivity and starts
 * LoadHappyHours. That task shows a cancellable progress dialog, posts the filters, and turns each
 * element of the "createdoffers" array into a Happyhourslist row. Back on the main thread, it
 * binds the rows to the list through HappyhourslistAdapter. The filter fields are written before
 * the task starts and only read by it, while happyhourslist is filled by the task and handed to
 * the adapter afterwards.
 */
package com.evvidor.offers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.veldalix.locusoffers.R;
import com.evvidor.newfeed.NewfeedActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Happyhrs_fragment extends ListFragment{

	/**
	 * The endpoint receives the four filter values as POST form fields.
	 */
	private static final String happyhours_url = "http://deals.example/app2/happy_hours.php";
	public static String logo_url;


	/**
	 * TAG_TABLE names the array in the response object; the other keys name the fields read from
	 * each element of it.
	 */
	private static final String TAG_TABLE = "createdoffers";
	private static final String TAG_OFFERS_NAME = "offer_name";
	private static final String TAG_SHOP_NAME = "shop_name"; 
	private static final String TAG_COST = "cost";
	private static final String TAG_TO_DATE = "Hh_To";
	private static final String TAG_LOGO = "logo";

	String listhead;
	String listchild;
	String city_name;
	String search;
	Bitmap logo;
	JSONArray happyhours;


	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	List<Happyhourslist> happyhourslist;
	private ListView listView;
	private HappyhourslistAdapter happyhourslistAdapter;
	JSONObject json;
	String listhead1, listchild1, shopname;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		// A fresh list is made on each view creation, so rows from an earlier load are not carried
		// into this one.
		happyhourslist = new ArrayList<Happyhourslist>();
		MaintabActivity activity = (MaintabActivity) getActivity();

		// Null head, child and search values become empty strings so the task's toString calls do
		// not throw. city_name is not defaulted, so a null city makes the task fail and the toast
		// appear.
		listhead = activity.ListHead_data();
		if(listhead == null){ listhead="";}
		listchild = activity.ListChild_data();
		if(listchild == null){ listchild="";}
		city_name = activity.city_nameData();
		search = activity.search_data();
		if(search == null){ search="";}

		View happyhours = inflater.inflate(R.layout.happyhours_fragment, container, false);


		listView = (ListView)happyhours.findViewById(android.R.id.list);
		// The task reads the fields set above, so it must be started after them.
		new LoadHappyHours().execute();

		return happyhours;
	}

	@Override
	public void onListItemClick(ListView listView, View v, int position, long id) {
		super.onListItemClick(listView, v, position, id);

		// getItemAtPosition returns the adapter's row object, which is the Happyhourslist the task
		// built for that position.
		Happyhourslist off = (Happyhourslist) listView.getItemAtPosition(position);
		Intent i = new Intent(getActivity(), NewfeedActivity.class);
		i.putExtra("shop_name", off.getshopname());
		i.putExtra("city_name", city_name);
		startActivity(i);
	}
	
	/**
	 * Runs once per view creation; the dialog shown in onPreExecute is dismissed in onPostExecute.
	 */
	class LoadHappyHours extends AsyncTask<String, String, JSONObject>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading Please Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(true) interrupts the background thread, and AsyncTask then skips
					// onPostExecute, so the list is left unbound.
					LoadHappyHours.this.cancel(true);
				}
			});

			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			try {

				String listhead1 = listhead.toString();
				String listchild1 = listchild.toString();

				String city=city_name.toString();
				String searchdata=search.toString();

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("HeadName", listhead1));
				params.add(new BasicNameValuePair("Cat_Name", listchild1));
				params.add(new BasicNameValuePair("city_name", city));
				params.add(new BasicNameValuePair("subcat_name", searchdata));

				json = jsonParser.makeHttpRequest(happyhours_url,
						"POST", params);

				// The rows are built here, off the main thread, since each row loads its logo.
				happyhours = json.getJSONArray(TAG_TABLE);

				// A missing key in any element makes getString throw. Rows added before it stay in
				// the list, but json becomes null, so the toast is shown and no adapter is set.
				for(int i=0; i< happyhours.length(); i++) {

					JSONObject c = happyhours.getJSONObject(i);

					Happyhourslist hl = new Happyhourslist();
					shopname = c.getString(TAG_SHOP_NAME);
					String offername = c.getString(TAG_OFFERS_NAME);
					String cost = c.getString(TAG_COST);
					String time = c.getString(TAG_TO_DATE);
					String logo = c.getString(TAG_LOGO);

					hl.setshopname(shopname);
					hl.setoffername(offername);
					hl.setcost(cost);
					hl.settime(time);
					hl.setlogo(logo);
					happyhourslist.add(hl);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A null result is how onPostExecute tells failure from success, whether the cause
				// is a network error or a response without the array.
				json = null;
			}
			return json;
		}

		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			// A successful response with an empty array still binds an adapter, giving an empty
			// list rather than the toast.
			if(json != null){
				// update data in our adapter
				happyhourslistAdapter = new HappyhourslistAdapter(getActivity(), happyhourslist);
				listView.setAdapter(happyhourslistAdapter);
			}
			else {
				Toast.makeText(getActivity(), "No Offers Available at this time..", Toast.LENGTH_LONG).show();
			}

		}
	}
}
