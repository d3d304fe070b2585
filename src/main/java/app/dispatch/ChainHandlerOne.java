/*
 * Lazily builds one shared instance whose call method walks six private stages, each handing fixed
 * salts to the next. Every stage XORs its narrowed salts with the context hash and keeps the low
 * two bits as a state. Its loop steps 0 to 1 and 3 to 2, so only a clear bit 1 moves the chain on.
 * The sixth stage returns in every state.
 */
package app.dispatch;

import android.content.Context;

/**
 * Runs a chain of stages; each stage derives a state from its arguments and the
 * context's hash code, and only state 1 passes on to the next stage.
 */
public class ChainHandlerOne {
    /**
     * Volatile so readers outside the lock in getInstance never see a partly built object.
     */
    private static volatile ChainHandlerOne instance;

    private ChainHandlerOne() {}

    public static ChainHandlerOne getInstance() {
        // Checked twice, outside and inside the class lock, so only one instance is built even
        // when threads race.
        if (instance == null) {
            synchronized (ChainHandlerOne.class) {
                if (instance == null) {
                    instance = new ChainHandlerOne();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // 49, (int) 1.51F = 1 and 885 all end in binary 01, so their XOR ends in 01 and stage one
        // passes only when bit 1 of the context hash is clear.
        runStageOne(context, 49L, 1.51F, 885);
    }

    private void runStageOne(Context context, long longSalt, float floatSalt, int intSalt) {
        int guard = (int) longSalt;
        // The cast (int) floatSalt truncates toward zero, so 1.51F gives 1. Only the low two bits
        // of route affect the outcome.
        int route = guard ^ context.hashCode() ^ (int) floatSalt ^ intSalt;
        int state = route & 3;
        // Ends within two passes: states 1 and 2 return, and states 0 and 3 step straight to them.
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageTwo(context, 53L, 535, 6.92F, "cnru");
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

    private void runStageTwo(Context context, long longSalt, int intSalt, float floatSalt, String label) {
        int guard = (int) longSalt;
        // 53 ends in binary 01, 535 in 11 and (int) 6.92F = 6 in 10. These cancel to 00, so this
        // stage turns on the context and label hashes alone.
        int route = guard ^ context.hashCode() ^ intSalt ^ (int) floatSalt ^ label.hashCode();
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageThree(context, 549);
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

    private void runStageThree(Context context, int intSalt) {
        int route = intSalt ^ context.hashCode();
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageFour(context, 904L, 68);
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

    private void runStageFour(Context context, long longSalt, int intSalt) {
        int guard = (int) longSalt;
        // 904 and 68 both end in binary 00, so route & 3 is just the context hash's low bits.
        int route = guard ^ context.hashCode() ^ intSalt;
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageFive(context, 793L, 5.1F, 586L);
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

    private void runStageFive(Context context, long firstLongSalt, float floatSalt, long secondLongSalt) {
        int guard = (int) firstLongSalt;
        // 793, 5 and 586 end in binary 01, 01 and 10, giving 10, so here bit 1 of the context hash
        // must be set to pass.
        int route = guard ^ context.hashCode() ^ (int) floatSalt ^ (int) secondLongSalt;
        int state = route & 3;
        while (true) {
            if (state == 0) {
                state = 1;
                continue;
            }
            if (state == 1) {
                runStageSix(context, 107L);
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

    private void runStageSix(Context context, long longSalt) {
        int guard = (int) longSalt;
        // Every state returns here, so 107 only decides whether the loop makes one pass or two.
        int route = context.hashCode() ^ guard;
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
