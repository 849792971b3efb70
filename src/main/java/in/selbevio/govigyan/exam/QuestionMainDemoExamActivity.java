/*
 * Runs a timed practice exam. When a network is present, onCreate starts LoadAllQuestions, and
 * getQuestionResult turns each returned JSON item into a string map in the shared
 * AppController.examQuestionList, shuffles the list and shows the first question.
 * displayquestionada renders the question at a position and starts a per-question CountDownTimer
 * held in waitTimer. Tapping an option, the timer finishing, or next() moves curr_ques_position
 * forward. The chosen answer, attempt flag, colour codes, seen flag and time-up flag for each
 * question are kept in those maps, which the static helpers and the number-list adapter share.
 * Submitting requires q_attempt_sts to be "Y", after which requestAllQuestionsSubmit posts every
 * map as JSON and opens ResultAfterExamDemoActivity with the returned totals.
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
import android.net.NetworkInfo;
import android.os.AsyncTask;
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
import in.selbevio.govigyan.ResultAfterExamDemoActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Most view references and exam state are static so the static rendering helpers and the timer
 * callbacks can reach them without an instance. Static fields outlive a single activity instance,
 * which is why onCreate calls clearAll before anything else reads them.
 */
public class QuestionMainDemoExamActivity extends Activity{

    private static final String TAG = "QuestionMainDemoExamActivity";

    /**
     * Image views for the question and each option; ImageDisplayOrNot loads them with Picasso from
     * the stored image URLs.
     */
    public static ImageView iv_question, iv_question_optiona, iv_question_optionb, iv_question_optionc,
            iv_question_optiond, iv_question_optione, iv_question_optionf;
    /**
     * Containers around those images; isImageVisible and isImageGone switch all seven together
     * according to the question's isImage flag.
     */
    public static LinearLayout ll_question_img, ll_optiona_img, ll_optionb_img,
            ll_optionc_img, ll_optiond_img, ll_optione_img, ll_optionf_img;
    /**
     * Clickable option rows; their backgrounds reflect the per-option BackgroundSts codes H, G or
     * R stored in the question map.
     */
    public static LinearLayout ll_question_optiona, ll_question_optionb, ll_question_optionc, ll_question_optiond, ll_question_optione, ll_question_optionf;
    /**
     * txt_questiontime shows the per-question countdown or "Time Up"; tv_ttl_question shows the
     * position as "n/total", e.g. "3/10" for index 2 of ten questions.
     */
    public static TextView txt_question, txt_questiontime, tv_question_optiona, tv_question_optionb,
            tv_question_optionc, tv_question_optiond, tv_question_optione, tv_question_optionf, tv_ttl_question;
    /**
     * Index into AppController.examQuestionList of the question on screen. The option handlers,
     * OptionBackgroungVisible and the timer finish all read it, so it must be updated before those
     * run.
     */
    public static int curr_ques_position;
    /**
     * Replaced in showListView once questions load; when onCreate binds it, it still holds
     * whatever an earlier load left there, or null.
     */
    private static Question_List_Number_Adapter adapter;
    LinearLayout alert;
    LinearLayout LL_cancel;
    static RecyclerView rv_question_number_list;
    LinearLayout layout_listView;
    Button btn_next, submit;
    static TextView timerText;
    static ProgressBar mProgress;
    Dialog dialog;
    LinearLayout home_go;
    private static Handler handler = new Handler();
    /**
     * Rebuilt from scratch on every submit, holding one JSON record per question.
     */
    JSONArray QuestionDetail = new JSONArray();
    /**
     * Overwritten by each loaded item, so after loading it holds the subject of the last item in
     * server order; it is sent with the submit.
     */
    String Subject;
    /**
     * 1 while the question-number list is treated as shown, 0 while hidden; the alert click flips
     * it and the visibility together.
     */
    int listViewOpen = 1;
    /**
     * Loop counter for building the submit payload on the background thread; it is reset to 0 at
     * the start of each build.
     */
    int questionIndex = 0;
    ScrollView scroll;
    ImageView exam_nodata, exam_nointernet;
    LinearLayout main_linear;
    Dialog myDialog;
     String ExamID;
    /**
     * The current activity, set in onCreate. The static helpers use it for animations, drawables,
     * Picasso and toasts, and the submit result uses it to start the result screen and finish.
     */
    static Context context;
    int counter = 0;
    /**
     * The running per-question countdown, or null. Paths that move away from a question cancel it
     * and set it to null, so an earlier timer cannot advance the exam later.
     */
    public static CountDownTimer waitTimer;
    /**
     * Seconds allowed for the current question, parsed from its QuestionDisplayTime.
     */
    public static int ques_timing = 0;
    /**
     * Step counter for newtimer's progress loop. next(), the previous button, the timer finish and
     * onRestart reset it to 0.
     */
    static int pStatus;
    /**
     * API level read once; backdrawable compares it with Jelly Bean to choose between
     * setBackgroundDrawable and setBackground.
     */
    static final int sdk = android.os.Build.VERSION.SDK_INT;
    public static String tup = "F";
    /**
     * Whole-exam duration in minutes, as text. getQuestionResult sets "120" and newtimer's finish
     * sets "00".
     */
    static String str_exam_time = "0";
    /**
     * Becomes "Y" once any option has been tapped in this exam; back, cancel and submit are
     * refused while it is "N".
     */
    static String q_attempt_sts = "N";
    LinearLayout ll_previous, ll_next;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of the exam and shows it blank in
        // the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_question_main);

        // Set before clearAll and before any static helper that needs a Context can run.
        context = QuestionMainDemoExamActivity.this;

        Intent iin = getIntent();
        ExamID = iin.getStringExtra("ExamID");

        // Resets the position, the attempt flag and the shared list, which may still hold a
        // previous exam because they are static.
        clearAll();
        txt_question = findViewById(R.id.txt_question);
        txt_questiontime = findViewById(R.id.txt_questiontime);
        tv_question_optiona = findViewById(R.id.tv_question_optiona);
        tv_question_optionb = findViewById(R.id.tv_question_optionb);
        tv_question_optionc = findViewById(R.id.tv_question_optionc);
        tv_question_optiond = findViewById(R.id.tv_question_optiond);
        tv_question_optione = findViewById(R.id.tv_question_optione);
        tv_question_optionf = findViewById(R.id.tv_question_optionf);

