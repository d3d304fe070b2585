/*
 * Threads the context's hash code through up to three stage methods that each derive a two-bit
 * state from it and their own arguments. States 0 and 1 lead to the next stage and states 2 and 3
 * to a return, and the last stage returns for all four. The chain yields nothing and writes no
 * field, so repeated calls on the shared instance behave alike.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three stages; each derives its state from the context's hash code.
public class ChainRunnerE {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainRunnerE instance;

    private ChainRunnerE() {}

    public static ChainRunnerE getInstance() {
        if (instance == null) {
            synchronized (ChainRunnerE.class) {
                if (instance == null) {
                    // The inner null check runs under the class lock, so only the first thread to
                    // take it creates the instance.
                    instance = new ChainRunnerE();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, true, "rvfpds");
    }

    private void runStageOne(Context context, boolean flag, String label) {
        // The arguments' low bits XOR to 10, so state is (hash & 3) ^ 2: stage two runs only when
        // bit 1 of the hash is set.
        int state = label.hashCode() ^ context.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageTwo(context, 0.85f, "ybkpdi"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, float floatSalt, String label) {
        // (int) 0.85f truncates to 0, so the float adds nothing and the state rests on the
        // context's hash and the label's hash code.
        int state = (context.hashCode() ^ (int) floatSalt ^ label.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, 0x2A9); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, int intSalt) {
        // 0x2A9 ends in binary 01, so state is (hash & 3) ^ 1.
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
