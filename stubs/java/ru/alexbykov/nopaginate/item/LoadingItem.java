/*
 * Stand-in for the nopaginate library (not served by a registry): the footer row shown while a page loads.
 */
package ru.alexbykov.nopaginate.item;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface LoadingItem {
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
