/*
 * call passes the context through up to three stages, each a small loop over a two-bit state built
 * from the context's hash code, a label's hash and, for stage two, a truncated float. States 0 and
 * 1 lead to the next stage, and states 2 and 3 end the chain. No value comes back and no field
 * changes, so repeated calls with one context always take the same path.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three stages; each derives its state from the context's hash code.
public class ContextCallChain {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ContextCallChain instance;

    private ContextCallChain() {}

    /**
     * The lock is taken only while the instance is still null; the second check inside it keeps a
     * racing thread from replacing an instance already built.
     */
    public static ContextCallChain getInstance() {
        if (instance == null) {
            synchronized (ContextCallChain.class) {
                if (instance == null) {
                    instance = new ContextCallChain();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runCallStageOne(context, true, "lpbo");
    }

    private void runCallStageOne(Context context, boolean flag, String label) {
        // The arguments' low bits XOR to 10, so state is (hash & 3) ^ 2: stage two runs only when
        // bit 1 of the hash is set.
        int state = context.hashCode() ^ label.hashCode(); if (flag) state ^= 7; state &= 3;
        // With a hash of 6 the state is 0, moves to 1 and calls stage two. With a hash of 5 it is
        // 3, moves to 2 and returns without it.
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runCallStageTwo(context, false, "pfdsikkl", 5.38f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runCallStageTwo(Context context, boolean flag, String label, float floatSalt) {
        // (int) 5.38f truncates to 5, and the false flag leaves the value unflipped before
        // masking.
        int state = label.hashCode() ^ context.hashCode() ^ (int) floatSalt; if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runCallStageThree(context, "xauofg"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runCallStageThree(Context context, String label) {
        int state = (label.hashCode() ^ context.hashCode()) & 3;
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
