/*
 * Bill home screen state: it starts as loading, with an empty bill list.
 */
package unnamed

data class AddBillHomeUiState(
    //是否正在加载
    val loading: Boolean = true,
    //账单数据列表
    val billHomeVoList: List<BillHomeVo> = emptyList(),
)
