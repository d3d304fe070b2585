package app.dispatch;

import android.content.Context;

/**
 * Called by StartupTaskScheduler in random order.
 * Each stage derives a two-bit gate from its arguments and the context's hash code:
 * gates 0 and 1 pass on to the next stage, gates 2 and 3 end the chain.
 */
public class TaskRunnerAlpha {

    /**
     * Volatile so the double-checked read in getInstance never sees a half-built object, since
     * StartupTaskScheduler makes the first call from its own thread.
     */
    private static volatile TaskRunnerAlpha instance;

    private TaskRunnerAlpha() {
    }

    public static TaskRunnerAlpha getInstance() {
        if (instance == null) {
            synchronized (TaskRunnerAlpha.class) {
                if (instance == null) {
                    instance = new TaskRunnerAlpha();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        dispatchStage1(context, true, 383, "yrqdmqjl", 727);
    }

    private void dispatchStage1(Context context, boolean flag, int firstIntSalt, String label, int secondIntSalt) {
        int hash = context.hashCode();
        // Only the low two bits count. 7, 383 and 727 all end in binary 11 and together give 3, so
        // the gate is the low bits of hash ^ label.hashCode() with both bits flipped.
        int gate = ((flag ? hash ^ 7 : hash) ^ firstIntSalt ^ label.hashCode() ^ secondIntSalt) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage2(context, 775, 484L, "qgiocr", 159L);
    }

    private void dispatchStage2(Context context, int intSalt, long firstLongSalt, String label, long secondLongSalt) {
        // 775 and 159 both end in 11 and 484 in 00, so the constants cancel and only the two hash
        // codes decide the gate.
        int gate = (intSalt ^ context.hashCode() ^ (int) firstLongSalt ^ label.hashCode() ^ (int) secondLongSalt) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage3(context, 0.59F, "ydixenra");
    }

    private void dispatchStage3(Context context, float floatSalt, String label) {
        // The cast truncates 0.59F to 0, so floatSalt never changes the gate.
        int gate = ((int) floatSalt ^ context.hashCode() ^ label.hashCode()) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage4(context, 614, "jepwenx", 449L, 298);
    }

    private void dispatchStage4(Context context, int firstIntSalt, String label, long longSalt, int secondIntSalt) {
        // 614, 449 and 298 combine to 1 in the low bits, flipping only the lowest bit.
        int gate = (firstIntSalt ^ context.hashCode() ^ label.hashCode() ^ (int) longSalt ^ secondIntSalt) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage5(context, false);
    }

    private void dispatchStage5(Context context, boolean flag) {
        int hash = context.hashCode();
        int gate = (flag ? hash ^ 7 : hash) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage6(context, 528L, "ugdeeycx", 0.69F);
    }

    private void dispatchStage6(Context context, long longSalt, String label, float floatSalt) {
        // Last stage: every gate value ends the chain.
        int gate = (context.hashCode() ^ (int) longSalt ^ label.hashCode() ^ (int) floatSalt) & 3;
    }

}
