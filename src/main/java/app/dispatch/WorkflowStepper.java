/*
 * Moves a Context through five private flow methods, starting from call() on a lazily created
 * shared instance. Each flow XORs the context's hash with constant numbers, a flag's 7 and fixed
 * label hashes, then masks to two bits. States 0 and 1 continue to the next flow, and 2 and 3
 * return. The fifth flow returns in every state, so the context is used only through hashCode().
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of steps; each step derives its starting state from the context's hash code.
public class WorkflowStepper {

    private static volatile WorkflowStepper instance;

    private WorkflowStepper() {}

    public static WorkflowStepper getInstance() {
        if (instance == null) {
            synchronized (WorkflowStepper.class) {
                if (instance == null) {
                    instance = new WorkflowStepper();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // 221 ends in 01 and 0x23F in 11, so the numbers add 10 to flow one's state. The two
        // labels' hashes add a fixed amount on top.
        runFlowOne(context, "efqfrm", 221, "zjue", 0x23F);
    }

    private void runFlowOne(Context context, String firstLabel, int intSalt, String secondLabel, long longSalt) {
        int state = (context.hashCode() ^ firstLabel.hashCode() ^ intSalt ^ secondLabel.hashCode() ^ (int) longSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runFlowTwo(context, true, 0x2B7); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runFlowTwo(Context context, boolean flag, long longSalt) {
        // The true flag and 0x2B7 each add 11 and cancel, so state is hash & 3.
        int hash = context.hashCode(); if (flag) hash ^= 7; int state = ((int) longSalt ^ hash) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runFlowThree(context, 0x26D); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runFlowThree(Context context, long longSalt) {
        // 0x26D ends in 01, so state is (hash & 3) ^ 1. For example, a hash ending 01 gives 00,
        // which steps to 1 and calls flow four.
        int state = ((int) longSalt ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runFlowFour(context, 0x336, 0x399, true); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runFlowFour(Context context, int intSalt, long longSalt, boolean flag) {
        // 0x336 gives 10, 0x399 gives 01 and the flag gives 11. These cancel to 00, so state is
        // hash & 3.
        int state = intSalt ^ context.hashCode() ^ (int) longSalt; if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runFlowFive(context, true, 0x35F); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runFlowFive(Context context, boolean flag, long longSalt) {
        // Ends the chain: every state returns, whatever the flag and salt give.
        int state = context.hashCode(); if (flag) state ^= 7; state ^= (int) longSalt; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) return;
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }
}
