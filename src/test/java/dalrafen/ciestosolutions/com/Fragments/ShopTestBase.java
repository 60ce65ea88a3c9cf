/*
 * Before each test, copies stubs/server/data into a temporary folder, so that writes such as
 * Inquiry.tsv never touch the copied originals. It then starts ShopServer on that folder and
 * rewrites the static Services URLs to its port. The helpers drive the main looper: open clicks a
 * menu item and tap clicks a list row, both returning the fragment then shown. waitFor polls a
 * condition, and queueTask stalls the serial AsyncTask executor.
 */
package dalrafen.ciestosolutions.com.Fragments;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import dalrafen.ciestosolutions.com.Helper.Services;
import dalrafen.ciestosolutions.com.MainActivity;
import dalrafen.ciestosolutions.com.R;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/**
 * Starts the stand-in shop server on a copy of the sample data, points the app's settings at it
 * and opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    /**
     * These copies are read once at class load, so they keep the settings as first loaded and each
     * test can restore them after an earlier test changed Services.
     */
    static final String SERVER_URL = Services.SERVER_URL, PRODUCT_IMAGE_URL = Services.PRODUCT_IMAGE_URL,
            SLIDER_IMAGE_URL = Services.SLIDER_IMAGE_URL, ACCESS_KEY = Services.AccessKey, USER_ID = Services.User_Id;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Path data;
    ShopServer shop;
    MainActivity activity;

    @Before
    public void startShop() throws IOException {
        Path sample = Paths.get("stubs/server/data");
        data = folder.getRoot().toPath();
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(sample.relativize(file).toString()), REPLACE_EXISTING);
            }
        }
        shop = new ShopServer(0, data, ACCESS_KEY);
        String local = "http://127.0.0.1:" + shop.getPort() + "/";
        // Only the host part is swapped, so path segments such as /API/ stay as the app builds
        // them.
        Services.SERVER_URL = SERVER_URL.replace("https://shop.example/", local);
        Services.PRODUCT_IMAGE_URL = PRODUCT_IMAGE_URL.replace("https://shop.example/", local);
        Services.SLIDER_IMAGE_URL = SLIDER_IMAGE_URL.replace("https://shop.example/", local);
        Services.AccessKey = ACCESS_KEY;
        // The key and user id are reset too, because earlier tests may have changed these static
        // fields.
        Services.User_Id = USER_ID;
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void stopShop() {
        shop.stop();
    }

    /** Runs the main looper, frames included, until the condition holds (at most 10 s). */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms sleep give the 10 s bound; each round also advances the looper by 20
        // ms, so posted callbacks and frames run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** Queues a task that holds back every later execute() until the latch is released. */
    AsyncTask<Void, Void, Void> queueTask(CountDownLatch latch) {
        return new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // While this waits, every AsyncTask started with execute() queues behind it on
                    // the serial executor; tasks started on the thread pool, such as
                    // ImageLoader's, are not held.
                    latch.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        }.execute();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    <T extends Fragment> T open(int menuItem, Class<T> type) {
        // The click goes through MainActivity.onOptionsItemSelected, and idling runs the
        // transaction it commits.
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(shown());
    }

    /** Taps the item at position once the list shows it, and returns the fragment it opens. */
    <T extends Fragment> T tap(RecyclerView list, int position, Class<T> type) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(shown());
    }
}
