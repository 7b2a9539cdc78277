/*
 * A booking the stand-in service stores (SaveBookingRequestWY), as ShipperService.bookings holds
 * it. For the other method classes:
 *   - find one:  BookingMethods.find(service, prefix, number)  (null when there is none);
 *   - read the fields below; legs are ScheduleModel.Leg (flight, date, departure(), arrival());
 *   - a re-booking replaces the object in ShipperService.bookings (same prefix and number, same
 *     created time, milestones and documents carried over); the other fields are not changed in
 *     place. status, milestones and documents may change: status is volatile, the lists are
 *     synchronized (lock the list to iterate it).
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Booking {
    public static final String BOOKED = "Booked";

    /** The AWB prefix (the configured AWBPrefix) and the 8-digit number (last digit: check digit). */
    public String prefix = "";
    public String number = "";
    public String origin = "";
    public String destination = "";
    public String agentCode = "";
    public String agentName = "";
    /** The login that booked it. */
    public String loginName = "";
    public int pieces;
    /** Weights in the booking's weight unit (uom), volume in cubic metres. */
    public double grossWeight;
    public double chargeableWeight;
    public double volume;
    /** Weight unit as the app sends it (K, KG, L, LBS) and dimension unit (Cms, Inches). */
    public String uom = "";
    public String unit = "";
    public String commodityCode = "";
    public String commodityDesc = "";
    public String productType = "";
    /** SHC codes, comma-separated ("" for none). */
    public String shc = "";
    public Party shipper = new Party();
    public Party consignee = new Party();
    /** Dimension rows "L,W,H,pieces,weight,bulk(1/0),BULK|ULD,ULDType,ULDNo,SLAC/" ("" for none). */
    public String dimensions = "";
    /** The flights, in order, each a flight of the weekly schedule on a date. */
    public List<ScheduleModel.Leg> legs = new ArrayList<>();
    public volatile String status = BOOKED;
    public LocalDateTime created;
    /** Milestones, oldest first; the first is BKD (Booked) at the origin. */
    public final List<Milestone> milestones = Collections.synchronizedList(new ArrayList<>());
    /** Documents uploaded against the AWB (UploadDocumentsOnEpouch). */
    public final List<Document> documents = Collections.synchronizedList(new ArrayList<>());

    /** "PPP-NNNNNNNN". */
    public String awb() {
        return prefix + "-" + number;
    }

    /** A shipper or consignee as the booking form sends it. */
    public static final class Party {
        public String accountCode = "";
        public String name = "";
        public String address = "";
        public String city = "";
        public String state = "";
        public String pincode = "";
        public String countryCode = "";
        public String phone = "";
        public String email = "";
    }

    /** A status event of the shipment, e.g. BKD "Booked". */
    public static final class Milestone {
        public final String code;
        public final String name;
        public final String station;
        public final LocalDateTime time;
        public final int pieces;
        public final double weight;
        /** The flight it concerns ("" and null when none). */
        public final String flightNumber;
        public final LocalDate flightDate;

        public Milestone(String code, String name, String station, LocalDateTime time, int pieces, double weight,
                String flightNumber, LocalDate flightDate) {
            this.code = code;
            this.name = name;
            this.station = station;
            this.time = time;
            this.pieces = pieces;
            this.weight = weight;
            this.flightNumber = flightNumber;
            this.flightDate = flightDate;
        }
    }

    /** A document kept against the AWB: the decoded bytes and where it came from. */
    public static final class Document {
        public final String contentType;
        public final byte[] data;
        public final String uploadedFrom;
        public final String loginName;
        public final LocalDateTime time;

        public Document(String contentType, byte[] data, String uploadedFrom, String loginName, LocalDateTime time) {
            this.contentType = contentType;
            this.data = data;
            this.uploadedFrom = uploadedFrom;
            this.loginName = loginName;
            this.time = time;
        }
    }
}
