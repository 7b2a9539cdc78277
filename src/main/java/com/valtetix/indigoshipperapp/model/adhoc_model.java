/*
 * One selectable AWB row for a check-box list: position, AWB number, pieces and weight as strings,
 * and checked and active flags. The constructor sets all of them and the setters can change them.
 * MyCheckBox sets checked on each toggle and reads getAwbnumber to keep its collected list in
 * step.
 */
package com.valtetix.indigoshipperapp.model;

import java.io.Serializable;

class adhoc_model implements Serializable{
	/**
	 * Holds the constructor's position argument; MyCheckBox finds rows by the button tag's index
	 * into its list, not by this value.
	 */
	private int i;
	
	private String pcs;

	private String wt;
	
	private boolean checked;

	private boolean active;
	
	private String awbnumber;
	
    
	
	
	public adhoc_model(int position, String awbnumber,String pcs, String wt,  boolean checked, boolean active) {
		super();
		this.i = position;
		this.awbnumber=awbnumber;
		this.pcs = pcs;
		this.wt = wt;
		this.checked = checked;
		this.active = active;
	}

	public String getAwbnumber() {
		return awbnumber;
	}

	public int getI() {
		return i;
	}

	public String getPcs() {
		return pcs;
	}

	public String getWt() {
		return wt;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setAwbnumber(String awb) {
		this.awbnumber = awb;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setI(int i) {
		this.i = i;
	}

	public void setPcs(String pcs) {
		this.pcs = pcs;
	}

	public void setWt(String wt) {
		this.wt = wt;
	}

	
	
}
