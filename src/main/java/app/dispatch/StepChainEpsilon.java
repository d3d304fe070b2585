/*
 * Runs a fixed seven-step chain from call, where each step reduces ctx.hashCode() mixed with its
 * literal arguments to two bits. Those bits decide whether to call the next step or stop. Flags
 * invert the decision when true, and two true flags in one step cancel. Salts that are longs or
 * floats count only through their int casts. No shared state is read or written apart from the
 * singleton, and the chain yields no result.
 */
package app.dispatch;

import android.content.Context;

// Each step derives a state from its arguments and continues the chain only for states 0 and 1.
public class StepChainEpsilon {
        /**
         * volatile makes the object assigned under the lock safely visible to threads that read it
         * without locking.
         */
        private static volatile StepChainEpsilon instance;

        private StepChainEpsilon() {}

        /**
         * Double-checked creation: only the first callers take the lock, and the inner check keeps
         * the instance single.
         */
        public static StepChainEpsilon getInstance() {
                if (instance == null) {
                        synchronized (StepChainEpsilon.class) {
                                if (instance == null) {
                                        instance = new StepChainEpsilon();
                                }
                        }
                }
                return instance;
        }

        public void call(Context ctx) {
        // Starts the chain with a true flag, so the first step's continue and stop outcomes are
        // swapped.
        runStepA(ctx, "kmxbbgxa", true);
    }
    private void runStepA(Context ctx, String label, boolean flag) {
        int h = ctx.hashCode() ^ label.hashCode();
        // XOR 0b0111 flips both low bits (0<->3, 1<->2), so a true flag swaps continuing and
        // stopping.
        if (flag) h = h ^ 0b0111;
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepB(ctx, "kxxen", false, 4.62f, 235);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepB(Context ctx, String label, boolean flag, float floatSalt, int intSalt) {
        // flag is false in this call. (int) 4.62f is 4 (low bits 0) and 235 has low bits 3, so the
        // numeric terms flip both bits of the state from the two hashes.
        int h = ctx.hashCode() ^ label.hashCode();
        if (flag) h = h ^ 0b0111;
        h = h ^ ((int) floatSalt);
        h = h ^ intSalt;
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepC(ctx, false, 352);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepC(Context ctx, boolean flag, int intSalt) {
        int h = ctx.hashCode();
        if (flag) h = h ^ 0b0111;
        // 352&3=0 and flag is false, so the state is just ctx.hashCode()&3.
        h = h ^ intSalt;
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepD(ctx, 180L, 8.75f, 2.88f);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepD(Context ctx, long longSalt, float firstFloatSalt, float secondFloatSalt) {
        // 180L and (int) 8.75f = 8 both have low bits 0, and (int) 2.88f is 2. The state is
        // (ctx.hashCode()&3)^2, continuing when the hash's low bits are 2 or 3.
        int h = ctx.hashCode() ^ ((int) longSalt) ^ ((int) firstFloatSalt) ^ ((int) secondFloatSalt);
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepE(ctx, 569, 666);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepE(Context ctx, int firstIntSalt, int secondIntSalt) {
        // 569 has low bits 1 and 666 has low bits 2, which XOR to 3, so the state is
        // (ctx.hashCode()&3)^3.
        int h = ctx.hashCode() ^ firstIntSalt ^ secondIntSalt;
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepF(ctx, true, false, 440L);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepF(Context ctx, boolean firstFlag, boolean secondFlag, long longSalt) {
        int h = ctx.hashCode();
        // Two true flags cancel each other's flip. This call passes only firstFlag as true, so the
        // state is flipped once. 440&3=0 adds nothing.
        if (firstFlag) h = h ^ 0b0111;
        if (secondFlag) h = h ^ 0b0111;
        h = h ^ ((int) longSalt);
        // With a single flip and 440 adding nothing, the state here is (ctx.hashCode()&3)^3.
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepG(ctx, true, "mnwcxx");
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepG(Context ctx, boolean flag, String label) {
        int h = ctx.hashCode();
        // flag is true in the only call, so the label hash is mixed into a hash whose low bits are
        // already inverted.
        if (flag) h = h ^ 0b0111;
        h = h ^ label.hashCode();
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    // End of the chain. States 1 and 2, reached directly or through 0 and 3, both
                    // just return.
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }
}
