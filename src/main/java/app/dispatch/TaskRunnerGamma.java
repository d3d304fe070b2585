/*
 * Runs a six-stage gate chain keyed to the context's hash code and stores nothing. Each stage
 * masks an XOR of salts and the hash to two bits and calls the next stage only on gates 0 and 1.
 */
package app.dispatch;

import android.content.Context;

/**
 * Called by StartupTaskScheduler in random order.
 * Each stage derives a two-bit gate from its arguments and the context's hash code:
 * gates 0 and 1 pass on to the next stage, gates 2 and 3 end the chain.
 */
public class TaskRunnerGamma {

    private static volatile TaskRunnerGamma instance;

    private TaskRunnerGamma() {
    }

    public static TaskRunnerGamma getInstance() {
        if (instance == null) {
            synchronized (TaskRunnerGamma.class) {
                if (instance == null) {
                    instance = new TaskRunnerGamma();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        dispatchStage1(context, 435);
    }

    private void dispatchStage1(Context context, int intSalt) {
        // 435 ends in binary 11, so the gate is the hash's low bits flipped. Hash bits 10 give
        // gate 01 and pass; bits 00 give 11 and stop.
        int gate = (intSalt ^ context.hashCode()) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage2(context, 651L);
    }

    private void dispatchStage2(Context context, long longSalt) {
        // 651 also ends in 11, so this gate equals stage 1's and always passes once stage 1 has.
        int gate = ((int) longSalt ^ context.hashCode()) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage3(context, 808, "utuz", 818L, "pgzpry");
    }

    private void dispatchStage3(Context context, int intSalt, String firstLabel, long longSalt, String secondLabel) {
        // 808 ends in 00 and 818 in 10, so beyond the hash only the two label hashes and bit 1
        // from 818 shape this gate.
        int gate = (intSalt ^ context.hashCode() ^ firstLabel.hashCode() ^ (int) longSalt ^ secondLabel.hashCode()) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage4(context, 853, "imvo");
    }

    private void dispatchStage4(Context context, int intSalt, String label) {
        int gate = (intSalt ^ context.hashCode() ^ label.hashCode()) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage5(context, true);
    }

    private void dispatchStage5(Context context, boolean flag) {
        int hash = context.hashCode();
        // XOR 7 again flips both low bits, so this stage repeats stage 1's test.
        int gate = (flag ? hash ^ 7 : hash) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage6(context, 743, 115);
    }

    /**
     * 743 and 115 both end in 11 and cancel, so the gate is the hash's low bits and is never read.
     */
    private void dispatchStage6(Context context, int firstIntSalt, int secondIntSalt) {
        // Last stage: every gate value ends the chain.
        int gate = (context.hashCode() ^ firstIntSalt ^ secondIntSalt) & 3;
    }

}
