/*
 * Lists awards fetched from the server. onCreate sets up a vertical RecyclerView, then either
 * starts the award request or, when offline, calls the alert helper instead. The request runs on
 * the thread-pool executor behind a progress dialog, and its reply is parsed back on the UI
 * thread. Each award becomes a string map in the static array_list, and showListView then switches
 * between the list and the no-data panel. Because array_list is static, every instance of this
 * screen shares it, and it is cleared before each refill.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;

import in.selbevio.govigyan.adapter.Award_List_Adapter;
import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Award_List_Activity extends Activity {

    Activity act;
    LinearLayout noti_back,ll_data_found, ll_no_data_found;
    RecyclerView recyclerView;
    public Award_List_Adapter adapter;
    /**
     * Static, so the awards outlive the activity and are shared by every instance; this same list
     * reference is given to the adapter.
     */
    public static ArrayList<HashMap<String, String>> array_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_list);
        try {

            act = this;

            noti_back = findViewById(R.id.noti_back);
            ll_data_found = findViewById(R.id.ll_data_found);
            ll_no_data_found = findViewById(R.id.ll_no_data_found);
            recyclerView = findViewById(R.id.listView);

            // LinearLayoutManager defaults to vertical scrolling, one award per row.
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            /*********** To check Network is On or Not *******/
            boolean NetStatus = AppUtils.isNetworkAvailable(act);
            // When offline, no request is made; the alert helper is called with the network
            // message instead.
            if (NetStatus) {
                executeListRequest();
            } else {
                AppUtils.alertDialogWithFinish(act, getResources().getString(R.string.txt_networkAlert));
            }

            noti_back .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }catch (Exception e){e.getMessage();}
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }


    /**************************
     * API call for fetch Data
     *******************/
    private void executeListRequest() {
        try {
            // Connectivity is checked again here so the request is skipped whenever the method
            // runs offline; nothing is shown to the user in that case.
            boolean netStatus = AppUtils.isNetworkAvailable(act);
            if (netStatus) {
                // onPreExecute and onPostExecute run on the UI thread, while doInBackground runs
                // on a worker thread, so the network call stays off the UI thread.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        /********* ON Progress Bar Start ******/
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... arg0) {
                        /********** Request Perameter *********/
                        String json = "";
                        try {
                            // The award call needs no parameters, so an empty list is passed.
                            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                            /************** API Request for Award Details *******/
                            json = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodToSelect_AwardDetails, VolleyLog.TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If the call throws, json is still the empty string, so the JSONObject
                        // constructor in onPostExecute throws and the exception dialog is shown.
                        return json;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            /******** Stop Progress Bar ******/
                            AppUtils.dismissProgressDialog();

                            // The progress dialog is dismissed before parsing so it closes even
                            // when the reply cannot be parsed.
                            JSONObject obj = new JSONObject(result);
                            // Clearing before the Status check means a false status or an empty
                            // award array shows the no-data panel rather than awards from an
                            // earlier load.
                            array_list.clear();

                            // Status is compared case-insensitively with "True"; a reply without a
                            // Status key throws and leads to the exception dialog.
                            if(obj.getString("Status").equalsIgnoreCase("True")) {

                                if(obj.getJSONArray("AwardDetails").length() > 0) {

                                    getAllActivityListResult(obj.getJSONArray("AwardDetails"));

                                } else {

                                    showListView();

                                }

                            } else {

                                showListView();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            /********* Msg Failure: an error occured during network communication ***********/
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            /********* Msg Failure: an error occured during network communication ***********/
            AppUtils.showExceptionDialog(act);
        }
    }


    private void getAllActivityListResult(JSONArray array) {
        /*** AllData is execute once ** Response *** **/
        try {
            array_list.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();

                // The adapter reads the award id under the key RID, filled from the AID field of
                // the reply.
                map.put("RID", "" + jsonObject.getString("AID"));
                // Sno is a 1-based position: the element at index 0 gets "1", index 4 gets "5".
                map.put("Sno", "" + (i + 1));
                map.put("Text", "" + jsonObject.getString("Name"));
                // The relative FileURl from the reply is prefixed with GauVigyan.imageurl, so a
                // value v becomes imageurl followed by v.
                map.put("FileURl", "" + GauVigyan.imageurl + jsonObject.getString("FileURl"));
                // RTS is stored already reformatted by AppUtils for display, not as the raw API
                // date.
                map.put("RTS", "" + AppUtils.getDateandDayFromAPIDate(jsonObject.getString("RTS")));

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
            if (array_list.size() > 0) {
                // A new adapter is built on every call and bound to the shared list.
                adapter = new Award_List_Adapter(act, array_list);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                recyclerView.setVisibility(View.VISIBLE);
                ll_no_data_found.setVisibility(View.GONE);
            } else {
                // An empty list hides the RecyclerView and shows the no-data panel.
                ll_no_data_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }
}
