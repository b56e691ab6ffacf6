/*
 * Holds the state of the personal page as an immutable MineUiState in a StateFlow, which each
 * update replaces with a copy. One-shot navigation events travel separately through LiveData.
 * Login status, display name and avatar are read again from AccountHelper and UserSession on every
 * updateUserState call, and refresh does only that. Group sections are pushed in from outside.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.lifecycle.MutableLiveData
import com.cymevik.repayment.base.model.api.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import unnamed.AccountHelper
import unnamed.UserSession
import unnamed.GroupSource
import unnamed.MineUiState

class MineVM : BaseViewModel() {
    private val _uiState = MutableStateFlow(MineUiState())
    val uiState: StateFlow<MineUiState> = _uiState
    /**
     * LiveData keeps the last event, so the observer sets it back to null once handled; else a
     * newly attached observer would receive it again.
     */
    val eventLiveData = MutableLiveData<Event?>()

    companion object {}

    sealed class Event {
        object NavToLogin : Event()
        data class NavByUrl(val url: String) : Event()
    }

    fun dispatchEvent(event: Event) {
        // The event is only stored; the observing fragment performs the navigation and clears the
        // value afterwards.
        launch({
            eventLiveData.value = event
        })
    }

    fun refresh() {
        updateUserState()
    }

    /**
     * 更新用户登录状态及昵称
     */
    fun updateUserState() {
        if (AccountHelper.isLoggedIn()) {
            val showNickName = AccountHelper.getDisplayName()
            _uiState.update { state ->
                state.copy(
                    isLogin = true,
                    nickName = showNickName.ifEmpty { "······" },
                    avatarUrl = UserSession.getCurrentUserAvatarUrl()
                )
            }
        } else {
            // Logging out clears the name and avatar to empty strings rather than keeping the
            // previous user's values.
            _uiState.update { state ->
                state.copy(
                    isLogin = false,
                    nickName = "",
                    avatarUrl = ""
                )
            }
        }
    }

    fun updateGroupList(groupSourceList: List<GroupSource>) {
        // An empty list is ignored, so an empty result leaves the sections already shown in place.
        if (groupSourceList.isNotEmpty()) {
            _uiState.update { state ->
                state.copy(groupSourceList = groupSourceList)
            }
        }
    }
}
