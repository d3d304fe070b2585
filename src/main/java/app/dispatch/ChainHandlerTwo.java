/*
 * Lazily builds one shared instance whose call method walks six private stages, each handing fixed
 * salts or a flag to the next. Each stage XORs the context hash with its salts and keeps the low
 * two bits. Its loop turns 0 into 1 and 3 into 2, so the chain continues only when bit 1 of the
 * route is clear. The sixth stage returns in every state.
 */
package app.dispatch;

import android.content.Context;

/**
 * Runs a chain of stages; each stage derives a state from its arguments and the
 * context's hash code, and only state 1 passes on to the next stage.
 */
public class ChainHandlerTwo {
    /**
     * Volatile so a non-null reference read without the lock points to a fully constructed object.
     */
    private static volatile ChainHandlerTwo instance;

    private ChainHandlerTwo() {}

    public static ChainHandlerTwo getInstance() {
        // The inner null check, taken under the class lock, keeps racing threads from building two
        // instances.
        if (instance == null) {
            synchronized (ChainHandlerTwo.class) {
                if (instance == null) {
                    instance = new ChainHandlerTwo();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // 515 ends in binary 11 and (int) 9.5F = 9 in 01; they combine to 10, so stage one passes
        // only when bit 1 of the context hash is set.
        runStageOne(context, 515, 9.5F);
    }

    private void runStageOne(Context context, int intSalt, float floatSalt) {
        int route = intSalt ^ context.hashCode() ^ (int) floatSalt;
        int state = route & 3;
        // The loop runs at most twice, because states 1 and 2 return and states 0 and 3 lead
        // straight to them.
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageTwo(context, 864);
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

    private void runStageTwo(Context context, int intSalt) {
        // 864 ends in binary 00, so here bit 1 of the context hash must be clear.
        int route = intSalt ^ context.hashCode();
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageThree(context, true);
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

    private void runStageThree(Context context, boolean flag) {
        int route = context.hashCode();
        // XOR with 7 flips the low three bits, bit 1 included, so flag true inverts which contexts
        // pass this stage.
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
                runStageFour(context, 511L, 588, 407, 950L);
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

    private void runStageFour(Context context, long firstLongSalt, int firstIntSalt, int secondIntSalt, long secondLongSalt) {
        int guard = (int) firstLongSalt;
        // 511, 588, 407 and 950 end in binary 11, 00, 11 and 10, which combine to 10, so bit 1 of
        // the context hash must be set.
        int route = guard ^ context.hashCode() ^ firstIntSalt ^ secondIntSalt ^ (int) secondLongSalt;
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageFive(context, true);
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

    private void runStageFive(Context context, boolean flag) {
        int route = context.hashCode();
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
                runStageSix(context, 7.68F, 488L, "odsj");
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

    private void runStageSix(Context context, float floatSalt, long longSalt, String label) {
        int guard = (int) longSalt;
        // (int) 7.68F = 7 and 488 end in binary 11 and 00. With the label hash, they only choose
        // between one and two loop passes, as every state returns.
        int route = context.hashCode() ^ (int) floatSalt ^ guard ^ label.hashCode();
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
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
