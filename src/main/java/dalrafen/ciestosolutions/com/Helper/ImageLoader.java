/*
 * DisplayImage starts a new AsyncTask per call on the thread pool executor, so images download in
 * parallel. They never queue behind tasks started with plain execute(). The constructor keeps
 * nothing and there is no cache, so showing the same URL twice downloads it twice.
 */
package dalrafen.ciestosolutions.com.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image off the main thread and sets it on the view on the main thread. A failed
 * download leaves the view as it is.
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }

    public void DisplayImage(String url, final ImageView imageView) {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... urls) {
                try (InputStream in = new URL(urls[0]).openStream()) {
                    // decodeStream returns null for data it cannot decode, and onPostExecute
                    // treats that like a failed download.
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
}
