/*
 * Checks that every runner in Runners.ALL returns on two counting contexts, exactly one of which
 * is used only once while the other is used more, and that a null context makes it throw
 * NullPointerException.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunnersTest {

    @Test
    public void eachRunnerReturnsAndOnlyOneHashGoesPastTheFirstStage() {
        for (int i = 0; i < Runners.ALL.size(); i++) {
            Consumer<Context> runner = Runners.ALL.get(i);
            // The two seeds differ only in the bit of value 2, so each runner gets one input with
            // that bit clear and one with it set.
            Runners.CountingContext bitClear = new Runners.CountingContext(0x5A4);
            Runners.CountingContext bitSet = new Runners.CountingContext(0x5A6);
            runner.accept(bitClear);
            runner.accept(bitSet);
            String which = "runner of case " + i;
            // Min and max make the check independent of which context goes further; counts of 1
            // and 3 pass.
            assertEquals(which, 1, Math.min(bitClear.calls, bitSet.calls));
            assertTrue(which, Math.max(bitClear.calls, bitSet.calls) > 1);
            // Runs after both normal calls, so a throw here is separate from the call counts
            // above.
            assertThrows(which, NullPointerException.class, () -> runner.accept(null));
        }
    }
}
