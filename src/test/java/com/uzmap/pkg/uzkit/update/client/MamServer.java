/*
 * Serves the update endpoints from a local HttpServer on a random port, with answers built from
 * the mam-server.json test resource. The constructor loads the data and starts listening, and
 * `url` gives the address the client under test is pointed at. Each request is routed by path in
 * `handle`, using form fields parsed from the request body by `form`.
 */
package com.uzmap.pkg.uzkit.update.client;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Replacement for the update server, on 127.0.0.1: CheckSmartUpdate answers with the packages of
 * mam-server.json newer than the request's incNo, /pkg/N serves package N's bytes, CheckUpdate
 * answers with the data file's appVersion and whether it differs from the request's.
 */
class MamServer implements HttpHandler {

    final HttpServer server;
    final JSONObject data;

    MamServer() throws Exception {
        // The resource is looked up relative to this class's package, and the \A delimiter reads
        // the whole stream as one token.
        InputStream in = getClass().getResourceAsStream("mam-server.json");
        data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        // Port 0 lets the system pick a free port; url() reads back the port that was actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange);
        byte[] body;
        try {
            JSONArray packages = data.getJSONArray("packages");
            if (path.equals("/AM_Service_API/CheckSmartUpdate")) {
                JSONArray newer = new JSONArray();
                for (int i = 0; i < packages.length(); i++) {
                    // Each package is copied by reparsing, so adding its url never changes the
                    // shared data between requests.
                    JSONObject p = new JSONObject(packages.getJSONObject(i).toString());
                    // Example: with incNo 1 and packages indexed 2 and 3, both are returned. A
                    // missing incNo fails parseInt and ends in the IOException below.
                    if (p.getInt("index") > Integer.parseInt(form.get("incNo"))) {
                        newer.put(p.put("url", url() + "/pkg/" + p.getInt("index")));
                    }
                }
                body = new JSONObject().put("result", new JSONObject().put("packages", newer)).toString().getBytes("UTF-8");
            } else if (path.equals("/AM_Service_API/CheckUpdate")) {
                String latest = data.getString("appVersion");
                body = new JSONObject().put("version", latest).put("update", !latest.equals(form.get("appVersion")))
                        .toString().getBytes("UTF-8");
            } else if (path.startsWith("/pkg/")) {
                // Package indexes start at 1, so /pkg/2 reads packages[1]; the body is that many
                // zero bytes, standing for the package file.
                int index = Integer.parseInt(path.substring(5));
                body = new byte[packages.getJSONObject(index - 1).getInt("size")];
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (Exception e) {
            // JSON and number errors are rethrown as IOException, so no response is written for
            // that request.
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        if (scanner.hasNext()) {
            for (String pair : scanner.next().split("&")) {
                String[] kv = pair.split("=", 2);
                // Only values are URL-decoded, not keys; a pair without '=' maps to "", and a
                // repeated key keeps its last value.
                form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return form;
    }
}
