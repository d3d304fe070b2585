/*
 * Lazily creates one shared instance whose call(ctx) walks five private stages in order, each
 * reached only from the one before. Each stage XORs ctx.hashCode() with its fixed arguments and
 * keeps the low two bits as a state: 0 and 1 call the next stage, while 2 and 3 return. The last
 * stage returns in every state, and nothing is returned to the caller.
 */
package app.dispatch;

import android.content.Context;

public class BoolChainRunner {
    private static volatile BoolChainRunner instance;

    private BoolChainRunner() {
    }

    public static BoolChainRunner getInstance() {
        // The unlocked check skips locking once the instance is set. The recheck under the class
        // lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (BoolChainRunner.class) {
                if (instance == null) {
                    instance = new BoolChainRunner();
                }
            }
        }
        return instance;
    }

    /**
     * A null ctx throws NullPointerException at the first stage's ctx.hashCode() call.
     */
    public void call(Context ctx) {
        runChain(ctx, 9.06f, 23, true);
    }

    private void runChain(Context ctx, float floatValue, int intValue, boolean boolValue) {
        // (int)9.06f is 9 (low bits 01) and 23 ends in 11. The true flag adds ^ 7 (11), so state =
        // (hash & 3) ^ 1, and the chain goes on only when bit 1 of ctx.hashCode() is clear.
        int stateValue = (((boolValue ? ((int)floatValue ^ ctx.hashCode() ^ intValue) ^ 7 : (int)floatValue ^ ctx.hashCode() ^ intValue))) & 3;
        // The loop ends within two passes: 0 becomes 1 and 3 becomes 2. & 3 keeps the state in 0
        // to 3 even for a negative hash.
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage2(ctx, true, 982L);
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
        // 982 ends in 10 and the hash gets ^ 7, so state = (hash & 3) ^ 1, which is the same bit-1
        // test as runChain.
        int stateValue = (((int)longValue) ^ ((boolValue ? ctx.hashCode() ^ 7 : ctx.hashCode()))) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage3(ctx, 419L, "odphvwj", 801);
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

    private void runStage3(Context ctx, long longValue, String stringValue, int intValue) {
        int stateValue = (((int)longValue) ^ ctx.hashCode() ^ stringValue.hashCode() ^ intValue) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage4(ctx, 265, 597L, true, true);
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

    private void runStage4(Context ctx, int intValue, long longValue, boolean boolValue0, boolean boolValue1) {
        // Both flags are true, so the two ^ 7 cancel. 265 and 597 both end in 01 and cancel too,
        // leaving state = hash & 3.
        int stateValue = (((boolValue1 ? (boolValue0 ? (intValue ^ ctx.hashCode() ^ (int)longValue) ^ 7 : intValue ^ ctx.hashCode() ^ (int)longValue) ^ 7 : (boolValue0 ? (intValue ^ ctx.hashCode() ^ (int)longValue) ^ 7 : intValue ^ ctx.hashCode() ^ (int)longValue))) & 3);
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage5(ctx, 266L, "ktvjtr");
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

    private void runStage5(Context ctx, long longValue, String stringValue) {
        // Unlike the earlier stages, every state here returns with no further call, and 3 does so
        // by way of 1.
        int stateValue = (ctx.hashCode() ^ (int)longValue ^ stringValue.hashCode()) & 3;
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
