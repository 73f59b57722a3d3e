/*
 * Gathers name/value pairs in call order, then Execute encodes them once into a single UTF-8 query
 * string. GET appends that string to the URL and POST writes it as the request body. Execute
 * blocks until the whole reply is read and stored for getResponse, and disconnects in either case.
 */
package com.microchip.andriod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Calls a web service with name/value parameters: GET sends them URL-encoded in the query,
 * POST as a form-encoded body. The reply body is kept as text.
 */
public class RestClient {
	private final String url;
	/**
	 * Pairs keep insertion order and duplicates; each array holds the name, then the value.
	 */
	private final ArrayList<String[]> params = new ArrayList<String[]>();
	private String response = "";

	public RestClient(String url) {
		this.url = url;
	}

	public void AddParam(String name, String value) {
		params.add(new String[] { name, value });
	}

	// The reply body; empty until a call has answered.
	public String getResponse() {
		return response;
	}

	public void Execute(RequestMethod method) throws Exception {
		StringBuilder query = new StringBuilder();
		for (String[] param : params) {
			// The ampersand goes only between pairs: ("q","a b") then ("n","1") gives q=a+b&n=1.
			if (query.length() > 0)
				query.append('&');
			query.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(param[1], "UTF-8"));
		}

		HttpURLConnection connection;
		if (method == RequestMethod.POST) {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			// Output must be enabled before getOutputStream is called.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream body = connection.getOutputStream();
			body.write(query.toString().getBytes("UTF-8"));
			body.close();
		} else {
			String target = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
			connection = (HttpURLConnection) new URL(target).openConnection();
		}

		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0) {
				text.write(buffer, 0, length);
			}
			in.close();
			// The field changes only after the whole body is read, so a failed call leaves the
			// earlier reply in place.
			response = text.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