        ll_question_optiona = findViewById(R.id.ll_question_optiona);
        ll_question_optionb = findViewById(R.id.ll_question_optionb);
        ll_question_optionc = findViewById(R.id.ll_question_optionc);
        ll_question_optiond = findViewById(R.id.ll_question_optiond);
        ll_question_optione = findViewById(R.id.ll_question_optione);
        ll_question_optionf = findViewById(R.id.ll_question_optionf);
        tv_ttl_question = findViewById(R.id.tv_ttl_question);


        ll_question_img = findViewById(R.id.ll_question_img);
        ll_optiona_img = findViewById(R.id.ll_optiona_img);
        ll_optionb_img = findViewById(R.id.ll_optionb_img);
        ll_optionc_img = findViewById(R.id.ll_optionc_img);
        ll_optiond_img = findViewById(R.id.ll_optiond_img);
        ll_optione_img = findViewById(R.id.ll_optione_img);
        ll_optionf_img = findViewById(R.id.ll_optionf_img);

        iv_question = findViewById(R.id.iv_question);
        iv_question_optiona = findViewById(R.id.iv_question_optiona);
        iv_question_optionb = findViewById(R.id.iv_question_optionb);
        iv_question_optionc = findViewById(R.id.iv_question_optionc);
        iv_question_optiond = findViewById(R.id.iv_question_optiond);
        iv_question_optione = findViewById(R.id.iv_question_optione);
        iv_question_optionf = findViewById(R.id.iv_question_optionf);

        rv_question_number_list = findViewById(R.id.rv_question_number_list);

        scroll = findViewById(R.id.scroll);
        main_linear = findViewById(R.id.main_linear);
        home_go = findViewById(R.id.home_go);

        exam_nodata = findViewById(R.id.exam_nodata);
        exam_nointernet = findViewById(R.id.exam_nointernet);

