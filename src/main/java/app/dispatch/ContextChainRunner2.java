/*
 * Lazily creates one shared instance whose call(ctx) runs five private stages in sequence. Each
 * stage turns ctx.hashCode() XORed with its constant arguments into a state from 0 to 3. States 0
 * and 1 call the next stage, 2 and 3 return, and the final stage returns in all four.
 */
package app.dispatch;

import android.content.Context;

public class ContextChainRunner2 {
    private static volatile ContextChainRunner2 instance;

    private ContextChainRunner2() {
    }

    public static ContextChainRunner2 getInstance() {
        // This is double-checked locking. The recheck under the class lock stops a second
        // construction, and the volatile field makes the built object visible to threads that skip
        // the lock.
        if (instance == null) {
            synchronized (ContextChainRunner2.class) {
                if (instance == null) {
                    instance = new ContextChainRunner2();
                }
            }
        }
        return instance;
    }

    /**
     * A null ctx throws NullPointerException at the first stage's ctx.hashCode() call.
     */
    public void call(Context ctx) {
        runChain(ctx, 161L, 838);
    }

    private void runChain(Context ctx, long longValue, int intValue) {
        // 161 ends in 01 and 838 in 10, giving state = (hash & 3) ^ 3, so the chain continues only
        // when bit 1 of the hash is set.
        int stateValue = (((int)longValue) ^ ctx.hashCode() ^ intValue) & 3;
        // The loop ends within two passes: 0 steps to 1 and 3 steps to 2.
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage2(ctx, "djly", 272, 633L, 233L);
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

    private void runStage2(Context ctx, String stringValue, int intValue, long longValue0, long longValue1) {
        // 272 ends in 00, while 633 and 233 both end in 01 and cancel, so only ctx's hash and the
        // string's hash decide the state.
        int stateValue = (ctx.hashCode() ^ stringValue.hashCode() ^ intValue ^ (int)longValue0 ^ (int)longValue1) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage3(ctx, 812L, 507L, "ftpku", 0.94f);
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

    private void runStage3(Context ctx, long longValue0, long longValue1, String stringValue, float floatValue) {
        // (int)0.94f truncates to 0 and drops out of the XOR.
        int stateValue = (((int)longValue0) ^ ctx.hashCode() ^ (int)longValue1 ^ stringValue.hashCode() ^ (int)floatValue) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage4(ctx, 972L);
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

    private void runStage4(Context ctx, long longValue) {
        // 972 ends in 00, so state = hash & 3, and this stage continues only when bit 1 of the
        // hash is clear.
        int stateValue = (((int)longValue) ^ ctx.hashCode()) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage5(ctx, 149L);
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

    private void runStage5(Context ctx, long longValue) {
        // This is the final stage: whatever 149 ^ hash yields, each state returns without calling
        // anything.
        int stateValue = (ctx.hashCode() ^ (int)longValue) & 3;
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
