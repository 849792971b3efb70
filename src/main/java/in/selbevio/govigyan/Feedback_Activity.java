/*
 * Collects feedback text, checks that it is non-empty after trimming and that a network is
 * reported, then posts it with the stored student ID to the feedback method on a worker thread,
 * behind the loader dialog. A "True" Status shows the server's message in a dialog whose OK closes
 * this screen. Any other Status shows the message and keeps the screen, and an unreadable answer
 * shows the network-error dialog.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyLog;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sends the student's feedback text; the server's answer is shown.
 */
public class Feedback_Activity extends Activity {
    LinearLayout noti_back;
    EditText et_feedback;
    Button btn_submit;
    String Feedback;
    Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        act = this;
        noti_back = (LinearLayout) findViewById(R.id.noti_back);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        noti_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text of only spaces or newlines counts as empty and is not sent; the
                // trimmed value is what the request carries.
                Feedback = et_feedback.getText().toString().trim();
                if (Feedback.matches("")) {
                    Toasty.info(act, "कृपया अपना सुझाव लिखें", Toast.LENGTH_SHORT, true).show();
                } else if (!AppUtils.isNetworkAvailable(act)) {
                    AppUtils.alertDialog(act, getResources().getString(R.string.txt_networkAlert));
                } else {
                    sendFeedback();
                }
            }
        });
    }

    private void sendFeedback() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... arg0) {
                String json = "";
                try {
                    List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
                    // The value stored under "ID" in the user-info preferences; an empty string is
                    // sent when none is stored.
                    valuePairs.add(new BasicNameValuePair("StudentID", AppController.getSpUserInfo().getString("ID", "")));
                    valuePairs.add(new BasicNameValuePair("Feedback", Feedback));
                    json = AppUtils.callWebServiceWithMultiParam(act, valuePairs, SPUtils.methodToUser_Feedback, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Empty when the call throws, so onPostExecute's parse fails and the exception
                // dialog appears instead of a message.
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                AppUtils.dismissProgressDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("Status").equalsIgnoreCase("True")) {
                        // This dialog cannot be cancelled, so leaving it needs OK, which also
                        // finishes this screen.
                        AppUtils.alertDialogWithFinish(act, obj.getString("Message"));
                    } else {
                        // The screen and its text stay, so the student can submit again.
                        AppUtils.alertDialog(act, obj.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showExceptionDialog(act);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
