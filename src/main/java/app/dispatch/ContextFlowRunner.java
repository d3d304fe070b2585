/*
 * Runs up to five private steps for a Context. Each step turns context.hashCode() and fixed
 * constants into a two-bit state that either calls the next step or returns. call() starts the
 * first step with a label and a false flag; later steps get true flags, which XOR the hash with 7.
 * No step stores anything. Steps two and three need bit 1 of the hash set, while step four needs
 * it clear. So if the hash is the same at every step, a call returns at step four at the latest
 * and step five is never reached.
 */
package app.dispatch;

import android.content.Context;

/**
 * 单例模式
 * <p>
 * 每一步由上下文哈希与参数算出状态：状态 0 或 1 进入下一步，状态 2 或 3 直接结束。
 * </p>
 */
public class ContextFlowRunner {

    /**
     * volatile lets the unlocked check in getInstance see a fully built instance.
     */
    private static volatile ContextFlowRunner instance;

    private ContextFlowRunner() {
    }

    public static ContextFlowRunner getInstance() {
        // The lock is taken only while instance is still null. The second check inside it stops
        // two threads from each creating an instance.
        if (instance == null) {
            synchronized (ContextFlowRunner.class) {
                if (instance == null) {
                    instance = new ContextFlowRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        flowFirstStep(context, "oagh", false);
    }

    private void flowFirstStep(Context context, String label, boolean flag) {
        // flag is false from call(), so only the two hashes pick the outcome.
        int state = context.hashCode() ^ label.hashCode();
        // Setting flag would XOR both low bits (7 & 3 is 3), which turns 0 and 1 into 3 and 2 and
        // so swaps continue and stop.
        if (flag) {
            state ^= 7;
        }
        state &= 3;
        while (true) {
            if (state == 1) {
                flowSecondStep(context, 824L, true);
                return;
            } else if (state == 2) {
                return;
            } else if (state == 3) {
                state = 2;
                continue;
            } else {
                state = 1;
                continue;
            }
        }
    }

    private void flowSecondStep(Context context, long longSalt, boolean flag) {
        // 824 & 3 is 0, and the XOR with 7 from flag flips bit 1. So this step continues
        // when hash bit 1 is set.
        int state = (int) longSalt ^ context.hashCode();
        if (flag) {
            state ^= 7;
        }
        state &= 3;
        while (true) {
            if (state == 1) {
                flowThirdStep(context, true);
                return;
            } else if (state == 2) {
                return;
            } else if (state == 3) {
                state = 2;
                continue;
            } else {
                state = 1;
                continue;
            }
        }
    }

    private void flowThirdStep(Context context, boolean flag) {
        int state = context.hashCode();
        // flag is true, so this step gives the same condition as the second step: it
        // continues when hash bit 1 is set.
        if (flag) {
            state ^= 7;
        }
        state &= 3;
        while (true) {
            if (state == 1) {
                flowFourthStep(context, 787, 907L);
                return;
            } else if (state == 2) {
                return;
            } else if (state == 3) {
                state = 2;
                continue;
            } else {
                state = 1;
                continue;
            }
        }
    }

    private void flowFourthStep(Context context, int intSalt, long longSalt) {
        // 787 & 3 and 907 & 3 are both 3, so they cancel. This step continues only when hash bit 1
        // is clear, the opposite of steps two and three. Example: hash 2 gives low bits 2, so the
        // step returns.
        int state = context.hashCode() ^ intSalt ^ (int) longSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                flowFifthStep(context, 1.12F, 550L, 838);
                return;
            } else if (state == 2) {
                return;
            } else if (state == 3) {
                state = 2;
                continue;
            } else {
                state = 1;
                continue;
            }
        }
    }

    private void flowFifthStep(Context context, float floatSalt, long longSalt, int intSalt) {
        // 1.12F truncates to 1, and 550 & 3 and 838 & 3 are both 2 and cancel, leaving only bit 0
        // flipped. Every state ends in a return, so this step calls nothing.
        int state = context.hashCode() ^ (int) floatSalt ^ (int) longSalt ^ intSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                return;
            } else if (state == 2) {
                return;
            } else if (state == 3) {
                state = 2;
                continue;
            } else {
                state = 1;
                continue;
            }
        }
    }
}
