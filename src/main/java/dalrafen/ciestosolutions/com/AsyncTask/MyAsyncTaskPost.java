/*
 * Builds a form-urlencoded body from postData and writes it before reading the answer through the
 * inherited readBody. Any IOException returns null, so the inherited onPostExecute skips the
 * callback.
 */
package dalrafen.ciestosolutions.com.AsyncTask;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs postData form-encoded to the url, and hands the response body on as MyAsyncTask does.
 */
public class MyAsyncTaskPost extends MyAsyncTask {
    HashMap<String, String> postData;

    public MyAsyncTaskPost(Context context, MyAsyncInterface myAsyncInterface, String url, HashMap<String, String> postData) {
        super(context, myAsyncInterface, url);
        this.postData = postData;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            StringBuilder body = new StringBuilder();
            // '&' goes only between pairs. The key order follows HashMap iteration and is
            // therefore unspecified. An empty map sends an empty body. Example: {a=1, b="x y"}
            // gives a=1&b=x+y, in either order.
            for (Map.Entry<String, String> entry : postData.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the output stream completes the request body before readBody asks for the
            // response.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            return readBody(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
