/*
 * Runs a student sign-up form: onCreate wires the fields, starts two background loads that fill
 * the class and state spinners, and installs a register button handler that checks the inputs in a
 * fixed order before sending them. The spinner listeners keep the shared fields Statecode,
 * Statename, Classcode, Classname and Group in step with the chosen row, and the click handler and
 * Registration read those fields. A date-of-birth text watcher keeps the field in a DD/MM/YYYY
 * mask, and a pin-code lookup can fill the district and preselect the state. Network work runs in
 * AsyncTasks whose onPostExecute callbacks update the views on the main thread.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.google.firebase.iid.FirebaseInstanceId;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;
import in.selbevio.govigyan.model.StackHelperClass_old;
import in.selbevio.govigyan.model.StackHelperState;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

public class RegistrationActivity extends Activity {

    /**
     * Input fields, bound in onCreate; the click handler copies their text into the String fields
     * below before validating.
     */
    EditText reg_schoolname, reg_studentname, reg_fathername, reg_mobileno, reg_WhatsappNo, reg_classno, reg_fatherbusiness
            , reg_complete_address, reg_post, reg_pincode, reg_tehsil, reg_district, reg_state, reg_dob, reg_password;


    Button register;
    /**
     * Shared form state read by Registration. Statecode and Classcode start at "0", the code of
     * the placeholder and fallback rows, so the click handler treats "0" as no choice made.
     */
    String schoolname, studentname, fathername, DOB, mobileno, WhatsappNo, fatherbusiness, Noticount = "0", Group = "0"
            , complete_address, post, pincode, tehsil, district, Statename = "", password, Statecode = "0", Firebase, Classcode = "0", Classname = "", deviceid;
    ScrollView scroll;
    Dialog dialog;
    Activity act;
    ImageView internet_conn;
    /**
     * Raw server arrays behind the spinners; both start empty so the selection listeners ignore
     * events until a load has filled them.
     */
    JSONArray jsonarray_statelist, jsonarray_classlist;
    Spinner spinner_selectstate, spinner_selectbranch;
    /**
     * Rows shown in the state and class spinners, rebuilt by spinState and spinClass each time
     * their array is reloaded.
     */
    List<StackHelperState> stackHelperStateList = new ArrayList<>();
    List<StackHelperClass_old> stackHelperClassList = new ArrayList<>();

    Calendar myCalendar;
    DatePickerDialog datePickerDialog;

    /**
     * Opens a date picker set to today and capped at today, reporting the choice to the date
     * listener below.
     */
    private void showdatePicker() {

        final Calendar c = Calendar.getInstance();

        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        datePickerDialog = new DatePickerDialog(act, date, mYear, mMonth, mDay);
        // The cap is the current time in milliseconds, so later days cannot be chosen in the
        // picker.
        datePickerDialog.getDatePicker().setMaxDate(c.getTime().getTime());
        datePickerDialog.show();
    }

    /**
     * Marks which field the picker fills; onDateSet writes into reg_dob only when this holds
     * "reg_dob".
     */
    String whichdate = "";

    /**
     * Copies the picked day into myCalendar and writes it as dd/MM/yyyy, showing an alert instead
     * when the date is not before now.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Date currentdate = new Date();
            // myCalendar keeps its time of day, so choosing today still passes when that time is
            // earlier than the current moment.
            if (currentdate.after(myCalendar.getTime())) {
                if (whichdate.equalsIgnoreCase("reg_dob")) {
                    reg_dob.setText(sdf.format(myCalendar.getTime()));
                }
            } else {
                AppUtils.alertDialog(act, "Selected Date Can't be After today");
            }

        }

    };
    /**
     * dd/MM/yyyy formatter, created in onCreate; the picker callback needs it, so onCreate must
     * have run first.
     */
    SimpleDateFormat sdf;

    /**
     * Binds the views, starts both list loads, and installs the register, spinner, date-mask and
     * pin-code listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        try {
            act = this;
            reg_schoolname = findViewById(R.id.reg_schoolname);
            reg_studentname = findViewById(R.id.reg_studentname);
            reg_fathername = findViewById(R.id.reg_fathername);
            reg_mobileno = findViewById(R.id.reg_mobileno);
            reg_WhatsappNo = findViewById(R.id.reg_WhatsappNo);
            reg_classno = findViewById(R.id.reg_classno);
            reg_fatherbusiness = findViewById(R.id.reg_fatherbusiness);
            reg_complete_address = findViewById(R.id.reg_complete_address);
            reg_post = findViewById(R.id.reg_post);
            reg_pincode = findViewById(R.id.reg_pincode);
            reg_tehsil = findViewById(R.id.reg_tehsil);
            reg_district = findViewById(R.id.reg_district);
            reg_state = findViewById(R.id.reg_state);
            reg_password = findViewById(R.id.reg_password);
            scroll = findViewById(R.id.scroll);
            internet_conn = findViewById(R.id.internet_conn);
            register = findViewById(R.id.register);
            reg_dob = findViewById(R.id.reg_dob);

            // Both requests deliver results in onPostExecute on the main thread, which runs only
            // after onCreate returns, so the spinners assigned further down already exist by then.
            executeClassRequest();
            executeStateRequest();

            // Validates in a fixed order and stops at the first failure with a short Hindi toast;
            // only after every check passes and a network is present does it send the form.
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prefixing "" turns each field's text into a fresh String, re-read on every
                    // tap, so earlier Base64 encoding in Registration does not carry over.
                    schoolname = "" + reg_schoolname.getText().toString();
                    studentname = "" + reg_studentname.getText().toString();
                    DOB = "" + reg_dob.getText().toString();
                    fathername = "" + reg_fathername.getText().toString();
                    mobileno = "" + reg_mobileno.getText().toString();
                    WhatsappNo = "" + reg_WhatsappNo.getText().toString();
                    fatherbusiness = "" + reg_fatherbusiness.getText().toString();
                    complete_address = "" + reg_complete_address.getText().toString();
                    post = "" + reg_post.getText().toString();
                    pincode = "" + reg_pincode.getText().toString();
                    tehsil = "" + reg_tehsil.getText().toString();
                    district = "" + reg_district.getText().toString();
                    password = "" + reg_password.getText().toString();

                    // Name checks reject empty text and text starting with a space. For the birth
                    // date, a value still starting with "D" or ending with "Y" comes from the
                    // mask's placeholders, e.g. "12/03/YYYY" is refused.
                    if (studentname.matches("")) {
                        Toasty.info(RegistrationActivity.this, "छात्र का नाम दर्ज करें", Toast.LENGTH_SHORT, true).show();

                    } else if (studentname.startsWith(" ")) {
                        Toasty.info(RegistrationActivity.this, "मान्य छात्र का नाम दर्ज करें", Toast.LENGTH_SHORT, true).show();

                    } else if (fathername.matches("")) {
                        Toasty.info(RegistrationActivity.this, "पिता का नाम दर्ज करें", Toast.LENGTH_SHORT, true).show();

                    } else if (fathername.startsWith(" ")) {
                        Toasty.info(RegistrationActivity.this, "मान्य पिता का नाम दर्ज करें", Toast.LENGTH_SHORT, true).show();

                    } else if (DOB.matches("")) {

                        Toasty.info(RegistrationActivity.this, "जन्म तिथि दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    } else if (DOB.startsWith("D") || DOB.endsWith("Y")) {

                        Toasty.info(RegistrationActivity.this, "मान्य जन्म तिथि दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    }
                    else if (Classname.matches("")) {
                        Toasty.info(RegistrationActivity.this, "कक्षा नं दर्ज करे", Toast.LENGTH_SHORT, true).show();

                    } else if (mobileno.matches("")) {
                        Toasty.info(RegistrationActivity.this, "मोबाइल नं दर्ज करें", Toast.LENGTH_SHORT, true).show();

                    } else if (!isValid(mobileno)) {
                        Toasty.info(RegistrationActivity.this, "मान्य मोबाइल नं दर्ज करें", Toast.LENGTH_SHORT, true).show();

                    }
                    else if (complete_address.matches("")) {
                        Toasty.info(RegistrationActivity.this, "पूरा पता दर्ज करें", Toast.LENGTH_SHORT, true).show();

                    }
                    else if (pincode.matches("")) {
                        Toasty.info(RegistrationActivity.this, "पिनकोड दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    }
                    else if (district.matches("")) {
                        Toasty.info(RegistrationActivity.this, "शहर दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    } else if (Statecode.matches("")) {
                        Toasty.info(RegistrationActivity.this, "राज्य चुनें", Toast.LENGTH_SHORT, true).show();
                    } else if (Statecode.matches("0")) {
                        Toasty.info(RegistrationActivity.this, "मान्य राज्य चुनें", Toast.LENGTH_SHORT, true).show();
                    } else if (isNetworkConnected()) {
                        // displayLoader must run before Registration, because Registration's
                        // onPostExecute dismisses the dialog it creates.
                        displayLoader();
                        Registration();
                    } else {
                        // With no active network the form is hidden and a no-connection image is
                        // shown in its place.
                        internet_conn.setVisibility(View.VISIBLE);
                        scroll.setVisibility(View.GONE);
                    }

                }
            });


            // Device ID and push token are read once here and sent with the sign-up request.
            deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Firebase = FirebaseInstanceId.getInstance().getToken();

            jsonarray_statelist = new JSONArray();
            jsonarray_classlist = new JSONArray();
            spinner_selectstate = (Spinner) findViewById(R.id.spinner_selectstate);
            spinner_selectbranch = (Spinner) findViewById(R.id.spinner_selectbranch);

            // Copies the chosen state's name and code into the shared fields; the placeholder
            // row's code "0" clears Statename so the click handler asks for a state.
            spinner_selectstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Skips selection events that fire before the state array has any rows.
                    if (jsonarray_statelist.length() > 0) {
                        Statename = ((StackHelperState) spinner_selectstate.getSelectedItem()).getStateName();
                        Statecode = ((StackHelperState) spinner_selectstate.getSelectedItem()).getCode();
                        if (Statecode.equalsIgnoreCase("0")) {
                            Statename = "";
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinner_selectbranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Copies the chosen class's name, group and code; a code of "0", as in the
                    // empty-list fallback row, clears Classname so validation asks for a class.
                    if (jsonarray_classlist.length() > 0) {
                        Classname = ((StackHelperClass_old) spinner_selectbranch.getSelectedItem()).getStateName();
                        Group = ((StackHelperClass_old) spinner_selectbranch.getSelectedItem()).getGroup();
                        Classcode = ((StackHelperClass_old) spinner_selectbranch.getSelectedItem()).getCode();
                        if (Classcode.equalsIgnoreCase("0")) {
                            Classname = "";
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // myCalendar is reused by every picker callback; sdf gives the day-first format the
            // mask also uses.
            myCalendar = Calendar.getInstance();
            sdf = new SimpleDateFormat("dd/MM/yyyy");

            // Masks the date of birth input as DD/MM/YYYY while typing
            reg_dob.addTextChangedListener(new TextWatcher() {
                // current holds the last text this watcher wrote, so the change caused by its own
                // setText is recognised and skipped.
                private String current = "";
                // Placeholder letters pad the digits typed so far up to eight characters.
                private String ddmmyyyy = "DDMMYYYY";
                private Calendar cal = Calendar.getInstance();

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (!s.toString().equals(current)) {
                        // Keeps only digits. The first alternative drops every non-digit except
                        // dots, and the second drops dots, so placeholder letters and slashes
                        // vanish. Typing into "12/0M/YYYY" to get "12/03/YYYY" gives clean "1203".
                        String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
                        String cleanC = current.replaceAll("[^\\d.]|\\.", "");

                        // sel is the cursor position in the formatted text: one step per digit
                        // plus one for each slash already passed. With 4 digits the loop runs for
                        // i=2 and i=4, so sel=6, just after "12/03/".
                        int cl = clean.length();
                        int sel = cl;
                        for (int i = 2; i <= cl && i < 6; i += 2) {
                            sel++;
                        }
                        //Fix for pressing delete next to a forward slash
                        if (clean.equals(cleanC)) sel--;

                        // Fewer than 8 digits are padded from the placeholder, e.g. "1203" becomes
                        // "1203YYYY"; 8 or more are parsed and corrected, and any digit past the
                        // eighth is dropped.
                        if (clean.length() < 8) {
                            clean = clean + ddmmyyyy.substring(clean.length());
                        } else {
                            //This part makes sure that when we finish entering numbers
                            //the date is correct, fixing it otherwise
                            int day = Integer.parseInt(clean.substring(0, 2));
                            int mon = Integer.parseInt(clean.substring(2, 4));
                            int year = Integer.parseInt(clean.substring(4, 8));

                            // Months are clamped to 1..12, so typed "15" becomes 12.
                            if (mon < 1) {
                                mon = 1;
                            } else if (mon > 12) {
                                mon = 12;
                            }
                            cal.set(Calendar.DATE, 1); // so that today's 29th-31st does not roll a shorter month over
                            cal.set(Calendar.MONTH, mon - 1);
                            // Years are clamped to 1900..2100 before the calendar is set, so
                            // "0005" becomes 1900.
                            if (year < 1900) {
                                year = 1900;
                            } else if (year > 2100) {
                                year = 2100;
                            }
                            cal.set(Calendar.YEAR, year);
                            // ^ first set year for the line below to work correctly
                            //with leap years - otherwise, date e.g. 29/02/2012
                            //would be automatically corrected to 28/02/2012

                            day = (day > cal.getActualMaximum(Calendar.DATE)) ? cal.getActualMaximum(Calendar.DATE) : day;
                            // Day is capped at the month's length: "31022023" gives day 31, month
                            // 2, year 2023, February 2023 has 28 days, so the result is
                            // "28022023". %02d keeps a four-digit year intact.
                            clean = String.format("%02d%02d%02d", day, mon, year);
                        }

                        // Slices the eight characters into dd/mm/yyyy, e.g. "28022023" becomes
                        // "28/02/2023".
                        clean = String.format("%s/%s/%s", clean.substring(0, 2),
                                clean.substring(2, 4),
                                clean.substring(4, 8));

                        // sel can drop below zero after the delete correction, so it is held at 0,
                        // then capped at the text length when the cursor is placed.
                        sel = sel < 0 ? 0 : sel;
                        current = clean;
                        reg_dob.setText(current);
                        reg_dob.setSelection(sel < current.length() ? sel : current.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        ((LinearLayout) findViewById(R.id.lin12345678)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard, then looks up the pin code only when it is exactly six
                // characters.
                AppUtils.hideKeyboardOnClick(RegistrationActivity.this, reg_pincode);
                if (!reg_pincode.getText().toString().isEmpty()) {
                    if (reg_pincode.getText().toString().length() == 6) {
                        executetoCheckPinCode(reg_pincode.getText().toString());
                    } else {
                        Toasty.error(RegistrationActivity.this, "Invalid Pin Code", Toast.LENGTH_SHORT, true).show();
                        // On a bad length the state returns to the placeholder row and the
                        // district is cleared, so no values from an earlier lookup remain.
                        spinner_selectstate.setSelection(0);
                        reg_district.setText("");
                        reg_pincode.requestFocus();
                    }
                } else {
                    AppUtils.alertDialog(RegistrationActivity.this, "Please Enter Pin code.");
                    reg_pincode.requestFocus();
                }
            }
        });

    }

    /**
     * Rebuilds the state rows: a "-- Select State --" row with code "0" first, then one row per
     * server entry, and binds them to the state spinner.
     */
    private void spinState() {
        try {
            stackHelperStateList.clear();

            // The placeholder sits at position 0, which is why the pin-code lookup adds one to the
            // array index when choosing the spinner position.
            Statecode = "0";
            Statename = "-- Select State --";
            StackHelperState stackHelperState = new StackHelperState();
            stackHelperState.setStateName(Statename);
            stackHelperState.setCode(Statecode);
            stackHelperStateList.add(stackHelperState);

            // Statecode and Statename are reused as scratch variables here; the selection listener
            // sets them again from whatever row is chosen.
            for (int i = 0; i < jsonarray_statelist.length(); i++) {
                JSONObject jsonObject = jsonarray_statelist.getJSONObject(i);
                Statecode = jsonObject.getString("StateID");
                Statename = jsonObject.getString("StateName");

                StackHelperState stackHelperState2 = new StackHelperState();
                stackHelperState2.setStateName(Statename);
                stackHelperState2.setCode(Statecode);
                stackHelperStateList.add(stackHelperState2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayAdapter<StackHelperState> dataAdapter = new ArrayAdapter<StackHelperState>(this, R.layout.sppiner_item, stackHelperStateList);
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectstate.setAdapter(dataAdapter);
    }

    /**
     * Builds the class rows from SubjectID, SubjectName and Course with no placeholder row, so the
     * first class from the server is what the spinner shows by default.
     */
    private void spinClass() {
        try {
            stackHelperClassList.clear();

            for (int i = 0; i < jsonarray_classlist.length(); i++) {
                JSONObject jsonObject = jsonarray_classlist.getJSONObject(i);
                Classcode = jsonObject.getString("SubjectID");
                Classname = jsonObject.getString("SubjectName");
                Group = jsonObject.getString("Course");

                StackHelperClass_old stackHelperClass = new StackHelperClass_old();
                stackHelperClass.setStateName(Classname);
                stackHelperClass.setCode(Classcode);
                stackHelperClass.setGroup(Group);
                stackHelperClassList.add(stackHelperClass);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayAdapter<StackHelperClass_old> dataAdapter = new ArrayAdapter<StackHelperClass_old>(this, R.layout.sppiner_item, stackHelperClassList);
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectbranch.setAdapter(dataAdapter);
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows a non-cancelable, untitled dialog playing loading.gif from assets; if the GIF cannot
     * be loaded the dialog still shows, just without the image.
     */
    private void displayLoader() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the user cannot close it; it stays until Registration's result
        // arrives and dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView view = (ImageView) dialog.findViewById(R.id.gifImageView);
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(getAssets(), "loading.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != gifDrawable) {
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    Log.d("splashscreen", "Gif animation completed");
                }
            });
            view.setImageDrawable(gifDrawable);
        }
        dialog.show();
    }

    /**
     * Counts the device as online whenever the system reports any active network, without checking
     * its connection state.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Sends the sign-up form in the background and shows the server's message; the stored form
     * fields are read at the moment the task runs.
     */
    private void Registration() {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    // Student name, address, father's name and district are replaced in the shared
                    // fields by their UTF-8 Base64 text; the other values go as typed.
                    byte[] data1 = studentname.getBytes("UTF-8");
                    studentname = Base64.encodeToString(data1, Base64.DEFAULT);
                    data1 = complete_address.getBytes("UTF-8");
                    complete_address = Base64.encodeToString(data1, Base64.DEFAULT);
                    data1 = fathername.getBytes("UTF-8");
                    fathername = Base64.encodeToString(data1, Base64.DEFAULT);
                    data1 = district.getBytes("UTF-8");
                    district = Base64.encodeToString(data1, Base64.DEFAULT);
                    // Reformats the birth date through AppUtils.getFormatDate1 unless it is empty
                    // or still the bare placeholder.
                    if (!DOB.equalsIgnoreCase("") && !DOB.equalsIgnoreCase("DD/MM/YYYY")) {
                        DOB = AppUtils.getFormatDate1(DOB);
                    }
                    nameValuePairs.add(new BasicNameValuePair("Group", Group + ""));
                    nameValuePairs.add(new BasicNameValuePair("StudentName", studentname + ""));
                    nameValuePairs.add(new BasicNameValuePair("FatherName", fathername + ""));
                    nameValuePairs.add(new BasicNameValuePair("DOB", DOB + ""));
                    nameValuePairs.add(new BasicNameValuePair("WhatsappNo", WhatsappNo + ""));
                    nameValuePairs.add(new BasicNameValuePair("Address", complete_address + ""));
                    nameValuePairs.add(new BasicNameValuePair("City", district + ""));
                    nameValuePairs.add(new BasicNameValuePair("State", Statecode + ""));
                    nameValuePairs.add(new BasicNameValuePair("Pincode", pincode + ""));
                    nameValuePairs.add(new BasicNameValuePair("Class", Classcode + ""));
                    nameValuePairs.add(new BasicNameValuePair("Mobile", mobileno + ""));
                    nameValuePairs.add(new BasicNameValuePair("Password", password + ""));
                    nameValuePairs.add(new BasicNameValuePair("DeviceID", deviceid + ""));
                    nameValuePairs.add(new BasicNameValuePair("Firebase", Firebase + ""));
                    // The response text stays "" if anything in this block throws, and parsing it
                    // later then fails and shows the warning toast.
                    result = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodToAppSignUpNew, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                // Closes the loader from displayLoader as well as the AppUtils progress dialog
                // opened in onPreExecute.
                dialog.dismiss();
                try {
                    AppUtils.dismissProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String Status = jsonObject.getString("Status");
                        String Message = jsonObject.getString("Message");
                        Log.e("statusotp", Status);
                        // Only an exact "True" status counts as success; it shows the message with
                        // an alert that closes the screen, while any other status shows a plain
                        // alert.
                        if (Status.matches("True")) {
                            AppUtils.alertDialogWithFinish(act, "" + Message);
                        } else {
                            AppUtils.alertDialog(act, "" + Message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Missing Status or Message keys, or a body that is not JSON, end up here.
                        Toasty.warning(act, "Sorry we coudldn't find that valid data, " +
                                " try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Accepts a 10-digit number starting with 6 to 9, optionally after the literal prefix in the
     * pattern. The first match must equal the whole input: "9876543210" passes, while
     * "+919876543210" fails because the first match found is "9198765432".
     */
    public static boolean isValid(String mobile) {
        String regex = "(0/91)?[6-9][0-9]{9}";

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobile);
        return (m.find() && m.group().equals(mobile));
    }

    /**
     * Loads the state list; an empty Data array is replaced by a single "-- No State Found --" row
     * with ID 0, so the spinner always gets rows when the status is True.
     */
    private void executeStateRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(RegistrationActivity.this);
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = "";

                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    result = AppUtils.callWebServiceWithMultiParam(RegistrationActivity.this, nameValuePairs, "LoadState", VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    // The array is set to null before the status check and stays null when the
                    // status is not True.
                    jsonarray_statelist = null;
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        if (jsonArray.length() != 0) {
                            jsonarray_statelist = jsonArray;
                            spinState();
                        } else {
                            jsonarray_statelist = new JSONArray("[{\"StateID\":0,\"StateName\":\"-- No State Found --\"}]");
                            spinState();
                        }
                    } else {
                        AppUtils.alertDialog(RegistrationActivity.this, jsonObject.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showExceptionDialog(RegistrationActivity.this);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the class list with GroupID "0"; an empty result becomes one row with ID 0 and Course
     * 0, which the class listener treats as no selection.
     */
    private void executeClassRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(RegistrationActivity.this);
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("GroupID", "0"));
                    result = AppUtils.callWebServiceWithMultiParam(RegistrationActivity.this, nameValuePairs, "LoadBranch", VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    jsonarray_classlist = null;
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        if (jsonArray.length() != 0) {
                            jsonarray_classlist = jsonArray;
                            spinClass();
                        } else {
                            jsonarray_classlist = new JSONArray("[{\"SubjectID\":0,\"SubjectName\":\"-- कोई कक्षा नहीं मिली --\",\"Course\":0}]");
                            spinClass();
                        }
                    } else {
                        AppUtils.alertDialog(RegistrationActivity.this, jsonObject.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showExceptionDialog(RegistrationActivity.this);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up a six-digit pin code and, on success, fills the district from the first result and
     * selects its state in the spinner; any failure clears the district and resets the state to
     * the placeholder row.
     */
    private void executetoCheckPinCode(final String PinCode) {
        try {
            // Without network nothing is sent and a network alert is shown instead.
            if (AppUtils.isNetworkAvailable(RegistrationActivity.this)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(RegistrationActivity.this);
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String result = null;
                        try {
                            List<NameValuePair> nameValuePairs = new ArrayList<>();
                            nameValuePairs.add(new BasicNameValuePair("Pincode", PinCode + ""));
                            result = AppUtils.callWebServiceWithMultiParam(RegistrationActivity.this, nameValuePairs, SPUtils.methodGet_PincodeWiseDetails, VolleyLog.TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        try {
                            AppUtils.dismissProgressDialog();
                            JSONObject jsonObject = new JSONObject(s);
                            // The district is cleared first, so it ends empty unless the lookup
                            // returns a row.
                            reg_district.setText("");
                            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                if (jsonArray.length() != 0) {
                                    // Statecode takes the server's StateID directly; choosing the
                                    // spinner row below then fires the state listener.
                                    Statecode = "" + jsonArray.getJSONObject(0).getString("StateID");
                                    reg_district.setText(jsonArray.getJSONObject(0).getString("DistrictName"));
                                    try {

                                        // Spinner position is offset by one for the "-- Select State --" entry
                                        int pos = 0;
                                        int i;
                                        // Searches every loaded state for the returned ID.
                                        // Example: rows with IDs 5 and 9 and a returned 9 match at
                                        // i=1, so pos is 2 after the placeholder. With no match
                                        // pos stays 0 and the placeholder is chosen.
                                        for (i = 0; i < jsonarray_statelist.length(); i++) {
                                            JSONObject jsonObject1 = jsonarray_statelist.getJSONObject(i);
                                            if (Statecode.equals(jsonObject1.getString("StateID"))) {
                                                pos = i + 1;
                                            }
                                            Log.d("StateID", jsonarray_statelist.getString(i));
                                        }
                                        spinner_selectstate.setSelection(pos);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A True status with no rows is treated like a failed lookup:
                                    // placeholder state and empty district.
                                    spinner_selectstate.setSelection(0);
                                    reg_district.setText("");
                                }
                            } else {
                                spinner_selectstate.setSelection(0);
                                reg_district.setText("");
                                Toasty.error(RegistrationActivity.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT, true).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(RegistrationActivity.this);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(this);
        }

    }

}
