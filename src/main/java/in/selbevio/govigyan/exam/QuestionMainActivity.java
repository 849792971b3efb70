/*
 * Runs a timed multiple-choice exam. It fetches the exam's questions from the LoadQuestionByExam
 * web service, stores each one as a string map in the shared AppController.examQuestionList,
 * shuffles the list and shows one question at a time with up to six text or image options. Tapping
 * an option records it once, colours it green or red against QuestionAnswer and moves to the next
 * question a second later. Each question also has its own CountDownTimer, and when it runs out the
 * question is locked and the screen advances. Static view references, curr_ques_position and
 * waitTimer are shared by the instance click handlers and the static display helpers, so onCreate
 * must bind the views and set context before any helper runs. Submitting turns every map into a
 * JSON array for SubmitQuestion and opens the result screen with the totals the server returns.
 */
package in.selbevio.govigyan.exam;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.GauVigyan;
import in.selbevio.govigyan.HomeActivity;
import in.selbevio.govigyan.R;
import in.selbevio.govigyan.ResultAfterExamActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * All exam progress lives in static fields or in AppController.examQuestionList, so it outlives
 * any one instance of this activity; clearAll resets the parts that must start fresh for each
 * exam.
 */
public class QuestionMainActivity extends Activity {

    private static final String TAG = "QuestionMainActivity";

    /**
     * These view references are static so the static helpers (displayquestionada,
     * OptionBackgroungVisible, ImageDisplayOrNot and others) can reach them; they point at the
     * views of the most recently created instance.
     */
    public static TextView txt_question, txt_questiontime, tv_ttl_question;
    public static TextView tv_question_optiona, tv_question_optionb, tv_question_optionc, tv_question_optiond, tv_question_optione, tv_question_optionf;
    public static LinearLayout ll_question_optiona, ll_question_optionb, ll_question_optionc, ll_question_optiond, ll_question_optione, ll_question_optionf;
    /**
     * Still holds whatever an earlier showListView stored (null on a first launch) when onCreate
     * attaches it; showListView replaces it once questions have loaded.
     */
    private static Question_List_Number_Adapter adapter;
    /**
     * Countdown for the question on screen. Every path that leaves a question cancels it and sets
     * it to null, and the option handlers treat a non-null value as the cue to auto-advance after
     * an answer.
     */
    public static CountDownTimer waitTimer;
    /**
     * curr_ques_position indexes the shuffled examQuestionList; ques_timing keeps the last
     * QuestionDisplayTime parsed, in seconds.
     */
    public static int curr_ques_position, ques_timing = 0;
    /**
     * dialog is the loading spinner that displayLoader rebuilds before each network call; myDialog
     * is the submit confirmation popup.
     */
    Dialog dialog, myDialog;
    String ExamID, Subject;
    public static ImageView iv_question, iv_question_optiona, iv_question_optionb, iv_question_optionc, iv_question_optiond, iv_question_optione, iv_question_optionf;
    public static LinearLayout ll_question_img, ll_optiona_img, ll_optionb_img, ll_optionc_img, ll_optiond_img, ll_optione_img, ll_optionf_img;
    static RecyclerView rv_question_number_list;
    /**
     * Step counter (0 to 100) read by the newtimer loop; next, previous, the per-question time-up
     * and onRestart all set it back to 0.
     */
    static int pStatus;
    private static Handler handler = new Handler();
    static ProgressBar mProgress;
    static TextView tv;
    /**
     * Becomes "Y" on the first tap of any option. Submit, the cancel button, onBackPressed and the
     * back key all refuse to proceed while it is "N".
     */
    static String q_attempt_sts = "N";
    LinearLayout layout_listView, alert, LL_cancel, ll_previous, ll_next, home_go;
    ScrollView scroll;
    LinearLayout main_linear;
    ImageView exam_nodata, exam_nointernet;
    Button btn_next, submit;
    /**
     * Exam length in whole minutes, kept as a string; getQuestionResult sets it to "120" and
     * newtimer's finish sets it to "00".
     */
    static String str_exam_time = "0";
    /**
     * Compared against JELLY_BEAN in backdrawable to choose between setBackgroundDrawable and
     * setBackground.
     */
    final static int sdk = Build.VERSION.SDK_INT;
    /**
     * Rebuilt from scratch on each submit so that a second submit does not append to the first
     * one's entries.
     */
    JSONArray QuestionDetail = new JSONArray();
    /**
     * 1 means the question-number strip counts as shown and 0 as hidden; the alert tap flips it
     * together with the strip's visibility.
     */
    int listToggle = 1;

    /**
     * Assigned in onCreate; the static helpers use it to load animations, drawables and images and
     * to show toasts, and the submit result uses it to start the result screen and finish this
     * one.
     */
    static Context context;
    public static String tup = "F";


