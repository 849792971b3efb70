/*
 * Robolectric tests of AppUtils' helpers: a form POST to the server's login operation and to an
 * unknown one, two date conversions, the mobile number rule, and an error dialog raised off the
 * main thread.
 */
package in.selbevio.govigyan.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import in.selbevio.govigyan.LoginActivity;
import in.selbevio.govigyan.R;
import in.selbevio.govigyan.ServerTest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest extends ServerTest {

    @Test
    public void webServiceCallPostsThePairsAndReturnsTheAnswer() throws Exception {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("Mobile", "9123456780"));
        pairs.add(new BasicNameValuePair("Password", "3333"));
        JSONObject answer = new JSONObject(AppUtils.callWebServiceWithMultiParam(null, pairs, SPUtils.methodToAppLogin, "test"));
        assertEquals("True", answer.getString("Status"));
        assertEquals("Mohan Lal", answer.getJSONArray("Data").getJSONObject(0).getString("StudentName"));
        try {
            // The server answers an unknown operation with a 404, which the call must raise as an
            // IOException instead of returning the error text.
            AppUtils.callWebServiceWithMultiParam(null, pairs, "NoSuchOperation", "test");
            fail("an unknown operation must not read as an answer");
        } catch (IOException expected) {
        }
    }

    @Test
    public void datesConvertOrStayAsGiven() {
        // getFormatDate1 swaps the first two fields, so 05/06/2011 becomes 06/05/2011; text that
        // is not a real date, such as 31/02/2011 or the placeholder, comes back as given.
        assertEquals("06/05/2011", AppUtils.getFormatDate1("05/06/2011"));
        assertEquals("DD/MM/YYYY", AppUtils.getFormatDate1("DD/MM/YYYY"));
        assertEquals("31/02/2011", AppUtils.getFormatDate1("31/02/2011"));
        // 1600000000000 ms after the epoch is 13 September 2020, 12:26:40 UTC, a Sunday; a date
        // not in the /Date(...)/ form is returned unchanged.
        assertEquals("13-Sep-2020, Sunday", AppUtils.getDateandDayFromAPIDate("/Date(1600000000000)/"));
        assertEquals("09/13/2020", AppUtils.getDateandDayFromAPIDate("09/13/2020"));
    }

    @Test
    public void mobileNumberRule() {
        assertTrue(AppUtils.isValid("9123456780"));
        // A leading 0/91 before the ten digits is accepted by the rule too.
        assertTrue(AppUtils.isValid("0/919123456780"));
        assertFalse(AppUtils.isValid("5123456780"));
        assertFalse(AppUtils.isValid("912345678"));
        assertFalse(AppUtils.isValid("91234567801"));
    }

    @Test
    public void exceptionDialogFromAWorkerThreadShowsOnTheScreen() throws Exception {
        Activity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Thread worker = new Thread(() -> AppUtils.showExceptionDialog(act));
        worker.start();
        worker.join();
        // After join the worker has returned, but the dialog may still be waiting for the main
        // thread, so the test waits for it to appear.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((TextView) dialog.findViewById(R.id.txt_DialogTitle)).getText());
    }
}
