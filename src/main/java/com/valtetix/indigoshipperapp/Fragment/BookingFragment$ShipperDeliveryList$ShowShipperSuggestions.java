/*
 * Runnable that attaches the shipper suggestion list to the etSprName field and opens its
 * dropdown, using the objShipper list that the enclosing lookup task has just rebuilt. It touches
 * views, so it must run on the UI thread.
 */
package com.valtetix.indigoshipperapp.Fragment;

import com.valtetix.indigoshipperapp.Adapter.AdapterShipper;

class BookingFragment$ShipperDeliveryList$ShowShipperSuggestions implements Runnable {
    final BookingFragment$ShipperDeliveryList shipperDeliveryList;

    BookingFragment$ShipperDeliveryList$ShowShipperSuggestions(BookingFragment$ShipperDeliveryList shipperDeliveryList) {
        this.shipperDeliveryList = shipperDeliveryList;
    }

    public void run() {
        this.shipperDeliveryList.fragment.adapterShipper = new AdapterShipper(this.shipperDeliveryList.fragment.getActivity(), this.shipperDeliveryList.fragment.objShipper);
        this.shipperDeliveryList.fragment.etSprName.setThreshold(1);
        this.shipperDeliveryList.fragment.etSprName.setAdapter(this.shipperDeliveryList.fragment.adapterShipper);
        this.shipperDeliveryList.fragment.etSprName.setInputType(524464);
        this.shipperDeliveryList.fragment.etSprName.showDropDown();
        this.shipperDeliveryList.fragment.etSprName.setDropDownWidth(this.shipperDeliveryList.fragment.getResources().getDisplayMetrics().widthPixels);
        // Filters by the text held in shpText and then clears it, so a later run starts from an
        // empty filter.
        this.shipperDeliveryList.fragment.adapterShipper.getFilter().filter(this.shipperDeliveryList.fragment.shpText);
        this.shipperDeliveryList.fragment.shpText = "";
    }
}
