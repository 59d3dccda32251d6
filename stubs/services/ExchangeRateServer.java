// Stand-in for the exchange-rate service: answers convert?from=X&to=Y with {"result": rate} from stubs/services/rates.json.
package services;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class ExchangeRateServer extends StubServer {
    // Rates of each code against one base; the date in the request is not used (one table).
    private final JsonObject rates = JsonParser.parseString(readData("rates.json")).getAsJsonObject().getAsJsonObject("rates");

    private ExchangeRateServer() {
        super("/convert");
    }

    public static ExchangeRateServer start() {
        return new ExchangeRateServer();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String from = params.get("from");
        String to = params.get("to");
        if (from == null || to == null || !rates.has(from) || !rates.has(to)) {
            send(exchange, 400, "{\"success\": false, \"error\": \"unknown currency\"}");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("result", rates.get(to).getAsDouble() / rates.get(from).getAsDouble());
        send(exchange, 200, reply.toString());
    }
}
