/*
 * Stand-in web methods of shipment tracking, from the bookings of ShipperService.bookings (see
 * Booking): GetAWBInfo, GetAWBMilestonesInfo and SendTrackingEmail. At start the older shipments
 * of standin/shipments.json join the bookings, with their milestones (dates relative to today).
 * The tracking list is BookingMethods' GetBookedAWBList.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.DimsMethods.fixed;
import static standin.ShipperService.array;
import static standin.ShipperService.obj;

/**
 * Loads the seeded shipments into ShipperService's bookings at registration. Each leg is resolved
 * from the schedule by flight and a day offset from today. Each milestone is timed either from a
 * leg's departure or arrival or from a given day and time. The handlers find a booking by prefix
 * and number. Tracking info and milestones need a session, while the mail handler does not. Info
 * hides the agent, shipper and consignee from guests and from logins outside the booking agency.
 */
final class TrackingMethods {
    /** The milestones' time form, which the timeline reads. */
    private static final DateTimeFormatter MILESTONE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    private TrackingMethods() {
    }

    static void register(ShipperService s) {
        for (JsonElement e : ShipperService.load("shipments").getAsJsonArray("shipments")) {
            s.bookings.add(shipment(s, e.getAsJsonObject(), LocalDate.now()));
        }
        s.register("GetAWBInfo", r -> awbInfo(s, r));
        s.register("GetAWBMilestonesInfo", r -> milestones(s, r));
        s.register("SendTrackingEmail", r -> mail(s, r));
    }

    /** A seeded shipment as a stored booking. */
    private static Booking shipment(ShipperService s, JsonObject o, LocalDate today) {
        Booking b = new Booking();
        b.prefix = s.configuration.get("AWBPrefix");
        b.number = BookingMethods.awbNumber(o.get("serial").getAsInt());
        b.origin = o.get("origin").getAsString();
        b.destination = o.get("destination").getAsString();
        b.agentCode = o.get("agentCode").getAsString();
        b.agentName = AccountMethods.agentUser(s, b.agentCode).get("agentName").getAsString();
        b.loginName = o.get("loginName").getAsString();
        b.pieces = o.get("pieces").getAsInt();
        b.grossWeight = o.get("grossWeight").getAsDouble();
        b.chargeableWeight = o.get("chargeableWeight").getAsDouble();
        b.uom = o.get("uom").getAsString();
        b.unit = o.get("unit").getAsString();
        b.commodityCode = o.get("commodityCode").getAsString();
        for (JsonElement c : s.seed.getAsJsonObject("master").getAsJsonArray("commodities")) {
            if (c.getAsJsonObject().get("CommodityCode").getAsString().equals(b.commodityCode)) {
                b.commodityDesc = c.getAsJsonObject().get("CommodityName").getAsString();
            }
        }
        b.productType = o.get("productType").getAsString();
        b.shc = o.get("shc").getAsString();
        b.shipper = ShipperService.GSON.fromJson(o.get("shipper"), Booking.Party.class);
        b.consignee = ShipperService.GSON.fromJson(o.get("consignee"), Booking.Party.class);
        b.dimensions = o.get("dimensions").getAsString();
        // The summed cm3 values are divided by 1e6 and rounded to three decimals: 1234567 gives
        // 1234.567, rounded to 1235, then 1.235.
        b.volume = Math.round(DimsMethods.rows(b.dimensions).stream()
                .mapToDouble(d -> DimsMethods.cm3(d.volume(), b.unit)).sum() / 1e3) / 1e3;
        for (JsonElement e : o.getAsJsonArray("legs")) {
            String flight = e.getAsJsonObject().get("flight").getAsString();
            ScheduleModel.Leg leg = s.schedule.leg(flight, today.plusDays(e.getAsJsonObject().get("day").getAsInt()));
            if (leg == null) {
                throw new IllegalStateException("shipments.json: " + flight + " does not fly on the day of " + b.awb());
            }
            b.legs.add(leg);
        }
        for (JsonElement e : o.getAsJsonArray("milestones")) {
            JsonObject m = e.getAsJsonObject();
            ScheduleModel.Leg leg = m.has("leg") ? b.legs.get(m.get("leg").getAsInt()) : null;
            LocalDateTime time;
            String station;
            if (m.has("at")) {
                boolean departure = m.get("at").getAsString().equals("departure");
                time = (departure ? leg.departure() : leg.arrival()).plusMinutes(m.get("minutes").getAsInt());
                station = departure ? leg.flight.origin : leg.flight.destination;
            } else {
                time = today.plusDays(m.get("day").getAsInt()).atTime(LocalTime.parse(m.get("time").getAsString()));
                station = m.get("station").getAsString();
            }
            b.milestones.add(new Booking.Milestone(m.get("code").getAsString(), m.get("name").getAsString(),
                    m.has("station") ? m.get("station").getAsString() : station, time,
                    m.has("pieces") ? m.get("pieces").getAsInt() : b.pieces,
                    m.has("weight") ? m.get("weight").getAsDouble() : b.grossWeight,
                    leg == null ? "" : leg.flight.number, leg == null ? null : leg.date));
        }
        // This is the first milestone in file order, not the earliest; history sorts only its own
        // copy.
        b.created = b.milestones.get(0).time;
        b.status = o.get("status").getAsString();
        return b;
    }

