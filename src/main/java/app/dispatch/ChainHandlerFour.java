/*
 * Lazily builds one shared instance whose call method walks a chain of seven private stages, each
 * passing fixed salts and strings to the next. Each stage XORs the context hash with its salts,
 * its label hashes and an XOR 7 for each true flag, and only the low two bits count. The loop
 * moves 0 to 1 and 3 to 2, so a stage hands on exactly when bit 1 of its route is clear. The
 * seventh stage returns in every state, and no data is kept between calls.
 */
package app.dispatch;

import android.content.Context;

/**
 * Runs a chain of stages; each stage derives a state from its arguments and the
 * context's hash code, and only state 1 passes on to the next stage.
 */
public class ChainHandlerFour {
    /**
     * Volatile so a thread that reads a non-null reference without locking sees a fully built
     * object.
     */
    private static volatile ChainHandlerFour instance;

    private ChainHandlerFour() {}

    public static ChainHandlerFour getInstance() {
        // Double-checked locking: the lock is taken only while the instance is null, and the
        // second check inside stops a duplicate construction.
        if (instance == null) {
            synchronized (ChainHandlerFour.class) {
                if (instance == null) {
                    instance = new ChainHandlerFour();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // Worked example: (int) 4.12F = 4, 828 and 356 all have low bits 00, so stage one rests
        // only on the context and label hashes.
        runStageOne(context, 4.12F, "vyjsna", 828L, 356L);
    }

    private void runStageOne(Context context, float floatSalt, String label, long firstLongSalt, long secondLongSalt) {
        int guard = (int) firstLongSalt;
        // Narrowing a long to int keeps its low 32 bits, which already include the two bits the
        // route uses.
        int route = (int) floatSalt ^ context.hashCode() ^ label.hashCode() ^ guard ^ (int) secondLongSalt;
        int state = route & 3;
        // At most two iterations: states 0 and 3 step to 1 and 2, and both of those return.
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageTwo(context, 255);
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
        // 255 ends in binary 11, which flips bit 1, so this stage passes only when bit 1 of the
        // context hash is set.
        int route = intSalt ^ context.hashCode();
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageThree(context, "lmvxcbze", 549L, false);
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

    private void runStageThree(Context context, String label, long longSalt, boolean flag) {
        int guard = (int) longSalt;
        int route = context.hashCode() ^ label.hashCode() ^ guard;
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
                runStageFour(context, "bbuvlbls", true, false, 969L);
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

    private void runStageFour(Context context, String label, boolean firstFlag, boolean secondFlag, long longSalt) {
        int guard = (int) longSalt;
        int route = context.hashCode() ^ label.hashCode();
        // The two flags each XOR with 7, so one true flag applies a single flip, while two true
        // flags cancel out.
        if (firstFlag) {
            route ^= 7;
        }
        if (secondFlag) {
            route ^= 7;
        }
        // 969 ends in binary 01, leaving bit 1 to the context and label hashes.
        route ^= guard;
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageFive(context, true, 669);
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

    private void runStageFive(Context context, boolean flag, int intSalt) {
        int route = context.hashCode();
        if (flag) {
            route ^= 7;
        }
        // The flag's 7 (binary 11) and 669 (binary 01) combine to 10, so this stage passes only
        // when bit 1 of the context hash is set.
        route ^= intSalt;
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageSix(context, "yqjde", 6.43F);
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

    private void runStageSix(Context context, String label, float floatSalt) {
        // (int) 6.43F truncates to 6, binary 10, which flips bit 1 on top of the label hash.
        int route = context.hashCode() ^ label.hashCode() ^ (int) floatSalt;
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageSeven(context, 8.05F, 2.62F);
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

    private void runStageSeven(Context context, float firstFloatSalt, float secondFloatSalt) {
        // 8.05F and 2.62F truncate to 8 and 2, whose low bits 00 and 10 flip bit 1. This last
        // stage returns in every state either way.
        int route = context.hashCode() ^ (int) firstFloatSalt ^ (int) secondFloatSalt;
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
