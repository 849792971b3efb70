/*
 * Gathers the static helpers the screens call around each web request: a form POST that returns
 * the answer text, and a single shared loader dialog shown before the call and removed after it.
 * It also holds message dialogs whose OK may finish the screen or go home. Sign-out clears the
 * stored login state before returning to LoginActivity. Date reformatting, mobile-number
 * validation, Picasso image loading and keyboard hiding stand apart.
 */
package in.selbevio.govigyan.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.apache.http.NameValuePair;

import in.selbevio.govigyan.GauVigyan;
import in.selbevio.govigyan.HomeActivity;
import in.selbevio.govigyan.LoginActivity;
import in.selbevio.govigyan.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Helpers shared by the screens: the web-service call, the "please wait" loader, message dialogs, dates,
 * the mobile-number rule and image loading.
 */
public class AppUtils {

    /**
     * The one "please wait" dialog; null when none is showing.
     */
    private static Dialog progressDialog;

    /**
     * Posts the pairs as a form to GauVigyan.api + methodName and returns the answer's text. Runs on a
     * worker thread; throws when the server cannot be reached or answers an HTTP error.
     */
    public static String callWebServiceWithMultiParam(Context context, List<? extends NameValuePair> nameValuePairs, String methodName, String tag) throws IOException {
        // Builds an application/x-www-form-urlencoded body: each name and value is UTF-8
        // percent-encoded, pairs are joined by &, and a null value becomes empty. For example,
        // StudentID "5" and Password "a b" give StudentID=5&Password=a+b, and no pairs give an
        // empty body.
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : nameValuePairs) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(GauVigyan.api + methodName).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status other than 200 becomes an IOException; the screens' background tasks
            // catch it and return an empty string, which their JSON parse then rejects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(methodName + ": HTTP " + connection.getResponseCode());
            }
            // Reads the whole body in 8 KB chunks before decoding it as UTF-8, so a multi-byte
            // character split across two reads is not broken.
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    result.write(buffer, 0, read);
                }
            }
            String response = result.toString("UTF-8");
            Log.d(tag, methodName + ": " + response);
            return response;
        } finally {
            // Runs on both the returning and the throwing paths, releasing the connection each
            // time.
            connection.disconnect();
        }
    }

    public static void showProgressDialog(Context context) {
        // Only one loader exists: a loader still showing from an earlier call is removed before
        // the new one is made.
        dismissProgressDialog();
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so it stays until dismissProgressDialog, which the screens that show it
        // call first in onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.loading_alert);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A missing or unreadable loading.gif leaves the image empty; the dialog is still shown.
        try {
            ((ImageView) progressDialog.findViewById(R.id.gifImageView)).setImageDrawable(new GifDrawable(context.getAssets(), "loading.gif"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when dismiss throws, so a later call never tries to dismiss the same dialog
        // again.
        progressDialog = null;
    }

    /**
     * Safe to call from a worker thread: the dialog is shown on the main thread.
     */
    public static void showExceptionDialog(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                alertDialog(context, "An error occurred during network communication, please try again.");
            }
        });
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only reports that the system has an active network; it does not test that the server can
        // be reached, so a request may still fail after this returns true.
        return cm.getActiveNetworkInfo() != null;
    }

    public static void alertDialog(Context context, String message) {
        showMessage(context, message, false, null);
    }

    /**
     * OK also finishes the screen that asked.
     */
    public static void alertDialogWithFinish(Context context, String message) {
        showMessage(context, message, true, null);
    }

    /**
     * The forgot-password answer: the student's details and password; OK finishes the screen that asked.
     */
    public static void alertDialogWithFinish(Context context, String studentName, String className, String mobile, String password) {
        alertDialogWithFinish(context, "छात्र का नाम : " + studentName + "\nकक्षा : " + className
                + "\nमोबाइल नं : " + mobile + "\nपासवर्ड : " + password);
    }

    /**
     * OK goes to the home screen, as the exam screens' home button does.
     */
    public static void alertDialogWithHome(final Context context, String message) {
        showMessage(context, message, true, new Intent(context, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("msg", ""));
    }

    private static void showMessage(final Context context, String message, final boolean finish, final Intent next) {
        try {
            final Dialog dialog = createDialog(context, true);
            // When OK must finish the screen or navigate, Back and outside taps cannot close the
            // dialog, so that step runs through OK.
            dialog.setCancelable(!finish);
            ((TextView) dialog.findViewById(R.id.txt_DialogTitle)).setText(message);
            TextView txt_submit = (TextView) dialog.findViewById(R.id.txt_submit);
            txt_submit.setText("Ok");
            txt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The next screen is started before the current one finishes; finishing
                    // requires the context to be an Activity, as the cast shows.
                    if (next != null) {
                        context.startActivity(next);
                    }
                    if (finish) {
                        ((Activity) context).finish();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A dialog with a message (txt_DialogTitle) and the buttons txt_submit and txt_cancel, not yet shown;
     * singleButton hides txt_cancel.
     */
    public static Dialog createDialog(Context context, boolean singleButton) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (singleButton) {
            dialog.findViewById(R.id.txt_cancel).setVisibility(View.GONE);
        }
        return dialog;
    }

    public static void showDialogSignOutDirect(Activity act) {
        // commit writes synchronously, so the login flag is already cleared when LoginActivity's
        // onCreate checks it; otherwise that check would forward to Home.
        AppController.getSpUserInfo().edit().clear().commit();
        AppController.getSpIsLogin().edit().clear().commit();
        AppController.examQuestionList.clear();
        act.startActivity(new Intent(act, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        act.finish();
    }

    /**
     * A dd/MM/yyyy date as the server takes dates, MM/dd/yyyy; the input unchanged when it does not parse.
     */
    public static String getFormatDate1(String date) {
        try {
            SimpleDateFormat given = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            // Strict parsing rejects impossible values such as day 32 or month 13, so those come
            // back unchanged; for valid input day and month swap places, so 05/03/yyyy becomes
            // 03/05/yyyy.
            given.setLenient(false);
            return new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(given.parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * A /Date(ms)/ date as date and weekday; the input unchanged when it does not parse.
     */
    public static String getDateandDayFromAPIDate(String date) {
        try {
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            // Strips the /Date( or /date( prefix and the )/ suffix and reads the rest as epoch
            // milliseconds in the device's time zone. Any other text inside, such as an offset,
            // makes the parse fail, and the input is returned unchanged.
            cal.setTimeInMillis(Long.parseLong(date.replace("/Date(", "").replace("/date(", "").replace(")/", "")));
            date = DateFormat.format("dd-MMM-yyyy, EEEE", cal).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * A 10-digit mobile number starting with 6-9, optionally prefixed by "0/91".
     */
    public static boolean isValid(String s) {
        Matcher m = Pattern.compile("(0/91)?[6-9][0-9]{9}").matcher(s);
        // find may match only part of the input, so equality with the whole string is also
        // required. For example, a 91 prefix without the slash gives twelve digits, the match
        // stops after ten, and the check fails.
        return (m.find() && m.group().equals(s));
    }

    public static void loadProductImage(Context context, String url, ImageView imageView) {
        // Shows rounded_rectangle_blue while loading and rounded_rectangle_rad when loading fails.
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.rounded_rectangle_blue)
                .error(R.drawable.rounded_rectangle_rad)
                .into(imageView);
    }

    public static void hideKeyboardOnClick(Activity act, View view) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
