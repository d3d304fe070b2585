/*
 * Runs up to six private steps for a Context. Each step mixes context.hashCode() with fixed
 * constants into a two-bit state that decides whether the next step is called. call() starts step
 * one, each step passes along the constants for the next, and no step stores data. Steps one, two
 * and three continue only when bit 1 of the hash is clear. Step four depends on a label hash, and
 * step five needs that bit set. So if the hash is the same at every step, a call returns by step
 * five and step six does not run.
 */
package app.dispatch;

import android.content.Context;

/**
 * 单例模式
 * <p>
 * 每一步由上下文哈希与参数算出状态：状态 0 或 1 进入下一步，状态 2 或 3 直接结束。
 * </p>
 */
public class ContextSequenceRunner {

    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance.
     */
    private static volatile ContextSequenceRunner instance;

    private ContextSequenceRunner() {
    }

    public static ContextSequenceRunner getInstance() {
        if (instance == null) {
            synchronized (ContextSequenceRunner.class) {
                if (instance == null) {
                    instance = new ContextSequenceRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        sequenceFirstStep(context, 2.79F, 2.28F);
    }

    private void sequenceFirstStep(Context context, float firstFloatSalt, float secondFloatSalt) {
        // 2.79F and 2.28F both truncate to 2 and cancel, so the state's low bits are the hash's
        // own. Example: hash 1 gives state 1, and step two runs. Hash 3 becomes 2, and the step
        // returns.
        int state = context.hashCode() ^ (int) firstFloatSalt ^ (int) secondFloatSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                sequenceSecondStep(context, 455, 3.01F, 88L);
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

    private void sequenceSecondStep(Context context, int intSalt, float floatSalt, long longSalt) {
        // 455 & 3 is 3, 3.01F truncates to 3, and 88 & 3 is 0, so the constants cancel in the low
        // bits and the outcome matches step one.
        int state = context.hashCode() ^ intSalt ^ (int) floatSalt ^ (int) longSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                sequenceThirdStep(context, 5.56F);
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

    private void sequenceThirdStep(Context context, float floatSalt) {
        // 5.56F truncates to 5, whose low bits 01 flip only bit 0, so the outcome again matches
        // step one.
        int state = context.hashCode() ^ (int) floatSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                sequenceFourthStep(context, "weppwk");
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

    private void sequenceFourthStep(Context context, String label) {
        int state = context.hashCode() ^ label.hashCode();
        state &= 3;
        while (true) {
            if (state == 1) {
                sequenceFifthStep(context, 1.55F, 9.2F, 422, 713L);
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

    private void sequenceFifthStep(Context context, float firstFloatSalt, float secondFloatSalt, int intSalt, long longSalt) {
        // 1.55F and 9.2F truncate to 1 and 9, whose XOR 8 has low bits 0. 422 & 3 is 2 and 713 & 3
        // is 1, so the constants total 3 and flip bit 1.
        int state = context.hashCode() ^ (int) firstFloatSalt ^ (int) secondFloatSalt ^ intSalt ^ (int) longSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                sequenceSixthStep(context, false, 745, 536L, 173L);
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

    private void sequenceSixthStep(Context context, boolean flag, int intSalt, long firstLongSalt, long secondLongSalt) {
        int state = context.hashCode();
        if (flag) {
            state ^= 7;
        }
        // 745 & 3 is 1, 536 & 3 is 0, and 173 & 3 is 1, so the constants cancel. Every state ends
        // in a return, so this step calls nothing.
        state ^= intSalt ^ (int) firstLongSalt ^ (int) secondLongSalt;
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
