/*
 * Stand-in web methods of bookings, kept in ShipperService.bookings (see Booking):
 * SaveBookingRequestWY (new booking or re-booking of a "Booked" AWB), SendBookingTokenEmail,
 * GetAWBInfoV2, UploadDocumentsOnEpouch, GetBookedAWBList, and the AWB copy (a PDF at the
 * FileUrl the answers give). Rules from standin/booking.json, the seed's master data and the
 * schedule.
 *
 * For the other method classes: find(service, prefix, number) gives a stored booking;
 * bookedKg / bookedPieces the load already booked on a flight; isAirport a seeded station.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static standin.DimsMethods.fixed;
import static standin.ShipperService.ROUTE_DATE;
import static standin.ShipperService.SERVICE_TIME;
import static standin.ShipperService.array;
import static standin.ShipperService.obj;

final class BookingMethods {
    private static final double KG_PER_LB = 0.45359237;
    private static final DateTimeFormatter ROUTE_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");

    private BookingMethods() {
    }

    static void register(ShipperService s) {
        JsonObject rules = ShipperService.load("booking");
        JsonObject dims = ShipperService.load("dims");
        s.register("SaveBookingRequestWY", r -> save(s, rules, r));
        s.register("SendBookingTokenEmail", r -> mail(s, r));
        s.register("GetAWBInfoV2", r -> awbInfo(s, rules, dims, r));
        s.register("UploadDocumentsOnEpouch", r -> upload(s, r));
        s.register("GetBookedAWBList", r -> bookedList(s, r));
        s.register("/AWBCopy/", r -> awbCopy(s, r));
    }

    /** The stored booking prefix-number, or null. */
    static Booking find(ShipperService s, String prefix, String number) {
        synchronized (s.bookings) {
            for (Booking b : s.bookings) {
                if (b.prefix.equals(prefix.trim()) && b.number.equals(number.trim())) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The gross weight in kg booked on a flight (schedule id), of bookings other than except. */
    static double bookedKg(ShipperService s, int scheduleId, Booking except) {
        double kg = 0;
        synchronized (s.bookings) {
            for (Booking b : s.bookings) {
                if (b != except && b.legs.stream().anyMatch(l -> l.scheduleId == scheduleId)) {
                    kg += kg(b.grossWeight, b.uom);
                }
            }
        }
        return kg;
    }

    static double bookedKg(ShipperService s, int scheduleId) {
        return bookedKg(s, scheduleId, null);
    }

    /** The pieces booked on a flight (schedule id), of bookings other than except. */
    static int bookedPieces(ShipperService s, int scheduleId, Booking except) {
        int pieces = 0;
        synchronized (s.bookings) {
            for (Booking b : s.bookings) {
                if (b != except && b.legs.stream().anyMatch(l -> l.scheduleId == scheduleId)) {
                    pieces += b.pieces;
                }
            }
        }
        return pieces;
    }

    static int bookedPieces(ShipperService s, int scheduleId) {
        return bookedPieces(s, scheduleId, null);
    }

    static boolean isAirport(ShipperService s, String code) {
        return masterRow(s, "airports", "AirportCode", code) != null;
    }

    /** The AWB number of a serial: the serial and its check digit (serial mod 7). */
    static String awbNumber(int serial) {
        return String.format(Locale.US, "%07d%d", serial, serial % 7);
    }

    private static double kg(double weight, String uom) {
        return uom.trim().toUpperCase(Locale.US).startsWith("L") ? weight * KG_PER_LB : weight;
    }

    private static JsonObject masterRow(ShipperService s, String table, String key, String value) {
        for (JsonElement e : s.seed.getAsJsonObject("master").getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The agent's name: of a seeded user with that agent code, or null when there is none. */
    private static String agentName(ShipperService s, String agentCode) {
        for (JsonElement e : s.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("agentCode") && u.get("agentCode").getAsString().equalsIgnoreCase(agentCode.trim())) {
                return u.get("agentName").getAsString();
            }
        }
        return null;
    }

    /** The agent code of a login ("" for none). */
    private static String agentOf(ShipperService s, String login) {
        JsonObject user = AccountMethods.user(s, login);
        return user != null && user.has("agentCode") ? user.get("agentCode").getAsString() : "";
    }

    private static String prefix(ShipperService s) {
        return s.configuration.getOrDefault("AWBPrefix", "");
    }

    private static String fileUrl(JsonObject rules, Booking b) {
        return rules.get("awbCopyUrl").getAsString() + b.awb() + ".pdf";
    }

    // ---------------------------------------------------------------- SaveBookingRequestWY

    /**
     * Validates and stores the booking; answers {"Table6":[{ErrorCode (int, 0 = booked),
     * ErrorDesc, AWBNumber (the 8 digits), FileUrl, DepartureTimeMsg, FlightRoute}]}. FlightRoute:
     * one "scheduleId,flight,origin,destination,MM/dd/yyyy,MM/dd/yyyy HH:mm (departure),
     * MM/dd/yyyy HH:mm (arrival),halts" per flight, each ending in "@".
     */
    private static ShipperService.Reply save(ShipperService s, JsonObject rules, ShipperService.Request r) {
        String login = s.sessionUser(r);
        if (login == null || login.equals("guest")) {
            return ShipperService.sessionError();
        }
        Booking b = new Booking();
        String error = fill(s, r, b);
        Booking old = null;
        if (error == null && !r.text("awbNumber").isBlank()) {
            old = find(s, b.prefix, r.text("awbNumber"));
            if (old == null) {
                error = "AWB " + b.prefix + "-" + r.text("awbNumber").trim() + " not found.";
            } else if (!Booking.BOOKED.equals(old.status)) {
                error = "AWB " + old.awb() + " is " + old.status + " and can't be changed.";
            } else if (!agentOf(s, login).isEmpty() && !agentOf(s, login).equalsIgnoreCase(old.agentCode)) {
                error = "AWB " + old.awb() + " was not booked by your agency.";
            } else if (!old.origin.equals(b.origin) || !old.agentCode.equalsIgnoreCase(b.agentCode)) {
                error = "The origin and the agent of AWB " + old.awb() + " can't be changed.";
            }
        }
        if (error == null) {
            error = route(s, r, b, old);
        }
        if (error != null) {
            return table6(1, error, "", "", "", "");
        }
        b.loginName = login;
        synchronized (s.bookings) {
            if (old != null) {
                if (s.bookings.indexOf(old) < 0) {
                    return table6(1, "AWB " + old.awb() + " was changed meanwhile; please search it again.", "", "", "", "");
                }
                b.number = old.number;
                b.created = old.created;
                b.milestones.addAll(old.milestones);
                b.documents.addAll(old.documents);
                s.bookings.set(s.bookings.indexOf(old), b);
            } else {
                int serial = rules.get("firstAwbSerial").getAsInt();
                for (Booking other : s.bookings) {
                    if (other.prefix.equals(b.prefix)) {
                        serial = Math.max(serial, Integer.parseInt(other.number.substring(0, 7)) + 1);
                    }
                }
                b.number = awbNumber(serial);
                b.created = LocalDateTime.now().withNano(0);
                s.bookings.add(b);
            }
            ScheduleModel.Leg leg = b.legs.get(0);
            b.milestones.add(new Booking.Milestone("BKD", "Booked", b.origin, LocalDateTime.now().withNano(0),
                    b.pieces, b.grossWeight, leg.flight.number, leg.date));
        }
        StringBuilder route = new StringBuilder();
        for (ScheduleModel.Leg l : b.legs) {
            route.append(l.scheduleId).append(',').append(l.flight.number).append(',').append(l.flight.origin)
                    .append(',').append(l.flight.destination).append(',').append(l.date.format(ROUTE_DATE))
                    .append(',').append(l.departure().format(ROUTE_TIME)).append(',').append(l.arrival().format(ROUTE_TIME))
                    .append(',').append(l.flight.halts()).append('@');
        }
        ScheduleModel.Leg first = b.legs.get(0);
        LocalDateTime cutoff = first.departure().minusMinutes(rules.get("acceptanceCutoffMinutes").getAsInt());
        DateTimeFormatter day = s.appDateFormat();
        String message = "Booked on " + first.flight.number + " departing " + b.origin + " at "
                + first.flight.std + " on " + first.date.format(day) + ". Please tender the shipment at "
                + b.origin + " by " + cutoff.toLocalTime() + " on " + cutoff.toLocalDate().format(day) + ".";
        return table6(0, old == null ? "AWB " + b.awb() + " booked." : "AWB " + b.awb() + " updated.",
                b.number, fileUrl(rules, b), message, route.toString());
    }

    private static ShipperService.Reply table6(int code, String desc, String awb, String fileUrl, String message, String route) {
        return ShipperService.success(obj("Table6", array(obj("ErrorCode", code, "ErrorDesc", desc, "AWBNumber", awb,
                "FileUrl", fileUrl, "DepartureTimeMsg", message, "FlightRoute", route))));
    }

    /** Reads the shipment of the request into b; the first fault found, or null. */
    private static String fill(ShipperService s, ShipperService.Request r, Booking b) {
        b.prefix = r.text("awbPrefix").isBlank() ? prefix(s) : r.text("awbPrefix").trim();
        b.origin = r.text("origin").trim().toUpperCase(Locale.US);
        b.destination = r.text("destination").trim().toUpperCase(Locale.US);
        b.agentCode = r.text("shippingAgentCode").trim().toUpperCase(Locale.US);
        b.agentName = agentName(s, b.agentCode);
        b.commodityCode = r.text("commodityCode").trim().toUpperCase(Locale.US);
        JsonObject commodity = masterRow(s, "commodities", "CommodityCode", b.commodityCode);
        b.commodityDesc = !r.text("commodityDesc").isBlank() ? r.text("commodityDesc").trim()
                : commodity == null ? "" : commodity.get("CommodityName").getAsString();
        b.productType = r.text("productType").trim();
        b.pieces = (int) ShipperService.number(r.text("pcs"));
        b.grossWeight = ShipperService.number(r.text("grossWt"));
        b.chargeableWeight = ShipperService.number(r.text("chargeableWt"));
        b.volume = r.text("volume").isBlank() ? 0 : ShipperService.number(r.text("volume"));
        b.uom = r.text("UOM").isBlank() ? s.configuration.getOrDefault("DefaultUOM", "KG") : r.text("UOM").trim();
        b.unit = r.text("Unit").isBlank() ? s.configuration.getOrDefault("DefaultUnit", "CM") : r.text("Unit").trim();
        b.shc = String.join(",", codes(r.text("shcCode")));
        b.dimensions = r.text("Dimensions").trim();
        b.shipper = party(r, "Shpr");
        b.consignee = party(r, "Cons");
        double max = ShipperService.number(s.configuration.getOrDefault("BookingMaxCHWeight", ""));
        List<DimsMethods.Row> dims = DimsMethods.rows(b.dimensions);
        String error = FlightMethods.stationError(s, b.origin, b.destination);
        if (error != null) {
            return error;
        } else if (!b.prefix.equals(prefix(s))) {
            return "AWB prefix " + b.prefix + " is not the carrier's (" + prefix(s) + ").";
        } else if (b.agentCode.isEmpty() || b.agentName == null) {
            return "Agent code " + b.agentCode + " is not known.";
        } else if (!b.commodityCode.isEmpty() && commodity == null) {
            return "Commodity code " + b.commodityCode + " is not known.";
        } else if (!b.productType.isEmpty() && masterRow(s, "productTypes", "ProductType", b.productType) == null) {
            return "Product type " + b.productType + " is not known.";
        } else if (!(b.pieces > 0) || ShipperService.number(r.text("pcs")) != b.pieces) {
            return "Please enter the number of pieces.";
        } else if (!(b.grossWeight > 0) || !(b.chargeableWeight > 0)) {
            return "Please enter the gross and the chargeable weight.";
        } else if (b.chargeableWeight < b.grossWeight) {
            return "The chargeable weight can't be less than the gross weight.";
        } else if (max > 0 && kg(b.chargeableWeight, b.uom) > max) {
            return "The chargeable weight exceeds " + fixed(max, 0) + " kg.";
        } else if (Double.isNaN(b.volume) || b.volume < 0) {
            return "Please enter a valid volume.";
        } else if (dims == null) {
            return "Each dimension row needs its length, width, height and pieces.";
        } else if (!dims.isEmpty() && dims.stream().mapToInt(d -> d.pieces).sum() != b.pieces) {
            return "The pieces of the dimensions don't add up to " + b.pieces + ".";
        }
        for (String shc : codes(b.shc)) {
            if (masterRow(s, "shcCodes", "SHCCode", shc) == null) {
                return "SHC code " + shc + " is not known.";
            }
        }
        if (b.volume == 0) {
            b.volume = Math.round(dims.stream().mapToDouble(d -> DimsMethods.cm3(d.volume(), b.unit)).sum() / 1e3) / 1e3;
        }
        return null;
    }

    /**
     * The flights: the multilegRoutes records ("flight,origin,destination,scheduleId,MM/dd/yyyy@"),
     * else fltNumber (with ScheduleID) on fltDate, else the first itinerary of fltDate. They must
     * join origin to destination, carry the SHC codes and have space left.
     */
    private static String route(ShipperService s, ShipperService.Request r, Booking b, Booking old) {
        String records = r.text("multilegRoutes").replace(";", "").trim();
        LocalDate date = ShipperService.routeDate(r.text("fltDate"));
        if (!records.isEmpty()) {
            for (String record : records.split("@")) {
                if (record.isBlank()) {
                    continue;
                }
                String[] f = record.split(",", -1);
                ScheduleModel.Leg leg = f.length < 5 ? null : leg(s, f[0], f[3], ShipperService.routeDate(f[4]));
                if (leg == null || !leg.flight.origin.equalsIgnoreCase(f[1].trim())
                        || !leg.flight.destination.equalsIgnoreCase(f[2].trim())) {
                    return "Flight " + (f.length > 0 ? f[0].trim() : "") + " is not in the schedule for that route and date.";
                }
                b.legs.add(leg);
            }
        } else if (date == null) {
            return "Please enter a valid flight date.";
        } else if (!r.text("fltNumber").isBlank()) {
            ScheduleModel.Leg leg = leg(s, r.text("fltNumber"), r.text("ScheduleID"), date);
            if (leg == null) {
                return "Flight " + r.text("fltNumber").trim() + " does not operate on " + date.format(s.appDateFormat()) + ".";
            }
            b.legs.add(leg);
        } else {
            List<List<ScheduleModel.Leg>> itineraries = s.schedule.connections(b.origin, b.destination, date);
            if (itineraries.isEmpty()) {
                return "No flight from " + b.origin + " to " + b.destination + " on " + date.format(s.appDateFormat()) + ".";
            }
            b.legs.addAll(itineraries.get(0));
        }
        if (b.legs.isEmpty()) {
            return "Please choose a flight.";
        }
        String at = b.origin;
        LocalDateTime ready = null;
        for (ScheduleModel.Leg leg : b.legs) {
            if (!leg.flight.origin.equals(at) || (ready != null && leg.departure().isBefore(ready))) {
                return "Flight " + leg.flight.number + " does not connect from " + at + ".";
            }
            at = leg.flight.destination;
            ready = leg.arrival();
            if (kg(b.grossWeight, b.uom) + bookedKg(s, leg.scheduleId, old) > leg.flight.capacityKg
                    || b.pieces + bookedPieces(s, leg.scheduleId, old) > leg.flight.capacityPieces) {
                return "Flight " + leg.flight.number + " on " + leg.date.format(s.appDateFormat()) + " has no space for this shipment.";
            }
            for (String shc : codes(b.shc)) {
                if (leg.flight.shcRestrictions.containsKey(shc)) {
                    return leg.flight.number + ": " + leg.flight.shcRestrictions.get(shc) + ".";
                }
            }
        }
        return at.equals(b.destination) ? null : "The flights end at " + at + ", not at " + b.destination + ".";
    }

    /** A flight by schedule id (when it is a number) or by number on a date; null when it doesn't fly. */
    private static ScheduleModel.Leg leg(ShipperService s, String number, String scheduleId, LocalDate date) {
        ScheduleModel.Leg leg = scheduleId.trim().matches("\\d+") ? s.schedule.leg(Integer.parseInt(scheduleId.trim()))
                : date == null ? null : s.schedule.leg(number, date);
        return leg != null && leg.flight.number.equalsIgnoreCase(number.trim()) && (date == null || leg.date.equals(date)) ? leg : null;
    }

    private static List<String> codes(String text) {
        List<String> out = new ArrayList<>();
        for (String code : text.toUpperCase(Locale.US).split(",")) {
            if (!code.isBlank() && !out.contains(code.trim())) {
                out.add(code.trim());
            }
        }
        return out;
    }

    private static Booking.Party party(ShipperService.Request r, String p) {
        Booking.Party party = new Booking.Party();
        party.accountCode = r.text(p + "AccountCode").trim();
        party.name = r.text(p + "Name").trim();
        party.address = r.text(p + "Add").trim();
        party.city = r.text(p + "City").trim();
        party.state = r.text(p + "State").trim();
        party.pincode = r.text(p + "Pincode").trim();
        party.countryCode = r.text(p + "CountryCode").trim();
        party.phone = r.text(p + "ContactNo").trim();
        party.email = r.text(p + "EmailID").trim();
        return party;
    }

    // ---------------------------------------------------------------- SendBookingTokenEmail

    /**
     * awbNumber (8 digits, the configured prefix) and emailID: mails the booking; answers
     * "RESULT_START:{"tblResult":[{ErrorCode, ErrorDesc}]}:RESULT_END" (no RESPONSE part).
     */
    private static ShipperService.Reply mail(ShipperService s, ShipperService.Request r) {
        String number = r.text("awbNumber").trim();
        number = number.substring(number.lastIndexOf('-') + 1);
        String to = r.text("emailID").trim();
        Booking b = find(s, prefix(s), number);
        String code = "1";
        String desc;
        if (b == null) {
            desc = "AWB " + prefix(s) + "-" + number + " not found.";
        } else if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            desc = "Please enter a valid e-mail address.";
        } else {
            StringBuilder body = new StringBuilder("AWB " + b.awb() + " (" + b.status + ")\n" + b.origin + " to "
                    + b.destination + ", " + b.pieces + " pcs, " + fixed(b.grossWeight, 2) + " " + b.uom
                    + " (chargeable " + fixed(b.chargeableWeight, 2) + ")\nAgent: " + b.agentCode + " " + b.agentName
                    + "\nShipper: " + b.shipper.name + "\nConsignee: " + b.consignee.name + "\nFlights:");
            for (ScheduleModel.Leg l : b.legs) {
                body.append("\n  ").append(l.flight.number).append(' ').append(l.flight.origin).append('-')
                        .append(l.flight.destination).append(' ').append(l.departure().format(ROUTE_TIME))
                        .append(" - ").append(l.arrival().format(ROUTE_TIME));
            }
            s.sendMail(to, "Booking confirmation AWB " + b.awb(), body.toString());
            code = "0";
            desc = "The booking details of AWB " + b.awb() + " were sent to " + to + ".";
        }
        JsonObject result = obj("tblResult", array(obj("ErrorCode", code, "ErrorDesc", desc)));
        return ShipperService.d("RESULT_START:" + result + ":RESULT_END");
    }

    // ---------------------------------------------------------------- GetAWBInfoV2

    /**
     * awbPrefix, awbNumber: the booking in Table (shipment), Table1 (flights), Table2 (commodity),
     * Table3 (shipper and consignee), Table4 (dimensions), Table5 ([{ErrorCode "0"}], or "1" and the
     * reason when the AWB is unknown or another agent's; the other tables are then empty).
     */
    private static ShipperService.Reply awbInfo(ShipperService s, JsonObject rules, JsonObject dimsSeed,
            ShipperService.Request r) {
        String login = s.sessionUser(r);
        if (login == null || login.equals("guest")) {
            return ShipperService.sessionError();
        }
        Booking b = find(s, r.text("awbPrefix"), r.text("awbNumber"));
        String awb = r.text("awbPrefix").trim() + "-" + r.text("awbNumber").trim();
        String agent = agentOf(s, login);
        JsonObject result = obj("Table", new JsonArray(), "Table1", new JsonArray(), "Table2", new JsonArray(),
                "Table3", new JsonArray(), "Table4", new JsonArray());
        if (b == null || (!agent.isEmpty() && !agent.equalsIgnoreCase(b.agentCode))) {
            result.add("Table5", array(obj("ErrorCode", "1", "ErrorDesc", b == null ? "AWB " + awb + " not found."
                    : "AWB " + awb + " was not booked by your agency.")));
            return ShipperService.success(result);
        }
        result.add("Table", array(obj("AWBPrefix", b.prefix, "AWBNumber", b.number, "OriginCode", b.origin,
                "DestinationCode", b.destination, "PiecesCount", String.valueOf(b.pieces),
                "GrossWeight", fixed(b.grossWeight, 2), "ChargedWeight", fixed(b.chargeableWeight, 2),
                "SHCCodes", b.shc.isEmpty() ? null : b.shc, "Volume", b.volume,
                "ProductType", b.productType.isEmpty() ? null : b.productType, "ShippingAgentCode", b.agentCode,
                "ShippingAgentName", b.agentName, "AWBStatus", b.status, "UOM", b.uom,
                "ServiceCargoClass", rules.get("serviceCargoClass").getAsString(), "FileUrl", fileUrl(rules, b),
                "CreatedOn", b.created.format(SERVICE_TIME))));
        JsonArray legs = new JsonArray();
        for (ScheduleModel.Leg l : b.legs) {
            legs.add(obj("FltNumber", l.flight.number, "FltOrigin", l.flight.origin, "FltDestination", l.flight.destination,
                    "ScheduleID", String.valueOf(l.scheduleId), "FltDate", l.date.atStartOfDay().format(SERVICE_TIME),
                    "DeptTime", l.departure().format(SERVICE_TIME), "ArrTime", l.arrival().format(SERVICE_TIME)));
        }
        result.add("Table1", legs);
        result.add("Table2", array(obj("CommodityCode", b.commodityCode, "CommodityDesc", b.commodityDesc)));
        Booking.Party sh = b.shipper;
        Booking.Party co = b.consignee;
        result.add("Table3", array(obj("ShipperAccCode", sh.accountCode, "ShipperName", sh.name,
                "ShipperAddress", sh.address, "ShipperCountry", sh.countryCode, "ShipperTelephone", sh.phone,
                "ShipperCity", sh.city, "ShipperState", sh.state, "ShipperPincode", sh.pincode, "ShipperEmailId", sh.email,
                "ConsigAccCode", co.accountCode, "ConsigneeName", co.name, "ConsigneeAddress", co.address,
                "ConsigneeCountry", co.countryCode, "ConsigneeTelephone", co.phone, "ConsigneeState", co.state,
                "ConsigneePincode", co.pincode, "ConsigneeCity", co.city, "ConsigEmailId", co.email)));
        JsonArray dims = new JsonArray();
        List<DimsMethods.Row> rows = DimsMethods.rows(b.dimensions);
        for (DimsMethods.Row d : rows == null ? List.<DimsMethods.Row>of() : rows) {
            double cm3 = DimsMethods.cm3(d.volume(), b.unit);
            dims.add(obj("IsBulk", d.bulk, "PieceType", d.pieceType, "Length", fixed(d.length, 2),
                    "Breadth", fixed(d.width, 2), "Height", fixed(d.height, 2), "PcsCount", String.valueOf(d.pieces),
                    "GrossWt", fixed(d.weight, 2), "ULDType", d.uldType, "ULDNo", d.uldNumber, "SLAC", d.slac,
                    "Volume", fixed(d.volume(), 2), "VolumetricWeight", fixed(DimsMethods.volumetricWeight(dimsSeed, cm3, b.uom), 2),
                    "MeasureUnit1", b.unit));
        }
        result.add("Table4", dims);
        result.add("Table5", array(obj("ErrorCode", "0", "ErrorDesc", "")));
        return ShipperService.success(result);
    }

    // ---------------------------------------------------------------- UploadDocumentsOnEpouch

    /** awbPrefix, awbNumber, sImage (base64 JPEG or PNG), UploadedFrom: {"tblResult":[{ErrorCode, ErrorDesc}]}. */
    private static ShipperService.Reply upload(ShipperService s, ShipperService.Request r) {
        String login = s.sessionUser(r);
        if (login == null || login.equals("guest")) {
            return ShipperService.sessionError();
        }
        Booking b = find(s, r.text("awbPrefix"), r.text("awbNumber"));
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(r.text("sImage"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        String type = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8 ? "image/jpeg"
                : image.length > 3 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G'
                ? "image/png" : null;
        String code = "1";
        String desc;
        if (b == null) {
            desc = "AWB " + r.text("awbPrefix").trim() + "-" + r.text("awbNumber").trim() + " not found.";
        } else if (type == null) {
            desc = "The document is not a JPEG or PNG image.";
        } else {
            b.documents.add(new Booking.Document(type, image, r.text("UploadedFrom"), login, LocalDateTime.now().withNano(0)));
            code = "0";
            desc = "The document was uploaded for AWB " + b.awb() + ".";
        }
        return ShipperService.success(obj("tblResult", array(obj("ErrorCode", code, "ErrorDesc", desc))));
    }

    // ---------------------------------------------------------------- GetBookedAWBList

    /**
     * The login's agency's bookings, newest first, page "counter" (0-based) of "pageSize" rows
     * (10 when the request names none; a shorter page is the last): {"Table":[{AWBNumber
     * "PPP-NNNNNNNN", OriginCode, DestinationCode, Action (the status), MaxCreatedOn (its latest
     * event)}]}; none at all: [{ErrorCode "1", ErrorDesc}].
     */
    private static ShipperService.Reply bookedList(ShipperService s, ShipperService.Request r) {
        String login = s.sessionUser(r);
        if (login == null || login.equals("guest")) {
            return ShipperService.sessionError();
        }
        String agent = agentOf(s, login);
        List<Booking> mine = new ArrayList<>();
        synchronized (s.bookings) {
            for (Booking b : s.bookings) {
                if (agent.isEmpty() ? b.loginName.equalsIgnoreCase(login) : agent.equalsIgnoreCase(b.agentCode)) {
                    mine.add(b);
                }
            }
        }
        mine.sort(Comparator.comparing(BookingMethods::latest).reversed());
        int page = Math.max(0, (int) ShipperService.number(r.text("counter").isBlank() ? "0" : r.text("counter")));
        int size = r.text("pageSize").isBlank() ? 10 : Math.max(1, (int) ShipperService.number(r.text("pageSize")));
        if (mine.isEmpty()) {
            return ShipperService.success(obj("Table", array(obj("ErrorCode", "1", "ErrorDesc", "No booked AWB found."))));
        }
        JsonArray rows = new JsonArray();
        for (Booking b : mine.subList(Math.min(mine.size(), page * size), Math.min(mine.size(), page * size + size))) {
            rows.add(obj("AWBNumber", b.awb(), "OriginCode", b.origin, "DestinationCode", b.destination,
                    "Action", b.status, "MaxCreatedOn", latest(b).format(SERVICE_TIME)));
        }
        return ShipperService.success(obj("Table", rows));
    }

    /** The time of a booking's latest milestone. */
    private static LocalDateTime latest(Booking b) {
        synchronized (b.milestones) {
            return b.milestones.stream().map(m -> m.time).max(Comparator.naturalOrder()).orElse(b.created);
        }
    }

    // ---------------------------------------------------------------- AWB copy

    /** The AWB copy at FileUrl ".../AWBCopy/PPP-NNNNNNNN.pdf": a one-page PDF of the booking. */
    private static ShipperService.Reply awbCopy(ShipperService s, ShipperService.Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".pdf", "");
        int dash = name.indexOf('-');
        Booking b = dash < 0 ? null : find(s, name.substring(0, dash), name.substring(dash + 1));
        if (b == null) {
            return new ShipperService.Reply(404, "{\"Message\":\"AWB copy not found\"}");
        }
        List<String> lines = new ArrayList<>(List.of("Air Waybill " + b.awb(), b.origin + " - " + b.destination,
                "Agent: " + b.agentCode + " " + b.agentName, "Shipper: " + b.shipper.name, "Consignee: " + b.consignee.name,
                b.pieces + " pcs, gross " + fixed(b.grossWeight, 2) + " " + b.uom + ", chargeable "
                        + fixed(b.chargeableWeight, 2), "Commodity: " + b.commodityCode + " " + b.commodityDesc,
                "SHC: " + b.shc, "Status: " + b.status));
        for (ScheduleModel.Leg l : b.legs) {
            lines.add("Flight " + l.flight.number + " " + l.flight.origin + "-" + l.flight.destination + " "
                    + l.departure().format(ROUTE_TIME));
        }
        return new ShipperService.Reply(200, pdf(lines));
    }

    private static String pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                    .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.toString().getBytes(StandardCharsets.US_ASCII).length);
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        return pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n").toString();
    }
}
