/*
 * Runs the context's hash code through up to three stage methods, each XORing it with number
 * constants and masking to a state from 0 to 3. In every stage, 0 and 1 call onward while 2 and 3
 * return, so the path taken depends only on the hash's low two bits. Nothing is returned and no
 * field changes.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three steps; each derives its state from the context's hash code.
public class ChainStepTwo {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainStepTwo instance;

    private ChainStepTwo() {}

    public static ChainStepTwo getInstance() {
        if (instance == null) {
            synchronized (ChainStepTwo.class) {
                if (instance == null) {
                    instance = new ChainStepTwo();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, 96);
    }

    private void runStageOne(Context context, int intSalt) {
        // The arguments' low bits XOR to 00, so state is (hash & 3) ^ 0: stage two runs only when
        // bit 1 of the hash is clear.
        int state = (context.hashCode() ^ intSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            // 96 ends in binary 00, so state is the hash's low two bits and a hash ending in 00 or
            // 01 reaches here.
            if (state == 1) { runStageTwo(context, 804L, 0x12A); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, long firstLongSalt, long secondLongSalt) {
        // 804 ends in binary 00 and 0x12A in 10, so state is (hash & 3) ^ 2; a hash ending in 11
        // gives 1 and calls stage three.
        int state = ((int) firstLongSalt ^ (int) secondLongSalt ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, 96L); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, long longSalt) {
        // 96 ends in binary 00, so state equals the hash's low two bits.
        int state = (context.hashCode() ^ (int) longSalt) & 3;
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
