// Stand-in for the app's backend, which is not part of this project: a small in-memory HTTP server
// (JDK com.sun.net.httpserver) for the requests the app sends under /app/.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStub {
    private final HttpServer server;
    private final TreeMap<Long, JSONObject> companies = new TreeMap<>(), comments = new TreeMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final List<String> reports = new ArrayList<>();
    private long companySeq, commentSeq;

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/", this::handle);
        server.start();
    }

    public static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized void load(String json) {
        try {
            JSONObject d = new JSONObject(json);
            JSONArray cs = d.optJSONArray("companies"), ms = d.optJSONArray("comments");
            List<Long> ci = new ArrayList<>(), mi = new ArrayList<>();
            for (int i = 0; cs != null && i < cs.length(); i++) {
                ci.add(saveCompany(cs.getJSONObject(i), null));
            }
            for (int i = 0; ms != null && i < ms.length(); i++) {
                JSONObject m = ms.getJSONObject(i);
                if (m.has("company")) {
                    m.put("companyId", ci.get((Integer) m.remove("company")));
                }
                if (m.has("replyTo")) {
                    m.put("parentId", mi.get((Integer) m.remove("replyTo")));
                }
                mi.add(saveComment(m));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private long saveCompany(JSONObject c, byte[] file) throws JSONException {
        if (c.optString("companyName").isEmpty()) {
            throw new IllegalArgumentException();
        }
        long id = ++companySeq;
        c.remove("photo");
        c.put("id", id).put("commentCount", 0).put("totalScore", 0);
        if (file != null && file.length > 0) {
            photos.put(id + ".png", file);
            c.put("photo", id + ".png");
        }
        companies.put(id, c);
        return id;
    }

    private long saveComment(JSONObject c) throws JSONException {
        long pid = c.optLong("parentId", -1);
        JSONObject p = find(pid > 0 ? comments : companies, pid > 0 ? pid : c.getLong("companyId"));
        if (pid > 0) {
            p.put("pingCount", p.getInt("pingCount") + 1);
        } else {
            p.put("commentCount", p.getInt("commentCount") + 1);
            p.put("totalScore", p.getInt("totalScore") + c.optInt("score"));
        }
        long id = ++commentSeq;
        c.put("id", id).put("parentId", pid).put("pingCount", 0);
        comments.put(id, c);
        return id;
    }

    private static <K, V> V find(Map<K, V> m, K k) {
        return Optional.ofNullable(m.get(k)).orElseThrow();
    }

    private static String page(Stream<JSONObject> s) {
        JSONArray a = new JSONArray();
        s.limit(10).forEach(a::put);
        return a.toString();
    }

    private static long num(Map<String, String> q, String k, String d) {
        return Long.parseLong(q.getOrDefault(k, d));
    }

    private static String ok(String k, Object v) {
        return "{\"code\":200,\"" + k + "\":" + v + "}";
    }

    private synchronized Object route(String path, Map<String, String> q, Map<String, byte[]> parts)
            throws JSONException {
        String j = parts.containsKey("json") ? new String(parts.get("json"), UTF_8) : null;
        long f = num(q, "from", "-1"), t = num(q, "to", "-1");
        switch (path) {
            case "api/error_collect.do":
                reports.add(Objects.requireNonNull(j));
                return "{\"code\":200}";
            case "api/saveCompany.do":
                return ok("id", saveCompany(new JSONObject(j), parts.get("file")));
            case "api/saveComment.do":
                return ok("id", saveComment(new JSONObject(j)));
            case "api/hotCompanies.do":
                return page(companies.values().stream()
                        .sorted(Comparator.comparingInt(c -> -c.optInt("commentCount")))
                        .skip(Math.max(f, 0)));
            case "api/companies.do":
                String n = q.getOrDefault("name", "");
                return page(companies.tailMap(f, false).values().stream()
                        .filter(c -> c.optString("companyName").contains(n)));
            case "api/locationCompanies.do":
                long l = num(q, "locationId", null);
                return page(companies.tailMap(f, false).values().stream()
                        .filter(c -> c.optLong("locationId") == l));
            case "api/comments.do":
                long cid = num(q, "companyId", null);
                return ok("comments", page(comments.headMap(f < 0 ? Long.MAX_VALUE : f, false)
                        .descendingMap().values().stream().filter(m -> m.optLong("id") > t
                                && m.optLong("companyId") == cid && m.optLong("parentId") <= 0)));
            case "api/pings.do":
                long pid = num(q, "commentId", null);
                return ok("pings", page(comments.tailMap(f, false).values().stream()
                        .filter(m -> pid > 0 && m.optLong("parentId") == pid)));
            default:
                if (!path.startsWith("upload/")) {
                    throw new NoSuchElementException();
                }
                return find(photos, path.substring(7));
        }
    }

    private void handle(HttpExchange x) throws IOException {
        int code = 200;
        Object r;
        try {
            Map<String, String> q = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            String raw = x.getRequestURI().getRawQuery();
            for (String kv : raw == null ? new String[0] : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
            byte[] in = x.getRequestBody().readAllBytes();
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                new FileUpload(new DiskFileItemFactory()).parseParameterMap(new RequestContext() {
                    public String getCharacterEncoding() {
                        return "UTF-8";
                    }

                    public String getContentType() {
                        return ct;
                    }

                    public int getContentLength() {
                        return in.length;
                    }

                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(in);
                    }
                }).forEach((k, v) -> parts.put(k, v.get(0).get()));
            }
            r = route(x.getRequestURI().getPath().substring(5), q, parts);
        } catch (NoSuchElementException e) {
            r = "{\"code\":" + (code = 404) + "}";
        } catch (Exception e) {
            r = "{\"code\":" + (code = 400) + "}";
        }
        boolean png = r instanceof byte[];
        byte[] b = png ? (byte[]) r : r.toString().getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", png ? "image/png" : "application/json;charset=UTF-8");
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    public static void main(String[] args) throws IOException {
        BackendStub s = start(Integer.parseInt(args[0]));
        if (args.length > 1) {
            s.load(Files.readString(Path.of(args[1])));
        }
        System.out.println(s.port());
    }
}
