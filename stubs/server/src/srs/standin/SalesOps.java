// The stand-in server's sales operations: the product a sale names by its number, the
// print count of a PIN sale, the agent's transactions with their status. Part of the
// stand-in server in stubs/server; works on its transactions.
package srs.standin;

import java.util.Map;

class SalesOps {

    /** The product a sale names: by its number (the catalogue's pId, as in the discount list), else as given. */
    static String productKey(StandInServer server, String id) {
        for (String product : server.keys("product.")) {
            if (server.get("product." + product + ".number", "").equals(id)) {
                return product;
            }
        }
        return id;
    }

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

    /** The agent's sales, newest first, as the JSON the status list reads; a sale the server took shows COMPLETED. */
    static void customerTxStatus(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String agent = server.login(in, null);
        StringBuilder json = new StringBuilder();
        for (Map<String, String> tx : server.transactions) {
            if (!tx.get("Agent").equals(agent)) {
                continue;
            }
            String id = tx.getOrDefault("LocalMOID", "").isEmpty() ? tx.get("TransactionID") : tx.get("LocalMOID");
            String status = "SUCCESS".equals(tx.get("Status")) ? "COMPLETED" : tx.get("Status");
            json.insert(0, "{\"sReloadMSISDN\":\"" + StandInServer.jsonEsc(tx.get("MobileNo")) + "\",\"product\":\""
                    + StandInServer.jsonEsc(tx.get("ProductName")) + "\",\"amount\":\"" + tx.get("Amount") + "\",\"status\":\""
                    + status + "\",\"dateTime\":\"" + tx.get("Time") + "\",\"retry\":" + tx.getOrDefault("Retry", "0")
                    + ",\"localMOID\":\"" + StandInServer.jsonEsc(id) + "\"}" + (json.length() > 0 ? "," : ""));
        }
        reply.add("GetCustomerTxStatusResult", agent == null ? "" : "{\"customerTxStatusInfo\":[" + json + "]}");
    }
}
