/*
 * Captures the generic type List<DataSchedule> in a TypeToken subclass, so RetrieveScheduleData
 * can hand getType() to Gson and get typed schedule entries back.
 */
package com.valtetix.indigoshipperapp.Activity;

import com.google.gson.reflect.TypeToken;
import com.valtetix.indigoshipperapp.model.DataSchedule;

import java.util.List;

class ActivityRouteSelection$RetrieveScheduleData$5 extends TypeToken<List<DataSchedule>> {
    private ActivityRouteSelection$RetrieveScheduleData outer;

    ActivityRouteSelection$RetrieveScheduleData$5(ActivityRouteSelection$RetrieveScheduleData outer) {
        this.outer = outer;
    }
}
