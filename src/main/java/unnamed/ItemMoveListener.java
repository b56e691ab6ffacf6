/*
 * Callback for a RecyclerView item move, reporting the moved holder with its from and to adapter
 * positions.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemMoveListener {

    /**
     * 通知 Item 的移动
     */
    void onItemMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);
}
