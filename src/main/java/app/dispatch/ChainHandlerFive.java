/*
 * Lazily builds one shared instance whose call method walks a chain of six private stages, each
 * passing fixed salts and strings to the next. Every stage XORs the context hash with its salts
 * and keeps the low two bits. Its loop turns 0 into 1 and 3 into 2, so a stage hands on exactly
 * when bit 1 of its route is clear. The sixth stage returns in every state, and no stage keeps any
 * data between calls.
 */
package app.dispatch;

import android.content.Context;

/**
 * Runs a chain of stages; each stage derives a state from its arguments and the
 * context's hash code, and only state 1 passes on to the next stage.
 */
public class ChainHandlerFive {
    /**
     * Volatile so that a thread seeing a non-null reference outside the lock also sees the
     * finished object.
     */
    private static volatile ChainHandlerFive instance;

    private ChainHandlerFive() {}

    public static ChainHandlerFive getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each constructing one.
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
     * A null context throws NullPointerException at the first hashCode call, before any stage can
     * pass.
     */
    public void call(Context context) {
        // 259 ends in binary 11, so stage one passes only when bit 1 of the context hash is set.
        runStageOne(context, 259);
    }

    private void runStageOne(Context context, int intSalt) {
        int route = intSalt ^ context.hashCode();
        int state = route & 3;
        // Runs at most twice, since states 1 and 2 return and states 0 and 3 step straight to
        // them.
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

    private void runStageTwo(Context context, boolean flag, long longSalt) {
        int route = context.hashCode();
        // XOR with 7 flips bit 1, so flag true inverts which contexts pass.
        if (flag) {
            route ^= 7;
        }
        int guard = (int) longSalt;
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

    private void runStageThree(Context context, int firstIntSalt, int secondIntSalt) {
        // 107 ends in binary 11 and 629 in 01; together they flip bit 1, so this stage passes only
        // when bit 1 of the context hash is set.
        int route = firstIntSalt ^ context.hashCode() ^ secondIntSalt;
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                // firstFlag false and secondFlag true apply a single flip; passing true for both
                // would cancel it.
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

    private void runStageFour(Context context, boolean firstFlag, float floatSalt, int intSalt, boolean secondFlag) {
        int route = context.hashCode();
        if (firstFlag) {
            route ^= 7;
        }
        // 7.15F truncates to 7 (binary 11) and 197 ends in 01; with the second flag's 7 the low
        // bits combine to 01, so here bit 1 of the context hash must be clear to pass.
        route ^= (int) floatSalt;
        route ^= intSalt;
        if (secondFlag) {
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

    private void runStageFive(Context context, String label) {
        int route = context.hashCode() ^ label.hashCode();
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

    private void runStageSix(Context context, long longSalt, String firstLabel, String secondLabel) {
        int guard = (int) longSalt;
        // The truncated 368 and both label hashes only decide whether the loop runs once or twice,
        // because every state returns here.
        int route = context.hashCode() ^ guard ^ firstLabel.hashCode() ^ secondLabel.hashCode();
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
