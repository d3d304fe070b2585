/*
 * Sends the context's hash code through up to three stage methods, each mixing it with its own
 * strings, numbers or flag before masking to a state from 0 to 3. States 0 and 1 hand control to
 * the next stage, while 2 and 3 return at once, and the last stage always returns. No value comes
 * back and no field changes.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three stages; each derives its state from the context's hash code.
public class ChainRunnerB {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainRunnerB instance;

    private ChainRunnerB() {}

    public static ChainRunnerB getInstance() {
        if (instance == null) {
            synchronized (ChainRunnerB.class) {
                if (instance == null) {
                    instance = new ChainRunnerB();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, "eeipe", "qbhhzbn", 586);
    }

    private void runStageOne(Context context, String firstLabel, String secondLabel, int intSalt) {
        // The arguments' low bits XOR to 01, so state is (hash & 3) ^ 1: stage two runs only when
        // bit 1 of the hash is clear.
        int state = (context.hashCode() ^ firstLabel.hashCode() ^ secondLabel.hashCode() ^ intSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageTwo(context, 494L, 8.75f, true); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, long longSalt, float floatSalt, boolean flag) {
        // 494 ends in binary 10, (int) 8.75f truncates to 8 (binary 00), and the flag's XOR with 7
        // flips both low bits, so state is (hash & 3) ^ 1; a hash of 4 gives 1 and calls stage
        // three.
        int state = (int) longSalt ^ context.hashCode() ^ (int) floatSalt; if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, 0x2F0); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, int intSalt) {
        // 0x2F0 ends in binary 00, so state is just the hash's low two bits; whichever it is, this
        // stage returns.
        int state = (intSalt ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            // This is the last stage, so states 0 and 1 return too.
            if (state == 1) return;
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }
}
