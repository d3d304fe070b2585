/*
 * Runs up to six private steps for a Context. Each step derives a two-bit state from
 * context.hashCode() and fixed constants, then either calls the next step or returns. call()
 * starts step one with two true flags; each step passes constants to its successor, and none keeps
 * data. Step one continues only when bit 1 of the hash is clear. For such a hash, bit 1 of the
 * label hash in step two decides whether the chain goes on. If it does, steps three and four also
 * continue with the same hash, and step five turns on a second label hash.
 */
package app.dispatch;

import android.content.Context;

/**
 * 单例模式
 * <p>
 * 每一步由上下文哈希与参数算出状态：状态 0 或 1 进入下一步，状态 2 或 3 直接结束。
 * </p>
 */
public class ContextStepRunner {

    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance.
     */
    private static volatile ContextStepRunner instance;

    private ContextStepRunner() {
    }

    public static ContextStepRunner getInstance() {
        if (instance == null) {
            synchronized (ContextStepRunner.class) {
                if (instance == null) {
                    instance = new ContextStepRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        dispatchFirstStep(context, true, true);
    }

    private void dispatchFirstStep(Context context, boolean firstFlag, boolean secondFlag) {
        int state = context.hashCode();
        // Both flags are true from call(), so the two XORs with 7 cancel and only the hash
        // decides. Example: hash 4 has low bits 0, which becomes 1, and step two runs. Hash 6 has
        // low bits 2, so the step returns.
        if (firstFlag) {
            state ^= 7;
        }
        if (secondFlag) {
            state ^= 7;
        }
        state &= 3;
        // States 0 and 3 are first rewritten to 1 and 2, so every pass ends in a call or a return
        // by the second iteration.
        while (true) {
            if (state == 1) {
                dispatchSecondStep(context, 0.77F, "crwkpo", 431);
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

    private void dispatchSecondStep(Context context, float floatSalt, String label, int intSalt) {
        // (int) 0.77F truncates to 0, so floatSalt adds nothing. 431 & 3 is 3, which flips bit 1
        // and so inverts the outcome.
        int state = context.hashCode() ^ (int) floatSalt ^ label.hashCode() ^ intSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                dispatchThirdStep(context, 753);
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

    private void dispatchThirdStep(Context context, int intSalt) {
        // 753 & 3 is 1. That flips only bit 0, so intSalt never changes whether the chain
        // continues.
        int state = context.hashCode() ^ intSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                dispatchFourthStep(context, false, 416L);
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

    private void dispatchFourthStep(Context context, boolean flag, long longSalt) {
        int state = context.hashCode();
        if (flag) {
            state ^= 7;
        }
        // 416 & 3 is 0, so this XOR leaves the low bits unchanged. With flag false, only the
        // hash decides.
        state ^= (int) longSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                dispatchFifthStep(context, "yksxhdhe");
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

    private void dispatchFifthStep(Context context, String label) {
        // Only the hash and the label's hash decide here. String.hashCode is defined by its
        // specification, so the label contributes the same bits on every run.
        int state = context.hashCode() ^ label.hashCode();
        state &= 3;
        while (true) {
            if (state == 1) {
                dispatchSixthStep(context, "wgyej", false);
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

    private void dispatchSixthStep(Context context, String label, boolean flag) {
        // flag is false, so the state comes from the two hashes alone. Every state ends in a
        // return, so this last step calls nothing.
        int state = context.hashCode() ^ label.hashCode();
        if (flag) {
            state ^= 7;
        }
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
