/*
 * Caches a row's views so getView avoids repeated findViewById calls.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class DestinationViewHolder {
    TextView destinationText;
    ImageView selectedIndicator;
}
