/*
 * Shows the result of a finished exam from string extras: total, seen, unseen, right and wrong
 * counts plus a total-number value. It derives the skipped count, fills the text views, computes
 * the percentage right out of all questions and draws a six-slice pie chart of the counts. Buttons
 * open the certificate screen with the user ID from AppController, the review list for ExamID, or
 * the home screen in a fresh task, and Back also goes home. Setup runs in one try block, so a
 * missing or non-numeric extra stops it at the first parse and the remaining steps are left
 * undone.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.selbevio.govigyan.exam.AppController;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class ResultAfterExamActivity extends Activity {
    Button btn_see_certificate;
    Button btn_review_exam;
    TextView txt_res_ttl_q;
    TextView txt_res_complete_q;
    TextView txt_res_right_q;
    TextView txt_res_wrong_q;
    TextView txt_res_skipped_q;
    TextView txt_res_not_complete_q;
    TextView txt_res_percentage;
    TextView txt_TotalNumber;
    Button home;
    Activity act;
    /**
     * Counts arrive as decimal strings and are parsed only where numbers are needed; Skipped is
     * the one value computed here.
     */
    String Wrong,Seen,UnSeen,Total,ExamID,RightAnswered,TotalNumber,Persantage,Skipped;

    private String TAG = "Subject_ListActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_after_exam);
        act = this;
        try {
            // Worked example for Skipped: Seen 20, RightAnswered 12 and Wrong 5 give 3.
            Intent intent = getIntent();
            ExamID = intent.getStringExtra("ExamID");
            Total = intent.getStringExtra("Total");
            Seen = intent.getStringExtra("Seen");
            UnSeen = intent.getStringExtra("UnSeen");
            RightAnswered= intent.getStringExtra("RightAnswered");
            Wrong= intent.getStringExtra("Wrong");
            TotalNumber= intent.getStringExtra("TotalNumber");
            Persantage= intent.getStringExtra("Persantage");
            // skipped: seen but left unanswered
            Skipped = String.valueOf(Integer.parseInt(Seen) - Integer.parseInt(RightAnswered) - Integer.parseInt(Wrong));

            btn_see_certificate = (Button) findViewById(R.id.btn_see_certificate);
            btn_see_certificate.setVisibility(View.VISIBLE);

            txt_res_ttl_q = (TextView) findViewById(R.id.txt_res_ttl_q);
            txt_res_complete_q = (TextView) findViewById(R.id.txt_res_complete_q);
            txt_res_right_q = (TextView) findViewById(R.id.txt_res_right_q);
            txt_res_wrong_q = (TextView) findViewById(R.id.txt_res_wrong_q);
            txt_res_skipped_q = (TextView) findViewById(R.id.txt_res_skipped_q);
            txt_res_not_complete_q = (TextView) findViewById(R.id.txt_res_not_complete_q);
            txt_res_percentage = (TextView) findViewById(R.id.txt_res_percentage);
            txt_TotalNumber = (TextView) findViewById(R.id.txt_TotalNumber);
            btn_review_exam = (Button) findViewById(R.id.btn_review_exam);
            home = (Button) findViewById(R.id.btn_home);
            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ResultAfterExamActivity.this, HomeActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the current task first, so
                    // HomeActivity becomes its only activity and Back from it cannot return here.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("msg", "");
                    startActivity(i);

                }
            });
            if (!getIntent().getExtras().equals(null)) {
                txt_res_ttl_q.setText(Total);
                txt_res_complete_q.setText(Seen);
                txt_res_right_q.setText(RightAnswered);
                txt_res_wrong_q.setText(Wrong);
                txt_res_skipped_q.setText(Skipped);
                txt_res_not_complete_q.setText(UnSeen);
                txt_TotalNumber.setText(TotalNumber);

                // The percentage is right answers over all questions, not over those seen: 12
                // right out of 25 gives 48.
                Double Persantage = 0.0;
                Double correct = Double.parseDouble(RightAnswered);
                Double totQues = Double.parseDouble(Total);
                Persantage = correct / totQues;
                Persantage = Persantage * 100;

                // "##.##" rounds to at most two decimals and drops trailing zeros, so 7 of 9 shows
                // "77.78 %" and 12 of 24 shows "50 %".
                DecimalFormat twoPlaces = new DecimalFormat("##.##");
                String x=twoPlaces.format(Persantage);

                txt_res_percentage.setText(x+" %");
            }
            btn_see_certificate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent summaryintent=new Intent(act,E_Certificate_Activity.class);
                    // Passes an empty ID when the stored user info has no "ID" entry.
                    summaryintent.putExtra("Empid",AppController.getSpUserInfo().getString("ID",""));
                    startActivity(summaryintent);
                }
            });

            PieChartView chart = (PieChartView) findViewById(R.id.chart);

            // One slice per count in the fixed order total, seen, right, wrong, skipped, unseen,
            // each labelled with its own number and sized by its value.
            List<SliceValue> values = new ArrayList<>();

            SliceValue sliceValue = new SliceValue(Integer.parseInt(Total), Color.BLUE);
            sliceValue.setLabel(Total);
            values.add(sliceValue);

            sliceValue = new SliceValue(Integer.parseInt(Seen), Color.MAGENTA);
            sliceValue.setLabel(Seen);
            values.add(sliceValue);

            sliceValue = new SliceValue(Integer.parseInt(RightAnswered), Color.GREEN);
            sliceValue.setLabel(RightAnswered);
            values.add(sliceValue);

            sliceValue = new SliceValue(Integer.parseInt(Wrong), Color.RED);
            sliceValue.setLabel(Wrong);
            values.add(sliceValue);

            sliceValue = new SliceValue(Integer.parseInt(Skipped), Color.YELLOW);
            sliceValue.setLabel(Skipped);
            values.add(sliceValue);

            sliceValue = new SliceValue(Integer.parseInt(UnSeen), Color.CYAN);
            sliceValue.setLabel(UnSeen);
            values.add(sliceValue);

            PieChartData data = new PieChartData(values);

            data.setHasLabels(true).setValueLabelTextSize(10);
            // The chart is drawn as a ring with the caption "Result" in its centre.
            data.setHasCenterCircle(true).setCenterText1("Result").setCenterText1FontSize(20).setCenterText1Color(Color.parseColor("#1797A3"));
            data.setHasLabels(true);
            chart.setPieChartData(data);

            btn_review_exam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(ResultAfterExamActivity.this,Review_Exam_ListActivity.class);
                    // Concatenating with "" passes the text "null" when no ExamID extra arrived.
                    intent.putExtra("ExamID",""+ExamID);
                    startActivity(intent);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back does not simply finish this screen; it restarts HomeActivity in a cleared task, just as
     * the home button does.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent i = new Intent(this, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("msg", "");
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
