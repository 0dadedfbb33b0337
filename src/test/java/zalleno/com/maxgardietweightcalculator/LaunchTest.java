/*
 * Checks where launching the app leads by building the launcher activity the manifest names and
 * reading the screen it starts. Without both a saved name and the verified flag, the app opens
 * MainActivity. With both, it opens HomeActivity, which greets by the saved name.
 */
package zalleno.com.maxgardietweightcalculator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {
    /** Starts the manifest's launcher activity and returns the screen that it opens. */
    private Intent launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is resolved from the launch intent at runtime, so the test follows whichever
        // activity the manifest declares. setup drives it through its lifecycle so that it can
        // start its next screen.
        Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup();
        // nextStarted polls until that start is recorded, so a redirect made on another thread or
        // in a callback is still caught.
        return nextStarted();
    }

    @Test
    public void newOrUnverifiedUserGoesToSignUp() throws Exception {
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // A saved name without the verified flag must still lead to sign-up.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0).edit().putString("name", "Asha").commit();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void registeredUserGoesHomeAndIsWelcomed() throws Exception {
        // commit writes at once, so the next launch sees both values.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0).edit().putString("name", "Asha")
                .putBoolean("verified", true).commit();
        Intent home = launch();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Builds HomeActivity from the very intent the launcher issued.
        Activity screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals("Welcome, Asha", ((TextView) screen.findViewById(R.id.welcome)).getText().toString());
    }
}
