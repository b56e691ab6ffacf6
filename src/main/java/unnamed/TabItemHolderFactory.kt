package unnamed

import android.content.Context
import java.io.Closeable

/**
 * 用数据源和 [context] 解析出的目录创建一个 [TabItemHolder]。
 */
fun createTabItemHolder(
    source: ItemSource,
    context: Context
): TabItemHolder =
    SourceItemHolder(source, ContextDirs.of(context), null)

/**
 * 同上，并附带额外信息 [extra]。
 */
fun createTabItemHolder(
    source: ItemSource,
    context: Context,
    extra: TabItemHolder.Extra
): TabItemHolder =
    SourceItemHolder(source, ContextDirs.of(context), extra)

/**
 * 用路径创建一个 [TabItemHolder]，可选地指定存储、名称和需要一并关闭的资源。
 */
fun createTabItemHolder(
    path: ItemPath,
    store: ItemStore = ItemStore.DEFAULT,
    name: String? = null,
    closeable: Closeable? = null
): TabItemHolder =
    PathItemHolder(path, store, name, closeable, null)
