/*
 * Stand-in web methods of the start-up handshake and the error log: GenerateToken,
 * GetMobileConfiguration, SaveMobilityErrorData.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Registers three handlers: a token only when ClientKey equals the key kept for ClientUID,
 * configuration rows copied under the map's lock, and error reports simply stored with Success.
 */
final class StartMethods {
    private StartMethods() {
    }

    static void register(ShipperService s) {
        s.register("GenerateToken", r -> generateToken(s, r));
        s.register("GetMobileConfiguration", r -> configuration(s));
        s.register("SaveMobilityErrorData", r -> {
            s.errorLogs.add(r.body);
            return ShipperService.d(ShipperService.envelope("Success", ""));
        });
    }

    /** A token for a known client: the result alone, "RESULT_START:{Table:[{TokenNumber}]}:RESULT_END". */
    private static ShipperService.Reply generateToken(ShipperService s, ShipperService.Request r) {
        if (r.text("ClientKey").equals(s.clients.get(r.text("ClientUID")))) {
            Map<String, String> row = Collections.singletonMap("TokenNumber", s.issueToken());
            return ShipperService.d("RESULT_START:" + ShipperService.GSON.toJson(
                    ShipperService.table(Collections.singletonList(row))) + ":RESULT_END");
        }
        return ShipperService.d(ShipperService.envelope("CLIENT_AUTH_FAILED", ""));
    }

    /** Every configuration parameter as a {Parameter, Value} row. */
    private static ShipperService.Reply configuration(ShipperService s) {
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (s.configuration) {
            for (Map.Entry<String, String> e : s.configuration.entrySet()) {
                rows.add(Map.of("Parameter", e.getKey(), "Value", e.getValue()));
            }
        }
        return ShipperService.d(ShipperService.envelope("Success", ShipperService.table(rows)));
    }
}
