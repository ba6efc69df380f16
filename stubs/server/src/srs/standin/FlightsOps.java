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
 * from,to,carrier,number,depart,arrive,fare,seats; a flight with no seats left is not offered; it flies
 * on the weekdays of flight.N.days, 1 Monday to 7 Sunday, every day without it; no past dates), and
 * the passenger of a booked ticket, taken only for an order the agent has paid for; the phone
 * catalogue (phone.PID.* and its options phoneprice.PID.N.option = colour,grade,memory,price,stock) with
 * the prices of its options, and device orders (PHONE, POWERBANK, PRINTER) as sales that take the
 * item out of stock; SIM packs sold at their catalogue prices.
 */
class FlightsOps {

    /** RequestInput of a flight ticket or a device order; false for any other product. */
    static boolean requestInput(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String product = in.getOrDefault("sProductID", "");
        if ("FLIGHTTICKET".equals(product)) {
            book(server, in, reply);
        } else if (server.data.containsKey("device." + product + ".price") || "PHONE".equals(product)) {
            order(server, in, reply);
        } else if ("PRODUCT".equals(server.get("product." + product + ".kind", ""))) {
            simPackSale(server, in, reply, product);
        } else {
            return false;
        }
        return true;
    }

    /** The catalogue's phones after the products of the product list (ids go on from count). */
    static void appendPhones(StandInServer server, StringBuilder json, int count) {
        for (String id : server.keys("phone.")) {
            String p = "phone." + id + ".";
            json.append(count++ == 0 ? "" : ",").append("{\"pId\":").append(id)
                    .append(",\"Name\":\"").append(StandInServer.jsonEsc(server.get(p + "name", ""))).append('"')
                    .append(",\"Keyword\":\"").append(id).append('"')
                    .append(",\"Modal\":\"").append(server.get(p + "modal", "")).append('"')
                    .append(",\"Description\":\"").append(StandInServer.jsonEsc(server.get(p + "description", ""))).append('"')
                    .append(",\"Status\":\"ACTIVE\",\"Category\":\"PHONE\"}");
        }
    }

    /** GET .../api/itemprice/PID[/COLOUR/GRADE/MEMORY]: the phone's options, or the one chosen. */
    static void itemPrice(StandInServer server, HttpExchange exchange, String path) throws Exception {
        String[] parts = path.substring(path.indexOf("/api/itemprice/") + "/api/itemprice/".length()).split("/");
        List<String> rows = new ArrayList<>();
        for (String key : server.keys("phoneprice." + parts[0] + ".")) {
            String[] o = server.get("phoneprice." + parts[0] + "." + key + ".option", "").split(",");
            if (parts.length < 4 || (o[0].equals(parts[1]) && o[1].equals(parts[2]) && o[2].equals(parts[3]))) {
                rows.add("{\"PriceId\":\"" + parts[0] + "-" + key + "\",\"Price\":\"" + o[3] + "\",\"Type\":\"" + o[2]
                        + "\",\"Status\":\"" + (Integer.parseInt(o[4]) > 0 ? "ACTIVE" : "SOLDOUT") + "\",\"Color\":\"" + o[0]
                        + "\",\"Grade\":\"" + o[1] + "\"}");
            }
        }
        StandInServer.sendText(exchange, 200, "application/json", "{\"Data\":[" + String.join(",", rows) + "]}");
    }

