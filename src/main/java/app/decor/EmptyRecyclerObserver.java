/*
 * Refreshes an EmptyRecyclerView's empty state whenever its adapter reports a full change, an
 * insertion or a removal, the events that can change the item count. Range changes and moves keep
 * the default behavior of doing nothing.
 */
package app.decor;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.linbase.view.recyclerview.EmptyRecyclerView;

// 数据变化时检查 EmptyRecyclerView 的空状态
public class EmptyRecyclerObserver extends RecyclerView.AdapterDataObserver {

    public final EmptyRecyclerView recyclerView;

    public EmptyRecyclerObserver(EmptyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        EmptyRecyclerView.updateEmptyState(recyclerView);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        EmptyRecyclerView.updateEmptyState(recyclerView);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        EmptyRecyclerView.updateEmptyState(recyclerView);
    }

}
