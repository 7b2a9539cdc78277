/*
 * Stand-in for the nopaginate library (not served by a registry): a screen that shows the paging states.
 */
package ru.alexbykov.nopaginate.callback;

public interface PaginateView {
    void showLoading(boolean show);

    void showError(boolean show);

    void setNoMoreItems(boolean noMoreItems);
}
