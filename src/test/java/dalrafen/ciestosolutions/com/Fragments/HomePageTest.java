/*
 * Checks the home slider. The adapter must get one page per name in pagerList and the first image
 * must load. The timer must move the pager forward on its own and wrap past the end, and it must
 * stop once the fragment is replaced.
 */
package dalrafen.ciestosolutions.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import dalrafen.ciestosolutions.com.R;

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

        // Reaching page 1 with no input shows that the timer is running.
        waitFor(() -> home.mViewPager.getCurrentItem() == 1);
        // An index past the last page wraps to the first on the next tick.
        home.currentPage = 5;
        waitFor(() -> home.mViewPager.getCurrentItem() == 0);

        // Leaving Home stops its timer, so the old slider moves no more.
        open(R.id.menuSubCategories, SubCategoryFragment.class);
        int page = home.currentPage;
        // Five seconds of real time, followed by idling, would let any timer still running tick;
        // currentPage must stay where it was.
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, home.currentPage);
    }
}
