/*
 * Shows an exam certificate for one student and lets the user save it as a PDF. onCreate wires the
 * download button and immediately starts a background request keyed by the Empid intent extra; the
 * response fills the text views or shows an alert. When the storage check passes, pressing
 * download hides the button and snapshots rel_main into the shared bitmap field. createPdf then
 * writes that bitmap to a one-page PDF in the public Downloads folder, and openGeneratedPDF hands
 * the file to a viewer. The click handler sets str_pdf_name and bitmap and the two PDF methods
 * read them, so the handler must run first.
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
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.annotation.SuppressLint;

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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateActivity extends Activity {


    TextView txt1,txt2,txt3,txt4,txt5;
    String name="";
    String Place="";
    String percentage="";
    String date="";
    WebView wv_certificate;
    RelativeLayout rel_main;
    ImageView iv_download;
    /**
     * Snapshot of the certificate layout; it is set by the download click and replaced inside
     * createPdf by its scaled copy.
     */
    Bitmap bitmap;
    /**
     * Base name of the PDF. The click handler overwrites it before each save, and openGeneratedPDF
     * rebuilds the path from it, so both methods refer to the same file.
     */
    String str_pdf_name="certificate";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);

        txt1=findViewById(R.id.txt1);
        txt2=findViewById(R.id.txt2);
        txt3=findViewById(R.id.txt3);
        txt4=findViewById(R.id.txt4);
        txt5=findViewById(R.id.txt5);
        wv_certificate=findViewById(R.id.wv_certificate);
        rel_main=findViewById(R.id.rel_main);
        iv_download=findViewById(R.id.iv_download);
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is captured or written unless the storage check returns true.
                if (Utility.checkPermissionForStoage(CertificateActivity.this)){

                    // hide the download button so it is not captured in the certificate image
                    iv_download.setVisibility(View.GONE);
                    // The millisecond suffix gives each save its own file name, so repeated
                    // downloads do not overwrite one another.
                    str_pdf_name="cer_"+System.currentTimeMillis();
                    Log.d("size"," "+rel_main.getWidth()+"  "+rel_main.getWidth());
                    // Capturing after the button is hidden keeps it out of the image. The layout
                    // must already have a non-zero width and height, or bitmap creation throws.
                    bitmap = loadBitmapFromView(rel_main, rel_main.getWidth(),  rel_main.getHeight());
                    createPdf();
                }
            }
        });
           // The request starts at once on creation with no connectivity check; the text views
           // keep their layout values until the response arrives.
           executeCertificateexamRequest();
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of the given size by drawing it onto a canvas
     * backed by that bitmap. Width and height must both be positive, and content beyond them is
     * clipped.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    private void createPdf(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The page is sized to the screen in pixels, not to the captured layout, so the snapshot
        // is stretched to fill it. For example, a 1080x1500 layout on a 1080x2340 screen is scaled
        // vertically by 1.56.
        float hight = displaymetrics.heightPixels ;
        float width = displaymetrics.widthPixels ;
        int convertHighet = (int) hight, convertWidth = (int) width;
        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        // A default Paint is opaque black, so this fills the page black. The bitmap drawn next
        // covers the whole page, so only its transparent pixels would show that fill.
        canvas.drawPaint(paint);
        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);
        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0 , null);
        // The page must be finished before writeTo. The document is closed afterwards whether or
        // not the write succeeded.
        document.finishPage(page);

        // The file goes to the shared public Downloads directory as cer_ plus the millisecond
        // value plus .pdf, not to app-private storage.
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
              String pdfname = str_pdf_name+".pdf";

        File pdfdemo = new File(folder + pdfname);

        // try-with-resources closes the stream even when writeTo fails; on failure the toast shows
        // the exception text.
        try (FileOutputStream out = new FileOutputStream(pdfdemo)) {
            document.writeTo(out);
            Toast.makeText(this, "E-Certificate PDF is created!!!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong: " + e.toString(),  Toast.LENGTH_LONG).show();
        }
        document.close();
        // If the write failed and no file exists, openGeneratedPDF does nothing; the download
        // button is shown again in either case.
        openGeneratedPDF();
        iv_download.setVisibility(View.VISIBLE);
    }

    private void openGeneratedPDF(){
        try {
            String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
            File file = new File(folder + str_pdf_name +".pdf");
            // Checking existence means a failed write never leads to a viewer launch.
            if (file.exists())
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Only an activity that handles application/pdf can take this intent; with none
                // installed, the first catch shows a toast instead of crashing.
                try
                {
                    startActivity(intent);
                }
                catch(ActivityNotFoundException e)
                {
                    Toast.makeText(CertificateActivity.this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
                }catch (Exception e)
                {
                    // Any other failure from startActivity lands here. The message still reports
                    // the PDF as created, since the existence check above passed.
                    Toast.makeText(CertificateActivity.this, "E-Certificate PDF is created !!! \n No Application available to view pdf", Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (ActivityNotFoundException e)
        {
        }
    }


    private void executeCertificateexamRequest() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> mAsyncTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(CertificateActivity.this);
            }

            @Override
            protected String doInBackground(Void... params) {

                // Starts empty, so any failure of the call below returns an empty body. The
                // JSONObject constructor in onPostExecute rejects that body, which leads to the
                // warning toast.
                String responseBody = "";
                try {

                    List<NameValuePair> arrayList = new ArrayList<>();
                    // Concatenating with an empty string turns a missing Empid extra into the text
                    // null rather than throwing.
                    arrayList.add(new BasicNameValuePair("Id", "" +  getIntent().getStringExtra("Empid")));

                    responseBody = AppUtils.callWebServiceWithMultiParam(CertificateActivity.this, arrayList, "SelectEmpExamCertificate", "TAG");

                } catch (Exception e) {
                    e.printStackTrace();

                }

                return responseBody;
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            protected void onPostExecute(String response) {
                try {

                    // The dialog opened in onPreExecute is dismissed before any parsing, so it
                    // closes even when parsing fails.
                    AppUtils.dismissProgressDialog();
                    try {
                        JSONObject obj = new JSONObject(response);

                        String statusWebservice = obj.getString("Status");
                        String message = obj.getString("Message");

                        Log.e("statusotp", statusWebservice);

                        // matches treats its argument as a regular expression that must cover the
                        // whole string, so only a Status of exactly True proceeds. Any other value
                        // leaves the screen unchanged with no message.
                        if (statusWebservice.matches("True")) {

                            // only the first certificate entry is shown
                            JSONObject studentListJsonObject = obj.getJSONArray("Data").getJSONObject(0);

                               // An empty Data array makes getJSONObject(0) throw JSONException,
                               // which shows the warning toast. The entry's own Status must be Y
                               // for the certificate text to be filled.
                               if (studentListJsonObject.getString("Status").equalsIgnoreCase("Y")){

                                   // Persantage is read as text and parsed. A non-numeric value
                                   // throws NumberFormatException, which only the outer catch
                                   // handles, by logging it.
                                   if (Double.parseDouble(studentListJsonObject.getString("Persantage"))==0){
                                       AppUtils.alertDialogWithFinish(CertificateActivity.this, "0 नंबर आने पर प्रमाण पत्र जारी नहीं हुआ है !!");

                                   }else {

                                       name=studentListJsonObject.getString("StudentName");
                                       // The place comes from the stored user info under Address,
                                       // defaulting to an empty string, rather than from the
                                       // server response.
                                       Place="" + AppController.getSpUserInfo().getString("Address","");
                                       Double per=studentListJsonObject.getDouble("Persantage");
                                       date=dateFunction(studentListJsonObject.getString("RTS"));
                                       // Rounds to a whole number, e.g. 72.4 becomes 72.
                                       percentage = String.format("%.0f", per);


                                       txt1.setText(Html.fromHtml("श्री / सुश्री : <strong>" + name + "</strong> "));
                                       txt2.setText(Html.fromHtml("स्थान : <strong>" + Place + "</strong> "));
                                       // The values are embedded in HTML markup and rendered with
                                       // Html.fromHtml, so the strong and colour spans display as
                                       // bold and coloured text.
                                       txt3.setText(Html.fromHtml("<pre style=\"text-align: justify;\">" + "ने देशी गौवंश के आर्थिक , वैज्ञानिक , धार्मिक , सामाजिक , सांस्कृतिक , पौराणिक महत्व की जानकारी प्राप्त करने हेतु भारतीय गौवंश रक्षण - संवर्धन परिषद् द्वारा अखिल भारतीय स्तर पर आयोजित <span style=\"color: rgb(184, 49, 47);\"><strong>भारतीय गौविज्ञान परीक्षा</strong></span> मैं भाग लिया और <strong>" + percentage + "</strong> प्रतिशत अंक प्राप्त किये | एतदर्थ यह प्रमाण पत्र प्रदान किया जाता है |" + "</pre>"));
                                       // date holds the RTS value reformatted by dateFunction, or
                                       // an empty string if it could not be parsed.
                                       txt5.setText(date);



                                   }




                               }else {
                                   AppUtils.alertDialog(CertificateActivity.this,"प्रमाण पत्र जारी नहीं हुआ है !!");

                               }


                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                        Toasty.warning(CertificateActivity.this, "Sorry we coudldn't find that valid data,  try again or go to home", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        };
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Parses month/day/year text and rewrites it as day, abbreviated month name in the default
     * locale, and year; a month field of 01 becomes Jan. Any parse failure, including null input,
     * returns an empty string instead of throwing.
     */
    public String dateFunction(String givendateString) {
        String inputPattern = "MM/dd/yyyy";
        String outputPattern = "dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(givendateString);
            str = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }

        return str;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
