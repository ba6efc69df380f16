// The stand-in server (stubs/server): plays the agent's servers that are not here, on 127.0.0.1
// only, with the JDK's HttpServer. It answers the SOAP operations the app's clients send (connect
// service and agent servers, dispatched by SOAPAction, replies named as the app's parsers read
// them) and the JSON paths of AzureOnlineReloadAPI. It holds agent servers, agents, products and
// bills from data.properties and keeps balances, devices, TACs, OTPs, bank-ins, transactions and
// login history in its memory. Start: java -cp <classes> srs.standin.StandInServer PORT [DATA_FILE]
package srs.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInServer {
    static final String NS = "http://tempuri.org/";

    final Properties data = new Properties();
    final Map<String, BigDecimal> balances = new HashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    /** Devices each agent has confirmed by TAC. */
    final Map<String, Set<String>> devices = new HashMap<>();
    /** TACs and OTPs waiting to be entered, by agent (and device for a TAC). */
    final Map<String, String> tacs = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    /** What the server "sent by SMS": agent and text, newest last. */
    public final List<String> smsOutbox = new ArrayList<>();
    final List<Map<String, String>> transactions = new ArrayList<>();
    final List<Map<String, String>> bankIns = new ArrayList<>();
    final List<Map<String, String>> transfers = new ArrayList<>();
    final Map<String, String> locations = new HashMap<>();
    final List<String> loginHistory = new ArrayList<>();
    final List<String> agentPosts = new ArrayList<>();
    final List<String> passengers = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    HttpServer http;
    /** The state that answers. /standin/reset (each test's start) replaces it with a fresh one from the same data. */
    StandInServer current = this;

    public StandInServer(Reader dataFile) throws IOException {
        data.load(dataFile);
        for (String agent : keys("agent.")) {
            balances.put(agent, new BigDecimal(get("agent." + agent + ".balance", "0")));
            passwords.put(agent, get("agent." + agent + ".password", ""));
        }
    }

    /** Starts a server on 127.0.0.1:port (0: a free port) with the given data file; returns it. */
    public static StandInServer start(int port, Reader dataFile) throws IOException {
        StandInServer server = new StandInServer(dataFile);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/standin/reset")) {
                server.current = server.fresh();
                sendText(exchange, 200, "text/plain", "reset");
                exchange.close();
            } else {
                server.current.handle(exchange);
            }
        });
        server.http.start();
        return server;
    }

    /** Starts a server with stubs/server/data.properties on port (0: a free port); returns the port. */
    public static int start(int port) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(defaultDataFile()), StandardCharsets.UTF_8)) {
            return start(port, in).port();
        }
    }

    public static String defaultDataFile() {
        for (String candidate : new String[]{"stubs/server/data.properties", "../stubs/server/data.properties", "data.properties"}) {
            if (new java.io.File(candidate).isFile()) {
                return candidate;
            }
        }
        throw new IllegalStateException("data.properties not found");
    }

    StandInServer fresh() throws IOException {
        java.io.StringWriter text = new java.io.StringWriter();
        data.store(text, null);
        return new StandInServer(new java.io.StringReader(text.toString()));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String file = args.length > 1 ? args[1] : defaultDataFile();
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            StandInServer server = start(port, in);
            System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + "/ (data " + file + ")");
        }
    }

    // ---- HTTP --------------------------------------------------------------------------------

    synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String[] parts = path.split("/");
            if ("POST".equals(method) && path.toLowerCase().endsWith(".asmx")) {
                soap(exchange, parts.length > 3 && "srsapi".equals(parts[1]) && data.containsKey("server." + parts[2] + ".name") ? parts[2] : null);
            } else if ("GET".equals(method) && path.endsWith("/icon.png") && parts.length > 2) {
                send(exchange, 200, "image/png", icon(get("server." + parts[2] + ".colour", "#888888")));
            } else if (path.endsWith("/api/DPoints") && "POST".equals(method)) {
                CreditOps.dpoints(this, exchange);
            } else if (path.endsWith("/api/productlist")) {
                SignInOps.productList(this, exchange);
            } else if (path.equals("/sms")) {
                SignInOps.smsOutbox(this, exchange);
            } else if (path.equals("/locations")) {
                ReportsOps.locations(this, exchange);
            } else if (path.endsWith("/api/LoginHistory") || path.endsWith("/api/Agent")) {
                List<String> store = path.endsWith("/api/LoginHistory") ? loginHistory : agentPosts;
                if ("POST".equals(method)) {
                    store.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                    sendText(exchange, 200, "application/json", "{\"Status\":\"OK\",\"Id\":" + store.size() + "}");
                } else {
                    sendText(exchange, 200, "application/json", "[" + String.join(",", store) + "]");
                }
            } else if (path.contains("/api/productlist/GetByCategory/")) {
                CategoryItemOps.item(this, exchange, path);
            } else if (path.contains("/api/itemprice/")) {
                FlightsOps.itemPrice(this, exchange, path);
            } else if (path.contains("/api/ticket/") && "GET".equals(method)) {
                FlightsOps.search(this, exchange, path);
            } else if (path.endsWith("/api/passenger/add") && "POST".equals(method)) {
                FlightsOps.addPassenger(this, exchange);
            } else if (InsuranceOps.handle(this, exchange, path)) {
                return;
            } else if (path.contains("/srsapi/api/mydebit/")) {
                CreditOps.mydebit(this, exchange, path);
            } else if (path.startsWith("/www/MOLPay/pay/")) {
                CreditOps.molPay(this, exchange, path, method);
            } else if (path.startsWith("/www/api/v3/bills") || path.startsWith("/www/bills/")) {
                CreditOps.billplz(this, exchange, path, method);
            } else {
                sendText(exchange, 404, "text/plain", "No such address on the stand-in server: " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendText(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    void soap(HttpExchange exchange, String serverKey) throws Exception {
        String action = exchange.getRequestHeaders().getFirst("SOAPAction");
        action = action == null ? "" : action.replace("\"", "");
        String operation = action.substring(action.lastIndexOf('/') + 1);
        Map<String, String> in = new HashMap<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
        Element body = child(envelope, "Body");
        Element request = body == null ? null : child(body, null);
        if (request != null) {
            for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    in.put(n.getLocalName(), n.getTextContent());
                }
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Reply reply = new Reply(operation);
        switch (operation) {
            case "GetAgentServer": getAgentServer(in, "http://" + host, reply); break;
            case "DeviceLogin":
            case "DeviceLoginStateDistrict": deviceLogin(in, serverKey, reply); break;
            case "VerifyTAC": verifyTac(in, reply); break;
            case "GetMovingText": movingText(in, serverKey, reply); break;
            case "ForgotPasswordUpdatePassword": resetPassword(in, reply); break;
            case "GetAgentProductDiscount": discounts(in, reply); break;
            case "GetProductList": products(reply); break;
            case "CheckBalance": checkBalance(in, reply); break;
            case "RequestInput": in.put("sProductID", SalesOps.productKey(this, in.getOrDefault("sProductID", "")));
                if (!FlightsOps.requestInput(this, in, reply) && !BillOps.refuse(this, in, reply)) { requestInput(in, reply); BillOps.paid(this, in); } break;
            case "GetProfitReport": MainScreenOps.profitReport(this, in, reply); break;
            case "ShareCredit": MainScreenOps.shareCredit(this, in, reply); break;
            case "GetReloadPINImmediate": reloadPin(in, reply); break;
            case "SubmitBankInBiCode": submitBankIn(in, reply); break;
            case "GetBankInList": bankInList(in, reply); break;
            case "GetBankInFee": CreditOps.bankInFee(this, in, reply); break;
            case "GetTransactionReport": transactionReport(in, reply); break;
            case "QueryAccount": BillOps.queryAccount(this, in, reply); break;
            case "GetSalesProfit": ReportsOps.salesProfit(this, in, reply); break;
            case "GetCustomerTopupTx": ReportsOps.customerTopupTx(this, in, reply); break;
            case "GetRefundTxReport": ReportsOps.refundTx(this, in, reply); break;
            case "GetAgentProductRebate": ReportsOps.agentRebate(this, in, reply); break;
            case "UpdatePassword": ReportsOps.updatePassword(this, in, reply); break;
            case "UpdateMemberLocation": ReportsOps.updateLocation(this, in, reply); break;
            case "GetServiceContent": SignUpOps.content(this, in, reply); break;
            case "SubmitServiceRegistration": SignUpOps.submitServiceRegistration(this, in, reply); break;
            case "UpdatePINStatus": SalesOps.updatePinStatus(this, in, reply); break;
            case "GetCustomerTxStatus": SalesOps.customerTxStatus(this, in, reply); break;
            default:
                sendText(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                        + "Server did not recognize the value of HTTP Header SOAPAction: " + esc(action) + "</faultstring></soap:Fault>"));
                return;
        }
        sendText(exchange, 200, "text/xml; charset=utf-8", envelope(reply.toXml()));
    }

    // ---- operations --------------------------------------------------------------------------

    void getAgentServer(Map<String, String> in, String base, Reply reply) {
        String key = in.getOrDefault("sServerKey", "").trim().toUpperCase();
        if (!data.containsKey("server." + key + ".name")) {
            reply.add("GetAgentServerResult", null);
            return;
        }
        String[] banks = (get("server." + key + ".banks", "") + ",,,").split(",", -1);
        String[] accounts = (get("server." + key + ".accounts", "") + ",,,").split(",", -1);
        Reply result = new Reply(null);
        result.add("ServerID", get("server." + key + ".id", "0"));
        result.add("Server_Key", key);
        result.add("ServerName", get("server." + key + ".name", ""));
        result.add("URL", base + "/srsapi/" + key + "/service.asmx");
        result.add("Status", "ACTIVE");
        for (int i = 0; i < 3; i++) {
            result.add("Bank" + (i + 1), banks[i]);
            result.add("Account" + (i + 1), accounts[i]);
        }
        result.add("AccountName", get("server." + key + ".accountName", ""));
        result.add("MOMobileNumber", get("server." + key + ".moMobile", ""));
        result.add("HelpLine", get("server." + key + ".helpline", ""));
        result.add("Colour", get("server." + key + ".colour", ""));
        result.add("AppIconURL", base + "/srsapi/" + key + "/icon.png");
        result.add("BillplzID", get("server." + key + ".billplzId", ""));
        result.add("BillplzAPIKey", get("server." + key + ".billplzApiKey", ""));
        reply.addRaw("GetAgentServerResult", result.toXml());
    }

    /** Known agent and right password; an agent server only lets in its own agents. */
    String login(Map<String, String> in, String serverKey) {
        String agent = in.getOrDefault("sClientUserName", "");
        boolean known = passwords.containsKey(agent) && passwords.get(agent).equals(in.get("sClientPassword"));
        return known && (serverKey == null || serverKey.equals(get("agent." + agent + ".server", ""))) ? agent : null;
    }

    void deviceLogin(Map<String, String> in, String serverKey, Reply reply) {
        String agent = login(in, serverKey);
        String resultName = reply.operation + "Result";
        if (agent == null) {
            reply.add(resultName, "false");
            reply.add("sResponseMessage", "Invalid mobile number or password.");
            return;
        }
        String device = in.getOrDefault("sDeviceID", "");
        boolean newDevice = !devices.computeIfAbsent(agent, a -> new HashSet<>()).contains(device);
        if (newDevice) {
            String tac = digits(6);
            tacs.put(agent + "|" + device, tac);
            smsOutbox.add(agent + ": Your SRS TAC is " + tac);
            System.out.println("SMS to " + agent + ": TAC " + tac);
        }
        loginHistory.add("{\"MobileNo\":\"" + agent + "\",\"DeviceID\":\"" + jsonEsc(device) + "\",\"Time\":\"" + now() + "\"}");
        reply.add(resultName, "true");
        reply.add("sClientID", get("agent." + agent + ".id", "0"));
        reply.add("bVerifyTac", String.valueOf(newDevice));
        reply.add("sMasterID", "0");
        reply.add("sMerchantName", get("agent." + agent + ".name", ""));
        reply.add("bUpdatePassword", "false");
        reply.add("bUpdateLocation", get("agent." + agent + ".updateLocation", "false"));
        reply.add("sFasspayID", "");
        String status = get("agent." + agent + ".accountStatus", "VERIFIED");
        reply.add("sParameter1", status);
        reply.add("sParameter2", "VERIFIED".equals(status) ? "SUCCESS" : status);
    }

    void verifyTac(Map<String, String> in, Reply reply) {
        String agent = login(in, null);
        String device = in.getOrDefault("sDeviceID", "");
        String tac = agent == null ? null : tacs.get(agent + "|" + device);
        boolean match = tac != null && tac.equals(in.getOrDefault("sTAC", "").trim());
        if (match) {
            tacs.remove(agent + "|" + device);
            devices.get(agent).add(device);
        }
        reply.add("VerifyTACResult", String.valueOf(match));
    }

    void movingText(Map<String, String> in, String serverKey, Reply reply) {
        String agent = in.getOrDefault("sClientUserName", "");
        String key = serverKey != null ? serverKey : get("agent." + agent + ".server", "DEMO");
        String text = get("server." + key + ".movingText", "");
        reply.add("GetMovingTextResult", String.valueOf(!text.isEmpty()));
        reply.add("sResponseMessage", text);
    }

    /** Without an OTP one is sent to the agent's phone; the right OTP sets a new password, sent the same way. */
    void resetPassword(Map<String, String> in, Reply reply) {
        String agent = in.getOrDefault("sClientUserName", "");
        String otp = in.getOrDefault("sOTP", "").trim();
        boolean ok = false;
        String message;
        if (!passwords.containsKey(agent)) {
            message = "Mobile number is not registered.";
        } else if (otp.isEmpty()) {
            String code = digits(6);
            otps.put(agent, code);
            // As with the TAC, no SMS goes out here. Both the OTP and the new password later in
            // this method are only recorded in smsOutbox and printed, where a real server would
            // text them to the agent.
            smsOutbox.add(agent + ": Your SRS OTP is " + code);
            System.out.println("SMS to " + agent + ": OTP " + code);
            message = "OTP has been sent to " + agent + ".";
        } else if (!otp.equals(otps.get(agent))) {
            message = "Invalid OTP.";
        } else {
            otps.remove(agent);
            String password = in.getOrDefault("sNewPassword", "").isEmpty() ? digits(6) : in.get("sNewPassword");
            passwords.put(agent, password);
            smsOutbox.add(agent + ": Your new SRS password is " + password);
            System.out.println("SMS to " + agent + ": new password " + password);
            ok = true;
            message = "Your password has been reset. The new password has been sent to " + agent + ".";
        }
        reply.add("ForgotPasswordUpdatePasswordResult", String.valueOf(ok));
        reply.add("sResponseMsg", message);
    }

    /** The discount of each product for the agent who asks. */
    void discounts(Map<String, String> in, Reply reply) {
        StringBuilder list = new StringBuilder();
        for (String id : keys("product.")) {
            String[] discount = ReportsOps.discount(this, in.getOrDefault("sClientUserName", ""), id);
            Reply item = new Reply(null);
            item.add("ProductId", get("product." + id + ".number", id));
            item.add("ProductName", get("product." + id + ".name", ""));
            item.add("DiscountRate", discount[0]);
            item.add("DiscountType", discount[1]);
            list.append("<AgentProductDiscount>").append(item.toXml()).append("</AgentProductDiscount>");
        }
        reply.addRaw("GetAgentProductDiscountResult", list.toString());
    }

    void products(Reply reply) {
        StringBuilder list = new StringBuilder();
        for (String id : keys("product.")) {
            Reply item = new Reply(null);
            item.add("ProductId", id);
            item.add("pId", get("product." + id + ".number", id));
            item.add("ProductName", get("product." + id + ".name", ""));
            item.add("Price", get("product." + id + ".price", "0"));
            item.add("ProductType", get("product." + id + ".category", get("product." + id + ".kind", "")));
            item.add("Telco", get("product." + id + ".telco", ""));
            item.add("Status", get("product." + id + ".status", "ACTIVE"));
            list.append("<ProductInfo>").append(item.toXml()).append("</ProductInfo>");
        }
        reply.addRaw("GetProductListResult", list.toString());
    }

    void checkBalance(Map<String, String> in, Reply reply) {
        String agent = login(in, null);
        reply.add("CheckBalanceResult", String.valueOf(agent != null));
        reply.add("sResponseStatus", agent != null ? "QUERY_SUCCESS" : "INVALID_LOGIN");
        reply.add("dBalance", agent != null ? balances.get(agent).setScale(2, RoundingMode.HALF_UP).toPlainString() : "");
    }

    /** A top-up or PIN purchase: the price less the agent's discount comes off the balance. */
    void requestInput(Map<String, String> in, Reply reply) {
        String agent = login(in, null);
        String product = in.getOrDefault("sProductID", "");
        for (String id : keys("product.")) {
            product = get("product." + id + ".name", "").equalsIgnoreCase(product) ? id : product;
        }
        String status;
        String responseId = "";
        if (agent == null) {
            status = "INVALID_LOGIN";
        } else if (!data.containsKey("product." + product + ".name")) {
            status = "INVALID_PRODUCT";
        } else if (!in.getOrDefault("dAmount", "").matches("\\d+(\\.\\d+)?")) {
            status = "INVALID_AMOUNT";
        } else {
            BigDecimal price = new BigDecimal(in.get("dAmount"));
            String[] agentDiscount = ReportsOps.discount(this, agent, product);
            BigDecimal discount = new BigDecimal(agentDiscount[0]);
            BigDecimal cost = "FIXEDAMOUNT".equals(agentDiscount[1])
                    ? price.subtract(discount) : price.subtract(price.multiply(discount).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
            if (balances.get(agent).compareTo(cost) < 0) {
                status = "SUBMIT_INSUFFICIENT_BALANCE";
            } else {
                balances.put(agent, balances.get(agent).subtract(cost));
                responseId = "TX" + (100000 + transactions.size() + 1);
                Map<String, String> tx = new LinkedHashMap<>();
                tx.put("TransactionID", responseId);
                tx.put("Agent", agent);
                tx.put("ProductID", product);
                tx.put("ProductName", get("product." + product + ".name", ""));
                tx.put("MobileNo", in.getOrDefault("sCustomerMobileNo", ""));
                tx.put("AccountNumber", in.getOrDefault("sCustomerAccountNumber", ""));
                tx.put("Amount", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tx.put("Cost", cost.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tx.put("LocalMOID", in.getOrDefault("sLocalMOID", ""));
                tx.put("Time", now());
                tx.put("Status", "SUCCESS");
                tx.put("NewBalance", balances.get(agent).setScale(2, RoundingMode.HALF_UP).toPlainString());
                if ("PIN".equals(get("product." + product + ".kind", ""))) {
                    tx.put("Pin", digits(16));
                    tx.put("Serial", digits(10));
                }
                transactions.add(tx);
                status = "SUBMIT_SUCCESS";
            }
        }
        reply.add("RequestInputResult", String.valueOf("SUBMIT_SUCCESS".equals(status)));
        reply.add("sResponseStatus", status);
        reply.add("sResponseID", responseId);
    }

    /** The PIN of the agent's PIN purchase with this local MOID. */
    void reloadPin(Map<String, String> in, Reply reply) {
        String agent = login(in, null);
        Map<String, String> found = null;
        for (Map<String, String> tx : transactions) {
            if (tx.get("Agent").equals(agent) && tx.containsKey("Pin") && SalesOps.names(tx, in.get("sLocalMOID"))) {
                found = tx;
            }
        }
        reply.add("GetReloadPINImmediateResult", String.valueOf(found != null));
        if (found != null) {
            String product = found.get("ProductID");
            reply.add("sSerialNumber", found.get("Serial"));
            reply.add("sReloadPin", found.get("Pin"));
            reply.add("sExpiryDate", new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 180L * 24 * 3600 * 1000)));
            reply.add("sReloadTelco", get("product." + product + ".telco", ""));
            reply.add("sAmount", found.get("Amount"));
            reply.add("sInstruction", "Dial *123*PIN# to reload.");
            reply.add("sDescription", found.get("ProductName"));
            reply.add("sDNReceivedID", found.get("TransactionID"));
        }
    }

    void submitBankIn(Map<String, String> in, Reply reply) {
        String agent = in.getOrDefault("sClientUserName", "");
        boolean ok = passwords.containsKey(agent) && !in.getOrDefault("dAmount", "").isEmpty();
        if (ok) {
            Map<String, String> bankIn = new LinkedHashMap<>();
            bankIn.put("Agent", agent);
            bankIn.put("BankCode", in.getOrDefault("sBankCode", ""));
            bankIn.put("Amount", in.get("dAmount"));
            bankIn.put("BankInDate", in.getOrDefault("sBankInDate", ""));
            bankIn.put("BankInTime", in.getOrDefault("sBankInTime", ""));
            bankIn.put("Remark", in.getOrDefault("sRemark", ""));
            bankIn.put("Time", now());
            bankIn.put("Status", "PENDING");
            bankIns.add(bankIn);
        }
        reply.add("SubmitBankInBiCodeResult", String.valueOf(ok));
    }

    void bankInList(Map<String, String> in, Reply reply) {
        reply.addRaw("GetBankInListResult", rows(bankIns, "BankIn", in.getOrDefault("sClientUserName", "")));
    }

    void transactionReport(Map<String, String> in, Reply reply) {
        String agent = login(in, null);
        reply.addRaw("GetTransactionReportResult", agent == null ? "" : rows(transactions, "Transaction", agent));
    }

    String rows(List<Map<String, String>> table, String rowName, String agent) {
        StringBuilder xml = new StringBuilder();
        for (Map<String, String> row : table) {
            if (row.get("Agent").equals(agent)) {
                Reply item = new Reply(null);
                row.forEach((k, v) -> {
                    if (!k.equals("Pin")) {
                        item.add(k, v);
                    }
                });
                xml.append('<').append(rowName).append('>').append(item.toXml()).append("</").append(rowName).append('>');
            }
        }
        return xml.toString();
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The elements of one reply, in order. */
    static class Reply {
        final String operation;
        final StringBuilder xml = new StringBuilder();

        Reply(String operation) {
            this.operation = operation;
        }

        void add(String name, String value) {
            if (value == null) {
                xml.append('<').append(name).append(" xsi:nil=\"true\" />");
            } else {
                xml.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
            }
        }

        void addRaw(String name, String innerXml) {
            xml.append('<').append(name).append('>').append(innerXml).append("</").append(name).append('>');
        }

        String toXml() {
            return operation == null ? xml.toString()
                    : "<" + operation + "Response xmlns=\"" + NS + "\">" + xml + "</" + operation + "Response>";
        }
    }

    static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The ids under a prefix: "agent." gives each agent's mobile number. */
    Set<String> keys(String prefix) {
        Set<String> ids = new TreeSet<>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                ids.add(key.substring(prefix.length(), key.lastIndexOf('.')));
            }
        }
        return ids;
    }

    String get(String key, String fallback) {
        return data.getProperty(key, fallback);
    }

    String digits(int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String jsonEsc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** The server's logo: a square in the server's colour. */
    static byte[] icon(String colour) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void sendText(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
