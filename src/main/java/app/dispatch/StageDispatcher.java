/*
 * Sends a Context down five private stage methods, reached through call() on a lazily created
 * shared instance. Every stage reduces the XOR of context.hashCode(), its numeric salts, flags and
 * label hashes to two bits. States 0 and 1 call the following stage, and 2 and 3 return. Nothing
 * is read from the context beyond its hash, and the fifth stage returns whatever the state.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of stages; each stage derives its starting state from the context's hash code.
public class StageDispatcher {

    private static volatile StageDispatcher instance;

    private StageDispatcher() {}

    public static StageDispatcher getInstance() {
        if (instance == null) {
            synchronized (StageDispatcher.class) {
                if (instance == null) {
                    instance = new StageDispatcher();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // Both flags are true, and XORing 7 twice cancels, so stage one's state is hash & 3. A
        // hash ending 01 calls stage two, while one ending 10 returns.
        runStageOne(context, true, true);
    }

    private void runStageOne(Context context, boolean firstFlag, boolean secondFlag) {
        int state = context.hashCode(); if (firstFlag) state ^= 7; if (secondFlag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageTwo(context, "ncgcjg"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, String label) {
        int state = (context.hashCode() ^ label.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, 5.64f, 0x191, "wiba", true); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, float floatSalt, long longSalt, String label, boolean flag) {
        // 5.64f truncates to 5 (01), 0x191 ends in 01 and the flag adds 11. The numbers therefore
        // give 11 before the label's hash is mixed in.
        int state = (int) floatSalt ^ context.hashCode() ^ (int) longSalt ^ label.hashCode(); if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageFour(context, 0x16C, "cxourfid", 0xAF, 1.9f); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageFour(Context context, int firstIntSalt, String label, int secondIntSalt, float floatSalt) {
        // 0x16C gives 00, 0xAF gives 11 and 1.9f truncates to 1 (01). The numeric salts therefore
        // give 10 on top of the label's hash.
        int state = (firstIntSalt ^ context.hashCode() ^ label.hashCode() ^ secondIntSalt ^ (int) floatSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageFive(context, "vezhjsqq"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageFive(Context context, String label) {
        // No state leads on, and stage five returns in all four.
        int state = (context.hashCode() ^ label.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) return;
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }
}
