/*
 * View contract that extends the nopaginate PaginateView and adds a callback receiving a list of
 * integer items.
 */
package com.valtetix.indigoshipperapp.Interfaces;

import java.util.List;

import ru.alexbykov.nopaginate.callback.PaginateView;

public interface IMainActivityView extends PaginateView {
    void addItems(List<Integer> items);
}
