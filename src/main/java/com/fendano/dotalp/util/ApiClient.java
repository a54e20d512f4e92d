/*
 * Encodes the name-value pairs as one UTF-8 query string, sends it over HttpURLConnection either
 * appended to the url for a GET or as a form body for any other method, reads the whole response
 * as UTF-8 and parses it as a single JSON object, releasing the connection whether that succeeds
 * or throws.
 */
package com.fendano.dotalp.util;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends one request to a JSON API and returns the response body as a JSONObject.
 */
public class ApiClient {

    /**
     * A GET sends the parameters as its query string, any other method as a form body.
     */
    public static JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params)
            throws IOException, JSONException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair param : params) {
            // The separator goes only between pairs, so two pairs give a=1&b=2 with no leading or
            // trailing '&'.
            if (query.length() > 0)
                query.append('&');
            query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        boolean get = "GET".equals(method);
        // With no parameters a GET goes to the url unchanged, without a bare '?'.
        if (get && query.length() > 0)
            url = url + "?" + query;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            // readLine drops line ends, so each line gets a '\n' back; JSON parsing treats it as
            // whitespace.
            while ((line = reader.readLine()) != null)
                body.append(line).append('\n');
            reader.close();
            return new JSONObject(body.toString());
        } finally {
            // Runs after the JSONObject is built or when any step throws, so the connection is
            // released either way.
            connection.disconnect();
        }
    }
}
