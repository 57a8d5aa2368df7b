package com.QUAROVIA.Dhe.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posts a web-service call as a form and returns the answer's text, or null when the call fails.
 * An .asmx service wraps its answer in {@code <string xmlns="http://tempuri.org/">TEXT</string>}:
 * TEXT is returned, unescaped. The system property {@code dhe.server} (for example
 * {@code http://127.0.0.1:8080}), when set, replaces the scheme, host and port of every URL.
 */
public class NetworkUtil {

    private static final String TAG = "NetworkUtil";
    private static final Pattern ASMX_STRING = Pattern.compile("<string[^>]*>(.*)</string>", Pattern.DOTALL);

    public static String requestPost(String url, HashMap<String, ?> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
            byte[] bytes = body.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return unwrap(answer.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** The URL with its scheme, host and port replaced by the dhe.server setting, when set. */
    static String serverUrl(String url) {
        String server = System.getProperty("dhe.server");
        if (server == null || server.isEmpty()) return url;
        Matcher m = Pattern.compile("^[a-zA-Z]+://[^/]*").matcher(url);
        return m.find() ? server.replaceAll("/+$", "") + url.substring(m.end()) : url;
    }

    static String unwrap(String xml) {
        Matcher m = ASMX_STRING.matcher(xml);
        if (!m.find()) return xml;
        return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
