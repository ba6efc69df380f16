// The stand-in server's insurance paths (stubs/server): car quotations priced from the vehicle on
// file (sum insured, make year, engine size), the cover (product code) and the vehicle's NCD;
// insurers that refuse older cars; road tax by engine size; the quotation list, its status updates
// and the NCD check. Quotations are kept in the server's memory per agent; the purchase itself is a
// RequestInput sale, so it takes the amount off the agent's balance like any other.
package srs.standin;

import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InsuranceOps {

    /** The quotations each running server holds; /standin/reset starts a server without any. */
    static final Map<StandInServer, List<Map<String, String>>> QUOTATIONS = Collections.synchronizedMap(new WeakHashMap<>());
    static final BigDecimal SST = new BigDecimal("0.06");
    static final BigDecimal STAMP_DUTY = new BigDecimal("10.00");

    /** Answers the insurance paths; false when the path is not one of them. */
    static boolean handle(StandInServer server, HttpExchange exchange, String path) throws Exception {
        String p = path.replaceFirst("^/(srsapi|service|backend)/api/", "").replaceAll("/+$", "");
        String[] a = p.split("/");
        String head = a.length > 1 ? (a[0] + "/" + a[1]).toLowerCase() : "";
        if (!head.startsWith("insurance/") && !head.startsWith("car/")) {
            return false;
        }
        String body = "POST".equals(exchange.getRequestMethod())
                ? new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8) : "";
        String json;
        if (head.equals("insurance/price") && a.length >= 8) {
            // price/{postcode}/{nric}/{idType}/{plate}/{insurer}/{product}/{x}
            json = a[6].equals("08") ? carInfo(server, a[5], a[3], a[2]) : price(server, a[5], a[3], a[2], a[6], a[7]).toJson();
        } else if (head.equals("insurance/roadtax") && a.length >= 10) {
            // roadtax/{type}/{nric}/{idType}/{plate}/{postcode}/{amount}/{product}/{refId}
            json = roadTaxFor(server, a[5], a[3], a[7], a[9]);
        } else if (head.equals("insurance/submitquotation") && a.length >= 3) {
            json = submitQuotation(server, a[2], body);
        } else if (head.equals("insurance/update") && a.length >= 4) {
            json = update(server, a[2], a[3]);
        } else if (head.equals("insurance/quolist") && a.length >= 3) {
            json = quoList(server, a[2]);
        } else if (head.equals("insurance/roadtaxrefcode") && a.length >= 3) {
            Map<String, String> q = find(server, "respRefCode", a[2]);
            json = q == null ? "{\"status_code\":\"-1\",\"status_msg\":\"Quotation not found\"}"
                    : !q.containsKey("roadTax") ? "{\"status_code\":\"-2\",\"status_msg\":\"No road tax with quotation " + a[2] + "\"}"
                    : roadTax(server, q.get("respVehicleRegNo"), new BigDecimal(q.get("finalAmount")), a[2]);
        } else if (head.equals("insurance/quota")) {
            json = quota(server, body);
        } else if (head.equals("car/ncd") && a.length >= 4) {
            json = ncd(server, a[2], a[3]);
        } else {
            return false;
        }
        StandInServer.sendText(exchange, 200, "application/json", json);
        return true;
    }

    static String plate(String text) {
        return text.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
    }

    static String vehicleField(StandInServer s, String plate, String field) {
        return s.get("vehicle." + plate + "." + field, "");
    }

    /** The vehicle's record when the plate is known and belongs to this NRIC, else null. */
    static String vehicle(StandInServer s, String plateText, String nric) {
        String plate = plate(plateText);
        String owner = vehicleField(s, plate, "owner").replace("-", "");
        return !owner.isEmpty() && owner.equals(nric.replace("-", "")) ? plate : null;
    }

    static String carInfo(StandInServer s, String plateText, String nric, String postcode) {
        String plate = vehicle(s, plateText, nric);
        Json out = new Json().put("respVehicleRegNo", plate(plateText)).put("respIdentificationNo", nric).put("respPostCode", postcode);
        if (plate == null) {
            return out.put("respCode", "-1").put("respMessage", "No vehicle " + plate(plateText) + " registered to " + nric).toJson();
        }
        Json car = new Json().put("VehicleRegNo", plate).put("Make", vehicleField(s, plate, "make")).put("Model", vehicleField(s, plate, "model"))
                .put("Variant", vehicleField(s, plate, "variant")).put("ChassisNo", vehicleField(s, plate, "chassis")).put("EngineCode", vehicleField(s, plate, "engine"))
                .put("MakeCode", vehicleField(s, plate, "makeCode")).put("ModelCode", vehicleField(s, plate, "modelCode")).put("VariantCode", vehicleField(s, plate, "variantCode"))
                .put("MakeYear", vehicleField(s, plate, "year")).put("SeatCapacity", vehicleField(s, plate, "seats")).put("Transmission", vehicleField(s, plate, "transmission"));
        return out.put("respCode", "0").put("respMessage", "Success").put("respProcessID", "P" + System.nanoTime()).putRaw("respData", car.toJson()).toJson();
    }

    /** The current policy's end: today plus the vehicle's expiresInDays. */
    static Calendar expiry(StandInServer s, String plate) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(s.get("vehicle." + plate + ".expiresInDays", "0")));
        return c;
    }

    static String date(Calendar c) {
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    /**
     * One insurer's price for the vehicle and cover: the sum insured times the insurer's rate and
     * the cover's factor, less the NCD, plus SST and stamp duty. An insurer refuses a car older
     * than its maxAge. respData carries the current policy's dates: the renewal takes effect at
     * insurerEndDate.
     */
    static Json price(StandInServer s, String plateText, String nric, String postcode, String insurer, String cover) {
        String plate = vehicle(s, plateText, nric);
        Json out = new Json().put("respVehicleRegNo", plate(plateText)).put("respIdentificationNo", nric).put("respPostCode", postcode);
        if (plate == null) {
            return out.put("respCode", "-1").put("respMessage", "No vehicle " + plate(plateText) + " registered to " + nric);
        }
        String name = s.get("insurer." + insurer + ".name", "");
        String factor = s.get("cover." + cover + ".factor", "");
        if (name.isEmpty() || factor.isEmpty()) {
            return out.put("respCode", "-1").put("respMessage", "No such insurer or cover");
        }
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(vehicleField(s, plate, "year"));
        int maxAge = Integer.parseInt(s.get("insurer." + insurer + ".maxAge", "99"));
        if (age > maxAge) {
            return out.put("respCode", "-2").put("respMessage", name + " declines cars older than " + maxAge + " years");
        }
        BigDecimal sum = new BigDecimal(vehicleField(s, plate, "value"));
        BigDecimal ncdPercent = new BigDecimal(vehicleField(s, plate, "ncd"));
        BigDecimal gross = sum.multiply(new BigDecimal(s.get("insurer." + insurer + ".rate", "0"))).multiply(new BigDecimal(factor))
                .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        BigDecimal ncd = gross.multiply(ncdPercent).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        BigDecimal contribution = gross.subtract(ncd);
        BigDecimal sst = contribution.multiply(SST).setScale(2, RoundingMode.HALF_UP);
        BigDecimal total = contribution.add(sst).add(STAMP_DUTY);
        Calendar end = expiry(s, plate);
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.YEAR, -1);
        start.add(Calendar.DAY_OF_MONTH, 1);
        Json data = new Json().put("uniqueId", plate + "-" + insurer).put("sumMin", sum.multiply(new BigDecimal("0.9")).setScale(0, RoundingMode.HALF_UP).toPlainString())
                .put("sumMax", sum.multiply(new BigDecimal("1.1")).setScale(0, RoundingMode.HALF_UP).toPlainString()).put("suggestSumInsured", sum.toPlainString())
                .put("contribution", gross.toPlainString()).put("insurerStartDate", date(start)).put("insurerEndDate", date(end))
                .put("sstPercentage", "6").put("sstAmount", sst.toPlainString()).put("stampDuty", STAMP_DUTY.toPlainString())
                .put("reqInsurerCode", insurer).put("ncdPercentage", ncdPercent.toPlainString()).put("ncdAmount", ncd.toPlainString())
                .put("totalContribution", contribution.toPlainString()).put("finalAmount", total.toPlainString());
        return out.put("respCode", "0").put("respMessage", "Success").putRaw("respData", data.toJson());
    }

    /** Road tax by engine size (cc) plus delivery and service fees; finalAmount adds the given insurance amount. */
    static String roadTax(StandInServer s, String plateText, BigDecimal insurance, String refCode) {
        String plate = plate(plateText);
        String ccText = vehicleField(s, plate, "cc");
        if (ccText.isEmpty()) {
            return "{\"status_code\":\"-1\",\"status_msg\":\"No vehicle " + plate + "\"}";
        }
        int cc = Integer.parseInt(ccText);
        BigDecimal tax = new BigDecimal(cc <= 1000 ? "20" : cc <= 1200 ? "55" : cc <= 1400 ? "70" : cc <= 1600 ? "90" : cc <= 1800 ? "200" : cc <= 2000 ? "280" : "380");
        BigDecimal delivery = new BigDecimal(s.get("roadtax.deliveryFee", "0"));
        BigDecimal service = new BigDecimal(s.get("roadtax.serviceFee", "0"));
        BigDecimal total = insurance.add(tax).add(delivery).add(service).setScale(2, RoundingMode.HALF_UP);
        Json data = new Json().put("reqVehicleRegNo", plate).put("reqRefCode", refCode).put("respCode", "0").put("respMessage", "Success")
                .put("roadTaxAmount", tax.setScale(2).toPlainString()).put("roadTaxDeliveryFee", delivery.toPlainString())
                .put("serviceFee", service.toPlainString()).put("finalAmount", total.toPlainString());
        return "{\"status_code\":\"0\",\"status_msg\":\"Success\",\"data\":" + data.toJson() + "}";
    }

    /**
     * Road tax for the owner's vehicle on top of the insurance amount sent; the quotation with this
     * reference (if any) now comes with road tax.
     */
    static String roadTaxFor(StandInServer s, String plateText, String nric, String amount, String refCode) {
        if (vehicle(s, plateText, nric) == null) {
            return "{\"status_code\":\"-1\",\"status_msg\":\"No vehicle " + plate(plateText) + " registered to " + nric + "\"}";
        }
        if (!amount.matches("\\d+(\\.\\d+)?")) {
            return "{\"status_code\":\"-1\",\"status_msg\":\"Invalid amount " + amount + "\"}";
        }
        Map<String, String> q = find(s, "respRefCode", refCode);
        if (q != null) {
            q.put("roadTax", "true");
        }
        return roadTax(s, plateText, new BigDecimal(amount), refCode);
    }

    /** Prices the chosen insurer's quotation for the product (cover) code sent and keeps it for the agent as READY. */
    static String submitQuotation(StandInServer s, String agent, String body) {
        String plate = field(body, "reqVehicleRegNo");
        Json quote = price(s, plate, field(body, "reqIdentificationNo"), field(body, "reqPostCode"), field(body, "reqInsurerCode"),
                field(body, "reqProductCode"));
        if (!"0".equals(quote.get("respCode"))) {
            return quote.toJson();
        }
        Map<String, String> q = record(s, agent, quote, field(body, "name"), field(body, "mobileNo"), field(body, "email"));
        return quote.put("respRefCode", q.get("respRefCode")).put("respProcessID", q.get("respProcessID")).toJson();
    }

    static Map<String, String> record(StandInServer s, String agent, Json quote, String name, String mobile, String email) {
        Map<String, String> q = new LinkedHashMap<>(quote.values);
        q.remove("respData");
        q.putAll(Json.parseFlat(quote.raw.get("respData")));
        List<Map<String, String>> quotations = QUOTATIONS.computeIfAbsent(s, server -> new ArrayList<>());
        q.put("Agent", agent);
        q.put("respRefCode", "RF" + (100000 + quotations.size() + 1));
        q.put("respProcessID", "PR" + (100000 + quotations.size() + 1));
        q.put("custName", name);
        q.put("CustMobileNo", mobile);
        q.put("CustEmail", email);
        q.put("createdTS", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        q.put("status", "READY");
        // The stored quotation shows the renewed period: from the day after the current policy ends.
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(q.get("insurerEndDate")));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        start.add(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.YEAR, 1);
        end.add(Calendar.DAY_OF_MONTH, -1);
        q.put("insurerStartDate", date(start));
        q.put("insurerEndDate", date(end));
        quotations.add(q);
        return q;
    }

    static Map<String, String> find(StandInServer s, String key, String value) {
        for (Map<String, String> q : QUOTATIONS.getOrDefault(s, new ArrayList<>())) {
            if (value.equals(q.get(key))) {
                return q;
            }
        }
        return null;
    }

    static String update(StandInServer s, String processId, String status) {
        Map<String, String> q = find(s, "respProcessID", processId);
        if (q == null) {
            return "[]";
        }
        q.put("status", status.toUpperCase());
        return "[" + Json.of(q) + "]";
    }

    static String quoList(StandInServer s, String agent) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> q : QUOTATIONS.getOrDefault(s, new ArrayList<>())) {
            if (agent.equals(q.get("Agent"))) {
                rows.add(Json.of(q));
            }
        }
        return "[" + String.join(",", rows) + "]";
    }

    /** The NCD check: the vehicle's current NCD, the next step up the scale and the policy period. */
    static String ncd(StandInServer s, String plateText, String nric) {
        String plate = vehicle(s, plateText, nric);
        if (plate == null) {
            return "{\"status_code\":\"-10\",\"status_msg\":\"No vehicle " + plate(plateText) + " registered to " + nric + "\"}";
        }
        String current = vehicleField(s, plate, "ncd");
        String[] scale = {"0", "25", "30", "38.33", "45", "55"};
        String next = scale[scale.length - 1];
        for (int i = 0; i < scale.length - 1; i++) {
            if (new BigDecimal(scale[i]).compareTo(new BigDecimal(current)) == 0) {
                next = scale[i + 1];
            }
        }
        Calendar end = expiry(s, plate);
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.YEAR, -1);
        start.add(Calendar.DAY_OF_MONTH, 1);
        return new Json().put("status_code", "0").put("currentNCD", current).put("nextNCD", next)
                .put("policyCoverPeriod", date(start) + " - " + date(end)).toJson();
    }

    /**
     * A quotation request with the agreed value and NCD sent by the app: the vehicle must be the
     * owner's, the agreed value within 10% of its market value and the NCD the vehicle's next
     * step; then priced at once with the first insurer and kept for the agent.
     */
    static String quota(StandInServer s, String body) {
        String plate = vehicle(s, field(body, "carRegisterNo"), field(body, "nric"));
        if (plate == null) {
            return "{\"status_code\":\"-1\",\"status_msg\":\"No vehicle " + plate(field(body, "carRegisterNo")) + " registered to "
                    + field(body, "nric") + "\"}";
        }
        BigDecimal value = new BigDecimal(vehicleField(s, plate, "value"));
        BigDecimal sum = new BigDecimal(field(body, "agreeValue").isEmpty() ? "0" : field(body, "agreeValue"));
        if (sum.compareTo(value.multiply(new BigDecimal("0.9"))) < 0 || sum.compareTo(value.multiply(new BigDecimal("1.1"))) > 0) {
            return "{\"status_code\":\"-1\",\"status_msg\":\"The agreed value must be within 10% of RM " + value + "\"}";
        }
        String nextNcd = field(ncd(s, plate, field(body, "nric")), "nextNCD");
        if (field(body, "ncd").isEmpty() || new BigDecimal(field(body, "ncd")).compareTo(new BigDecimal(nextNcd)) != 0) {
            return "{\"status_code\":\"-1\",\"status_msg\":\"The NCD of " + plate + " is " + nextNcd + "%\"}";
        }
        BigDecimal ncdPercent = new BigDecimal(field(body, "ncd"));
        BigDecimal gross = sum.multiply(new BigDecimal(s.get("insurer.01.rate", "0"))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        BigDecimal ncd = gross.multiply(ncdPercent).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        BigDecimal contribution = gross.subtract(ncd);
        BigDecimal total = contribution.add(contribution.multiply(SST).setScale(2, RoundingMode.HALF_UP)).add(STAMP_DUTY);
        Calendar end = expiry(s, plate);
        Json quote = new Json().put("respCode", "0").put("respMessage", "Success").put("respVehicleRegNo", plate)
                .put("respIdentificationNo", field(body, "nric")).put("respPostCode", field(body, "postCode"))
                .putRaw("respData", new Json().put("suggestSumInsured", sum.toPlainString()).put("contribution", gross.toPlainString())
                        .put("ncdPercentage", ncdPercent.toPlainString()).put("ncdAmount", ncd.toPlainString()).put("reqInsurerCode", "01")
                        .put("totalContribution", contribution.toPlainString()).put("finalAmount", total.toPlainString())
                        .put("insurerEndDate", date(end)).toJson());
        Map<String, String> q = record(s, field(body, "dealerMobile"), quote, field(body, "name"), field(body, "mobileNo"), field(body, "email"));
        return "{\"status_code\":\"200\",\"status_msg\":\"Quotation " + q.get("respRefCode") + " for " + plate + ": RM " + total + "\"}";
    }

    /** The first string or number value of this key anywhere in a JSON text. */
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[0-9.]+))").matcher(json);
        return !m.find() ? "" : m.group(2) != null ? m.group(2).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(3);
    }

    /** A flat JSON object of strings, with raw (already JSON) members. */
    static class Json {
        final Map<String, String> values = new LinkedHashMap<>();
        final Map<String, String> raw = new LinkedHashMap<>();

        Json put(String key, String value) {
            values.put(key, value);
            return this;
        }

        Json putRaw(String key, String json) {
            raw.put(key, json);
            return this;
        }

        String get(String key) {
            return values.get(key);
        }

        String toJson() {
            List<String> parts = new ArrayList<>();
            values.forEach((k, val) -> parts.add("\"" + k + "\":\"" + StandInServer.jsonEsc(val == null ? "" : val) + "\""));
            raw.forEach((k, val) -> parts.add("\"" + k + "\":" + val));
            return "{" + String.join(",", parts) + "}";
        }

        static String of(Map<String, String> map) {
            Json j = new Json();
            j.values.putAll(map);
            j.values.remove("Agent");
            return j.toJson();
        }

        static Map<String, String> parseFlat(String json) {
            Map<String, String> map = new LinkedHashMap<>();
            if (json != null) {
                Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
                while (m.find()) {
                    map.put(m.group(1), m.group(2));
                }
            }
            return map;
        }
    }
}
