package com.pelviza.ehlppz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged RecyclerView adapter for one item layout. An empty list shows the empty view instead of
 * rows, and once the last page has been loaded a "load complete" footer follows the rows.
 * Subclasses give the item layout in getItemResource and fill each row in getItemView.
 */
public abstract class MyRecycleAdapter<T> extends RecyclerView.Adapter<MyRecycleViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_LOAD_COMPLETE = 2;

    private LayoutInflater inflater;
    private int emptyLayoutId;
    private boolean showEmpty;
    private int loadCompleteLayoutId;
    private int pageSize;
    private boolean showLoadComplete;

    /**
     * Null until the first setItems, so nothing (not even the empty view) shows before data has
     * arrived.
     */
    private List<T> items;
    /**
     * Whether another page may follow: only a full page can have more behind it.
     */
    private boolean hasMore;
    private OnItemClickListener onItemClickListener;

    /**
     * @param emptyLayoutId        layout shown when the list is empty
     * @param showEmpty            whether to show that layout at all
     * @param loadCompleteLayoutId footer shown after the last page
     * @param pageSize             items per page
     * @param showLoadComplete     whether to show that footer at all
     */
    public MyRecycleAdapter(Context context, int emptyLayoutId, boolean showEmpty, int loadCompleteLayoutId,
                            int pageSize, boolean showLoadComplete) {
        inflater = LayoutInflater.from(context);
        this.emptyLayoutId = emptyLayoutId;
        this.showEmpty = showEmpty;
        this.loadCompleteLayoutId = loadCompleteLayoutId;
        this.pageSize = pageSize;
        this.showLoadComplete = showLoadComplete;
    }

    public abstract int getItemResource();

    public abstract void getItemView(MyRecycleViewHolder holder, int position, T item);

    /**
     * Shows the given list itself, e.g. the first page or a cached list. A size that is a whole
     * number of pages (and not zero) may have another page.
     */
    public void setItems(List<T> items) {
        this.items = items;
        int size = items == null ? 0 : items.size();
        hasMore = size > 0 && size % pageSize == 0;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page to the kept list and returns that list. A page shorter than pageSize
     * is the last one.
     */
    public List<T> addItems(List<T> page) {
        if (items == null) {
            items = new ArrayList<>();
        }
        int size = page == null ? 0 : page.size();
        if (size > 0) {
            items.addAll(page);
        }
        hasMore = size >= pageSize;
        notifyDataSetChanged();
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int getDataSize() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        int size = items.size();
        if (size == 0) {
            return showEmpty ? 1 : 0;
        }
        return showLoadComplete && !hasMore ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        if (getDataSize() == 0) {
            return TYPE_EMPTY;
        }
        return position < getDataSize() ? TYPE_ITEM : TYPE_LOAD_COMPLETE;
    }

    @NonNull
    @Override
    public MyRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == TYPE_EMPTY) {
            layoutId = emptyLayoutId;
        } else if (viewType == TYPE_LOAD_COMPLETE) {
            layoutId = loadCompleteLayoutId;
        } else {
            layoutId = getItemResource();
        }
        return new MyRecycleViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyRecycleViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        getItemView(holder, position, items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current position, in case rows moved since this one was bound.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClickListener(v, adapterPosition);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
