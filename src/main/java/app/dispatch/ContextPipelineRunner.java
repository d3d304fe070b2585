/*
 * Runs up to seven private steps for a Context. Each step XORs context.hashCode() with fixed ints,
 * truncated floats, longs, string hashes or a flag's 7, producing a two-bit state that calls the
 * next step or returns. call() starts at step one, and each step passes its successor the
 * constants it uses. The steps hold no state. Step one continues only when bit 1 of the hash is
 * clear, and step two only when it is set. So if the hash is the same at every step, a call
 * returns by step two and the later steps do not run.
 */
package app.dispatch;

import android.content.Context;

/**
 * 单例模式
 * <p>
 * 每一步由上下文哈希与参数算出状态：状态 0 或 1 进入下一步，状态 2 或 3 直接结束。
 * </p>
 */
public class ContextPipelineRunner {

    /**
     * volatile lets the unlocked null check in getInstance see a fully constructed instance.
     */
    private static volatile ContextPipelineRunner instance;

    private ContextPipelineRunner() {
    }

    public static ContextPipelineRunner getInstance() {
        if (instance == null) {
            synchronized (ContextPipelineRunner.class) {
                if (instance == null) {
                    instance = new ContextPipelineRunner();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        pipelineFirstStep(context, 41, false);
    }

    private void pipelineFirstStep(Context context, int intSalt, boolean flag) {
        // 41 & 3 is 1 and flag is false, so only bit 0 flips. This step continues when hash bit
        // 1 is clear.
        int state = context.hashCode() ^ intSalt;
        if (flag) {
            state ^= 7;
        }
        state &= 3;
        // States 0 and 3 are rewritten to 1 and 2 and take one more pass. This means every value
        // from & 3 ends in a call or a return within two passes.
        while (true) {
            if (state == 1) {
                pipelineSecondStep(context, 795, 85);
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

    private void pipelineSecondStep(Context context, int firstIntSalt, int secondIntSalt) {
        // 795 & 3 is 3 and 85 & 3 is 1, which together give 2, so this step continues only when
        // hash bit 1 is set. Example: hash 2 gives low bits 0, which becomes state 1, and step
        // three runs. Hash 0 gives 2, so the step returns.
        int state = context.hashCode() ^ firstIntSalt ^ secondIntSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                pipelineThirdStep(context, 189, 704, false, "bifv");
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

    private void pipelineThirdStep(Context context, int firstIntSalt, int secondIntSalt, boolean flag, String label) {
        // 189 & 3 is 1 and 704 & 3 is 0. XOR order does not matter, so moving the label hash
        // earlier gives the same state.
        int state = context.hashCode() ^ firstIntSalt ^ secondIntSalt;
        if (flag) {
            state ^= 7;
        }
        // Bit 1 of the label hash also flips the outcome here. String.hashCode is fixed by its
        // specification, so the label adds the same bits on every run.
        state ^= label.hashCode();
        state &= 3;
        while (true) {
            if (state == 1) {
                pipelineFourthStep(context, "zflvl", 718L, 8.64F, 182);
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

    private void pipelineFourthStep(Context context, String label, long longSalt, float floatSalt, int intSalt) {
        // 718 & 3 is 2, 8.64F truncates to 8 (low bits 0), and 182 & 3 is 2. The numbers cancel,
        // so only the two hashes decide.
        int state = context.hashCode() ^ label.hashCode() ^ (int) longSalt ^ (int) floatSalt ^ intSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                pipelineFifthStep(context, "rcwddvxh", "dbhbd", 0.95F);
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

    private void pipelineFifthStep(Context context, String firstLabel, String secondLabel, float floatSalt) {
        // (int) 0.95F is 0, so floatSalt adds nothing. Only the hashes decide.
        int state = context.hashCode() ^ firstLabel.hashCode() ^ secondLabel.hashCode() ^ (int) floatSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                pipelineSixthStep(context, 128L);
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

    private void pipelineSixthStep(Context context, long longSalt) {
        // 128 & 3 is 0, so longSalt leaves the outcome to the hash alone.
        int state = context.hashCode() ^ (int) longSalt;
        state &= 3;
        while (true) {
            if (state == 1) {
                pipelineSeventhStep(context, true, 615L, 2.42F);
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

    private void pipelineSeventhStep(Context context, boolean flag, long longSalt, float floatSalt) {
        // flag is true, and 7 & 3 is 3. 615 & 3 is 3 and 2.42F truncates to 2, so the constants
        // net to 2. Every state ends in a return, so this last step only evaluates the state.
        int state = context.hashCode();
        if (flag) {
            state ^= 7;
        }
        state ^= (int) longSalt ^ (int) floatSalt;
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
