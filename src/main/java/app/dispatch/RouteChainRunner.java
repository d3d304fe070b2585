/*
 * Runs a Context through up to six chained private steps. Each step XORs its constant arguments
 * into the context's hashCode and keeps the low two bits. States 0 and 1 call the next step and 2
 * and 3 return, while the sixth step returns on every state. Nothing is returned, stored or
 * changed, and one lazily created instance with no fields serves every caller.
 */
package app.dispatch;

import android.content.Context;

public class RouteChainRunner {

    private static volatile RouteChainRunner instance;

    private RouteChainRunner() {}

    public static RouteChainRunner getInstance() {
        if (instance == null) {
            synchronized (RouteChainRunner.class) {
                if (instance == null) {
                    instance = new RouteChainRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        runStep1(context, 549L, 946L);
    }

    private void runStep1(Context context, long firstLongSalt, long secondLongSalt) {
        int marker1 = context.hashCode();
        // 549 & 3 = 1 and 946 & 3 = 2, combining to 3, so both low bits of the hash invert. The
        // long-to-int casts leave these small values as they are.
        marker1 ^= ((int) firstLongSalt);
        marker1 ^= ((int) secondLongSalt);

        int step1State = marker1 & 3;

        switch (step1State) {
            case 0:
            case 1:
                runStep2(context, 440);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep2(Context context, int intSalt) {
        int marker2 = context.hashCode();
        // 440 & 3 = 0, so the state is the hash's own low two bits.
        marker2 ^= intSalt;

        int step2State = marker2 & 3;

        switch (step2State) {
            case 0:
            case 1:
                runStep3(context, 6.39f);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep3(Context context, float floatSalt) {
        int marker3 = context.hashCode();
        marker3 ^= ((int) floatSalt);

        int step3State = marker3 & 3;

        switch (step3State) {
            case 0:
            case 1:
                runStep4(context, 6.32f, 879L);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep4(Context context, float floatSalt, long longSalt) {
        int marker4 = context.hashCode();
        // 6.32f truncates to 6 (low bits 2) and 879 & 3 = 3, so the combined flip is 1 on bit 0.
        marker4 ^= ((int) floatSalt);
        marker4 ^= ((int) longSalt);

        int step4State = marker4 & 3;

        switch (step4State) {
            case 0:
            case 1:
                runStep5(context, "lecq", 857, 433L, 425);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep5(Context context, String label, int firstIntSalt, long longSalt, int secondIntSalt) {
        int marker5 = context.hashCode();
        marker5 ^= label.hashCode();
        // 857, 433 and 425 all have low bits 1. XORed together they flip bit 0 once, on top of
        // label's hash.
        marker5 ^= firstIntSalt;
        marker5 ^= ((int) longSalt);
        marker5 ^= secondIntSalt;

        int step5State = marker5 & 3;

        switch (step5State) {
            case 0:
            case 1:
                runStep6(context, 8.83f, false, "egkhkxqw");
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep6(Context context, float floatSalt, boolean flag, String label) {
        int marker6 = context.hashCode();
        // 8.83f truncates to 8 (low bits 0) and the flag is false, so only label's hash moves the
        // state. Every case returns.
        marker6 ^= ((int) floatSalt);
        if (flag) {
            marker6 ^= 7;
        }
        marker6 ^= label.hashCode();

        int step6State = marker6 & 3;

        switch (step6State) {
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
