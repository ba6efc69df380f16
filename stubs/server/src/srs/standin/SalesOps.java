// The stand-in server's sales operations (issue 5): the print count of a PIN sale. Part of the
// stand-in server in stubs/server; works on its transactions.
package srs.standin;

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
}
