/*
 * Stand-in web method GetRateDetailsWY: the charges of a shipment from the tariff of
 * standin/tariff.json and the request's weights. One "Table1" row per rate that applies (the
 * commodity's own rate first, then the general one); "Table2" the other charges of the first rate.
 * A route with no rate (or a request that can't be rated) gets an empty "Table1", which the
 * callers treat as "no rate".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.DimsMethods.fixed;
import static standin.ShipperService.obj;

final class RateMethods {
    private RateMethods() {
    }

    static void register(ShipperService s) {
        JsonObject tariff = ShipperService.load("tariff");
        s.register("GetRateDetailsWY", r -> rate(s, tariff, r));
    }

    /**
     * Origin, Destination, Commodity, Pieces, GrossWt, ChargeableWt (the larger of the two is
     * charged): per row RatePerKg, MKTFreight (rate x weight, at least the minimum), OtherCharges,
     * MKTTax and OCTax (the tax on each), Total, Currency; all texts with 2 decimals.
     */
    private static ShipperService.Reply rate(ShipperService s, JsonObject tariff, ShipperService.Request r) {
        if (s.sessionUser(r) == null) {
            return ShipperService.sessionError();
        }
        String origin = r.text("Origin").trim().toUpperCase();
        String dest = r.text("Destination").trim().toUpperCase();
        String commodity = r.text("Commodity").trim();
        double weight = Math.max(ShipperService.number(r.text("GrossWt")), ShipperService.number(r.text("ChargeableWt")));
        JsonArray rows = new JsonArray();
        JsonArray other = new JsonArray();
        if (FlightMethods.stationError(s, origin, dest) == null && weight > 0 && ShipperService.number(r.text("Pieces")) > 0) {
            double taxRate = tariff.get("taxPercent").getAsDouble() / 100;
            for (JsonObject rate : rates(tariff, origin, dest, commodity)) {
                double perKg = rate.get("ratePerKg").getAsDouble();
                double freight = Math.max(perKg * weight, rate.get("minimum").getAsDouble());
                double charges = 0;
                for (JsonElement e : tariff.getAsJsonArray("otherCharges")) {
                    JsonObject c = e.getAsJsonObject();
                    double amount = round(c.get("perKg").getAsDouble() * weight + c.get("flat").getAsDouble());
                    charges += amount;
                    if (rows.size() == 0) {
                        other.add(obj("ChargeCode", c.get("code").getAsString(), "ChargeName", c.get("name").getAsString(),
                                "Amount", fixed(amount, 2), "Currency", tariff.get("currency").getAsString()));
                    }
                }
                freight = round(freight);
                double freightTax = round(freight * taxRate);
                double chargesTax = round(charges * taxRate);
                rows.add(obj("Commodity", rate.get("commodity").getAsString(), "ChargeableWt", fixed(weight, 2),
                        "RatePerKg", fixed(perKg, 2), "MKTFreight", fixed(freight, 2),
                        "OtherCharges", fixed(charges, 2), "MKTTax", fixed(freightTax, 2), "OCTax", fixed(chargesTax, 2),
                        "Total", fixed(freight + charges + freightTax + chargesTax, 2),
                        "Currency", tariff.get("currency").getAsString()));
            }
        }
        return ShipperService.success(obj("Table1", rows, "Table2", other));
    }

    /** The rates of the route for the commodity: its own first, then the general rate. */
    private static List<JsonObject> rates(JsonObject tariff, String origin, String dest, String commodity) {
        List<JsonObject> own = new ArrayList<>();
        List<JsonObject> general = new ArrayList<>();
        for (JsonElement e : tariff.getAsJsonArray("rates")) {
            JsonObject rate = e.getAsJsonObject();
            String c = rate.get("commodity").getAsString();
            if (rate.get("origin").getAsString().equals(origin) && rate.get("destination").getAsString().equals(dest)) {
                if (c.isEmpty()) {
                    general.add(rate);
                } else if (c.equalsIgnoreCase(commodity)) {
                    own.add(rate);
                }
            }
        }
        own.addAll(general);
        return own;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
