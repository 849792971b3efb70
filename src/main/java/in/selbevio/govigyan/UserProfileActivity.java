/*
 * Shows and edits the profile of the student whose ID is saved in the user-info preferences.
 * onCreate wires the form, then starts a chain of AsyncTasks: the state list loads first, then the
 * class list and the profile. Each response fills shared fields, the spinners and the EditTexts,
 * and the profile response selects the student's own state and class in the spinners. The update
 * button validates the form, reads the fields back and posts them, with some values
 * Base64-encoded; on success it clears the saved session and returns to LoginActivity. A
 * TextWatcher keeps the date-of-birth field in DD/MM/YYYY shape while the user types.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.AppUtils;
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

/**
 * All screen state lives in package-private fields shared by the click listeners, the spinner
 * listeners and the AsyncTask callbacks. Every callback runs on the main thread except
 * doInBackground, and the update task's doInBackground reads these same fields.
 */
public class UserProfileActivity extends Activity {                   /****** Spinner Data ***********/

    /**
     * Backing list for the state spinner's adapter. spinState clears and refills it in place
     * before building the adapter on it.
     */
    List<StackHelperState> stackHelperStateList;
    /**
     * Backing list for the class spinner, filled by spinClass from jsonarray_classlist. Each entry
     * carries the subject code, the subject name, the course id and the course name.
     */
    List<StackHelperClass_old> stackHelperClassList;

    /**
     * Set to this activity in onCreate and used as the context for the date picker and its alert.
     */
    Activity act;
    Dialog dialog;

    /**
     * update_back acts as the back arrow, and shareapp opens the system share chooser.
     */
    LinearLayout update_back,shareapp;

    TextView usertype;

    /*spinner*/
    Spinner spinner_selectstate,spinner_selectclass;

    /************ GROUP *******************/
    String Statecode="0",Statename="",groupid="0",groupname="",Classcode="0",Classname="";

    /************ STRING FOR STORE *******************/
    String ID, studentname, mobileno, Email, password, ActiveStatus,MemberType,LastLogin,schoolname,fathername,fatherbusiness,
            complete_address,district,pincode,tehsil,dob,Firebase,WhatsappNo,Noticount, post,deviceid;

    /**
     * Form fields. reg_studentname, reg_mobileno and reg_classno are disabled in onCreate, so only
     * the profile response fills them.
     */
    EditText  reg_schoolname, reg_studentname, reg_fathername,reg_dob,
            reg_mobileno,reg_classno,  reg_tehsil,reg_post, reg_fatherbusiness,  reg_complete_address,reg_district,reg_pincode,
            reg_state,reg_password,reg_WhatsappNo;

    TextView up_mobileno;

    Button update ;

    /**
     * Raw Data arrays from LoadState and LoadBranch. They are kept after the spinners are built so
     * the profile response can find the positions of the student's state and class by id.
     */
    JSONArray jsonarray_classlist,jsonarray_statelist;

    /**
     * myCalendar and sdf are used by the date picker callback to build the chosen date and format
     * it as dd/MM/yyyy.
     */
    Calendar myCalendar;
    SimpleDateFormat sdf;
    DatePickerDialog datePickerDialog;

    /**
     * Builds the screen, hooks up every listener and starts the state request, which in turn
     * starts the class and profile requests. Any exception during setup is caught at the end and
     * not rethrown, so a failure part way leaves the later listeners unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.updateprofile);
         try {
            act=this;
             /*********** IMAGE,EDITTEXT DECLARATION ************************/
            update_back=findViewById(R.id.update_back);
            usertype=findViewById(R.id.usertype);

            reg_schoolname = (EditText) findViewById(R.id.reg_schoolname);
            reg_studentname = (EditText) findViewById(R.id.reg_studentname);
            reg_fathername = (EditText) findViewById(R.id.reg_fathername);
            reg_mobileno = (EditText) findViewById(R.id.reg_mobileno);
            reg_classno = (EditText) findViewById(R.id.reg_classno);
            reg_fatherbusiness = (EditText) findViewById(R.id.reg_fatherbusiness);
            reg_complete_address = (EditText) findViewById(R.id.reg_complete_address);
            reg_post = (EditText) findViewById(R.id.reg_post);
            reg_pincode = (EditText) findViewById(R.id.reg_pincode);
            reg_tehsil = (EditText) findViewById(R.id.reg_tehsil);
            reg_district = (EditText) findViewById(R.id.reg_district);
            reg_state = (EditText) findViewById(R.id.reg_state);
            reg_password = (EditText) findViewById(R.id.reg_password);
            reg_dob = (EditText) findViewById(R.id.reg_dob);
            reg_WhatsappNo = (EditText) findViewById(R.id.reg_whatsappno);

