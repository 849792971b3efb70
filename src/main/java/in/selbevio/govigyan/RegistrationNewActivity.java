/*
 * Collects an exam registration form on one Android screen, fills its class, state, area and prant
 * spinners from web-service calls, and submits the entries as named parameters. On creation it
 * requests the class and state lists. Choosing a state requests that state's areas, and choosing
 * an area requests its prants, so each lower list depends on the code picked one level up. Each
 * request runs as an AsyncTask on the thread pool and parses a Status/Data JSON reply in
 * onPostExecute; when the data is empty or the status is not True, the list is replaced by one row
 * with code 0. The spinner listeners, the spin methods and the register button share plain fields
 * for the selected codes and names, and the button checks them in a fixed order before
 * Registration sends them. A text watcher keeps the birth-date field in DD/MM/YYYY form while
 * digits are typed.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;
import in.selbevio.govigyan.model.StackHelperClass_old;
import in.selbevio.govigyan.model.StackHelperState;
import in.selbevio.govigyan.model.StackHelper_Area;
import in.selbevio.govigyan.model.StackHelper_Prant;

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
 * The form's state lives in package-private fields rather than being passed between methods, so
 * the anonymous listeners, the AsyncTask callbacks and the spin methods all read and overwrite the
 * same values.
 */
public class RegistrationNewActivity extends Activity {

    TextInputEditText reg_studentname, reg_fathername, reg_dob, reg_mobileno, reg_school_clz_name,
            reg_district, reg_complete_address, reg_pincode, reg_name_of_promoter, reg_mob_no_of_promoter;
    Spinner spinner_selectstate, spinner_selectarea, spinner_selectprant, spinner_selectclass;
    RadioGroup rg_category, rg_gender, rg_language;
    RadioButton rb_student, rb_citizen, rb_hindi, rb_english, rb_male, rb_female;
    LinearLayout ll_class, ll_gender;
    TextView txt_exam_date, txt_group_name;
    Button btn_register;

    /**
     * These are the coded values that are sent. Category, gender and language start as C, M and H
     * and change only through the radio-group listeners. The area and prant codes start at "0",
     * which is the code the placeholder rows use for "nothing chosen".
     */
    String Noticount = "0", str_category = "C",
            str_gender = "M", str_language = "H",
            str_dob, str_studentname, str_fathername, str_mobileno,
            str_school_clz_name, str_district, str_complete_address,
            str_pincode, str_name_of_promoter, str_mob_no_of_promoter,
            str_area_name, str_area_code = "0",str_area_examdate, str_prant_name, str_prant_code = "0";
    /**
     * Both are read once in onCreate and sent with the registration. They are joined to an empty
     * string, so a null value is sent as the text "null".
     */
    String deviceid, Firebase;

    /**
     * These hold the raw server arrays. The spinner listeners act only when the matching array has
     * at least one entry, which stops them from casting items before a list has loaded.
     */
    JSONArray jsonarray_arealist, jsonarray_prantlist, jsonarray_classlist, jsonarray_statelist;

    ScrollView scroll;
    ImageView internet_conn;

    /**
     * "0" marks "nothing chosen" for group, class and state. The register button rejects a student
     * with Classcode "0" and anyone with Statecode "0".
     */
    String Group = "0", Groupname = "", Classcode = "0", Classname = "", Statecode = "0", Statename = "";
    /**
     * These back the four spinner adapters. The execute*Request callbacks clear them, and the
     * spin* methods fill them again from the JSON arrays.
     */
    List<StackHelperClass_old> stackHelperClassList = new ArrayList<>();
    List<StackHelperState> stackHelper_StateList = new ArrayList<>();
    List<StackHelper_Area> stackHelper_AreaList = new ArrayList<>();
    List<StackHelper_Prant> stackHelper_PrantList = new ArrayList<>();

    /**
     * This keeps a reference to the activity so the anonymous listeners and AsyncTasks can pass it
     * as a Context without writing the qualified this.
     */
    Activity act = this;
    TextInputLayout til_school_clz_name;

    /**
     * This is the non-cancelable GIF loader that displayLoader creates just before Registration.
     * It is dismissed in Registration's onPostExecute.
     */
    Dialog dialog;

    /**
     * Only the date-picker callback uses these. It writes the chosen day into myCalendar and
     * formats it with sdf as dd/MM/yyyy.
     */
    Calendar myCalendar;
    SimpleDateFormat sdf;

    /**
     * onDateSet writes the picked date into a field only when this equals "reg_dob". For any other
     * value the pick is ignored.
     */
    String whichdate = "";
    DatePickerDialog datePickerDialog;

    /**
     * Opens the picker at today's date and sets today as the maximum, so the dialog cannot select
     * a future day. The chosen date is delivered to the date listener declared below.
     */
    private void showdatePicker() {
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(act, date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTime().getTime());
        datePickerDialog.show();
    }

