package unnamed

import com.cymevik.aRepayment.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean

/**
 * An entry row of the mine page's list (view type 1): one server-configured entry.
 */
class MineEntryItem(val bean: ListBean) : TypeProvider2 {
    override val type: Int
        get() = 1
}
