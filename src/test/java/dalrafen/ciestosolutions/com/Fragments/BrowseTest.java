/*
 * Robolectric tests of the browse path: menu to sub-category list, row to product grid, cell to
 * product detail, then the inquiry button and Back. The requests run against the test server on
 * real background threads, so each step waits for the fragment's myAsyncTask or for an adapter to
 * be set.
 */
package dalrafen.ciestosolutions.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dalrafen.ciestosolutions.com.Helper.Services;
import dalrafen.ciestosolutions.com.R;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class BrowseTest extends ShopTestBase {

    /**
     * The holder must already be laid out, which is why callers first wait for
     * findViewHolderForAdapterPosition to return non-null.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    SubCategoryFragment openSubCategories() throws InterruptedException {
        SubCategoryFragment subCategories = open(R.id.menuSubCategories, SubCategoryFragment.class);
        // Waiting for FINISHED covers both outcomes, because a failed request never sets the
        // adapter.
        waitFor(() -> subCategories.myAsyncTask.getStatus() == AsyncTask.Status.FINISHED);
        return subCategories;
    }

    ProductFragment openProducts(int row) throws InterruptedException {
        ProductFragment products = tap(openSubCategories().mRecyclerView, row, ProductFragment.class);
        // The grid's adapter is set only after the product answer has been parsed, so its presence
        // marks the grid as ready.
        waitFor(() -> products.mRecyclerView.getAdapter() != null);
        return products;
    }

    @Test
    public void subCategoryRowOpensItsProductsAndACellOpensTheDetail() throws InterruptedException {
        SubCategoryFragment subCategories = openSubCategories();
        RecyclerView rows = subCategories.mRecyclerView;
        assertEquals(2, rows.getAdapter().getItemCount());
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Chairs", text(rows, 0, R.id.tvSubCategoryName));
        assertEquals("Tables", text(rows, 1, R.id.tvSubCategoryName));
        assertEquals(View.GONE, subCategories.tvAlert.getVisibility());

        ProductFragment products = tap(rows, 0, ProductFragment.class);
        // The id travels as a string argument; the first sub-category row of the sample data
        // carries id 5.
        assertEquals("5", products.getArguments().getString("SubCategoryId"));
        waitFor(() -> products.mRecyclerView.getAdapter() != null);
        RecyclerView cells = products.mRecyclerView;
        assertEquals(2, cells.getAdapter().getItemCount());
        waitFor(() -> cells.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Oak Chair", text(cells, 0, R.id.tvProductName));
        assertEquals("Folding Chair", text(cells, 1, R.id.tvProductName));

        ProductDetailFragment detail = tap(cells, 0, ProductDetailFragment.class);
        // The drawable is set only after a separate image download, so the test waits for it
        // before checking the rest of the detail.
        waitFor(() -> detail.ivProductImage.getDrawable() != null);
        assertEquals("Oak Chair", detail.tvProductName.getText().toString());
        // The HTML description reaches the WebView unchanged, markup and entities included, as the
        // data of loadDataWithBaseURL.
        assertEquals("<p>Solid <b>oak</b>, 100% FSC – #1 seller.</p>", shadowOf(detail.tvProductDesc).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, detail.tvProductDesc.getVisibility());
    }

    @Test
    public void emptyDescriptionHidesTheWebView() throws InterruptedException {
        ProductDetailFragment detail = tap(openProducts(0).mRecyclerView, 1, ProductDetailFragment.class);
        waitFor(() -> detail.myAsyncTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("Folding Chair", detail.tvProductName.getText().toString());
        // An empty description makes the WebView INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        assertEquals(View.INVISIBLE, detail.tvProductDesc.getVisibility());
    }

    @Test
    public void alertShowsOnlyForAnAnswerWithNoRows() throws InterruptedException {
        // Switching the user id gives an answer with no rows; that answer must show the alert and
        // set an adapter with zero items.
        Services.User_Id = "99";
        SubCategoryFragment none = openSubCategories();
        assertEquals(View.VISIBLE, none.tvAlert.getVisibility());
        assertEquals(0, none.mRecyclerView.getAdapter().getItemCount());

        // A request that fails hands nothing on: no list, no alert, no crash.
        Services.SERVER_URL = Services.SERVER_URL.replace("/API/", "/Missing/");
        SubCategoryFragment failed = openSubCategories();
        assertEquals(View.GONE, failed.tvAlert.getVisibility());
        assertNull(failed.mRecyclerView.getAdapter());
    }

    @Test
    public void inquiryButtonFillsInTheProductAndBackReturns() throws InterruptedException {
        ProductDetailFragment detail = tap(openProducts(1).mRecyclerView, 0, ProductDetailFragment.class);
        waitFor(() -> detail.myAsyncTask.getStatus() == AsyncTask.Status.FINISHED);
        detail.btnInquiry.performClick();
        // Idling runs the committed transaction, so shown() returns the contact fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Round Table", ((ContactUsFragment) shown()).edtProduct.getText().toString());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ProductDetailFragment);
    }

    @Test
    public void backBeforeTheDetailArrivesReturnsToTheProducts() throws InterruptedException {
        ProductFragment products = openProducts(0);
        CountDownLatch hold = new CountDownLatch(1);
        // The held task blocks AsyncTask's serial executor, so the detail request queued by the
        // tap cannot run until after Back has popped the detail.
        queueTask(hold);
        ProductDetailFragment detail = tap(products.mRecyclerView, 0, ProductDetailFragment.class);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        hold.countDown();
        // The request then finishes for a fragment that is no longer shown; the test checks that
        // this neither crashes nor changes the screen.
        waitFor(() -> detail.myAsyncTask.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(shown() instanceof ProductFragment);
    }
}
