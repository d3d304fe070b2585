package app.dispatch;

import android.content.Context;

/**
 * Singleton whose call() runs up to five stages. A stage goes on only when its mixed value has low
 * bits 00 or 01.
 */
public class ContextBinder {

    /**
     * volatile means a thread that skips the lock in getInstance() never sees a half-built object.
     */
    private static volatile ContextBinder instance;

    private ContextBinder() {}

    public static ContextBinder getInstance() {
        if (instance == null) {
            synchronized (ContextBinder.class) {
                if (instance == null) {
                    instance = new ContextBinder();
                }
            }
        }
        return instance;
    }

    public void call(Context ctx) {
        runBindStringStage(ctx, "kiixaxe", 0x00EA);
    }

    private void runBindStringStage(Context ctx, String label, int intSalt) {
        int state = 0;
        state = state ^ ctx.hashCode();
        state = state ^ label.hashCode();
        state = state ^ intSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runBindMixedStage(ctx, 0x03D6, 8.28f, true, 0x019A); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runBindMixedStage(Context ctx, long longSalt, float floatSalt, boolean flag, int intSalt) {
        int state = 0;
        state = state ^ (int) longSalt;
        state = state ^ ctx.hashCode();
        state = state ^ (int) floatSalt;
        // flag true flips the low bits by 11. With 0x03D6 (10), 8 from 8.28f (00) and 0x019A
        // (10), the total flip is 11, so stage is (hash & 3) ^ 3.
        if (flag) { state = state ^ 0x07; }
        state = state ^ intSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runBindBoolStage(ctx, false); return;
                case 2: return;
                // Here stage 3 returns directly rather than passing through 2, with the same
                // outcome.
                case 3: return;
            }
        }
    }

    private void runBindBoolStage(Context ctx, boolean flag) {
        int state = 0;
        if (flag) { state = state ^ 0x07; }
        // flag is false, so state is ctx.hashCode() and stage is its low two bits.
        state = state ^ ctx.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runBindLongStage(ctx, 0x009B, false, 0x011C, 0x0314); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runBindLongStage(Context ctx, long longSalt, boolean flag, int firstIntSalt, int secondIntSalt) {
        int state = 0;
        state = state ^ ctx.hashCode();
        state = state ^ firstIntSalt;
        if (flag) { state = state ^ 0x07; }
        state = state ^ secondIntSalt;
        state = state ^ (int) longSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runBindStringsStage(ctx, "hpjnnm", "apop", "kpcvs"); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runBindStringsStage(Context ctx, String firstLabel, String secondLabel, String thirdLabel) {
        int state = 0;
        state = state ^ thirdLabel.hashCode();
        state = state ^ firstLabel.hashCode();
        state = state ^ ctx.hashCode();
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
