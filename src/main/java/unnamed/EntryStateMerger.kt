package unnamed

import com.cymevik.aRepayment.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean

/**
 * Business marks of the Mine page: an entry whose mark is left to the business ("3") takes the
 * badge state the app holds for the same entry code.
 */
object EntryStateMerger {

    @JvmStatic
    fun merge(entry: ListBean, held: ListBean) {
        if (held.mark == null) {
            return
        }
        entry.mark.enable = held.mark.enable
        entry.mark.type = held.mark.type
        entry.mark.url = held.mark.url
    }
}
