/*
 * Stand-in web methods of the account: GetUserDetails (login, guest login) and
 * SendMailForgetPassword, from the users and master data of the seed.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

final class AccountMethods {
    static final String WRONG_LOGIN = "Invalid UserId / Password / Station";
    static final String EXPIRED = "Your password has expired.";
    static final String LOCKED = "Your account is lock for the day.";

    private AccountMethods() {
    }

    static void register(ShipperService s) {
        s.register("GetUserDetails", r -> login(s, r));
        s.register("SendMailForgetPassword", r -> forgotPassword(s, r));
    }

    static JsonObject user(ShipperService s, String username) {
        for (JsonElement e : s.seed.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(username)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first user of an agency (agentCode), or null. */
    static JsonObject agentUser(ShipperService s, String agentCode) {
        for (JsonElement e : s.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("agentCode") && u.get("agentCode").getAsString().equalsIgnoreCase(agentCode.trim())) {
                return u;
            }
        }
        return null;
    }

    /**
     * The user row and the master tables. The same tables stand at the top level (the login
     * screen reads them there) and in the "d" result (the other screens read that).
     */
    private static ShipperService.Reply login(ShipperService s, ShipperService.Request r) {
        String username = r.text("username");
        boolean guest = "guest".equals(username) && "guest".equals(r.text("password"));
        JsonObject user = guest ? null : user(s, username);
        String status;
        if (guest) {
            status = "Success";
        } else if (user == null || !user.get("password").getAsString().equals(r.text("password"))) {
            status = WRONG_LOGIN;
        } else if (user.has("locked") && user.get("locked").getAsBoolean()) {
            status = LOCKED;
        } else if (user.has("passwordExpired") && user.get("passwordExpired").getAsBoolean()) {
            status = EXPIRED;
        } else {
            status = "Success";
        }
        JsonObject result = new JsonObject();
        JsonObject row = new JsonObject();
        boolean ok = "Success".equals(status);
        JsonObject u = ok && !guest ? user : new JsonObject();
        row.add("ControllingLocator", JsonNull.INSTANCE);
        row.addProperty("AgentCode", text(u, "agentCode"));
        row.addProperty("RetStatus", status);
        row.addProperty("SessionID", ok && !guest ? s.openSession(username) : "");
        row.addProperty("IsActive", "true");
        row.addProperty("RoleName", guest ? "Guest" : text(u, "roleName"));
        row.addProperty("RoleType", text(u, "roleType"));
        row.addProperty("AgentBalance", ok && !guest ? s.agentBalance(text(u, "agentCode")) : "");
        row.addProperty("AgentContact", text(u, "agentContact"));
        row.addProperty("AgentEmail", text(u, "agentEmail"));
        row.addProperty("AgentName", text(u, "agentName"));
        result.add("Table", array(row));
        if (ok) {
            JsonObject master = s.seed.getAsJsonObject("master");
            result.add("Table1", master.get("airports"));
            result.add("Table2", master.get("commodities"));
            result.add("Table3", master.get("productTypes"));
            JsonArray log = new JsonArray();
            for (Map.Entry<String, JsonElement> e : master.getAsJsonObject("lastUpdated").entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("MasterType", e.getKey());
                entry.add("LastUpdatedDate", e.getValue());
                log.add(entry);
            }
            result.add("Table4", log);
            JsonObject screens = new JsonObject();
            String menus = guest ? "Tracking,Schedule,Contact" : text(u, "menus");
            screens.addProperty("MenuScreen", "true");
            screens.addProperty("BookingScreen", String.valueOf(menus.contains("Booking")));
            screens.addProperty("TrackingScreen", String.valueOf(menus.contains("Tracking")));
            screens.addProperty("ScheduleScreen", String.valueOf(menus.contains("Schedule")));
            screens.addProperty("ContactScreen", String.valueOf(menus.contains("Contact")));
            result.add("Table5", array(screens));
            result.add("Table6", new JsonArray());
            result.add("Table9", master.get("countries"));
            result.add("Table10", new JsonArray());
            result.add("Table13", master.get("shcCodes"));
            JsonObject menu = new JsonObject();
            menu.addProperty("MenuList", menus);
            result.add("Table14", array(menu));
            result.add("Table15", master.get("uldTypes"));
        }
        JsonObject reply = result.deepCopy();
        reply.addProperty("d", ShipperService.envelope("Success", result.toString()));
        return new ShipperService.Reply(200, reply.toString());
    }

    /** Mails the user a password link; an unknown user gets RetStatus null. */
    private static ShipperService.Reply forgotPassword(ShipperService s, ShipperService.Request r) {
        JsonObject user = user(s, r.text("username"));
        JsonObject row = new JsonObject();
        if (user == null) {
            row.add("RetStatus", JsonNull.INSTANCE);
        } else {
            s.sendMail(user.get("email").getAsString(), "Reset your password",
                    "Reset the password of " + user.get("username").getAsString() + " at "
                            + s.configuration.get("ForgotPasswordUrl"));
            row.addProperty("RetStatus", "Success");
        }
        JsonObject reply = new JsonObject();
        reply.add("Table", array(row));
        return new ShipperService.Reply(200, reply.toString());
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
