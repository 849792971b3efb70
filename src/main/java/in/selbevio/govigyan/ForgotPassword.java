/*
 * Lets a user recover a password by mobile number. onCreate wires a next button and a class
 * spinner, then starts an AsyncTask that loads the class list ("LoadBranch") into
 * jsonarray_Branchlist and, through spinbranch, into the spinner. Choosing a spinner entry copies
 * its code into Branchcode, which Forgot sends with the typed number as a Volley GET to the
 * ForgotPassword endpoint. Before Forgot runs, the click handler checks the number with isValid
 * and the network with isNetworkConnected, and displayLoader shows the blocking dialog that
 * Forgot's two callbacks dismiss. A reply with several records opens a student list screen, and a
 * single record is shown through AppUtils.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.model.StackHelperClass_old;
import in.selbevio.govigyan.slider.CustomVolleyRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class ForgotPassword extends Activity{
     EditText for_username;
    LinearLayout lin1_next;
    JSONArray jsonarray_Branchlist;
    Spinner spinner_selectbranch;
    String Classno = "0";
    List<StackHelperClass_old> stackHelperBranchList = new ArrayList<>();
    /**
     * Stays "0" until a spinner entry is selected, and "0" also marks the placeholder entry;
     * Forgot sends this value as the Class parameter.
     */
    String Branchcode = "0";
    String Branchname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_forgotpassword);
        try {
            for_username = findViewById(R.id.for_username);
            lin1_next = findViewById(R.id.lin1_next);

            lin1_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // matches("") is true only for an empty string, so input made of spaces passes
                    // on to isValid, which rejects it.
                    if (for_username.getText().toString().matches("")){
                        Toasty.info(ForgotPassword.this,"मोबाइल नं दर्ज करे",Toast.LENGTH_SHORT,true).show();
                    } else if (!ForgotPassword.isValid(for_username.getText().toString())) {
                        Toasty.info(ForgotPassword.this, "मान्य मोबाइल नं दर्ज करें", Toast.LENGTH_SHORT, true).show();

                    } else {
                        // displayLoader must run before Forgot because Forgot's callbacks dismiss
                        // the dialog field that displayLoader sets.
                        if (isNetworkConnected()) {
                            displayLoader();
                            Forgot();
                        } else{
                            Toasty.warning(ForgotPassword.this,"No internet connection!",Toast.LENGTH_LONG).show();

                        }
                    }

                }
            });

            // The request's onPostExecute is posted to the main thread and so runs after onCreate
            // returns; by then the empty array below and spinner_selectbranch are both set, and
            // the fetched list replaces the array.
            executeBranchRequest();

            jsonarray_Branchlist = new JSONArray();
            spinner_selectbranch = findViewById(R.id.spinner_selectclass);
            spinner_selectbranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Ignores selections made while no class list has arrived; as spinbranch fills
                    // them, getStateName carries SubjectName and getCode carries SubjectID.
                    if (jsonarray_Branchlist.length() > 0) {
                        Branchname = ((StackHelperClass_old)spinner_selectbranch.getSelectedItem()).getStateName();
                        Branchcode = ((StackHelperClass_old)spinner_selectbranch.getSelectedItem()).getCode();
                        // The placeholder row built in executeBranchRequest has a numeric
                        // SubjectID of 0, which getString returns as "0", so picking it keeps the
                        // code "0" and empties the name.
                        if (Branchcode.equalsIgnoreCase("0")) {
                            Branchname = "";
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Rebuilds stackHelperBranchList from jsonarray_Branchlist, one entry per JSON object, and
     * attaches a new adapter. The loop writes each row into Branchcode and Branchname, so both
     * hold the last row's values until the spinner reports a selection. A JSONException stops the
     * loop, but the rows read so far still reach the adapter.
     */
    private void spinbranch() {

        try {
            stackHelperBranchList.clear();
            int i = 0;
            while (i < jsonarray_Branchlist.length()) {
                JSONObject temp = jsonarray_Branchlist.getJSONObject(i);
                Branchcode = temp.getString("SubjectID");
                Branchname = temp.getString("SubjectName");
                StackHelperClass_old stackHelperClass = new StackHelperClass_old();
                stackHelperClass.setStateName(Branchname);
                stackHelperClass.setCode(Branchcode);
                stackHelperBranchList.add(stackHelperClass);
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.sppiner_item, stackHelperBranchList);
        arrayAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectbranch.setAdapter(arrayAdapter);
    }
    // Accepts a 10-digit mobile number starting with 6-9, optionally prefixed by 0 or 91
    public static boolean isValid(String contact) {
        // find locates the first match and the equals check requires that match to span the whole
        // input. For example, "9876543210x" fails because the match stops before "x", while
        // "919876543210" passes as "91" followed by ten digits starting with 9.
        Matcher matcher = Pattern.compile("(0|91)?[6-9][0-9]{9}").matcher(contact);

        return matcher.find() && matcher.group().equals(contact);
    }
    Dialog dialog;
    /**
     * Builds a new untitled dialog on each call and stores it in the dialog field for Forgot's
     * callbacks to dismiss; because it is not cancelable, the back key cannot close it. If
     * loading.gif cannot be read from assets, the dialog still shows, only without the animation.
     */
    private void displayLoader() {
        dialog = new Dialog(ForgotPassword.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView gifImageView = (ImageView) dialog.findViewById(R.id.gifImageView);
        GifDrawable gifFromAssets = null;
        try {
            gifFromAssets = new GifDrawable( getAssets(), "loading.gif" );
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (gifFromAssets!=null){
            gifFromAssets.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    Log.d("splashscreen","Gif animation completed");
                }
            });
            gifImageView.setImageDrawable(gifFromAssets);
        }

        dialog.show();
    }
    /**
     * Tests only whether an active network exists, not whether that network actually reaches the
     * server.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo n = cm.getActiveNetworkInfo();
        if (n != null) {
            return true;
        } else {
            return false;
        }
    }
    private void Forgot() {
        // The number and class code go into the query string as typed; the next step escapes only
        // spaces, turning each into "%20".
        String url = GauVigyan.api + "ForgotPassword?Mobile=" + for_username.getText().toString() + "&Class=" + Branchcode;
        url = url.replace(" ", "%20");
        Log.e("URL",url);

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Dismissing first means the loader closes whatever the reply holds,
                        // including replies that fail to parse.
                        dialog.dismiss();

                        try {
                            JSONObject object = new JSONObject(response);
                            String Status = object.getString("Status");
                            String Message = object.getString("Message");
                            Log.e("statusotp",Status);
                            // matches with a plain word requires the exact text "True", including
                            // case, unlike the equalsIgnoreCase check used for the class list.
                            if (Status.matches("True")) {
                                JSONArray array = object.getJSONArray("Data");

                                // More than one record is passed to the list screen as the array's
                                // JSON text under the extra "data", and this screen closes.
                                // Otherwise the first record is read; an empty Data array makes
                                // getJSONObject(0) throw, which ends in the catch and its warning
                                // toast.
                                if (array.length()>1){
                                    startActivity(new Intent(ForgotPassword.this,BeforeForgotStudentList_Activity.class).putExtra("data",array.toString()));
                                    finish();
                                }else {
                                    JSONObject obj = array.getJSONObject(0);
                                    String password = obj.getString("Passw");
                                    String name = obj.getString("StudentName");

                                    AppUtils.alertDialogWithFinish(ForgotPassword.this, name, Branchcode, for_username.getText().toString(), password);
                                }

                            }else {

                                Toasty.error(ForgotPassword.this,Message, Toast.LENGTH_SHORT, true).show();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.warning(ForgotPassword.this,"Sorry we coudldn't find that page try again or go to home", Toast.LENGTH_LONG).show();


                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Toasty.warning(ForgotPassword.this,"Sorry we coudldn't find that page try again or go to home", Toast.LENGTH_LONG).show();
                    }
                }
        );
        RequestQueue queue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        queue.add(postRequest);
    }
    /**
     * Loads the class list off the main thread. onPreExecute shows AppUtils' progress dialog, and
     * doInBackground posts GroupID "0" to the "LoadBranch" method, returning "" if the call
     * throws. onPostExecute then parses the reply on the main thread, where "" fails JSON parsing
     * and ends in the exception dialog.
     */
    private void executeBranchRequest() {

        new AsyncTask<Void, Void, String>() {


            @Override
            protected void onPreExecute() {

                AppUtils.showProgressDialog(ForgotPassword.this);
            }


            @Override
            protected String doInBackground(Void... params) {
                String result = "";
                try {


                    List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                    nameValuePairList.add(new BasicNameValuePair("GroupID", "0"));
                    result = AppUtils.callWebServiceWithMultiParam(ForgotPassword.this, nameValuePairList, "LoadBranch", VolleyLog.TAG);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                try {


                    // Dismissed before parsing so the progress dialog closes on every path,
                    // including the error paths.
                    AppUtils.dismissProgressDialog();
                    JSONObject object = new JSONObject(result);
                    // Data is read before Status is checked, so a reply without Data goes to the
                    // exception dialog rather than to the server-message alert.
                    JSONArray jsonarrayQuery = object.getJSONArray("Data");

                    jsonarray_Branchlist = null;

                    if (object.getString("Status").equalsIgnoreCase("True")) {
                        if (jsonarrayQuery.length() != 0) {

                            jsonarray_Branchlist = jsonarrayQuery;
                            spinbranch();

                        } else {

                            // An empty list becomes a single placeholder row with SubjectID 0,
                            // which onItemSelected treats as no class chosen.
                            jsonarray_Branchlist = new JSONArray("[{\"SubjectID\":0,\"SubjectName\":\"-- कोई कक्षा नहीं मिली --\"}]");
                            spinbranch();


                        }
                    } else {
                        AppUtils.alertDialog(ForgotPassword.this, object.getString("Message"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showExceptionDialog(ForgotPassword.this);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
