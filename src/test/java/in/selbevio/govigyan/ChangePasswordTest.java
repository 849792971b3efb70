/*
 * Tests the password reset from OTP entry to a new password. fromOtp opens the OTP screen with
 * code 4321 for student 103, types the same code, and builds ChangePassword from the intent the
 * OTP screen started. Matching passwords must be stored and work at the next login. Empty or
 * mismatched ones must show a message, start nothing and leave the stored password 3333 unchanged.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.sql.ResultSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends ServerTest {

    @Test
    public void changedPasswordWorksForNextLogin() {
        ChangePassword change = fromOtp();
        enter(change, "7777", "7777");
        // next returns the intent the change screen started, which here must be the login screen.
        Intent login = next(change);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(change.isFinishing());
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // Logging in with 7777 must now reach HomeActivity, which proves the new password was
        // stored.
        assertEquals(HomeActivity.class.getName(), logIn("9123456780", "7777").getComponent().getClassName());
    }

    @Test
    public void emptyOrDifferentPasswordsAreToldNotSent() throws Exception {
        ChangePassword change = fromOtp();
        // Empty fields are rejected before the match check, so the empty-password message is
        // expected first.
        enter(change, "", "");
        assertEquals("नया पासवर्ड दर्ज करें", ShadowToast.getTextOfLatestToast());
        enter(change, "7777", "7778");
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt may start another screen.
        assertNull(shadowOf(change).getNextStartedActivity());
        // Reads the row straight from db to show that no request changed the password.
        ResultSet rs = db.createStatement().executeQuery("select Passw from M_Student where ID=103");
        rs.next();
        assertEquals("3333", rs.getString(1));
    }

    /** The OTP screen, given the right OTP for student 103, opens the change-password screen. */
    private static ChangePassword fromOtp() {
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class)
                .putExtra("OTP", "4321").putExtra("StudentID", "103")).setup().get();
        ((EditText) otp.findViewById(R.id.otp_password)).setText("4321");
        // The typed code equals the OTP extra, so this click moves on to the change-password
        // screen.
        otp.findViewById(R.id.lin_otp).performClick();
        // ChangePassword is built from the exact intent the OTP screen started, not from a new
        // one.
        return Robolectric.buildActivity(ChangePassword.class, next(otp)).setup().get();
    }

    private static void enter(ChangePassword change, String password, String again) {
        ((EditText) change.findViewById(R.id.new_password)).setText(password);
        ((EditText) change.findViewById(R.id.confirm_password)).setText(again);
        // Both fields are filled first and then the button is pressed, as a user would do.
        change.findViewById(R.id.btn_change_password).performClick();
    }
}
