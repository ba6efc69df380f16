// The stand-in server's bill operations (pay bills): bill accounts from data.properties
// (bill.<account>=balance,statement date,outstanding,name,last payment; bill.<account>.biller, the
// bill product's name) answer QueryAccount for the biller asked; a paid bill (RequestInput for a
// product of kind BILL) is refused for an account its biller does not know, and otherwise
// comes off the account's balance and outstanding amount and becomes its last payment, while
// StandInServer.requestInput takes it off the agent's balance and records the transaction.
package srs.standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

class BillOps {
    static final String UNKNOWN = "0.00,-,0.00,Invalid Account Number,0.00";

    static void queryAccount(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String account = account(in.get("sAccountNumber"));
        reply.add("QueryAccountResult", knows(server, in.getOrDefault("sProductName", ""), account) ? server.get("bill." + account, UNKNOWN) : UNKNOWN);
    }

    /** True when the account is one of this biller's (the bill product's name). */
    static boolean knows(StandInServer server, String biller, String account) {
        return server.data.containsKey("bill." + account) && server.get("bill." + account + ".biller", "").equalsIgnoreCase(biller);
    }

    /** True (and the refusal written) when a bill is paid to an account the biller does not know. */
    static boolean refuse(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String biller = server.get("product." + in.getOrDefault("sProductID", "") + ".name", "");
        if (!isBill(server, in) || knows(server, biller, account(in.get("sCustomerAccountNumber")))) {
            return false;
        }
        reply.add("RequestInputResult", "false");
        reply.add("sResponseStatus", "INVALID_ACCOUNT");
        reply.add("sResponseID", "");
        return true;
    }

    /** After RequestInput: a bill paid now comes off its account. */
    static void paid(StandInServer server, Map<String, String> in) {
        List<Map<String, String>> transactions = server.transactions;
        Map<String, String> tx = transactions.isEmpty() ? null : transactions.get(transactions.size() - 1);
        if (!isBill(server, in) || tx == null || !tx.get("LocalMOID").equals(in.getOrDefault("sLocalMOID", ""))) {
            return;
        }
        String key = "bill." + account(tx.get("AccountNumber"));
        String[] fields = server.get(key, UNKNOWN).split(",", -1);
        BigDecimal amount = new BigDecimal(tx.get("Amount"));
        fields[0] = money(new BigDecimal(fields[0]).subtract(amount));
        fields[2] = money(new BigDecimal(fields[2]).subtract(amount));
        fields[4] = money(amount);
        server.data.setProperty(key, String.join(",", fields));
    }

    static boolean isBill(StandInServer server, Map<String, String> in) {
        return "BILL".equals(server.get("product." + in.getOrDefault("sProductID", "") + ".kind", ""));
    }

    /** AKSB and LAP bills come as account@bill number. */
    static String account(String value) {
        return value == null ? "" : value.split("@")[0].trim();
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
