/*
 * Shows the exam rules before a test and leads into the exam. onCreate wires the panels and
 * buttons and, when a network is available, runs executeRulesListRequest on a background task. Its
 * JSON reply goes through getAllActivityListResult into the static array_list and on to
 * showListView, which switches between the data and no-data panels. The start-exam button reveals
 * a slider panel when sendRequest has loaded slider images and set dotscount; otherwise it opens
 * QuestionMainActivity with the same ExamID extra and finishes. executeStudentLoginRequest is a
 * separate login call that stores the returned profile in shared preferences and opens
 * HomeActivity.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.adapter.Rules_list_Adapter;
import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.QuestionMainActivity;
import in.selbevio.govigyan.exam.SPUtils;
import in.selbevio.govigyan.slider.SliderUtils;
import in.selbevio.govigyan.slider.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rules_and_regulationActivity extends Activity {

    Activity act;
    LinearLayout noti_back;
    LinearLayout ll_data_found, ll_no_data_found;
    RecyclerView recyclerView;
    public Rules_list_Adapter adapter;
    ImageView internet_conn;
    Button btn_proceed;
    /**
     * Static, so it is shared by every instance of this screen; each map holds RID, Sno and Text
     * for one rule row and is cleared before every refill.
     */
    public static ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();
    /**
     * Inputs read by executeStudentLoginRequest. Mobileno, Password and deviceid start null, so
     * unless they are set, each is sent as the text "null".
     */
    String Mobileno,Password,ClassNo="0" ,Firebase="",deviceid,Noticount="0";
    RequestQueue rq;

    /**
     * rl_start_exam sits in the rules panel and rl_slider_start_exam in the slider panel; both end
     * in QuestionMainActivity.
     */
    RelativeLayout rl_start_exam,rl_slider_start_exam;
    ViewPager viewPager;
    LinearLayout ll_add_slider,ll_rules;
    private ImageView[] dots;
    /**
     * Number of slider pages, set only when sendRequest's response arrives; while it is 0 the
     * start-exam button goes straight to the exam instead of showing the slider panel.
     */
    private int dotscount = 0;
    private int currentPage = 0;
    ViewPagerAdapter viewPagerAdapter;
    List<SliderUtils> sliderImg;
    LinearLayout sliderDotspanel;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        try {
            act = this;

            TextView testname = findViewById(R.id.testname);
            // The screen heading is set to a fixed text here rather than taken from the layout.
            testname.setText("ताजा जानकारी");

            ll_add_slider = findViewById(R.id.ll_add_slider);
            ll_rules = findViewById(R.id.ll_rules);
            rl_start_exam = findViewById(R.id.rl_start_exam);
            rl_slider_start_exam = findViewById(R.id.rl_slider_start_exam);
            btn_proceed = (Button) findViewById(R.id.btn_proceed);
            noti_back = (LinearLayout) findViewById(R.id.noti_back);

            // The proceed button is hidden and given a listener that does nothing, so it has no
            // effect on this screen.
            btn_proceed.setVisibility(View.GONE);
            btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Result unused; throws when the extra is missing, which skips the rest of the setup
            getIntent().getStringExtra("ExamID").equalsIgnoreCase("");

            rl_start_exam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: after three slider images load, dotscount is 3, so the first tap
                    // hides the rules and shows the slider, and the slider's own button then
                    // starts the exam.
                    if (dotscount > 0){
                        ll_rules.setVisibility(View.GONE);
                        ll_add_slider.setVisibility(View.VISIBLE);
                    }else{
                        Intent intent = new Intent(act, QuestionMainActivity.class);
                        // The ExamID extra is passed through unchanged from the intent that opened
                        // this screen.
                        intent.putExtra("ExamID", getIntent().getStringExtra("ExamID"));
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so going back from
                        // the exam does not return to the rules.
                        finish();
                    }
                }
            });

            rl_slider_start_exam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(act, QuestionMainActivity.class);
                    intent.putExtra("ExamID", getIntent().getStringExtra("ExamID"));
                    startActivity(intent);
                    finish();
                }
            });

            ll_data_found = (LinearLayout) findViewById(R.id.ll_data_found);
            ll_no_data_found = (LinearLayout) findViewById(R.id.ll_no_data_found);

            recyclerView = (RecyclerView) findViewById(R.id.listView);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The rules request is started only with a network; otherwise the network alert text
            // is shown instead.
            if (AppUtils.isNetworkAvailable(act))
                executeRulesListRequest();
            else
                AppUtils.alertDialogWithFinish(act, getResources().getString(R.string.txt_networkAlert));

            // The back arrow takes the same path as the back key, which on this screen is the
            // default Activity behaviour.
            noti_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch(Exception e) {e.getMessage(); }
    }
    /**
     * Posts the stored login fields to the login method. When the reply's Status is exactly "True"
     * and its first Data row has IsExam "Y", it replaces the saved user profile and marks the user
     * logged in.
     */
    private void executeStudentLoginRequest() {
        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, String> parserTask = new AsyncTask<Void, Void, String>() {
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @SuppressWarnings("deprecation")
            @Override
            protected String doInBackground(Void... param) {
                // Stays empty if the call throws; parsing "" then raises JSONException, and the
                // warning toast is shown.
                String xml = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("Mobile", "" + Mobileno));
                    nameValuePairs.add(new BasicNameValuePair("Password", "" + Password));
                    nameValuePairs.add(new BasicNameValuePair("DeviceID", "" + deviceid));
                    nameValuePairs.add(new BasicNameValuePair("Firebase", "" +Firebase));

                    xml = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodToAppLogin, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return xml;
            }

            protected void onPostExecute(String xml) {
                try {
                    AppUtils.dismissProgressDialog();

                    try {
                        JSONObject jOB = new JSONObject(xml);

                        String Status = jOB.getString("Status");
                        String Message = jOB.getString("Message");
                        Log.e("statusotp", Status);

                        // matches treats "True" as a pattern that must cover the whole string, so
                        // unlike the equalsIgnoreCase checks elsewhere, "true" fails here. Only
                        // the first Data row is read.
                        if (Status.matches("True")) {
                            JSONArray Data = jOB.getJSONArray("Data");

                            JSONObject ob = Data.getJSONObject(0);

                            String IsExam = ob.getString("IsExam");
                            String msg = ob.getString("Msg");
                            if (IsExam.equalsIgnoreCase("Y")) {

                                // Clearing and committing first drops every key left by an earlier
                                // user, so no old value survives beside the new profile; commit
                                // writes synchronously before the next edit starts.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpUserInfo().edit().putString("USER_TYPE", "STUDENT")
                                        .putString("ID",Data.getJSONObject(0).getString("ID"))
                                        .putString("StudentName",Data.getJSONObject(0).getString("StudentName"))
                                        .putString("Mobile",Data.getJSONObject(0).getString("Mobile"))
                                        .putString("Email",Data.getJSONObject(0).getString("Email"))
                                        .putString("Passw",Data.getJSONObject(0).getString("Passw"))
                                        .putString("ActiveStatus",Data.getJSONObject(0).getString("ActiveStatus"))
                                        .putString("MemberType",Data.getJSONObject(0).getString("MemberType"))
                                        .putString("Course",Data.getJSONObject(0).getString("Course"))
                                        .putString("Subject",Data.getJSONObject(0).getString("Subject"))
                                        .putString("LastLogin",Data.getJSONObject(0).getString("LastLogin"))
                                        .putString("SchoolName",Data.getJSONObject(0).getString("SchoolName"))
                                        .putString("Address",Data.getJSONObject(0).getString("Address"))
                                        .putString("FatherName",Data.getJSONObject(0).getString("FatherName"))
                                        .putString("FatherBusiness",Data.getJSONObject(0).getString("FatherBusiness"))
                                        .putString("Post",Data.getJSONObject(0).getString("Post"))
                                        .putString("SubjectName",Data.getJSONObject(0).getString("SubjectName"))
                                        .putString("DOB",Data.getJSONObject(0).getString("DOB"))
                                        .putString("WhatsappNo",Data.getJSONObject(0).getString("WhatsappNo"))
                                        .commit();

                                // The login flag is kept in its own preference store, separate
                                // from the profile that was just written.
                                AppController.getSpIsLogin().edit().putBoolean(SPUtils.IS_LOGIN, true).commit();

                                Intent intent = new Intent(act, HomeActivity.class);
                                // This screen is not finished here, so it stays below HomeActivity
                                // in the back stack.
                                startActivity(intent);
                            }else{
                                // Any IsExam value other than "Y" shows the server's Msg and saves
                                // nothing.
                                AppUtils.alertDialog(act, msg);
                            }
                        } else {
                            AppUtils.alertDialog(act, "" + Message);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply or a missing key lands here, after the progress dialog
                        // has already been closed.
                        Toasty.warning(act,
                                "Sorry we coudldn't find that valid data,  try again",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        parserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns true whenever the system reports an active network; it does not check whether that
     * network is connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // ##################### START :: REST API TO GET EXAM RULES LIST  ############################

    private void executeRulesListRequest() {
        try {
            // Without a network this method does nothing; onCreate already checks the network
            // before calling it.
            if (AppUtils.isNetworkAvailable(act)) {
                @SuppressLint("StaticFieldLeak")
                AsyncTask<Void, Void, String> parserTask = new AsyncTask<Void, Void, String>() {
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    protected String doInBackground(Void... param) {
                        String xml = "";
                        try {
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            // The rules call posts an empty parameter list, so the reply does not
                            // depend on the user or the ExamID.
                            xml = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodToSelect_ExamRule, VolleyLog.TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return xml;
                    }

                    protected void onPostExecute(String xml) {
                        try {
                            AppUtils.dismissProgressDialog();

                            JSONObject jsonOB = new JSONObject(xml);
                            // Cleared before the status check, so a non-True status leaves an
                            // empty list, and showListView turns that into the no-data panel.
                            array_list.clear();
                            if (jsonOB.getString("Status").equalsIgnoreCase("True")) {
                                // The data panel is shown as soon as Status is True. With an empty
                                // Data array showListView then switches to the no-data panel.
                                ll_data_found.setVisibility(View.VISIBLE);
                                ll_no_data_found.setVisibility(View.GONE);
                                JSONArray Data = jsonOB.getJSONArray("Data");
                                if (Data.length() > 0) {
                                    getAllActivityListResult(Data);
                                } else {
                                    showListView();
                                }
                            } else {
                                // A non-True status reaches showListView with the cleared list and
                                // so shows the no-data panel.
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
     * Maps each row's AID to RID and its Title to Text, and adds a 1-based Sno; for example the
     * second row (i = 1) gets Sno "2". A missing key throws and skips showListView, so the panels
     * stay as onPostExecute left them.
     */
    private void getAllActivityListResult(JSONArray data) {
        try {
            array_list.clear();
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("RID", obj.getString("AID"));
                map.put("Sno", (i + 1) + "");
                map.put("Text", obj.getString("Title"));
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
            // The panels are switched on the list size alone: at least one row shows the list, and
            // none shows the no-data panel.
            if (array_list.size() > 0) {
                adapter = new Rules_list_Adapter(act, array_list);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                ll_data_found.setVisibility(View.VISIBLE);
                ll_no_data_found.setVisibility(View.GONE);
            } else {
                ll_data_found.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }
    // ##################### END :: REST API TO GET EXAM RULES LIST  ############################
    private void sendRequest() {
        // Slider images come from a GET to the api base address plus the method name; Volley runs
        // the response listener on the main thread, so the views can be changed directly inside
        // it.
        String url = GauVigyan.api+"SelectSliderImages";
        Log.e("URL",url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a Status of exactly "True" fills the slider; any other reply
                            // leaves dotscount and the pager unchanged.
                            if (jsonObject.getString("Status").matches("True")) {
                                JSONArray Data = jsonObject.getJSONArray("Data");

                                for(int i=0; i<Data.length(); i++) {
                                    SliderUtils sliderUtils = new SliderUtils();
                                    try{
                                        JSONObject menu_ob = Data.getJSONObject(i);
                                        // The reply's ImageUrl is joined onto the image base
                                        // address to build the full URL.
                                        sliderUtils.setSliderImageUrl(GauVigyan.imageurl+menu_ob.getString("ImageUrl"));

                                    }
                                    catch (JSONException e){
                                        // A row that fails to parse is still added as a
                                        // SliderUtils with no URL, so the page count always
                                        // matches the Data length.
                                        e.printStackTrace();
                                    }
                                    sliderImg.add(sliderUtils);

                                }

                                // The adapter is built once, after the loop, so it gets the
                                // complete image list.
                                viewPagerAdapter = new ViewPagerAdapter(sliderImg, act);

                                viewPager.setAdapter(viewPagerAdapter);

                                // dotscount comes from the adapter's count and from here on
                                // decides what the start-exam button does.
                                dotscount = viewPagerAdapter.getCount();
                                dots = new ImageView[dotscount];

                                for (int i = 0; i < dotscount; i++) {

                                    dots[i] = new ImageView(act);
                                    // Every dot starts with the inactive drawable, and only dot 0
                                    // is switched to the active one after the loop.
                                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive));

                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // Layout margins are in pixels, so the 8 left and right
                                    // margins do not scale with screen density.
                                    params.setMargins(8, 0, 8, 0);

                                }

                                // The guard keeps dots[0] from being read when the reply has no
                                // slider rows.
                                if (dotscount > 0) {
                                    dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active));
                                }


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                //Adding an error listener
                new Response.ErrorListener() {
                    // A failed request leaves the slider, the dots and dotscount unchanged, so the
                    // start-exam button keeps going straight to the exam.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
        //Creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //Adding request to the request queue
        requestQueue.add(stringRequest);
    }

}
