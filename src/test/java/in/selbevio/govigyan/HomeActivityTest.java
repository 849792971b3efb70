/*
 * Drives the home screen against the seeded server, starting from the session that `loggedIn()`
 * writes for student 103. Each test opens `HomeActivity`, waits where needed for replies that
 * arrive in the background, then checks the screens it starts, the dialogs it shows and what it
 * leaves in shared preferences. Tests that need another server answer change a database row with
 * `setSql` before `openHome`, since the screen asks the server for this data while it is being
 * created. Intents are taken with `getNextStartedActivity`, which removes each one as it is read.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.selbevio.govigyan.exam.AppController;
import in.selbevio.govigyan.exam.SPUtils;

import java.sql.PreparedStatement;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTest {

    /**
     * The session must be stored before `setup()`, because the screen reads it while it is
     * created. `setup()` runs create, start and resume before the activity is returned.
     */
    private HomeActivity openHome() {
        loggedIn();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Waits until the silent re-login has rewritten the session (the seeded session has no LastLogin). */
    private static void waitForReLogin() {
        // `loggedIn()` never writes `LastLogin`, so this key can only appear once the app has
        // saved the server's login reply.
        waitFor(() -> AppController.getSpUserInfo().contains("LastLogin"));
    }

    /**
     * The value is bound to the single `?` in the statement. Requiring exactly one updated row
     * makes a wrong `where` clause fail here, instead of leaving the seeded data unchanged.
     */
    private void setSql(String sql, String value) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            ps.setString(1, value);
            assertEquals(1, ps.executeUpdate());
        }
    }

    @Test
    public void homeShowsStudentExamsAndSlider() {
        HomeActivity home = openHome();
        // The name label is filled from the stored session without waiting for the server.
        assertEquals("नाम : Mohan Lal", ((TextView) home.findViewById(R.id.txt_std_name)).getText().toString());
        ViewPager slider = home.findViewById(R.id.viewPager);
        // The slider and both exam objects arrive from the server in the background. The tile
        // clicks below come only after all three are set.
        waitFor(() -> slider.getAdapter() != null && home.exam_jsonobjext != null && home.exam_demo_jsonobjext != null);
        // The slider's page count and the number of dot views must both match the three seeded
        // slides.
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.SliderDots)).getChildCount());

        home.findViewById(R.id.ll_exam_list).performClick();
        // Taking the intent removes it, so the demo click below is checked against its own intent
        // only.
        Intent exam = shadowOf(home).getNextStartedActivity();
        assertEquals(Good_Thought_Activity.class.getName(), exam.getComponent().getClassName());
        // The exam tile passes exam `1` with type `E`; the demo tile passes exam `2` with type
        // `D`.
        assertEquals("1", exam.getStringExtra("ExamID"));
        assertEquals("E", exam.getStringExtra("Type"));
        home.findViewById(R.id.ll_demo_exam).performClick();
        Intent demo = shadowOf(home).getNextStartedActivity();
        assertEquals("2", demo.getStringExtra("ExamID"));
        assertEquals("D", demo.getStringExtra("Type"));
    }

    @Test
    public void reLoginStoresStudentAndShareMessage() {
        HomeActivity home = openHome();
        // `SubjectName` is not part of the pre-written session, so it is only there after the
        // re-login has stored the server's student record.
        waitForReLogin();
        assertEquals("कक्षा 9", AppController.getSpUserInfo().getString("SubjectName", ""));
        assertEquals("3333", AppController.getSpUserInfo().getString("Passw", ""));

        home.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The share button opens a chooser, so the actual send intent is nested inside it as
        // `EXTRA_INTENT`.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("गौ विज्ञान परीक्षा ऐप से जुड़ें और परीक्षा की तैयारी करें। \nUser Name : Mohan Lal\n"
                + "https://play.google.com/store/apps/details?id=in.selbevio.govigyan", text);
    }

    @Test
    public void refusedReLoginSignsOutToLogin() throws Exception {
        // With the server's password changed, the stored password `3333` no longer matches, and
        // the silent re-login is refused.
        setSql("update M_Student set Passw=? where ID=103", "4444");
        HomeActivity home = openHome();
        // The sign-out happens only after the server's refusal comes back, so the test waits for
        // the screen to finish.
        waitFor(home::isFinishing);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Only the clear-task bit is checked here, so other flags may also be set.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AppController.getSpUserInfo().contains("ID"));
        assertFalse(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
    }

    @Test
    public void sliderTimerEndsWithTheScreen() {
        loggedIn();
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        // The private timer is read before teardown so that it can still be tested after the
        // activity is destroyed.
        Timer timer = ReflectionHelpers.getField(screen.get(), "timer");
        screen.get().findViewById(R.id.retry).performClick();
        screen.pause().stop().destroy();
        // `java.util.Timer.schedule` throws `IllegalStateException` once the timer is cancelled.
        // Scheduling on it therefore proves the screen's teardown stopped it.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    @Test
    public void tilesDrawerAndMenuOpenTheirScreens() {
        HomeActivity home = openHome();
        // Each pair is a clickable view id and the screen it must start. The loop clicks each view
        // in turn and takes exactly one intent per click.
        Object[][] opens = {
                {R.id.ll_my_profile, UserProfileNewActivity.class}, {R.id.fl_menu_update_profile, UserProfileNewActivity.class},
                {R.id.ll_certificate, E_Certificate_Activity.class}, {R.id.fl_menu_see_certificate, E_Certificate_Activity.class},
                {R.id.ll_about_exam, Rules_and_regulationActivity.class}, {R.id.ll_about_prizeing, Award_List_Activity.class},
                {R.id.ll_about_gau_mata, GoMataBook_List_Activity.class}, {R.id.ll_suvichar, Good_Thought_New_Activity.class},
                {R.id.ll_gau_vigyan_other, Gau_Other_Activity.class}, {R.id.ll_feedback, Feedback_Activity.class},
                {R.id.notification, Notification.class}};
        for (Object[] o : opens) {
            home.findViewById((Integer) o[0]).performClick();
            assertEquals(((Class<?>) o[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        NavigationView nav = home.findViewById(R.id.nav_view);
        // `performIdentifierAction` runs the drawer item as if it were tapped, without opening the
        // drawer.
        nav.getMenu().performIdentifierAction(R.id.nav_update_profile, 0);
        assertEquals(UserProfileNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_see_certificate, 0);
        // The drawer's certificate item passes the stored student id as the `Empid` extra.
        assertEquals("103", shadowOf(home).getNextStartedActivity().getStringExtra("Empid"));

        home.findViewById(R.id.fl_menu_rating).performClick();
        // Rating opens a `market:` link for the app's package.
        assertEquals("market://details?id=in.selbevio.govigyan", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutConfirmedClearsSession() {
        HomeActivity home = openHome();
        waitForReLogin();
        home.findViewById(R.id.ll_logout).performClick();
        // Logout asks for confirmation first; the dialog is the newest one shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to logout?", ((TextView) confirm.findViewById(R.id.txt_1)).getText().toString());
        // Confirming sends the user to login, finishes home and clears both preference stores.
        confirm.findViewById(R.id.Yes).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(AppController.getSpUserInfo().contains("ID"));
        assertFalse(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
    }

    @Test
    public void exitConfirmedClosesTheApp() {
        HomeActivity home = openHome();
        // Back is intercepted on the home screen to ask before exiting.
        home.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure!!! Do you want to Exit from App ?",
                ((TextView) confirm.findViewById(R.id.txt_DialogTitle)).getText().toString());
        confirm.findViewById(R.id.txt_submit).performClick();
        Intent close = shadowOf(home).getNextStartedActivity();
        assertEquals(CloseActivity.class.getName(), close.getComponent().getClassName());
        // Flags are compared for equality, so exactly new-task and clear-task must be set and no
        // other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, close.getFlags());
        // `CloseActivity` finishes itself during `create`.
        assertTrue(Robolectric.buildActivity(CloseActivity.class, close).create().get().isFinishing());
    }

    @Test
    public void newerStoreVersionShowsUpdatePrompt() throws Exception {
        // This changes the server's `AppVersion` setting so the server reports a newer version
        // than the installed app.
        setSql("update Settings set Val=? where Name='AppVersion'", "1.24");
        HomeActivity home = openHome();
        // Other dialogs may be showing at the same time, so the update prompt is found by its
        // `btnNone` button rather than by being the latest dialog.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.btnNone) != null));
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btnNone) != null).findFirst().get();
        assertEquals("An Update is available,Please Update App from Play Store.",
                ((TextView) update.findViewById(R.id.tvDescription)).getText().toString());
        update.findViewById(R.id.btnNone).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=in.selbevio.govigyan",
                shadowOf(home).getNextStartedActivity().getDataString());
        // Home finishes after sending the user to the store page.
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushMessagesCountOnHomeBadgeUntilTheBellIsTapped() throws Exception {
        HomeActivity home = openHome();
        // The messaging service is found through the manifest's Firebase `MESSAGING_EVENT` filter,
        // so the test does not name its class.
        List<ResolveInfo> services = home.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(home.getPackageName()), 0);
        FirebaseMessagingService service = Robolectric.buildService(
                Class.forName(services.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class)).create().get();
        RemoteMessage message = new RemoteMessage(Map.of("message", "New notice"));
        // Each delivery idles the main looper afterwards, so the badge update that the service
        // posts has run before the badge is read.
        Runnable receive = () -> {
            service.onMessageReceived(message);
            shadowOf(Looper.getMainLooper()).idle();
        };
        receive.run();
        // The badge count is kept in the view's private `badgeValue` field, which is read by
        // reflection.
        assertEquals(1, (int) ReflectionHelpers.getField(home.findViewById(R.id.noti), "badgeValue"));
        receive.run();
        assertEquals(2, (int) ReflectionHelpers.getField(home.findViewById(R.id.noti), "badgeValue"));
        // Tapping the bell resets the count, so the next message brings it back to 1 and not 3.
        home.findViewById(R.id.notification).performClick();
        receive.run();
        assertEquals(1, (int) ReflectionHelpers.getField(home.findViewById(R.id.noti), "badgeValue"));
    }
}
