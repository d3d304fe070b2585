package app.dispatch;

import android.content.Context;

/**
 * Singleton with the same stage chain: stage 0 moves to 1, which calls the next method, and stage
 * 3 moves to 2, which returns.
 */
public class ContextProber {

    /**
     * volatile means a thread that skips the lock in getInstance() never sees a half-built object.
     */
    private static volatile ContextProber instance;

    private ContextProber() {}

    public static ContextProber getInstance() {
        if (instance == null) {
            synchronized (ContextProber.class) {
                if (instance == null) {
                    instance = new ContextProber();
                }
            }
        }
        return instance;
    }

    public void call(Context ctx) {
        runProbeLongStage(ctx, 0x031A);
    }

    private void runProbeLongStage(Context ctx, long longSalt) {
        int state = ctx.hashCode();
        // Only the low 32 bits of longSalt count. Here 0x031A has low bits 10, so stage is (hash
        // & 3) ^ 2.
        state = state ^ (int) longSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runProbeStringStage(ctx, "xynjt"); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runProbeStringStage(Context ctx, String label) {
        int state = 0;
        // String.hashCode() depends only on the contents, so with a literal argument only
        // ctx.hashCode() changes between calls. A null label would throw.
        state = state ^ label.hashCode();
        state = state ^ ctx.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runProbeFloatStage(ctx, 0.77f); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runProbeFloatStage(Context ctx, float floatSalt) {
        int state = 0;
        // (int) 0.77f is 0, so this XOR leaves state unchanged and stage is just ctx.hashCode() &
        // 3.
        state = state ^ (int) floatSalt;
        state = state ^ ctx.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runProbeMixedStage(ctx, 5.1f, 0x00DA, false, "ftldq"); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runProbeMixedStage(Context ctx, float floatSalt, long longSalt, boolean flag, String label) {
        int state = 0;
        state = state ^ ctx.hashCode();
        state = state ^ (int) longSalt;
        if (flag) { state = state ^ 0x07; }
        state = state ^ (int) floatSalt;
        state = state ^ label.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runProbeBoolStage(ctx, true, 0x02EF); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runProbeBoolStage(Context ctx, boolean flag, long longSalt) {
        int state = 0;
        if (flag) { state = state ^ 0x07; }
        state = state ^ (int) longSalt;
        state = state ^ ctx.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runProbeFinalStage(ctx, 3.7f, false, 1.69f); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runProbeFinalStage(Context ctx, float firstFloatSalt, boolean flag, float secondFloatSalt) {
        int state = 0;
        state = state ^ ctx.hashCode();
        state = state ^ (int) firstFloatSalt;
        if (flag) { state = state ^ 0x07; }
        // firstFloatSalt 3.7f truncates to 3 and secondFloatSalt 1.69f to 1, giving hash ^ 2.
        // Whatever the stage, the method returns without more work.
        state = state ^ (int) secondFloatSalt;
        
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
