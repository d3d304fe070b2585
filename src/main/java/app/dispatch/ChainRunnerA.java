/*
 * Passes the context's hash code down a chain of up to three private stage methods, each picking a
 * state from 0 to 3 and then either calling the next stage or returning. Nothing is returned and
 * no field is written, so one shared instance can serve every caller. Each stage masks only after
 * all its XORs, so only the low two bits of each operand matter.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three stages; each derives its state from the context's hash code.
public class ChainRunnerA {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainRunnerA instance;

    private ChainRunnerA() {}

    public static ChainRunnerA getInstance() {
        if (instance == null) {
            synchronized (ChainRunnerA.class) {
                if (instance == null) {
                    instance = new ChainRunnerA();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, 585L);
    }

    private void runStageOne(Context context, long longSalt) {
        // The arguments' low bits XOR to 01, so state is (hash & 3) ^ 1: stage two runs only when
        // bit 1 of the hash is clear.
        int state = (context.hashCode() ^ (int) longSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            // States 0 and 1 both end here, 0 by first stepping to 1; with 585 ending in binary
            // 01, a hash ending in 00 or 01 reaches stage two.
            if (state == 1) { runStageTwo(context, true); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, boolean flag) {
        // The set flag XORs 7, which flips both low bits, so state is (hash & 3) ^ 3 and stage
        // three runs only for a hash ending in binary 10 or 11.
        int state = context.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, false, "xwxp", "xteasdun"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, boolean flag, String firstLabel, String secondLabel) {
        int state = firstLabel.hashCode() ^ context.hashCode() ^ secondLabel.hashCode(); if (flag) state ^= 7; state &= 3;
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
