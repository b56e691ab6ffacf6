/*
 * Drives a loan project screen: UI state lives in a StateFlow, and one-off events such as loading
 * and load-complete go out through LiveData. loadData first works out whether to use the local
 * endpoints (logged out, or logged in without a card) or the account endpoints. It then starts the
 * loan summary request in its own coroutine while it fetches the first page of cards.
 * loadBackground runs a NetworkBoundResource over a per-user cache and writes every value it emits
 * into state. Toggling card visibility sends a tracking event before the flag flips.
 */
package com.cymevik.aRepayment.ui.loanproject.vm

import androidx.lifecycle.MutableLiveData
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.repayment.base.model.api.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.ApiService
import unnamed.AppContext
import unnamed.AppDispatchers
import unnamed.AppState
import unnamed.CacheStore
import unnamed.CalendarBackground
import unnamed.CardListRequest
import unnamed.EventTracker
import unnamed.LoanProjectUiState
import unnamed.NetworkBoundResource
import unnamed.NetworkUtils
import unnamed.RequestCommonHeader
import unnamed.ApiRequest
import unnamed.SsjAccountHelper
import unnamed.TLogger
import com.google.gson.reflect.TypeToken
import unnamed.UserSession

class LoanProjectVM : BaseViewModel() {

    // ========== UI 状态 ==========
    private val _state = MutableStateFlow(LoanProjectUiState())
    /**
     * Exposed read-only; every write goes through _state.update, which swaps in a copied state
     * atomically.
     */
    val state: StateFlow<LoanProjectUiState> = _state
    // 使用 LiveData 发送一次性事件
    val events = MutableLiveData<LoanProjectEvent>()

    // 发送事件的辅助方法
    fun dispatchEvent(event: LoanProjectEvent) {
        // LiveData keeps only the latest value, so if a second event is set before an observer
        // runs, the observer sees only the second one.
        launch({ events.value = event })
    }

    fun emitLoading() {
        dispatchEvent(LoanProjectEvent.Loading)
    }

    // ========== UI 交互 ==========
    fun toggleCardVisibility() {

        // The label records the state before the flip: if isCardVisible is true, the event
        // "贷款项目页_头图卡片_展示" is sent and the card then becomes hidden.
        val paramBuilder = StringBuilder()
        paramBuilder.append("贷款项目页_头图卡片_")
        val btnParamBuilder = StringBuilder(paramBuilder)

        btnParamBuilder.append(
            when {
                _state.value.isCardVisible -> "展示"
                else -> "隐藏"
            }
        )

        EventTracker.track(btnParamBuilder.toString()).send()

        _state.update {
            it.copy(isCardVisible = !it.isCardVisible)
        }
    }

    /**
     * Sets a flag separate from isCardVisible; nothing in this class sets it back to false.
     */
    fun hideCard() {
        _state.update { it.copy(isCardCollapsed = true) }
    }

    fun loadBackground() {
        launch(
            {
                val loginUserId = UserSession.getCurrentUserId()
                // The key includes the user id, so each account reads and writes its own cached
                // background.
                val chacheKey = CacheStore.buildKey(
                    keyClassName = "CalendarBackground",
                    userId = loginUserId
                )
                // 从本地缓存读取并反序列化背景数据
                val loadBgFromCache: CacheStore.() -> CalendarBackground? = {
                    cache.get(
                        key = chacheKey,
                        type = object : TypeToken<CalendarBackground>() {}.type
                    )
                }

                // With these overrides the cache is always read, the network is tried only while
                // connected, results are saved, and createDefault supplies an empty background.
                val result = object : NetworkBoundResource<CalendarBackground>(AppDispatchers.ioContext) {

                    override suspend fun fetchFromNetwork(): CalendarBackground {
                        val response = withContext(AppDispatchers.ioContext) {
                            ApiService.instance.calendarBackground(
                                ApiRequest(
                                    header = RequestCommonHeader.create(),
                                    body = Unit
                                )
                            )
                        }

                        // A failed request keeps the cached background instead of the default.
                        if (!response.isSuccess) {
                            return loadBgFromCache(CacheStore) ?: CalendarBackground()
                        }

                        // A successful response with null data gives an empty background, not the
                        // cached one.
                        return response.data ?: CalendarBackground()
                    }

                    override fun shouldLoadCache(): Boolean = true

                    override fun shouldFetch(data: CalendarBackground?): Boolean {
                        return NetworkUtils.isNetworkConnected(AppContext.context)
                    }

                    override suspend fun loadFromCache(): CalendarBackground? {
                        return loadBgFromCache(CacheStore)
                    }

                    override suspend fun saveResult(data: CalendarBackground?) {
                        // A null result is saved only while AppState reports online; a non-null
                        // result is always saved.
                        if (data != null || AppState.isOnline()) {
                            CacheStore.save(chacheKey, data)
                        }
                    }

                    override fun createDefault(): CalendarBackground = CalendarBackground()
                }

                // Every emitted value, for example a cached one followed by a fetched one,
                // replaces the background in state in turn.
                result.asFlow().collect { background ->
                    _state.update {
                        it.copy(background = background)
                    }
                }
            },
            catchBlock = { throwable ->
                TLogger.logErrorThrowable("首页", "MyMoneySms", "LoanProjectVM", throwable)
            }
        )
    }

