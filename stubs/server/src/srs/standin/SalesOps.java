// The stand-in server's sales operations (issue 5): PIN print count updates and credit shared
// between agents. Part of the stand-in server in stubs/server; works on its balances and
// transactions.
package srs.standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

class SalesOps {

    /** A sale is named by the local MOID the app sent or by the transaction id the server gave back. */
    static boolean names(Map<String, String> tx, String id) {
        return id != null && !id.isEmpty() && (id.equals(tx.get("LocalMOID")) || id.equals(tx.get("TransactionID")));
    }

    /** The agent's PIN was printed (or shared) again: its print count goes up. */
    static void updatePinStatus(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String agent = server.login(in, null);
        Map<String, String> found = null;
        for (Map<String, String> tx : server.transactions) {
            if (tx.get("Agent").equals(agent) && names(tx, in.get("sLocalMOID"))) {
                found = tx;
            }
        }
        if (found != null) {
            found.put("Retry", String.valueOf(Integer.parseInt(found.getOrDefault("Retry", "0")) + 1));
        }
        reply.add("UpdatePINStatusResult", String.valueOf(found != null));
        reply.add("sResponseMessage", found != null ? "Print count " + found.get("Retry") : "Transaction not found.");
    }

    /** Moves credit from the logged-in agent to another agent of the stand-in. */
    static void shareCredit(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String giver = server.login(in, null);
        String receiver = in.getOrDefault("sReceiverMobileNo", "").trim();
        String amountText = in.getOrDefault("dAmount", "").trim();
        String message;
        boolean ok = false;
        if (giver == null) {
            message = "Invalid login.";
        } else if (!server.balances.containsKey(receiver) || receiver.equals(giver)) {
            message = "Mobile No. " + receiver + " is not a registered agent.";
        } else if (!amountText.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(amountText).signum() <= 0) {
            message = "Invalid amount.";
        } else if (server.balances.get(giver).compareTo(new BigDecimal(amountText)) < 0) {
            message = "Insufficient balance.";
        } else {
            BigDecimal amount = new BigDecimal(amountText).setScale(2, RoundingMode.HALF_UP);
            server.balances.put(giver, server.balances.get(giver).subtract(amount));
            server.balances.put(receiver, server.balances.get(receiver).add(amount));
            record(server, giver, "SHARE CREDIT OUT", receiver, amount);
            record(server, receiver, "SHARE CREDIT IN", giver, amount);
            ok = true;
            message = "RM " + amount.toPlainString() + " shared to " + receiver + ". Your balance is RM "
                    + server.balances.get(giver).setScale(2, RoundingMode.HALF_UP).toPlainString() + ".";
        }
        reply.add("ShareCreditResult", String.valueOf(ok));
        reply.add("sResponseMessage", message);
    }

    static void record(StandInServer server, String agent, String product, String other, BigDecimal amount) {
        Map<String, String> tx = new LinkedHashMap<>();
        tx.put("TransactionID", "TX" + (100000 + server.transactions.size() + 1));
        tx.put("Agent", agent);
        tx.put("ProductID", "");
        tx.put("ProductName", product);
        tx.put("MobileNo", other);
        tx.put("AccountNumber", other);
        tx.put("Amount", amount.toPlainString());
        tx.put("Cost", amount.toPlainString());
        tx.put("LocalMOID", "");
        tx.put("Time", StandInServer.now());
        tx.put("Status", "SUCCESS");
        server.transactions.add(tx);
    }
}
