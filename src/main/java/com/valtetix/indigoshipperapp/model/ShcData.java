/*
 * Holds one SHC entry for a selectable list: a name, a description, a checked flag and a default
 * flag, each with a getter and a setter. Five of the schedule fields below have setters but no
 * getters.
 */
package com.valtetix.indigoshipperapp.model;

public class ShcData {

	private String name;

	private String description;

	/**
	 * Both flags start false.
	 */
	private boolean isChecked = false;

	private boolean isDefaultShc = false;

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isDefaultShc() {
		return isDefaultShc;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setDefaultShc(boolean isDefaultShc) {
		this.isDefaultShc = isDefaultShc;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}


	private String minWeight;

	/**
	 * A primitive int, so it holds 0 until setScheduleID runs.
	 */
	private int scheduleID;

	private String destination;

	private String origin;

	private String reason;

	private String fltDate;

	public void setminWeight(String minWeight) {
		this.minWeight = minWeight;
	}

	public void setScheduleID(int scheduleID) {
		this.scheduleID = scheduleID;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	/**
	 * The SHC code is the entry's name.
	 */
	public void setshcCode(String shcCode) {
		// setshcCode writes name, so getName returns the SHC code, and a later call to setName or
		// setshcCode replaces the value the other one set.
		this.name = shcCode;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
}
