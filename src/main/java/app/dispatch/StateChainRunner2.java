/*
 * Runs a five-stage chain from a shared, lazily created instance. call enters stage 1, and each
 * stage reduces an XOR of context.hashCode() and literal arguments to 0..3, continuing only on 0
 * or 1. Floats are truncated with (int) and longs narrowed before mixing. Because the arguments
 * are fixed, the Context's hash code alone decides how far the chain runs.
 */
package app.dispatch;

import android.content.Context;

/**
 * 状态机分发器：各阶段按参数哈希值选择分支，状态 0、1 进入下一阶段，状态 2、3 结束。
 */
public class StateChainRunner2 {
    /**
     * Volatile makes the double-checked locking in getInstance publish the instance only after
     * construction.
     */
    private static volatile StateChainRunner2 instance = null;
    private StateChainRunner2() {}

    public static StateChainRunner2 getInstance() {
        if (instance == null) {
            synchronized (StateChainRunner2.class) {
                if (instance == null) {
                    instance = new StateChainRunner2();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // Entry point. A null context fails with NullPointerException at stage 1's hashCode call.
        runStage1(context, 423, "atgpag", 9.05F);
    }

    private void runStage1(Context context, int number, String text, float ratio) {
        // 423 gives 3 and (int)9.05F is 9, which gives 1; these mix with the string hash before
        // masking.
        switch ((context.hashCode() ^ number ^ text.hashCode() ^ (int)ratio) & 3) {
            case 0:
                runStage2(context, "alfxau", 3.37F, "warntf");
                break;
            case 1:
                runStage2(context, "alfxau", 3.37F, "warntf");
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage2(Context context, String text, float ratio, String otherText) {
        // (int)3.37F is 3, which flips both low bits of the two string hashes combined with the
        // context hash.
        switch ((context.hashCode() ^ text.hashCode() ^ (int)ratio ^ otherText.hashCode()) & 3) {
            case 0:
                runStage3(context, 7.86F, 6.48F);
                break;
            case 1:
                runStage3(context, 7.86F, 6.48F);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage3(Context context, float ratio, float otherRatio) {
        // (int)7.86F is 7 and (int)6.48F is 6, and binary 11 ^ 10 leaves 1. So a hash ending in 00
        // gives case 1 and continues.
        switch ((context.hashCode() ^ (int)ratio ^ (int)otherRatio) & 3) {
            case 0:
                runStage4(context, 484, "kgotyol", "amdttd", 514L);
                break;
            case 1:
                runStage4(context, 484, "kgotyol", "amdttd", 514L);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage4(Context context, int number, String text, String otherText, long amount) {
        // 484 gives 0 and (int)514L gives 2, so only bit 1 of the combined string and context hash
        // flips.
        switch ((context.hashCode() ^ number ^ text.hashCode() ^ otherText.hashCode() ^ (int)amount) & 3) {
            case 0:
                runStage5(context, "brhhcro", 602, "rpdc", 601L);
                break;
            case 1:
                runStage5(context, "brhhcro", 602, "rpdc", 601L);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage5(Context context, String text, int number, String otherText, long amount) {
        // This is the terminal stage, with every case empty. 602 gives 2 and 601L gives 1.
        switch ((context.hashCode() ^ text.hashCode() ^ number ^ otherText.hashCode() ^ (int)amount) & 3) {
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
