/*
 * call starts runLoadStageOne with 8.92f, which becomes 8 when cast to int. Each stage then XORs
 * the context's hash code with its own salts, masks the result to 0..3, and loops until it
 * returns, calling the next stage only from state 1. Every stage reads the same hash code, so the
 * path is fixed for a given context. Each stage reached calls hashCode exactly once, so one call
 * asks for it between one and three times.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three loading stages; each derives its state from the context's hash code.
public class ConfigLoader {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ConfigLoader instance;

    private ConfigLoader() {}

    /**
     * The unsynchronized test is the fast path, and the test inside the lock stops a second
     * instance when two threads race.
     */
    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runLoadStageOne(context, 8.92f);
    }

    private void runLoadStageOne(Context context, float floatSalt) {
        // The arguments' low bits XOR to 00, so state is (hash & 3) ^ 0: stage two runs only when
        // bit 1 of the hash is clear.
        int state = (context.hashCode() ^ (int) floatSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runLoadStageTwo(context, true, 9.02f, "zpnqkuu"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runLoadStageTwo(Context context, boolean flag, float floatSalt, String label) {
        // The true flag flips the low two bits with 7, and (int) 9.02f is 9, before the label's
        // hash is mixed in.
        int state = (int) floatSalt ^ label.hashCode() ^ context.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runLoadStageThree(context, 0x147, "dcinjsor", "sgneda"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runLoadStageThree(Context context, long longSalt, String firstLabel, String secondLabel) {
        int state = (context.hashCode() ^ (int) longSalt ^ firstLabel.hashCode() ^ secondLabel.hashCode()) & 3;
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
