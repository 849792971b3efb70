/*
 * Shows one thought fetched from the quotation method, with a button that starts the chosen exam
 * for the ExamID carried in. The button works whether or not the thought has loaded. The fetch
 * runs without a loader, and any failure leaves the text view as laid out.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyLog;

import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.QuestionMainDemoExamActivity;
import in.selbevio.govigyan.exam.QuestionMainFinalExamActivity;
import in.selbevio.govigyan.exam.SPUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a good thought before an exam; its start button opens the main exam ("Type" "E") or the demo
 * exam ("D") for the "ExamID" extra.
 */
public class Good_Thought_Activity extends Activity {
    TextView txt_thought;
    Button btn_start_exam;
    Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_thought);
        act = this;
        txt_thought = (TextView) findViewById(R.id.txt_thought);
        btn_start_exam = (Button) findViewById(R.id.btn_start_exam);
        btn_start_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a Type of "D", in any case, picks the demo exam; "E", any other value or a
                // missing extra opens the final exam.
                Class<?> exam = "D".equalsIgnoreCase(getIntent().getStringExtra("Type"))
                        ? QuestionMainDemoExamActivity.class : QuestionMainFinalExamActivity.class;
                startActivity(new Intent(act, exam).putExtra("ExamID", getIntent().getStringExtra("ExamID")));
                // Finishing removes this screen, so Back from the exam does not return to the
                // thought.
                finish();
            }
        });
        // With no reported network no request is made, and the exam can still be started.
        if (AppUtils.isNetworkAvailable(act)) {
            loadThought();
        }
    }

    private void loadThought() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... arg0) {
                String json = "";
                try {
                    json = AppUtils.callWebServiceWithMultiParam(act, new ArrayList<NameValuePair>(), SPUtils.methodToSelect_Quatation, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Empty when the call throws; the parse below then fails and is only logged.
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONArray array = obj.getJSONArray("Data");
                    if (obj.getString("Status").equalsIgnoreCase("True") && array.length() > 0) {
                        // Only the first element of Data is shown, however many the method
                        // returns.
                        txt_thought.setText(array.getJSONObject(0).getString("Quatation"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
