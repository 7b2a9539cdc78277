package com.valtetix.indigoshipperapp.model;

/**
 * Plain pair of flight number and schedule ID without Gson annotations. Both start null.
 */
class Routes
{
 
    private String fltNumber;
	
	private String ScheduleId;

	public String getFltNumber() {
		return fltNumber;
	}

	public String getScheduleId() {
		return ScheduleId;
	}

	public void setFltNumber(String fltNumber) {
		this.fltNumber = fltNumber;
	}

	public void setScheduleId(String scheduleId) {
		ScheduleId = scheduleId;
	}
	
}
