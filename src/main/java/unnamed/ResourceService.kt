/*
 * Supplies the bottom tab entries and the section groups under one of those tabs, taken from the
 * persisted cache, the server, or the built-in defaults. cachedItems holds the current list.
 * loadResourceData first replaces it with the persisted JSON, then with a fetched list when the
 * network is up, and falls back to defaults if it is still empty. getTabItems and getMineSections
 * read cachedItems without suspending, so until a load finishes they see the initial tabs.
 * loadResourceDataBackground runs the load in AppScope and logs any error it throws.
 */
package unnamed

import com.google.gson.Gson
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ResourceService {
    // Built before defaultSections is set, so the initial mine tab carries no group sources.
    private var cachedItems: List<ResourceData> = buildDefaultTabs()

    /**
     * Two fallback groups, with seqNo "1" and "2", used whenever no tab supplies group sources.
     */
    private val defaultSections = listOf(
        GroupSource(
            "\u4e3b\u529f\u80fd",
            "1",
            listOf(
                ResourceData(
                    resourceName = "\u901a\u77e5\u8bbe\u7f6e",
                    icon = "file:///android_asset/img/mine/ic_notification.png",
                    seqNo = "1",
                    linkUrl = "https://t.portal-one.example/messageNotificationSetting",
                ),
                ResourceData(
                    resourceName = "\u5b89\u5168\u8bbe\u7f6e",
                    icon = "file:///android_asset/img/mine/ic_safe.png",
                    seqNo = "2",
                    linkUrl = "https://t.portal-one.example/safeSetting",
                ),
            ),
        ),
        GroupSource(
            "\u6b21\u8981\u670d\u52a1\u529f\u80fd\u533a",
            "2",
            listOf(
                ResourceData(
                    resourceName = "\u5173\u4e8e\u6211\u4eec",
                    icon = "file:///android_asset/img/mine/ic_about.png",
                    seqNo = "2",
                    linkUrl = "https://t.portal-one.example/aboutFenritra",
                ),
            ),
        ),
    )

    /**
     * Builds two tabs with seqNo "1" and "2"; only the second carries defaultSections, and only
     * calls made after the object finishes initialising see a non-null list there.
     */
    fun buildDefaultTabs(): List<ResourceData> {
        return listOf(
            ResourceData(
                resourceName = "\u9996\u9875",
                icon = "file:///android_asset/main/img/ic_tab_bill_normal.png",
                selectIcon = "file:///android_asset/main/img/ic_tab_bill_select.png",
                seqNo = "1",
                linkUrl = "https://t.app-links.example/mainBill",
            ),
            ResourceData(
                resourceName = "\u6211\u7684",
                icon = "file:///android_asset/main/img/ic_tab_mine_normal.png",
                selectIcon = "file:///android_asset/main/img/ic_tab_mine_select.png",
                seqNo = "2",
                linkUrl = "https://t.app-links.example/mainMine",
                groupSources = defaultSections,
            ),
        )
    }

    fun getTabItems(): List<ResourceData> {
        // Defaults are rebuilt only when the cache is empty, which loadResourceData itself never
        // leaves it.
        return cachedItems.ifEmpty { buildDefaultTabs() }
    }

    fun getMineSections(): List<GroupSource> {
        // The tab is matched by the same name literal as the second default tab. If several
        // entries match, lastOrNull picks the later one, and entries with null groupSources are
        // passed over, as in the initial list.
        val myModule = cachedItems.lastOrNull { it.resourceName == "\u6211\u7684" && it.groupSources != null }
        var groupSources: List<GroupSource> = myModule?.groupSources ?: emptyList()
        if (groupSources.isEmpty()) {
            groupSources = defaultSections
        }
        // Debug builds get an extra group with seqNo "5". It is appended to a copy, so the cached
        // or default list is left unchanged.
        if (AppUtils.isDebug()) {
            val mutableSources = groupSources.toMutableList()
            mutableSources.add(
                    GroupSource(
                            "\u6d4b\u8bd5\u529f\u80fd\u6a21\u5757",
                            "5",
                            listOf(
                                    ResourceData(
                                            resourceName = "\u65e7\u8bbe\u7f6e\u9875\u9762",
                                            icon = "file:///android_asset/img/mine/ic_share.png",
                                            seqNo = "2",
                                            linkUrl = "https://t.portal-one.example/mineSettings",
                                    )
                            )
                    )
            )
            groupSources = mutableSources
        }
        return groupSources
    }

    suspend fun loadResourceData() {
        val cachedText = MmkvTerminalStore.getTerminalResource()
        val cachedLength = cachedText.length
        // An empty stored string skips the cache step and leaves cachedItems as it was.
        if (cachedLength > 0) {
            TLogger.logDebug("ResourceService", "Try use cache resource data: $cachedText")
            try {
                // A parse error is logged, and an empty parsed list is ignored, so cachedItems
                // keeps its previous value in both cases.
                val cachedList = cachedText.let { GsonUtils.parseList<ResourceData>(it, ResourceData::class.java) }
                if (cachedList.isNotEmpty()) {
                    cachedItems = cachedList
                }
            } catch (cacheError: Throwable) {
                TLogger.logErrorThrowable("首页", "MyMoneySms", "ResourceService", cacheError)
            }
        }

        var remoteItems: List<ResourceData> = emptyList()
        val networkAvailable = NetworkUtils.isNetworkAvailable()
        if (networkAvailable) {
            // Errors thrown by the request are not caught here; they leave loadResourceData before
            // the default fallback below and reach the caller.
            val apiResponse = withContext(AppDispatchers.ioContext) {
                val terminalApi = TerminalApi.create()
                val requestHeader = RequestCommonHeader.create()
                terminalApi.fetchResourceData(ApiRequest(requestHeader, Unit))
            }
            // The response counts only when it succeeded and its data is non-empty; otherwise
            // remoteItems stays empty and the cached value stands.
            if (apiResponse.isSuccess() && CollectionUtil.isNotEmpty(apiResponse.data)) {
                val responseBody = apiResponse.data
                if (responseBody != null) {
                    remoteItems = responseBody
                }
            }
        }

        if (remoteItems.isNotEmpty()) {
            cachedItems = remoteItems
            val gson = Gson()
            val json = gson.toJson(remoteItems)
            // The new JSON is compared with the text originally read from storage, so the update
            // event and the save happen only when the server list differs. A repeat of an
            // identical list that was saved earlier by this same serialisation is ignored.
            if (json != cachedText) {
                EventBus.sendEvent("com.beltezo.sms.terminalResourceUpdate")
                TLogger.logDebug("ResourceService", "Save resource data: $json")
                MmkvTerminalStore.setTerminalResource(json)
            } else {
                TLogger.logDebug("ResourceService", "Same resource data, ignore")
            }
        }

        // Runs when neither the cache nor the server supplied any items.
        if (cachedItems.isEmpty()) {
            TLogger.logDebug("ResourceService", "Resource data is still empty, use default!!!")
            cachedItems = buildDefaultTabs()
        }
    }

    fun loadResourceDataBackground() {
        AppScope.launch {
            try {
                loadResourceData()
            } catch (error: Throwable) {
                TLogger.logErrorThrowable("首页", "MyMoneySms", "ResourceService", error)
            }
        }
    }
}
