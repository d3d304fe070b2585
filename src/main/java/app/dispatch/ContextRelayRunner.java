/*
 * call feeds the context to runRelayStageOne, whose state decides whether runRelayStageTwo runs,
 * and that stage likewise decides on runRelayStageThree. A state is the low two bits of the hash
 * code XORed with fixed salts. The loop sends 0 on to 1 and 3 on to 2, so only two exits exist: 1
 * continues the chain and 2 stops it. The class keeps no data beyond its singleton and returns
 * nothing.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three relay stages; each derives its state from the context's hash code.
public class ContextRelayRunner {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ContextRelayRunner instance;

    private ContextRelayRunner() {}

    /**
     * The double check lets calls after the first skip synchronization while still producing one
     * instance.
     */
    public static ContextRelayRunner getInstance() {
        if (instance == null) {
            synchronized (ContextRelayRunner.class) {
                if (instance == null) {
                    instance = new ContextRelayRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runRelayStageOne(context, false, 1.38f);
    }

    private void runRelayStageOne(Context context, boolean flag, float floatSalt) {
        // The arguments' low bits XOR to 01, so state is (hash & 3) ^ 1: stage two runs only when
        // bit 1 of the hash is clear.
        int state = (int) floatSalt ^ context.hashCode(); if (flag) state ^= 7; state &= 3;
        // With a hash of 4 the state is 1 and stage two runs at once. With a hash of 2 the state
        // is 3, moves to 2 and returns.
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runRelayStageTwo(context, 308, "pskirxro"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runRelayStageTwo(Context context, int intSalt, String label) {
        int state = (intSalt ^ context.hashCode() ^ label.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runRelayStageThree(context, false); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runRelayStageThree(Context context, boolean flag) {
        // With a false flag the state is just the hash's low two bits, and every value ends in a
        // return.
        int state = context.hashCode(); if (flag) state ^= 7; state &= 3;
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
