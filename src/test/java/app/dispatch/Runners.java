/*
 * Lists every runner's call as a Consumer of Context and supplies a context whose hashCode is
 * fixed and counted. With these, a test can replay each runner away from the app and learn how
 * many hashCode calls it makes. ALL is built when the class is initialized, and CountingContext
 * does not depend on it.
 */
package app.dispatch;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.function.Consumer;

/** The 74 runners that StartupTaskScheduler starts, in the order of its cases. */
final class Runners {

    /**
     * Each method reference evaluates its getInstance() when the list is built, so initializing
     * Runners makes sure all 74 singletons exist and binds every entry to that one instance.
     * List.of returns an unmodifiable list, so the order cannot be changed at run time.
     */
    static final List<Consumer<Context>> ALL = List.of(
            FlowExecutor.getInstance()::call,
            IndexedStateChainRunner.getInstance()::call,
            PhaseSequencer.getInstance()::call,
            ContextSyncer.getInstance()::call,
            BoolChainRunner.getInstance()::call,
            StepChainGamma.getInstance()::call,
            BoolStateChainRunner.getInstance()::call,
            StepChainRunner.getInstance()::call,
            ChainRunnerA.getInstance()::call,
            ChainTaskThree.getInstance()::call,
            CacheWarmer.getInstance()::call,
            ContextTracer.getInstance()::call,
            ContextSequenceRunner.getInstance()::call,
            ContextProber.getInstance()::call,
            ChainRunnerC.getInstance()::call,
            ContextFlowRunner.getInstance()::call,
            TaskChainRunner.getInstance()::call,
            ContextChecker.getInstance()::call,
            StateChainRunner2.getInstance()::call,
            ContextStepRunner.getInstance()::call,
            ChainRunnerE.getInstance()::call,
            ChainHandlerFive.getInstance()::call,
            ChainTaskOne.getInstance()::call,
            StepChainAlpha.getInstance()::call,
            ContextCallChain.getInstance()::call,
            ChainHandlerFour.getInstance()::call,
            ChainHandlerTwo.getInstance()::call,
            ConfigLoader.getInstance()::call,
            LayoutBinder.getInstance()::call,
            ChainTaskFive.getInstance()::call,
            ChainStepOne.getInstance()::call,
            ChainTaskTwo.getInstance()::call,
            TaskRunnerDelta.getInstance()::call,
            ChainStepFive.getInstance()::call,
            TaskChainRunner2.getInstance()::call,
            ChainStepFour.getInstance()::call,
            TaskRunnerAlpha.getInstance()::call,
            ToggledStateChainRunner.getInstance()::call,
            PlainStateChainRunner.getInstance()::call,
            ContextBinder.getInstance()::call,
            ContextChainRunner.getInstance()::call,
            StringStepChain.getInstance()::call,
            RouteChainRunner.getInstance()::call,
            TaskRunnerBeta.getInstance()::call,
            ContextPipelineRunner.getInstance()::call,
            ModeChainRunner.getInstance()::call,
            ContextTaskRunner.getInstance()::call,
            ContextStepChain.getInstance()::call,
            TimedStateChainRunner.getInstance()::call,
            ContextChainRunner2.getInstance()::call,
            ChainRunnerB.getInstance()::call,
            ContextWarmer.getInstance()::call,
            ChainRunnerD.getInstance()::call,
            IntStepChain.getInstance()::call,
            ChainStepTwo.getInstance()::call,
            CycleController.getInstance()::call,
            StateChainRunner.getInstance()::call,
            ChainHandlerThree.getInstance()::call,
            TaskRunnerGamma.getInstance()::call,
            FlagStepChain.getInstance()::call,
            ThemeApplier.getInstance()::call,
            StepChainEpsilon.getInstance()::call,
            ContextRelayRunner.getInstance()::call,
            SessionWarmer.getInstance()::call,
            ChainTaskFour.getInstance()::call,
            StageDispatcher.getInstance()::call,
            ChainHandlerOne.getInstance()::call,
            FlowChainRunner.getInstance()::call,
            StepChainBeta.getInstance()::call,
            FlagChainRunner.getInstance()::call,
            StringChainRunner.getInstance()::call,
            StepChainDelta.getInstance()::call,
            WorkflowStepper.getInstance()::call,
            FloatChainRunner.getInstance()::call);

    /**
     * Private, so Runners is used only through its static members.
     */
    private Runners() {}

    /** A context with a fixed hash code that counts how often it is asked for it. */
    static final class CountingContext extends ContextWrapper {
        /**
         * Returned unchanged by every hashCode call, so a runner's branch choices depend only on
         * the value passed to the constructor.
         */
        private final int hash;
        /**
         * A plain int counter, exact only while one thread calls hashCode, as the test's loop
         * does; for the step chains it rises by one per stage reached.
         */
        int calls;

        CountingContext(int hash) {
            // The base context is null, so any Context method that delegates to it would fail.
            // Chains such as ConfigLoader only call hashCode, which this class answers itself.
            super(null);
            this.hash = hash;
        }

        @Override
        public int hashCode() {
            // The count rises before the value is returned, so even a call whose result is
            // discarded is recorded.
            calls++;
            return hash;
        }
    }
}
