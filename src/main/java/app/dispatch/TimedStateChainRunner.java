/*
 * Runs a six-stage chain from one shared, lazily created instance, entered through call. Each
 * stage XORs context.hashCode() with literal arguments, masks to 0..3, and calls the next stage on
 * 0 or 1 or returns on 2 or 3. Floats are truncated by (int), so fractional parts never affect the
 * choice. The Context's hash code is the only varying input, and nothing is stored or returned.
 */
package app.dispatch;

import android.content.Context;

/**
 * 状态机分发器：各阶段按参数哈希值选择分支，状态 0、1 进入下一阶段，状态 2、3 结束。
 */
public class TimedStateChainRunner {
    /**
     * Volatile so that the double-checked locking below hands out a fully constructed instance.
     */
    private static volatile TimedStateChainRunner instance = null;
    private TimedStateChainRunner() {}

    public static TimedStateChainRunner getInstance() {
        if (instance == null) {
            synchronized (TimedStateChainRunner.class) {
                if (instance == null) {
                    instance = new TimedStateChainRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException in stage 1.
        runStage1(context, 545L, "xedk");
    }

    private void runStage1(Context context, long amount, String text) {
        // (int)545L narrows the long to its low 32 bits, which here is 545, contributing 1 in the
        // low bits.
        switch (((int)amount ^ context.hashCode() ^ text.hashCode()) & 3) {
            case 0:
                runStage2(context, 492, 2.41F, 857, "ncxjjzdk");
                break;
            case 1:
                runStage2(context, 492, 2.41F, 857, "ncxjjzdk");
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage2(Context context, int number, float ratio, int otherNumber, String text) {
        // 492 gives 0, (int)2.41F is 2 and 857 gives 1, mixed with the string hash.
        switch ((context.hashCode() ^ number ^ (int)ratio ^ otherNumber ^ text.hashCode()) & 3) {
            case 0:
                runStage3(context, 3.9F);
                break;
            case 1:
                runStage3(context, 3.9F);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage3(Context context, float ratio) {
        // (int)3.9F is 3, flipping both low bits: a hash of 4 yields 7, masked to 3, and the chain
        // stops.
        switch ((context.hashCode() ^ (int)ratio) & 3) {
            case 0:
                runStage4(context, 1.85F, 9.19F);
                break;
            case 1:
                runStage4(context, 1.85F, 9.19F);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage4(Context context, float ratio, float otherRatio) {
        // (int)1.85F is 1 and (int)9.19F is 9, which also gives 1, so they cancel and the case
        // equals hash & 3.
        switch ((context.hashCode() ^ (int)ratio ^ (int)otherRatio) & 3) {
            case 0:
                runStage5(context, 2.18F, 24L);
                break;
            case 1:
                runStage5(context, 2.18F, 24L);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage5(Context context, float ratio, long amount) {
        // (int)2.18F is 2 and 24L gives 0, so bit 1 of the hash flips.
        switch ((context.hashCode() ^ (int)ratio ^ (int)amount) & 3) {
            case 0:
                runStage6(context, false);
                break;
            case 1:
                runStage6(context, false);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage6(Context context, boolean flag) {
        // This is the last stage, and its cases are all empty. With flag false, hash & 3 is used
        // directly.
        switch ((flag ? context.hashCode() ^ 7 : context.hashCode()) & 3) {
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
