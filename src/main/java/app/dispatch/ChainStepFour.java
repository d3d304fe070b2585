/*
 * Pushes the context's hash code through up to three stage methods, each masking an XOR of the
 * hash and its arguments to a state from 0 to 3. Each stage calls the next for states 0 and 1 and
 * returns for 2 and 3, and the third stage returns in every case. The calls return nothing and
 * write no field.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three steps; each derives its state from the context's hash code.
public class ChainStepFour {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainStepFour instance;

    private ChainStepFour() {}

    public static ChainStepFour getInstance() {
        if (instance == null) {
            synchronized (ChainStepFour.class) {
                if (instance == null) {
                    instance = new ChainStepFour();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, "xwzfhq");
    }

    private void runStageOne(Context context, String label) {
        // The arguments' low bits XOR to 00, so state is (hash & 3) ^ 0: stage two runs only when
        // bit 1 of the hash is clear.
        int state = (context.hashCode() ^ label.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageTwo(context, 71L); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, long longSalt) {
        // 71 ends in binary 11, so state is (hash & 3) ^ 3; a hash ending in 11 gives 0, steps to
        // 1, and calls stage three.
        int state = ((int) longSalt ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, "nghw", 701); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, String label, int intSalt) {
        // State here also takes in the label's hash code, so changing that string can change which
        // of states 0 to 3 appears, though every one returns.
        int state = (label.hashCode() ^ intSalt ^ context.hashCode()) & 3;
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
