/*
 * Shows two book images from the server's upload path in two image views as the screen is created.
 * A failure while finding the views or starting a load is printed, and the screen stays open. The
 * class also holds a connectivity check and a builder for a loading dialog that cannot be
 * cancelled and plays an animated GIF from the assets.
 */
package in.selbevio.govigyan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import in.selbevio.govigyan.exam.AppUtils;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class About_Us extends Activity {
    ImageView iv_1, iv_2;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        try {
            iv_1 = findViewById(R.id.iv_1);
            iv_2 = findViewById(R.id.iv_2);


            // Both image URLs are GauVigyan.appupload with a fixed file name appended, so the two
            // images share one base path.
            AppUtils.loadProductImage(About_Us.this,GauVigyan.appupload + "go_vigyan_book_1.png",iv_1);
            AppUtils.loadProductImage(About_Us.this,GauVigyan.appupload + "go_vigyan_book_2.png",iv_2);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active default network counts as connected; the check does not test whether that
        // network reaches the server.
        return cm.getActiveNetworkInfo() != null;
    }

    private void displayLoader() {
        dialog = new Dialog(About_Us.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog cannot be cancelled, back press and outside touches do not close it;
        // only code holding the dialog field can dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_alert);
        // A transparent window background means only the loading layout itself is drawn, with no
        // dialog frame around the GIF.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView img = dialog.findViewById(R.id.gifImageView);
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(getAssets(), "loading.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the GIF asset cannot be opened, the dialog is still shown, only without the
        // animation.
        if (null != gifDrawable) {
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int i) {
                    Log.d("splashscreen", "Gif animation completed");
                }
            });
            img.setImageDrawable(gifDrawable);
        }
        dialog.show();
    }
}
