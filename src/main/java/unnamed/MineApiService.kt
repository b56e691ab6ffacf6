package unnamed

import com.cymevik.aRepayment.core.model.MinePageEntryInfo
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import io.reactivex.Observable

/**
 * The Mine page's configuration: its sections and entries as the server sets them (GET
 * UrlConfig.apiUrl + "mine/pageConfig", a MinePageEntryInfo as JSON), and the last good one the
 * page kept in its disk cache.
 */
class MineApiService {

    /** The request runs when subscribed; an HTTP failure reaches the observer as the error. */
    fun getMinePageEntryInfo(): Observable<MinePageEntryInfo> {
        return Observable.fromCallable {
            val request = Request.Builder().url(UrlConfig.apiUrl + "mine/pageConfig").build()
            OkHttpClient().newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body.isNullOrEmpty()) {
                    throw IOException("mine page config: HTTP " + response.code)
                }
                Gson().fromJson(body, MinePageEntryInfo::class.java)
            }
        }
    }

    /** The config the page stored after its last good load, or null (read on the calling thread). */
    fun getCachedMinePageEntryInfo(): MinePageEntryInfo? {
        return DiskCache.get(AppContext.getContext(), "mine_page_config")
            .getAsObject("key_mine_page_config") as? MinePageEntryInfo
    }
}