    /** The milestones of a booking, oldest first. */
    static List<Booking.Milestone> history(Booking b) {
        List<Booking.Milestone> list;
        synchronized (b.milestones) {
            list = new ArrayList<>(b.milestones);
        }
        list.sort(Comparator.comparing(m -> m.time));
        return list;
    }

    /** Whether the login's agency (or, with no agency, the login) booked it: it may see the parties. */
    private static boolean own(ShipperService s, String login, Booking b) {
        JsonObject user = AccountMethods.user(s, login);
        String agent = user != null && user.has("agentCode") ? user.get("agentCode").getAsString() : "";
        return agent.isEmpty() ? b.loginName.equalsIgnoreCase(login) : agent.equalsIgnoreCase(b.agentCode);
    }

    private static String party(String code, String name) {
        return code.isEmpty() ? name : code + " ( " + name + " )";
    }

    /**
     * awbPrefix, awbNumber (guests too): Table [{OrgDest, Commodity, AgentCode, Shipper, Consignee}]
     * (the parties blank for all but the booking agency), Table1 [{FltNumber, FltDate, OrgDest}] per
     * flight, Table2 [{ErrorCode 0}]; an unknown AWB: empty tables and Table2 [{ErrorCode 1, ErrorDesc}].
     */
    private static ShipperService.Reply awbInfo(ShipperService s, ShipperService.Request r) {
        String login = s.sessionUser(r);
        if (login == null) {
            return ShipperService.sessionError();
        }
        Booking b = BookingMethods.find(s, r.text("awbPrefix"), r.text("awbNumber"));
        if (b == null) {
            return ShipperService.success(obj("Table", new JsonArray(), "Table1", new JsonArray(), "Table2", array(obj(
                    "ErrorCode", 1, "ErrorDesc", "AWB " + r.text("awbPrefix").trim() + "-" + r.text("awbNumber").trim() + " not found."))));
        }
        boolean own = !login.equals("guest") && own(s, login, b);
        JsonArray flights = new JsonArray();
        for (ScheduleModel.Leg l : b.legs) {
            flights.add(obj("FltNumber", l.flight.number, "FltDate", l.date.format(s.appDateFormat()),
                    "OrgDest", l.flight.origin + "-" + l.flight.destination));
        }
        return ShipperService.success(obj("Table", array(obj("OrgDest", b.origin + " - " + b.destination,
                "Commodity", party(b.commodityCode, b.commodityDesc),
                "AgentCode", own ? party(b.agentCode, b.agentName) : "",
                "Shipper", own ? party(b.shipper.accountCode, b.shipper.name) : "",
                "Consignee", own ? party(b.consignee.accountCode, b.consignee.name) : "")),
                "Table1", flights, "Table2", array(obj("ErrorCode", 0, "ErrorDesc", ""))));
    }

