/*
 * Runs a Context through a chain of eight private stage methods, entered by call() on a lazily
 * created singleton. Each stage XORs context.hashCode() with its constant salts (longs narrowed
 * and floats truncated to int) and any flag's 7, then keeps the low two bits. Stages with state 0
 * or 1 call the next stage, and those with 2 or 3 return. The eighth stage returns in all four
 * states, and nothing besides the singleton field is stored.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of steps; each step derives its starting state from the context's hash code.
public class TaskChainRunner2 {

    private static volatile TaskChainRunner2 instance;

    private TaskChainRunner2() {}

    public static TaskChainRunner2 getInstance() {
        if (instance == null) {
            synchronized (TaskChainRunner2.class) {
                if (instance == null) {
                    instance = new TaskChainRunner2();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // 125 ends in 01, so the first stage's state is (hash & 3) ^ 1, and it goes on only when
        // bit 1 of the hash is clear.
        runFirstStage(context, 125);
    }

    private void runFirstStage(Context context, int salt) {
        int state = (salt ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runSecondStage(context, 0x22F, 0.27f, 0x271, 3.51f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runSecondStage(Context context, long firstLongSalt, float firstFloatSalt, long secondLongSalt, float secondFloatSalt) {
        // The salts reduce to 11, 00, 01 and 11, since 0.27f and 3.51f truncate to 0 and 3. They
        // XOR to 01, so state is again (hash & 3) ^ 1.
        int state = ((int) firstLongSalt ^ context.hashCode() ^ (int) firstFloatSalt ^ (int) secondLongSalt ^ (int) secondFloatSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runThirdStage(context, 0x320, 0x1B7, "vwmli", 1.72f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runThirdStage(Context context, long firstLongSalt, long secondLongSalt, String label, float floatSalt) {
        // 0x320 gives 00, 0x1B7 gives 11 and 1.72f gives 1. The numbers add 10, and the label's
        // fixed hash decides the rest.
        int state = (context.hashCode() ^ (int) firstLongSalt ^ (int) secondLongSalt ^ label.hashCode() ^ (int) floatSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runFourthStage(context, false, 0x90, 0x3A7, 0x47); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runFourthStage(Context context, boolean flag, long firstLongSalt, long secondLongSalt, long thirdLongSalt) {
        // 0x3A7 and 0x47 both end in 11 and cancel, 0x90 ends in 00, and the flag is false, so
        // state is hash & 3.
        int hash = context.hashCode(); if (flag) hash ^= 7; int state = ((int) firstLongSalt ^ hash ^ (int) secondLongSalt ^ (int) thirdLongSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runFifthStage(context, 5.99f, true, 3.66f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runFifthStage(Context context, float firstFloatSalt, boolean flag, float secondFloatSalt) {
        // 5.99f truncates to 5 (01), not 6. The true flag and 3.66f's 3 each add 11 and cancel, so
        // state is (hash & 3) ^ 1.
        int hash = (int) firstFloatSalt ^ context.hashCode(); if (flag) hash ^= 7; int state = (hash ^ (int) secondFloatSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runSixthStage(context, 0xAB, 3.53f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runSixthStage(Context context, long longSalt, float floatSalt) {
        // 0xAB and 3.53f both reduce to 11 and cancel, leaving hash & 3.
        int state = ((int) longSalt ^ context.hashCode() ^ (int) floatSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runSeventhStage(context, 1.76f, false); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runSeventhStage(Context context, float floatSalt, boolean flag) {
        // 1.76f truncates to 1, so with flag false, state is (hash & 3) ^ 1.
        int state = (int) floatSalt ^ context.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runEighthStage(context, true); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runEighthStage(Context context, boolean flag) {
        // Last stage in the chain: the flag only changes which path leads to the return.
        int state = context.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) return;
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }
}
