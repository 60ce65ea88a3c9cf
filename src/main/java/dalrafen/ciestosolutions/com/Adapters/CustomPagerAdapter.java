/*
 * Feeds a ViewPager with one inflated ImageView per entry in pagerList, so the list size is the
 * page count. When the pager instantiates a page, that page starts its own download through one
 * shared ImageLoader. When the pager destroys a page, the page is removed from the container.
 */
package dalrafen.ciestosolutions.com.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dalrafen.ciestosolutions.com.Helper.ImageLoader;
import dalrafen.ciestosolutions.com.Helper.Services;
import dalrafen.ciestosolutions.com.R;

import java.util.ArrayList;

/**
 * One slider page per image name, loaded from SLIDER_IMAGE_URL followed by the name.
 */
public class CustomPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> pagerList;
    ImageLoader imageLoader;

    public CustomPagerAdapter(Context context, ArrayList<String> pagerList) {
        this.context = context;
        this.pagerList = pagerList;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return pagerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page object, so comparing identity
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
        // The download finishes later. The view is added right away and keeps whatever pager_item
        // gave it until the bitmap arrives.
        imageLoader.DisplayImage(Services.SLIDER_IMAGE_URL + pagerList.get(position), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
