/*
 * Walks through the login screens against the seeded server. A mobile number is entered on
 * `LoginActivity`, which leads to the password screen when one student has that number, or to a
 * student list when several do. The tests then check the session stored in shared preferences and
 * the toast or dialog shown for bad input. The `ServerTest` helpers `logIn`, `next` and
 * `dialogText` wait for the server's replies that arrive in the background.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    @Test
    public void studentOfOneMobileLogsIn() {
        // This mobile has a single seeded student, so the path through the password screen
        // applies.
        Intent home = logIn("9123456780", "3333");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        SharedPreferences user = AppController.getSpUserInfo();
        assertEquals("103", user.getString("ID", ""));
        assertEquals("2", user.getString("Course", ""));
        assertEquals(true, AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
    }

    @Test
    public void studentChosenFromSeveralLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText("9876543210");
        // This mobile has several seeded students, so the next screen is the student list instead
        // of the password screen.
        login.findViewById(R.id.btn_login).performClick();
        BeforeLoginStudentList_Activity list = Robolectric.buildActivity(BeforeLoginStudentList_Activity.class, next(login)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_student_list);
        // The list rows appear only after the server replies and the list is laid out.
        waitFor(() -> rows.getChildCount() == 2);
        // The second row belongs to student 102. Choosing it logs that student in directly, with
        // no password step.
        rows.getChildAt(1).findViewById(R.id.lin1).performClick();
        assertEquals(HomeActivity.class.getName(), next(list).getComponent().getClassName());
        SharedPreferences user = AppController.getSpUserInfo();
        assertEquals("102", user.getString("ID", ""));
        assertEquals("5", user.getString("Subject", ""));
        assertEquals("2", user.getString("Course", ""));
        // The stored password comes from the server's record for the chosen student.
        assertEquals("2222", user.getString("Passw", ""));
        assertEquals(true, AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
    }

    @Test
    public void wrongPasswordIsRefused() {
        // The password screen is built directly with the mobile and class extras, skipping the
        // login screen.
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PasswordActivity.class).putExtra("Mobileno", "9123456780").putExtra("Classno", "4")).setup().get();
        ((EditText) screen.findViewById(R.id.password)).setText("9999");
        screen.findViewById(R.id.lin1).performClick();
        assertEquals("Wrong mobile number or password", dialogText());
        // A refused password starts no screen and leaves the login flag unset.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
    }

    @Test
    public void badOrUnknownMobileIsTold() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.login_mobile);
        // An empty number and a five-digit number are both rejected with the same toast, and no
        // dialog is opened.
        for (String bad : new String[] {"", "12345"}) {
            mobile.setText(bad);
            login.findViewById(R.id.btn_login).performClick();
            assertEquals("मान्य मोबाइल नंबर दर्ज करें", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // A well-formed number that belongs to no student is answered by the server with an error
        // dialog.
        mobile.setText("9000000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("No student is registered on this mobile number", dialogText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
