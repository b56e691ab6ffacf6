/*
 * Static facade over coroutine builders: async, launch, runBlocking and withContext each forward
 * their arguments unchanged to CoroutineBuildersCommon, or to CoroutineBuildersBlocking for
 * runBlocking. Callers get one entry point while the work stays in those classes.
 */
package unnamed;

public final class CoroutineBuildersKt {
    public static final <T> SuspendValueSource<T> async(ScriptScope $this$async, n30 context, b40 start, TwoArgFunction<? super ScriptScope, ? super c30<? super T>, ? extends Object> block) {
        return CoroutineBuildersCommon.async($this$async, context, start, block);
    }

    /**
     * The int and Object are passed straight through, and the Common variant decides which
     * arguments it replaces with defaults.
     */
    public static SuspendValueSource async$default(ScriptScope scriptScope, n30 coroutineContext, b40 coroutineStart, TwoArgFunction twoArgFunction, int n, Object object) {
        return CoroutineBuildersCommon.async$default(scriptScope, coroutineContext, coroutineStart, twoArgFunction, n, object);
    }

    public static final TaskScope launch(ScriptScope $this$launch, n30 context, b40 start, TwoArgFunction<? super ScriptScope, ? super c30<? super z73>, ? extends Object> block) {
        return CoroutineBuildersCommon.launch($this$launch, context, start, block);
    }

    public static TaskScope launch$default(ScriptScope scriptScope, n30 coroutineContext, b40 coroutineStart, TwoArgFunction twoArgFunction, int n, Object object) {
        return CoroutineBuildersCommon.launch$default(scriptScope, coroutineContext, coroutineStart, twoArgFunction, n, object);
    }

    /**
     * Unlike the other builders, this one declares InterruptedException, which comes from
     * CoroutineBuildersBlocking.
     */
    public static final <T> T runBlocking(n30 context, TwoArgFunction<? super ScriptScope, ? super c30<? super T>, ? extends Object> block) throws InterruptedException {
        return CoroutineBuildersBlocking.runBlocking(context, block);
    }

    /**
     * Named invokeWithContext but forwards to withContext, passing the caller's continuation
     * through unchanged.
     */
    public static final <T> Object invokeWithContext(n30 context, TwoArgFunction<? super ScriptScope, ? super c30<? super T>, ? extends Object> block, c30<? super T> continuation) {
        return CoroutineBuildersCommon.withContext(context, block, continuation);
    }


}
