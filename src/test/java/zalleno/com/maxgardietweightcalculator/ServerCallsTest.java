/*
 * Calls each Retrofit interface in interfacess directly against the local server. It checks that
 * every call gets the success answer. For the mail and enquiry posts, it also checks that each
 * form field arrived under the expected name.
 */
package zalleno.com.maxgardietweightcalculator;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import zalleno.com.maxgardietweightcalculator.config.AppState;
import zalleno.com.maxgardietweightcalculator.interfacess.CustomerDetail;
import zalleno.com.maxgardietweightcalculator.interfacess.Otp_Verification;
import zalleno.com.maxgardietweightcalculator.interfacess.Otp_interface;
import zalleno.com.maxgardietweightcalculator.interfacess.Submit_Query;
import zalleno.com.maxgardietweightcalculator.interfacess.VerifyOTP;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest extends AppTest {
    /**
     * The exact success body. The server appends a newline, which answer trims off before
     * comparing.
     */
    private static final String SUCCESS = "{\"type\":\"success\"}";

    /** Makes a call and returns the server's answer, or the error. */
    private static String answer(Consumer<Callback<Response>> call) throws InterruptedException {
        // The one-element array lets the anonymous callback hand back its result. await then
        // polls, idling the main looper, until it is set.
        String[] answer = new String[1];
        call.accept(new Callback<Response>() {
            @Override
            public void success(Response body, Response response) {
                // The cast expects a buffered byte body. Trimming makes the body equal SUCCESS
                // exactly.
                answer[0] = new String(((TypedByteArray) body.getBody()).getBytes()).trim();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure becomes text, so the assertion shows the error instead of timing out.
                answer[0] = String.valueOf(error);
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void eachCallReachesItsPathWithItsFields() throws Exception {
        // Uses the endpoint that AppTest pointed at this test's server.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(AppState.endpoint).build();
        // The send stores 1234 for this mobile, so it has to come before the two verify calls
        // below.
        assertEquals(SUCCESS, answer(c -> adapter.create(Otp_interface.class).otp("9876543210", "1234", "MAXGAR", "Your OTP is 1234", c)));
        // If this reaches verifyotp.php, it succeeds only because the code matches the one stored
        // just above.
        assertEquals(SUCCESS, answer(c -> adapter.create(VerifyOTP.class).verify("9876543210", "1234", c)));
        assertEquals(SUCCESS, answer(c -> adapter.create(Otp_Verification.class).otp("9876543210", "1234", c)));
        assertEquals(SUCCESS, answer(c -> adapter.create(CustomerDetail.class).detail("Asha", "asha@mail.com", "9876543210", c)));
        // received keeps only the last form per path, so exact map equality catches both missing
        // and extra fields.
        assertEquals(Map.of("name", "Asha", "email", "asha@mail.com", "mobile", "9876543210"),
                server.received.get("/otpwebservices/otptomail.php"));
        // The six enquiry fields must arrive under the server's own field names, checked just
        // below.
        assertEquals(SUCCESS, answer(c -> adapter.create(Submit_Query.class).submit("Asha", "Rao", "asha@mail.com", "9876543210", "diet", "Plans?", c)));
        assertEquals(Map.of("firstname", "Asha", "lastname", "Rao", "email", "asha@mail.com", "phone", "9876543210",
                "querytype", "diet", "message", "Plans?"), server.received.get("/otpwebservices/enquiry.php"));
    }
}
