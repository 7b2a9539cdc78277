package com.valtetix.indigoshipperapp.model;

/**
 * A shipper or consignee account from the lookup lists. toString() is the text the suggestion
 * lists show and filter on: the account code first (the form's shipper and consignee fields hold
 * the code), then the account name and the city.
 */
public class shipper_consigniModel {
    public int shipperid;
    public String AccountName;
    public String PhoneNumber;
    public String Address1;
    public String ZipCode;
    public String City;
    public String State;
    public String Country;
    public String AccountCode;
    public String Email;

    public shipper_consigniModel(int shipperid, String accountName, String phoneNumber, String address1, String zipCode,
                                 String city, String state, String country, String accountCode, String email) {
        this.shipperid = shipperid;
        this.AccountName = accountName;
        this.PhoneNumber = phoneNumber;
        this.Address1 = address1;
        this.ZipCode = zipCode;
        this.City = city;
        this.State = state;
        this.Country = country;
        this.AccountCode = accountCode;
        this.Email = email;
    }

    @Override
    public String toString() {
        return AccountCode + "," + AccountName + "," + City;
    }
}
