/*
 * Registers a student through both registration forms, then reads `M_Student` directly over JDBC
 * to check what the server stored. The newer form's student then logs in with the password it was
 * issued. The spinners are filled from server lists in the background, so every choice goes
 * through `choose`, which waits before and after selecting.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import in.selbevio.govigyan.exam.AppController;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerTest {

    @Test
    public void registeredStudentIsStoredAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register link opens the newer form, and `next` waits for that intent.
        login.findViewById(R.id.txt_register).performClick();
        RegistrationNewActivity form = Robolectric.buildActivity(RegistrationNewActivity.class, next(login)).setup().get();
        form.findViewById(R.id.rb_student).performClick();
        type(form, R.id.reg_studentname, "Gita Devi");
        type(form, R.id.reg_fathername, "Ram Lal");
        // The date of birth is typed as eight digits. For example, `12052010` is stored as
        // `12/05/2010` and is also issued as the password.
        type(form, R.id.reg_dob, "12052010");
        type(form, R.id.reg_mobileno, "9988776655");
        type(form, R.id.reg_school_clz_name, "Adarsh Vidyalaya");
        // These are row positions in the spinners, not ids. The ids they lead to are checked in
        // the database row below.
        choose(form, R.id.spinner_selectclass, 4);
        choose(form, R.id.spinner_selectstate, 2);
        choose(form, R.id.spinner_selectarea, 2);
        choose(form, R.id.spinner_selectprant, 1);
        type(form, R.id.reg_district, "Bhopal");
        type(form, R.id.reg_complete_address, "7, Shivaji Nagar");
        type(form, R.id.reg_pincode, "462001");
        form.findViewById(R.id.btn_register).performClick();
        assertTrue(dialogText().startsWith("Registration successful. Your password is 12052010"));

        try (PreparedStatement ps = db.prepareStatement("select StudentName, DOB, SubjectID, CourseID, StateID, Category, FieldID, PrantID from M_Student where Mobile=?")) {
            ps.setString(1, "9988776655");
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            // The columns are joined with `|` so that one assertion reports every stored field
            // when it fails.
            assertEquals("Gita Devi|12/05/2010|4|2|2|S|4|5", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getInt(3) + "|"
                    + rs.getInt(4) + "|" + rs.getInt(5) + "|" + rs.getString(6) + "|" + rs.getInt(7) + "|" + rs.getInt(8));
        }
        // The student logs in with the date digits the success dialog announced as the password.
        assertEquals(HomeActivity.class.getName(), logIn("9988776655", "12052010").getComponent().getClassName());
        assertEquals("Gita Devi", AppController.getSpUserInfo().getString("StudentName", ""));
    }

    @Test
    public void olderFormLooksUpPincodeAndRegisters() throws Exception {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        Spinner state = form.findViewById(R.id.spinner_selectstate);
        // Both lists must be loaded before the pincode lookup, because the lookup selects a row in
        // the state spinner.
        waitFor(() -> state.getAdapter() != null && ((Spinner) form.findViewById(R.id.spinner_selectbranch)).getAdapter() != null);
        type(form, R.id.reg_pincode, "462001");
        // This view starts the pincode lookup. The server's answer fills the district and moves
        // the state spinner to position 2.
        form.findViewById(R.id.lin12345678).performClick();
        TextView district = form.findViewById(R.id.reg_district);
        waitFor(() -> district.getText().length() > 0 && state.getSelectedItemPosition() == 2);
        assertEquals("भोपाल", district.getText().toString());
        type(form, R.id.reg_studentname, "Hari Om");
        type(form, R.id.reg_fathername, "Shiv Om");
        type(form, R.id.reg_dob, "01012011");
        type(form, R.id.reg_mobileno, "9812345670");
        type(form, R.id.reg_complete_address, "3, Lake Road");
        type(form, R.id.reg_password, "5555");
        form.findViewById(R.id.register).performClick();
        assertEquals("Registration successful.", dialogText());

        try (PreparedStatement ps = db.prepareStatement("select District, StateID, Passw from M_Student where Mobile=?")) {
            ps.setString(1, "9812345670");
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            // The stored district and state are the ones the pincode lookup filled in, not values
            // the test typed.
            assertEquals("भोपाल|2|5555", rs.getString(1) + "|" + rs.getInt(2) + "|" + rs.getString(3));
        }
    }

    /**
     * `EditText` extends `TextView`, so this covers every input field.
     */
    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Picks a spinner row once the server's lists are in, and lets the screen take the choice. */
    private static void choose(Activity form, int id, int position) {
        Spinner spinner = form.findViewById(id);
        // Background work started by an earlier choice is allowed to finish first, since it may
        // still be filling this spinner's list.
        waitForAsyncTasks();
        // The list must have more rows than the position, or `setSelection` would have no row to
        // select.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        // The selection is applied through the main looper, which `waitFor` idles, so the screen's
        // reaction to the choice has run before the next step.
        waitFor(() -> spinner.getSelectedItemPosition() == position);
    }
}
