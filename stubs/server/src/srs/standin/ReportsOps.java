// Part of the stand-in server (stubs/server): the reports and the agent's account. Every report is
// computed from what the server recorded (sales in transactions, bank-ins, password changes,
// locations); nothing is canned.
package srs.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ReportsOps {

    /** yyyy-MM-dd or yyyy/MM/dd to yyyy/MM/dd; null when it is no date. */
    static String day(String date) {
        String d = date == null ? "" : date.trim().replace('-', '/');
        return d.matches("\\d{4}/\\d{2}/\\d{2}") ? d : null;
    }

    /** The agent's rows whose Time falls within the days from..to (both included). */
    static boolean inRange(Map<String, String> row, String from, String to) {
        String d = row.getOrDefault("Time", "").substring(0, 10);
        return from != null && to != null && d.compareTo(from) >= 0 && d.compareTo(to) <= 0;
    }

    /** Sales per product in the range, as the JSON list the sales report reads (ProductName, TotalSales). */
    static void salesProfit(StandInServer s, Map<String, String> in, StandInServer.Reply reply) {
        String agent = s.login(in, null);
        String from = day(in.get("sSDate")), to = day(in.get("sEDate"));
        if (agent == null || from == null || to == null) {
            reply.add("GetSalesProfitResult", "");
            return;
        }
        Map<String, BigDecimal> sales = new LinkedHashMap<>();
        for (Map<String, String> tx : s.transactions) {
            if (tx.get("Agent").equals(agent) && "SUCCESS".equals(tx.get("Status")) && inRange(tx, from, to)) {
                sales.merge(tx.get("ProductName"), new BigDecimal(tx.get("Amount")), BigDecimal::add);
            }
        }
        StringBuilder json = new StringBuilder("[");
        sales.forEach((name, total) -> json.append(json.length() > 1 ? "," : "").append("{\"ProductName\":\"")
                .append(StandInServer.jsonEsc(name)).append("\",\"TotalSales\":\"")
                .append(total.setScale(2, RoundingMode.HALF_UP).toPlainString()).append("\"}"));
        reply.add("GetSalesProfitResult", json.append("]").toString());
    }

    /** The agent's credit movements of one type in the range: TOPUP (sales), RECEIVED (credits to the wallet), TRANSFERRED. */
    static void customerTopupTx(StandInServer s, Map<String, String> in, StandInServer.Reply reply) {
        String agent = s.login(in, null);
        String from = day(in.get("sSDate")), to = day(in.get("sEDate"));
        String type = in.getOrDefault("sCreditType", "");
        StringBuilder xml = new StringBuilder();
        if (agent != null) {
            List<Map<String, String>> table = "RECEIVED".equals(type) ? CreditOps.of(CreditOps.received, s) : "TOPUP".equals(type) ? s.transactions : s.transfers;
            for (Map<String, String> row : table) {
                if (!row.get("Agent").equals(agent) || !inRange(row, from, to)) {
                    continue;
                }
                StandInServer.Reply item = new StandInServer.Reply(null);
                item.add("Amount", row.get("Amount"));
                item.add("Remarks", "TOPUP".equals(type) ? row.get("ProductName") + " " + row.get("MobileNo")
                        : row.getOrDefault("Remark", row.getOrDefault("Reference", "")));
                item.add("NewBalance", row.getOrDefault("NewBalance", ""));
                item.add("Type", type);
                item.add("CreatedTS", row.get("Time"));
                xml.append("<CustomerTopupTx>").append(item.toXml()).append("</CustomerTopupTx>");
            }
        }
        reply.addRaw("GetCustomerTopupTxResult", xml.toString());
    }

    /** The agent's refunded sales in the range (reload number, telco, amount, time). */
    static void refundTx(StandInServer s, Map<String, String> in, StandInServer.Reply reply) {
        String agent = s.login(in, null);
        String from = day(in.get("sSDate")), to = day(in.get("sEDate"));
        StringBuilder xml = new StringBuilder();
        for (Map<String, String> tx : s.transactions) {
            if (tx.get("Agent").equals(agent) && "REFUNDED".equals(tx.get("Status")) && inRange(tx, from, to)) {
                StandInServer.Reply item = new StandInServer.Reply(null);
                item.add("Code", tx.get("TransactionID"));
                item.add("DateTime", tx.get("Time"));
                item.add("ReloadAmount", tx.get("Amount"));
                item.add("ReloadNumber", tx.get("MobileNo"));
                item.add("ReloadTelco", s.get("product." + tx.get("ProductID") + ".telco", ""));
                xml.append("<TxInObj>").append(item.toXml()).append("</TxInObj>");
            }
        }
        reply.addRaw("GetRefundTxReportResult", xml.toString());
    }

    /** The agent's discount of a product (rate, type): the agent's own (discount.AGENT.PRODUCT=rate,type), else the product's. */
    static String[] discount(StandInServer s, String agent, String product) {
        String own = s.get("discount." + agent + "." + product, "");
        return own.isEmpty() ? new String[]{s.get("product." + product + ".discount", "0"), s.get("product." + product + ".discountType", "PERCENTAGE")}
                : own.split(",");
    }

    /** The agent's rebate per denomination of the product with this number (iUplineID). */
    static void agentRebate(StandInServer s, Map<String, String> in, StandInServer.Reply reply) {
        StringBuilder xml = new StringBuilder();
        for (String id : s.keys("product.")) {
            if (s.get("product." + id + ".number", "").equals(in.get("iUplineID"))) {
                String[] discount = discount(s, in.getOrDefault("sClientUserName", ""), id);
                StandInServer.Reply item = new StandInServer.Reply(null);
                item.add("Denomination", s.get("product." + id + ".price", "0"));
                item.add("RebateType", discount[1]);
                item.add("RebateRate", discount[0]);
                xml.append("<AgentProductRebate>").append(item.toXml()).append("</AgentProductRebate>");
            }
        }
        reply.addRaw("GetAgentProductRebateResult", xml.toString());
    }

    /** The old password must be right; the new one replaces it. */
    static void updatePassword(StandInServer s, Map<String, String> in, StandInServer.Reply reply) {
        String agent = s.login(in, null);
        String password = in.getOrDefault("sNewPassword", "");
        boolean ok = agent != null && !password.isEmpty();
        if (ok) {
            s.passwords.put(agent, password);
        }
        reply.add("UpdatePasswordResult", String.valueOf(ok));
    }

    /** Keeps the agent's last reported coordinate. */
    static void updateLocation(StandInServer s, Map<String, String> in, StandInServer.Reply reply) {
        String agent = s.login(in, null);
        if (agent != null) {
            s.locations.put(agent, in.getOrDefault("sCoordinate", ""));
        }
        reply.add("UpdateMemberLocationResult", String.valueOf(agent != null));
    }

    /** What the agents' devices last uploaded (UpdateMemberLocation): one "agent coordinate" a line. */
    static void locations(StandInServer s, HttpExchange exchange) throws IOException {
        StringBuilder text = new StringBuilder();
        s.locations.forEach((agent, coordinate) -> text.append(agent).append(' ').append(coordinate).append('\n'));
        StandInServer.sendText(exchange, 200, "text/plain", text.toString());
    }
}
