/*
 * Lazily builds one shared instance whose call method walks eight private stages, each passing
 * fixed numbers, strings and flags to the next. Each stage XORs the context hash with its salts
 * and label hashes, adds an XOR 7 when its flag is true, and keeps the low two bits. The loop
 * sends 0 through 1 to the next stage and 3 through 2 to a return, so only a clear bit 1 lets the
 * chain continue. The eighth stage returns in every state, and nothing is stored between calls.
 */
package app.dispatch;

import android.content.Context;

/**
 * Runs a chain of stages; each stage derives a state from its arguments and the
 * context's hash code, and only state 1 passes on to the next stage.
 */
public class ChainHandlerThree {
    /**
     * Volatile so the unlocked read in getInstance sees either null or a fully constructed object.
     */
    private static volatile ChainHandlerThree instance;

    private ChainHandlerThree() {}

    public static ChainHandlerThree getInstance() {
        // Double-checked locking: only the first callers contend for the class lock, and the inner
        // check makes sure just one instance is built.
        if (instance == null) {
            synchronized (ChainHandlerThree.class) {
                if (instance == null) {
                    instance = new ChainHandlerThree();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // Worked example with flag false: 499 ^ 136 ^ (int) 3.7F = 499 ^ 136 ^ 3. The low two bits
        // are 3 ^ 0 ^ 3 = 0, so route & 3 equals context.hashCode() & 3.
        runStageOne(context, false, 499, 136, 3.7F);
    }

    private void runStageOne(Context context, boolean flag, int firstIntSalt, int secondIntSalt, float floatSalt) {
        int route = context.hashCode();
        if (flag) {
            route ^= 7;
        }
        route ^= firstIntSalt;
        route ^= secondIntSalt;
        route ^= (int) floatSalt;
        int state = route & 3;
        // No stage loops more than twice, as states 1 and 2 return and states 0 and 3 move
        // straight to them.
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

    private void runStageTwo(Context context, int intSalt, String label) {
        // 824 ends in binary 00, so this stage depends on the context and label hashes only.
        int route = intSalt ^ context.hashCode() ^ label.hashCode();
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

    private void runStageThree(Context context, float floatSalt) {
        // (int) 7.79F truncates to 7, binary 11, so this stage passes only when bit 1 of the
        // context hash is set.
        int route = context.hashCode() ^ (int) floatSalt;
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

    private void runStageFour(Context context, int intSalt, boolean flag) {
        // 828 ends in binary 00 and the flag adds 7, so again bit 1 of the context hash must be
        // set.
        int route = context.hashCode() ^ intSalt;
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

    private void runStageFive(Context context, String label, boolean flag) {
        // The flag's XOR 7 flips bit 1 after the label hash is mixed in, inverting which hashes
        // pass.
        int route = context.hashCode() ^ label.hashCode();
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

    private void runStageSix(Context context, float firstFloatSalt, float secondFloatSalt, float thirdFloatSalt, String label) {
        // Worked example: the floats truncate to 7, 7 and 8. 7 ^ 7 cancels, and 8 has low bits 00,
        // so only the context and label hashes decide this stage.
        int route = context.hashCode() ^ (int) firstFloatSalt ^ (int) secondFloatSalt ^ (int) thirdFloatSalt ^ label.hashCode();
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                // With flag false, stage seven applies no XOR 7 flip.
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

    private void runStageSeven(Context context, int firstIntSalt, boolean flag, String label, int secondIntSalt) {
        // 259 ends in binary 11 and 222 in 10, combining to 01, which leaves bit 1 to the context
        // and label hashes.
        int route = firstIntSalt ^ context.hashCode();
        if (flag) {
            route ^= 7;
        }
        route ^= label.hashCode();
        route ^= secondIntSalt;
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

    private void runStageEight(Context context, float floatSalt, boolean flag) {
        // (int) 8.55F is 8, binary 00, and the flag's 7 flips bit 1. This last stage returns in
        // every state either way.
        int route = context.hashCode() ^ (int) floatSalt;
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
