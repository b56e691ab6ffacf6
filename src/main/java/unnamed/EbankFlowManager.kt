package unnamed

import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import java.util.concurrent.ConcurrentHashMap

/**
 * The import started from the login page: whether one is running (no second one starts meanwhile,
 * see ImportTracker.canStartImport) and where each of its logins stands.
 */
object EbankFlowManager {

    @Volatile
    private var importing = false

    private val statuses = ConcurrentHashMap<String, RefreshStatus>()

    @JvmStatic
    fun setImporting(importing: Boolean) {
        this.importing = importing
        if (!importing) statuses.clear()
    }

    @JvmStatic
    fun isImporting(): Boolean = importing

    /**
     * Records how the login stands (e.g. FAILED when the bank refused it); once no login is
     * refreshing any more, the import is over and a new one may start.
     */
    @JvmStatic
    fun updateStatus(loginInfoVo: BaseLoginInfoVo, status: RefreshStatus) {
        statuses[loginInfoVo.getIdentify()] = status
        if (statuses.values.none { it == RefreshStatus.REFRESHING }) importing = false
    }
}