    /**
     * Binds every view, starts the class and state requests, and wires the listeners that drive
     * the state → area → prant chain and the birth-date formatting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        // All setup shares one try block. An exception thrown while wiring one piece skips every
        // later step, and the exception is only printed.
        try {
            reg_studentname = findViewById(R.id.reg_studentname);
            reg_fathername = findViewById(R.id.reg_fathername);
            reg_dob = findViewById(R.id.reg_dob);
            reg_mobileno = findViewById(R.id.reg_mobileno);
            reg_school_clz_name = findViewById(R.id.reg_school_clz_name);
            reg_district = findViewById(R.id.reg_district);
            reg_complete_address = findViewById(R.id.reg_complete_address);
            reg_pincode = findViewById(R.id.reg_pincode);
            reg_name_of_promoter = findViewById(R.id.reg_name_of_promoter);
            reg_mob_no_of_promoter = findViewById(R.id.reg_mob_no_of_promoter);

            rg_category = findViewById(R.id.rg_category);
            rg_gender = findViewById(R.id.rg_gender);
            rg_language = findViewById(R.id.rg_language);
            rb_student = findViewById(R.id.rb_student);
            rb_citizen = findViewById(R.id.rb_citizen);
            rb_male = findViewById(R.id.rb_male);
            rb_female = findViewById(R.id.rb_female);
            rb_hindi = findViewById(R.id.rb_hindi);
            rb_english = findViewById(R.id.rb_english);

            spinner_selectclass = findViewById(R.id.spinner_selectclass);
            spinner_selectstate = findViewById(R.id.spinner_selectstate);
            spinner_selectarea = findViewById(R.id.spinner_selectarea);
            spinner_selectprant = findViewById(R.id.spinner_selectprant);

            btn_register = findViewById(R.id.btn_register);

            scroll = findViewById(R.id.scroll);
            internet_conn = findViewById(R.id.internet_conn);

            til_school_clz_name = findViewById(R.id.til_school_clz_name);
            txt_exam_date = findViewById(R.id.txt_exam_date);
            txt_group_name = findViewById(R.id.txt_group_name);
            ll_class = findViewById(R.id.ll_class);
            ll_gender = findViewById(R.id.ll_gender);

            // The requests start before the listeners and empty arrays below are set up. Their
            // onPostExecute runs on the main thread, so it cannot run until onCreate has returned
            // and that setup is finished.
            executeClassRequest();
            executeStateRequest();

            btn_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap reads every field again from its EditText. This replaces the Base64
                    // values that an earlier Registration left in the str_ fields with the raw
                    // text before validation runs.
                    str_studentname = reg_studentname.getText().toString() + "";
                    str_fathername = reg_fathername.getText().toString() + "";
                    str_dob = reg_dob.getText().toString() + "";
                    str_mobileno = reg_mobileno.getText().toString() + "";
                    str_school_clz_name = reg_school_clz_name.getText().toString() + "";
                    str_district = reg_district.getText().toString() + "";
                    str_pincode = reg_pincode.getText().toString() + "";
                    str_complete_address = reg_complete_address.getText().toString() + "";
                    str_name_of_promoter = reg_name_of_promoter.getText().toString() + "";
                    str_mob_no_of_promoter = reg_mob_no_of_promoter.getText().toString() + "";

                    // The checks run in this order, and only the first failing one shows its
                    // toast. matches("") is true only for an empty string, and the startsWith(" ")
                    // checks reject a name that begins with a space.
                    if (str_studentname.matches("")) {
                        Toasty.info(act, "नाम दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    } else if (str_studentname.startsWith(" ")) {
                        Toasty.info(act, "मान्य नाम दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    } else if (str_fathername.matches("")) {
                        Toasty.info(act, "पिता का नाम दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    } else if (str_fathername.startsWith(" ")) {
                        Toasty.info(act, "मान्य पिता का नाम दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    } else if (str_dob.matches("")) {
                        Toasty.info(act, "जन्म तिथि दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    } else if (str_dob.startsWith("D") || str_dob.endsWith("Y")) {
                        Toasty.info(act, "मान्य जन्म तिथि दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    } else if (str_mobileno.matches("")) {
                        Toasty.info(act, "व्हाट्सएप मोबाइल नं दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    } else if (!AppUtils.isValid(str_mobileno)) {
                        Toasty.info(act, "मान्य व्हाट्सएप मोबाइल नं दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    } else if (rb_student.isChecked() && Classcode.matches("0")) {
                        Toasty.info(act, "अपनी क्लास चुनें ", Toasty.LENGTH_SHORT, true).show();
                    } else if (rb_student.isChecked() && str_school_clz_name.equalsIgnoreCase("")) {
                        Toasty.info(act, "कॉलेज का नाम दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    } else if (Statecode.matches("")) {
                        Toasty.info(act, "राज्य चुनें", Toasty.LENGTH_SHORT, true).show();
                    } else if (Statecode.matches("0")) {
                        Toasty.info(act, "मान्य राज्य चुनें", Toasty.LENGTH_SHORT, true).show();
                    }
                    else if (str_district.matches("")) {
                        Toasty.info(act, "जिला दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    } else if (str_complete_address.matches("")) {
                        Toasty.info(act, "पूरा पता दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    } else if (str_pincode.matches("")) {
                        Toasty.info(act, "पिनकोड दर्ज करें", Toasty.LENGTH_SHORT, true).show();
                    }
                    else {
                        // When there is no active network, the form is hidden and the offline
                        // image is shown. Nothing in this class makes the form visible again.
                        if (isNetworkConnected()) {
                            // The loader must exist before Registration starts, because
                            // Registration's onPostExecute calls dismiss on it.
                            displayLoader();
                            Registration();
                        } else {
                            internet_conn.setVisibility(View.VISIBLE);
                            scroll.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // Switching to student shows the class row, the group label and the college field, and
            // hides gender. Switching to citizen reverses this. The chosen category is kept as "S"
            // or "C".
            rg_category.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (rb_student.isChecked()) {
                        ll_class.setVisibility(View.VISIBLE);
                        ll_gender.setVisibility(View.GONE);
                        txt_group_name.setVisibility(View.VISIBLE);
                        til_school_clz_name.setVisibility(View.VISIBLE);
                        str_category = "S";
                    } else {
                        ll_class.setVisibility(View.GONE);
                        ll_gender.setVisibility(View.VISIBLE);
                        til_school_clz_name.setVisibility(View.GONE);
                        txt_group_name.setVisibility(View.GONE);
                        str_category = "C";
                    }
                }
            });

            // The gender code chosen here, "M" or "F", is sent under the parameter name "Citizen".
            rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (rb_male.isChecked()) {
                        str_gender = "M";
                    } else {
                        str_gender = "F";
                    }
                }
            });

            rg_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (rb_hindi.isChecked()) {
                        str_language = "H";
                    } else {
                        str_language = "E";
                    }
                }
            });

            deviceid = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The token is read once, at creation. If no token exists yet, the later "+ """ sends
            // it as the text "null".
            Firebase = FirebaseInstanceId.getInstance().getToken();

            // These start empty so that the spinner listeners' length checks skip any selection
            // events that arrive before a list has loaded.
            jsonarray_prantlist = new JSONArray();
            jsonarray_arealist = new JSONArray();
            jsonarray_classlist = new JSONArray();
            jsonarray_statelist = new JSONArray();

            // Copies the selected state's code and name, and blanks the name when the code is "0".
            // It then always requests areas for that code, even for the placeholder.
            spinner_selectstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if (jsonarray_statelist.length() > 0) {
                        Statecode = ((StackHelperState) spinner_selectstate.getSelectedItem()).getCode();
                        Statename = ((StackHelperState) spinner_selectstate.getSelectedItem()).getStateName();
                        if (Statecode.equalsIgnoreCase("0")) {
                            Statename = "";
                        }
                        executeAreaRequest();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Copies the selected area, requests the prants for its code, and shows the exam date
            // only when the area has a non-empty one. For example, ExamDate "15/03/2024" displays
            // "Exam Date : 15/03/2024".
            spinner_selectarea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if (jsonarray_arealist.length() > 0) {
                        str_area_name = ((StackHelper_Area) spinner_selectarea.getSelectedItem()).getStateName();
                        str_area_code = ((StackHelper_Area) spinner_selectarea.getSelectedItem()).getCode();
                        str_area_examdate = ((StackHelper_Area) spinner_selectarea.getSelectedItem()).getExamname();
                        if (str_area_code.equalsIgnoreCase("0")) {
                            str_area_name = "";
                        }
                        executePrantRequest();
                        if (!str_area_examdate.equalsIgnoreCase("")) {
                            txt_exam_date.setText("Exam Date : " + str_area_examdate);
                            txt_exam_date.setVisibility(View.VISIBLE);
                        } else {
                            txt_exam_date.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Copies only the selected prant's code and name. Nothing further depends on the
            // prant, so no request follows.
            spinner_selectprant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if (jsonarray_prantlist.length() > 0) {
                        str_prant_name = ((StackHelper_Prant) spinner_selectprant.getSelectedItem()).getStateName();
                        str_prant_code = ((StackHelper_Prant) spinner_selectprant.getSelectedItem()).getCode();
                        if (str_prant_code.equalsIgnoreCase("0")) {
                            str_prant_name = "";
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Copies the class code and name together with the group the server attached to it.
            // Group is later sent as its own parameter.
            spinner_selectclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if (jsonarray_classlist.length() > 0) {
                        Classname = ((StackHelperClass_old) spinner_selectclass.getSelectedItem()).getStateName();
                        Group = ((StackHelperClass_old) spinner_selectclass.getSelectedItem()).getGroup();
                        Groupname = ((StackHelperClass_old) spinner_selectclass.getSelectedItem()).getGroupName();
                        Classcode = ((StackHelperClass_old) spinner_selectclass.getSelectedItem()).getCode();
                        if (Classcode.equalsIgnoreCase("0")) {
                            Classname = "";
                        }
                        txt_group_name.setText("" + Groupname);
                        // The group label is visible only when the selected class carries a
                        // non-empty group name.
                        if (!Groupname.equalsIgnoreCase("")) {
                            txt_group_name.setVisibility(View.VISIBLE);
                        } else {
                            txt_group_name.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            myCalendar = Calendar.getInstance();
            sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Formats the typed digits as DD/MM/YYYY while the user types
            reg_dob.addTextChangedListener(new TextWatcher() {
                // This is the text this watcher last wrote. The setText call below fires
                // onTextChanged again with this same text, and the equality check then returns at
                // once, which stops the watcher from calling itself without end.
                private String current = "";
                // Template letters that fill the slots not yet typed. Placing the slashes is left
                // to the format call below.
                private String ddmmyyyy = "DDMMYYYY";
                private Calendar cal = Calendar.getInstance();

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The whole rewrite runs only when the text differs from what this watcher
                    // last set.
                    if (!s.toString().equals(current)) {
                        // Strips every character that is not a digit, including the template
                        // letters and the slashes. "12/3M/YYYY" becomes "123".
                        String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
                        String cleanC = current.replaceAll("[^\\d.]|\\.", "");
                        int cl = clean.length();
                        // The cursor starts after the typed digits and moves one step right for
                        // each slash that precedes it. With 3 digits the loop runs once, at i=2,
                        // so sel=4 and the cursor lands after "3" in "12/3M/YYYY". With 8 digits
                        // it runs at i=2 and i=4, so sel=10.
                        int sel = cl;
                        for (int i = 2; i <= cl && i < 6; i += 2) {
                            sel++;
                        }
                        //Fix for pressing delete next to a forward slash
                        if (clean.equals(cleanC)) sel--;
                        // Pads with the template from the first empty slot. "123" becomes "123" +
                        // "MYYYY" = "123MYYYY".
                        if (clean.length() < 8) {
                            clean = clean + ddmmyyyy.substring(clean.length());
                        } else {
                            //This part makes sure that when we finish entering numbers
                            //the date is correct, fixing it otherwise
                            int day = Integer.parseInt(clean.substring(0, 2));
                            int mon = Integer.parseInt(clean.substring(2, 4));
                            int year = Integer.parseInt(clean.substring(4, 8));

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
                            clean = String.format("%02d%02d%02d", day, mon, year);
                        }
                        // Inserts the slashes at the fixed positions, so "28022013" becomes
                        // "28/02/2013".
                        clean = String.format("%s/%s/%s", clean.substring(0, 2),
                                clean.substring(2, 4),
                                clean.substring(4, 8));
                        // The cursor is kept within the text: it cannot go below 0 or past the
                        // end, so it never exceeds the 10 characters of a full date.
                        sel = sel < 0 ? 0 : sel;
                        current = clean;
                        reg_dob.setText(current);
                        reg_dob.setSelection(sel < current.length() ? sel : current.length());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a date picked in the dialog into dd/MM/yyyy text for the field named by whichdate. A
     * date that is not before the current moment shows an alert instead.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(year, monthOfYear, dayOfMonth);
            Date currentdate = new Date();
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
     * Builds the state spinner from jsonarray_statelist. A placeholder row with code "0" goes
     * first unless the first server row already has StateID "0".
     */
    private void spinState() {
        try {
            // The single default row that the request callback uses for an empty or failed list
            // has StateID 0. That row is then the only entry, and no extra placeholder is added.
            if (!jsonarray_statelist.getJSONObject(0).getString("StateID").equalsIgnoreCase("0")) {
                stackHelper_StateList.clear();
                // add place holder to state List
                Statecode = "0";
                Statename = "राज्य का चयन करें";
                StackHelperState stackHelper = new StackHelperState();
                stackHelper.setCode(Statecode);
                stackHelper.setStateName(Statename);
                stackHelper_StateList.add(stackHelper);
            }

            // The loop overwrites Statecode and Statename with each row in turn. After the loop
            // they hold the last row's values until the spinner listener reassigns them from the
            // selection.
            for (int i = 0; i < jsonarray_statelist.length(); i++) {
                try {
                    JSONObject jsonobject = jsonarray_statelist.getJSONObject(i);
                    Statecode = jsonobject.getString("StateID");
                    Statename = jsonobject.getString("StateName");
                    StackHelperState stackHelper = new StackHelperState();
                    stackHelper.setCode(Statecode);
                    stackHelper.setStateName(Statename);
                    stackHelper_StateList.add(stackHelper);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ArrayAdapter shows each row using the item's toString(), and the same layout serves both
        // the closed spinner and its drop-down.
        ArrayAdapter<StackHelperState> dataAdapterLocation = new ArrayAdapter<>(this, R.layout.sppiner_item, stackHelper_StateList);
        dataAdapterLocation.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectstate.setAdapter(dataAdapterLocation);
    }

    /**
     * Builds the area spinner from jsonarray_arealist. Each row needs FID, FieldName and ExamDate;
     * a missing key ends the loop, and only the rows added so far are kept.
     */
    private void spinArea() {
        try {
            // The placeholder has code "0" and an empty exam date, so choosing it hides the
            // exam-date label. It is skipped when the first row is already the FID 0 default.
            if (!jsonarray_arealist.getJSONObject(0).getString("FID").equalsIgnoreCase("0")) {
                stackHelper_AreaList.clear();
                // add place holder to area List
                str_area_code = "0";
                str_area_name = "क्षेत्र का चयन करें";
                str_area_examdate = "";
                StackHelper_Area stackHelper = new StackHelper_Area();
                stackHelper.setStateName(str_area_name);
                stackHelper.setCode(str_area_code);
                stackHelper.setExamname(str_area_examdate);
                stackHelper_AreaList.add(stackHelper);
            }
            for (int i = 0; i < jsonarray_arealist.length(); i++) {
                JSONObject jsonObject = jsonarray_arealist.getJSONObject(i);
                str_area_code = jsonObject.getString("FID");
                str_area_name = jsonObject.getString("FieldName");
                str_area_examdate = jsonObject.getString("ExamDate");
                StackHelper_Area stackHelper = new StackHelper_Area();
                stackHelper.setExamname(str_area_examdate);
                stackHelper.setStateName(str_area_name);
                stackHelper.setCode(str_area_code);
                stackHelper_AreaList.add(stackHelper);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<StackHelper_Area> dataAdapterLocation = new ArrayAdapter<>(this, R.layout.sppiner_item, stackHelper_AreaList);
        dataAdapterLocation.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectarea.setAdapter(dataAdapterLocation);
    }

    /**
     * Builds the prant spinner from PID and PrantName, with the same placeholder rule based on the
     * first row's PID.
     */
    private void spinPrant() {
        try {
            if (!jsonarray_prantlist.getJSONObject(0).getString("PID").equalsIgnoreCase("0")) {
                stackHelper_PrantList.clear();
                // add place holder to prant List
                str_prant_code = "0";
                str_prant_name = "प्रान्त का चयन करें";
                StackHelper_Prant stackHelper = new StackHelper_Prant();
                stackHelper.setStateName(str_prant_name);
                stackHelper.setCode(str_prant_code);
                stackHelper_PrantList.add(stackHelper);
            }
            for (int i = 0; i < jsonarray_prantlist.length(); i++) {
                JSONObject jsonObject = jsonarray_prantlist.getJSONObject(i);
                str_prant_code = jsonObject.getString("PID");
                str_prant_name = jsonObject.getString("PrantName");
                StackHelper_Prant stackHelper = new StackHelper_Prant();
                stackHelper.setStateName(str_prant_name);
                stackHelper.setCode(str_prant_code);
                stackHelper_PrantList.add(stackHelper);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<StackHelper_Prant> dataAdapterLocation = new ArrayAdapter<StackHelper_Prant>(this, R.layout.sppiner_item, stackHelper_PrantList);
        dataAdapterLocation.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectprant.setAdapter(dataAdapterLocation);
    }

    /**
     * Unlike the other spin methods, this one clears its list itself before the placeholder check,
     * so the list is always rebuilt from an empty start.
     */
    private void spinClass() {
        try {
            stackHelperClassList.clear();
            if (!jsonarray_classlist.getJSONObject(0).getString("SubjectID").equalsIgnoreCase("0")) {
                // add place holder to class List
                Classcode = "0";
                // The placeholder also resets Group and Groupname. Choosing it therefore hides the
                // group label and sends Group "0".
                Classname = "  कक्षा का चयन करें  ";
                Group = "0";
                Groupname = "";
                StackHelperClass_old stackHelper = new StackHelperClass_old();
                stackHelper.setStateName(Classname);
                stackHelper.setCode(Classcode);
                stackHelper.setGroup(Group);
                stackHelper.setGroupName(Groupname);
                stackHelperClassList.add(stackHelper);
            }

            for (int i = 0; i < jsonarray_classlist.length(); i++) {
                JSONObject jsonobject = jsonarray_classlist.getJSONObject(i);
                Classcode = jsonobject.getString("SubjectID");
                Classname = jsonobject.getString("SubjectName");
                // Course and CourseName become the group code and the label that the class
                // listener shows.
                Group = jsonobject.getString("Course");
                Groupname = jsonobject.getString("CourseName");
                StackHelperClass_old stackHelper = new StackHelperClass_old();
                stackHelper.setStateName(Classname);
                stackHelper.setCode(Classcode);
                stackHelper.setGroup(Group);
                stackHelper.setGroupName(Groupname);
                stackHelperClassList.add(stackHelper);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<StackHelperClass_old> dataAdapterLocation = new ArrayAdapter<>(this, R.layout.sppiner_item, stackHelperClassList);
        dataAdapterLocation.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectclass.setAdapter(dataAdapterLocation);
    }

    /**
     * Returns false for a null or empty string. Otherwise it returns whether the whole string
     * matches Android's EMAIL_ADDRESS pattern.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows a dialog with no title and no way to cancel it. Its content is a GIF read from the
     * "loading.gif" asset.
     */
    private void displayLoader() {
        dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView imageView = dialog.findViewById(R.id.gifImageView);
        GifDrawable gifFromAssets = null;
        try {
            gifFromAssets = new GifDrawable(getAssets(), "loading.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset cannot be read, the dialog still appears, just without the animation.
        if (gifFromAssets != null) {
            gifFromAssets.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    Log.d("splashscreen", "Gif animation completed");
                }

            });
            imageView.setImageDrawable(gifFromAssets);
        }
        dialog.show();
    }

    /**
     * Reports whether the system has any active network. It does not check whether that network
     * can actually reach the server.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Sends the validated form to the sign-up method on a pool thread, then shows the server's
     * Message: in an alert that finishes the activity when Status is "True", and in a plain alert
     * otherwise.
     */
    private void Registration() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                // This adds AppUtils' progress dialog on top of the GIF loader. onPostExecute
                // dismisses both.
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... paramArray) {
                String returnString = "";
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    // Encodes five free-text fields as UTF-8 bytes in Base64 and writes the
                    // results back into the same fields. The next tap on the button reads the raw
                    // text again.
                    byte[] data = str_studentname.getBytes("UTF-8");
                    str_studentname = Base64.encodeToString(data, Base64.DEFAULT);
                    data = str_fathername.getBytes("UTF-8");
                    str_fathername = Base64.encodeToString(data, Base64.DEFAULT);
                    data = str_school_clz_name.getBytes("UTF-8");
                    str_school_clz_name = Base64.encodeToString(data, Base64.DEFAULT);
                    data = str_district.getBytes("UTF-8");
                    str_district = Base64.encodeToString(data, Base64.DEFAULT);
                    data = str_complete_address.getBytes("UTF-8");
                    str_complete_address = Base64.encodeToString(data, Base64.DEFAULT);
                    // The birth date is converted by AppUtils.getFormatDate1 unless it is empty or
                    // still the bare template. Validation has already rejected both of those
                    // cases.
                    if (!(str_dob.equalsIgnoreCase("")) && !(str_dob.equalsIgnoreCase("DD/MM/YYYY"))) {
                        str_dob = AppUtils.getFormatDate1(str_dob);
                    }
                    // The server expects these exact parameter names. Class and Group are sent
                    // whatever the category, so a class picked before switching to citizen is
                    // still included.
                    params.add(new BasicNameValuePair("Group", Group + ""));
                    params.add(new BasicNameValuePair("StudentName", str_studentname + ""));
                    params.add(new BasicNameValuePair("FatherName", str_fathername + ""));
                    params.add(new BasicNameValuePair("DOB", str_dob + ""));
                    params.add(new BasicNameValuePair("MobileNo", str_mobileno + ""));
                    params.add(new BasicNameValuePair("Category", str_category + ""));
                    params.add(new BasicNameValuePair("Citizen", str_gender + ""));
                    params.add(new BasicNameValuePair("CollegeName", str_school_clz_name + ""));
                    params.add(new BasicNameValuePair("StateID", Statecode + ""));
                    params.add(new BasicNameValuePair("FieldID", str_area_code + ""));
                    params.add(new BasicNameValuePair("PrantID", str_prant_code + ""));
                    params.add(new BasicNameValuePair("District", str_district + ""));
                    params.add(new BasicNameValuePair("Address", str_complete_address + ""));
                    params.add(new BasicNameValuePair("Pincode", str_pincode + ""));
                    params.add(new BasicNameValuePair("PrmotersName", str_name_of_promoter + ""));
                    params.add(new BasicNameValuePair("PrmotersMobileNo", str_mob_no_of_promoter + ""));
                    params.add(new BasicNameValuePair("Class", Classcode + ""));
                    params.add(new BasicNameValuePair("Password", ""));
                    params.add(new BasicNameValuePair("DeviceID", deviceid + ""));
                    params.add(new BasicNameValuePair("Firebase", Firebase + ""));
                    params.add(new BasicNameValuePair("Language", str_language + ""));
                    // If any step throws, the exception is printed and the empty string is
                    // returned. An empty result then fails JSON parsing in onPostExecute.
                    returnString = AppUtils.callWebServiceWithMultiParam(act, params, SPUtils.methodAppSignUpNewExam, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return returnString;
            }

            @Override
            protected void onPostExecute(String result) {
                // The GIF loader is closed before parsing, so it goes away even when the reply
                // cannot be read.
                dialog.dismiss();
                try {
                    try {
                        AppUtils.dismissProgressDialog();
                        // A reply that is empty or malformed, or that lacks Status or Message, is
                        // caught as a JSONException and shown as a warning toast.
                        JSONObject obj = new JSONObject(result);
                        String status = obj.getString("Status");
                        String message = obj.getString("Message");
                        Log.e("statusotp", status);
                        // The status must be exactly "True", because matches is case-sensitive.
                        // The list-loading callbacks use equalsIgnoreCase instead.
                        if (status.matches("True")) {
                            AppUtils.alertDialogWithFinish(act, message + "");
                        } else {
                            AppUtils.alertDialog(act, message + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.warning(act, "Sorry we coudldn't find that valid data,  try again", Toasty.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Accepts ten digits that begin with 6–9, optionally preceded by the literal text "0/91". For
     * example, "9876543210" passes, while "5876543210" fails at the first digit.
     */
    public static boolean isValid(String s) {
        Pattern p = Pattern.compile("(0/91)?[6-9][0-9]{9}");
        // Create a matcher with an input string
        Matcher m = p.matcher(s);
        boolean isValid = false;
        // find() can succeed on a matching stretch inside a longer string. Comparing the match
        // with s therefore requires the whole input to match: "98765432101" gives the match
        // "9876543210", which differs from s, so it is rejected.
        if (m.find() && m.group().equals(s)) {
            isValid = true;
        } else {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Loads the class list with GroupID "0" and hands it to spinClass. On an empty list or a
     * non-True status, it passes a single default row with SubjectID 0.
     */
    private void executeClassRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... paramArray) {
                String returnString = "";
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("GroupID", "0"));
                    returnString = AppUtils.callWebServiceWithMultiParam(act, params, SPUtils.methodLoadBranch, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return returnString;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();
                    // Data is read before the field is cleared. If the reply cannot be parsed or
                    // has no Data array, the catch runs and the old list and spinner stay as they
                    // were.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    // Each branch below assigns a new array before spinClass runs, so the null set
                    // here is never visible to spinClass.
                    jsonarray_classlist = null;
                    stackHelperClassList.clear();
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        if (jsonArray.length() != 0) {
                            jsonarray_classlist = jsonArray;
                            spinClass();
                        } else {
                            String defaultData = "[{\"SubjectID\":0,\"SubjectName\":\" कोई कक्षा नहीं मिली \",\"Course\":0,\"CourseName\":\" \"}]";
                            jsonarray_classlist = new JSONArray(defaultData);
                            spinClass();
                        }
                    } else {
                        String defaultData = "[{\"SubjectID\":0,\"SubjectName\":\" कोई कक्षा नहीं मिली \",\"Course\":0,\"CourseName\":\" \"}]";
                        jsonarray_classlist = new JSONArray(defaultData);
                        spinClass();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the list of states with no parameters and hands it to spinState. An empty list or a
     * non-True status is replaced by one StateID 0 row.
     */
    private void executeStateRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... paramArray) {
                String returnString = "";
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    returnString = AppUtils.callWebServiceWithMultiParam(act, params, SPUtils.methodLoadState, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return returnString;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    jsonarray_statelist = null;
                    stackHelper_StateList.clear();
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        if (jsonArray.length() != 0) {
                            jsonarray_statelist = jsonArray;
                            spinState();
                        } else {
                            String defaultData = "[{\"StateID\":0,\"StateName\":\"प्रान्त का चयन करें\"}]";
                            jsonarray_statelist = new JSONArray(defaultData);
                            spinState();
                        }
                    } else {
                        String defaultData = "[{\"StateID\":0,\"StateName\":\"प्रान्त का चयन करें\"}]";
                        jsonarray_statelist = new JSONArray(defaultData);
                        spinState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the areas for the current Statecode, which the state listener sets just before calling
     * this. The result goes to spinArea, with a single FID 0 row as the fallback.
     */
    private void executeAreaRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... paramArray) {
                String returnString = "";
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    // Statecode is read on the pool thread when the task runs, not when the task
                    // is created.
                    params.add(new BasicNameValuePair("StateId", Statecode + ""));
                    returnString = AppUtils.callWebServiceWithMultiParam(act, params, SPUtils.methodSelect_Field, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return returnString;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    jsonarray_arealist = null;
                    stackHelper_AreaList.clear();
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        if (jsonArray.length() != 0) {
                            jsonarray_arealist = jsonArray;
                            spinArea();
                        } else {
                            String defaultData = "[{\"FID\":0,\"FieldName\":\"क्षेत्र का चयन करें\",\"ExamDate\":\"\"}]";
                            jsonarray_arealist = new JSONArray(defaultData);
                            spinArea();
                        }
                    } else {
                        String defaultData = "[{\"FID\":0,\"FieldName\":\"क्षेत्र का चयन करें\",\"ExamDate\":\"\"}]";
                        jsonarray_arealist = new JSONArray(defaultData);
                        spinArea();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the prants for str_area_code, which the area listener sets just before calling this.
     * The result goes to spinPrant, with a single PID 0 row as the fallback.
     */
    private void executePrantRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... paramArray) {
                String returnString = "";
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("FieldID", str_area_code + ""));
                    returnString = AppUtils.callWebServiceWithMultiParam(act, params, SPUtils.methodSelect_Prant, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return returnString;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    jsonarray_prantlist = null;
                    stackHelper_PrantList.clear();
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        if (jsonArray.length() != 0) {
                            jsonarray_prantlist = jsonArray;
                            spinPrant();
                        } else {
                            String defaultData = "[{\"PID\":0,\"PrantName\":\"प्रान्त का चयन करें\"}]";
                            jsonarray_prantlist = new JSONArray(defaultData);
                            spinPrant();
                        }
                    } else {
                        String defaultData = "[{\"PID\":0,\"PrantName\":\"प्रान्त का चयन करें\"}]";
                        jsonarray_prantlist = new JSONArray(defaultData);
                        spinPrant();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up a pincode and fills the district field from the first returned row, then tries to
     * select the matching area in the area spinner.
     */
    private void executetoCheckPinCode(final String PinCode) {
        try {
            if (AppUtils.isNetworkAvailable(act)) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        AppUtils.showProgressDialog(act);
                    }

                    @Override
                    protected String doInBackground(Void... paramArray) {
                        // This starts as null rather than "". A failed call therefore leaves
                        // nothing to parse, and onPostExecute ends in the exception dialog.
                        String returnString = null;
                        try {
                            List<NameValuePair> params = new ArrayList<>();
                            params.add(new BasicNameValuePair("Pincode", PinCode + ""));
                            returnString = AppUtils.callWebServiceWithMultiParam(act, params, SPUtils.methodGet_PincodeWiseDetails, VolleyLog.TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return returnString;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            //parsing JSON
                            AppUtils.dismissProgressDialog();
                            JSONObject jsonObject = new JSONObject(result);
                            // The district is cleared before the reply is examined, so it never
                            // keeps text from an earlier pincode.
                            reg_district.setText("");
                            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                if (jsonArray.length() != 0) {
                                    // This overwrites the shared area code with the StateID the
                                    // lookup returned, before any area is selected.
                                    str_area_code = jsonArray.getJSONObject(0).getString("StateID") + "";
                                    reg_district.setText(jsonArray.getJSONObject(0).getString("DistrictName"));
                                    int position = 0;
                                    try {
                                        // Scans every row without stopping early, so the last
                                        // match wins. The i + 1 counts the placeholder row that
                                        // spinArea puts ahead of the server rows; if nothing
                                        // matches, position stays 0, the first row.
                                        for (int i = 0; i < jsonarray_arealist.length(); i++) {
                                            JSONObject areaObject = jsonarray_arealist.getJSONObject(i);
                                            if (str_area_code.equals(areaObject.getString("StateID"))) {
                                                position = i + 1;
                                            }
                                            Log.d("StateID", jsonarray_arealist.getString(i));
                                        }
                                        // A failure while reading any row skips this selection,
                                        // but the district text set above is kept.
                                        spinner_selectarea.setSelection(position);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // When no data comes back, the first area row is selected and
                                    // the district is cleared again.
                                    spinner_selectarea.setSelection(0);
                                    reg_district.setText("");
                                }
                            } else {
                                spinner_selectarea.setSelection(0);
                                reg_district.setText("");
                                // On a non-True status, the server's Message is also shown as an
                                // error toast.
                                Toasty.error(act, jsonObject.getString("Message") + "", Toasty.LENGTH_SHORT, true).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // When no network is available, an alert is shown and no request is started.
                AppUtils.alertDialog(act, getResources().getString(R.string.txt_networkAlert));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }
}
