// Stand-in for the app's backend server: JDK HttpServer + Gson, state in memory seeded from standin/data.json.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInData;

/**
 * Answers the app's POST form requests with {"code":0,"msg":...,"data":...}; code != 0 is a failure.
 * Every path needs a valid header "token" (else code 401) except the open ones. State lives in
 * {@link #accounts}, {@link #rides} and {@link #wallet}; tests running in-process may read and set it.
 */
public final class BackendServer {
    static final Gson GSON = new Gson();
    static final JsonObject DATA = StandInData.get().getAsJsonObject("backend");

    /** Answered by an endpoint to fail with a code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its form fields and the user of its token (null on open paths). */
    static final class Req {
        final Map<String, String> fields;
        final String token;
        Accounts.User user;
        String host;

        Req(Map<String, String> fields, String token) {
            this.fields = fields;
            this.token = token;
        }

        String s(String key) {
            String v = fields.get(key);
            return v == null ? "" : v.trim();
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key).replaceAll("[^0-9.\\-]", ""));
            } catch (NumberFormatException e) {
                throw new Fail(1, "参数错误：" + key);
            }
        }

        int page() {
            String p = s("page");
            return p.matches("\\d+") && !p.equals("0") ? Integer.parseInt(p) : 1;
        }
    }

    interface Endpoint {
        /** The data of the answer, or a String that is the message of an answer without data. */
        Object handle(Req req);
    }

    final Map<String, Endpoint> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();
    public final Accounts accounts = new Accounts(this);
    public final Rides rides = new Rides(this);
    public final Wallet wallet = new Wallet(this);
    /** Seconds added to the clock, so a test can let time pass. */
    public long clockOffset;
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        accounts.routes();
        rides.routes();
        wallet.routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendServer s = start(Integer.getInteger("standin.backend.port", 18080));
        System.out.println("backend stand-in on http://127.0.0.1:" + s.port() + "/");
    }

    long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    void route(String path, boolean isOpen, Endpoint e) {
        routes.put(path, e);
        if (isOpen) {
            open.add(path);
        }
    }

    /** A JSON-ready map of name, value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    /** Page {@code page} (1-based, 10 rows) of the list. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if ("GET".equals(ex.getRequestMethod())) {
            synchronized (this) {
                out = accounts.file(path);
            }
            if (out == null) {
                status = 404;
                out = new byte[0];
            } else {
                type = path.startsWith("page/") ? "text/html; charset=utf-8" : "application/octet-stream";
            }
        } else {
            Map<String, Object> answer = map("code", 0, "msg", "成功", "data", null);
            try {
                Req req = new Req(form(ex.getRequestBody()), ex.getRequestHeaders().getFirst("token"));
                req.host = ex.getRequestHeaders().getFirst("Host");
                Endpoint e = routes.get(path);
                if (e == null) {
                    throw new Fail(404, "接口不存在：" + path);
                }
                synchronized (this) {
                    req.user = accounts.byToken(req.token);
                    if (req.user == null && !open.contains(path)) {
                        throw new Fail(401, "请先登录");
                    }
                    Object data = e.handle(req);
                    if (data instanceof String) {
                        answer.put("msg", data);
                    } else {
                        answer.put("data", data);
                    }
                }
            } catch (Fail f) {
                answer.put("code", f.code);
                answer.put("msg", f.getMessage());
            }
            out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) {
            buf.write(b, 0, n);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    static <T> T from(JsonElement e, Class<T> c) {
        return GSON.fromJson(e, c);
    }
}