    /**
     * awbPrefix, awbNumber: the milestones oldest first, those before the first departure in
     * Table1, the others in Table (the app shows Table, then Table1, each reversed: newest first),
     * rows {AWBNumber, FlightDate (the event's "dd/MM/yyyy HH:mm"), FlightNo, Milestone, Pieces,
     * PiecesWeight, Station, UpdatedOn}; Table6 [{LastActivity}]. An unknown AWB: Table5
     * [{ErrorCode "1", ErrorDesc}] (a successful answer never holds the text "ErrorCode").
     */
    private static ShipperService.Reply milestones(ShipperService s, ShipperService.Request r) {
        if (s.sessionUser(r) == null) {
            return ShipperService.sessionError();
        }
        Booking b = BookingMethods.find(s, r.text("awbPrefix"), r.text("awbNumber"));
        if (b == null) {
            return ShipperService.success(obj("Table5", array(obj("ErrorCode", "1", "ErrorDesc",
                    "AWB " + r.text("awbPrefix").trim() + "-" + r.text("awbNumber").trim() + " not found."))));
        }
        JsonArray before = new JsonArray();
        JsonArray after = new JsonArray();
        List<Booking.Milestone> history = history(b);
        // Once a DEP milestone is seen, every later one goes to after, so Table1 holds only the
        // events before the first departure. A history with no DEP ends up wholly in Table1.
        for (Booking.Milestone m : history) {
            (after.size() > 0 || m.code.equals("DEP") ? after : before).add(obj("AWBNumber", b.awb(),
                    "FlightDate", m.time.format(MILESTONE_TIME), "FlightNo", m.flightNumber == null ? "" : m.flightNumber,
                    "Milestone", m.name, "Pieces", String.valueOf(m.pieces), "PiecesWeight", fixed(m.weight, 2),
                    "Station", m.station, "UpdatedOn", m.time.format(MILESTONE_TIME)));
        }
        JsonArray last = new JsonArray();
        if (!history.isEmpty()) {
            Booking.Milestone m = history.get(history.size() - 1);
            last.add(obj("LastActivity", m.name + " - " + m.station + " (" + m.time.format(MILESTONE_TIME) + ")"));
        }
        return ShipperService.success(obj("Table", after, "Table1", before, "Table6", last));
    }

    /** awbPrefix, awbNumber, emailID: mails the tracking of the AWB; {"tblResult":[{ErrorCode, ErrorDesc}]}. */
    private static ShipperService.Reply mail(ShipperService s, ShipperService.Request r) {
        Booking b = BookingMethods.find(s, r.text("awbPrefix"), r.text("awbNumber"));
        String to = r.text("emailID").trim();
        String code = "1";
        String desc;
        if (b == null) {
            desc = "AWB " + r.text("awbPrefix").trim() + "-" + r.text("awbNumber").trim() + " not found.";
        } else if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            desc = "Please enter a valid e-mail address.";
        } else {
            StringBuilder body = new StringBuilder("AWB " + b.awb() + ": " + b.origin + " to " + b.destination + ", "
                    + b.pieces + " pcs, " + fixed(b.grossWeight, 2) + " " + b.uom + "\nStatus: " + b.status + "\nFlights:");
            for (ScheduleModel.Leg l : b.legs) {
                body.append("\n  ").append(l.flight.number).append(' ').append(l.flight.origin).append('-')
                        .append(l.flight.destination).append(' ').append(l.departure().format(MILESTONE_TIME));
            }
            body.append("\nMilestones:");
            List<Booking.Milestone> history = history(b);
            // Walks the sorted history backwards so the mail lists the newest event first.
            for (int i = history.size() - 1; i >= 0; i--) {
                Booking.Milestone m = history.get(i);
                body.append("\n  ").append(m.time.format(MILESTONE_TIME)).append(' ').append(m.name).append(" - ")
                        .append(m.station).append(", ").append(m.pieces).append(" pcs ").append(fixed(m.weight, 2));
            }
            s.sendMail(to, "Tracking AWB " + b.awb(), body.toString());
            code = "0";
            desc = "The tracking details of AWB " + b.awb() + " were sent to " + to + ".";
        }
        return ShipperService.success(obj("tblResult", array(obj("ErrorCode", code, "ErrorDesc", desc))));
    }
}
