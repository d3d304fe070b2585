package app.dispatch;

import android.content.Context;

/**
 * Singleton whose call() walks up to seven stages. Each stage goes on only when its mixed value
 * has low bits 00 or 01.
 */
public class ContextChecker {

    /**
     * volatile means a thread that skips the lock in getInstance() never sees a half-built object.
     */
    private static volatile ContextChecker instance;

    private ContextChecker() {}

    public static ContextChecker getInstance() {
        if (instance == null) {
            synchronized (ContextChecker.class) {
                if (instance == null) {
                    instance = new ContextChecker();
                }
            }
        }
        return instance;
    }

    public void call(Context ctx) {
        // ctx must not be null, since every stage below calls ctx.hashCode().
        runCheckMixedStage(ctx, 0x0059, 0x0390, "nuldczc", 6.5f);
    }

    private void runCheckMixedStage(Context ctx, long longSalt, int intSalt, String label, float floatSalt) {
        int state = 0;
        // 6.5f truncates to 6 before the XOR.
        state = state ^ (int) floatSalt;
        state = state ^ ctx.hashCode();
        state = state ^ intSalt;
        state = state ^ label.hashCode();
        state = state ^ (int) longSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runCheckFloatStage(ctx, 1.51f); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runCheckFloatStage(Context ctx, float floatSalt) {
        int state = 0;
        state = state ^ ctx.hashCode();
        // 1.51f truncates to 1, so stage is (hash & 3) ^ 1: hash low bits 01 become 00 and go on,
        // while 10 becomes 11 and stops.
        state = state ^ (int) floatSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runCheckLongStage(ctx, 0x01C2, 8.95f, true); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runCheckLongStage(Context ctx, long longSalt, float floatSalt, boolean flag) {
        int state = 0;
        state = state ^ (int) longSalt;
        state = state ^ (int) floatSalt;
        state = state ^ ctx.hashCode();
        // flag true flips the low bits by 11. With 0x01C2 (low 10) and 8 from 8.95f (low
        // 00), the total flip is 01, so stage is (hash & 3) ^ 1.
        if (flag) { state = state ^ 0x07; }
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runCheckStringStage(ctx, 0x00EE, false, "wpunjx"); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runCheckStringStage(Context ctx, long longSalt, boolean flag, String label) {
        int state = 0;
        state = state ^ ctx.hashCode();
        if (flag) { state = state ^ 0x07; }
        state = state ^ (int) longSalt;
        state = state ^ label.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runCheckFloatStringStage(ctx, 9.52f, "dpeppts"); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runCheckFloatStringStage(Context ctx, float floatSalt, String label) {
        int state = 0;
        state = state ^ label.hashCode();
        state = state ^ (int) floatSalt;
        state = state ^ ctx.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runCheckBoolStringStage(ctx, false, "ikoxmicx"); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runCheckBoolStringStage(Context ctx, boolean flag, String label) {
        int state = 0;
        state = state ^ ctx.hashCode();
        if (flag) { state = state ^ 0x07; }
        state = state ^ label.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runCheckIntStage(ctx, 0x0295); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runCheckIntStage(Context ctx, int intSalt) {
        int state = 0;
        state = state ^ intSalt;
        state = state ^ ctx.hashCode();
        
        // 0x0295 has low bits 01, so stage is (hash & 3) ^ 1. Every path returns without more
        // work.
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