    /**
     * A device order: a power bank or printer at its catalogue price, or a phone whose option the
     * summary (sSource: "Model (colour, memory, Grade G)") names, at its price (RM 30 more with
     * the accessories); the option's stock goes down by one.
     */
    static void order(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String product = in.get("sProductID");
        String summary = in.getOrDefault("sSource", "");
        String stockKey = null;
        BigDecimal price = null;
        String[] option = null;
        if ("PHONE".equals(product)) {
            for (String id : server.keys("phone.")) {
                if (!summary.startsWith(server.get("phone." + id + ".name", "?"))) {
                    continue;
                }
                for (String key : server.keys("phoneprice." + id + ".")) {
                    String[] o = server.get("phoneprice." + id + "." + key + ".option", "").split(",");
                    if (summary.contains("(" + o[0] + ", " + o[2] + ", Grade " + o[1] + ")")) {
                        stockKey = "phoneprice." + id + "." + key + ".option";
                        option = o;
                        price = new BigDecimal(o[3]).add(summary.contains("(Accessories)") ? new BigDecimal(30) : BigDecimal.ZERO);
                    }
                }
            }
        } else {
            price = new BigDecimal(server.get("device." + product + ".price", "0"));
        }
        String amount = in.getOrDefault("dAmount", "");
        String agent = server.login(in, null);
        String status;
        String responseId = "";
        if (agent == null) {
            status = "INVALID_LOGIN";
        } else if (price == null) {
            status = "No such item: " + summary;
        } else if (option != null && Integer.parseInt(option[4]) <= 0) {
            status = "Sold out: " + summary;
        } else if (!amount.matches("\\d+(\\.\\d+)?") || new BigDecimal(amount).compareTo(price) != 0) {
            status = "INVALID_AMOUNT";
        } else if (server.balances.get(agent).compareTo(price) < 0) {
            status = "SUBMIT_INSUFFICIENT_BALANCE";
        } else {
            if (option != null) {
                option[4] = String.valueOf(Integer.parseInt(option[4]) - 1);
                server.data.setProperty(stockKey, String.join(",", option));
            }
            responseId = sale(server, agent, in, product, summary, price);
            status = "SUBMIT_SUCCESS";
        }
        reply.add("RequestInputResult", String.valueOf("SUBMIT_SUCCESS".equals(status)));
        reply.add("sResponseStatus", status);
        reply.add("sResponseID", responseId);
    }

    /** A SIM pack sold at one of its prices, as any product sale; another amount is refused. */
    static void simPackSale(StandInServer server, Map<String, String> in, StandInServer.Reply reply, String id) {
        if (!java.util.Arrays.asList(server.get("product." + id + ".price", "").split(",")).contains(in.getOrDefault("dAmount", ""))) {
            reply.add("RequestInputResult", "false");
            reply.add("sResponseStatus", "INVALID_AMOUNT");
            reply.add("sResponseID", "");
            return;
        }
        server.requestInput(in, reply);
    }

    /** Takes price off the agent's balance and records the sale; returns its transaction id. */
    static String sale(StandInServer server, String agent, Map<String, String> in, String product, String name, BigDecimal price) {
        price = price.setScale(2, RoundingMode.HALF_UP);
        server.balances.put(agent, server.balances.get(agent).subtract(price));
        String responseId = "TX" + (100000 + server.transactions.size() + 1);
        Map<String, String> tx = new LinkedHashMap<>();
        tx.put("TransactionID", responseId);
        tx.put("Agent", agent);
        tx.put("ProductID", product);
        tx.put("ProductName", name);
        tx.put("MobileNo", in.getOrDefault("sCustomerMobileNo", ""));
        tx.put("AccountNumber", in.getOrDefault("sCustomerAccountNumber", ""));
        tx.put("Amount", price.toPlainString());
        tx.put("Cost", price.toPlainString());
        tx.put("LocalMOID", in.getOrDefault("sLocalMOID", ""));
        tx.put("Time", StandInServer.now());
        tx.put("Status", "SUCCESS");
        tx.put("NewBalance", server.balances.get(agent).setScale(2, RoundingMode.HALF_UP).toPlainString());
        server.transactions.add(tx);
        return responseId;
    }

    /** True when the flight of this timetable key flies on the date (yyyy-MM-dd, today or later). */
    static boolean flies(StandInServer server, String key, String date) {
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || java.time.LocalDate.parse(date).isBefore(java.time.LocalDate.now())) {
            return false;
        }
        return server.get("flight." + key + ".days", "1234567").contains(String.valueOf(java.time.LocalDate.parse(date).getDayOfWeek().getValue()));
    }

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
            if (f.length < 8 || !f[0].equals(from) || !f[1].equals(to) || !flies(server, key, date) || Integer.parseInt(f[7]) <= 0) {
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
     * e.g. AK6100) at its fare and the booking fee, off the agent's balance; dAmount must be that
     * price. The sale's local MOID is the order id.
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
        } else if (!amount.matches("\\d+(\\.\\d+)?")
                || new BigDecimal(amount).compareTo(new BigDecimal(f[6]).add(new BigDecimal(server.get("flights.fee", "0")))) != 0) {
            status = "INVALID_AMOUNT";
        } else if (server.balances.get(agent).compareTo(new BigDecimal(amount)) < 0) {
            status = "SUBMIT_INSUFFICIENT_BALANCE";
        } else {
            f[7] = String.valueOf(Integer.parseInt(f[7]) - 1);
            server.data.setProperty("flight." + leg + ".leg", String.join(",", f));
            responseId = sale(server, agent, in, "FLIGHTTICKET", "Flight " + flight + " " + in.getOrDefault("sRemark", ""), new BigDecimal(amount));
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
