/*
 * Passes the context's hash code through up to three stage methods, each mixing it with numeric
 * constants and masking to a state from 0 to 3. Each stage calls the next for 0 or 1 and returns
 * for 2 or 3. The call returns nothing and changes no field.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three tasks; each derives its state from the context's hash code.
public class ChainTaskThree {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainTaskThree instance;

    private ChainTaskThree() {}

    public static ChainTaskThree getInstance() {
        if (instance == null) {
            synchronized (ChainTaskThree.class) {
                if (instance == null) {
                    instance = new ChainTaskThree();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, 9.73f, 903);
    }

    /**
     * The cast truncates the float toward zero, so 9.73f counts as 9 (binary 01), and with 903
     * ending in 11 state is (hash & 3) ^ 2.
     */
    private void runStageOne(Context context, float floatSalt, int intSalt) {
        // The arguments' low bits XOR to 10, so state is (hash & 3) ^ 2: stage two runs only when
        // bit 1 of the hash is set.
        int state = ((int) floatSalt ^ intSalt ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageTwo(context, 18L, 473); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, long longSalt, int intSalt) {
        // 18 ends in binary 10 and 473 in 01, XORing to 11, so state is (hash & 3) ^ 3; a hash
        // ending in 10 gives 1 and calls stage three.
        int state = (context.hashCode() ^ (int) longSalt ^ intSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, 320L); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, long longSalt) {
        // 320 ends in binary 00, so state equals the hash's low two bits.
        int state = ((int) longSalt ^ context.hashCode()) & 3;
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
