package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's server platform (the four domains of F and the upload URLs), which can't be had here.
 * A plain HTTP server on 127.0.0.1: a request for a path is answered from the JSON file named after that path
 * under stubs/backend/data (api/v1/Banner/List -> data/api/v1/Banner/List.json), a picture from the file of that
 * path (img/banner.png); a POST without such a file gets
 * the success envelope data/ok.json; a GET without one gets 404. It keeps every request it got, and a test may
 * hand it its own reply for a path. The data files name the server as 127.0.0.1:8089 (links to its pictures,
 * pages and downloads, the chat address); it serves them, and the replies a test hands it, with its own address in
 * place of that one.
 */
public class BackendServer {

    /** The address the data files name for this server. */
    private static final String DATA_ADDRESS = "127.0.0.1:8089";

    /** One request as the app sent it. */
    public static class Request {
        public final String method, path, query, body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> replies = new ConcurrentHashMap<>();

    public BackendServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Starts a server on this port of 127.0.0.1 (the port of the app's domain setting) with stubs/backend/data. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(new File(System.getProperty("backend.data", "stubs/backend/data")), port);
    }

    /** The base URL that the app's domains point at, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The reply for a path (no leading "/"), instead of its data file, until reset(). */
    public void reply(String path, String json) {
        replies.put(path, json);
    }

    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests for one path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    public void reset() {
        requests.clear();
        replies.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String method = ex.getRequestMethod();
        requests.add(new Request(method, path, ex.getRequestURI().getRawQuery(), body));
        String reply = replies.get(path);
        if (reply == null) {
            File f = new File(dataDir, path + ".json");
            File plain = new File(dataDir, path);
            if (plain.isFile()) {
                // a picture or page the app shows from the server
                byte[] bytes = Files.readAllBytes(plain.toPath());
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
                return;
            } else if (f.isFile()) {
                reply = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            } else if (!"GET".equals(method)) {
                reply = new String(Files.readAllBytes(new File(dataDir, "ok.json").toPath()), StandardCharsets.UTF_8);
            }
        }
        if (reply != null) reply = reply.replace(DATA_ADDRESS, "127.0.0.1:" + server.getAddress().getPort());
        byte[] out = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
