/*
 * Shows a list of mock exams fetched from the server. On creation it wires the back control,
 * prepares an empty list with a MockupAdapter, and, if a network is active, shows a blocking GIF
 * loader and sends one Volley GET. The response listener dismisses the loader, fills the shared
 * list from the "Data" array and only then attaches the adapter to the RecyclerView. A status
 * other than True shows the no-data image instead. With no network, only the no-internet image is
 * shown and no request is made.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.adapter.MockupAdapter;
import in.selbevio.govigyan.model.MokupData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class Mokeuptest extends Activity {
    TextView testname;
    RelativeLayout home, notification, userProfile;
    private MockupAdapter adapter;
    FloatingActionButton fab;
    /**
     * Rows for the adapter, created empty in onCreate and appended to by the response listener
     * without clearing first.
     */
    private List<MokupData> list_data;
    LinearLayout exam_back;
    String SubjectID;
    private RecyclerView exam_recycler;
    /**
     * Loader built by displayLoader and dismissed by both response listeners; it stays null until
     * displayLoader runs, so the request must only be queued after it.
     */
    Dialog dialog;
    ImageView exam_nodata, exam_nointernet;
    RelativeLayout logout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        try {
            // getStringExtra returns null when the launching intent carries no such extra.
            SubjectID = getIntent().getStringExtra("SubjectID");
            testname = (TextView) findViewById(R.id.testname);
            exam_nodata = (ImageView) findViewById(R.id.exam_nodata);
            exam_nointernet = (ImageView) findViewById(R.id.exam_nointernet);
            exam_back = (LinearLayout) findViewById(R.id.exam_back);
            exam_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            testname.setText("Mock Test");
            exam_recycler = (RecyclerView) findViewById(R.id.exam_recycler);
            // Tells RecyclerView that content changes do not alter its own size, so it can skip
            // relayout of its bounds when rows change.
            exam_recycler.setHasFixedSize(true);
            exam_recycler.setLayoutManager(new LinearLayoutManager(Mokeuptest.this));
            list_data = new ArrayList<>();
            // The adapter is built around the list now but attached only after the response is
            // parsed, so the RecyclerView shows nothing while loading.
            adapter = new MockupAdapter(list_data, Mokeuptest.this);
            // Only checks that some network is active, not that the server answers; a failing
            // request still ends in the error listener.
            if (isNetworkConnected())
            {
                // The loader is created before the request is queued because both listeners call
                // dismiss on it.
                displayLoader();
                LoadMockExam();
            }
            else
            {
                exam_recycler.setVisibility(View.GONE);
                exam_nodata.setVisibility(View.GONE);
                exam_nointernet.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Builds a fresh untitled dialog from the loading_alert layout and shows it; it is not
     * cancelable, so the back key cannot close it and only an explicit dismiss does. Each call
     * replaces the dialog field.
     */
    private void displayLoader() {
        dialog = new Dialog(Mokeuptest.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_alert);
        // A transparent window background leaves only the layout's own content, the GIF, visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView gifImageView = (ImageView) dialog.findViewById(R.id.gifImageView);
        GifDrawable gifDrawable = null;
        try {
            // Reads the GIF from the app assets; if it cannot be opened, the dialog is still
            // shown, just without the animation.
            gifDrawable = new GifDrawable(getAssets(), "loading.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (gifDrawable != null) {
            // The listener only logs each completed animation loop and does not affect the dialog.
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    Log.d("splashscreen", "Gif animation completed");
                }
            });
            gifImageView.setImageDrawable(gifDrawable);
        }
        dialog.show();
    }

    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so any active network
        // counts as connected.
        return cm.getActiveNetworkInfo() != null;
    }

    private void LoadMockExam()
    {
        // The endpoint name is appended to GauVigyan.api; the request sends no parameters.
        String urlString = GauVigyan.api+"LoadExamMock";
        Log.e("URL", urlString);
        // Volley delivers both listeners on the main thread, so they can change views directly.
        StringRequest postRequest = new StringRequest(Request.Method.GET, "" + urlString,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // Dismissed before parsing so the non-cancelable loader closes on every
                        // outcome, including a parse failure.
                        dialog.dismiss();
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // matches treats "True" as a regex over the whole string, so only the
                            // exact, case-sensitive text True passes; "true" takes the no-data
                            // branch.
                            if (jsonObject.getString("Status").matches("True"))
                            {
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                for (int i=0; i<jsonArray.length(); i++)
                                {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Each element needs all four keys; a missing one throws
                                    // JSONException, which ends the loop, keeps the rows already
                                    // added and skips attaching the adapter. The icon name is
                                    // appended to GauVigyan.imageurl to form the image address.
                                    MokupData obj = new MokupData(jsonObject1.getString("ExamID")
                                            , jsonObject1.getString("CourseName")
                                            , GauVigyan.imageurl+jsonObject1.getString("ExamIconImage")
                                            , jsonObject1.getString("SubjectName"));
                                    list_data.add(obj);
                                }
                                // Attached after the loop so the adapter sees the whole list at
                                // once; an empty Data array still reaches here and shows an empty
                                // list, not the no-data image.
                                exam_recycler.setAdapter(adapter);
                            }
                            else
                            {
                                // Any status other than True hides the list and shows the no-data
                                // image.
                                exam_recycler.setVisibility(View.GONE);
                                exam_nodata.setVisibility(View.VISIBLE);
                                exam_nointernet.setVisibility(View.GONE);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            Toasty.warning(Mokeuptest.this, "Sorry we coudldn't find that page try again or go to home", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures, timeouts and HTTP error codes arrive here; only the
                        // loader is closed, so the screen keeps its empty list.
                        dialog.dismiss();
                        Toasty.warning(Mokeuptest.this, "Sorry we coudldn't find that page try again or go to home", Toast.LENGTH_LONG).show();
                    }
                }
        );
        // A new request queue is created for this single request.
        Volley.newRequestQueue(Mokeuptest.this).add(postRequest);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
