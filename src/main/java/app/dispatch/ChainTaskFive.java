package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three tasks; each derives its state from the context's hash code.
public class ChainTaskFive {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ChainTaskFive instance;

    private ChainTaskFive() {}

    public static ChainTaskFive getInstance() {
        if (instance == null) {
            synchronized (ChainTaskFive.class) {
                if (instance == null) {
                    instance = new ChainTaskFive();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runTaskFiveStageOne(context, "cnnnfenx", 870L, "swempt");
    }

    private void runTaskFiveStageOne(Context context, String themeName, long sessionId, String tenantTag) {
        // The arguments' low bits XOR to 10, so state is (hash & 3) ^ 2: stage two runs only when
        // bit 1 of the hash is set.
        int state = (context.hashCode() ^ themeName.hashCode() ^ (int) sessionId ^ tenantTag.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runTaskFiveStageTwo(context, 0.68f, "eqfzx", 0x1CC); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runTaskFiveStageTwo(Context context, float ratio, String configKey, int poolSize) {
        int state = ((int) ratio ^ configKey.hashCode() ^ context.hashCode() ^ poolSize) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runTaskFiveStageThree(context, 0x23B); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runTaskFiveStageThree(Context context, int bufferSize) {
        int state = (context.hashCode() ^ bufferSize) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            // This is the last stage, so states 0 and 1 return too.
            if (state == 1) return;
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }
}
