/*
 * A context given to call is passed down a chain of up to three stages. Each stage builds a
 * two-bit state from the context's hash code, flags and numeric salts, then loops until it
 * returns. In each loop, 0 and 1 lead to the next stage and 2 and 3 lead to the return. Every
 * stage reads the same hash code, so the path is decided once for a given context, and nothing is
 * returned or kept.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three stages; each derives its state from the context's hash code.
public class ThemeApplier {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ThemeApplier instance;

    private ThemeApplier() {}

    /**
     * The unlocked check returns quickly once built, and the locked check prevents a duplicate
     * instance when threads race.
     */
    public static ThemeApplier getInstance() {
        if (instance == null) {
            synchronized (ThemeApplier.class) {
                if (instance == null) {
                    instance = new ThemeApplier();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runApplyStageOne(context, true);
    }

    private void runApplyStageOne(Context context, boolean flag) {
        // The arguments' low bits XOR to 11, so state is (hash & 3) ^ 3: stage two runs only when
        // bit 1 of the hash is set.
        int state = context.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runApplyStageTwo(context, 0x21E, 1.92f, 121L); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runApplyStageTwo(Context context, int intSalt, float floatSalt, long longSalt) {
        // 0x21E has low bits 10, while (int) 1.92f and (int) 121L both have 01 and cancel. The
        // state is the hash's bits with bit 1 flipped, so a hash of 2 runs stage three, as it did
        // stage two.
        int state = (context.hashCode() ^ intSalt ^ (int) floatSalt ^ (int) longSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runApplyStageThree(context, false, 0.11f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runApplyStageThree(Context context, boolean flag, float floatSalt) {
        // (int) 0.11f is 0 and the flag is false, so the state is the hash's low two bits.
        int state = (int) floatSalt ^ context.hashCode(); if (flag) state ^= 7; state &= 3;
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
