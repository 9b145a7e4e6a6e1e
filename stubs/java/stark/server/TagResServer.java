// Stand-in for the maker's tag resource server: tag lists and thumbnails from its data, on 127.0.0.1.
package stark.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class TagResServer {
    private static final String LIST = "/api/tag/getTagResourceList/";
    private final HttpServer mServer;
    private final Map<String, List<Map<String, String>>> mTags;

    public TagResServer(int port) throws IOException {
        mTags = new Gson().fromJson(new InputStreamReader(res("/notes.json"), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
    }

    public int start() {
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private static InputStream res(String path) {
        return TagResServer.class.getResourceAsStream("/tagres" + path);
    }

    // LIST{tag}?page=&pageSize=&keyword= (page 1-based) and /thumb/<file>.png
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = null;
        if (path.startsWith(LIST)) {
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) q.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            // Links go to the Host asked; the sheet (url) is its thumbnail
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/thumb/";
            List<Map<String, String>> hits = new ArrayList<>();
            for (Map<String, String> note : mTags.getOrDefault(path.substring(LIST.length()), List.of())) {
                String pic = base + note.get("thumb") + ".png";
                if (note.get("name").contains(q.getOrDefault("keyword", ""))) hits.add(Map.of("name", note.get("name"), "thumbUrl", pic, "url", pic));
            }
            int size = Integer.parseInt(q.getOrDefault("pageSize", "20"));
            int from = Math.min(hits.size(), Math.max(0, Integer.parseInt(q.getOrDefault("page", "1")) - 1) * size);
            hits = hits.subList(from, Math.min(hits.size(), from + size));
            body = new Gson().toJson(Map.of("code", 0, "msg", "success", "data", hits)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (path.matches("/thumb/\\w+\\.png")) {
            try (InputStream in = res(path)) {
                if (in != null) body = in.readAllBytes();
            }
        }
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) ex.getResponseBody().write(body);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        int port = new TagResServer(args.length > 0 ? Integer.parseInt(args[0]) : 8123).start();
        System.out.println("http://127.0.0.1:" + port + LIST);
    }
}
