/*
 * Completes a login: the mobile number comes from the launching intent and the user types the
 * password here. A tap with a non-empty password and an active network shows a loader and runs
 * Login, which posts mobile, password, device ID and Firebase token on a background thread through
 * AppUtils. The result is parsed back on the main thread: a True status with IsExam "Y" replaces
 * the stored user profile, sets the login flag and opens HomeActivity; any other outcome shows an
 * alert or toast.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.google.firebase.iid.FirebaseInstanceId;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class PasswordActivity extends Activity {
    LinearLayout lin1;
    EditText password;
    RelativeLayout login_parentLayout;
    ImageView internet_conn;
    Button register;
    /**
     * Password is read from the field only when login starts; Firebase gets its real value in
     * onCreate.
     */
    String Classno, Mobileno, Password, deviceid, Firebase = "", Noticount = "0";
    Dialog dialog;
    /**
     * The activity itself, kept so the anonymous AsyncTask and the AppUtils calls have a Context.
     */
    Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        try {
            act = this;
            Intent i = getIntent();
            Mobileno = i.getStringExtra("Mobileno");
            Classno = i.getStringExtra("Classno");
            password = (EditText) findViewById(R.id.password);
            register = (Button) findViewById(R.id.register);
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens registration on top of this screen without finishing it, so back
                    // returns here.
                    Intent intent = new Intent(PasswordActivity.this, RegistrationNewActivity.class);
                    startActivity(intent);
                }
            });
            // ANDROID_ID is sent to the server as DeviceID.
            deviceid = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Read once at startup; getToken returns null while no token has been issued yet.
            Firebase = FirebaseInstanceId.getInstance().getToken();
            lin1 = (LinearLayout) findViewById(R.id.lin1);
            internet_conn = (ImageView) findViewById(R.id.internet_conn);
            login_parentLayout = (RelativeLayout) findViewById(R.id.login_parentLayout);
            lin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty field is rejected; the toast asks in Hindi for a valid
                    // password.
                    if (password.getText().toString().matches("")) {
                        Toasty.info(PasswordActivity.this, "मान्य पासवर्ड दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    } else {
                        if (isNetworkConnected()) {
                            // Captured on the main thread so the background task reads a fixed
                            // value.
                            Password = password.getText().toString();
                            displayLoader();
                            Login();
                        } else {
                            // Offline: the whole login layout is hidden and the no-internet image
                            // is shown instead.
                            internet_conn.setVisibility(View.VISIBLE);
                            login_parentLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows a non-cancelable, untitled dialog with the loading GIF; the back key cannot close it,
     * so onPostExecute in Login dismisses it. Each call replaces the dialog field.
     */
    private void displayLoader() {
        dialog = new Dialog(PasswordActivity.this);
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

//                               ******* CHECK INTERNET CONNECTION *******
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active; any active network counts as
        // connected.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Runs the login call with two loaders on screen: the dialog from displayLoader, shown by the
     * click handler, and the AppUtils progress dialog from onPreExecute; onPostExecute closes
     * both.
     */
    private void Login() {
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel instead of on
        // AsyncTask's default serial executor.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                // onPreExecute runs on the main thread before doInBackground starts.
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Stays empty if the call throws, so the JSON parse in onPostExecute fails and
                // takes its JSONException branch.
                String result = "";
                try {
                    List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
                    // The "" + prefix makes each value a String; a null, such as a Firebase token
                    // not yet issued, is sent as the text null.
                    valuePairs.add(new BasicNameValuePair("Mobile", "" + Mobileno));
                    valuePairs.add(new BasicNameValuePair("Password", "" + Password));
                    valuePairs.add(new BasicNameValuePair("DeviceID", "" + deviceid));
                    valuePairs.add(new BasicNameValuePair("Firebase", "" + Firebase));
                    // Runs on the worker thread, so no views are touched here; the response text
                    // is handed to onPostExecute.
                    result = AppUtils.callWebServiceWithMultiParam(act, valuePairs,
                            SPUtils.methodToAppLogin, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // onPostExecute runs on the main thread, so both dialogs can be closed and
                    // views changed here.
                    AppUtils.dismissProgressDialog();
                    // the loader from displayLoader() is not cancelable, so close it here
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("Status");
                        String message = object.getString("Message");
                        Log.e("statusotp", status);
                        // Regex match over the whole string: only the exact text True counts as
                        // success; Message is read first, so it must exist in every response.
                        if (status.matches("True")) {
                            JSONArray jsonArray = object.getJSONArray("Data");
                            // Only the first element of Data is read; an empty array throws
                            // JSONException and shows the warning toast.
                            JSONObject job = jsonArray.getJSONObject(0);
                            String _isExam = job.getString("IsExam");
                            String _msg = job.getString("Msg");
                            // Compared case-insensitively, so y or Y both proceed; otherwise the
                            // server's Msg is shown and nothing is stored.
                            if (_isExam.equalsIgnoreCase("Y")) {
                                // Cleared first so no key of an earlier user remains alongside the
                                // new profile.
                                AppController.getSpUserInfo().edit().clear().commit();
                                // Every listed key must be present in the first Data element,
                                // since getString throws on a missing one. The ID stored here is
                                // what Notification sends as its Student parameter.
                                AppController.getSpUserInfo().edit().putString("USER_TYPE", "STUDENT")
                                        .putString("ID", "" + jsonArray.getJSONObject(0).getString("ID"))
                                        .putString("StudentName", "" + jsonArray.getJSONObject(0).getString("StudentName"))
                                        .putString("Mobile", "" + jsonArray.getJSONObject(0).getString("Mobile"))
                                        .putString("Email", "" + jsonArray.getJSONObject(0).getString("Email"))
                                        .putString("Passw", "" + jsonArray.getJSONObject(0).getString("Passw"))
                                        .putString("ActiveStatus", "" + jsonArray.getJSONObject(0).getString("ActiveStatus"))
                                        .putString("MemberType", "" + jsonArray.getJSONObject(0).getString("MemberType"))
                                        .putString("Subject", "" + jsonArray.getJSONObject(0).getString("Subject"))
                                        .putString("Course", "" + jsonArray.getJSONObject(0).getString("Course"))
                                        .putString("LastLogin", "" + jsonArray.getJSONObject(0).getString("LastLogin"))
                                        .putString("SchoolName", "" + jsonArray.getJSONObject(0).getString("SchoolName"))
                                        .putString("Address", "" + jsonArray.getJSONObject(0).getString("Address"))
                                        .putString("FatherName", "" + jsonArray.getJSONObject(0).getString("FatherName"))
                                        .putString("FatherBusiness", "" + jsonArray.getJSONObject(0).getString("FatherBusiness"))
                                        .putString("Post", "" + jsonArray.getJSONObject(0).getString("Post"))
                                        .putString("SubjectName", "" + jsonArray.getJSONObject(0).getString("SubjectName"))
                                        .commit();
                                // The login flag lives in a separate preferences store and is set
                                // only after the profile has been committed.
                                AppController.getSpIsLogin().edit().putBoolean(SPUtils.IS_LOGIN, true).commit();
                                // HomeActivity starts on top of this activity, which is not
                                // finished.
                                startActivity(new Intent(act, HomeActivity.class));
                            } else {
                                // IsExam is not Y: the server's Msg is shown in an alert and no
                                // login state is written.
                                AppUtils.alertDialog(act, _msg);
                            }
                        } else {
                            // A status other than True shows the server's Message in an alert.
                            AppUtils.alertDialog(act, "" + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached when the response is not valid JSON, lacks an expected key or is
                        // empty.
                        Toasty.warning(act, "Sorry we coudldn't find that valid data, " +
                                " try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // The outer catch stops anything else thrown while closing the dialogs or
                    // showing results from escaping onPostExecute.
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
