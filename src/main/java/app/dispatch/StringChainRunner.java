/*
 * Lazily creates one shared instance whose call(ctx) walks eight private stages, each called only
 * by the one before it. Each stage combines ctx.hashCode() with its constant arguments by XOR,
 * with ^ 7 for a true flag, and masks to two bits. States 0 and 1 hand on to the next stage, 2 and
 * 3 stop, and runStage8 stops in every state.
 */
package app.dispatch;

import android.content.Context;

public class StringChainRunner {
    private static volatile StringChainRunner instance;

    private StringChainRunner() {
    }

    /**
     * The unlocked check avoids locking after creation. The recheck under the class lock, together
     * with the volatile field, ensures one instance that every thread sees fully built.
     */
    public static StringChainRunner getInstance() {
        if (instance == null) {
            synchronized (StringChainRunner.class) {
                if (instance == null) {
                    instance = new StringChainRunner();
                }
            }
        }
        return instance;
    }

    /**
     * A null ctx throws NullPointerException at the first stage's ctx.hashCode() call.
     */
    public void call(Context ctx) {
        runChain(ctx, "gjbe");
    }

    private void runChain(Context ctx, String stringValue) {
        // Only ctx's hash and the string's hash decide the first state.
        int stateValue = (ctx.hashCode() ^ stringValue.hashCode()) & 3;
        // The loop ends in at most two passes: 0 steps to 1 and 3 steps to 2.
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage2(ctx, true, 992L);
                return;
            }
            else if (stateValue == 2) {
                return;
            }
            else if (stateValue == 3) {
                stateValue = 2;
            }
        }
    }

    private void runStage2(Context ctx, boolean boolValue, long longValue) {
        // 992 ends in 00 and the true flag adds ^ 7, so state = (hash & 3) ^ 3, and the chain
        // continues only when bit 1 of the hash is set.
        int stateValue = (((int)longValue) ^ ((boolValue ? ctx.hashCode() ^ 7 : ctx.hashCode()))) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage3(ctx, 76, "wqevrev", "dplgt", false);
                return;
            }
            else if (stateValue == 2) {
                return;
            }
            else if (stateValue == 3) {
                stateValue = 2;
            }
        }
    }

    private void runStage3(Context ctx, int intValue, String stringValue0, String stringValue1, boolean boolValue) {
        // The flag is false, so no ^ 7 applies.
        int stateValue = (boolValue ? (intValue ^ ctx.hashCode() ^ stringValue0.hashCode() ^ stringValue1.hashCode()) ^ 7 : intValue ^ ctx.hashCode() ^ stringValue0.hashCode() ^ stringValue1.hashCode()) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage4(ctx, 9.59f);
                return;
            }
            else if (stateValue == 2) {
                return;
            }
            else if (stateValue == 3) {
                stateValue = 2;
            }
        }
    }

    private void runStage4(Context ctx, float ratio) {
        // (int)9.59f is 9 (01), so state = (hash & 3) ^ 1. It continues only when bit 1 is clear,
        // the opposite of runStage2. runStage3 (76 and the two string hashes, low bits 01) has the
        // same condition, so with a stable hash the chain already ends there, before this stage.
        int stateValue = (((int)ratio) ^ ctx.hashCode()) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage5(ctx, 677);
                return;
            }
            else if (stateValue == 2) {
                return;
            }
            else if (stateValue == 3) {
                stateValue = 2;
            }
        }
    }

    private void runStage5(Context ctx, int intValue) {
        // 677 ends in 01, so state = (hash & 3) ^ 1, and the chain continues only when bit 1 of
        // the hash is clear.
        int stateValue = (intValue ^ ctx.hashCode()) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage6(ctx, "udzaetr");
                return;
            }
            else if (stateValue == 2) {
                return;
            }
            else if (stateValue == 3) {
                stateValue = 2;
            }
        }
    }

    private void runStage6(Context ctx, String stringValue) {
        // This stage has the same form as runChain, with a different string.
        int stateValue = (ctx.hashCode() ^ stringValue.hashCode()) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage7(ctx, "ebgcvkn", false);
                return;
            }
            else if (stateValue == 2) {
                return;
            }
            else if (stateValue == 3) {
                stateValue = 2;
            }
        }
    }

    private void runStage7(Context ctx, String stringValue, boolean boolValue) {
        // The flag is false, so the state is the low bits of ctx's hash XOR the string's hash.
        int stateValue = (boolValue ? ctx.hashCode() ^ stringValue.hashCode() ^ 7 : ctx.hashCode() ^ stringValue.hashCode()) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage8(ctx, 368L, 115, 771, 5.08f);
                return;
            }
            else if (stateValue == 2) {
                return;
            }
            else if (stateValue == 3) {
                stateValue = 2;
            }
        }
    }

    private void runStage8(Context ctx, long longValue, int intValue0, int intValue1, float floatValue) {
        // 368 (00), 115 (11), 771 (11) and (int)5.08f = 5 (01) XOR to 01, so state = (hash & 3) ^
        // 1.
        int stateValue = (ctx.hashCode() ^ (int)longValue ^ intValue0 ^ intValue1 ^ (int)floatValue) & 3;
        // In this last stage each state returns with no further call, and 0 and 3 do so after one
        // step to 1.
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue != 1) {
                if (stateValue == 2) {
                    return;
                }
                else if (stateValue == 3) {
                    stateValue = 1;
                }
            }
            else {
                return;
            }
        }
    }
}
