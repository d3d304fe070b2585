package app.dispatch;

import android.content.Context;

/**
 * Singleton running a chain of stages. Each stage takes the low two bits of a value mixed from
 * ctx.hashCode() and its arguments, so how far the chain gets varies with the Context passed in.
 */
public class ContextWarmer {

    /**
     * volatile means a thread that skips the lock in getInstance() never sees a half-built object.
     */
    private static volatile ContextWarmer instance;

    private ContextWarmer() {}

    public static ContextWarmer getInstance() {
        if (instance == null) {
            synchronized (ContextWarmer.class) {
                if (instance == null) {
                    instance = new ContextWarmer();
                }
            }
        }
        return instance;
    }

    /**
     * ctx must not be null, since every stage calls ctx.hashCode().
     */
    public void call(Context ctx) {
        runWarmFlagsStage(ctx, false, true);
    }

    private void runWarmFlagsStage(Context ctx, boolean firstFlag, boolean secondFlag) {
        int seed = ctx.hashCode();
        // call() passes (false, true), so only one XOR runs and stage is (hash & 3) ^ 3: hash low
        // bits 10 go on, 00 stop. Two true flags would cancel out.
        if (firstFlag) { seed = seed ^ 0x07; }
        if (secondFlag) { seed = seed ^ 0x07; }
        
        // The mask keeps stage in 0..3 even for a negative hash, so no default case is needed and
        // the loop ends within two passes.
        int stage = seed & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runWarmFloatStage(ctx, 1.41f, 0x01B9); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runWarmFloatStage(Context ctx, float floatSalt, int intSalt) {
        int state = 0;
        // The cast truncates 1.41f to 1. XOR with 0x01B9, whose low bits are 01, cancels it, so
        // stage is ctx.hashCode() & 3.
        state = state ^ (int) floatSalt;
        state = state ^ ctx.hashCode();
        state = state ^ intSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runWarmIntStage(ctx, 0x028E, 3.28f); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runWarmIntStage(Context ctx, int intSalt, float floatSalt) {
        int state = 0;
        state = state ^ (int) floatSalt;
        state = state ^ ctx.hashCode();
        state = state ^ intSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runWarmLongStage(ctx, 8.55f, 1.4f, 0x00BA); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runWarmLongStage(Context ctx, float firstFloatSalt, float secondFloatSalt, long longSalt) {
        int state = 0;
        state = state ^ (int) longSalt;
        state = state ^ (int) firstFloatSalt;
        state = state ^ (int) secondFloatSalt;
        state = state ^ ctx.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runWarmBoolStage(ctx, false, 0x01A6); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runWarmBoolStage(Context ctx, boolean flag, int intSalt) {
        int state = 0;
        if (flag) { state = state ^ 0x07; }
        state = state ^ intSalt;
        state = state ^ ctx.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runWarmStringStage(ctx, "ybaxuuig", "uftnxmc", true, 3.58f); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runWarmStringStage(Context ctx, String firstLabel, String secondLabel, boolean flag, float floatSalt) {
        int state = 0;
        state = state ^ ctx.hashCode();
        if (flag) { state = state ^ 0x07; }
        state = state ^ (int) floatSalt;
        state = state ^ firstLabel.hashCode();
        state = state ^ secondLabel.hashCode();
        
        int stage = state & 0x03;
        // every stage ends without further work
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

}
