package app.dispatch;

import android.content.Context;

/**
 * Runs a chain of stages; each stage derives a state from its arguments and the
 * context's hash code, and only state 1 passes on to the next stage.
 */
public class ChainHandlerThree {
    private static volatile ChainHandlerThree instance;

    private ChainHandlerThree() {}

    /**
     * The check is repeated inside the lock so that concurrent first calls create only one
     * instance.
     */
    public static ChainHandlerThree getInstance() {
        if (instance == null) {
            synchronized (ChainHandlerThree.class) {
                if (instance == null) {
                    instance = new ChainHandlerThree();
                }
            }
        }
        return instance;
    }

    /**
     * The context must be non-null, since every stage calls context.hashCode().
     */
    public void call(Context context) {
        // Worked example with mode false: 499 ^ 136 ^ (int) 3.7F = 499 ^ 136 ^ 3. The low two bits
        // are 3 ^ 0 ^ 3 = 0, so route & 3 equals context.hashCode() & 3.
        runStageOne(context, false, 499, 136, 3.7F);
    }

    private void runStageOne(Context context, boolean mode, int branch, int mask, float score) {
        int route = context.hashCode();
        if (mode) {
            route ^= 7;
        }
        // These XOR steps can be reordered freely without changing route.
        route ^= branch;
        route ^= mask;
        route ^= (int) score;
        // States 0 and 1 continue to the next stage and states 2 and 3 return, so bit 1 of route
        // decides.
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageTwo(context, 824, "wlzwbq");
                return;
            }
            if (state == 2) {
                return;
            }
            if (state == 3) {
                state = 2;
                continue;
            }
        }
    }

    private void runStageTwo(Context context, int branch, String codeKey) {
        int route = branch ^ context.hashCode() ^ codeKey.hashCode();
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageThree(context, 7.79F);
                return;
            }
            if (state == 2) {
                return;
            }
            if (state == 3) {
                state = 2;
                continue;
            }
        }
    }

    private void runStageThree(Context context, float score) {
        int route = context.hashCode() ^ (int) score;
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageFour(context, 828, true);
                return;
            }
            if (state == 2) {
                return;
            }
            if (state == 3) {
                state = 2;
                continue;
            }
        }
    }

    private void runStageFour(Context context, int branch, boolean mode) {
        int route = context.hashCode() ^ branch;
        if (mode) {
            route ^= 7;
        }
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageFive(context, "rezr", true);
                return;
            }
            if (state == 2) {
                return;
            }
            if (state == 3) {
                state = 2;
                continue;
            }
        }
    }

    private void runStageFive(Context context, String codeKey, boolean mode) {
        int route = context.hashCode() ^ codeKey.hashCode();
        if (mode) {
            route ^= 7;
        }
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageSix(context, 7.51F, 7.38F, 8.66F, "jtkqn");
                return;
            }
            if (state == 2) {
                return;
            }
            if (state == 3) {
                state = 2;
                continue;
            }
        }
    }

    private void runStageSix(Context context, float score, float pivot, float factor, String codeKey) {
        // Worked example: the floats truncate to 7, 7 and 8. 7 ^ 7 cancels, and 8 has low bits 00,
        // so only the context and codeKey hashes decide this stage.
        int route = context.hashCode() ^ (int) score ^ (int) pivot ^ (int) factor ^ codeKey.hashCode();
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                // With mode false, stage seven applies no XOR 7 flip.
                runStageSeven(context, 259, false, "ktsmq", 222);
                return;
            }
            if (state == 2) {
                return;
            }
            if (state == 3) {
                state = 2;
                continue;
            }
        }
    }

    private void runStageSeven(Context context, int branch, boolean mode, String codeKey, int mask) {
        int route = branch ^ context.hashCode();
        // XOR with 7 flips bit 1, so it inverts the pass and stop outcome of the other terms.
        if (mode) {
            route ^= 7;
        }
        route ^= codeKey.hashCode();
        route ^= mask;
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageEight(context, 8.55F, true);
                return;
            }
            if (state == 2) {
                return;
            }
            if (state == 3) {
                state = 2;
                continue;
            }
        }
    }

    private void runStageEight(Context context, float score, boolean mode) {
        int route = context.hashCode() ^ (int) score;
        if (mode) {
            route ^= 7;
        }
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                // This is the last stage, and states 1 and 2 both return.
                return;
            }
            if (state == 2) {
                return;
            }
            if (state == 3) {
                state = 2;
                continue;
            }
        }
    }
}
