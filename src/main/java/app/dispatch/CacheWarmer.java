/*
 * Feeds the context's hash code through up to three chained stages and returns without a result or
 * any field change. Each stage XORs the hash with its own constants, masks to two bits, and a
 * small loop turns states 0 and 1 into a call to the next stage and states 2 and 3 into a return.
 * All stages read the same hash, so passing stage one (hash bit 1 set) also means passing stage
 * two.
 */
package app.dispatch;

import android.content.Context;

// Runs a fixed chain of three warm-up stages; each derives its state from the context's hash code.
public class CacheWarmer {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile CacheWarmer instance;

    private CacheWarmer() {}

    public static CacheWarmer getInstance() {
        if (instance == null) {
            synchronized (CacheWarmer.class) {
                if (instance == null) {
                    // The second null check, made under the lock, keeps two racing threads from
                    // each building an instance.
                    instance = new CacheWarmer();
                }
            }
        }
        return instance;
    }

    public void call(Context context) {
        // A null context throws NullPointerException at the first hashCode call.
        runWarmStageOne(context, 0x17A, 0x1D0);
    }

    private void runWarmStageOne(Context context, int intSalt, long longSalt) {
        // The arguments' low bits XOR to 10, so state is (hash & 3) ^ 2: stage two runs only when
        // bit 1 of the hash is set.
        int state = (intSalt ^ (int) longSalt ^ context.hashCode()) & 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runWarmStageTwo(context, 712L, 0x0CC, true); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runWarmStageTwo(Context context, long firstLongSalt, long secondLongSalt, boolean flag) {
        // 712 and 0xCC both end in binary 00, and the set flag XORs 7, which flips both low bits,
        // so state is (hash & 3) ^ 3; a hash of 6 gives 1 and calls stage three.
        int state = context.hashCode() ^ (int) firstLongSalt ^ (int) secondLongSalt; if (flag) state ^= 7; state &= 3;
        while (true) {
            if (state == 0) { state = 1; continue; }
            if (state == 1) { runWarmStageThree(context, false, 496, 197L); return; }
            if (state == 2) return;
            if (state != 3) continue;
            state = 2;
        }
    }

    private void runWarmStageThree(Context context, boolean flag, int intSalt, long longSalt) {
        int state = intSalt ^ context.hashCode() ^ (int) longSalt; if (flag) state ^= 7; state &= 3;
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
