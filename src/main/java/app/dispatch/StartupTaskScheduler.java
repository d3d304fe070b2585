/*
 * Runs a one-shot startup pass that calls call(context) once on each of 74 singleton task objects,
 * in an order reshuffled on every start. The method builds the list 0..73 and shuffles it in place
 * with Fisher-Yates. It then hands the array and the context to a new thread, which maps each
 * index through a switch to one singleton's getInstance().call(context). The caller returns at
 * once while the calls run one after another on that thread, and the first Throwable from any call
 * ends the whole pass.
 */
package app.dispatch;

import android.content.Context;

import java.util.Random;

/**
 * Runs call() on 74 singletons in a shuffled order on a background thread.
 */
public class StartupTaskScheduler {

    /**
     * Returns as soon as the worker thread starts, and no result or completion signal reaches the
     * caller. Each call to start builds its own array and thread, so two calls run two passes at
     * the same time, each fetching its tasks through getInstance().
     */
    public static void start(Context context) {
        // The size must match the number of switch cases below. A larger array would hold indexes
        // with no case, which the switch skips silently, and a smaller one would never reach the
        // top cases.
        int[] order = new int[74];
        // The loop bound repeats the literal 74 instead of using order.length, so both literals
        // must change together.
        for (int i = 0; i < 74; i++) {
            // Starting from the identity list means each index 0..73 appears exactly once, so the
            // shuffle reorders the tasks without repeating or dropping any.
            order[i] = i;
        }

        // The generator is unseeded, so the order differs from run to run and can't be reproduced.
        // A task that relies on another having run first may find it done or not.
        Random random = new Random();
        // Fisher-Yates from the top down: slot i swaps with a random slot in 0..i. Slot 0 gets no
        // turn because only one choice is left for it.
        for (int i = order.length - 1; i > 0; i--) {
            // The bound i + 1 includes i itself, so an element may stay put. For example, i = 73
            // with j = 73 leaves order[73] unchanged, which a uniform shuffle needs.
            int j = random.nextInt(i + 1);
            // Plain swap through tmp. On the first pass, j = 10 leaves order[10] = 73 and
            // order[73] = 10.
            int tmp = order[i];
            order[i] = order[j];
            order[j] = tmp;
        }

        // The anonymous Runnable can capture order and context because neither is reassigned. The
        // array is not touched again once the thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One try wraps the whole loop, so an exception or error from any task skips every
                // task after it in the shuffled order. Which tasks get skipped therefore changes
                // from run to run.
                try {
                    // The tasks run strictly one at a time on this single thread, so a slow call
                    // delays every later one.
                    for (int i = 0; i < order.length; i++) {
                        // There is no default branch, but each value 0..73 has a case here, so
                        // every slot of the shuffled order selects a task.
                        switch (order[i]) {
                            case 0:
                                // Each case fetches its singleton lazily and passes it the same
                                // context. A task that dereferences the context, as
                                // TaskRunnerGamma does with hashCode(), throws on a null context,
                                // and the catch then ends the pass.
                                FlowExecutor.getInstance().call(context);
                                break;
                            case 1:
                                IndexedStateChainRunner.getInstance().call(context);
                                break;
                            case 2:
                                PhaseSequencer.getInstance().call(context);
                                break;
                            case 3:
                                ContextSyncer.getInstance().call(context);
                                break;
                            case 4:
                                BoolChainRunner.getInstance().call(context);
                                break;
                            case 5:
                                StepChainGamma.getInstance().call(context);
                                break;
                            case 6:
                                BoolStateChainRunner.getInstance().call(context);
                                break;
                            case 7:
                                StepChainRunner.getInstance().call(context);
                                break;
                            case 8:
                                // Index 58 runs TaskRunnerGamma, whose gate chain reads only the
                                // context's hash code and keeps no state besides its instance.
                                ChainRunnerA.getInstance().call(context);
                                break;
                            case 9:
                                ChainTaskThree.getInstance().call(context);
                                break;
                            case 10:
                                CacheWarmer.getInstance().call(context);
                                break;
                            case 11:
                                ContextTracer.getInstance().call(context);
                                break;
                            case 12:
                                ContextSequenceRunner.getInstance().call(context);
                                break;
                            case 13:
                                ContextProber.getInstance().call(context);
                                break;
                            case 14:
                                ChainRunnerC.getInstance().call(context);
                                break;
                            case 15:
                                ContextFlowRunner.getInstance().call(context);
                                break;
                            case 16:
                                TaskChainRunner.getInstance().call(context);
                                break;
                            case 17:
                                ContextChecker.getInstance().call(context);
                                break;
                            case 18:
                                StateChainRunner2.getInstance().call(context);
                                break;
                            case 19:
                                ContextStepRunner.getInstance().call(context);
                                break;
                            case 20:
                                ChainRunnerE.getInstance().call(context);
                                break;
                            case 21:
                                ChainHandlerFive.getInstance().call(context);
                                break;
                            case 22:
                                ChainTaskOne.getInstance().call(context);
                                break;
                            case 23:
                                StepChainAlpha.getInstance().call(context);
                                break;
                            case 24:
                                ContextCallChain.getInstance().call(context);
                                break;
                            case 25:
                                ChainHandlerFour.getInstance().call(context);
                                break;
                            case 26:
                                ChainHandlerTwo.getInstance().call(context);
                                break;
                            case 27:
                                ConfigLoader.getInstance().call(context);
                                break;
                            case 28:
                                LayoutBinder.getInstance().call(context);
                                break;
                            case 29:
                                ChainTaskFive.getInstance().call(context);
                                break;
                            case 30:
                                ChainStepOne.getInstance().call(context);
                                break;
                            case 31:
                                ChainTaskTwo.getInstance().call(context);
                                break;
                            case 32:
                                TaskRunnerDelta.getInstance().call(context);
                                break;
                            case 33:
                                ChainStepFive.getInstance().call(context);
                                break;
                            case 34:
                                TaskChainRunner2.getInstance().call(context);
                                break;
                            case 35:
                                ChainStepFour.getInstance().call(context);
                                break;
                            case 36:
                                TaskRunnerAlpha.getInstance().call(context);
                                break;
                            case 37:
                                ToggledStateChainRunner.getInstance().call(context);
                                break;
                            case 38:
                                PlainStateChainRunner.getInstance().call(context);
                                break;
                            case 39:
                                ContextBinder.getInstance().call(context);
                                break;
                            case 40:
                                ContextChainRunner.getInstance().call(context);
                                break;
                            case 41:
                                StringStepChain.getInstance().call(context);
                                break;
                            case 42:
                                RouteChainRunner.getInstance().call(context);
                                break;
                            case 43:
                                TaskRunnerBeta.getInstance().call(context);
                                break;
                            case 44:
                                ContextPipelineRunner.getInstance().call(context);
                                break;
                            case 45:
                                ModeChainRunner.getInstance().call(context);
                                break;
                            case 46:
                                ContextTaskRunner.getInstance().call(context);
                                break;
                            case 47:
                                ContextStepChain.getInstance().call(context);
                                break;
                            case 48:
                                TimedStateChainRunner.getInstance().call(context);
                                break;
                            case 49:
                                ContextChainRunner2.getInstance().call(context);
                                break;
                            case 50:
                                ChainRunnerB.getInstance().call(context);
                                break;
                            case 51:
                                ContextWarmer.getInstance().call(context);
                                break;
                            case 52:
                                ChainRunnerD.getInstance().call(context);
                                break;
                            case 53:
                                IntStepChain.getInstance().call(context);
                                break;
                            case 54:
                                ChainStepTwo.getInstance().call(context);
                                break;
                            case 55:
                                CycleController.getInstance().call(context);
                                break;
                            case 56:
                                StateChainRunner.getInstance().call(context);
                                break;
                            case 57:
                                ChainHandlerThree.getInstance().call(context);
                                break;
                            case 58:
                                // Index 58 reaches here; TaskRunnerAlpha, Beta and Delta run from
                                // cases 36, 43 and 32 through the same getInstance().call(context)
                                // pattern.
                                TaskRunnerGamma.getInstance().call(context);
                                break;
                            case 59:
                                FlagStepChain.getInstance().call(context);
                                break;
                            case 60:
                                ThemeApplier.getInstance().call(context);
                                break;
                            case 61:
                                StepChainEpsilon.getInstance().call(context);
                                break;
                            case 62:
                                ContextRelayRunner.getInstance().call(context);
                                break;
                            case 63:
                                SessionWarmer.getInstance().call(context);
                                break;
                            case 64:
                                ChainTaskFour.getInstance().call(context);
                                break;
                            case 65:
                                StageDispatcher.getInstance().call(context);
                                break;
                            case 66:
                                ChainHandlerOne.getInstance().call(context);
                                break;
                            case 67:
                                FlowChainRunner.getInstance().call(context);
                                break;
                            case 68:
                                StepChainBeta.getInstance().call(context);
                                break;
                            case 69:
                                FlagChainRunner.getInstance().call(context);
                                break;
                            case 70:
                                StringChainRunner.getInstance().call(context);
                                break;
                            case 71:
                                StepChainDelta.getInstance().call(context);
                                break;
                            case 72:
                                WorkflowStepper.getInstance().call(context);
                                break;
                            case 73:
                                FloatChainRunner.getInstance().call(context);
                                break;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }).start();
    }

}
