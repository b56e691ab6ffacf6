/*
 * Backs an organization picker screen. loadData fetches the list for a numeric type on the IO
 * dispatcher, groups it by the first sorting letter and publishes it through the state flow,
 * together with a title and a preselected entry named "其他". search filters the items already held
 * in state, so it only finds anything after loadData has filled them. Selections and clears go out
 * as events on a LiveData, and selecting also sends a tracking event named after pageTitle.
 */
package com.cymevik.aRepayment.ui.addbill.vm

import androidx.lifecycle.MutableLiveData
import com.cymevik.aRepayment.core.web.api.model.response.OrganizationInfo
import com.cymevik.repayment.base.model.api.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.EventTracker
import unnamed.ApiRequest
import unnamed.TLogger
import unnamed.OrganizationItem
import unnamed.OrganizationRepository
import unnamed.OrganizationRequest
import unnamed.OrganizationSearchUiState
import unnamed.RequestCommonHeader
import unnamed.ToastUtils
import unnamed.pinyinUtil

class OrganizationSearchVM : BaseViewModel() {

    // 埋点用的页面名，默认值
    var pageTitle: String = "选择机构页"
        /**
         * Only loadData changes this, and only for type 1. It prefixes the tracking event in
         * selectOrganization, so loadData must run first for the bank page name to be used.
         */
        private set

    private val _state = MutableStateFlow(OrganizationSearchUiState())
    val state: StateFlow<OrganizationSearchUiState> = _state

    // 事件驱动
    sealed class Event {
        data class SelectOrganization(
            val organization: OrganizationInfo
        ) : Event()
        object ClearSelection : Event()
    }

    val event = MutableLiveData<Event>()

    fun clearSelection() {
        dispatchEvent(Event.ClearSelection)
    }

    /**
     * Any type outside 1 to 5 gives an empty title.
     */
    private fun titleForType(type: Int) = when (type) {
        5 -> "邮箱账单"
        2 -> "贷款机构"
        4 -> "贷款账单类型"
        3 -> "生活账单类型"
        1 -> "银行"
        else -> ""
    }

    fun dispatchEvent(e: Event) {
        launch {
            event.value = e
        }
    }

    private fun buildSortedItems(list: List<OrganizationInfo>): List<OrganizationItem> {
        val items = list.map { info ->
            val first = pinyinUtil.getSorterLetter(info.name).first()
            // Anything outside uppercase A to Z, such as a digit or lowercase letter, goes into
            // the '#' group.
            val letter = if (first in 'A'..'Z') first else '#'
            OrganizationItem(letter, info)
        }.sortedWith { a, b ->
            when {
                // Puts '#' after every letter, so letters B, #, A sort to A, B, #. sortedWith is
                // stable, so items with the same letter keep their fetched order.
                a.letter == '#' && b.letter != '#' -> 1
                a.letter != '#' && b.letter == '#' -> -1
                else -> a.letter.compareTo(b.letter)
            }
        }.toMutableList()

        // 标记组首尾
        for (i in items.indices) {
            val it = items[i]
            // Compares each item with its neighbours in the sorted list. For letters A, A, B, the
            // first A is first in its group, the second A is last, and B is both first and last.
            val isFirst = i == 0 || !it.letter.lowercase().equals(items[i - 1].letter.lowercase())
            val isLast = i == items.size - 1 || !it.letter.lowercase().equals(items[i + 1].letter.lowercase())
            items[i] = it.copy(isLastInGroup = isLast, isFirstInGroup = isFirst)
        }
        return items
    }

    fun loadData(type: Int) {
        // 发卡银行选择页
        if (type == 1) {
            pageTitle = "选择发卡银行页"
        }

        _state.update { it.copy(title = titleForType(type)) }

        launch(catchBlock = { e ->
            ToastUtils.show("数据加载失败，请稍后重试")
            TLogger.error("AddBill", "MyMoneySms", "OrganizationSearchVM", e)
        }, action = {
            withContext(Dispatchers.IO) {
                val r = OrganizationRepository.instance.fetchOrganizations(
                    ApiRequest(
                        header = RequestCommonHeader.create(),
                        body = OrganizationRequest(type)
                    )
                )
                val list = r.data
                // On failure or empty data, only loading is cleared; earlier items and selected
                // stay as they were.
                if (!r.isSuccess || list.isNullOrEmpty()) {
                    _state.update { it.copy(loading = false) }
                    return@withContext
                }

                // 名为“其他”的机构单独记下
                val otherItem = list.find { it.name == "其他" }
                val items = buildSortedItems(list)

                _state.update { s ->
                    s.copy(
                        loading = false,
                        items = items,
                        selected = otherItem
                    )
                }
            }
        })
    }

    fun search(str: String) {
        launch {
            withContext(Dispatchers.IO) {
                // An empty query clears the results instead of matching every item.
                if (str.isEmpty()) {
                    _state.update { it.copy(searchResults = emptyList()) }
                    return@withContext
                }
                // The match is a case-sensitive substring test. A null name becomes empty and
                // never matches a non-empty query.
                val list = state.value.items
                    .filter { it.info.name.orEmpty().contains(str) }
                    .map { it.info }
                _state.update { it.copy(searchResults = list) }
            }
        }
    }

    fun selectOrganization(organization: OrganizationInfo) {
        dispatchEvent(Event.SelectOrganization(organization))
        EventTracker.newEvent("${pageTitle}_列表点击")
            .setLabel(organization.name)
            .send()
    }
}
