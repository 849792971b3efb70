/*
 * Robolectric tests that drive the exam-list screens against the test server's data. A course
 * tapped on home opens its exam list, where a locked paid row only toasts and a free row starts
 * QuestionMainActivity with its exam id. The mock-test list opens an exam that is answered and
 * submitted to its result, and home's rules tile lists rules and starts an exam. Each test calls
 * loggedIn() first, then waits with waitFor until the recycler views hold the expected number of
 * rows rather than asserting at once.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.QuestionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamListTest extends ServerTest {

    @Test
    public void courseExamListOpensAFreeExamAndSaysAPaidOneIsLocked() {
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView courses = home.findViewById(R.id.course_recycler);
        // Three course rows are expected; the second one, index 1, must hand the exam list the
        // catid "2".
        waitFor(() -> courses.getChildCount() == 3);
        courses.getChildAt(1).performClick();
        ExamActivity list = started(home, ExamActivity.class);
        assertEquals("2", list.getIntent().getStringExtra("catid"));
        RecyclerView rows = list.findViewById(R.id.exam_recycler);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("कक्षा 10 सशुल्क परीक्षा", ((TextView) rows.getChildAt(1).findViewById(R.id.exam_name)).getText().toString());
        // Row 1 is the paid exam, so its lock icon must be visible.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.lock).getVisibility());
        rows.getChildAt(1).performClick();
        assertEquals("Please Get Membership", ShadowToast.getTextOfLatestToast());
        // peek leaves the started-activity queue untouched; null proves the locked tap started
        // nothing, so the next getNextStartedActivity returns the free exam's intent.
        assertNull(shadowOf(list).peekNextStartedActivity());

        rows.getChildAt(0).performClick();
        Intent exam = shadowOf(list).getNextStartedActivity();
        assertEquals(QuestionMainActivity.class.getName(), exam.getComponent().getClassName());
        // The free exam in row 0 is exam 3, passed as a string extra.
        assertEquals("3", exam.getStringExtra("ExamID"));
    }

    @Test
    public void mockTestOpensItsExamWhichRunsAndSubmitsToItsResult() {
        loggedIn();
        Mokeuptest list = Robolectric.buildActivity(Mokeuptest.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.exam_recycler);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        QuestionMainActivity exam = started(list, QuestionMainActivity.class);
        // The questions land in the static AppController.examQuestionList, so the wait ends once
        // this exam's three questions are in it.
        waitFor(() -> AppController.examQuestionList.size() == 3);
        exam.findViewById(R.id.ll_question_optionc).performClick();
        // Only option C of the first question was tapped, so the result reads 3 questions in total
        // and 1 completed.
        ResultAfterExamActivity result = submit(exam, ResultAfterExamActivity.class);
        assertEquals("3", text(result, R.id.txt_res_ttl_q));
        assertEquals("1", text(result, R.id.txt_res_complete_q));
    }

    @Test
    public void rulesFromHomeListTheExamRulesAndStartTheExamTheyWereGiven() {
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_about_exam).performClick();
        Rules_and_regulationActivity rules = started(home, Rules_and_regulationActivity.class);
        RecyclerView rows = rules.findViewById(R.id.listView);
        waitFor(() -> rows.getChildCount() == 4);
        rules.findViewById(R.id.rl_start_exam).performClick();
        Intent exam = shadowOf(rules).getNextStartedActivity();
        assertEquals(QuestionMainActivity.class.getName(), exam.getComponent().getClassName());
        // Opened from home with no particular exam, the rules screen starts the question screen
        // with an empty ExamID.
        assertEquals("", exam.getStringExtra("ExamID"));
    }
}
