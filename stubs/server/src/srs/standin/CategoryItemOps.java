package srs.standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's category items (part of the stand-in in stubs/server): an item sold by
 * grade and colour, its options in data.properties (itemoption.PID.N.option = grade,colour,price,
 * stock left).
 */
class CategoryItemOps {

    /** GET .../api/productlist/GetByCategory/PID[/GRADE/COLOUR]: the item's options, or the one chosen. */
    static void item(StandInServer server, HttpExchange exchange, String path) throws Exception {
        String[] parts = path.substring(path.indexOf("/GetByCategory/") + "/GetByCategory/".length()).split("/", -1);
        List<String> rows = new ArrayList<>();
        for (String key : server.keys("itemoption." + parts[0] + ".")) {
            String[] o = server.get("itemoption." + parts[0] + "." + key + ".option", "").split(",");
            if (parts.length < 3 || (o[0].equals(parts[1]) && o[1].equals(parts[2]))) {
                rows.add("{\"PriceId\":\"" + parts[0] + "-" + key + "\",\"Grade\":\"" + o[0] + "\",\"Color\":\"" + o[1]
                        + "\",\"Price\":\"" + o[2] + "\",\"Status\":\"" + (Integer.parseInt(o[3]) > 0 ? "ACTIVE" : "SOLDOUT") + "\"}");
            }
        }
        StandInServer.sendText(exchange, 200, "application/json", "{\"Data\":[" + String.join(",", rows) + "]}");
    }
}
