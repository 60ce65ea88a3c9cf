package dalrafen.ciestosolutions.com.Fragments;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;

public class HomePageTest extends ShopTestBase {

    @Test
    public void sliderShowsOnePagePerSlideAndAdvancesByItself() throws InterruptedException {
        HomePageFragment home = (HomePageFragment) shown();
        waitFor(() -> home.mViewPager.getAdapter() != null);
        assertEquals(Arrays.asList("slide1.png", "slide2.png", "slide3.png"), home.pagerList);
        assertEquals(3, home.mViewPager.getAdapter().getCount());
        waitFor(() -> ((ImageView) home.mViewPager.getChildAt(0)).getDrawable() != null);

        waitFor(() -> home.mViewPager.getCurrentItem() == 1);
        // An index past the last page wraps to the first on the next tick.
        home.currentPage = 5;
        waitFor(() -> home.mViewPager.getCurrentItem() == 0);
    }
}
