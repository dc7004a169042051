/*
 * Process-wide entry point for HTTP calls: a lazily created singleton that checks arguments and
 * connectivity, runs HttpClient on a cached thread pool and turns each response into exactly one
 * callback. Results arrive on a pool thread, except the no-network failure, which is delivered at
 * once on the caller's thread.
 */
package app.http;

import android.text.TextUtils;

import app.log.Logger;
import app.util.AppContextHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class HttpManager {

    private static final String TAG = "HttpManager";
    public ExecutorService executor;
    public HttpClient httpClient;
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    public static volatile HttpManager instance;
    public static final Object lock = new Object();

    public HttpManager() {
        executor = Executors.newCachedThreadPool();
        httpClient = new HttpClient();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public void request(final String httpUrl, final HttpCallback callback) {
        // On an empty URL or a null callback, nothing is called back at all.
        if (TextUtils.isEmpty(httpUrl) || null == callback) {
            Logger.error(TAG, "param is error");
            return;
        }
        if (!AppContextHolder.isNetworkAvailable()) {
            Logger.debug(TAG, "network no connected!");
            callback.onFailure(10000, null);
            return;
        }
        executor.execute(() -> {
            HttpResponse httpResponse = httpClient.request(httpUrl);
            // This is the same 200 constant as in HttpURLConnection; any other code, including
            // 10000 from a failed request, goes to onFailure.
            if (httpResponse.code == HttpsURLConnection.HTTP_OK) {
                Logger.debug(TAG, "response success");
                callback.onSuccess(httpResponse.body);
            } else {
                Logger.debug(TAG, "response error");
                callback.onFailure(httpResponse.code, httpResponse.exception);
            }
        });

    }
}
