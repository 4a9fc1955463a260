// Stand-in for NoPaginate (ru.alexbykov:nopaginate, not served here): on each scroll of a linear list, asks for more when the last visible row is within the threshold of the end, until setNoMoreItems(true); it shows no loading or error rows.
package ru.alexbykov.nopaginate.paginate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;

public class NoPaginate {
    private boolean noMoreItems;

    NoPaginate(RecyclerView recyclerView, int threshold, OnLoadMoreListener onLoadMore) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (!noMoreItems && lastVisible != RecyclerView.NO_POSITION
                        && layoutManager.getItemCount() - 1 - lastVisible <= threshold) {
                    onLoadMore.onLoadMore();
                }
            }
        });
    }

    public static NoPaginateBuilder with(RecyclerView recyclerView) {
        return new NoPaginateBuilder(recyclerView);
    }

    public void setNoMoreItems(boolean noMoreItems) {
        this.noMoreItems = noMoreItems;
    }
}
