package app.dispatch;

import android.content.Context;

/**
 * Singleton that runs up to six stages on a Context. Each stage goes on only when the low two bits
 * of its mixed value are 00 or 01.
 */
public class ContextSyncer {

    /**
     * volatile means a thread that skips the lock in getInstance() never sees a half-built object.
     */
    private static volatile ContextSyncer instance;

    private ContextSyncer() {}

    public static ContextSyncer getInstance() {
        if (instance == null) {
            synchronized (ContextSyncer.class) {
                if (instance == null) {
                    instance = new ContextSyncer();
                }
            }
        }
        return instance;
    }

    public void call(Context ctx) {
        runSyncStringLongStage(ctx, "ratc", 0x01FB);
    }

    private void runSyncStringLongStage(Context ctx, String label, long longSalt) {
        int state = 0;
        state = state ^ ctx.hashCode();
        state = state ^ label.hashCode();
        state = state ^ (int) longSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runSyncMixedStage(ctx, 0x02E5, "bickqn", "tgdy", 3.76f); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runSyncMixedStage(Context ctx, int intSalt, String firstLabel, String secondLabel, float floatSalt) {
        int state = 0;
        state = state ^ ctx.hashCode();
        state = state ^ firstLabel.hashCode();
        state = state ^ secondLabel.hashCode();
        // 3.76f becomes 3 before the XOR, because the cast drops the fraction rather than
        // rounding.
        state = state ^ (int) floatSalt;
        state = state ^ intSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runSyncStringIntStage(ctx, "hbidk", 0x00CD); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runSyncStringIntStage(Context ctx, String label, int intSalt) {
        int state = 0;
        state = state ^ ctx.hashCode();
        state = state ^ label.hashCode();
        state = state ^ intSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runSyncBoolStage(ctx, true, 0x0272, 7.16f); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runSyncBoolStage(Context ctx, boolean flag, long longSalt, float floatSalt) {
        int state = 0;
        state = state ^ ctx.hashCode();
        if (flag) { state = state ^ 0x07; }
        // Only the low 32 bits of longSalt enter the mix. flag true adds 11, 0x0272 adds 10
        // and 7 from 7.16f adds 11, so stage is (hash & 3) ^ 2.
        state = state ^ (int) longSalt;
        state = state ^ (int) floatSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runSyncIntStage(ctx, 0x01C0, "iyhp", 0x01C8); return;
                case 2: return;
                // Unlike most stages, stage 3 returns at once instead of moving to 2. Both paths
                // end the same way, so only stages 0 and 1 reach runSyncIntStage.
                case 3: return;
            }
        }
    }

    private void runSyncIntStage(Context ctx, int intSalt, String label, long longSalt) {
        int state = 0;
        state = state ^ intSalt;
        state = state ^ (int) longSalt;
        state = state ^ label.hashCode();
        state = state ^ ctx.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runSyncFinalStage(ctx, 0x017A, 4.67f, 0x0248); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runSyncFinalStage(Context ctx, int intSalt, float floatSalt, long longSalt) {
        int state = 0;
        state = state ^ (int) floatSalt;
        state = state ^ (int) longSalt;
        state = state ^ intSalt;
        state = state ^ ctx.hashCode();
        
        // 4.67f truncates to 4 (low 00), 0x0248 has low bits 00 and 0x017A has 10, so stage is
        // (hash & 3) ^ 2. All paths return with no further work.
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
