/*
 * Displays a PDF whose URL arrives in the "URL" intent extra and lets the user keep a local copy
 * of it. onCreate puts the URL in the text field and starts a RemotePDFViewPager with this
 * activity as its DownloadFile.Listener. onSuccess builds the page adapter, rebuilds the layout
 * around the pager and dismisses the AppUtils progress dialog, while onFailure only restores the
 * button and dismisses the dialog. The download button either opens a saved copy in an external
 * PDF viewer or, with storage permission, runs DownloadFilePDF to stream the file into the app
 * folder and report the result through alertDialog.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import in.selbevio.govigyan.exam.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class RemotePDFActivity extends Activity implements DownloadFile.Listener {

    /**
     * Created only in onSuccess, so it stays null until the remote download succeeds; onDestroy
     * checks for that.
     */
    PDFPagerAdapter adapter;
    RemotePDFViewPager remotePDFViewPager;
    Button btnDownload;
    EditText etPdfUrl;
    RelativeLayout root;
    /**
     * The PDF URL from the intent; the button handler both derives the local file name from it and
     * downloads from it. Appending "" turns a missing extra into the text "null" rather than a
     * null reference.
     */
    String str_filename = "";
    /**
     * Held so the inner download task and the click handlers can reach this activity as a Context.
     */
    Activity act;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, so the screen may be left partly built.
        try {
            setContentView(R.layout.activity_remote_pdf);
            act = this;
            root = (RelativeLayout) findViewById(R.id.remote_pdf_root);
            etPdfUrl = (EditText) findViewById(R.id.et_pdfUrl);
            btnDownload = (Button) findViewById(R.id.btn_download);
            // This progress indicator stays up until onSuccess or onFailure dismisses it.
            AppUtils.showProgressDialog(RemotePDFActivity.this);
            str_filename = getIntent().getStringExtra("URL") + "";
            etPdfUrl.setText("" + str_filename);
            // The pager starts fetching at once and reports back through onSuccess or onFailure;
            // it is not attached to the layout until updateLayout runs.
            remotePDFViewPager = new RemotePDFViewPager(RemotePDFActivity.this, getUrlFromEditText(), this);
            remotePDFViewPager.setId(R.id.pdfViewPager);

            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the server prefix leaves the name the file is saved under, e.g.
                    // that prefix followed by "a.pdf" gives "a.pdf"; a URL with any other prefix
                    // is kept whole.
                    String pdf_filename = str_filename.replaceAll("http://app.example/QuestionImages/", "");
                    String str_pdf = Environment.getExternalStorageDirectory() + File.separator + "GauVigyan/" + pdf_filename; // this is the downloaded pdf file in the App folder
                    Log.e("PDFURL1", str_pdf);
                    File file = new File(str_pdf);
                    PackageManager packageManager = RemotePDFActivity.this.getPackageManager();
                    Intent testIntent = new Intent(Intent.ACTION_VIEW);
                    testIntent.setType("application/pdf");
                    // A saved copy is opened only when some installed activity handles
                    // application/pdf and the path is an existing regular file; if either check
                    // fails, the click falls to the download branch.
                    if (packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0 && file.isFile()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.fromFile(file);
                        intent.setDataAndType(uri, "application/pdf");
                        startActivity(intent);
                    } else {
                        // The download starts only when Utility.checkPermissionForWriteStoage
                        // reports the permission; otherwise the click does nothing more.
                        if (Utility.checkPermissionForWriteStoage(act)) {
                            // The task reads only the URL in its first parameter and names the
                            // saved file from that URL.
                            new DownloadFilePDF().execute(str_filename, "maven.pdf");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The adapter is null when onSuccess never ran, hence the check before closing it.
        if (adapter != null) {
            adapter.close();
        }
    }

    /**
     * Swaps the button's behaviour: a click builds a new pager from whatever URL is in the text
     * field and hides the button until onSuccess or onFailure shows it again.
     */
    protected void setDownloadButtonListener() {

        final RemotePDFActivity ctx = this;
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remotePDFViewPager = new RemotePDFViewPager(ctx, getUrlFromEditText(), ctx);
                remotePDFViewPager.setId(R.id.pdfViewPager);
                hideDownloadButton();
            }
        });
    }

    /**
     * Trimmed so spaces typed around the URL do not reach the pager.
     */
    protected String getUrlFromEditText() {
        return etPdfUrl.getText().toString().trim();
    }

    public void showDownloadButton() {
        btnDownload.setVisibility(View.VISIBLE);
    }

    public void hideDownloadButton() {
        btnDownload.setVisibility(View.GONE);
    }

    /**
     * The pager is created outside the layout, so root is emptied and refilled in a fixed order:
     * text field, button, then pager, each full width.
     */
    public void updateLayout() {
        root.removeAllViewsInLayout();
        root.addView(etPdfUrl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(btnDownload, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The adapter is given the file name extracted from the URL, not destinationPath.
        adapter = new PDFPagerAdapter(RemotePDFActivity.this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
        showDownloadButton();
        AppUtils.dismissProgressDialog();
    }

    /**
     * Shows the button again so the user can fall back to a local download.
     */
    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        showDownloadButton();
        AppUtils.dismissProgressDialog();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    /**
     * Reports a finished download in a dialog from AppUtils.createDialog. The Open control is set
     * to GONE, so only Ok is shown and it just dismisses the dialog; the Open handler would launch
     * a PDF viewer for filePath or toast that none exists.
     */
    public static void alertDialog(final Context context, final String filePath, String relativePath) {
        try {
            final Dialog dialog = AppUtils.createDialog(context, false);
            TextView txt_DialogTitle = (TextView) dialog.findViewById(R.id.txt_DialogTitle);
            txt_DialogTitle.setText("Your file completed download and view from file manager!!");
            TextView txt_open = (TextView) dialog.findViewById(R.id.txt_submit);
            txt_open.setText("Open");
            txt_open.setVisibility(View.GONE);
            // The user clicked the open button
            txt_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("PDFURL2",filePath);
                    File file = new File(filePath);
                    PackageManager packageManager = context.getPackageManager();
                    Intent testIntent = new Intent(Intent.ACTION_VIEW);
                    testIntent.setType("application/pdf");
                    if (packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0 && file.isFile()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.fromFile(file);
                        intent.setDataAndType(uri, "application/pdf");
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "PDF Reader not available !!", Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed in both branches, whether a viewer was launched or not.
                    dialog.dismiss();
                }
            });

            TextView txt_ok = (TextView) dialog.findViewById(R.id.txt_cancel);
            txt_ok.setText("Ok");
            // The user clicked the ok button
            txt_ok.setOnClickListener(new View.OnClickListener() {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the URL in its first parameter into the app folder on a background thread,
     * publishing percentages as strings. The result is the saved path on success or an error text,
     * and isDownloaded tells onPostExecute which of the two it got.
     */
    public class DownloadFilePDF extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        private String fileName;
        private String folder;
        private String relativePath;
        private boolean isDownloaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The horizontal bar shows the percentages pushed through onProgressUpdate;
            // setCancelable(false) keeps it up until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(act);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                // This connection is used only to read the content length; the bytes come from a
                // second stream opened on the same URL below.
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();


                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                //Extract file name from URL
                fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());

                //External directory path to save file
                folder = Environment.getExternalStorageDirectory() + File.separator + "GauVigyan/";
                // fileName is the text after the last '/', so a URL ending in "/docs/a.pdf" saves
                // as "a.pdf"; relativePath puts it under the folder name for alertDialog.
                relativePath = "GauVigyan/" + fileName;

                //Create the app folder if it does not exist
                File directory = new File(folder);

                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // Output stream to write file
                OutputStream output = new FileOutputStream(folder + fileName);

                byte data[] = new byte[1024];

                // A long keeps total * 100 from overflowing: at 30,000,000 bytes the product is
                // 3,000,000,000, beyond the int range.
                long total = 0;

                // Each chunk is added to total before the percentage is computed, e.g. 512,000 of
                // 1,024,000 bytes publishes "50"; the chunk is then written, and the loop ends
                // when read returns -1.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    Log.d("TAG", "Progress: " + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                // Set only after the whole body is written and both streams are closed.
                isDownloaded = true;
                return folder + fileName;
            } catch (Exception e) {
                // Any failure, such as a bad URL, a network error or a refused file write, lands
                // here, and the method returns the fallback text below.
                Log.e("Error: ", e.getMessage());
            }

            return "Something went wrong";
        }

        /**
         * Parses the string percentage back to an int for the bar; this runs on the UI thread.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * The toast shows either the saved path or the error text, while the dialog appears only
         * on success.
         */
        @Override
        protected void onPostExecute(String message) {
            progressDialog.dismiss();
            if (isDownloaded) {
                alertDialog(act, message, relativePath);
            }
            Toast.makeText(act.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