            deviceid= Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Firebase = FirebaseInstanceId.getInstance().getToken();

            usertype.setVisibility(View.GONE);
            update = (Button) findViewById(R.id.update);

            // The back arrow behaves like the system back key and ends this activity through
            // onBackPressed.
            update_back.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // These three show profile values that cannot be edited here. The class is chosen
            // through spinner_selectclass instead, whose listener sets Classcode.
            reg_studentname.setEnabled(false);
            reg_mobileno.setEnabled(false);
            reg_classno.setEnabled(false);

            // Validates the form and, when online, sends the update. executeUpdateProfileRequest
            // reads the fields assigned here on its background thread, so they must be filled
            // before it starts.
            update.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Copies each editable field into the shared strings. State and class are not
                    // read here because the spinner listeners already keep Statecode and Classcode
                    // current.
                    schoolname = reg_schoolname.getText().toString();
                    studentname = reg_studentname.getText().toString();
                    fathername = reg_fathername.getText().toString();
                    mobileno = reg_mobileno.getText().toString();
                    dob = reg_dob.getText().toString();
                    fatherbusiness = reg_fatherbusiness.getText().toString();
                    complete_address = reg_complete_address.getText().toString();
                    post = reg_post.getText().toString();
                    pincode = reg_pincode.getText().toString();
                    tehsil = reg_tehsil.getText().toString();
                    district = reg_district.getText().toString();
                    WhatsappNo = reg_WhatsappNo.getText().toString();
                    dob = reg_dob.getText().toString();

                    // The checks run in order and only the first failure is reported. matches("")
                    // is true only for the empty string, so whitespace-only text passes those
                    // checks; only the father's name also rejects a leading space.
                    if (fathername.matches("")) {
                        Toasty.info(UserProfileActivity.this, "पिता का नाम दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    } else if (fathername.startsWith(" ")) {
                        Toasty.info(UserProfileActivity.this, "मान्य पिता का नाम दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    }  else if (Classcode.matches("")) {
                        Toasty.info(UserProfileActivity.this, "कक्षा नं दर्ज करे", Toast.LENGTH_SHORT, true).show();
                    } else if (complete_address.matches("")) {
                        Toasty.info(UserProfileActivity.this, "पूरा पता दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    } else if (pincode.matches("")) {
                        Toasty.info(UserProfileActivity.this, "पिनकोड दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    } else if (district.matches("")) {
                        Toasty.info(UserProfileActivity.this, "शहर दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    } else {
                        // The update starts only when isNetworkConnected reports an active
                        // network. Otherwise a yellow snackbar is pinned to the top of
                        // update_layout.
                        if (isNetworkConnected()) {
                            executeUpdateProfileRequest();
                        } else {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.update_layout), "No internet connection!", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            // The snackbar view's layout params are cast to
                            // FrameLayout.LayoutParams so their gravity can be switched to TOP.
                            // The cast needs the snackbar's parent to use that params type.
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                            params.gravity = Gravity.TOP;
                            sbView.setLayoutParams(params);
                            // snackbar_text is the Material library's message view id, recoloured
                            // black so it reads on the yellow background.
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.BLACK);
                            sbView.setBackgroundColor(Color.parseColor("#ffd900"));
                            snackbar.show();
                        }
                    }
                }
            });

            shareapp=findViewById(R.id.shareapp);

