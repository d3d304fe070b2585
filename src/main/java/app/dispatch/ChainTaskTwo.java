/*
 * call hands the context to runStageOne, which may hand it on to runStageTwo and then to
 * runStageThree. Nothing is returned or stored, and the singleton is the only state. Each stage
 * masks the XOR of its fixed salts and the context's hash code to a state from 0 to 3, then loops
 * on it: 0 moves to 1, 1 calls the next stage and returns, 3 moves to 2, and 2 returns. A stage
 * therefore continues the chain exactly when bit 1 of its state is clear.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three tasks; each derives its state from the context's hash code.
public class ChainTaskTwo {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainTaskTwo instance;

    private ChainTaskTwo() {}

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from building two instances.
     */
    public static ChainTaskTwo getInstance() {
        if (instance == null) {
            synchronized (ChainTaskTwo.class) {
                if (instance == null) {
                    instance = new ChainTaskTwo();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, 0x115, false, "qpizwns");
    }

    private void runStageOne(Context context, int intSalt, boolean flag, String label) {
        // The arguments' low bits XOR to 01, so state is (hash & 3) ^ 1: stage two runs only when
        // bit 1 of the hash is clear.
        int state = intSalt ^ label.hashCode() ^ context.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageTwo(context, 0x382, "qelrk"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, int intSalt, String label) {
        int state = (intSalt ^ label.hashCode() ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, "hbyio", false, 358); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, String label, boolean flag, int intSalt) {
        int state = context.hashCode() ^ label.hashCode() ^ intSalt; if (flag) state ^= 7; state &= 3;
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
