/*
 * Carries one tracking row: AWB number, origin and destination codes, latest activity and a max
 * created-on value. None of the fields is initialised, so each getter returns null until its
 * setter has run.
 */
package com.valtetix.indigoshipperapp.model;

public class ObjectListTrackData {

	/**
	 * Kept as the text it was given; any date parsing or comparison is left to callers.
	 */
	private String MaxCreatedOn;


	public String getMaxCreatedOn() {
		return MaxCreatedOn;
	}

	public void setMaxCreatedOn(String maxCreatedOn) {
		MaxCreatedOn = maxCreatedOn;
	}

	private String LatestActivity;

	public String getLatestActivity() {
		return LatestActivity;
	}

	public void setLatestActivity(String latestActivity) {
		LatestActivity = latestActivity;
	}

	private String AWBNoMobi;
	private String OriginCode;
	private String DestinationCode;

	public String getAWBNoMobi() {
		return AWBNoMobi;
	}

	public void setAWBNoMobi(String aWBNoMobi) {
		AWBNoMobi = aWBNoMobi;
	}

	public String getOriginCode() {
		return OriginCode;
	}

	public void setOriginCode(String originCode) {
		OriginCode = originCode;
	}

	public String getDestinationCode() {
		return DestinationCode;
	}

	public void setDestinationCode(String destinationCode) {
		DestinationCode = destinationCode;
	}
}
