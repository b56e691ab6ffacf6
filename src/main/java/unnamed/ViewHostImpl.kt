package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import coil.size.Dimension
import coil.size.Size
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The size of an image that fills a view: the view's laid-out size (less its padding when
 * subtractPadding), waited for until the view has been measured. A size the view leaves open
 * (wrap_content) is the size of the image itself.
 */
class ViewHostImpl<T : View>(
    override val view: T,
    private val subtractPadding: Boolean = true
) : ViewHost<T> {

    override fun isEnabled(): Boolean = subtractPadding

    override suspend fun resolveSize(): Size {
        currentSize()?.let { return it }
        return suspendCancellableCoroutine { continuation ->
            val observer = view.viewTreeObserver
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                private var resumed = false
                override fun onPreDraw(): Boolean {
                    val size = currentSize()
                    if (size != null) {
                        removeListener(observer, this)
                        if (!resumed) {
                            resumed = true
                            continuation.resume(size)
                        }
                    }
                    return true
                }
            }
            observer.addOnPreDrawListener(listener)
            continuation.invokeOnCancellation { removeListener(observer, listener) }
        }
    }

    /** Null until both sides are known. */
    private fun currentSize(): Size? {
        val width = dimension(view.layoutParams?.width ?: -1, view.width,
            if (subtractPadding) view.paddingLeft + view.paddingRight else 0) ?: return null
        val height = dimension(view.layoutParams?.height ?: -1, view.height,
            if (subtractPadding) view.paddingTop + view.paddingBottom else 0) ?: return null
        return Size(width, height)
    }

    private fun dimension(paramSize: Int, viewSize: Int, padding: Int): Dimension? {
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) return Dimension.Undefined
        val insetParam = paramSize - padding
        if (insetParam > 0) return Dimension(insetParam)
        val insetView = viewSize - padding
        if (insetView > 0) return Dimension(insetView)
        return null
    }

    private fun removeListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
