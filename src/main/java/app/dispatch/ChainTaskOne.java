/*
 * Sends the context's hash code through up to three stage methods, each XORing it with numbers, a
 * label's hash or a flag and masking to a state from 0 to 3. States 0 and 1 advance to the next
 * stage and 2 and 3 return, the last stage returning for all. Nothing comes back and no field is
 * written.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three tasks; each derives its state from the context's hash code.
public class ChainTaskOne {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainTaskOne instance;

    private ChainTaskOne() {}

    public static ChainTaskOne getInstance() {
        if (instance == null) {
            synchronized (ChainTaskOne.class) {
                if (instance == null) {
                    instance = new ChainTaskOne();
                }
            }
        }
        return instance;
    }

    /**
     * 0x1AE is an int literal widened to long for the parameter, and the (int) cast in stage one
     * gives it back unchanged.
     */
    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, 0x1AE, 279);
    }

    private void runStageOne(Context context, long longSalt, int intSalt) {
        // The arguments' low bits XOR to 01, so state is (hash & 3) ^ 1: stage two runs only when
        // bit 1 of the hash is clear.
        int state = ((int) longSalt ^ intSalt ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageTwo(context, "onamo", 642); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, String label, int intSalt) {
        // 642 ends in binary 10, and the label's hash code also moves the state, so stage three's
        // call depends on both.
        int state = (context.hashCode() ^ label.hashCode() ^ intSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, true, 644L); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, boolean flag, long longSalt) {
        // 644 ends in binary 00 and the set flag flips both low bits, so state is (hash & 3) ^ 3.
        int state = (int) longSalt ^ context.hashCode(); if (flag) state ^= 7; state &= 3;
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
