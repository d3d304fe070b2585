/*
 * Carries a Context through up to eight chained private steps. Each step XORs the context's
 * hashCode with that step's constant arguments and masks the result to the low two bits. It calls
 * the next step on 0 or 1 and returns on 2 or 3, while the eighth step returns on every state. The
 * chain yields no value and changes no state. One instance, built lazily under a class lock and
 * held in a volatile field, serves all callers.
 */
package app.dispatch;

import android.content.Context;

public class TaskChainRunner {

    private static volatile TaskChainRunner instance;

    private TaskChainRunner() {}

    public static TaskChainRunner getInstance() {
        if (instance == null) {
            synchronized (TaskChainRunner.class) {
                if (instance == null) {
                    instance = new TaskChainRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        runStep1(context, 784);
    }

    private void runStep1(Context context, int intSalt) {
        int marker1 = context.hashCode();
        // 784 & 3 = 0, so the state is the hash's low two bits unchanged. A null context throws
        // NullPointerException one line earlier.
        marker1 ^= intSalt;

        int step1State = marker1 & 3;

        switch (step1State) {
            case 0:
            case 1:
                runStep2(context, 470L);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep2(Context context, long longSalt) {
        int marker2 = context.hashCode();
        // 470 & 3 = 2, flipping bit 1. A hash ending in 0 gives 2 and stops, while one ending in 2
        // gives 0 and continues.
        marker2 ^= ((int) longSalt);

        int step2State = marker2 & 3;

        switch (step2State) {
            case 0:
            case 1:
                runStep3(context, 932L, 1.89f);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep3(Context context, long longSalt, float floatSalt) {
        int marker3 = context.hashCode();
        // 932 & 3 = 0 and 1.89f truncates to 1, so only bit 0 flips.
        marker3 ^= ((int) longSalt);
        marker3 ^= ((int) floatSalt);

        int step3State = marker3 & 3;

        switch (step3State) {
            case 0:
            case 1:
                runStep4(context, 679, 442, 7.21f);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep4(Context context, int firstIntSalt, int secondIntSalt, float floatSalt) {
        int marker4 = context.hashCode();
        // 679 & 3 = 3, 442 & 3 = 2 and 7.21f truncates to 7 (low bits 3). Together 3 ^ 2 ^ 3 = 2,
        // flipping bit 1.
        marker4 ^= firstIntSalt;
        marker4 ^= secondIntSalt;
        marker4 ^= ((int) floatSalt);

        int step4State = marker4 & 3;

        switch (step4State) {
            case 0:
            case 1:
                runStep5(context, 8.24f, 5.34f);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep5(Context context, float firstFloatSalt, float secondFloatSalt) {
        int marker5 = context.hashCode();
        // 8.24f truncates to 8 (low bits 0) and 5.34f to 5 (low bits 1), a net flip of bit 0.
        marker5 ^= ((int) firstFloatSalt);
        marker5 ^= ((int) secondFloatSalt);

        int step5State = marker5 & 3;

        switch (step5State) {
            case 0:
            case 1:
                runStep6(context, true);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep6(Context context, boolean flag) {
        int marker6 = context.hashCode();
        // The caller passes true, so XOR with 7 inverts both low bits.
        if (flag) {
            marker6 ^= 7;
        }

        int step6State = marker6 & 3;

        switch (step6State) {
            case 0:
            case 1:
                runStep7(context, true, false, 136, true);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep7(Context context, boolean firstFlag, boolean secondFlag, int intSalt, boolean thirdFlag) {
        int marker7 = context.hashCode();
        // The first and third flags are true and cancel each other, and the second is false. Since
        // 136 & 3 = 0, the state is the hash's low two bits.
        if (firstFlag) {
            marker7 ^= 7;
        }
        if (secondFlag) {
            marker7 ^= 7;
        }
        marker7 ^= intSalt;
        if (thirdFlag) {
            marker7 ^= 7;
        }

        int step7State = marker7 & 3;

        switch (step7State) {
            case 0:
            case 1:
                runStep8(context, 59L, "wjzg");
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep8(Context context, long longSalt, String label) {
        int marker8 = context.hashCode();
        // 59 & 3 = 3, which inverts both low bits before label's hash is added. Every case
        // returns.
        marker8 ^= ((int) longSalt);
        marker8 ^= label.hashCode();

        int step8State = marker8 & 3;

        switch (step8State) {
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
