// Stand-in for the shop's PHP API (Services.SERVER_URL), which can't be had here: a small working
// replacement on the JDK's HTTP server. It reads its tables from DATA_DIR (TSV: a header row of
// column names, then one row a line) and serves the images under DATA_DIR.
// Start: java stubs/server/ShopServer.java PORT DATA_DIR ACCESS_KEY
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    /** Table (the file DATA_DIR/NAME.tsv, asked for as NAME.php) and the key its rows come under. */
    static final Map<String, String> WRAPPERS = Map.of("Slider", "Slider", "Sub_Category", "User_Sub_Category",
            "Product", "Product", "Contact_Us", "Contact");
    static final String[] INQUIRY_FIELDS = {"User_Id", "Product_Name", "Name", "Contact_No", "Email_Id", "Message"};

    final HttpServer server;
    final Path dataDir;
    final String accessKey;

    public ShopServer(int port, Path dataDir, String accessKey) throws IOException {
        this.dataDir = dataDir;
        this.accessKey = accessKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Business/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ShopServer shop = new ShopServer(Integer.parseInt(args[0]), Paths.get(args[1]), args[2]);
        System.out.println("Shop server on http://127.0.0.1:" + shop.getPort() + "/Business/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/Business/API/") ? path.substring(14).replace(".php", "") : null;
        byte[] body = null;
        if (name == null) {
            Path file = dataDir.resolve(path.substring(10));
            body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        } else {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
            if (name.equals("Inquery_Submit")) {
                body = submit(params).getBytes(UTF_8);
            } else if (WRAPPERS.containsKey(name)) {
                body = select(name, params).getBytes(UTF_8);
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** Every row whose columns match the request's ids (column NAME or _NAME), as the app reads them. */
    String select(String table, Map<String, String> params) throws IOException {
        StringBuilder json = new StringBuilder("{\"data\":[");
        if (!accessKey.equals(params.remove("accesskey"))) {
            return json.append("]}").toString();
        }
        List<String> lines = Files.readAllLines(dataDir.resolve(table + ".tsv"), UTF_8);
        List<String> columns = Arrays.asList(lines.get(0).split("\t", -1));
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            boolean match = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                int column = columns.contains(param.getKey()) ? columns.indexOf(param.getKey()) : columns.indexOf("_" + param.getKey());
                match &= column < 0 || values[column].equals(param.getValue());
            }
            if (!match) {
                continue;
            }
            json.append(json.charAt(json.length() - 1) == '}' ? ",{\"" : "{\"").append(WRAPPERS.get(table)).append("\":{");
            for (int i = 0; i < columns.size(); i++) {
                json.append(i > 0 ? ",\"" : "\"").append(i).append("\":").append(quote(values[i]))
                        .append(',').append(quote(columns.get(i))).append(':').append(quote(values[i]));
            }
            json.append("}}");
        }
        return json.append("]}").toString();
    }

    /** Appends the inquiry to DATA_DIR/Inquiry.tsv when the key is right and every field is given. */
    String submit(Map<String, String> params) throws IOException {
        if (!accessKey.equals(params.get("accesskey"))) {
            return "{\"data\":\"0\"}";
        }
        StringBuilder row = new StringBuilder();
        for (String field : INQUIRY_FIELDS) {
            String value = params.get(field);
            if (value == null || value.isEmpty()) {
                return "{\"data\":\"0\"}";
            }
            row.append(row.length() > 0 ? "\t" : "").append(value.replaceAll("[\t\r\n]", " "));
        }
        Path file = dataDir.resolve("Inquiry.tsv");
        if (!Files.exists(file)) {
            Files.write(file, (String.join("\t", INQUIRY_FIELDS) + "\n").getBytes(UTF_8));
        }
        Files.write(file, (row + "\n").getBytes(UTF_8), StandardOpenOption.APPEND);
        return "{\"data\":\"1\"}";
    }

    /** Query or form pairs; the empty ones that the app's "&&" makes are skipped. */
    static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (!pair.isEmpty()) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
            }
        }
        return params;
    }

    static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
