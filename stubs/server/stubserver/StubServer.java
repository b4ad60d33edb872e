// Stands in for the servers the app and its libraries call but that can't be had here: the story API
// (api.7mtt.cn, api.audio-service.example), the domain list (CommonLib.DOMAIN_LIST_URL) and RechargeApi.
// Clients reach it as an HTTP proxy (-Dhttp.proxyHost / -Dhttp.proxyPort), so only the path counts.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    static final int PAGE = 10;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Pattern SONGS = Pattern.compile("/album/(\\d+)/songs");

    /** What RechargeApi sent: the form fields, plus "route" = the path. */
    public static final List<Map<String, String>> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    static class Catalogue {
        List<Album> albums;
    }

    static class Album {
        int albumId;
        String albumName;
        int songs;
        String description;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        List<Album> albums;
        try (Reader in = Files.newBufferedReader(
                Paths.get(System.getProperty("stub.data", "stubs/server/stories.json")), StandardCharsets.UTF_8)) {
            albums = GSON.fromJson(in, Catalogue.class).albums;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, albums);
            } catch (RuntimeException e) {
                reply(exchange, 500, map("code", 500, "msg", String.valueOf(e), "data", null));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, List<Album> albums) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Matcher songs = SONGS.matcher(path);
        if ("GET".equals(method) && path.equals("/category/2/albums")) {
            reply(exchange, 200, map("data", albumPage(albums, cursor(query.get("maxAlbumId")))));
        } else if ("GET".equals(method) && songs.matches()) {
            Album album = find(albums, Integer.parseInt(songs.group(1)));
            List<Object> page = new ArrayList<>();
            if (album != null) {
                long after = cursor(query.get("maxSongId"));
                for (int i = 1; i <= album.songs && page.size() < PAGE; i++) {
                    if (songId(album, i) > after) page.add(song(album, i));
                }
            }
            reply(exchange, 200, map("data", page));
        } else if ("GET".equals(method) && path.equals("/domain/list")) {
            reply(exchange, 200, map("code", 1111, "msg", "ok", "data", domainList()));
        } else if ("POST".equals(method) && path.equals("/recharge/bankcard")) {
            recharge(exchange, path, "name", "bankName", "bankId", "cardNumber", "zhihang");
        } else if ("POST".equals(method) && path.equals("/recharge/phone")) {
            recharge(exchange, path, "phone");
        } else {
            reply(exchange, 404, map("code", 404, "msg", "not found: " + path, "data", null));
        }
    }

    static Map<String, Object> albumPage(List<Album> albums, long after) {
        int from = 0;
        if (after != 0) {
            Album last = find(albums, after);
            from = last == null ? albums.size() : albums.indexOf(last) + 1;
        }
        List<Object> list = new ArrayList<>();
        for (Album a : albums.subList(from, Math.min(from + PAGE, albums.size()))) {
            long size = 0;
            for (int i = 1; i <= a.songs; i++) size += fileSize(i);
            list.add(map("albumId", a.albumId, "albumName", a.albumName, "albumImg", albumImg(a),
                    "albumSongFilesNum", a.songs, "albumSongFilesSize", size, "description", a.description));
        }
        return map("albumList", list, "totalCount", albums.size());
    }

    /** Songs are made from the album: id albumId*100+i, "name 第i集", i-dependent length, 128 kbit/s. */
    static Map<String, Object> song(Album a, int i) {
        return map("songId", songId(a, i), "songName", a.albumName + " 第" + i + "集", "songTime", songTime(i),
                "songFileSize", fileSize(i), "songFileName", "a" + a.albumId + "/" + i + ".mp3",
                "largeImg", "http://img.stories.example/song/" + songId(a, i) + ".jpg");
    }

    static int songId(Album a, int i) {
        return a.albumId * 100 + i;
    }

    static long songTime(int i) {
        return 240000L + (i % 7) * 13000L;
    }

    static long fileSize(int i) {
        return songTime(i) * 16;
    }

    static String albumImg(Album a) {
        return "http://img.stories.example/album/" + a.albumId + ".jpg";
    }

    static Album find(List<Album> albums, long id) {
        for (Album a : albums) if (a.albumId == id) return a;
        return null;
    }

    static long cursor(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Base64 of the DomainLinks JSON, the way CompanyUtils.toggle2Json decodes it. */
    static String domainList() throws IOException {
        List<Object> def = Collections.singletonList(map("name", "默认线路", "url", "localhost"));
        List<Object> line = Arrays.asList(
                map("name", "线路1", "url", "localhost", "isNeedPing", true),
                map("name", "线路2", "url", InetAddress.getLocalHost().getHostName(), "isNeedPing", true));
        String json = GSON.toJson(map("def", GSON.toJson(def), "line", GSON.toJson(line)));
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    static void recharge(HttpExchange exchange, String path, String... fields) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        Map<String, String> form = parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8));
        for (String field : fields) {
            String value = form.get(field);
            if (value == null || (value.isEmpty() && !field.equals("zhihang"))) {
                reply(exchange, 200, map("code", 400, "msg", "缺少字段: " + field, "data", null));
                return;
            }
        }
        form.put("route", path);
        RECEIVED.add(form);
        reply(exchange, 200, map("code", 200, "msg", "提交成功", "data", null));
    }

    static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return form;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
