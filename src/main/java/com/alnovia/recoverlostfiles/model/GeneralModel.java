/*
 * Backend client. CallAPI fixes the address, and the returned Call does the work when then is
 * called. A new thread posts the URL-encoded parameters, reads the body, parses it as a JSON
 * object and hands it to the callback on the main looper. Any failure along the way is only
 * logged.
 */
package com.alnovia.recoverlostfiles.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alnovia.recoverlostfiles.conf.MyProperties;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Client of the app's backend: posts a form to the base URL followed by an end point.
 */
public class GeneralModel {
    private static final String TAG = "GeneralModel";

    /** A call to the backend; then runs the callback on the main thread with the JSON reply. */
    public interface Call {
        /**
         * The callback's Boolean result is ignored.
         */
        void then(Function<Object, Boolean> callback);
    }

    public GeneralModel(Context context) {
    }

    /**
     * Sends the parameters off the main thread once then is called. When no JSON reply comes, the
     * callback is not called and the failure is logged.
     */
    public Call CallAPI(String endPoint, HashMap<String, String> parameters) {
        // BaseURL is read here, so a later change to it does not redirect this call.
        String url = MyProperties.getInstance().BaseURL + endPoint;
        // Each then starts a new thread and sends the request again. A Call that is never used
        // sends nothing.
        return callback -> new Thread(() -> {
            try {
                // The body must be a JSON object. An array, an HTML error page or an empty body
                // throws and is logged.
                JSONObject reply = new JSONObject(post(url, parameters));
                new Handler(Looper.getMainLooper()).post(() -> callback.apply(reply));
            } catch (Exception e) {
                // HttpURLConnection throws on an HTTP error status when the body is read, so 4xx
                // and 5xx replies also end here, without the callback.
                Log.e(TAG, "No reply from " + url, e);
            }
        }).start();
    }

    /**
     * Encodes the parameters as a form body, posts it and returns the reply body decoded as UTF-8.
     */
    private static String post(String url, Map<String, String> parameters) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            // Parameters are joined in the map's iteration order, which HashMap does not fix.
            if (form.length() > 0) form.append('&');
            // String.valueOf turns a null value into "null". For example Email = "a b@c" encodes
            // as Email=a+b%40c.
            form.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Closing the output stream finishes the request body before the reply is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the body, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                return body.toString("UTF-8");
            }
        } finally {
            // In finally, so the connection is released on errors too.
            connection.disconnect();
        }
    }
}
