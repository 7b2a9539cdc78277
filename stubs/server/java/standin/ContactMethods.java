/*
 * Stand-in web method of the station contacts: GetContactInfo, from the seeded stations
 * (standin/contacts.json) and the airport names of the master data.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static standin.ShipperService.array;
import static standin.ShipperService.obj;

final class ContactMethods {
    private ContactMethods() {
    }

    static void register(ShipperService s) {
        JsonArray stations = ShipperService.load("contacts").getAsJsonArray("stations");
        s.register("GetContactInfo", r -> contact(s, stations, r));
    }

    /**
     * {"Table":[{AirportName, Address, PhoneNo, Email, FaxNo, AdditionalInfo, Latitude,
     * Longitude}], "Table1":[{"ErrorCode":"0"}]}; a station with no contact gets an empty Table.
     */
    private static ShipperService.Reply contact(ShipperService s, JsonArray stations, ShipperService.Request r) {
        if (s.sessionUser(r) == null) {
            return ShipperService.sessionError();
        }
        String code = r.text("airportCode").trim();
        JsonArray rows = new JsonArray();
        for (JsonElement e : stations) {
            JsonObject station = e.getAsJsonObject();
            if (station.get("AirportCode").getAsString().equalsIgnoreCase(code)) {
                JsonObject row = obj("AirportName", airportName(s, code));
                for (Map.Entry<String, JsonElement> field : station.entrySet()) {
                    if (!field.getKey().equals("AirportCode")) {
                        row.add(field.getKey(), field.getValue());
                    }
                }
                rows.add(row);
            }
        }
        return ShipperService.success(obj("Table", rows, "Table1", array(obj("ErrorCode", "0"))));
    }

    /** The master data's name of the airport, or the code. */
    static String airportName(ShipperService s, String code) {
        for (JsonElement e : s.seed.getAsJsonObject("master").getAsJsonArray("airports")) {
            if (e.getAsJsonObject().get("AirportCode").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject().get("AirportName").getAsString();
            }
        }
        return code.toUpperCase();
    }
}
