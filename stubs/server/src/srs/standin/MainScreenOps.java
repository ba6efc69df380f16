package srs.standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * The stand-in server's operations for the main screen (part of the stand-in in stubs/server):
 * the drawer header's profit of a period, and sharing credit with another agent.
 */
class MainScreenOps {

    /** The agent's profit (price less cost) of the sales made between sFromDate and sToDate (yyyy/MM/dd, both included). */
    static void profitReport(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String agent = server.login(in, null);
        BigDecimal profit = BigDecimal.ZERO;
        String from = in.getOrDefault("sFromDate", "");
        String to = in.getOrDefault("sToDate", "") + " 99";
        for (Map<String, String> tx : server.transactions) {
            String time = tx.get("Time");
            if (tx.get("Agent").equals(agent) && time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                profit = profit.add(new BigDecimal(tx.get("Amount")).subtract(new BigDecimal(tx.get("Cost"))));
            }
        }
        reply.add("GetProfitReportResult", agent == null ? "" : profit.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** Moves dAmount from the agent's balance to the agent with mobile number sCustomerMobileNo. */
    static void shareCredit(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String agent = server.login(in, null);
        String to = in.getOrDefault("sCustomerMobileNo", "");
        String amount = in.getOrDefault("dAmount", "");
        String message;
        if (agent == null) {
            message = "Invalid login.";
        } else if (!server.balances.containsKey(to) || to.equals(agent)) {
            message = "No agent with mobile number " + to + ".";
        } else if (!amount.matches("\\d+(\\.\\d+)?") || new BigDecimal(amount).signum() <= 0) {
            message = "Invalid amount.";
        } else if (server.balances.get(agent).compareTo(new BigDecimal(amount)) < 0) {
            message = "Insufficient balance.";
        } else {
            server.balances.put(agent, server.balances.get(agent).subtract(new BigDecimal(amount)));
            CreditOps.credit(server, to, amount, "Shared by " + agent);
            Map<String, String> transfer = new java.util.LinkedHashMap<>();
            transfer.put("Agent", agent);
            transfer.put("Amount", new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
            transfer.put("Reference", "Shared with " + to);
            transfer.put("NewBalance", server.balances.get(agent).setScale(2, RoundingMode.HALF_UP).toPlainString());
            transfer.put("Time", StandInServer.now());
            server.transfers.add(transfer);
            message = "RM " + amount + " shared with " + to + ".";
        }
        reply.add("ShareCreditResult", String.valueOf(message.startsWith("RM ")));
        reply.add("sResponseMessage", message);
    }
}
