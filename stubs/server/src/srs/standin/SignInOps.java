// Part of the stand-in server (stubs/server), for signing in: the product catalogue the login
// screen downloads (AzureOnlineReloadAPI api/productlist, JSON) and the SMS the server "sent"
// (TACs, OTPs, new passwords), which plays the agent's phone for the driver and the tests.
package srs.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public class SignInOps {

    /** {"Data":[...]}: each product of the data file with the catalogue's field names. */
    static void productList(StandInServer server, HttpExchange exchange) throws IOException {
        StringBuilder json = new StringBuilder("{\"Data\":[");
        int id = 0;
        for (String product : server.keys("product.")) {
            String p = "product." + product + ".";
            json.append(id++ == 0 ? "" : ",").append("{\"pId\":").append(server.get(p + "number", product))
                    .append(",\"Name\":\"").append(StandInServer.jsonEsc(server.get(p + "name", ""))).append('"')
                    .append(",\"Keyword\":\"").append(product).append('"')
                    .append(",\"Denomination\":\"").append(server.get(p + "denomination", server.get(p + "price", ""))).append('"')
                    .append(",\"DenominationDescription\":\"").append(StandInServer.jsonEsc(server.get(p + "denominationDescription", ""))).append('"')
                    .append(",\"MinLen\":\"").append(server.get(p + "minLen", "")).append("\",\"MaxLen\":\"").append(server.get(p + "maxLen", "")).append('"')
                    .append(",\"Description\":\"").append(StandInServer.jsonEsc(server.get(p + "description", server.get(p + "telco", "")))).append('"')
                    .append(",\"Modal\":\"\",\"Status\":\"ACTIVE\",\"Category\":\"").append(server.get(p + "category", server.get(p + "kind", ""))).append("\"}");
        }
        FlightsOps.appendPhones(server, json, id);
        StandInServer.sendText(exchange, 200, "application/json", json.append("]}").toString());
    }

    /** The SMS sent so far, one a line, oldest first ("agent: text"). */
    static void smsOutbox(StandInServer server, HttpExchange exchange) throws IOException {
        StandInServer.sendText(exchange, 200, "text/plain", String.join("\n", server.smsOutbox));
    }
}
