/*
 * The server class is looked up by name through the system class loader and its start method is
 * called by reflection, not referenced directly. Its port becomes a system property in
 * @BeforeClass, before the test method builds any activity. The launcher activity is found by
 * asking the package manager, then built through its whole lifecycle, and the main looper is
 * drained before the decor view is drawn into a bitmap. printTexts then walks the view tree
 * depth-first.
 */
package in.selbevio.govigyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -q test -Dtest=AppStart): starts the stand-in server on this machine,
 * points the app's server setting at it before the app starts, starts the manifest's launcher activity as
 * a phone's launcher would, then saves the screen to target/screen.png and prints its visible texts. Its
 * name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        // Passes 0 as the port and takes the returned Integer as the port actually in use.
        int port = (Integer) ClassLoader.getSystemClassLoader().loadClass("server.StandInServer")
                .getMethod("start", int.class).invoke(null, 0);
        // Set in @BeforeClass, so the property exists before the test starts any activity.
        System.setProperty("govigyan.server", "http://127.0.0.1:" + port);
        System.out.println("Stand-in server at http://127.0.0.1:" + port + "/gauvigyan/");
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Printed so each run shows which server address the app holds.
        System.out.println("Server setting: " + GauVigyan.api);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) takes the first launcher match; if the manifest declares none, it throws and the
        // run fails.
        ActivityInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        launch.setClassName(info.packageName, info.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Class.forName needs the activity on the test classpath, and asSubclass throws at once if
        // the manifest entry is not an Activity.
        Class<? extends Activity> launcher = Class.forName(info.name).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the window is laid out
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work still queued on the main looper, so the captured screen shows the results of
        // posted tasks.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started: " + info.name);

        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // PNG is lossless, so the quality of 100 is ignored. The path is relative to the working
        // directory, and a missing target folder makes FileOutputStream throw.
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text instanceof EditText && text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        // Recurses over children in index order, so texts print in tree order with parents before
        // their children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
