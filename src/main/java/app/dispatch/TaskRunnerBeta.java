package app.dispatch;

import android.content.Context;

/**
 * Called by StartupTaskScheduler in random order.
 * Each stage derives a two-bit gate from its arguments and the context's hash code:
 * gates 0 and 1 pass on to the next stage, gates 2 and 3 end the chain.
 */
public class TaskRunnerBeta {

    private static volatile TaskRunnerBeta instance;

    private TaskRunnerBeta() {
    }

    public static TaskRunnerBeta getInstance() {
        if (instance == null) {
            synchronized (TaskRunnerBeta.class) {
                if (instance == null) {
                    instance = new TaskRunnerBeta();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        dispatchStage1(context, 665, 4.03F, 0.01F, "pbinb");
    }

    private void dispatchStage1(Context context, int intSalt, float firstFloatSalt, float secondFloatSalt, String label) {
        // The casts truncate 4.03F to 4 and 0.01F to 0, and both are 00 in the low bits. Only 665
        // (low bits 01), the label hash and the context hash count.
        int gate = (intSalt ^ context.hashCode() ^ (int) firstFloatSalt ^ (int) secondFloatSalt ^ label.hashCode()) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage2(context, false, 564);
    }

    private void dispatchStage2(Context context, boolean flag, int intSalt) {
        int hash = context.hashCode();
        // 564 & 3 is 0 and flag is false here, so the gate is just the context hash's low two
        // bits.
        int gate = ((flag ? hash ^ 7 : hash) ^ intSalt) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage3(context, 5.07F);
    }

    private void dispatchStage3(Context context, float floatSalt) {
        // 5.07F truncates to 5, whose low bits 01 flip only the lowest bit of the hash.
        int gate = ((int) floatSalt ^ context.hashCode()) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage4(context, 354L);
    }

    private void dispatchStage4(Context context, long longSalt) {
        // 354 & 3 is 2, so this stage passes only when the hash's low two bits are 2 or 3.
        int gate = ((int) longSalt ^ context.hashCode()) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage5(context, "hgwkdav", "tsvliy", 64);
    }

    private void dispatchStage5(Context context, String firstLabel, String secondLabel, int intSalt) {
        int hash = context.hashCode();
        int gate = (firstLabel.hashCode() ^ hash ^ secondLabel.hashCode() ^ intSalt) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage6(context, 197L);
    }

    private void dispatchStage6(Context context, long longSalt) {
        // Last stage: every gate value ends the chain.
        int gate = (context.hashCode() ^ (int) longSalt) & 3;
    }

}
