package app.dispatch;

import android.content.Context;

/**
 * Singleton whose call() walks up to seven stages ending in runTraceFlagStage. Each stage goes on
 * only when the low two bits of its mixed value are 00 or 01.
 */
public class ContextTracer {

    /**
     * volatile means a thread that skips the lock in getInstance() never sees a half-built object.
     */
    private static volatile ContextTracer instance;

    private ContextTracer() {}

    public static ContextTracer getInstance() {
        if (instance == null) {
            synchronized (ContextTracer.class) {
                if (instance == null) {
                    instance = new ContextTracer();
                }
            }
        }
        return instance;
    }

    /**
     * ctx must not be null, since each stage calls ctx.hashCode().
     */
    public void call(Context ctx) {
        runTraceLongStage(ctx, 0x027F, false, "tvnivhj");
    }

    private void runTraceLongStage(Context ctx, long longSalt, boolean flag, String label) {
        int state = 0;
        state = state ^ (int) longSalt;
        state = state ^ ctx.hashCode();
        if (flag) { state = state ^ 0x07; }
        state = state ^ label.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runTraceFloatStage(ctx, 0.51f); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runTraceFloatStage(Context ctx, float floatSalt) {
        int state = 0;
        state = state ^ ctx.hashCode();
        // (int) 0.51f is 0, so stage is just ctx.hashCode() & 3.
        state = state ^ (int) floatSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runTraceStringStage(ctx, "nqdts", 7.43f, true); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runTraceStringStage(Context ctx, String label, float floatSalt, boolean flag) {
        int state = 0;
        state = state ^ ctx.hashCode();
        state = state ^ label.hashCode();
        state = state ^ (int) floatSalt;
        if (flag) { state = state ^ 0x07; }
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runTraceIntStage(ctx, "pxmfbhi", 5.8f, 0x001B); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runTraceIntStage(Context ctx, String label, float floatSalt, int intSalt) {
        int state = 0;
        state = state ^ ctx.hashCode();
        state = state ^ label.hashCode();
        state = state ^ (int) floatSalt;
        // 5.8f truncates to 5 (low 01) and 0x001B has low bits 11, so together they flip the low
        // bits by 10 on top of the two hashes.
        state = state ^ intSalt;
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runTraceNameStage(ctx, "uswssid"); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runTraceNameStage(Context ctx, String label) {
        int state = 0;
        state = state ^ label.hashCode();
        state = state ^ ctx.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runTraceLabelStage(ctx, 0x00F5, "etivh"); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runTraceLabelStage(Context ctx, long longSalt, String label) {
        int state = 0;
        // Only the low 32 bits of longSalt are mixed in. 0x00F5 fits, so none are lost.
        state = state ^ (int) longSalt;
        state = state ^ label.hashCode();
        state = state ^ ctx.hashCode();
        
        int stage = state & 0x03;
        // stages 0 and 1 run the next step, 2 and 3 stop
        while (true) {
            switch (stage) {
                case 0: stage = 0x01; break;
                case 1: runTraceFlagStage(ctx, false); return;
                case 2: return;
                case 3: stage = 0x02; break;
            }
        }
    }

    private void runTraceFlagStage(Context ctx, boolean flag) {
        int state = 0;
        if (flag) { state = state ^ 0x07; }
        // flag is false, so stage is ctx.hashCode() & 3. All paths return with no further
        // work.
        state = state ^ ctx.hashCode();
        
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
