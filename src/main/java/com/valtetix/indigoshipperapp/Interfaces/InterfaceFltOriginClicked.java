/*
 * One callback with two methods, one for origin clicks and one for destination clicks, each with a
 * position.
 */
package com.valtetix.indigoshipperapp.Interfaces;

public interface InterfaceFltOriginClicked {

    public void OriginClicked(String data,int position);
    public void DestnClicked(String data, int position);
}
