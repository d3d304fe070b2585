package app.dispatch;

import android.content.Context;

// Each step derives a state from its arguments and continues the chain only for states 0 and 1.
public class StepChainGamma {
        /**
         * volatile is needed so double-checked locking never exposes a partly built instance.
         */
        private static volatile StepChainGamma instance;

        private StepChainGamma() {}

        /**
         * The inner check under the lock prevents a second instance when two threads both saw
         * null.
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

        /**
         * A null ctx throws NullPointerException. The path taken depends on ctx.hashCode().
         */
        public void call(Context ctx) {
        runStepA(ctx, 791, "sswni");
    }
    private void runStepA(Context ctx, int reason, String period) {
        int h = ctx.hashCode() ^ reason ^ period.hashCode();
        // The mask keeps the state in 0..3, so the loop always ends within two passes.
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

    private void runStepB(Context ctx, float user) {
        // (int) 5.47f truncates to 5.
        int h = ctx.hashCode() ^ ((int) user);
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

    private void runStepC(Context ctx, long label, float token) {
        // (int) 0.32f is 0, so token has no effect on the state.
        int h = ctx.hashCode() ^ ((int) label) ^ ((int) token);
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

    private void runStepD(Context ctx, long type) {
        int h = ctx.hashCode() ^ ((int) type);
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

    private void runStepE(Context ctx, float key, long reason, long id, long amount) {
        // Worked example: low bits 1, 175&3=3, 706&3=2, 267&3=3. Then 1^3^2^3=3, so the state is
        // (ctx.hashCode()&3)^3.
        int h = ctx.hashCode() ^ ((int) key) ^ ((int) reason) ^ ((int) id) ^ ((int) amount);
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

    private void runStepF(Context ctx, int day, int user) {
        int h = ctx.hashCode() ^ day ^ user;
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    // This is the last step, so states 0 through 3 all return.
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }
}