    /**
     * Resets the position, the attempt flag and the shared question list, because static fields
     * keep their values from an earlier exam in the same process.
     */
    private void clearAll() {
        curr_ques_position = 0;
        q_attempt_sts = "N";
        AppController.examQuestionList.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops the window content from appearing in screenshots and on non-secure
        // displays while the exam is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_question_main);
        context = QuestionMainActivity.this;
        Intent intent = getIntent();
        // Sent unchanged as the "Exam" parameter on load and on submit; it is null if the
        // launching intent carried no ExamID extra.
        ExamID = intent.getStringExtra("ExamID");
        // Must run before the network load so that a stale list or position from an earlier exam
        // is not shown or submitted.
        clearAll();
        txt_question = (TextView) findViewById(R.id.txt_question);
        txt_questiontime = (TextView) findViewById(R.id.txt_questiontime);
        tv_question_optiona = (TextView) findViewById(R.id.tv_question_optiona);
        tv_question_optionb = (TextView) findViewById(R.id.tv_question_optionb);
        tv_question_optionc = (TextView) findViewById(R.id.tv_question_optionc);
        tv_question_optiond = (TextView) findViewById(R.id.tv_question_optiond);
        tv_question_optione = (TextView) findViewById(R.id.tv_question_optione);
        tv_question_optionf = (TextView) findViewById(R.id.tv_question_optionf);
        ll_question_optiona = (LinearLayout) findViewById(R.id.ll_question_optiona);
        ll_question_optionb = (LinearLayout) findViewById(R.id.ll_question_optionb);
        ll_question_optionc = (LinearLayout) findViewById(R.id.ll_question_optionc);
        ll_question_optiond = (LinearLayout) findViewById(R.id.ll_question_optiond);
        ll_question_optione = (LinearLayout) findViewById(R.id.ll_question_optione);
        ll_question_optionf = (LinearLayout) findViewById(R.id.ll_question_optionf);
        tv_ttl_question = (TextView) findViewById(R.id.tv_ttl_question);
        ll_question_img = (LinearLayout) findViewById(R.id.ll_question_img);
        ll_optiona_img = (LinearLayout) findViewById(R.id.ll_optiona_img);
        ll_optionb_img = (LinearLayout) findViewById(R.id.ll_optionb_img);
        ll_optionc_img = (LinearLayout) findViewById(R.id.ll_optionc_img);
        ll_optiond_img = (LinearLayout) findViewById(R.id.ll_optiond_img);
        ll_optione_img = (LinearLayout) findViewById(R.id.ll_optione_img);
        ll_optionf_img = (LinearLayout) findViewById(R.id.ll_optionf_img);
        iv_question = (ImageView) findViewById(R.id.iv_question);
        iv_question_optiona = (ImageView) findViewById(R.id.iv_question_optiona);
        iv_question_optionb = (ImageView) findViewById(R.id.iv_question_optionb);
        iv_question_optionc = (ImageView) findViewById(R.id.iv_question_optionc);
        iv_question_optiond = (ImageView) findViewById(R.id.iv_question_optiond);
        iv_question_optione = (ImageView) findViewById(R.id.iv_question_optione);
        iv_question_optionf = (ImageView) findViewById(R.id.iv_question_optionf);
        rv_question_number_list = (RecyclerView) findViewById(R.id.rv_question_number_list);
        scroll = (ScrollView) findViewById(R.id.scroll);
        main_linear = (LinearLayout) findViewById(R.id.main_linear);
        home_go = (LinearLayout) findViewById(R.id.home_go);
        exam_nodata = (ImageView) findViewById(R.id.exam_nodata);
        exam_nointernet = (ImageView) findViewById(R.id.exam_nointernet);

        // home_go is made visible only on the no-network and no-data screens.
        home_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(QuestionMainActivity.this, HomeActivity.class);
                // CLEAR_TASK together with NEW_TASK makes the home screen the only activity in the
                // task, which ends this exam screen as well.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("msg", "");
                startActivity(i);
            }
        });

        rv_question_number_list.setHasFixedSize(false);
        // Horizontal strip of question numbers built by Question_List_Number_Adapter from the same
        // shared list.
        rv_question_number_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_question_number_list.setAdapter(adapter);

        layout_listView = (LinearLayout) findViewById(R.id.layout_listView);
        mProgress = (ProgressBar) findViewById(R.id.circularProgressbar);
        tv = (TextView) findViewById(R.id.tv);
        LL_cancel = (LinearLayout) findViewById(R.id.LL_cancel);
        ll_previous = (LinearLayout) findViewById(R.id.ll_previous);
        ll_next = (LinearLayout) findViewById(R.id.ll_next);

        btn_next = (Button) findViewById(R.id.btn_next);
        submit = (Button) findViewById(R.id.submit);
        alert = (LinearLayout) findViewById(R.id.alert);
        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With listToggle starting at 1, the first tap hides the strip and the next one
                // shows it again.
                if (listToggle == 0) {
                    layout_listView.setVisibility(View.VISIBLE);
                    listToggle = 1;
                } else {
                    layout_listView.setVisibility(View.GONE);
                    listToggle = 0;
                }

            }
        });
        LL_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ending the exam early asks for confirmation only after at least one option has
                // been tapped; before that it shows a toast and nothing else happens.
                if (q_attempt_sts.equalsIgnoreCase("Y")) {
                    showExitDialog();
                } else {
                    Toasty.info(QuestionMainActivity.this, "Atleast one question attempt before submit exam.", Toast.LENGTH_SHORT, true).show();
                }

            }
        });


        // Hidden from the start, so moving backwards is possible only if the layout or other code
        // shows this button again.
        ll_previous.setVisibility(View.GONE);

        ll_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the progress counter that newtimer's loop reads.
                pStatus = 0;

                // Position 0 has no earlier question, so it shows a toast instead;
                // displayquestionada cancels and replaces the running per-question timer.
                if (curr_ques_position > 0) {


                    curr_ques_position--;
                    displayquestionada(curr_ques_position);

                } else {
                    Toasty.info(QuestionMainActivity.this, "This is First Question !!", Toast.LENGTH_SHORT, true).show();
                }

            }
        });
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the ll_next row and btn_next share next(), so they behave the same way.
                next();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the cancel button: at least one option must have been tapped before
                // the submit confirmation is shown.
                if (q_attempt_sts.equalsIgnoreCase("Y")) {

                    showSubmitDialog();

                } else {
                    Toasty.info(QuestionMainActivity.this, "Atleast one question attempt before submit exam.", Toast.LENGTH_SHORT, true).show();
                }
            }
        });


        // displayLoader must come before LoadAllQuestions because the task's onPreExecute calls
        // show() on the dialog field that displayLoader fills in.
        if (isNetworkConnected()) {
            displayLoader();
            LoadAllQuestions();
            // This runs on the UI thread straight after the task is queued and well before its
            // onPostExecute, so the list stays empty until getQuestionResult fills it.
            AppController.examQuestionList.clear();
        } else {
            // With no active network the question area is hidden and only the no-internet image
            // and the home button remain.
            scroll.setVisibility(View.GONE);
            main_linear.setVisibility(View.GONE);
            exam_nodata.setVisibility(View.GONE);
            home_go.setVisibility(View.VISIBLE);
            exam_nointernet.setVisibility(View.VISIBLE);
        }
        // Records option A as the answer. The attempt flag is set first, then the tap is refused
        // if the question's timer has expired (UserQuestionTimerSts "Y") or it was already
        // answered (QuestionAttemtSts "Y"). Otherwise it stores "A", locks the question, stops the
        // countdown and schedules the move to the next question, then colours this option by
        // comparing it with QuestionAnswer.
        ll_question_optiona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the time-up and already-answered checks, so any tap on an option,
                // even a refused one, unlocks submit and exit.
                q_attempt_sts = "Y";
                try {

                    // UserQuestionTimerSts is set to "Y" only by the countdown's onFinish, so a
                    // timed-out question stays locked even after navigating back to it.
                    if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {
                        if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {
                            // Storing the letter and "Y" here is what makes displayquestionada
                            // treat the question as attempted on later visits.
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "A");
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                            String question_answer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                            Log.d("right", question_answer);

                            // Runs only while a countdown is live. It freezes the label at "Time
                            // Up" and moves on after 1000 ms; if waitTimer is already null (for
                            // example after onRestart) the answer is stored but the screen does
                            // not advance.
                            if ((waitTimer != null)) {
                                waitTimer.cancel();
                                waitTimer = null;
                                txt_questiontime.setText("Time Up");
                                txt_questiontime.setTextColor(Color.RED);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        next();
                                    }
                                }, 1000);
                            }


                            if (!question_answer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "A"))) {
                                // if not matches with correct answer just fill red color...
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsA", "R");
                                backdrawable(ll_question_optiona, "R");
                            } else {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsA", "G");
                                backdrawable(ll_question_optiona, "G");
                            }
                        } else {
                            // Reached when the stored attempt flag is already "Y", so a second tap
                            // never changes the stored answer or the colours.
                            Toasty.info(QuestionMainActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                        }


                    } else {
                        Toasty.info(QuestionMainActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                    }

                } catch (Exception e) {
                    // For option A a missing key or a null lookup is printed and ignored here; the
                    // handlers for B to F have no such catch.
                    e.printStackTrace();
                }

            }
        });
        // Same steps as option A, with letter B and the BackgroundStsB key; any exception from the
        // lookups propagates out of the click.
        ll_question_optionb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q_attempt_sts = "Y";
                if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {
                    if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {

                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "B");
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                        String question_answer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                        Log.d("right", question_answer);

                        // As for option A: stop the live countdown, show "Time Up" and advance
                        // after one second.
                        if ((waitTimer != null)) {
                            waitTimer.cancel();
                            waitTimer = null;
                            txt_questiontime.setText("Time Up");
                            txt_questiontime.setTextColor(Color.RED);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    next();
                                }
                            }, 1000);
                        }

                        // put returns the "B" stored just above, so this is
                        // question_answer.matches("B").
                        if (!question_answer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "B"))) {
                            // if not matches with correct answer just fill red color...
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsB", "R");
                            backdrawable(ll_question_optionb, "R");
                        } else {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsB", "G");
                            backdrawable(ll_question_optionb, "G");
                        }

                    } else {
                        Toasty.info(QuestionMainActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.info(QuestionMainActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        // Same steps as option A, with letter C and the BackgroundStsC key.
        ll_question_optionc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q_attempt_sts = "Y";
                if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {
                    if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "C");
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                        String question_answer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                        Log.d("right", question_answer);

                        if ((waitTimer != null)) {
                            waitTimer.cancel();
                            waitTimer = null;
                            txt_questiontime.setText("Time Up");
                            txt_questiontime.setTextColor(Color.RED);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    next();
                                }
                            }, 1000);
                        }

                        // put returns the "C" stored just above, so this is
                        // question_answer.matches("C").
                        if (!question_answer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "C"))) {
                            // if not matches with correct answer just fill red color...
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsC", "R");
                            backdrawable(ll_question_optionc, "R");
                        } else {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsC", "G");
                            backdrawable(ll_question_optionc, "G");
                        }

                    } else {
                        Toasty.info(QuestionMainActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.info(QuestionMainActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        // Same steps as option A, with letter D and the BackgroundStsD key.
        ll_question_optiond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q_attempt_sts = "Y";
                if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {

                    if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "D");
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                        String question_answer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                        Log.d("right", question_answer);

                        if ((waitTimer != null)) {
                            waitTimer.cancel();
                            waitTimer = null;
                            txt_questiontime.setText("Time Up");
                            txt_questiontime.setTextColor(Color.RED);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    next();
                                }
                            }, 1000);
                        }


                        // put returns the "D" stored just above, so this is
                        // question_answer.matches("D").
                        if (!question_answer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "D"))) {
                            // if not matches with correct answer just fill red color...
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsD", "R");
                            backdrawable(ll_question_optiond, "R");
                        } else {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsD", "G");
                            backdrawable(ll_question_optiond, "G");
                        }

                    } else {
                        Toasty.info(QuestionMainActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.info(QuestionMainActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        // Same steps as option A, with letter E and the BackgroundStsE key.
        ll_question_optione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q_attempt_sts = "Y";
                if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {
                    if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "E");
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                        String question_answer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                        Log.d("right", question_answer);

                        if ((waitTimer != null)) {
                            waitTimer.cancel();
                            waitTimer = null;
                            txt_questiontime.setText("Time Up");
                            txt_questiontime.setTextColor(Color.RED);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    next();
                                }
                            }, 1000);
                        }

                        // put returns the "E" stored just above, so this is
                        // question_answer.matches("E").
                        if (!question_answer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "E"))) {
                            // if not matches with correct answer just fill red color...
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsE", "R");
                            backdrawable(ll_question_optione, "R");
                        } else {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsE", "G");
                            backdrawable(ll_question_optione, "G");
                        }

                    } else {
                        Toasty.info(QuestionMainActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.info(QuestionMainActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                }

            }
        });
        // Same steps as option A, with letter F and the BackgroundStsF key.
        ll_question_optionf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q_attempt_sts = "Y";
                if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {
                    if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "F");
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                        String question_answer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                        Log.d("right", question_answer);

                        if ((waitTimer != null)) {
                            waitTimer.cancel();
                            waitTimer = null;
                            txt_questiontime.setText("Time Up");
                            txt_questiontime.setTextColor(Color.RED);

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    next();
                                }
                            }, 1000);

                        }

                        // put returns the "F" stored just above, so this is
                        // question_answer.matches("F").
                        if (!question_answer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "F"))) {
                            // if not matches with correct answer just fill red color...
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsF", "R");
                            backdrawable(ll_question_optionf, "R");
                        } else {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsF", "G");
                            backdrawable(ll_question_optionf, "G");
                        }

                    } else {
                        Toasty.info(QuestionMainActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.info(QuestionMainActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

    }


    /**
     * Restarts the left_to_right animation on a text view; clearAnimation first stops any run
     * already in progress, so repeated calls begin from the start. It depends on the static
     * context having been set in onCreate.
     */
    public static void RunAnimation(TextView text) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
        animation.reset();
        text.clearAnimation();
        text.startAnimation(animation);

    }


    /**
     * Mirror of RunAnimation using the right_to_left animation resource.
     */
    public static void RunAnimation2(TextView text) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.right_to_left);
        animation.reset();
        text.clearAnimation();
        text.startAnimation(animation);

    }

    /**
     * Back goes to the finish-exam confirmation only after an option has been tapped; before that
     * it shows a toast and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            if (q_attempt_sts.equalsIgnoreCase("Y")) {
                showExitDialog();
            } else {
                Toasty.info(QuestionMainActivity.this, "Atleast one question attempt before submit exam.", Toast.LENGTH_SHORT, true).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the exam's questions on the thread-pool executor. The response must be JSON with
     * Status "True" and a non-empty Data array; any other outcome hides the exam views and shows
     * the no-data image with the home button.
     */
    private void LoadAllQuestions() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                // Calls show() on the loader that displayLoader has just created and shown; dialog
                // would be null without that earlier call.
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                String strResult = "";
                try {
                    List<NameValuePair> nameValuePair = new ArrayList<>();
                    // The student ID comes from the stored user info, with "" when the ID key is
                    // absent.
                    nameValuePair.add(new BasicNameValuePair("Student", AppController.getSpUserInfo().getString("ID", "")));
                    nameValuePair.add(new BasicNameValuePair("Exam", ExamID));
                    nameValuePair.add(new BasicNameValuePair("WebsiteUrl", ""));
                    strResult = AppUtils.callWebServiceWithMultiParam(QuestionMainActivity.this, nameValuePair, "LoadQuestionByExam", TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                    // This runs on the background thread; the method then returns "", which makes
                    // onPostExecute fail to parse and fall into its catch.
                    AppUtils.showExceptionDialog(QuestionMainActivity.this);
                }
                return strResult;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    dialog.dismiss();
                    // An empty or non-JSON result throws JSONException here, so the catch below
                    // shows the no-data screen.
                    JSONObject jsonObject = new JSONObject(result);
                    String Status = jsonObject.getString("Status");
                    if (Status.equalsIgnoreCase("True")) {
                        JSONArray jsonQuestion = jsonObject.getJSONArray("Data");
                        // A successful status with an empty Data array is treated like a failure:
                        // the exam is hidden and the server's Message is shown with a way back
                        // home.
                        if (jsonQuestion.length() != 0) {
                            getQuestionResult(jsonQuestion);
                        } else {
                            scroll.setVisibility(View.GONE);
                            main_linear.setVisibility(View.GONE);
                            exam_nodata.setVisibility(View.VISIBLE);
                            home_go.setVisibility(View.VISIBLE);
                            exam_nointernet.setVisibility(View.GONE);
                            AppUtils.alertDialogWithHome(QuestionMainActivity.this, jsonObject.getString("Message"));
                        }
                    } else {
                        scroll.setVisibility(View.GONE);
                        main_linear.setVisibility(View.GONE);
                        exam_nodata.setVisibility(View.VISIBLE);
                        home_go.setVisibility(View.VISIBLE);
                        exam_nointernet.setVisibility(View.GONE);
                        AppUtils.alertDialogWithHome(QuestionMainActivity.this, jsonObject.getString("Message"));
                    }
                } catch (Exception e) {
                    // Parsing failures and missing keys end up here, showing the no-data view
                    // without any dialog.
                    e.printStackTrace();
                    scroll.setVisibility(View.GONE);
                    main_linear.setVisibility(View.GONE);
                    exam_nodata.setVisibility(View.VISIBLE);
                    home_go.setVisibility(View.VISIBLE);
                    exam_nointernet.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Turns each JSON question into a map of strings, adds the per-question state keys the click
     * handlers use, shuffles the list, shows the first question and builds the number strip. A
     * missing key in any question stops the whole load early, leaving a partly filled list that is
     * never displayed.
     */
    private void getQuestionResult(JSONArray jsonArrayQuestions) {
        try {
            AppController.examQuestionList.clear();
            // Sno is assigned in server order (1, 2, 3 ...) before the shuffle, so it keeps the
            // original numbering even after the order changes.
            int sno = 1;
            for (int i = 0; i < jsonArrayQuestions.length(); i++) {
                JSONObject jsonQuestion = jsonArrayQuestions.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Sno", "" + sno);
                map.put("RefNo", jsonQuestion.getString("RefNo"));
                map.put("QuestionID", jsonQuestion.getString("QuestionID"));
                map.put("Exam", jsonQuestion.getString("Exam"));
                map.put("Subject", jsonQuestion.getString("Subject"));
                // Keeps the Subject of the last question parsed; this single value is sent with
                // the submission.
                Subject = jsonQuestion.getString("Subject");
                map.put("Question", jsonQuestion.getString("Question"));
                map.put("OptionA", jsonQuestion.getString("OptionA"));
                map.put("OptionB", jsonQuestion.getString("OptionB"));
                map.put("OptionC", jsonQuestion.getString("OptionC"));
                map.put("OptionD", jsonQuestion.getString("OptionD"));
                map.put("OptionE", jsonQuestion.getString("OptionE"));
                map.put("OptionF", jsonQuestion.getString("OptionF"));
                map.put("QuestionAnswer", jsonQuestion.getString("QuestionAnswer"));
                map.put("QuestionDisplayTime", jsonQuestion.getString("QuestionDisplayTime"));
                map.put("QuestionMarks", jsonQuestion.getString("QuestionMarks"));
                map.put("StudentID", jsonQuestion.getString("StudentID"));
                // Initial states: SkipStatus "N" (not yet seen), no attempted answer, all option
                // backgrounds "H" (neutral), timer not expired and question not attempted.
                map.put("SkipStatus", "N");
                map.put("QuestionAttemptedAnswer", "");
                map.put("BackgroundStsA", "H");
                map.put("BackgroundStsB", "H");
                map.put("BackgroundStsC", "H");
                map.put("BackgroundStsD", "H");
                map.put("BackgroundStsE", "H");
                map.put("BackgroundStsF", "H");
                map.put("UserQuestionTimerSts", "N");
                map.put("isImage", jsonQuestion.getString("isImage"));
                // Each image value is GauVigyan.quurl followed by the file name with spaces turned
                // into %20; for example, a name "q 1.png" becomes quurl + "q%201.png".
                map.put("QImage", GauVigyan.quurl + jsonQuestion.getString("QImage").replaceAll(" ", "%20"));
                map.put("AImage", GauVigyan.quurl + jsonQuestion.getString("AImage").replaceAll(" ", "%20"));
                map.put("BImage", GauVigyan.quurl + jsonQuestion.getString("BImage").replaceAll(" ", "%20"));
                map.put("CImage", GauVigyan.quurl + jsonQuestion.getString("CImage").replaceAll(" ", "%20"));
                map.put("DImage", GauVigyan.quurl + jsonQuestion.getString("DImage").replaceAll(" ", "%20"));
                map.put("EImage", GauVigyan.quurl + jsonQuestion.getString("EImage").replaceAll(" ", "%20"));
                map.put("FImage", GauVigyan.quurl + jsonQuestion.getString("FImage").replaceAll(" ", "%20"));
                map.put("Timeupstatus", "N");
                map.put("NagetiveMarks", "0");
                map.put("QuestionAttemtSts", "N");
                str_exam_time = "120"; // Exam Time  min
                sno = sno + 1;
                AppController.examQuestionList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips the shuffle, the first display and the timer.
            return;
        }

        try {
            // Shuffles the shared list in place, so positions used from here on, including
            // curr_ques_position, refer to the shuffled order.
            Collections.shuffle(AppController.examQuestionList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (AppController.examQuestionList.size() > 0) {
                // curr_ques_position was reset to 0 by clearAll, so the first question in shuffled
                // order is shown first.
                displayquestionada(curr_ques_position);
                tv_ttl_question.setText("1/" + AppController.examQuestionList.size());
            }

            showListView();
            if (!str_exam_time.equalsIgnoreCase("")) {
                // "120" becomes TimeUnit.MINUTES.toMillis(120) = 7,200,000 ms; a non-numeric value
                // would throw NumberFormatException into the catch below.
                timermay2019(TimeUnit.MINUTES.toMillis(Long.parseLong(str_exam_time)));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Creates a new adapter over the shared list and stores it in the static field; nothing
     * happens when the list is empty.
     */
    private void showListView() {
        try {
            if (AppController.examQuestionList.size() > 0) {
                adapter = new Question_List_Number_Adapter(this, AppController.examQuestionList);
                rv_question_number_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }

    }


    /**
     * Fills the question text and the option texts for index i and hides options whose text is
     * empty. It leaves the images, the backgrounds and the per-question timer untouched, and
     * starts a 60-minute timermay2019 countdown.
     */
    public void displayquestion(int i) {
        txt_question.setText(AppController.examQuestionList.get(i).get("Question"));
        if (!AppController.examQuestionList.get(i).get("OptionA").equalsIgnoreCase("")) {
            tv_question_optiona.setText(AppController.examQuestionList.get(i).get("OptionA"));
            ll_question_optiona.setVisibility(View.VISIBLE);
        } else {
            ll_question_optiona.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(i).get("OptionB").equalsIgnoreCase("")) {
            tv_question_optionb.setText(AppController.examQuestionList.get(i).get("OptionB"));
            ll_question_optionb.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionb.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(i).get("OptionC").equalsIgnoreCase("")) {
            tv_question_optionc.setText(AppController.examQuestionList.get(i).get("OptionC"));
            ll_question_optionc.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionc.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(i).get("OptionD").equalsIgnoreCase("")) {
            tv_question_optiond.setText(AppController.examQuestionList.get(i).get("OptionD"));
            ll_question_optiond.setVisibility(View.VISIBLE);
        } else {
            ll_question_optiond.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(i).get("OptionE").equalsIgnoreCase("")) {
            tv_question_optione.setText(AppController.examQuestionList.get(i).get("OptionE"));
            ll_question_optione.setVisibility(View.VISIBLE);
        } else {
            ll_question_optione.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(i).get("OptionF").equalsIgnoreCase("")) {
            tv_question_optionf.setText(AppController.examQuestionList.get(i).get("OptionF"));
            ll_question_optionf.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionf.setVisibility(View.GONE);
        }
        timermay2019(TimeUnit.MINUTES.toMillis(60));

    }

    /**
     * Shows the question at position and makes it current: counter text, option visibility,
     * images, saved background colours, text and a fresh per-question countdown of
     * QuestionDisplayTime seconds. When that countdown ends the question is locked and, after one
     * second, the next one is shown unless it is the last.
     */
    public static void displayquestionada(int position) {
        // Shows a one-based counter; for example position 4 in a 10-question list reads "5/10".
        tv_ttl_question.setText("" + (position + 1) + "/" + AppController.examQuestionList.size());

        // showhideall runs first, but the text checks below set each option's visibility again
        // from its text alone, so an option with an image and empty text ends up GONE.
        showhideall(position);
        ImageDisplayOrNot(position);

        // Marks the question as seen; this value is sent as IsSeen on submit.
        AppController.examQuestionList.get(position).put("SkipStatus", "Y");
        // Must be set before OptionBackgroungVisible and the onFinish callback, which both read
        // curr_ques_position rather than the position argument.
        curr_ques_position = position;
        OptionBackgroungVisible();

        if (!AppController.examQuestionList.get(position).get("Question").equalsIgnoreCase("")) {
            txt_question.setText(AppController.examQuestionList.get(position).get("Question"));
            txt_question.setVisibility(View.VISIBLE);
        } else {
            txt_question.setVisibility(View.GONE);
        }

        // Rebuilds the attempted flag from the stored answer, so a question answered earlier stays
        // locked when revisited.
        if (!AppController.examQuestionList.get(position).get("QuestionAttemptedAnswer").equalsIgnoreCase("")) {
            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
        } else {
            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "N");
        }
        if (!AppController.examQuestionList.get(position).get("OptionA").equalsIgnoreCase("")) {
            tv_question_optiona.setText(AppController.examQuestionList.get(position).get("OptionA"));
            ll_question_optiona.setVisibility(View.VISIBLE);
        } else {
            ll_question_optiona.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("OptionB").equalsIgnoreCase("")) {
            tv_question_optionb.setText(AppController.examQuestionList.get(position).get("OptionB"));
            ll_question_optionb.setVisibility(View.VISIBLE);

        } else {
            ll_question_optionb.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(position).get("OptionC").equalsIgnoreCase("")) {
            tv_question_optionc.setText(AppController.examQuestionList.get(position).get("OptionC"));
            ll_question_optionc.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionc.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(position).get("OptionD").equalsIgnoreCase("")) {
            tv_question_optiond.setText(AppController.examQuestionList.get(position).get("OptionD"));
            ll_question_optiond.setVisibility(View.VISIBLE);
        } else {
            ll_question_optiond.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(position).get("OptionE").equalsIgnoreCase("")) {
            tv_question_optione.setText(AppController.examQuestionList.get(position).get("OptionE"));
            ll_question_optione.setVisibility(View.VISIBLE);
        } else {
            ll_question_optione.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(position).get("OptionF").equalsIgnoreCase("")) {
            tv_question_optionf.setText(AppController.examQuestionList.get(position).get("OptionF"));
            ll_question_optionf.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionf.setVisibility(View.GONE);
        }

        // Integer.parseInt throws on a non-numeric QuestionDisplayTime before any timer is
        // replaced; for example "45" gives 45 and then 45,000 ms.
        ques_timing = Integer.parseInt(AppController.examQuestionList.get(position).get("QuestionDisplayTime"));
        long millis = TimeUnit.SECONDS.toMillis(ques_timing);
        // Cancels the previous question's countdown so that only one onFinish can mark a question
        // as timed out and advance.
        if ((waitTimer != null)) {
            waitTimer.cancel();
        }
        // Ticks every 1000 ms; the first tick arrives as soon as start() is called.
        waitTimer = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                long second = (millisUntilFinished / 1000);
                int seconds = (int) (second % 60);
                long minute = (millisUntilFinished / (1000 * 60) % 60);

                // The text set here is replaced straight away by the line below, so the label
                // shows total seconds: with 75,000 ms left it reads "seconds remaining: 75", not
                // "15 S".
                txt_questiontime.setText(String.format("%d S", seconds));

                txt_questiontime.setText("seconds remaining: " + second);
                txt_questiontime.setTextColor(Color.BLACK);
            }

            public void onFinish() {
                txt_questiontime.setText("Time Up");
                txt_questiontime.setTextColor(Color.RED);
                // Locks whichever question is current when the timer fires; the option handlers
                // then refuse taps on it with the "Time Up" toast.
                AppController.examQuestionList.get(curr_ques_position).put("UserQuestionTimerSts", "Y");
                Toasty.info(context, "Time Up", Toast.LENGTH_SHORT, true).show();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Clears the finished timer so that waitTimer is null until the next
                        // question starts its own.
                        if ((waitTimer != null)) {
                            waitTimer.cancel();
                            waitTimer = null;
                        }
                        pStatus = 0;
                        // Advances only while a later question exists; for example with 10
                        // questions and position 9 (the last one) it stays put.
                        if (AppController.examQuestionList.size() - 1 > curr_ques_position) {


                            curr_ques_position++;
                            displayquestionada(curr_ques_position);
                        }

                    }
                }, 1000);
            }
        }.start();
        Log.e("ques_timing", String.valueOf(ques_timing));

    }

    /**
     * Confirmation for ending the exam early. Yes cancels the per-question countdown before
     * submitting, so no time-up can move the screen while the submission runs; No just closes the
     * dialog. The dialog cannot be dismissed by tapping outside it or by pressing back.
     */
    private void showExitDialog() {
        try {
            final Dialog dialog = AppUtils.createDialog(this, false);
            dialog.setCancelable(false);
            TextView txt_DialogTitle = (TextView) dialog.findViewById(R.id.txt_DialogTitle);
            txt_DialogTitle.setText(Html.fromHtml("Are you sure!!! Do you want to Finish Exam?"));

            TextView txt_yes = (TextView) dialog.findViewById(R.id.txt_submit);
            txt_yes.setText("Yes");
            txt_yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if ((waitTimer != null)) {
                            waitTimer.cancel();
                            waitTimer = null;
                        }
                        QuestionSubmit();
                        dialog.dismiss();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            TextView txt_no = (TextView) dialog.findViewById(R.id.txt_cancel);
            txt_no.setText(getResources().getString(R.string.txt_signout_no));
            txt_no.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        dialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation for a normal submit, using the custompopup layout; Yes cancels the countdown,
     * submits and closes the popup, and No only closes it.
     */
    private void showSubmitDialog() {


        try {
            myDialog = new Dialog(this);
            myDialog.setContentView(R.layout.custompopup);
            Button Yes = (Button) myDialog.findViewById(R.id.Yes);
            Button No = (Button) myDialog.findViewById(R.id.No);
            TextView txt_1 = (TextView) myDialog.findViewById(R.id.txt_1);

            txt_1.setText(Html.fromHtml("Are you sure!!! Do you want to Submit Exam?"));
            // A null transformation method turns off the button's default all-caps text.
            Yes.setTransformationMethod(null);

            Yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((waitTimer != null)) {
                        waitTimer.cancel();
                        waitTimer = null;
                    }

                    QuestionSubmit();

                    myDialog.dismiss();
                }
            });
            No.setTransformationMethod(null);
            No.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();

                }
            });


            // A transparent window background lets the popup layout's own shape show without the
            // default dialog frame.
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With a non-zero length it starts a countdown whose tick and finish callbacks are empty, so
     * the countdown changes no state and no view; with 0 it writes "00:00" into the exam timer
     * label.
     */
    public void timermay2019(long millisInFuture) {

        if (millisInFuture != 0) {

            new CountDownTimer(millisInFuture, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                }
            }.start();

        } else {
            tv.setText("00:00");
        }
    }


    /**
     * Background loop that raises pStatus by one per pass until it reaches 100 and sleeps
     * millisInFuture between passes. Each pass posts work to the main thread that updates the
     * circular progress bar and starts a separate exam countdown. Any reset of pStatus to 0
     * elsewhere makes the loop run longer.
     */
    public void newtimer(final long millisInFuture) {
        new Thread(new Runnable() {
            public void run() {
                while (pStatus < 100) {
                    pStatus += 1;

                    handler.post(new Runnable() {
                        public void run() {
                            mProgress.setProgress(pStatus);
                            // Each pass starts its own CountDownTimer of the full length, and the
                            // ones left running each reach onFinish.
                            CountDownTimer countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    long second = (millisUntilFinished / 1000);
                                    int seconds = (int) (second % 60);
                                    long minute = (millisUntilFinished / (1000 * 60) % 60);

                                    // Minutes and seconds within the minute; for example 125,000
                                    // ms left gives second 125, seconds 5, minute 2, shown as "2
                                    // M:5 S".
                                    String hms = String.format("%d M:%d S", minute, seconds);
                                    tv.setText(hms);
                                    Log.e("timer_start", hms);

                                }

                                // On expiry the exam length becomes "00" and a "Time's Up !!"
                                // dialog appears whose button submits the exam.
                                public void onFinish() {
                                    str_exam_time = "00";
                                    tv.setText("00:00");
                                    Log.e("timer_start", "timer stop");
                                    alertDialogquestion(QuestionMainActivity.this, "Time's Up !!");
                                }
                            }.start();

                            // Reads the label right after starting, so the new countdown is
                            // cancelled only if the label already shows "0 M:1 S" from an earlier
                            // timer.
                            if (tv.getText().toString().equalsIgnoreCase("0 M:1 S")) {
                                countDownTimer.cancel();
                            }
                        }
                    });
                    try {
                        // The sleep uses the same millisInFuture as the countdown length, so each
                        // pass waits one full countdown before the next.
                        Thread.sleep(millisInFuture);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Information dialog whose only action button submits the exam and closes the dialog; it is
     * created with AppUtils.createDialog(mContext, true).
     */
    public void alertDialogquestion(Context mContext, String msg) {
        try {
            final Dialog dialog = AppUtils.createDialog(mContext, true);
            TextView txt_DialogTitle = (TextView) dialog.findViewById(R.id.txt_DialogTitle);
            txt_DialogTitle.setText(msg);
            View txt_submit = dialog.findViewById(R.id.txt_submit);
            txt_submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    QuestionSubmit();

                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * displayLoader must run first because the submit task's onPreExecute and onPostExecute use
     * the dialog field it sets.
     */
    public void QuestionSubmit() {
        displayLoader();
        requestAllQuestionsSubmit();

    }

    /**
     * Loop index for building QuestionDetail; the submit task resets it to 0 on each run.
     */
    int questionIndex = 0;

    /**
     * Sends every question, with its stored answer and seen flag, to the SubmitQuestion service.
     * On a "True" status with a non-empty Main array it clears the exam state and opens
     * ResultAfterExamActivity with the totals from ExamDetail[0]. On any other status or on a
     * parse error it shows the no-data view.
     */
    private void requestAllQuestionsSubmit() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                String strResult = "";
                try {
                    // The counter and the array are reset here so that a repeated submit starts
                    // empty instead of adding to the previous payload.
                    questionIndex = 0;
                    QuestionDetail = new JSONArray();

                    while (questionIndex < AppController.examQuestionList.size()) {


                        // Each entry copies the map's values with trim(), sends
                        // QuestionDisplayTime as "0", maps SkipStatus to IsSeen and RefNo to
                        // ExamDetail; a null value for any of these keys would throw and end the
                        // task with "".
                        QuestionDetail.put(new JSONObject().put("QuestionID", AppController.examQuestionList.get(questionIndex).get("QuestionID"))
                                .put("Question", AppController.examQuestionList.get(questionIndex).get("Question").trim())
                                .put("OptionA", AppController.examQuestionList.get(questionIndex).get("OptionA").trim())
                                .put("OptionB", AppController.examQuestionList.get(questionIndex).get("OptionB").trim())
                                .put("OptionC", AppController.examQuestionList.get(questionIndex).get("OptionC").trim())
                                .put("OptionD", AppController.examQuestionList.get(questionIndex).get("OptionD").trim())
                                .put("OptionE", AppController.examQuestionList.get(questionIndex).get("OptionE").trim())
                                .put("OptionF", AppController.examQuestionList.get(questionIndex).get("OptionF").trim())
                                .put("QuestionAnswer", AppController.examQuestionList.get(questionIndex).get("QuestionAnswer").trim())
                                .put("QuestionAttemptedAnswer", AppController.examQuestionList.get(questionIndex).get("QuestionAttemptedAnswer").trim())
                                .put("QuestionDisplayTime", "0")
                                .put("QuestionMarks", AppController.examQuestionList.get(questionIndex).get("QuestionMarks").trim())
                                .put("IsSeen", AppController.examQuestionList.get(questionIndex).get("SkipStatus").trim())
                                .put("QImage", AppController.examQuestionList.get(questionIndex).get("QImage").trim())
                                .put("AImage", AppController.examQuestionList.get(questionIndex).get("AImage").trim())
                                .put("BImage", AppController.examQuestionList.get(questionIndex).get("BImage").trim())
                                .put("CImage", AppController.examQuestionList.get(questionIndex).get("CImage").trim())
                                .put("DImage", AppController.examQuestionList.get(questionIndex).get("DImage").trim())
                                .put("EImage", AppController.examQuestionList.get(questionIndex).get("EImage").trim())
                                .put("FImage", AppController.examQuestionList.get(questionIndex).get("FImage").trim())
                                .put("isImage", AppController.examQuestionList.get(questionIndex).get("isImage").trim())
                                .put("ExamDetail", AppController.examQuestionList.get(questionIndex).get("RefNo").trim())
                                .put("NagetiveMarks", AppController.examQuestionList.get(questionIndex).get("NagetiveMarks").trim()));
                        // Logs the whole array on every pass, so the log grows with each question
                        // added.
                        Log.e("QuestionDetail", QuestionDetail.toString());
                        questionIndex++;
                    }

                    List<NameValuePair> nameValuePair = new ArrayList<>();
                    // RefNo of the first question after the shuffle, with each single quote
                    // doubled (for example O'K becomes O''K); an empty list throws here, the catch
                    // runs and the task returns "".
                    nameValuePair.add(new BasicNameValuePair("ExamDetail", AppController.examQuestionList.get(0).get("RefNo").trim().replace("'", "''") + ""));
                    nameValuePair.add(new BasicNameValuePair("Student", "" + AppController.getSpUserInfo().getString("ID", "")));
                    nameValuePair.add(new BasicNameValuePair("Exam", ExamID + ""));
                    nameValuePair.add(new BasicNameValuePair("Subject", Subject + ""));
                    nameValuePair.add(new BasicNameValuePair("QuestionDetail", QuestionDetail.toString()));
                    strResult = AppUtils.callWebServiceWithMultiParam(QuestionMainActivity.this, nameValuePair, "SubmitQuestion", TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showExceptionDialog(QuestionMainActivity.this);
                }
                return strResult;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    dialog.dismiss();
                    // The "" returned after an exception makes this throw, which routes to the
                    // no-data branch in the catch.
                    JSONObject jsonObject = new JSONObject(result);
                    String Status = jsonObject.getString("Status");
                    if (Status.equalsIgnoreCase("True")) {
                        JSONArray arrayMain = jsonObject.getJSONArray("Main");
                        JSONArray arrayDetail = jsonObject.getJSONArray("ExamDetail");
                        // Status "True" with an empty Main array keeps the exam on screen and
                        // shows the server's Message.
                        if (arrayMain.length() != 0) {
                            curr_ques_position = 0;
                            AppController.examQuestionList.clear();
                            JSONObject jsonObject1 = arrayMain.getJSONObject(0);
                            // This local ExamID hides the field; the value forwarded to the result
                            // screen is the one the server returned.
                            String ExamID = jsonObject1.getString("ExamID");
                            String ExamTypeID = jsonObject1.getString("ExamTypeID");

                            JSONObject jsonObject2 = arrayDetail.getJSONObject(0);
                            String Total = jsonObject2.getString("Total");
                            String Seen = jsonObject2.getString("Seen");
                            String UnSeen = jsonObject2.getString("UnSeen");
                            String RightAnswered = jsonObject2.getString("RightAnswered");
                            String Wrong = jsonObject2.getString("Wrong");
                            String TotalNumber = jsonObject2.getString("TotalNumber");
                            String Persantage = jsonObject2.getString("Persantage");

                            // Totals are passed as the strings the server sent; the cast to
                            // Activity relies on context being this activity, as set in onCreate.
                            Intent intent = new Intent(context, ResultAfterExamActivity.class);
                            intent.putExtra("ExamTypeID", ExamTypeID);
                            intent.putExtra("ExamID", ExamID);
                            intent.putExtra("Total", Total);
                            intent.putExtra("Seen", Seen);
                            intent.putExtra("UnSeen", UnSeen);
                            intent.putExtra("RightAnswered", RightAnswered);
                            intent.putExtra("Wrong", Wrong);
                            intent.putExtra("TotalNumber", TotalNumber);
                            intent.putExtra("Persantage", Persantage);
                            context.startActivity(intent);
                            ((Activity) context).finish();

                        } else {
                            AppUtils.alertDialog(QuestionMainActivity.this, jsonObject.getString("Message"));
                        }
                    } else {
                        // A non-"True" status hides the exam and shows the no-data image and home
                        // button, without showing the server message.
                        scroll.setVisibility(View.GONE);
                        main_linear.setVisibility(View.GONE);
                        exam_nodata.setVisibility(View.VISIBLE);
                        home_go.setVisibility(View.VISIBLE);
                        exam_nointernet.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scroll.setVisibility(View.GONE);
                    main_linear.setVisibility(View.GONE);
                    exam_nodata.setVisibility(View.VISIBLE);
                    home_go.setVisibility(View.VISIBLE);
                    exam_nointernet.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Repaints each option's background from its stored status for the current question: "H"
     * neutral, "G" green, "R" red. Each key holds one value, so at most one branch fires per
     * option, and any other value leaves the background as it was.
     */
    public static void OptionBackgroungVisible() {
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsA").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optiona, "H");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsA").equalsIgnoreCase("G")) {
            backdrawable(ll_question_optiona, "G");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsA").equalsIgnoreCase("R")) {
            backdrawable(ll_question_optiona, "R");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsB").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optionb, "H");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsB").equalsIgnoreCase("G")) {
            backdrawable(ll_question_optionb, "G");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsB").equalsIgnoreCase("R")) {
            backdrawable(ll_question_optionb, "R");
        }

        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsC").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optionc, "H");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsC").equalsIgnoreCase("G")) {
            backdrawable(ll_question_optionc, "G");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsC").equalsIgnoreCase("R")) {
            backdrawable(ll_question_optionc, "R");
        }

        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsD").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optiond, "H");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsD").equalsIgnoreCase("G")) {
            backdrawable(ll_question_optiond, "G");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsD").equalsIgnoreCase("R")) {
            backdrawable(ll_question_optiond, "R");
        }


        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsE").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optione, "H");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsE").equalsIgnoreCase("G")) {
            backdrawable(ll_question_optione, "G");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsE").equalsIgnoreCase("R")) {
            backdrawable(ll_question_optione, "R");
        }

        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsF").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optionf, "H");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsF").equalsIgnoreCase("G")) {
            backdrawable(ll_question_optionf, "G");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsF").equalsIgnoreCase("R")) {
            backdrawable(ll_question_optionf, "R");
        }

    }

    /**
     * "G" gives the green drawable, "R" the red one, and any other value (including "H") the
     * neutral one. Below JELLY_BEAN it uses setBackgroundDrawable, because setBackground was added
     * in API 16.
     */
    public static void backdrawable(LinearLayout layout, String backgroundSts) {
        if (backgroundSts.equalsIgnoreCase("G")) {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
            } else {
                layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
            }
        } else if (backgroundSts.equalsIgnoreCase("R")) {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
            } else {
                layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
            }
        } else {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home));
            } else {
                layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home));
            }

        }
    }

    /**
     * Options A, C and E slide in from one side and B, D and F from the other; requires the static
     * text views and context to be bound.
     */
    public static void animTextview() {
        RunAnimation(tv_question_optiona);
        RunAnimation(tv_question_optionc);
        RunAnimation(tv_question_optione);
        RunAnimation2(tv_question_optionb);
        RunAnimation2(tv_question_optiond);
        RunAnimation2(tv_question_optionf);

    }

    /**
     * Shows the image container rows for the question and all six options; isImageGone hides the
     * same rows.
     */
    public static void isImageVisible() {
        ll_question_img.setVisibility(View.VISIBLE);
        ll_optiona_img.setVisibility(View.VISIBLE);
        ll_optionb_img.setVisibility(View.VISIBLE);
        ll_optionc_img.setVisibility(View.VISIBLE);
        ll_optiond_img.setVisibility(View.VISIBLE);
        ll_optione_img.setVisibility(View.VISIBLE);
        ll_optionf_img.setVisibility(View.VISIBLE);
    }

    public static void isImageGone() {
        ll_question_img.setVisibility(View.GONE);
        ll_optiona_img.setVisibility(View.GONE);
        ll_optionb_img.setVisibility(View.GONE);
        ll_optionc_img.setVisibility(View.GONE);
        ll_optiond_img.setVisibility(View.GONE);
        ll_optione_img.setVisibility(View.GONE);
        ll_optionf_img.setVisibility(View.GONE);

    }


    /**
     * The isImage flag ("Y", compared without case) decides whether the image rows are shown at
     * all. Each ImageView is then shown and loaded with Picasso when its URL string is non-empty,
     * and hidden otherwise. The images load asynchronously, so a view may stay blank until its
     * download finishes.
     */
    public static void ImageDisplayOrNot(int i) {

        if (AppController.examQuestionList.get(i).get("isImage").equalsIgnoreCase("Y")) {
            isImageVisible();
        } else {
            isImageGone();
        }
        // question Images
        if (!AppController.examQuestionList.get(i).get("QImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(i).get("QImage")).into(iv_question);
            iv_question.setVisibility(View.VISIBLE);

        } else {
            iv_question.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(i).get("AImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(i).get("AImage")).into(iv_question_optiona);
            iv_question_optiona.setVisibility(View.VISIBLE);

        } else {
            iv_question_optiona.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(i).get("BImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(i).get("BImage")).into(iv_question_optionb);
            iv_question_optionb.setVisibility(View.VISIBLE);

        } else {
            iv_question_optionb.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(i).get("CImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(i).get("CImage")).into(iv_question_optionc);
            iv_question_optionc.setVisibility(View.VISIBLE);

        } else {
            iv_question_optionc.setVisibility(View.GONE);
        }


        if (!AppController.examQuestionList.get(i).get("DImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(i).get("DImage")).into(iv_question_optiond);
            iv_question_optiond.setVisibility(View.VISIBLE);

        } else {
            iv_question_optiond.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(i).get("EImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(i).get("EImage")).into(iv_question_optione);
            iv_question_optione.setVisibility(View.VISIBLE);

        } else {
            iv_question_optione.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(i).get("FImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(i).get("FImage")).into(iv_question_optionf);
            iv_question_optionf.setVisibility(View.VISIBLE);

        } else {
            iv_question_optionf.setVisibility(View.GONE);
        }
    }


    /**
     * Hides an option row only when both its text and its image URL are empty; it never makes a
     * row visible, so it has to run before the visibility checks in displayquestionada.
     */
    public static void showhideall(int currQuesPosition) {
        if (AppController.examQuestionList.get(currQuesPosition).get("OptionA").equalsIgnoreCase("") && AppController.examQuestionList.get(currQuesPosition).get("AImage").equalsIgnoreCase("")) {
            ll_question_optiona.setVisibility(View.GONE);
        }
        if (AppController.examQuestionList.get(currQuesPosition).get("OptionB").equalsIgnoreCase("") && AppController.examQuestionList.get(currQuesPosition).get("BImage").equalsIgnoreCase("")) {
            ll_question_optionb.setVisibility(View.GONE);
        }
        if (AppController.examQuestionList.get(currQuesPosition).get("OptionC").equalsIgnoreCase("") && AppController.examQuestionList.get(currQuesPosition).get("CImage").equalsIgnoreCase("")) {
            ll_question_optionc.setVisibility(View.GONE);
        }

        if (AppController.examQuestionList.get(currQuesPosition).get("OptionD").equalsIgnoreCase("") && AppController.examQuestionList.get(currQuesPosition).get("DImage").equalsIgnoreCase("")) {
            ll_question_optiond.setVisibility(View.GONE);
        }
        if (AppController.examQuestionList.get(currQuesPosition).get("OptionE").equalsIgnoreCase("") && AppController.examQuestionList.get(currQuesPosition).get("EImage").equalsIgnoreCase("")) {
            ll_question_optione.setVisibility(View.GONE);

        }
        if (AppController.examQuestionList.get(currQuesPosition).get("OptionF").equalsIgnoreCase("") && AppController.examQuestionList.get(currQuesPosition).get("FImage").equalsIgnoreCase("")) {
            ll_question_optionf.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Every time this activity pauses, it asks the ActivityManager to bring its task back to
        // the front, pulling the exam back over whatever took focus.
        am.moveTaskToFront(getTaskId(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A HOME key event that reaches this activity is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !q_attempt_sts.equalsIgnoreCase("Y")) {

            // Before any option has been tapped, back is consumed with a toast; afterwards it
            // falls through to the default handling, which calls onBackPressed.
            Toasty.info(QuestionMainActivity.this, "Atleast one question attempt and submit exam.", Toast.LENGTH_SHORT, true).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Creates a new non-cancellable, title-less loader dialog each time and stores it in dialog,
     * replacing the previous reference. If loading.gif cannot be read from assets, the dialog is
     * shown without the animation.
     */
    private void displayLoader() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView gifImageView = (ImageView) dialog.findViewById(R.id.gifImageView);
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(getAssets(), "loading.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (gifDrawable != null) {
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    Log.d("splashscreen", "Gif animation completed");
                }
            });
            gifImageView.setImageDrawable(gifDrawable);
        }
        dialog.show();
    }

    /**
     * Reports true when any active network exists; it does not check that the server can be
     * reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Stops the current countdown, resets pStatus and shows the next question. On the last
     * question it only shows a toast, leaving that question with no running timer.
     */
    public void next() {
        if ((waitTimer != null)) {
            waitTimer.cancel();
            waitTimer = null;
        }
        pStatus = 0;

        // For example with 10 questions, position 8 moves to 9, while position 9 fails the test (9
        // > 9 is false) and shows the last-question toast.
        if (AppController.examQuestionList.size() - 1 > curr_ques_position) {
            curr_ques_position++;
            displayquestionada(curr_ques_position);

        } else {
            Toasty.info(QuestionMainActivity.this, "This is Last Question !!", Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Coming back to the activity stops the per-question countdown without starting a new one, so
     * the current question keeps no timer until the user moves on. Because waitTimer is then null,
     * answering it does not auto-advance.
     */
    @Override
    protected void onRestart() {
        if ((waitTimer != null)) {
            waitTimer.cancel();
            waitTimer = null;
        }
        pStatus = 0;
        super.onRestart();
    }
}
