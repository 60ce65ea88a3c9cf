/*
 * Tests ContactUsFragment against the test server, covering several cases. They check the contact
 * record and map marker it loads and the order in which Send checks the fields. They also cover
 * the POST with a wrong and a right access key, a Back press while the answer is pending, and the
 * offline case. Whether the server's Inquiry.tsv file exists in the data folder shows whether an
 * inquiry was stored.
 */
package dalrafen.ciestosolutions.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import dalrafen.ciestosolutions.com.Helper.Services;
import dalrafen.ciestosolutions.com.MainActivity;
import dalrafen.ciestosolutions.com.R;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContactUsTest extends ShopTestBase {

    ContactUsFragment openContactUs() throws InterruptedException {
        ContactUsFragment contact = open(R.id.menuContactUs, ContactUsFragment.class);
        // The contact record request must finish before the fields and the map can be checked.
        waitFor(() -> contact.myAsyncTask.getStatus() == AsyncTask.Status.FINISHED);
        return contact;
    }

    /** Clicks Send and returns the text of the Snackbar it shows. */
    String send(ContactUsFragment contact) {
        contact.btnSendMessage.performClick();
        // Idling one second of looper time lets the Snackbar be added to the content view before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Snackbar is taken to be the last child of the content view, so this reads the one
        // shown most recently.
        return ((TextView) content.getChildAt(content.getChildCount() - 1)
                .findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    void fill(ContactUsFragment contact) {
        contact.edtProduct.setText("Oak Chair");
        contact.edtName.setText("Asha");
        contact.edtEmail.setText("asha@mail.example");
        contact.edtContactNo.setText("9876543210");
        contact.edtMessage.setText("Is it in stock?");
    }

    @Test
    public void contactUsShowsTheRecordAndAGreenMarker() throws InterruptedException {
        ContactUsFragment contact = openContactUs();
        assertEquals("Sample Furniture Co.", contact.tvCompanyName.getText().toString());
        assertEquals("12 MG Road", contact.tvAddress.getText().toString());
        assertEquals("Bengaluru", contact.tvCity.getText().toString());
        assertEquals("India", contact.tvCountry.getText().toString());
        assertEquals("560001", contact.tvPinCode.getText().toString());
        assertEquals("info@shop.example", contact.tvEmail.getText().toString());
        assertEquals("+91 80 1234 5678", contact.tvPhone.getText().toString());

        // mMap exposes the markers added and the last camera target and zoom, which these checks
        // read.
        assertEquals(1, contact.mMap.markers.size());
        MarkerOptions marker = contact.mMap.markers.get(0);
        assertEquals("Sample Furniture Co.", marker.getTitle());
        assertEquals(12.9716, marker.getPosition().latitude, 0);
        assertEquals(77.5946, marker.getPosition().longitude, 0);
        // The marker icon must use the green hue constant, compared with zero tolerance like the
        // coordinates.
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, marker.getIcon().hue, 0);
        assertEquals(marker.getPosition(), contact.mMap.cameraTarget);
        // The camera is centred on the marker itself at zoom 15.
        assertEquals(15f, contact.mMap.cameraZoom, 0);
    }

    @Test
    public void sendChecksTheFieldsInOrderAndSendsNothingUntilValid() throws InterruptedException {
        ContactUsFragment contact = openContactUs();
        // Each Send stops at the first empty or invalid field, in a fixed order: product, name,
        // email, email format, contact number, message.
        assertEquals("Please fill up Product Name", send(contact));
        contact.edtProduct.setText("Oak Chair");
        assertEquals("Please fill up Name", send(contact));
        contact.edtName.setText("Asha");
        assertEquals("Please fill up Email Id", send(contact));
        // An address such as name@host, with no dot after the @, is non-empty but fails the format
        // check.
        contact.edtEmail.setText("asha@mail");
        assertEquals("Please fill up proper or valid Email Id", send(contact));
        contact.edtEmail.setText("asha@mail.example");
        assertEquals("Please fill up Contact Number", send(contact));
        contact.edtContactNo.setText("9876543210");
        assertEquals("Please fill up Message", send(contact));
        // Nothing reaches the server while any field fails, so the inquiry file is never created.
        assertFalse(Files.exists(data.resolve("Inquiry.tsv")));
    }

    @Test
    public void sendPostsTheFormAndShowsTheAnswer() throws Exception {
        ContactUsFragment contact = openContactUs();
        fill(contact);
        // With a wrong key, the server refuses the inquiry, the app shows the failure toast and
        // nothing is written.
        Services.AccessKey = "wrong";
        contact.btnSendMessage.performClick();
        waitFor(() -> "Your Inquiry is send not \n try again......".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Files.exists(data.resolve("Inquiry.tsv")));

        Services.AccessKey = ACCESS_KEY;
        contact.btnSendMessage.performClick();
        waitFor(() -> "Your Inquiry send successfully......".equals(ShadowToast.getTextOfLatestToast()));
        List<String> rows = Files.readAllLines(data.resolve("Inquiry.tsv"));
        // Row 1 holds the inquiry as tab-separated fields; the contact number comes before the
        // email, unlike the form's field order.
        assertEquals("38\tOak Chair\tAsha\t9876543210\tasha@mail.example\tIs it in stock?", rows.get(1));
        // On success, the fragment starts MainActivity again.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backBeforeTheAnswerArrivesKeepsTheInquiry() throws Exception {
        ContactUsFragment contact = openContactUs();
        fill(contact);
        CountDownLatch hold = new CountDownLatch(1);
        // The held task blocks the serial executor, so the POST queued by Send waits until Back
        // has returned to the home page.
        queueTask(hold);
        contact.btnSendMessage.performClick();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        hold.countDown();
        // A task with an open latch queues behind the POST on the serial executor, so once it
        // finishes the POST has finished too.
        AsyncTask<Void, Void, Void> after = queueTask(new CountDownLatch(0));
        waitFor(() -> after.getStatus() == AsyncTask.Status.FINISHED);
        // The inquiry is stored even though its fragment was left; the late answer neither changes
        // the screen nor starts MainActivity.
        assertTrue(Files.exists(data.resolve("Inquiry.tsv")));
        assertTrue(shown() instanceof HomePageFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineShowsNoInternetAndSendsNothing() throws IOException {
        // A null active network makes ConnectionDetection report no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ContactUsFragment contact = open(R.id.menuContactUs, ContactUsFragment.class);
        assertEquals(activity.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        // PENDING shows that the contact request was never executed.
        assertEquals(AsyncTask.Status.PENDING, contact.myAsyncTask.getStatus());
        fill(contact);
        // Offline, Send shows the no-internet text in its Snackbar even with every field filled.
        assertEquals(activity.getString(R.string.noInternet), send(contact));
        assertFalse(Files.exists(data.resolve("Inquiry.tsv")));
    }
}
