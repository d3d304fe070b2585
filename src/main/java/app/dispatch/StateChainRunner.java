/*
 * Passes a Context through up to five chained private steps. Each step derives a state from the
 * context's hashCode and that step's fixed arguments, masked to the low two bits. A state of 0 or
 * 1 leads to the next step and 2 or 3 returns, with the fifth step returning on every state.
 * Nothing is produced or kept, and the lazily built single instance has no fields.
 */
package app.dispatch;

import android.content.Context;

public class StateChainRunner {

    private static volatile StateChainRunner instance;

    private StateChainRunner() {}

    public static StateChainRunner getInstance() {
        if (instance == null) {
            synchronized (StateChainRunner.class) {
                if (instance == null) {
                    instance = new StateChainRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        runStep1(context, false);
    }

    private void runStep1(Context context, boolean flag) {
        int marker1 = context.hashCode();
        // The caller passes false, so the state is the hash's low two bits with no flip.
        if (flag) {
            marker1 ^= 7;
        }

        int step1State = marker1 & 3;

        switch (step1State) {
            case 0:
            case 1:
                runStep2(context, 3.37f, 797L, "angx");
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep2(Context context, float floatSalt, long longSalt, String label) {
        int marker2 = context.hashCode();
        // 3.37f truncates to 3 and 797 & 3 = 1, giving a net flip of 2 on bit 1 before label's
        // hash is mixed in.
        marker2 ^= ((int) floatSalt);
        marker2 ^= ((int) longSalt);
        marker2 ^= label.hashCode();

        int step2State = marker2 & 3;

        switch (step2State) {
            case 0:
            case 1:
                runStep3(context, "stgebaqx", true, 5.73f);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep3(Context context, String label, boolean flag, float floatSalt) {
        int marker3 = context.hashCode();
        marker3 ^= label.hashCode();
        // The true flag contributes 7 (low bits 3) and 5.73f truncates to 5 (low bits 1), a
        // combined flip of 2 on top of label's hash.
        if (flag) {
            marker3 ^= 7;
        }
        marker3 ^= ((int) floatSalt);

        int step3State = marker3 & 3;

        switch (step3State) {
            case 0:
            case 1:
                runStep4(context, false);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep4(Context context, boolean flag) {
        int marker4 = context.hashCode();
        if (flag) {
            marker4 ^= 7;
        }

        int step4State = marker4 & 3;

        switch (step4State) {
            case 0:
            case 1:
                runStep5(context, false, false);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep5(Context context, boolean firstFlag, boolean secondFlag) {
        int marker5 = context.hashCode();
        // Both flags arrive false. If both were true, their two XORs of 7 would cancel. Every case
        // returns.
        if (firstFlag) {
            marker5 ^= 7;
        }
        if (secondFlag) {
            marker5 ^= 7;
        }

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
