/*
 * Lists offers fetched from a web endpoint and opens a shop's news feed on tap. onCreateView
 * copies the filter values from the host MaintabActivity into fields, then starts offerslist. That
 * task shows a cancellable progress dialog, posts the filters, and builds one Offer per element of
 * the "createdoffers" array, loading each logo on the background thread. On the main thread it
 * then binds the list to a new OffersAdapter. The static logo_url is overwritten for every row, so
 * after a load it holds the last row's logo address.
 */
package com.evvidor.offers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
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

public class Offer_fragment extends ListFragment  {


	private static final String OFFERS_URL = "http://deals.example/app2/offers_list.php";
	private static final String TAG_TABLENAME = "createdoffers";
	private static final String TAG_SHOP_NAME = "shop_name";
	private static final String TAG_OFFER_NAME = "offer_name";
	private static final String TAG_COST = "cost";
	private static final String TAG_LOGO = "logo";

	private ListView listView;
	private OffersAdapter offerAdapter;
	private List<Offer> offers;
	/**
	 * Shared across instances, and read by OffersAdapter when that adapter is constructed.
	 */
	public static String logo_url;
	JSONArray offerarray=null;

	String listhead ;
	String listchild;
	String city_name,search;
	JSONObject json;
	JSONParser jsonParser = new JSONParser();
	private ProgressDialog pDialog;
	String listhead1;
	String listchild1;
	String shopname;

	/**
	 * Creating the tab layout which contains a list view of offers.
	 */


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {



		offerAdapter = new OffersAdapter(getActivity(), offers);
		// offers must exist before the task starts, since the task adds rows to it.
		offers = new ArrayList<Offer>();

		MaintabActivity activity = (MaintabActivity) getActivity();
		// Missing head, child and search values become empty strings so the task's toString calls
		// succeed. A null city is not replaced, so the task then fails and the toast appears.
		listhead = activity.ListHead_data();
		if(listhead == null){ listhead="";}
		Log.d("listhead: ",""+listhead);
		listchild = activity.ListChild_data();
		if(listchild == null){ listchild="";}
		Log.d("listchild: ",""+listchild);

		city_name = activity.city_nameData();
		search = activity.search_data();
		if(search == null){ search="";}

		View view = inflater.inflate(R.layout.offer_fragment,container, false);

		listView = (ListView) view.findViewById(android.R.id.list);

		// Started after the fields above are set, because the task reads them.
		new offerslist().execute();
		return view;


	}

	@Override
	public void onListItemClick(ListView listView, View v, int position, long id) {
		super.onListItemClick(listView, v, position, id);


		// The clicked item is the Offer at that position in the adapter's list; its shop name and
		// the current city go to NewfeedActivity.
		Offer off = (Offer) listView.getItemAtPosition(position);
		Intent i = new Intent(getActivity(), NewfeedActivity.class);
		i.putExtra("shop_name", off.getShopname());
		i.putExtra("city_name", city_name);
		startActivity(i);
	}
	class offerslist extends AsyncTask<String, String, JSONObject> {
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
					// cancel(true) interrupts the background work, and AsyncTask then skips
					// onPostExecute, so no adapter is set.
					offerslist.this.cancel(true);
				}
			});
			// Touching outside the dialog also cancels it, which triggers the same listener.
			pDialog.setCanceledOnTouchOutside(true);
			pDialog.show();
		}

		protected JSONObject doInBackground(String... args) {


			try {

				listhead1 = listhead.toString();
				listchild1 = listchild.toString();

				String city=city_name.toString();
				String searchdata=search.toString();

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				nameValuePairs.add(new BasicNameValuePair("HeadName", listhead1));
				nameValuePairs.add(new BasicNameValuePair("cat_Name", listchild1));
				nameValuePairs.add(new BasicNameValuePair("city_name", city));
				nameValuePairs.add(new BasicNameValuePair("subcat_name", searchdata));

				//getting JSON string from URL
				json = jsonParser.makeHttpRequest(OFFERS_URL,"POST", nameValuePairs);
				// This also throws if the request returned null, sending control to the catch
				// block.
				Log.d("Inbox JSON: ", json.toString());

				// The rows are built here, off the main thread, since each Offer loads its logo.
				offerarray = json.getJSONArray(TAG_TABLENAME);

				// Each setLogo call blocks on a download, so the load takes as long as all logos
				// together. A failed logo leaves that row's bitmap null but keeps the row.
				for(int i = 0; i < offerarray.length(); i++){
					JSONObject c = offerarray.getJSONObject(i);
					Offer off = new Offer();
					String offername = c.getString(TAG_OFFER_NAME);
					shopname = c.getString(TAG_SHOP_NAME);
					String cost = c.getString(TAG_COST);
					logo_url = c.getString(TAG_LOGO);

					off.setShopname(shopname);
					off.setOffername(offername);
					off.setCost(cost);
					off.setLogo(logo_url);
					offers.add(off);
				}// for loop

			} catch (Exception e) {
				e.printStackTrace();
				// null tells onPostExecute the load failed; rows added before the failure remain
				// in offers but are not shown.
				json = null;
			}

			return json;
		}
		@Override
		protected void onPostExecute(JSONObject json){
			pDialog.dismiss();
			if(json != null){
				offerAdapter = new OffersAdapter(getActivity(), offers);
				listView.setAdapter(offerAdapter);
			}
			else{
				// The try block absorbs a failure to build the toast, such as getActivity()
				// returning null after the fragment is detached.
				try {
					Toast.makeText(getActivity(), "No Offers Available at this time..", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}
			}
		}

	}
}
