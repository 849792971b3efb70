/*
 * End-to-end Robolectric tests of the final, demo and ordinary exam screens against the test
 * server and its database, reached through db. Screens are opened either from home through the
 * good-thought screen or directly by exam(), which builds the activity with an ExamID extra and
 * waits until the static AppController.examQuestionList has questions. answer() picks options by
 * looking the shown question up in M_Question, and idle advances the main looper's clock so
 * per-question timers and moves to the next question run. Because the question list is static and
 * shared, the loops over SCREENS open one screen at a time, and results, review marks, stored rows
 * and timers are checked on screen and in the database.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import in.selbevio.govigyan.adapter.Review_Exam_List_Adapter;
import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.QuestionMainActivity;
import in.selbevio.govigyan.exam.QuestionMainDemoExamActivity;
import in.selbevio.govigyan.exam.QuestionMainFinalExamActivity;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamTest extends ServerTest {
    /** The three exam screens, each opened on an exam of its kind. */
    private static final List<Supplier<Activity>> SCREENS = List.of(() -> exam(QuestionMainFinalExamActivity.class, "1"),
            () -> exam(QuestionMainDemoExamActivity.class, "2"), () -> exam(QuestionMainActivity.class, "3"));
    /**
     * Sum of QuestionMarks over the questions answer() answered right; the main exam's
     * total-number view must show it. Being an instance field, it starts at 0 in each test.
     */
    private int marks;

    @Test
    public void mainExamFromHomeShowsTheScoreOfTheAnswersGiven() throws Exception {
        // Four questions, three answered right, wrong, right and one left: 2 right, 1 wrong, 1
        // skipped, and 2 of 4 gives 50 %.
        ResultAfterExamActivity result = mainExamResult(true, false, true);
        assertEquals("4", text(result, R.id.txt_res_ttl_q));
        assertEquals("2", text(result, R.id.txt_res_right_q));
        assertEquals("1", text(result, R.id.txt_res_wrong_q));
        assertEquals("1", text(result, R.id.txt_res_skipped_q));
        assertEquals("0", text(result, R.id.txt_res_not_complete_q));
        assertEquals("50 %", text(result, R.id.txt_res_percentage));
        assertEquals(String.valueOf(marks), text(result, R.id.txt_TotalNumber));
        List<Integer> slices = new ArrayList<>();
        for (SliceValue v : ((PieChartView) result.findViewById(R.id.chart)).getPieChartData().getValues()) {
            slices.add((int) v.getValue());
        }
        // Slice values, truncated to int, in the chart's order; the 2, 1, 1 and 0 equal the right,
        // wrong, skipped and not-completed counts above.
        assertEquals(List.of(4, 4, 2, 1, 1, 0), slices);
    }

    @Test
    public void demoExamFromHomeLeadsToItsResultAndDemoCertificate() throws Exception {
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The demo tile is tapped only after home has loaded its demo-exam JSON.
        waitFor(() -> home.exam_demo_jsonobjext != null);
        home.findViewById(R.id.ll_demo_exam).performClick();
        Good_Thought_Activity thought = started(home, Good_Thought_Activity.class);
        thought.findViewById(R.id.btn_start_exam).performClick();
        QuestionMainDemoExamActivity exam = started(thought, QuestionMainDemoExamActivity.class);
        waitFor(() -> AppController.examQuestionList.size() == 3);
        // Exam id 2 is where answer() looks up the demo questions; two right answers leave the
        // third of three unanswered.
        answer(exam, 2, true);
        answer(exam, 2, true);
        ResultAfterExamDemoActivity result = submit(exam, ResultAfterExamDemoActivity.class);
        assertEquals("3", text(result, R.id.txt_res_ttl_q));
        assertEquals("2", text(result, R.id.txt_res_right_q));
        // 2 of 3 is 66.666…, shown with two decimals.
        assertEquals("66.67 %", text(result, R.id.txt_res_percentage));

        result.findViewById(R.id.btn_see_certificate).performClick();
        E_Certificate_Demo_Activity certificate = started(result, E_Certificate_Demo_Activity.class);
        WebView page = certificate.findViewById(R.id.wv_certificate);
        // The certificate HTML goes through loadDataWithBaseURL, which the shadow records; wait
        // until that call has happened.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<div class=\"st-name\">Mohan Lal</div>"));
        // The certificate carries the percentage as a whole number, 66.67 becoming 67.
        assertTrue(html.contains("<div class=\"st-obtain\">67</div>"));
    }

    @Test
    public void questionNumberTappedInFinalExamShowsThatQuestion() {
        QuestionMainFinalExamActivity exam = finalExam();
        // Indexes of a question with only options A to D and of one with an option F; each keeps
        // the last match among the four questions.
        int fourOptions = -1, sixOptions = -1;
        for (int i = 0; i < 4; i++) {
            String f = AppController.examQuestionList.get(i).get("OptionF"), e = AppController.examQuestionList.get(i).get("OptionE");
            fourOptions = e.isEmpty() && f.isEmpty() ? i : fourOptions;
            sixOptions = f.isEmpty() ? sixOptions : i;
        }
        RecyclerView numbers = exam.findViewById(R.id.rv_question_number_list);
        // Jumping by the number list shows that question, and option F's row is hidden for a
        // four-option question.
        numbers.findViewHolderForAdapterPosition(fourOptions).itemView.findViewById(R.id.ll_question_number).performClick();
        assertEquals(View.GONE, exam.findViewById(R.id.ll_question_optionf).getVisibility());
        numbers.findViewHolderForAdapterPosition(sixOptions).itemView.findViewById(R.id.ll_question_number).performClick();
        // The counter is 1-based, so index 2 would read "3/4".
        assertEquals((sixOptions + 1) + "/4", text(exam, R.id.tv_ttl_question));
        assertEquals("पंचगव्य में कितनी वस्तुएँ होती हैं?", text(exam, R.id.txt_question));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_question_optionf).getVisibility());
        assertEquals("7", text(exam, R.id.tv_question_optionf));
    }

    @Test
    public void aQuestionWhoseTimeIsUpMovesOnAndTakesNoAnswer() {
        QuestionMainFinalExamActivity exam = finalExam();
        // Moving main-looper time past the first question's timer moves the exam on to question 2
        // with nothing answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("2/4", text(exam, R.id.tv_ttl_question));
        RecyclerView numbers = exam.findViewById(R.id.rv_question_number_list);
        numbers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_question_number).performClick();
        exam.findViewById(R.id.ll_question_optiona).performClick();
        assertEquals("This Question Time Up !!", ShadowToast.getTextOfLatestToast());
        // Back on the timed-out question, tapping A only toasts and its attempted answer stays
        // empty.
        assertEquals("", AppController.examQuestionList.get(0).get("QuestionAttemptedAnswer"));
    }

    @Test
    public void reviewAfterTheExamMarksAWrongAnswer() throws Exception {
        ResultAfterExamActivity result = mainExamResult(false, false, false);
        result.findViewById(R.id.btn_review_exam).performClick();
        Review_Exam_ListActivity review = started(result, Review_Exam_ListActivity.class);
        RecyclerView list = review.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() > 0);
        String right, given;
        // Student 103's first stored row for exam 1 gives the right and the given option letters,
        // lower-cased below to build the layout id names.
        try (ResultSet rs = db.createStatement().executeQuery("select top 1 QuestionAnswer, "
                + "QuestionAttemptedAnswer from M_EmployeeAttempedQuestions where EmpID=103 and Exam=1 order by ID")) {
            rs.next();
            right = rs.getString(1);
            given = rs.getString(2);
        }
        View row = list.getChildAt(0);
        // Every answer was wrong, so the given and right options differ and the row shows one red
        // and one green.
        assertEquals(R.drawable.bg_rectangle_round_home_red, background(row, "ll_option" + given.toLowerCase()));
        assertEquals(R.drawable.bg_rectangle_round_home_green, background(row, "ll_option" + right.toLowerCase()));

        // scrolling binds the row again to other questions: each shows only its own marks
        Review_Exam_List_Adapter.MyViewHolder holder = (Review_Exam_List_Adapter.MyViewHolder) list.getChildViewHolder(row);
        // Positions run from last to first so the holder has just shown another question each
        // time; green wins over red when the given answer was right.
        for (int p = review.adapter.getItemCount() - 1; p >= 0; p--) {
            review.adapter.bindViewHolder(holder, p);
            HashMap<String, String> q = review.adapter.array_List.get(p);
            for (String o : new String[] {"a", "b", "c", "d"}) {
                assertEquals(o.equalsIgnoreCase(q.get("QuestionAnswer")) ? R.drawable.bg_rectangle_round_home_green
                        : o.equalsIgnoreCase(q.get("QuestionAttemptedAnswer")) ? R.drawable.bg_rectangle_round_home_red
                        : R.drawable.bg_rectangle_round_home, background(row, "ll_option" + o));
            }
        }
    }

    @Test
    public void answersAreStoredAsGivenAndSetTheEarlierAttemptAside() throws Exception {
        // The doubled quote stores a single apostrophe, which must come back unchanged in the
        // stored attempt.
        db.createStatement().execute("update M_Question set Question=N'Which state is the Gir breed''s home?' where QuestionID=102");
        // An earlier attempt row for student 103 in exam 1, holding placeholder text.
        db.createStatement().execute("insert into M_EmployeeAttempedQuestions (EmpID, Subject, Exam, Question) values (103, 0, 1, 'earlier')");
        // The exam number in Devanagari digits, which the server reads as exam 1.
        QuestionMainFinalExamActivity exam = exam(QuestionMainFinalExamActivity.class, "\u0967");
        // The exam is submitted from the exit dialog, and next(exam) takes the intent that submit
        // started.
        answerAndFinish(exam);
        next(exam);
        List<String> rows = new ArrayList<>();
        try (ResultSet rs = db.createStatement().executeQuery("select ActiveStatus, Question from M_EmployeeAttempedQuestions "
                + "where EmpID=103 and Exam=1 order by ID")) {
            while (rs.next()) {
                rows.add(rs.getString(1) + " " + rs.getString(2));
            }
        }
        // The earlier row plus four new rows for the exam's questions; the earlier one now reads N
        // and a new Y row holds the edited text.
        assertEquals(5, rows.size());
        assertEquals("N earlier", rows.get(0));
        assertTrue(rows.contains("Y Which state is the Gir breed's home?"));
    }

    @Test
    public void anExamFinishedFromTheExitDialogLeavesNoQuestionTimerRunning() {
        // Each screen is finished before the next opens, since all share the static question list.
        for (Supplier<Activity> screen : SCREENS) {
            Activity exam = screen.get();
            answerAndFinish(exam);
            next(exam);
        }
        // A question timer still running would now read the emptied question list.
        idle(61);
        // The idle above gives any leftover timer time to fire against the emptied list.
        assertTrue(AppController.examQuestionList.isEmpty());
    }

    @Test
    public void anExamTheServerCannotStoreKeepsItsAnswers() throws Exception {
        // Dropping both attempt tables makes storing fail for all three exam kinds.
        db.createStatement().execute("drop table M_EmployeeAttempedQuestions");
        db.createStatement().execute("drop table M_EmployeeAttempedQuestionsDemo");
        for (Supplier<Activity> screen : SCREENS) {
            Activity exam = screen.get();
            int questions = AppController.examQuestionList.size();
            answerAndFinish(exam);
            // Failure shows the no-data view; the list must still hold every question and question
            // 1's answer A.
            waitFor(() -> exam.findViewById(R.id.exam_nodata).getVisibility() == View.VISIBLE);
            assertEquals(questions, AppController.examQuestionList.size());
            assertEquals("A", AppController.examQuestionList.get(0).get("QuestionAttemptedAnswer"));
        }
    }

    @Test
    public void optionFMovesOnToTheNextQuestionOnce() throws Exception {
        // Questions 201 and 301 gain an option F so the demo and ordinary exams have one; the
        // final exam already has its own.
        db.createStatement().execute("update M_Question set OptionF=N'7' where QuestionID in (201, 301)");
        for (Supplier<Activity> screen : SCREENS) {
            Activity exam = screen.get();
            int withF = 0;
            for (int i = 0; i < AppController.examQuestionList.size(); i++) {
                // withF ends as the last question with an option F, or 0 if none has one.
                withF = AppController.examQuestionList.get(i).get("OptionF").isEmpty() ? withF : i;
            }
            pick(exam, withF);
            exam.findViewById(R.id.ll_question_optionf).performClick();
            idle(1);
            pick(exam, 0);
            // After F was tapped and the screen moved on, question 1 is picked; 8 more seconds
            // must not move it again, so a second move caused by F would show up here.
            idle(8);
            assertEquals("1/" + AppController.examQuestionList.size(), text(exam, R.id.tv_ttl_question));
        }
    }

    @Test
    public void aQuestionPickedFromTheListKeepsItsOwnTime() {
        for (Supplier<Activity> screen : SCREENS) {
            Activity exam = screen.get();
            // Question 2 is picked 30 seconds into question 1 and must still show 32 seconds
            // later, so its time counts from the pick.
            idle(30);
            pick(exam, 1);
            idle(32);
            assertEquals("2/" + AppController.examQuestionList.size(), text(exam, R.id.tv_ttl_question));
            // Finishing the exam clears the way for the next screen's questions.
            answerAndFinish(exam);
            next(exam);
        }
    }

    @Test
    public void imagesOfOptionsEAndFComeFromTheQuestionImageFolder() throws Exception {
        // Only the final and ordinary screens are opened below; each must return both file names
        // prefixed with GauVigyan.quurl.
        db.createStatement().execute("update M_Question set EImage='opt_c.png', FImage='opt_d.png' where QuestionID in (104, 301)");
        for (Supplier<Activity> screen : List.of(SCREENS.get(0), SCREENS.get(2))) {
            screen.get();
            List<String> images = new ArrayList<>();
            for (Map<String, String> question : AppController.examQuestionList) {
                images.add(question.get("EImage") + " " + question.get("FImage"));
            }
            assertTrue(images.contains(GauVigyan.quurl + "opt_c.png " + GauVigyan.quurl + "opt_d.png"));
        }
    }

    /** Home's exam tile, the good thought, the final exam answered right or wrong in turn, then submitted. */
    private ResultAfterExamActivity mainExamResult(boolean... right) throws Exception {
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's exam JSON must be loaded before the exam tile is tapped.
        waitFor(() -> home.exam_jsonobjext != null);
        home.findViewById(R.id.ll_exam_list).performClick();
        Good_Thought_Activity thought = started(home, Good_Thought_Activity.class);
        // The start button is tapped only after the thought text has loaded.
        waitFor(() -> text(thought, R.id.txt_thought).equals("ज्ञान वही है जो जीवन को बेहतर बनाए।"));
        thought.findViewById(R.id.btn_start_exam).performClick();
        QuestionMainFinalExamActivity exam = started(thought, QuestionMainFinalExamActivity.class);
        waitFor(() -> AppController.examQuestionList.size() == 4);
        for (boolean r : right) {
            // Exam id 1 makes answer() look each shown question up among the final exam's rows.
            answer(exam, 1, r);
        }
        return submit(exam, ResultAfterExamActivity.class);
    }

    /** The final exam screen as the good thought's start button opens it for the main exam. */
    private static QuestionMainFinalExamActivity finalExam() {
        QuestionMainFinalExamActivity exam = exam(QuestionMainFinalExamActivity.class, "1");
        // The main exam has four questions, which several tests index as 0 to 3.
        assertEquals(4, AppController.examQuestionList.size());
        return exam;
    }

    /** The exam screen of the given kind opened on an exam, its questions loaded. */
    private static <T extends Activity> T exam(Class<T> type, String examId) {
        loggedIn();
        // ExamID travels as a string, so callers may pass any digits, including non-ASCII ones.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("ExamID", examId);
        T exam = Robolectric.buildActivity(type, intent).setup().get();
        // Returns as soon as the static question list holds anything.
        waitFor(() -> !AppController.examQuestionList.isEmpty());
        return exam;
    }

    /** Taps option A of the question shown, lets the exam move on, and finishes the exam from its exit dialog. */
    private static void answerAndFinish(Activity exam) {
        exam.findViewById(R.id.ll_question_optiona).performClick();
        // One second lets the exam move on from the answered question before the exit button is
        // tapped.
        idle(1);
        exam.findViewById(R.id.LL_cancel).performClick();
        // txt_submit in the latest dialog confirms finishing the exam.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
    }

    /** Picks a question from the exam's number list. */
    private static void pick(Activity exam, int question) {
        RecyclerView numbers = exam.findViewById(R.id.rv_question_number_list);
        numbers.findViewHolderForAdapterPosition(question).itemView.findViewById(R.id.ll_question_number).performClick();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the right option of the question shown (or a wrong one), then lets the exam move on. */
    private void answer(Activity exam, int examId, boolean right) throws Exception {
        String correct;
        // The shown question is found by exam id and exact text, so texts must be unique within an
        // exam.
        try (PreparedStatement ps = db.prepareStatement("select QuestionAnswer, QuestionMarks from M_Question where ExamID=? and Question=?")) {
            ps.setInt(1, examId);
            ps.setString(2, text(exam, R.id.txt_question));
            ResultSet rs = ps.executeQuery();
            rs.next();
            correct = rs.getString(1);
            marks += right ? rs.getInt(2) : 0;
        }
        // A wrong answer is B when A is right, otherwise A.
        String option = right ? correct : correct.equals("A") ? "B" : "A";
        // Option layouts are found by name, ll_question_option plus the lower-case letter.
        exam.findViewById(id(exam, "ll_question_option" + option.toLowerCase())).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int background(View row, String name) {
        // Gives the drawable resource id that the named view's background was created from, so
        // colours compare as resource ids.
        return shadowOf(row.findViewById(id(row.getContext(), name)).getBackground()).getCreatedFromResId();
    }

    private static int id(android.content.Context context, String name) {
        // Looks a view id up by resource name in the app's package; getIdentifier yields 0 when
        // the name does not exist.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
