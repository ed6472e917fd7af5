/*
 * Fetches a reply by calling the inherited makeHttpRequest with an empty param list, so a GET adds
 * no query and a POST sends an empty body; the JSONObject, or null on failure, comes back
 * unchanged.
 */
package com.evvidor.localoffers;

import com.evvidor.offers.JSONParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * The city list request: a JSONParser request that sends no params.
 */
public class City_JSON extends JSONParser {

	public JSONObject DoHttpRequest(String url, String method) {
		return makeHttpRequest(url, method, new ArrayList<NameValuePair>());
	}
}
