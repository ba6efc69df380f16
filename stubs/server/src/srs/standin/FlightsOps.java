package srs.standin;

import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's operations for flights, devices and SIM packs (part of the stand-in in
 * stubs/server): the flight search answered from the timetable in data.properties (flight.N.leg =
 * from,to,carrier,number,depart,arrive,fare,seats; a flight with no seats left is not offered), and
 * the passenger of a booked ticket, taken only for an order the agent has paid for.
 */
class FlightsOps {

    /** GET .../api/ticket/FROM/TO/yyyy-MM-dd: the flights of that day as a JSON list. */
    static void search(StandInServer server, HttpExchange exchange, String path) throws Exception {
        String[] parts = path.substring(path.indexOf("/api/ticket/") + "/api/ticket/".length()).split("/");
        String from = parts.length > 0 ? parts[0] : "";
        String to = parts.length > 1 ? parts[1] : "";
        String date = parts.length > 2 ? parts[2] : "";
        BigDecimal fee = new BigDecimal(server.get("flights.fee", "0"));
        List<String> found = new ArrayList<>();
        for (String key : server.keys("flight.")) {
            String[] f = server.get("flight." + key + ".leg", "").split(",");
            if (f.length < 8 || !f[0].equals(from) || !f[1].equals(to) || !date.matches("\\d{4}-\\d{2}-\\d{2}")
                    || Integer.parseInt(f[7]) <= 0) {
                continue;
            }
            BigDecimal fare = new BigDecimal(f[6]);
            found.add("{\"departLoc\":\"" + f[0] + "\",\"arrivalLoc\":\"" + f[1] + "\",\"carrierMarketing\":\"" + f[2]
                    + "\",\"operatingFlightNumber\":\"" + f[3] + "\",\"departTime\":\"" + f[4] + "\",\"arrivalTime\":\"" + f[5]
                    + "\",\"totalFare\":" + fare + ",\"fareAfterFee\":" + fare.add(fee) + ",\"fareCurrency\":\"MYR\",\"seatsAvailable\":" + f[7]
                    + ",\"bookingCode\":\"Y\",\"bookingDate\":\"" + date + "\",\"scheduleRef\":" + key + "}");
        }
        StandInServer.sendText(exchange, 200, "application/json", "[" + String.join(",", found) + "]");
    }

    /**
     * RequestInput for product FLIGHTTICKET: sells a seat of the flight sSource (carrier and number,
     * e.g. AK6100) at dAmount, off the agent's balance; the sale's local MOID is the order id.
     */
    static void book(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String agent = server.login(in, null);
        String flight = in.getOrDefault("sSource", "");
        String leg = null;
        for (String key : server.keys("flight.")) {
            String[] f = server.get("flight." + key + ".leg", "").split(",");
            if (f.length >= 8 && flight.equals(f[2] + f[3])) {
                leg = key;
            }
        }
        String[] f = leg == null ? null : server.get("flight." + leg + ".leg", "").split(",");
        String amount = in.getOrDefault("dAmount", "");
        String status;
        String responseId = "";
        if (agent == null) {
            status = "INVALID_LOGIN";
        } else if (f == null) {
            status = "No such flight " + flight;
        } else if (Integer.parseInt(f[7]) <= 0) {
            status = "Flight " + flight + " is sold out";
        } else if (!amount.matches("\\d+(\\.\\d+)?")) {
            status = "INVALID_AMOUNT";
        } else if (server.balances.get(agent).compareTo(new BigDecimal(amount)) < 0) {
            status = "SUBMIT_INSUFFICIENT_BALANCE";
        } else {
            BigDecimal price = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
            server.balances.put(agent, server.balances.get(agent).subtract(price));
            f[7] = String.valueOf(Integer.parseInt(f[7]) - 1);
            server.data.setProperty("flight." + leg + ".leg", String.join(",", f));
            responseId = "TX" + (100000 + server.transactions.size() + 1);
            Map<String, String> tx = new LinkedHashMap<>();
            tx.put("TransactionID", responseId);
            tx.put("Agent", agent);
            tx.put("ProductID", "FLIGHTTICKET");
            tx.put("ProductName", "Flight " + flight + " " + in.getOrDefault("sRemark", ""));
            tx.put("MobileNo", in.getOrDefault("sCustomerMobileNo", ""));
            tx.put("AccountNumber", in.getOrDefault("sCustomerAccountNumber", ""));
            tx.put("Amount", price.toPlainString());
            tx.put("Cost", price.toPlainString());
            tx.put("LocalMOID", in.getOrDefault("sLocalMOID", ""));
            tx.put("Time", server.now());
            tx.put("Status", "SUCCESS");
            tx.put("NewBalance", server.balances.get(agent).setScale(2, RoundingMode.HALF_UP).toPlainString());
            server.transactions.add(tx);
            status = "SUBMIT_SUCCESS";
        }
        reply.add("RequestInputResult", String.valueOf("SUBMIT_SUCCESS".equals(status)));
        reply.add("sResponseStatus", status);
        reply.add("sResponseID", responseId);
    }

    /** POST .../api/passenger/add: the passenger of a paid ticket (orderId: the sale's local MOID). */
    static void addPassenger(StandInServer server, HttpExchange exchange) throws Exception {
        String body = new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"orderId\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        String orderId = m.find() ? m.group(1) : "";
        boolean paid = false;
        for (Map<String, String> tx : server.transactions) {
            paid |= "FLIGHTTICKET".equals(tx.get("ProductID")) && orderId.equals(tx.get("LocalMOID"));
        }
        if (paid) {
            server.passengers.add(body);
        }
        StandInServer.sendText(exchange, 200, "application/json",
                paid ? "{\"respCode\":\"200\",\"respMessage\":\"Passenger added\"}" : "{\"respCode\":\"404\",\"respMessage\":\"No such order\"}");
    }
}
