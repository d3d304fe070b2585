/*
 * Drives a six-stage chain from a shared, lazily created instance. call enters stage 1, and each
 * stage folds context.hashCode() and its literal arguments into a value from 0 to 3, moving to the
 * next stage only on 0 or 1. All arguments are constants, so the low two bits of the Context's
 * hash code fix where the chain stops. The stages hold no state and return nothing.
 */
package app.dispatch;

import android.content.Context;

/**
 * 状态机分发器：各阶段按参数哈希值选择分支，状态 0、1 进入下一阶段，状态 2、3 结束。
 */
public class IndexedStateChainRunner {
    /**
     * Volatile, so the double-checked locking below never hands out a partly built instance.
     */
    private static volatile IndexedStateChainRunner instance = null;
    private IndexedStateChainRunner() {}

    public static IndexedStateChainRunner getInstance() {
        if (instance == null) {
            synchronized (IndexedStateChainRunner.class) {
                if (instance == null) {
                    instance = new IndexedStateChainRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // Starts the chain. A null context fails with NullPointerException in stage 1.
        runStage1(context, 998, 64L, 6.83F);
    }

    private void runStage1(Context context, int number, long amount, float ratio) {
        // The constants cancel in the low bits: 998 gives 2, (int)64L gives 0, and (int)6.83F is
        // 6, which gives 2. The case therefore equals hash & 3, and a hash ending in binary 01
        // continues through case 1.
        switch ((context.hashCode() ^ number ^ (int)amount ^ (int)ratio) & 3) {
            case 0:
                runStage2(context, 334, "koyhd", 130, 6.11F);
                break;
            case 1:
                runStage2(context, 334, "koyhd", 130, 6.11F);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage2(Context context, int number, String text, int otherNumber, float ratio) {
        switch ((context.hashCode() ^ number ^ text.hashCode() ^ otherNumber ^ (int)ratio) & 3) {
            case 0:
                runStage3(context, 233L, 112);
                break;
            case 1:
                runStage3(context, 233L, 112);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage3(Context context, long amount, int number) {
        // 233 contributes 1 and 112 contributes 0, so the case is the hash's low bits with bit 0
        // flipped.
        switch ((context.hashCode() ^ (int)amount ^ number) & 3) {
            case 0:
                runStage4(context, 426);
                break;
            case 1:
                runStage4(context, 426);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage4(Context context, int number) {
        switch ((context.hashCode() ^ number) & 3) {
            case 0:
                runStage5(context, 0.39F, 206, true, 591);
                break;
            case 1:
                runStage5(context, 0.39F, 206, true, 591);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage5(Context context, float ratio, int number, boolean flag, int otherNumber) {
        // (int)0.39F is 0. 206 gives 2, the true flag gives 3 and 591 gives 3, leaving 2 in the
        // low bits.
        switch (((context.hashCode() ^ (int)ratio ^ number ^ (flag ? 7 : 0)) ^ otherNumber) & 3) {
            case 0:
                runStage6(context, false, true, 941L, 9.47F);
                break;
            case 1:
                runStage6(context, false, true, 941L, 9.47F);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage6(Context context, boolean flag, boolean otherFlag, long amount, float ratio) {
        // This is the last stage, and every case is empty. flag false leaves the hash unflipped;
        // otherFlag adds 3, and 941 and (int)9.47F add 1 each, netting 3.
        switch ((((flag ? context.hashCode() ^ 7 : context.hashCode()) ^ (otherFlag ? 7 : 0)) ^ (int)amount ^ (int)ratio) & 3) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }
}
