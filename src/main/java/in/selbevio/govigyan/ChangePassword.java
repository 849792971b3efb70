/*
 * Reads a new password twice, checks that it is non-empty and that both entries match, then posts
 * the student's ID and the password to the ChangePassword web method on a worker thread. The
 * loader is shown before the call and removed after it. A "True" Status shows the server's message
 * and restarts at LoginActivity in a fresh task. Any other Status shows the message in a dialog,
 * and an unreadable answer shows the network-error dialog.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyLog;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.exam.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sets a new password for the "StudentID" extra, then returns to the login screen.
 */
public class ChangePassword extends Activity {
    EditText new_password, confirm_password;
    Button btn_change_password;
    String StudentID, Password;
    Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        act = this;
        // Null when the starting Intent has no such extra; the request then carries the text
        // "null", since "" + null yields that.
        StudentID = getIntent().getStringExtra("StudentID");
        new_password = (EditText) findViewById(R.id.new_password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);
        btn_change_password = (Button) findViewById(R.id.btn_change_password);
        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field so the background request reads the value checked here; it is
                // not trimmed, so a password of only spaces passes the empty check.
                Password = new_password.getText().toString();
                if (Password.matches("")) {
                    Toasty.info(act, "नया पासवर्ड दर्ज करें", Toast.LENGTH_SHORT, true).show();
                } else if (!Password.equals(confirm_password.getText().toString())) {
                    Toasty.info(act, "Password does not match", Toast.LENGTH_SHORT, true).show();
                } else {
                    changePassword();
                }
            }
        });
    }

    private void changePassword() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Stays empty when the call throws, which makes the JSON parse in onPostExecute
                // fail and show the exception dialog.
                String result = "";
                try {
                    List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
                    valuePairs.add(new BasicNameValuePair("StudentID", "" + StudentID));
                    valuePairs.add(new BasicNameValuePair("Password", Password));
                    result = AppUtils.callWebServiceWithMultiParam(act, valuePairs, "ChangePassword", VolleyLog.TAG);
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
                    if (object.getString("Status").equalsIgnoreCase("True")) {
                        Toasty.success(act, object.getString("Message"), Toast.LENGTH_LONG, true).show();
                        // The clear-task flags wipe the back stack, so Back from the login screen
                        // cannot return here; finish ends this screen as well.
                        startActivity(new Intent(act, LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else {
                        AppUtils.alertDialog(act, object.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showExceptionDialog(act);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
