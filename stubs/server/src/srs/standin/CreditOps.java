// The stand-in server's operations for adding credit to the agent's wallet (stubs/server): the fee
// and message of each top-up way, the card-payment (mPOS) API of srsapi (dealer record, payment,
// payment update) and plain stand-ins for the Billplz gateway (create a bill, show its page, pay
// it) and the MolPay gateway (its payment page, pay it once). A paid bill or MolPay payment, an
// approved card payment, a redeemed points token or credit shared by another agent adds its amount
// to the agent's balance and is recorded as a movement with the new balance (the RECEIVED report).
package srs.standin;

import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreditOps {

    /** Card payments and Billplz bills of each running server. */
    static final Map<StandInServer, List<Map<String, String>>> cardPayments = new WeakHashMap<>();
    static final Map<StandInServer, List<Map<String, String>>> bills = new WeakHashMap<>();
    /** Credits to each agent's wallet (Agent, Amount, Remark, NewBalance, Time) and the MolPay orders paid. */
    static final Map<StandInServer, List<Map<String, String>>> received = new WeakHashMap<>();
    static final Map<StandInServer, List<String>> molPayOrders = new WeakHashMap<>();

    static List<Map<String, String>> of(Map<StandInServer, List<Map<String, String>>> store, StandInServer server) {
        return store.computeIfAbsent(server, s -> new ArrayList<>());
    }

    /** GetBankInFee: the message and fee the data file gives the way (msgType); empty when the way is not offered. */
    static void bankInFee(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String type = in.getOrDefault("sMsgType", "");
        String message = server.get("bankin." + type + ".message", "");
        reply.add("GetBankInFeeResult", String.valueOf(!message.isEmpty()));
        reply.add("sResponseMessage", message);
        reply.add("sfee", server.get("bankin." + type + ".fee", ""));
    }

    /** srsapi/api/mydebit/...: dealer/{agent} (GET), payment and payment/update (POST, JSON body). */
    static void mydebit(StandInServer server, HttpExchange exchange, String path) throws Exception {
        String rest = path.substring(path.indexOf("/mydebit/") + "/mydebit/".length());
        if (rest.startsWith("dealer/")) {
            String agent = rest.substring("dealer/".length());
            String sso = server.get("fasspay." + agent + ".sso", "");
            if (sso.isEmpty()) {
                StandInServer.sendText(exchange, 200, "application/json", "{\"status_code\":\"1\",\"data\":null}");
                return;
            }
            StandInServer.sendText(exchange, 200, "application/json", "{\"status_code\":\"0\",\"data\":{\"id\":\"" + agent
                    + "\",\"sso\":\"" + StandInServer.jsonEsc(sso) + "\",\"outletName\":\""
                    + StandInServer.jsonEsc(server.get("agent." + agent + ".name", "")) + "\",\"status\":\"ACTIVE\",\"tid\":"
                    + server.get("fasspay." + agent + ".tid", "0") + "}}");
            return;
        }
        Map<String, String> body = json(new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        List<Map<String, String>> payments = of(cardPayments, server);
        String code = "1";
        if (rest.equals("payment") && server.passwords.containsKey(body.getOrDefault("MSISDN", ""))
                && !body.getOrDefault("Amount", "").isEmpty()) {
            body.put("CreatedTS", StandInServer.now());
            payments.add(body);
            code = "0";
        } else if (rest.equals("payment/update")) {
            for (Map<String, String> payment : payments) {
                if (payment.get("id") != null && payment.get("id").equals(body.get("id")) && "PENDING".equals(payment.get("Status"))) {
                    payment.putAll(body);
                    boolean approved = "100".equals(body.get("StatusCode")) && !body.getOrDefault("FasspayRef", "").isEmpty();
                    payment.put("Status", approved ? "PAID" : "REJECTED");
                    if (approved) {
                        credit(server, payment.get("MSISDN"), payment.get("Amount"), "Card payment " + payment.get("FasspayRef"));
                    }
                    code = "0";
                }
            }
        }
        StandInServer.sendText(exchange, 200, "application/json", "{\"status_code\":\"" + code + "\"}");
    }

    /** The Billplz stand-in: POST api/v3/bills makes a bill, GET bills/{id} shows it, POST bills/{id} pays it. */
    static void billplz(StandInServer server, HttpExchange exchange, String path, String method) throws Exception {
        List<Map<String, String>> list = of(bills, server);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/www/bills/";
        if (path.endsWith("/api/v3/bills") && "POST".equals(method)) {
            Map<String, String> form = form(new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String agent = "0" + form.getOrDefault("reference_1", "").replaceFirst("^0", "");
            if (!server.passwords.containsKey(agent) || !form.getOrDefault("amount", "").matches("\\d+")) {
                StandInServer.sendText(exchange, 422, "application/json", "{\"error\":{\"type\":\"Unprocessable\",\"message\":\"invalid bill\"}}");
                return;
            }
            form.put("id", "b" + server.digits(8));
            form.put("agent", agent);
            form.put("state", "due");
            list.add(form);
            StandInServer.sendText(exchange, 200, "application/json", "{\"id\":\"" + form.get("id") + "\",\"state\":\"due\",\"amount\":"
                    + form.get("amount") + ",\"url\":\"" + base + form.get("id") + "\"}");
            return;
        }
        String id = path.substring(path.lastIndexOf('/') + 1);
        for (Map<String, String> bill : list) {
            if (bill.get("id").equals(id)) {
                if ("POST".equals(method) && "due".equals(bill.get("state"))) {
                    bill.put("state", "paid");
                    credit(server, bill.get("agent"), new BigDecimal(bill.get("amount")).movePointLeft(2).toPlainString(), "Billplz bill " + id);
                }
                StandInServer.sendText(exchange, 200, "text/html", "<html><body><h3>Bill " + id + "</h3><p>"
                        + StandInServer.esc(bill.getOrDefault("description", "")) + "</p><p>RM "
                        + new BigDecimal(bill.get("amount")).movePointLeft(2).toPlainString() + " - " + bill.get("state")
                        + "</p><form method=\"post\"><button>Pay</button></form></body></html>");
                return;
            }
        }
        StandInServer.sendText(exchange, 404, "text/plain", "No such bill");
    }

    static final Map<StandInServer, List<String>> usedTokens = new WeakHashMap<>();

    /** api/DPoints (POST): redeems a points token of the data file once, for the agent's credit. */
    static void dpoints(StandInServer server, HttpExchange exchange) throws Exception {
        Map<String, String> body = json(new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String token = body.getOrDefault("Token", "");
        String deno = server.get("dpoints." + token + ".deno", "");
        List<String> used = usedTokens.computeIfAbsent(server, s -> new ArrayList<>());
        String agent = body.getOrDefault("AgentMSISDN", "");
        boolean ok = !deno.isEmpty() && !used.contains(token) && server.passwords.containsKey(agent)
                && body.getOrDefault("MSISDN", "").equals(server.get("dpoints." + token + ".msisdn", ""));
        if (ok) {
            used.add(token);
            credit(server, agent, deno, "Points token " + token);
        }
        StandInServer.sendText(exchange, 200, "application/json", "{\"MSISDN\":\"" + StandInServer.jsonEsc(body.getOrDefault("MSISDN", ""))
                + "\",\"AgentMSISDN\":\"" + StandInServer.jsonEsc(agent) + "\",\"Status\":\"" + (ok ? "SUCCESS" : "INVALID")
                + "\",\"Deno\":\"" + (ok ? deno : "") + "\",\"TxID\":\"" + (ok ? "DP" + server.digits(8) : "") + "\",\"CreatedTS\":\""
                + StandInServer.now() + "\"}");
    }

    /** MolPay's payment page for WAY (www/MOLPay/pay/SRS/WAY?orderid=AGENT-N&amount=...): GET shows it, POST pays the order once. */
    static void molPay(StandInServer server, HttpExchange exchange, String path, String method) throws Exception {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> order = form(query == null ? "" : query);
        String orderId = order.getOrDefault("orderid", "");
        String agent = orderId.replaceFirst("-.*", "");
        String amount = order.getOrDefault("amount", "");
        if (!server.passwords.containsKey(agent) || !amount.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(amount).signum() <= 0) {
            StandInServer.sendText(exchange, 400, "text/plain", "Invalid order");
            return;
        }
        List<String> paid = molPayOrders.computeIfAbsent(server, s -> new ArrayList<>());
        if ("POST".equals(method) && !paid.contains(orderId)) {
            paid.add(orderId);
            credit(server, agent, amount, "MolPay " + path.substring(path.lastIndexOf('/') + 1) + " " + orderId);
        }
        StandInServer.sendText(exchange, 200, "text/html", "<html><body><h3>MOLPay " + StandInServer.esc(path.substring(path.lastIndexOf('/') + 1))
                + "</h3><p>" + StandInServer.esc(order.getOrDefault("bill_desc", "")) + "</p><p>RM " + BillOps.money(new BigDecimal(amount)) + " - "
                + (paid.contains(orderId) ? "paid" : "due") + "</p><form method=\"post\"><button>Pay</button></form></body></html>");
    }

    /** Adds amount to the agent's balance and records it as a movement with the new balance. */
    static void credit(StandInServer server, String agent, String amount, String remark) {
        if (agent != null && server.balances.containsKey(agent)) {
            server.balances.put(agent, server.balances.get(agent).add(new BigDecimal(amount)));
            Map<String, String> movement = new LinkedHashMap<>();
            movement.put("Agent", agent);
            movement.put("Amount", BillOps.money(new BigDecimal(amount)));
            movement.put("Remark", remark);
            movement.put("NewBalance", BillOps.money(server.balances.get(agent)));
            movement.put("Time", StandInServer.now());
            of(received, server).add(movement);
        }
    }

    /** The flat string and number members of a JSON object. */
    static Map<String, String> json(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|-?[\\d.]+)").matcher(text);
        while (m.find()) {
            values.put(m.group(1), m.group(3) != null ? m.group(3).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(2));
        }
        return values;
    }

    static Map<String, String> form(String text) throws Exception {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }
}
