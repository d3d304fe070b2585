/*
 * Runs a seven-stage chain from one shared, lazily created instance, starting when call invokes
 * stage 1 with flag true. Each stage masks an XOR of context.hashCode() and its literal arguments
 * down to 0..3. Cases 0 and 1 pass fixed arguments on to the next stage, and cases 2 and 3 return
 * at once. The only input that varies is the Context's hash code, and no stage keeps state or
 * returns a result.
 */
package app.dispatch;

import android.content.Context;

/**
 * 状态机分发器：各阶段按参数哈希值选择分支，状态 0、1 进入下一阶段，状态 2、3 结束。
 */
public class PlainStateChainRunner {
    /**
     * Volatile pairs with the two null checks in getInstance so that other threads see a fully
     * constructed instance.
     */
    private static volatile PlainStateChainRunner instance = null;
    private PlainStateChainRunner() {}

    public static PlainStateChainRunner getInstance() {
        if (instance == null) {
            synchronized (PlainStateChainRunner.class) {
                if (instance == null) {
                    instance = new PlainStateChainRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException in stage 1 before any branch is taken.
        runStage1(context, true);
    }

    private void runStage1(Context context, boolean flag) {
        // The true flag XORs the hash with 7, which flips both low bits: a hash of 6 (binary 110)
        // becomes 1 and continues.
        switch ((flag ? context.hashCode() ^ 7 : context.hashCode()) & 3) {
            case 0:
                runStage2(context, "htjhret");
                break;
            case 1:
                runStage2(context, "htjhret");
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage2(Context context, String text) {
        // The result depends only on the hash and the fixed hash of the literal string, both
        // computed fresh on each call.
        switch ((context.hashCode() ^ text.hashCode()) & 3) {
            case 0:
                runStage3(context, true, "zczqy", 3.9F);
                break;
            case 1:
                runStage3(context, true, "zczqy", 3.9F);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage3(Context context, boolean flag, String text, float ratio) {
        // (int)3.9F truncates to 3 rather than rounding to 4, so it flips both low bits of the
        // combined value.
        switch (((flag ? context.hashCode() ^ 7 : context.hashCode()) ^ text.hashCode() ^ (int)ratio) & 3) {
            case 0:
                runStage4(context, "tmconjq", 899, 2.82F, true);
                break;
            case 1:
                runStage4(context, "tmconjq", 899, 2.82F, true);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage4(Context context, String text, int number, float ratio, boolean flag) {
        // 899 gives 3, (int)2.82F is 2 and the true flag gives 3; these net 2 against the string
        // hash.
        switch ((context.hashCode() ^ text.hashCode() ^ number ^ (int)ratio ^ (flag ? 7 : 0)) & 3) {
            case 0:
                runStage5(context, 981L, 379L, false);
                break;
            case 1:
                runStage5(context, 981L, 379L, false);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage5(Context context, long amount, long otherAmount, boolean flag) {
        // 981 gives 1, 379 gives 3 and the false flag adds 0, so the case is hash & 3 with bit 1
        // flipped: a hash ending in 10 gives case 0.
        switch (((int)amount ^ context.hashCode() ^ (int)otherAmount ^ (flag ? 7 : 0)) & 3) {
            case 0:
                runStage6(context, true);
                break;
            case 1:
                runStage6(context, true);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage6(Context context, boolean flag) {
        // Uses the same selection as stage 1, so for a given hash this stage takes the same branch
        // stage 1 took.
        switch ((flag ? context.hashCode() ^ 7 : context.hashCode()) & 3) {
            case 0:
                runStage7(context, "thnqqvpn", 690L, "hrwmz");
                break;
            case 1:
                runStage7(context, "thnqqvpn", 690L, "hrwmz");
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage7(Context context, String text, long amount, String otherText) {
        // This is the final stage, and all four cases are empty. (int)690L contributes 2 alongside
        // the two fixed string hashes.
        switch ((context.hashCode() ^ text.hashCode() ^ (int)amount ^ otherText.hashCode()) & 3) {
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
