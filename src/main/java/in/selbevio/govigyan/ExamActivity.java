/*
 * Lists the exams of a course or subject: onCreate sets up the list and, when a network is
 * reported, LoadExam posts CourseID and SubjectID to the exam method on a worker thread. The
 * answer's Data rows become Exam_Data items in list_data, which the already-built Exam_Adapter
 * shows once it is attached. With no network the offline image replaces the list; with no rows, a
 * non-"True" Status or an unreadable answer the no-data image does.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;

import in.selbevio.govigyan.adapter.Exam_Adapter;
import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;
import in.selbevio.govigyan.model.Exam_Data;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The exams of a course ("catid" extra) or a subject ("SubjectID" extra); a row opens the exam.
 */
public class ExamActivity extends Activity {
    private RecyclerView exam_recycler;
    private Exam_Adapter examadapter;
    private List<Exam_Data> list_data;
    Dialog dialog;
    LinearLayout exam_back;
    String ID, StudentName, Mobile, Email, Passw, ActiveStatus, MemberType, CourseID, SubjectID;
    ImageView exam_nodata, exam_nointernet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        // Either extra may be absent; LoadExam sends a null as an empty string.
        CourseID = getIntent().getStringExtra("catid");
        SubjectID = getIntent().getStringExtra("SubjectID");
        exam_nodata = (ImageView) findViewById(R.id.exam_nodata);
        exam_nointernet = (ImageView) findViewById(R.id.exam_nointernet);
        exam_back = (LinearLayout) findViewById(R.id.exam_back);
        exam_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        exam_recycler = (RecyclerView) findViewById(R.id.exam_recycler);
        exam_recycler.setLayoutManager(new LinearLayoutManager(ExamActivity.this));
        list_data = new ArrayList<>();
        // The adapter wraps list_data now but is attached only after rows are added, so the list
        // is never shown half-filled.
        examadapter = new Exam_Adapter(list_data, ExamActivity.this);
        // This only checks that a network is reported; when it is not, no request is made and no
        // retry is offered.
        if (AppUtils.isNetworkAvailable(ExamActivity.this)) {
            LoadExam();
        } else {
            exam_recycler.setVisibility(View.GONE);
            exam_nointernet.setVisibility(View.VISIBLE);
        }
    }

    private void LoadExam() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(ExamActivity.this);
            }

            @Override
            protected String doInBackground(Void... arg0) {
                String json = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("CourseID", CourseID == null ? "" : CourseID));
                    nameValuePairs.add(new BasicNameValuePair("SubjectID", SubjectID == null ? "" : SubjectID));
                    json = AppUtils.callWebServiceWithMultiParam(ExamActivity.this, nameValuePairs, SPUtils.methodToLoadExam, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                AppUtils.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject exam = jsonArray.getJSONObject(i);
                        // Each icon name is joined to GauVigyan.imageurl to form a full URL. A row
                        // missing any of the five keys throws, and the no-data image is shown even
                        // if earlier rows were added.
                        list_data.add(new Exam_Data(exam.getString("ExamID"), exam.getString("ExamName"),
                                GauVigyan.imageurl + exam.getString("ExamIconImage"),
                                exam.getString("ExamDescription"), exam.getString("isExamFree")));
                    }
                    // Rows are parsed before Status is checked, so a non-"True" Status with rows
                    // still ends in the no-data image.
                    if (jsonObject.getString("Status").equalsIgnoreCase("True") && list_data.size() > 0) {
                        exam_recycler.setAdapter(examadapter);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on every failure path: an empty answer from a failed call, a parse
                // error, a false Status or zero rows.
                exam_recycler.setVisibility(View.GONE);
                exam_nodata.setVisibility(View.VISIBLE);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }



}
