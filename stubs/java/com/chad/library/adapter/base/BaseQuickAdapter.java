// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served by any registry here):
// a RecyclerView adapter over a data list with one item layout, an optional header row above the
// data rows, item clicks and load-more. Positions given to listeners and getItem index the data
// list, not the adapter (the header is not counted).
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int DATA_VIEW = 0;
    private static final int HEADER_VIEW = 0x111;

    protected Context mContext;

    private final int layoutResId;
    private final List<T> data;
    private View headerView;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loading;
    private boolean loadMoreEnded;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(K helper, T item);

    /**
     * Replaces any header set before, so at most one header row exists; the library instead adds
     * each header to one shared header layout, so several headers can stack in that row.
     */
    public void addHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                if (rv.getAdapter() == BaseQuickAdapter.this
                        && layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
                        == getItemCount() - 1) {
                    requestLoadMore();
                }
            }
        });
    }

    /**
     * Only clears the flag: this stub has no load-more footer row, while the library shows one,
     * counts it in getItemCount and sets it to its idle or end state in loadMoreComplete and
     * loadMoreEnd.
     */
    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreEnd() {
        loading = false;
        loadMoreEnded = true;
    }

    public boolean isLoading() {
        return loading;
    }

    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return HEADER_VIEW;
        }
        return DATA_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            // Only one header row exists, so a view created for it before is no longer shown.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return (K) new BaseViewHolder(headerView);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        // Always a plain BaseViewHolder cast to K, unlike the library, which builds an instance of
        // the K subclass by reflection.
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderCount();
                if (onItemClickListener != null && position >= 0 && position < data.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        int dataPosition = position - getHeaderCount();
        convert(holder, data.get(dataPosition));
        if (dataPosition == data.size() - 1) {
            requestLoadMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    // Asks for one more page when none is pending and paging has not ended; the listener runs
    // after the current layout pass.
    private void requestLoadMore() {
        if (loadMoreListener == null || loading || loadMoreEnded || data.isEmpty()) {
            return;
        }
        loading = true;
        final RequestLoadMoreListener listener = loadMoreListener;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        });
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
