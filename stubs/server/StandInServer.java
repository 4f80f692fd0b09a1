/*
 * Stand-in for the app's backend server, which cannot be had: a small working replacement on the
 * JDK's com.sun.net.httpserver that serves every path of NetConfig (its Javadoc is the wire
 * format) from an in-memory Store seeded by seed.json. Test code only (a test source root): the
 * tests and the README's start command run it in-process on the port of NetConfig.HOST.
 *
 * Seeded accounts (phone / password, uid, nickname, role_id, a session token that is valid at once):
 *   13800000001 / 123456  uid 1  张三     role 1         seed-token-1  cars 1 粤B12345, 2 粤B88888; balance 50.00;
 *                                        topics 1..25 (25 newest; 23 and 25 liked by 2 and 5), topic 25 has 12
 *                                        comments (28..39), topic 24 has an open find-owner order (5.00) and comment 40
 *   13800000002 / 123456  uid 2  李管理   role 2 admin   seed-token-2  car 3 粤A66666; topic 26; withdraw account set
 *   13800000003 / 123456  uid 3  王警官   role 3         traffic police (with uid 6)
 *   13800000004 / 123456  uid 4  客服小美 role 4         the service agent
 *   13800000005 / 654321  uid 5  赵六     role 1         seed-token-5  car 4 京A00001; topic 27
 *   13800000006 / 123456  uid 6  刘警官   role 3
 * Follows: 1->2, 1->3, 2->1, 3->1, 5->1, 5->2. Violations: car 1 has records 1 and 2, car 2 has 3.
 * Best plates: cars 2, 3, 4. Banners: three for apps=paodingche types=indextop. Find-owner price 5.00.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.common.NetConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in backend: routes each NetConfig path to its {@link Store} call. Checks the method,
 * {@code app_key}, and {@code app_secret} ("normal" calls) or {@code access_token} ("token" calls:
 * missing or unknown is 401), and answers {@code {"code":0,"msg":"ok","data":...}}, or a logic
 * error's status with {@code {"code":status,"msg":...}}.
 *
 * <p>Use: {@code StandInServer.start().reset()}. {@link #start()} starts it once per JVM; when the
 * port is already served by this JVM's instance loaded by another class loader (another Robolectric
 * sandbox), the returned object resets that one over HTTP ({@value #RESET_PATH}). A port taken by
 * another program is an error: choose another with {@code -Dcarnum.host=http://localhost:<port>}.
 */
public final class StandInServer {

    /** The stand-in's own control path: reseeds the store. Not an app path. */
    static final String RESET_PATH = "/standin/reset";
    /** JVM-wide mark (a system property, seen by every class loader) of the address this JVM serves. */
    private static final String RUNNING = "carnum.standin.running";

    private interface Call {
        Object answer(String me, Map<String, String> p);
    }

    private static final class Route {
        final String method;
        final boolean token;
        final Call call;

        Route(String method, boolean token, Call call) {
            this.method = method;
            this.token = token;
            this.call = call;
        }
    }

    private static StandInServer running;

    /** Null when another class loader's instance serves the port. */
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();

    /** Starts the server on the port of NetConfig.HOST, once per JVM, seeded from seed.json. */
    public static synchronized StandInServer start() {
        if (running == null) {
            running = new StandInServer();
        }
        return running;
    }

