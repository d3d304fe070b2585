/*
 * Runs a five-stage chain from a shared, lazily created instance, starting at call. Each stage
 * masks an XOR of context.hashCode() and fixed arguments to 0..3, calling the next stage on 0 or 1
 * and returning otherwise. Since every argument is a literal, the Context's hash code alone
 * decides the path. No state is kept.
 */
package app.dispatch;

import android.content.Context;

/**
 * 状态机分发器：各阶段按参数哈希值选择分支，状态 0、1 进入下一阶段，状态 2、3 结束。
 */
public class ToggledStateChainRunner {
    /**
     * Volatile, so double-checked locking in getInstance publishes only a fully constructed
     * instance.
     */
    private static volatile ToggledStateChainRunner instance = null;
    private ToggledStateChainRunner() {}

    public static ToggledStateChainRunner getInstance() {
        if (instance == null) {
            synchronized (ToggledStateChainRunner.class) {
                if (instance == null) {
                    instance = new ToggledStateChainRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context fails with NullPointerException at stage 1's hashCode call.
        runStage1(context, 5.41F, "nxmu");
    }

    private void runStage1(Context context, float ratio, String text) {
        // (int)5.41F truncates to 5, contributing 1 next to the string hash.
        switch ((context.hashCode() ^ (int)ratio ^ text.hashCode()) & 3) {
            case 0:
                runStage2(context, true);
                break;
            case 1:
                runStage2(context, true);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage2(Context context, boolean flag) {
        // The true flag XORs the hash with 7, flipping both low bits: a hash ending in 11 becomes
        // 00 and continues.
        switch ((flag ? context.hashCode() ^ 7 : context.hashCode()) & 3) {
            case 0:
                runStage3(context, false, 51L, 243L, false);
                break;
            case 1:
                runStage3(context, false, 51L, 243L, false);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage3(Context context, boolean flag, long amount, long otherAmount, boolean otherFlag) {
        // Both flags are false and add nothing. 51 and 243 each give 3 and cancel, so the case
        // equals hash & 3.
        switch (((flag ? context.hashCode() ^ 7 : context.hashCode()) ^ (int)amount ^ (int)otherAmount ^ (otherFlag ? 7 : 0)) & 3) {
            case 0:
                runStage4(context, 3.78F);
                break;
            case 1:
                runStage4(context, 3.78F);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage4(Context context, float ratio) {
        // (int)3.78F is 3, so a hash ending in 10 gives case 1.
        switch ((context.hashCode() ^ (int)ratio) & 3) {
            case 0:
                runStage5(context, 7.15F);
                break;
            case 1:
                runStage5(context, 7.15F);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    private void runStage5(Context context, float ratio) {
        // This is the final stage, with every case empty. (int)7.15F is 7, which flips both low
        // bits.
        switch ((context.hashCode() ^ (int)ratio) & 3) {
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
