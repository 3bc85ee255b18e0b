// Stands in for the outside video service behind VideoPlayList: serves the play lists of its own data
// file (videos.json, a classpath resource beside this class) on 127.0.0.1. No media is served: video
// and cover addresses point back at this server.
package com.zaltabex.videoservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * GET /playlist?type=T&id=LIST&page=P&pageSize=S -> {"total":N,"search_lists":[{vid,title,pid,img_oss_id}]}
 * GET /video?type=T&id=VID -> {"url":"..."}
 * An unknown list or video answers 404 with the message as text. Lists and videos are found by id
 * (type is accepted but not matched).
 */
public final class VideoServer {

    public static final int DEFAULT_PORT = 8866;

    private VideoServer() {
    }

    /** Starts the service on 127.0.0.1:port (0 = a free port); the bound port is getAddress().getPort(). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        JsonArray lists;
        try (InputStreamReader reader = new InputStreamReader(
                VideoServer.class.getResourceAsStream("videos.json"), StandardCharsets.UTF_8)) {
            lists = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("lists");
        }
        server.createContext("/playlist", exchange -> {
            Map<String, String> query = query(exchange);
            JsonObject list = find(lists, "id", query.get("id"));
            if (list == null) {
                send(exchange, 404, "播单不存在：" + query.get("id"));
                return;
            }
            JsonArray videos = list.getAsJsonArray("videos");
            int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "20"));
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, videos.size()); i++) {
                JsonObject video = videos.get(i).getAsJsonObject().deepCopy();
                video.remove("url");
                video.addProperty("img_oss_id", base + video.get("img_oss_id").getAsString());
                items.add(video);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", videos.size());
            answer.add("search_lists", items);
            send(exchange, 200, answer.toString());
        });
        server.createContext("/video", exchange -> {
            String vid = query(exchange).get("id");
            for (JsonElement list : lists) {
                JsonObject video = find(list.getAsJsonObject().getAsJsonArray("videos"), "vid", vid);
                if (video != null) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("url", base + video.get("url").getAsString());
                    send(exchange, 200, answer.toString());
                    return;
                }
            }
            send(exchange, 404, "视频不存在：" + vid);
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("video service at http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (code == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
