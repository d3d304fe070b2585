/*
 * Drives a Context through five private phase methods from call() on a lazily created singleton.
 * Each phase XORs the context's hash with constant integers, flags and the fixed String.hashCode
 * of label arguments, then masks to two bits. Low values 0 and 1 hand off to the next phase, while
 * 2 and 3 return at once, and the final phase returns in every state.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of phases; each phase derives its starting state from the context's hash code.
public class PhaseSequencer {

    private static volatile PhaseSequencer instance;

    private PhaseSequencer() {}

    public static PhaseSequencer getInstance() {
        if (instance == null) {
            synchronized (PhaseSequencer.class) {
                if (instance == null) {
                    instance = new PhaseSequencer();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // 467 ends in 11 in binary. Phase one XORs that with the label's fixed hash and the
        // context hash before masking.
        runPhaseOne(context, "mvcco", 467);
    }

    private void runPhaseOne(Context context, String label, int salt) {
        int state = (context.hashCode() ^ label.hashCode() ^ salt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runPhaseTwo(context, false); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runPhaseTwo(Context context, boolean flag) {
        // With flag false, state is just hash & 3, so phase three runs only when bit 1 of the hash
        // is clear. Phase three then applies the same test again.
        int state = context.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runPhaseThree(context, false); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runPhaseThree(Context context, boolean flag) {
        int state = context.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runPhaseFour(context, 0x2F7, false, "emhlzvgh", "zunnkzd"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runPhaseFour(Context context, long longSalt, boolean flag, String firstLabel, String secondLabel) {
        // 0x2F7 ends in 11. Both labels' hashes join the XOR after the optional flag flip, and the
        // order of the XORs does not change the result.
        int hash = (int) longSalt ^ context.hashCode(); if (flag) hash ^= 7; int state = (hash ^ firstLabel.hashCode() ^ secondLabel.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runPhaseFive(context, "sfbkyj"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runPhaseFive(Context context, String label) {
        // Every state returns here, so phase five ends the chain.
        int state = (context.hashCode() ^ label.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) return;
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }
}
