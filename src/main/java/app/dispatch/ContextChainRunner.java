/*
 * Runs a chain of up to five private stages for a Context. Each stage folds context.hashCode()
 * with fixed constants into a two-bit state, then either calls the next stage or returns. call()
 * is the only entry point, and each stage hands its successor the constants it uses. The stages
 * keep no fields, so calls share nothing but the singleton. With the constants folded in, stages
 * one to four each continue exactly when bit 1 of the hash is set. So if the hash is the same at
 * every stage, a call either stops at the first stage or reaches the fifth.
 */
package app.dispatch;

import android.content.Context;

/**
 * 单例模式
 * <p>
 * 每一步由上下文哈希与参数算出状态：状态 0 或 1 进入下一步，状态 2 或 3 直接结束。
 * </p>
 */
public class ContextChainRunner {

    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance.
     */
    private static volatile ContextChainRunner instance;

    private ContextChainRunner() {
    }

    public static ContextChainRunner getInstance() {
        if (instance == null) {
            synchronized (ContextChainRunner.class) {
                if (instance == null) {
                    instance = new ContextChainRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        runFirstStage(context, 0.3F, 98L);
    }

    private void runFirstStage(Context context, float floatSalt, long longSalt) {
        // 0.3F truncates to 0 and 98 & 3 is 2, so bit 1 of the hash is flipped. Example: hash 6
        // gives 100, and 100 & 3 is 0; that becomes 1 and the second stage runs. Hash 5 gives 103,
        // and 103 & 3 is 3; that becomes 2 and the stage returns.
        int state = context.hashCode() ^ (int) floatSalt ^ (int) longSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                runSecondStage(context, 50);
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

    private void runSecondStage(Context context, int intSalt) {
        // 50 & 3 is 2, the same flip as the first stage, so a hash that passed stage one also
        // passes here.
        int state = context.hashCode() ^ intSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                runThirdStage(context, 3.15F, 9.05F);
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

    private void runThirdStage(Context context, float firstFloatSalt, float secondFloatSalt) {
        int state = context.hashCode() ^ (int) firstFloatSalt ^ (int) secondFloatSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                runFourthStage(context, 3.41F, 5.46F, 996);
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

    private void runFourthStage(Context context, float firstFloatSalt, float secondFloatSalt, int intSalt) {
        int state = context.hashCode() ^ (int) firstFloatSalt ^ (int) secondFloatSalt ^ intSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                runFifthStage(context, 219, "rnyuuk", 1.22F, 409L);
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

    private void runFifthStage(Context context, int intSalt, String label, float floatSalt, long longSalt) {
        int state = context.hashCode() ^ intSalt ^ label.hashCode() ^ (int) floatSalt ^ (int) longSalt;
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
