/*
 * Carries the context's hash code through up to three stage methods, each XORing it with its own
 * arguments and masking to a state from 0 to 3. The loop in each stage calls the next stage for
 * states 0 and 1 and returns for 2 and 3, so how deep a call goes depends only on the hash's low
 * bits. Nothing is returned or stored.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three stages; each derives its state from the context's hash code.
public class ChainRunnerD {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainRunnerD instance;

    private ChainRunnerD() {}

    public static ChainRunnerD getInstance() {
        if (instance == null) {
            synchronized (ChainRunnerD.class) {
                if (instance == null) {
                    instance = new ChainRunnerD();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runStageOne(context, 644, "kubwy");
    }

    private void runStageOne(Context context, int intSalt, String label) {
        // The arguments' low bits XOR to 10, so state is (hash & 3) ^ 2: stage two runs only when
        // bit 1 of the hash is set.
        int state = (intSalt ^ label.hashCode() ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageTwo(context, 0x18B, 163L, 112L); return; }
            if (state == 2) return;
            if (state != 3) continue;
            // Only state 3 gets this far, since masking keeps even a negative hash in 0 to 3; it
            // becomes 2 so the next pass returns.
            state = 2;
        }
    }

    private void runStageTwo(Context context, long firstLongSalt, long secondLongSalt, long thirdLongSalt) {
        // 0x18B and 163 both end in binary 11 and 112 in 00, so they cancel and state is the
        // hash's own low two bits; 0 or 1 goes on, 2 or 3 returns.
        int state = (context.hashCode() ^ (int) firstLongSalt ^ (int) secondLongSalt ^ (int) thirdLongSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, true, true); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, boolean firstFlag, boolean secondFlag) {
        // Both flags are set at the only call site, and two XORs with 7 cancel, so state is again
        // hash & 3.
        int state = context.hashCode(); if (firstFlag) state ^= 7; if (secondFlag) state ^= 7; state &= 3;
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
