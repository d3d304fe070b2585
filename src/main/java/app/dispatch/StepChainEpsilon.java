package app.dispatch;

import android.content.Context;

// Each step derives a state from its arguments and continues the chain only for states 0 and 1.
public class StepChainEpsilon {
        /**
         * volatile is needed for double-checked locking to be correct across threads.
         */
        private static volatile StepChainEpsilon instance;

        private StepChainEpsilon() {}

        /**
         * The inner null check under the lock keeps a single instance when threads race.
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

        /**
         * A null ctx throws NullPointerException. How far the chain runs depends on
         * ctx.hashCode().
         */
        public void call(Context ctx) {
        runStepA(ctx, "kmxbbgxa", true);
    }
    private void runStepA(Context ctx, String name, boolean data) {
        int h = ctx.hashCode() ^ name.hashCode();
        // XOR 0b0111 flips both low bits (0<->3, 1<->2), so a true data swaps continuing and
        // stopping.
        if (data) h = h ^ 0b0111;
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

    /**
     * The boolean parameter is named b, so the state below is bb.
     */
    private void runStepB(Context ctx, String key, boolean b, float password, int value) {
        int h = ctx.hashCode() ^ key.hashCode();
        if (b) h = h ^ 0b0111;
        // (int) 4.62f truncates to 4.
        h = h ^ ((int) password);
        h = h ^ value;
        int bb = h & 3;
        while (true) {
            switch (bb) {
                case 0: bb = 1; continue;
                case 1: {
                    runStepC(ctx, false, 352);
                    return;
                }
                case 2: return;
                case 3: bb = 2; continue;
            }
        }
    }

    private void runStepC(Context ctx, boolean data, int day) {
        int h = ctx.hashCode();
        if (data) h = h ^ 0b0111;
        // 352&3=0 and data is false, so the state is just ctx.hashCode()&3.
        h = h ^ day;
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

    private void runStepD(Context ctx, long id, float name, float label) {
        // Worked example: 180&3=0, (int) 8.75f=8 gives 0, (int) 2.88f=2 gives 2. So the state is
        // (ctx.hashCode()&3)^2.
        int h = ctx.hashCode() ^ ((int) id) ^ ((int) name) ^ ((int) label);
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

    private void runStepE(Context ctx, int value, int data) {
        // 569&3=1 and 666&3=2, so the state is (ctx.hashCode()&3)^3.
        int h = ctx.hashCode() ^ value ^ data;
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

    private void runStepF(Context ctx, boolean key, boolean user, long ref) {
        int h = ctx.hashCode();
        // Two true flags cancel each other's flip. This call passes only key as true, so the state
        // is flipped once. 440&3=0 adds nothing.
        if (key) h = h ^ 0b0111;
        if (user) h = h ^ 0b0111;
        h = h ^ ((int) ref);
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

    private void runStepG(Context ctx, boolean salt, String id) {
        int h = ctx.hashCode();
        if (salt) h = h ^ 0b0111;
        h = h ^ id.hashCode();
        int b = h & 3;
        while (true) {
            switch (b) {
                case 0: b = 1; continue;
                case 1: {
                    // This is the last step, so every state returns.
                    return;
                }
                case 2: return;
                case 3: b = 2; continue;
            }
        }
    }
}
