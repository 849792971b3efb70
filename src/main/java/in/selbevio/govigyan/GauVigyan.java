/*
 * Application class that holds the web-service base URLs as mutable statics, which other code
 * extends with endpoint names (ForgotPassword appends to api), plus setServer to repoint them. An
 * instance built with a Context writes a login session into the "GauVigyan_Exam" preferences file
 * through one shared editor. Three static helpers turn a "/Date(millis)/" string from the service
 * into display text in different formats, and onCreate starts the Mobile Ads SDK.
 */
package in.selbevio.govigyan;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;
import java.util.Locale;

public class GauVigyan extends Application {
        public static String api="http://203.0.113.10/gauvigyan/webservice/webservice.asmx/";
        public static String imageurl="http://203.0.113.10/gauvigyan/";
        public static String quurl="http://203.0.113.10/gauvigyan/QuestionImages/";
        public static String appupload="http://assets.example/appupload/";
        public static String storeurl="https://play.google.com/store/apps/details?id=";

    /**
     * Points the web service, its files, the About Us pictures and the store page at another server, e.g. "http://127.0.0.1:8080".
     */
    public static void setServer(String server) {
        api = api.replaceFirst("^http://[^/]+", server);
        imageurl = imageurl.replaceFirst("^http://[^/]+", server);
        quurl = quurl.replaceFirst("^http://[^/]+", server);
        appupload = appupload.replaceFirst("^http://[^/]+", server);
        // storeurl is rebuilt in full instead, dropping its former host and path.
        storeurl = server + "/store/apps/details?id=";
    }
    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can read the preferences file.
     */
    int PRIVATE_MODE = 0;

    // Shared Preferences
    SharedPreferences pref;
    Context _context;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Sharedpref file name
    private static final String PREF_NAME = "GauVigyan_Exam";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_ID = "ID";
    public static final String KEY_StudentName = "StudentName";
    public static final String KEY_Mobile = "Mobile";
    public static final String KEY_Email = "Email";
    public static final String KEY_Passw = "Passw";
    public static final String KEY_ActiveStatus = "ActiveStatus";
    public static final String KEY_MemberType = "MemberType";
    public static final String KEY_Noticount = "Noticount";
    public static final String KEY_Subject = "Subject";
    public static final String KEY_LastLogin = "LastLogin";
    public static final String KEY_SchoolName = "SchoolName";
    public static final String KEY_FatherName = "FatherName";
    public static final String KEY_FatherBusiness = "FatherBusiness";
    public static final String KEY_Address = "Address";
    public static final String KEY_Post = "Post";
    public static final String KEY_Tehsil = "Tehsil";
    public static final String KEY_District = "District";
    public static final String KEY_State = "State";
    public static final String KEY_Pincode = "Pincode";

    /**
     * The editor is created once here and reused by every createLoginSession call on this
     * instance.
     */
    public GauVigyan(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    /**
     * Sets the login flag to true and stores each argument under its KEY_ constant. commit writes
     * to disk synchronously on the calling thread before returning.
     */
    public void createLoginSession(String StudentID, String StudentName, String MobileNo, String EmailAddress, String Password, String ActiveStatus, String MemberType, String NotiCount, String SubjectName, String LastLogin, String SchoolName, String FatherName, String FatherBusiness, String Address, String Post, String Tehsil, String District, String State, String Pincode) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing user details in pref
        editor.putString(KEY_ID,StudentID);
        editor.putString(KEY_StudentName, StudentName);
        editor.putString(KEY_Mobile, MobileNo);
        editor.putString(KEY_Email, EmailAddress);
        editor.putString(KEY_Passw, Password);
        editor.putString(KEY_ActiveStatus, ActiveStatus);
        editor.putString(KEY_MemberType, MemberType);
        editor.putString(KEY_Noticount, NotiCount);
        editor.putString(KEY_Subject, SubjectName);
        editor.putString(KEY_LastLogin, LastLogin);
        editor.putString(KEY_SchoolName, SchoolName);
        editor.putString(KEY_FatherName, FatherName);
        editor.putString(KEY_FatherBusiness, FatherBusiness);
        editor.putString(KEY_Address, Address);
        editor.putString(KEY_Post, Post);
        editor.putString(KEY_Tehsil, Tehsil);
        editor.putString(KEY_District, District);
        editor.putString(KEY_State,State);
        editor.putString(KEY_Pincode,Pincode);
        // commit changes
        editor.commit();
    }


    /**
     * Strips the "/Date(" or "/date(" wrapper and the ")/" and reads the rest as epoch
     * milliseconds, so "/Date(86400000)/" gives a time one day after the epoch in the device's
     * default time zone. Input that then fails to parse, such as a value with an offset suffix
     * like "+0530", is logged and returned unchanged. In this pattern "hh" is the 12-hour hour and
     * no AM/PM marker is added.
     */
    public static String getDateFromAPIDate(String date) {
        try {
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            if(date.contains("/Date("))
            {
                cal.setTimeInMillis(Long.parseLong(date.replace("/Date(", "").replace(")/", "")));
            }else{
                cal.setTimeInMillis(Long.parseLong(date.replace("/date(", "").replace(")/", "")));

            }
            date = DateFormat.format("dd-MMM-yyyy hh:mm:ss", cal).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses the same parsing as getDateFromAPIDate but keeps only the weekday, month and day, with
     * the same fallback of returning the input.
     */
    public static String getOnlyDateFromAPIDate(String date) {
        try {
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            if(date.contains("/Date("))
            {
                cal.setTimeInMillis(Long.parseLong(date.replace("/Date(", "").replace(")/", "")));
            }else{
                cal.setTimeInMillis(Long.parseLong(date.replace("/date(", "").replace(")/", "")));

            }

            date = DateFormat.format("EE, MMM dd", cal).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses the same parsing and returns only the hour, minutes and AM/PM marker; input that fails
     * to parse is returned as given.
     */
    public static String gettime(String date) {
        try {
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            if(date.contains("/Date("))
            {
                cal.setTimeInMillis(Long.parseLong(date.replace("/Date(", "").replace(")/", "")));
            }else{
                cal.setTimeInMillis(Long.parseLong(date.replace("/date(", "").replace(")/", "")));

            }
            date = DateFormat.format("h:mm a", cal).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;

    }
    @Override
    public void onCreate() {
        // Runs once when the app process starts, before any activity is created.
        super.onCreate();
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, getString(R.string.admob_app_id));

    }
}
