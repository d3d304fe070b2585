/*
 * Runs a Context through up to eight chained private steps. Each step XORs the context's hashCode
 * with its fixed arguments and keeps bits 0 and 1 as a flow value. It calls the next step for 0 or
 * 1 and returns for 2 or 3, while the eighth step returns on every value. No step returns data,
 * stores anything or uses the context beyond hashCode. All callers share one lazily created
 * instance that holds no state.
 */
package app.dispatch;

import android.content.Context;

public class StepChainRunner {

    private static volatile StepChainRunner instance;

    private StepChainRunner() {}

    public static StepChainRunner getInstance() {
        if (instance == null) {
            synchronized (StepChainRunner.class) {
                if (instance == null) {
                    instance = new StepChainRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        runStep1(context, 155, 928);
    }

    private void runStep1(Context context, int firstIntSalt, int secondIntSalt) {
        int marker1 = context.hashCode();

        // XOR is order-free, so placing the hash between the salts changes nothing. 155 & 3 = 3
        // and 928 & 3 = 0, so both low bits invert.
        int mixed1 = (firstIntSalt ^ marker1 ^ secondIntSalt);
        int flow1 = mixed1 & 3;

        switch (flow1) {
            case 0:
            case 1:
                runStep2(context, 90, 839);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep2(Context context, int firstIntSalt, int secondIntSalt) {
        int marker2 = context.hashCode();

        // 90 & 3 = 2 and 839 & 3 = 3, a combined flip of 1 on bit 0.
        int mixed2 = (firstIntSalt ^ marker2 ^ secondIntSalt);
        int flow2 = mixed2 & 3;

        switch (flow2) {
            case 0:
            case 1:
                runStep3(context, 834L, 961L, false);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep3(Context context, long firstLongSalt, long secondLongSalt, boolean flag) {
        int marker3 = context.hashCode();
        if (flag) {
            marker3 ^= 7;
        }

        // With the flag false, 834 & 3 = 2 and 961 & 3 = 1 give a flip of 3, inverting both low
        // bits.
        int mixed3 = (((int) firstLongSalt) ^ marker3 ^ ((int) secondLongSalt));
        int flow3 = mixed3 & 3;

        switch (flow3) {
            case 0:
            case 1:
                runStep4(context, 649L);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep4(Context context, long longSalt) {
        int marker4 = context.hashCode();

        // 649 & 3 = 1, so only bit 0 changes.
        int mixed4 = (((int) longSalt) ^ marker4);
        int flow4 = mixed4 & 3;

        switch (flow4) {
            case 0:
            case 1:
                runStep5(context, true, "wjiy");
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep5(Context context, boolean flag, String label) {
        int marker5 = context.hashCode();
        // The true flag XORs 7, inverting both low bits, before label's hash is added.
        if (flag) {
            marker5 ^= 7;
        }

        int mixed5 = (marker5 ^ label.hashCode());
        int flow5 = mixed5 & 3;

        switch (flow5) {
            case 0:
            case 1:
                runStep6(context, false, 3.68f, true);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep6(Context context, boolean firstFlag, float floatSalt, boolean secondFlag) {
        int marker6 = context.hashCode();
        if (firstFlag) {
            marker6 ^= 7;
        }

        // 3.68f truncates to 3 (low bits 3), and the true second flag XORs another 7 into the
        // mixed value. The two cancel, so with the first flag false, flow6 equals the hash's low
        // two bits.
        int mixed6 = (marker6 ^ ((int) floatSalt));
        if (secondFlag) {
            mixed6 ^= 7;
        }
        int flow6 = mixed6 & 3;

        switch (flow6) {
            case 0:
            case 1:
                runStep7(context, false, 109);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep7(Context context, boolean flag, int intSalt) {
        int marker7 = context.hashCode();
        if (flag) {
            marker7 ^= 7;
        }

        // 109 & 3 = 1, flipping bit 0.
        int mixed7 = (marker7 ^ intSalt);
        int flow7 = mixed7 & 3;

        switch (flow7) {
            case 0:
            case 1:
                runStep8(context, false, 645L, 9.93f, "xcnrj");
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep8(Context context, boolean flag, long longSalt, float floatSalt, String label) {
        int marker8 = context.hashCode();
        if (flag) {
            marker8 ^= 7;
        }

        // 645 & 3 = 1 and 9.93f truncates to 9 (low bits 1), so they cancel and only label's hash
        // shifts the value. Every case returns.
        int mixed8 = (marker8 ^ ((int) longSalt) ^ ((int) floatSalt) ^ label.hashCode());
        int flow8 = mixed8 & 3;

        switch (flow8) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
