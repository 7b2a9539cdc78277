package com.valtetix.indigoshipperapp.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JSONParseTest {
    private static final String URL = "https://mobility-service.example/SKMobilityWS.asmx/";
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void tokenThenConfiguration() throws Exception {
        JSONObject token = new JSONParse().getJSONFromUrl(URL + "GenerateToken",
                "{\"ClientUID\":\"YOUR_CLIENT_UID\",\"ClientKey\":\"YOUR_CLIENT_KEY\",\"AppID\":\"AG\",\"DeviceID\":\"d1\"}", context);
        String d = token.getString("d");
        assertTrue(d, d.startsWith("RESULT_START:{\"Table\""));
        String tokenNumber = new JSONObject(d.replace("RESULT_START:", "").replace(":RESULT_END", ""))
                .getJSONArray("Table").getJSONObject(0).getString("TokenNumber");

        JSONObject config = new JSONParse().getJSONFromUrl(URL + "GetMobileConfiguration",
                "{\"TokenNumber\":\"" + tokenNumber + "\"}", context);
        String[] parts = config.getString("d").split(":RESPONSE_ENDRESULT_START:");
        assertEquals("RESPONSE_START:Success", parts[0]);
        String rows = parts[1].replace(":RESULT_END", "");
        JSONObject first = new JSONObject(rows).getJSONArray("Table").getJSONObject(0);
        assertEquals("AndroidVersionAG", first.getString("Parameter"));
        assertEquals("1.5.23", first.getString("Value"));
    }

    @Test
    public void refusedTokenHttpErrorAndNoServer() throws Exception {
        JSONObject refused = new JSONParse().getJSONFromUrl(URL + "GetMobileConfiguration", "{\"TokenNumber\":\"forged\"}", context);
        assertTrue(refused.getString("d").split(":")[1].contains("INVALID_OR_EXPIRED_TOKEN"));

        server.failWith(503);
        assertEquals("{\"ServiceStatusCode\":\"503\"}", new JSONParse().getJSONFromUrl(URL + "GetMobileConfiguration", "{}", context).toString());

        server.close();
        assertNull(new JSONParse().getJSONFromUrl(URL + "GetMobileConfiguration", "{}", context));
    }
}
