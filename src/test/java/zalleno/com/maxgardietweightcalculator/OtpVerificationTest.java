/*
 * Drives the OTP screen after a full sign-up against the local server. Each test first signs up,
 * then opens TPVerification from the intent that sign-up started. Typing the code the server
 * stored for the mobile opens HomeActivity and sets the verified flag. A wrong code shows a toast,
 * clears the boxes and opens nothing. A stopped server leaves the progress bar hidden and opens
 * nothing.
 */
package zalleno.com.maxgardietweightcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtpVerificationTest extends AppTest {
    /**
     * The four single-digit boxes, in order.
     */
    private static final int[] BOXES = {R.id.pin_first_edittext, R.id.pin_second_edittext,
            R.id.pin_third_edittext, R.id.pin_forth_edittext};
    private Activity screen;

    @Before
    public void signUpFirst() throws Exception {
        SignUpTest.signUp("Asha", "asha@mail.com", "9876543210");
        screen = Robolectric.buildActivity(TPVerification.class, nextStarted()).setup().get();
    }

    /**
     * Puts character i into box i, so the OTP must have at least four characters or substring
     * throws.
     */
    private void type(String otp) {
        for (int i = 0; i < BOXES.length; i++) {
            ((EditText) screen.findViewById(BOXES[i])).setText(otp.substring(i, i + 1));
        }
    }

    @Test
    public void theOtpSentOpensHomeTypedOrSubmitted() throws Exception {
        type(server.otps.get("9876543210"));
        // Typing alone, with no click, already leads to HomeActivity.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.getSharedPreferences("MySharedPref", 0).getBoolean("verified", false));
        // An explicit submit with the boxes still filled opens home again and shows the "Correct"
        // toast.
        screen.findViewById(R.id.otp_submit).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Correct", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongOtpIsToldAndClearedAndOpensNothing() throws Exception {
        type("0000");
        // "0000" never matches, because sign-up codes run from 1000 to 9999. The server therefore
        // answers error, and the test waits for the toast that follows.
        await(() -> "OTP Is Wrong".equals(ShadowToast.getTextOfLatestToast()));
        for (int box : BOXES) {
            assertEquals("", ((EditText) screen.findViewById(box)).getText().toString());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // With the boxes cleared, submit must report empty input and leave the progress bar gone.
        screen.findViewById(R.id.otp_submit).performClick();
        assertEquals("Please Enter OTP", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void unreachableServerHidesTheProgressAndOpensNothing() throws Exception {
        // The server is stopped after sign-up, but its otps map is still readable in memory, so
        // the right code is typed and only the verify call fails.
        server.stop();
        type(server.otps.get("9876543210"));
        await(() -> screen.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
