/*
 * Runs a six-step chain from call, in which each step XORs ctx.hashCode() with its fixed arguments
 * and keeps the low two bits as a state. The state either passes control to the next step or ends
 * the chain. Floats and longs take part through their int casts, so fractional parts and high bits
 * have no effect. Apart from the singleton there are no fields, and nothing is returned.
 */
package app.dispatch;

import android.content.Context;

// Each step derives a state from its arguments and continues the chain only for states 0 and 1.
public class StepChainGamma {
        /**
         * volatile guarantees that the unsynchronized read sees a completely constructed instance.
         */
        private static volatile StepChainGamma instance;

        private StepChainGamma() {}

        /**
         * The lock is taken only while the instance is null, and the inner check stops a duplicate
         * from being created.
         */
        public static StepChainGamma getInstance() {
                if (instance == null) {
                        synchronized (StepChainGamma.class) {
                                if (instance == null) {
                                        instance = new StepChainGamma();
                                }
                        }
                }
                return instance;
        }

        public void call(Context ctx) {
        // Entry point. It returns once some step in the chain stops.
        runStepA(ctx, 791, "sswni");
    }
    private void runStepA(Context ctx, int intSalt, String label) {
        // 791 has low bits 3, flipping both state bits on top of the Context and label hashes.
        int h = ctx.hashCode() ^ intSalt ^ label.hashCode();
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepB(ctx, 5.47f);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepB(Context ctx, float floatSalt) {
        // (int) 5.47f is 5, whose low bits are 1, so the state is (ctx.hashCode()&3)^1.
        int h = ctx.hashCode() ^ ((int) floatSalt);
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepC(ctx, 190L, 0.32f);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepC(Context ctx, long longSalt, float floatSalt) {
        // (int) 0.32f is 0, so floatSalt has no effect on the state.
        int h = ctx.hashCode() ^ ((int) longSalt) ^ ((int) floatSalt);
        // 190L has low bits 2, so the state is (ctx.hashCode()&3)^2.
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepD(ctx, 769L);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepD(Context ctx, long longSalt) {
        // 769 has low bits 1, giving (ctx.hashCode()&3)^1.
        int h = ctx.hashCode() ^ ((int) longSalt);
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepE(ctx, 1.04f, 175L, 706L, 267L);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepE(Context ctx, float floatSalt, long firstLongSalt, long secondLongSalt, long thirdLongSalt) {
        // (int) 1.04f = 1, 175, 706 and 267 have low bits 1, 3, 2 and 3, which XOR to 3. The state
        // is (ctx.hashCode()&3)^3.
        int h = ctx.hashCode() ^ ((int) floatSalt) ^ ((int) firstLongSalt) ^ ((int) secondLongSalt) ^ ((int) thirdLongSalt);
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepF(ctx, 702, 211);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepF(Context ctx, int firstIntSalt, int secondIntSalt) {
        // 702 has low bits 2 and 211 has low bits 3, which XOR to 1. Both outcomes return, so this
        // is where the chain ends.
        int h = ctx.hashCode() ^ firstIntSalt ^ secondIntSalt;
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }
}
