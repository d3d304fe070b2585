/*
 * call runs the context through three binding stages in sequence, stopping early when a stage's
 * state lands on 2 or 3. Each state is the context's hash code XORed with fixed labels, casts of
 * float salts and sometimes 7, masked to two bits. The next stage is called only from state 1,
 * which state 0 also reaches. No value is produced and nothing outside the local state changes.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three binding stages; each derives its state from the context's hash code.
public class LayoutBinder {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile LayoutBinder instance;

    private LayoutBinder() {}

    /**
     * The volatile field plus the second null check inside the lock give one fully built instance
     * to every caller.
     */
    public static LayoutBinder getInstance() {
        if (instance == null) {
            synchronized (LayoutBinder.class) {
                if (instance == null) {
                    instance = new LayoutBinder();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runBindStageOne(context, "hirntnvn", 1.59f, 6.92f);
    }

    private void runBindStageOne(Context context, String label, float firstFloatSalt, float secondFloatSalt) {
        // The arguments' low bits XOR to 00, so state is (hash & 3) ^ 0: stage two runs only when
        // bit 1 of the hash is clear.
        int state = (context.hashCode() ^ label.hashCode() ^ (int) firstFloatSalt ^ (int) secondFloatSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runBindStageTwo(context, "uahtpl", true, 7.58f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runBindStageTwo(Context context, String label, boolean flag, float floatSalt) {
        // (int) 7.58f is 7, and the true flag XORs 7 again, so the two cancel and the state is the
        // low bits of the hash XOR the label's hash.
        int state = context.hashCode() ^ label.hashCode() ^ (int) floatSalt; if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runBindStageThree(context, 0x3A9, false); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runBindStageThree(Context context, int intSalt, boolean flag) {
        // 0x3A9 has low bits 01 and the flag is false, so the state is the hash's low two bits
        // with bit 0 flipped.
        int state = intSalt ^ context.hashCode(); if (flag) state ^= 7; state &= 3;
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
