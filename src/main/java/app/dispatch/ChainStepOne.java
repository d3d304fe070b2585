/*
 * Drives the context's hash code through up to three stage methods whose ints, floats, strings and
 * flag only shift its low two bits. Each stage masks the mix to a state from 0 to 3, calls the
 * next stage for 0 or 1, and returns for 2 or 3. No value is returned and no field is written.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three steps; each derives its state from the context's hash code.
public class ChainStepOne {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainStepOne instance;

    private ChainStepOne() {}

    public static ChainStepOne getInstance() {
        if (instance == null) {
            synchronized (ChainStepOne.class) {
                if (instance == null) {
                    instance = new ChainStepOne();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, true, 990, 132L);
    }

    private void runStageOne(Context context, boolean flag, int intSalt, long longSalt) {
        // The arguments' low bits XOR to 01, so state is (hash & 3) ^ 1: stage two runs only when
        // bit 1 of the hash is clear.
        int state = intSalt ^ context.hashCode() ^ (int) longSalt; if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            // With 990 ending in binary 10, 132 in 00 and the flag flipping both low bits, a hash
            // ending in 00 or 01 lands here and calls stage two.
            if (state == 1) { runStageTwo(context, 826, 7.19f, "exdhm"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, int intSalt, float floatSalt, String label) {
        // (int) 7.19f truncates to 7, so this float counts like the int 7, and the label's hash
        // code also feeds the state.
        int state = (intSalt ^ (int) floatSalt ^ label.hashCode() ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, 168, 3.14f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, int intSalt, float floatSalt) {
        // 168 ends in binary 00 and (int) 3.14f is 3, so state is (hash & 3) ^ 3.
        int state = (intSalt ^ context.hashCode() ^ (int) floatSalt) & 3;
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
