/*
 * Stand-in for the nopaginate library (not served by a registry): told when the list nears its end.
 */
package ru.alexbykov.nopaginate.callback;

public interface OnLoadMoreListener {
    void onLoadMore();
}
