// Stand-in for the news service: answers news?keywords=..&limit=..&languages=..&countries=.. with {"data": [articles]} from stubs/services/news.json.
package services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewsServer extends StubServer {
    private final JsonArray articles = JsonParser.parseString(readData("news.json")).getAsJsonObject().getAsJsonArray("data");

    private NewsServer() {
        super("/news");
    }

    public static NewsServer start() {
        return new NewsServer();
    }

    // A missing parameter keeps everything; a list is comma-separated.
    private static boolean listed(String list, String value) {
        return list == null || Arrays.asList(list.split(",")).contains(value);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String keywords = params.get("keywords");
        List<String> wanted = keywords == null ? null : Arrays.asList(keywords.toLowerCase(Locale.ROOT).split("[\\s,]+"));
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement element : articles) {
            JsonObject article = element.getAsJsonObject();
            if (!listed(params.get("languages"), article.get("language").getAsString())
                    || !listed(params.get("countries"), article.get("country").getAsString())) continue;
            String text = (article.get("title").getAsString() + " " + article.get("description").getAsString()).toLowerCase(Locale.ROOT);
            if (wanted == null || Arrays.stream(text.split("[^\\p{L}\\p{N}]+")).anyMatch(wanted::contains)) kept.add(article);
        }
        kept.sort(Comparator.comparing((JsonObject a) -> a.get("published_at").getAsString()).reversed());
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : 25;
        JsonArray data = new JsonArray();
        kept.stream().limit(limit).forEach(data::add);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        send(exchange, 200, reply.toString());
    }
}
