package unnamed

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith

/** StreamUtils: how a lifecycle scope is resolved from its provider's current event and its end event. */
@RunWith(AndroidJUnit4::class)
class ScopeResolveTest {
    private val lifecycle = PublishSubject.create<String>()

    private fun provider(current: String?, end: (String) -> String) = object : ResultProvider3<String> {
        override fun getFlow(): Observable<String> = lifecycle
        override fun getSink(): ThrowingFunction<String> = ThrowingFunction { end(it) }
        override fun getValue(): String? = current
    }

    @After
    fun noHandler() {
        ObserverHolder.observer = null
    }

    @Test
    fun scopeOutsideItsBoundsIsRefusedOrHandled() {
        assertThrows(NullItemException::class.java) { StreamUtils.runAndCatch(provider(null) { it }) }
        val ended = provider("destroy") { throw RecoverableException() }
        assertThrows(RecoverableException::class.java) { StreamUtils.runAndCatch(ended) }
        // with a handler the ended scope goes to it and the scope counts as already over
        var handled: Throwable? = null
        ObserverHolder.observer = Consumer { handled = it }
        Completable.wrap(StreamUtils.runAndCatch(ended)).test().assertComplete()
        assertSame(RecoverableException::class.java, handled!!.javaClass)
        // without the end-boundary check, and for any other fault, the scope fails with the fault
        Completable.wrap(StreamUtils.runAndCatchHandled(ended, false)).test().assertError(RecoverableException::class.java)
        val broken = provider("start") { throw IllegalStateException("no end event") }
        Completable.wrap(StreamUtils.runAndCatch(broken)).test().assertError(IllegalStateException::class.java)
    }

    @Test
    fun scopeEndsWithTheNextLifecycleEvent() {
        val scope = Completable.wrap(StreamUtils.runAndCatch(provider("create") { "destroy" })).test()
        scope.assertNotComplete()
        lifecycle.onNext("destroy")
        scope.assertComplete()
    }
}
