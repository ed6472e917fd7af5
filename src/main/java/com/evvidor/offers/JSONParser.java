/*
 * Builds a URL-encoded form from the params. If the method is exactly "POST" the form is written
 * as the request body; otherwise it is appended to the URL as a query. The whole reply is then
 * read as UTF-8 and parsed as one JSONObject. Every failure, from a bad URL to a timeout or a
 * reply that is not JSON, is logged and turned into null, so callers must expect null.
 */
package com.evvidor.offers;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Talks to the offers backend: sends the params form-encoded, as the body of a POST or the query
 * of a GET, and reads the reply as one JSON object. A failed request or an unreadable reply gives
 * null.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		return makeHttpRequest(url, "GET", new ArrayList<NameValuePair>());
	}

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair param : params) {
				// The separator goes only between pairs. Example: city_name "hubli" and
				// subcat_name "Green Mart" give "city_name=hubli&subcat_name=Green+Mart".
				if (form.length() > 0) {
					form.append('&');
				}
				// A null value is sent empty.
				String value = param.getValue() == null ? "" : param.getValue();
				form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			// Any other method string, including a lowercase "post", is handled as a GET.
			boolean post = method.equals("POST");
			if (!post && form.length() > 0) {
				// A URL that already has a query gets "&" plus the form; a plain URL gets "?".
				url += (url.contains("?") ? "&" : "?") + form;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 15 s to connect and 15 s for each read; a timeout throws into the catch
			// below.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// HttpURLConnection throws here for error statuses of 400 and above, so those replies
			// also end as null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// All bytes are collected before decoding, so a UTF-8 character split across two reads
			// still decodes correctly.
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("JSON Parser", "" + e);
			return null;
		}
	}
}
