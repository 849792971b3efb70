/*
 * Tests the older profile screen against student 103's seeded session and database row. After the
 * screen's background loads finish, the tests check the fields shown, the update that is written
 * to `M_Student` and followed by a sign-out, and the share text.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import in.selbevio.govigyan.exam.AppController;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest extends ServerTest {

    /** The older profile screen (nothing in the app starts it) once its lists and ViewProfile (run twice) have loaded. */
    private UserProfileActivity openProfile() {
        loggedIn();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // No single view shows that every background load has ended, so the test waits for the
        // task pool and the main looper to go idle.
        waitForAsyncTasks();
        return profile;
    }

    @Test
    public void olderProfileOpensWithStoredStudent() {
        UserProfileActivity profile = openProfile();
        // These values come from the server's seeded row, not from the pre-written session, which
        // has no father name or date of birth.
        assertEquals("Mohan Lal", text(profile, R.id.reg_studentname));
        assertEquals("Shyam Lal", text(profile, R.id.reg_fathername));
        assertEquals("20/11/2009", text(profile, R.id.reg_dob));
        assertEquals("9123456780", text(profile, R.id.reg_whatsappno));
        assertEquals("कक्षा 9", text(profile, R.id.reg_classno));
        assertEquals("Bhopal", text(profile, R.id.reg_district));
        assertEquals("3333", text(profile, R.id.reg_password));
        // The spinners are set to the rows that match the student's stored state and class.
        assertEquals("मध्य प्रदेश", ((Spinner) profile.findViewById(R.id.spinner_selectstate)).getSelectedItem().toString());
        assertEquals("कक्षा 9", ((Spinner) profile.findViewById(R.id.spinner_selectbranch)).getSelectedItem().toString());
    }

    @Test
    public void olderUpdateIsStoredAndLeadsToLogin() throws Exception {
        UserProfileActivity profile = openProfile();
        ((TextView) profile.findViewById(R.id.reg_fathername)).setText("श्याम लाल");
        ((TextView) profile.findViewById(R.id.reg_complete_address)).setText("7, New Market");
        // After updating, the screen clears the session and sends the user back to login.
        profile.findViewById(R.id.update).performClick();
        waitFor(profile::isFinishing);
        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AppController.getSpUserInfo().contains("ID"));
        // Besides the two edited fields, the columns the test left alone must keep their seeded
        // values after the update.
        try (Statement st = db.createStatement(); ResultSet r = st.executeQuery(
                "select FatherName, Address, DOB, StateID, SubjectID, Mobile, Passw from M_Student where ID=103")) {
            r.next();
            assertEquals("श्याम लाल", r.getString(1));
            assertEquals("7, New Market", r.getString(2));
            assertEquals("20/11/2009", r.getString(3));
            assertEquals(2, r.getInt(4));
            assertEquals(4, r.getInt(5));
            assertEquals("9123456780", r.getString(6));
            assertEquals("3333", r.getString(7));
        }
    }

    @Test
    public void olderShareNamesTheStudent() {
        UserProfileActivity profile = openProfile();
        profile.findViewById(R.id.shareapp).performClick();
        // Share goes through a chooser; the send intent is nested inside it as `EXTRA_INTENT`.
        Intent send = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text begins with the app's name resource, followed by the student name from the
        // session.
        assertEquals(profile.getString(R.string.app_name) + "\n\n Join our program and share it with your friends\n"
                + "Student Name : Mohan Lal\n\n https://play.google.com/store/apps/details?id=in.selbevio.govigyan",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
