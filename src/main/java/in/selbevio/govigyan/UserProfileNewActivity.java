/*
 * Loads a student's saved profile into an editable form and posts the changes back to the server.
 * On creation it fetches the class list and the state list in parallel. The state response then
 * starts the profile fetch. Selecting the profile's state starts the area request, and each area
 * selection starts the prant request, so the four spinners fill in a cascade. Every request is an
 * AsyncTask whose result lands on the main thread. The tasks share the activity's fields with the
 * spinner listeners: raw JSON arrays, adapter row lists and the currently selected codes. The
 * update button checks the fields in a fixed order, Base64-encodes the free-text fields and sends
 * the form; on success it wipes the stored session and returns to the login screen.
 */
package in.selbevio.govigyan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.exam.AppController;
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

public class UserProfileNewActivity extends Activity {
	/**
	 * This activity, used as the Context inside anonymous listeners and AsyncTask callbacks, where
	 * this would name the inner object instead.
	 */
	Activity act;

    TextInputEditText reg_studentname, reg_fathername, reg_dob, reg_mobileno, reg_school_clz_name,
            reg_district, reg_complete_address, reg_pincode,reg_name_of_promoter,reg_mob_no_of_promoter;
	/**
	 * Snapshots of the form text. They are refilled from the views on each update click and from
	 * the profile response, and the update task overwrites several of them with their Base64 form
	 * before sending.
	 */
	String str_studentname, str_fathername, str_dob, str_mobileno, str_school_clz_name,
			str_district, str_complete_address,str_pincode,str_name_of_promoter,str_mob_no_of_promoter;
	RadioGroup rg_category, rg_gender,rg_language;
    RadioButton rb_student, rb_citizen, rb_male, rb_female,rb_hindi,rb_english;
	Spinner spinner_selectclass,spinner_selectstate,spinner_selectprant;
	Spinner spinner_selectarea;
	Button btn_update;
	ImageView internet_conn;
	ScrollView scroll;
	/**
	 * Codes sent to the server: S (student) or C (citizen), M or F, and H or E. They keep these
	 * defaults until a radio listener or the profile response replaces them.
	 */
	String str_category = "C", str_gender = "M", str_language = "H";
	TextView txt_exam_date,txt_group_name;
	String str_area_examdate;
	LinearLayout ll_class,ll_gender;
	/**
	 * Student ID read from the profile or update response and written into the stored user info.
	 */
	String str_ID;

    String deviceid, Firebase;
    /**
     * Raw Data arrays from the list requests. Each listener skips work while its array is empty,
     * so selection events fired before the first response are ignored. Each response replaces its
     * array; when the server sends nothing usable, the replacement is a one-row fallback whose
     * code is 0.
     */
    JSONArray jsonarray_arealist, jsonarray_statelist,jsonarray_classlist,jsonarray_prantlist;
    /**
     * Adapter rows for each spinner. When the server's first row does not carry code 0, a
     * placeholder row with code 0 goes in at index 0, so spinner position i then matches JSON
     * index i-1. Code that maps JSON indices to spinner positions adds 1 for that reason.
     */
    List<StackHelperState> stackHelper_StateList = new ArrayList<>();
	List<StackHelper_Area> stackHelper_AreaList = new ArrayList<>();
    List<StackHelperClass_old> stackHelperClassList = new ArrayList<>();
	List<StackHelper_Prant> stackHelper_PrantList = new ArrayList<>();
    /**
     * Codes of the current selections, where "0" marks the placeholder or no choice. Validation
     * rejects 0 for the state, and for the class in the student category. Group and Groupname hold
     * the course of the selected class.
     */
    String Statecode = "0", Statename = "",Group="0",Groupname="",Classcode = "0", Classname = "";
	/**
	 * Area and prant codes are sent as FieldID and PrantID. The area code is also the parameter of
	 * the prant request.
	 */
	String str_area_code = "0", str_area_name,str_prant_code="0",str_prant_name;
	/**
	 * Loader opened by displayLoader before an update and dismissed when the update response
	 * arrives.
	 */
	Dialog dialog;

