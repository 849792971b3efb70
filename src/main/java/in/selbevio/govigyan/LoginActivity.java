/*
 * Decides the start screen: when the stored login flag is set it forwards to HomeActivity and
 * stops; otherwise it shows the mobile-number form with links to password recovery and
 * registration. Login posts the validated number to the login method on a worker thread behind the
 * loader, and the length of the returned Data array picks the next screen. A false Status or empty
 * Data shows the server's message. Answers that cannot be parsed, including the empty one from a
 * failed call, show a warning toast.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyLog;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: a logged-in student goes straight to Home; otherwise the mobile number is asked for and
 * the students registered on it lead to the password screen (one) or the student list (several).
 */
public class LoginActivity extends Activity {
    EditText login_mobile;
    Button btn_login;
    TextView txt_forgot_password, txt_register;
    String Mobileno;
    Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // Checked before setContentView; the return skips inflating and wiring a screen that has
        // already been finished. Sign-out in AppUtils clears this flag before coming back here; if
        // it did not, this check would send the student straight to Home again.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            startActivity(new Intent(act, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        login_mobile = (EditText) findViewById(R.id.login_mobile);
        btn_login = (Button) findViewById(R.id.btn_login);
        txt_forgot_password = (TextView) findViewById(R.id.txt_forgot_password);
        txt_register = (TextView) findViewById(R.id.txt_register);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before validation, so leading or trailing spaces do not fail an
                // otherwise valid number; the trimmed value is sent.
                Mobileno = login_mobile.getText().toString().trim();
                if (!AppUtils.isValid(Mobileno)) {
                    Toasty.info(act, "मान्य मोबाइल नंबर दर्ज करें", Toast.LENGTH_SHORT, true).show();
                } else if (!AppUtils.isNetworkAvailable(act)) {
                    AppUtils.alertDialog(act, getResources().getString(R.string.txt_networkAlert));
                } else {
                    Login();
                }
            }
        });
        txt_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, ForgotPassword.class));
            }
        });
        txt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, RegistrationNewActivity.class));
            }
        });
    }

    private void Login() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Left empty when the call throws; new JSONObject then fails on it and the toast
                // is shown.
                String result = "";
                try {
                    List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
                    valuePairs.add(new BasicNameValuePair("Mobile", Mobileno));
                    result = AppUtils.callWebServiceWithMultiParam(act, valuePairs, SPUtils.methodToAppLoginNew, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                AppUtils.dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    // Read before Status is checked, so an answer without a Data array takes the
                    // JSONException path and its toast even when Status is "False".
                    JSONArray data = object.getJSONArray("Data");
                    if (!object.getString("Status").equalsIgnoreCase("True") || data.length() == 0) {
                        AppUtils.alertDialog(act, object.getString("Message"));
                    } else if (data.length() == 1) {
                        startActivity(new Intent(act, PasswordActivity.class)
                                .putExtra("Mobileno", Mobileno)
                                .putExtra("Classno", data.getJSONObject(0).getString("Subject")));
                    } else {
                        // Several students: the whole Data array is passed as JSON text for the
                        // list screen to parse, and this screen is finished.
                        startActivity(new Intent(act, BeforeLoginStudentList_Activity.class)
                                .putExtra("data", data.toString()));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toasty.warning(act, "Sorry we coudldn't find that valid data,  try again", Toast.LENGTH_LONG).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
