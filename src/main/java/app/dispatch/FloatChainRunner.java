/*
 * Lazily creates one shared instance whose call(ctx) runs eight private stages in a fixed order,
 * each reached only from the one before. Every stage XORs ctx.hashCode() with its constant
 * arguments, applies ^ 7 when its flag is true, and keeps the low two bits. States 0 and 1 call
 * onward, 2 and 3 return, and runStage8 returns for all four.
 */
package app.dispatch;

import android.content.Context;

public class FloatChainRunner {
    /**
     * The field is volatile so a thread reading it before taking the lock in getInstance sees a
     * fully built instance.
     */
    private static volatile FloatChainRunner instance;

    private FloatChainRunner() {
    }

    public static FloatChainRunner getInstance() {
        if (instance == null) {
            synchronized (FloatChainRunner.class) {
                if (instance == null) {
                    instance = new FloatChainRunner();
                }
            }
        }
        return instance;
    }

    /**
     * A null ctx throws NullPointerException at the first stage's ctx.hashCode() call.
     */
    public void call(Context ctx) {
        runChain(ctx, 9.69f, 565L, 233, false);
    }

    private void runChain(Context ctx, float floatValue, long longValue, int intValue, boolean boolValue) {
        // (int)9.69f is 9, and 9, 565 and 233 all end in 01, which XOR to 01. The flag is false,
        // so state = (hash & 3) ^ 1, and the chain continues when bit 1 of the hash is clear.
        int stateValue = (((boolValue ? ((int)floatValue ^ ctx.hashCode() ^ (int)longValue ^ intValue) ^ 7 : (int)floatValue ^ ctx.hashCode() ^ (int)longValue ^ intValue))) & 3;
        // The loop ends in at most two passes: 0 steps to 1 and 3 steps to 2.
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage2(ctx, 5.13f);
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

    private void runStage2(Context ctx, float floatValue) {
        // (int)5.13f is 5 (01), so state = (hash & 3) ^ 1, which is the same test as runChain.
        int stateValue = (((int)floatValue ^ ctx.hashCode())) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage3(ctx, 8.48f, "wdnvthjd", 840, "zgegfe");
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

    private void runStage3(Context ctx, float floatValue, String stringValue0, int intValue, String stringValue1) {
        // (int)8.48f is 8, and both 8 and 840 end in 00, leaving ctx's hash and the two string
        // hashes to set the state.
        int stateValue = ((((int)floatValue ^ ctx.hashCode() ^ stringValue0.hashCode() ^ intValue ^ stringValue1.hashCode()))) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage4(ctx, 421, true);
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

    private void runStage4(Context ctx, int intValue, boolean boolValue) {
        // 421 ends in 01 and the true flag adds ^ 7 (11), so state = (hash & 3) ^ 2, and bit 1
        // must be set to continue.
        int stateValue = (boolValue ? (intValue ^ ctx.hashCode()) ^ 7 : intValue ^ ctx.hashCode()) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage5(ctx, 125, "tsvwg", 250, 492);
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

    private void runStage5(Context ctx, int intValue0, String stringValue, int intValue1, int intValue2) {
        // 125 (01), 250 (10) and 492 (00) XOR to 11, and this is combined with ctx's hash and the
        // string's hash.
        int stateValue = (intValue0 ^ ctx.hashCode() ^ stringValue.hashCode() ^ intValue1 ^ intValue2) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage6(ctx, "wsnmcgex", "oywgpwwa", 8.11f, true);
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

    private void runStage6(Context ctx, String stringValue0, String stringValue1, float floatValue, boolean boolValue) {
        // (int)8.11f is 8 (00), and the true flag applies ^ 7 to the whole XOR of hash codes.
        int stateValue = ((boolValue ? (ctx.hashCode() ^ stringValue0.hashCode() ^ stringValue1.hashCode() ^ (int)floatValue) ^ 7 : ctx.hashCode() ^ stringValue0.hashCode() ^ stringValue1.hashCode() ^ (int)floatValue)) & 3;
        while (true) {
            if (stateValue == 0) {
                stateValue = 1;
            }
            else if (stateValue == 1) {
                runStage7(ctx, 5.89f);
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

    private void runStage7(Context ctx, float floatValue) {
        // (int)5.89f is 5 (01), so state = (hash & 3) ^ 1.
        int stateValue = (((int)floatValue ^ ctx.hashCode())) & 3;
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
        // This last stage is called with false, so state = hash & 3, and every value returns
        // without a further call.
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
