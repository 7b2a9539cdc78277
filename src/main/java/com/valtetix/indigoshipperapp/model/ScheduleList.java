/*
 * Pairs a table name with a list of ScheduleData rows. The list starts empty, not null. The getter
 * returns that same list object, so adding to it changes this instance, and the setter replaces it
 * with the caller's list reference.
 */
package com.valtetix.indigoshipperapp.model;

import java.util.ArrayList;

public class ScheduleList {

    private ArrayList<ScheduleData> mScheduleListObject = new ArrayList<>();
    private String TableName;

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public ArrayList<ScheduleData> getmScheduleListObject() {
        return mScheduleListObject;
    }

    public void setmScheduleListObject(ArrayList<ScheduleData> mScheduleListObject) {
        this.mScheduleListObject = mScheduleListObject;
    }
}
