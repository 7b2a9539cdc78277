/*
 * Holds one milestone record for an AWB: station, milestone, pieces and their weight, flight
 * number and date, and an updated-on time. Every field is a string that starts empty, so getters
 * return "" rather than null until set.
 */
package com.valtetix.indigoshipperapp.model;

public class ObjectMilestone {
	private String AWBNumber = "";
	private String Station = "";
	private String Milestone = "";
	/**
	 * Pieces and PiecesWeight are text, so a caller doing arithmetic must parse them and handle
	 * the empty default, which is not a number.
	 */
	private String Pieces = "";
	private String PiecesWeight = "";
	private String FlightNo = "";
	private String FlightDate = "";
	private String UpdatedOn = "";
	public String getAWBNumber() {
		return AWBNumber;
	}
	public String getFlightDate() {
		return FlightDate;
	}
	public String getFlightNo() {
		return FlightNo;
	}
	public String getMilestone() {
		return Milestone;
	}
	public String getPieces() {
		return Pieces;
	}
	public String getPiecesWeight() {
		return PiecesWeight;
	}
	public String getStation() {
		return Station;
	}
	
	
	public String getUpdatedOn() {
		return UpdatedOn;
	}
	public void setAWBNumber(String aWBNumber) {
		AWBNumber = aWBNumber;
	}
	public void setFlightDate(String flightDate) {
		FlightDate = flightDate;
	}
	public void setFlightNo(String flightNo) {
		FlightNo = flightNo;
	}
	public void setMilestone(String milestone) {
		Milestone = milestone;
	}
	public void setPieces(String pieces) {
		Pieces = pieces;
	}
	public void setPiecesWeight(String piecesWeight) {
		PiecesWeight = piecesWeight;
	}
	public void setStation(String station) {
		Station = station;
	}
	
	public void setUpdatedOn(String updatedOn) {
		UpdatedOn = updatedOn;
	}
	
}
