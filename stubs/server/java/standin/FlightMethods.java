/*
 * Stand-in web methods of the flight schedule, computed from ScheduleModel and the stored
 * bookings (for the space left on a flight): GetFlightListV2, GetWeeklyFlightSchedule,
 * GetFlightRoutesSegments, GetFlightForRoutesSegment.
 *
 * The route screen reads some of these with Volley as raw JSON (keys pGetFlightListData,
 * pGetRouteSegmentsData, pGetFlightForRoutesSegmentsData and top-level tables), the other screens
 * through the "d" envelope; each answer carries both forms.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static standin.ShipperService.SERVICE_TIME;
import static standin.ShipperService.array;
import static standin.ShipperService.obj;

final class FlightMethods {
    private FlightMethods() {
    }

    static void register(ShipperService s) {
        s.register("GetFlightListV2", r -> flightList(s, r));
        s.register("GetWeeklyFlightSchedule", r -> weeklySchedule(s, r));
        s.registerBodyless("GetFlightRoutesSegments", r -> routeSegments(s, r));
        s.registerBodyless("GetFlightForRoutesSegment", r -> segmentFlights(s, r));
    }

    /** The direct flights from origin to dest on fltDate (MM/dd/yyyy), optionally one flightNo. */
    private static ShipperService.Reply flightList(ShipperService s, ShipperService.Request r) {
        if (s.sessionUser(r) == null) {
            return ShipperService.sessionError();
        }
        String origin = r.text("origin").trim().toUpperCase();
        String dest = r.text("dest").trim().toUpperCase();
        LocalDate date = ShipperService.routeDate(r.text("fltDate"));
        String error = stationError(s, origin, dest);
        if (error == null && date == null) {
            error = "Please enter a valid flight date.";
        }
        boolean valid = error == null;
        JsonArray rows = new JsonArray();
        JsonArray volleyRows = new JsonArray();
        JsonArray shcRows = new JsonArray();
        if (valid) {
            for (ScheduleModel.Leg leg : s.schedule.flights(date, origin, dest)) {
                if (!r.text("flightNo").isBlank() && !leg.flight.number.equalsIgnoreCase(r.text("flightNo").trim())) {
                    continue;
                }
                ScheduleModel.Flight f = leg.flight;
                int kgLeft = f.capacityKg - (int) Math.ceil(BookingMethods.bookedKg(s, leg.scheduleId));
                int piecesLeft = f.capacityPieces - BookingMethods.bookedPieces(s, leg.scheduleId);
                String status = kgLeft > 0 && piecesLeft > 0 ? "Open" : "Full";
                rows.add(obj("STATUS", status, "FltNumber", f.number, "FltOrigin", f.origin,
                        "FltDestination", f.destination, "DeptTime", f.std.toString(), "ArrTime", f.sta.toString(),
                        "FltDate", leg.date.atStartOfDay().format(SERVICE_TIME), "ScheduleID", leg.scheduleId,
                        "LegSequence", 1, "AirCraftType", f.aircraft, "ViaStations", f.via,
                        "DepDateTime", leg.departure().format(SERVICE_TIME),
                        "ArrDateTime", leg.arrival().format(SERVICE_TIME)));
                volleyRows.add(obj("FltOrigin", f.origin, "FltDestination", f.destination,
                        "SchedSTD", f.std.toString(), "SchedSTA", f.sta.toString(), "AcType", f.aircraft,
                        "FltNumber", f.number, "FlightNumber", f.number, "FltFrom", f.origin, "FltTo", f.destination,
                        // the route screen keeps the rows whose FltDate is the booking's date text
                        "FltDate", leg.date.format(s.appDateFormat()), "Status", status,
                        "DepartDateTime", leg.departure().format(SERVICE_TIME),
                        "Reason", status.equals("Full") ? "No space left on this flight" : "",
                        "ScheduleID", leg.scheduleId, "Pieces", Math.max(0, piecesLeft),
                        "CAPWEIGHT", String.valueOf(f.capacityKg), "AvailableWeight", String.valueOf(Math.max(0, kgLeft)),
                        "AvailablePC", String.valueOf(Math.max(0, piecesLeft)), "CompatibleULDs", f.ulds));
                f.shcRestrictions.forEach((shc, reason) -> shcRows.add(obj("ScheduleID", leg.scheduleId,
                        "MinimumWeight", "0", "Destination", f.destination, "SHCCode", shc, "Reason", reason,
                        "Origin", f.origin)));
            }
            if (rows.size() == 0) {
                error = "No flights from " + origin + " to " + dest + " on " + date.format(s.appDateFormat()) + ".";
            }
        }
        JsonObject result = error == null ? obj("Table", rows)
                : obj("Table", array(obj("ErrorCode", "1", "ErrorDesc", error)));
        JsonObject reply = obj("d", ShipperService.envelope(ShipperService.SUCCESS, result.toString()),
                "pGetFlightListData", obj("Table", obj("SessionId", sessionId(r), "ReturnCode", valid ? 1 : 0),
                        "Table1", volleyRows),
                "Table2", shcRows);
        return new ShipperService.Reply(200, reply.toString());
    }

    /**
     * Seven days from fltDate: "Table" one row per day (FlightDate, WeekDays), "Table1".."Table7"
     * that day's flights from origin to dest, "tblResult" the outcome (ErrorCode "0", or "1" with
     * the reason when there is no flight in the week).
     */
    private static ShipperService.Reply weeklySchedule(ShipperService s, ShipperService.Request r) {
        if (s.sessionUser(r) == null) {
            return ShipperService.sessionError();
        }
        String origin = r.text("origin").trim().toUpperCase();
        String dest = r.text("dest").trim().toUpperCase();
        LocalDate from = ShipperService.routeDate(r.text("fltDate"));
        String error = stationError(s, origin, dest);
        if (error == null && from == null) {
            error = "Please enter a valid date.";
        }
        JsonObject result = new JsonObject();
        if (error == null) {
            JsonArray days = new JsonArray();
            result.add("Table", days);
            int flights = 0;
            for (int i = 0; i < 7; i++) {
                LocalDate date = from.plusDays(i);
                days.add(obj("FlightDate", date.atStartOfDay().format(SERVICE_TIME),
                        "WeekDays", date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US)));
                JsonArray rows = new JsonArray();
                for (ScheduleModel.Leg leg : s.schedule.flights(date, origin, dest)) {
                    ScheduleModel.Flight f = leg.flight;
                    rows.add(obj("AirCraftType", f.aircraft, "ArrTime", f.sta.toString(), "DeptTime", f.std.toString(),
                            "FltDate", date.atStartOfDay().format(SERVICE_TIME), "FltDestination", f.destination,
                            "FltNumber", f.number, "FltOrigin", f.origin, "LegSequence", 1,
                            "ScheduleID", leg.scheduleId, "ViaStations", f.via));
                }
                flights += rows.size();
                result.add("Table" + (i + 1), rows);
            }
            if (flights == 0) {
                error = "No flights from " + origin + " to " + dest + " in the 7 days from "
                        + from.format(s.appDateFormat()) + ".";
            }
        }
        result.add("tblResult", array(obj("ErrorCode", error == null ? "0" : "1", "ErrorDesc", error == null ? "" : error)));
        return ShipperService.success(result);
    }

    /** The station chains ("DEL-BOM-BLR") of the itineraries from Origin to Destination on FlightDate. */
    private static ShipperService.Reply routeSegments(ShipperService s, ShipperService.Request r) {
        if (s.sessionUser(r) == null) {
            return ShipperService.sessionError();
        }
        String origin = r.text("Origin").trim().toUpperCase();
        String dest = r.text("Destination").trim().toUpperCase();
        LocalDate date = ShipperService.routeDate(r.text("FlightDate"));
        String error = stationError(s, origin, dest);
        Set<String> routes = new LinkedHashSet<>();
        if (error == null && date == null) {
            error = "Please enter a valid flight date.";
        } else if (error == null) {
            for (List<ScheduleModel.Leg> p : s.schedule.connections(origin, dest, date)) {
                routes.add(String.join("-", ScheduleModel.stations(p)));
            }
            if (routes.isEmpty()) {
                error = "No route from " + origin + " to " + dest + " on " + date.format(s.appDateFormat()) + ".";
            }
        }
        JsonArray rows = new JsonArray();
        JsonArray volleyRows = new JsonArray();
        for (String route : routes) {
            rows.add(obj("ExpRoute", route, "Route", route));
            volleyRows.add(obj("Route", route));
        }
        JsonObject result = error == null ? obj("Table", rows)
                : obj("Table", array(obj("ErrorCode", "1", "ErrorDesc", error)));
        JsonObject reply = obj("d", ShipperService.envelope(ShipperService.SUCCESS, result.toString()),
                "pGetRouteSegmentsData", obj("Table", obj("ReturnCode", error == null ? 1 : 0)),
                "Table1", volleyRows);
        return new ShipperService.Reply(200, reply.toString());
    }

    /**
     * The itineraries along Route ("DEL-BOM-BLR", or one leg "DEL-BOM") whose first flight leaves
     * on RouteDate: "Table" one row per itinerary with its flights in "Routes"; for the route
     * screen also "Table1", the flights of the first itinerary.
     */
    private static ShipperService.Reply segmentFlights(ShipperService s, ShipperService.Request r) {
        if (s.sessionUser(r) == null) {
            return ShipperService.sessionError();
        }
        List<String> stations = new ArrayList<>();
        for (String code : r.text("Route").split("-")) {
            stations.add(code.trim().toUpperCase());
        }
        LocalDate date = ShipperService.routeDate(r.text("RouteDate"));
        String error = stations.size() < 2 ? "Please choose a route." : null;
        for (int i = 1; error == null && i < stations.size(); i++) {
            error = stationError(s, stations.get(i - 1), stations.get(i));
        }
        if (error == null && date == null) {
            error = "Please enter a valid flight date.";
        }
        if (error != null) {
            JsonObject result = obj("Table", array(obj("ErrorCode", "1", "ErrorDesc", error)));
            JsonObject reply = obj("d", ShipperService.envelope(ShipperService.SUCCESS, result.toString()),
                    "pGetFlightForRoutesSegmentsData", obj("CustomMessage", obj("ReturnCode", 0)),
                    "Table1", new JsonArray(), "Table", new JsonArray());
            return new ShipperService.Reply(200, reply.toString());
        }
        JsonArray options = new JsonArray();
        JsonArray firstLegs = new JsonArray();
        for (List<ScheduleModel.Leg> itinerary : s.schedule.itineraries(stations, date)) {
            JsonArray legs = new JsonArray();
            int halts = itinerary.size() - 1;
            for (ScheduleModel.Leg leg : itinerary) {
                ScheduleModel.Flight f = leg.flight;
                halts += f.halts();
                String kgLeft = String.valueOf(Math.max(0, f.capacityKg - (int) Math.ceil(BookingMethods.bookedKg(s, leg.scheduleId))));
                String piecesLeft = String.valueOf(Math.max(0, f.capacityPieces - BookingMethods.bookedPieces(s, leg.scheduleId)));
                legs.add(obj("FltNumber", f.number, "FltOrigin", f.origin, "FltDestination", f.destination,
                        "FltDate", leg.date.atStartOfDay().format(SERVICE_TIME),
                        "DeptTime", leg.departure().format(SERVICE_TIME), "ArrTime", leg.arrival().format(SERVICE_TIME),
                        "LTID", "", "EquipmentNo", f.aircraft, "halts", String.valueOf(f.halts()),
                        "ScheduleID", String.valueOf(leg.scheduleId), "isBooking", false,
                        "FltScheduleID", leg.scheduleId, "FltPieceCount", piecesLeft,
                        "FltAvailableCapacity", kgLeft, "FltMaxAllowedCapacity", String.valueOf(f.capacityKg)));
                if (options.size() == 0) {
                    firstLegs.add(obj("FltOrigin", f.origin, "FltDestination", f.destination,
                            "FltDate", leg.date.atStartOfDay().format(SERVICE_TIME), "FltNumber", f.number,
                            "Pieces", piecesLeft, "AvailableWeight", kgLeft, "CAPWEIGHT", String.valueOf(f.capacityKg),
                            "ScheduleID", leg.scheduleId));
                }
            }
            LocalDateTime std = itinerary.get(0).departure();
            LocalDateTime sta = itinerary.get(itinerary.size() - 1).arrival();
            options.add(obj("RouteId", options.size() + 1,
                    "RouteDuration", (int) java.time.Duration.between(std, sta).toMinutes(),
                    "RouteFltOrigin", stations.get(0), "RouteFltDestination", stations.get(stations.size() - 1),
                    "RouteSTD", std.format(SERVICE_TIME), "RouteSTA", sta.format(SERVICE_TIME),
                    "Halts", halts, "Routes", legs));
        }
        JsonObject reply = obj("d", ShipperService.envelope(ShipperService.SUCCESS, obj("Table", options).toString()),
                "pGetFlightForRoutesSegmentsData", obj("CustomMessage", obj("ReturnCode", options.size() > 0 ? 1 : 0)),
                "Table1", firstLegs, "Table", options);
        return new ShipperService.Reply(200, reply.toString());
    }

    /** Why a pair of stations can't be searched, or null. */
    static String stationError(ShipperService s, String origin, String dest) {
        for (String code : Arrays.asList(origin, dest)) {
            if (code.isEmpty()) {
                return "Please enter the origin and the destination.";
            }
            if (!BookingMethods.isAirport(s, code)) {
                return "Booking From/to " + code + " is not allowed.";
            }
        }
        return origin.equals(dest) ? "Origin and destination can't be the same." : null;
    }

    private static String sessionId(ShipperService.Request r) {
        return r.body.has("sessionId") ? r.text("sessionId") : r.text("SessionID");
    }
}
