/*
 * Robolectric tests of password recovery. askFor goes from the login screen's forgot-password link
 * to ForgotPassword, selects class 9 and submits a mobile number. With one matching student the
 * password shows in a dialog. With two, the intent the form starts opens
 * BeforeForgotStudentList_Activity, where tapping a row shows that student's details.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import java.sql.PreparedStatement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends ServerTest {

    @Test
    public void passwordOfTheMatchingStudentIsShown() {
        askFor("9123456780");
        // The dialog ends with the mobile and password lines of the one student seeded with that
        // number.
        assertTrue(dialogText().endsWith("मोबाइल नं : 9123456780\nपासवर्ड : 3333"));
    }

    @Test
    public void severalMatchingStudentsAreListed() throws Exception {
        // A second student with the same mobile and subject 4, the class askFor selects, makes the
        // lookup find two matches.
        try (PreparedStatement ps = db.prepareStatement("insert into M_Student (StudentName, Mobile, Passw, CourseID, SubjectID) values (?, ?, ?, 2, 4)")) {
            ps.setString(1, "Sohan Lal");
            ps.setString(2, "9123456780");
            ps.setString(3, "4444");
            ps.executeUpdate();
        }
        ForgotPassword forgot = askFor("9123456780");
        BeforeForgotStudentList_Activity list = Robolectric.buildActivity(BeforeForgotStudentList_Activity.class, next(forgot)).setup().get();
        // The form finishes itself when it hands over to the list.
        assertTrue(forgot.isFinishing());
        RecyclerView rows = list.findViewById(R.id.rv_student_list);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.lin1).performClick();
        // Row 1 is the added student, whose own name and password must show.
        assertTrue(dialogText().startsWith("छात्र का नाम : Sohan Lal"));
        assertTrue(dialogText().endsWith("पासवर्ड : 4444"));
    }

    /** From the login screen: the forgotten-password screen asked for a mobile in class 9 (code 4). */
    private static ForgotPassword askFor(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_forgot_password).performClick();
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, next(login)).setup().get();
        Spinner classes = forgot.findViewById(R.id.spinner_selectclass);
        // The class spinner gets its adapter only after loading, so wait for it.
        waitFor(() -> classes.getAdapter() != null);
        assertEquals("कक्षा 9", classes.getAdapter().getItem(3).toString());
        classes.setSelection(3);
        // The selection may settle later, so wait before typing the mobile.
        waitFor(() -> classes.getSelectedItemPosition() == 3);
        ((EditText) forgot.findViewById(R.id.for_username)).setText(mobile);
        forgot.findViewById(R.id.lin1_next).performClick();
        return forgot;
    }
}
