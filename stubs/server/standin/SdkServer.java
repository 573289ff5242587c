/*
 * Routes each request by its exact URI path. A test override for that path wins, then the route
 * table, else a 404 JSON body. String answers go out as they are, and all others as Gson JSON; the
 * content type is text/html when the text starts with "<". Bodies are read as URL-encoded forms,
 * except that /auth parses the raw body as JSON. Replies come in two shapes: reply gives
 * code/message/data, common gives code/msg.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SDK's server, on this machine: init, register, token login, VIP state, orders,
 * Alipay order strings, the ID check, account deletion, device-id reports, role data and the token
 * check of ZW_AUTH_URL, with its accounts and orders in memory. Every account is non-VIP until a
 * test's own call to setVip; the init flags and failures come only from a test's own calls too.
 * Run it alone with: java standin.SdkServer [port]
 */
public class SdkServer {

    /** An account as the server keeps it. */
    public static class Account {
        public String user_id;
        public String username;
        public String password;
        public String sdk_token;
        public int open_bind = 1;
        public int is_idcard_check;
        transient boolean vip;
        transient boolean authed;
    }

    private interface Route {
        Object answer(Map<String, String> form, String body);
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);
    public final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Map<String, String>> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> inits = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> initData = new LinkedHashMap<>();
    private final Map<String, Object[]> overrides = new HashMap<>();
    private volatile int newAccountOpenBind = 1;
    private volatile String vipAmount = "0.02";

