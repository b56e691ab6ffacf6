/*
 * Holds UI state whose defaults call services at each construction; isLogin is false whenever
 * agingModel() returns true.
 */
package unnamed

data class MineUiState(
    val isLogin: Boolean = if (ServiceMode.agingModel()) false
        else AccountHelper.isLoggedIn(),
    val nickName: String = "",
    val avatarUrl: String = "",
    val groupSourceList: List<GroupSource> =
        ResourceService.getMineSections(),
)
