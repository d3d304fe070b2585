/*
 * Routes the context's hash code through up to three stage methods, each XORing it with fixed
 * numbers or a label's hash and masking to a state from 0 to 3. States 0 and 1 call the next
 * stage, and states 2 and 3 return, with 3 passing through 2. No result is produced and no field
 * changes, so the shared instance carries no state between calls.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three steps; each derives its state from the context's hash code.
public class ChainStepFive {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainStepFive instance;

    private ChainStepFive() {}

    public static ChainStepFive getInstance() {
        if (instance == null) {
            synchronized (ChainStepFive.class) {
                if (instance == null) {
                    instance = new ChainStepFive();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, 0x1D7, "ygqy");
    }

    private void runStageOne(Context context, int intSalt, String label) {
        // The arguments' low bits XOR to 01, so state is (hash & 3) ^ 1: stage two runs only when
        // bit 1 of the hash is clear.
        int state = (context.hashCode() ^ intSalt ^ label.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageTwo(context, 89L, 0x013); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, long longSalt, int intSalt) {
        // 89 ends in binary 01 and 0x013 in 11, XORing to 10, so state is (hash & 3) ^ 2: a hash
        // ending in 10 gives 0, steps to 1 and calls stage three.
        int state = ((int) longSalt ^ context.hashCode() ^ intSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, 285, 0x288); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, int firstIntSalt, int secondIntSalt) {
        // 285 ends in binary 01 and 0x288 in 00, so state is (hash & 3) ^ 1.
        int state = (firstIntSalt ^ context.hashCode() ^ secondIntSalt) & 3;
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
