/*
 * Fetches an employee's exam certificate record from a web service and renders it as an HTML
 * certificate in a WebView. On demand, it saves the visible layout as a one-page PDF on external
 * storage and offers to open it. onCreate binds the views and starts the background request;
 * onPostExecute fills the name, Place, percentage and date fields and loads the HTML. The download
 * click sets str_pdf_name and the bitmap field, then calls createPdf, which reads both;
 * openGeneratedPDF rebuilds the same file path from str_pdf_name, so these steps must run in that
 * order.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import es.dmoral.toasty.Toasty;

import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class E_Certificate_Activity extends Activity {
    /**
     * name, Place, percentage and date hold the values inserted into the certificate HTML; they
     * stay empty strings until a successful response sets them.
     */
    String TAG = "E_Certificate_Activity", name = "",Place="",percentage="",date="";
    LinearLayout lin_download, lin_go_home, ll_bottom, ll_main;
    WebView wv_certificate;
    /**
     * Set anew on every download click; createPdf and openGeneratedPDF each build the path from
     * it, so both refer to the same file.
     */
    String str_pdf_name;
    /**
     * Holds the layout snapshot taken on download; createPdf replaces it with a copy scaled to
     * screen size.
     */
    Bitmap bitmap;
    /**
     * Web service method name passed to AppUtils.callWebServiceWithMultiParam with the Id
     * parameter.
     */
    String certificateMethod = "SelectEmpExamCertificate";


    /**
     * Sets a full-screen, title-less window, binds the views, starts the certificate request and
     * wires the download and home buttons. Exceptions thrown during setup are only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature must come before setContentView, which is why the window flags
            // are applied first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_e_certificate);

            lin_go_home = findViewById(R.id.lin_go_home);
            ll_bottom = findViewById(R.id.ll_bottom);
            lin_download = findViewById(R.id.lin_download);
            ll_main = findViewById(R.id.ll_main);
            wv_certificate = findViewById(R.id.wv_certificate);
            // Started after the views are bound, because onPostExecute writes into wv_certificate.
            executeCertificateexamRequest();
            lin_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both storage checks must pass; if either fails, this handler does nothing
                    // further.
                    boolean WriteSDCard = Utility.checkPermissionForWriteStoage(E_Certificate_Activity.this);
                    boolean ReadSDCard = Utility.checkPermissionForStoage(E_Certificate_Activity.this);
                    if (WriteSDCard && ReadSDCard) {
                        // The bottom bar is hidden while the snapshot and PDF are made, and
                        // createPdf shows it again at its end.
                        ll_bottom.setVisibility(View.GONE);
                        // Example: a click when currentTimeMillis returns 123456789 gives
                        // "cer_123456789", so each click writes a new file instead of overwriting
                        // an old one.
                        str_pdf_name = "cer" + "_" + System.currentTimeMillis();
                        Log.d("size", " " + ll_main.getWidth() + "  " + ll_main.getWidth());
                        // The snapshot uses ll_main's current laid-out size, so ll_main must
                        // already have been measured; Bitmap.createBitmap rejects a zero width or
                        // height.
                        bitmap = loadBitmapFromView(ll_main, ll_main.getWidth(), ll_main.getHeight());
                        createPdf();

                    }
                }
            });

            lin_go_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent gohome = new Intent(E_Certificate_Activity.this, HomeActivity.class);
                    // With CLEAR_TOP, an existing HomeActivity in the task is brought forward and
                    // the activities above it are removed; NEW_TASK lets the start run from a new
                    // task if needed.
                    gohome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    gohome.putExtra("msg", "");
                    startActivity(gohome);
                }
            });
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    //create bitmap from view and returns it
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    //create a PDF file of screen size from the bitmap and open it
    private void createPdf() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The page takes the screen's pixel size rather than the view's size. For example, a
        // 1080x2340 display gives a 1080x2340 page whatever ll_main measures.
        float hight = displaymetrics.heightPixels;
        float width = displaymetrics.widthPixels;

        int convertWidth = (int) width, pageNumber = 1;

        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder((int) width, (int) hight, pageNumber).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        // A default Paint is opaque black, so this fills the whole page black before the bitmap is
        // drawn over it; transparent pixels in the snapshot therefore appear black.
        canvas.drawPaint(paint);

        // The snapshot is stretched to exactly fill the page. For example, a 1080x1800 layout on a
        // 1080x2340 screen is scaled vertically by 1.3 and not at all horizontally.
        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, (int) hight, true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The page must be finished before writeTo, because a document with an open page cannot be
        // written.
        document.finishPage(page);
        // The file goes to the root of external storage; openGeneratedPDF builds the same path
        // from str_pdf_name to find it again.
        String targetPdf = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + str_pdf_name + ".pdf";
        File filePath = new File(targetPdf);
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            document.writeTo(out);
            Toast.makeText(this, "E-Certificate PDF is created. E-Certificate Find Out in Your File Manager !!!", Toast.LENGTH_SHORT).show();
            // Reached only after writeTo succeeds; an IOException skips the viewer and shows the
            // error text instead.
            openGeneratedPDF();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        // close the document
        document.close();
        ll_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the PDF only if the file exists; otherwise it returns silently. The file is exposed as
     * a content URI so that another app can read it.
     */
    private void openGeneratedPDF() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), str_pdf_name + ".pdf");
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared by the app. Its configured paths must cover the storage root, or
                // getUriForFile throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                intent.setDataAndType(uri, "application/pdf");
                // Grants the chosen viewer temporary read access to the content URI; without it,
                // the viewer could not open the file.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Intent chooser = Intent.createChooser(intent, "Open File");
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
                }
            }

        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the web call on the thread pool executor. The progress dialog is shown before the call,
     * and the response is parsed on the main thread in onPostExecute.
     */
    private void executeCertificateexamRequest() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(E_Certificate_Activity.this);
            }

            @Override
            protected String doInBackground(Void... voids) {

                String response = "";
                List<BasicNameValuePair> pairs;

                try {
                    pairs = new ArrayList<>();
                    // Prefixing with "" turns a missing "Empid" extra into the text "null", so a
                    // request is still sent with Id "null".
                    pairs.add(new BasicNameValuePair("Id", ""+getIntent().getStringExtra("Empid")));
                    // Any exception leaves response as "", which the JSONObject constructor then
                    // rejects, ending in the warning toast.
                    response = AppUtils.callWebServiceWithMultiParam(E_Certificate_Activity.this, pairs, certificateMethod, "TAG");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                try {
                    // Dismissed first so the progress dialog closes on every result path,
                    // including parse failures.
                    AppUtils.dismissProgressDialog();
                    try {
                        // The expected shape is top-level Status, Message and Data, where the
                        // first Data element carries Status, Persantage, StudentName and RTS.
                        JSONObject jObj = new JSONObject(response);
                        String status = jObj.getString("Status");
                        String message = jObj.getString("Message");
                        Log.e("statusotp", status);
                        // matches needs the whole string to be exactly "True", case-sensitive,
                        // unlike the equalsIgnoreCase check on the record's Status below.
                        if (status.matches("True")) {
                            JSONArray data=jObj.getJSONArray("Data");
                            // Only the first record is used; an empty Data array throws
                            // JSONException and leads to the warning toast.
                            JSONObject oj=data.getJSONObject(0);
                            String statuscer=oj.getString("Status");

                            if (statuscer.equalsIgnoreCase("Y")) {

                                // A non-numeric Persantage throws NumberFormatException, which the
                                // inner JSONException handler does not catch, so it reaches the
                                // outer catch and is only printed.
                                Double percentagecer =Double.parseDouble(oj.getString("Persantage"));
                                // A score of exactly zero shows the alert through
                                // alertDialogWithFinish instead of rendering the certificate.
                                if (percentagecer==0) {
                                    AppUtils.alertDialogWithFinish(E_Certificate_Activity.this, "0 नंबर आने पर प्रमाण पत्र जारी नहीं हुआ है !!");
                                }else{
                                    name= oj.getString("StudentName");
                                    // The place comes from the saved user info under "Address",
                                    // not from the response, and defaults to "".
                                    Place= ""+ AppController.getSpUserInfo().getString("Address","");
                                    Double percentageValue=oj.getDouble("Persantage");
                                    date=oj.getString("RTS");
                                    // "%.0f" rounds half-up to a whole number, so 72.5 becomes
                                    // "73" and 72.4 becomes "72".
                                    percentage = String.format("%.0f",percentageValue);
                                    // The certificate is a fixed 370x566 box with a background
                                    // image and four absolutely positioned fields; the print media
                                    // block gives alternative sizes. The name, place and date are
                                    // HTML-encoded, while the percentage is inserted as the
                                    // formatted number.
                                    String html =
                                            "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                                                    "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                                                    "<head>\n" +
                                                    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                                                    "<title>Certificate</title>\n" +
                                                    "<style>\n" +
                                                    "* {\n" +
                                                    " margin:auto;\n" +
                                                    " box-sizing:border-box;\n" +
                                                    " font-family: 'Poppins', sans-serif;\n" +
                                                    "}\n" +
                                                    ".certificate {\n" +
                                                    " width: 370px;\n" +
                                                    " height: 566px;\n" +
                                                    " margin: auto;\n" +
                                                    " background: #fff url(http://certificates.example/appupload/gau_vigyan_certificate.jpg) no-repeat top center;\n" +
                                                    " background-size: 100%;\n" +
                                                    " font-size: 12px;\n" +
                                                    " line-height:15px;\n" +
                                                    " position:relative\n" +
                                                    "}\n" +
                                                    ".certificate .st-name {\n" +
                                                    " width:72%;\n" +
                                                    " height:16px;\n" +
                                                    " color:#000;\n" +
                                                    " position:absolute;\n" +
                                                    " left:70px;\n" +
                                                    " top:262px;\n" +
                                                    "}\n" +
                                                    ".certificate .st-add {\n" +
                                                    " width:72%;\n" +
                                                    " height:16px;\n" +
                                                    " color:#2274e3;\n" +
                                                    " position:absolute;\n" +
                                                    " left:55px;\n" +
                                                    " top:280px\n" +
                                                    "}\n" +
                                                    ".certificate .st-obtain {\n" +
                                                    "\twidth: 30px;\n" +
                                                    "\theight: 16px;\n" +
                                                    "\tcolor: #2274e3;\n" +
                                                    "\tposition: absolute;\n" +
                                                    "\tleft: 242px;\n" +
                                                    "\ttop: 362px;\n" +
                                                    "\tfont-weight: bold;\n" +
                                                    "}\n" +
                                                    ".certificate .st-date {\n" +
                                                    " width:100px;\n" +
                                                    " height:16px;\n" +
                                                    " color:#2274e3;\n" +
                                                    " position:absolute;\n" +
                                                    " left:65px;\n" +
                                                    " top:445px;\n" +
                                                    "}\n" +
                                                    "@media print {\n" +
                                                    "@page {\n" +
                                                    " margin:0\n" +
                                                    "}\n" +
                                                    ".certificate {\n" +
                                                    " width:21cm;\n" +
                                                    " height:29.6cm;\n" +
                                                    " margin: auto;\n" +
                                                    " background: #fff url(http://certificates.example/appupload/gau_vigyan_certificate.jpg) no-repeat top center;\n" +
                                                    " background-size: 100%;\n" +
                                                    " font-size: 20px;\n" +
                                                    " font-weight:bold;\n" +
                                                    " line-height:15px;\n" +
                                                    " position:relative\n" +
                                                    "}\n" +
                                                    ".certificate .st-name {\n" +
                                                    " width:72%;\n" +
                                                    " height:16px;\n" +
                                                    " color:#2274e3;\n" +
                                                    " position:absolute;\n" +
                                                    " left:150px;\n" +
                                                    " top:560px;\n" +
                                                    "}\n" +
                                                    ".certificate .st-add {\n" +
                                                    " width:72%;\n" +
                                                    " height:16px;\n" +
                                                    " color:#2274e3;\n" +
                                                    " position:absolute;\n" +
                                                    " left:130px;\n" +
                                                    " top:600px\n" +
                                                    "}\n" +
                                                    ".certificate .st-obtain {\n" +
                                                    " width:30px;\n" +
                                                    " height:16px;\n" +
                                                    " color:#2274e3;\n" +
                                                    " position:absolute;\n" +
                                                    " left:250px;\n" +
                                                    " top:760px;\n" +
                                                    " font-weight:bold\n" +
                                                    "}\n" +
                                                    ".certificate .st-date {\n" +
                                                    " width:150px;\n" +
                                                    " height:16px;\n" +
                                                    " color:#2274e3;\n" +
                                                    " position:absolute;\n" +
                                                    " left:150px;\n" +
                                                    " top:975px;\n" +
                                                    "}\n" +
                                                    "}\n" +
                                                    "</style>\n" +
                                                    "</head>\n" +
                                                    "<body>\n" +
                                                    "<div class=\"certificate\">\n" +
                                                    "  <div class=\"st-name\">" + TextUtils.htmlEncode(name) + "</div>\n" +
                                                    "  <div class=\"st-add\">" + TextUtils.htmlEncode(Place)+ "</div>\n" +
                                                    "  <div class=\"st-obtain\">" + percentage + "</div>\n" +
                                                    "  <div class=\"st-date\">" + TextUtils.htmlEncode(date)+ "</div>\n" +
                                                    "</div>\n" +
                                                    "</body>\n" +
                                                    "</html>\n";

                                    wv_certificate.getSettings().setJavaScriptEnabled(true);
                                    // A null base URL means the page has no origin, so the
                                    // background image loads only through its absolute URL and
                                    // needs network access.
                                    wv_certificate.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                                }


                             } else {
                                // The record's Status is not "Y": an alert is shown, and this call
                                // gives no sign of closing the activity.
                                AppUtils.alertDialog(E_Certificate_Activity.this, "प्रमाण पत्र जारी नहीं हुआ है !!");
                            }

                        } else {
                            // The server's Status is not "True": its Message is shown in the alert
                            // instead.
                            AppUtils.alertDialogWithFinish(E_Certificate_Activity.this, "" + message);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Covers malformed JSON and missing keys, leaving the WebView empty.
                        Toasty.warning(E_Certificate_Activity.this,"Sorry we coudldn't find that valid data,  try again or go to home",Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reformats a month/day/year string as day, abbreviated month name and year, using the default
     * locale for month names. It returns "" when parsing fails.
     */
    public String dateFunction(String date) {
        String newDate = "";
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy");
        try {
            Date dateFnc = inputDateFormat.parse(date);
            newDate = outputDateFormat.format(dateFnc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;


    }
}
