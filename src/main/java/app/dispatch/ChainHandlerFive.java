package app.dispatch;

import android.content.Context;

/**
 * Runs a chain of stages; each stage derives a state from its arguments and the
 * context's hash code, and only state 1 passes on to the next stage.
 */
public class ChainHandlerFive {
    private static volatile ChainHandlerFive instance;

    private ChainHandlerFive() {}

    /**
     * The check is repeated under the lock so that racing first calls build a single instance.
     */
    public static ChainHandlerFive getInstance() {
        if (instance == null) {
            synchronized (ChainHandlerFive.class) {
                if (instance == null) {
                    instance = new ChainHandlerFive();
                }
            }
        }
        return instance;
    }

    /**
     * The context must be non-null, since every stage calls context.hashCode().
     */
    public void call(Context context) {
        // Worked example: 259 & 3 = 3, so stage one goes on only when bit 1 of context.hashCode()
        // is set.
        runStageOne(context, 259);
    }

    private void runStageOne(Context context, int branch) {
        int route = branch ^ context.hashCode();
        // States 0 and 1 move on and states 2 and 3 return, so only bit 1 of route matters.
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageTwo(context, true, 13L);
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

    private void runStageTwo(Context context, boolean mode, long marker) {
        int route = context.hashCode();
        // XOR with 7 flips bit 1, so mode true inverts which contexts pass.
        if (mode) {
            route ^= 7;
        }
        int guard = (int) marker;
        route ^= guard;
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageThree(context, 107, 629);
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

    private void runStageThree(Context context, int branch, int mask) {
        int route = branch ^ context.hashCode() ^ mask;
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                // mode false and flag true apply a single flip; passing true for both would cancel
                // it.
                runStageFour(context, false, 7.15F, 197, true);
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

    private void runStageFour(Context context, boolean mode, float score, int branch, boolean flag) {
        int route = context.hashCode();
        if (mode) {
            route ^= 7;
        }
        // The cast (int) 7.15F truncates to 7, which is low bits 11, so it flips bit 1.
        route ^= (int) score;
        route ^= branch;
        if (flag) {
            route ^= 7;
        }
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageFive(context, "jjqhudf");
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

    private void runStageFive(Context context, String codeKey) {
        int route = context.hashCode() ^ codeKey.hashCode();
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageSix(context, 368L, "xycsv", "qvmfmgr");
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

    private void runStageSix(Context context, long marker, String codeKeyOne, String codeKeyTwo) {
        int guard = (int) marker;
        // String.hashCode() gives each literal fixed bits, so this route varies only with the
        // context.
        int route = context.hashCode() ^ guard ^ codeKeyOne.hashCode() ^ codeKeyTwo.hashCode();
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
