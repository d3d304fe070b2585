/*
 * Runs a chain of six private steps from call, each turning ctx.hashCode() and its fixed arguments
 * into a state from 0 to 3. That state decides whether the next step is called. Strings count
 * through hashCode, floats and longs through truncation to int, and a true flag flips both low
 * bits. The class holds no data beyond its lazily created singleton and gives nothing back.
 */
package app.dispatch;

import android.content.Context;

// Each step derives a state from its arguments and continues the chain only for states 0 and 1.
public class StepChainDelta {
        /**
         * volatile lets the unlocked read in getInstance see only a fully constructed object.
         */
        private static volatile StepChainDelta instance;

        private StepChainDelta() {}

        /**
         * The outer test avoids locking after the first call, and the inner test prevents a second
         * instance when two threads race.
         */
        public static StepChainDelta getInstance() {
                if (instance == null) {
                        synchronized (StepChainDelta.class) {
                                if (instance == null) {
                                        instance = new StepChainDelta();
                                }
                        }
                }
                return instance;
        }

        public void call(Context ctx) {
        // Entry point. The whole chain runs synchronously before this returns.
        runStepA(ctx, "pvrcz");
    }
    private void runStepA(Context ctx, String label) {
        // The state here depends only on the XOR of the Context's hash and the label's hash.
        int h = ctx.hashCode() ^ label.hashCode();
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepB(ctx, "wbgqcppu", "faxv", 1.03f, "zydgphbm");
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepB(Context ctx, String firstLabel, String secondLabel, float floatSalt, String thirdLabel) {
        // (int) 1.03f truncates to 1, so the float flips just the lowest state bit. The three
        // label hashes decide the rest.
        int h = ctx.hashCode() ^ firstLabel.hashCode() ^ secondLabel.hashCode() ^ ((int) floatSalt) ^ thirdLabel.hashCode();
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepC(ctx, 637, 4.85f, false, 0.7f);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepC(Context ctx, int intSalt, float firstFloatSalt, boolean flag, float secondFloatSalt) {
        // (int) 4.85f is 4 and (int) 0.7f is 0, so secondFloatSalt adds nothing. flag is false
        // here, so nothing is flipped.
        int h = ctx.hashCode() ^ intSalt ^ ((int) firstFloatSalt);
        if (flag) h = h ^ 0b0111;
        h = h ^ ((int) secondFloatSalt);
        // Low bits of 637 are 1 and of 4 are 0, so the state works out to (ctx.hashCode()&3)^1.
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepD(ctx, 765, 16L);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepD(Context ctx, int intSalt, long longSalt) {
        // 765 has low bits 1 and 16 has 0, so the state is (ctx.hashCode()&3)^1.
        int h = ctx.hashCode() ^ intSalt ^ ((int) longSalt);
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepE(ctx, 247L);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepE(Context ctx, long longSalt) {
        // 247 has low bits 3, so the state is (ctx.hashCode()&3)^3 and continues only when the
        // hash's low bits are 3 or 2.
        int h = ctx.hashCode() ^ ((int) longSalt);
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    runStepF(ctx, false);
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }

    private void runStepF(Context ctx, boolean flag) {
        // flag is false in the only call, leaving the state equal to the hash's low two bits.
        int h = ctx.hashCode();
        if (flag) h = h ^ 0b0111;
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                // Last step. Every state returns here, so nothing follows.
                case 1: {
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }
}
