package app.dispatch;

import android.content.Context;

/**
 * Uses the same step-chain pattern. Each step takes the low two bits of the context hash after XOR
 * with its arguments, and cases 0 and 1 go on to the next step.
 */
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

    private void runStep1(Context context, boolean switch1Enabled) {
        int marker1 = context.hashCode();
        if (switch1Enabled) {
            marker1 ^= 7;
        }

        // With the switch false, the state is just hash & 3.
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

    private void runStep2(Context context, float ratio2, long seed2, String text2) {
        int marker2 = context.hashCode();
        // (int) truncates 3.37f to 3, and 797 & 3 = 1. The numeric parts therefore flip the low
        // bits by 2 before the string hash is applied.
        marker2 ^= ((int) ratio2);
        marker2 ^= ((int) seed2);
        marker2 ^= text2.hashCode();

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

    private void runStep3(Context context, String code3, boolean switch3Enabled, float ratio3) {
        int marker3 = context.hashCode();
        marker3 ^= code3.hashCode();
        if (switch3Enabled) {
            marker3 ^= 7;
        }
        marker3 ^= ((int) ratio3);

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

    private void runStep4(Context context, boolean switch4Enabled) {
        int marker4 = context.hashCode();
        if (switch4Enabled) {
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

    private void runStep5(Context context, boolean switch5Enabled, boolean switch5bEnabled) {
        int marker5 = context.hashCode();
        if (switch5Enabled) {
            marker5 ^= 7;
        }
        // Two XORs with 7 cancel, so the state changes only when exactly one switch is true.
        if (switch5bEnabled) {
            marker5 ^= 7;
        }

        int step5State = marker5 & 3;

        // All cases return, so the chain stops here.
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
