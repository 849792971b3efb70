/*
 * Fetches a list of categories from the web service and shows it in a RecyclerView, reusing the
 * notification screen's layout with its own title and a link to Good_Thought_New_Activity.
 * onCreate checks the network and either starts executeCategoryListRequest or shows the
 * no-internet image. The AsyncTask's reply is turned by getAllActivityListResult into one map per
 * category in the static array_list. showListView then hands that list to a new Gau_Others_Adapter
 * or, when it is empty, shows the no-data image instead.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;

import in.selbevio.govigyan.adapter.Gau_Others_Adapter;
import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Gau_Other_Activity extends Activity {

    /**
     * Because it is static, the list outlives this activity and is shared by every instance; each
     * fetch clears it before refilling.
     */
    public static ArrayList<HashMap<String, String>> array_list = new ArrayList<>();
    public Gau_Others_Adapter adapter;
    RecyclerView recyclerView;
    ImageView exam_nodata1, exam_nointernet;
    LinearLayout noti_back;
    Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        try {
            act = this;
            TextView testname = (TextView) findViewById(R.id.testname);
            testname.setText("गौ विज्ञान के बारे में अन्य उपयोगी");
            noti_back = (LinearLayout) findViewById(R.id.noti_back);
            exam_nodata1 = (ImageView) findViewById(R.id.exam_nodata1);
            exam_nointernet = (ImageView) findViewById(R.id.exam_nointernet);
            LinearLayout ll_suvichar = findViewById(R.id.ll_suvichar);
            ll_suvichar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(act, Good_Thought_New_Activity.class));
                }
            });

            recyclerView = (RecyclerView) findViewById(R.id.noti_recycler);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Without a network no request is made: the list and the no-data image are hidden, and
            // only the no-internet image shows.
            boolean net = AppUtils.isNetworkAvailable(act);
            if (net) {
                executeCategoryListRequest();

            } else {
                recyclerView.setVisibility(View.GONE);
                exam_nodata1.setVisibility(View.GONE);
                exam_nointernet.setVisibility(View.VISIBLE);

            }


            // The on-screen back control behaves like the system back key and closes this screen.
            noti_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();


                }
            });


        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void executeCategoryListRequest() {

        try {
            // The network is checked again here; when the check fails, no request starts and no
            // view changes.
            if (AppUtils.isNetworkAvailable(act)) {

                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String result = "";
                        try {
                            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                            // The parameter list is empty. If the call throws, result stays "",
                            // which fails JSON parsing in onPostExecute and shows the exception
                            // dialog.
                            result = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodToSelect_AboutGauVigyanCategory, VolleyLog.TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            AppUtils.dismissProgressDialog();
                            JSONObject object = new JSONObject(result);
                            // Cleared before the status check, so a false status or an empty Data
                            // array shows the no-data image rather than rows from an earlier
                            // fetch.
                            array_list.clear();
                            if (object.getString("Status").equalsIgnoreCase("True")) {
                                JSONArray array = object.getJSONArray("Data");
                                if (array.length() > 0) {
                                    getAllActivityListResult(object.getJSONArray("Data"));
                                } else {
                                    showListView();
                                }
                            } else {
                                showListView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }

                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Builds one map per JSON object under the keys the adapter receives. RID takes CategoryID,
     * Text takes CategoryName, and Sno is the 1-based position, so the third object gets "3". A
     * missing field throws, which leaves the rows added so far in array_list, skips showListView
     * and shows the exception dialog.
     */
    private void getAllActivityListResult(JSONArray data) {
        try {
            array_list.clear();
            for (int i = 0; i < data.length(); i++) {

                JSONObject object = data.getJSONObject(i);

                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("RID", object.getString("CategoryID"));
                hashMap.put("Sno", "" + (i + 1));
                hashMap.put("Text", object.getString("CategoryName"));
                hashMap.put("Type", object.getString("Type"));
                hashMap.put("FileURl", object.getString("FileURl"));
                hashMap.put("AudioURl", object.getString("AudioURl"));
                hashMap.put("VideoFile", object.getString("VideoFile"));


                array_list.add(hashMap);

            }

            showListView();

        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Creates a new adapter over array_list on each call. When there are rows, only the list is
     * made visible and both images keep their current visibility; when there are none, the list is
     * hidden, the no-data image is shown and the no-internet image is hidden.
     */
    private void showListView() {
        try {


            if (array_list.size() > 0) {
                adapter = new Gau_Others_Adapter(act, array_list);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                exam_nodata1.setVisibility(View.VISIBLE);
                exam_nointernet.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }


}