            // Shares a plain-text invite with the app name, the loaded student name and a Play
            // Store link built from this package name. Before the profile loads, studentname is
            // null and the text reads "null"; any exception while sharing is ignored.
            shareapp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        String packagename = getPackageName();
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        String sAux = "" + getResources().getString(R.string.app_name);
                        sAux = sAux + "\n\n Join our program and share it with your friends";
                        sAux = sAux + "\nStudent Name : " + studentname ;
                        sAux = sAux + "\n\n https://play.google.com/store/apps/details?id="+ packagename;
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                        startActivity(Intent.createChooser(sendIntent, "choose one"));
                    } catch (Exception e) {
                    }
                }
            });

             /**************** Course Spinner ***********************/
            jsonarray_statelist = new JSONArray();
            // Starting with empty arrays gives the spinner listeners' length() checks something to
            // read before any response arrives.
            jsonarray_classlist = new JSONArray();
            stackHelperStateList = new ArrayList<StackHelperState>();
            stackHelperClassList = new ArrayList<StackHelperClass_old>();

            spinner_selectstate = (Spinner) findViewById(R.id.spinner_selectstate);
            spinner_selectclass = (Spinner) findViewById(R.id.spinner_selectbranch);

            // Starts the load chain: the state list first, then the class list and the profile.
            executeStateRequest();

            /* state and class spinner selection */
            spinner_selectstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Reads the code and name from the chosen StackHelperState. The fallback state
                // entry has StateID 0, which getString returns as "0", so its name is cleared.
                // Programmatic selections from setAdapter or a position-changing setSelection also
                // arrive here.
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if(jsonarray_statelist.length()>0) {
                        Statename = ((StackHelperState) spinner_selectstate.getSelectedItem()).getStateName();
                        Statecode = ((StackHelperState) spinner_selectstate.getSelectedItem()).getCode();
                        if (Statecode.equalsIgnoreCase("0")) {
                            Statename = "";
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            spinner_selectclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Takes the code, name, course id and course name from the chosen class, and the
                // update sends this groupid as Group. The fallback class entry has SubjectID 0, so
                // its name is cleared.
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if (jsonarray_classlist.length()>0) {
                        Classcode = ((StackHelperClass_old) spinner_selectclass.getSelectedItem()).getCode();
                        Classname = ((StackHelperClass_old) spinner_selectclass.getSelectedItem()).getStateName();
                        groupid = ((StackHelperClass_old) spinner_selectclass.getSelectedItem()).getGroup();
                        groupname = ((StackHelperClass_old) spinner_selectclass.getSelectedItem()).getGroupName();
                        if (Classcode.equalsIgnoreCase("0")) {
                            Classname = "";
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            /*---------------------DATE OF BIRTH--------------------*/
            myCalendar = Calendar.getInstance();
            // Uses the same pattern the TextWatcher enforces on reg_dob, so a picked date and a
            // typed date look alike.
            sdf = new SimpleDateFormat("dd/MM/yyyy");

            // Reformats reg_dob on every edit into DD/MM/YYYY, filling untyped positions from the
            // DDMMYYYY template and moving the cursor past the slashes. Its own setText call
            // re-enters onTextChanged, and the equals(current) check stops that from looping.
            reg_dob.addTextChangedListener(new TextWatcher() {

                // current holds the last text this watcher wrote. ddmmyyyy supplies template
                // letters for the digits not yet typed.
                private String current = "";
                private String ddmmyyyy = "DDMMYYYY";
                // Scratch calendar, used only to find the day count of the typed month and year.
                private Calendar cal = Calendar.getInstance();

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().equals(current)) {
                        // The pattern strips every non-digit, dots included, so both the new and
                        // the previous text reduce to their digits.
                        String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
                        String cleanC = current.replaceAll("[^\\d.]|\\.", "");

                        int cl = clean.length();
                        // The cursor goes after the typed digits plus one for each slash passed.
                        // Typing 1 then 5 gives clean "15" and cl 2; the loop adds one at i=2, so
                        // sel is 3 and the cursor sits after "15/".
                        int sel = cl;
                        for (int i = 2; i <= cl && i < 6; i += 2) {
                            sel++;
                        }
                        //Fix for pressing delete next to a forward slash
                        if (clean.equals(cleanC)) sel--;

                        // With fewer than eight digits the rest comes from the template, so "15"
                        // becomes "15MMYYYY". Clearing every digit yields "DDMMYYYY", which is
                        // shown as DD/MM/YYYY.
                        if (clean.length() < 8) {
                            clean = clean + ddmmyyyy.substring(clean.length());
                        } else {
                            //This part makes sure that when we finish entering numbers
                            //the date is correct, fixing it otherwise
                            int day = Integer.parseInt(clean.substring(0, 2));
                            int mon = Integer.parseInt(clean.substring(2, 4));
                            int year = Integer.parseInt(clean.substring(4, 8));

                            // The month is clamped to 1..12 and the year to 1900..2100, so
                            // "15132020" gets month 12 and the year always prints as four digits.
                            // Digits past the eighth are ignored by the substrings.
                            if (mon < 1) {
                                mon = 1;
                            } else if (mon > 12) {
                                mon = 12;
                            }
                            cal.set(Calendar.DATE, 1); // so that today's 29th-31st does not roll a shorter month over
                            cal.set(Calendar.MONTH, mon - 1);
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
                            // The day is capped at the month's length: "31022013" gives 28 for
                            // February 2013, so the result is "28022013".
                            clean = String.format("%02d%02d%02d", day, mon, year);
                        }

                        // Inserts slashes after the day and the month, giving exactly ten
                        // characters.
                        clean = String.format("%s/%s/%s", clean.substring(0, 2),
                                clean.substring(2, 4),
                                clean.substring(4, 8));

                        // sel can drop below zero after the slash-deletion step. It is clamped at
                        // 0, and then at the text length before the cursor moves.
                        sel = sel < 0 ? 0 : sel;
                        // current is stored before setText so that the re-entrant call sees equal
                        // text and returns.
                        current = clean;
                        reg_dob.setText(current);
                        reg_dob.setSelection(sel < current.length() ? sel : current.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {}

            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Opens a date picker that starts at today and allows no later day. Its result goes to the
     * date listener below.
     */
    private void showdatePicker(){
        Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(act, date, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(c.getTime().getTime());
        datePickerDialog.show();
    }

    /**
     * Names which field the picker fills. The listener writes to reg_dob only when this equals
     * "reg_dob", ignoring case.
     */
    String whichdate = "";
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            // Copies the picked day into myCalendar, which keeps whatever time of day it already
            // held, then compares the result with now. A past date is formatted into reg_dob, and
            // a later one raises an alert.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Date date = new Date();
            if (date.after(myCalendar.getTime())) {
                if (whichdate.equalsIgnoreCase("reg_dob")) {
                    reg_dob.setText(sdf.format(myCalendar.getTime()));
                }

            } else {
                AppUtils.alertDialog(act, "Selected Date Can't be After today");
            }
        }

    };

    ///////////////////////////// SPINNER STATE \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    private void spinState()

    {
        // Rebuilds the state list from jsonarray_statelist. Each entry passes through the shared
        // Statecode and Statename fields, so afterwards they hold the last state's values until a
        // spinner selection or the profile response replaces them.
        try {
            // Clearing first stops a repeated load from appending duplicates.
            stackHelperStateList.clear();
            for (int i = 0; i < jsonarray_statelist.length(); i++) {
                JSONObject jsonObject = jsonarray_statelist.getJSONObject(i);
                Statecode = jsonObject.getString("StateID");
                Statename = jsonObject.getString("StateName");
                StackHelperState stackHelper = new StackHelperState();
                stackHelper.setCode(Statecode);
                stackHelper.setStateName(Statename);
                stackHelperStateList.add(stackHelper);
            }
        } catch (JSONException e)

        {
            e.printStackTrace();
        }

        // Builds a new adapter over the refilled list. If a JSONException stopped the loop, the
        // entries read so far are still installed.
        ArrayAdapter<StackHelperState> spinnerArrayAdapter = new ArrayAdapter<>(
                this, R.layout.sppiner_item, stackHelperStateList);

        spinnerArrayAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectstate.setAdapter(spinnerArrayAdapter);
    }
    ///////////////////////////// SPINNER Course \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    private void spinClass()

    {
        // Builds the class list the same way as spinState. Each entry passes through Classcode,
        // Classname, groupid and groupname, leaving them at the last subject's values, so the
        // profile request started after this call sets them back to the student's own.
        try {
            stackHelperClassList.clear();
            for (int i = 0; i < jsonarray_classlist.length(); i++) {
                JSONObject jsonObject = jsonarray_classlist.getJSONObject(i);
                Classcode = jsonObject.getString("SubjectID");
                Classname = jsonObject.getString("SubjectName");
                groupid = jsonObject.getString("Course");
                groupname = jsonObject.getString("CourseName");

                StackHelperClass_old stackHelper = new StackHelperClass_old();
                stackHelper.setCode(Classcode);
                stackHelper.setStateName(Classname);
                stackHelper.setGroup(groupid);
                stackHelper.setGroupName(groupname);
                stackHelperClassList.add(stackHelper);

            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // As with states, the adapter is installed even if the loop stopped early on a
        // JSONException.
        ArrayAdapter<StackHelperClass_old> spinnerArrayAdapter = new ArrayAdapter<>(
                this, R.layout.sppiner_item, stackHelperClassList);

        spinnerArrayAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectclass.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Returns true only when the whole string matches: an optional literal "0/91", then a digit
     * from 6 to 9 and nine more digits. "9876543210" passes, "5876543210" fails on the first
     * digit, and "98765432101" fails because the match found is not the whole string.
     */
    public static boolean isValid(String s) {
        Pattern pattern = Pattern.compile("(0/91)?[6-9][0-9]{9}");
        Matcher matcher = pattern.matcher(s);
        return (matcher.find() && matcher.group().equals(s)) ? true : false;
    }

    /**
     * Null or empty input is rejected before the platform email pattern is applied to the whole
     * string.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*********************LOADING DIALOG *********************/
    private void displayLoader() {
        // Builds a title-less, non-cancellable dialog on a transparent window and keeps it in
        // dialog so it can be dismissed later. The animated GIF is read from assets/loading.gif.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        /*** Load GIF Images ***/
        ImageView imageViewobj = (ImageView) dialog.findViewById(R.id.gifImageView);

        GifDrawable gifFromAssets = null;
        // If the GIF cannot be read, the IOException is printed and the dialog still shows, only
        // without the animation.
        try {
            gifFromAssets = new GifDrawable(getAssets(), "loading.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (gifFromAssets != null) {
            gifFromAssets.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    Log.d("splashscreen", "Gif animation completed");
                }
            });
            imageViewobj.setImageDrawable(gifFromAssets);
        }

        dialog.show();
    }

    /**
     * Any non-null active network counts as connected. No request is made to check that the server
     * can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void executeStateRequest() {
        // Loads the state list. doInBackground returns "" if the call throws; parsing that in
        // onPostExecute also throws, which is caught there and skips the rest of the chain.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(UserProfileActivity.this);
            }

            @Override
            protected String doInBackground(Void... voids) {
                String serverResponse = "";
                try {

                    ArrayList<NameValuePair> params = new ArrayList<>();
                    // LoadState is called with no parameters.
                    serverResponse = AppUtils.callWebServiceWithMultiParam(UserProfileActivity.this, params, "LoadState", VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return serverResponse;
            }

            @Override
            protected void onPostExecute(String serverResponse) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(serverResponse);

                    // Data is read before Status, so a response with no Data array goes straight
                    // to the catch and shows no alert.
                    JSONArray jData = jsonObject.getJSONArray("Data");
                    // Only a True Status reassigns the array; any other status leaves it null.
                    jsonarray_statelist = null;
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        if (jData.length() != 0) {
                            jsonarray_statelist = jData;
                            spinState();
                        } else {
                            // An empty Data array is replaced by a single fallback entry with
                            // StateID 0. The spinner is therefore never empty, and its listener
                            // treats that choice as no state.
                            jsonarray_statelist = new JSONArray("[{\"StateID\":0,\"StateName\":\"-- No State Found --\"}]");
                            spinState();
                        }
                    } else {
                        AppUtils.alertDialog(UserProfileActivity.this, jsonObject.getString("Message"));
                    }

                    // Both follow-up requests start after the state list is set, so the profile's
                    // state lookup can find its position. The profile request is started again
                    // when the class list arrives, so it runs twice.
                    executeClassRequest();

                    executeViewProfileRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void executeClassRequest() {
        // Loads the class list the same way, sending GroupID "0" to LoadBranch. It then requests
        // the profile so the class lookup sees the new list.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(UserProfileActivity.this);
            }

            @Override
            protected String doInBackground(Void... voids) {
                String serverResponse = "";
                try {

                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("GroupID", "0"));
                    serverResponse = AppUtils.callWebServiceWithMultiParam(UserProfileActivity.this, params, "LoadBranch", VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return serverResponse;
            }

            @Override
            protected void onPostExecute(String serverResponse) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(serverResponse);

                    JSONArray jData = jsonObject.getJSONArray("Data");
                    jsonarray_classlist = null;
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        if (jData.length() != 0) {
                            jsonarray_classlist = jData;
                            spinClass();
                        } else {
                            // Fallback entry used when Data is empty. SubjectID and Course are 0,
                            // so the spinner listener clears the class name.
                            jsonarray_classlist = new JSONArray("[{\"SubjectID\":0,\"SubjectName\":\"-- कोई कक्षा नहीं मिली --\",\"Course\":0,\"CourseName\":\"-\"}]");
                            spinClass();
                        }
                    } else {
                        AppUtils.alertDialog(UserProfileActivity.this, jsonObject.getString("Message"));
                    }
                    executeViewProfileRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void executeViewProfileRequest() {
        // Fetches the profile of the student whose ID is saved in the user-info preferences. It
        // pushes the values into the shared fields, the saved session, the form and both spinners.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(UserProfileActivity.this);
            }

            @Override
            protected String doInBackground(Void... voids) {
                String serverResponse = "";
                try {

                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("StudentID", "" + AppController.getSpUserInfo().getString("ID", "")));
                    serverResponse = AppUtils.callWebServiceWithMultiParam(UserProfileActivity.this, params, "ViewProfile", VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return serverResponse;
            }

            @Override
            protected void onPostExecute(String serverResponse) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(serverResponse);

                    JSONArray jData = jsonObject.getJSONArray("Data");
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        if (jData.length() != 0) {
                            // Only the first record in Data is used.
                            JSONObject jObject = jData.getJSONObject(0);

                            ID = jObject.getString("ID");
                            studentname = jObject.getString("StudentName");
                            mobileno = jObject.getString("Mobile");
                            Email = jObject.getString("Email");
                            password = jObject.getString("Passw");
                            ActiveStatus = jObject.getString("ActiveStatus");
                            String memberType = jObject.getString("MemberType");
                            groupid = jObject.getString("Course");
                            groupname = jObject.getString("CourseName");
                            Classcode = jObject.getString("Subject");
                            Classname = jObject.getString("SubjectName");
                            LastLogin = jObject.getString("LastLogin");
                            schoolname = jObject.getString("SchoolName");
                            fathername = jObject.getString("FatherName");
                            fatherbusiness= jObject.getString("FatherBusiness");
                            complete_address = jObject.getString("Address");
                            post = jObject.getString("Post");
                            tehsil= jObject.getString("Tehsil");
                            district= jObject.getString("City");
                            Statecode= jObject.getString("State");
                            pincode= jObject.getString("Pincode");
                            dob= jObject.getString("DOB");
                            WhatsappNo= jObject.getString("WhatsappNo");

                            // The preferences are cleared before they are rewritten, so any key
                            // not put again below, the school name for example, is dropped from
                            // the saved session.
                            AppController.getSpUserInfo().edit().clear().commit();

                            AppController.getSpUserInfo()
                                    .edit()
                                    .putString("USER_TYPE", "STUDENT")
                                    .putString("ID", ID)
                                    .putString("StudentName", studentname)
                                    .putString("Mobile", mobileno)
                                    .putString("Email", Email)
                                    .putString("Passw", password)
                                    .putString("ActiveStatus", ActiveStatus)
                                    .putString("MemberType", memberType)
                                    .putString("Course", groupid)
                                    .putString("CourseName", groupname)
                                    .putString("Subject", Classcode)
                                    .putString("SubjectName", Classname)
                                    .putString("LastLogin", LastLogin)
                                    .putString("Address",complete_address)
                                    .putString("FatherName",fathername)
                                    .putString("Post",post)
                                    .putString("DOB",dob)
                                    .putString("WhatsappNo",WhatsappNo)
                                    .commit();

                            // Each value is turned into text with "" + value. Setting reg_dob
                            // passes the server DOB through the date TextWatcher, which keeps at
                            // most its first eight digits and reshapes them to DD/MM/YYYY.
                            reg_schoolname.setText(""+schoolname);
                            reg_studentname.setText(""+studentname);
                            reg_fathername.setText(""+fathername);
                            reg_mobileno.setText(""+mobileno);
                            reg_fatherbusiness.setText(""+fatherbusiness);
                            reg_complete_address.setText(""+complete_address);
                            reg_post.setText(""+post);
                            reg_pincode.setText(""+pincode);
                            reg_tehsil.setText(""+tehsil);
                            reg_district.setText(""+district);
                            reg_password.setText(""+password);
                            reg_classno.setText(""+Classname);
                            reg_dob.setText(""+dob);
                            reg_WhatsappNo.setText(""+WhatsappNo);

                            // select the user's state in the spinner
                            try
                            {
                                // Finds the index whose StateID equals the profile's State. The
                                // last match wins, and no match leaves 0, the first entry.
                                // setSelection then drives the spinner listener, which sets
                                // Statecode and Statename from that entry.
                                int i=0;
                                int posi=0;
                                for (i=0; i < jsonarray_statelist.length(); i++)
                                {
                                    JSONObject jsonObject1 = jsonarray_statelist.getJSONObject(i);
                                    String stateId = jsonObject1.getString("StateID");
                                    if(Statecode.equals(stateId))
                                    {
                                        posi=i;
                                    }

                                    Log.d("StateID",""+jsonarray_statelist.getString(i));
                                }

                                spinner_selectstate.setSelection(posi);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            // select the user's class in the spinner
                            try
                            {
                                // Same lookup for the class by SubjectID. A class that is not
                                // found selects the first entry.
                                int j=0;
                                int posc=0;
                                for (j=0; j < jsonarray_classlist.length(); j++)
                                {
                                    JSONObject jsonObject1 = jsonarray_classlist.getJSONObject(j);
                                    String classId = jsonObject1.getString("SubjectID");
                                    if(Classcode.equals(classId))
                                    {
                                        posc=j;
                                    }

                                    Log.d("SubjectID",""+jsonarray_classlist.getString(j));
                                }

                                spinner_selectclass.setSelection(posc);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }


                            Log.e("Session", "" + ID + "\n" + studentname + "\n" + mobileno + "\n" + Email + "\n" + ActiveStatus);
                        } else {
                            // A True status with an empty Data array is reported with the server's
                            // Message.
                            AppUtils.alertDialog(UserProfileActivity.this, jsonObject.getString("Message"));
                        }
                    } else {
                        AppUtils.alertDialog(UserProfileActivity.this, jsonObject.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private void executeUpdateProfileRequest() {
        // Sends the edited profile. On success the session is cleared and the user is sent to
        // LoginActivity in a new task.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(UserProfileActivity.this);
            }

            @Override
            protected String doInBackground(Void... voids) {
                String serverResponse = "";
                try {
                    // the encoded values are local copies: the screen's fields keep the typed text
                    byte[] data1 = studentname.getBytes("UTF-8");
                    String studentname = Base64.encodeToString(data1, Base64.DEFAULT);

                    byte[] data3 = complete_address.getBytes("UTF-8");
                    String complete_address = Base64.encodeToString(data3, Base64.DEFAULT);

                    byte[] data34 = fathername.getBytes("UTF-8");
                    String fathername = Base64.encodeToString(data34, Base64.DEFAULT);

                    byte[] data344 = district.getBytes("UTF-8");
                    String district = Base64.encodeToString(data344, Base64.DEFAULT);

                    // An empty DOB, or the watcher's untouched "DD/MM/YYYY", is sent as it is.
                    // Anything else is converted by AppUtils.getFormatDate1, and the converted
                    // value is stored back in the shared dob field.
                    if (dob.equalsIgnoreCase("")||dob.equalsIgnoreCase("DD/MM/YYYY")) {
                    } else {
                        dob = AppUtils.getFormatDate1(dob);
                    }

                    List<NameValuePair> params = new ArrayList<>();

                    // StudentID and Password come from the saved user-info preferences, so the
                    // text in reg_password does not change what is sent. Group, State and Class
                    // come from the spinner-driven codes.
                    params.add(new BasicNameValuePair("StudentID", "" + AppController.getSpUserInfo().getString("ID", "")));
                    params.add(new BasicNameValuePair("Group", "" + groupid));
                    params.add(new BasicNameValuePair("StudentName", "" + studentname));
                    params.add(new BasicNameValuePair("FatherName", "" + fathername));
                    params.add(new BasicNameValuePair("DOB", "" + dob));
                    params.add(new BasicNameValuePair("WhatsappNo", "" + WhatsappNo));
                    params.add(new BasicNameValuePair("Address", "" + complete_address));
                    params.add(new BasicNameValuePair("City", "" + district));
                    params.add(new BasicNameValuePair("State", "" + Statecode));
                    params.add(new BasicNameValuePair("Pincode", "" + pincode));
                    params.add(new BasicNameValuePair("Class", "" + Classcode));
                    params.add(new BasicNameValuePair("Mobile", "" + mobileno));
                    params.add(new BasicNameValuePair("Password", "" + AppController.getSpUserInfo().getString("Passw", "")));

                    // Calls the UpdateProfile_New server method. On any exception the empty string
                    // is returned, and parsing it in onPostExecute fails into its catch.
                    serverResponse = AppUtils.callWebServiceWithMultiParam(UserProfileActivity.this, params, "UpdateProfile_New", VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return serverResponse;
            }

            @Override
            protected void onPostExecute(String serverResponse) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(serverResponse);

                    JSONArray jData = jsonObject.getJSONArray("Data");
                    // Handles success like the profile load, refreshing the shared fields and the
                    // session from the returned record before sending the user to LoginActivity.
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        if (jData.length() != 0) {
                            JSONObject jObject = jData.getJSONObject(0);

                            ID = jObject.getString("ID");
                            studentname = jObject.getString("StudentName");
                            mobileno = jObject.getString("Mobile");
                            Email = jObject.getString("Email");
                            password = jObject.getString("Passw");
                            ActiveStatus = jObject.getString("ActiveStatus");
                            String memberType = jObject.getString("MemberType");
                            groupid = jObject.getString("Course");
                            Classcode = jObject.getString("Subject");
                            LastLogin = jObject.getString("LastLogin");
                            schoolname = jObject.getString("SchoolName");
                            fathername = jObject.getString("FatherName");
                            fatherbusiness= jObject.getString("FatherBusiness");
                            complete_address = jObject.getString("Address");
                            post = jObject.getString("Post");
                            tehsil= jObject.getString("Tehsil");
                            district= jObject.getString("City");
                            Statecode= jObject.getString("State");
                            pincode= jObject.getString("Pincode");
                            dob= jObject.getString("DOB");
                            WhatsappNo= jObject.getString("WhatsappNo");

                            // CourseName and SubjectName are written from the current groupname
                            // and Classname, because this response's course and subject names are
                            // not read.
                            AppController.getSpUserInfo().edit().clear().commit();

                            AppController.getSpUserInfo()
                                    .edit()
                                    .putString("USER_TYPE", "STUDENT")
                                    .putString("ID", ID)
                                    .putString("StudentName", studentname)
                                    .putString("Mobile", mobileno)
                                    .putString("Email", Email)
                                    .putString("Passw", password)
                                    .putString("ActiveStatus", ActiveStatus)
                                    .putString("MemberType", memberType)
                                    .putString("Course", groupid)
                                    .putString("CourseName", groupname)
                                    .putString("Subject", Classcode)
                                    .putString("SubjectName", Classname)
                                    .putString("LastLogin", LastLogin)
                                    .putString("Address",complete_address)
                                    .putString("FatherName",fathername)
                                    .putString("Post",post)
                                    .putString("DOB",dob)
                                    .putString("WhatsappNo",WhatsappNo)
                                    .commit();

                            // After the success toast, the user-info preferences, the login
                            // preferences and the shared exam question list are cleared, and then
                            // LoginActivity is started.
                            Toasty.success(UserProfileActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT, true).show();
                            try {
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();
                                AppController.examQuestionList.clear();
                                /*--- Intent to next screen ---*/
                                Intent i = new Intent(UserProfileActivity.this, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the current task, so pressing
                                // back in LoginActivity cannot return to this screen. finish()
                                // ends this activity as well.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.e("Session", "" + ID + "\n" + studentname + "\n" + mobileno + "\n" + Email + "\n" + ActiveStatus);
                        } else {
                            AppUtils.alertDialog(UserProfileActivity.this, jsonObject.getString("Message"));
                        }
                    } else {
                        AppUtils.alertDialog(UserProfileActivity.this, jsonObject.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
