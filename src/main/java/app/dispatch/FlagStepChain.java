/*
 * call starts a chain of up to three stages, each turning the context's hash code and its salts
 * into a two-bit state. In each loop, 0 falls through to 1, which calls the next stage and
 * returns, and 3 falls through to 2, which returns. The singleton carries no fields, so the path
 * taken depends only on the context's hash code, which each stage reached reads once.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three steps; each derives its state from the context's hash code.
public class FlagStepChain {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile FlagStepChain instance;

    private FlagStepChain() {}

    /**
     * The inner check repeats the outer one under the lock, so a thread that waited on the lock
     * does not build a second instance.
     */
    public static FlagStepChain getInstance() {
        if (instance == null) {
            synchronized (FlagStepChain.class) {
                if (instance == null) {
                    instance = new FlagStepChain();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runFlagStageOne(context, 1.31f);
    }

    private void runFlagStageOne(Context context, float floatSalt) {
        // The arguments' low bits XOR to 01, so state is (hash & 3) ^ 1: stage two runs only when
        // bit 1 of the hash is clear.
        int state = ((int) floatSalt ^ context.hashCode()) & 3;
        // (int) 1.31f is 1, so a hash of 8 gives state 1 and runs stage two. A hash of 10 gives 3,
        // then 2, and returns.
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runFlagStageTwo(context, "zmmjih", 5.53f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runFlagStageTwo(Context context, String label, float floatSalt) {
        int state = (context.hashCode() ^ label.hashCode() ^ (int) floatSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runFlagStageThree(context, 312L); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runFlagStageThree(Context context, long longSalt) {
        // 312 has low bits 00, so the state is the hash's own low two bits.
        int state = (context.hashCode() ^ (int) longSalt) & 3;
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
