package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the pages that follow a running import: the progress pages (ImportListener), the login
 * page (ConvergeLoginResultListener, RefreshBillingResultListener) and the pages that close on the
 * import's events (EventObserver, through EventBus). ConvergeLoginManager tells them what the
 * server reports. A page adds itself before it starts or shows an import and removes itself when
 * it is destroyed, so no call reaches a page that is gone.
 */
object ImportPageGuard {

    private val importListeners = CopyOnWriteArrayList<ImportListener>()
    private val loginListeners = CopyOnWriteArrayList<ConvergeLoginResultListener>()
    private val resultListeners = CopyOnWriteArrayList<RefreshBillingResultListener>()

    /** Adds a progress page; a page added twice is told once. */
    @JvmStatic
    fun attach(listener: ImportListener) {
        importListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun detach(listener: ImportListener) {
        importListeners.remove(listener)
    }

    /** The same as [attach]: the page hears the import's steps and end. */
    @JvmStatic
    fun register(listener: ImportListener) {
        attach(listener)
    }

    @JvmStatic
    fun unregister(listener: ImportListener) {
        detach(listener)
    }

    /** The page takes the events it names (e.g. "bill_import_finished") from EventBus. */
    @JvmStatic
    fun subscribe(observer: EventObserver) {
        EventBus.register(observer)
    }

    @JvmStatic
    fun unsubscribe(observer: EventObserver) {
        EventBus.unregister(observer)
    }

    @JvmStatic
    fun registerLoginListener(listener: ConvergeLoginResultListener) {
        loginListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregisterLoginListener(listener: ConvergeLoginResultListener) {
        loginListeners.remove(listener)
    }

    @JvmStatic
    fun registerResultListener(listener: RefreshBillingResultListener) {
        resultListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregisterResultListener(listener: RefreshBillingResultListener) {
        resultListeners.remove(listener)
    }

    internal fun importListeners(): List<ImportListener> = importListeners

    internal fun loginListeners(): List<ConvergeLoginResultListener> = loginListeners

    internal fun resultListeners(): List<RefreshBillingResultListener> = resultListeners
}
