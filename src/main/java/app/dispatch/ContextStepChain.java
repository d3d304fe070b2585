/*
 * A context sent to call passes through at most three stages, each reading the context's hash code
 * once and mixing it with constant salts into a state in 0..3. Inside each loop, states 0 and 1
 * reach the call to the next stage, and states 2 and 3 reach the return. The result depends only
 * on the hash code, so no ordering between calls or threads matters.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three steps; each derives its state from the context's hash code.
public class ContextStepChain {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ContextStepChain instance;

    private ContextStepChain() {}

    /**
     * The synchronized block is entered only while no instance exists, and the repeated check
     * inside it lets only the first thread construct it.
     */
    public static ContextStepChain getInstance() {
        if (instance == null) {
            synchronized (ContextStepChain.class) {
                if (instance == null) {
                    instance = new ContextStepChain();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runChainStageOne(context, true, 0x155);
    }

    private void runChainStageOne(Context context, boolean flag, long longSalt) {
        // The arguments' low bits XOR to 10, so state is (hash & 3) ^ 2: stage two runs only when
        // bit 1 of the hash is set.
        int state = context.hashCode() ^ (int) longSalt; if (flag) state ^= 7; state &= 3;
        // A hash of 3 gives state 1, which calls stage two directly. A hash of 1 gives state 3,
        // which becomes 2 and returns.
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runChainStageTwo(context, "zydww"); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runChainStageTwo(Context context, String label) {
        int state = (context.hashCode() ^ label.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runChainStageThree(context, "smbsn", 626L); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runChainStageThree(Context context, String label, long longSalt) {
        // (int) 626L stays 626, whose low two bits are 10, before the label's hash is mixed in.
        int state = (context.hashCode() ^ label.hashCode() ^ (int) longSalt) & 3;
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
