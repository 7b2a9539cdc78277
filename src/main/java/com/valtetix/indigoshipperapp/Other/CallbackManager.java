/*
 * Passes events between screens through one shared instance. Each receiver calls a register
 * method, which stores it in a single field for that interface. A sender later calls the matching
 * send method, which forwards its arguments unchanged to the stored listener. Registering again
 * replaces the earlier listener, so only the most recent receiver of each type is reached. The
 * instance also holds flight data, a Table and a FlightRoute list, that one screen sets and
 * another reads or clears. Each send method calls its listener without a null check, so the
 * matching register call must happen first.
 */
package com.valtetix.indigoshipperapp.Other;

import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFinishTrackListListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFinishWeeklyActivity;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFltOriginClicked;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleListClickListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceUpdateListDataListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceUpdateShipperCountry;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceVersionUpdateListener;
import com.valtetix.indigoshipperapp.model.BookingDataObj;
import com.valtetix.indigoshipperapp.model.FlightRoute;
import com.valtetix.indigoshipperapp.model.Table;

import java.util.ArrayList;

public class CallbackManager {




    /**
     * Listener reached by sendShipperCountryCallback and set by registerUpdateCountryListener.
     */
    private InterfaceUpdateShipperCountry mInterfaceRatingRefresh;
    private InterfaceScheduleListClickListener mInterfaceScheduleListClickListener;
    private InterfaceFlightRouteListener mInterfaceFlightRouteListener;
    private InterfaceFlightRouteDynamicListener mInterfaceFlightRouteDynamicListener;
    private InterfaceBookingResetListener mInterfaceBookingResetListener;
    private InterfaceUpdateFinerPrint mInterfaceFingerPrint;
    private InterfaceScheduleDataToBooking mInterfaceScheduleDataToBooking;
    /**
     * This field has the same name as its type; in expressions inside this class the bare name
     * InterfaceRateToBooking refers to the field, not the interface.
     */
    private InterfaceRateToBooking InterfaceRateToBooking;
    private InterfaceFinishTrackListListener mInterfaceFinishTrackListListener;
    private InterfaceFinishWeeklyActivity mInterfaceFinishWeeklyActivity;
    private InterfaceVersionUpdateListener mInterfaceVersionUpdateListener;
    private InterfaceShcCodeListener mInterfaceShcCodeListener;
    private InterfaceUpdateListDataListener mInterfaceUpdateListDataListener;


    /**
     * A single listener serves both origin and destination clicks through its two methods.
     */
    private InterfaceFltOriginClicked mInterfaceFltOriginClicked;

    private InterfaceRateListner mInterfaceRateListner;


    /**
     * Flight data stored by setFlightDetails and read by getFltDetails; the reference is kept as
     * given.
     */
    private Table mFltDetails;
    private BookingDataObj bookingObj;
    /**
     * Route list stored by reference in setFltDetailsDynamic, so clearing it here also empties the
     * list the caller passed in.
     */
    private ArrayList<FlightRoute> mListRoute;




    /**
     * Static, so registered listeners and stored data persist across screens until they are
     * replaced.
     */
    private static CallbackManager mInstance;

    /**
     * Get the single instance of this class
     *
     * @return singleton object
     */
    public static CallbackManager getInstance() {
        // Creates the object only on the first call; every later call returns that same object.
        if (mInstance == null) {
            mInstance = new CallbackManager();
        }

        return mInstance;
    }


    /**
     * Empties the stored route list in place and does nothing when no list has been set;
     * clearFltDynamicList has the same effect.
     */
    public void clearFltDetailsDynamic() {
        if (mListRoute != null) {
            mListRoute.clear();
        }
    }

    /**
     * Clears the routes inside the stored Table but keeps the Table, so getFltDetails still
     * returns the same object with its routes emptied.
     */
    public void clearFltDetailsList() {
        if (mFltDetails != null) {
            mFltDetails.getRoutes().clear();
        }
    }

    public void clearFltDynamicList() {

        if(mListRoute!=null)
            mListRoute.clear();
    }



    public Table getFltDetails() {
        return mFltDetails;
    }

    public void setFlightDetails(Table data){
        mFltDetails = data;
    }

    public void senduickQuoteDataToBooking( String ratePerKg,  String totalBookingRate,
                                            String fuelRate,  String finesurcharge,  String destinationFCFS,  String originFCFS,  String origin,
                                            String destination,String pickupdate)
    {
        // Sends the nine rate values to the listener from registerSetRateData;
        // sendQuickQuoteDataCallback sends the same values to the listener from
        // registerRateListnerForBooking.
        InterfaceRateToBooking.setRateData(ratePerKg,totalBookingRate,fuelRate,finesurcharge,destinationFCFS,originFCFS,origin,destination,pickupdate);
    }


    public void sendQuickQuoteDataCallback( String ratePerKg,  String totalBookingRate,
                                                   String fuelRate,  String finesurcharge,  String destinationFCFS,  String originFCFS,  String origin,
                                                   String destination,String pickupdate)
    {
        mInterfaceRateListner.setRatedatatoBookingFragment(ratePerKg,totalBookingRate,fuelRate,finesurcharge,destinationFCFS,originFCFS,origin,destination,pickupdate);
    }

    public void sendScheduleDataToBooking(String scheduleDateFormat,String carrierCode,String flightNumber,String origin, String destination)
    {
        // Goes to the listener from registerScheduleDataToBookingListener;
        // sendBookingFragSelectionCallback sends the same five values to a different listener.
        mInterfaceScheduleDataToBooking.setScheduleData(scheduleDateFormat,carrierCode,flightNumber,origin,destination);
    }

