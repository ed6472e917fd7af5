/*
 * Lets the user type a category name, fetches matching suggestions from a server and lists them;
 * tapping a row opens the main tab screen with that name. Every text change, submit or close goes
 * through showResults, which clears the list and starts a JSONParse task for queries of at least
 * two non-blank characters. That task downloads in the background, then fills the shared
 * outboxList and the list adapter on the UI thread. The picked name is also kept in a static field
 * that getsearch returns.
 */
package com.evvidor.search;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.veldalix.locusoffers.R;
import com.evvidor.offers.JSONParser;
import com.evvidor.offers.MaintabActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchViewActivity extends Activity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

	/**
	 * Last category name read from a reply, overwritten row by row in onPostExecute.
	 */
	String cat_name = null;

	private SearchView searchView;
	private ListView mListView;
	/**
	 * Row maps behind the list adapter, one map per suggestion with the single key cat_name;
	 * cleared before each search and filled only in onPostExecute.
	 */
	ArrayList<HashMap<String, String>> outboxList;

	private static String TAG_CAT_NAME = "cat_name";

	JSONArray outbox = null;
	String search = "";
	/**
	 * Static so getsearch can return the last picked name without an instance; it stays null until
	 * an item is clicked.
	 */
	public static String picked_cat_name = null;
	/**
	 * Most recently started search task; showResults replaces it for each query long enough to
	 * search.
	 */
	public AsyncTask<String, String, JSONObject> task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchactivity_main);

		searchView = (SearchView) findViewById(R.id.search);
		// Keeps the search field expanded so typing can start at once.
		searchView.setIconifiedByDefault(false);
		searchView.setOnQueryTextListener(this);

		mListView = (ListView) findViewById(R.id.cat_name);
		mListView.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
		mListView.setAdapter(null);

		outboxList = new ArrayList<HashMap<String, String>>();
		Log.d("#Search is on ", "" + search);
		searchView.setOnCloseListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position,
					long id) {
				// the item is a map printed as "{cat_name=...}"
				String catt = mListView.getItemAtPosition(position).toString();
				// Cuts the 10-character prefix "{cat_name=" and the closing brace, so
				// "{cat_name=Food}" yields "Food".
				picked_cat_name = catt.substring(10, catt.length() - 1);
				Intent search_int = new Intent(SearchViewActivity.this,
						MaintabActivity.class);
				search_int.putExtra("search", picked_cat_name);
				startActivity(search_int);
			}

		});

	}

	public static String getsearch() {
		return picked_cat_name;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mListView.setAdapter(null);
		outboxList.clear();
		
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		mListView.setAdapter(null);
		outboxList.clear();

		if (newText.trim().equalsIgnoreCase("")) {
			
			mListView.setAdapter(null);
			outboxList.clear();
		}
		
		// Whitespace anywhere is removed before searching, so "fresh fruit" is queried as
		// "freshfruit".
		search = newText.replaceAll("\\s", "");
		showResults(search);

		return false;

	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// A submitted query is passed on with its spaces; showResults removes them itself.
		outboxList.clear();
		showResults(query);
		
		return false;

	}

	@Override
	public boolean onClose() {
		// An empty query only clears the list, since it is shorter than two characters.
		showResults("");
		mListView.setAdapter(null);
		outboxList.clear();
		
		return false;

	}

	private void showResults(String query) {
		mListView.setAdapter(null);
		outboxList.clear();
		// The trimmed length decides: " a " is skipped, while "ab" or "a b" starts a fetch for
		// "ab".
		if (query.trim().length() >= 2) {
			search = query.replaceAll("\\s", "");
			Log.d("Searching ...", "" + search);
			// A fresh task is needed each time because an AsyncTask can be executed only once.
			task = new JSONParse();
			task.execute(search);
		}

	}

	private class JSONParse extends AsyncTask<String, String, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mListView.setAdapter(null);

		}

		/**
		 * getting All JSON
		 * */
		@Override
		protected JSONObject doInBackground(String... args)
				throws ArrayIndexOutOfBoundsException {
			// This task's own query and reply: later typing changes the fields, not these.
			String search = args[0];
			JSONObject jsonObject = null;
			try {
				JSONParser jParser = new JSONParser();

				// Trimming changes only this task's local copy of the query.
				search = search.trim();

				// Getting JSON from URL
				String url = "http://shopdeals.example/app2/search_suggestion.php?cat_name="
						+ URLEncoder.encode(search, "UTF-8");
				Log.d("URL", url);
				Log.d("jondata ", "" + jsonObject);

				jsonObject = jParser.getJSONFromUrl(url);
				if (jsonObject == null) {
					// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no
					// rows are added.
					cancel(true);
					search = "";

					// A toast needs the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),
									"No data found,search again!", Toast.LENGTH_SHORT)
									.show();
						}
					});
				}

			} catch (Exception e) {
				// A failure while encoding or fetching drops any rows, is logged, and the task
				// returns the reply read so far, null if the fetch itself failed.
				outboxList.clear();
				Log.d("searchExp", "" + e.toString());

			}

			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			// Any parse error, such as a missing "subcategories" array or an entry without
			// cat_name, is only logged, leaving the rows added before it.
			try {
				if (jsonObject != null) {

					JSONObject c = null;

					JSONArray locArray = null;

					outboxList.clear();

					try {
						// Suggestions are read from the array under "subcategories", each entry an
						// object holding cat_name.
						locArray = jsonObject.getJSONArray("subcategories");

					} catch (IndexOutOfBoundsException e) {
						Log.d("ArrayExp", "" + e);
					}

					outboxList.clear();
					for (int i = 0; i < locArray.length(); i++) {

						c = (JSONObject) locArray.get(i);
						if (c != null) {
							cat_name = c.getString(TAG_CAT_NAME);
							Log.d("cat_name", "" + cat_name);

							HashMap<String, String> map = new HashMap<String, String>();

							map.put(TAG_CAT_NAME, cat_name);
							outboxList.add(map);
							// The adapter is rebuilt after each added row, binding every map's
							// cat_name value to the cat_name view of the row layout; after the
							// loop the list shows all rows in reply order.
							ListAdapter adapter = new SimpleAdapter(
									SearchViewActivity.this,
									outboxList,
									R.layout.search_customerresult,
									new String[] { TAG_CAT_NAME },
									new int[] { R.id.cat_name });
							mListView.setAdapter(adapter);

						} else {
							// A null entry empties the list, discarding earlier rows, and marks
							// the task cancelled; later entries are still read.
							mListView.setAdapter(null);
							outboxList.clear();
							search = "";
							cancel(true);
						}
					}

				}
			} catch (Exception e) {
				Log.d("$exp", "" + e);
			}

		}
	}

}
