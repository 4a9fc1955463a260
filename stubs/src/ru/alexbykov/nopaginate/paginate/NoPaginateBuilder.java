// Stand-in for NoPaginate's builder (ru.alexbykov:nopaginate, not served here): collects the list, threshold and callback.
package ru.alexbykov.nopaginate.paginate;

import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;

/**
 * An unset threshold stays zero, so more is asked for only once the last row is visible.
 */
public class NoPaginateBuilder {
    private final RecyclerView recyclerView;
    private OnLoadMoreListener onLoadMore;
    private int threshold;

    NoPaginateBuilder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public NoPaginateBuilder setOnLoadMoreListener(OnLoadMoreListener onLoadMore) {
        this.onLoadMore = onLoadMore;
        return this;
    }

    public NoPaginateBuilder setLoadingTriggerThreshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    public NoPaginate build() {
        return new NoPaginate(recyclerView, threshold, onLoadMore);
    }
}
