/*
 * Lists the signed-in student's notifications. onCreate prepares an empty list and a
 * Notification_Adapter, then, when a network is active, shows a GIF loader and issues one GET
 * keyed by the student ID kept in the user preferences. The response listener dismisses the
 * loader, turns each "Data" element into a Notification_Data of title, description and the RTS
 * field, and attaches the adapter once every row is added. A status other than True, or no
 * network, replaces the list with an image.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.adapter.Notification_Adapter;
import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.model.Notification_Data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class Notification extends Activity {
    /**
     * Filled only by the response listener; the adapter wraps it but is attached to the
     * RecyclerView only after all rows are added.
     */
    private List<Notification_Data> list_data;
    private RecyclerView noti_recycler;
    private Notification_Adapter adapter;
    LinearLayout noti_back;
    ImageView exam_nodata1, exam_nointernet;
    /**
     * Shared between displayLoader, which creates it, and the two response listeners, which
     * dismiss it.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        try
        {
            // Looked up before the network check because the offline branch below changes their
            // visibility.
            noti_recycler = (RecyclerView) findViewById(R.id.noti_recycler);
            exam_nodata1 = (ImageView) findViewById(R.id.exam_nodata1);
            exam_nointernet = (ImageView) findViewById(R.id.exam_nointernet);
            // The list view's own size does not depend on its rows, letting RecyclerView skip
            // relayout of its bounds on changes.
            noti_recycler.setHasFixedSize(true);
            noti_recycler.setLayoutManager(new LinearLayoutManager(Notification.this));
            list_data = new ArrayList<>();
            adapter = new Notification_Adapter(list_data, Notification.this);
            if (isNetworkConnected())
            {
                // Loader first: it must exist before the request is queued, since both listeners
                // dismiss it.
                displayLoader();
                LoadNotification();
            }
            else
            {
                // Offline: no request is sent and no loader is created, so dialog stays null and
                // only the no-internet image shows.
                noti_recycler.setVisibility(View.GONE);
                exam_nodata1.setVisibility(View.GONE);
                exam_nointernet.setVisibility(View.VISIBLE);
            }
            // Wired after the load starts; the request runs asynchronously, so this still happens
            // before any response is handled.
            noti_back = (LinearLayout) findViewById(R.id.noti_back);
            noti_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }


    @Override
    public void onBackPressed()
    {
        // Adds nothing to the default, which finishes this activity; the back control calls it.
        super.onBackPressed();

    }
    /**
     * Creates and shows a non-cancelable, untitled dialog with the loading GIF; the back key
     * cannot close it, so a response listener has to dismiss it. Each call replaces the dialog
     * field.
     */
    private void displayLoader() {
        dialog = new Dialog(Notification.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView gifImageView = (ImageView) dialog.findViewById(R.id.gifImageView);
        GifDrawable gifDrawable = null;
        try {
            // If the GIF asset cannot be read, the dialog is still shown without the animation.
            gifDrawable = new GifDrawable(getAssets(), "loading.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (gifDrawable != null) {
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
        // Any active network counts; whether the server is reachable is only learned from the
        // request itself.
        return cm.getActiveNetworkInfo() != null;
    }

    private void LoadNotification()
    {
        // The student ID comes from the user preferences under "ID", the key that PasswordActivity
        // writes after a successful login.
        String urlString = GauVigyan.api+"NotificationByCustomer?Student="+AppController.getSpUserInfo().getString("ID", "");
        Log.e("URL", urlString);
        StringRequest postRequest = new StringRequest(Request.Method.GET, "" + urlString,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // Closed before parsing so the loader goes away whatever the response
                        // holds.
                        dialog.dismiss();
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // Regex match over the whole string: only the exact, case-sensitive
                            // text True loads rows.
                            if (jsonObject.getString("Status").matches("True"))
                            {
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                for (int i=0; i<jsonArray.length(); i++)
                                {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Title, Descri and RTS must exist on every element; a missing
                                    // key throws JSONException, which ends the loop and skips
                                    // attaching the adapter.
                                    Notification_Data obj = new Notification_Data(jsonObject1.getString("Title")
                                            , jsonObject1.getString("Descri")
                                            , jsonObject1.getString("RTS"));
                                    list_data.add(obj);
                                }
                                // Attached once after the loop; an empty Data array still reaches
                                // here and shows an empty list rather than the no-data image.
                                noti_recycler.setAdapter(adapter);
                            }
                            else
                            {
                                // Any other status hides the list and shows the no-data image.
                                noti_recycler.setVisibility(View.GONE);
                                exam_nodata1.setVisibility(View.VISIBLE);
                                exam_nointernet.setVisibility(View.GONE);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            Toasty.warning(Notification.this, "Sorry we coudldn't find that page try again or go to home", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors end here; the loader closes and the list stays
                        // empty.
                        dialog.dismiss();
                        Toasty.warning(Notification.this, "Sorry we coudldn't find that page try again or go to home", Toast.LENGTH_LONG).show();
                    }
                }
        );
        // A new request queue is built for this one request.
        Volley.newRequestQueue(Notification.this).add(postRequest);
    }

    @Override
    protected void onRestart() {
        // Only calls super; coming back to this activity does not reload, so the list keeps what
        // the first request loaded.
        super.onRestart();
    }
}
