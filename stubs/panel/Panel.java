// Stand-in for the operator's web panel, which can't be had here: a small HTTP server on a loopback
// port that keeps the users, app pages, line categories and lines of panel.txt beside it and
// answers the app's calls from them. Requests for the panel's fixed address reach it as their proxy.
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class Panel {
    public static final int PORT = Integer.getInteger("http.proxyPort", 18066);
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    private static Panel panel;

    private final List<String[]> records;
    private final Map<String, String> users = new ConcurrentHashMap<>();

    private Panel(List<String[]> records) {
        this.records = records;
        records.stream().filter(r -> r[0].equals("user")).forEach(r -> users.put(r[1], r[2]));
    }

    /** Starts the panel once (its data from stubs/panel/panel.txt) and gives its address. */
    public static synchronized String start() throws IOException {
        if (panel == null) {
            panel = new Panel(Files.readAllLines(Paths.get("stubs/panel/panel.txt")).stream()
                    .filter(l -> !l.isBlank() && !l.startsWith("#"))
                    .map(l -> l.split("\\|")).collect(Collectors.toList()));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", panel::handle);
            server.start();
        }
        return BASE;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String answer = switch (exchange.getRequestURI().getPath()) {
            case "/user/login_api.php" -> login(q.get("user"), q.get("pass"));
            case "/user/reg_api.php" -> register(q.get("user"), q.get("pass"));
            case "/niapp/api.php" -> list(q.get("c"), q.get("cid"));
            default -> null;
        };
        byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String login(String user, String pass) {
        return user != null && pass != null && pass.equals(users.get(user))
                ? "账号 " + user + " 登录成功" : "用户名或密码错误";
    }

    private String register(String user, String pass) {
        if (user == null || user.isEmpty() || pass == null || pass.isEmpty()) {
            return "注册失败: 用户名和密码不能为空";
        }
        return users.putIfAbsent(user, pass) == null ? "注册成功" : "注册失败: 用户名已存在";
    }

    /** c=Appurl: the pages; c=LinesCata: the line categories; c=Lines: the lines of category cid. */
    private String list(String c, String cid) {
        String kind = "Appurl".equals(c) ? "page" : "LinesCata".equals(c) ? "cata" : "Lines".equals(c) ? "line" : null;
        if (kind == null) {
            return null;
        }
        StringJoiner msg = new StringJoiner(",", "{\"msg\":[", "]}");
        for (String[] r : records) {
            if (r[0].equals(kind) && (!kind.equals("line") || r[3].equals(cid))) {
                msg.add("{\"id\":" + JSONObject.quote(r[1]) + ",\"name\":" + JSONObject.quote(r[2])
                        + (kind.equals("page") ? ",\"url\":" + JSONObject.quote(BASE + r[3]) : "") + "}");
            }
        }
        return msg.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }
}
