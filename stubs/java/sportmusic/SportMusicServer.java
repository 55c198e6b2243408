/*
 * Stand-in for the sport-music backend the SDK com.ralreno.migurun talks to (its own server,
 * not available): the 19 DES-encoded endpoints under /sportMusic and the plain action-log
 * endpoint /mgsp/re/userAct, over the catalogue in stubs/sportmusic/catalogue.json. Bodies,
 * replies and the Authorization header (the user id) use the SDK's DesUtils with one key, the
 * setting Constants.DES_KEY. Collections, sheets and sheet collections are kept per user, in
 * memory. Start: see README, "Music SDK (com.ralreno.migurun)".
 */
package sportmusic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralreno.migurun.util.Constants;
import com.ralreno.migurun.util.DesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SportMusicServer {
    static final String OK = "000000", BAD_REQUEST = "100001", UNAUTHORIZED = "100002", NOT_FOUND = "100003";

    private final JsonObject catalogue;
    private final Map<String, JsonObject> musics = new LinkedHashMap<>();
    private final Map<String, JsonObject> musicSheets = new LinkedHashMap<>();
    private final String desKey;
    private final List<HttpServer> servers = new ArrayList<>();
    /** Per user: collection sheet id ("" = favourites) -> music ids. */
    private final Map<String, Map<String, Set<String>>> collections = new HashMap<>();
    /** Per user: sheet id -> {sheetName, createTime}. */
    private final Map<String, Map<String, String[]>> sheets = new HashMap<>();
    /** Per user: collected music sheet ids. */
    private final Map<String, Set<String>> sheetCollections = new HashMap<>();
    private final Map<String, Integer> playCounts = new HashMap<>();
    private final List<JsonObject> actLogs = new ArrayList<>();
    private int nextSheetId = 1;

    public SportMusicServer(File catalogueFile, String desKey) throws IOException {
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : catalogue.getAsJsonArray("musicInfos")) {
            musics.put(e.getAsJsonObject().get("musicId").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : catalogue.getAsJsonArray("musicSheetInfos")) {
            musicSheets.put(e.getAsJsonObject().get("musicSheetId").getAsString(), e.getAsJsonObject());
        }
        this.desKey = desKey;
    }

    /** Serves both paths on 127.0.0.1:port (0 = a free port); returns the port. */
    public int listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sportMusic/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                handleMusic(ex);
            }
        });
        server.createContext("/mgsp/re/userAct", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                handleUserAct(ex);
            }
        });
        server.start();
        servers.add(server);
        return server.getAddress().getPort();
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    /** The action records posted so far. */
    public synchronized List<JsonObject> actLogs() {
        return new ArrayList<>(actLogs);
    }

    private synchronized void handleUserAct(HttpExchange ex) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            for (JsonElement e : JsonParser.parseString(read(ex)).getAsJsonObject().getAsJsonArray("actDatas")) {
                actLogs.add(e.getAsJsonObject());
            }
            reply.addProperty("retCode", OK);
            reply.addProperty("retMsg", "success");
        } catch (RuntimeException e) {
            reply.addProperty("retCode", BAD_REQUEST);
            reply.addProperty("retMsg", "unreadable body: " + e.getMessage());
        }
        send(ex, 200, reply.toString());
    }

    private synchronized void handleMusic(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/sportMusic".length());
        JsonObject reply;
        try {
            DesUtils des = new DesUtils(desKey);
            String user = null;
            try {
                user = des.decrypt(ex.getRequestHeaders().getFirst("Authorization"));
            } catch (Exception e) {
                // no or unreadable Authorization
            }
            JsonElement body = null;
            try {
                body = JsonParser.parseString(des.decrypt(read(ex)));
            } catch (Exception e) {
                // unreadable body
            }
            if (user == null || user.isEmpty()) {
                reply = status(UNAUTHORIZED, "unknown user");
            } else if (body == null || !body.isJsonObject()) {
                reply = status(BAD_REQUEST, "unreadable body");
            } else {
                reply = answer(path, user, body.getAsJsonObject());
            }
            if (reply == null) {
                send(ex, 404, "no such endpoint: " + path);
                return;
            }
            send(ex, 200, des.encrypt(reply.toString()));
        } catch (Exception e) {
            send(ex, 500, e.toString());
        }
    }

    private JsonObject answer(String path, String user, JsonObject req) {
        Map<String, Set<String>> userCollections = collections.computeIfAbsent(user, k -> new HashMap<>());
        Map<String, String[]> userSheets = sheets.computeIfAbsent(user, k -> new LinkedHashMap<>());
        Set<String> userSheetCollection = sheetCollections.computeIfAbsent(user, k -> new LinkedHashSet<>());
        switch (path) {
            case "/2.0/rest/collection/add":
            case "/2.0/rest/collection/del": {
                String sheetId = str(req, "sheetId");
                if (!sheetId.isEmpty() && !userSheets.containsKey(sheetId)) {
                    return status(NOT_FOUND, "no sheet " + sheetId);
                }
                List<String> ids = strings(req, "list");
                for (String id : ids) {
                    if (!musics.containsKey(id)) {
                        return status(NOT_FOUND, "no music " + id);
                    }
                }
                Set<String> set = userCollections.computeIfAbsent(sheetId, k -> new LinkedHashSet<>());
                if (path.endsWith("add")) {
                    set.addAll(ids);
                } else {
                    set.removeAll(ids);
                }
                return status(OK, "success");
            }
            case "/2.0/rest/collection/query": {
                String sheetId = str(req, "sheetId");
                if (!sheetId.isEmpty() && !userSheets.containsKey(sheetId)) {
                    return status(NOT_FOUND, "no sheet " + sheetId);
                }
                return tracks(user, musicsOf(userCollections.get(sheetId)), num(req, "startNum"), num(req, "endNum"), false);
            }
            case "/1.0/rest/recommend/music": {
                final double tempo;
                try {
                    tempo = Double.parseDouble(str(req, "tempo"));
                } catch (NumberFormatException e) {
                    return status(BAD_REQUEST, "tempo is not a number");
                }
                List<JsonObject> list = new ArrayList<>(musics.values());
                list.sort(Comparator.comparingDouble(m -> Math.abs(bpm(m) - tempo)));
                return tracks(user, list, num(req, "startNum"), num(req, "endNum"), false);
            }
            case "/2.0/rest/collection/sheet/query": {
                JsonArray infos = new JsonArray();
                List<String> ids = new ArrayList<>(userSheets.keySet());
                for (String id : page(ids, num(req, "startNum"), num(req, "endNum"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("sheetId", id);
                    o.addProperty("sheetName", userSheets.get(id)[0]);
                    o.addProperty("createTime", userSheets.get(id)[1]);
                    Set<String> songs = userCollections.get(id);
                    o.addProperty("count", String.valueOf(songs == null ? 0 : songs.size()));
                    infos.add(o);
                }
                JsonObject reply = status(OK, "success");
                reply.addProperty("count", ids.size());
                reply.add("sheetInfos", infos);
                return reply;
            }
            case "/2.0/rest/collection/sheet/create": {
                String name = str(req, "sheetName");
                if (name.isEmpty()) {
                    return status(BAD_REQUEST, "no sheet name");
                }
                String id = "u" + (nextSheetId++);
                userSheets.put(id, new String[]{name, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())});
                Set<String> songs = new LinkedHashSet<>();
                for (String m : strings(req, "list")) {
                    if (musics.containsKey(m)) {
                        songs.add(m);
                    }
                }
                userCollections.put(id, songs);
                JsonObject reply = status(OK, "success");
                reply.addProperty("sheetId", id);
                return reply;
            }
            case "/2.0/rest/collection/sheet/del":
            case "/2.0/rest/collection/sheet/modify": {
                String id = str(req, "sheetId");
                if (!userSheets.containsKey(id)) {
                    return status(NOT_FOUND, "no sheet " + id);
                }
                if (path.endsWith("del")) {
                    userSheets.remove(id);
                    userCollections.remove(id);
                } else {
                    userSheets.get(id)[0] = str(req, "sheetName");
                }
                return status(OK, "success");
            }
            case "/1.0/rest/tag/query": {
                JsonObject reply = status(OK, "success");
                reply.add("groupInfos", catalogue.get("groupInfos"));
                return reply;
            }
            case "/2.0/rest/music/get": {
                JsonObject m = musics.get(str(req, "musicId"));
                if (m == null) {
                    return status(NOT_FOUND, "no music " + str(req, "musicId"));
                }
                JsonObject reply = status(OK, "success");
                reply.add("musicInfo", track(user, m));
                return reply;
            }
            case "/1.0/rest/tag/music/query": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : musics.values()) {
                    if (m.getAsJsonArray("tagIds").contains(req.get("tagId"))) {
                        list.add(m);
                    }
                }
                return tracks(user, list, num(req, "startNum"), num(req, "endNum"), false);
            }
            case "/1.0/rest/musicSheet/query": {
                int typeId = num(req, "typeId");
                double min = bound(req, "minBpm", 0), max = bound(req, "maxBpm", Double.MAX_VALUE);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject s : musicSheets.values()) {
                    if ((typeId == 0 || typeId == num(s, "typeId")) && num(s, "minBpm") <= max && num(s, "maxBpm") >= min) {
                        list.add(s);
                    }
                }
                return sheetList(userSheetCollection, list, list.size());
            }
            case "/1.0/rest/musicSheet/music/query": {
                JsonObject s = musicSheets.get(str(req, "musicSheetId"));
                if (s == null) {
                    return status(NOT_FOUND, "no music sheet " + str(req, "musicSheetId"));
                }
                return tracks(user, inRange(s), num(req, "startNum"), num(req, "endNum"), false);
            }
            case "/1.0/rest/count/music": {
                String id = str(req, "id");
                if (!musicSheets.containsKey(id) && !musics.containsKey(id)) {
                    return status(NOT_FOUND, "no music sheet or music " + id);
                }
                playCounts.merge(id, Math.max(num(req, "count"), 0), Integer::sum);
                return status(OK, "success");
            }
            case "/1.0/rest/music/sheet/collection/add":
            case "/1.0/rest/music/sheet/collection/del": {
                List<String> ids = strings(req, "list");
                for (String id : ids) {
                    if (!musicSheets.containsKey(id)) {
                        return status(NOT_FOUND, "no music sheet " + id);
                    }
                }
                if (path.endsWith("add")) {
                    userSheetCollection.addAll(ids);
                } else {
                    userSheetCollection.removeAll(ids);
                }
                return status(OK, "success");
            }
            case "/1.0/rest/music/sheet/collection/query": {
                List<JsonObject> list = new ArrayList<>();
                for (String id : userSheetCollection) {
                    list.add(musicSheets.get(id));
                }
                return sheetList(userSheetCollection, page(list, num(req, "startNum"), num(req, "endNum")), list.size());
            }
            case "/2.0/search/music/listbykey":
            case "/2.0/search/music/new/listbykey": {
                boolean v1 = path.startsWith("/2.0/search/music/listbykey");
                String key = str(req, v1 ? "key" : "text").toLowerCase();
                String field = v1 ? str(req, "keyType") : "";
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : musics.values()) {
                    boolean hit = m.has(field) ? str(m, field).toLowerCase().contains(key)
                            : str(m, "musicName").toLowerCase().contains(key) || str(m, "singerName").toLowerCase().contains(key);
                    if (!key.isEmpty() && hit) {
                        list.add(m);
                    }
                }
                int size = Math.max(num(req, "pageSize"), 1), from = Math.max(num(req, "pageIndex") - 1, 0) * size;
                return tracks(user, list, from + 1, from + size, true);
            }
            default:
                return null;
        }
    }

    private JsonObject tracks(String user, List<JsonObject> list, int startNum, int endNum, boolean countAsText) {
        JsonArray infos = new JsonArray();
        for (JsonObject m : page(list, startNum, endNum)) {
            infos.add(track(user, m));
        }
        JsonObject reply = status(OK, "success");
        if (countAsText) {
            reply.addProperty("count", String.valueOf(list.size()));
        } else {
            reply.addProperty("count", list.size());
        }
        reply.add("musicInfos", infos);
        return reply;
    }

    private JsonObject track(String user, JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("tagIds");
        String id = str(m, "musicId"), base = str(catalogue, "mediaBase");
        o.addProperty("listenUrl", base + id + ".mp3");
        o.addProperty("picUrl", base + id + ".jpg");
        o.addProperty("lrcUrl", base + id + ".lrc");
        boolean collected = false;
        for (Set<String> set : collections.get(user).values()) {
            collected |= set.contains(id);
        }
        o.addProperty("isCollection", collected ? "1" : "0");
        return o;
    }

    private JsonObject sheetList(Set<String> collected, List<JsonObject> list, int count) {
        JsonArray infos = new JsonArray();
        for (JsonObject s : list) {
            JsonObject o = s.deepCopy();
            String id = str(s, "musicSheetId"), base = str(catalogue, "mediaBase");
            o.addProperty("imgUrl", base + id + ".jpg");
            o.addProperty("smallImgUrl", base + id + "_s.jpg");
            o.addProperty("auditionCount", String.valueOf(playCounts.getOrDefault(id, 0)));
            o.addProperty("musicCount", String.valueOf(inRange(s).size()));
            o.addProperty("isCollection", collected.contains(id) ? "1" : "0");
            infos.add(o);
        }
        JsonObject reply = status(OK, "success");
        reply.addProperty("count", count);
        reply.add("musicSheetInfos", infos);
        return reply;
    }

    /** The tracks whose tempo lies in the sheet's BPM range. */
    private List<JsonObject> inRange(JsonObject sheet) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : musics.values()) {
            if (bpm(m) >= num(sheet, "minBpm") && bpm(m) <= num(sheet, "maxBpm")) {
                list.add(m);
            }
        }
        return list;
    }

    private List<JsonObject> musicsOf(Collection<String> ids) {
        List<JsonObject> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                list.add(musics.get(id));
            }
        }
        return list;
    }

    /** Items startNum..endNum, counted from 1 (a start of 0 is read as 1). */
    private static <T> List<T> page(List<T> list, int startNum, int endNum) {
        int from = Math.min(Math.max(startNum - 1, 0), list.size()), to = Math.min(Math.max(endNum, from), list.size());
        return list.subList(from, to);
    }

    private static JsonObject status(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resCode", code);
        o.addProperty("resMsg", msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double bound(JsonObject o, String key, double absent) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    private static double bpm(JsonObject m) {
        return Double.parseDouble(str(m, "bmp"));
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static String read(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Arguments: [catalogue file] [music port] [action-log port]; defaults as the SDK's. */
    public static void main(String[] args) throws IOException {
        SportMusicServer server = new SportMusicServer(new File(args.length > 0 ? args[0] : "stubs/sportmusic/catalogue.json"), Constants.DES_KEY);
        int musicPort = server.listen(args.length > 1 ? Integer.parseInt(args[1]) : 9921);
        int actPort = server.listen(args.length > 2 ? Integer.parseInt(args[2]) : 9920);
        System.out.println("Sport music server on http://127.0.0.1:" + musicPort + " (music) and http://127.0.0.1:" + actPort + " (action log)");
    }
}
