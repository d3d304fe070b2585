/*
 * Takes a Context through up to five chained private steps and returns nothing. Each step XORs its
 * constant arguments into the context's hashCode and keeps the low two bits. A value of 0 or 1
 * calls the next step and 2 or 3 returns, while the fifth step returns on every value. The single,
 * lazily built instance has no fields, so concurrent calls share no state.
 */
package app.dispatch;

import android.content.Context;

public class FlowChainRunner {

    /**
     * Volatile, so a thread that reads a non-null reference also sees the fully constructed
     * object. The second null check inside the lock stops two threads from each building one.
     */
    private static volatile FlowChainRunner instance;

    private FlowChainRunner() {}

    public static FlowChainRunner getInstance() {
        if (instance == null) {
            synchronized (FlowChainRunner.class) {
                if (instance == null) {
                    instance = new FlowChainRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        runStep1(context, 6.33f, 642L);
    }

    private void runStep1(Context context, float floatSalt, long longSalt) {
        int marker1 = context.hashCode();
        // 6.33f truncates to 6 and 642 & 3 = 2. Both have low bits 2, so they cancel and
        // step1State is just the hash's own low two bits. A null context throws
        // NullPointerException one line earlier.
        marker1 ^= ((int) floatSalt);
        marker1 ^= ((int) longSalt);

        int step1State = marker1 & 3;

        switch (step1State) {
            case 0:
            case 1:
                runStep2(context, 7.11f);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep2(Context context, float floatSalt) {
        int marker2 = context.hashCode();
        // 7.11f truncates to 7 (low bits 3), which inverts both low bits: a hash ending in 0 gives
        // 3 and one ending in 1 gives 2.
        marker2 ^= ((int) floatSalt);

        int step2State = marker2 & 3;

        switch (step2State) {
            case 0:
            case 1:
                runStep3(context, false, true, false);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep3(Context context, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        int marker3 = context.hashCode();
        // Each true flag XORs 7 (low bits 3). With false, true, false from the caller exactly one
        // inversion applies, whereas two true flags would cancel.
        if (firstFlag) {
            marker3 ^= 7;
        }
        if (secondFlag) {
            marker3 ^= 7;
        }
        if (thirdFlag) {
            marker3 ^= 7;
        }

        int step3State = marker3 & 3;

        switch (step3State) {
            case 0:
            case 1:
                runStep4(context, "vrxtav", "sgcc");
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep4(Context context, String firstLabel, String secondLabel) {
        int marker4 = context.hashCode();
        marker4 ^= firstLabel.hashCode();
        marker4 ^= secondLabel.hashCode();

        int step4State = marker4 & 3;

        switch (step4State) {
            case 0:
            case 1:
                runStep5(context, 9.02f, "nsnx");
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep5(Context context, float floatSalt, String label) {
        int marker5 = context.hashCode();
        // 9.02f truncates to 9 (low bits 1). Every case returns, so the state has no further
        // effect.
        marker5 ^= ((int) floatSalt);
        marker5 ^= label.hashCode();

        int step5State = marker5 & 3;

        switch (step5State) {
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
