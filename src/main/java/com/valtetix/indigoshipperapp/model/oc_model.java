/*
 * One selectable charge row: position, charge-head code and name, the charge as text, and checked
 * and active flags. The constructor sets all of them and the setters can change them. MyCheckBoxOc
 * sets checked on each toggle and builds its collected key from the same values that toString
 * joins.
 */
package com.valtetix.indigoshipperapp.model;

class oc_model {
    private int i;
	
	private String chargehead_name;

	private String charge;
	
	private boolean checked;

	private boolean active;
	
	private String chargehead_code;
	
    
	
	
	public oc_model(int position, String chargehead_code,String chargehead_name, String charge,  boolean checked, boolean active) {
		super();
		this.i = position;
		this.chargehead_code=chargehead_code;
		this.chargehead_name = chargehead_name;
		this.charge = charge;
		this.checked = checked;
		this.active = active;
	}

	public String getChargehead_code() {
		return chargehead_code;
	}

	public int getI() {
		return i;
	}

	public String getChargehead_name() {
		return chargehead_name;
	}

	public String getCharge() {
		return charge;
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

	public void setChargehead_code(String code) {
		this.chargehead_code = code;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setI(int i) {
		this.i = i;
	}

	public void setChargehead_name(String name) {
		this.chargehead_name = name;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	@Override
	public String toString() {

		// Joins the values as code/name,charge|; for example, FS, Fuel and 250 give FS/Fuel,250|,
		// and a null field appears as the text null. MyCheckBoxOc builds this same string when it
		// adds and removes keys.
		String chargehead = this.chargehead_code+"/"+this.chargehead_name+","+this.charge+"|";
		
		return chargehead;
	}
}
