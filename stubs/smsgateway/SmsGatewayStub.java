// Stand-in for the outside SMS gateway that the notice, attendance and fee-reminder screens call with HTTP
// GETs: a small HTTP server on 127.0.0.1 (a free port) that accepts any path, records each request (path and
// decoded query parameters such as the mobile numbers and the message) and answers 200 with a short text.
// start() gives the base URL to point the app's gateway setting at.
package smsgateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SmsGatewayStub {

    /** One request the gateway received. */
    public static class Message {
        private final String path;
        private final Map<String, String> params;

        Message(String path, Map<String, String> params) {
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
        }

        public String get(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private final List<Message> messages = new ArrayList<>();
    private HttpServer server;

    /** Starts listening and returns the base URL, "http://127.0.0.1:<port>". */
    public synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    record(exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery());
                    byte[] body = "OK: message accepted\n".getBytes(Charset.forName("UTF-8"));
                    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private synchronized void record(String rawPath, String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        messages.add(new Message(URLDecoder.decode(rawPath, "UTF-8"), params));
    }
}
