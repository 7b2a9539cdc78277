/*
 * Subclassing TypeToken keeps the List<DataSchedule> type, so Gson builds DataSchedule objects.
 * The constructor argument is ignored.
 */
package com.valtetix.indigoshipperapp.Activity;

import com.google.gson.reflect.TypeToken;
import com.valtetix.indigoshipperapp.model.DataSchedule;

import java.util.List;

class QuickQuoteActivity$RetrieveScheduleData$ScheduleListType extends TypeToken<List<DataSchedule>> {

    QuickQuoteActivity$RetrieveScheduleData$ScheduleListType(QuickQuoteActivity$RetrieveScheduleData quickQuoteActivity$RetrieveScheduleData) {
    }
}
