/*
 * Fetches a list from a web method with no parameters and shows it in a RecyclerView under a
 * header title. The methods title, method, row and adapter are the points a subclass overrides.
 * executeListRequest calls method for the request, row for each Data element and adapter once rows
 * exist, so one request-and-display path serves several lists. The loader covers the request; an
 * empty or non-"True" answer shows the no-data layout and an unreadable one the network-error
 * dialog.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;

import in.selbevio.govigyan.adapter.GauMataBook_list_Adapter;
import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The books about Gau Mata; a row opens its PDF. Good_Thought_New_Activity lists the good thoughts the
 * same way.
 */
public class GoMataBook_List_Activity extends Activity {

    Activity act;
    LinearLayout noti_back, ll_no_data_found;
    TextView testname;
    RecyclerView recyclerView;
    /**
     * Filled on the main thread in onPostExecute and handed to the adapter; subclasses read it in
     * their adapter override.
     */
    ArrayList<HashMap<String, String>> array_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        act = this;
        noti_back = findViewById(R.id.noti_back);
        ll_no_data_found = findViewById(R.id.ll_no_data_found);
        testname = findViewById(R.id.testname);
        recyclerView = findViewById(R.id.listView);
        testname.setText(title());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        noti_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (AppUtils.isNetworkAvailable(act)) {
            executeListRequest();
        } else {
            // The dialog's OK finishes the screen, since there is nothing to show without a
            // network.
            AppUtils.alertDialogWithFinish(act, getResources().getString(R.string.txt_networkAlert));
        }
    }

    String title() {
        return "गौ माता के बारे में";
    }

    String method() {
        return SPUtils.methodToSelect_AboutGauMata;
    }

    /**
     * Maps one Data element to the keys the adapter reads: Text comes from Name, and URL is
     * imageurl plus FileURl, or "" when FileURl is empty so no bare base URL is built. A missing
     * key throws, which ends the whole list in the exception dialog.
     */
    HashMap<String, String> row(JSONObject jsonObject) throws JSONException {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Text", jsonObject.getString("Name"));
        String file = jsonObject.getString("FileURl");
        map.put("URL", file.isEmpty() ? "" : GauVigyan.imageurl + file);
        return map;
    }

    RecyclerView.Adapter adapter() {
        return new GauMataBook_list_Adapter(act, array_list);
    }

    private void executeListRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... arg0) {
                String json = "";
                try {
                    json = AppUtils.callWebServiceWithMultiParam(act, new ArrayList<NameValuePair>(), method(), VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return json;
            }

            @Override
            protected void onPostExecute(String result) {
                AppUtils.dismissProgressDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    // Cleared before filling so that a repeated request does not duplicate rows.
                    array_list.clear();
                    if (obj.getString("Status").equalsIgnoreCase("True")) {
                        JSONArray array = obj.getJSONArray("Data");
                        for (int i = 0; i < array.length(); i++) {
                            HashMap<String, String> map = row(array.getJSONObject(i));
                            // Serial numbers start at 1, so the third element gets "3"; the number
                            // is added after row, so overrides need not set it.
                            map.put("Sno", "" + (i + 1));
                            array_list.add(map);
                        }
                    }
                    // A "True" Status with an empty Data array lands here as well and shows the
                    // no-data layout.
                    if (array_list.size() > 0) {
                        recyclerView.setAdapter(adapter());
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ll_no_data_found.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showExceptionDialog(act);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
