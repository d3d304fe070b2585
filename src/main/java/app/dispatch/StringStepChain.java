/*
 * call walks the context through up to three text stages, each reading its hash code once. Each
 * stage combines the hash with constant salts into a two-bit state that a loop reduces to one of
 * two exits: state 1 calls the next stage, and state 2 returns. States 0 and 3 are only stepping
 * stones to those exits. No data is stored, so each call depends only on the context's hash code.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three steps; each derives its state from the context's hash code.
public class StringStepChain {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile StringStepChain instance;

    private StringStepChain() {}

    /**
     * Checking null before and after taking the lock keeps the common path lock-free and still
     * allows one construction.
     */
    public static StringStepChain getInstance() {
        if (instance == null) {
            synchronized (StringStepChain.class) {
                if (instance == null) {
                    instance = new StringStepChain();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runTextStageOne(context, false, true);
    }

    private void runTextStageOne(Context context, boolean firstFlag, boolean secondFlag) {
        // The arguments' low bits XOR to 11, so state is (hash & 3) ^ 3: stage two runs only when
        // bit 1 of the hash is set.
        int state = context.hashCode(); if (firstFlag) state ^= 7; if (secondFlag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runTextStageTwo(context, 5.51f, true); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runTextStageTwo(Context context, float floatSalt, boolean flag) {
        // 5.51f casts to 5 and the true flag XORs 7, giving low bits 10. Stage three runs under
        // the same condition as stage two: a hash of 2 reaches it, and a hash of 1 stops in stage
        // one.
        int state = (int) floatSalt ^ context.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runTextStageThree(context, 1.81f, "qvgdk", 7.49f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runTextStageThree(Context context, float firstFloatSalt, String label, float secondFloatSalt) {
        // 1.81f and 7.49f cast to 1 and 7, whose XOR has low bits 10, before the label's hash is
        // mixed in.
        int state = ((int) firstFloatSalt ^ context.hashCode() ^ label.hashCode() ^ (int) secondFloatSalt) & 3;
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
