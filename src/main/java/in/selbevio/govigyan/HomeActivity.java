/*
 * Drives the signed-in home screen. It shows the student's name and the app version, an
 * auto-advancing image slider, a course grid and a badge counting unread notifications. onCreate
 * binds the views and wires tiles, the floating button and drawer items to other screens, then
 * starts several background loads: main and demo exam details, a silent re-login, courses, slider
 * images, award file URLs and a store version check. Their results go into fields that later click
 * handlers read, such as the cached exam JSON, the share message and the PDF URLs. A shared loader
 * dialog covers the first loads. A broadcast receiver, registered in onResume and removed in
 * onPause, updates the badge from push events.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.adapter.CourseAdapter;
import in.selbevio.govigyan.adapter.FreeTestAdapter;
import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.AppUtils;
import in.selbevio.govigyan.exam.SPUtils;
import in.selbevio.govigyan.model.Course_Data;
import in.selbevio.govigyan.model.Exam_Data;
import in.selbevio.govigyan.slider.CustomVolleyRequest;
import in.selbevio.govigyan.slider.SliderUtils;
import in.selbevio.govigyan.slider.ViewPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import ru.nikartm.support.ImageBadgeView;

/**
 * Acts as the navigation drawer's item listener as well as the home screen; fields hold views
 * bound in onCreate plus state shared between asynchronous callbacks and click handlers.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "HomeActivity";

    RelativeLayout certificate;
    RelativeLayout logout;
    RelativeLayout home_screen;
    RelativeLayout userProfile;
    RelativeLayout home;
    FloatingActionButton fab;
    LinearLayout preminumuser;
    TextView retry;
    ImageBadgeView noti;

    String Firebase = "";
    /**
     * Unread notification count kept as text; it is parsed with Integer.parseInt for the badge, so
     * it must stay numeric, and it is reset to "0" when the notification screen is opened.
     */
    String Noticount = "0";
    String regId = "";
    RequestQueue rq;

    RelativeLayout notification;

    /**
     * Set to this activity at the start of onCreate and used as the Context for intents, dialogs
     * and web calls; it is null until then.
     */
    Activity act;
    LinearLayout ll_exam_list,ll_my_profile,ll_certificate,ll_demo_exam,ll_about_exam,ll_about_prizeing,ll_feedback,ll_suvichar, ll_logout,ll_about_gau_mata,ll_gau_vigyan_other;
    FrameLayout fl_menu_home,fl_menu_update_profile,fl_menu_see_certificate,fl_menu_rating;
    FrameLayout fl_menu_share;

    /**
     * currentVersion comes from the installed package and latestVersion from the scraped store
     * page; the update dialog is shown only when both are present and differ.
     */
    String currentVersion, latestVersion;
    DrawerLayout drawer;
    NavigationView navigationView;

    ViewPager viewPager;
    /**
     * Slider entries filled by sendRequest; the auto-advance Runnable reads its size to wrap the
     * page index, so it must be created before the timer fires.
     */
    List<SliderUtils> sliderImg;
    ViewPagerAdapter viewPagerAdapter;

    RecyclerView course_recycler;
    private RecyclerView exam_recycler;
    CourseAdapter testadapter;
    private FreeTestAdapter adapter;
    /**
     * Handles both the "registrationComplete" and "pushNotification" local broadcasts; onResume
     * registers it and onPause removes it.
     */
    BroadcastReceiver mRegistrationBroadcastReceiver;
    String deviceid;
    String RefNo;
    private List<Exam_Data> list_data;
    FrameLayout home_internet;
    FrameLayout home_data;
    NestedScrollView home_scroll;
    /**
     * Full-screen loader created by displayLoader; only the course and slider responses dismiss
     * it, and it is created only when a network is present at startup.
     */
    Dialog dialog;
    TextView line1;
    TextView line2;
    TextView line3;
    TextView line4;
    TextView line5;
    TextView txt_online_exam;
    FrameLayout servererror;

    TextView get_member;
    LinearLayout sliderDotspanel;
    /**
     * dotscount and dots are sized from the slider adapter's count once slider images arrive;
     * before that dots is null and dotscount is 0, so the page-change loop does nothing.
     */
    private int dotscount;
    private ImageView[] dots;
    String deviceId;

    Dialog myDialog;
    private ArrayList<Course_Data> mGridData;
    TextView txt_std_name;
    /**
     * Last parsed response of the main exam load; the exam tile reads it on click, so a tap before
     * the response arrives, or after an unparsable one, gives the not-available alert.
     */
    JSONObject exam_jsonobjext;
    /**
     * Same cache for the demo exam load, read by the demo exam tile.
     */
    JSONObject exam_demo_jsonobjext;

    RelativeLayout footer;
    /**
     * Drives the slider from a background thread; it is cancelled in onDestroy so it stops posting
     * page changes after the activity is gone.
     */
    private Timer timer;
    /**
     * Index of the next slider page to show, advanced after each tick and reset to 0 once it
     * reaches the number of images.
     */
    private int currentPage = 0;
    ScrollView sc_home_screen_mid;

    RelativeLayout share;

    /**
     * Share text from the re-login response's first ShareMessage entry; while it is empty, both
     * share actions use a built-in default message instead.
     */
    String str_share_msg = "";
    /**
     * Set by executeFileURLRequest from the first entry of each list, or to empty when the list or
     * the response lacks them.
     */
    String str_about_pdf_url = "";
    String str_award_pdf_url = "";
    String str_selected_lang = "";
    TextView txt_app_version;
    LinearLayout ll_version;

    /**
     * Most setup sits inside one try block whose catch only calls getMessage, so any exception
     * here silently skips every step after the failing line.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            act = HomeActivity.this;
            txt_std_name = (TextView) findViewById(R.id.txt_std_name);
            txt_online_exam = (TextView) findViewById(R.id.txt_online_exam);
            home_internet = (FrameLayout) findViewById(R.id.home_internet);
            home_data = (FrameLayout) findViewById(R.id.home_data);
            home_scroll = (NestedScrollView) findViewById(R.id.home_scroll);
            logout = (RelativeLayout) findViewById(R.id.logout);
            home_screen = (RelativeLayout) findViewById(R.id.home_screen);
            home = (RelativeLayout) findViewById(R.id.home);
            notification = (RelativeLayout) findViewById(R.id.notification);
            fab = (FloatingActionButton) findViewById(R.id.fab);
            userProfile = (RelativeLayout) findViewById(R.id.userProfile);
            certificate = (RelativeLayout) findViewById(R.id.certificate);
            noti = (ImageBadgeView) findViewById(R.id.noti);
            preminumuser = (LinearLayout) findViewById(R.id.preminumuser);
            share = (RelativeLayout) findViewById(R.id.share);
            get_member = (TextView) findViewById(R.id.get_member);
            retry = (TextView) findViewById(R.id.retry);
            footer = (RelativeLayout) findViewById(R.id.footer);
            servererror = (FrameLayout) findViewById(R.id.servererror);
            get_member.setSelected(true);
            get_member.setHorizontallyScrolling(true);
            line1 = (TextView) findViewById(R.id.line1);
            line2 = (TextView) findViewById(R.id.line2);
            line3 = (TextView) findViewById(R.id.line3);
            line4 = (TextView) findViewById(R.id.line4);
            line5 = (TextView) findViewById(R.id.line5);
            ll_exam_list = (LinearLayout) findViewById(R.id.ll_exam_list);
            ll_my_profile = (LinearLayout) findViewById(R.id.ll_my_profile);
            ll_demo_exam = (LinearLayout) findViewById(R.id.ll_demo_exam);
            ll_certificate = (LinearLayout) findViewById(R.id.ll_certificate);
            ll_logout = (LinearLayout) findViewById(R.id.ll_logout);
            sc_home_screen_mid = (ScrollView) findViewById(R.id.sc_home_screen_mid);
            ll_about_exam = (LinearLayout) findViewById(R.id.ll_about_exam);
            ll_about_prizeing = (LinearLayout) findViewById(R.id.ll_about_prizeing);
            ll_about_gau_mata = (LinearLayout) findViewById(R.id.ll_about_gau_mata);
            ll_suvichar = (LinearLayout) findViewById(R.id.ll_suvichar);
            ll_gau_vigyan_other = (LinearLayout) findViewById(R.id.ll_gau_vigyan_other);
            ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);

            fl_menu_home = (FrameLayout) findViewById(R.id.fl_menu_home);
            fl_menu_update_profile= (FrameLayout) findViewById(R.id.fl_menu_update_profile);
            fl_menu_see_certificate= (FrameLayout) findViewById(R.id.fl_menu_see_certificate);
            fl_menu_rating= (FrameLayout) findViewById(R.id.fl_menu_rating);
            fl_menu_share = (FrameLayout) findViewById(R.id.fl_menu_share);

            txt_app_version = (TextView) findViewById(R.id.txt_app_version);
            ll_version = (LinearLayout) findViewById(R.id.ll_version);

            // Reads the installed versionName for the version row; if the package lookup fails,
            // info stays null, the next read throws, and the catch hides the row.
            try {
                PackageManager manager = getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(getPackageName(), 0);
                } catch (final PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = info.versionName;
                txt_app_version.setText("Version : " + version);
                ll_version.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.getMessage();
                ll_version.setVisibility(View.GONE);
            }

            // line1 to line5 act as underline markers for the bottom bar; the home marker is shown
            // first and each bar action switches which one is visible.
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);

            retry = (TextView) findViewById(R.id.retry);
            // Retry restarts the screen by launching a fresh instance and finishing this one,
            // which runs every startup load again.
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    final Intent intent = new Intent(act, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            // The floating button marks the second bar item and opens a share chooser; any
            // failure, such as no app to share with, is swallowed without feedback.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                    line4.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        String sAux = "";
                        String user_name = AppController.getSpUserInfo().getString("StudentName", "");
                        String msg_to_share_1 = str_share_msg + " ";
                        // When no server share message has arrived yet, the built-in text replaces
                        // it; a server message gets a trailing space before the user name line.
                        if (str_share_msg.equalsIgnoreCase(""))
                        {
                            msg_to_share_1 = "भारतीय गोविज्ञान के बारे में श्रेष्ठ, आकर्षक ओर ज्ञानवर्धक जानकारी हेतू इस लिंक से गोविज्ञान परीक्षा दे ओर पाये कई आकर्षक पुरस्कार ।";
                        }

                        String sAux1 = "";

                        sAux1 = msg_to_share_1 + "\nUser Name : " + user_name;
                        // The final text is message, then "User Name : " and the stored student
                        // name, then a store link built from this app's package name, each on its
                        // own line.
                        sAux = sAux1 + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();

                        sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                        startActivity(Intent.createChooser(sendIntent, "choose one"));

                    } catch (Exception e) {
                    }
                }
            });

            // Opening notifications clears the unread count both in memory and in the user
            // preferences, but the badge on screen is not redrawn here.
            notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Noticount = "0";
                    AppController.getSpUserInfo().edit().putString("Noticount",Noticount).commit();
                    Intent i = new Intent(HomeActivity.this, Notification.class);
                    startActivity(i);
                }
            });
            // Starts another instance of this activity without finishing the current one, so each
            // tap adds one more to the back stack.
            home_screen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent b = new Intent(act, HomeActivity.class);
                    startActivity(b);
                }
            });

            // Starts the main exam from the cached response: it needs Status "True" and a
            // non-empty Data array, and it uses only the first entry's ExamID, with type "E".
            ll_exam_list.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try
                            {
                                // A null cache, or one without a usable Status, means the exam
                                // load has not succeeded yet, so a fixed alert is shown instead of
                                // the server message.
                                if (exam_jsonobjext != null && exam_jsonobjext.has("Status") && !exam_jsonobjext.isNull("Status"))
                                {
                                    String status = exam_jsonobjext.getString("Status");
                                    String msg = exam_jsonobjext.getString("Message");
                                    Log.e("statusotp", status);

                                    // matches("True") is a case-sensitive full match, so "true" or
                                    // "TRUE" is treated as failure and the server Message is
                                    // shown.
                                    if (status.matches("True"))
                                    {
                                        JSONArray data_array_final = exam_jsonobjext.getJSONArray("Data");
                                        if (data_array_final.length() > 0)
                                        {
                                            JSONObject obj = data_array_final.getJSONObject(0);

                                            final Intent intent = new Intent(act, Good_Thought_Activity.class);
                                            intent.putExtra("ExamID", obj.getString("ExamID"));
                                            intent.putExtra("Type", "E");
                                            startActivity(intent);
                                        }
                                        else
                                        {
                                            AppUtils.alertDialog(act, "" + msg);
                                        }
                                    }
                                    else
                                    {
                                        AppUtils.alertDialog(act, "" + msg);
                                    }
                                }
                                else
                                {
                                    // A getString on a missing Message key throws JSONException,
                                    // which the catch below only prints, so the tap then does
                                    // nothing visible.
                                    AppUtils.alertDialog(act, "Exam Not Available !!");
                                }
                            } catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    });

            ll_my_profile.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            final Intent intent = new Intent(act, UserProfileNewActivity.class);
                            startActivity(intent);
                        }
                    });

            ll_certificate.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Intent intent = new Intent(act, E_Certificate_Activity.class);
                            intent.putExtra("Empid", AppController.getSpUserInfo().getString("ID", ""));
                            startActivity(intent);
                        }
                    });

            // Mirrors the main exam tile but reads the demo cache and passes type "D" to the same
            // next screen.
            ll_demo_exam.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        if (exam_demo_jsonobjext != null && exam_demo_jsonobjext.has("Status") && !exam_demo_jsonobjext.isNull("Status"))
                        {
                            String status = exam_demo_jsonobjext.getString("Status");
                            String msg = exam_demo_jsonobjext.getString("Message");
                            Log.e("statusotp", status);

                            if (status.matches("True"))
                            {
                                JSONArray data_array_final = exam_demo_jsonobjext.getJSONArray("Data");
                                if (data_array_final.length() > 0)
                                {
                                    JSONObject obj = data_array_final.getJSONObject(0);

                                    final Intent intent = new Intent(act, Good_Thought_Activity.class);
                                    intent.putExtra("ExamID", obj.getString("ExamID"));
                                    intent.putExtra("Type", "D");
                                    startActivity(intent);
                                }
                                else
                                {
                                    AppUtils.alertDialog(act, "" + msg);
                                }
                            }
                            else
                            {
                                AppUtils.alertDialog(act, "" + msg);
                            }
                        }
                        else
                        {
                            AppUtils.alertDialog(act, "Demo Exam Not Available !!");
                        }
                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            });

            // An empty ExamID is passed, so the rules screen opens without a particular exam.
            ll_about_exam.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Intent i = new Intent(act, Rules_and_regulationActivity.class);
                    i.putExtra("ExamID", "");
                    startActivity(i);
                }
            });

            ll_about_prizeing.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Intent i = new Intent(act, Award_List_Activity.class);
                    startActivity(i);
                }
            });

            ll_about_gau_mata.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(act, GoMataBook_List_Activity.class);
                            startActivity(i);
                        }
                    });

            ll_suvichar.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(act, Good_Thought_New_Activity.class);
                            startActivity(i);
                        }
                    });

            ll_gau_vigyan_other.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(act, Gau_Other_Activity.class);
                            startActivity(i);
                        }
                    });

            ll_feedback.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(act, Feedback_Activity.class);
                            startActivity(i);
                        }
                    });

            // Logout asks for confirmation in a custom popup first; only "Yes" hands over to
            // AppUtils.showDialogSignOutDirect.
            ll_logout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog = new Dialog(act);
                            myDialog.setContentView(R.layout.custompopup);
                            final Button yes = (Button) myDialog.findViewById(R.id.Yes);
                            final Button no = (Button) myDialog.findViewById(R.id.No);
                            // A null transformation method shows the button label exactly as
                            // written instead of with the default all-caps transformation.
                            yes.setTransformationMethod(null);
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    myDialog.dismiss();
                                    AppUtils.showDialogSignOutDirect(act);
                                }
                            });
                            no.setTransformationMethod(null);
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    myDialog.dismiss();
                                }
                            });
                            // The transparent window background lets the popup layout's own shape
                            // show without the default dialog frame.
                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            myDialog.show();

                        }
                    });

            /*Latest Course*/
            course_recycler = (RecyclerView) findViewById(R.id.course_recycler);
            // Both grids use four columns; the course adapter is made now over an empty list but
            // attached only after LoadCourse has filled that list.
            course_recycler.setHasFixedSize(true);
            course_recycler.setLayoutManager(new GridLayoutManager(this, 4));

            mGridData = new ArrayList<>();
            testadapter = new CourseAdapter(mGridData, this);
            /*Latest Course*/

            /*Free Test*/
            exam_recycler = (RecyclerView) findViewById(R.id.exam_recycler);
            exam_recycler.setHasFixedSize(true);
            exam_recycler.setLayoutManager(new GridLayoutManager(this, 4));

            list_data = new ArrayList<>();
            adapter = new FreeTestAdapter(list_data, this);
            /*Free Test*/
            noti.setBadgeValue(Integer.parseInt(Noticount))
                    .setBadgeOvalAfterFirst(true)
                    .setBadgeTextSize(16)
                    .setMaxBadgeValue(99)
                    .setBadgeTextSize(8)
                    .setBadgePosition(1)
                    .setBadgeTextStyle(Typeface.NORMAL)
                    .setShowCounter(true)
                    .setBadgePadding(4);

            // The loader and all network loads start only when an active network exists; otherwise
            // the no-internet panel replaces the content and the loader is never created.
            if (isNetworkConnected())
            {
                displayLoader();
                LoadMainExam();
                LoadDemoExam();
                executeStudentLoginRequest();
                LoadCourse();
            } else
            {
                servererror.setVisibility(View.GONE);
                home_internet.setVisibility(View.VISIBLE);
                home_data.setVisibility(View.GONE);
                home_scroll.setVisibility(View.GONE);
            }

            // The messaging token read here can still be null this early; the receiver reads it
            // again when registration completes.
            regId = FirebaseInstanceId.getInstance().getToken();
            noti.setBadgeValue(Integer.parseInt(Noticount))
                    .setBadgeOvalAfterFirst(true)
                    .setBadgeTextSize(16)
                    .setMaxBadgeValue(99)
                    .setBadgeTextSize(8)
                    .setBadgePosition(1)
                    .setBadgeTextStyle(Typeface.NORMAL)
                    .setShowCounter(true)
                    .setBadgePadding(4);
            // Push events carry the new unread count as a string extra; a missing or non-numeric
            // value makes Integer.parseInt throw inside onReceive.
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    //checking for type intent filter
                    if (intent.getAction().equals("registrationComplete")) {

                        // After registration completes, the device subscribes to the "global"
                        // topic and refreshes the stored token.
                        FirebaseMessaging.getInstance().subscribeToTopic("global");

                        regId = FirebaseInstanceId.getInstance().getToken();
                    } else if (intent.getAction().equals("pushNotification")) {
                        intent.getStringExtra("message");

                        Noticount = intent.getStringExtra("Noticount");
                        Log.e("Noticount", Noticount);

                        // The badge shows the new count with a maximum badge value of 99.
                        noti.setBadgeValue(Integer.parseInt(Noticount))
                                .setBadgeOvalAfterFirst(true)
                                .setBadgeTextSize(16)
                                .setMaxBadgeValue(99)
                                .setBadgeTextSize(8)
                                .setBadgePosition(1)
                                .setBadgeTextStyle(Typeface.NORMAL)
                                .setShowCounter(true)
                                .setBadgePadding(4);
                    }
                }
            };

            deviceId = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
            rq = CustomVolleyRequest.getInstance(this).getRequestQueue();
            sliderImg = new ArrayList<>();
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);

            /* Auto-advance the slider */
            final Handler handler = new Handler();
            // Runs on the main thread through the handler. With 3 images it shows pages 0, 1 and
            // 2, then currentPage reaches 3, resets to 0, and the cycle repeats.
            final Runnable Update = new Runnable() {
                public void run() {
                    // With no images yet, the size is 0, so each tick resets to page 0 and
                    // advances the index to 1.
                    if (currentPage >= sliderImg.size()) {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage++, true);
                }
            };

            // After a 1000 ms delay the task fires every 2000 ms; it only posts Update, because
            // the ViewPager must be changed on the main thread that created the handler.
            timer = new Timer(); // This will create a new Thread
            timer.schedule(new TimerTask() { // task to be scheduled
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 1000, 2000);

            // Slider images are requested even without a network, unlike the loads started above.
            sendRequest();

            // Highlights the dot matching the selected page after dimming all of them; the try
            // catches a position with no dot, such as before dots exist.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    for (int i = 0; i < dotscount; i++) {
                        dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive));
                    }

                    try {
                        dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Starts the store version check, which may open the update dialog once the page has
            // been scraped.
            getCurrentVersionnew();
            txt_std_name.setText("नाम : " + AppController.getSpUserInfo().getString("StudentName",""));

            // When the banner string resource is empty, a toast is shown and onCreate returns
            // here, so the award URL load, toolbar, drawer and drawer menu listeners below are not
            // set up.
            if (TextUtils.isEmpty(getString(R.string.banner_home_footer))) {
                Toast.makeText(getApplicationContext(), "Please mention your Banner Ad ID", Toast.LENGTH_LONG).show();
                return;
            } else {
                executeFileURLRequest();
            }

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

            final LinearLayout holder = (LinearLayout) findViewById(R.id.holder);
            // While the drawer slides, the content holder moves right by the drawer width times
            // the offset and shrinks. For a 300 px drawer fully open, offset 1 gives a 300 px
            // shift and scale 1 - 1/7, about 0.857.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    float moveFactor = (drawerView.getWidth() * slideOffset);
                    holder.setTranslationX(moveFactor);
                    holder.setScaleX(1 - slideOffset / 7);
                    holder.setScaleY(1 - slideOffset / 7);
                    super.onDrawerSlide(drawerView, slideOffset);
                }
            };
            drawer.addDrawerListener(toggle);
            // With a transparent scrim, the shifted, shrunken content stays fully visible beside
            // the open drawer.
            drawer.setScrimColor(Color.TRANSPARENT);
            toggle.syncState();

            navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.getHeaderView(0);

            // Drawer home reopens this screen as a fresh instance and finishes the current one, so
            // nothing stacks up, unlike the home_screen tile.
            fl_menu_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    startActivity(new Intent(act, HomeActivity.class));
                    finish();
                }
            });
            fl_menu_update_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(act, UserProfileNewActivity.class);
                    startActivity(intent);
                }
            });
            fl_menu_see_certificate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    final Intent intent = new Intent(act, E_Certificate_Activity.class);
                    intent.putExtra("Empid", AppController.getSpUserInfo().getString("ID", ""));
                    startActivity(intent);
                }
            });

            // Opens the store listing, then closes the drawer if it is still open.
            fl_menu_rating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchMarket();
                    if (drawer.isDrawerOpen(navigationView)) {
                        drawer.closeDrawer(navigationView);
                    }
                }
            });
            // Same share text and fallback as the floating button, built after the drawer is
            // closed.
            fl_menu_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (drawer.isDrawerOpen(navigationView)) {
                        drawer.closeDrawer(navigationView);
                    }

                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        String sAux = "";
                        String user_name = AppController.getSpUserInfo().getString("StudentName", "");
                        String msg_to_share_1 = str_share_msg + " ";
                        if (str_share_msg.equalsIgnoreCase(""))
                        {
                            msg_to_share_1 = "भारतीय गोविज्ञान के बारे में श्रेष्ठ, आकर्षक ओर ज्ञानवर्धक जानकारी हेतू इस लिंक से गोविज्ञान परीक्षा दे ओर पाये कई आकर्षक पुरस्कार ।";
                        }
                        String sAux1 = "";
                        sAux1 = msg_to_share_1 + "\nUser Name : " + user_name;
                        sAux = sAux1 + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();

                        sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                        startActivity(Intent.createChooser(sendIntent, "choose one"));

                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
            // Only reads the message, so a failure anywhere in onCreate leaves the screen partly
            // set up with no log or alert.
            e.getMessage();
        }
    }

    /**
     * Builds a non-cancelable, untitled dialog that plays loading.gif from assets; if the GIF
     * cannot be read, the dialog still shows, just without the animation.
     */
    private void displayLoader() {
        dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key cannot close it; only a dismiss from the course or
        // slider callbacks removes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView gifView = (ImageView) dialog.findViewById(R.id.gifImageView);
        GifDrawable gifDrawable = null;
        try {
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
            gifView.setImageDrawable(gifDrawable);
        }
        dialog.show();
    }

    /**
     * Counts any active network as connected; it does not check that the network can actually
     * reach the server.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * GETs the course list and adds one Course_Data per Data entry to mGridData, then attaches the
     * adapter so the grid draws the filled list.
     */
    private void LoadCourse() {
        final String catJSONURL = GauVigyan.api + "LoadCourse";
        Log.e("URL", catJSONURL);
        StringRequest request = new StringRequest(Request.Method.GET,
                catJSONURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Dismisses the shared loader as soon as the course response arrives,
                        // whether or not it parses.
                        dialog.dismiss();
                        try {
                            final JSONObject jasonroot = new JSONObject(response);
                            String status = jasonroot.getString("Status");
                            if (status.matches("True")) {
                                JSONArray category = jasonroot.getJSONArray("Data");

                                for (int i = 0; i < category.length(); i++) {
                                    JSONObject catrec = category.getJSONObject(i);
                                    String CourseId = catrec.getString("CourseID");
                                    // Spaces in the icon file name become %20 before it is joined
                                    // to the image base URL; for example "cow icon.png" becomes
                                    // "cow%20icon.png" after the prefix.
                                    String image = GauVigyan.imageurl + catrec.getString("CourseIconImage").replace(" ", "%20");
                                    String CourseName = catrec.getString("CourseName");
                                    Course_Data gc = new Course_Data(CourseId, image, CourseName);
                                    mGridData.add(gc);
                                }
                                course_recycler.setAdapter(testadapter);
                            } else {
                                // A non-"True" status shows the no-data panel and hides the main
                                // scroll content.
                                servererror.setVisibility(View.GONE);
                                home_internet.setVisibility(View.GONE);
                                home_data.setVisibility(View.VISIBLE);
                                home_scroll.setVisibility(View.GONE);
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                            // Unparsable course JSON shows the server-error panel and hides the
                            // footer, the other panels and the content.
                            servererror.setVisibility(View.VISIBLE);
                            footer.setVisibility(View.GONE);
                            home_internet.setVisibility(View.GONE);
                            home_data.setVisibility(View.GONE);
                            home_scroll.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // A network or HTTP error only removes the loader; the grid stays empty
                        // and no message is shown.
                        dialog.dismiss();
                    }
                }
        );
        // Each call creates a new Volley queue for this single request rather than using the rq
        // queue kept in a field.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Back first closes an open drawer; otherwise it asks before exiting. The catch covers drawer
     * still being null when onCreate returned early.
     */
    @Override
    public void onBackPressed() {
        try {
            if (drawer.isDrawerOpen(navigationView)) {
                drawer.closeDrawer(navigationView);
            } else {
                showExitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the exit confirmation from AppUtils.createDialog, then sets the title text, a "Yes"
     * button and a cancel label from resources.
     */
    private void showExitDialog() {
        try {
            final Dialog dialog = AppUtils.createDialog(act, false);
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.txt_DialogTitle)).setText(Html.fromHtml("Are you sure!!! Do you want to Exit from App ?"));
            TextView tv_yes = (TextView) dialog.findViewById(R.id.txt_submit);
            tv_yes.setText("Yes");

            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Exit goes through CloseActivity launched with NEW_TASK and CLEAR_TASK, which
                    // clears every activity in the task, including any stacked home screens.
                    Intent intent = new Intent(act, CloseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // Zero transition resources turn off the animation for this switch.
                    overridePendingTransition(0, 0);
                }
            });

            TextView tv_no = (TextView) dialog.findViewById(R.id.txt_cancel);
            tv_no.setText(getResources().getString(R.string.txt_signout_no));

            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Cancelling the timer stops the background thread that posts slider page changes.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Fetches main exam details off the main thread and caches the parsed JSON in exam_jsonobjext
     * for the exam tile.
     */
    private void LoadMainExam() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... voids) {
                String data = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    // The SubjectID parameter carries the stored "Course" value and SchoolID
                    // carries the stored "Subject" value, so the stored keys and the parameter
                    // names differ.
                    nameValuePairs.add(new BasicNameValuePair("SubjectID", "" + AppController.getSpUserInfo().getString("Course", "")));

                    nameValuePairs.add(new BasicNameValuePair("StudentID", "" + AppController.getSpUserInfo().getString("ID", "")));

                    nameValuePairs.add(new BasicNameValuePair("SchoolID", "" + AppController.getSpUserInfo().getString("Subject", "")));

                    // Any exception leaves data as an empty string, which then fails to parse in
                    // onPostExecute.
                    data = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodToLoadExamNewExam, "HomeActivity");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return data;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();

                    try {
                        // An unparsable or empty result keeps the previous cached object, so after
                        // one good load a failed reload still starts the earlier exam.
                        exam_jsonobjext = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.warning(act, "Sorry we coudldn't find that valid data,  try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same request flow as LoadMainExam but with the demo method, filling exam_demo_jsonobjext.
     */
    private void LoadDemoExam() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... voids) {
                String data = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("SubjectID", "" + AppController.getSpUserInfo().getString("Course", "")));

                    nameValuePairs.add(new BasicNameValuePair("StudentID", "" + AppController.getSpUserInfo().getString("ID", "")));

                    nameValuePairs.add(new BasicNameValuePair("SchoolID", "" + AppController.getSpUserInfo().getString("Subject", "")));

                    data = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodLoadExamNewDemo, "HomeActivity");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return data;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();

                    try {
                        exam_demo_jsonobjext = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.warning(act, "Sorry we coudldn't find that valid data,  try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * GETs slider images and builds one SliderUtils per Data entry, then the adapter and one
     * indicator dot per page.
     */
    private void sendRequest() {
        final String catJSONURL = GauVigyan.api + "SelectSliderImages";
        Log.e("URL", catJSONURL);
        StringRequest request = new StringRequest(Request.Method.GET,
                catJSONURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // This handler calls dismiss without the null check that the error handler
                        // has.
                        dialog.dismiss();
                        try {
                            final JSONObject jasonroot = new JSONObject(response);
                            String status = jasonroot.getString("Status");
                            if (status.matches("True")) {
                                JSONArray data = jasonroot.getJSONArray("Data");
                                for (int i = 0; i < data.length(); i++) {
                                    // An entry without ImageUrl still adds a SliderUtils with no
                                    // URL set, so the page count always equals the Data length.
                                    SliderUtils sliderUtils = new SliderUtils();
                                    try {
                                        JSONObject jsonObject = data.getJSONObject(i);
                                        String imageurl = GauVigyan.imageurl + jsonObject.getString("ImageUrl");

                                        sliderUtils.setSliderImageUrl(imageurl);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    sliderImg.add(sliderUtils);
                                }

                                // Each successful response adds views to sliderDotspanel without
                                // removing earlier ones, so the panel holds one dot per page per
                                // call.
                                viewPagerAdapter = new ViewPagerAdapter(sliderImg, act);
                                viewPager.setAdapter(viewPagerAdapter);
                                // The dot count comes from the adapter's count, which matches the
                                // list passed in here.
                                dotscount = viewPagerAdapter.getCount();
                                dots = new ImageView[dotscount];

                                for (int i = 0; i < dotscount; i++) {

                                    dots[i] = new ImageView(act);
                                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive));

                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // Margins are in pixels, 8 on each side, so dot spacing
                                    // changes with screen density.
                                    params.setMargins(8, 0, 8, 0);
                                    sliderDotspanel.addView(dots[i], params);
                                }
                                // The first dot starts active to match page 0; with no images
                                // nothing is highlighted.
                                if (dotscount > 0) {
                                    dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active));
                                }
                            } else {
                                // On a non-"True" status the scroll content is hidden, but
                                // home_data is left as it was, unlike LoadCourse.
                                servererror.setVisibility(View.GONE);
                                home_internet.setVisibility(View.GONE);
                                home_scroll.setVisibility(View.GONE);
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                            servererror.setVisibility(View.VISIBLE);
                            footer.setVisibility(View.GONE);
                            home_internet.setVisibility(View.GONE);
                            home_data.setVisibility(View.GONE);
                            home_scroll.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // The error path checks for null because the loader is never created when
                        // onCreate found no network.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Signs in again silently with the stored mobile and password plus the device ID and messaging
     * token, then refreshes the stored profile, the login flag and the share message from the
     * reply.
     */
    private void executeStudentLoginRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(Void... voids) {
                String data = "";
                try {
                    // Stores the device ID and token in fields so they are sent as text; a null
                    // token is sent as the string "null".
                    deviceid = Settings.Secure.getString(act.getContentResolver(),Settings.Secure.ANDROID_ID);
                    Firebase = FirebaseInstanceId.getInstance().getToken();

                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("Mobile", "" + AppController.getSpUserInfo().getString("Mobile", "")));

                    nameValuePairs.add(new BasicNameValuePair("Password", "" + AppController.getSpUserInfo().getString("Passw", "")));

                    nameValuePairs.add(new BasicNameValuePair("DeviceID", "" + deviceid));
                    nameValuePairs.add(new BasicNameValuePair("Firebase", "" + Firebase));
                    data = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodToAppLogin, "HomeActivity");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return data;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    try
                    {
                        JSONObject obj = new JSONObject(result);
                        String status = obj.getString("Status");
                        obj.getString("Message");
                        Log.e("statusotp", status);

                        if (status.matches("True"))
                        {
                            // A missing ShareMessage array throws JSONException and skips the
                            // rest, including the profile refresh; an empty one leaves the current
                            // share text unchanged.
                            int share_list_cnt = obj.getJSONArray("ShareMessage").length();
                            if (share_list_cnt > 0)
                            {
                                JSONObject share_data_obj = obj.getJSONArray("ShareMessage").getJSONObject(0);
                                str_share_msg = "" + share_data_obj.getString("Message");
                            }

                            // Only the first Data entry is used; an empty array throws
                            // JSONException, which ends in the warning toast.
                            JSONArray data_array_final = obj.getJSONArray("Data");
                            JSONObject obj_new = data_array_final.getJSONObject(0);
                            String IsExam = obj_new.getString("IsExam");
                            String Msg = obj_new.getString("Msg");
                            // Only IsExam "Y", compared case-insensitively, refreshes the stored
                            // profile; any other value shows the entry's Msg.
                            if (IsExam.equalsIgnoreCase("Y"))
                            {
                                // Clearing before writing drops every stored key that this list
                                // does not rewrite, such as the saved Noticount.
                                AppController.getSpUserInfo().edit().clear().commit();

                                AppController.getSpUserInfo().edit().putString("USER_TYPE", "STUDENT")
                                        .putString("ID", data_array_final.getJSONObject(0).getString("ID"))
                                        .putString("StudentName", data_array_final.getJSONObject(0).getString("StudentName"))
                                        .putString("Mobile", data_array_final.getJSONObject(0).getString("Mobile"))
                                        .putString("Email", data_array_final.getJSONObject(0).getString("Email"))
                                        .putString("Passw", data_array_final.getJSONObject(0).getString("Passw"))
                                        .putString("ActiveStatus", data_array_final.getJSONObject(0).getString("ActiveStatus"))
                                        .putString("MemberType", data_array_final.getJSONObject(0).getString("MemberType"))
                                        .putString("Subject", data_array_final.getJSONObject(0).getString("Subject"))
                                        .putString("Course", data_array_final.getJSONObject(0).getString("Course"))
                                        .putString("LastLogin", data_array_final.getJSONObject(0).getString("LastLogin"))
                                        .putString("SchoolName", data_array_final.getJSONObject(0).getString("SchoolName"))
                                        .putString("Address", data_array_final.getJSONObject(0).getString("Address"))
                                        .putString("FatherName", data_array_final.getJSONObject(0).getString("FatherName"))
                                        .putString("FatherBusiness", data_array_final.getJSONObject(0).getString("FatherBusiness"))
                                        .putString("Post", data_array_final.getJSONObject(0).getString("Post"))
                                        .putString("SubjectName", data_array_final.getJSONObject(0).getString("SubjectName"))
                                        .commit();

                                // The login flag lives in its own preferences store, so the clear
                                // above leaves it untouched.
                                AppController.getSpIsLogin().edit()
                                        .putBoolean(SPUtils.IS_LOGIN, true)
                                        .commit();
                            } else {
                                AppUtils.alertDialog(act, Msg);
                            }
                        } else {
                            // A non-"True" status, such as after a password change, signs the user
                            // out.
                            AppUtils.showDialogSignOutDirect(act);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.warning(act, "Sorry we coudldn't find that valid data,  try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the installed versionName into currentVersion, then starts the store scrape that
     * compares against it.
     */
    private void getCurrentVersionnew() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // This read would throw if the package lookup above had left pInfo null.
        currentVersion = pInfo.versionName;

        new GetLatestVersionnew().execute();
    }

    /**
     * Scrapes the public store page on a background thread into latestVersion; the returned
     * JSONObject is always empty and only signals completion.
     */
    private class GetLatestVersionnew extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            try {
                Document doc = Jsoup.connect(GauVigyan.storeurl + getPackageName()).get();
                // Takes the text of the seventh element with that class on the page; a layout
                // change or too few elements throws, which the catch leaves as a null
                // latestVersion.
                latestVersion = doc.getElementsByClass("htlgb").get(6).text();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // A null latestVersion means the scrape failed, so no update prompt is shown.
            if (latestVersion != null) {
                // Versions are compared as case-insensitive strings, so any difference, including
                // an older store version, triggers the prompt; for example "1.2" against "1.10"
                // differ.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    // Skips the dialog if the activity is already finishing, since a dialog cannot
                    // be shown for a closing window.
                    if (!isFinishing()) {
                        showUpdateDialog();
                    }
                }
            } else {
                super.onPostExecute(jsonObject);
            }
        }
    }

    /**
     * Shows a non-cancelable update prompt whose only button opens the store page and finishes
     * this screen.
     */
    private void showUpdateDialog() {

        final Dialog dialog = new Dialog(act,R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back cannot dismiss it; the button is the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_update);

        TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);

        final Button btnNone = (Button) dialog.findViewById(R.id.btnNone);
        ImageView ivImage = (ImageView) dialog.findViewById(R.id.iv_update_image);

        tvDescription.setText("An Update is available,Please Update App from Play Store.");

        btnNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                dialog.dismiss();
                // Finishing after opening the store means returning to the app starts from the
                // previous screen, not from this home screen.
                finish();
            }
        });

        dialog.show();
    }

    /**
     * On return from another screen, the home marker is shown again and both exam caches are
     * reloaded, so a finished exam changes what the tiles start.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        try {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);

            LoadMainExam();
            LoadDemoExam();

            // drawer is null if onCreate returned early, and the catch then covers this call.
            if (drawer.isDrawerOpen(navigationView)) {
                drawer.closeDrawer(navigationView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering once removes this receiver for both actions it was registered with.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Registers the same receiver twice, once per action, so it gets both the registration and the
     * push broadcasts while the screen is in front.
     */
    @Override
    public void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    /**
     * Loads the about and award file URLs used elsewhere on this screen; it does nothing when the
     * network check fails.
     */
    private void executeFileURLRequest() {
        try
        {
            if (AppUtils.isNetworkAvailable(act))
            {
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String data = "";
                        try
                        {
                            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                            // The award details method is called with no parameters.
                            data = AppUtils.callWebServiceWithMultiParam(act, nameValuePairs, SPUtils.methodToSelect_AwardDetails, "HomeActivity");
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        return data;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        try
                        {
                            JSONObject jasonroot = new JSONObject(s);
                            String status = jasonroot.getString("Status");
                            // This check ignores case, unlike the matches("True") checks elsewhere
                            // in this class.
                            if (status.equalsIgnoreCase("True"))
                            {
                                JSONArray category = jasonroot.getJSONArray("AboutGauMata");
                                JSONArray category1 = jasonroot.getJSONArray("AwardDetails");

                                if (category.length() > 0)
                                {
                                    JSONObject catrec = category.getJSONObject(0);

                                    // The about file uses the "URL" key, while the award file
                                    // below uses "FileURl"; both are joined to the image base URL.
                                    str_about_pdf_url = GauVigyan.imageurl + catrec.getString("URL");
                                }else{
                                    str_about_pdf_url = "";
                                }

                                if (category1.length() > 0)
                                {
                                    JSONObject catrec1 = category1.getJSONObject(0);

                                    str_award_pdf_url = GauVigyan.imageurl + catrec1.getString("FileURl");
                                }else{
                                    str_award_pdf_url = "";
                                }

                            }
                            else
                            {
                                // A non-"True" status clears both URLs, so nothing from a previous
                                // load remains.
                                str_about_pdf_url = "";
                                str_award_pdf_url = "";
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                            // Any parse failure, including an empty result after a failed web
                            // call, opens the shared exception dialog.
                            AppUtils.showExceptionDialog(act);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }

    /**
     * Handles four drawer items and ignores any others; every path closes the drawer and returns
     * true so the tapped item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.nav_home) {
            Intent mainIntent = new Intent(act, HomeActivity.class);
            startActivity(mainIntent);
            finish();
        } else if (id == R.id.nav_see_certificate) {
            final Intent intent = new Intent(act, E_Certificate_Activity.class);
            intent.putExtra("Empid", AppController.getSpUserInfo().getString("ID", ""));
            startActivity(intent);
        } else if (id == R.id.nav_update_profile) {
            final Intent intent = new Intent(act, UserProfileNewActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_rate_us) {
            launchMarket();
        }
        // Looks the drawer up again instead of using the field, so this works the same whichever
        // path onCreate took.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens this app's listing through the market: scheme, which only resolves when a store app
     * handles it.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // With no app for the market: link, the user gets a toast and nothing else opens.
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