    /** Reseeds the store: back to the data file's state. */
    public void reset() {
        if (store != null) {
            synchronized (store) {
                store.reset();
            }
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(NetConfig.HOST + RESET_PATH).openConnection();
            c.setRequestMethod("POST");
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException(NetConfig.HOST + " is served by something else than the stand-in server");
            }
            c.getInputStream().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StandInServer() {
        int port = URI.create(NetConfig.HOST).getPort() < 0 ? 80 : URI.create(NetConfig.HOST).getPort();
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (BindException e) {
            if (!NetConfig.HOST.equals(System.getProperty(RUNNING))) {
                throw new IllegalStateException("port " + port + " is taken by another program; choose another with"
                        + " -Dcarnum.host=http://localhost:<port>", e);
            }
            store = null;
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        store = new Store(NetConfig.HOST);
        Store s = store;
        // account
        on("/user/login", "GET", false, (me, p) -> s.login(p));
        on("/user/wechat_login", "GET", false, (me, p) -> s.wechatLogin(p));
        on("/user/register", "POST", false, (me, p) -> s.register(p));
        on("/user/sms_code", "POST", false, (me, p) -> s.smsCode(p));
        on("/user/reset_password", "POST", false, (me, p) -> s.resetPassword(p));
        on("/user/bind_phone", "POST", true, s::bindPhone);
        on("/user/info", "POST", true, s::userInfo);
        on("/user/edit", "POST", true, s::editUser);
        // content
        on("/home/banner", "POST", false, (me, p) -> s.banner(p));
        on("/home/best_carnum", "POST", false, (me, p) -> s.bestCarnum(p));
        on("/home/traffic_police", "POST", false, (me, p) -> s.trafficPolice(p));
        on("/topic/list", "POST", true, s::topicList);
        on("/search", "POST", true, s::search);
        on("/service/agents", "POST", true, (me, p) -> s.serviceAgents());
        on("/app/version", "POST", false, (me, p) -> s.version(p));
        // topics
        on("/topic/send", "POST", true, s::send);
        on("/topic/delete", "POST", true, s::deletePost);
        on("/topic/recommend", "POST", true, s::recommend);
        on("/topic/show_comment", "POST", true, s::showComment);
        on("/topic/dig", "POST", true, s::dig);
        on("/topic/comments", "POST", true, s::comments);
        on("/topic/detail", "GET", false, s::detail);
        on("/topic/dig_users", "POST", true, (me, p) -> s.digUsers(p));
        on("/topic/bid", "POST", true, s::bid);
        // cars
        on("/car/list", "POST", true, (me, p) -> s.cars(me));
        on("/car/brands", "POST", true, (me, p) -> s.brands());
        on("/car/auth", "POST", true, s::authCar);
        on("/car/delete", "POST", true, s::deleteCar);
        on("/car/update", "POST", true, s::updateCar);
        on("/car/info", "POST", true, s::carInfo);
        on("/car/colors", "POST", true, (me, p) -> s.colors());
        // move car and find owner
        on("/order/price", "POST", true, (me, p) -> s.price());
        on("/order/pre", "POST", true, s::preOrder);
        on("/order/commit", "POST", true, s::commitOrder);
        on("/movecar/send", "POST", true, s::moveCar);
        on("/movecar/ranking", "POST", true, (me, p) -> s.ranking());
        on("/movecar/friends", "POST", true, (me, p) -> s.friends(me));
        // people
        on("/user/follows", "POST", true, s::follows);
        on("/user/fans", "POST", true, s::fansOf);
        on("/user/follow", "POST", true, s::follow);
        // wallet
        on("/wallet/cash_list", "POST", true, s::cashList);
        on("/wallet/supply", "POST", true, s::supply);
        on("/wallet/account", "POST", true, s::saveAccount);
        // violations
        on("/violation/list", "POST", true, (me, p) -> s.violationList(me));
        on("/violation/detail", "POST", true, s::violationDetail);
        on("/violation/delete", "POST", true, s::deleteViolation);

        http.createContext("/", this::handle);
        http.start();
        System.setProperty(RUNNING, NetConfig.HOST);
        System.out.println("[stand-in server] serving " + NetConfig.HOST);
    }

    private void on(String path, String method, boolean token, Call call) {
        routes.put(path, new Route(method, token, call));
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Map<String, String> p = params(ex);
            synchronized (store) {
                Object data = answer(ex.getRequestMethod(), ex.getRequestURI().getPath(), p);
                body.put("code", 0);
                body.put("msg", "ok");
                body.put("data", data);
            }
        } catch (Store.Failure f) {
            status = f.status;
            body.put("code", f.status);
            body.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body.put("code", 500);
            body.put("msg", "服务器错误：" + e);
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String method, String path, Map<String, String> p) {
        if (path.equals(RESET_PATH) && method.equals("POST")) {
            store.reset();
            return new LinkedHashMap<>();
        }
        Route route = routes.get(path);
        if (route == null) {
            throw new Store.Failure(404, "没有这个接口：" + path);
        }
        if (!route.method.equals(method)) {
            throw new Store.Failure(405, path + " 只接受 " + route.method);
        }
        if (!Constants.KEY.equals(p.get("app_key"))) {
            throw new Store.Failure(403, "app_key 无效");
        }
        String me = store.uidOf(p.get("access_token"));
        if (route.token && p.get("access_token") == null) {
            throw new Store.Failure(401, "请先登录");
        }
        if (route.token && me == null) {
            throw new Store.Failure(401, "登录已失效，请重新登录");
        }
        if (!route.token && !Constants.SECRECT.equals(p.get("app_secret"))) {
            throw new Store.Failure(403, "app_secret 无效");
        }
        return route.call.answer(me, p);
    }

    /** The query's parameters, and a urlencoded form body's. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), p);
            }
        }
        return p;
    }

    private static void parse(String encoded, Map<String, String> p) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
