/*
 * Steps the context's hash code through up to three stage methods, each combining it with a float,
 * a label or a long and masking to a two-bit state. A state of 0 or 1 calls the next stage, and 2
 * or 3 returns. No field is written and no value returned, so every call on the shared instance is
 * independent.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three tasks; each derives its state from the context's hash code.
public class ChainTaskFour {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainTaskFour instance;

    private ChainTaskFour() {}

    public static ChainTaskFour getInstance() {
        if (instance == null) {
            synchronized (ChainTaskFour.class) {
                if (instance == null) {
                    instance = new ChainTaskFour();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, 6.23f, false);
    }

    private void runStageOne(Context context, float floatSalt, boolean flag) {
        // The arguments' low bits XOR to 10, so state is (hash & 3) ^ 2: stage two runs only when
        // bit 1 of the hash is set.
        int state = context.hashCode() ^ (int) floatSalt; if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageTwo(context, "dovjz", false); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, String label, boolean flag) {
        // The flag is false at the only call site, so no XOR with 7 happens and state comes
        // straight from the two hash codes' low bits.
        int state = context.hashCode() ^ label.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, 457L, 0.61f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, long longSalt, float floatSalt) {
        // 457 ends in binary 01 and (int) 0.61f is 0, so state is (hash & 3) ^ 1.
        int state = ((int) longSalt ^ (int) floatSalt ^ context.hashCode()) & 3;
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
