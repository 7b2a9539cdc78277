/*
 * Holds one activity name as a read-write string that stays null until it is set.
 */
package com.valtetix.indigoshipperapp.model;

public class ObjLoginMenu {

    private String ActivityName;

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }
}
