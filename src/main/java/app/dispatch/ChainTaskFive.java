/*
 * Takes the context's hash code down a chain of up to three stage methods, each XORing it with
 * label hash codes and numbers, then masking to a state from 0 to 3. States 0 and 1 call the next
 * stage and states 2 and 3 return, with the third stage returning for all. The chain returns
 * nothing and stores nothing.
 */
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
        runStageOne(context, "cnnnfenx", 870L, "swempt");
    }

    private void runStageOne(Context context, String firstLabel, long longSalt, String secondLabel) {
        // The arguments' low bits XOR to 10, so state is (hash & 3) ^ 2: stage two runs only when
        // bit 1 of the hash is set.
        int state = (context.hashCode() ^ firstLabel.hashCode() ^ (int) longSalt ^ secondLabel.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageTwo(context, 0.68f, "eqfzx", 0x1CC); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageTwo(Context context, float floatSalt, String label, int intSalt) {
        // (int) 0.68f truncates to 0, leaving the label's hash code, 0x1CC and the context's hash
        // to fix the state.
        int state = ((int) floatSalt ^ label.hashCode() ^ context.hashCode() ^ intSalt) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runStageThree(context, 0x23B); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runStageThree(Context context, int intSalt) {
        // 0x23B ends in binary 11, so state is (hash & 3) ^ 3; a hash ending in 00 gives 3, which
        // becomes 2 and returns on the next pass.
        int state = (context.hashCode() ^ intSalt) & 3;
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
