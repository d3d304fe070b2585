/*
 * call feeds the context into up to three warm-up stages, each turning the hash code and fixed
 * salts into a state from 0 to 3. Each stage loops until it returns: from 0 and 1 it calls the
 * next stage, and from 2 and 3 it stops. The class keeps only its singleton, so a given context
 * always follows the same path and produces no result.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three warm-up stages; each derives its state from the context's hash code.
public class SessionWarmer {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile SessionWarmer instance;

    private SessionWarmer() {}

    /**
     * Outside the lock the null check keeps later calls cheap; inside it, the check makes only the
     * first racing thread construct the instance.
     */
    public static SessionWarmer getInstance() {
        if (instance == null) {
            synchronized (SessionWarmer.class) {
                if (instance == null) {
                    instance = new SessionWarmer();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runSessionStageOne(context, true);
    }

    private void runSessionStageOne(Context context, boolean flag) {
        // The arguments' low bits XOR to 11, so state is (hash & 3) ^ 3: stage two runs only when
        // bit 1 of the hash is set.
        int state = context.hashCode(); if (flag) state ^= 7; state &= 3;
        // A hash of 2 gives state 1 and runs stage two. A hash of 1 gives 2, and a hash of 0 gives
        // 3 then 2, and both return.
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runSessionStageTwo(context, "hnbyip", 5.16f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runSessionStageTwo(Context context, String label, float floatSalt) {
        // (int) 5.16f truncates to 5 before it joins the hash and the label's hash.
        int state = (context.hashCode() ^ label.hashCode() ^ (int) floatSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runSessionStageThree(context, false); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runSessionStageThree(Context context, boolean flag) {
        // With a false flag the state is the hash's low two bits; since this is the final stage,
        // every value only decides which return is taken.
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
