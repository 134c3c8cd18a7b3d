// Stand-in for the school's server, which cannot be had: a small HTTP server (JDK only plus Gson)
// answering the app's GetData.ashx and UpLoadFile.ashx calls and serving the files it hands out.
// Dev/test tool only, not part of the app.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * {@code GET|POST /GetData.ashx} with {@code param={"usermark","func","data"}} (query, urlencoded or
 * multipart) answers {"success","msg","data"}; {@code POST /UpLoadFile.ashx} (multipart, file part
 * "files") stores the file; {@code GET /files/NAME} serves uploads and the shipped placeholders.
 * Binds 127.0.0.1 only. Each start loads a fresh store from seed.json.
 */
public final class SchoolServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\""),
            FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\""), BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private record Part(String filename, byte[] data) {
        String text() { return new String(data, UTF_8); }
    }
    private interface Api { String run(HttpExchange ex, Map<String, Part> form) throws IOException; }

    private final HttpServer http;
    private final ExecutorService pool;
    private final SchNet net;
    private final Path uploads;
    private int seq;

    private SchoolServer(int port) throws IOException {
        net = new SchNet(JsonParser.parseString(new String(load("/server/seed.json", Path.of("stubs/server/seed.json")), UTF_8)).getAsJsonObject());
        uploads = Files.createTempDirectory("school-upload");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/GetData.ashx", ex -> handle(ex, this::getData));
        http.createContext("/UpLoadFile.ashx", ex -> handle(ex, this::upload));
        http.createContext("/files/", this::file);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on port (0 = a free one) on 127.0.0.1. */
    public static SchoolServer start(int port) {
        try {
            return new SchoolServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (var fs = Files.list(uploads)) {
            fs.forEach(f -> f.toFile().delete());
            Files.deleteIfExists(uploads);
        } catch (IOException ignored) {
        }
    }
    /** The last SMS code sent to this phone (also printed to System.out), or null. */
    public String smsCode(String phone) {
        synchronized (net) { return net.lastCode(phone); }
    }

    public static void main(String[] args) throws InterruptedException {
        SchoolServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }


    private void handle(HttpExchange ex, Api api) throws IOException {
        String reply;
        try {
            reply = api.run(ex, form(ex));
        } catch (SchNet.Fail f) {
            reply = envelope(false, f.getMessage(), null);
        } catch (Exception e) {
            reply = envelope(false, "服务器错误: " + e, null);
        }
        send(ex, 200, "application/json; charset=utf-8", reply.getBytes(UTF_8));
    }

    private static String envelope(boolean ok, String msg, Object data) {
        return GSON.toJson(SchNet.m("success", ok, "msg", msg, "data", data));
    }

    private String getData(HttpExchange ex, Map<String, Part> form) {
        Part p = form.get("param");
        if (p == null) throw new SchNet.Fail("缺少参数 param");
        JsonElement e;
        try { e = JsonParser.parseString(p.text()); } catch (JsonParseException x) { e = null; }
        if (e == null || !e.isJsonObject()) throw new SchNet.Fail("参数格式错误");
        JsonObject j = e.getAsJsonObject();
        String func = SchNet.s(j, "func"), data = SchNet.s(j, "data");
        if (!func.startsWith("SchNet.")) throw new SchNet.Fail("未知的接口: " + func);
        String[] slots = data.isEmpty() ? new String[0] : data.split("\\|", -1);
        synchronized (net) {
            Object d = net.call(func.substring(7), SchNet.s(j, "usermark"), slots, base(ex));
            return envelope(true, net.msg, d);
        }
    }

    private String upload(HttpExchange ex, Map<String, Part> form) throws IOException {
        // The cloud-store stand-in (AliyunOssUploader) names its object, or deletes one.
        Part key = form.get("objectname"), del = form.get("delete");
        for (Part k : new Part[]{key, del}) if (k != null && !k.text().matches("[\\w-][\\w.-]*")) throw new SchNet.Fail("文件名不合法");
        if (del != null) {
            if (!Files.deleteIfExists(uploads.resolve(del.text()))) throw new SchNet.Fail("文件不存在");
            return envelope(true, "", null);
        }
        Part p = form.get("files");
        if (p == null || p.data.length == 0) throw new SchNet.Fail("没有上传文件");
        String orig = p.filename == null ? "" : p.filename;
        String ext = orig.lastIndexOf('.') < 0 ? "" : orig.substring(orig.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        String name;
        synchronized (this) { name = key != null ? key.text() : "up" + (++seq) + "_" + System.currentTimeMillis() + ext; }
        Files.write(uploads.resolve(name), p.data);
        return envelope(true, "", SchNet.m("filename", name, "fileurl", base(ex) + "/files/" + name));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] b = null;
        if (name.matches("[\\w-][\\w.-]*")) {
            Path up = uploads.resolve(name);
            b = Files.isRegularFile(up) ? Files.readAllBytes(up) : load("/server/files/" + name, Path.of("stubs/server/files", name));
        }
        if (b == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        else send(ex, 200, MIME.getOrDefault(name.substring(name.lastIndexOf('.') + 1).toLowerCase(), "application/octet-stream"), b);
    }


    /** The address the client used (Host header), else this server's own. */
    private String base(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null || h.isBlank() ? baseUrl() : "http://" + h;
    }

    private static byte[] load(String resource, Path fallback) throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream(resource)) {
            if (in != null) return in.readAllBytes();
        }
        if (Files.isRegularFile(fallback)) return Files.readAllBytes(fallback);
        if (resource.endsWith(".json")) throw new FileNotFoundException(resource + " (or " + fallback + ")");
        return null;
    }

    private static final Map<String, String> MIME = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg",
            "gif", "image/gif", "mp3", "audio/mpeg", "wav", "audio/wav", "mp4", "video/mp4");

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || b.length == 0 ? -1 : b.length);
        if (!head) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        ex.close();
    }

    /** Fields from the query string and the body (urlencoded, multipart, or a bare JSON param). */
    private static Map<String, Part> form(HttpExchange ex) throws IOException {
        Map<String, Part> f = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) urlForm(q, f);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        Matcher bm = BOUNDARY.matcher(ct);
        if (ct.toLowerCase().startsWith("multipart/") && bm.find()) multipart(body, bm.group(1), f);
        else if (body.length > 0) {
            String s = new String(body, UTF_8);
            if (s.trim().startsWith("{")) f.put("param", new Part(null, body));
            else urlForm(s, f);
        }
        return f;
    }

    private static void urlForm(String s, Map<String, Part> f) {
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) f.put(URLDecoder.decode(kv.substring(0, e), UTF_8), new Part(null, URLDecoder.decode(kv.substring(e + 1), UTF_8).getBytes(UTF_8)));
        }
    }

    /** Binary-safe multipart/form-data parser. */
    private static void multipart(byte[] b, String boundary, Map<String, Part> out) {
        byte[] d = ("--" + boundary).getBytes(ISO_8859_1), crlf2 = {'\r', '\n', '\r', '\n'};
        int p = indexOf(b, d, 0);
        while (p >= 0) {
            int s = p + d.length;
            if (s + 1 < b.length && b[s] == '-' && b[s + 1] == '-') break;
            int he = indexOf(b, crlf2, s), next = he < 0 ? -1 : indexOf(b, d, he + 4);
            if (next < 0) break;
            int end = next >= 2 && b[next - 2] == '\r' && b[next - 1] == '\n' ? next - 2 : next;
            String head = new String(b, s, he - s, UTF_8);
            Matcher n = NAME.matcher(head), fn = FILENAME.matcher(head);
            if (n.find()) out.put(n.group(1), new Part(fn.find() ? fn.group(1) : null, Arrays.copyOfRange(b, he + 4, Math.max(he + 4, end))));
            p = next;
        }
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