        // Goes home and clears the whole task, so the exam screen is not left on the back stack.
        home_go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(QuestionMainDemoExamActivity.this, HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("msg", "");
                startActivity(i);
            }
        });

        rv_question_number_list.setHasFixedSize(false);
        rv_question_number_list.setLayoutManager(new LinearLayoutManager(QuestionMainDemoExamActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // Binds whatever adapter the static field holds now; showListView later installs one built
        // on the loaded list.
        rv_question_number_list.setAdapter(adapter);
        layout_listView = findViewById(R.id.layout_listView);
        mProgress = (ProgressBar) findViewById(R.id.circularProgressbar);
        timerText = (TextView) findViewById(R.id.tv);

        LL_cancel = findViewById(R.id.LL_cancel);
        ll_previous = findViewById(R.id.ll_previous);
        ll_next = findViewById(R.id.ll_next);

        btn_next = findViewById(R.id.btn_next);
        submit = findViewById(R.id.submit);
        alert = (LinearLayout) findViewById(R.id.alert);
        // Toggles the question-number list; listViewOpen starts at 1, so the first tap hides it.
        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listViewOpen == 0) {
                    layout_listView.setVisibility(View.VISIBLE);
                    listViewOpen = 1;
                } else {
                    layout_listView.setVisibility(View.GONE);
                    listViewOpen = 0;
                }
            }
        });

        LL_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing early is refused until at least one option has been tapped.
                if (q_attempt_sts.equalsIgnoreCase("Y")) {
                    showExitDialog();
                } else {
                    Toasty.info(QuestionMainDemoExamActivity.this, "Atleast one question attempt before submit exam.", Toast.LENGTH_SHORT, true).show();

                }
            }
        });

        // The previous button starts hidden.
        ll_previous.setVisibility(View.GONE);
        ll_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back re-renders the earlier question through displayquestionada, which
                // starts its countdown again from the full QuestionDisplayTime.
                pStatus = 0;
                // At index 0 it shows a toast instead of moving to a negative index.
                if (curr_ques_position > 0) {
                    curr_ques_position--;
                    displayquestionada(curr_ques_position);
                } else {
                    Toasty.info(QuestionMainDemoExamActivity.this, "This is First Question !!", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares next() with btn_next, so both buttons cancel the timer and advance the
                // same way.
                next();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                next();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate as cancel; the confirmation dialog performs the actual submit.
                if (q_attempt_sts.equalsIgnoreCase("Y")) {
                    showSubmitDialog();
                } else {
                    Toasty.info(QuestionMainDemoExamActivity.this, "Atleast one question attempt before submit exam.", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        if (isNetworkConnected()) {
            // The loader must be created first, because LoadAllQuestions' onPreExecute shows this
            // same dialog field.
            displayLoader();
            LoadAllQuestions();
            // The task's onPostExecute is delivered later on the main thread, after onCreate
            // returns, so this clear runs before getQuestionResult fills the list and does not
            // erase the loaded questions.
            AppController.examQuestionList.clear();
        } else {
            // Offline: hides the exam layouts and shows the no-internet image with the home
            // button; no load is attempted.
            scroll.setVisibility(View.GONE);
            main_linear.setVisibility(View.GONE);
            exam_nodata.setVisibility(View.GONE);
            home_go.setVisibility(View.VISIBLE);
            exam_nointernet.setVisibility(View.VISIBLE);
        }

        // The six option handlers follow one pattern: refuse the tap if the question timed out or
        // is already answered, otherwise record the letter, stop the timer, and colour the row by
        // correctness.
        ll_question_optiona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the checks, so even a refused tap, such as one after time up, unlocks
                // finishing and submitting.
                q_attempt_sts = "Y";
                try {
                    // UserQuestionTimerSts becomes "Y" when this question's countdown finishes,
                    // and after that no answer is accepted.
                    if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {
                        // An answered question cannot be changed. displayquestionada recomputes
                        // QuestionAttemtSts from QuestionAttemptedAnswer each time the question is
                        // shown.
                        if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "A");
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                            String correctAnswer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                            Log.d("right", correctAnswer);
                            // With a timer running, it is stopped, "Time Up" is shown and the exam
                            // advances after one second. With no timer, for example after
                            // onRestart cancelled it, the question stays on screen.
                            if (waitTimer != null) {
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
                            // put returns the previous value, which the line above set to "A", so
                            // this tests whether the stored correct answer matches the regex "A",
                            // that is, equals "A". For example, an answer of "A" gives code G and
                            // an answer of "C" gives code R.
                            if (!correctAnswer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "A"))) {
                                // The stored code lets OptionBackgroungVisible repaint this row
                                // when the question is shown again.
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsA", "R");
                                backdrawable(ll_question_optiona, "R");
                            } else {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsA", "G");
                                backdrawable(ll_question_optiona, "G");
                            }
                        } else {
                            Toasty.info(QuestionMainDemoExamActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        Toasty.info(QuestionMainDemoExamActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same flow as option A with the letter B and BackgroundStsB, without a surrounding try.
        ll_question_optionb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q_attempt_sts = "Y";
                if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {
                    if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "B");
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                        String correctAnswer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                        Log.d("right", correctAnswer);
                        if (waitTimer != null) {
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
                        // As with A, put returns the "B" stored just above, so the test is whether
                        // the correct answer equals "B".
                        if (!correctAnswer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "B"))) {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsB", "R");
                            backdrawable(ll_question_optionb, "R");
                        } else {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsB", "G");
                            backdrawable(ll_question_optionb, "G");
                        }
                    } else {
                        Toasty.info(QuestionMainDemoExamActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.info(QuestionMainDemoExamActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        // Same flow as option A with the letter C and BackgroundStsC.
        ll_question_optionc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q_attempt_sts = "Y";
                if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {
                    if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "C");
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                        String correctAnswer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                        Log.d("right", correctAnswer);
                        if (waitTimer != null) {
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
                        // put returns the "C" stored above, so this checks whether the correct
                        // answer equals "C".
                        if (!correctAnswer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "C"))) {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsC", "R");
                            backdrawable(ll_question_optionc, "R");
                        } else {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsC", "G");
                            backdrawable(ll_question_optionc, "G");
                        }
                    } else {
                        Toasty.info(QuestionMainDemoExamActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.info(QuestionMainDemoExamActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        // Same flow as option A with the letter D and BackgroundStsD.
        ll_question_optiond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q_attempt_sts = "Y";
                if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {
                    if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "D");
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                        String correctAnswer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                        Log.d("right", correctAnswer);
                        if (waitTimer != null) {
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
                        // put returns the "D" stored above, so this checks whether the correct
                        // answer equals "D".
                        if (!correctAnswer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "D"))) {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsD", "R");
                            backdrawable(ll_question_optiond, "R");
                        } else {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsD", "G");
                            backdrawable(ll_question_optiond, "G");
                        }
                    } else {
                        Toasty.info(QuestionMainDemoExamActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.info(QuestionMainDemoExamActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        // Same flow as option A with the letter E and BackgroundStsE.
        ll_question_optione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q_attempt_sts = "Y";
                if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {
                    if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "E");
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                        String correctAnswer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                        Log.d("right", correctAnswer);
                        if (waitTimer != null) {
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
                        // put returns the "E" stored above, so this checks whether the correct
                        // answer equals "E".
                        if (!correctAnswer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "E"))) {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsE", "R");
                            backdrawable(ll_question_optione, "R");
                        } else {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsE", "G");
                            backdrawable(ll_question_optione, "G");
                        }
                    } else {
                        Toasty.info(QuestionMainDemoExamActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.info(QuestionMainDemoExamActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        // Same flow as option A with the letter F and BackgroundStsF.
        ll_question_optionf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q_attempt_sts = "Y";
                if (AppController.examQuestionList.get(curr_ques_position).get("UserQuestionTimerSts").equalsIgnoreCase("N")) {
                    if (AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")) {
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "F");
                        AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
                        String correctAnswer = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                        Log.d("right", correctAnswer);
                        if (waitTimer != null) {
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
                        // put returns the "F" stored above, so this checks whether the correct
                        // answer equals "F".
                        if (!correctAnswer.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "F"))) {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsF", "R");
                            backdrawable(ll_question_optionf, "R");
                        } else {
                            AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsF", "G");
                            backdrawable(ll_question_optionf, "G");
                        }
                    } else {
                        Toasty.info(QuestionMainDemoExamActivity.this, "already attemt question !!", Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Toasty.info(QuestionMainDemoExamActivity.this, "This Question Time Up !!", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
    }

    /**
     * Plays left_to_right on the view; reset plus clearAnimation makes a repeat call restart from
     * the beginning instead of continuing a running animation.
     */
    public static void RunAnimation(TextView text) {
        Animation a = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
        a.reset();
        text.clearAnimation();
        text.startAnimation(a);
    }

    /**
     * Same as RunAnimation but with right_to_left.
     */
    public static void RunAnimation2(TextView text) {
        Animation a = AnimationUtils.loadAnimation(context, R.anim.right_to_left);
        a.reset();
        text.clearAnimation();
        text.startAnimation(a);
    }

    /**
     * Back leads to the finish dialog only after an option has been tapped; otherwise it shows a
     * toast and stays.
     */
    @Override
    public void onBackPressed() {
        try {
            if (q_attempt_sts.equalsIgnoreCase("Y")) {
                showExitDialog();
            } else {
                Toasty.info(QuestionMainDemoExamActivity.this, "Atleast one question attempt before submit exam.", Toast.LENGTH_SHORT, true).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the static exam state so a new exam starts at index 0 with nothing attempted and an
     * empty list.
     */
    private void clearAll() {
        curr_ques_position = 0;
        q_attempt_sts = "N";
        AppController.examQuestionList.clear();
    }

    /**
     * Loads this exam's questions with a web call on a pool thread, then either renders them or
     * shows the no-data state with the server message.
     */
    private void LoadAllQuestions() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            protected void onPreExecute() {
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                // On failure the result stays "", which onPostExecute cannot parse as JSON, so it
                // ends in that method's catch and shows the no-data state.
                String returnedResult = "";
                try {
                    List<BasicNameValuePair> nameValuePair = new ArrayList<>();

                    // Student ID comes from the saved user info, or "" when it is absent.
                    nameValuePair.add(new BasicNameValuePair("Student", AppController.getSpUserInfo().getString("ID", "")));
                    nameValuePair.add(new BasicNameValuePair("Exam",ExamID));
                    nameValuePair.add(new BasicNameValuePair("WebsiteUrl", ""));

                    returnedResult = AppUtils.callWebServiceWithMultiParam(QuestionMainDemoExamActivity.this, nameValuePair, SPUtils.methodLoadQuestionByExamDemo, TAG);

                } catch (Exception exception) {
                    exception.printStackTrace();
                    AppUtils.showExceptionDialog(QuestionMainDemoExamActivity.this);
                }

                return returnedResult;
            }

            protected void onPostExecute(String result) {

                try {
                    // Dismissed first so the loader closes whether parsing succeeds or not.
                    dialog.dismiss();
                    JSONObject object = new JSONObject(result);
                    // Status is compared case-insensitively with "True"; any other value shows the
                    // no-data state and the server message.
                    if (object.getString("Status").equalsIgnoreCase("True")) {

                        JSONArray jAData = object.getJSONArray("Data");
                        // An empty Data array is handled like a failed status.
                        if (jAData.length() != 0) {
                            getQuestionResult(jAData);
                        } else {
                            scroll.setVisibility(View.GONE);
                            main_linear.setVisibility(View.GONE);
                            exam_nodata.setVisibility(View.VISIBLE);
                            home_go.setVisibility(View.VISIBLE);
                            exam_nointernet.setVisibility(View.GONE);
                            AppUtils.alertDialogWithHome(QuestionMainDemoExamActivity.this, object.getString("Message"));
                        }
                    } else {
                        scroll.setVisibility(View.GONE);
                        main_linear.setVisibility(View.GONE);
                        exam_nodata.setVisibility(View.VISIBLE);
                        home_go.setVisibility(View.VISIBLE);
                        exam_nointernet.setVisibility(View.GONE);
                        AppUtils.alertDialogWithHome(QuestionMainDemoExamActivity.this, object.getString("Message"));
                    }

                } catch (Exception e) {
                    // Parse errors or missing keys also end in the no-data state, but without a
                    // message dialog.
                    e.printStackTrace();
                    scroll.setVisibility(View.GONE);
                    main_linear.setVisibility(View.GONE);
                    exam_nodata.setVisibility(View.VISIBLE);
                    home_go.setVisibility(View.VISIBLE);
                    exam_nointernet.setVisibility(View.GONE);
                }
            }
        };

        // Uses the thread-pool executor so this task does not wait behind other AsyncTasks on the
        // default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Converts each JSON item into a map of strings, adding the client-side state keys, then
     * shuffles, renders and starts the exam timer.
     */
    private void getQuestionResult(JSONArray jData) {

         try {
            // Cleared again so a repeated load cannot append to an earlier list.
            AppController.examQuestionList.clear();
            // Sno numbers items 1, 2, 3 in server order; the shuffle below reorders the maps, so
            // Sno no longer matches the list position.
            int Sno = 1;
            for (int i = 0; i < jData.length(); i++) {
                JSONObject jo = jData.getJSONObject(i);

                HashMap<String, String> map = new HashMap<>();
                map.put("Sno", "" + Sno);
                 map.put("RefNo", jo.getString("RefNo"));
                 map.put("QuestionID", jo.getString("QuestionID"));
                map.put("Exam", jo.getString("Exam"));

                map.put("Subject", jo.getString("Subject"));
                 Subject=jo.getString("Subject");
                 map.put("Question", jo.getString("Question"));
                map.put("OptionA", jo.getString("OptionA"));
                map.put("OptionB", jo.getString("OptionB"));
                map.put("OptionC", jo.getString("OptionC"));
                map.put("OptionD", jo.getString("OptionD"));
                map.put("OptionE", jo.getString("OptionE"));
                map.put("OptionF", jo.getString("OptionF"));
                map.put("QuestionAnswer", jo.getString("QuestionAnswer"));
                 map.put("QuestionDisplayTime", jo.getString("QuestionDisplayTime"));
                map.put("QuestionMarks", jo.getString("QuestionMarks"));
                map.put("StudentID", jo.getString("StudentID"));
                // SkipStatus stays "N" until the question is displayed. displayquestionada sets it
                // to "Y", and the submit sends it as IsSeen.
                map.put("SkipStatus", "N");
                map.put("QuestionAttemptedAnswer", "");
                // H is the default background; the option taps set G or R.
                map.put("BackgroundStsA", "H");
                map.put("BackgroundStsB", "H");
                map.put("BackgroundStsC", "H");
                map.put("BackgroundStsD", "H");
                map.put("BackgroundStsE", "H");
                map.put("BackgroundStsF", "H");
                // Per-question time-up flag read by the option handlers.
                map.put("UserQuestionTimerSts", "N");

                map.put("isImage", jo.getString("isImage"));
                 // Each image value is the prefix plus the server path with spaces encoded, e.g.
                 // "cow 1.png" becomes "cow%201.png".
                 map.put("QImage", GauVigyan.quurl+jo.getString("QImage").replaceAll(" ", "%20"));
                map.put("AImage", GauVigyan.quurl+jo.getString("AImage").replaceAll(" ", "%20"));
                map.put("BImage", GauVigyan.quurl+jo.getString("BImage").replaceAll(" ", "%20"));
                map.put("CImage", GauVigyan.quurl+jo.getString("CImage").replaceAll(" ", "%20"));
                map.put("DImage", GauVigyan.quurl+jo.getString("DImage").replaceAll(" ", "%20"));
                map.put("EImage", GauVigyan.quurl+jo.getString("EImage").replaceAll(" ", "%20"));
                map.put("FImage", GauVigyan.quurl+jo.getString("FImage").replaceAll(" ", "%20"));

                // Defaults for keys that are sent with the submit or read by the adapter.
                map.put("Timeupstatus", "N");
                map.put("NagetiveMarks", "0");
                map.put("QuestionAttemtSts", "N");

                 // Fixed exam length in minutes, overwritten on every item.
                 str_exam_time = "120";

                Sno = Sno + 1;
                AppController.examQuestionList.add(map);

            }

        } catch (Exception e) {
            // A missing key or bad item stops parsing here, leaving the items read so far in the
            // list, and nothing is displayed.
            e.printStackTrace();
            return;
        }

        try {
            // Random order for each attempt.
            Collections.shuffle(AppController.examQuestionList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (AppController.examQuestionList.size() > 0) {
                 // Renders index curr_ques_position, which clearAll set to 0, and labels it as
                 // "1/N".
                 displayquestionada(curr_ques_position);
                tv_ttl_question.setText("1" + "/" + AppController.examQuestionList.size());
            }

            // The number list is built after the shuffle so it reflects the order on screen.
            showListView();

            if (!str_exam_time.equalsIgnoreCase("")) {
                // "120" becomes 120 minutes, or 7,200,000 ms, for timermay2019; non-numeric text
                // makes parseLong throw, and the exception is caught below.
                timermay2019(TimeUnit.MINUTES.toMillis(Long.parseLong(str_exam_time)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over the shared list and binds it; with an empty list the old adapter
     * stays in place.
     */
    private void showListView() {
        try {
            if (AppController.examQuestionList.size() > 0) {
                adapter = new Question_List_Number_Adapter(QuestionMainDemoExamActivity.this, AppController.examQuestionList);
                rv_question_number_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }
    }


    /**
     * Fills the question and option texts for a position, hides options with empty text, then
     * starts a 60-minute, or 3,600,000 ms, timermay2019.
     */
    public void displayquestion(int curr_ques_position) {
        txt_question.setText(AppController.examQuestionList.get(curr_ques_position).get("Question"));
        if (!AppController.examQuestionList.get(curr_ques_position).get("OptionA").equalsIgnoreCase("")) {
            tv_question_optiona.setText(AppController.examQuestionList.get(curr_ques_position).get("OptionA"));
            ll_question_optiona.setVisibility(View.VISIBLE);
        } else {
            ll_question_optiona.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(curr_ques_position).get("OptionB").equalsIgnoreCase("")) {
            tv_question_optionb.setText(AppController.examQuestionList.get(curr_ques_position).get("OptionB"));
            ll_question_optionb.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionb.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(curr_ques_position).get("OptionC").equalsIgnoreCase("")) {
            tv_question_optionc.setText(AppController.examQuestionList.get(curr_ques_position).get("OptionC"));
            ll_question_optionc.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionc.setVisibility(View.GONE);
        }


        if (!AppController.examQuestionList.get(curr_ques_position).get("OptionD").equalsIgnoreCase("")) {
            tv_question_optiond.setText(AppController.examQuestionList.get(curr_ques_position).get("OptionD"));
            ll_question_optiond.setVisibility(View.VISIBLE);
        } else {
            ll_question_optiond.setVisibility(View.GONE);
        }


        if (!AppController.examQuestionList.get(curr_ques_position).get("OptionE").equalsIgnoreCase("")) {
            tv_question_optione.setText(AppController.examQuestionList.get(curr_ques_position).get("OptionE"));
            ll_question_optione.setVisibility(View.VISIBLE);
        } else {
            ll_question_optione.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(curr_ques_position).get("OptionF").equalsIgnoreCase("")) {
            tv_question_optionf.setText(AppController.examQuestionList.get(curr_ques_position).get("OptionF"));
            ll_question_optionf.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionf.setVisibility(View.GONE);
        }
        timermay2019(TimeUnit.MINUTES.toMillis(60));
    }



    /**
     * Renders the question at pos and restarts the per-question countdown. The order matters: the
     * image and visibility helpers run first, and curr_ques_position is set before
     * OptionBackgroungVisible reads it.
     */
    public static void displayquestionada(int pos) {

        tv_ttl_question.setText((pos + 1) + "/" + AppController.examQuestionList.size());
        showhideall(pos);
        ImageDisplayOrNot(pos);

        // Marks the question as seen for the IsSeen field of the submit.
        AppController.examQuestionList.get(pos).put("SkipStatus", "Y");
        curr_ques_position = pos;
        OptionBackgroungVisible();

        if (!AppController.examQuestionList.get(pos).get("Question").equalsIgnoreCase("")) {
            txt_question.setText(AppController.examQuestionList.get(pos).get("Question"));
            txt_question.setVisibility(View.VISIBLE);
        } else {
            txt_question.setVisibility(View.GONE);
        }

        // The attempt flag is derived from whether an answer letter has been stored, so revisiting
        // an answered question keeps it locked.
        if (!AppController.examQuestionList.get(pos).get("QuestionAttemptedAnswer").equalsIgnoreCase("")) {
            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
        } else {
            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "N");
        }

        // Row visibility here depends only on the option text, and it overrides what showhideall
        // set earlier.
        if (!AppController.examQuestionList.get(pos).get("OptionA").equalsIgnoreCase("")) {
            tv_question_optiona.setText(AppController.examQuestionList.get(pos).get("OptionA"));
            ll_question_optiona.setVisibility(View.VISIBLE);
        } else {
            ll_question_optiona.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(pos).get("OptionB").equalsIgnoreCase("")) {
            tv_question_optionb.setText(AppController.examQuestionList.get(pos).get("OptionB"));
            ll_question_optionb.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionb.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(pos).get("OptionC").equalsIgnoreCase("")) {
            tv_question_optionc.setText(AppController.examQuestionList.get(pos).get("OptionC"));
            ll_question_optionc.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionc.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(pos).get("OptionD").equalsIgnoreCase("")) {
            tv_question_optiond.setText(AppController.examQuestionList.get(pos).get("OptionD"));
            ll_question_optiond.setVisibility(View.VISIBLE);
        } else {
            ll_question_optiond.setVisibility(View.GONE);
        }


        if (!AppController.examQuestionList.get(pos).get("OptionE").equalsIgnoreCase("")) {
            tv_question_optione.setText(AppController.examQuestionList.get(pos).get("OptionE"));
            ll_question_optione.setVisibility(View.VISIBLE);
        } else {
            ll_question_optione.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(pos).get("OptionF").equalsIgnoreCase("")) {
            tv_question_optionf.setText(AppController.examQuestionList.get(pos).get("OptionF"));
            ll_question_optionf.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionf.setVisibility(View.GONE);
        }

        // A non-numeric value throws here, before the previous timer is cancelled.
        ques_timing = Integer.parseInt(AppController.examQuestionList.get(pos).get("QuestionDisplayTime"));

        // For example, a value of "30" gives 30,000 ms, ticking every 1,000 ms.
        long millis = TimeUnit.SECONDS.toMillis(ques_timing);
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        waitTimer = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;

                int seconds = (int) (millisUntilFinished / 1000) % 60;
                long minutes = ((millisUntilFinished / (1000 * 60)) % 60);
                // The next line replaces this text, so the total seconds are shown: with 90,000 ms
                // left the screen shows "seconds remaining: 90", not the 30 computed with %60.
                txt_questiontime.setText(String.format("%d S", seconds));
                txt_questiontime.setText("seconds remaining: " + second);
                txt_questiontime.setTextColor(Color.BLACK);
            }

            @Override
            public void onFinish() {
                txt_questiontime.setText("Time Up");
                txt_questiontime.setTextColor(Color.RED);
                // Marks whichever question is current when the countdown ends, which blocks
                // answers to it.
                AppController.examQuestionList.get(curr_ques_position).put("UserQuestionTimerSts", "Y");
                Toasty.info(QuestionMainDemoExamActivity.context, "Time Up", Toast.LENGTH_SHORT, true).show();
                // After one second it clears the timer and advances. On the last question nothing
                // advances and "Time Up" stays on screen.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (waitTimer != null) {
                            waitTimer.cancel();
                            waitTimer = null;
                        }
                        pStatus = 0;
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
     * Confirms finishing the exam; Yes stops the question timer and submits, No only closes the
     * dialog.
     */
    private void showExitDialog() {
        try {
            final Dialog dialog = AppUtils.createDialog(QuestionMainDemoExamActivity.this, false);
            // Not cancelable, so only the buttons close it.
            dialog.setCancelable(false);
            TextView txt_DialogTitle = (TextView) dialog.findViewById(R.id.txt_DialogTitle);
            txt_DialogTitle.setText(Html.fromHtml("Are you sure!!! Do you want to Finish Exam?"));

            TextView submit = (TextView) dialog.findViewById(R.id.txt_submit);
            submit.setText("Yes");

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Stopped before submitting so a finishing countdown cannot move the exam
                        // while the request runs.
                        if (waitTimer != null) {
                            waitTimer.cancel();
                            waitTimer = null;
                        }
                        QuestionSubmit();
                        dialog.dismiss();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });

            TextView cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
            cancel.setText(getResources().getString(R.string.txt_signout_no));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms submitting with the custompopup layout, held in myDialog; Yes stops the timer and
     * submits.
     */
    private void showSubmitDialog() {
        try {
            myDialog = new Dialog(QuestionMainDemoExamActivity.this);
            myDialog.setContentView(R.layout.custompopup);

            Button Yes = (Button) myDialog.findViewById(R.id.Yes);
            Button No = (Button) myDialog.findViewById(R.id.No);
            TextView msg1 = (TextView) myDialog.findViewById(R.id.txt_1);
            msg1.setText(Html.fromHtml("Are you sure!!! Do you want to Submit Exam?"));

            // Removes the button's text transformation, such as all caps, so "Yes" and "No" show
            // as set.
            Yes.setTransformationMethod(null);
            Yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (waitTimer != null) {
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
                public void onClick(View view) {
                    myDialog.dismiss();
                }
            });

            // A transparent window background lets the custom layout's own shape show.
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a countdown of the given length whose tick and finish handlers are empty; the only
     * visible effect is "00:00" when the duration is 0.
     */
    public void timermay2019(long duration) {
        if (duration != 0) {
            new CountDownTimer(duration, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                }
            }.start();

        } else {
            timerText.setText("00:00");
        }
    }

    /**
     * Runs a background loop of up to 100 steps. Each step bumps pStatus, posts a main-thread
     * update of the circular progress bar with a new countdown of the given duration, and then
     * sleeps for that duration.
     */
    public void newtimer(final long duration) {
        // we will update our progress bar in a seperate thread
        new Thread(new Runnable() {
            public void run() {
                while (pStatus < 100)
                {
                    pStatus++;

                    // update the progress bar
                    handler.post(new Runnable() {
                        public void run() {
                            mProgress.setProgress(pStatus);
                            // Each posted step starts its own CountDownTimer of the full duration,
                            // showing "m M:s S", e.g. 125,000 ms gives "2 M:5 S".
                            CountDownTimer mCountDownTimer = new CountDownTimer(duration, 1000) {

                                public void onTick(long millisUntilFinished) {

                                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                                    int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);

                                    timerText.setText(String.format("%d M:%d S", minutes, seconds));
                                    Log.e("timer_start", String.format("%d M:%d S", minutes, seconds));
                                }

                                // When a countdown ends, the exam time is marked "00" and the
                                // time-up dialog is shown, whose button submits.
                                public void onFinish() {
                                    str_exam_time = "00";
                                    timerText.setText("00:00");
                                    Log.e("timer_start", "timer stop");
                                    alertDialogquestion(QuestionMainDemoExamActivity.this, "Time's Up !!");
                                }
                            };
                            mCountDownTimer.start();


                            //stop  timer
                            if (timerText.getText().toString().equalsIgnoreCase("0 M:1 S")) {
                                mCountDownTimer.cancel();

                            }
                        }
                    });

                    try {
                        // Pauses between steps, so 100 steps take about 100 times the duration.
                        Thread.sleep(duration);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * Shows a titled dialog whose submit button sends the answers and closes it.
     */
    public void alertDialogquestion(Context c, String title) {
        try {
            final Dialog dialog = AppUtils.createDialog(c, true);
            TextView txt_DialogTitle = (TextView) dialog.findViewById(R.id.txt_DialogTitle);
            txt_DialogTitle.setText(title);

            dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                @Override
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
     * displayLoader must run first because the task's onPreExecute shows the dialog it creates.
     */
    public void QuestionSubmit() {
        displayLoader();
        requestAllQuestionsSubmit();

    }

    /**
     * Posts every question map with its answer state in one request, then opens the result screen
     * with the returned totals or shows an error state.
     */
    private void requestAllQuestionsSubmit() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            protected void onPreExecute() {
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                String returnedResult = "";
                try {

                    // Reset on each run, so a second submit builds a fresh payload rather than
                    // appending to the old one.
                    questionIndex = 0;
                    QuestionDetail = new JSONArray();
                    while (questionIndex < AppController.examQuestionList.size()) {

                        // One record per question, in the current shuffled order. Each value is
                        // trimmed, and a missing key throws when trim is called on the null value,
                        // which ends in the catch below. QuestionDisplayTime is always sent as
                        // "0".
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

                        // The whole array built so far is logged on every iteration.
                        Log.e("QuestionDetail", QuestionDetail.toString());
                        questionIndex++;
                    }
                    List<BasicNameValuePair> nameValuePair = new ArrayList<>();
                    // Uses the RefNo of the first question in the current order, with single
                    // quotes doubled, e.g. "a'b" becomes "a''b". With an empty list, get(0) throws
                    // and the call is skipped.
                    nameValuePair.add(new BasicNameValuePair("ExamDetail", "" + AppController.examQuestionList.get(0).get("RefNo").trim().replace("'", "''")));
                    nameValuePair.add(new BasicNameValuePair("Student", "" +  AppController.getSpUserInfo().getString("ID", "")));
                    nameValuePair.add(new BasicNameValuePair("Exam", "" +ExamID));
                    // "" + Subject gives the text "null" when no question was loaded.
                    nameValuePair.add(new BasicNameValuePair("Subject", "" + Subject));
                    nameValuePair.add(new BasicNameValuePair("QuestionDetail", QuestionDetail.toString()));
                    returnedResult = AppUtils.callWebServiceWithMultiParam(QuestionMainDemoExamActivity.this, nameValuePair, SPUtils.methodSubmitQuestionDemo, TAG);

                } catch (Exception exception) {
                    exception.printStackTrace();
                    // The result stays "", which onPostExecute cannot parse, so it shows the
                    // no-data state.
                    AppUtils.showExceptionDialog(QuestionMainDemoExamActivity.this);
                }
                return returnedResult;
            }

            protected void onPostExecute(String result) {

                try {
                    dialog.dismiss();

                    JSONObject object = new JSONObject(result);
                    if (object.getString("Status").equalsIgnoreCase("True")) {

                        // Both Main and ExamDetail must be arrays; a missing key, or an empty
                        // ExamDetail read below, throws into the catch.
                        JSONArray jarray = object.getJSONArray("Main");
                        JSONArray jarray2 = object.getJSONArray("ExamDetail");
                        if (jarray.length() != 0) {
                            // Resets the shared state before leaving, so the next exam does not
                            // start from this one's list or position.
                            curr_ques_position = 0;
                            AppController.examQuestionList.clear();
                            JSONObject json = jarray.getJSONObject(0);
                            // A local ExamID taken from the server response; it hides the field of
                            // the same name.
                            String ExamID = json.getString("ExamID");
                            String ExamTypeID = json.getString("ExamTypeID");

                            JSONObject json2 = jarray2.getJSONObject(0);
                            String Total = json2.getString("Total");
                            String Seen = json2.getString("Seen");
                            String UnSeen = json2.getString("UnSeen");
                            String RightAnswered = json2.getString("RightAnswered");
                            String Wrong = json2.getString("Wrong");
                            String TotalNumber = json2.getString("TotalNumber");
                            String Persantage = json2.getString("Persantage");

                            // Opens the result screen with the summary values as string extras,
                            // then finishes this activity through the static context.
                            Intent i = new Intent(context, ResultAfterExamDemoActivity.class);
                            i.putExtra("ExamTypeID", ExamTypeID);
                            i.putExtra("ExamID", ExamID);
                            i.putExtra("Total", Total);
                            i.putExtra("Seen", Seen);
                            i.putExtra("UnSeen", UnSeen);
                            i.putExtra("RightAnswered", RightAnswered);
                            i.putExtra("Wrong", Wrong);
                            i.putExtra("TotalNumber", TotalNumber);
                            i.putExtra("Persantage", Persantage);
                            context.startActivity(i);
                            ((Activity) context).finish();
                        } else {
                            // An empty Main array shows the server message and stays on the exam.
                            AppUtils.alertDialog(QuestionMainDemoExamActivity.this, object.getString("Message"));
                        }
                    } else {
                        // A false status hides the exam and shows the no-data image with the home
                        // button.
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
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Repaints each of the six option rows from its stored BackgroundSts code for the current
     * question. A code other than H, G or R leaves that row's background unchanged.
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
     * Sets a row background from a code. G and R both map to bg_rectangle_round_home_666, and any
     * other code maps to bg_rectangle_round_home.
     */
    public static void backdrawable(LinearLayout layout, String backgroundSts) {
        if (backgroundSts.equalsIgnoreCase("G")) {

            // setBackground exists only from Jelly Bean, API 16, on; older devices use
            // setBackgroundDrawable.
            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_666));
            } else {
                layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_666));
            }

        } else if (backgroundSts.equalsIgnoreCase("R")) {

            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_666));
            } else {
                layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_666));
            }
        } else {

            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home));
            } else {
                layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home));
            }
        }
    }

    /**
     * Slides options A, C and E in with left_to_right, and B, D and F with right_to_left.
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
     * Shows the question and all six option image containers together.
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

    /**
     * Hides all seven image containers together.
     */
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
     * Shows or hides the image containers by isImage, then loads each non-empty image URL into its
     * view and hides the views whose URL is empty.
     */
    public static void ImageDisplayOrNot(int pos) {

        // isImage is compared case-insensitively with "Y"; any other value hides every image
        // container.
        if (AppController.examQuestionList.get(pos).get("isImage").equalsIgnoreCase("Y")) {

            isImageVisible();

        } else {
            isImageGone();
        }


        if (!AppController.examQuestionList.get(pos).get("QImage").equalsIgnoreCase("")) {
            // Picasso loads asynchronously, so the view is made visible before the image arrives.
            Picasso.with(QuestionMainDemoExamActivity.context).load(AppController.examQuestionList.get(pos).get("QImage")).into(iv_question);
            iv_question.setVisibility(View.VISIBLE);
        } else {
            iv_question.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(pos).get("AImage").equalsIgnoreCase("")) {
            Picasso.with(QuestionMainDemoExamActivity.context).load(AppController.examQuestionList.get(pos).get("AImage")).into(iv_question_optiona);
            iv_question_optiona.setVisibility(View.VISIBLE);
        } else {
            iv_question_optiona.setVisibility(View.GONE);
        }


        if (!AppController.examQuestionList.get(pos).get("BImage").equalsIgnoreCase("")) {
            Picasso.with(QuestionMainDemoExamActivity.context).load(AppController.examQuestionList.get(pos).get("BImage")).into(iv_question_optionb);
            iv_question_optionb.setVisibility(View.VISIBLE);
        } else {
            iv_question_optionb.setVisibility(View.GONE);
        }


        if (!AppController.examQuestionList.get(pos).get("CImage").equalsIgnoreCase("")) {
            Picasso.with(QuestionMainDemoExamActivity.context).load(AppController.examQuestionList.get(pos).get("CImage")).into(iv_question_optionc);
            iv_question_optionc.setVisibility(View.VISIBLE);
        } else {
            iv_question_optionc.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(pos).get("DImage").equalsIgnoreCase("")) {
            Picasso.with(QuestionMainDemoExamActivity.context).load(AppController.examQuestionList.get(pos).get("DImage")).into(iv_question_optiond);
            iv_question_optiond.setVisibility(View.VISIBLE);
        } else {
            iv_question_optiond.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(pos).get("EImage").equalsIgnoreCase("")) {
            Picasso.with(QuestionMainDemoExamActivity.context).load(AppController.examQuestionList.get(pos).get("EImage")).into(iv_question_optione);
            iv_question_optione.setVisibility(View.VISIBLE);
        } else {
            iv_question_optione.setVisibility(View.GONE);
        }

        if (!AppController.examQuestionList.get(pos).get("FImage").equalsIgnoreCase("")) {
            Picasso.with(QuestionMainDemoExamActivity.context).load(AppController.examQuestionList.get(pos).get("FImage")).into(iv_question_optionf);
            iv_question_optionf.setVisibility(View.VISIBLE);
        } else {
            iv_question_optionf.setVisibility(View.GONE);
        }
    }

    /**
     * Hides an option row when both its text and its image URL are empty; it never shows a row, so
     * earlier visibility carries over otherwise.
     */
    public static void showhideall(int pos) {

        if ((AppController.examQuestionList.get(pos).get("OptionA").equalsIgnoreCase("")) && (AppController.examQuestionList.get(pos).get("AImage").equalsIgnoreCase(""))) {
            ll_question_optiona.setVisibility(View.GONE);
        }
        if ((AppController.examQuestionList.get(pos).get("OptionB").equalsIgnoreCase("")) && (AppController.examQuestionList.get(pos).get("BImage").equalsIgnoreCase(""))) {
            ll_question_optionb.setVisibility(View.GONE);
        }
        if ((AppController.examQuestionList.get(pos).get("OptionC").equalsIgnoreCase("")) && (AppController.examQuestionList.get(pos).get("CImage").equalsIgnoreCase(""))) {
            ll_question_optionc.setVisibility(View.GONE);
        }
        if ((AppController.examQuestionList.get(pos).get("OptionD").equalsIgnoreCase("")) && (AppController.examQuestionList.get(pos).get("DImage").equalsIgnoreCase(""))) {
            ll_question_optiond.setVisibility(View.GONE);
        }

        if ((AppController.examQuestionList.get(pos).get("OptionE").equalsIgnoreCase("")) && (AppController.examQuestionList.get(pos).get("EImage").equalsIgnoreCase(""))) {
            ll_question_optione.setVisibility(View.GONE);
        }
        if ((AppController.examQuestionList.get(pos).get("OptionF").equalsIgnoreCase("")) && (AppController.examQuestionList.get(pos).get("FImage").equalsIgnoreCase(""))) {
            ll_question_optionf.setVisibility(View.GONE);
        }
    }


    /**
     * Whenever the exam is paused, its task is brought back to the front;
     * ActivityManager.moveTaskToFront requires the REORDER_TASKS permission.
     */
    @Override
    protected void onPause() {
        super.onPause();

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        activityManager.moveTaskToFront(getTaskId(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the Home key event so it is not passed on.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !q_attempt_sts.equalsIgnoreCase("Y")) {
            Toasty.info(QuestionMainDemoExamActivity.this, "Atleast one question attempt and submit exam.", Toast.LENGTH_SHORT, true).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Builds a fresh, non-cancelable loader dialog with an animated gif and shows it, replacing
     * the dialog field each time.
     */
    private void displayLoader() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        GifDrawable gifDrawable = null;
        ImageView imageView = dialog.findViewById(R.id.gifImageView);
        try {
            // If loading.gif cannot be read from assets, the loader shows without the animation.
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
            imageView.setImageDrawable(gifDrawable);
        }
        dialog.show();
    }

    /**
     * Returns true whenever the system reports any active network, without checking whether it is
     * connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active.
        return (ni != null);
    }

    /**
     * Stops the current countdown, advances one question if not on the last, and shows submit only
     * on the last question.
     */
    public void next() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        pStatus = 0;
        // Example: with 5 questions, index 3 satisfies 4 > 3, so it moves to index 4; at index 4
        // it shows the last-question toast.
        if (AppController.examQuestionList.size() - 1 > curr_ques_position) {
            curr_ques_position++;
            displayquestionada(curr_ques_position);
        } else {
            Toasty.info(QuestionMainDemoExamActivity.this, "This is Last Question !!", Toast.LENGTH_SHORT, true).show();

        }
        // After the move, the submit button is visible only when the index equals size − 1, e.g.
        // index 4 of 5.
        if (AppController.examQuestionList.size() - 1 == curr_ques_position) {
            submit.setVisibility(View.VISIBLE);
        } else {
            submit.setVisibility(View.GONE);
        }
    }

    /**
     * When returning to the activity, the question countdown is cancelled and the progress counter
     * reset. No new countdown starts until a question is displayed again.
     */
    @Override
    protected void onRestart() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        pStatus = 0;
        super.onRestart();
    }

}
