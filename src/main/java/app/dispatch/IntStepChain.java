/*
 * Starting from call, up to three stages run in order, each masking the XOR of the context's hash
 * code and an int or float salt to 0..3. The loop in each stage moves 0 to 1 and 3 to 2. State 1
 * hands the context to the next stage, and state 2 ends the chain. Nothing is returned or kept
 * between calls.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three steps; each derives its state from the context's hash code.
public class IntStepChain {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile IntStepChain instance;

    private IntStepChain() {}

    /**
     * The fast path reads the volatile field without locking, and the locked recheck creates the
     * instance only once.
     */
    public static IntStepChain getInstance() {
        if (instance == null) {
            synchronized (IntStepChain.class) {
                if (instance == null) {
                    instance = new IntStepChain();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runIntStageOne(context, 809);
    }

    private void runIntStageOne(Context context, int intSalt) {
        // The arguments' low bits XOR to 01, so state is (hash & 3) ^ 1: stage two runs only when
        // bit 1 of the hash is clear.
        int state = (context.hashCode() ^ intSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runIntStageTwo(context, 9.35f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runIntStageTwo(Context context, float floatSalt) {
        // (int) 9.35f is 9, with low bits 01 like 809, so this stage passes on under the same
        // condition as stage one. A hash of 4 reaches stage three, while a hash of 6 stops in
        // stage one.
        int state = (context.hashCode() ^ (int) floatSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runIntStageThree(context, false, 0.58f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runIntStageThree(Context context, boolean flag, float floatSalt) {
        // (int) 0.58f is 0 and the flag is false, so the state is the hash's low two bits.
        int state = (int) floatSalt ^ context.hashCode(); if (flag) state ^= 7; state &= 3;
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
