/*
 * Checks a one-time password typed by the user against the code the launching intent passed as
 * "OTP". Tapping lin_otp rejects an empty entry, then a mismatch, and on an exact match opens
 * ChangePassword with the same StudentID and finishes this screen so back does not return here.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class OTPActivity extends Activity {
    LinearLayout lin_otp;
    EditText otp_password;
    String StudentID, otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity);
        try {
            Intent intent = getIntent();
            // Both extras are kept for the click handler, which compares the entry against this
            // value on the device.
            otp = intent.getStringExtra("OTP");
            StudentID = intent.getStringExtra("StudentID");
            otp_password = (EditText) findViewById(R.id.otp_password);
            lin_otp = (LinearLayout) findViewById(R.id.lin_otp);
            lin_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // matches("") is true only for an empty entry; spaces count as input and fall
                    // through to the comparison.
                    if (otp_password.getText().toString().matches("")) {
                        Toasty.info(OTPActivity.this, "Enter the otp", Toast.LENGTH_SHORT, true).show();
                    } else if (!otp.equals(otp_password.getText().toString())) {
                        Toasty.info(OTPActivity.this, "OTP is not match", Toast.LENGTH_SHORT, true).show();
                    } else {
                        Intent intent = new Intent(OTPActivity.this, ChangePassword.class);
                        intent.putExtra("StudentID", StudentID);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
