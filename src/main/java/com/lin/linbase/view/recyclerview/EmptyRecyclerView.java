/*
 * Shows either itself or a separate empty view, depending on whether its adapter has items. An
 * EmptyRecyclerObserver created with this view stays registered with whichever adapter is current.
 * setAdapter and setEmptyView each recheck, so the two can be set in either order.
 */
package com.lin.linbase.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.decor.EmptyRecyclerObserver;

public class EmptyRecyclerView extends RecyclerView {

    public View emptyView;

    public final AdapterDataObserver adapterObserver = new EmptyRecyclerObserver(this);

    public EmptyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void updateEmptyState(EmptyRecyclerView view) {
        view.checkEmptyState();
    }

    public final void checkEmptyState() {
        // Does nothing until both an empty view and an adapter exist; with 0 items the empty view
        // is shown and the list hidden, and with 3 items the reverse.
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // The old adapter is released so its changes stop toggling the views; reassigning the
            // same adapter would otherwise register the observer twice, which throws.
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        checkEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmptyState();
    }
}
