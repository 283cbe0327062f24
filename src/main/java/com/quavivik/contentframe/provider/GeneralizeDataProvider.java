/*
 * Each getNewable call builds its own observable holding the one observer, reads the server
 * address from meta-data, and runs a task. The task's background step fetches, parses, and then
 * either stores the answer or falls back to the stored one, and its foreground step publishes the
 * result. The stored answer in SharedPreferences is the only state shared between calls. fetch and
 * parse both use null to mean no usable answer, which the background step turns into the fallback.
 */
package com.quavivik.contentframe.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quavivik.common.concurrent.Task;
import com.quavivik.common.concurrent.TaskScheduler;
import com.quavivik.contentframe.module.generalize.ClassGeneralize;
import com.quavivik.contentframe.util.ManifestInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;
import java.util.Scanner;

/**
 * The promotion ("generalize") data. getNewable asks the promotion server, off the main thread:
 *   GET &lt;HJ_GENERALIZE_URL&gt;
 * where HJ_GENERALIZE_URL is the application's meta-data of that name. The answer is a JSON object:
 *   {"hasUpdate": true}
 * It is stored (SharedPreferences "cf_generalize") and handed to the observer, on the main thread,
 * as a ClassGeneralize. When the server can't be reached or its answer is bad, the answer stored
 * at an earlier start is handed on instead, or a ClassGeneralize without value when there is none.
 */
public class GeneralizeDataProvider {

    /**
     * Meta-data key of the promotion server address, public so other classes can read the same
     * entry.
     */
    public static final String META_GENERALIZE_URL = "HJ_GENERALIZE_URL";

    private static final String TAG      = "GeneralizeDataProvider";
    private static final String PREFS    = "cf_generalize";
    private static final String KEY_DATA = "data";

    /** Fetches and stores the promotion data, then notifies the observer once with a ClassGeneralize. */
    public static void getNewable(Context context, Observer observer) {
        // The application context lives as long as the process, so the background task holds no
        // screen.
        final Context appContext = context.getApplicationContext();
        // A new observable per call, so each call notifies only its own observer, and only once.
        final GeneralizeObservable observable = new GeneralizeObservable();
        observable.addObserver(observer);
        String url = ManifestInfoUtils.getMetaData(appContext, META_GENERALIZE_URL);
        TaskScheduler.execute(new Task<String, ClassGeneralize>(url) {
            @Override
            protected ClassGeneralize onDoInBackground(String url) {
                SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String answer = fetch(url);
                // Only an answer that parses is stored, so a failed request or a bad body never
                // replaces a good earlier one. Example: an empty body gives "", JSONObject fails
                // on it, parse returns null, and the stored answer is read instead.
                if (null != parse(answer)) {
                    prefs.edit().putString(KEY_DATA, answer).commit();
                } else {
                    answer = prefs.getString(KEY_DATA, null);
                }
                // Parses whichever answer was chosen; with no stored answer, parse(null) is null,
                // giving a ClassGeneralize without value.
                return new ClassGeneralize(parse(answer));
            }

            @Override
            protected void onPostExecuteForeground(ClassGeneralize result) {
                observable.publish(result);
            }
        });
    }

    /** The server's answer, or null when it can't be had. */
    private static String fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 10000 ms, so an unreachable server holds the background task for
            // about 10 s to connect and up to 10 s per read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                // Any status other than 200 counts as no answer, so the stored one is used.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                try {
                    // The \A delimiter matches only at the start of input, so the single token is
                    // the whole body; an empty body gives "".
                    Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                    return scanner.hasNext() ? scanner.next() : "";
                } finally {
                    in.close();
                }
            } finally {
                // The nested finally blocks close the stream and then disconnect, on every return
                // path including the early non-200 return.
                conn.disconnect();
            }
        } catch (IOException e) {
            Log.w(TAG, "promotion data request failed: " + e);
            return null;
        }
    }

    /** The value of an answer, or null when there is none or it is not the expected JSON. */
    private static ClassGeneralize.Value parse(String answer) {
        if (null == answer) {
            return null;
        }
        try {
            // A missing "hasUpdate" key, a value that is not a boolean, or text that is not a JSON
            // object throws JSONException, which maps to null.
            return new ClassGeneralize.Value(new JSONObject(answer).getBoolean("hasUpdate"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Notifies its observers of one result; java.util.Observable needs setChanged first. */
    private static class GeneralizeObservable extends Observable {
        void publish(Object data) {
            // notifyObservers clears the changed flag again, so each publish needs its own
            // setChanged.
            setChanged();
            notifyObservers(data);
        }
    }
}
