/*
 * Walks a Context through up to seven chained private steps, returning nothing. Each step
 * recomputes a two-bit state from the context's hashCode XORed with that step's fixed arguments,
 * continuing on 0 or 1 and returning on 2 or 3. No step stores anything or calls more than
 * Object.hashCode and String.hashCode. The seventh step returns on every state. The single
 * instance is created lazily under a class lock and holds no state.
 */
package app.dispatch;

import android.content.Context;

public class ModeChainRunner {

    private static volatile ModeChainRunner instance;

    private ModeChainRunner() {}

    public static ModeChainRunner getInstance() {
        if (instance == null) {
            synchronized (ModeChainRunner.class) {
                if (instance == null) {
                    instance = new ModeChainRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        runStep1(context, "jyzn", 1.24f, 1.6f);
    }

    private void runStep1(Context context, String label, float firstFloatSalt, float secondFloatSalt) {
        // A null context throws NullPointerException here. Every step recomputes the same hash, so
        // each outcome depends only on that hash and the constants passed down.
        int marker1 = context.hashCode();
        marker1 ^= label.hashCode();
        // Both floats truncate to 1 (1.6f gives 1, not 2), so they cancel and only label's hash
        // changes the low bits.
        marker1 ^= ((int) firstFloatSalt);
        marker1 ^= ((int) secondFloatSalt);

        int step1State = marker1 & 3;

        switch (step1State) {
            case 0:
            case 1:
                runStep2(context, 217);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep2(Context context, int intSalt) {
        int marker2 = context.hashCode();
        // 217 & 3 = 1, so only bit 0 flips. A hash ending in 0 gives 1 and continues, while one
        // ending in 2 gives 3 and stops.
        marker2 ^= intSalt;

        int step2State = marker2 & 3;

        switch (step2State) {
            case 0:
            case 1:
                runStep3(context, 987, 751L);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep3(Context context, int intSalt, long longSalt) {
        int marker3 = context.hashCode();
        // 987 and 751 both have low bits 3 and cancel, leaving the hash's low two bits unchanged.
        marker3 ^= intSalt;
        marker3 ^= ((int) longSalt);

        int step3State = marker3 & 3;

        switch (step3State) {
            case 0:
            case 1:
                runStep4(context, 4.41f, 229, false, "lpze");
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep4(Context context, float floatSalt, int intSalt, boolean flag, String label) {
        int marker4 = context.hashCode();
        marker4 ^= ((int) floatSalt);
        marker4 ^= intSalt;
        if (flag) {
            marker4 ^= 7;
        }
        // With the switch false, 4.41f gives 4 (low bits 0) and 229 & 3 = 1. Only a flip of 1 plus
        // label's hash applies.
        marker4 ^= label.hashCode();

        int step4State = marker4 & 3;

        switch (step4State) {
            case 0:
            case 1:
                runStep5(context, 707, 8.04f);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep5(Context context, int intSalt, float floatSalt) {
        int marker5 = context.hashCode();
        // 707 & 3 = 3 and 8.04f truncates to 8 (low bits 0), so both low bits invert: 0 becomes 3
        // and 2 becomes 1.
        marker5 ^= intSalt;
        marker5 ^= ((int) floatSalt);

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
        // A true flag XORs 7, whose low bits 3 invert the state. The caller passes true.
        if (flag) {
            marker6 ^= 7;
        }

        int step6State = marker6 & 3;

        switch (step6State) {
            case 0:
            case 1:
                runStep7(context, 8.19f, false);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private void runStep7(Context context, float floatSalt, boolean flag) {
        int marker7 = context.hashCode();
        // 8.19f truncates to 8 (low bits 0) and the caller passes false, so the state is the
        // hash's low two bits. All four cases return.
        marker7 ^= ((int) floatSalt);
        if (flag) {
            marker7 ^= 7;
        }

        int step7State = marker7 & 3;

        switch (step7State) {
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
