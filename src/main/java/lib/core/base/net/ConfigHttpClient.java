/*
 * Holds the app context and a debug flag set by init, and runs GET requests on the shared
 * background executor. The result reaches a ConfigCallbacks.Listener on that background thread, so
 * a listener has to switch threads itself before touching views. debug is false until init sets
 * it, and then each request's status is logged.
 */
package lib.core.base.net;

import android.content.Context;
import android.util.Log;

import app.util.AppExecutors;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConfigHttpClient {
    public static Context context;
    public static boolean debug;

    public static void init(Context context, boolean debug) {
        ConfigHttpClient.context = context.getApplicationContext();
        ConfigHttpClient.debug = debug;
    }

    /**
     * GETs the url off the calling thread. A 2xx body goes to onSuccess; no answer or any other
     * status goes to onError with its reason.
     */
    public static void fetch(final String url, final boolean useCache, final ConfigCallbacks.Listener listener) {
        AppExecutors.backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Decides whether HttpURLConnection may answer from an installed response
                    // cache.
                    connection.setUseCaches(useCache);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // This sends the request and waits for it. A connect or read longer than 10 s
                    // throws, and the catch below passes the throw to onError.
                    int status = connection.getResponseCode();
                    if (debug) {
                        Log.d("ConfigHttpClient", "GET " + url + " " + status);
                    }
                    // Any status outside 200 to 299, such as 304 or 404, goes to onError as, for
                    // example, "HTTP 404 Not Found".
                    if (status < 200 || status > 299) {
                        connection.disconnect();
                        listener.onError("HTTP " + status + " " + connection.getResponseMessage());
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // The whole body is buffered in memory in 8 KB chunks, and try-with-resources
                    // closes the stream.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    listener.onSuccess(body.toString("UTF-8"));
                } catch (Exception e) {
                    // An exception thrown from onSuccess also lands here, so onError is then
                    // called after it.
                    listener.onError(e.toString());
                }
            }
        });
    }
}
