/*
 * Runs one HTTP GET on a new thread started by the constructor and reports the result through
 * OnEventListener on the main looper. The worker calls fetch, which sends MainActivity's user
 * agent, turns any status outside 200 to 299 into an IOException, reads the whole body into memory
 * and decodes it as UTF-8. Both the body and any exception are posted through the same main-thread
 * Handler, so the listener never runs on the worker thread.
 */
package live.group1.mmfootball;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the body of a URL as soon as it is constructed, off the main thread, and hands it to
 * the listener on the main thread: the body to onSuccess, an error or a non-2xx status to
 * onFailure.
 */
public class JsonTask {

    public JsonTask(final String url, Context context, final OnEventListener<String> listener) {
        // The Handler is built on the calling thread but bound to the main looper, so the worker's
        // posts run on the UI thread whichever thread constructs the task.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = fetch(url);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", MainActivity.useragent);
        try {
            int status = connection.getResponseCode();
            // A 404, for example, becomes "HTTP 404 for <url>", which the feed tests expect at the
            // start of the error toast.
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
