/*
 * Robolectric tests drive the profile screen for the logged-in student, row 103 of the database
 * reached through db. They check what the form shows once its lists and the student load, spinners
 * that follow stored ids, a class list that answers late, the session left for Home, what an
 * update writes and where it leads, and the checks that stop a bad form. openProfile's steps must
 * run in order: log in, let Home store LastLogin, press the profile tile, then wait for the
 * screen's loads.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.SPUtils;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserProfileNewActivityTest extends ServerTest {

    /** Home's profile tile, then the form once its lists and the student have loaded. */
    private UserProfileNewActivity openProfile() {
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tile is pressed only after Home has written LastLogin into the stored user info, so
        // Home's own start-up work is done first.
        waitFor(() -> AppController.getSpUserInfo().contains("LastLogin"));
        home.findViewById(R.id.ll_my_profile).performClick();
        UserProfileNewActivity profile = Robolectric.buildActivity(UserProfileNewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitForAsyncTasks();
        return profile;
    }

    /**
     * When the spinner has no entries getSelectedItem gives null and this throws, so an unloaded
     * list fails the test instead of reading as blank.
     */
    private static String shown(UserProfileNewActivity profile, int spinner) {
        return ((Spinner) profile.findViewById(spinner)).getSelectedItem().toString();
    }

    @Test
    public void profileOpensWithStoredStudent() {
        UserProfileNewActivity profile = openProfile();
        assertEquals("Mohan Lal", text(profile, R.id.reg_studentname));
        assertEquals("Shyam Lal", text(profile, R.id.reg_fathername));
        assertEquals("20/11/2009", text(profile, R.id.reg_dob));
        assertEquals("9123456780", text(profile, R.id.reg_mobileno));
        assertEquals("Saraswati Vidya Mandir", text(profile, R.id.reg_school_clz_name));
        assertEquals("Bhopal", text(profile, R.id.reg_district));
        assertEquals("5, Arera Colony", text(profile, R.id.reg_complete_address));
        assertEquals("462001", text(profile, R.id.reg_pincode));
        assertTrue(((RadioButton) profile.findViewById(R.id.rb_student)).isChecked());
        assertTrue(((RadioButton) profile.findViewById(R.id.rb_english)).isChecked());
        assertEquals("कक्षा 9", shown(profile, R.id.spinner_selectclass));
        assertEquals("वरिष्ठ वर्ग (कक्षा 9-12)", text(profile, R.id.txt_group_name));
        assertEquals("मध्य प्रदेश", shown(profile, R.id.spinner_selectstate));
        assertEquals("भोपाल क्षेत्र", shown(profile, R.id.spinner_selectarea));
        assertEquals("Exam Date : 20/01/2026", text(profile, R.id.txt_exam_date));
        assertEquals("मध्य भारत प्रांत", shown(profile, R.id.spinner_selectprant));
    }

    @Test
    public void profileSelectsStoredPrantThatIsNotTheLastOfItsArea() throws Exception {
        // Moves student 103 to state, area and prant 1 before the screen opens; by the test's name
        // prant 1 is not the last of its area's list, so a screen that kept the last loaded prant
        // would fail the final check.
        db.createStatement().execute("update M_Student set StateID = 1, FieldID = 1, PrantID = 1 where ID = 103");
        UserProfileNewActivity profile = openProfile();
        assertEquals("राजस्थान", shown(profile, R.id.spinner_selectstate));
        assertEquals("जयपुर क्षेत्र", shown(profile, R.id.spinner_selectarea));
        assertEquals("जयपुर प्रांत", shown(profile, R.id.spinner_selectprant));
    }

    @Test
    public void classListArrivingAfterProfileSelectsStoredClass() {
        loggedIn();
        // the class list is the screen's first request: it answers only once the profile has been shown
        List<Runnable> held = new ArrayList<>();
        // The first task the executor is given waits in held; every later one goes straight to the
        // shared pool, so only the class list request is delayed.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            if (held.isEmpty()) {
                held.add(r);
            } else {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
            }
        });
        try {
            UserProfileNewActivity profile = Robolectric.buildActivity(UserProfileNewActivity.class).setup().get();
            waitFor(() -> "Mohan Lal".equals(text(profile, R.id.reg_studentname)));
            waitForAsyncTasks();
            // The held class list request runs only now, after the profile has already been
            // applied to the form.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(held.get(0));
            Spinner classes = profile.findViewById(R.id.spinner_selectclass);
            waitFor(() -> classes.getAdapter() != null);
            waitForAsyncTasks();
            assertEquals("कक्षा 9", shown(profile, R.id.spinner_selectclass));
            assertEquals("वरिष्ठ वर्ग (कक्षा 9-12)", text(profile, R.id.txt_group_name));
        } finally {
            // Restores the normal executor even if an assertion failed; otherwise a later test's
            // first AsyncTask would be held and never run.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void openingProfileKeepsTheSessionForHomesReLogin() {
        openProfile();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForAsyncTasks();
        assertFalse(home.isFinishing());
        assertTrue(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
    }

    @Test
    public void updateWithNewStateIsStoredAndLeadsToLogin() throws Exception {
        UserProfileNewActivity profile = openProfile();
        ((Spinner) profile.findViewById(R.id.spinner_selectstate)).setSelection(1);
        waitForAsyncTasks();
        assertEquals("जयपुर क्षेत्र", shown(profile, R.id.spinner_selectarea));
        assertEquals("जयपुर प्रांत", shown(profile, R.id.spinner_selectprant));
        ((TextView) profile.findViewById(R.id.reg_fathername)).setText("श्याम लाल");
        ((TextView) profile.findViewById(R.id.reg_district)).setText("Jaipur");

        profile.findViewById(R.id.btn_update).performClick();
        waitFor(profile::isFinishing);
        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A successful update drops the stored student ID and clears the login flag, so the
        // student has to log in again.
        assertFalse(AppController.getSpUserInfo().contains("ID"));
        assertFalse(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
        try (Statement st = db.createStatement(); ResultSet r = st.executeQuery(
                "select FatherName, District, DOB, StateID, FieldID, PrantID, SubjectID, Passw from M_Student where ID=103")) {
            r.next();
            assertEquals("श्याम लाल", r.getString(1));
            assertEquals("Jaipur", r.getString(2));
            assertEquals("20/11/2009", r.getString(3));
            assertEquals(1, r.getInt(4));
            assertEquals(1, r.getInt(5));
            assertEquals(1, r.getInt(6));
            assertEquals(4, r.getInt(7));
            // The password stays 3333, the one AppUtilsTest logs in with, as the form never
            // changed it.
            assertEquals("3333", r.getString(8));
        }
    }

    @Test
    public void formChecksRefuseBeforeSending() {
        UserProfileNewActivity profile = openProfile();
        TextView mobile = profile.findViewById(R.id.reg_mobileno);
        mobile.setText("51234567890");
        profile.findViewById(R.id.btn_update).performClick();
        // Refusals are read from the latest toast, so the checks come in order: mobile, then date
        // of birth, then pincode, each reached only once the earlier one passes.
        assertEquals("मान्य व्हाट्सएप मोबाइल नं दर्ज करें", ShadowToast.getTextOfLatestToast());
        mobile.setText("9123456780");
        ((TextView) profile.findViewById(R.id.reg_dob)).setText("2011");
        profile.findViewById(R.id.btn_update).performClick();
        assertEquals("मान्य जन्म तिथि दर्ज करें", ShadowToast.getTextOfLatestToast());
        ((TextView) profile.findViewById(R.id.reg_dob)).setText("20112009");
        ((TextView) profile.findViewById(R.id.reg_pincode)).setText("");
        profile.findViewById(R.id.btn_update).performClick();
        assertEquals("पिनकोड दर्ज करें", ShadowToast.getTextOfLatestToast());
        // No dialog is showing after the three refused clicks, so none of them began a request;
        // getLatestDialog gives null if no dialog was ever shown, and this line would then throw.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
