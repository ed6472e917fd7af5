/*
 * Shows feed rows, each a map of strings, one feed_item view per row. getView sets the three texts
 * directly and hands the two picture URLs to showImage. showImage shows a cached Bitmap at once or
 * starts a download on the thread pool. The images cache is shared by all rows and is touched only
 * on the main thread: read in showImage and written in onPostExecute.
 */
package com.evvidor.newfeed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalix.locusoffers.R;
import com.evvidor.offers.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds the feed rows (keys profilePic, image, offer, description, cost) to feed_item. The two
 * pictures load off the main thread and are kept by URL once loaded.
 */
public class LazyAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;
	/**
	 * Keyed by URL and never cleared, so every loaded picture is kept for the adapter's lifetime.
	 */
	private HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

	public LazyAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field below is set again, so nothing from its
		// earlier row survives.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.feed_item, parent, false);

		HashMap<String, String> item = data.get(position);
		((TextView) convertView.findViewById(R.id.offer)).setText(item.get("offer"));
		((TextView) convertView.findViewById(R.id.description)).setText(item.get("description"));
		((TextView) convertView.findViewById(R.id.cost)).setText(item.get("cost"));
		showImage((ImageView) convertView.findViewById(R.id.profilePic), item.get("profilePic"));
		showImage((ImageView) convertView.findViewById(R.id.feedImage), item.get("image"));
		return convertView;
	}

	// A recycled view keeps the URL it last asked for as its tag, so a late image for an earlier
	// row is not shown in it.
	private void showImage(final ImageView view, final String url) {
		// The tag records which URL this view is now waiting for; onPostExecute compares against
		// it before showing anything.
		view.setTag(url);
		// Runs even when the URL is not cached: get then returns null, which clears the earlier
		// row's picture while the download runs.
		view.setImageBitmap(images.get(url));
		// Only successful loads are stored, so a URL whose load failed earlier is fetched again on
		// the next bind.
		if (images.containsKey(url))
			return;
		// The thread pool lets several rows load at once instead of waiting in line on AsyncTask's
		// serial default executor.
		new AsyncTask<String, String, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... args) {
				try {
					return BitmapUtils.loadBitmap(url);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A null bitmap is not cached, so the failure is not remembered.
				if (bitmap != null)
					images.put(url, bitmap);
				// Example: a view tagged A is reused for a row with URL B; when A's load finishes,
				// the tag is B, so A is cached but not shown here.
				if (url.equals(view.getTag()))
					view.setImageBitmap(bitmap);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
