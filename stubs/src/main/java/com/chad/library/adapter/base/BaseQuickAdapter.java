// Stand-in for BaseRecyclerViewAdapterHelper v2's BaseQuickAdapter: a small RecyclerView.Adapter that inflates
// one item layout and hands each item to convert, with header/footer/empty views, item clicks and load-more.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int ITEM = 0, HEADER = 1, FOOTER = 2, EMPTY = 3;

    public interface OnItemClickListener {
        /** {@code position} counts data items only, headers left out. */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headers;
    private LinearLayout footers;
    private LinearLayout empty;
    private OnItemClickListener itemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loading;
    private boolean loadEnded;
    private boolean loadFailed;
    private boolean checkFullPage;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** The data item at {@code position}, or null outside the data. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Replaces the data (null = none) and opens load-more again. */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        loading = loadEnded = loadFailed = checkFullPage = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> more) {
        // Redraws the whole list, where the library notifies only the inserted range.
        data.addAll(more);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** The listener is called (later, on the main thread) when the last data item is shown while load-more is open. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        loading = loadFailed = false;
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages until the next setNewData ({@code gone}: there is no load-more row to hide here). */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadEnded = true;
    }

    /** Stops loading more until the next loadMoreComplete or setNewData. */
    public void loadMoreFail() {
        // The library shows a fail row the user can tap to retry; this stub has no such row.
        loading = false;
        loadFailed = true;
    }

    /** Ends load-more if, once laid out, all items fit on screen. */
    public void disableLoadMoreIfNotFullPage() {
        checkFullPage = true;
    }

    public void setEmptyView(View view) {
        empty = box(view, ViewGroup.LayoutParams.MATCH_PARENT);
        empty.addView(view);
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        if (headers == null) {
            headers = box(view, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        headers.addView(view);
        notifyDataSetChanged();
    }

    public void setFooterView(View view) {
        if (footers == null) {
            footers = box(view, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        footers.removeAllViews();
        footers.addView(view);
        notifyDataSetChanged();
    }

    private static LinearLayout box(View view, int height) {
        LinearLayout box = new LinearLayout(view.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return box;
    }

    private int headerCount() {
        return headers == null ? 0 : 1;
    }

    private boolean showsEmpty() {
        return empty != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Unlike the library, no load-more row is counted: either the empty view alone, or one
        // header box, the data and one footer box.
        return showsEmpty() ? 1 : headerCount() + data.size() + (footers == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return EMPTY;
        }
        if (position < headerCount()) {
            return HEADER;
        }
        return position - headerCount() < data.size() ? ITEM : FOOTER;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mContext = recyclerView.getContext();
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = viewType == HEADER ? headers : viewType == FOOTER ? footers : viewType == EMPTY ? empty : null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Every adapter of the app binds with BaseViewHolder itself.
        K holder = (K) new BaseViewHolder(view);
        if (viewType == ITEM) {
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition() - headerCount();
                if (itemClickListener != null && position >= 0 && position < data.size()) {
                    itemClickListener.onItemClick(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) != ITEM) {
            return;
        }
        int index = position - headerCount();
        convert(holder, data.get(index));
        // The library asks for more when its load-more row is bound. Here loading is set before
        // posting, so another bind before the post runs asks only once.
        if (index == data.size() - 1 && loadMoreListener != null && !loading && !loadEnded && !loadFailed) {
            loading = true;
            new Handler(Looper.getMainLooper()).post(this::requestLoadMore);
        }
    }

    private void requestLoadMore() {
        if (!loading || loadEnded || loadFailed) {
            return;
        }
        if (checkFullPage) {
            checkFullPage = false;
            if (!fillsPage()) {
                loading = false;
                loadEnded = true;
                return;
            }
        }
        loadMoreListener.onLoadMoreRequested();
    }

    private boolean fillsPage() {
        RecyclerView.LayoutManager lm = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return true;
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        return llm.findFirstCompletelyVisibleItemPosition() != 0
                || llm.findLastCompletelyVisibleItemPosition() != getItemCount() - 1;
    }
}
