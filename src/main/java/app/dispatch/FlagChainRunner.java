/*
 * Lazily creates one shared instance whose call(ctx) runs eight private stages, runChain and then
 * runStage2 to runStage8, each reached only from the one before. A stage mixes ctx.hashCode() with
 * its constant arguments by XOR, where a true flag adds ^ 7, and keeps the low two bits. States 0
 * and 1 go on to the next stage, 2 and 3 end the chain, and runStage8 returns for every state.
 */
package app.dispatch;

import android.content.Context;

public class FlagChainRunner {
    /**
     * The field is volatile so threads that read it outside the lock in getInstance see the
     * finished object.
     */
    private static volatile FlagChainRunner instance;

    private FlagChainRunner() {
    }

    public static FlagChainRunner getInstance() {
        if (instance == null) {
            // The check is repeated under the class lock so that two threads that both saw null
            // create only one instance.
            synchronized (FlagChainRunner.class) {
                if (instance == null) {
                    instance = new FlagChainRunner();
                }
            }
        }
        return instance;
    }

    /**
     * A null ctx throws NullPointerException at the first stage's ctx.hashCode() call.
     */
    public void call(Context ctx) {
        runChain(ctx, 4.55f, true, "mijnab", true);
    }

    private void runChain(Context ctx, float floatValue, boolean boolValue0, String stringValue, boolean boolValue1) {
        // Both flags are true, so the two ^ 7 cancel, and (int)4.55f is 4 (low bits 00). The state
        // is therefore the low two bits of ctx.hashCode() ^ the string's hash.
        int stateValue = ((boolValue1 ? ((boolValue0 ? ((int)floatValue ^ ctx.hashCode()) ^ 7 : (int)floatValue ^ ctx.hashCode()) ^ stringValue.hashCode()) ^ 7 : (boolValue0 ? ((int)floatValue ^ ctx.hashCode()) ^ 7 : (int)floatValue ^ ctx.hashCode()) ^ stringValue.hashCode())) & 3;
        // The loop ends in at most two passes: 0 steps to 1 and 3 steps to 2.
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage2(ctx, false);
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

    private void runStage2(Context ctx, boolean boolValue) {
        // This stage is called with false, so state = hash & 3, and the chain goes on only when
        // bit 1 of the hash is clear.
        int stateValue = ((boolValue ? ctx.hashCode() ^ 7 : ctx.hashCode())) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage3(ctx, 612, 6.08f);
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

    private void runStage3(Context ctx, int intValue, float floatValue) {
        // 612 ends in 00 and (int)6.08f is 6 (10), so state = (hash & 3) ^ 2, and the chain
        // continues only when bit 1 is set.
        int stateValue = (intValue ^ ctx.hashCode() ^ (int)floatValue) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage4(ctx, 7.84f, 6.68f);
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

    private void runStage4(Context ctx, float floatValue0, float floatValue1) {
        // (int)7.84f is 7 (11) and (int)6.68f is 6 (10). Their XOR, 01, gives state = (hash & 3) ^
        // 1, so bit 1 must be clear to continue.
        int stateValue = (((int)floatValue0) ^ ctx.hashCode() ^ (int)floatValue1) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage5(ctx, 613, 78L, 492L);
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

    private void runStage5(Context ctx, int intValue, long longValue0, long longValue1) {
        // 613 (01), 78 (10) and 492 (00) XOR to 11, so state = (hash & 3) ^ 3, and bit 1 of the
        // hash must be set to continue.
        int stateValue = (intValue ^ ctx.hashCode() ^ (int)longValue0 ^ (int)longValue1) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage6(ctx, true);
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

    private void runStage6(Context ctx, boolean boolValue) {
        // With true, ^ 7 flips both kept bits, so state = (hash & 3) ^ 3.
        int stateValue = ((boolValue ? ctx.hashCode() ^ 7 : ctx.hashCode())) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage7(ctx, "iltxw", 788L);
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

    private void runStage7(Context ctx, String stringValue, long longValue) {
        // 788 ends in 00, so only ctx's hash and the string's hash decide the state.
        int stateValue = (ctx.hashCode() ^ stringValue.hashCode() ^ (int)longValue) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage8(ctx, false);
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

    private void runStage8(Context ctx, boolean boolValue) {
        // runStage7 passes false, so state = hash & 3. Each value returns, and 0 and 3 do so after
        // one step to 1.
        int stateValue = ((boolValue ? ctx.hashCode() ^ 7 : ctx.hashCode())) & 3;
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
