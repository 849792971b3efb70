/*
 * Checks how the app starts. The manifest's launcher entry resolves to `LoginActivity`, which
 * shows the mobile field. When a logged-in session is already stored, that screen starts home at
 * once and finishes itself.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {
    @Test
    public void launcherShowsLogin() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The launcher activity is resolved from the manifest, so this checks the declared entry
        // point, not just a class that happens to exist.
        assertEquals(LoginActivity.class.getName(), context.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull(login.findViewById(R.id.login_mobile));
    }

    @Test
    public void loggedInStudentGoesHome() {
        loggedIn();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a stored session, creating the login screen already starts home, with no input
        // needed.
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