	String Noticount = "0";
	TextInputLayout til_school_clz_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_profile_new);

		act = this;

		try {
			reg_studentname = findViewById(R.id.reg_studentname);
			reg_fathername = findViewById(R.id.reg_fathername);
			reg_dob = findViewById(R.id.reg_dob);
			reg_mobileno = findViewById(R.id.reg_mobileno);
			reg_school_clz_name = findViewById(R.id.reg_school_clz_name);
			reg_district = findViewById(R.id.reg_district);
			reg_complete_address = findViewById(R.id.reg_complete_address);
			reg_pincode = findViewById(R.id.reg_pincode);
			reg_name_of_promoter=findViewById(R.id.reg_name_of_promoter);
			reg_mob_no_of_promoter=findViewById(R.id.reg_mob_no_of_promoter);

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

			btn_update = findViewById(R.id.btn_update);
			scroll = findViewById(R.id.scroll);

			internet_conn = findViewById(R.id.internet_conn);

			til_school_clz_name = findViewById(R.id.til_school_clz_name);
			txt_exam_date = findViewById(R.id.txt_exam_date);
			txt_group_name = findViewById(R.id.txt_group_name);

			ll_class = findViewById(R.id.ll_class);
			ll_gender = findViewById(R.id.ll_gender);

			// Both requests run in parallel on the thread pool. Their onPostExecute callbacks are
			// posted to the main thread, so they run only after onCreate returns. The empty arrays
			// assigned further down are therefore in place before any response replaces them.
			executeClassRequest();

			// The state response also starts the profile request, so the profile is applied only
			// once the state rows can be searched.
			executeStateRequest();

			btn_update.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    // Every field is reread from the views on each click. Text that an earlier
                    // update encoded to Base64 in place is replaced by the plain input before it
                    // is checked and sent again.
                    str_studentname = "" + reg_studentname.getText().toString();
                    str_fathername = "" + reg_fathername.getText().toString();
                    str_dob = "" + reg_dob.getText().toString();
                    str_mobileno = "" + reg_mobileno.getText().toString();
                    str_school_clz_name = "" + reg_school_clz_name.getText().toString();
                    str_district = "" + reg_district.getText().toString();
					str_pincode = "" + reg_pincode.getText().toString();
                    str_complete_address = "" + reg_complete_address.getText().toString();
					str_name_of_promoter= ""+reg_name_of_promoter.getText().toString();
					str_mob_no_of_promoter= ""+reg_mob_no_of_promoter.getText().toString();
					// The checks run in this order and only the first failing one shows a toast.
					// matches("") is a regex test that only an empty string passes. Both name
					// fields also reject a leading space.
					if (str_studentname.matches("")) {
						Toasty.info(act, "नाम दर्ज करें", Toast.LENGTH_SHORT, true).show();
					} else if (str_studentname.startsWith(" ")) {
						Toasty.info(act, "मान्य नाम दर्ज करें"
								, Toast.LENGTH_SHORT, true).show();
					} else if (str_fathername.matches("")) {
                        Toasty.info(act, "पिता का नाम दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    } else if (str_fathername.startsWith(" ")) {
                        Toasty.info(act, "मान्य पिता का नाम दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    } else if (str_dob.matches("")) {
						Toasty.info(act, "जन्म तिथि दर्ज करें"
								, Toast.LENGTH_SHORT, true).show();
					} else if (str_dob.startsWith("D") || str_dob.endsWith("Y")) {
						Toasty.info(act, "मान्य जन्म तिथि दर्ज करें"
								, Toast.LENGTH_SHORT, true).show();
					}
					else if (str_mobileno.matches("")) {
						Toasty.info(act, "व्हाट्सएप मोबाइल नं दर्ज करें", Toast.LENGTH_SHORT, true).show();
					} else if (!AppUtils.isValid(str_mobileno)) {
						Toasty.info(act, "मान्य व्हाट्सएप मोबाइल नं दर्ज करें", Toast.LENGTH_SHORT, true).show();
					} else if (rb_student.isChecked() && Classcode.matches("0")) {
                        Toasty.info(act, "अपनी क्लास चुनें " , Toast.LENGTH_SHORT, true).show();
                    } else if (rb_student.isChecked() && str_school_clz_name.equalsIgnoreCase("")) {
                        Toasty.info(act, "कॉलेज / स्कूल का नाम दर्ज करें", Toast.LENGTH_SHORT, true).show();
                    }
                    else if (Statecode.matches("")) {
                        Toasty.info(act, "राज्य चुनें", Toast.LENGTH_SHORT, true).show();
                    } else if (Statecode.matches("0")) {
                        Toasty.info(act, "मान्य राज्य चुनें", Toast.LENGTH_SHORT, true).show();
                    }
					else if (str_district.matches("")) {
						Toasty.info(act, "जिला दर्ज करें", Toast.LENGTH_SHORT, true).show();
					} else if (str_complete_address.matches("")) {
						Toasty.info(act, "पूरा पता दर्ज करें", Toast.LENGTH_SHORT, true).show();
					} else if (str_pincode.matches("")) {
						Toasty.info(act, "पिनकोड दर्ज करें", Toast.LENGTH_SHORT, true).show();
					}
					else if(!str_mob_no_of_promoter.matches("")&&!AppUtils.isValid(str_mob_no_of_promoter))
					{
						Toasty.info(act, "मान्य प्रेरक का मोबाइल नं दर्ज करें", Toast.LENGTH_SHORT, true).show();
					}
                    else {
						// Opens the loader before the request; the update response dismisses it.
						// Without a network the form is hidden, the connection image is shown
						// instead, and no request is sent.
						if (isNetworkConnected()) {
							displayLoader();
							executeUpdateProfileRequest();
						} else {
							internet_conn.setVisibility(View.VISIBLE);
							scroll.setVisibility(View.GONE);
						}
					}

				}
			});

			rg_category.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int i) {
					// Student shows the class spinner, the school name and the course label and
					// hides gender; citizen does the reverse. The profile response checks these
					// buttons too, which fires this listener.
					if (rb_student.isChecked()) {
						ll_class.setVisibility(View.VISIBLE);
						ll_gender.setVisibility(View.GONE);
						til_school_clz_name.setVisibility(View.VISIBLE);
						txt_group_name.setVisibility(View.VISIBLE);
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

			rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int i) {
					// Any unchecked male button means F, and below, any unchecked Hindi button
					// means E.
					if (rb_male.isChecked()) {
						str_gender = "M";
					} else {
						str_gender = "F";
					}
				}
			});

			rg_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int i) {
					if (rb_hindi.isChecked()) {
						str_language = "H";
					} else {
						str_language = "E";
					}
				}
			});

            // ANDROID_ID and the Firebase token are read once here. Only Registration sends them;
            // the update request does not.
            deviceid = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
            Firebase = FirebaseInstanceId.getInstance().getToken();

			// Each spinner listener calls length() on its array, so these must be non-null before
			// any adapter reports a selection.
			jsonarray_prantlist = new JSONArray();
			jsonarray_arealist = new JSONArray();
            jsonarray_classlist = new JSONArray();
            jsonarray_statelist = new JSONArray();

            spinner_selectstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads the selected row by spinner position, which counts any placeholder
                    // row, and clears the name for code 0.
                    if (jsonarray_statelist.length() > 0) {
                        Statecode = stackHelper_StateList.get(spinner_selectstate.getSelectedItemPosition()).getCode();
                        Statename = stackHelper_StateList.get(spinner_selectstate.getSelectedItemPosition()).getStateName();
                        if (Statecode.equalsIgnoreCase("0")) {
                            Statename = "";
                        }
						// Runs on every state selection, including the one the spinner reports
						// after an adapter is set, so the area list follows the shown state. The
						// placeholder code 0 is requested too.
						executeAreaRequest();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

			spinner_selectarea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					if (jsonarray_arealist.length() > 0) {
						// Takes the code, name and exam date from the selected area row, then
						// loads the prants of that area.
						str_area_name = stackHelper_AreaList.get(spinner_selectarea.getSelectedItemPosition()).getStateName();
						str_area_code = stackHelper_AreaList.get(spinner_selectarea.getSelectedItemPosition()).getCode();
						str_area_examdate = stackHelper_AreaList.get(spinner_selectarea.getSelectedItemPosition()).getExamname();
						if (str_area_code.equalsIgnoreCase("0")) {
							str_area_name = "";
						}
						executePrantRequest();

						// Placeholder and fallback rows carry an empty exam date, so they hide the
						// label.
						if (!str_area_examdate.equalsIgnoreCase("")) {
							txt_exam_date.setText("Exam Date : " + str_area_examdate);
							txt_exam_date.setVisibility(View.VISIBLE);
						} else {
							txt_exam_date.setVisibility(View.GONE);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});

			spinner_selectprant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					if (jsonarray_prantlist.length() > 0) {
						// Only stores the chosen prant; no further request depends on it before
						// the update.
						str_prant_name = stackHelper_PrantList.get(spinner_selectprant.getSelectedItemPosition()).getStateName();
						str_prant_code = stackHelper_PrantList.get(spinner_selectprant.getSelectedItemPosition()).getCode();
						if (str_prant_code.equalsIgnoreCase("0")) {
							str_prant_name = "";
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});

			spinner_selectclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

					if (jsonarray_classlist.length() > 0) {
						// Copies the selected row's class name, course code, course name and class
						// code; code 0 clears the class name.
						Classname = stackHelperClassList.get(spinner_selectclass.getSelectedItemPosition()).getStateName();
						Group = stackHelperClassList.get(spinner_selectclass.getSelectedItemPosition()).getGroup();
						Groupname = stackHelperClassList.get(spinner_selectclass.getSelectedItemPosition()).getGroupName();
						Classcode = stackHelperClassList.get(spinner_selectclass.getSelectedItemPosition()).getCode();
						if (Classcode.equalsIgnoreCase("0")) {
							Classname = "";
						}
						// The course label follows the selected class: an empty course name hides
						// it and any other shows it.
						txt_group_name.setText(""+Groupname);
						if(!Groupname.equalsIgnoreCase("")){
							txt_group_name.setVisibility(View.VISIBLE);
						}else {
							txt_group_name.setVisibility(View.GONE);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});


			// sdf formats the date picker's result as dd/MM/yyyy, the same layout the DOB watcher
			// produces.
			myCalendar = Calendar.getInstance();
			sdf = new SimpleDateFormat("dd/MM/yyyy");
			// Masks the DOB field as DD/MM/YYYY while typing. Digits are extracted, missing ones
			// are filled from the mask, and a complete date is clamped to a valid calendar day.
			reg_dob.addTextChangedListener(new TextWatcher() {

				// Last text this watcher wrote. setText below re-enters onTextChanged, and the
				// equality check turns that second call into a no-op instead of a loop.
				private String current = "";
				private String ddmmyyyy = "DDMMYYYY";
				private Calendar cal = Calendar.getInstance();

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (!s.toString().equals(current)) {
						// Removes every non-digit: the second branch matches dots and the first
						// matches all other characters.
						String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
						String cleanC = current.replaceAll("[^\\d.]|\\.", "");

						// The cursor goes one step per digit, plus one for each slash the digits
						// have passed, that is after 2 and after 4 digits. With 3 digits, sel is
						// 4, just after 12/0.
						int cl = clean.length();
						int sel = cl;
						for (int i = 2; i <= cl && i < 6; i += 2) {
							sel++;
						}
						//Fix for pressing delete next to a forward slash
						if (clean.equals(cleanC)) sel--;

						// Short input is padded with the mask's remaining letters: 1 becomes
						// 1DMMYYYY, shown as 1D/MM/YYYY.
						if (clean.length() < 8){
							clean = clean + ddmmyyyy.substring(clean.length());
						}else{
							//This part makes sure that when we finish entering numbers
							//the date is correct, fixing it otherwise
							int day  = Integer.parseInt(clean.substring(0,2));
							int mon  = Integer.parseInt(clean.substring(2,4));
							int year = Integer.parseInt(clean.substring(4,8));

							// The month is clamped to 1..12 and the year to 1900..2100 before the
							// day is checked against that month.
							if(mon < 1) mon = 1;
							else if(mon > 12) mon = 12;
							cal.set(Calendar.DATE, 1); // so that today's 29th-31st does not roll a shorter month over
							cal.set(Calendar.MONTH, mon-1);
							year = (year<1900)?1900:(year>2100)?2100:year;
							cal.set(Calendar.YEAR, year);
							// ^ first set year for the line below to work correctly
							//with leap years - otherwise, date e.g. 29/02/2012
							//would be automatically corrected to 28/02/2012

							day = (day > cal.getActualMaximum(Calendar.DATE))? cal.getActualMaximum(Calendar.DATE):day;
							// Example: 31022023 gives day 31, and February 2023 has 28 days, so
							// the day becomes 28 and the text becomes 28022023, shown as
							// 28/02/2023. Only the first eight digits are read, so any extra typed
							// digits are dropped.
							clean = String.format("%02d%02d%02d",day, mon, year);
						}

						clean = String.format("%s/%s/%s", clean.substring(0, 2),
								clean.substring(2, 4),
								clean.substring(4, 8));

						// With no digits and an unchanged digit string, sel can reach -1. It is
						// floored at 0 here and then capped at the text length.
						sel = sel < 0 ? 0 : sel;
						current = clean;
						reg_dob.setText(current);
						reg_dob.setSelection(sel < current.length() ? sel : current.length());
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", e.getMessage());
		}

	}

	SimpleDateFormat sdf;

	/**
	 * whichdate names the field the date picker fills; onDateSet writes to the DOB field only when
	 * it equals reg_dob.
	 */
	DatePickerDialog datePickerDialog;
	Calendar myCalendar;
	String whichdate = "";

	/**
	 * Applies a picked date only when it lies before the current moment. A later date shows an
	 * alert and leaves the field unchanged.
	 */
	final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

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
	 * Opens a date picker on today's date, and its result goes to the date listener above.
	 */
	private void showdatePicker() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Creating DatePicker dialog.
		datePickerDialog = new DatePickerDialog(act, date, year, month, day);

		// setMaxDate takes milliseconds; passing now keeps future days out of the picker.
		datePickerDialog.getDatePicker().setMaxDate(c.getTime().getTime());

		datePickerDialog.show();
	}

    /**
     * Builds the state spinner from jsonarray_statelist. A select-state placeholder with code 0
     * comes first unless the first server row already has StateID 0, as the fallback row does. The
     * caller clears the row list beforehand. The loop leaves Statecode and Statename holding the
     * last row's values until the spinner listener reads the selected row. No selection is made
     * here; the profile response makes it.
     */
    private void spinState() {

        try {
            // getString turns the numeric 0 of the fallback JSON into the text "0", so the
            // comparison works for both server and fallback rows.
            if (!jsonarray_statelist.getJSONObject(0).getString("StateID").equalsIgnoreCase("0")) {
                stackHelper_StateList.clear();
                Statecode = "0";
                Statename = "राज्य का चयन करें";
                StackHelperState stackHelper = new StackHelperState();
                stackHelper.setCode(Statecode);
                stackHelper.setStateName(Statename);

                stackHelper_StateList.add(stackHelper);
            }

            for (int i = 0; i < jsonarray_statelist.length(); i++) {

                // A row that fails to parse is skipped and the remaining rows are still added.
                try {

                    JSONObject obj = jsonarray_statelist.getJSONObject(i);

                    Statecode = obj.getString("StateID");
                    Statename = obj.getString("StateName");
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
        ArrayAdapter roleAdapter = new ArrayAdapter<StackHelperState>(act, R.layout.sppiner_item, stackHelper_StateList);
        roleAdapter.setDropDownViewResource(R.layout.sppiner_item);

        spinner_selectstate.setAdapter(roleAdapter);

    }

	/**
	 * Rebuilds the area spinner and tries to reselect the area code that was current before the
	 * rebuild. Example: with code 12 current and server rows FID 5 and FID 12, the list becomes
	 * placeholder, 5, 12; idPos is 1 and the selection becomes position 2.
	 */
	private void spinArea() {
		// the area to select; the list below is built through str_area_code
		String selected = str_area_code;
		try {
			stackHelper_AreaList.clear();
			if (!jsonarray_arealist.getJSONObject(0).getString("FID").equalsIgnoreCase("0")) {
				str_area_code = "0";
				str_area_name = "क्षेत्र का चयन करें";
				str_area_examdate = "";
				StackHelper_Area stackHelper = new StackHelper_Area();
				stackHelper.setStateName(str_area_name);
				stackHelper.setCode(str_area_code);
				stackHelper.setExamname(str_area_examdate);
				stackHelper_AreaList.add(stackHelper);
			}
			// This loop overwrites str_area_code, str_area_name and str_area_examdate with each
			// row in turn, which is why the wanted code was saved first.
			for (int i = 0; i < jsonarray_arealist.length(); i++) {
				JSONObject obj = jsonarray_arealist.getJSONObject(i);
				str_area_code = obj.getString("FID");
				str_area_name = obj.getString("FieldName");
				str_area_examdate = obj.getString("ExamDate");

				StackHelper_Area stackHelper = new StackHelper_Area();
				stackHelper.setExamname(str_area_examdate);
				stackHelper.setStateName(str_area_name);
				stackHelper.setCode(str_area_code);
				stackHelper_AreaList.add(stackHelper);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayAdapter roleAdapter = new ArrayAdapter<StackHelper_Area>(act, R.layout.sppiner_item, stackHelper_AreaList);
		roleAdapter.setDropDownViewResource(R.layout.sppiner_item);

		spinner_selectarea.setAdapter(roleAdapter);

		try {

			int idPos = 0;

			// Searches the JSON rows rather than the adapter rows, and the last match wins. When
			// no row matches, idPos stays 0, and with a placeholder present that selects the first
			// server area.
			for (int i = 0; i < jsonarray_arealist.length(); i++) {
				JSONObject obj = jsonarray_arealist.getJSONObject(i);
				if (selected.equals(obj.getString("FID"))) {
					idPos = i;
				}
				Log.d("AreaID", jsonarray_arealist.getString(i));
			}

			// Tests the last row's FID, left in str_area_code by the loop, to decide whether to
			// add the offset of one for the placeholder. The fallback row with FID 0 is selected
			// at idPos.
			if (!str_area_code.equalsIgnoreCase("0")) {
				spinner_selectarea.setSelection(idPos + 1);
			} else {
				spinner_selectarea.setSelection(idPos);
			}
			// Restores the saved code because the loop overwrote it and this field is sent as
			// FieldID and read by the prant request. The area listener sets it again from
			// whichever row it reports.
			str_area_code = selected;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same rebuild-and-reselect steps as spinArea, for prants keyed by PID. The saved PrantID is
	 * mapped from JSON index to spinner position with the same offset of one.
	 */
	private void spinPrant() {
		// the prant to select; the list below is built through str_prant_code
		String selected = str_prant_code;
		try {
			stackHelper_PrantList.clear();
			if (!jsonarray_prantlist.getJSONObject(0).getString("PID").equalsIgnoreCase("0")) {
				str_prant_code = "0";
				str_prant_name = "प्रान्त का चयन करें";
				StackHelper_Prant stackHelper = new StackHelper_Prant();
				stackHelper.setStateName(str_prant_name);
				stackHelper.setCode(str_prant_code);
				stackHelper_PrantList.add(stackHelper);
			}
			for (int i = 0; i < jsonarray_prantlist.length(); i++) {
				JSONObject obj = jsonarray_prantlist.getJSONObject(i);
				str_prant_code = obj.getString("PID");
				str_prant_name = obj.getString("PrantName");

				StackHelper_Prant stackHelper = new StackHelper_Prant();
				stackHelper.setStateName(str_prant_name);
				stackHelper.setCode(str_prant_code);
				stackHelper_PrantList.add(stackHelper);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayAdapter roleAdapter = new ArrayAdapter<StackHelper_Prant>(act, R.layout.sppiner_item, stackHelper_PrantList);
		roleAdapter.setDropDownViewResource(R.layout.sppiner_item);

		spinner_selectprant.setAdapter(roleAdapter);

		try {

			int idPos = 0;

			for (int i = 0; i < jsonarray_prantlist.length(); i++) {
				JSONObject obj = jsonarray_prantlist.getJSONObject(i);
				if (selected.equals(obj.getString("PID"))) {
					idPos = i;
				}
				Log.d("PrantID", jsonarray_prantlist.getString(i));
			}
			// As in spinArea, the offset is chosen from the last row's PID, which the loop left in
			// str_prant_code, before the saved code is put back.
			if (!str_prant_code.equalsIgnoreCase("0")) {
				spinner_selectprant.setSelection(idPos + 1);
			} else {
				spinner_selectprant.setSelection(idPos);
			}
			str_prant_code = selected;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Rebuilds the class spinner. Unlike spinArea and spinPrant, it matches the saved code against
     * the adapter rows, placeholder included, so the loop index already is the spinner position
     * and the last matching row wins. Classcode, Classname, Group and Groupname keep the last
     * row's values until the class listener reads the selected row.
     */
    private void spinClass() {
        // the class the profile has set when it answered first ("0" until it answers); the list below is built through Classcode
        String selected = Classcode;
        try {
            stackHelperClassList.clear();
            // Class rows also carry their course (Course, CourseName). The placeholder's course is
            // 0 with an empty name, which hides the course label.
            if (!jsonarray_classlist.getJSONObject(0).getString("SubjectID").equalsIgnoreCase("0")) {
                Classcode = "0";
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
                JSONObject obj = jsonarray_classlist.getJSONObject(i);

                Classcode = obj.getString("SubjectID");
                Classname = obj.getString("SubjectName");
                Group = obj.getString("Course");
				Groupname = obj.getString("CourseName");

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
        ArrayAdapter roleAdapter = new ArrayAdapter<StackHelperClass_old>(act, R.layout.sppiner_item, stackHelperClassList);
        roleAdapter.setDropDownViewResource(R.layout.sppiner_item);

        spinner_selectclass.setAdapter(roleAdapter);
        for (int i = 0; i < stackHelperClassList.size(); i++) {
            if (selected.equals(stackHelperClassList.get(i).getCode())) {
                spinner_selectclass.setSelection(i);
            }
        }

    }


	/**
	 * True only for a non-empty string that the platform's EMAIL_ADDRESS pattern matches in full.
	 */
	private static boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Shows a non-cancelable, title-less dialog with a transparent window that plays loading.gif
	 * from the assets. If the GIF cannot be opened, the dialog still shows, just without the
	 * animation. The dialog is kept in the dialog field so that the update response can close it.
	 */
	private void displayLoader() {
		dialog = new Dialog(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.loading_alert);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		final ImageView gifImageView = dialog.findViewById(R.id.gifImageView);

		GifDrawable gifFromAssets = null;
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
			gifImageView.setImageDrawable(gifFromAssets);
		}

		dialog.show();
	}

	/**
	 * Returns true whenever the system reports an active network, whatever its connection state.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null;
	}

	/**
	 * Sends the form as a profile with an empty password, the device ID and the Firebase token, to
	 * the same server method the update button uses. A True status shows the server message
	 * through alertDialogWithFinish; any other status shows it in a plain alert. An unparsable
	 * response shows a warning toast.
	 */
	private void Registration() {
		@SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				AppUtils.showProgressDialog(act);
			}

			@Override
			protected String doInBackground(Void... params) {
				String response = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    // Base64 with the DEFAULT flags wraps long output in lines and ends it with a
                    // newline. It carries any UTF-8 text, including Hindi, as plain ASCII. The
                    // fields are overwritten in place.
                    byte[] data = str_studentname.getBytes("UTF-8");
                    str_studentname = Base64.encodeToString(data, Base64.DEFAULT);
                    byte[] data1 = str_fathername.getBytes("UTF-8");
                    str_fathername = Base64.encodeToString(data1, Base64.DEFAULT);
                    byte[] data2 = str_school_clz_name.getBytes("UTF-8");
                    str_school_clz_name = Base64.encodeToString(data2, Base64.DEFAULT);
                    byte[] data3 = str_district.getBytes("UTF-8");
                    str_district = Base64.encodeToString(data3, Base64.DEFAULT);
                    byte[] data4 = str_complete_address.getBytes("UTF-8");
                    str_complete_address = Base64.encodeToString(data4, Base64.DEFAULT);

					byte[] data5 = str_name_of_promoter.getBytes("UTF-8");
					str_name_of_promoter = Base64.encodeToString(data5, Base64.DEFAULT);

                    // The date goes through getFormatDate1 only when it was entered; an empty
                    // field or the untouched mask is sent as it stands.
                    if (!str_dob.equalsIgnoreCase("") && !str_dob.equalsIgnoreCase("DD/MM/YYYY")) {
                        str_dob = AppUtils.getFormatDate1(str_dob);
                    }

                    nameValuePairs.add(new BasicNameValuePair("Group", "" + Group));
                    nameValuePairs.add(new BasicNameValuePair("StudentName", "" + str_studentname));
                    nameValuePairs.add(new BasicNameValuePair("FatherName", "" + str_fathername));
                    nameValuePairs.add(new BasicNameValuePair("DOB", "" + str_dob));
                    nameValuePairs.add(new BasicNameValuePair("MobileNo", "" + str_mobileno));
                    nameValuePairs.add(new BasicNameValuePair("Category", "" + str_category));
                    nameValuePairs.add(new BasicNameValuePair("Citizen", "" + str_gender));
                    nameValuePairs.add(new BasicNameValuePair("CollegeName", "" + str_school_clz_name));
                    nameValuePairs.add(new BasicNameValuePair("StateID", "" + Statecode));
					nameValuePairs.add(new BasicNameValuePair("FieldID", "" + str_area_code));
					nameValuePairs.add(new BasicNameValuePair("PrantID", "" + str_prant_code));
                    nameValuePairs.add(new BasicNameValuePair("District", "" + str_district));
                    nameValuePairs.add(new BasicNameValuePair("Address", "" + str_complete_address));
                    nameValuePairs.add(new BasicNameValuePair("Pincode", "" + str_pincode));
                    nameValuePairs.add(new BasicNameValuePair("PrmotersName", "" + str_name_of_promoter));
                    nameValuePairs.add(new BasicNameValuePair("PrmotersMobileNo", "" + str_mob_no_of_promoter));
                    nameValuePairs.add(new BasicNameValuePair("Class", "" + Classcode));
                    nameValuePairs.add(new BasicNameValuePair("Password", ""));
                    nameValuePairs.add(new BasicNameValuePair("DeviceID", "" + deviceid));
                    nameValuePairs.add(new BasicNameValuePair("Firebase", "" + Firebase));
                    nameValuePairs.add(new BasicNameValuePair("Language", "" + str_language));
                    // Any exception while encoding or calling leaves response as the empty string,
                    // which fails JSON parsing in onPostExecute.
                    response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodUpdateProfile_NewExam, VolleyLog.TAG);
                } catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(String response) {
				dialog.dismiss();
				try {
					AppUtils.dismissProgressDialog();
					try {
						JSONObject jObj = new JSONObject(response);
						String status = jObj.getString("Status");
						String message = jObj.getString("Message");
						Log.e("statusotp", status);
						if (status.matches("True")) {
							AppUtils.alertDialogWithFinish(act, "" + message);
						} else {
							AppUtils.alertDialog(act, "" + message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toasty.warning(act, "Sorry we coudldn't find that valid data,  try again", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * Accepts a ten-digit number starting with 6 to 9, optionally preceded by the literal text
	 * 0/91. find plus the equality check requires the match to cover the whole string: 9876543210
	 * passes, while 98765432101 and x9876543210 fail.
	 */
	public static boolean isValid(String s) {
		Pattern p = Pattern.compile("(0/91)?[6-9][0-9]{9}");
		Matcher m = p.matcher(s);
		return (m.find() && m.group().equals(s));
	}

    /**
     * Downloads all classes, sending GroupID 0, and rebuilds the class spinner. A failed status
     * and an empty list both give a single row with SubjectID 0 and a no-class label, so the
     * spinner is not left empty after a parsed response. If the response is not JSON, which
     * includes the empty string returned after a network error, the exception is printed and the
     * spinner is not rebuilt.
     */
    private void executeClassRequest() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... params) {
                String response = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("GroupID", "0"));
                    response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodLoadBranch, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jObj = new JSONObject(response);
                    JSONArray data = jObj.getJSONArray("Data");
                    // The array and row list are reset before the status is read, so a response
                    // that passes these lines always ends in a fresh spinClass call.
                    jsonarray_classlist = null;
                    stackHelperClassList.clear();
                    String status = jObj.getString("Status");
                    if (status.equalsIgnoreCase("True")) {
                        if (data.length() != 0) {
                            jsonarray_classlist = data;
                            spinClass();
                        } else {
                            jsonarray_classlist = new JSONArray("[{\"SubjectID\":0,\"SubjectName\":\"-- कोई कक्षा नहीं मिली --\",\"Course\":0,\"CourseName\":\" \"}]");
                            spinClass();
                        }
                    } else {
                        jsonarray_classlist = new JSONArray("[{\"SubjectID\":0,\"SubjectName\":\"-- कोई कक्षा नहीं मिली --\",\"Course\":0,\"CourseName\":\" \"}]");
                        spinClass();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Downloads the state list with no parameters, rebuilds the state spinner, and then requests
     * the saved profile, which needs the state rows to pick the saved state. The fallback row uses
     * StateID 0, so spinState adds no placeholder on that path.
     */
    private void executeStateRequest() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... params) {
                String response = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodLoadState, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                try {
                    AppUtils.dismissProgressDialog();
                    JSONObject jObj = new JSONObject(response);
                    JSONArray data = jObj.getJSONArray("Data");
					jsonarray_statelist = null;
					stackHelper_StateList.clear();
                    String status = jObj.getString("Status");
                    if (status.equalsIgnoreCase("True")) {
                        if (data.length() != 0) {
							jsonarray_statelist = data;
							spinState();
                        } else {
							jsonarray_statelist = new JSONArray("[{\"StateID\":0,\"StateName\":\"प्रान्त का चयन करें\"}]");
                            spinState();
                        }
                    } else {
						jsonarray_statelist = new JSONArray("[{\"StateID\":0,\"StateName\":\"प्रान्त का चयन करें\"}]");
                        spinState();
                    }
					// Every branch above leaves at least one row, so the profile request follows
					// every state response that parses.
					if (jsonarray_statelist.length() > 0) {
						executeViewProfileRequest();
					}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

	/**
	 * Loads the areas for Statecode as read on the background thread when the task runs; the
	 * placeholder code 0 is sent as it is. A failed status or an empty list gives one fallback row
	 * with FID 0 and an empty exam date. spinArea then reselects the area code current at that
	 * time.
	 */
	private void executeAreaRequest() {
		@SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				AppUtils.showProgressDialog(act);
			}

			@Override
			protected String doInBackground(Void... params) {
				String response = "";
				try {
					List<NameValuePair> nameValuePairs = new ArrayList<>();
					nameValuePairs.add(new BasicNameValuePair("StateId", "" + Statecode));
					response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodSelect_Field, VolleyLog.TAG);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(String response) {
				try {
					AppUtils.dismissProgressDialog();
					JSONObject jObj = new JSONObject(response);
					JSONArray data = jObj.getJSONArray("Data");
					jsonarray_arealist = null;
					stackHelper_AreaList.clear();
					String status = jObj.getString("Status");
					if (status.equalsIgnoreCase("True")) {
						if (data.length() != 0) {
							jsonarray_arealist = data;
							spinArea();
						} else {
							jsonarray_arealist = new JSONArray("[{\"FID\":0,\"FieldName\":\"-- No Area Found --\",\"ExamDate\":\"\"}]");
							spinArea();
						}
					} else {
						jsonarray_arealist = new JSONArray("[{\"FID\":0,\"FieldName\":\"-- No Area Found --\",\"ExamDate\":\"\"}]");
						spinArea();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * Loads the prants for str_area_code as read when the task runs. A failed status or an empty
	 * list gives one fallback row with PID 0, and spinPrant reselects the prant code current at
	 * that time.
	 */
	private void executePrantRequest() {
		@SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				AppUtils.showProgressDialog(act);
			}

			@Override
			protected String doInBackground(Void... params) {
				String response = "";
				try {
					List<NameValuePair> nameValuePairs = new ArrayList<>();
					nameValuePairs.add(new BasicNameValuePair("FieldID", "" + str_area_code));
					response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodSelect_Prant, VolleyLog.TAG);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(String response) {
				try {
					AppUtils.dismissProgressDialog();
					JSONObject jObj = new JSONObject(response);
					JSONArray data = jObj.getJSONArray("Data");
					jsonarray_prantlist = null;
					stackHelper_PrantList.clear();
					String status = jObj.getString("Status");
					if (status.equalsIgnoreCase("True")) {
						if (data.length() != 0) {
							jsonarray_prantlist = data;
							spinPrant();
						} else {
							jsonarray_prantlist = new JSONArray("[{\"PID\":0,\"PrantName\":\"-- No Prant Found --\"}]");
							spinPrant();
						}
					} else {
						jsonarray_prantlist = new JSONArray("[{\"PID\":0,\"PrantName\":\"-- No Prant Found --\"}]");
						spinPrant();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * Loads the profile for the stored student ID and copies it into the text fields, radio
	 * buttons and selection codes. It rewrites the stored user info from the profile and then
	 * selects the saved class and state. Selecting the state fires the state listener and so
	 * starts the area and prant loads that spinArea and spinPrant use to reselect the saved codes.
	 */
	private void executeViewProfileRequest() {
		@SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				AppUtils.showProgressDialog(act);
			}

			@Override
			protected String doInBackground(Void... params) {
				String response = "";
				try {
					List<NameValuePair> nameValuePairs = new ArrayList<>();
					// The student ID comes from the user-info preferences; an empty string is sent
					// when no ID is stored.
					nameValuePairs.add(new BasicNameValuePair("StudentID", "" + AppController.getSpUserInfo().getString("ID", "")));
					response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodSelect_ProfileNewExam, VolleyLog.TAG);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(String response) {
				try {
					AppUtils.dismissProgressDialog();
					JSONObject jObj = new JSONObject(response);
					JSONArray data = jObj.getJSONArray("Data");
					String status = jObj.getString("Status");

					if (status.equalsIgnoreCase("True")) {
						if (data.length() != 0) {
							// Only the first row of Data is read.
							JSONObject obj = data.getJSONObject(0);
							str_ID = obj.getString("ID");
							str_studentname = obj.getString("StudentName");
							str_fathername = obj.getString("FatherName");
							str_dob = obj.getString("DOB");
							str_mobileno = obj.getString("Mobile");
							str_school_clz_name = obj.getString("CollegeName");
							str_district = obj.getString("District");
							str_complete_address = obj.getString("Address");
							str_pincode = obj.getString("Pincode");
							str_name_of_promoter = obj.getString("PrmotersName");
							str_mob_no_of_promoter = obj.getString("PrmotersMobileNo");
							str_category = obj.getString("Category");
							str_gender = obj.getString("Citizen");
							str_area_code = obj.getString("FieldID");
							str_prant_code = obj.getString("PrantID");
							Statecode = obj.getString("State");
							str_language = obj.getString("Language");

							// Checking a radio button fires its group's listener, which sets the
							// same code and visibility again, so the buttons and the str_ codes
							// agree.
							if(str_category.equalsIgnoreCase("S")){
								ll_class.setVisibility(View.VISIBLE);
								ll_gender.setVisibility(View.GONE);
								til_school_clz_name.setVisibility(View.VISIBLE);
								txt_group_name.setVisibility(View.VISIBLE);
								rb_student.setChecked(true);
							}else {
								ll_class.setVisibility(View.GONE);
								ll_gender.setVisibility(View.VISIBLE);
								til_school_clz_name.setVisibility(View.GONE);
								txt_group_name.setVisibility(View.GONE);
								rb_citizen.setChecked(true);
							}

							// Any gender other than M is shown as female, and any language other
							// than H as English.
							if(str_gender.equalsIgnoreCase("M"))
							{
								rb_male.setChecked(true);
							}else {
								rb_female.setChecked(true);
							}

							if (str_language.equalsIgnoreCase("H")){
								rb_hindi.setChecked(true);
							}else {
								rb_english.setChecked(true);
							}

							// Class and course come from the profile. The class spinner below is
							// positioned from Classcode, and spinClass uses it too if the class
							// list arrives later.
							Group = obj.getString("Course");
							Groupname = obj.getString("CourseName");
							Classcode = obj.getString("Subject");
							Classname = obj.getString("SubjectName");

							// the session keeps its password: Home's re-login on the next start sends it
							String passw = AppController.getSpUserInfo().getString("Passw", "");
                            // Clearing first means only the keys written next remain. commit
                            // writes synchronously, so the stored values are in place before the
                            // form is filled.
                            AppController.getSpUserInfo().edit().clear().commit();
                            AppController.getSpUserInfo().edit().putString("USER_TYPE", "STUDENT")
                                    .putString("ID", "" + str_ID)
                                    .putString("StudentName", "" + str_studentname)
                                    .putString("Mobile", "" + str_mobileno)
                                    .putString("Email", "")
									.putString("Passw", passw)
                                    .putString("ActiveStatus", obj.getString("ActiveStatus"))
                                    .putString("MemberType", obj.getString("MemberType"))
                                    .putString("Course", "" + Group)
                                    .putString("Subject", "" + Classcode)
                                    .putString("LastLogin", obj.getString("LastLogin"))
                                    .putString("SchoolName", obj.getString("SchoolName"))
                                    .putString("Address", str_complete_address)
                                    .putString("FatherName", str_fathername)
                                    .putString("FatherBusiness", obj.getString("FatherBusiness"))
                                    .putString("Post", obj.getString("Post"))
                                    .putString("SubjectName", Classname)
									.putString("DOB", str_dob)
									.putString("WhatsappNo", obj.getString("WhatsappNo"))
                                    .commit();

							reg_studentname.setText("" + str_studentname);
							reg_fathername.setText("" + str_fathername);
							// Setting the DOB text runs it through the mask watcher, which
							// reformats digit strings as DD/MM/YYYY.
							reg_dob.setText("" + str_dob);
							reg_mobileno.setText("" + str_mobileno);
							reg_school_clz_name.setText("" + str_school_clz_name);
							reg_district.setText("" + str_district);
							reg_complete_address.setText("" + str_complete_address);
							reg_pincode.setText("" + str_pincode);
							reg_name_of_promoter.setText("" + str_name_of_promoter);

							// A stored promoter number of 0 is shown as an empty field.
							if(str_mob_no_of_promoter.equalsIgnoreCase("0")){
								reg_mob_no_of_promoter.setText("");
							}else {
								reg_mob_no_of_promoter.setText("" + str_mob_no_of_promoter);
							}

							try {

								int idPos = 0;

								// The offset of one assumes a placeholder at spinner position 0.
								// If the class list has not arrived yet, the array is still empty,
								// idPos stays 0, and spinClass reselects Classcode itself when the
								// list does arrive.
								for (int i = 0; i < jsonarray_classlist.length(); i++) {
									JSONObject obj1 = jsonarray_classlist.getJSONObject(i);
									if (Classcode.equals(obj1.getString("SubjectID"))) {
										idPos = i;
									}
									Log.d("SubjectID", jsonarray_classlist.getString(i));
								}
								spinner_selectclass.setSelection(idPos + 1);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {

								int idPos = 0;

								// The same index-plus-one mapping for the state spinner, where the
								// last matching row wins. The resulting selection fires the state
								// listener and the area load.
								for (int i = 0; i < jsonarray_statelist.length(); i++) {
									JSONObject obj1 = jsonarray_statelist.getJSONObject(i);
									if (Statecode.equals(obj1.getString("StateID"))) {
										idPos = i;
									}
									Log.d("AreaID", jsonarray_statelist.getString(i));
								}
								spinner_selectstate.setSelection(idPos + 1);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// A True status with no rows and any other status both show the
							// server's message.
							AppUtils.alertDialog(act, jObj.getString("Message"));
						}
					} else {
						AppUtils.alertDialog(act, jObj.getString("Message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * Sends the edited form to the update method, keyed by the stored student ID and carrying the
	 * stored password. On a True status with a returned row, it stores the returned profile, shows
	 * the server message and then signs the user out to the login screen. Any other status, or an
	 * empty Data array, shows the server message. An unparsable or failed response shows the
	 * exception dialog.
	 */
	private void executeUpdateProfileRequest() {
		@SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				AppUtils.showProgressDialog(act);
			}

			@Override
			protected String doInBackground(Void... params) {
				String response = "";
				try {
					// Encoding overwrites the fields in place. The click handler refills them from
					// the views before each submit, so a retry does not encode twice.
					byte[] data = str_studentname.getBytes("UTF-8");
					str_studentname = Base64.encodeToString(data, Base64.DEFAULT);
					byte[] data1 = str_fathername.getBytes("UTF-8");
					str_fathername = Base64.encodeToString(data1, Base64.DEFAULT);
					byte[] data2 = str_school_clz_name.getBytes("UTF-8");
					str_school_clz_name = Base64.encodeToString(data2, Base64.DEFAULT);
					byte[] data3 = str_district.getBytes("UTF-8");
					str_district = Base64.encodeToString(data3, Base64.DEFAULT);
					byte[] data4 = str_complete_address.getBytes("UTF-8");
					str_complete_address = Base64.encodeToString(data4, Base64.DEFAULT);
					byte[] data5 = str_name_of_promoter.getBytes("UTF-8");
					str_name_of_promoter = Base64.encodeToString(data5, Base64.DEFAULT);

					// The date goes through getFormatDate1 only when it was entered; an empty
					// field or the untouched mask is sent as it stands.
					if (!str_dob.equalsIgnoreCase("") && !str_dob.equalsIgnoreCase("DD/MM/YYYY")) {
						str_dob = AppUtils.getFormatDate1(str_dob);
					}
					List<NameValuePair> nameValuePairs = new ArrayList<>();
					nameValuePairs.add(new BasicNameValuePair("StudentID", "" + AppController.getSpUserInfo().getString("ID", "")));
					nameValuePairs.add(new BasicNameValuePair("Group", "" + Group));
					nameValuePairs.add(new BasicNameValuePair("StudentName", "" + str_studentname));
					nameValuePairs.add(new BasicNameValuePair("FatherName", "" + str_fathername));
					nameValuePairs.add(new BasicNameValuePair("DOB", "" + str_dob));
					nameValuePairs.add(new BasicNameValuePair("MobileNo", "" + str_mobileno));
					nameValuePairs.add(new BasicNameValuePair("Category", "" + str_category));
					nameValuePairs.add(new BasicNameValuePair("Citizen", "" + str_gender));
					nameValuePairs.add(new BasicNameValuePair("CollegeName", "" + str_school_clz_name));
					nameValuePairs.add(new BasicNameValuePair("StateID", "" + Statecode));
					nameValuePairs.add(new BasicNameValuePair("FieldID", "" + str_area_code));
					nameValuePairs.add(new BasicNameValuePair("PrantID", "" + str_prant_code));
					nameValuePairs.add(new BasicNameValuePair("District", "" + str_district));
					nameValuePairs.add(new BasicNameValuePair("Address", "" + str_complete_address));
					nameValuePairs.add(new BasicNameValuePair("Pincode", "" + str_pincode));
					nameValuePairs.add(new BasicNameValuePair("PrmotersName", "" + str_name_of_promoter));
					nameValuePairs.add(new BasicNameValuePair("PrmotersMobileNo", "" + str_mob_no_of_promoter));
					nameValuePairs.add(new BasicNameValuePair("Class", "" + Classcode));
					// The password is the Passw value kept in the user-info preferences; an empty
					// string is sent when none is stored.
					nameValuePairs.add(new BasicNameValuePair("Password", "" + AppController.getSpUserInfo().getString("Passw", "")));
					nameValuePairs.add(new BasicNameValuePair("Language", "" + str_language));
					response = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodUpdateProfile_NewExam, VolleyLog.TAG);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(String response) {
				// close the loader opened by the update button
				if (dialog != null) {
					dialog.dismiss();
				}
				try {
					AppUtils.dismissProgressDialog();
					JSONObject jObj = new JSONObject(response);
					JSONArray data = jObj.getJSONArray("Data");
					String status = jObj.getString("Status");

					if (status.equalsIgnoreCase("True")) {
						if (data.length() != 0) {
							JSONObject obj = data.getJSONObject(0);
							// Refreshes the fields from the server's copy of the saved profile.
							// Classname is not read from the response and keeps the spinner's
							// value.
							str_ID = obj.getString("ID");
							str_studentname = obj.getString("StudentName");
							str_fathername = obj.getString("FatherName");
							str_dob = obj.getString("DOB");
							str_mobileno = obj.getString("Mobile");
							str_school_clz_name = obj.getString("CollegeName");
							str_district = obj.getString("District");
							str_complete_address = obj.getString("Address");
							str_pincode = obj.getString("Pincode");
							str_name_of_promoter = obj.getString("PrmotersName");
							str_mob_no_of_promoter = obj.getString("PrmotersMobileNo");
							str_category = obj.getString("Category");
							str_gender = obj.getString("Citizen");
							str_area_code = obj.getString("FieldID");
							str_prant_code = obj.getString("PrantID");
							Group = obj.getString("Course");
							Classcode = obj.getString("Subject");

                            AppController.getSpUserInfo().edit().clear().commit();
                            AppController.getSpUserInfo().edit().putString("USER_TYPE", "STUDENT")
                                    .putString("ID", "" + str_ID)
                                    .putString("StudentName", "" + str_studentname)
                                    .putString("Mobile", "" + str_mobileno)
                                    .putString("Email", "")
									.putString("Passw", "")
                                    .putString("ActiveStatus", obj.getString("ActiveStatus"))
                                    .putString("MemberType", obj.getString("MemberType"))
                                    .putString("Course", "" + Group)
                                    .putString("Subject", "" + Classcode)
                                    .putString("LastLogin", obj.getString("LastLogin"))
                                    .putString("SchoolName", obj.getString("SchoolName"))
                                    .putString("Address", str_complete_address)
                                    .putString("FatherName", str_fathername)
                                    .putString("FatherBusiness", obj.getString("FatherBusiness"))
                                    .putString("Post", obj.getString("Post"))
                                    .putString("SubjectName", Classname)
									.putString("DOB", str_dob)
									.putString("WhatsappNo", obj.getString("WhatsappNo"))
                                    .commit();

							// The success toast shows before the screen changes below.
							Toasty.success(act, jObj.getString("Message"), Toast.LENGTH_SHORT, true).show();


							try {
                                // Wipes the user info, the login preferences and the cached exam
                                // questions, including the values just written above. It then
                                // starts LoginActivity with flags that clear the existing task and
                                // finishes this screen, so the user signs in again with the
                                // changed profile.
                                AppController.getSpUserInfo().edit().clear().commit();
                                AppController.getSpIsLogin().edit().clear().commit();
                                AppController.examQuestionList.clear();
								Intent in = new Intent(act, LoginActivity.class);
								in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(in);
								finish();
							} catch (Exception ex) {
								ex.printStackTrace();
							}


						} else {
							AppUtils.alertDialog(act, jObj.getString("Message"));
						}
					} else {
						AppUtils.alertDialog(act, jObj.getString("Message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception here shows the generic exception dialog. That includes new
					// JSONObject failing on the empty string returned after a failed request.
					AppUtils.showExceptionDialog(act);
				}
			}
		};

		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}


}