    public void sendBookingFragSelectionCallback(String scheduleDateFormat,String carrierCode,String flightNumber,String origin, String destination)
    {
        mInterfaceScheduleListClickListener.setBookingFragment(scheduleDateFormat,carrierCode,flightNumber,origin,destination);
    }

    public void sendFltRouteDynamicCallBack(String carrierCode, String origin, String destn, ArrayList<FlightRoute> routeList, int routePosition)
    {
        // routeList is passed as the same object, so changes the listener makes are visible to the
        // sender.
        mInterfaceFlightRouteDynamicListener.onFltRouteDynamicListener(carrierCode,origin,destn,routeList,routePosition);
    }

    public void sendFlightRouterCallBack(Table data,String pickUpDate){

        mInterfaceFlightRouteListener.onFlightDataReceived(data, pickUpDate);
    }

    public void sendBookingToBookResetCallback()
    {
        // Reaches the listener stored by registerDataToBookingListener.
        mInterfaceBookingResetListener.setBookingFragmentToBook();
    }


    public void sendFltOrgClicked(String org, int position)
    {
        // Origin and destination clicks share one listener; this calls its OriginClicked method.
        mInterfaceFltOriginClicked.OriginClicked(org,position);
    }

    public void sendFltDestnClicked(String destin, int position)
    {
        // Calls DestnClicked on the same listener that sendFltOrgClicked uses.
        mInterfaceFltOriginClicked.DestnClicked(destin,position);
    }


    public void sendShipperCountryCallback(String country)
    {
        mInterfaceRatingRefresh.onUpdateCountryListener(country);
    }


    public void sendshccodes(String shcCode, String shcDetails)
    {
     mInterfaceShcCodeListener.onshcResponseReceived(shcCode,shcDetails);
    }



    public void sendFinishWeeklyActivity()
    {
        mInterfaceFinishWeeklyActivity.finishActivity();
    }


    public void saveBookingDetails(){
    }






    //DYNAMIC FLIGHT ROUTE
    public void setFltDetailsDynamic(ArrayList<FlightRoute> data)
    {
        // Stores the caller's list itself, so later changes on either side affect both, and a
        // later clear empties it for the caller too.
        mListRoute = data;
    }

    public ArrayList<FlightRoute> getFltDetailsDynamic()
    {
        return mListRoute;
    }



    public void sendTrackListCallback()
    {
        // Reaches the listener stored by registerTrackListListener.
        mInterfaceFinishTrackListListener.clearActivity();
    }


    public void sendFingerCallback(String finerdata)
    {
        mInterfaceFingerPrint.onUpdateFingerSucces(finerdata);
    }

    public void sendVerionUpdateOkListener()
    {
        // Ok and cancel share one listener stored by registerInterfaceVersionUpdateListener.
        mInterfaceVersionUpdateListener.versionUpdateOkListener();
    }

    public void sendVerionUpdateCancelListener()
    {
        mInterfaceVersionUpdateListener.versionUpdateCancelListener();
    }


    public void sendUpdateDataToListCall() {

        mInterfaceUpdateListDataListener.updateDataToList();

    }

    //=======================DEFINING LISTENERS=========================//





    public void registerInterfaceShcCodeListener(InterfaceShcCodeListener listener)
    {
     // Each register method overwrites the previous listener of its type; passing null removes it,
     // and the matching send method would then throw.
     mInterfaceShcCodeListener = listener;
    }


    public void registerUpdateDataToListListener(InterfaceUpdateListDataListener listener){

        mInterfaceUpdateListDataListener = listener;
    }


    public void registerUpdateCountryListener(InterfaceUpdateShipperCountry listener)
    {
        mInterfaceRatingRefresh = listener;
    }



    public void registerScheduleListClickListener(InterfaceScheduleListClickListener listener)
    {
      mInterfaceScheduleListClickListener = listener;
    }


    public void registerFlightRouteListener(InterfaceFlightRouteListener listener)
    {
        mInterfaceFlightRouteListener = listener;
    }

    public void registerFltPageOrgDestClickedListener(InterfaceFltOriginClicked listener)
    {
        // This listener receives both origin and destination clicks.
        mInterfaceFltOriginClicked=listener;
    }




    public void registerFltRouteDynamicListener(InterfaceFlightRouteDynamicListener listener)
    {
        mInterfaceFlightRouteDynamicListener=listener;
    }

    public void registerDataToBookingListener(InterfaceBookingResetListener listener)
    {
        // Stores the listener used by sendBookingToBookResetCallback.
        mInterfaceBookingResetListener = listener;
    }


    public void registerScheduleDataToBookingListener(InterfaceScheduleDataToBooking listener)
    {

        mInterfaceScheduleDataToBooking = listener;
    }

    public void registerSetRateData(InterfaceRateToBooking listener)
    {
        // Assigns the field named InterfaceRateToBooking, not the interface type.
        InterfaceRateToBooking = listener;
    }

    public void registerTrackListListener(InterfaceFinishTrackListListener listener)
    {
        mInterfaceFinishTrackListListener = listener;
    }


    public void registerFinishWeeklyActivityListener(InterfaceFinishWeeklyActivity listener)
    {
        mInterfaceFinishWeeklyActivity = listener;
    }


    public void registerInterfaceVersionUpdateListener(InterfaceVersionUpdateListener listener)
    {
        mInterfaceVersionUpdateListener = listener;
    }


    public void registerFingerListener(InterfaceUpdateFinerPrint listener)
    {
        mInterfaceFingerPrint = listener;
    }

    public void registerRateListnerForBooking(InterfaceRateListner listener)
    {
        // Stores the listener used by sendQuickQuoteDataCallback.
        mInterfaceRateListner=listener;
    }
}
