/*
 * Stand-in WMS server: its state. Written from the app's callers, not from the real server. It holds
 * the tables loaded from stubs/server/data.json (one list of JSON objects per top-level array), the
 * files the file service serves, and the paging/search every pagelist answer uses.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

final class Store {

    static final String FILE_BASE = "http://file.wms-server.example/fs/files/";
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Path dataFile;
    final Path filesDir;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private long nextId;

    Store(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.filesDir = Files.createTempDirectory("wms-stub-files");
        load();
    }

    /** Drops all state and uploaded files, then reads data.json again and writes its seed files. */
    synchronized void load() throws IOException {
        JsonObject root;
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        }
        tables.clear();
        nextId = 1;
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().startsWith("_") || !e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            tables.put(e.getKey(), rows);
            nextId = Math.max(nextId, maxId(e.getValue()) + 1);
        }
        deleteFiles();
        for (JsonObject f : table("files")) writeSeed(str(f, "file_name"));
    }

    private void deleteFiles() throws IOException {
        try (Stream<Path> old = Files.list(filesDir)) {
            for (Path p : old.collect(Collectors.toList())) Files.delete(p);
        }
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    long newId() {
        return nextId++;
    }

    JsonObject byId(String table, JsonElement id) {
        if (id == null || id.isJsonNull()) return null;
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").getAsLong() == id.getAsLong()) return row;
        }
        return null;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, key))) return row;
        }
        return null;
    }

    static String now() {
        return LocalDateTime.now(ZONE).format(TIME);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /**
     * The page the list views read: rows matching combine_search_condition (any text field
     * containing it), sorted by pageCondition.sort ("-u_time" = newest first), cut to
     * pageCondition.current/size.
     */
    static JsonObject page(List<JsonObject> rows, JsonObject req) {
        String keyword = str(req, "combine_search_condition");
        JsonObject pc = req.has("pageCondition") && req.get("pageCondition").isJsonObject()
                ? req.getAsJsonObject("pageCondition") : new JsonObject();
        int current = Math.max(1, (int) num(pc, "current"));
        int size = num(pc, "size") > 0 ? (int) num(pc, "size") : 15;
        String sort = str(pc, "sort") == null ? "-u_time" : str(pc, "sort");
        boolean desc = sort.startsWith("-");
        String field = desc ? sort.substring(1) : sort;
        Comparator<JsonObject> order = Comparator.comparing(r -> str(r, field),
                Comparator.nullsFirst(Comparator.<String>naturalOrder()));
        List<JsonObject> hits = rows.stream()
                .filter(r -> keyword == null || keyword.isEmpty() || matches(r, keyword))
                .sorted(desc ? order.reversed() : order)
                .collect(Collectors.toList());
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(hits.size(), current * size); i++) {
            records.add(hits.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", hits.size());
        page.addProperty("size", size);
        page.addProperty("current", current);
        page.addProperty("pages", (hits.size() + size - 1) / size);
        page.addProperty("searchCount", true);
        page.add("orders", new JsonArray());
        return page;
    }

    private static boolean matches(JsonObject row, String keyword) {
        String k = keyword.toLowerCase();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().toLowerCase().contains(k)) return true;
        }
        return false;
    }

    private static long maxId(JsonElement e) {
        long max = 0;
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) max = Math.max(max, maxId(c));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                if (c.getKey().equals("id") && c.getValue().isJsonPrimitive()) {
                    max = Math.max(max, c.getValue().getAsLong());
                } else {
                    max = Math.max(max, maxId(c.getValue()));
                }
            }
        }
        return max;
    }

    /** Seed files are made here, not committed: a small coloured PNG/JPG, or a placeholder MP4 header. */
    private void writeSeed(String name) throws IOException {
        Path target = filesDir.resolve(name);
        if (name.endsWith(".mp4")) {
            byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            Files.write(target, ftyp);
            return;
        }
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3A7BD5 ^ (name.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", target.toFile());
    }
}
