/*
 * Runs up to eight private steps for a Context. Each step XORs context.hashCode() with fixed
 * longs, ints, truncated floats, string hashes or a flag's 7, producing a two-bit state that calls
 * the next step or returns. call() starts step one, and each step hands its successor its
 * constants. No step keeps data, so the singleton carries no state between calls. Step one
 * continues only when bit 1 of the hash is clear, while steps two and three need it set. So if the
 * hash is the same at every step, a call returns by step two and the later steps do not run.
 */
package app.dispatch;

import android.content.Context;

/**
 * 单例模式
 * <p>
 * 每一步由上下文哈希与参数算出状态：状态 0 或 1 进入下一步，状态 2 或 3 直接结束。
 * </p>
 */
public class ContextTaskRunner {

    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance.
     */
    private static volatile ContextTaskRunner instance;

    private ContextTaskRunner() {
    }

    public static ContextTaskRunner getInstance() {
        // Only the first callers take the lock. The inner check stops a thread that waited on the
        // lock from creating a second instance.
        if (instance == null) {
            synchronized (ContextTaskRunner.class) {
                if (instance == null) {
                    instance = new ContextTaskRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        taskFirstStep(context, 917L, 1.11F);
    }

    private void taskFirstStep(Context context, long longSalt, float floatSalt) {
        // 917 & 3 is 1 and 1.11F truncates to 1, so they cancel and the hash's low bits decide.
        // Example: hash 8 gives 0, which becomes 1, and step two runs. Hash 10 gives 2, so the
        // step returns.
        int state = context.hashCode() ^ (int) longSalt ^ (int) floatSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                taskSecondStep(context, 904L, true);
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

    private void taskSecondStep(Context context, long longSalt, boolean flag) {
        // 904 & 3 is 0, and flag's XOR with 7 flips bit 1. It continues only when hash bit 1
        // is set, so with a stable hash a context that passed the first step stops here.
        int state = (int) longSalt ^ context.hashCode();
        if (flag) {
            state ^= 7;
        }
        state &= 3;
        while (true) {
            if (state == 1) {
                taskThirdStep(context, true);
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

    private void taskThirdStep(Context context, boolean flag) {
        int state = context.hashCode();
        // flag is true, so this step has the same condition as the second step.
        if (flag) {
            state ^= 7;
        }
        state &= 3;
        while (true) {
            if (state == 1) {
                taskFourthStep(context, "pjudvh", 8.53F, 8.94F);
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

    private void taskFourthStep(Context context, String label, float firstFloatSalt, float secondFloatSalt) {
        // 8.53F and 8.94F both truncate to 8 and cancel, leaving only the hash and the label's
        // hash.
        int state = context.hashCode() ^ label.hashCode() ^ (int) firstFloatSalt ^ (int) secondFloatSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                taskFifthStep(context, 350);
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

    private void taskFifthStep(Context context, int intSalt) {
        // 350 & 3 is 2, which flips bit 1, so this step continues only when hash bit 1 is set.
        int state = context.hashCode() ^ intSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                taskSixthStep(context, "kadc", "afsbm", 228, 0.82F);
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

    private void taskSixthStep(Context context, String firstLabel, String secondLabel, int intSalt, float floatSalt) {
        // 228 & 3 is 0 and 0.82F truncates to 0, so only the three hashes decide.
        int state = context.hashCode() ^ firstLabel.hashCode() ^ secondLabel.hashCode() ^ intSalt ^ (int) floatSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                taskSeventhStep(context, 761L, "upvvg", 2.93F, 8.5F);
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

    private void taskSeventhStep(Context context, long longSalt, String label, float firstFloatSalt, float secondFloatSalt) {
        // 761 & 3 is 1, and 2.93F and 8.5F truncate to 2 and 8. The numbers total 3 and flip bit
        // 1, alongside the label's hash.
        int state = (int) longSalt ^ context.hashCode() ^ label.hashCode() ^ (int) firstFloatSalt ^ (int) secondFloatSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                taskEighthStep(context, 5.04F, 927, 283L);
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

    private void taskEighthStep(Context context, float floatSalt, int intSalt, long longSalt) {
        // 5.04F truncates to 5 (low bits 1), and 927 & 3 and 283 & 3 are both 3 and cancel. Every
        // state ends in a return, so this last step calls nothing.
        int state = context.hashCode() ^ (int) floatSalt ^ intSalt ^ (int) longSalt;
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