    fun loadData() {
        launch(
            {
                // 未登录
                val isNlg = !SsjAccountHelper.isLoggedIn()
                // 默认请求本地卡片
                var isCallLocalCard = isNlg
                // Example: logged in and hasCard answers false, so isCallLocalCard becomes true
                // and both the summary and the card list use the local endpoints.
                if (!isNlg) {
                    // 返回true表示已经有卡
                    val isHasCard = queryHasCard()
                    isCallLocalCard = !isHasCard
                }

                // 1 还款汇总
                // 2 信用卡列表
                // 1
                loadLoanSummary(isCallLocalCard)

                // 2
                val listResponse = withContext(AppDispatchers.ioContext) {
                    // loadLoanSummary launched its own coroutine and returned at once, so this
                    // request overlaps with it, and the summary may land after LoadComplete is
                    // sent.
                    if (isCallLocalCard) {
                        ApiService.instance.getCardListLocal(
                            ApiRequest(
                                header = RequestCommonHeader.create(),
                                body = CardListRequest(page = 1)
                            )
                        )
                    } else {
                        ApiService.instance.getCardList(
                            ApiRequest(
                                header = RequestCommonHeader.create(),
                                body = CardListRequest(page = 1)
                            )
                        )
                    }
                }

                // A failed list response leaves cards unchanged and shows no toast here, but
                // LoadComplete is still sent.
                if (listResponse.isSuccess) {
                    val allCards = listResponse.data ?: emptyList()

                    _state.update {
                        // isNoCard copies isCallLocalCard, so a logged-out user is also marked as
                        // having no card.
                        it.copy(cards = allCards, isNoCard = isCallLocalCard)
                    }
                }

                // 通知页面隐藏Loading
                dispatchEvent(LoanProjectEvent.LoadComplete)
            },
            catchBlock = { throwable ->
                // 隐藏Loading
                dispatchEvent(LoanProjectEvent.LoadComplete)
                showCenterToast(
                    "数据加载失败，请稍后再试",
                    true
                )
                TLogger.logErrorThrowable("CardDetail", "MyMoneySms", "LoanProjectVM", throwable)
            }
        )
    }

    /**
     * Errors here go to this method's own catchBlock, so they never reach loadData's catch, which
     * shows the toast and sends LoadComplete.
     */
    private fun loadLoanSummary(isCallLocalCard: Boolean) {
        launch(
            {
                // 1
                // 从网络获取最新数据
                val summaryResponse = withContext(AppDispatchers.ioContext) {
                    if (isCallLocalCard) {
                        ApiService.instance.getLoanSummaryLocal(
                            ApiRequest(
                                header = RequestCommonHeader.create(),
                                body = Unit
                            )
                        )
                    } else {
                        ApiService.instance.getLoanSummary(
                            ApiRequest(
                                header = RequestCommonHeader.create(),
                                body = Unit
                            )
                        )
                    }
                }

                // isLoading is set to false only on success; a failed summary shows a toast and
                // leaves isLoading as it was.
                if (summaryResponse.isSuccess) {
                    _state.update {
                        it.copy(
                            isLoading = false,
                            loanSummary = summaryResponse.data
                        )
                    }
                } else {
                    showCenterToast(
                        "数据加载失败，请稍后再试",
                        true
                    )
                }
            },
            catchBlock = { throwable ->
                TLogger.logErrorThrowable("CardDetail", "MyMoneySms", "LoanProjectVM", throwable)
            }
        )
    }

    /**
     * Suspends on the IO context and is awaited by loadData before any other request is made.
     */
    private suspend fun queryHasCard(): Boolean {
        val response = withContext(AppDispatchers.ioContext) {
            ApiService.instance.hasCard(
                ApiRequest(
                    header = RequestCommonHeader.create(),
                    body = Unit
                )
            )
        }

        // Only a data value of exactly true counts; null data from any response, failed or not,
        // counts as no card.
        return response.data == true
    }

    /**
     * Reruns only the summary and card loading; the background is not reloaded.
     */
    fun refresh() {
        loadData()
    }

    // ========== 页面事件 ==========
    sealed class LoanProjectEvent {
        data class NavCardDetail(val cardVo: NewCardVo) : LoanProjectEvent()

        /**
         * Sent through emitLoading; loadData itself does not send it.
         */
        object Loading : LoanProjectEvent()

        object LoadComplete : LoanProjectEvent()

        object Reset : LoanProjectEvent()
    }

    companion object
}
