// Stand-in for the app's PHP backend, which no machine here reaches. It answers every call the app
// makes from the shops in stubs/backend/shops.json and the request's own fields, and serves the
// logos and offer pictures as small solid-colour PNGs. It listens on loopback only; the JVM's
// standard proxy properties send the app's requests, whatever their host, to it.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {

    private static HttpServer server;
    private static JSONArray shops;

    /** Starts the stand-in once, on a free loopback port, and points the JVM's HTTP proxy at it. */
    public static synchronized void start() throws IOException, JSONException {
        if (server == null) {
            shops = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/backend/shops.json")),
                    StandardCharsets.UTF_8));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> fields = form(uri.getRawQuery());
        fields.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = uri.getPath();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        String type = "application/json";
        try {
            if (path.startsWith("/img/")) {
                body = png(path.substring(5, path.length() - 4));
                type = "image/png";
            } else {
                JSONObject reply = reply(host, path.substring(path.lastIndexOf('/') + 1), fields);
                body = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static JSONObject reply(String host, String page, Map<String, String> f) throws JSONException {
        JSONArray rows = new JSONArray();
        String key = "users";
        Set<String> names = new LinkedHashSet<>();
        for (int i = 0; i < shops.length(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            String name = shop.getString("name");
            String logo = image(shop.getString("logo"));
            JSONArray offers = shop.getJSONArray("offers");
            switch (page) {
                case "city_selection.php":
                    if (names.add(shop.getString("city"))) {
                        rows.put(new JSONObject().put("city", shop.getString("city")));
                    }
                    break;
                case "offers_list.php":
                case "happy_hours.php":
                    key = "createdoffers";
                    boolean happy = page.equals("happy_hours.php");
                    if (!inCategory(shop, f, happy ? "Cat_Name" : "cat_Name")) {
                        break;
                    }
                    for (int j = 0; j < offers.length(); j++) {
                        JSONObject offer = offers.getJSONObject(j);
                        if (!happy || offer.has("hh_to")) {
                            JSONObject row = new JSONObject().put("shop_name", name)
                                    .put("offer_name", offer.getString("name"))
                                    .put("cost", offer.getString("cost")).put("logo", logo);
                            rows.put(happy ? row.put("Hh_To", offer.getString("hh_to")) : row);
                        }
                    }
                    break;
                case "shop_list.php":
                    if (inCategory(shop, f, "Cat_Name")) {
                        rows.put(new JSONObject().put("shop_name", name)
                                .put("address", shop.getString("address")).put("logo", logo));
                    }
                    break;
                case "get_locationAll.php":
                    boolean kept = "shops.example".equals(host)
                            ? same(f.get("name"), shop.getString("header")) || same(f.get("name"), shop.getString("category"))
                            : inCategory(shop, f, "cat_Name");
                    if (kept) {
                        rows.put(new JSONObject().put("shopname", name).put("logo", logo)
                                .put("lati", shop.getDouble("lati")).put("longi", shop.getDouble("longi")));
                    }
                    break;
                case "feedactivity.php":
                    key = "createdoffers";
                    if (!same(f.get("shop_name"), name) || !same(f.get("city_name"), shop.getString("city"))) {
                        break;
                    }
                    for (int j = 0; j < offers.length(); j++) {
                        JSONObject offer = offers.getJSONObject(j);
                        rows.put(new JSONObject().put("name", offer.getString("name"))
                                .put("description", offer.getString("description"))
                                .put("image", image(offer.getString("image")))
                                .put("profilePic", logo).put("status", offer.getString("cost")));
                    }
                    break;
                case "search_suggestion.php":
                case "shop_search.php":
                    key = "subcategories";
                    String field = page.equals("shop_search.php") ? "shop_name" : "cat_name";
                    String found = field.equals("shop_name") ? name : shop.getString("category");
                    if (squash(found).contains(squash(f.get(field))) && names.add(found)) {
                        rows.put(new JSONObject().put(field, found));
                    }
                    break;
                default:
                    return null;
            }
        }
        return new JSONObject().put(key, rows);
    }

    // The category calls' filters, each applied only when sent non-empty; the search term may
    // name a sub-category or a shop.
    private static boolean inCategory(JSONObject shop, Map<String, String> f, String categoryField)
            throws JSONException {
        return same(f.get("city_name"), shop.getString("city"))
                && same(f.get("HeadName"), shop.getString("header"))
                && same(f.get(categoryField), shop.getString("category"))
                && (same(f.get("subcat_name"), shop.getString("category"))
                        || same(f.get("subcat_name"), shop.getString("name")));
    }

    private static boolean same(String sent, String value) {
        return sent == null || sent.trim().isEmpty() || sent.trim().equalsIgnoreCase(value.trim());
    }

    private static String squash(String text) {
        return text == null ? "" : text.replaceAll("\\s", "").toLowerCase();
    }

    private static String image(String colour) {
        return "http://images.offerfinder.example/img/" + colour + ".png";
    }

    private static byte[] png(String colour) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour, 16);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
