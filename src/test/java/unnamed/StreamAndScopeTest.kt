package unnamed

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The rules the app's background tasks and screens rest on: a task's result reaches its observer
 * on the main thread, a disposed subscription (a task, a screen's container, a click stream) hears
 * nothing more, and a screen's view model is found again for the same owner.
 */
@RunWith(RobolectricTestRunner::class)
class StreamAndScopeTest {

    private fun idleMainUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun taskResultReachesObserverOnMainThread() {
        var workThread: Thread? = null
        var result: String? = null
        var resultThread: Thread? = null
        Observable.fromCallable {
            workThread = Thread.currentThread()
            "token"
        }.subscribe(object : SimpleObserver<String>() {
            override fun onNext(value: String) {
                result = value
                resultThread = Thread.currentThread()
            }
        })
        idleMainUntil { result != null }
        assertEquals("token", result)
        assertSame(Looper.getMainLooper().thread, resultThread)
        assertNotSame(Looper.getMainLooper().thread, workThread)
    }

    @Test
    fun taskErrorReachesOnErrorNotOnNext() {
        var error: Throwable? = null
        var nexts = 0
        Observable.fromCallable<String> { throw IllegalStateException("offline") }
            .subscribe(object : BaseObserver<String>() {
                override fun onResult(value: String) {
                    nexts++
                }

                override fun onError(e: Throwable) {
                    error = e
                }
            })
        idleMainUntil { error != null }
        assertTrue(error is IllegalStateException)
        assertEquals(0, nexts)
    }

    @Test
    fun disposedSubscriptionHearsNothingMore() {
        val release = CountDownLatch(1)
        val ran = CountDownLatch(1)
        var subscription: Disposable? = null
        var delivered = false
        Observable.fromCallable {
            release.await(5, TimeUnit.SECONDS)
            ran.countDown()
            "late"
        }.subscribe(object : SimpleObserver<String>() {
            override fun onSubscribe(d: Disposable) {
                subscription = d
            }

            override fun onNext(value: String) {
                delivered = true
            }
        })
        Observable.dispose(subscription)
        release.countDown()
        ran.await(5, TimeUnit.SECONDS)
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(subscription!!.isDisposed)
        assertFalse(delivered)
    }

    @Test
    fun clearedContainerEndsItsSubscriptionsDisposedOneRefusesNewOnes() {
        val container = CompositeDisposable()
        var tick: Disposable? = null
        io.reactivex.Observable.interval(0L, 1L, TimeUnit.HOURS).subscribe(object : SimpleObserver<Long>() {
            override fun onSubscribe(d: Disposable) {
                tick = d
                container.add(d)
            }
        })
        container.clear()
        assertTrue(tick!!.isDisposed)
        val next = io.reactivex.Observable.interval(0L, 1L, TimeUnit.HOURS).subscribe(Consumer<Long> { })
        assertTrue(container.add(next))
        assertFalse(next.isDisposed)
        container.dispose()
        assertTrue(next.isDisposed)
        val late = io.reactivex.Observable.interval(0L, 1L, TimeUnit.HOURS).subscribe(Consumer<Long> { })
        assertFalse(container.add(late))
        assertTrue(late.isDisposed)
    }

    @Test
    fun throttledClickStreamTakesOneTapPerWindowAndStopsWhenDisposed() {
        val button = View(ApplicationProvider.getApplicationContext())
        var clicks = 0
        val subscription = RxView.clicks(button)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(Consumer<Any> { clicks++ })
        button.performClick()
        button.performClick()
        subscription.dispose()
        button.performClick()
        assertEquals(1, clicks)
        assertFalse(button.hasOnClickListeners())
    }

    class ScreenVM : ViewModel()

    private class Owner : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    @Test
    fun viewModelIsFoundAgainForItsOwner() {
        val screen = Owner()
        val first = ViewModelResolver.getViewModel(screen, ScreenVM::class, null, null)
        assertSame(first, ViewModelResolver.resolve(screen, ScreenVM::class, null, null))
        assertNotSame(first, ViewModelResolver.getViewModel(Owner(), ScreenVM::class, null, null))
    }
}
