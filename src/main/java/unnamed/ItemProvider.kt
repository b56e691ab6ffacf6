/*
 * Base for one view type in a multi-type list. A subclass supplies a layout id and binds each item
 * in convert. The default createViewHolder inflates that layout under the given parent. The click
 * and long-click id lists are mutable and returned as-is, so callers fill them directly. The lazy
 * lists use no synchronization, so they should be touched from one thread. The child click, touch,
 * payload, attach, detach and recycle hooks do nothing unless overridden.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * item provider代理类
 */
abstract class ItemProvider<T> {
    /**
     * 上下文
     */
    lateinit var context:Context
    /**
     * 获取可点击控件的id list
     */
    private val clickIds  by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }
    /**
     * 获取可长按控件的id list
     */
    private val longClickIds by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }

    /**
     * 获取可点击控件的id list（是 [clickIds] 的代理）
     */
    val childClickIds: ArrayList<Int> get() = clickIds

    /**
     * 获取可长按控件的id list（是[longClickIds]的代理）
     */
    val childLongClickIds: ArrayList<Int> get() = longClickIds

    /**
     * 通过 [parent] 获取 BaseViewHolder 实例
     *
     */
    open fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(parent.inflate(getLayoutId()))


    /**
     * 获取控件视图的布局id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 绘制具体的视图
     */
    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun onChildClick(helper: BaseViewHolder, view: View, item : T, position: Int) {

    }

    /**
     * Returns false by default, so long clicks are not reported as consumed.
     */
    open fun onChildLongClick(helper: BaseViewHolder, view: View, item : T, position: Int): Boolean = false


    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any?>) {

    }
    open fun onViewAttachedToWindow(holder: BaseViewHolder) {}

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {}

    open fun onViewRecycled(viewHolder: BaseViewHolder, position: Int) {}

    open fun onChildTouch(helper: BaseViewHolder, view: View, item: T, position: Int) {}

    open fun onChildTouchIntercept(helper: BaseViewHolder, view: View, item: T, position: Int): Boolean = false


}
