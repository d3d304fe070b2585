/*
 * Runs a fixed chain of up to eight private stages from one shared, lazily created instance.
 * Outside the class, call is the only way in, and it starts stage 1 with flag true. Each stage
 * folds context.hashCode() together with its literal arguments into a value from 0 to 3, then
 * either calls the next stage or returns. Every argument passed between stages is a constant, so
 * the path depends only on the Context's hash code. No stage reads or writes fields or returns a
 * value.
 */
package app.dispatch;

import android.content.Context;

/**
 * 状态机分发器：各阶段按参数哈希值选择分支，状态 0、1 进入下一阶段，状态 2、3 结束。
 */
public class BoolStateChainRunner {
    /**
     * Volatile, so the double-checked locking in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile BoolStateChainRunner instance = null;
    private BoolStateChainRunner() {}

    public static BoolStateChainRunner getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (BoolStateChainRunner.class) {
                if (instance == null) {
                    instance = new BoolStateChainRunner();
                }
            }
        }
        return instance;
    }

    /**
     * A null context throws NullPointerException at the first hashCode call in stage 1.
     */
    public void call(Context context) {
        runStage1(context, true);
    }

    private void runStage1(Context context, boolean flag) {
        // With flag true, XOR with 7 flips both low bits because 7 & 3 is 3, so a hash ending in
        // binary 10 becomes 01 and picks case 1. The mask keeps the result in 0..3 even for
        // negative hashes, e.g. -1 & 3 is 3.
        switch ((flag ? context.hashCode() ^ 7 : context.hashCode()) & 3) {
            case 0:
                runStage2(context, "iawftvj", true, true, 153L);
                break;
            case 1:
                runStage2(context, "iawftvj", true, true, 153L);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage2(Context context, String text, boolean flag, boolean otherFlag, long amount) {
        // Only the low two bits of each operand survive the mask. The two true flags add 7 ^ 7,
        // which cancels, and (int)153L contributes 1.
        switch ((context.hashCode() ^ text.hashCode() ^ (flag ? 7 : 0) ^ (otherFlag ? 7 : 0) ^ (int)amount) & 3) {
            case 0:
                runStage3(context, "rwjh", true, 526);
                break;
            case 1:
                runStage3(context, "rwjh", true, 526);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage3(Context context, String text, boolean flag, int number) {
        switch (((context.hashCode() ^ text.hashCode() ^ (flag ? 7 : 0)) ^ number) & 3) {
            case 0:
                runStage4(context, 665);
                break;
            case 1:
                runStage4(context, 665);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage4(Context context, int number) {
        // 665 & 3 is 1, so the case is the hash's low two bits with bit 0 flipped: a hash ending
        // in 00 gives case 1 and continues.
        switch ((context.hashCode() ^ number) & 3) {
            case 0:
                runStage5(context, "pdziqzo", 9.13F, 696);
                break;
            case 1:
                runStage5(context, "pdziqzo", 9.13F, 696);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage5(Context context, String text, float ratio, int number) {
        // (int)9.13F truncates to 9, contributing binary 01, while 696 contributes 00 next to the
        // fixed string hash.
        switch ((context.hashCode() ^ text.hashCode() ^ (int)ratio ^ number) & 3) {
            case 0:
                runStage6(context, 691);
                break;
            case 1:
                runStage6(context, 691);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage6(Context context, int number) {
        // 691 & 3 is 3, so both low bits of the hash flip: low bits 10 give case 1.
        switch ((context.hashCode() ^ number) & 3) {
            case 0:
                runStage7(context, "xqtof", true, "lffbcv");
                break;
            case 1:
                runStage7(context, "xqtof", true, "lffbcv");
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage7(Context context, String text, boolean flag, String otherText) {
        switch ((context.hashCode() ^ text.hashCode() ^ (flag ? 7 : 0) ^ otherText.hashCode()) & 3) {
            case 0:
                runStage8(context, true, true, 883, 504);
                break;
            case 1:
                runStage8(context, true, true, 883, 504);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage8(Context context, boolean flag, boolean otherFlag, int number, int otherNumber) {
        // Every branch is empty, so the chain ends here whatever the result. The two true flags
        // cancel, and 883 ^ 504 leaves 3 in the low bits.
        switch (((flag ? context.hashCode() ^ 7 : context.hashCode()) ^ (otherFlag ? 7 : 0) ^ number ^ otherNumber) & 3) {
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
