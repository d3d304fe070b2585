/*
 * Robolectric boots the application class from the manifest, and the tests check that it is
 * DispatchApp. They also check that, after startup, the app's hashCode was asked for exactly as
 * often as the runners ask a context with the same hash code. Each stage of the step chains calls
 * hashCode once, so the count reflects how many stages ran across all runners.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DispatchAppTest {

    /** The app as Android starts it, counting the hashCode() calls that the runners make. */
    public static class CountingApp extends DispatchApp {
        /**
         * AtomicInteger keeps the count exact if hashCode is called from several threads.
         */
        final AtomicInteger calls = new AtomicInteger();

        @Override
        public int hashCode() {
            calls.incrementAndGet();
            return super.hashCode();
        }
    }

    @Test
    public void manifestStartsDispatchApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DispatchApp);
    }

    @Test
    @Config(application = CountingApp.class)
    public void startCallsEveryRunnerOnceOnItsThread() throws InterruptedException {
        CountingApp app = (CountingApp) RuntimeEnvironment.getApplication();
        int expected = 0;
        for (Consumer<Context> runner : Runners.ALL) {
            // Each fresh CountingContext returns the app's identity hash, so each runner takes the
            // branches it takes on the app whenever the app's hash code is that identity hash.
            Runners.CountingContext context = new Runners.CountingContext(System.identityHashCode(app));
            runner.accept(context);
            expected += context.calls;
        }
        // Polls every 20 ms, giving up after 10 seconds, until the app's count reaches the
        // expected total.
        for (int waited = 0; app.calls.get() < expected && waited < 10_000; waited += 20) {
            Thread.sleep(20);
        }
        // The extra 200 ms lets any calls beyond the total arrive, so a runner run twice fails the
        // assertion instead of passing early.
        Thread.sleep(200);
        assertEquals(expected, app.calls.get());
    }
}
