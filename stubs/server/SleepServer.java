/*
 * A small working stand-in for the app's server (sleep records and the update file), JDK only.
 * Run:  java stubs/server/SleepServer.java [port, default 8090 as in res/values/server.xml] [update file]
 *   GET    /records             -> [record, ...]  each as it was sent, with the "timestamp" given to it
 *   POST   /records  record     -> {"success":true,"timestamp":1478177635}  (seconds, unique)
 *   DELETE /records/{timestamp} -> {"success":true} or {"success":false} when there is no such record
 *   GET    /app_update.json     -> the update file (read on each request) or the updateJson field; 404 without
 * In a test: SleepServer s = new SleepServer(); s.updateJson = "{...}"; s.start(8090); ... s.stop();
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class SleepServer implements HttpHandler {
    public volatile String updateJson;
    public volatile File updateFile;
    private final Map<Long, String> mRecords = new LinkedHashMap<>();
    private long mLastTimestamp;
    private HttpServer mServer;

    public static void main(String[] args) throws IOException {
        SleepServer server = new SleepServer();
        if (args.length > 1) {
            server.updateFile = new File(args[1]);
        }
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    public void start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String answer = null;
        if (method.equals("GET") && path.equals("/app_update.json")) {
            File file = updateFile;
            answer = file != null ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : updateJson;
        } else if (method.equals("GET") && path.equals("/records")) {
            answer = "[" + String.join(",", mRecords.values()) + "]";
        } else if (method.equals("POST") && path.equals("/records")) {
            String body = read(exchange.getRequestBody()).trim();
            answer = "{\"success\":false}";
            if (body.startsWith("{") && body.endsWith("}")) {
                long timestamp = Math.max(System.currentTimeMillis() / 1000, mLastTimestamp + 1);
                mLastTimestamp = timestamp;
                // the server gives the timestamp; the client's own row id is not kept
                String rest = body.substring(1).replaceAll("\"(id|timestamp)\"\\s*:[^,}]*,?", "")
                        .replaceFirst(",\\s*}$", "}");
                mRecords.put(timestamp, "{\"timestamp\":" + timestamp + (rest.trim().equals("}") ? "" : ",") + rest);
                answer = "{\"success\":true,\"timestamp\":" + timestamp + "}";
            }
        } else if (method.equals("DELETE") && path.matches("/records/-?\\d+")) {
            boolean deleted = mRecords.remove(Long.valueOf(path.substring("/records/".length()))) != null;
            answer = "{\"success\":" + deleted + "}";
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
