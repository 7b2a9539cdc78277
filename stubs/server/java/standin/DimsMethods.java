/*
 * Stand-in web methods of the dimension screens: GetVolumetricWeight (volume and volumetric weight
 * of dimension rows, with the divisor of standin/dims.json) and GetULDtList (the seeded ULD
 * numbers on hand at a station). Row and volume rules are shared with the booking methods
 * (Table4 of GetAWBInfoV2).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static standin.ShipperService.array;
import static standin.ShipperService.obj;

final class DimsMethods {
    private DimsMethods() {
    }

    /** One dimension row: "L,W,H,pieces,weight[,bulk(1/0),BULK|ULD,ULDType,ULDNo,SLAC]". */
    static final class Row {
        final double length;
        final double width;
        final double height;
        final int pieces;
        final boolean wholePieces;
        final double weight;
        final boolean bulk;
        final String pieceType;
        final String uldType;
        final String uldNumber;
        final String slac;

        private Row(String[] f) {
            length = ShipperService.number(f[0]);
            width = ShipperService.number(f[1]);
            height = ShipperService.number(f[2]);
            double p = ShipperService.number(f[3]);
            pieces = (int) p;
            wholePieces = p == Math.floor(p);
            weight = f.length > 4 && !f[4].isBlank() ? ShipperService.number(f[4]) : 0;
            bulk = field(f, 5).equals("1");
            pieceType = field(f, 6).isEmpty() ? "BULK" : field(f, 6).toUpperCase(Locale.US);
            uldType = field(f, 7);
            uldNumber = field(f, 8);
            slac = field(f, 9);
        }

        boolean valid() {
            return length > 0 && width > 0 && height > 0 && pieces > 0 && wholePieces && weight >= 0;
        }

        /** The volume of all its pieces in the unit's cube (cm³ or in³). */
        double volume() {
            return length * width * height * pieces;
        }

        private static String field(String[] f, int i) {
            return f.length > i ? f[i].trim() : "";
        }
    }

    static void register(ShipperService s) {
        JsonObject seed = ShipperService.load("dims");
        s.register("GetVolumetricWeight", r -> volumetricWeight(s, seed, r));
        s.register("GetULDtList", r -> uldList(s, seed, r));
    }

    /** The rows of a dimension text (rows end in "/"); null when a row is incomplete. */
    static List<Row> rows(String dimensions) {
        List<Row> rows = new ArrayList<>();
        for (String text : dimensions.replace('~', ',').split("/")) {
            if (text.isBlank()) {
                continue;
            }
            String[] f = text.split(",", -1);
            if (f.length < 4) {
                return null;
            }
            Row row = new Row(f);
            if (!row.valid()) {
                return null;
            }
            rows.add(row);
        }
        return rows;
    }

    /** True for inches ("Inches", "IN"), false for centimetres ("Cms", "CM"). */
    static boolean inches(String unit) {
        return unit.trim().toLowerCase(Locale.US).startsWith("i");
    }

    /** Cubic centimetres of a volume in the unit's cube. */
    static double cm3(double volume, String unit) {
        return inches(unit) ? volume * 2.54 * 2.54 * 2.54 : volume;
    }

    /** The volumetric weight of a volume in cm³, in kg or (uom L, LB, LBS) in pounds. */
    static double volumetricWeight(JsonObject seed, double cm3, String uom) {
        double kg = cm3 / seed.get("volumetricDivisorCm3PerKg").getAsDouble();
        return uom.trim().toUpperCase(Locale.US).startsWith("L") ? kg * seed.get("poundsPerKg").getAsDouble() : kg;
    }

    static String fixed(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /**
     * Dimensions, Units (Cms/Inches), UOM (K/KG or L/LBS): "Table" row 0 the totals
     * (VolumetricWeight in the UOM, Vol in cubic metres, Volume in the unit's cube), "Table1" one
     * row per dimension row; an incomplete row or unknown unit: "Table" [{ErrorCode "1", ErrorDesc}].
     */
    private static ShipperService.Reply volumetricWeight(ShipperService s, JsonObject seed, ShipperService.Request r) {
        if (s.sessionUser(r) == null) {
            return ShipperService.sessionError();
        }
        String unit = r.text("Units");
        String uom = r.text("UOM");
        List<Row> rows = rows(r.text("Dimensions"));
        String error = null;
        if (!unit.trim().toLowerCase(Locale.US).matches("(c|i).*")) {
            error = "Unknown dimension unit \"" + unit + "\".";
        } else if (!uom.trim().toUpperCase(Locale.US).matches("(K|L).*")) {
            error = "Unknown weight unit \"" + uom + "\".";
        } else if (rows == null || rows.isEmpty()) {
            error = "Each dimension row needs its length, width, height and pieces.";
        }
        if (error != null) {
            return ShipperService.success(obj("Table", array(obj("ErrorCode", "1", "ErrorDesc", error))));
        }
        JsonArray perRow = new JsonArray();
        double volume = 0;
        for (Row row : rows) {
            volume += row.volume();
            double cm3 = cm3(row.volume(), unit);
            perRow.add(obj("Length", row.length, "Width", row.width, "Height", row.height, "Pieces", row.pieces,
                    "Weight", row.weight, "Volume", fixed(row.volume(), 2), "Vol", fixed(cm3 / 1e6, 3),
                    "VolumetricWeight", fixed(volumetricWeight(seed, cm3, uom), 2)));
        }
        double cm3 = cm3(volume, unit);
        JsonObject total = obj("VolumetricWeight", fixed(volumetricWeight(seed, cm3, uom), 2),
                "Vol", fixed(cm3 / 1e6, 3), "Volume", fixed(volume, 2));
        return ShipperService.success(obj("Table", array(total), "Table1", perRow));
    }

    /**
     * The ULD numbers that start with ULDNumber and are at CurrentLocation, less those on a booking
     * not yet flown ("Table" [{ULDNumber, ULDType, CurrentLocation}]). The screen sends its token
     * as "tokenNumber".
     */
    private static ShipperService.Reply uldList(ShipperService s, JsonObject seed, ShipperService.Request r) {
        if (r.body.has("tokenNumber") && !s.validToken(r.text("tokenNumber"))) {
            return ShipperService.d(ShipperService.envelope(ShipperService.TOKEN_ERROR, ""));
        }
        String typed = r.text("ULDNumber").trim().toUpperCase(Locale.US);
        String station = r.text("CurrentLocation").trim();
        List<String> inUse = new ArrayList<>();
        synchronized (s.bookings) {
            for (Booking b : s.bookings) {
                List<Row> rows = Booking.BOOKED.equals(b.status) ? rows(b.dimensions) : null;
                for (Row row : rows == null ? List.<Row>of() : rows) {
                    inUse.add(row.uldNumber.toUpperCase(Locale.US));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("ulds")) {
            JsonObject uld = e.getAsJsonObject();
            String number = uld.get("ULDNumber").getAsString();
            if (number.toUpperCase(Locale.US).startsWith(typed) && !inUse.contains(number.toUpperCase(Locale.US))
                    && (station.isEmpty() || station.equalsIgnoreCase(uld.get("Station").getAsString()))) {
                out.add(obj("ULDNumber", number, "ULDType", uld.get("ULDType").getAsString(),
                        "CurrentLocation", uld.get("Station").getAsString()));
            }
        }
        return ShipperService.success(obj("Table", out));
    }
}
