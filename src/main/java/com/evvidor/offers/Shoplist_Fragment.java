/*
 * Lists shops matching the user's filters and opens a shop's news feed on tap. onCreateView copies
 * the head, child, city and search values from the host MaintabActivity, then starts shoplist.
 * That task shows a cancellable progress dialog, posts the values to the shop endpoint, and builds
 * one Shopitem per element of the response's "users" array. On the main thread it binds the filled
 * list to a ShoplistAdapter. Shared state runs one way: the filter fields are written before the
 * task and read by it, while shop, json and the static logo_url are written by the task.
 */
package com.evvidor.offers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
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

public class Shoplist_Fragment extends ListFragment{

    /**
     * The endpoint takes the same four form fields as the offer and happy-hour lists.
     */
    private static final String SHOP_URL = "http://deals.example/app2/shop_list.php";
    private static final String TAG_SHOP_NAME = "shop_name";
    private static final String TAG_address = "address";
    private static final String TAG_LOGO = "logo";

    private ListView listView;
    private ShoplistAdapter shoplistAdapter;
    private List<Shopitem> shop;

    /**
     * Static, so every instance shares it; after a load it holds the last row's logo address.
     */
    public static String logo_url;
    String listhead ;
    String listchild;
    String city_name,search;
    String address;
    Bitmap logo;
    JSONObject json;
    JSONArray offers=null;
    JSONParser jsonParser = new JSONParser();
    private ProgressDialog pDialog;
    String shopname;
    View shlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();

        StrictMode.setThreadPolicy(policy);

        // A new list per view creation; the task appends to it and the adapter later shows it.
        shop = new ArrayList<Shopitem>();

        MaintabActivity activity = (MaintabActivity) getActivity();
        // Null head, child and search values become empty strings. A null city is kept, and its
        // toString call in the task then throws, which ends in the toast.
        listhead = activity.ListHead_data();
        if(listhead == null){ listhead="";}
        listchild = activity.ListChild_data();
        if(listchild == null){ listchild="";}
        city_name = activity.city_nameData();
        search = activity.search_data();
        if(search == null){ search="";}

        // shlist keeps the inflated root, which is also what this method returns.
        shlist = inflater.inflate(R.layout.shoplist_fragment,container, false);
        // Widgets
        listView = (ListView)shlist.findViewById(android.R.id.list);
        // Must follow the field assignments above, since the task reads them on its own thread.
        new shoplist().execute();
        return shlist;
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        super.onListItemClick(listView, v, position, id);


        // The cast holds because the adapter's getItem returns elements of the Shopitem list.
        Shopitem off = (Shopitem) listView.getItemAtPosition(position);
        Intent i = new Intent(getActivity(), NewfeedActivity.class);
        i.putExtra("shop_name", off.getShopname());
        i.putExtra("city_name", city_name);
        startActivity(i);
    }


    class shoplist extends AsyncTask<String, String, JSONObject> {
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
                    // cancel(true) interrupts the thread, and AsyncTask then calls onCancelled
                    // instead of onPostExecute, so the list stays unbound.
                    shoplist.this.cancel(true);
                }
            });
            // Touching outside the dialog cancels it through the same listener.
            pDialog.setCanceledOnTouchOutside(true);
            pDialog.show();
        }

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

                //getting JSON string from URL
                json = jsonParser.makeHttpRequest(SHOP_URL, "POST", params);

                // The rows are built here, off the main thread, since each Shopitem loads its logo.
                offers = json.getJSONArray("users");
                Log.d("json c offers:",""+offers);

                // For a "users" array of three elements, three Shopitem objects are appended in
                // array order. A missing key in any element throws, leaving the earlier rows in
                // shop but making the load count as failed.
                for(int i=0; i< offers.length(); i++){

                    JSONObject c=offers.getJSONObject(i);

                    Shopitem shoplist = new Shopitem();

                    shopname = c.getString(TAG_SHOP_NAME);
                    address = c.getString(TAG_address);
                    logo_url = c.getString(TAG_LOGO);
                    Log.d("SHOPE NAME ", "" + shopname);
                    Log.d("address" , "" + address);
                    Log.d("logo url",  "" + logo_url);

                    shoplist.setShopname(shopname);
                    shoplist.setAddress(address);
                    shoplist.setShoplogo(logo_url);

                    shop.add(shoplist);

                    Log.d("prinf",  "alex :" + offers.length());
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A null result is what onPostExecute checks to choose between binding the list
                // and showing the toast.
                json = null;
            }
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json){
            pDialog.dismiss();

            // An empty "users" array still counts as success and binds an empty list.
            if (json != null) {
                shoplistAdapter = new ShoplistAdapter(getActivity(), shop);
                listView.setAdapter(shoplistAdapter);
            }
            else {
                // The try block absorbs a failure to build the toast, such as getActivity()
                // returning null after the fragment is detached.
                try{
                    Toast.makeText(getActivity(),"No Offers Available at this time..",Toast.LENGTH_LONG).show();
                }catch (Exception e){

                }
            }
        }
    }


}
