/*
 * Supplies the view holder for the loading item that the nopaginate library's LoadingItem
 * interface asks for, inflated from layout_custom_loading_item.
 */
package com.valtetix.indigoshipperapp.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.R;

import ru.alexbykov.nopaginate.item.LoadingItem;

public class CustomLodingItem implements LoadingItem {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_custom_loading_item, parent, false);
        // The class is anonymous because RecyclerView.ViewHolder is abstract and cannot be created
        // directly.
        return new RecyclerView.ViewHolder(rowView) {
        };
    }

    /**
     * Nothing is bound, so the inflated layout is shown unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }
}