    public static void main(String[] args) throws IOException {
        SdkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18923);
        System.out.println("SDK server stand-in on port " + server.port());
    }

    public static SdkServer start(int port) throws IOException {
        return new SdkServer(port);
    }

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        reset();
        routes.put("/sdk/init", (form, body) -> {
            inits.add(form);
            return reply(200, "ok", new LinkedHashMap<>(initData));
        });
        routes.put("/user/register", (form, body) -> reply(200, "注册成功", register()));
        routes.put("/user/token_login", (form, body) -> {
            Account account = byName(form.get("username"));
            if (account == null || !account.sdk_token.equals(form.get("token"))) {
                return reply(401, "登录已失效，请重新登录", null);
            }
            return reply(200, "登录成功", account);
        });
        routes.put("/user/vip", (form, body) -> withUser(form, account -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", vipAmount);
            data.put("is_vip", account.vip ? 1 : 0);
            return reply(200, "ok", data);
        }));
        routes.put("/user/bind_card", (form, body) -> withUser(form, account -> {
            String name = form.getOrDefault("real_name", "").trim();
            String idCard = form.getOrDefault("id_card", "").trim();
            if (name.isEmpty()) return common(400, "请输入真实姓名");
            if (!idCard.matches("[0-9]{17}[0-9Xx]")) return common(400, "身份证号码格式不正确");
            account.is_idcard_check = 1;
            return common(200, "认证成功");
        }));
        routes.put("/user/delete", (form, body) -> withUser(form, account -> {
            accounts.remove(account.user_id);
            return common(200, "账号已删除");
        }));
        routes.put("/pay/order", (form, body) -> withUser(form, account -> {
            String orderId = "ZW" + System.nanoTime();
            Map<String, String> order = new LinkedHashMap<>(form);
            order.put("orderid", orderId);
            orders.put(orderId, order);
            return reply(200, "ok", Collections.singletonMap("orderid", orderId));
        }));
        routes.put("/pay/alipay", (form, body) -> {
            Map<String, String> order = orders.get(form.get("orderid"));
            if (order == null) return reply(404, "订单不存在", null);
            return "out_trade_no=" + order.get("orderid") + "&total_amount=" + order.get("price")
                    + "&subject=" + order.get("product_name") + "&sign_type=RSA2";
        });
        routes.put("/log/device", (form, body) -> {
            reports.add(form);
            return reply(200, "ok", null);
        });
        routes.put("/role/submit", (form, body) -> withUser(form, account -> {
            roles.add(form);
            return reply(200, "ok", null);
        }));
        routes.put("/auth", (form, body) -> {
            JsonObject login = gson.fromJson(body, JsonObject.class);
            Account account = accounts.get(login.get("uid").getAsString());
            if (account == null || !account.sdk_token.equals(login.get("access_token").getAsString())) {
                return reply(401, "token 无效", null);
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("userID", Long.parseLong(account.user_id));
            token.put("username", account.username);
            token.put("token", account.sdk_token);
            token.put("sdkToken", account.sdk_token);
            token.put("password", account.password);
            // is_newuser is 1 only on an account's first successful check; authed is then set, so
            // later checks give 0.
            token.put("is_newuser", account.authed ? 0 : 1);
            token.put("suc", true);
            account.authed = true;
            return reply(200, "ok", token);
        });
        routes.put("/agreement/user", (form, body) -> "<html><body><h1>用户协议</h1></body></html>");
        routes.put("/agreement/privacy", (form, body) -> "<html><body><h1>隐私政策</h1></body></html>");
        http.start();
    }

    /** A new account, as a device's quick login makes it. */
    public Account register() {
        Account account = new Account();
        account.user_id = String.valueOf(ids.incrementAndGet());
        account.username = "zw" + account.user_id;
        account.password = UUID.randomUUID().toString().substring(0, 8);
        account.sdk_token = UUID.randomUUID().toString();
        account.open_bind = newAccountOpenBind;
        accounts.put(account.user_id, account);
        return account;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets all accounts, orders, reports and settings that tests made. */
    public synchronized void reset() {
        accounts.clear();
        orders.clear();
        reports.clear();
        roles.clear();
        inits.clear();
        overrides.clear();
        newAccountOpenBind = 1;
        initData.clear();
        initData.put("is_zw_login", 0);
        initData.put("is_zw_pay", 0);
        initData.put("force_update_version", 0);
        initData.put("force_update_url", "");
    }

    /** For tests: the VIP state of an account. */
    public void setVip(String userId, boolean vip) {
        accounts.get(userId).vip = vip;
    }

    /** For tests: one field of the init reply (is_zw_login, is_zw_pay, force_update_*). */
    public synchronized void setInitData(String key, Object value) {
        initData.put(key, value);
    }

    /** For tests: the open_bind flag of accounts registered from now on. */
    public void setNewAccountOpenBind(int openBind) {
        newAccountOpenBind = openBind;
    }

    /** For tests: from now on the path answers this HTTP status and body (a null body: as before). */
    public synchronized void override(String path, int status, String body) {
        if (body == null) {
            overrides.remove(path);
        } else {
            overrides.put(path, new Object[]{status, body});
        }
    }

    public Account byName(String username) {
        synchronized (accounts) {
            for (Account account : accounts.values()) {
                if (account.username.equals(username)) return account;
            }
        }
        return null;
    }

    private Object withUser(Map<String, String> form, java.util.function.Function<Account, Object> action) {
        Account account = accounts.get(form.get("user_id"));
        // Both user_id and a token equal to the stored sdk_token are needed; otherwise the 401
        // comes in common's shape, with msg rather than message.
        if (account == null || !account.sdk_token.equals(form.get("token"))) {
            return common(401, "未登录或登录已失效");
        }
        return action.apply(account);
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> common(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String text;
        Object[] override;
        synchronized (this) {
            override = overrides.get(path);
        }
        Route route = routes.get(path);
        if (override != null) {
            status = (Integer) override[0];
            text = (String) override[1];
        } else if (route == null) {
            status = 404;
            text = "{\"code\":404,\"message\":\"no such path\"}";
        } else {
            Object answer = route.answer(form(body), body);
            text = answer instanceof String ? (String) answer : gson.toJson(answer);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", text.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or an empty name, so an empty body gives an empty
            // form; only values are URL-decoded, not keys.
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
