/*
 * Stand-in web methods of a station's arrivals, from the stored bookings (see Booking) and their
 * flights: GetArrivalAwbDetails (the agency's shipments, or the login's when it sends no agent
 * code, to the station whose last flight has arrived by the time sent) and GetPendingDeliveryAwbDetails (those of them not yet delivered).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.DimsMethods.fixed;
import static standin.ShipperService.obj;

final class ArrivalMethods {
    private static final DateTimeFormatter SENT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ArrivalMethods() {
    }

    static void register(ShipperService s) {
        s.register("GetArrivalAwbDetails", r -> arrivals(s, r, false));
        s.register("GetPendingDeliveryAwbDetails", r -> arrivals(s, r, true));
    }

    /**
     * station, agentcode, datetime ("yyyy-MM-dd HH:mm:ss"): {"Table":[{AWBPrefix, AWBNumber,
     * Origin, Pcs, Wt, FlightNo, FlightDate, CommodityCode, ULDNo}]}, latest arrival first; pending
     * deliveries add AccPcs and AccWt (of the latest acceptance; null when not accepted). None:
     * an empty Table. The text "ErrorCode" (the callers' error mark) is in no answer.
     */
    private static ShipperService.Reply arrivals(ShipperService s, ShipperService.Request r, boolean pending) {
        String login = s.sessionUser(r);
        if (login == null || login.equals("guest")) {
            return ShipperService.sessionError();
        }
        LocalDateTime at;
        try {
            at = LocalDateTime.parse(r.text("datetime").trim(), SENT_TIME);
        } catch (DateTimeParseException e) {
            return ShipperService.d(ShipperService.envelope("UNKNOWN_ERROR", ""));
        }
        String station = r.text("station").trim();
        String agent = r.text("agentcode").trim();
        List<Booking> arrived = new ArrayList<>();
        synchronized (s.bookings) {
            for (Booking b : s.bookings) {
                if (b.destination.equalsIgnoreCase(station) && (agent.isEmpty() ? b.loginName.equalsIgnoreCase(login) : agent.equalsIgnoreCase(b.agentCode))
                        && !b.legs.isEmpty() && !last(b).arrival().isAfter(at) && !(pending && delivered(b))) {
                    arrived.add(b);
                }
            }
        }
        arrived.sort(Comparator.comparing((Booking b) -> last(b).arrival()).reversed());
        JsonArray rows = new JsonArray();
        for (Booking b : arrived) {
            ScheduleModel.Leg leg = last(b);
            StringBuilder ulds = new StringBuilder();
            List<DimsMethods.Row> dims = DimsMethods.rows(b.dimensions);
            for (DimsMethods.Row d : dims == null ? List.<DimsMethods.Row>of() : dims) {
                if (!d.uldNumber.isEmpty()) {
                    ulds.append(ulds.length() == 0 ? "" : ",").append(d.uldNumber);
                }
            }
            JsonObject row = obj("AWBPrefix", b.prefix, "AWBNumber", b.number, "Origin", b.origin,
                    "Pcs", String.valueOf(b.pieces), "Wt", fixed(b.grossWeight, 2), "FlightNo", leg.flight.number,
                    "FlightDate", leg.date.atStartOfDay().format(ShipperService.SERVICE_TIME),
                    "CommodityCode", b.commodityCode, "ULDNo", ulds.toString());
            if (pending) {
                Booking.Milestone accepted = null;
                for (Booking.Milestone m : TrackingMethods.history(b)) {
                    accepted = m.code.equals("RCS") ? m : accepted;
                }
                row.add("AccPcs", accepted == null ? JsonNull.INSTANCE : new JsonPrimitive(String.valueOf(accepted.pieces)));
                row.add("AccWt", accepted == null ? JsonNull.INSTANCE : new JsonPrimitive(fixed(accepted.weight, 2)));
            }
            rows.add(row);
        }
        return ShipperService.success(obj("Table", rows));
    }

    private static ScheduleModel.Leg last(Booking b) {
        return b.legs.get(b.legs.size() - 1);
    }

    private static boolean delivered(Booking b) {
        return "Delivered".equalsIgnoreCase(b.status)
                || TrackingMethods.history(b).stream().anyMatch(m -> m.code.equals("DLV"));
    }
}
