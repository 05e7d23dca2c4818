/*
 * Stand-in for the apps backend (https://apps-backend.example/dynew/api/), which can't be had here:
 * a small HTTP server on 127.0.0.1 that answers AdsActivity's two calls from a data file
 * (backend.json beside this folder by default).
 *   GET  getApplicationList  {"content":[{"app_name","app_link","app_icon"}, ...]}, one per app
 *   POST ads, form field package_name  {"data":{...}}, that package's ad ids; 404 for another one
 *   GET  icons/NAME  the icon files that the data names, from icons/ beside the data file
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=server.BackendServer
 *        -Dexec.args="PORT [DATA_FILE]", then point the app at it with -Dbackend=http://127.0.0.1:PORT/
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {

    public static HttpServer start(int port, File dataFile) throws IOException, JSONException {
        final File folder = dataFile.getAbsoluteFile().getParentFile();
        final JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);

        server.createContext("/getApplicationList", exchange -> {
            try {
                JSONArray apps = data.getJSONArray("apps");
                JSONArray content = new JSONArray();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    content.put(new JSONObject()
                            .put("app_name", app.getString("app_name"))
                            .put("app_link", app.getString("app_link"))
                            .put("app_icon", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/" + app.getString("icon")));
                }
                send(exchange, 200, new JSONObject().put("content", content).toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });

        server.createContext("/ads", exchange -> {
            String packageName = null;
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("package_name")) {
                    packageName = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                }
            }
            try {
                JSONObject ads = packageName == null ? null : data.getJSONObject("ads").optJSONObject(packageName);
                if (!"POST".equals(exchange.getRequestMethod()) || ads == null) {
                    send(exchange, 404, new JSONObject().put("error", "no ads for " + packageName).toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    JSONObject ids = new JSONObject(ads.toString()).put("package_name", packageName);
                    send(exchange, 200, new JSONObject().put("data", ids).toString().getBytes(StandardCharsets.UTF_8));
                }
            } catch (JSONException e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });

        server.createContext("/icons/", exchange -> {
            File icon = new File(folder, "icons/" + new File(exchange.getRequestURI().getPath()).getName());
            if (icon.isFile()) {
                send(exchange, 200, Files.readAllBytes(icon.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });

        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, new File(args.length > 1 ? args[1] : "stubs/backend/backend.json"));
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
