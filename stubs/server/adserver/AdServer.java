package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's ad server (config and statistics hosts), on 127.0.0.1 at a free port.
 * It answers the aggregation config and the ADX plans of each block from an inventory file
 * (stubs/inventory.json), with the inventory's "files/..." urls pointing at itself, answers GET /
 * with a Date header, serves the files of one folder under /files/ (with Range
 * support) and records the body of every POST it receives as a report.
 */
public class AdServer {

    private final HttpServer server;
    /** The inventory shipped with the stand-in. */
    public static final File INVENTORY = new File("stubs/inventory.json");

    private final JSONObject inventory;
    private final File filesDir;
    private final List<String> reports = new CopyOnWriteArrayList<>();

    public AdServer(File inventory, File filesDir) throws IOException, JSONException {
        this.inventory = new JSONObject(new String(Files.readAllBytes(inventory.toPath()), StandardCharsets.UTF_8));
        this.filesDir = filesDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, ending with '/', e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The bodies of the reports received so far, in arrival order. */
    public List<String> reports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("POST".equals(ex.getRequestMethod())) {
            reports.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(ex, 200, "{\"ret\":0}".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/adx/v2/intergration")) {
            send(ex, 200, aggregationConfig(query(ex, "blockId"), query(ex, "adType")).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/adx/v2/dsp")) {
            send(ex, 200, dspConfig(query(ex, "blockId"), query(ex, "adType")).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/files/")) {
            serveFile(ex, new File(filesDir, path.substring("/files/".length())));
        } else if (path.equals("/")) {
            // HttpServer adds the Date header to every response.
            send(ex, 200, new byte[0]);
        } else {
            send(ex, 404, new byte[0]);
        }
    }

    /** The platforms the inventory lists for the block and ad type; ret 1 for an unknown block. */
    private String aggregationConfig(String blockId, String adType) {
        JSONArray blocks = inventory.optJSONArray("aggregation");
        for (int i = 0; blocks != null && i < blocks.length(); i++) {
            JSONObject block = blocks.optJSONObject(i);
            if (block.optString("blockId").equals(blockId) && block.optString("adType").equals(adType)) {
                return "{\"ret\":0,\"data\":{\"platforms\":" + block.optJSONArray("platforms") + "}}";
            }
        }
        return "{\"ret\":1,\"msg\":\"unknown block " + blockId + "\"}";
    }

    /**
     * The ADX plans the inventory lists for the block and ad type, with the block's developer mode
     * ("YES" or "NO"); ret 1 for an unknown block.
     */
    private String dspConfig(String blockId, String adType) throws IOException {
        JSONArray blocks = inventory.optJSONArray("dsp");
        for (int i = 0; blocks != null && i < blocks.length(); i++) {
            JSONObject block = blocks.optJSONObject(i);
            if (block.optString("blockId").equals(blockId) && block.optString("adType").equals(adType)) {
                try {
                    return "{\"ret\":0,\"devMode\":\"" + block.optString("devMode", "NO") + "\",\"data\":{\"adInfos\":"
                            + withFileUrls(block.optJSONArray("adInfos")) + "}}";
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        }
        return "{\"ret\":1,\"msg\":\"unknown block " + blockId + "\"}";
    }

    /** A copy of the value in which every string starting with "files/" is prefixed with url(). */
    private Object withFileUrls(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JSONObject copy = new JSONObject();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                copy.put(key, withFileUrls(object.get(key)));
            }
            return copy;
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JSONArray copy = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                copy.put(withFileUrls(array.get(i)));
            }
            return copy;
        } else if (value instanceof String && ((String) value).startsWith("files/")) {
            return url() + value;
        }
        return value;
    }

    private static String query(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private void serveFile(HttpExchange ex, File file) throws IOException {
        if (!file.isFile() || !file.getCanonicalPath().startsWith(filesDir.getCanonicalPath())) {
            send(ex, 404, new byte[0]);
            return;
        }
        long start = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String from = range.substring(6, range.indexOf('-'));
            start = from.isEmpty() ? 0 : Long.parseLong(from);
        }
        long length = file.length();
        if (start > length) {
            send(ex, 416, new byte[0]);
            return;
        }
        byte[] body = new byte[(int) (length - start)];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(start);
            raf.readFully(body);
        }
        if (range != null) {
            ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
        }
        send(ex, range != null ? 206 : 200, body);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
