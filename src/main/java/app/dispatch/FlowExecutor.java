/*
 * Chains five private step methods behind a lazily created shared instance. Each step turns
 * context.hashCode() and its constant arguments into a two-bit state by XOR. States 0 and 1 pass
 * control to the next step, and 2 and 3 return. The last step returns in all four states, so a
 * call uses the context only through its hash and writes nothing.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of steps; each step derives its starting state from the context's hash code.
public class FlowExecutor {

    /**
     * Volatile keeps the unlocked read in getInstance from seeing a half-built object.
     */
    private static volatile FlowExecutor instance;

    private FlowExecutor() {}

    public static FlowExecutor getInstance() {
        if (instance == null) {
            synchronized (FlowExecutor.class) {
                if (instance == null) {
                    instance = new FlowExecutor();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // 212 ends in 00 and 0x29E in 10, so step one's state is (hash & 3) ^ 2. For example, a
        // hash ending 11 gives 01 and moves on.
        runExecStepOne(context, 212, 0x29E);
    }

    private void runExecStepOne(Context context, int intSalt, long longSalt) {
        int state = (intSalt ^ context.hashCode() ^ (int) longSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runExecStepTwo(context, 0x32D, false, false, 3.08f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runExecStepTwo(Context context, long longSalt, boolean firstFlag, boolean secondFlag, float floatSalt) {
        // Narrowing the long keeps its low bits (0x32D gives 01), and 3.08f truncates to 3 (11).
        // With both flags false, state is therefore (hash & 3) ^ 2.
        int state = (int) longSalt ^ context.hashCode(); if (firstFlag) state ^= 7; if (secondFlag) state ^= 7; state ^= (int) floatSalt; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runExecStepThree(context, false, "idzi", true); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runExecStepThree(Context context, boolean firstFlag, String label, boolean secondFlag) {
        // XOR order does not matter. The true second flag flips the low bits by 11 and "idzi" by
        // 10, so state is (hash & 3) ^ 1. Step four runs only when bit 1 of the hash is 0.
        int state = context.hashCode(); if (firstFlag) state ^= 7; state ^= label.hashCode(); if (secondFlag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runExecStepFour(context, 0x3DF); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runExecStepFour(Context context, int salt) {
        // 0x3DF ends in 11, so state is (hash & 3) ^ 3, and step five runs when bit 1 of the hash
        // is set.
        int state = (salt ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runExecStepFive(context, 7.0f, 0x247, true); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runExecStepFive(Context context, float floatSalt, long longSalt, boolean flag) {
        // 7.0f, 0x247 and the true flag each add 11, leaving (hash & 3) ^ 3. All four states
        // return here, so the chain stops at this step.
        int state = context.hashCode() ^ (int) floatSalt ^ (int) longSalt; if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) return;
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }
}
