// Stand-in for NoPaginate's OnLoadMoreListener (ru.alexbykov:nopaginate, not served here): asked for the next page.
package ru.alexbykov.nopaginate.callback;

public interface OnLoadMoreListener {
    void onLoadMore();
}
