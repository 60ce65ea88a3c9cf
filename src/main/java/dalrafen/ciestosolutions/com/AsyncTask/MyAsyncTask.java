/*
 * Runs a GET request task. doInBackground opens the URL, readBody returns the whole body as UTF-8
 * text, and onPostExecute passes it on only when it is non-null. Subclasses override
 * doInBackground to send a different request and reuse readBody for the answer.
 */
package dalrafen.ciestosolutions.com.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the url off the main thread and hands the response body to the interface on the main
 * thread. A request that fails is not handed on, so the screen stays as it is.
 */
public class MyAsyncTask extends AsyncTask<Void, Void, String> {
    MyAsyncInterface myAsyncInterface;
    String url;

    public MyAsyncTask(Context context, MyAsyncInterface myAsyncInterface, String url) {
        this.myAsyncInterface = myAsyncInterface;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return readBody((HttpURLConnection) new URL(url).openConnection());
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException ends up here as null, including an unreachable host or an HTTP error
            // status.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            myAsyncInterface.MyAsyncInterfaceMethod(result);
        }
    }

    /** Reads the whole body; an HTTP error status throws. */
    static String readBody(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            // disconnect runs after the stream is closed, even when reading throws.
            connection.disconnect();
        }
    }
}
