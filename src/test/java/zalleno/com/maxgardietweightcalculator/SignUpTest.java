/*
 * Tests the sign-up screen through signUp, which fills name, email and mobile on MainActivity and
 * clicks the button. Other test classes reuse it as their first step. Bad input must show a toast
 * and leave the preferences, the progress bar and the started activities untouched. Good input
 * saves the user, sends the OTP by SMS through the server and opens TPVerification.
 */
package zalleno.com.maxgardietweightcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTest {
    /**
     * Returns at once after the click without waiting for the network, so callers wait for the
     * outcome themselves.
     */
    static Activity signUp(String name, String email, String mobile) {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_name)).setText(name);
        ((EditText) screen.findViewById(R.id.input_email)).setText(email);
        ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
        screen.findViewById(R.id.btn_signup).performClick();
        return screen;
    }

    @Test
    public void wrongFieldsAreRefusedAndNothingIsSent() {
        // Each row holds name, email, mobile and the expected toast. For example, the five-digit
        // "98765" must draw the mobile error.
        String[][] cases = {
                {"", "asha@mail.com", "9876543210", "Please Fill All Fields"},
                {"Asha", "asha@mail.com", "98765", "Please Enter Correct Mobile Number"},
                {"Asha", "asha.mail.com", "9876543210", "Please Enter Correct Email"}};
        for (String[] c : cases) {
            Activity screen = signUp(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // Sign-up hides its progress bar as INVISIBLE, whereas the OTP screen uses GONE.
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressbar).getVisibility());
            // Nothing may be saved, so a later launch still sends the user to sign-up.
            assertFalse(screen.getSharedPreferences("MySharedPref", 0).contains("name"));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void signUpSavesTheUserSendsTheOtpBySmsAndOpensVerification() throws Exception {
        signUp("Asha", "asha@mail.com", "9876543210");
        assertEquals(TPVerification.class.getName(), nextStarted().getComponent().getClassName());
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0);
        assertEquals("Asha", saved.getString("name", null));
        assertEquals("asha@mail.com", saved.getString("email", null));
        assertEquals("9876543210", saved.getString("mob_num", null));
        String otp = saved.getString("otp", null);
        // The code kept on the device must equal the one the server stored for this mobile through
        // sendotp.php.
        assertEquals(otp, server.otps.get("9876543210"));
        // The SMS text is "Your OTP is " followed by the same code.
        assertEquals("Your OTP is " + otp, server.received.get("/otpwebservices/sendotp.php").get("message"));
    }

    @Test
    public void otpsAreFourDigitsAcrossTheirWholeRange() {
        int highest = 0;
        for (int i = 0; i < 30; i++) {
            // The otp field is already set after create alone, with no click or server call.
            int otp = Integer.parseInt(Robolectric.buildActivity(MainActivity.class).create().get().otp);
            assertTrue(otp >= 1000 && otp <= 9999);
            highest = Math.max(highest, otp);
        }
        // If draws were uniform over 1000–9999, thirty of them all falling below 3000 has a chance
        // of about (2000/9000)^30, roughly 2e-20. A failure here points to codes confined to the
        // low end.
        assertTrue(highest >= 3000);
    }

    @Test
    public void unreachableServerHidesTheProgressAndOpensNothing() throws Exception {
        // The server is stopped before the click, so the OTP send fails. The progress bar must
        // return to INVISIBLE, and no screen may open.
        server.stop();
        Activity screen = signUp("Asha", "asha@mail.com", "9876543210");
        await(() -> screen.findViewById(R.id.progressbar).getVisibility() == View.INVISIBLE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
