/*
 * Shows a student's review of one exam. The exam ID from the starting intent and the logged-in
 * user's stored ID are posted to the review web method on a background task. The returned question
 * rows are turned into maps and bound to a RecyclerView. onCreate sets up the list and starts the
 * request only when a network is available. The reply goes from onPostExecute through
 * getAllActivityListResult, which fills the static array_list, to showListView, which binds it.
 * Both the on-screen back arrow and the system back key lead to HomeActivity.
 */
package in.selbevio.govigyan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;

import in.selbevio.govigyan.adapter.Review_Exam_List_Adapter;
import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Review_Exam_ListActivity extends Activity {

    Activity act;
    /**
     * Holds "0" only until onCreate replaces it with the intent extra; if that extra is absent it
     * becomes null, and the "" + concatenation in the request then sends the text "null".
     */
    String ExamID = "0";
    LinearLayout noti_back;
    LinearLayout ll_data_found, ll_no_data_found;
    RecyclerView recyclerView;
    public Review_Exam_List_Adapter adapter;
    ImageView internet_conn;
    Button btn_proceed;
    /**
     * Static, so one list is shared by every instance of this screen; it is cleared before each
     * refill, and showListView hands this same list to each new adapter.
     */
    public static ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_exam_list);
        try {
            act = this;

            ExamID = getIntent().getStringExtra("ExamID");

            noti_back = (LinearLayout) findViewById(R.id.noti_back);
            // The back arrow opens HomeActivity and finishes this screen, without the
            // task-clearing flags that the back key uses.
            noti_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Review_Exam_ListActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            recyclerView = (RecyclerView) findViewById(R.id.listView);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Without a network no request is made, and the network alert text is shown instead.
            if (AppUtils.isNetworkAvailable(act))
                executeReviewExamListRequest();
            else
                AppUtils.alertDialogWithFinish(act, getResources().getString(R.string.txt_networkAlert));

        } catch(Exception e) {e.getMessage(); }
    }

    @Override
    public void onBackPressed() {
        // Unlike the back arrow, the back key clears the whole task and starts HomeActivity as its
        // new root with an empty msg extra; super is not called, so this screen is removed by the
        // task clear, not by finish().
        Intent i = new Intent(this, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("msg", "");
        startActivity(i);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }


    // ##################### START :: REST API TO GET EXAM REVIEW LIST  ############################

    private void executeReviewExamListRequest() {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                @SuppressLint("StaticFieldLeak")
                AsyncTask<Void, Void, String> parserTask = new AsyncTask<Void, Void, String>() {
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    protected String doInBackground(Void... param) {
                        // Stays empty if the call throws; new JSONObject("") then throws in
                        // onPostExecute and the exception dialog is shown.
                        String xml = "";
                        try {
                            List<NameValuePair> nameValuePairs = new ArrayList<>();
                            // The employee ID is read from the stored user info; with no stored ID
                            // the empty default is sent.
                            nameValuePairs.add(new BasicNameValuePair("EmpID", "" + AppController.getSpUserInfo().getString("ID", "")));
                            nameValuePairs.add(new BasicNameValuePair("ExamID", "" + ExamID));
                            xml = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodToSelect_StudentReviewExam, VolleyLog.TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return xml;
                    }

                    protected void onPostExecute(String xml) {
                        try {
                            // Dismissed before parsing, so the dialog closes even when the reply
                            // is not valid JSON.
                            AppUtils.dismissProgressDialog();

                            JSONObject jsonOB = new JSONObject(xml);
                            array_list.clear();
                            // Status is compared case-insensitively, so "true" also passes. A True
                            // status with an empty Data array neither fills nor binds anything,
                            // and any other status calls showListView on the just-cleared list,
                            // which binds nothing.
                            if (jsonOB.getString("Status").equalsIgnoreCase("True")) {
                                JSONArray Data = jsonOB.getJSONArray("Data");
                                if (Data.length() > 0) {
                                    getAllActivityListResult(Data);
                                }
                            } else {
                                showListView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                };
                parserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }
    /**
     * Copies each JSON row into a map under the same field names plus a 1-based Sno; for example
     * the third row (i = 2) gets Sno "3". A missing field makes getString throw, which leaves
     * array_list partly filled and unbound while the exception dialog shows.
     */
    private void getAllActivityListResult(JSONArray data) {
        try {
            array_list.clear();
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Sno", (i + 1) + "");
                map.put("Question", obj.getString("Question"));
                map.put("OptionA", obj.getString("OptionA"));
                map.put("OptionB", obj.getString("OptionB"));
                map.put("OptionC", obj.getString("OptionC"));
                map.put("OptionD", obj.getString("OptionD"));
                map.put("OptionE", obj.getString("OptionE"));
                map.put("OptionF", obj.getString("OptionF"));
                map.put("QuestionAnswer", obj.getString("QuestionAnswer"));
                map.put("QuestionAttemptedAnswer", obj.getString("QuestionAttemptedAnswer"));
                array_list.add(map);
            }
            showListView();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    private void showListView() {
        try {
            // Binds only a non-empty list, with a new adapter on each call; an empty list leaves
            // the view as it was.
            if (array_list.size() > 0) {
                adapter = new Review_Exam_List_Adapter(act, array_list);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }
    // ##################### END :: REST API TO GET EXAM REVIEW LIST  ############################

}
