/*
 * Passes a Context along a chain of six private cycle methods, started by call() on a lazily
 * created shared instance. Each method XORs its constant arguments into context.hashCode() and
 * keeps the low two bits as a state from 0 to 3. A state of 0 or 1 calls the next method, and a
 * state of 2 or 3 returns, which ends the chain there. The context is used only through
 * hashCode(), and no field except the singleton instance is ever written.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of cycles; each cycle derives its starting state from the context's hash code.
public class CycleController {

    /**
     * Volatile so that a thread taking the unlocked path in getInstance sees a fully constructed
     * object, not just a published reference.
     */
    private static volatile CycleController instance;

    private CycleController() {}

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static CycleController getInstance() {
        if (instance == null) {
            synchronized (CycleController.class) {
                if (instance == null) {
                    instance = new CycleController();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // 0x27E ends in binary 10, so cycle one's state is (hash & 3) ^ 2, and it goes on only
        // when bit 1 of the hash is set.
        runCycleOne(context, false, 0x27E);
    }

    private void runCycleOne(Context context, boolean flag, long longSalt) {
        // A null context throws NullPointerException here. Masking with 3 keeps state in 0..3, so
        // the loop ends within two passes; a value above 3 would hit the continue forever.
        int hash = context.hashCode(); if (flag) hash ^= 7; int state = ((int) longSalt ^ hash) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runCycleTwo(context, 0x331, 0x79); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runCycleTwo(Context context, int firstIntSalt, int secondIntSalt) {
        // 0x331 and 0x79 both end in 01 and cancel, so state is hash & 3, and cycle three runs
        // only when bit 1 of the hash is clear.
        int state = (firstIntSalt ^ context.hashCode() ^ secondIntSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runCycleThree(context, 0x12C, true); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runCycleThree(Context context, int intSalt, boolean flag) {
        // 0x12C ends in 00 and the true flag flips both low bits, so state is (hash & 3) ^ 3. For
        // example, a hash ending 10 gives 01 and calls cycle four.
        int state = intSalt ^ context.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runCycleFour(context, false, false); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runCycleFour(Context context, boolean firstFlag, boolean secondFlag) {
        // With both flags false, state is just hash & 3.
        int state = context.hashCode(); if (firstFlag) state ^= 7; if (secondFlag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runCycleFive(context, true, 0x287, 0.7f, 1.49f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runCycleFive(Context context, boolean flag, int intSalt, float firstFloatSalt, float secondFloatSalt) {
        // The float salts are truncated, 0.7f to 0 and 1.49f to 1. Together with the flag's 11 and
        // 0x287's 11, they reduce to 01, so state is (hash & 3) ^ 1.
        int state = context.hashCode(); if (flag) state ^= 7; state ^= intSalt ^ (int) firstFloatSalt ^ (int) secondFloatSalt; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runCycleSix(context, 0x154, 0x2D, "fpclwqhs"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runCycleSix(Context context, int firstIntSalt, int secondIntSalt, String label) {
        // String.hashCode is fixed by the Java spec, so the label only adds a constant. Every
        // state ends in a return, so this is the last link whatever the hash.
        int state = (context.hashCode() ^ firstIntSalt ^ secondIntSalt ^ label.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) return;
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }
}
