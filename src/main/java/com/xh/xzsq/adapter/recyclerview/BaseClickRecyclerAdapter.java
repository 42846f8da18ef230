/*
 * Provides a RecyclerView adapter base whose item holders send clicks and long clicks, on the row
 * and on chosen child views, to listeners that receive the RecyclerView, the view and the
 * position. Listeners are stored on the adapter before attachment, and each holder reads them once
 * in its constructor and installs itself as the views' click handler. onBindViewHolder records the
 * holder's own position offset and hands over to the holder's bindData. A click maps the holder's
 * layout position back through that offset, checks it against the item count, then dispatches.
 * On attach, a linear layout manager is installed if the RecyclerView has none.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.xzsq.adapter.recyclerview.ContextHolder;

/**
 * VH is tied to the inner BaseItemHolder so every holder can read this adapter's listeners and
 * RecyclerView.
 */
public abstract class BaseClickRecyclerAdapter<VH extends BaseClickRecyclerAdapter<?>.BaseItemHolder>
        extends RecyclerView.Adapter<VH> implements ContextHolder {

    private final Context context;
    @Nullable
    private BaseClickRecyclerAdapter.OnItemClickListener onItemClickListener;
    @Nullable
    private BaseClickRecyclerAdapter.OnItemLongClickListener onItemLongClickListener;
    @Nullable
    private SparseArray<OnItemChildClickListener> childClickListeners;
    @Nullable
    private SparseArray<OnItemChildLongClickListener> childLongClickListeners;

    /**
     * Set on attach and cleared on detach; it is passed to every listener callback and used as the
     * inflation parent, so it is null for holders created while detached.
     */
    private RecyclerView recyclerView;

    public BaseClickRecyclerAdapter(Context context) {
        this.context = context;
        if (context == null)
            throw new IllegalArgumentException("are you ok?");
    }

    // Listeners must be registered before the adapter is attached to a RecyclerView
    private void ensureNotAttached() {
        // Holders wire their click handlers only in their constructor, so a listener added once
        // holders may exist would never reach them.
        if (recyclerView != null)
            throw new IllegalStateException("are you ok?");
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A layout manager already set by the caller is kept; createLayoutManager returning null
        // leaves the RecyclerView without one.
        if (recyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager layoutManager = createLayoutManager(context);
            if (layoutManager != null) {
                this.recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Clearing the reference lets listeners be registered again.
        this.recyclerView = null;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        // Each holder keeps its own offset between the bound position and its layout position at
        // bind time, so its clicks map back to the position it was bound with.
        holder.positionOffset = position - holder.getLayoutPosition();
        holder.bindData(position);
    }

    /**
     * Override to supply another layout manager, or return null to set none.
     */
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        ensureNotAttached();
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener onItemLongClickListener) {
        ensureNotAttached();
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public abstract class BaseItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        // Difference between this holder's bound position and its layout position at bind time
        int positionOffset = 0;

        public BaseItemHolder(@LayoutRes int layoutId) {
            // attachToRoot is false because RecyclerView adds the view itself; the parent only
            // supplies layout params.
            this(LayoutInflater.from(getContext()).inflate(layoutId, recyclerView, false));
        }

        public BaseItemHolder(View itemView) {
            super(itemView);

            // Row handlers are installed only for listeners already set, so rows are not made
            // clickable when no listener exists.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            if (onItemLongClickListener != null) {
                itemView.setOnLongClickListener(this);
            }

            if (childClickListeners != null) {
                for (int i = 0; i < childClickListeners.size(); i++) {
                    // Ids not found in this layout are skipped, so one registration can serve
                    // layouts that lack that child.
                    View view = findViewById(childClickListeners.keyAt(i));
                    if (view != null) {
                        view.setOnClickListener(this);
                    }
                }
            }

            if (childLongClickListeners != null) {
                for (int i = 0; i < childLongClickListeners.size(); i++) {
                    View view = findViewById(childLongClickListeners.keyAt(i));
                    if (view != null) {
                        view.setOnLongClickListener(this);
                    }
                }
            }
        }

        @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
        public final <V extends View> V findViewById(@IdRes int id) {
            return getItemView().findViewById(id);
        }

        @Override
        public void onClick(View v) {
            int position = getAdjustedPosition();
            // Drops clicks whose adjusted position lies outside the data, such as a holder with no
            // layout position (-1) when the offset is zero.
            if (position >= 0 && position < getItemCount()) {
                // The row is recognised by identity; any other view is looked up by its id among
                // the child listeners.
                if (v == getItemView()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(recyclerView, v, position);
                    }
                } else {
                    if (childClickListeners != null) {
                        OnItemChildClickListener listener = childClickListeners.get(v.getId());
                        if (listener != null) {
                            listener.onItemChildClick(recyclerView, v, position);
                        }
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdjustedPosition();
            if (position >= 0 && position < getItemCount()) {
                if (v == getItemView()) {
                    if (onItemLongClickListener != null) {
                        return onItemLongClickListener.onItemLongClick(recyclerView, v, position);
                    }
                } else {
                    if (childLongClickListeners != null) {
                        OnItemChildLongClickListener listener = childLongClickListeners.get(v.getId());
                        if (listener != null) {
                            return listener.onItemChildLongClick(recyclerView, v, position);
                        }
                    }
                }
            }
            // Returns false when nothing handled the press, so the long click is not consumed.
            return false;
        }

        public final View getItemView() {
            return this.itemView;
        }

        /**
         * Called from onBindViewHolder with the position RecyclerView bound.
         */
        public abstract void bindData(int position);

        protected final int getAdjustedPosition() {
            return getLayoutPosition() + positionOffset;
        }
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemChildLongClickListener(@IdRes int viewId, @Nullable OnItemChildLongClickListener onItemChildLongClickListener) {
        ensureNotAttached();
        if (childLongClickListeners == null) {
            childLongClickListeners = new SparseArray<>();
        }
        // A later call for the same id replaces the earlier listener; a null listener still wires
        // the view in new holders, but its clicks are ignored.
        childLongClickListeners.put(viewId, onItemChildLongClickListener);
    }

    public void setOnItemChildClickListener(@IdRes int viewId, @Nullable OnItemChildClickListener onItemChildClickListener) {
        ensureNotAttached();
        if (childClickListeners == null) {
            childClickListeners = new SparseArray<>();
        }
        childClickListeners.put(viewId, onItemChildClickListener);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View v, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View v, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(RecyclerView recyclerView, View v, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(RecyclerView recyclerView, View v, int position);
    }
}
