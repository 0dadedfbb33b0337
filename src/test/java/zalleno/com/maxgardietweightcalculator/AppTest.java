package zalleno.com.maxgardietweightcalculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubs.OtpServer;
import zalleno.com.maxgardietweightcalculator.config.AppState;

/**
 * Points the app at the stand-in server on a free port, and waits, as the app's threads and
 * Retrofit's callbacks need, for what the screens do next.
 */
abstract class AppTest {
    OtpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so tests never clash over one.
        server = new OtpServer(0);
        AppState.endpoint = "http://127.0.0.1:" + server.port();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 100 times 50 ms apart, about 5 s, then fails; idling the main looper runs
     * callbacks posted to it.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 100);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // Each call takes the intent off the queue, so it is kept in the array rather than asked
        // for again.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
