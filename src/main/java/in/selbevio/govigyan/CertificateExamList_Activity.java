/*
 * Lists the exam certificates for one student and goes straight to CertificateActivity when there
 * is exactly one. If a network is reported, onCreate sets up the views and starts a background
 * SelectEmpExamCertificate request keyed by the Empid extra; otherwise it shows an alert.
 * onPostExecute flattens each Data entry into a string map in StudentList, then
 * SetAdapterCertificateListView chooses the screen. ll_show and ll_hide are toggled as a pair, so
 * only one of them is visible.
 */
package in.selbevio.govigyan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.adapter.CertificateExamList_Adapter;
import in.selbevio.govigyan.exam.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateExamList_Activity extends Activity {
    Activity act;

    String TAG= CertificateExamList_Activity.class.getSimpleName();
    RecyclerView rv_student_list;
    public CertificateExamList_Adapter adapter_cetificate_examlist;

    JSONArray jsonarray_Studentlist;
    /**
     * Filled only by onPostExecute, with one map per Data entry and every value stored as a
     * string. It is appended to and never cleared, and the adapter is given this same list.
     */
    ArrayList<HashMap<String, String>> StudentList = new ArrayList<>();
    LinearLayout ll_show;
    LinearLayout ll_hide;
    LinearLayout add_back;


    String data="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_exam_list);
        act = CertificateExamList_Activity.this;
        // Any exception while setting up the views is caught and ignored, leaving the screen as
        // inflated.
        try {

            add_back = findViewById(R.id.add_back);
            add_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            ll_show = findViewById(R.id.ll_show);
            ll_hide = findViewById(R.id.ll_hide);
            rv_student_list=findViewById(R.id.rv_student_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager=new LinearLayoutManager(getApplicationContext());
            rv_student_list.setLayoutManager(layoutManager);
            rv_student_list.setItemAnimator(new DefaultItemAnimator());
            // The request is made only when a network is reported; otherwise only the alert
            // appears and the list stays empty.
            if (isNetworkConnected()){
                executeCertificateexamlistRequest();
            }else {

                AppUtils.alertDialog(CertificateExamList_Activity.this,"No internet connection!");
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    private boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts as connected whenever the system reports any active network, without checking its
        // connected state.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void SetAdapterCertificateListView() {
        try {
            // Chooses the screen from the number of entries. Zero shows ll_hide, one opens the
            // certificate or an alert, and two or more fill the RecyclerView.
            if (StudentList.size() > 0) {

                // a single exam opens its certificate directly
                if (StudentList.size()==1){

                    // The single entry needs Status Y and a non-zero percentage: Persantage 0 or
                    // 0.0 parses to 0 and shows the alert, while 45 opens the certificate. A
                    // non-numeric value throws and reaches the catch below, which shows the
                    // exception dialog.
                    if (StudentList.get(0).get("Status").equalsIgnoreCase("Y")) {
                        if (Double.parseDouble(StudentList.get(0).get("Persantage")) == 0) {

                            AppUtils.alertDialog(CertificateExamList_Activity.this, "0 नंबर आने पर प्रमाण पत्र जारी नहीं हुआ है !!");
                        } else {
                            Intent i = new Intent(CertificateExamList_Activity.this, CertificateActivity.class);
                            // CertificateActivity fetches its data again using only the Empid
                            // extra. The other extras carry the list values, with RTS already
                            // reformatted.
                            i.putExtra("Empid","" + StudentList.get(0).get("EmpID"));
                            i.putExtra("name","" + StudentList.get(0).get("StudentName"));
                            i.putExtra("place","" + StudentList.get(0).get("City"));
                            i.putExtra("percentage","" + StudentList.get(0).get("Persantage"));
                            i.putExtra("date","" + StudentList.get(0).get("RTS"));
                            startActivity(i);
                            // Finishing here takes this list off the back stack, so going back
                            // from the certificate does not return to it.
                            finish();
                        }
                    } else {
                        AppUtils.alertDialog(CertificateExamList_Activity.this,"प्रमाण पत्र जारी नहीं हुआ है !!");

                    }
                }else {

                    ll_show.setVisibility(View.VISIBLE);
                    ll_hide.setVisibility(View.GONE);
                    // The adapter is built on the StudentList instance itself, so changes to that
                    // list show after notifyDataSetChanged.
                    adapter_cetificate_examlist= new CertificateExamList_Adapter(act, StudentList);
                    rv_student_list.setAdapter(adapter_cetificate_examlist);
                    adapter_cetificate_examlist.notifyDataSetChanged();
                }
            } else {
                ll_show.setVisibility(View.GONE);
                ll_hide.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The adapter exists only after a response with two or more entries, so a resume
            // before that skips the refresh.
            if (adapter_cetificate_examlist != null) {
                adapter_cetificate_examlist.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    private void executeCertificateexamlistRequest() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> mAsyncTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(CertificateExamList_Activity.this);
            }

            @Override
            protected String doInBackground(Void... params) {

                String responseBody = "";
                try {

                    List<NameValuePair> arrayList = new ArrayList<>();
                    // A missing Empid extra is sent as the text null.
                    arrayList.add(new BasicNameValuePair("Id", "" + getIntent().getStringExtra("Empid")));

                    responseBody = AppUtils.callWebServiceWithMultiParam(CertificateExamList_Activity.this, arrayList, "SelectEmpExamCertificate", TAG);

                } catch (Exception e) {
                    e.printStackTrace();

                }

                return responseBody;
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            protected void onPostExecute(String response) {
                try {

                    // The empty view is set before parsing, so a failure, a non-True status or an
                    // empty array leaves ll_hide showing. SetAdapterCertificateListView switches
                    // the views back when entries exist.
                    ll_show.setVisibility(View.GONE);
                    ll_hide.setVisibility(View.VISIBLE);

                    AppUtils.dismissProgressDialog();
                    try {
                        // An empty body from a failed call makes this throw JSONException, which
                        // shows the warning toast.
                        JSONObject obj = new JSONObject(response);

                        String statusWebservice = obj.getString("Status");
                        String message = obj.getString("Message");

                        Log.e("statusotp", statusWebservice);

                        // Only a Status of exactly True continues; anything else leaves the empty
                        // view with no message.
                        if (statusWebservice.matches("True")) {

                            JSONArray studentJsonArray = obj.getJSONArray("Data");

                            for (int i = 0; i < studentJsonArray.length(); i++) {

                                JSONObject studentListJsonObject = studentJsonArray.getJSONObject(i);
                                HashMap<String, String> map = new HashMap<>();
                                // getString throws JSONException on a missing key, which stops the
                                // loop and skips SetAdapterCertificateListView. Entries parsed
                                // before that stay in StudentList.
                                map.put("EmpExamID", "" + studentListJsonObject.getString("EmpExamID"));
                                map.put("EmpID", "" + studentListJsonObject.getString("EmpID"));
                                map.put("StudentName", "" + studentListJsonObject.getString("StudentName"));
                                map.put("Course", "" + studentListJsonObject.getString("Course"));
                                map.put("Subject", "" + studentListJsonObject.getString("Subject"));
                                map.put("ExamName", "" + studentListJsonObject.getString("ExamName"));
                                // RTS is stored already reformatted by dateFunction, or as an
                                // empty string if it could not be parsed.
                                map.put("RTS", "" + dateFunction(studentListJsonObject.getString("RTS")));
                                map.put("Grade", "" + studentListJsonObject.getString("Grade"));
                                map.put("Persantage", "" + studentListJsonObject.getString("Persantage"));
                                map.put("PositionOccupied", "" + studentListJsonObject.getString("PositionOccupied"));
                                map.put("City", "" + studentListJsonObject.getString("City"));
                                map.put("Status", "" + studentListJsonObject.getString("Status"));
                                StudentList.add(map);

                            }
                            SetAdapterCertificateListView();

                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                        Toasty.warning(CertificateExamList_Activity.this, "Sorry we coudldn't find that valid data,  try again or go to home", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        };
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Converts month/day/year text to day, abbreviated month name in the default locale, and year.
     * Unparsable or null input yields an empty string rather than an exception.
     */
    public String dateFunction(String givendateString) {
        String inputPattern = "MM/dd/yyyy";
        String outputPattern = "dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(givendateString);
            str = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }

        return str;
    }


}
