package app.dispatch;

import android.content.Context;

/**
 * Called by StartupTaskScheduler in random order.
 * Each stage derives a two-bit gate from its arguments and the context's hash code:
 * gates 0 and 1 pass on to the next stage, gates 2 and 3 end the chain.
 */
public class TaskRunnerDelta {

    private static volatile TaskRunnerDelta instance;

    private TaskRunnerDelta() {
    }

    public static TaskRunnerDelta getInstance() {
        if (instance == null) {
            synchronized (TaskRunnerDelta.class) {
                if (instance == null) {
                    instance = new TaskRunnerDelta();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        dispatchStage1(context, "tyaux", true);
    }

    private void dispatchStage1(Context context, String label, boolean flag) {
        int hash = context.hashCode();
        int mixed = label.hashCode() ^ hash;
        // With flag true, XOR 7 flips both low bits. The gate is the low bits of label hash ^
        // context hash, with 0 and 3 swapped and 1 and 2 swapped.
        int gate = (flag ? mixed ^ 7 : mixed) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage2(context, "gvdqmja", 0.89F, 461);
    }

    private void dispatchStage2(Context context, String label, float floatSalt, int intSalt) {
        int hash = context.hashCode();
        // (int) 0.89F is 0 and 461 & 3 is 1, so the float adds nothing and intSalt flips the
        // lowest bit.
        int gate = (label.hashCode() ^ hash ^ (int) floatSalt ^ intSalt) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage3(context, true);
    }

    private void dispatchStage3(Context context, boolean flag) {
        int hash = context.hashCode();
        int gate = (flag ? hash ^ 7 : hash) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage4(context, 701L, 643, true);
    }

    private void dispatchStage4(Context context, long longSalt, int intSalt, boolean flag) {
        int mixed = (int) longSalt ^ context.hashCode() ^ intSalt;
        // 701 ends in 01, while 643 and 7 both end in 11 and cancel. The gate is the hash's low
        // bits with the lowest bit flipped.
        int gate = (flag ? mixed ^ 7 : mixed) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage5(context, 627, false, 239);
    }

    private void dispatchStage5(Context context, int firstIntSalt, boolean flag, int secondIntSalt) {
        int mixed = firstIntSalt ^ context.hashCode();
        // 627 and 239 both end in 11 and cancel, leaving the context hash's low two bits.
        int gate = ((flag ? mixed ^ 7 : mixed) ^ secondIntSalt) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage6(context, true, false);
    }

    private void dispatchStage6(Context context, boolean firstFlag, boolean secondFlag) {
        int hash = context.hashCode();
        // The two XORs with 7 cancel when firstFlag and secondFlag are both true. Here only
        // firstFlag is set, so the low bits are inverted once.
        if (firstFlag) {
            hash ^= 7;
        }
        int gate = (secondFlag ? hash ^ 7 : hash) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage7(context, 680, false, "qgrw", false);
    }

    private void dispatchStage7(Context context, int intSalt, boolean firstFlag, String label, boolean secondFlag) {
        int mixed = intSalt ^ context.hashCode();
        // With firstFlag and secondFlag false here, neither XOR applies and 680 ends in 00. The
        // gate is the low bits of context hash ^ label hash.
        mixed = (firstFlag ? mixed ^ 7 : mixed) ^ label.hashCode();
        int gate = (secondFlag ? mixed ^ 7 : mixed) & 3;
        if (gate > 1) {
            return;
        }
        dispatchStage8(context, "yojx", 311);
    }

    private void dispatchStage8(Context context, String label, int intSalt) {
        // Last stage: every gate value ends the chain.
        int gate = (context.hashCode() ^ label.hashCode() ^ intSalt) & 3;
    }

}
