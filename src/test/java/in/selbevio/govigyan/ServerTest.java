package in.selbevio.govigyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.SPUtils;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against a fresh stand-in server (stubs/server) with its seeded data, started outside
 * Robolectric's sandbox, and points the app at it.
 */
public abstract class ServerTest {
    protected Connection db;
    private Class<?> server;

    @Before
    public void startServer() throws Exception {
        server = ClassLoader.getSystemClassLoader().loadClass("server.StandInServer");
        int port = (Integer) server.getMethod("start", int.class).invoke(null, 0);
        db = (Connection) server.getMethod("connection").invoke(null);
        String address = "http://127.0.0.1:" + port;
        System.setProperty("govigyan.server", address);
        GauVigyan.setServer(address);
    }

    @After
    public void stopServer() throws Exception {
        db.close();
        Method stop = server.getMethod("stop");
        stop.invoke(null);
    }

    /** Lets the app's background work and the main looper run until the condition holds (at most 15 s). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until no AsyncTask runs or waits and the main looper has nothing left to run. */
    protected static void waitForAsyncTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The session that logging in as the seeded student Mohan Lal (103, mobile 9123456780, password 3333) stores. */
    protected static void loggedIn() {
        AppController.getSpUserInfo().edit().putString("USER_TYPE", "STUDENT").putString("ID", "103")
                .putString("StudentName", "Mohan Lal").putString("Mobile", "9123456780").putString("Passw", "3333")
                .putString("Course", "2").putString("Subject", "4").commit();
        AppController.getSpIsLogin().edit().putBoolean(SPUtils.IS_LOGIN, true).commit();
    }

    /** Waits for the next screen the activity starts and returns its intent. */
    protected static Intent next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the app's message dialog (AppUtils) and returns its text. */
    protected static String dialogText() {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.txt_DialogTitle) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_DialogTitle)).getText().toString();
    }

    /** Logs in through the login and password screens (a mobile of one student); returns what opens next. */
    protected static Intent logIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
        login.findViewById(R.id.btn_login).performClick();
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, next(login)).setup().get();
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.lin1).performClick();
        return next(screen);
    }

    /** The screen that the given one started last, created and shown; fails when another screen was started. */
    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        return start(shadowOf(from).getNextStartedActivity(), type);
    }

    /** The screen the intent names, created and shown; fails when the intent names another screen. */
    protected static <T extends Activity> T start(Intent intent, Class<T> type) {
        Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the exam screen's submit button, says yes, and returns the result screen it opens. */
    protected static <T extends Activity> T submit(Activity exam, Class<T> result) {
        View submit = exam.findViewById(R.id.submit);
        Assert.assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);
        return started(exam, result);
    }
}
