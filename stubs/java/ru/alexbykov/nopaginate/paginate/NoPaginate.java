/*
 * Stand-in for the nopaginate library (not served by a registry). It wraps a RecyclerView's adapter,
 * calls onLoadMore when the last rows come into view (after each scroll or layout) unless a page is
 * loading, the last call failed or there are no more items, and shows a footer row for the loading
 * state (the given LoadingItem) and for the error state (a retry text).
 */
package ru.alexbykov.nopaginate.paginate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.callback.PaginateView;
import ru.alexbykov.nopaginate.item.LoadingItem;

public final class NoPaginate implements PaginateView {
    private static final int FOOTER_LOADING = Integer.MIN_VALUE;
    private static final int FOOTER_ERROR = Integer.MIN_VALUE + 1;
    private static final int THRESHOLD = 2;

    private final RecyclerView recyclerView;
    private final OnLoadMoreListener listener;
    private final LoadingItem loadingItem;
    private final Wrapper wrapper;
    private boolean loading;
    private boolean error;
    private boolean noMoreItems;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            checkEnd();
        }
    };

    private NoPaginate(Builder builder) {
        recyclerView = builder.recyclerView;
        listener = builder.listener;
        loadingItem = builder.loadingItem;
        wrapper = new Wrapper(recyclerView.getAdapter());
        recyclerView.setAdapter(wrapper);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public static Builder with(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    @Override
    public void showLoading(boolean show) {
        loading = show;
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void showError(boolean show) {
        error = show;
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void setNoMoreItems(boolean noMoreItems) {
        this.noMoreItems = noMoreItems;
        wrapper.notifyDataSetChanged();
    }

    /** Gives the RecyclerView its own adapter back and stops listening. */
    public void unbind() {
        recyclerView.removeOnScrollListener(scrollListener);
        if (recyclerView.getAdapter() == wrapper) {
            recyclerView.setAdapter(wrapper.inner);
        }
    }

    private void checkEnd() {
        if (loading || error || noMoreItems || listener == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // The trigger distance here is fixed at THRESHOLD rows, whereas the library's builder lets
        // it be set with setLoadingTriggerThreshold.
        if (last != RecyclerView.NO_POSITION && last >= wrapper.inner.getItemCount() - THRESHOLD) {
            listener.onLoadMore();
        }
    }

    private int footerType() {
        if (error) {
            return FOOTER_ERROR;
        }
        // With no custom loading item, this stub adds no loading row, while the library falls back
        // to its own default loading item.
        return loading && loadingItem != null ? FOOTER_LOADING : 0;
    }

    public static final class Builder {
        private final RecyclerView recyclerView;
        private OnLoadMoreListener listener;
        private LoadingItem loadingItem;

        private Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder setOnLoadMoreListener(OnLoadMoreListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCustomLoadingItem(LoadingItem loadingItem) {
            this.loadingItem = loadingItem;
            return this;
        }

        public NoPaginate build() {
            return new NoPaginate(this);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class Wrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final RecyclerView.Adapter inner;

        Wrapper(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footerType() != 0 ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < inner.getItemCount() ? inner.getItemViewType(position) : footerType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == FOOTER_LOADING) {
                return loadingItem.onCreateViewHolder(parent, viewType);
            }
            if (viewType == FOOTER_ERROR) {
                TextView retry = new TextView(parent.getContext());
                retry.setText("Loading failed. Tap to retry.");
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showError(false);
                        listener.onLoadMore();
                    }
                });
                return new RecyclerView.ViewHolder(retry) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            } else if (footerType() == FOOTER_LOADING) {
                loadingItem.onBindViewHolder(holder, position);
            }
        }
    }
}
