/*
 * Runs a fixed chain of eight private steps, entered through call, where each step computes a
 * two-bit state from ctx.hashCode() and its hard-coded arguments. Based on that state it either
 * calls the next step or returns. Boolean flags flip both state bits when true, and long and float
 * salts enter through their int casts. No field besides the singleton is touched, and no result is
 * returned to the caller.
 */
package app.dispatch;

import android.content.Context;

// Each step derives a state from its arguments and continues the chain only for states 0 and 1.
public class StepChainBeta {
        /**
         * volatile ensures a thread reading this outside the lock sees a fully built instance.
         */
        private static volatile StepChainBeta instance;

        private StepChainBeta() {}

        /**
         * The second null check inside the lock keeps two racing threads from each creating an
         * instance.
         */
        public static StepChainBeta getInstance() {
                if (instance == null) {
                        synchronized (StepChainBeta.class) {
                                if (instance == null) {
                                        instance = new StepChainBeta();
                                }
                        }
                }
                return instance;
        }

        public void call(Context ctx) {
        // Starts the chain. It returns once any step stops, with no value.
        runStepA(ctx, 38L, false, 826);
    }
    private void runStepA(Context ctx, long longSalt, boolean flag, int intSalt) {
        // 38L has low bits 2 and 826 also has low bits 2. With flag false they cancel, so the
        // state is just ctx.hashCode()&3.
        int h = ctx.hashCode() ^ ((int) longSalt);
        if (flag) h = h ^ 0b0111;
        h = h ^ intSalt;
        // The state stays in 0..3, so the loop exits within two passes.
        int bb = h & 3;
        while (true) {
            switch (bb) {
                case 0: bb = 1; continue;
                case 1: {
                    runStepB(ctx, 363L, true, 9.8f, 470);
                    return;
                }
                case 2: return;
                case 3: bb = 2; continue;
            }
        }
    }

    private void runStepB(Context ctx, long longSalt, boolean flag, float floatSalt, int intSalt) {
        // Worked example: 363 has low bits 3, and the true flag flips both bits back. (int) 9.8f
        // is 9 (low bits 1) and 470 has low bits 2, so the state is (ctx.hashCode()&3)^3.
        int h = ctx.hashCode() ^ ((int) longSalt);
        if (flag) h = h ^ 0b0111;
        h = h ^ ((int) floatSalt);
        h = h ^ intSalt;
        int bb = h & 3;
        while (true) {
            switch (bb) {
                case 0: bb = 1; continue;
                case 1: {
                    runStepC(ctx, 863L, "brqcr", 386);
                    return;
                }
                case 2: return;
                case 3: bb = 2; continue;
            }
        }
    }

    private void runStepC(Context ctx, long longSalt, String label, int intSalt) {
        // Casting a long to int keeps its low 32 bits. 863 (low bits 3) and 386 (low bits 2)
        // together contribute 1, and the label hash supplies the rest.
        int h = ctx.hashCode() ^ ((int) longSalt) ^ label.hashCode() ^ intSalt;
        int bb = h & 3;
        while (true) {
            switch (bb) {
                case 0: bb = 1; continue;
                case 1: {
                    runStepD(ctx, "fstapewp", 813L);
                    return;
                }
                case 2: return;
                case 3: bb = 2; continue;
            }
        }
    }

    private void runStepD(Context ctx, String label, long longSalt) {
        // 813 has low bits 1, so it flips only the lowest state bit after the label hash is mixed
        // in.
        int h = ctx.hashCode() ^ label.hashCode() ^ ((int) longSalt);
        int bb = h & 3;
        while (true) {
            switch (bb) {
                case 0: bb = 1; continue;
                case 1: {
                    runStepE(ctx, 1.46f, false);
                    return;
                }
                case 2: return;
                case 3: bb = 2; continue;
            }
        }
    }

    private void runStepE(Context ctx, float floatSalt, boolean flag) {
        // (int) 1.46f truncates to 1 and flag is false, so the state is (ctx.hashCode()&3)^1.
        int h = ctx.hashCode() ^ ((int) floatSalt);
        if (flag) h = h ^ 0b0111;
        int bb = h & 3;
        while (true) {
            switch (bb) {
                case 0: bb = 1; continue;
                case 1: {
                    runStepF(ctx, 387, false);
                    return;
                }
                case 2: return;
                case 3: bb = 2; continue;
            }
        }
    }

    private void runStepF(Context ctx, int intSalt, boolean flag) {
        // Worked example: 387&3=3 and flag is false, so the state is (ctx.hashCode()&3)^3. That
        // continues for low bits 3 or 2 and stops for 1 or 0.
        int h = ctx.hashCode() ^ intSalt;
        if (flag) h = h ^ 0b0111;
        int bb = h & 3;
        while (true) {
            switch (bb) {
                case 0: bb = 1; continue;
                case 1: {
                    runStepG(ctx, false, 492);
                    return;
                }
                case 2: return;
                case 3: bb = 2; continue;
            }
        }
    }

    private void runStepG(Context ctx, boolean flag, int intSalt) {
        int h = ctx.hashCode();
        if (flag) h = h ^ 0b0111;
        // 492&3=0 and flag is false, so the state equals the low two bits of ctx.hashCode().
        h = h ^ intSalt;
        int bb = h & 3;
        while (true) {
            switch (bb) {
                case 0: bb = 1; continue;
                case 1: {
                    runStepH(ctx, "nxzdg", 791);
                    return;
                }
                case 2: return;
                case 3: bb = 2; continue;
            }
        }
    }

    private void runStepH(Context ctx, String label, int intSalt) {
        // 791 has low bits 3, flipping both bits of the state from the Context and label hashes.
        int h = ctx.hashCode() ^ label.hashCode() ^ intSalt;
        int bb = h & 3;
        while (true) {
            switch (bb) {
                case 0: bb = 1; continue;
                // Final step. Both branches return without calling anything, so the chain ends
                // here.
                case 1: {
                    return;
                }
                case 2: return;
                case 3: bb = 2; continue;
            }
        }
    }
}
