/*
 * Runs a fixed chain of eight private steps, started by call, in which each step either calls the
 * next with hard-coded arguments or returns. Every step decides from ctx.hashCode() XORed with its
 * own arguments, so for a given hash code the path through the chain is fixed. Only the low two
 * bits of that mix are used, and nothing is returned, stored or changed on the Context. A null ctx
 * throws NullPointerException at the first hashCode call.
 */
package app.dispatch;

import android.content.Context;

// Each step derives a state from its arguments and continues the chain only for states 0 and 1.
public class StepChainAlpha {
        /**
         * volatile makes an instance written inside the lock visible, fully constructed, to
         * threads that read it without taking the lock.
         */
        private static volatile StepChainAlpha instance;

        private StepChainAlpha() {}

        /**
         * Double-checked locking: the outer null test skips the lock once the instance exists, and
         * the inner test stops two threads that both saw null from each building one.
         */
        public static StepChainAlpha getInstance() {
                if (instance == null) {
                        synchronized (StepChainAlpha.class) {
                                if (instance == null) {
                                        instance = new StepChainAlpha();
                                }
                        }
                }
                return instance;
        }

        /**
         * Entry point. The chain runs on the caller's thread and is done when some step returns.
         */
        public void call(Context ctx) {
        runStepA(ctx, "ywwk", 11L);
    }
    private void runStepA(Context ctx, String label, long longSalt) {
        // Only the low two bits of h count. 11L cast to int stays 11, whose low bits are 3, so it
        // flips both bits of the state formed by the other terms.
        int h = ctx.hashCode() ^ label.hashCode() ^ (int) longSalt;
        // h & 3 lies in 0..3 even for a negative h, because two's complement keeps the low bits.
        // Every switch case is therefore covered, and the loop always ends.
        int b = h & 3;
        while (true) {
            // States 0 and 3 take one extra pass. 0 becomes 1 and calls the next step, and 3
            // becomes 2 and returns.
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepB(ctx, "uzenlagz", 9.93f, "ikzcciya");
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepB(Context ctx, String firstLabel, float floatSalt, String secondLabel) {
        // (int) 9.93f truncates to 9, whose low bits are 1, so the float flips only the lowest bit
        // of the state.
        int h = ctx.hashCode() ^ firstLabel.hashCode() ^ (int) floatSalt ^ secondLabel.hashCode();
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepC(ctx, 3.28f, false);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepC(Context ctx, float floatSalt, boolean flag) {
        int h = ctx.hashCode() ^ ((int) floatSalt);
        // XOR with 0b0111 flips both low bits, mapping 0<->3 and 1<->2. A true flag therefore swaps
        // continuing and stopping. This call passes false.
        if (flag) h = h ^ 0b0111;
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepD(ctx, 860, 827, 462L);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepD(Context ctx, int firstIntSalt, int secondIntSalt, long longSalt) {
        // The low bits of 860, 827 and 462 are 0, 3 and 2, which XOR to 1. The state is
        // (ctx.hashCode()&3)^1, continuing when the hash's low bits are 1 or 0.
        int h = ctx.hashCode() ^ firstIntSalt ^ secondIntSalt ^ (int) longSalt;
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepE(ctx, 387, 661, 2.19f, 9.37f);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepE(Context ctx, int firstIntSalt, int secondIntSalt, float firstFloatSalt, float secondFloatSalt) {
        // 387, 661, (int) 2.19f = 2 and (int) 9.37f = 9 have low bits 3, 1, 2 and 1, which XOR to
        // 1. The state is (ctx.hashCode()&3)^1.
        int h = ctx.hashCode() ^ firstIntSalt ^ secondIntSalt ^ (int) firstFloatSalt ^ (int) secondFloatSalt;
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepF(ctx, 0.55f, true, "xnqd");
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepF(Context ctx, float floatSalt, boolean flag, String label) {
        // (int) 0.55f is 0, so floatSalt adds nothing. A true flag flips the outcome.
        int h = ctx.hashCode() ^ ((int) floatSalt);
        if (flag) h = h ^ 0b0111;
        // The label hash is mixed in after the optional flip. XOR is order-independent, so moving
        // this line would not change the state.
        h = h ^ label.hashCode();
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepG(ctx, "cxbvog");
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepG(Context ctx, String label) {
        int h = ctx.hashCode() ^ label.hashCode();
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepH(ctx, 56L, 9, 234);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepH(Context ctx, long longSalt, int firstIntSalt, int secondIntSalt) {
        // The low bits of 56, 9 and 234 are 0, 1 and 2, which XOR to 3, so the state is
        // (ctx.hashCode()&3)^3.
        int h = ctx.hashCode() ^ ((int) longSalt) ^ firstIntSalt ^ secondIntSalt;
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                // Last step. States 1 and 0 end here, and states 2 and 3 end at case 2, so the
                // chain stops whatever the hash.
                case 1: {
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }
}
