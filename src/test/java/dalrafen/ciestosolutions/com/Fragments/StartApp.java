/*
 * Runs the app under the test base and prints the fragment it shows, the server address, and the
 * home slider's list and current page once the pager has an adapter.
 */
package dalrafen.ciestosolutions.com.Fragments;

import dalrafen.ciestosolutions.com.Helper.Services;

import org.junit.Test;

/**
 * Starts the app here: MainActivity in Robolectric, its host, against the stand-in shop server
 * with the sample data, and prints what the home screen shows. Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends ShopTestBase {

    @Test
    public void start() throws InterruptedException {
        // The cast throws ClassCastException if the fragment shown is not HomePageFragment.
        HomePageFragment home = (HomePageFragment) shown();
        waitFor(() -> home.mViewPager.getAdapter() != null);
        System.out.println("MainActivity shows " + home.getClass().getSimpleName() + " from " + Services.SERVER_URL);
        System.out.println("Slider: " + home.pagerList + ", page " + home.mViewPager.getCurrentItem());
    }
}
